/*
 * Reads and writes rows of mv_volume_record through the shared DBConnection handle. insertVolume
 * filters entries through isHasVolumerecord and writes them in one CommonDao batch.
 * getLastRecently turns an index's leading yyyyMMdd digits into a day timestamp and looks up later
 * rows. cleanVplumeData deletes the rows of every listed mvid in a single transaction.
 */
package com.smart.comprehensive.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.model.MvVolumelist;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class VolumeReCordDao {
	private Context instance;
	private SimpleDateFormat sdf;
	private CommonDao commonDao;
	private String TABLENAME = "mv_volume_record";

	public VolumeReCordDao(Context instance) {
		this.instance = instance;
		commonDao = new CommonDao(instance);
		// The formatter uses the device's default time zone, so each stored volumetime is local
		// midnight of its day.
		sdf = new SimpleDateFormat("yyyy-MM-dd");
	}

	public void insertVolume(ArrayList<MvVolumelist> mvl) {
		ArrayList<String[]> values = new ArrayList<String[]>();
		int size = mvl.size();
		Log.d("XZJ", "MvVolumelist size ==+"+ size);
		String sql = "insert into " + TABLENAME + "(mvid,groupid,volumeid,volumeindex,volumetime) values (?,?,?,?,?)";
		try {
			for (int i = 0; i < size; i++) {
				MvVolumelist mv = mvl.get(i);
				if(mv != null){
					// Only rows already in the table are caught. Two equal entries in the same
					// list are both added, because nothing is written until after the loop.
					boolean isHasRecord = isHasVolumerecord(mv.getMvid(),mv.getVolumeindex());
					if(!isHasRecord){
						String index = mv.getVolumeindex();
						String date = "";
						// Indexes shorter than eight characters are dropped. For example, 20150307
						// becomes 2015-03-07, and that day's midnight in milliseconds goes into
						// volumetime.
						if(index.length() >= 8){
							date +=  index.substring(0, 4);
							date += "-" + index.substring(4, 6);
							date += "-" + index.substring(6, 8);
							// A ParseException from any entry skips the batch write for the whole
							// list, because the write comes after the loop inside the same try.
							long time = sdf.parse(date).getTime();
							String[] vs = new String[] {mv.getMvid(),"8",mv.getVolumeid(),mv.getVolumeindex(),time +""};
							values.add(vs);
						}
					}
				}
			}
			Log.d("XZJ", "values size ==+"+ values.size());
			commonDao.updateDataNotTranscation(sql, values);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the index is shorter than eight characters, when no later row exists, or
	 * when parsing or the query fails.
	 */
	public String getLastRecently(String volumeindex){
		String date = "",index = null;
		Cursor cursor = null;
		try {
			if(volumeindex.length() >= 8){
				date +=  volumeindex.substring(0, 4);
				date += "-" + volumeindex.substring(4, 6);
				date += "-" + volumeindex.substring(6, 8);
				long time = sdf.parse(date).getTime();
				SQLiteDatabase sqLiteDatabase =	DBConnection.getConnection(instance);
				// The strict comparison leaves out rows stamped with the given day itself, and
				// rows come back oldest first.
				String selectsql = "select * from " +  TABLENAME + " where volumetime > " + time + " order by volumetime";
				cursor = sqLiteDatabase.rawQuery(selectsql, null);
				int i = 0;
				while (cursor != null && cursor.moveToNext()) {
					i++;
					// Stops at the 140th row after the given day; shorter results end at the
					// last row instead.
					if(i == 140){
						return index = cursor.getString(cursor.getColumnIndex("volumeindex"));
					}
					// The counter starts at one, so it equals the count on the last row.
					if(i == cursor.getCount()){
						return  index = cursor.getString(cursor.getColumnIndex("volumeindex"));
					}
				}
			}

		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return index;
	}

	/**
	 * A failed query also yields false, the same answer as for a missing row.
	 */
	public boolean isHasVolumerecord(String mvid, String volumeindex){
		boolean isHasRecord = false;
		Cursor cursor = null;
		String selectsql = "select * from " +  TABLENAME + " where mvid = ? and volumeindex = ?";
		try {
			SQLiteDatabase sqLiteDatabase =	DBConnection.getConnection(instance);
			cursor = sqLiteDatabase.rawQuery(selectsql, new String[] {mvid,volumeindex});
			if(cursor != null && cursor.getCount() > 0){
				isHasRecord = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return isHasRecord;
	}

	/**
	 * 删除记录列表中各 mvid 对应的分卷数据
	 */
	public boolean cleanVplumeData(ArrayList<MvPlayRecord> recordList){
		boolean state = false;
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = DBConnection.getConnection(instance);
			sqLiteDatabase.beginTransaction();
			String sql = "delete from " + TABLENAME + " where mvid=?";
			for (MvPlayRecord value : recordList) {
				sqLiteDatabase.execSQL(sql, new String[] { value.getMvid() });
			}
			sqLiteDatabase.setTransactionSuccessful();
			state = true;
		} catch (Exception e) {
		} finally {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.endTransaction();
			}
		}
		return state;
	}

}
