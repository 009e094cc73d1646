/*
 * execute keeps the page's callback and shows a two-button dialog. The chosen button starts the
 * camera or album screen through PhotoUtils, with this plugin receiving the result. Those screens
 * write picJsonStr, and onActivityResult turns it into one success or error for the page, then
 * clears both fields.
 */
package com.fenvetix.platform.cordovaplugin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.platform.common.DialogManager;
import com.fenvetix.platform.common.photo.PhotoUtils;
import com.fenvetix.ui.dialog.PickerDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 图片选择对话框插件
 * choosePicture(options) offers taking a picture or choosing one from the album; the picture
 * screens leave their result JSON in picJsonStr, which goes back to the page.
 */
public class DialogPlugin extends CordovaPlugin {

    /**
     * Static and public, so the picture screens can set it without holding the plugin. It is
     * cleared before each launch, so an older result cannot be sent.
     */
    public static String picJsonStr;

    private static final int CAMERA_REQUEST_CODE = 1001;
    private static final int ALBUM_REQUEST_CODE = 1002;

    private CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("choosePicture".equals(action)) {
            this.callbackContext = callbackContext;
            // A missing or non-object first argument is treated as empty options.
            final JSONObject options = args.optJSONObject(0) == null ? new JSONObject() : args.optJSONObject(0);
            DialogManager.getInstance().showButtonsDialog((FragmentActivity) cordova.getActivity(),
                    new String[]{"拍照", "从相册选择"}, new PickerDialog.PickerCallback() {
                        @Override
                        public void onPick(int index, String text) {
                            picJsonStr = null;
                            if (index == 0) {
                                PhotoUtils.startCameraCaptureForPlugin(DialogPlugin.this, CAMERA_REQUEST_CODE, options);
                            } else {
                                PhotoUtils.startAlbumPickerForPlugin(DialogPlugin.this, ALBUM_REQUEST_CODE, options);
                            }
                        }
                    });
            return true;
        }
        // Returning false tells Cordova this plugin does not handle the action.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (callbackContext == null) {
            return;
        }
        // Success needs both RESULT_OK and a result string, for either request code. A cancelled
        // screen, or one that wrote nothing, reports an error with an empty message. Unparsable
        // JSON reports the parser's message.
        if (resultCode == Activity.RESULT_OK && picJsonStr != null) {
            try {
                callbackContext.success(new JSONObject(picJsonStr));
            } catch (JSONException e) {
                callbackContext.error(e.getMessage());
            }
        } else {
            callbackContext.error("");
        }
        picJsonStr = null;
        callbackContext = null;
    }
}
