/*
 * Shared base for HTTP cache storages. It creates one table keyed by the cache key, with columns
 * for rule checksum, expiry millis, inline data and file path. It implements upsert and lookup,
 * while subclasses decide how an entry maps to and from a row.
 */
package com.fenvetix.foundation.http;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenvetix.foundation.cache.CacheBase;

import java.text.MessageFormat;

abstract class CacheTable extends CacheBase {
    private final static String TABLE_NAME = "http_cache_db";
    protected final static String KEY_DATA = "cache_data";
    protected final static String KEY_DATE = "expired_date";
    protected static final String KEY_KEY = "key";
    protected final static String KEY_CACHE_FILE = "cache_file_path";
    protected final static String KEY_RULE_KEY = "rule_key";

    private final static String CREATE_TABLE_SQL = MessageFormat
            .format("create table if not exists {0} ({1} TEXT PRIMARY KEY," +
                            "{2} Text,{3} long,{4} Text,{5} Text)", TABLE_NAME, KEY_KEY, KEY_RULE_KEY,
                    KEY_DATE, KEY_DATA, KEY_CACHE_FILE);

    /**
     * Runs on every construction; the if-not-exists clause leaves an existing table and its rows
     * untouched.
     */
    public CacheTable() {
        super();
        database.execSQL(CREATE_TABLE_SQL);
    }

    public abstract CacheEntry fromCursor(Cursor c);

    public abstract ContentValues toContentValues(CacheEntry entry);

    protected long insertValues(ContentValues values) {
        return database.insert(TABLE_NAME, null, values);
    }

    protected int updateValues(String key, ContentValues contentValues) {
        String where = String.format("%s=?", KEY_KEY);
        return database.update(TABLE_NAME, contentValues, where, new String[]{key});
    }

    /**
     * Returns an open cursor; the caller must close it, which both fromCursor implementations do.
     */
    protected Cursor queryByKey(String key) {
        String selection = String.format("%s=?", KEY_KEY);
        Cursor cursor = database.query(TABLE_NAME, null, selection, new
                String[]{key}, null, null, null);
        return cursor;
    }

    /**
     * Upsert by key: an existing row is updated without rewriting its primary key, otherwise a row
     * is inserted. Returns false when the subclass gives no values, no row was updated, or insert
     * reports -1.
     */
    public boolean save(CacheEntry cacheEntry) {
        boolean result;
        ContentValues values = toContentValues(cacheEntry);
        if (values == null) {
            result = false;
        } else {
            Cursor cursor = queryByKey(cacheEntry.getKey());
            boolean exists = cursor.moveToFirst();
            cursor.close();
            if (exists) {
                values.remove(KEY_KEY);
                long update = updateValues(cacheEntry.getKey(), values);
                result = update != 0;
            } else {
                long id = insertValues(values);
                result = id != -1;
            }
        }
        return result;
    }

    /**
     * Marks loaded entries as coming from cache; DataCacheStorage overrides this without doing so.
     */
    public CacheEntry load(String key) {
        Cursor cursor = queryByKey(key);
        CacheEntry cacheEntry = fromCursor(cursor);
        if (cacheEntry != null) {
            cacheEntry.setFromCache(true);
        }
        return cacheEntry;
    }

}
