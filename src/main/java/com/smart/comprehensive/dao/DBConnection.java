/*
 * Keeps one static SQLite handle shared by all callers: getConnection calls OpenExistsDb.getConn
 * only while the field is null, and closeConnection closes the handle and clears the field.
 */
package com.smart.comprehensive.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 连接本地已存在的数据库
 */
public class DBConnection {
	public static SQLiteDatabase sqLiteDatabase;

	public DBConnection(SQLiteDatabase sqLiteDatabase) {
		DBConnection.sqLiteDatabase = sqLiteDatabase;
	}

	/**
	 * 获取连接
	 */
	public static SQLiteDatabase getConnection(Context instance)
			throws Exception {
		if (sqLiteDatabase == null) {
			OpenExistsDb.getConn(instance);
		}
		return sqLiteDatabase;
	}

	public static void closeConnection() {
		if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
			sqLiteDatabase.close();
			// Clearing the field makes the next getConnection open the database again.
			sqLiteDatabase = null;
		}
	}
}
