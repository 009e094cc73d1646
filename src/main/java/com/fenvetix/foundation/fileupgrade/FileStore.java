package com.fenvetix.foundation.fileupgrade;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

/**
 * The state of the server check: the folders offered and waiting for download (new), those
 * downloaded and verified, waiting to be applied (updated), and those whose download failed or
 * did not verify and was deleted (deleted).
 */
public class FileStore {

    private static FileStore instance;

    private final Vector<UpgradeEntry> newFiles = new Vector<UpgradeEntry>();
    private final Vector<UpgradeEntry> updatedFiles = new Vector<UpgradeEntry>();
    private final Vector<UpgradeEntry> deletedFiles = new Vector<UpgradeEntry>();
    private volatile boolean checking;

    private FileStore() {
    }

    public static synchronized FileStore getInstance() {
        if (instance == null) {
            instance = new FileStore();
        }
        return instance;
    }

    public Vector<UpgradeEntry> getNewFiles() {
        return newFiles;
    }

    public Vector<UpgradeEntry> getUpdatedFiles() {
        return updatedFiles;
    }

    public Vector<UpgradeEntry> getDeletedFiles() {
        return deletedFiles;
    }

    public boolean isChecking() {
        return checking;
    }

    public void setChecking(boolean checking) {
        this.checking = checking;
    }

    /**
     * Takes the server's upgradeInfoList, {"folder": {"sign": ..., "url": ...}}: each folder whose
     * signature differs from the one in place waits for download. Null (a failed check) leaves
     * nothing to do.
     */
    public synchronized void updateFromJson(JSONObject upgradeInfoList) {
        newFiles.clear();
        updatedFiles.clear();
        deletedFiles.clear();
        if (upgradeInfoList == null) {
            return;
        }
        Iterator<String> directories = upgradeInfoList.keys();
        while (directories.hasNext()) {
            String directory = directories.next();
            UpgradeEntry entry = new UpgradeEntry(directory, upgradeInfoList.optJSONObject(directory));
            if (entry.isChanged()) {
                newFiles.add(entry);
            }
        }
    }
}
