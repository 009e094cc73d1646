/*
 * Stand-in for the LKL face-liveness SDK's face.lakala.com.lklfacetest.LivenessActivity. The
 * liveness engine can't be had; the camera is the phone's own: the screen has the camera app take
 * a face picture, keeps it in MotionLivenessApi and returns RESULT_OK. A failure returns
 * RESULT_CANCELED with the reason's name in "extra_message" (an empty motion sequence is
 * ERROR_CHECK_CONFIG_FAIL; no camera permission MESSAGE_ERROR_NO_PERMISSIONS; no camera or no
 * picture MESSAGE_ERROR_CAMERA); backing out of the camera returns RESULT_CANCELED with no data.
 */
package face.lakala.com.lklfacetest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.sensetime.library.finance.liveness.LivenessCode;
import com.sensetime.library.finance.liveness.MotionLivenessApi;

import java.io.ByteArrayOutputStream;

public class LivenessActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        MotionLivenessApi.getInstance().startDetection();
        String[] sequences = getIntent().getStringArrayExtra("extra_sequences");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (sequences == null || sequences.length == 0) {
            finishWithError(LivenessCode.ERROR_CHECK_CONFIG_FAIL.name());
        } else if (checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            finishWithError("MESSAGE_ERROR_NO_PERMISSIONS");
        } else if (capture.resolveActivity(getPackageManager()) == null) {
            finishWithError("MESSAGE_ERROR_CAMERA");
        } else {
            startActivityForResult(capture, REQUEST_CAPTURE);
        }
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
            finishWithError("MESSAGE_ERROR_CAMERA");
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        MotionLivenessApi.getInstance().addDetectImage(jpeg.toByteArray());
        setResult(RESULT_OK);
        finish();
    }

    private void finishWithError(String message) {
        setResult(RESULT_CANCELED, new Intent().putExtra("extra_message", message));
        finish();
    }
}
