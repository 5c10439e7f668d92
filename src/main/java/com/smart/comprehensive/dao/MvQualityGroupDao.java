/*
 * Reads the mv_quality_group table into MvQualityGroup objects and builds id argument lists for
 * CommonDao writes. The list read creates one object per row. The single lookup fills one
 * preallocated object in place. Both open a connection via OpenExistsDb.getConn and close the
 * cursor, then the database, in finally. Errors are printed, and the partly built result is
 * returned.
 */
package com.smart.comprehensive.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.smart.comprehensive.model.MvAreaGroup;
import com.smart.comprehensive.model.MvQualityGroup;

import java.util.ArrayList;

//画质
public class MvQualityGroupDao {

	private Context instance;

	private CommonDao commonDao;

	/**
	 * Concatenated into each select; only the qualityid value is bound as a parameter.
	 */
	private String TABLENAME = "mv_quality_group";

	public MvQualityGroupDao(Context ctx) {
		instance = ctx;
		commonDao = new CommonDao(instance);
	}

	/**
	 * Description:获取所有
	 * 
	 */
	public ArrayList<MvQualityGroup> getAllType() {
		SQLiteDatabase db = null;
		Cursor cursor = null;

		String selectsql = "select * from " + TABLENAME;
		ArrayList<MvQualityGroup> list = new ArrayList<MvQualityGroup>();

		try {
			// A new connection for each call, released in finally whatever happens.
			db = OpenExistsDb.getConn(instance);
			cursor = db.rawQuery(selectsql, null);

			// Each row becomes a separate object. A column missing from the table throws in
			// getColumnIndexOrThrow, and the rows collected so far are returned.
			while (cursor != null && cursor.moveToNext()) {
				MvQualityGroup ar;
				String Id = cursor.getString(cursor.getColumnIndexOrThrow("Id"));
				String qualityid = cursor.getString(cursor.getColumnIndexOrThrow("qualityid"));
				String qualityname = cursor.getString(cursor.getColumnIndexOrThrow("qualityname"));

				String version = cursor.getString(cursor.getColumnIndexOrThrow("version"));
				String operate = cursor.getString(cursor.getColumnIndexOrThrow("operate"));

				String summary = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
				String state = cursor.getString(cursor.getColumnIndexOrThrow("state"));
				ar = new MvQualityGroup();
				ar.setId(Id);
				ar.setQualityid(qualityid);
				ar.setQualityname(qualityname);

				ar.setVersion(version);
				ar.setOperate(operate);

				ar.setSummary(summary);
				ar.setState(state);

				list.add(ar);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed before its database, and each is checked for null in case
			// opening failed.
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
	public MvQualityGroup getQualityByQualityId(String qualityId) {
		SQLiteDatabase db = null;
		Cursor cursor = null;

		String selectsql = "select * from " + TABLENAME + " where qualityid=?";
		// Preallocated, so an unknown qualityId or a failed query returns an empty object rather
		// than null.
		MvQualityGroup ar = new MvQualityGroup();

		try {
			db = OpenExistsDb.getConn(instance);
			cursor = db.rawQuery(selectsql, new String[] { qualityId });

			// The same object is overwritten for every matching row. With several rows sharing a
			// qualityid, the fields end up from the last row. If a column lookup throws partway
			// through, earlier setters of that row have already run.
			while (cursor != null && cursor.moveToNext()) {
				
				String Id = cursor.getString(cursor.getColumnIndexOrThrow("Id"));
				String qualityid = cursor.getString(cursor.getColumnIndexOrThrow("qualityid"));
				String qualityname = cursor.getString(cursor.getColumnIndexOrThrow("qualityname"));

				String version = cursor.getString(cursor.getColumnIndexOrThrow("version"));
				String operate = cursor.getString(cursor.getColumnIndexOrThrow("operate"));

				String summary = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
				String state = cursor.getString(cursor.getColumnIndexOrThrow("state"));
				ar.setId(Id);
				ar.setQualityid(qualityid);
				ar.setQualityname(qualityname);

				ar.setVersion(version);
				ar.setOperate(operate);

				ar.setSummary(summary);
				ar.setState(state);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Same close order as the list read: the cursor first, then the database.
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
			// Each entry is a one-element array with the item's area id, kept in input order.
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
		// The ids are copied into a new list before deleteData receives them.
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
			// Builds the same one-element id arrays as AddActor.
			args.add(new String[] { filet.getAreaid() });
		}
		commonDao.updateData(sql, args);
	}
}
