/*
 * Reads the mv_actor_group table into MvActorGroup objects and turns batches of actor ids into
 * argument lists for CommonDao writes. Each read opens its own connection through
 * OpenExistsDb.getConn and copies every named column of each row into a new model object. It
 * closes the cursor and then the database in a finally block, so no handle outlives the call. Read
 * errors are printed and not rethrown, so a caller gets whatever was built before the failure.
 */
package com.smart.comprehensive.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.smart.comprehensive.model.MvActorGroup;

import java.util.ArrayList;

//演员组
public class MvActorGroupDao {

	/**
	 * Context used both to open a connection on every query and to build the shared CommonDao.
	 */
	private Context instance;

	private CommonDao commonDao;

	/**
	 * Concatenated into each select statement rather than bound as a parameter.
	 */
	private String TABLENAME = "mv_actor_group";

	public MvActorGroupDao(Context ctx) {
		instance = ctx;
		commonDao = new CommonDao(instance);
	}

	/**
	 * Description:获取所有演员组
	 * 
	 */
	public ArrayList<MvActorGroup> getAllActor() {
		SQLiteDatabase db = null;
		Cursor cursor = null;

		String selectsql = "select * from " + TABLENAME;
		ArrayList<MvActorGroup> list = new ArrayList<MvActorGroup>();

		try {
			// A fresh connection per call, closed again in the finally block below.
			db = OpenExistsDb.getConn(instance);
			cursor = db.rawQuery(selectsql, null);

			// The null check ends the loop quietly if no cursor came back. getColumnIndexOrThrow
			// throws IllegalArgumentException for a missing column; the catch prints it and the
			// list keeps only the rows added before it.
			while (cursor != null && cursor.moveToNext()) {
				MvActorGroup ar;
				String Id = cursor.getString(cursor.getColumnIndexOrThrow("Id"));
				String actorid = cursor.getString(cursor.getColumnIndexOrThrow("actorid"));
				String actorname = cursor.getString(cursor.getColumnIndexOrThrow("actorname"));
				String actorsex = cursor.getString(cursor.getColumnIndexOrThrow("actorsex"));
				String actortype = cursor.getString(cursor.getColumnIndexOrThrow("actortype"));

				String version = cursor.getString(cursor.getColumnIndexOrThrow("version"));
				String operate = cursor.getString(cursor.getColumnIndexOrThrow("operate"));

				String summary = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
				String state = cursor.getString(cursor.getColumnIndexOrThrow("state"));
				ar = new MvActorGroup();
				ar.setId(Id);
				ar.setActorid(actorid);
				ar.setActorname(actorname);
				ar.setActorsex(actorsex);
				ar.setActortype(actortype);

				ar.setVersion(version);
				ar.setOperate(operate);

				ar.setSummary(summary);
				ar.setState(state);

				list.add(ar);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed before the database it reads from. Both null checks cover a
			// failure that happens before either was assigned.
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
	 * Description:获取指定演员详情
	 * 
	 */
	public MvActorGroup getActorByActorId(String actorId) {
		SQLiteDatabase db = null;
		Cursor cursor = null;

		String selectsql = "select * from " + TABLENAME + " where actorid=?";
		// Stays null when no row matches or the query fails, so callers must test the result for
		// null.
		MvActorGroup ar = null;

		try {
			db = OpenExistsDb.getConn(instance);
			cursor = db.rawQuery(selectsql, new String[] { actorId });

			// Every matching row rebuilds ar, so if actorid is not unique the last row wins. For
			// example, two rows with actorid 7 yield the second one.
			while (cursor != null && cursor.moveToNext()) {
				
				String Id = cursor.getString(cursor.getColumnIndexOrThrow("Id"));
				String actorid = cursor.getString(cursor.getColumnIndexOrThrow("actorid"));
				String actorname = cursor.getString(cursor.getColumnIndexOrThrow("actorname"));
				String actorsex = cursor.getString(cursor.getColumnIndexOrThrow("actorsex"));
				String actortype = cursor.getString(cursor.getColumnIndexOrThrow("actortype"));

				String version = cursor.getString(cursor.getColumnIndexOrThrow("version"));
				String operate = cursor.getString(cursor.getColumnIndexOrThrow("operate"));

				String summary = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
				String state = cursor.getString(cursor.getColumnIndexOrThrow("state"));
				ar = new MvActorGroup();
				ar.setId(Id);
				ar.setActorid(actorid);
				ar.setActorname(actorname);
				ar.setActorsex(actorsex);
				ar.setActortype(actortype);

				ar.setVersion(version);
				ar.setOperate(operate);

				ar.setSummary(summary);
				ar.setState(state);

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
	public void AddActor(ArrayList<MvActorGroup> filets) {
		String sql = "";
		ArrayList<String[]> args = new ArrayList<String[]>();
		for (MvActorGroup filet : filets) {
			// Each batch entry is a one-element array holding only the actor id, in input-list
			// order; no other field is passed.
			args.add(new String[] { filet.getActorid() });
		}
		commonDao.updateData(sql, args);
	}

	/*
	 * 删除
	 */
	public void DeleteActor(ArrayList<String> ids) {
		String sql = "";
		ArrayList<String> args = new ArrayList<String>();
		// The ids are copied one by one into a new list, so CommonDao never receives the caller's
		// own list.
		for (String id : ids) {
			args.add(id);
		}
		commonDao.deleteData(sql, args);
	}

	/*
	 * 更新
	 */
	public void updateActor(ArrayList<MvActorGroup> filets) {
		String sql = "";
		ArrayList<String[]> args = new ArrayList<String[]>();
		for (MvActorGroup filet : filets) {
			// Builds the same id-only, one-element arrays as AddActor, in input order.
			args.add(new String[] { filet.getActorid() });
		}
		commonDao.updateData(sql, args);
	}
}
