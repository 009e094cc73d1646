package com.fenvetix.foundation.fileupgrade;

import com.fenvetix.foundation.util.FileUtils;

import java.io.File;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The upgrade info, config/upgrade.json: {"key": version of the set, "updateMsg": text,
 * "config": {"folder": {"file": its main file, "enabled": true when that file lists sub-folders
 * in a "config" of its own}}}. Beside it, config/manifest.json is the business manifest, whose
 * "config" holds the routes. Both are read only while the config folder's signature verifies.
 */
public class UpgradeInfo extends UpgradeTask {

    private static final String DIRECTORY = "config";
    private static final String FILE_NAME = "upgrade.json";
    private static final String MANIFEST_NAME = "manifest.json";

    private boolean loaded;
    private String key;

    UpgradeInfo() {
    }

    public static UpgradeInfo getInstance() {
        return UpgradeSettings.getInstance().getCurrentInfo();
    }

    /**
     * Reads the key; on the first run it first copies the bundled set into the storage directory.
     */
    public synchronized void load() throws Exception {
        if (!new File(getFolder(), FILE_NAME).exists()) {
            restoreFolder();
            JSONObject folders = new JSONObject(read(FILE_NAME)).optJSONObject("config");
            Iterator<String> names = folders.keys();
            while (names.hasNext()) {
                String name = names.next();
                new UpgradeEntry(name, folders.optJSONObject(name)).refresh();
            }
        }
        key = new JSONObject(read(FILE_NAME)).optString("key");
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getDirectory() {
        return DIRECTORY;
    }

    public String getFileName() {
        return FILE_NAME;
    }

    @Override
    public String getBody() throws Exception {
        if (!loaded) {
            load();
        }
        return read(FILE_NAME);
    }

    /** The upgrade info as JSON; empty when it can't be read. */
    public JSONObject getUpgradeJson() {
        try {
            return new JSONObject(getBody());
        } catch (Exception e) {
            UpgradeLog.logErrorWithThrowable(e.getMessage(), e);
            return new JSONObject();
        }
    }

    public JSONObject getManifest() throws Exception {
        if (!loaded) {
            load();
        }
        return new JSONObject(read(MANIFEST_NAME));
    }

    private String read(String name) throws Exception {
        File folder = getFolder();
        if (!verifyFolder(folder)) {
            throw new SecurityException("signature of " + folder + " does not verify");
        }
        return FileUtils.readFileToString(new File(folder, name));
    }
}
