/*
 * Runs a face liveness check for Weex script through one of two SDK channels, "20001" with
 * SampleLivenessActivity or "20002" with LivenessActivity, and reports through three JS callbacks.
 * The start method stores the callbacks, channel and activity in fields, then requestPermission
 * either asks for missing storage and camera permissions or launches the channel's activity.
 * onRequestPermissionsResult launches once everything is granted, and onActivityResult turns the
 * activity result into a success map holding a saved image path, a failure map or a cancel map.
 * These fields must be set before either result arrives, and a new start call overwrites them.
 */
package com.fenvetix.platform.weex.extend.module;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.cytalin.liveness.sample.liveness.SampleLivenessActivity;
import com.sensetime.library.finance.liveness.LivenessCode;
import com.sensetime.library.finance.liveness.MotionLivenessApi;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import face.lakala.com.lklfacetest.LivenessActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceRecognitionModule extends WXModule {
    public static String storageFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "faceRes" + File.separator;

    public final static int REQUEST_PREMISSION = 1;
    /**
     * Request code of the YiTu activity, matched in onActivityResult.
     */
    public final static int requestCode_YiTu = 0;
    /**
     * Shares the value 1 with REQUEST_PREMISSION; they do not clash because one arrives in
     * onRequestPermissionsResult and the other in onActivityResult.
     */
    public final static int requestCode_LKL = REQUEST_PREMISSION;
    /**
     * Channel ids that script passes as sdkChannel; any other value launches no activity.
     */
    public final static String YITU = "20001";  //依图活体
    public final static String LKL = "20002";

    /**
     * Callbacks and channel from the latest start call, read later by the result handlers.
     */
    private JSCallback sucessCallBack;
    private JSCallback failCallBack;
    private JSCallback cancelCallBack;
    /**
     * Hosting activity, used for the permission checks, the request and the denial toast.
     */
    FragmentActivity activity;
    private String channel;

    @JSMethod
    public void startLivenessDetectionWithSDKChannel(String sdkChannel, JSCallback sucessCallBack, JSCallback failCallBack, JSCallback cancelCallBack) {

        this.sucessCallBack = sucessCallBack;
        this.failCallBack = failCallBack;
        this.cancelCallBack = cancelCallBack;
        this.channel = sdkChannel;

        // The cast requires the Weex instance to be hosted in a FragmentActivity.
        activity = (FragmentActivity) mWXSDKInstance.getContext();
        requestPermission();
    }

    //请求相机权限
    private void requestPermission() {
        // Collects only the permissions not yet granted, so the request lists just those.
        List<String> premission = new ArrayList();
        //判断所需权限
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            premission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            premission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            premission.add(Manifest.permission.CAMERA);
        }
        // With any permission missing, the launch waits for onRequestPermissionsResult, which
        // checks the channel again once all are granted.
        if (premission.size() > 0) {
            ActivityCompat.requestPermissions(activity, premission.toArray(new String[premission.size()]), REQUEST_PREMISSION);
            return;
        }
        // With every permission held, the channel picks the activity; an unknown channel starts
        // nothing and invokes no callback.
        if (YITU.equals(channel)) {
            startYiTuFace();
        } else if (LKL.equals(channel)) {
            startLKLFace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // denied stays false when grantResults is empty, as Android reports an interrupted
        // request, so that case ends with neither a launch nor a callback.
        boolean denied = false;
        switch (requestCode) {
            case REQUEST_PREMISSION:
                if (grantResults.length > 0) {
                    // One refusal among the results counts the whole request as denied.
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            denied = true;
                            break;
                        }
                    }
                    // 全部授权后只启动一次活体检测
                    if (!denied) {
                        if (YITU.equals(channel)) {
                            startYiTuFace();
                        } else if (LKL.equals(channel)) {
                            startLKLFace();
                        }
                    }
                }
                // On denial a toast is shown and the fail callback is invoked.
                if (denied) {
                    ToastUtil.show(activity, "授权失败！");
                    Map paramsDenied = new HashMap<String, String>();
                    paramsDenied.put("errorMessage", "授权失败！");
                    this.failCallBack.invoke(paramsDenied);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes come from this module's own startActivityForResult calls; any other code is
        // left alone.
        switch (requestCode) {
            case requestCode_YiTu:
                // This branch is the user cancelling the screen.
                if (resultCode == Activity.RESULT_CANCELED) {
                    Map params0 = new HashMap<String, String>();
                    params0.put("errorMessage", "活体检测已取消");
                    this.cancelCallBack.invoke(params0);

                } else {
                    // A result other than cancelled must carry an intent with retCode set, since
                    // both are dereferenced here.
                    String retCode = data.getStringExtra("retCode");
                    String retMsg = data.getStringExtra("retMsg");

                    // Only retCode "000000" counts as success; any other code reaches script as
                    // errorType together with retMsg.
                    if (retCode.equals("000000")) {
                        // The image bytes from the intent are saved as faceRecognitionYiTu,
                        // replacing the previous capture.
                        byte[] bytes1 = data.getByteArrayExtra("image");

                        String filePath = createFileWithByte(bytes1, "faceRecognitionYiTu");
                        if (filePath == null) {
                            Map paramsErr = new HashMap<String, String>();
                            paramsErr.put("errorMessage", "保存图片失败");
                            this.failCallBack.invoke(paramsErr);
                            // break leaves the switch so no success callback follows the failure.
                            break;
                        }
                        // Example payload: filePath is the files directory plus
                        // /faceRes/faceRecognitionYiTu and sdkChannel is "20001".
                        Map params1 = new HashMap<String, String>();
                        params1.put("filePath", filePath);
                        params1.put("sdkChannel", this.channel);
                        this.sucessCallBack.invoke(params1);

                    } else {
                        Map params2 = new HashMap<String, String>();
                        params2.put("errorType", retCode);
                        params2.put("errorMessage", retMsg);
                        this.failCallBack.invoke(params2);
                    }
                }

                break;
            case requestCode_LKL:
                // For LKL the image is not in the intent; the first of the frames
                // MotionLivenessApi kept from its last detection is saved.
                if (resultCode == Activity.RESULT_OK) {
                    List<byte[]> images = MotionLivenessApi.getInstance().getLastDetectImages();
                    // When RESULT_OK comes with no frames, none of the three callbacks is invoked.
                    if (images != null && images.size() > 0) {
                        byte[] bytesLKL = images.get(0);
                        String filePath = createFileWithByte(bytesLKL, "faceRecognitionLKL");
                        if (filePath == null) {
                            Map paramsErr = new HashMap<String, String>();
                            paramsErr.put("errorMessage", "保存图片失败");
                            this.failCallBack.invoke(paramsErr);
                            break;
                        }
                        Map params1 = new HashMap<String, String>();
                        params1.put("filePath", filePath);
                        params1.put("sdkChannel", this.channel);
                        this.sucessCallBack.invoke(params1);
                    }
                } else {
                    // A failure intent carries the reason under extra_message, which returnErrMsg
                    // turns into text; an intent without extras gets no callback.
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            String errMsg = extras.getString("extra_message");
                            returnErrMsg(errMsg);
                        }
                    } else {
                        //返回键也进这里了
                        Map params0 = new HashMap<String, String>();
                        params0.put("errorMessage", "活体检测已取消");
                        this.cancelCallBack.invoke(params0);

                    }
                }

                break;
        }
    }

    /*****YiTu*******/
    private void startYiTuFace() {
        // The result returns to onActivityResult with requestCode_YiTu, value 0.
        Intent intent = new Intent(mWXSDKInstance.getContext(), SampleLivenessActivity.class);
        ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, requestCode_YiTu);
    }


    /***********LKL*******/
    private void startLKLFace() {
        // Voice prompts stay on unless the default shared preferences hold notice set to false.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mWXSDKInstance.getContext());
        final boolean voice = pref.getBoolean("notice", true);
        Intent intent = new Intent(mWXSDKInstance.getContext(), LivenessActivity.class);
        // Difficulty and action sequences are read from the LKL SDK's LivenessSettings for this
        // context.
        intent.putExtra("extra_difficulty", face.lakala.com.lklfacetest.config.LivenessSettings.INSTANCE.getDifficulty(mWXSDKInstance.getContext()));
        intent.putExtra("extra_voice", voice);
        intent.putExtra("extra_sequences", face.lakala.com.lklfacetest.config.LivenessSettings.INSTANCE.getSequences(mWXSDKInstance.getContext()));
        ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, requestCode_LKL);
    }

    /**
     * Maps the reason to a string resource: five reasons are matched as literal names, the rest
     * against LivenessCode constant names. For example MESSAGE_ERROR_TIMEOUT sends the text of
     * txt_error_timeout. An unknown or null reason leaves stringId at -1 and msg empty, so the
     * fail callback still fires with an empty errorMessage.
     */
    private void returnErrMsg(String action) {
        String msg = "";
        int stringId = -1;
        if ("MESSAGE_CANCELED".equals(action)) {
            stringId = R.string.txt_error_canceled;
        } else if ("MESSAGE_ERROR_CAMERA".equals(action)) {
            stringId = R.string.txt_error_camera;
        } else if ("MESSAGE_ERROR_NO_PERMISSIONS".equals(action)) {
            stringId = R.string.txt_error_permission;
        } else if ("MESSAGE_ERROR_TIMEOUT".equals(action)) {
            stringId = R.string.txt_error_timeout;
        } else if ("MESSAGE_ACTION_OVER".equals(action)) {
            stringId = R.string.txt_error_action_over;
        } else if (LivenessCode.ERROR_MODEL_FILE_NOT_FOUND.name().equals(action)) {
            stringId = R.string.txt_error_model_not_found;
        } else if (LivenessCode.ERROR_LICENSE_FILE_NOT_FOUND.name().equals(action)) {
            stringId = R.string.txt_error_license_not_found;
        } else if (LivenessCode.ERROR_CHECK_CONFIG_FAIL.name().equals(action)) {
            stringId = R.string.txt_error_config;
        } else if (LivenessCode.ERROR_CHECK_LICENSE_FAIL.name().equals(action)) {
            stringId = R.string.txt_error_license;
        } else if (LivenessCode.ERROR_CHECK_MODEL_FAIL.name().equals(action)) {
            stringId = R.string.txt_error_model;
        } else if (LivenessCode.ERROR_LICENSE_EXPIRE.name().equals(action)) {
            stringId = R.string.txt_error_license_expire;
        } else if (LivenessCode.ERROR_LICENSE_PACKAGE_NAME_MISMATCH.name().equals(action)) {
            stringId = R.string.txt_error_license_package_name;
        } else if (LivenessCode.ERROR_WRONG_STATE.name().equals(action)) {
            stringId = R.string.txt_error_state;
        }
        if (stringId > -1) {
            Context context = mWXSDKInstance.getContext();
            msg = context.getResources().getString(stringId);
        }

        Map params = new HashMap<String, String>();
        params.put("errorMessage", msg);
        this.failCallBack.invoke(params);
    }

    /**
     * Writes the bytes to faceRes/<filename> under the app's files directory, replacing any
     * existing file, and returns its absolute path, or null when writing fails.
     */
    private String createFileWithByte(byte[] bytes, String filename) {
        Context context = mWXSDKInstance.getContext();
        // The files go under the app's private files directory, which needs no storage permission.
        String folder = new File(context.getFilesDir(), "faceRes").getAbsolutePath() + File.separator;
        makeRootDirectory(folder);
        File file = new File(folder, filename);

        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            // Deleting first makes each capture fully replace the one written earlier under the
            // same name.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // On the success path the data is flushed before either stream closes, so closing fos
            // ahead of bos loses nothing.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return file.getAbsolutePath();
    }

    /**
     * mkdir creates only the last folder level, so the parent must already exist. Failures are
     * printed and ignored, so a missing folder shows up later as a failed createNewFile.
     */
    public static void makeRootDirectory(String filePath) {
        File file;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
