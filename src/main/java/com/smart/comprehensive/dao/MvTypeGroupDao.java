/*
 * Maps rows of the mv_type_group table to MvTypeGroup objects, either the whole table or the rows
 * matching one typeid. Each read uses its own OpenExistsDb connection. Column values are fetched
 * by name, so a missing column throws inside the try, is printed, and ends the read early. Errors
 * never reach the caller: the list form returns what was read, and the single form returns a blank
 * object. The batch methods build argument lists from their input and pass them to a CommonDao
 * created in the constructor.
 */
package com.smart.comprehensive.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.smart.comprehensive.model.MvAreaGroup;
import com.smart.comprehensive.model.MvTypeGroup;

import java.util.ArrayList;

public class MvTypeGroupDao {
	/**
	 * This name is joined into each SELECT, so it must stay a plain table name.
	 */
	private String TABLENAME = "mv_type_group";
	private CommonDao commonDao;
	private Context instance;

	public MvTypeGroupDao(Context con) {
		this.instance = con;
		commonDao = new CommonDao(con);
	}

	/**
	 * 获取所有的分类
	 */
	public ArrayList<MvTypeGroup> getAllType() {
		// An empty table, or a failure before the first row, leaves this list empty rather than
		// null.
		ArrayList<MvTypeGroup> list = new ArrayList<MvTypeGroup>();
		String selectsql = "select * from " + TABLENAME;
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			// As in the other readers, the finally block below closes both the cursor and the
			// connection.
			db = OpenExistsDb.getConn(instance);
			cursor = db.rawQuery(selectsql, null);
			while (cursor != null && cursor.moveToNext()) {
				// id,typeid,typename,version,operate,summary,state
				String id = cursor.getString(cursor.getColumnIndexOrThrow("Id"));
				String typeid = cursor.getString(cursor
						.getColumnIndexOrThrow("typeid"));
				String typename = cursor.getString(cursor
						.getColumnIndexOrThrow("typename"));
				String version = cursor.getString(cursor
						.getColumnIndexOrThrow("version"));
				String operate = cursor.getString(cursor
						.getColumnIndexOrThrow("operate"));
				String summary = cursor.getString(cursor
						.getColumnIndexOrThrow("summary"));
				String state = cursor.getString(cursor
						.getColumnIndexOrThrow("state"));
				MvTypeGroup mvTypeGroup = new MvTypeGroup();
				mvTypeGroup.setId(id);
				mvTypeGroup.setTypeid(typeid);
				mvTypeGroup.setTypename(typename);
				mvTypeGroup.setVersion(version);
				mvTypeGroup.setOperate(operate);
				mvTypeGroup.setSummary(summary);
				mvTypeGroup.setState(state);
				list.add(mvTypeGroup);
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

	/**
	 * 根据分类ID获取信息
	 */
	public MvTypeGroup getTypeByTypeId(String typeid) {
		// This is the default result: with no matching row, or if the query throws, this empty
		// MvTypeGroup is returned instead of null.
		MvTypeGroup mvTypeGroup = new MvTypeGroup();
		SQLiteDatabase db = null;
		// The typeid is bound through the ? placeholder, so its value is never spliced into the
		// SQL text.
		String selectsql = "select * from " + TABLENAME + " where typeid=?";
		Cursor cursor = null;
		try {
			db = OpenExistsDb.getConn(instance);
			cursor = db.rawQuery(selectsql, new String[] { typeid });
			// Every matching row builds a new object that replaces the last one, so if several
			// rows share a typeid, the final row read is returned.
			while (cursor != null && cursor.moveToNext()) {
				// id,typeid,typename,version,operate,summary,state
				String id = cursor.getString(cursor.getColumnIndexOrThrow("Id"));
				String tpyeid = cursor.getString(cursor
						.getColumnIndexOrThrow("typeid"));
				String typename = cursor.getString(cursor
						.getColumnIndexOrThrow("typename"));
				String version = cursor.getString(cursor
						.getColumnIndexOrThrow("version"));
				String operate = cursor.getString(cursor
						.getColumnIndexOrThrow("operate"));
				String summary = cursor.getString(cursor
						.getColumnIndexOrThrow("summary"));
				String state = cursor.getString(cursor
						.getColumnIndexOrThrow("state"));
				mvTypeGroup = new MvTypeGroup();
				mvTypeGroup.setId(id);
				mvTypeGroup.setTypeid(tpyeid);
				mvTypeGroup.setTypename(typename);
				mvTypeGroup.setVersion(version);
				mvTypeGroup.setOperate(operate);
				mvTypeGroup.setSummary(summary);
				mvTypeGroup.setState(state);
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
		return mvTypeGroup;
	}

	/**
	 * 添加多个时间地区
	 */
	public void AddActor(ArrayList<MvAreaGroup> actList) {
		String sql = "";
		ArrayList<String[]> list = new ArrayList<String[]>();
		// For area ids "2" and "5", this yields the argument list [["2"], ["5"]]: one single-value
		// array per element, in input order.
		for (MvAreaGroup mvActorGroup : actList) {
			list.add(new String[] { mvActorGroup.getAreaid() });
		}
		commonDao.updateData(sql, list);
	}

	/**
	 * 删除多个时间地区
	 */
	public void DeleteActor(ArrayList<String> actList) {
		String sql = "";
		ArrayList<String> list = new ArrayList<String>();
		// Copies the caller's ids in order, duplicates included, into a separate list for
		// CommonDao.
		for (String mvActorGroup : actList) {
			list.add(mvActorGroup);
		}
		commonDao.deleteData(sql, list);
	}

	/**
	 * 更新多个时间地区
	 */
	public void updateActor(ArrayList<MvAreaGroup> actList) {
		String sql = "";
		ArrayList<String[]> list = new ArrayList<String[]>();
		for (MvAreaGroup mvAreaGroup : actList) {
			list.add(new String[] { mvAreaGroup.getAreaid() });
		}
		commonDao.updateData(sql, list);
	}

}
