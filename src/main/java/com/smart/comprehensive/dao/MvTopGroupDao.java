/*
 * Reads the mv_top_group table into MvTopGroup objects sorted by their indexid column. Each call
 * uses a fresh OpenExistsDb connection that is closed in a finally block. The batch methods gather
 * area ids from MvAreaGroup items, or copy id strings, and forward them to a CommonDao created
 * alongside the context.
 */
package com.smart.comprehensive.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.smart.comprehensive.model.MvAreaGroup;
import com.smart.comprehensive.model.MvTopGroup;

import java.util.ArrayList;

public class MvTopGroupDao {
	private String TABLENAME = "mv_top_group";
	private CommonDao commonDao;
	private Context instance;

	public MvTopGroupDao(Context con) {
		this.instance = con;
		commonDao = new CommonDao(con);
	}

	/**
	 * 获取所有的分组，按indexid排序
	 */
	public ArrayList<MvTopGroup> getAllType() {
		// This list is returned even on failure. An empty table gives an empty list, and an
		// exception mid-loop leaves the rows read so far, since the error is only printed.
		ArrayList<MvTopGroup> list = new ArrayList<MvTopGroup>();
		SQLiteDatabase db = null;
		// The ORDER BY sorts inside SQLite, so the list order follows indexid and Java does no
		// sorting of its own.
		String selectsql = "select * from " + TABLENAME+ " order by indexid";
		Cursor cursor = null;
		try {
			db = OpenExistsDb.getConn(instance);
			cursor = db.rawQuery(selectsql, null);
			while (cursor != null && cursor.moveToNext()) {
				// id,groupid,groupname,indexid,imgpath,state,version,operate,summary
				String id = cursor.getString(cursor.getColumnIndexOrThrow("Id"));
				String groupid = cursor.getString(cursor.getColumnIndexOrThrow("groupid"));
				String groupname = cursor.getString(cursor.getColumnIndexOrThrow("groupname"));
				// indexid is read as a string, not a number, before it goes into setIndex.
				String index = cursor.getString(cursor.getColumnIndexOrThrow("indexid"));
				String imgpath = cursor.getString(cursor.getColumnIndexOrThrow("imgpath"));
				String state = cursor.getString(cursor.getColumnIndexOrThrow("state"));
				String version = cursor.getString(cursor.getColumnIndexOrThrow("version"));
				String operate = cursor.getString(cursor.getColumnIndexOrThrow("operate"));
				String summary = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
				MvTopGroup mvTopGroup = new MvTopGroup();
				mvTopGroup.setId(id);
				mvTopGroup.setGroupid(groupid);
				mvTopGroup.setGroupname(groupname);
				mvTopGroup.setIndex(index);
				mvTopGroup.setImgpath(imgpath);
				mvTopGroup.setState(state);
				mvTopGroup.setVersion(version);
				mvTopGroup.setOperate(operate);
				mvTopGroup.setSummary(summary);
				list.add(mvTopGroup);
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
	 * 添加多个时间地区
	 */
	public void AddActor(ArrayList<MvAreaGroup> actList) {
		String sql = "";
		ArrayList<String[]> list = new ArrayList<String[]>();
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
		// The ids are copied into a new list, so CommonDao receives its own list rather than the
		// caller's.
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
