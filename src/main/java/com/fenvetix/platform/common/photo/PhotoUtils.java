/*
 * Launches this package's album-picker and camera-capture activities, either from a plain Activity
 * or through a Cordova plugin. It also starts the system crop action, loads a bitmap from a URI
 * and encodes a bitmap as Base64 JPEG. Every launcher passes its options JSON as a string extra
 * under the key "data", which the started activity reads back. The helpers do not depend on each
 * other; TakeCaptureActivity chains startImageCrop, loadBitmap and bitmapToBase64 on its API 24+
 * camera path.
 */
package com.fenvetix.platform.common.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.foundation.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class PhotoUtils {
    /**
     * Does nothing when either argument is null; the result comes back to the given activity's
     * onActivityResult with requestCode.
     */
    public static void startAlbumPicker(Activity activity, int requestCode, JSONObject options) {
        if (activity == null || options == null) {
            return;
        }
        Intent intent = new Intent(activity, GetPictureFromAlbumActivity.class);
        intent.putExtra("data", options.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts through the plugin's Cordova interface, so the result goes to the plugin's
     * onActivityResult and not to the hosting activity; null arguments make it a no-op.
     */
    public static void startAlbumPickerForPlugin(CordovaPlugin plugin, int requestCode, JSONObject options) {
        if (plugin == null || options == null) {
            return;
        }
        Intent intent = new Intent(plugin.cordova.getActivity(), GetPictureFromAlbumActivity.class);
        intent.putExtra("data", options.toString());
        plugin.cordova.startActivityForResult(plugin, intent, requestCode);
    }

    public static void startCameraCapture(Activity activity, int requestCode, JSONObject options) {
        if (activity == null || options == null) {
            return;
        }
        Intent intent = new Intent(activity, TakeCaptureActivity.class);
        intent.putExtra("data", options.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Works like startCameraCapture but, like the album variant, delivers the result to the
     * plugin.
     */
    public static void startCameraCaptureForPlugin(CordovaPlugin plugin, int requestCode, JSONObject options) {
        if (plugin == null || options == null) {
            return;
        }
        Intent intent = new Intent(plugin.cordova.getActivity(), TakeCaptureActivity.class);
        intent.putExtra("data", options.toString());
        plugin.cordova.startActivityForResult(plugin, intent, requestCode);
    }

    /**
     * Asks the system crop action to write the cropped JPEG back over the input URI, because
     * output is the same imageur and return-data is false, so the caller must reread that URI
     * afterwards. The read and write grant flags let the crop app open and overwrite a content URI
     * it does not own. ix and iy set the output size in pixels, and iAspectX and iAspectY set the
     * aspect ratio.
     */
    public static void startImageCrop(Activity activity, Uri imageur, int iAspectX, int iAspectY, int ix, int iy, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(imageur, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", iAspectX);
        intent.putExtra("aspectY", iAspectY);
        intent.putExtra("outputX", ix);
        intent.putExtra("outputY", iy);
        intent.putExtra("scale", true);
        intent.putExtra("output", imageur);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when the URI cannot be opened or its contents cannot be decoded. The finally
     * block closes the stream, which is still null if opening failed.
     */
    public static Bitmap loadBitmap(Context context, Uri mUri) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(mUri);
            return BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return bitmap;
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }

    /**
     * Returns null for a null bitmap; otherwise it compresses at JPEG quality 100 and encodes with
     * flag 0, which is Base64.DEFAULT, so the output contains line breaks.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        if (bitmap != null) {
            try {
                try {
                    baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    baos.flush();
                    // Closing a ByteArrayOutputStream leaves its buffer intact, so toByteArray on
                    // the next line still returns the compressed bytes.
                    baos.close();
                    result = Base64.encodeToString(baos.toByteArray(), 0);
                    if (baos != null) {
                        try {
                            baos.flush();
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    if (baos != null) {
                        try {
                            baos.flush();
                            baos.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            } catch (Throwable th) {
                if (baos != null) {
                    try {
                        baos.flush();
                        baos.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
                throw th;
            }
        }
        return result;
    }
}
