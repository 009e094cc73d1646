/*
 * Table storage used for JSON and text responses; it keeps the response's string form in the data
 * column and hands it back as a String.
 */
package com.fenvetix.foundation.http;

import android.content.ContentValues;
import android.database.Cursor;

class DataCacheStorage extends CacheTable {

    public DataCacheStorage() {
    }

    /**
     * Unlike the base load, this does not set fromCache on the entry.
     */
    @Override
    public CacheEntry load(String requestID) {
        Cursor cursor = queryByKey(requestID);
        CacheEntry entry = fromCursor(cursor);
        return entry;
    }

    @Override
    public ContentValues toContentValues(CacheEntry entry) {
        if (entry == null)
            return null;
        // Requires non-null data, since its toString is what gets stored; a JSON object is
        // therefore saved as its text.
        entry.setCacheData(entry.getData().toString());
        ContentValues values = new ContentValues();
        values.put(KEY_KEY, entry.getKey());
        values.put(KEY_DATA, entry.getCacheData());
        values.put(KEY_DATE, entry.getExpiredDate());
        values.put(KEY_RULE_KEY, entry.getRuleKey());
        return values;
    }

    @Override
    public CacheEntry fromCursor(Cursor cursor) {
        CacheEntry entry = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                entry = new CacheEntry();
                entry.setKey(cursor.getString(cursor.getColumnIndex(KEY_KEY)));
                entry.setExpiredDate(cursor.getLong(cursor.getColumnIndex(KEY_DATE)));
                entry.setCacheData(cursor.getString(cursor.getColumnIndex(KEY_DATA)));
                entry.setRuleKey(cursor.getString(cursor.getColumnIndex(KEY_RULE_KEY)));
                // Data comes back as the stored String, not the original object type; the cursor
                // is closed whether or not a row was found.
                entry.setData(cursor.getString(cursor.getColumnIndex(KEY_DATA)));
            }
            cursor.close();
        }
        return entry;
    }
}
