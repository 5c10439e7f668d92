package com.smart.comprehensive.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 各 DAO 共用的写操作和计数。每次调用经 OpenExistsDb 打开自己的连接并在返回前关闭；
 * 出错时只打印异常并返回 false（计数返回 null）。
 */
public class CommonDao {
	private Context instance;

	public CommonDao(Context context) {
		this.instance = context;
	}

	/**
	 * 查询表中某个 tagid 的记录条数
	 */
	public String getTotalRecord(String tableName, int tagid) {
		String count = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = OpenExistsDb.getConn(instance);
			cursor = db.rawQuery("select count(*) from " + tableName + " where tagid = ?",
					new String[] { String.valueOf(tagid) });
			if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return count;
	}

	/**
	 * 执行一条带参数的语句
	 */
	public boolean updateData(String sql, String[] params) {
		return executeBatch(sql, Collections.singletonList(params), false);
	}

	/**
	 * 在一个事务中按每组参数执行同一条语句，任一条失败则全部回滚
	 */
	public boolean updateData(String sql, ArrayList<String[]> paramsList) {
		return executeBatch(sql, paramsList, true);
	}

	/**
	 * 按每组参数逐条执行同一条语句，不使用事务，失败前已执行的保留
	 */
	public boolean updateDataNotTranscation(String sql, ArrayList<String[]> paramsList) {
		return executeBatch(sql, paramsList, false);
	}

	/**
	 * 在一个事务中按每个 id 执行同一条删除语句
	 */
	public boolean deleteData(String sql, ArrayList<String> ids) {
		ArrayList<String[]> paramsList = new ArrayList<String[]>();
		for (String id : ids) {
			paramsList.add(new String[] { id });
		}
		return executeBatch(sql, paramsList, true);
	}

	private boolean executeBatch(String sql, List<String[]> paramsList, boolean inTransaction) {
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			db = OpenExistsDb.getConn(instance);
			if (inTransaction) {
				db.beginTransaction();
			}
			try {
				for (String[] params : paramsList) {
					db.execSQL(sql, params);
				}
				if (inTransaction) {
					db.setTransactionSuccessful();
				}
				flag = true;
			} finally {
				if (inTransaction) {
					db.endTransaction();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return flag;
	}
}
