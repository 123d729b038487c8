/*
 * Opens or creates the version-1 database file tqexercall.db. On first creation it builds one
 * table with auto-numbered rows holding a path, a thread id and a downloaded length, which
 * DownloadProvider reads and writes.
 */
package com.lemon.publish;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ExerciseDbHelper extends SQLiteOpenHelper {

	public ExerciseDbHelper(Context context) {
		super(context, "tqexercall.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("create table tqexercall(_id integer primary key autoincrement,path text,threadid integer,downloadlength integer)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
