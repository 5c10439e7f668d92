/*
 * Stores and reads per-title play history rows in the SQLite table mv_play_record, copying each
 * row's columns onto an MvPlayRecord. Read methods open a connection through OpenExistsDb.getConn,
 * walk a cursor ordered by the date column newest first, and close the cursor and connection in
 * finally. Most readers print or swallow exceptions and return whatever was gathered. Single-row
 * writes go through CommonDao.updateData, while batch delete and mvid replacement run execSQL on
 * their own connection. insertPlay acts as an upsert keyed by mvid: it calls getPlayRecordsByMvid
 * and getAllPlayRecords to choose between updating, inserting, and evicting the oldest row once 50
 * exist; getMvPlayByPage pages 50 rows and groups them under day labels built with getWeekString.
 */
package com.smart.comprehensive.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.smart.base.data.SmartValvilinDate;
import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * Each public method opens and closes its own connection, so calls share no open database state;
 * only the fields set once in the constructor are shared between calls.
 */
public class MvPlayRecordDao {

	/**
	 * Context handed to every OpenExistsDb.getConn call and to the CommonDao built in the
	 * constructor.
	 */
	private Context instance;
	/**
	 * Runs the single statements issued by insertPlay and deleteplay; built once and reused for
	 * every call.
	 */
	private CommonDao commonDao;
	private SimpleDateFormat sdf;

	/**
	 * Concatenated into every SQL string in this class, so changing it retargets all queries at
	 * once.
	 */
	private String TABLENAME = "mv_play_record";

	/**
	 * Keeps the context for later connections and builds the CommonDao with that same context.
	 */
	public MvPlayRecordDao(Context context) {
		this.instance = context;
		commonDao = new CommonDao(context);
		sdf = SmartValvilinDate.getChinaDataFormat("yyyy年MM月dd日");
	}

	/**
	 * Returns the matching records keyed by mvid. The isMovies argument is not read by this
	 * method. A null or empty name matches nothing, so the map comes back empty.
	 */
	public HashMap<String, MvPlayRecord> getPlayRecordsByName(String name,
			boolean isMovies) {
		HashMap<String, MvPlayRecord> list = new HashMap<String, MvPlayRecord>();
		SQLiteDatabase So = null;
		// The whole table is queried; the row cap is applied in the loop, not in SQL.
		String selectsql = "select * from " + TABLENAME + " order by date desc";
		Cursor cursor = null;
		try {
			So = OpenExistsDb.getConn(instance);
			cursor = So.rawQuery(selectsql, null);
			int i = 0;
			// The counter limits how many rows are scanned, not how many match: i is checked
			// before it is incremented, so rows are read while i is 0 through 70, which is at most
			// the 71 newest rows. A matching title older than that is not returned.
			while (cursor != null && cursor.moveToNext() && i <= 70) {
				i++;
				String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
				String mvid = cursor.getString(cursor
						.getColumnIndexOrThrow("mvid"));
				String groupid = cursor.getString(cursor
						.getColumnIndexOrThrow("groupid"));
				String mvname = cursor.getString(cursor
						.getColumnIndexOrThrow("mvname"));

				String volumeid = cursor.getString(cursor
						.getColumnIndexOrThrow("volumeid"));
				String sourceid = cursor.getString(cursor
						.getColumnIndexOrThrow("sourceid"));

				String volumename = cursor.getString(cursor
						.getColumnIndexOrThrow("volumename"));
				String urlid = cursor.getString(cursor
						.getColumnIndexOrThrow("urlid"));
				String time = cursor.getString(cursor
						.getColumnIndexOrThrow("time"));
				String date = cursor.getString(cursor
						.getColumnIndexOrThrow("date"));

				String volumeIndex = cursor.getString(cursor
						.getColumnIndexOrThrow("volumeindex"));
				int totalCount = cursor.getInt(cursor
						.getColumnIndexOrThrow("totalcount"));
				int currentPage = cursor.getInt(cursor
						.getColumnIndexOrThrow("currentpage"));

				String language = cursor.getString(cursor
						.getColumnIndexOrThrow("language"));
				String quantity = cursor.getString(cursor
						.getColumnIndexOrThrow("quantity"));
				String totletime = cursor.getString(cursor
						.getColumnIndexOrThrow("totletime"));
				String definition = cursor.getString(cursor
						.getColumnIndexOrThrow("definition"));
				String score = cursor.getString(cursor
						.getColumnIndexOrThrow("score"));
				String screenscale = cursor.getString(cursor
						.getColumnIndexOrThrow("screenscale"));

				MvPlayRecord mvPlayRecord = new MvPlayRecord();
				mvPlayRecord.setId(id);
				mvPlayRecord.setMvid(mvid);
				mvPlayRecord.setMvname(mvname);
				mvPlayRecord.setVolumeid(volumeid);
				mvPlayRecord.setSourceid(sourceid);
				mvPlayRecord.setVolumename(volumename);
				mvPlayRecord.setUrlid(urlid);
				mvPlayRecord.setTime(time);
				mvPlayRecord.setGroupid(groupid);
				mvPlayRecord.setDate(date);
				mvPlayRecord.setVolumeIndex(volumeIndex);
				mvPlayRecord.setCurrentPage(currentPage);
				mvPlayRecord.setTotalCount(totalCount);
				mvPlayRecord.setQuality(quantity);
				mvPlayRecord.setLanguage(language);
				mvPlayRecord.setTotletime(totletime);
				mvPlayRecord.setMdefinition(definition);
				mvPlayRecord.setmDoubanScore(score);
				mvPlayRecord.setScreenscale(screenscale);

				// A row is kept only when mvid and groupid are non-empty, groupid is not "2", both
				// name and mvname are non-empty, and mvname after StringUtils.StringFilter
				// contains name. For example, name "abc" matches a filtered mvname "xabcx".
				if (StringUtils.isNotEmpty(mvid) && StringUtils.isNotEmpty(groupid)
						&& !"2".equals(groupid)
						&& StringUtils.isNotEmpty(name)
						&& StringUtils.isNotEmpty(mvname)
						&& StringUtils.StringFilter(mvname).contains(name)) {
					// Keyed by mvid, so a later row with the same mvid replaces the earlier, newer
					// one in the map.
					list.put(mvid, mvPlayRecord);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the other readers, a failure here returns null instead of a partial result,
			// so callers must check for null.
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			if (So != null && So.isOpen())
				So.close();
		}
		return list;
	}
	/**
	 * Applies the same filter and the same 71-row cap as getPlayRecordsByName, but returns only
	 * mvids in a list. The list keeps newest-first order and keeps duplicates.
	 */
	public ArrayList<String> getPlayRecordsMvidByName(String name) {
		ArrayList<String> list = new ArrayList<String>();
		SQLiteDatabase So = null;
		String selectsql = "select * from " + TABLENAME + " order by date desc";
		Cursor cursor = null;
		try {
			So = OpenExistsDb.getConn(instance);
			cursor = So.rawQuery(selectsql, null);
			int i = 0;
			// Scans at most the 71 newest rows, counting every row read, whether or not it
			// matches.
			while (cursor != null && cursor.moveToNext() && i <= 70) {
				i++;
				String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
				String mvid = cursor.getString(cursor
						.getColumnIndexOrThrow("mvid"));
				String groupid = cursor.getString(cursor
						.getColumnIndexOrThrow("groupid"));
				String mvname = cursor.getString(cursor
						.getColumnIndexOrThrow("mvname"));
				
				if (StringUtils.isNotEmpty(mvid) && StringUtils.isNotEmpty(groupid)
						&& !"2".equals(groupid)
						&& StringUtils.isNotEmpty(name)
						&& StringUtils.isNotEmpty(mvname)
						&& StringUtils.StringFilter(mvname).contains(name)) {
					list.add(mvid);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			if (So != null && So.isOpen())
				So.close();
		}
		return list;
	}

	/**
	 * Reads every row with no cap, newest date first. insertPlay relies on this order when it
	 * takes the last element as the oldest record to evict. On an exception the rows read so far
	 * are returned.
	 */
	public LinkedList<MvPlayRecord> getAllPlayRecords() {
		LinkedList<MvPlayRecord> list = new LinkedList<MvPlayRecord>();
		SQLiteDatabase So = null;
		String selectsql = "select * from " + TABLENAME + " order by date desc";
		Cursor cursor = null;
		try {
			So = OpenExistsDb.getConn(instance);
			cursor = So.rawQuery(selectsql, null);
			while (cursor != null && cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
				String mvid = cursor.getString(cursor
						.getColumnIndexOrThrow("mvid"));
				String groupid = cursor.getString(cursor
						.getColumnIndexOrThrow("groupid"));
				String mvname = cursor.getString(cursor
						.getColumnIndexOrThrow("mvname"));
				String volumeid = cursor.getString(cursor
						.getColumnIndexOrThrow("volumeid"));
				String sourceid = cursor.getString(cursor
						.getColumnIndexOrThrow("sourceid"));
				String volumename = cursor.getString(cursor
						.getColumnIndexOrThrow("volumename"));
				String urlid = cursor.getString(cursor
						.getColumnIndexOrThrow("urlid"));
				String time = cursor.getString(cursor
						.getColumnIndexOrThrow("time"));
				String date = cursor.getString(cursor
						.getColumnIndexOrThrow("date"));
				String volumeIndex = cursor.getString(cursor
						.getColumnIndexOrThrow("volumeindex"));
				int totalCount = cursor.getInt(cursor
						.getColumnIndexOrThrow("totalcount"));
				int currentPage = cursor.getInt(cursor
						.getColumnIndexOrThrow("currentpage"));
				String language = cursor.getString(cursor
						.getColumnIndexOrThrow("language"));
				String quantity = cursor.getString(cursor
						.getColumnIndexOrThrow("quantity"));
				String totletime = cursor.getString(cursor
						.getColumnIndexOrThrow("totletime"));
				// groupinfo is copied here, while the other readers in this class leave it unset
				// on the records they build.
				String groupinfo = cursor.getString(cursor
						.getColumnIndexOrThrow("groupinfo"));
				String definition = cursor.getString(cursor
						.getColumnIndexOrThrow("definition"));
				String score = cursor.getString(cursor
						.getColumnIndexOrThrow("score"));
				String screenscale = cursor.getString(cursor
						.getColumnIndexOrThrow("screenscale"));

				MvPlayRecord mvPlayRecord = new MvPlayRecord();
				mvPlayRecord.setId(id);
				mvPlayRecord.setMvid(mvid);
				mvPlayRecord.setMvname(mvname);
				mvPlayRecord.setVolumeid(volumeid);
				mvPlayRecord.setSourceid(sourceid);
				mvPlayRecord.setVolumename(volumename);
				mvPlayRecord.setUrlid(urlid);
				mvPlayRecord.setTime(time);
				mvPlayRecord.setGroupid(groupid);
				mvPlayRecord.setDate(date);
				mvPlayRecord.setVolumeIndex(volumeIndex);
				mvPlayRecord.setCurrentPage(currentPage);
				mvPlayRecord.setTotalCount(totalCount);
				mvPlayRecord.setGroupInfo(groupinfo);
				mvPlayRecord.setQuality(quantity);
				mvPlayRecord.setLanguage(language);
				mvPlayRecord.setTotletime(totletime);
				mvPlayRecord.setMdefinition(definition);
				mvPlayRecord.setmDoubanScore(score);
				mvPlayRecord.setScreenscale(screenscale);

				list.add(mvPlayRecord);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			if (So != null && So.isOpen())
				So.close();
		}
		return list;
	}

	/**
	 * Returns the 71 newest rows unfiltered, keyed by mvid. A HashMap does not keep the date
	 * order, so callers that need recency order must sort again.
	 */
	public HashMap<String, MvPlayRecord> getPlayRecordsRecently() {
		HashMap<String, MvPlayRecord> list = new HashMap<String, MvPlayRecord>();
		SQLiteDatabase So = null;
		String selectsql = "select * from " + TABLENAME + " order by date desc";
		Cursor cursor = null;
		try {

			So = OpenExistsDb.getConn(instance);
			cursor = So.rawQuery(selectsql, null);
			int i = 0;
			while (cursor != null && cursor.moveToNext() && i <= 70) {
				i++;
				String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
				String mvid = cursor.getString(cursor
						.getColumnIndexOrThrow("mvid"));
				String groupid = cursor.getString(cursor
						.getColumnIndexOrThrow("groupid"));
				String mvname = cursor.getString(cursor
						.getColumnIndexOrThrow("mvname"));

				String volumeid = cursor.getString(cursor
						.getColumnIndexOrThrow("volumeid"));
				String sourceid = cursor.getString(cursor
						.getColumnIndexOrThrow("sourceid"));

				String volumename = cursor.getString(cursor
						.getColumnIndexOrThrow("volumename"));
				String urlid = cursor.getString(cursor
						.getColumnIndexOrThrow("urlid"));
				String time = cursor.getString(cursor
						.getColumnIndexOrThrow("time"));
				String date = cursor.getString(cursor
						.getColumnIndexOrThrow("date"));
				String volumeIndex = cursor.getString(cursor
						.getColumnIndexOrThrow("volumeindex"));
				int totalCount = cursor.getInt(cursor
						.getColumnIndexOrThrow("totalcount"));
				int currentPage = cursor.getInt(cursor
						.getColumnIndexOrThrow("currentpage"));

				String language = cursor.getString(cursor
						.getColumnIndexOrThrow("language"));
				String quantity = cursor.getString(cursor
						.getColumnIndexOrThrow("quantity"));
				String totletime = cursor.getString(cursor
						.getColumnIndexOrThrow("totletime"));
				String definition = cursor.getString(cursor
						.getColumnIndexOrThrow("definition"));
				String score = cursor.getString(cursor
						.getColumnIndexOrThrow("score"));
				String screenscale = cursor.getString(cursor
						.getColumnIndexOrThrow("screenscale"));

				MvPlayRecord mvPlayRecord = new MvPlayRecord();
				mvPlayRecord.setId(id);
				mvPlayRecord.setMvid(mvid);
				mvPlayRecord.setMvname(mvname);
				mvPlayRecord.setVolumeid(volumeid);
				mvPlayRecord.setSourceid(sourceid);
				mvPlayRecord.setVolumename(volumename);
				mvPlayRecord.setUrlid(urlid);
				mvPlayRecord.setTime(time);
				mvPlayRecord.setGroupid(groupid);
				mvPlayRecord.setDate(date);
				mvPlayRecord.setVolumeIndex(volumeIndex);
				mvPlayRecord.setCurrentPage(currentPage);
				mvPlayRecord.setTotalCount(totalCount);
				mvPlayRecord.setQuality(quantity);
				mvPlayRecord.setLanguage(language);
				mvPlayRecord.setTotletime(totletime);
				mvPlayRecord.setMdefinition(definition);
				mvPlayRecord.setmDoubanScore(score);
				mvPlayRecord.setScreenscale(screenscale);

				// A repeated mvid overwrites the earlier entry; a null mvid is stored under the
				// null key, which HashMap allows.
				list.put(mvid, mvPlayRecord);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			if (So != null && So.isOpen())
				So.close();
		}
		return list;
	}
	/**
	 * Lists the mvids of the 71 newest rows in newest-first order, skipping empty ones; other
	 * columns are not read.
	 */
	public ArrayList<String> getPlayRecordsMvidRecently() {
		ArrayList<String> list = new ArrayList<String>();
		SQLiteDatabase So = null;
		String selectsql = "select * from " + TABLENAME + " order by date desc";
		Cursor cursor = null;
		try {

			So = OpenExistsDb.getConn(instance);
			cursor = So.rawQuery(selectsql, null);
			int i = 0;
			while (cursor != null && cursor.moveToNext() && i <= 70) {
				i++;
				String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
				String mvid = cursor.getString(cursor
						.getColumnIndexOrThrow("mvid"));
				
				if (StringUtils.isNotEmpty(mvid)) {
					list.add(mvid);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			if (So != null && So.isOpen())
				So.close();
		}
		return list;
	}
	/***
	 * 根据页数获取相关的观影记录50条一页 return 按日期分类的Map集合
	 * 
	 * @param page
	 * @return
	 */
	public LinkedHashMap<String, ArrayList<MvPlayRecord>> getMvPlayByPage(
			int page) {
		// 采用LinkedHashMap 保证分组后的顺序不变
		LinkedHashMap<String, ArrayList<MvPlayRecord>> recordMap = new LinkedHashMap<String, ArrayList<MvPlayRecord>>();
		ArrayList<MvPlayRecord> mvPlayRecords = null;
		SQLiteDatabase So = null;
		String selectsql = "select * from " + TABLENAME
				+ " order by date desc limit ?,?";
		Cursor cursor = null;
		try {
			So = OpenExistsDb.getConn(instance);
			// SQLite's "limit offset,count" form: page 0 returns rows 0 to 49, and page 2 skips
			// 100 rows and returns rows 100 to 149. A negative page gives a negative offset.
			cursor = So.rawQuery(selectsql, new String[] {
					String.valueOf(page * 50), "50" });
			mvPlayRecords = new ArrayList<MvPlayRecord>();
			while (cursor != null && cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
				String mvid = cursor.getString(cursor
						.getColumnIndexOrThrow("mvid"));
				String groupid = cursor.getString(cursor
						.getColumnIndexOrThrow("groupid"));
				String mvname = cursor.getString(cursor
						.getColumnIndexOrThrow("mvname"));
				String volumeid = cursor.getString(cursor
						.getColumnIndexOrThrow("volumeid"));
				String volumename = cursor.getString(cursor
						.getColumnIndexOrThrow("volumename"));
				String sourceid = cursor.getString(cursor
						.getColumnIndexOrThrow("sourceid"));
				String urlid = cursor.getString(cursor
						.getColumnIndexOrThrow("urlid"));

				String time = cursor.getString(cursor
						.getColumnIndexOrThrow("time"));
				String date = cursor.getString(cursor
						.getColumnIndexOrThrow("date"));
				String volumeIndex = cursor.getString(cursor
						.getColumnIndexOrThrow("volumeindex"));
				int totalCount = cursor.getInt(cursor
						.getColumnIndexOrThrow("totalcount"));
				int currentPage = cursor.getInt(cursor
						.getColumnIndexOrThrow("currentpage"));

				String language = cursor.getString(cursor
						.getColumnIndexOrThrow("language"));
				String quantity = cursor.getString(cursor
						.getColumnIndexOrThrow("quantity"));
				String totletime = cursor.getString(cursor
						.getColumnIndexOrThrow("totletime"));
				String definition = cursor.getString(cursor
						.getColumnIndexOrThrow("definition"));
				String score = cursor.getString(cursor
						.getColumnIndexOrThrow("score"));
				String screenscale = cursor.getString(cursor
						.getColumnIndexOrThrow("screenscale"));

				MvPlayRecord mvPlayRecord = new MvPlayRecord();
				mvPlayRecord.setId(id);
				mvPlayRecord.setMvid(mvid);
				mvPlayRecord.setMvname(mvname);
				mvPlayRecord.setGroupid(groupid);
				mvPlayRecord.setVolumeid(volumeid);
				mvPlayRecord.setVolumename(volumename);
				mvPlayRecord.setUrlid(urlid);
				mvPlayRecord.setSourceid(sourceid);
				mvPlayRecord.setTime(time);
				mvPlayRecord.setDate(date);
				mvPlayRecord.setVolumeIndex(volumeIndex);
				mvPlayRecord.setCurrentPage(currentPage);
				mvPlayRecord.setTotalCount(totalCount);
				mvPlayRecord.setQuality(quantity);
				mvPlayRecord.setLanguage(language);
				mvPlayRecord.setTotletime(totletime);
				mvPlayRecord.setDefinition(definition);
				mvPlayRecord.setScore(score);
				mvPlayRecord.setScreenscale(screenscale);

				// The date column is parsed as epoch milliseconds. A non-numeric value throws
				// NumberFormatException, which is caught below, so the map holds only the groups
				// built before that row.
				long temp = Long.valueOf(date).longValue();
				Date tempDate = new Date(temp);
				String formatDate = SmartValvilinDate.getChinaDateStr(
					"yyyy年MM月dd日", tempDate);
				// The reference day is recomputed for every row from SynchServerTimer.getDate(),
				// so the labels follow that clock rather than the device clock.
				String todayDate = SmartValvilinDate.getChinaDateStr(
						"yyyy年MM月dd日",
						SynchServerTimer.getDate());
				// Same calendar day as the reference gives the literal label "今天". The later
				// branches only decorate the formatted date, so each distinct day becomes its own
				// group.
				if (todayDate.equals(formatDate)) {
					formatDate = "今天";
				} else if( (SynchServerTimer.getDate().getTime()-temp)<6*24*60*60*1000){
					Calendar c = Calendar.getInstance();
					c.setTime(tempDate);
					// Calendar.getInstance uses the default time zone; DAY_OF_WEEK returns 1 for
					// Sunday through 7 for Saturday, which is the range getWeekString maps.
					int week = c.get(Calendar.DAY_OF_WEEK);
					formatDate=formatDate+"   "+getWeekString(week);
				}

				// Groups are created the first time a label appears. Because rows arrive newest
				// first and LinkedHashMap keeps insertion order, groups iterate newest day first,
				// and records within a group keep that order.
				ArrayList<MvPlayRecord> itemList = recordMap.get(formatDate);
				if (itemList == null) {
					itemList = new ArrayList<MvPlayRecord>();
					itemList.add(mvPlayRecord);
					recordMap.put(formatDate, itemList);
				} else {
					itemList.add(mvPlayRecord);
				}
				mvPlayRecords.add(mvPlayRecord);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			if (So != null && So.isOpen())
				So.close();
		}
		return recordMap;
	}

	/**
	 * 获取星期
	 * 
	 * @param i
	 * @return
	 */
	private String getWeekString(int i) {
		// Maps Calendar.DAY_OF_WEEK values, 1 for Sunday through 7 for Saturday, to Chinese
		// weekday names. Any other value yields the empty string, which getMvPlayByPage would
		// still append after three spaces.
		String weekstring = "";
		switch (i) {
		case 1:
			weekstring = "星期日";
			break;
		case 2:
			weekstring = "星期一";
			break;
		case 3:
			weekstring = "星期二";
			break;
		case 4:
			weekstring = "星期三";
			break;
		case 5:
			weekstring = "星期四";
			break;
		case 6:
			weekstring = "星期五";
			break;
		case 7:
			weekstring = "星期六";
			break;
		default:
			break;
		}
		return weekstring;
	}

	/***
	 * 在本地插入一条观影记录
	 * 
	 * @param mvPlayRecord
	 */
	public void insertPlay(MvPlayRecord mvPlayRecord) {
		// The existing row for this mvid decides between update and insert, so at most one row per
		// mvid is created through this method.
		MvPlayRecord temp = getPlayRecordsByMvid(mvPlayRecord.getMvid());
		if (temp == null) {
			LinkedList<MvPlayRecord> allPlayRecords = getAllPlayRecords();
			// Before a new title is added, a full history of 50 or more rows loses its oldest
			// entry: the last element of the newest-first list. For example, with 50 rows the
			// oldest mvid is deleted and the insert brings the count back to 50. deleteplay
			// removes every row with that mvid.
			if (allPlayRecords.size() >= 50) {
				deleteplay(allPlayRecords.getLast().getMvid());
			}
			String sql = "insert into "
					+ TABLENAME
					+ " (mvid,mvname,groupid,volumeid,sourceid,volumename,urlid,time,date,volumeindex,totalcount,currentpage,groupinfo,quantity,language,totletime,definition,score,screenscale) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			// Values must stay in the same order as the column list above. The two int fields are
			// turned into strings through SteelDataType.getString because every bind argument here
			// is a String.
			String[] values = { mvPlayRecord.getMvid(),
					mvPlayRecord.getMvname(), mvPlayRecord.getGroupid(),
					mvPlayRecord.getVolumeid(), mvPlayRecord.getSourceid(),
					mvPlayRecord.getVolumename(), mvPlayRecord.getUrlid(),
					mvPlayRecord.getTime(), mvPlayRecord.getDate(),
					mvPlayRecord.getVolumeIndex(),
					SteelDataType.getString(mvPlayRecord.getTotalCount()),
					SteelDataType.getString(mvPlayRecord.getCurrentPage()),
					mvPlayRecord.getGroupInfo(), mvPlayRecord.getQuality(),
					mvPlayRecord.getLanguage(), mvPlayRecord.getTotletime(),
					mvPlayRecord.getDefinition(), mvPlayRecord.getScore(),
					mvPlayRecord.getScreenscale() };
			commonDao.updateData(sql, values);
		} else {
			// Overwrites every stored column of the existing row with the incoming record,
			// including date, so a replayed title moves to the top of date-ordered reads. mvid is
			// bound last because it fills the where clause.
			String sql = "update "
					+ TABLENAME
					+ " set mvname=?,volumeid=?,sourceid=?,groupid=?,volumename=?,urlid=?,time=?,date=?,volumeindex = ?,totalcount=?,currentpage=?,groupinfo=?,quantity=?,language=?,totletime=?,definition=?,score=?,screenscale=? where mvid=?";
			String[] values = { mvPlayRecord.getMvname(),
					mvPlayRecord.getVolumeid(), mvPlayRecord.getSourceid(),
					mvPlayRecord.getGroupid(), mvPlayRecord.getVolumename(),
					mvPlayRecord.getUrlid(), mvPlayRecord.getTime(),
					mvPlayRecord.getDate(), mvPlayRecord.getVolumeIndex(),
					SteelDataType.getString(mvPlayRecord.getTotalCount()),
					SteelDataType.getString(mvPlayRecord.getCurrentPage()),
					mvPlayRecord.getGroupInfo(), mvPlayRecord.getQuality(),
					mvPlayRecord.getLanguage(), mvPlayRecord.getTotletime(),
					mvPlayRecord.getDefinition(), mvPlayRecord.getScore(),
					mvPlayRecord.getScreenscale(), mvPlayRecord.getMvid() };
			commonDao.updateData(sql, values);
		}
	}

	/**
	 * Returns the record for the given mvid, or null when no row matches or the query fails. If
	 * several rows share the mvid, the loop keeps the last one read. groupinfo is not copied onto
	 * the result.
	 */
	public MvPlayRecord getPlayRecordsByMvid(String id) {
		MvPlayRecord mvPlayRecord = null;
		SQLiteDatabase So = null;
		String selectsql = "select * from " + TABLENAME + " where mvid=?";
		Cursor cursor = null;
		try {
			So = OpenExistsDb.getConn(instance);
			cursor = So.rawQuery(selectsql, new String[] { id });
			while (cursor != null && cursor.moveToNext()) {
				String mvid = cursor.getString(cursor
						.getColumnIndexOrThrow("mvid"));
				String mvname = cursor.getString(cursor
						.getColumnIndexOrThrow("mvname"));
				String volumeid = cursor.getString(cursor
						.getColumnIndexOrThrow("volumeid"));
				String groupid = cursor.getString(cursor
						.getColumnIndexOrThrow("groupid"));
				String sourceid = cursor.getString(cursor
						.getColumnIndexOrThrow("sourceid"));
				String volumename = cursor.getString(cursor
						.getColumnIndexOrThrow("volumename"));
				String urlid = cursor.getString(cursor
						.getColumnIndexOrThrow("urlid"));
				String time = cursor.getString(cursor
						.getColumnIndexOrThrow("time"));
				String date = cursor.getString(cursor
						.getColumnIndexOrThrow("date"));
				String volumeIndex = cursor.getString(cursor
						.getColumnIndexOrThrow("volumeindex"));
				int totalCount = cursor.getInt(cursor
						.getColumnIndexOrThrow("totalcount"));
				int currentPage = cursor.getInt(cursor
						.getColumnIndexOrThrow("currentpage"));
				String language = cursor.getString(cursor
						.getColumnIndexOrThrow("language"));
				String totletime = cursor.getString(cursor
						.getColumnIndexOrThrow("totletime"));
				String quantity = cursor.getString(cursor
						.getColumnIndexOrThrow("quantity"));
				String definition = cursor.getString(cursor
						.getColumnIndexOrThrow("definition"));
				String score = cursor.getString(cursor
						.getColumnIndexOrThrow("score"));
				String screenscale = cursor.getString(cursor
						.getColumnIndexOrThrow("screenscale"));

				mvPlayRecord = new MvPlayRecord();
				mvPlayRecord.setId(id);
				mvPlayRecord.setMvid(mvid);
				mvPlayRecord.setMvname(mvname);
				mvPlayRecord.setVolumeid(volumeid);
				mvPlayRecord.setSourceid(sourceid);
				mvPlayRecord.setVolumename(volumename);
				mvPlayRecord.setUrlid(urlid);
				mvPlayRecord.setGroupid(groupid);
				mvPlayRecord.setTime(time);
				mvPlayRecord.setDate(date);
				mvPlayRecord.setVolumeIndex(volumeIndex);
				mvPlayRecord.setCurrentPage(currentPage);
				mvPlayRecord.setTotalCount(totalCount);
				mvPlayRecord.setQuality(quantity);
				mvPlayRecord.setLanguage(language);
				mvPlayRecord.setTotletime(totletime);
				mvPlayRecord.setMdefinition(definition);
				mvPlayRecord.setmDoubanScore(score);
				mvPlayRecord.setScreenscale(screenscale);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("TAG", "" + e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			if (So != null && So.isOpen())
				So.close();
		}
		return mvPlayRecord;
	}

	/***
	 * 根据 mvid删除一条观影记录
	 * 
	 * @param mvid
	 * @return
	 */
	public boolean deleteplay(String mvid) {
		// true means updateData returned without throwing, not that a row was deleted; any
		// exception is swallowed and gives false.
		boolean state = false;
		try {
			String sql = "delete from " + TABLENAME + " where mvid=?";
			commonDao.updateData(sql, new String[] { mvid });
			state = true;
		} catch (Exception e) {
		}

		return state;
	}

	/**
	 * Deletes the rows of every record in the list inside one transaction, so either all deletes
	 * are kept or none are.
	 */
	public boolean deleteplayRecordList(ArrayList<MvPlayRecord> recordList) {
		boolean state = false;
		SQLiteDatabase So = null;
		try {
			So = OpenExistsDb.getConn(instance);
			So.beginTransaction();

			String sql = "delete from " + TABLENAME + " where mvid=?";
			for (MvPlayRecord value : recordList) {
				So.execSQL(sql, new String[] { value.getMvid() });
			}
			// Marks the transaction for commit. If any execSQL throws first, this line is skipped,
			// and endTransaction in finally rolls back every delete and the method returns false.
			So.setTransactionSuccessful();

			state = true;
		} catch (Exception e) {
		} finally {
			// endTransaction runs only while the connection is open. It must come before close so
			// the commit or rollback happens on this connection.
			if (So != null && So.isOpen()) {
				So.endTransaction();
				So.close();
			}
		}
		return state;
	}

	/**
	 * Reports whether the stored time string exactly equals totletime for this mvid. With no row,
	 * or a null time, the cursor read or the equals call throws; the exception is caught and false
	 * is returned.
	 */
	public boolean isPlayComplete(String mvid) {
		boolean isPlayComplete = false;
		String selectsql = "select * from " + TABLENAME + " where mvid = ?";
		Cursor cursor = null;
		SQLiteDatabase So = null;
		try {
			So = OpenExistsDb.getConn(instance);
			cursor = So.rawQuery(selectsql, new String[] { mvid });
			if (cursor != null) {
				cursor.moveToFirst();
				String time = cursor
						.getString(cursor.getColumnIndexOrThrow("time"));
				String totletime = cursor.getString(cursor
						.getColumnIndexOrThrow("totletime"));
				if (time.equals(totletime)) {
					isPlayComplete = true;
				}

			}
			DebugUtil.i("xzj", "isPlayComplete ==" + isPlayComplete);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			if (So != null && So.isOpen())
				So.close();
		}

		return isPlayComplete;
	}

	/**
	 * Appends every distinct mvid in the table to the caller's list, which is changed in place and
	 * also returned. Rows are not ordered.
	 */
	public ArrayList<String> getAllMvid(ArrayList<String> returnList) {
		String selectsql = "select mvid from " + TABLENAME;
		Cursor cursor = null;
		SQLiteDatabase So = null;
		try {
			So = OpenExistsDb.getConn(instance);
			cursor = So.rawQuery(selectsql, null);
			while (cursor != null && cursor.moveToNext()) {
				String mvid = cursor.getString(cursor
						.getColumnIndexOrThrow("mvid"));
				// contains is a linear scan, so the list stays free of duplicates, including
				// against entries the caller already had.
				if (!returnList.contains(mvid)) {
					returnList.add(mvid);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			if (So != null && So.isOpen())
				So.close();
		}
		return returnList;
	}

	/**
	 * 按映射把已有观影记录的旧mvid替换为新mvid
	 * 
	 * @param datas
	 * @return
	 */
	public boolean replacePlayRecordMvidList(HashMap<String, String> datas) {
		// Each map key is an old mvid and its value the new one; for {"a":"b"}, rows with mvid "a"
		// become "b". There is no transaction, so a failure partway leaves earlier replacements
		// applied and returns false.
		boolean state = false;
		SQLiteDatabase So = null;
		try {
			So = OpenExistsDb.getConn(instance);

			for (String value : datas.keySet()) {
				// The existence check calls getPlayRecordsByMvid, which opens and closes its own
				// connection separately from So. Keys with no stored row are skipped.
				MvPlayRecord temp = getPlayRecordsByMvid(value);
				if (temp != null) {
					String sql = "update " + TABLENAME
							+ " set mvid = ? where mvid=?";
					// The new mvid is bound first for the set clause and the old one second for
					// the where clause; every row with the old mvid is changed.
					So.execSQL(sql, new Object[] { datas.get(value), value });
				}
			}

			state = true;
		} catch (Exception e) {
		} finally {
			if (So != null && So.isOpen()) {
				So.close();
			}
		}
		return state;
	}

}
