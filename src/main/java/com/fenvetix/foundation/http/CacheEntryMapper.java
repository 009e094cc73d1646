/*
 * Converts cache entries to and from database rows with the columns key, cache_data, expired_date
 * and rule_key. A file body is stored as its absolute path and turned back into a File when read.
 */
package com.fenvetix.foundation.http;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.File;

class CacheEntryMapper extends CacheTable {
	@Override
	public ContentValues toContentValues(CacheEntry data) {
		if (data != null) {
			// The entry's data must be a File, otherwise this cast throws ClassCastException. The
			// path is also written back into the entry's cacheData.
			String path = ((File) data.getData()).getAbsolutePath();
			data.setCacheData(path);

			ContentValues cv = new ContentValues();
			cv.put("key", data.getKey());
			cv.put("cache_data", data.getCacheData());
			cv.put("expired_date", data.getExpiredDate());
			cv.put("rule_key", data.getRuleKey());
			return cv;
		} else {
			return null;
		}
	}

	@Override
	public CacheEntry fromCursor(Cursor c) {
		if (c != null) {
			CacheEntry data = null;
			// Only the first row is read, and an empty cursor yields null. The cursor is closed in
			// both cases, so callers must not reuse it.
			if (c.moveToFirst()) {
				data = new CacheEntry();
				data.setKey(c.getString(c.getColumnIndex("key")));
				data.setExpiredDate(c.getLong(c.getColumnIndex("expired_date")));
				data.setCacheData(c.getString(c.getColumnIndex("cache_data")));
				data.setRuleKey(c.getString(c.getColumnIndex("rule_key")));

				// cache_data holds the path of the cached file
				String filePath = c.getString(c.getColumnIndex("cache_data"));
				data.setData(new File(filePath));
			}
			c.close();
			return data;
		} else {
			return null;
		}
	}
}
