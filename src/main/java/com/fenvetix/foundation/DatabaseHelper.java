/*
 * Opens an SQLCipher database file in the app's database directory once per process and hands out
 * that single connection. Subclasses reuse the constructor under their own file name and keep
 * their own instance.
 */
package com.fenvetix.foundation;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Opens the app's main database, kept in one shared connection.
 */
public class DatabaseHelper {

    private static final String DATABASE_NAME = "fenvetix.db";

    private static DatabaseHelper instance;

    private final SQLiteDatabase database;

    protected DatabaseHelper(Context context, String name) {
        // The file is opened here, so the first getInstance call does that work on the calling
        // thread.
        database = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), "", null);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context, DATABASE_NAME);
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
