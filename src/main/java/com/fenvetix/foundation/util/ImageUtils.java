package com.fenvetix.foundation.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap files.
 */
public class ImageUtils {

    /** Writes the bitmap to the path in the given format; false when it can't be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            File file = new File(path);
            FileUtils.prepareFile(file);
            out = new FileOutputStream(file);
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            Logger2.error(e);
            return false;
        } finally {
            FileUtils.closeQuietly(out);
        }
    }
}
