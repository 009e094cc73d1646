/*
 * Table storage for binary responses. The bytes go to a file named after the cache key inside the
 * app cache directory, and the row keeps that file's path with key, checksum and expiry. Loading
 * reads the file back, and a row whose file cannot be read counts as a miss.
 */
package com.fenvetix.foundation.http;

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

class FileCacheStorage extends CacheTable {

    public FileCacheStorage() {
    }

    @Override
    public CacheEntry fromCursor(Cursor cursor) {
        CacheEntry entry = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                entry = new CacheEntry();
                entry.setKey(cursor.getString(cursor.getColumnIndex(KEY_KEY)));
                entry.setExpiredDate(cursor.getLong(cursor.getColumnIndex(KEY_DATE)));
                // Here cacheData holds the file path, while data gets the file's bytes.
                entry.setCacheData(cursor.getString(cursor.getColumnIndex(KEY_CACHE_FILE)));
                entry.setRuleKey(cursor.getString(cursor.getColumnIndex(KEY_RULE_KEY)));
                byte[] buff = readFile(cursor.getString(cursor.getColumnIndex(KEY_CACHE_FILE)));
                // A missing or unreadable file turns the whole lookup into null, and the cursor is
                // closed before that early return.
                if (buff == null) {
                    cursor.close();
                    return null;
                }
                entry.setData(buff);
            }
            cursor.close();
        }
        return entry;
    }

    @Override
    public ContentValues toContentValues(CacheEntry entry) {
        ContentValues values;
        if (entry == null) {
            values = null;
        } else {
            // Data must be a byte array; other types fail this cast.
            byte[] data = (byte[]) entry.getData();
            String rootDir = LibApplicationEx.getInstance().getCacheDir().getPath();
            // The file name is the entry key, so saving the same key again replaces the earlier
            // file through prepareFile.
            String filePath = rootDir.concat(File.separator).concat(entry.getKey());
            entry.setCacheData(filePath);
            BufferedOutputStream bos = null;
            File file = prepareFile(filePath);
            if (file == null) {
                values = null;
            } else {
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    bos = new BufferedOutputStream(fos);
                    bos.write(data);
                } catch (Exception e) {
                    Logger2.error(e);
                    return null;
                } finally {
                    if (bos != null) {
                        try {
                            bos.flush();
                            bos.close();
                        } catch (IOException e) {
                            Logger2.error(e);
                        }
                    }
                }
                values = new ContentValues();
                values.put(KEY_KEY, entry.getKey());
                values.put(KEY_CACHE_FILE, entry.getCacheData());
                values.put(KEY_DATE, entry.getExpiredDate());
                values.put(KEY_RULE_KEY, entry.getRuleKey());
            }
        }
        return values;
    }

    /**
     * Returns the whole file as bytes, or null if it cannot be opened or read; an empty file gives
     * an empty array rather than null.
     */
    private byte[] readFile(String filePath) {
        byte[] buffer = null;
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            File file = new File(filePath);
            inputStream = new FileInputStream(file);
            outputStream = new ByteArrayOutputStream();
            // available() only sizes the read chunk; the loop reads until read returns zero or -1,
            // accumulating every chunk in the output stream.
            buffer = new byte[inputStream.available()];
            int len;
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            buffer = outputStream.toByteArray();
        } catch (Exception e) {
            Logger2.error(e);
            buffer = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger2.error(e);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logger2.error(e);
                }
            }
        }
        return buffer;
    }

    /**
     * Deletes any old file, makes sure the parent directory exists (mkdirs succeeds or it already
     * was a directory) and creates a fresh empty file; returns null unless both the directory
     * check and creation succeed.
     */
    private File prepareFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        boolean isSuccess = file.getParentFile().mkdirs() || file.getParentFile().isDirectory();
        boolean isCreate = false;
        try {
            isCreate = file.createNewFile();
        } catch (IOException e) {
            Logger2.error(e);
        }
        return isSuccess && isCreate ? file : null;
    }
}
