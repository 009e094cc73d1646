/*
 * Keeps cache rows in the http_cache_db table of the inherited database, keyed by the key column,
 * and leaves the conversion between rows and Requests to subclasses. save turns a Request into
 * values, then inserts or updates the row for its content type, which holds the cache key; load
 * turns the row for a key back into a Request.
 */
package com.fenvetix.foundation.http2;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenvetix.foundation.cache.CacheBase;

import java.text.MessageFormat;

abstract class HttpCacheStore extends CacheBase {

    private static final String CREATE_TABLE_SQL = MessageFormat.format("create table if not exists {0} ("
                    + "{1} TEXT PRIMARY KEY,{2} Text,{3} long,{4} Text,{5} Text)",
            "http_cache_db", "key", "rule_key", "expired_date",
            "cache_data", "cache_file_path");

    public HttpCacheStore() {
        // Runs on every construction; if not exists makes this a no-op once the table is there.
        database.execSQL(CREATE_TABLE_SQL);
    }

    protected long insertRow(ContentValues values) {
        return database.insert("http_cache_db", null,values);
    }

    protected int updateRow(String key, ContentValues values) {
        return database.update("http_cache_db",values,String.format("%s=?", "key"),new String[] { key });
    }

    protected Cursor queryRow(String key) {
        return database.query("http_cache_db", null,
                String.format("%s=?", "key"), new String[] { key }, null, null,
                null);
    }

    public boolean save(Request request) {
        ContentValues values = toContentValues(request);
        if (values == null)
            return false;
        Cursor cursor = queryRow(request.getContentType());
        boolean exists = cursor.moveToFirst();
        cursor.close();
        if (!exists) {
            long l = insertRow(values);
            return l != -1;
        }
        // The key is the WHERE value for the update, so it is dropped from the changed columns.
        values.remove("key");
        // True only if at least one row was updated; the insert branch is true unless insert
        // returned -1.
        return updateRow(request.getContentType(), values) != 0;
    }

    public Request load(String rule) {
        return parseCursor(queryRow(rule));
    }

    /**
     * 数据库记录 转 Request
     * @param cursor
     * @return
     */
    public abstract Request parseCursor(Cursor cursor);

    /**
     * Request 转 数据库记录
     * @param request
     * @return
     */
    public abstract ContentValues toContentValues(Request request);



}
