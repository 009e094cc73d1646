/*
 * Stand-in for LeanCloud's com.avos.avoscloud.AVInstallation, this device's installation record
 * for push. The cloud can't be had: the installation id and object id are made once and kept in
 * the app's SharedPreferences; a save finishes on the main thread. The SDK learns the application
 * context from the first SDK call that hands it one (PushService, AVAnalytics).
 */
package com.avos.avoscloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class AVInstallation {
    private static final String PREFS_NAME = "com.avos.avoscloud.installation";
    private static AVInstallation currentInstallation;
    private static Context applicationContext;

    private String installationId;
    private String objectId;

    private AVInstallation() {
    }

    public static synchronized AVInstallation getCurrentInstallation() {
        if (currentInstallation == null) {
            currentInstallation = new AVInstallation();
        }
        return currentInstallation;
    }

    static synchronized void useContext(Context context) {
        if (applicationContext == null && context != null) {
            applicationContext = context.getApplicationContext();
        }
    }

    static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    public String getInstallationId() {
        return installationId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void saveInBackground(final SaveCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AVException error = null;
                try {
                    save();
                } catch (AVException e) {
                    error = e;
                }
                if (callback != null) {
                    callback.done(error);
                }
            }
        });
    }

    private synchronized void save() throws AVException {
        Context context = getApplicationContext();
        if (context == null) {
            throw new AVException(AVException.NOT_INITIALIZED, "no application context handed to the SDK yet");
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        installationId = prefs.getString("installationId", null);
        objectId = prefs.getString("objectId", null);
        if (installationId == null || objectId == null) {
            installationId = UUID.randomUUID().toString().replace("-", "");
            objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            prefs.edit().putString("installationId", installationId).putString("objectId", objectId).apply();
        }
    }
}
