/*
 * Subclasses the liveness detection screen to run one check and report its outcome to the caller.
 * onCreate keeps the launching Intent, verification starts once initialization succeeds, and each
 * outcome writes retCode and retMsg onto that same Intent. Initialization failure, liveness
 * success and liveness failure all end in handleResult, which returns the Intent with RESULT_OK
 * and finishes.
 */
package com.cytalin.liveness.sample.liveness;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.CytalinFaceInfo;
import com.cytalin.liveness.sample.liveness.view_controller.LivenessDetectionMainActivity;

/**
 * 简单集成活体动作检测
 */
public class SampleLivenessActivity extends LivenessDetectionMainActivity {

    private ProgressDialog mProgressDialog;

    private Intent mIntent;
    /**
     * Set only in onLivenessSuccess, so on both failure paths the "image" extra is null.
     */
    private byte[] verificationPackageFull;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntent = getIntent();
    }

    @Override
    public void onInitializeSucc() {
        super.onInitializeSucc();
        // Verification starts only after the detector reports that it initialized successfully.
        super.startVerification();
    }

    @Override
    public void onInitializeFail(Throwable exception) {
        super.onInitializeFail(exception);
        mIntent.putExtra("retCode", "000001");
        mIntent.putExtra("retMsg", "活体检测初始化失败");

        handleResult();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * @param frames 活体成功后的检测相关的信息
     * @param faceInfo 检测成功时人脸区域信息
     */
    @Override
    public void onLivenessSuccess(LivenessDetectionFrames frames, CytalinFaceInfo faceInfo) {
        super.onLivenessSuccess(frames, faceInfo);

        // Shown as indeterminate and not cancelable, but handleResult dismisses it in the same
        // call, just before the activity finishes.
        mProgressDialog = ProgressDialog.show(SampleLivenessActivity.this, "正在处理中", "请稍等...", true, false);
        verificationPackageFull = frames.verificationData;
        Log.d("debug", "-->" + verificationPackageFull.length);

        mIntent.putExtra("retCode", "000000");
        mIntent.putExtra("retMsg", "success");
        handleResult();
    }

    /**
     * 参考LivenessDetectionMainActivity里的方法
     * <p>
     * 检测失败回调方法
     * @param code 失败原因
     * @param frames 检测相关的信息
     */
    @Override
    public void onLivenessFail(int code, LivenessDetectionFrames frames) {
        super.onLivenessFail(code, frames);

        mIntent.putExtra("retCode", "000002");
        mIntent.putExtra("retMsg", "活体检测获取头像图片失败");
        handleResult();
    }

    /**
     * The result code is RESULT_OK whether detection passed or failed, so callers must read
     * retCode ("000000" means success) to tell outcomes apart.
     */
    private void handleResult() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        try {
            mIntent.putExtra("image", verificationPackageFull);
            setResult(RESULT_OK, mIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
