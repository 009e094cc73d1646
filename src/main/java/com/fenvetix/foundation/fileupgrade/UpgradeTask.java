/*
 * Checks and restores one folder of business files, which a subclass names through getDirectory.
 * getFolder places that name under the storage directory of UpgradeSettings, restoreFolder
 * replaces the folder with the bundled assets of the same name, and verifyFolder checks the
 * folder's signature file against a fresh listing. That listing is built by collect and listing:
 * every file path, sorted and paired with its SHA-256. The public key, storage directory and asset
 * manager all come from UpgradeSettings.getInstance() at call time, so they follow the most recent
 * init.
 */
package com.fenvetix.foundation.fileupgrade;

import android.content.res.AssetManager;
import android.util.Base64;

import com.fenvetix.foundation.digest.rsa.RsaUtil;
import com.fenvetix.foundation.util.FileUtils;
import com.fenvetix.foundation.util.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One folder of business files under the storage directory. Each folder carries a "signature"
 * file: the Base64 SHA256withRSA signature of the folder's listing, one line
 * "relative/path sha256-hex" per other file, sorted by path.
 */
public abstract class UpgradeTask {

    /**
     * listing skips this name, because the file that holds the signature can't be part of the text
     * it signs.
     */
    static final String SIGNATURE_FILE = "signature";

    /**
     * This one name serves twice: restoreFolder uses it as the asset path, and getFolder uses it
     * under the storage directory.
     */
    public abstract String getDirectory();

    public abstract String getBody() throws Exception;

    File getFolder() {
        return new File(UpgradeSettings.getInstance().getStorage().getDirectory(), getDirectory());
    }

    /** Puts back the folder as the app bundles it in its assets. */
    void restoreFolder() throws IOException {
        File folder = getFolder();
        // Deleting first leaves no stale files behind; a file that isn't bundled would add a line
        // to the listing and make verification fail.
        FileUtils.delete(folder);
        copyAsset(UpgradeSettings.getInstance().getContext().getAssets(), getDirectory(), folder);
    }

    /**
     * Any IOException, including a missing file, gives an empty string instead of propagating.
     */
    String readSign(File folder) {
        try {
            return FileUtils.readFileToString(new File(folder, SIGNATURE_FILE)).trim();
        } catch (IOException e) {
            return "";
        }
    }

    boolean verifyFolder(File folder) {
        try {
            // Any exception here (bad key, missing folder, unreadable file) is logged and counts
            // as not verified, so callers only ever see false; UpgradeInfo.read turns that false
            // into a SecurityException.
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(RsaUtil.loadPublicKey(UpgradeSettings.getInstance().getPublicKey()));
            // The listing is encoded as UTF-8, so the bytes checked are those of its text form.
            signature.update(listing(folder).getBytes("UTF-8"));
            return signature.verify(Base64.decode(readSign(folder), Base64.DEFAULT));
        } catch (Exception e) {
            UpgradeLog.logErrorWithThrowable("verify " + folder, e);
            return false;
        }
    }

    /**
     * A folder holding signature, upgrade.json and home/main.js gives two lines, "home/main.js <64
     * hex digits>" then "upgrade.json <64 hex digits>", each ending in a newline.
     */
    static String listing(File folder) throws Exception {
        List<String> paths = new ArrayList<String>();
        collect(folder, "", paths);
        // Sorting makes the order independent of listFiles; String order puts "a.json" before
        // "a/x.json", because '.' comes before '/'.
        Collections.sort(paths);
        StringBuilder text = new StringBuilder();
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        for (String path : paths) {
            // Paths are relative, so only the top-level signature file is skipped; "sub/signature"
            // would be hashed.
            if (path.equals(SIGNATURE_FILE)) {
                continue;
            }
            text.append(path).append(' ');
            // digest() resets the MessageDigest after each call, so the one instance serves every
            // file.
            for (byte b : digest.digest(FileUtils.readBytes(new File(folder, path)))) {
                // %02x keeps leading zeros, so each byte gives two lowercase hex digits and each
                // file 64.
                text.append(String.format("%02x", b));
            }
            text.append('\n');
        }
        return text.toString();
    }

    private static void collect(File dir, String prefix, List<String> paths) throws IOException {
        File[] children = dir.listFiles();
        // listFiles gives null when dir is not a readable folder; the IOException makes
        // verifyFolder report false.
        if (children == null) {
            throw new IOException("no folder " + dir);
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Sub-paths are joined with '/', the separator the listing format uses.
                collect(child, prefix + child.getName() + "/", paths);
            } else {
                paths.add(prefix + child.getName());
            }
        }
    }

    private static void copyAsset(AssetManager assets, String path, File dest) throws IOException {
        String[] children = assets.list(path);
        // A path with children is a folder and is copied recursively; a path with none is opened
        // as a file.
        if (children != null && children.length > 0) {
            for (String child : children) {
                copyAsset(assets, path + "/" + child, new File(dest, child));
            }
            return;
        }
        InputStream in = assets.open(path);
        FileOutputStream out = null;
        try {
            // prepareFile creates the destination's parent folders.
            FileUtils.prepareFile(dest);
            out = new FileOutputStream(dest);
            StreamUtils.copy(in, out);
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
        }
    }
}
