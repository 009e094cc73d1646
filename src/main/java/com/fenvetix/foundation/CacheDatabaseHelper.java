package com.fenvetix.foundation;

import android.content.Context;

/**
 * Opens the database kept for cached data, apart from the main one.
 */
public class CacheDatabaseHelper extends DatabaseHelper {

    private static final String DATABASE_NAME = "fenvetix_cache.db";

    private static CacheDatabaseHelper instance;

    private CacheDatabaseHelper(Context context) {
        super(context, DATABASE_NAME);
    }

    public static synchronized CacheDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CacheDatabaseHelper(context);
        }
        return instance;
    }
}
