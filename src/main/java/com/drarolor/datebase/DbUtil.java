/*
 * Opens the app's SQLite file and creates its one table, auto, with an autoincrement _id and a
 * text value. Any version change makes onUpgrade drop that table and build it again, so every
 * stored autocomplete term is lost whenever DATABASE_VERSION changes.
 */
package com.drarolor.datebase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库辅助类
 */
public class DbUtil extends SQLiteOpenHelper {

	// 数据库名
	public static final String DATABASE_NAME = "wzh.db";
	// 数据库版本号
	private static final int DATABASE_VERSION = 10;
	// 数据表名
	public static final String TABLE_AUTO = "auto";

	/**
	 * 数据表，自动补全表
	 */
	private static final String CREATE_TABLE_AUTO_SQL = "create table auto( "
			+ "_id integer primary key autoincrement,  value varchar)";

	public DbUtil(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// 重写父类OnCreate()方法
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建自动补全表
		db.execSQL(CREATE_TABLE_AUTO_SQL);
	}

	// 重写onUpgrade方法，当版本号发生变更时删除原表并重新创建新表
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists " + TABLE_AUTO);
		onCreate(db);
	}
}
