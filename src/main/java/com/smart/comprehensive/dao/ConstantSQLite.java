/*
 * Builds the SQL CREATE TABLE statements for the app's movie and TV tables as plain strings, one
 * static method per table, and keeps each table's name in a public constant. Each builder joins
 * its name constant with a fixed column list and returns the text without running it, so a caller
 * must execute the string against a database. The class holds no mutable state, and the builders
 * do not depend on one another, so they can be called in any order. Most columns are TEXT, with
 * INTEGER used for counts, sizes, dates and positions.
 */
package com.smart.comprehensive.dao;

public class ConstantSQLite {

	/**
	 * Each builder takes its table name from these constants, so changing a value here renames the
	 * table that builder creates, and any code that queries a table by its constant follows along.
	 */
	public static final String TABLE_mv_time_group = "mv_time_group";
	public static final String TABLE_mv_top_group = "mv_top_group";
	public static final String TABLE_mv_source_group = "mv_source_group";
	public static final String TABLE_mv_quality_group = "mv_quality_group";
	public static final String TABLE_mv_group_property = "mv_group_property";
	public static final String TABLE_mv_home_recommend = "mv_home_recommend";
	public static final String TABLE_mv_first_page = "mv_first_page";
	public static final String TABLE_mv_pause_page = "mv_pause_page";
	public static final String TABLE_mv_type_group = "mv_type_group";
	public static final String TABLE_mv_area_group = "mv_area_group";
	public static final String TABLE_mv_char_group = "mv_char_group";
	public static final String TABLE_mv_actor_group = "mv_actor_group";
	public static final String TABLE_mv_play_record = "mv_play_record";
	public static final String TABLE_mv_stow_record = "mv_stow_record";
	public static final String TABLE_tv_fav_group = "tv_fav_group";
	public static final String TABLE_tv_subscribe = "tv_subscribe";

	/**
	 * 创建时间分组表
	 * 
	 * @return
	 */
	public static String CREATETABLE_mv_time_group() {
		// The time, area, type, quality, top and actor group tables share one trailing column set
		// of version, operate, summary and state, after their own id and name columns.
		final String CREATETABLE_mvgrptime = "CREATE TABLE "
				+ TABLE_mv_time_group + " ( Id TEXT, "
				+ " timeid TEXT,  timename TEXT,  version TEXT,"
				+ " operate TEXT,  summary TEXT,  state TEXT )";
		return CREATETABLE_mvgrptime;
	}

	/**
	 * 创建电影地区表
	 * 
	 * @return
	 */
	public static String CREATETABLE_mv_area_group() {
		String CREATETABLE_mvgrparea = "CREATE TABLE " + TABLE_mv_area_group
				+ " ( Id TEXT, " + " areaid TEXT, " + " areaname TEXT, "
				+ " version TEXT," + " operate TEXT, summary TEXT, "
				+ " state TEXT )";
		return CREATETABLE_mvgrparea;
	}

	/**
	 * 创建电影视频分组表
	 * 
	 * @return
	 */
	public static String CREATETABLE_mv_type_group() {
		String CREATETABLE_mvgrptype = "CREATE TABLE " + TABLE_mv_type_group
				+ " ( Id TEXT, " + " typeid TEXT, " + " typename TEXT, "
				+ " version TEXT, " + " operate TEXT, " + " summary TEXT, "
				+ " state TEXT )";
		return CREATETABLE_mvgrptype;
	}

	/**
	 * 创建字母表
	 * 
	 * @return
	 */
	public static String CREATETABLE_mv_char_group() {
		// This is the shortest group layout: only an id, a charid and a charname, with none of the
		// version or state columns the other group tables carry.
		String CREATETABLE_mvgrpchar = "CREATE TABLE " + TABLE_mv_char_group
				+ " ( Id TEXT, " + " charid TEXT, " + " charname TEXT )";
		return CREATETABLE_mvgrpchar;
	}

	/**
	 * 创建影视分组表
	 * 
	 * @return
	 */
	public static String CREATETABLE_mv_group_property() {
		// Each grouping kind gets its own column here, one per kind, alongside a state column and
		// a Version column.
		String CREATETABLE_mvgrpProperty = "CREATE TABLE "
				+ TABLE_mv_group_property + " ( Id TEXT, " + " groupid TEXT, "
				+ " typegroup TEXT, " + " areagroup TEXT, " + " timegroup TEXT, "
				+ " actorgroup TEXT, " + " chargroup TEXT, "
				+ " qualitygroup TEXT, " + " versiongroup TEXT, "
				+ " rategroup TEXT, " + " state TEXT, " + " Version TEXT )";
		return CREATETABLE_mvgrpProperty;
	}

	/**
	 * 创建主页推荐表
	 * 
	 * @return
	 */
	public static String CREATETABLE_mv_home_recommend() {
		// The table has 17 columns. width and height are INTEGER while score, like refresh and
		// download, is stored as TEXT.
		String CREATETABLE_mv_home_recommend = "CREATE TABLE "
				+ TABLE_mv_home_recommend + " ( id INT AUTO INCRETMENT, "
				+ " movieid TEXT, " + " moviename TEXT, " + " groupid TEXT, "
				+ " coloum INTEGER, " + " row INTEGER, "
				+ " bigimagepath TEXT,  width INTEGER,  height INTEGER, "
				+ " smallimagepath TEXT, tag TEXT, download TEXT, "
				+ "sourceurl TEXT, vsn TEXT, desc TEXT, refresh TEXT, score TEXT)";
		return CREATETABLE_mv_home_recommend;
	}

	/**
	 * 创建首页
	 * 
	 * @return
	 */
	public static String CREATETABLE_mv_first_page() {
		// The pause page table below uses exactly the same three columns, so the two tables differ
		// only in their names.
		String CREATETABLE_mv_first_page = "CREATE TABLE "
				+ TABLE_mv_first_page + " ( id INT AUTO INCRETMENT, "
				+ " hashvalue INTEGER, " + " sourceurl TEXT )";
		return CREATETABLE_mv_first_page;
	}

	/**
	 * 创建暂停播放表
	 * 
	 * @return
	 */
	public static String CREATETABLE_mv_pause_page() {
		String CREATETABLE_mv_pause_page = "CREATE TABLE "
				+ TABLE_mv_pause_page + " ( id INT AUTO INCRETMENT, "
				+ " hashvalue INTEGER, " + " sourceurl TEXT )";
		return CREATETABLE_mv_pause_page;
	}

	/**
	 * 创建影视播放记录表
	 * 
	 * @return
	 */
	public static String CREATETABLE_mv_play_record() {
		// Because mvid is UNIQUE, the table holds at most one play record per mvid, and a plain
		// insert of a second row with an existing mvid is rejected unless the insert names a
		// conflict clause such as REPLACE. In SQL a UNIQUE column still allows several NULL
		// values.
		String CREATETABLE_mv_rec_group = "CREATE TABLE "
				+ TABLE_mv_play_record + " ( id TEXT, "
				+ " mvid TEXT UNIQUE,  groupid TEXT, " + " mvname TEXT, "
				+ " volumeid TEXT, " + " sourceid TEXT, "
				+ " volumename TEXT,  urlid TEXT, " + " time TEXT, "
				+ " date INTEGER, " + " volumeindex TEXT, "
				+ " totalcount INTEGER, " + " groupinfo CHAR, "
				+ " currentpage INTEGER, " + " quantity TEXT, "
				+ " language TEXT, totletime TEXT, definition TEXT, score TEXT, screenscale TEXT)";
		return CREATETABLE_mv_rec_group;
	}

	/**
	 * 创建影视收藏记录表
	 * 
	 * @return
	 */
	public static String CREATETABLE_mv_stow_record() {
		// mvid is UNIQUE here as well, so a movie can be stored at most once. For example, storing
		// the same mvid twice leaves one row, or fails, depending on the conflict handling the
		// caller uses.
		String CREATETABLE_mv_stow_group = "CREATE TABLE "
				+ TABLE_mv_stow_record + " ( id TEXT, "
				+ " mvid TEXT UNIQUE, " + " groupid TEXT,  mvname TEXT, "
				+ " date INTEGER, " + " imgpath TEXT, " + " tagid INTEGER, "
				+ " definition TEXT, " + " score TEXT )";
		return CREATETABLE_mv_stow_group;
	}

	/**
	 * 创建电影质量分组表
	 * 
	 * @return
	 */
	public static String CREATETABLE_mv_quality_group() {
		String CREATETABLE_mvgrpquality = "CREATE TABLE "
				+ TABLE_mv_quality_group + " ( Id TEXT, " + " qualityid TEXT, "
				+ " qualityname TEXT, " + " version TEXT,"
				+ " operate TEXT, summary TEXT, " + " state TEXT )";
		return CREATETABLE_mvgrpquality;
	}

	/**
	 * 创建影视分组表
	 * 
	 * @return
	 */
	public static String CREATETABLE_mv_top_group() {
		String CREATETABLE_mvgrptop = "CREATE TABLE " + TABLE_mv_top_group
				+ " ( Id TEXT,  groupid TEXT, " + " groupname TEXT, "
				+ " indexid INTEGER, " + " imgpath TEXT, " + " version TEXT, "
				+ " operate TEXT,  summary TEXT, " + " state TEXT )";
		return CREATETABLE_mvgrptop;
	}

	/**
	 * 创建演员表
	 * 
	 * @return
	 */
	public static String CREATETABLE_mv_actor_group() {
		String CREATETABLE_mvgrpactor = "CREATE TABLE " + TABLE_mv_actor_group
				+ " ( Id TEXT,  actorid TEXT, " + " actorname TEXT, "
				+ " actorsex TEXT, actortype TEXT, version TEXT, "
				+ " operate TEXT,  summary TEXT,  state TEXT )";
		return CREATETABLE_mvgrpactor;
	}

	/**
	 * 创建电影源表
	 * 
	 * @return
	 */
	public static String CREATETABLE_mv_source_group() {
		// This table has four columns and none of the version, operate or state columns found on
		// most other group tables.
		String CREATETABLE_mvgrpSource = "CREATE TABLE " + TABLE_mv_source_group
				+ " ( id TEXT,  sourceid TEXT, " + " sourcename TEXT, "
				+ " website TEXT)";
		return CREATETABLE_mvgrpSource;
	}

	/**
	 * 创建电视收藏表
	 * 
	 * @return
	 */
	public static String CREATETABLE_tv_favourite_group() {
		// Only this builder adds IF NOT EXISTS, so running it on a database that already has the
		// table does nothing instead of raising an error. The other builders use a plain CREATE
		// TABLE, which fails when the table is already there.
		String CREATETABLE_tvFavGroup = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_tv_fav_group + " ( Id TEXT,  tvid TEXT, "
				+ " tvname TEXT,  tvno TEXT )";

		return CREATETABLE_tvFavGroup;
	}

	/**
	 * 创建电视订阅表
	 * 
	 * @return
	 */
	public static String CREATETABLE_tv_subscribe() {
		// mvid carries no UNIQUE constraint here, so several subscription rows may share one mvid,
		// for example one row per TV channel or start time.
		String CREATETABLE_tvsubscribe = "CREATE TABLE " + TABLE_tv_subscribe
				+ " ( id TEXT,  mvid TEXT, " + " groupid TEXT, " + " mvname TEXT, "
				+ " tvid TEXT, " + " tvname TEXT, " + " starttime TEXT, "
				+ " endtime TEXT, " + " point TEXT, " + " playmsg TEXT, "
				+ " progress  TEXT, " + " imgpath TEXT)";
		return CREATETABLE_tvsubscribe;
	}
}
