/*
 * Stores and reads favourites, home recommendations and first-page entries in a local SQLite
 * database. Direct queries open a connection with OpenExistsDb.getConn and close cursor and
 * connection in finally, while row counts and several single writes go through CommonDao instead.
 * The two list-insert methods first read the current rows with their matching query method, then
 * delete those rows by key and insert the new list inside one transaction, so a failed insert
 * leaves the old rows in place. Favourites are capped per tagid at 102: insertStow evicts the
 * oldest row for the tag before adding, and the listing methods return at most 102 records in a
 * one-entry map keyed by the total count.
 */
package com.smart.comprehensive.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.FirstPageInfoModel;
import com.smart.comprehensive.model.HomeRecommendModel;
import com.smart.comprehensive.model.MvStowRecord;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 本地数据库收藏、首页推荐相关操作类
 */

public class MvStowRecordDao {
	/**
	 * Context handed to OpenExistsDb.getConn on each call; no connection is kept between calls.
	 */
	private Context instance;
	/**
	 * Favourites table; counts, caps and listings filter by tagid, while lookup and delete by mvid
	 * ignore tagid.
	 */
	private String TABLENAME = "mv_stow_record";
	private String RECOMMEND_TABLE = "mv_home_recommend"; // 首页推荐表
	/**
	 * Used for row counts and for writes that do not go through this class's own connection.
	 */
	private CommonDao commonDao;

	public MvStowRecordDao(Context context) {
		instance = context;
		commonDao = new CommonDao(context);
	}

	/**
	 * 从本地查询当前首页推荐数据
	 */
	public LinkedList<HomeRecommendModel> getAllHomeRecommendDatas() {
		LinkedList<HomeRecommendModel> list = new LinkedList<HomeRecommendModel>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		// Rows are ordered by id and the returned list keeps that order.
		String selectsql = "select * from " + RECOMMEND_TABLE + " order by id";
		try {
			// Any failure from here on is caught below and printed, so the caller gets the rows
			// read before it, possibly an empty list, never null.
			db = OpenExistsDb.getConn(instance);
			cursor = db.rawQuery(selectsql, null);
			while (cursor != null && cursor.moveToNext()) {
				String mvid = cursor.getString(cursor.getColumnIndexOrThrow("movieid"));
				String groupid = cursor.getString(cursor.getColumnIndexOrThrow("groupid"));
				String mvname = cursor.getString(cursor.getColumnIndexOrThrow("moviename"));
				String imgurl = cursor.getString(cursor.getColumnIndexOrThrow("smallimagepath"));
				String bigImgurl = cursor.getString(cursor.getColumnIndexOrThrow("bigimagepath"));
				int columeId = cursor.getInt(cursor.getColumnIndexOrThrow("coloum"));
				int rowId = cursor.getInt(cursor.getColumnIndexOrThrow("row"));
				int columeHeight = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
				int rowWidth = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
				String refreshTime = null;
				String vsn = null;
				String score = null;
				String description = null;
				// These four columns are read in their own try so a table without them still
				// yields a row; getColumnIndexOrThrow throws on an absent column, and every field
				// after the missing one stays null, e.g. if vsn is absent then desc, refresh and
				// score stay null even when present.
				try {
					vsn = cursor.getString(cursor.getColumnIndexOrThrow("vsn"));
					description = cursor.getString(cursor.getColumnIndexOrThrow("desc"));
					refreshTime = cursor.getString(cursor.getColumnIndexOrThrow("refresh"));
					score = cursor.getString(cursor.getColumnIndexOrThrow("score"));
				} catch (Exception e) {
					// 没有这个Column的情况
					DebugUtil.i("GGGG", "====not find colume vsn in hot recommend table========");
					DebugUtil.i("GGGG", DebugUtil.getExceptionMessage(e));
				}
				// Unlike the four above, a missing tag, download or sourceurl column ends the
				// whole read through the outer catch.
				String tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
				String downloadPath = cursor.getString(cursor.getColumnIndexOrThrow("download"));

				String videoSourcePath = cursor.getString(cursor.getColumnIndexOrThrow("sourceurl"));

				HomeRecommendModel program = new HomeRecommendModel();
				program.setMvid(mvid);
				program.setMvname(mvname);
				program.setImgurl(imgurl);
				program.setGroupid(groupid);
				program.setBigImg(bigImgurl);
				program.setColumeId(columeId);
				program.setRowId(rowId);
				program.setColumeHeight(columeHeight);
				program.setRowWidth(rowWidth);
				program.setModelTag(tag);
				program.setDownloadPath(downloadPath);
				program.setVideoSourcePath(videoSourcePath);
				program.setVsn(vsn);
				program.setRefreshTime(refreshTime);
				program.setScore(score);
				program.setDescription(description);
				list.add(program);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed before the database, and both null checks let finally run when
			// getConn or rawQuery threw.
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
	 * 从本地查询当前第一页数据
	 */
	public LinkedList<FirstPageInfoModel> getFirstPageData(String tableName) {
		LinkedList<FirstPageInfoModel> list = new LinkedList<FirstPageInfoModel>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		// tableName is concatenated into the SQL because a table name cannot be a bound parameter,
		// so callers must pass an existing table name.
		String selectsql = "select * from " + tableName + " order by id";
		try {
			db = OpenExistsDb.getConn(instance);
			cursor = db.rawQuery(selectsql, null);
			while (cursor != null && cursor.moveToNext()) {
				String sourceurl = cursor.getString(cursor.getColumnIndexOrThrow("sourceurl"));
				// hashvalue is the key insertFirstPage deletes old rows by.
				int hashcodeValue = cursor.getInt(cursor.getColumnIndexOrThrow("hashvalue"));
				FirstPageInfoModel program = new FirstPageInfoModel();
				program.setHashCodeValue(hashcodeValue);
				program.setImageSourcePath(sourceurl);
				list.add(program);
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
	 * 首页推荐数据插入
	 */
	public boolean insertHomeRecommedList(LinkedList<HomeRecommendModel> homeList) {
		boolean flag = false;
		Log.i("aaa", "ready to insert");
		// 先查询本地所有首页推荐数据
		LinkedList<HomeRecommendModel> list = getAllHomeRecommendDatas();
		SQLiteDatabase db = null;
		try {
			db = OpenExistsDb.getConn(instance);
			// Deletes and inserts share this transaction, so a failing insert rolls the deletes
			// back too and the old rows remain.
			db.beginTransaction();// 开始事务
			// 删除本地旧数据
			if(list !=null && list.size()>0){
				for (HomeRecommendModel temp : list) {
					// Deletion is by each movieid read above, which clears every stored row with
					// one of those movieids.
					String sql = "delete from " + RECOMMEND_TABLE + " where movieid=?";
					String[] param = new String[] { temp.getMvid() };
					db.execSQL(sql, param);
				}
			}
			// A null or empty homeList still commits, leaving the table emptied of the rows read
			// earlier.
			if(homeList!= null && homeList.size() > 0){
				for (HomeRecommendModel model : homeList) {
					// Sixteen columns bound in the order of insertParam; width takes getRowWidth
					// and height takes getColumeHeight, the same pairing getAllHomeRecommendDatas
					// reads back.
					String insertSql = "insert into "
							+ RECOMMEND_TABLE
							+ " (movieid,groupid,moviename,bigimagepath,smallimagepath,coloum,row,width,height,tag,download,sourceurl,vsn,desc,refresh,score) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
					// Integer fields are turned into strings for binding, and SQLite column
					// affinity decides the stored type.
					String[] insertParam = new String[] { model.getMvid(), model.getGroupid(), model.getMvname(),
							model.getBigImg(), model.getImgurl(), String.valueOf(model.getColumeId()),
							String.valueOf(model.getRowId()),
							String.valueOf(model.getRowWidth()),
							String.valueOf(model.getColumeHeight()), model.getModelTag(),
							model.getDownloadPath(), model.getVideoSourcePath(), model.getVsn(), model.getDescription(),
							model.getRefreshTime(), model.getScore() };
					db.execSQL(insertSql, insertParam);

				}
			}
			db.setTransactionSuccessful();// 设置事务标志为成功，当结束事务时就会提交事务
			flag = true;
		} catch (Exception e) {
			// Returning here still runs finally, which ends the transaction without
			// setTransactionSuccessful, so nothing is committed.
			VoiceLog.logError("MvStowRecordDao", "insert.homerecommenddata.error", e.toString());
			return flag;
		} finally {
			if (db != null && db.isOpen()) {
				if (!db.isReadOnly()) {
					// endTransaction pairs with beginTransaction above: it commits after
					// setTransactionSuccessful and rolls back otherwise.
					db.endTransaction();
				}
				db.close();
			}
		}
		return flag;
	}

	/**
	 * 第一页数据插入
	 */
	public boolean insertFirstPage(LinkedList<FirstPageInfoModel> caputureList, String tableName) {
		boolean flag = false;
		Log.i("AAAA", "ready to insert");
		// 先查询本地所有第一页数据
		LinkedList<FirstPageInfoModel> list = getFirstPageData(tableName);
		SQLiteDatabase db = null;
		try {
			db = OpenExistsDb.getConn(instance);
			db.beginTransaction();// 开始事务
			// 删除本地旧数据
			if (list != null && list.size() > 0) {
				for (FirstPageInfoModel temp : list) {
					String sql = "delete from " + tableName + " where hashvalue=?";
					DebugUtil.i("AAAA", "lastProgram.getHashCodeValue()" + temp.getHashCodeValue());
					String[] param = new String[] { String.valueOf(temp.getHashCodeValue()) };
					db.execSQL(sql, param);
				}
			}
			// A null or empty list still commits, so the table ends up without the rows read
			// above.
			if (caputureList != null && caputureList.size() > 0) {
				for (FirstPageInfoModel model : caputureList) {
					String insertSql = "insert into " + tableName + " (hashvalue,sourceurl) values(?,?)";
					String[] insertParam = new String[] { String.valueOf(model.getHashCodeValue()),
							model.getImageSourcePath() };
					Log.i(
							"AAAA",
							new StringBuilder("insert --row--column--width--height--").append(model.getHashCodeValue())
									.append(" ").append(model.getImageSourcePath()).append(' ').toString());
					db.execSQL(insertSql, insertParam);
				}
			}
			db.setTransactionSuccessful();// 设置事务标志为成功，当结束事务时就会提交事务
			flag = true;
		} catch (Exception e) {
			Log.i("AAAA", new StringBuilder(String.valueOf(e.toString())).append("ERROR").toString());
			// Returning from the catch leaves the transaction unmarked, so finally rolls it back.
			return flag;
		} finally {
			if (db != null && db.isOpen()) {
				if (!db.isReadOnly()) {
					db.endTransaction();
				}
				db.close();
			}
		}
		return flag;
	}

	/**
	 * 查询所有的收藏记录，不限制条数
	 */
	public LinkedList<MvStowRecord> getAllStowRecordNotLimit(int tagId) {
		LinkedList<MvStowRecord> list = new LinkedList<MvStowRecord>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		// Newest first by the date column, so the last element is the oldest favourite for the
		// tag; insertStow relies on this.
		String selectsql = "select * from " + TABLENAME + " where tagid = ? order by date desc";
		try {
			db = OpenExistsDb.getConn(instance);
			cursor = db.rawQuery(selectsql, new String[] { String.valueOf(tagId) });
			while (cursor != null && cursor.moveToNext()) {
				// Only mvid is filled; the other fields of each record keep their defaults.
				MvStowRecord program = new MvStowRecord();
				String mvid = cursor.getString(cursor.getColumnIndexOrThrow("mvid"));
				program.setMvid(mvid);
				list.add(program);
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
	 * 收藏查询类
	 */
	public HashMap<String, LinkedList<MvStowRecord>> getAllStowRecord(int tagId) {
		HashMap<String, LinkedList<MvStowRecord>> hashMap = new HashMap<String, LinkedList<MvStowRecord>>();
		// The count comes back as a string and serves both to decide whether to query and as the
		// map key.
		String count = commonDao.getTotalRecord(TABLENAME, tagId);
		DebugUtil.i("TTTTT", count);
		// A null count or "0" skips the query and returns an empty map, so callers must check for
		// an empty map before taking its single entry.
		if (count != null && !count.equals("0")) {
			Cursor cursor = null;
			SQLiteDatabase db = null;
			String selectsql = "select * from " + TABLENAME + " where tagid = ? order by date desc";
			try {
				db = OpenExistsDb.getConn(instance);
				cursor = db.rawQuery(selectsql, new String[] { String.valueOf(tagId) });
				LinkedList<MvStowRecord> list = new LinkedList<MvStowRecord>();
				// 只拿前102条记录传值
				while (cursor != null && cursor.moveToNext() && list.size() < 102) {
					MvStowRecord program = new MvStowRecord();
					String mvid = cursor.getString(cursor.getColumnIndexOrThrow("mvid"));
					String mvname = cursor.getString(cursor.getColumnIndexOrThrow("mvname"));
					String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
					String groupid = cursor.getString(cursor.getColumnIndexOrThrow("groupid"));
					String imgurl = cursor.getString(cursor.getColumnIndexOrThrow("imgpath"));
					String definition = cursor.getString(cursor.getColumnIndexOrThrow("definition"));
					String score = cursor.getString(cursor.getColumnIndexOrThrow("score"));
					program.setMvid(mvid);
					program.setMvname(mvname);
					program.setDate(date);
					program.setGroupid(groupid);
					program.setImgurl(imgurl);
					program.setMdefinition(definition);
					program.setmDoubanScore(score);
					list.add(program);
				}
				// On success the map holds exactly one entry; an exception before this put leaves
				// it empty.
				hashMap.put(count, list);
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
		}
		return hashMap;
	}

	/**
	 * 根据收藏id 查询收藏
	 * 
	 * @param id
	 * @return
	 */
	public String getStowById(String id) {
		String stowid = null;

		Cursor cursor = null;
		SQLiteDatabase db = null;
		// Matches mvid under any tagid.
		String selectsql = "select mvid from " + TABLENAME + " where  mvid=?";
		try {
			db = OpenExistsDb.getConn(instance);
			cursor = db.rawQuery(selectsql, new String[] { id });
			// Returns the mvid when at least one row matches, and null when none does or the query
			// fails.
			while (cursor != null && cursor.moveToNext()) {
				stowid = cursor.getString(cursor.getColumnIndexOrThrow("mvid"));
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
		return stowid;
	}

	/**
	 * 收藏插入
	 */
	public boolean insertStow(MvStowRecord record, int tagid) {
		boolean flag = false;
		// The duplicate check is by mvid across all tags, so an mvid already stored under any
		// tagid is not inserted again and false is returned.
		String temp = getStowById(record.getMvid());
		if (temp == null) {
			// 查询下收藏总的条数
			String count = commonDao.getTotalRecord(TABLENAME, tagid);
			// With 102 or more rows for tagid, the oldest one is removed first, so a table at 102
			// is back at 102 after the insert.
			if (SteelDataType.getInteger(count) >= 102) {
				// 下面获取全部收藏记录的原因是 为了取出时间最早的一个限制删除
				LinkedList<MvStowRecord> lastlist = getAllStowRecordNotLimit(tagid);
				// 按日期倒序排列，最后一个是时间最早的
				MvStowRecord lastRecord = lastlist.getLast();
				// deletestow deletes by mvid without a tagid filter, so every row with that mvid
				// goes.
				deletestow(lastRecord.getMvid());
			}
			String sql = "insert into " + TABLENAME
					+ " (mvid,groupid,mvname,date,imgpath,tagid ,definition,score) values(?,?,?,?,?,?,?,?)";
			// The stored tagid comes from record.getTagId(), not from the tagid argument used for
			// the count and eviction above.
			String param[] = new String[] { record.getMvid(), record.getGroupid(), record.getMvname(),
					record.getDate(), record.getImgurl(), String.valueOf(record.getTagId()),
					record.getMdefinition(), record.getmDoubanScore() };
			// Eviction and insert are separate CommonDao writes, not one transaction.
			commonDao.updateData(sql, param);
			flag = true;
		}
		return flag;
	}

	/**
	 * 收藏 批量添加
	 * 
	 * @param list
	 */
	public void AddStow(ArrayList<MvStowRecord> list) {
		String sql = "";
		ArrayList<String[]> params = new ArrayList<String[]>();
		// Each record contributes a one-element parameter array holding its id.
		for (MvStowRecord e : list) {
			params.add(new String[] { e.getId() });
		}
		commonDao.updateData(sql, params);
	}

	/**
	 * 收藏 批量删除
	 * 
	 * @param ids
	 */
	public void DeleteStow(ArrayList<String> ids) {
		String sql = "";
		ArrayList<String> params = new ArrayList<String>();
		// The ids are copied into a new list before it is passed to commonDao.deleteData.
		for (String e : ids) {
			params.add(e);
		}
		commonDao.deleteData(sql, params);
	}

	/**
	 * 收藏 批量修改
	 * 
	 * @param list
	 */
	public void updateActor(ArrayList<MvStowRecord> list) {
		String sql = "";
		ArrayList<String[]> params = new ArrayList<String[]>();
		for (MvStowRecord e : list) {
			params.add(new String[] { e.getId() });
		}
		commonDao.updateData(sql, params);
	}

	/**
	 * Pages favourites for tagId newest first, 102 per page; curentpage is zero-based, so page 2
	 * binds offset 204 and count 102 and reads rows 204 to 305. Returns the same one-entry map
	 * keyed by total count as getAllStowRecord, or an empty map when the count is null or "0".
	 */
	public HashMap<String, LinkedList<MvStowRecord>> getMyStowByPage(int curentpage, int tagId) {
		HashMap<String, LinkedList<MvStowRecord>> hashMap = new HashMap<String, LinkedList<MvStowRecord>>();
		String count = commonDao.getTotalRecord(TABLENAME, tagId);
		if (count != null && !count.equals("0")) {
			Cursor cursor = null;
			SQLiteDatabase db = null;
			String selectsql = "select mvid,mvname,date,groupid,imgpath, definition,score from " + TABLENAME
					+ " where tagid = ? order by date desc limit ?,?";
			try {
				db = OpenExistsDb.getConn(instance);
				cursor = db.rawQuery(selectsql, new String[] { String.valueOf(tagId),
						String.valueOf(curentpage * 102), String.valueOf(102)
								});
				LinkedList<MvStowRecord> list = new LinkedList<MvStowRecord>();
				while (cursor != null && cursor.moveToNext()) {
					MvStowRecord program = new MvStowRecord();
					String mvid = cursor.getString(cursor.getColumnIndexOrThrow("mvid"));
					String mvname = cursor.getString(cursor.getColumnIndexOrThrow("mvname"));
					String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
					String groupid = cursor.getString(cursor.getColumnIndexOrThrow("groupid"));
					String imgurl = cursor.getString(cursor.getColumnIndexOrThrow("imgpath"));
					String definition = cursor.getString(cursor.getColumnIndexOrThrow("definition"));
					String score = cursor.getString(cursor.getColumnIndexOrThrow("score"));
					program.setMvid(mvid);
					program.setMvname(mvname);
					program.setDate(date);
					program.setGroupid(groupid);
					program.setImgurl(imgurl);
					program.setMdefinition(definition);
					program.setmDoubanScore(score);
					list.add(program);
				}
				hashMap.put(count, list);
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
		}
		return hashMap;
	}

	/**
	 * 删除收藏
	 * 
	 * @param mvid
	 * @return
	 */
	public boolean deletestow(String mvid) {
		boolean isSuccess = false;
		try {
			// Removes the mvid under every tag; the empty catch turns a CommonDao failure into
			// false.
			String sql = "delete from " + TABLENAME + " where mvid=?";
			String[] params = new String[] { mvid };
			commonDao.updateData(sql, params);
			isSuccess = true;
		} catch (Exception e) {
		}
		return isSuccess;
	}

	/**
	 * 清空收藏
	 */
	public boolean deleteAllStows(int tagid) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = OpenExistsDb.getConn(instance);
			// The select and the deletes run inside one transaction, so either every row for tagid
			// is removed or none.
			db.beginTransaction();
			LinkedList<MvStowRecord> list = new LinkedList<MvStowRecord>();
			String selectsql = "select mvid,mvname,date,groupid,imgpath ,definition,score from " + TABLENAME
					+ " where tagid = ?";
			cursor = db.rawQuery(selectsql, new String[] { String.valueOf(tagid) });
			while (cursor != null && cursor.moveToNext()) {
				String mvid = cursor.getString(cursor.getColumnIndexOrThrow("mvid"));
				String mvname = cursor.getString(cursor.getColumnIndexOrThrow("mvname"));
				String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
				String groupid = cursor.getString(cursor.getColumnIndexOrThrow("groupid"));
				String imgpath = cursor.getString(cursor.getColumnIndexOrThrow("imgpath"));
				String definition = cursor.getString(cursor.getColumnIndexOrThrow("definition"));
				String score = cursor.getString(cursor.getColumnIndexOrThrow("score"));
				MvStowRecord program = new MvStowRecord();
				program.setMvid(mvid);
				program.setMvname(mvname);
				program.setDate(date);
				program.setGroupid(groupid);
				program.setImgurl(imgpath);
				program.setmDoubanScore(score);
				program.setMdefinition(definition);
				list.add(program);
			}
			// Deleting by mvid also removes rows with the same mvid under other tagids.
			for (MvStowRecord record : list) {
				String sql = "delete from " + TABLENAME + " where mvid=?";
				db.execSQL(sql, new String[] { record.getMvid() });
			}
			db.setTransactionSuccessful();// 设置事务标志为成功，当结束事务时就会提交事务
			// The true result is fixed here, and finally then commits through endTransaction.
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			// The cursor is closed before the transaction ends and the connection closes.
			if (cursor != null) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				if (!db.isReadOnly()) {
					db.endTransaction();
				}
				db.close();
			}
		}
	}

	/**
	 * 同步收藏:删除已经取消的收藏
	 * 
	 * @param list
	 * @return
	 */
	public boolean deleteStowList(LinkedList<MvStowRecord> list) {
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			db = OpenExistsDb.getConn(instance);
			db.beginTransaction();
			String insertSql = "delete from " + TABLENAME + " where mvid=?";
			// A null list throws inside the try, so the method returns false and the transaction
			// rolls back.
			for (MvStowRecord record : list) {
				String[] insertParam = new String[] { record.getMvid() };
				db.execSQL(insertSql, insertParam);
			}
			db.setTransactionSuccessful();// 设置事务标志为成功，当结束事务时就会提交事务
			return true;
		} catch (Exception e) {
			return flag;
		} finally {
			if (db != null && db.isOpen()) {
				if (!db.isReadOnly()) {
					db.endTransaction();
				}
				db.close();
			}
		}
	}

	/**
	 * 查询所有的电影id 去重
	 */
	public ArrayList<String> getAllMvid(ArrayList<String> list) {
		String selectsql = "select mvid from " + TABLENAME;
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = OpenExistsDb.getConn(instance);
			cursor = db.rawQuery(selectsql, null);
			while (cursor != null && cursor.moveToNext()) {
				String mvid = cursor.getString(cursor.getColumnIndexOrThrow("mvid"));
				// contains scans the whole list, so the cost grows with the square of the row
				// count; the caller's list is appended to in place and returned.
				if (!list.contains(mvid)) {
					list.add(mvid);
				}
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
	 * 替换收藏表的mvid
	 * 
	 * @param stow
	 * @return
	 */
	public boolean replaceStowMvidList(HashMap<String, String> stow) {
		return replaceMvidListByTable(stow, TABLENAME);
	}

	/**
	 * 替换首页推荐表的mvid
	 * 
	 * @param stow
	 * @return
	 */
	public boolean replaceRecommendMvidList(HashMap<String, String> stow) {
		return replaceMvidListByTable(stow, RECOMMEND_TABLE);
	}

	/**
	 * 首页 所有电影去重
	 */
	public ArrayList<String> getAllRecommendMvid(ArrayList<String> list) {
		// Every column is selected but only movieid is read.
		String selectsql = "select * from " + RECOMMEND_TABLE;
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = OpenExistsDb.getConn(instance);
			cursor = db.rawQuery(selectsql, null);
			while (cursor != null && cursor.moveToNext()) {
				String mvid = cursor.getString(cursor.getColumnIndexOrThrow("movieid"));
				if (!list.contains(mvid)) {
					list.add(mvid);
				}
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
	 * 交换表的mvid,修改为update
	 * 
	 * @param stow
	 * @return
	 */
	public boolean replaceMvidListByTable(HashMap<String, String> stow, String tablename) {
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			db = OpenExistsDb.getConn(instance);
			// These updates run without a transaction, so a failure midway leaves the earlier keys
			// already rewritten and returns false.
			for (String temp : stow.keySet()) {
				// Only keys whose mvid is found in the named table are updated. Each check opens
				// its own connection through getStowById or getAllRecommendMvid.
				String stowid = RECOMMEND_TABLE.equals(tablename)
						? (getAllRecommendMvid(new ArrayList<String>()).contains(temp) ? temp : null)
						: getStowById(temp);
				if (StringUtils.isNotEmpty(stowid)) {
					String column = RECOMMEND_TABLE.equals(tablename) ? "movieid" : "mvid";
					// The recommend table keys on movieid, and every other table name uses mvid;
					// for example the map entry a to b rewrites each row whose key column is a so
					// that it becomes b.
					String sql = "update " + tablename + " set " + column + " = ? where " + column + " = ?";
					db.execSQL(sql, new Object[] { stow.get(temp), temp });
				}
			}
			// true is returned even when no key matched any row.
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			DebugUtil.i("TAG", "" + e.getMessage());
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return flag;
	}
}
