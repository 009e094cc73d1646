/*
 * Base class for cache classes whose field initializers run when a subclass is constructed,
 * fetching the application context and then a SQLCipher database from each of two helpers, so
 * subclasses can use both without setup.
 */
package com.fenvetix.foundation.cache;

import android.content.Context;

import com.fenvetix.foundation.CacheDatabaseHelper;
import com.fenvetix.foundation.DatabaseHelper;
import com.fenvetix.foundation.LibApplicationEx;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 缓存数据库操作基类.
 */
public abstract class CacheBase {

	/**
	 * Must stay above the two database fields, because field initializers run in textual order and
	 * both read this context.
	 */
	private Context context = LibApplicationEx.getInstance();
	protected SQLiteDatabase database = DatabaseHelper.getInstance(context).getDatabase();//数据库
	protected SQLiteDatabase cacheDatabase = CacheDatabaseHelper.getInstance(context).getDatabase();//缓存数据库
}
