/*
 * Static file helpers. prepareFile creates missing parent folders and an empty file, and copyFile,
 * unzip and ImageUtils call it before opening an output stream. Reads load a whole file into
 * memory; readFileToString decodes it as UTF-8. copyFile logs its errors and returns null, while
 * the other methods throw IOException. unzip refuses any entry that would land outside its
 * destination folder.
 */
package com.fenvetix.foundation.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Files: reading, copying, deleting and unpacking.
 */
public class FileUtils {

    public static boolean isSdcardMounted() {
        // Only the read-write mounted state counts; a read-only mount is a different state and
        // gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isFileExist(String path) {
        // A null path gives false instead of an exception.
        return path != null && new File(path).exists();
    }

    /** Makes the file's folders and the empty file itself where they don't exist yet. */
    public static void prepareFile(File file) throws IOException {
        File parent = file.getParentFile();
        // exists is checked first because mkdirs returns false for a folder that is already there.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // An existing file is kept here as it is; it is the FileOutputStream opened later that
        // truncates it.
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
    }

    public static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StreamUtils.copy(in, out);
            return out.toByteArray();
        } finally {
            closeQuietly(in);
        }
    }

    public static String readFileToString(File file) throws IOException {
        return new String(readBytes(file), "UTF-8");
    }

    /** Copies the file at srcPath to destDir/destName and gives the copy; null when it fails. */
    public static File copyFile(String srcPath, String destDir, String destName) {
        File dest = new File(destDir, destName);
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            prepareFile(dest);
            out = new FileOutputStream(dest);
            StreamUtils.copy(in, out);
            return dest;
        } catch (IOException e) {
            Logger2.error(e);
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /** Deletes a file or a whole folder; true when nothing is left of it. */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first, because File.delete fails on a folder that isn't empty;
                // listFiles gives null for a plain file, so a file skips this loop.
                delete(child);
            }
        }
        // "!exists" lets a path that never existed count as deleted.
        return file.delete() || !file.exists();
    }

    public static boolean delete(String path) {
        return delete(new File(path));
    }

    /** Unpacks the zip file into the folder. */
    public static void unzip(File zipFile, String destDir) throws IOException {
        File root = new File(destDir);
        ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                // Canonical paths resolve "..". With root files/fileupgrade, the entry
                // "../assets/a.js" resolves to files/assets/a.js and throws, leaving the entries
                // unpacked before it in place.
                String rootPath = root.getCanonicalPath();
                String targetPath = target.getCanonicalPath();
                // The separator is appended so that a sibling such as files/fileupgrade2 doesn't
                // pass the prefix test.
                if (!targetPath.equals(rootPath) && !targetPath.startsWith(rootPath + File.separator)) {
                    throw new IOException("entry outside " + destDir + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                prepareFile(target);
                FileOutputStream out = new FileOutputStream(target);
                try {
                    // ZipInputStream stops reading at the end of the current entry, so this copies
                    // only that entry's data.
                    StreamUtils.copy(zin, out);
                } finally {
                    closeQuietly(out);
                }
            }
        } finally {
            closeQuietly(zin);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        StreamUtils.closeQuietly(closeable);
    }
}
