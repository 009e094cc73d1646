/*
 * A test screen that, on a button press, makes sure storage-write and camera permissions are held
 * and then launches the liveness detection activity with difficulty, voice and sequence settings.
 * On API 23 and above, only the missing permissions are requested with request code 0, and
 * onRequestPermissionsResult starts the check only if all of them are granted; otherwise it shows
 * a toast. Below API 23 the check starts at once, because permissions are granted at install time
 * there.
 */
package com.fenvetix.occupationCredit.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetix.occupationCredit.R;

import face.lakala.com.lklfacetest.LivenessActivity;
import face.lakala.com.lklfacetest.config.LivenessSettings;

import java.util.ArrayList;
import java.util.List;

public class LKLTestActivity extends Activity {
    private TextView resultView;
    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_main);
        this.resultView = (TextView) findViewById(R.id.id_result_sdk);
        this.startButton = (Button) findViewById(R.id.id_button);
        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LKLTestActivity.this.checkPermissionsAndStart();
            }
        });
    }

    /**
     * Only ungranted permissions are requested. For example, with storage held and the camera
     * missing, the array is just [CAMERA].
     */
    private void checkPermissionsAndStart() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionList = null;
            // The list is created only when something is missing, so a null list means
            // everything is held.
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                permissionList = new ArrayList<>();
                permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                if (permissionList == null) {
                    permissionList = new ArrayList<>();
                }
                permissionList.add("android.permission.CAMERA");
            }
            if (permissionList == null) {
                startLivenessCheck();
                return;
            }
            String[] permissionArray = new String[permissionList.size()];
            permissionList.toArray(permissionArray);
            // The grant result arrives later in onRequestPermissionsResult with code 0, so this
            // path returns without starting the check.
            requestPermissions(permissionArray, 0);
            return;
        }
        startLivenessCheck();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == 0) {
            // Every requested permission must be granted. An empty array, from an interrupted
            // request, counts as not granted.
            if (allGranted(grantResults)) {
                startLivenessCheck();
            } else {
                Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true only for a non-null, non-empty array in which every entry is
     * PERMISSION_GRANTED. For example, {GRANTED, DENIED} returns false at the second entry.
     */
    private static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void startLivenessCheck() {
        // The voice flag is read from the notice key in default shared preferences and defaults to
        // true when it was never stored.
        boolean noticeFlag = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("notice", true);
        Intent intent = new Intent(this, LivenessActivity.class);
        // Difficulty and sequences come from the liveness SDK's settings singleton, read with the
        // application context.
        intent.putExtra("extra_difficulty", LivenessSettings.INSTANCE.getDifficulty(getApplicationContext()));
        intent.putExtra("extra_voice", noticeFlag);
        intent.putExtra("extra_sequences", LivenessSettings.INSTANCE.getSequences(getApplicationContext()));
        // Started with request code 0, and onActivityResult only forwards the result to the
        // superclass.
        startActivityForResult(intent, 0);
    }
}
