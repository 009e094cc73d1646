package com.fenvetix.foundation.fileupgrade;

import com.fenvetix.foundation.util.FileUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/**
 * A folder named in the upgrade info's "config", or one the upgrade server offers
 * ({"sign": its signature, "url": where to download it}). A download is unpacked in the staging
 * directory and put in place by apply().
 */
public class UpgradeEntry extends UpgradeTask {

    private final String directory;
    private final JSONObject cfg;

    public UpgradeEntry(String directory, JSONObject cfg) {
        this.directory = directory;
        this.cfg = cfg != null ? cfg : new JSONObject();
    }

    @Override
    public String getDirectory() {
        return directory;
    }

    /** The text of the folder's main file. */
    @Override
    public String getBody() throws Exception {
        return FileUtils.readFileToString(new File(getFolder(), cfg.getString("file")));
    }

    public void refresh() throws IOException {
        restoreFolder();
    }

    public boolean isSignValid() {
        return verifyFolder(getFolder());
    }

    public boolean isEnabled() {
        return cfg.optBoolean("enabled");
    }

    /** Replaces the folder with its verified download, if one waits, and reloads the upgrade info. */
    public void apply() throws Exception {
        File staged = getStagingFolder();
        if (!staged.isDirectory()) {
            return;
        }
        File folder = getFolder();
        FileUtils.delete(folder);
        folder.getParentFile().mkdirs();
        if (!staged.renameTo(folder)) {
            throw new IOException("cannot move " + staged + " to " + folder);
        }
        UpgradeSettings.getInstance().getCurrentInfo().load();
    }

    String getSign() {
        return cfg.optString("sign");
    }

    String getUrl() {
        return cfg.optString("url");
    }

    /** True when the offered folder differs from the one in place. */
    boolean isChanged() {
        return !getSign().equals(readSign(getFolder()));
    }

    File getStagingFolder() {
        return new File(UpgradeSettings.getInstance().getStorage().getStagingDirectory(), directory);
    }

    boolean isStagedSignValid() {
        return verifyFolder(getStagingFolder());
    }
}
