/*
 * Exposes one SQLite table through a content provider. A static UriMatcher accepts only the
 * authority-plus-table URI, and each CRUD method opens the database through the helper built in
 * onCreate. It then forwards the call to SQLiteDatabase only when the URI matches. Any other URI
 * gives 0 from delete and update, null from query, and no write from insert.
 */
package com.lemon.publish;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class DownloadProvider extends ContentProvider {

	private SQLiteOpenHelper dbHelper;
	// 定义ContentProvider的authority和表名
	public static String authority = "tqexercall";
	public static String tableName = "tqexercall";

	public static final int THREADS = 10;
	// 定义UriMatcher类来匹配URI
	private static UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		// Registered once at class load with the values authority and tableName hold at that
		// moment, so later assignments to those public fields do not change which URI matches.
		sUriMatcher.addURI(authority, tableName, THREADS);

	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		switch (sUriMatcher.match(uri)) {
		case THREADS:

			count = db.delete(tableName, selection, selectionArgs);

			break;

		default:
			break;
		}
		return count;
	}

	@Override
	public String getType(Uri arg0) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (sUriMatcher.match(uri)) {

		// _id is passed as the null column hack, so an empty ContentValues still inserts a row;
		// the new row id is not handed back, since the method returns null either way.
		case THREADS:
			// 插入数据
			db.insert(tableName, "_id", values);

			break;

		default:
			break;
		}
		return null;
	}

	@Override
	public boolean onCreate() {

		dbHelper = new ExerciseDbHelper(getContext());

		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		switch (sUriMatcher.match(uri)) {

		case THREADS:
			// 匹配到THREADS表，返回查询结果
			cursor = db.query(tableName, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;

		default:
			break;
		}

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		switch (sUriMatcher.match(uri)) {

		case THREADS:

			// 更新数据
			count = db.update(tableName, values, selection, selectionArgs);

			break;

		default:
			break;
		}

		return count;
	}

}
