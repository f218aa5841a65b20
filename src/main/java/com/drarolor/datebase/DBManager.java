/*
 * Stores search terms for autocomplete in the auto table, using one writable database that the
 * constructor opens and that stays open until dbClose. HomeFragment calls valueExist before
 * addAutoValue to avoid adding a term twice. The cursor from selectAutoValues is left open for the
 * caller to close.
 */
package com.drarolor.datebase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库管理类
 */
public class DBManager {

	// 数据库辅助类对象
	private DbUtil dbhelper;

	// 数据库对象
	private SQLiteDatabase db;

	public DBManager(Context context) {
		dbhelper = new DbUtil(context);
		// 获取数据库对象
		db = dbhelper.getWritableDatabase();
	}

	public boolean valueExist(String value) {
		int ID = 0;
		Cursor c = db
				.rawQuery("select _id from auto where value = ?",
						new String[] { value });
		if (c.moveToNext()) {
			ID = c.getInt(c.getColumnIndex("_id"));
		}
		c.close();
		// Ids in the autoincrement column start at 1, so an ID of 0 means no row matched.
		if (ID > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 添加自动补全数据
	 * 
	 */
	public void addAutoValue(String value) {
		// Null or empty values are skipped without touching the database.
		if (value != null && value.length() > 0) {
			db.beginTransaction();
			try {
				String sql = "insert into auto(_id,value) values(null,?)";
				db.execSQL(sql, new Object[] { value });
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}

	public Cursor selectAutoValues(String value) {
		String sql = "select _id,value from auto where value like ? limit 10";
		Cursor c = db.rawQuery(sql, new String[] { "%" + value + "%" });
		return c;
	}

	/**
	 * 关闭数据库
	 * 
	 */
	public void dbClose() {
		if (db != null) {
			db.close();
		}
	}
}
