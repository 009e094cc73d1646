/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase. The real library needs its
 * native code, which loads only on Android devices; this one hands every call on to Android's own
 * android.database.sqlite.SQLiteDatabase, unencrypted. Only the members the app calls are here.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.File;

public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** Opens or creates the database file; the password is not used by this stand-in. */
    public static SQLiteDatabase openOrCreateDatabase(File file, String password, Object factory) {
        file.getParentFile().mkdirs();
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null));
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }
}
