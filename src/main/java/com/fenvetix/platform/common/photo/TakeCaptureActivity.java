/*
 * Runs a camera capture flow that hands the photo back to web-side callers as JSON holding a
 * Base64 data URI and a file path. initActivity calls initParams and then startCapture, which
 * checks for a camera and mounted storage, requests missing permissions and opens the camera. On
 * API 24 and above the photo goes through a FileProvider URI, a 180x180 system crop and
 * finishWithThumbnail. Below API 24 it goes to a file URI and then either to a crop that returns
 * its bitmap inline (request 4000, saved by saveBitmapAsync) or to generateThumbnail on a worker
 * thread. Worker threads report through MessageHandler, whose message 3000 runs finishWithResults.
 * Both finishing methods put the JSON into the static picJsonStr fields of DialogPlugin and
 * DialogModule, not into the result Intent.
 */
package com.fenvetix.platform.common.photo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;

import com.fenvetix.foundation.util.FileUtils;
import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.platform.R;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.CrashReporter;
import com.fenvetix.platform.common.DialogManager;
import com.fenvetix.platform.common.WebAssetPaths;
import com.fenvetix.platform.cordovaplugin.DialogPlugin;
import com.fenvetix.platform.session.UserSession;
import com.fenvetix.platform.weex.extend.module.DialogModule;
import com.fenvetix.ui.dialog.AlertDialogFragment;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public class TakeCaptureActivity extends BaseActivity {
    public static final String DATA = "data";
    /**
     * Request code for the system crop started after an API 24+ capture; that branch reloads the
     * cropped image from photoUri.
     */
    public static final int START_CAMERA_CUT_7 = 8;
    private Uri photoUri;
    private final String tag = "TakeCaptureActivity";
    /**
     * Request code for the pre-24 file-URI capture; the permission request also uses 1, but that
     * arrives through onRequestPermissionsResult.
     */
    private final int captureRequestCode = 1;
    /**
     * Request code for the API 24+ FileProvider capture, whose OK result starts the 180x180 crop.
     */
    private final int photoRequestCode = 7;
    private String photoFileName = "";
    private String photoDirectory = "";
    public final String SAVE_PHOTO_NAME = "save_photo_name";
    /**
     * Target file of the capture. initParams sets it, createFile's absolute path replaces it below
     * API 24, and saveImageResult rewrites it to the output path it writes.
     */
    private String photoFilePath = "";
    private String cachedText = "";
    private String intentData = "";
    /**
     * Collects one entry per image type, keyed by the enum name, for finishWithResults to publish;
     * it stays empty when no thumbnail or crop is stored.
     */
    private JSONObject resultJson = new JSONObject();
    /**
     * Created together with the activity on the main thread, so messages sent from worker threads
     * are handled on the main looper.
     */
    private Handler handler = new MessageHandler(this);

    /**
     * The constant names double as the keys read from the options JSON and written into the result
     * JSON.
     */
    private enum ImageType {
        thumbnail,
        normal,
        crop,
        type
    }

    public TakeCaptureActivity() {
    }

    @Override
    protected boolean isRequired2Login() {
        return false;
    }

    @Override
    protected void initActivity(Bundle bundle) {
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        initParams();
        startCapture();
    }

    private void initParams() {
        // The photo directory sits in a fixed subfolder of the external storage root.
        this.photoDirectory = String.format("%s%s%s", Environment.getExternalStorageDirectory().getAbsolutePath(), File.separator, "fenvetix");
        if (getIntent() != null && getIntent().hasExtra("data")) {
            this.intentData = getIntent().getStringExtra("data");
        }
        if (getIntent() != null && getIntent().hasExtra("save_photo_name")) {
            this.photoFileName = getIntent().getStringExtra("save_photo_name");
        } else {
            // Without an explicit name the file is named from the current time in milliseconds,
            // for example "12345.jpg".
            this.photoFileName = System.currentTimeMillis() + ".jpg";
        }
        this.photoFilePath = new StringBuilder(this.photoDirectory).append(File.separator).append(this.photoFileName).toString();
    }

    private boolean checkCameraAndSdcard() {
        if (!getPackageManager().hasSystemFeature("android.hardware.camera")) {
            // showMessageDialog finishes the activity only when its middle button is pressed, so a
            // failed check ends the flow there.
            showMessageDialog(getString(R.string.plat_takepicture_no_camera_reminder));
            return false;
        }
        if (!FileUtils.isSdcardMounted()) {
            showMessageDialog(getString(R.string.plat_takepicture_sdcard_no_exist_reminder));
            return false;
        }
        return true;
    }

    private void startCapture() {
        if (checkCameraAndSdcard()) {
            requestPermissionsAndCapture();
        }
    }

    private void requestPermissionsAndCapture() {
        List arrayList = new ArrayList();
        // Only the missing permissions are requested, and the camera opens directly when none
        // are missing.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
            arrayList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
            arrayList.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_DENIED) {
            arrayList.add("android.permission.CAMERA");
        }
        if (arrayList.size() > 0) {
            // The request code 1 is the one matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, (String[]) arrayList.toArray(new String[arrayList.size()]), 1);
        } else {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        switch (i) {
            case 1:
                // Opens the camera only when every returned result is granted; an empty result
                // array leaves the flag true.
                boolean z = true;
                int i2 = 0;
                while (true) {
                    if (i2 >= iArr.length) {
                        break;
                    } else if (iArr[i2] != PackageManager.PERMISSION_GRANTED) {
                        z = false;
                        break;
                    } else {
                        i2++;
                    }
                }
                if (z) {
                    openCamera();
                } else {
                    // On denial, the dialog's confirm button finishes the activity.
                    showPermissionDeniedDialog();
                }
                break;
        }
    }

    private void openCamera() {
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                File file = new File(this.photoFilePath);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // provider's configured paths, and that case falls into the catch below.
                this.photoUri = FileProvider.getUriForFile(this, "com.fenvetix.occupationCredit.provider", file);
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // Without these flags the camera app cannot write to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra("output", this.photoUri);
                startActivityForResult(intent, photoRequestCode);
            } else {
                Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
                // Below API 24 the camera starts only when some app handles the capture action;
                // otherwise nothing is started and the activity stays open.
                if (intent2.resolveActivity(getPackageManager()) != null) {
                    File fileCreateFile = createFile(this.photoDirectory, this.photoFileName);
                    if (fileCreateFile != null) {
                        // The created file's absolute path replaces photoFilePath, and
                        // cropCapturedPhoto later reads it.
                        this.photoFilePath = fileCreateFile.getAbsolutePath();
                        intent2.putExtra("output", Uri.fromFile(fileCreateFile));
                        startActivityForResult(intent2, captureRequestCode);
                    } else {
                        showMessageDialog(getString(R.string.plat_takepicture_exception_reminder));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure in either branch leaves photoUri at a fixed file URI and starts no camera.
            this.photoUri = Uri.parse("file:///sdcard/temp.temp");
        }
    }

    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您没有授权，将返回上一个页面！");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                TakeCaptureActivity.this.finish();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reruns the checks and the capture with the existing path fields, because initParams is
        // not called again.
        startCapture();
    }

    private static class MessageHandler extends Handler {
        /**
         * Holding the activity weakly lets a finished activity be collected while messages are
         * still queued; each case also skips an activity that is finishing.
         */
        private final WeakReference<TakeCaptureActivity> activityRef;

        public MessageHandler(TakeCaptureActivity takeCaptureActivity) {
            this.activityRef = new WeakReference<>(takeCaptureActivity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            TakeCaptureActivity takeCaptureActivity = this.activityRef.get();
            switch (message.what) {
                // 1000 shows the progress dialog, 2000 dismisses it, and 3000 publishes resultJson
                // and finishes.
                case 1000:
                    if (takeCaptureActivity == null || takeCaptureActivity.isFinishing()) {
                        return;
                    }
                    DialogManager.getInstance().showProgressDialog(takeCaptureActivity, takeCaptureActivity.getString(R.string.plat_takepicture_save_image_loadmessage));
                    return;
                case 2000:
                    if (takeCaptureActivity == null || takeCaptureActivity.isFinishing()) {
                        return;
                    }
                    DialogManager.getInstance().dismissDialog();
                    return;
                case 3000:
                    if (takeCaptureActivity == null || takeCaptureActivity.isFinishing()) {
                        return;
                    }
                    takeCaptureActivity.finishWithResults();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Deletes str first when it exists, which succeeds for a directory only if it is empty, and
     * then recreates it. Any existing file named str2 is deleted and created again empty. Returns
     * null when an Exception is thrown.
     */
    private File createFile(String str, String str2) {
        File file2 = null;
        try {
            File file = new File(str);
            if (file != null) {
                if (file.exists()) {
                    file.delete();
                }
                file.mkdirs();
                file2 = new File(file, str2);
                if (file2 != null && file2.exists()) {
                    file2.delete();
                }
                file2.createNewFile();
            } else {
                file2 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            file2 = null;
        } catch (Throwable th) {
            // errors are swallowed and the file built so far is returned
        }
        return file2;
    }

    private void cropCapturedPhoto() {
        int i;
        // The crop size defaults to 80x80. A crop option such as "200x300" gives outputX 200 and
        // outputY 300, while a value without "x" keeps 80 for both.
        int i2 = 80;
        if (StringUtils.isNotEmpty(getIntentValue(ImageType.crop))) {
            String intentValue = getIntentValue(ImageType.crop);
            if (!StringUtils.isNotEmpty(intentValue) || !intentValue.contains("x")) {
                i = 80;
            } else {
                int[] iArrParseSizeFromIntent = parseSizeFromIntent(ImageType.crop);
                i = iArrParseSizeFromIntent[0];
                i2 = iArrParseSizeFromIntent[1];
            }
            startCrop(Uri.fromFile(new File(this.photoFilePath)), i, i2);
            return;
        }
        // Without a crop option the thumbnail path runs instead of a crop.
        generateThumbnail();
    }

    private void startCrop(Uri uri, int i, int i2) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", i);
        intent.putExtra("outputY", i2);
        // return-data true makes the crop app return the bitmap in the "data" extra, which
        // onActivityResult passes to saveBitmapAsync under request code 4000.
        intent.putExtra("return-data", true);
        ((FragmentActivity) this.mContext).startActivityForResult(intent, 4000);
    }

    private void generateThumbnail() {
        // Uses a one-thread pool; calling shutdown right after submitting lets its thread end once
        // the task completes.
        ScheduledExecutorService scheduledExecutorServiceNewScheduledThreadPool = Executors.newScheduledThreadPool(1);
        scheduledExecutorServiceNewScheduledThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // Runs on the worker, so the progress dialog is shown through the main-thread
                // handler.
                TakeCaptureActivity.this.handler.sendEmptyMessage(1000);
                try {
                    String intentValue = TakeCaptureActivity.this.getIntentValue(ImageType.thumbnail);
                    // Only a thumbnail option in "WxH" form stores an image; otherwise resultJson
                    // stays empty and finishWithResults publishes "{}".
                    if (StringUtils.isNotEmpty(intentValue) && intentValue.contains("x")) {
                        int[] iArrParseSizeFromIntent = TakeCaptureActivity.this.parseSizeFromIntent(ImageType.thumbnail);
                        TakeCaptureActivity.this.saveImageResult(ImageType.thumbnail, iArrParseSizeFromIntent[0], iArrParseSizeFromIntent[1]);
                    }
                } catch (Exception e) {
                    Logger2.log(e.getMessage());
                }
                // Dismiss and finish are also sent after an exception, because the catch only logs
                // it.
                TakeCaptureActivity.this.handler.sendEmptyMessage(2000);
                TakeCaptureActivity.this.handler.sendEmptyMessage(3000);
                Looper.myLooper().quit();
                Looper.loop();
            }
        });
        scheduledExecutorServiceNewScheduledThreadPool.shutdown();
    }

    private void saveImageResult(ImageType imageType, int i, int i2) throws Exception {
        // decodeScaledJpeg reads photoFilePath before the next line rewrites it.
        byte[] bArrDecodeScaledJpeg = decodeScaledJpeg(this.photoFilePath, i, i2);
        // For example ".../12345.jpg" with type thumbnail becomes ".../12345_thumbnail.jpg",
        // unless the options carry a type value.
        this.photoFilePath = buildOutputPath(this.photoFilePath, imageType.name());
        if (imageType != null) {
            // writeBytesToFile does nothing for null bytes, but the path is still recorded below.
            writeBytesToFile(bArrDecodeScaledJpeg, this.photoFilePath);
        }
        String strEncodeToString = "";
        if (bArrDecodeScaledJpeg != null) {
            strEncodeToString = Base64.encodeToString(bArrDecodeScaledJpeg, 0);
        }
        JSONObject jSONObject = new JSONObject();
        if (StringUtils.isNotEmpty(strEncodeToString)) {
            jSONObject.put("base64", "data:image/jpeg;base64," + strEncodeToString);
        }
        if (StringUtils.isNotEmpty(this.photoFilePath)) {
            jSONObject.put("path", this.photoFilePath);
        }
        // Stores {"base64": "data:image/jpeg;base64,...", "path": ...} under "thumbnail"; base64
        // is left out when decoding produced nothing.
        this.resultJson.put(imageType.name(), jSONObject);
    }

    private byte[] decodeScaledJpeg(String str, int i, int i2) {
        byte[] byteArray;
        File file = new File(str);
        if (file != null && file.isFile() && file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and does not allocate pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(str, options);
            int i3 = options.outWidth;
            int i4 = options.outHeight;
            // The sample size is the width divided by i, taken together with the height divided by
            // i scaled to the photo's aspect ratio. For a 4000x3000 photo and i 200, 4000/200 = 20
            // and 3000/(int)(0.75*200) = 3000/150 = 20, so inSampleSize is 20, which the decoder
            // may round down to a power of two.
            int iMin = Math.min(i3 / i, i4 / ((int) ((((float) i4) / i3) * i)));
            // A photo narrower than i gives 0, which is raised to 1 so the image decodes at full
            // size.
            if (iMin == 0) {
                iMin = 1;
            }
            options.inSampleSize = iMin;
            options.inJustDecodeBounds = false;
            Bitmap bitmapDecodeFile = BitmapFactory.decodeFile(str, options);
            int bitmapDegree = getBitmapDegree(str);
            Matrix matrix = new Matrix();
            // The EXIF rotation is applied to the pixels, because the JPEG re-encoded below
            // carries no EXIF orientation.
            matrix.postRotate(bitmapDegree);
            Bitmap bitmapCreateBitmap = Bitmap.createBitmap(bitmapDecodeFile, 0, 0, bitmapDecodeFile.getWidth(), bitmapDecodeFile.getHeight(), matrix, true);
            if (bitmapCreateBitmap != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Quality 10 out of 100 gives strong compression and a small Base64 payload.
                bitmapCreateBitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream);
                if (byteArrayOutputStream != null) {
                    byteArray = byteArrayOutputStream.toByteArray();
                    FileUtils.closeQuietly(byteArrayOutputStream);
                    bitmapCreateBitmap.recycle();
                    // Both bitmaps are recycled only on this path; a missing file or a non-regular
                    // file returns null.
                    bitmapDecodeFile.recycle();
                    return byteArray;
                }
            }
            byteArray = null;
        } else {
            byteArray = null;
        }
        return byteArray;
    }

    public static int getBitmapDegree(String str) {
        int i = 0;
        try {
            // A missing tag reads as normal orientation and gives 0. Flip and transpose values
            // also give 0, since only the three rotation values are mapped, and an unreadable file
            // gives 0 too.
            int attributeInt = new ExifInterface(str).getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
            Log.e("jxf", "orientation" + attributeInt);
            switch (attributeInt) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    i = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    i = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    i = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Writes nothing when the bytes are null. The stream is closed even if the write throws, and
     * exceptions propagate to the caller.
     */
    private void writeBytesToFile(byte[] bArr, String str) throws Exception {
        File file = new File(str);
        if (file != null && bArr != null) {
            FileUtils.prepareFile(file);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.write(bArr);
                } finally {
                    fileOutputStream.close();
                }
            }
        }
    }

    /**
     * Removing pending 3000 messages before sending one keeps a single finish queued. A 3000 is
     * sent also when storing throws.
     */
    private void saveBitmapAsync(final Bitmap bitmap) {
        ScheduledExecutorService scheduledExecutorServiceNewScheduledThreadPool = Executors.newScheduledThreadPool(1);
        scheduledExecutorServiceNewScheduledThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                try {
                    TakeCaptureActivity.this.storeCroppedBitmap(bitmap);
                } catch (EOFException e) {
                    // EOFException goes to CrashReporter, while other I/O errors and exceptions
                    // are only printed; none is rethrown.
                    CrashReporter.reportException(e);
                } catch (IOException e2) {
                    e2.printStackTrace();
                } catch (Exception e3) {
                    e3.printStackTrace();
                } finally {
                    TakeCaptureActivity.this.handler.removeMessages(3000);
                    TakeCaptureActivity.this.handler.sendEmptyMessage(3000);
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        });
        scheduledExecutorServiceNewScheduledThreadPool.shutdown();
    }

    private void storeCroppedBitmap(Bitmap bitmap) throws Exception {
        // A null bitmap leaves resultJson unchanged, so the queued finish publishes it without a
        // crop entry.
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Uses the same quality 10 as decodeScaledJpeg.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            if (byteArrayOutputStream != null) {
                FileUtils.closeQuietly(byteArrayOutputStream);
            }
            if (byteArray != null) {
                UserSession userSession = ApplicationEx.getInstance().getUserSession();
                String strUserId = userSession != null ? userSession.getUserId() : "";
                // The path is the app's external DCIM files directory plus "<userId>_crop.jpg",
                // for example ".../DCIM/42_crop.jpg". With no session the id is "", and the name
                // becomes "_crop.jpg" because lastIndexOf finds the bare ".jpg". A type option
                // replaces this with a timestamped file in the web images path.
                String strBuildOutputPath = buildOutputPath(String.format("%s%s%s", getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath(), File.separator, strUserId + ".jpg"), ImageType.crop.name());
                if (StringUtils.isNotEmpty(strBuildOutputPath)) {
                    writeBytesToFile(byteArray, strBuildOutputPath);
                }
                String strEncodeToString = Base64.encodeToString(byteArray, 0);
                // The crop entry is added only when both the encoding and the path are non-empty.
                if (StringUtils.isNotEmpty(strEncodeToString) && StringUtils.isNotEmpty(strBuildOutputPath)) {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("base64", "data:image/jpeg;base64," + strEncodeToString);
                    jSONObject.put("path", strBuildOutputPath);
                    this.resultJson.put(ImageType.crop.name(), jSONObject);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        // Any non-OK result, including a cancelled camera or crop, becomes this activity's result
        // and ends the flow.
        if (i2 == RESULT_OK) {
            switch (i) {
                case captureRequestCode:
                    cropCapturedPhoto();
                    break;
                case photoRequestCode:
                    // The crop overwrites photoUri with a 1:1 180x180 image, which the
                    // START_CAMERA_CUT_7 branch reloads.
                    PhotoUtils.startImageCrop(this, this.photoUri, 1, 1, 180, 180, START_CAMERA_CUT_7);
                    break;
                case START_CAMERA_CUT_7:
                    finishWithThumbnail(PhotoUtils.loadBitmap(this, this.photoUri));
                    break;
                case 4000:
                    // An OK crop result without a "data" extra passes null, which
                    // storeCroppedBitmap ignores.
                    saveBitmapAsync((Bitmap) intent.getParcelableExtra("data"));
                    break;
            }
        } else {
            setResult(i2);
            finish();
        }
    }

    /**
     * Writes the bitmap at JPEG quality 100 to the same "<userId>_crop.jpg" path that
     * storeCroppedBitmap uses, but reports it under the "thumbnail" key. The Base64 comes from
     * PhotoUtils.bitmapToBase64, which compresses the bitmap a second time. The returned Intent
     * carries no extras, so callers read the static picJsonStr fields.
     */
    private void finishWithThumbnail(Bitmap bitmap) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            if (byteArrayOutputStream != null) {
                FileUtils.closeQuietly(byteArrayOutputStream);
            }
            if (byteArray != null) {
                UserSession userSession = ApplicationEx.getInstance().getUserSession();
                String strUserId = userSession != null ? userSession.getUserId() : "";
                String strBuildOutputPath = buildOutputPath(String.format("%s%s%s", getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath(), File.separator, strUserId + ".jpg"), ImageType.crop.name());
                if (StringUtils.isNotEmpty(strBuildOutputPath)) {
                    writeBytesToFile(byteArray, strBuildOutputPath);
                }
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("base64", "data:image/jpeg;base64," + PhotoUtils.bitmapToBase64(bitmap));
                jSONObject.put("path", strBuildOutputPath);
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put(ImageType.thumbnail.name(), jSONObject);
                Intent intent = new Intent();
                DialogPlugin.picJsonStr = jSONObject2.toString();
                DialogModule.picJsonStr = jSONObject2.toString();
                setResult(RESULT_OK, intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishWithResults() {
        try {
            // Publishes whatever resultJson holds to both static fields before finishing with
            // RESULT_OK.
            DialogPlugin.picJsonStr = this.resultJson.toString();
            DialogModule.picJsonStr = this.resultJson.toString();
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportException(e);
        }
    }

    private void showMessageDialog(String str) {
        DialogManager.getInstance().showConfirm(this, "提示", str, new AlertDialogFragment.AlertParams.OnButtonClickListener() {
            @Override
            public void onButtonClick(AlertDialogFragment.AlertParams.ButtonType buttonType, AlertDialogFragment alertDialogFragment) {
                // Only the middle button finishes the activity; other buttons leave it open.
                if (buttonType == AlertDialogFragment.AlertParams.ButtonType.MIDDLE_BUTTON) {
                    TakeCaptureActivity.this.finish();
                }
            }
        });
    }

    /**
     * Reparses intentData on every call and returns the string stored under the enum's name. It
     * returns "" when the data is empty, the key is missing or the JSON is malformed.
     */
    private String getIntentValue(ImageType imageType) {
        String strOptString = "";
        if (!StringUtils.isEmpty(this.intentData)) {
            try {
                strOptString = new JSONObject(this.intentData).optString(imageType.name());
            } catch (Exception e) {
                Logger2.log(e.getMessage());
            }
        }
        return strOptString;
    }

    /**
     * "320x240" gives {320, 240}, and a value not split into exactly two parts, such as "1x2x3",
     * gives {0, 0}. A non-numeric part makes Integer.parseInt throw NumberFormatException.
     */
    private int[] parseSizeFromIntent(ImageType imageType) {
        String[] strArrSplit;
        int[] iArr = {0, 0};
        String intentValue = getIntentValue(imageType);
        if (StringUtils.isNotEmpty(intentValue) && intentValue.contains("x") && (strArrSplit = intentValue.split("x")) != null && strArrSplit.length == 2) {
            iArr[0] = Integer.parseInt(strArrSplit[0]);
            iArr[1] = Integer.parseInt(strArrSplit[1]);
        }
        return iArr;
    }

    /**
     * Any non-empty type option ignores str and returns a new timestamped file in the web images
     * path. Otherwise "_" plus str2 is inserted before the last ".jpg", and a path without ".jpg"
     * is returned unchanged.
     */
    private String buildOutputPath(String str, String str2) {
        if (StringUtils.isNotEmpty(getIntentValue(ImageType.type))) {
            return WebAssetPaths.getInstance().getImagesPath() + File.separator + System.currentTimeMillis() + ".jpg";
        }
        int iLastIndexOf = str.lastIndexOf(".jpg");
        if (iLastIndexOf != -1) {
            return str.substring(0, iLastIndexOf) + "_" + str2 + ".jpg";
        }
        return str;
    }
}
