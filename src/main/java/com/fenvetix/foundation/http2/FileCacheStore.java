/*
 * Stores cached HTTP results as files under the app cache directory, with one database row per
 * entry that points at its file. toContentValues writes the body bytes to a file named after the
 * cache key and returns the row to save, and parseCursor reads a row and that file back into a
 * Request. The Request fields are reused as cache fields: content type holds the cache key, url
 * the cache token, duration the expiry time in milliseconds and tag the file path.
 */
package com.fenvetix.foundation.http2;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenvetix.foundation.LibApplicationEx;
import com.fenvetix.foundation.util.Logger2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class FileCacheStore extends HttpCacheStore {

    @Override
    public Request parseCursor(Cursor cursor) {
        // Stays null when the cursor is null, has no row, or its file cannot be read; a non-null
        // cursor is closed on every path.
        Request response = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                byte[] body = readFile(cursor.getString(cursor
                        .getColumnIndex("cache_file_path")));
                // A missing or unreadable file counts as no cache entry, even though the row
                // exists.
                if (body == null) {
                    cursor.close();
                    return response;
                }
                Request.Builder builder = new Request.Builder()
                        .setContentType(
                                cursor.getString(cursor.getColumnIndex("key")))
                        .setDuration(
                                cursor.getLong(cursor
                                        .getColumnIndex("expired_date")))
                        .setTag(cursor.getString(cursor
                                .getColumnIndex("cache_file_path")))
                        .setUrl(cursor.getString(cursor.getColumnIndex("rule_key")))
                        .setBody(body);
                response = builder.build();
            }
            cursor.close();
        }
        return response;
    }

    @Override
    public ContentValues toContentValues(Request response) {
        if (response == null)
            return null;
        // The body must be a byte array here; any other type fails this cast with
        // ClassCastException.
        byte[] body = (byte[]) response.getBody();
        // Example: cache key abc gives <cacheDir>/abc, so saving the same key again reuses the
        // same file path.
        String filePath = LibApplicationEx.getInstance().getCacheDir().getPath().concat(File.separator).concat(response.getContentType());
        // The row values below are read from this rebuilt Request, so the file path column gets
        // the path just built.
        Request newResponse = response.toBuilder().setTag(filePath).build();
        File file = prepareFile(filePath);
        if (file == null) {
            return null;
        }
        BufferedOutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            outputStream.write(body);
        } catch (Exception e) {
            Logger2.log(e);
            // A failed write returns null, so save stores no row for this entry.
            return null;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException e) {
                Logger2.log(e);
            }
        }
        ContentValues values = new ContentValues();
        values.put("key", newResponse.getContentType());
        values.put("cache_file_path", newResponse.getTag());
        values.put("expired_date", Long.valueOf(newResponse.getDuration()));
        values.put("rule_key", newResponse.getUrl());
        return values;
    }

    /**
     * Reads the whole file into memory in chunks sized by available(), and returns null if the
     * file is missing or any read fails.
     */
    private byte[] readFile(String filePath) {
        InputStream is = null;
        ByteArrayOutputStream os = null;

        byte[] bytes = null;
        try {
            long len;
            File blackFile = new File(filePath);

            is = new FileInputStream(blackFile);
            os = new ByteArrayOutputStream();
            // at least one byte, so that read() can reach the end of an empty file
            bytes = new byte[Math.max(is.available(), 1)];
            while ((len = is.read(bytes)) != -1) {
                os.write(bytes, 0, (int) len);
            }
            bytes = os.toByteArray();
        } catch (Exception e) {
            Logger2.log(e);
            bytes = null;
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                Logger2.log(e);
            }
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                Logger2.log(e);
            }
        }
        return bytes;
    }

    /**
     * Recreates the file empty: an old file is deleted first so that createNewFile, which returns
     * false for an existing file, can succeed. Returns null if the parent directory cannot be made
     * or the file is not created.
     */
    private File prepareFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        File dir = file.getParentFile();
        boolean dirExists = dir.exists() || dir.mkdirs();
        boolean fileExists = false;
        try {
            fileExists = file.createNewFile();
        } catch (IOException e) {
            Logger2.log(e);
        }
        if ((!dirExists) || (!fileExists)) {
            return null;
        }
        return file;
    }
}
