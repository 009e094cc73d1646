package com.fenvetix.foundation.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps text under a CacheKey, in memory or in the PersistentCache, and gives it back as JSON
 * when it is JSON.
 */
public class CacheManager {

    private final Map<String, String> memory = new HashMap<String, String>();

    /**
     * The persistent entries live in the app's database, which PersistentCache opens itself.
     */
    public CacheManager(Context context) {
    }

    public void put(CacheKey key, CacheMode mode, String value) {
        memory.put(key.getKey(), value);
        if (mode == CacheMode.PERSISTENT) {
            PersistentCache.getInstance().put(key.getKey(), value);
        }
    }

    /**
     * A JSONArray or JSONObject for JSON text, the text itself otherwise, null when nothing is kept.
     */
    public Object get(CacheKey key) {
        String value = memory.get(key.getKey());
        if (value == null) {
            value = PersistentCache.getInstance().get(key.getKey(), null);
        }
        if (value == null) {
            return null;
        }
        try {
            String text = value.trim();
            if (text.startsWith("[")) {
                return new JSONArray(text);
            } else if (text.startsWith("{")) {
                return new JSONObject(text);
            }
        } catch (JSONException e) {
            // not JSON after all: give the text back
        }
        return value;
    }
}
