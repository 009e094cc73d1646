package com.fenvetix.platform.weex.extend.module;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.common.DialogManager;
import com.fenvetix.platform.common.photo.PhotoUtils;
import com.fenvetix.platform.weex.extend.support.JsonMapper;
import com.fenvetix.ui.dialog.AlertDialogFragment;
import com.fenvetix.ui.dialog.AlertDialogFragment.AlertParams.ButtonType;
import com.fenvetix.ui.dialog.AlertDialogFragment.AlertParams.OnButtonClickListener;
import com.fenvetix.ui.dialog.PickerDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 弹窗及图片选择模块 <br>
 * 方法: {@link #alert(String, String, JSCallback)}, {@link #confirm(String, String, String, String, JSCallback)},
 * {@link #toast(String)}, {@link #actionSheet(String, JSCallback)}, {@link #choosePicture(String, JSCallback)} <br>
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
     * One confirm button; the callback hears when it is pressed.
     */
    @JSMethod
    public void alert(String title, String message, final JSCallback callback) {
        DialogManager.getInstance().showConfirm(getActivity(), title, message, new OnButtonClickListener() {
            @Override
            public void onButtonClick(ButtonType buttonType, AlertDialogFragment dialog) {
                if (callback != null) {
                    callback.invoke(null);
                }
            }
        });
    }

    /**
     * A cancel (left) and a confirm (right) button; the callback gets true for confirm.
     */
    @JSMethod
    public void confirm(String title, String message, String cancelText, String confirmText, final JSCallback callback) {
        DialogManager.getInstance().showDialogWithButtons(getActivity(), title, message, cancelText, confirmText,
                new OnButtonClickListener() {
                    @Override
                    public void onButtonClick(ButtonType buttonType, AlertDialogFragment dialog) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.invoke(buttonType == ButtonType.RIGHT_BUTTON);
                        }
                    }
                });
    }

    @JSMethod
    public void toast(String message) {
        ToastUtil.show(mWXSDKInstance.getContext(), message);
    }

    /**
     * buttons is a JSON array of texts; the callback gets the chosen one's index and text.
     */
    @JSMethod
    public void actionSheet(String buttons, final JSCallback callback) {
        try {
            JSONArray array = new JSONArray(buttons);
            String[] texts = new String[array.length()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = array.optString(i);
            }
            DialogManager.getInstance().showButtonsDialog(getActivity(), texts, new PickerDialog.PickerCallback() {
                @Override
                public void onPick(int index, String text) {
                    Map<String, Object> result = new HashMap<String, Object>();
                    result.put("index", index);
                    result.put("text", text);
                    callback.invoke(result);
                }
            });
        } catch (JSONException e) {
            Logger2.log(e.getMessage());
        }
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
