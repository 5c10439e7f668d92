/*
 * Reads the mv_area_group table into MvAreaGroup objects and turns batches of area ids into
 * argument lists for CommonDao writes. Both reads open a connection through OpenExistsDb.getConn
 * and map each row's columns by name onto a new model object. They close the cursor and then the
 * database in finally. Errors are printed and not rethrown. Unlike the actor lookup, the
 * single-area lookup never returns null.
 */
package com.smart.comprehensive.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.smart.comprehensive.model.MvAreaGroup;

import java.util.ArrayList;

//地区
public class MvAreaGroupDao {

	private Context instance;

	private CommonDao commonDao;

	/**
	 * Concatenated into each select statement; only the areaid value is bound as a parameter.
	 */
	private String TABLENAME = "mv_area_group";

	public MvAreaGroupDao(Context ctx) {
		instance = ctx;
		commonDao = new CommonDao(instance);
	}

	/**
	 * Description:获取所有
	 * 
	 */
	public ArrayList<MvAreaGroup> getAllType() {
		SQLiteDatabase db = null;
		Cursor cursor = null;

		String selectsql = "select * from " + TABLENAME;
		ArrayList<MvAreaGroup> list = new ArrayList<MvAreaGroup>();

		try {
			// One connection per call, always released in the finally block.
			db = OpenExistsDb.getConn(instance);
			cursor = db.rawQuery(selectsql, null);

			// A missing column makes getColumnIndexOrThrow throw. The catch prints it, and the
			// method returns the areas already added.
			while (cursor != null && cursor.moveToNext()) {
				MvAreaGroup ar;
				String Id = cursor.getString(cursor.getColumnIndexOrThrow("Id"));
				String areaid = cursor.getString(cursor.getColumnIndexOrThrow("areaid"));
				String areaname = cursor.getString(cursor.getColumnIndexOrThrow("areaname"));

				String version = cursor.getString(cursor.getColumnIndexOrThrow("version"));
				String operate = cursor.getString(cursor.getColumnIndexOrThrow("operate"));

				String summary = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
				String state = cursor.getString(cursor.getColumnIndexOrThrow("state"));
				ar = new MvAreaGroup();
				ar.setId(Id);
				ar.setAreaid(areaid);
				ar.setAreaname(areaname);

				ar.setState(state);
				
				ar.setVersion(version);
				ar.setOperate(operate);
				ar.setSummary(summary);

				list.add(ar);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the cursor before its database; the null checks cover a failure before
			// assignment.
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
	 * Description:获取指定详情
	 * 
	 */
	public MvAreaGroup getAreaByAreaId(String areaId) {
		SQLiteDatabase db = null;
		Cursor cursor = null;

		String selectsql = "select * from " + TABLENAME + " where areaid=?";
		// Starts as a freshly constructed MvAreaGroup, so an unknown areaId or a failed query
		// returns that empty object instead of null. Callers must check its fields, not the
		// reference.
		MvAreaGroup ar = new MvAreaGroup();

		try {
			db = OpenExistsDb.getConn(instance);
			cursor = db.rawQuery(selectsql, new String[] { areaId });

			// Each matching row replaces ar with a new object, so with duplicate areaid values the
			// last row returned is kept.
			while (cursor != null && cursor.moveToNext()) {
				
				String Id = cursor.getString(cursor.getColumnIndexOrThrow("Id"));
				String areaid = cursor.getString(cursor.getColumnIndexOrThrow("areaid"));
				String areaname = cursor.getString(cursor.getColumnIndexOrThrow("areaname"));

				String version = cursor.getString(cursor.getColumnIndexOrThrow("version"));
				String operate = cursor.getString(cursor.getColumnIndexOrThrow("operate"));

				String summary = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
				String state = cursor.getString(cursor.getColumnIndexOrThrow("state"));
				ar = new MvAreaGroup();
				ar.setId(Id);
				ar.setAreaid(areaid);
				ar.setAreaname(areaname);

				ar.setState(state);
				
				ar.setVersion(version);
				ar.setOperate(operate);

				ar.setSummary(summary);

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

		return ar;
	}
	
	
	/*
	 * 添加
	 */
	public void AddActor(ArrayList<MvAreaGroup> filets) {
		String sql = "";
		ArrayList<String[]> args = new ArrayList<String[]>();
		for (MvAreaGroup filet : filets) {
			// Each entry is a one-element array with just the area id, in input order.
			args.add(new String[] { filet.getAreaid() });
		}
		commonDao.updateData(sql, args);
	}

	/*
	 * 删除
	 */
	public void DeleteActor(ArrayList<String> ids) {
		String sql = "";
		ArrayList<String> args = new ArrayList<String>();
		// The ids are copied into a new list before being passed to deleteData.
		for (String id : ids) {
			args.add(id);
		}
		commonDao.deleteData(sql, args);
	}

	/*
	 * 更新
	 */
	public void updateActor(ArrayList<MvAreaGroup> filets) {
		String sql = "";
		ArrayList<String[]> args = new ArrayList<String[]>();
		for (MvAreaGroup filet : filets) {
			// Builds the same one-element area-id arrays as AddActor.
			args.add(new String[] { filet.getAreaid() });
		}
		commonDao.updateData(sql, args);
	}
}
