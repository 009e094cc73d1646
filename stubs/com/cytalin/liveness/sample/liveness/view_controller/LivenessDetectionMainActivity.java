/*
 * Stand-in for the cytalin liveness SDK's base screen
 * com.cytalin.liveness.sample.liveness.view_controller.LivenessDetectionMainActivity. The
 * detection engine can't be had; the camera is the phone's own. On first resume the screen
 * initialises: it succeeds (onInitializeSucc) when the camera permission is held and a camera app
 * is there, else onInitializeFail. startVerification() has the camera app take a face picture:
 * a picture ends in onLivenessSuccess with it as verificationData, a result without one in
 * onLivenessFail(LIVENESS_NO_PICTURE), and backing out of the camera finishes with
 * RESULT_CANCELED.
 */
package com.cytalin.liveness.sample.liveness.view_controller;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.CytalinFaceInfo;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;

import java.io.ByteArrayOutputStream;

public class LivenessDetectionMainActivity extends Activity {
    public static final int LIVENESS_NO_PICTURE = 1;
    private static final int REQUEST_CAPTURE = 1;

    private boolean initialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialized = savedInstanceState != null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (initialized) {
            return;
        }
        initialized = true;
        if (checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            onInitializeFail(new SecurityException("camera permission not granted"));
        } else if (captureIntent().resolveActivity(getPackageManager()) == null) {
            onInitializeFail(new IllegalStateException("no camera"));
        } else {
            onInitializeSucc();
        }
    }

    public void onInitializeSucc() {
    }

    public void onInitializeFail(Throwable exception) {
    }

    public void startVerification() {
        startActivityForResult(captureIntent(), REQUEST_CAPTURE);
    }

    public void onLivenessSuccess(LivenessDetectionFrames frames, CytalinFaceInfo faceInfo) {
    }

    public void onLivenessFail(int code, LivenessDetectionFrames frames) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Bitmap picture = data == null ? null : (Bitmap) data.getParcelableExtra("data");
        if (picture == null) {
            onLivenessFail(LIVENESS_NO_PICTURE, new LivenessDetectionFrames(null));
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        onLivenessSuccess(new LivenessDetectionFrames(jpeg.toByteArray()), new CytalinFaceInfo());
    }

    private static Intent captureIntent() {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }
}
