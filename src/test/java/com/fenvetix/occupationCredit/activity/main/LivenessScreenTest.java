/*
 * Walks the two face-check test screens under Robolectric. TestActivity's button starts
 * SampleLivenessActivity for a result. That screen asks a camera app for a picture and finishes
 * once the picture comes back. Its result code and intent are then handed back to TestActivity,
 * which prints the outcome in id_result_sdk. LKLTestActivity's button instead starts
 * LivenessActivity for a result.
 */
package com.fenvetix.occupationCredit.activity.main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.TextView;

import com.cytalin.liveness.sample.liveness.SampleLivenessActivity;
import com.fenvetix.occupationCredit.R;

import face.lakala.com.lklfacetest.LivenessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LivenessScreenTest {

    @Test
    public void livenessResultComesBackToTheFaceScreenAndTheLklScreenOpensItsSdk() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the screens act at once instead of asking for permissions.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // A fake camera activity registered for ACTION_IMAGE_CAPTURE, so the capture intent
        // resolves under Robolectric.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        TestActivity test = Robolectric.setupActivity(TestActivity.class);
        test.findViewById(R.id.id_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(test).getNextStartedActivityForResult();
        assertEquals(SampleLivenessActivity.class.getName(), started.intent.getComponent().getClassName());

        SampleLivenessActivity liveness = Robolectric.buildActivity(SampleLivenessActivity.class, started.intent).setup().get();
        Intent capture = shadowOf(liveness).getNextStartedActivity();
        // A small bitmap in the "data" extra, the form a capture result takes for a thumbnail.
        Bitmap face = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        shadowOf(liveness).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", face));
        assertTrue(liveness.isFinishing());

        // Robolectric does not pass a finished activity's result to its caller, so the test
        // delivers it by hand.
        shadowOf(test).receiveResult(started.intent, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
        String shown = ((TextView) test.findViewById(R.id.id_result_sdk)).getText().toString();
        assertTrue(shown, shown.contains("retCode:000000"));
        // (?s) lets .* cross line breaks; the text must end with the size line and a positive byte
        // count without a leading zero.
        assertTrue(shown, shown.matches("(?s).*加密图片大小：[1-9]\\d*byte"));

        LKLTestActivity lkl = Robolectric.setupActivity(LKLTestActivity.class);
        lkl.findViewById(R.id.id_button).performClick();
        assertEquals(LivenessActivity.class.getName(),
                shadowOf(lkl).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
