package com.fenvetix.foundation.fileupgrade;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Finds a folder by its path of names through the upgrade info's "config" (no names: the upgrade
 * info itself) and hands it to the callback once its signature verifies.
 */
class UpgradeChecker {

    private static UpgradeChecker instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private UpgradeChecker() {
    }

    public static synchronized UpgradeChecker getInstance() {
        if (instance == null) {
            instance = new UpgradeChecker();
        }
        return instance;
    }

    /**
     * @param async false runs the check on the calling thread and returns when it is done
     */
    public void check(boolean async, final UpgradeCallback callback, final String... subDirs) {
        Runnable check = new Runnable() {
            @Override
            public void run() {
                runCheck(callback, subDirs);
            }
        };
        if (async) {
            executor.execute(check);
        } else {
            check.run();
        }
    }

    private void runCheck(UpgradeCallback callback, String[] subDirs) {
        UpgradeTask task = UpgradeSettings.getInstance().getCurrentInfo();
        callback.onStart(task);
        try {
            for (String directory : subDirs) {
                JSONObject folders = new JSONObject(task.getBody()).optJSONObject("config");
                if (folders == null || folders.optJSONObject(directory) == null) {
                    callback.onError("no folder " + directory, task.getDirectory());
                    return;
                }
                task = new UpgradeEntry(directory, folders.optJSONObject(directory));
            }
            if (task instanceof UpgradeEntry && !((UpgradeEntry) task).isSignValid()) {
                callback.onError("signature does not verify", task.getDirectory());
                return;
            }
            callback.onSuccess(task);
        } catch (Exception e) {
            callback.onError(e.getMessage(), e);
        } finally {
            callback.onFinish(task);
        }
    }
}
