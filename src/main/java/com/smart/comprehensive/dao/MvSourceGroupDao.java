/*
 * Reads every row of the mv_source_group table into MvSourceGroup objects. Each call opens a
 * connection through OpenExistsDb for its one query and closes both the cursor and the connection
 * in the finally block before returning. No state carries over between calls beyond the context
 * given to the constructor.
 */
package com.smart.comprehensive.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.smart.comprehensive.model.MvSourceGroup;

import java.util.ArrayList;

public class MvSourceGroupDao {
	private String TABLENAME = "mv_source_group";
	private Context instance;

	public MvSourceGroupDao(Context con) {
		this.instance = con;
	}

	/**
	 * 获取所有的来源
	 */
	public ArrayList<MvSourceGroup> getAllSource() {
		// The list is created before the query, so an empty table or any exception still returns a
		// non-null list. After an exception it holds only the rows read before the failure,
		// because the catch just prints the error.
		ArrayList<MvSourceGroup> list = new ArrayList<MvSourceGroup>();
		SQLiteDatabase db = null;
		String selectsql = "select * from " + TABLENAME;
		Cursor cursor = null;
		try {
			db = OpenExistsDb.getConn(instance);
			cursor = db.rawQuery(selectsql, null);
			while (cursor != null && cursor.moveToNext()) {
				// id,sourceid,sourcename,website
				String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
				String sourceid = cursor.getString(cursor.getColumnIndexOrThrow("sourceid"));
				String sourcename = cursor.getString(cursor.getColumnIndexOrThrow("sourcename"));
				String website = cursor.getString(cursor.getColumnIndexOrThrow("website"));
				MvSourceGroup MvSource = new MvSourceGroup();
				MvSource.setSourceid(sourceid);
				MvSource.setSourcename(sourcename);
				MvSource.setWebsite(website);
				list.add(MvSource);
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

		return list;
	}
}
