/*
 * Runs the album and camera picking screens against Robolectric fakes, feeding each activity they
 * start a result by hand: the gallery pick resolves through a content resolver cursor, the camera
 * writes to the URI the screen supplied, and the crop step is answered empty. Both screens return
 * their outcome through the static picJsonStr fields of DialogModule and DialogPlugin, as JSON
 * with a thumbnail object holding a base64 data URL and a file path.
 */
package com.fenvetix.platform.common.photo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.fenvetix.platform.ServerRule;
import com.fenvetix.platform.cordovaplugin.DialogPlugin;
import com.fenvetix.platform.weex.extend.module.DialogModule;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PictureActivitiesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mountCard() {
        // The screens save pictures to storage, so the card is reported mounted before each test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The result fields are static; clearing them keeps a test from passing on a value left by
        // the other.
        DialogPlugin.picJsonStr = null;
        DialogModule.picJsonStr = null;
    }

    private static void writePicture(OutputStream out) throws Exception {
        // Produces a real 64x48 JPEG; the method closes the stream itself, so callers pass an open
        // one and must not reuse it.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /**
     * Checks the parts both screens must produce, a data URL prefix and a non-empty file at the
     * given path, and returns the thumbnail for further checks.
     */
    private static JSONObject thumbnailOf(String json) throws Exception {
        JSONObject thumbnail = new JSONObject(json).getJSONObject("thumbnail");
        assertTrue(thumbnail.getString("base64").startsWith("data:image/jpeg;base64,"));
        assertTrue(new File(thumbnail.getString("path")).length() > 0);
        return thumbnail;
    }

    @Test
    public void albumPictureComesBackAsJson() throws Exception {
        File picture = new File(app.getCacheDir(), "IMG_1.jpg");
        writePicture(new FileOutputStream(picture));
        Uri picked = Uri.parse("content://gallery.test/images/7");
        // A one-column cursor maps the picked content URI to the file path in MediaStore's DATA
        // column, which is how the screen finds the picked file.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][] {{picture.getPath()}});
        shadowOf(app.getContentResolver()).setCursor(picked, row);

        // The data extra asks for a 32x24 thumbnail, half of the 64x48 source on each side.
        Intent start = new Intent(app, GetPictureFromAlbumActivity.class).putExtra("data", "{\"thumbnail\":\"32x24\"}");
        final GetPictureFromAlbumActivity album = Robolectric.buildActivity(GetPictureFromAlbumActivity.class, start).setup().get();
        Intent pick = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked URI returns as the result's data; the screen finishes after it processes the
        // picture, hence the wait on isFinishing.
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        ServerRule.await(album::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        // The thumbnail file is named after its source, so IMG_1.jpg gives thumbnail_IMG_1.jpg;
        // the album screen fills both static fields with the same string.
        assertTrue(thumbnailOf(DialogModule.picJsonStr).getString("path").endsWith("thumbnail_IMG_1.jpg"));
        assertEquals(DialogModule.picJsonStr, DialogPlugin.picJsonStr);
    }

    @Test
    public void cameraShotIsCroppedAndComesBackAsJson() throws Exception {
        // The camera feature and the three permissions are granted so the screen can start the
        // capture intent during setup.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent start = new Intent(app, TakeCaptureActivity.class).putExtra("data", "{}");
        TakeCaptureActivity camera = Robolectric.buildActivity(TakeCaptureActivity.class, start).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The screen supplies its own output URI in the capture intent; the picture is written
        // there, where a camera app would put it.
        writePicture(app.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        // A successful capture leads to a crop request; its result finishes the screen with no
        // wait needed, unlike the album case.
        Intent crop = shadowOf(camera).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(camera).receiveResult(crop, Activity.RESULT_OK, null);

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The camera screen's result is checked only through DialogPlugin's field.
        thumbnailOf(DialogPlugin.picJsonStr);
    }
}
