/*
 * Runs a file upgrade off the main thread, then notifies the caller on the main thread once it
 * finishes.
 */
package com.fenvetix.platform.common;

import android.os.AsyncTask;

import com.fenvetix.platform.FileUpgrade.UpgradeManager;

public class FileUpgradeTask extends AsyncTask<Boolean, Void, String> {

  private UpgradeCallback callback;

  @Override
  protected String doInBackground(Boolean... params) {
    return upgradeFiles(params);
  }

  @Override
  protected void onPostExecute(String result) {
    notifyUpgradeDone(result);
  }

  public FileUpgradeTask(UpgradeCallback cb) {
    callback = cb;
  }

  protected String upgradeFiles(Boolean... param) {
    // Requires at least one non-null Boolean passed to execute; otherwise indexing or unboxing
    // throws.
    boolean clear = param[0].booleanValue();

    // Releases the existing manager first, so getInstance starts the upgrade on a new one.
    UpgradeManager.release();
    UpgradeManager.getInstance().startUpgrade(clear);
    return "success";
  }

  protected void notifyUpgradeDone(String result) {
    callback.onComplete();
  }

  public static interface UpgradeCallback {
    void onComplete();
  }
}
