/*
 * Loads time-group rows from the mv_time_group table into MvTimeGroup objects, either the whole
 * table or the rows matching one timeid. Each read opens its own connection through OpenExistsDb
 * and fetches every column by name. It then closes the cursor and the connection in a finally
 * block, so the reads may be called in any order. Exceptions are printed and swallowed and never
 * reach the caller. The batch methods turn their input into argument lists and pass them to the
 * CommonDao built in the constructor.
 */
package com.smart.comprehensive.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.smart.comprehensive.model.MvAreaGroup;
import com.smart.comprehensive.model.MvTimeGroup;

import java.util.ArrayList;

public class MvTimeGroupDao {
	private String TABLENAME = "mv_time_group";
	/**
	 * One CommonDao per DAO instance, built from the same context, receives the batch argument
	 * lists.
	 */
	private CommonDao commonDao;
	private Context instance;

	public MvTimeGroupDao(Context con) {
		this.instance = con;
		commonDao = new CommonDao(con);
	}

	/**
	 * 获取所有的时间分类
	 */
	public ArrayList<MvTimeGroup> getAllType() {
		// Callers always get a list: empty for an empty table, and partial if the query or a
		// column lookup fails midway, since the catch only logs.
		ArrayList<MvTimeGroup> list = new ArrayList<MvTimeGroup>();
		SQLiteDatabase db = null;
		String selectsql = "select * from " + TABLENAME;
		Cursor cursor = null;
		try {
			db = OpenExistsDb.getConn(instance);
			cursor = db.rawQuery(selectsql, null);
			while (cursor != null && cursor.moveToNext()) {
				// id,timeid,timename,version,operate,summary,state
				String id = cursor.getString(cursor.getColumnIndexOrThrow("Id"));
				String timeid = cursor.getString(cursor
						.getColumnIndexOrThrow("timeid"));
				String areaname = cursor.getString(cursor
						.getColumnIndexOrThrow("timename"));
				String version = cursor.getString(cursor
						.getColumnIndexOrThrow("version"));
				String operate = cursor.getString(cursor
						.getColumnIndexOrThrow("operate"));
				String summary = cursor.getString(cursor
						.getColumnIndexOrThrow("summary"));
				String state = cursor.getString(cursor
						.getColumnIndexOrThrow("state"));
				MvTimeGroup mvActorGroup = new MvTimeGroup();
				mvActorGroup.setId(id);
				mvActorGroup.setTimeid(timeid);
				mvActorGroup.setTimename(areaname);
				mvActorGroup.setVersion(version);
				mvActorGroup.setOperate(operate);
				mvActorGroup.setSummary(summary);
				mvActorGroup.setState(state);
				list.add(mvActorGroup);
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
	 * 根据时间ID获取信息
	 */
	public MvTimeGroup getTimeByTimeId(String typeid) {
		SQLiteDatabase db = null;
		// The time id is bound through the ? placeholder rather than being joined into the SQL
		// text.
		String selectsql = "select * from " + TABLENAME + " where timeid=?";
		Cursor cursor = null;
		// This starts as an empty object, so a lookup that finds no row, or that fails, returns a
		// blank instance instead of null. Callers must check its fields to tell a miss from a hit.
		MvTimeGroup mvTimeGroup = new MvTimeGroup();
		try {
			db = OpenExistsDb.getConn(instance);
			cursor = db.rawQuery(selectsql, new String[] { typeid });
			// Each matching row replaces the previous object, so if two rows share a timeid, the
			// last row the cursor returns wins.
			while (cursor != null && cursor.moveToNext()) {
				// id,timeid,timename,version,operate,summary,state
				String id = cursor.getString(cursor.getColumnIndexOrThrow("Id"));
				String timeid = cursor.getString(cursor
						.getColumnIndexOrThrow("timeid"));
				String timename = cursor.getString(cursor
						.getColumnIndexOrThrow("timename"));
				String version = cursor.getString(cursor
						.getColumnIndexOrThrow("version"));
				String operate = cursor.getString(cursor
						.getColumnIndexOrThrow("operate"));
				String summary = cursor.getString(cursor
						.getColumnIndexOrThrow("summary"));
				String state = cursor.getString(cursor
						.getColumnIndexOrThrow("state"));
				mvTimeGroup = new MvTimeGroup();
				mvTimeGroup.setId(id);
				mvTimeGroup.setTimeid(timeid);
				mvTimeGroup.setTimename(timename);
				mvTimeGroup.setVersion(version);
				mvTimeGroup.setOperate(operate);
				mvTimeGroup.setSummary(summary);
				mvTimeGroup.setState(state);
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
		return mvTimeGroup;
	}

	/**
	 * 添加多个时间地区
	 */
	public void AddActor(ArrayList<MvAreaGroup> actList) {
		String sql = "";
		ArrayList<String[]> list = new ArrayList<String[]>();
		// Each element adds a one-item argument array holding only its area id. For groups with
		// area ids "3" and "7", the list is [["3"], ["7"]].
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
