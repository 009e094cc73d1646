/*
 * Wraps the application's default SharedPreferences behind a synchronized, lazily created
 * singleton. Every put method writes through one shared editor and commits immediately. The
 * getters without a default parameter return "", false or 0 for missing keys.
 */
package com.fenvetix.platform.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvetix.foundation.LibApplicationEx;

public class PreferenceHelper {

    private static PreferenceHelper instance;

    private SharedPreferences preferences;

    /**
     * Reused for every write; because each put commits at once, no pending change carries over
     * between calls.
     */
    private SharedPreferences.Editor editor;

    /**
     * Requires LibApplicationEx.getInstance() to supply a usable context when the first
     * getInstance call runs.
     */
    private PreferenceHelper() {
        preferences = PreferenceManager.getDefaultSharedPreferences(LibApplicationEx.getInstance());
        editor = preferences.edit();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    public void remove(String key) {
        editor.remove(key);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public float getFloatOrDefault(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public long getLongOrDefault(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }
}
