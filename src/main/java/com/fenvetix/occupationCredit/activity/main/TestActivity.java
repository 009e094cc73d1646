/*
 * A test screen that, on a button press, checks write-storage, read-storage and camera
 * permissions. It requests any that are denied with request code 1, or else launches the sample
 * liveness activity with request code 110. After the permission prompt, any result that is not
 * granted shows a dialog whose confirm button closes the activity; otherwise the liveness activity
 * starts. When that activity returns, onActivityResult shows retCode and retMsg from the result
 * intent in the text view. For one particular code it also shows the byte size of the image extra,
 * and it shows a failure text if reading throws.
 */
package com.fenvetix.occupationCredit.activity.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvetix.occupationCredit.R;
import com.cytalin.liveness.sample.liveness.SampleLivenessActivity;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends Activity {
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
                TestActivity.this.checkPermissions();
            }
        });
    }

    /**
     * Each permission is compared against PERMISSION_DENIED and added in this order. For example,
     * with only the camera missing, the request array is [CAMERA].
     */
    private void checkPermissions() {
        List<String> needPermissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
            needPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
            needPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_DENIED) {
            needPermissions.add("android.permission.CAMERA");
        }
        // When nothing is missing, the request is skipped and the liveness activity starts
        // directly.
        if (needPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), 1);
        } else {
            // Request code 110 is the one onActivityResult matches to read the liveness result.
            startActivityForResult(new Intent(this, SampleLivenessActivity.class), 110);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        // Stays false unless a non-granted entry is found. That flag decides between the denial
        // dialog and starting detection.
        boolean isPermisionDeny = false;
        switch (requestCode) {
            case 1:
                // an empty result array counts as granted
                if (results.length > 0) {
                    int length = results.length;
                    int i = 0;
                    // Stops at the first entry that is not PERMISSION_GRANTED.
                    while (true) {
                        if (i >= length) {
                            break;
                        } else if (results[i] != PackageManager.PERMISSION_GRANTED) {
                            isPermisionDeny = true;
                            break;
                        } else {
                            i++;
                        }
                    }
                }
                if (isPermisionDeny) {
                    showPermissionDeniedDialog();
                    return;
                } else {
                    startActivityForResult(new Intent(this, SampleLivenessActivity.class), 110);
                    return;
                }
            // Other request codes do nothing.
            default:
                return;
        }
    }

    /**
     * The dialog tells the user to grant permissions in settings. Confirming dismisses it and
     * finishes this activity, so a denial ends the screen.
     */
    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您没有授权，退出APP！\n\n如果您无法点击［允许］,请进入［设置］中，进行手动授权。");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                TestActivity.this.finish();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110) {
            // Cleared first, so no earlier result remains if reading the result fails below.
            this.resultView.setText("");
            // A null intent or missing retCode throws here. The exception is caught and printed,
            // and an error message is shown.
            try {
                String retCode = data.getStringExtra("retCode");
                // retCode and retMsg go on separate lines under a heading, and a missing extra is
                // printed as null by string concatenation.
                String resultMsg = "活体检测结果：\n" + ("retCode:" + retCode + "\n" + ("retMsg:" + data.getStringExtra("retMsg")));
                // The image extra is read only for this code, and its length is appended. For
                // example, a 2048-byte array adds a line ending in 2048byte.
                if (retCode.equals("000000")) {
                    byte[] imageBytes = data.getByteArrayExtra("image");
                    resultMsg = resultMsg + "\n加密图片大小：" + imageBytes.length + "byte";
                }
                // This runs only if every read above succeeded; otherwise the catch branch
                // replaces the text.
                this.resultView.setText(resultMsg);
            } catch (Exception e) {
                e.printStackTrace();
                this.resultView.setText("活体检测结果读取失败");
            }
        }
    }
}
