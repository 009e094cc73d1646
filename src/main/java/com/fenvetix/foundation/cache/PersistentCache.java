/*
 * Stores string values under MD5-hashed keys in a t_cache table of the main database, mirrored in
 * a concurrent in-memory map. The single, lazily created instance creates the table in its
 * constructor, so the table exists by the time getInstance returns. put writes to the map first,
 * then inserts or updates the row depending on whether a query finds the hashed key. get answers
 * from the map when it can and otherwise reads the table, copying any row it finds into the map.
 */
package com.fenvetix.foundation.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenvetix.foundation.digest.Md5Util;
import com.fenvetix.foundation.util.StringUtils;

import java.text.MessageFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PersistentCache extends CacheBase {
    /**
     * Resolves to "create table if not exists t_cache (key TEXT PRIMARY KEY,cache_data Text)".
     */
    private static final String CREATE_TABLE_SQL = MessageFormat.format(
            "create table if not exists {0} ({1} TEXT PRIMARY KEY,{2} Text)",
            "t_cache", "key", "cache_data");
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile PersistentCache instance;
    // In-memory copy of the rows, keyed by the hashed key
    private final Map<String, String> memory = new ConcurrentHashMap();

    private PersistentCache() {
        this.database.execSQL(CREATE_TABLE_SQL);
    }

    public static PersistentCache getInstance() {
        if (instance == null) {
            synchronized (PersistentCache.class) {
                if (instance == null) {
                    instance = new PersistentCache();
                }
            }
        }
        return instance;
    }

    public boolean put(String key, String value) {
        boolean result;
        // An empty key or value returns false without touching the map or the table.
        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
            result = false;
        } else {
            String _key = toKey(key);
            memory.put(_key, value);
            ContentValues cv = buildValues(_key, value);
            Cursor cursor = queryRow(_key);
            // With no existing row, insert reports failure as -1; otherwise the row is updated.
            if (!cursor.moveToFirst()) {
                cursor.close();
                result = (insertRow(cv) != -1L);
            } else {
                cursor.close();
                // The key column is dropped because the row is matched by the where clause; update
                // returns the number of rows changed, so 0 means failure.
                cv.remove("key");
                result = (updateRow(_key, cv) != 0);
            }
        }
        return result;
    }

    public String get(String key, String defValue) {
        if (StringUtils.isEmpty(key)) return defValue;

        String field = toKey(key);
        // A map hit skips the database; a miss with no matching row returns the caller's default
        // and caches nothing.
        if (memory.containsKey(field)) {
            defValue = memory.get(field);
        } else {
            Cursor cursor = queryRow(field);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Index 1 is cache_data, since the query selects all columns in table order
                    // (key, cache_data).
                    defValue = cursor.getString(1);
                    memory.put(field, defValue);
                    cursor.close();
                } else {
                    cursor.close();
                }
            }
        }

        return defValue;
    }

    /**
     * Any key length becomes a fixed 32-character lowercase hex primary key.
     */
    private String toKey(String key) {
        return Md5Util.md5Hex(key);
    }

    private long insertRow(ContentValues values) {
        return this.database.insert("t_cache", null, values);
    }

    private int updateRow(String id, ContentValues values) {
        return this.database.update("t_cache", values, String.format("%s=?", "key"), new String[]{id});
    }

    private Cursor queryRow(String id) {
        return this.database.query("t_cache", null, String.format("%s=?", "key"), new String[]{id}, null, null, null);
    }

    private ContentValues buildValues(String key, String value) {
        ContentValues cv = new ContentValues();
        cv.put("key", key);
        cv.put("cache_data", value);
        return cv;
    }
}
