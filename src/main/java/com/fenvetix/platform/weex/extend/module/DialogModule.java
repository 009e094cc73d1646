package com.fenvetix.platform.weex.extend.module;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.platform.common.DialogManager;
import com.fenvetix.platform.common.photo.PhotoUtils;
import com.fenvetix.platform.weex.extend.support.JsonMapper;
import com.fenvetix.ui.dialog.PickerDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片选择模块 <br>
 * 方法: {@link #choosePicture(String, JSCallback)} <br>
 */
public class DialogModule extends WXModule {

    /**
     * The picture TakeCaptureActivity or GetPictureFromAlbumActivity made, as JSON; the page that
     * asked for it takes it when the screen returns.
     */
    public static String picJsonStr;

    private static final int CAMERA_REQUEST_CODE = 1001;
    private static final int ALBUM_REQUEST_CODE = 1002;

    private JSCallback pictureCallback;

    private FragmentActivity getActivity() {
        return (FragmentActivity) mWXSDKInstance.getContext();
    }

    /**
     * Offers taking a picture or choosing one from the album; options are the picture screens'
     * (thumbnail, normal, crop). The callback gets the picture's JSON, or an empty object when
     * none was made.
     */
    @JSMethod
    public void choosePicture(String options, JSCallback callback) {
        final JSONObject pictureOptions = parseOptions(options);
        pictureCallback = callback;
        DialogManager.getInstance().showButtonsDialog(getActivity(), new String[]{"拍照", "从相册选择"},
                new PickerDialog.PickerCallback() {
                    @Override
                    public void onPick(int index, String text) {
                        picJsonStr = null;
                        if (index == 0) {
                            PhotoUtils.startCameraCapture(getActivity(), CAMERA_REQUEST_CODE, pictureOptions);
                        } else {
                            PhotoUtils.startAlbumPicker(getActivity(), ALBUM_REQUEST_CODE, pictureOptions);
                        }
                    }
                });
    }

    private static JSONObject parseOptions(String options) {
        try {
            return options == null || options.isEmpty() ? new JSONObject() : new JSONObject(options);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pictureCallback == null || (requestCode != CAMERA_REQUEST_CODE && requestCode != ALBUM_REQUEST_CODE)) {
            return;
        }
        Map<String, Object> result = new HashMap<String, Object>();
        if (resultCode == Activity.RESULT_OK && picJsonStr != null) {
            try {
                result = JsonMapper.toMap(new JSONObject(picJsonStr));
            } catch (JSONException e) {
                Logger2.log(e.getMessage());
            }
        }
        picJsonStr = null;
        JSCallback callback = pictureCallback;
        pictureCallback = null;
        callback.invoke(result);
    }
}
