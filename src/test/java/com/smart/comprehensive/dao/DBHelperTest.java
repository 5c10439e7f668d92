package com.smart.comprehensive.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void firstOpenCreatesEveryTable() throws Exception {
		SQLiteDatabase db = OpenExistsDb.getConn(context);
		Set<String> tables = tables(db);
		db.close();
		String[] expected = { ConstantSQLite.TABLE_mv_time_group, ConstantSQLite.TABLE_mv_top_group,
				ConstantSQLite.TABLE_mv_source_group, ConstantSQLite.TABLE_mv_quality_group,
				ConstantSQLite.TABLE_mv_group_property, ConstantSQLite.TABLE_mv_home_recommend,
				ConstantSQLite.TABLE_mv_first_page, ConstantSQLite.TABLE_mv_pause_page,
				ConstantSQLite.TABLE_mv_type_group, ConstantSQLite.TABLE_mv_area_group,
				ConstantSQLite.TABLE_mv_char_group, ConstantSQLite.TABLE_mv_actor_group,
				ConstantSQLite.TABLE_mv_play_record, ConstantSQLite.TABLE_mv_stow_record,
				ConstantSQLite.TABLE_tv_fav_group, ConstantSQLite.TABLE_tv_subscribe };
		for (String table : expected) {
			assertTrue(table, tables.contains(table));
		}
	}

	@Test
	public void upgradeKeepsTheLatestRecordsAndRebuildsTheCaches() throws Exception {
		SQLiteDatabase old = openRaw();
		old.execSQL(ConstantSQLite.CREATETABLE_mv_actor_group());
		old.execSQL(ConstantSQLite.CREATETABLE_mv_area_group());
		old.execSQL(ConstantSQLite.CREATETABLE_mv_type_group());
		// the older record tables had no UNIQUE mvid and fewer columns
		old.execSQL("CREATE TABLE mv_play_record ( id TEXT, mvid TEXT, mvname TEXT, time TEXT, date INTEGER)");
		old.execSQL("CREATE TABLE mv_stow_record ( id TEXT, mvid TEXT, mvname TEXT, date INTEGER, tagid INTEGER)");
		old.execSQL("CREATE TABLE tv_subscribe ( id TEXT, mvid TEXT)");
		old.execSQL("insert into mv_play_record (mvid,mvname,time,date) values ('m1','old','10',1)");
		old.execSQL("insert into mv_play_record (mvid,mvname,time,date) values ('m1','new','20',2)");
		old.execSQL("insert into mv_stow_record (mvid,mvname,date,tagid) values ('s1','kept',5,1001)");
		old.execSQL("insert into mv_area_group (Id,areaid,areaname) values ('1','r1','area')");
		old.execSQL("insert into tv_subscribe (id,mvid) values ('1','gone')");
		old.setVersion(16);
		old.close();

		SQLiteDatabase db = OpenExistsDb.getConn(context);
		assertEquals(DBHelper.version, db.getVersion());
		Cursor play = db.rawQuery("select mvname, time, screenscale from mv_play_record", null);
		assertEquals(1, play.getCount());
		play.moveToFirst();
		assertEquals("new", play.getString(0));
		assertEquals("20", play.getString(1));
		play.close();
		assertEquals("kept", single(db, "select mvname from mv_stow_record where tagid = 1001"));
		assertEquals("area", single(db, "select areaname from mv_area_group where areaid = 'r1'"));
		assertEquals("0", single(db, "select count(*) from tv_subscribe where playmsg is null"));
		assertTrue(tables(db).contains(ConstantSQLite.TABLE_tv_fav_group));
		db.close();
	}

	@Test
	public void upgradeKeepsOneRecordPerMovieWhenTheirDatesMeet() throws Exception {
		SQLiteDatabase old = openRaw();
		old.execSQL(ConstantSQLite.CREATETABLE_mv_actor_group());
		old.execSQL(ConstantSQLite.CREATETABLE_mv_area_group());
		old.execSQL(ConstantSQLite.CREATETABLE_mv_type_group());
		old.execSQL("CREATE TABLE mv_play_record ( id TEXT, mvid TEXT, mvname TEXT, time TEXT, date INTEGER)");
		old.execSQL("CREATE TABLE mv_stow_record ( id TEXT, mvid TEXT, mvname TEXT, date INTEGER, tagid INTEGER)");
		// m1 played at 1 and 2, m2 at 2 and 3: m2's older date is m1's latest
		old.execSQL("insert into mv_play_record (mvid,mvname,date) values ('m1','m1 old',1),('m1','m1 new',2),('m2','m2 old',2),('m2','m2 new',3)");
		old.setVersion(16);
		old.close();

		SQLiteDatabase db = OpenExistsDb.getConn(context);
		assertEquals("m1 new,m2 new", single(db, "select group_concat(mvname) from (select mvname from mv_play_record order by mvid)"));
		db.close();
	}

	@Test
	public void downgradeEmptiesEveryTable() throws Exception {
		SQLiteDatabase db = OpenExistsDb.getConn(context);
		db.execSQL("insert into mv_stow_record (mvid,tagid) values ('s1',1001)");
		db.setVersion(DBHelper.version + 1);
		db.close();

		db = OpenExistsDb.getConn(context);
		assertEquals(DBHelper.version, db.getVersion());
		assertEquals("0", single(db, "select count(*) from mv_stow_record"));
		db.close();
	}

	@Test
	public void aFailedSeedIsSeededAtTheNextOpen() throws Exception {
		// a package of its own, so that the device's folder of this app is not touched
		Context other = new ContextWrapper(context) {
			@Override
			public String getPackageName() {
				return "com.garbetia.seedtest";
			}
		};
		File seed = new File("/mnt/private/com.garbetia/databases/zbmv.db");
		File target = new File("/data/data/com.garbetia.seedtest/databases/zbmv.db");
		// a folder in the seed's place can't be read: the first copy fails
		seed.mkdirs();
		try {
			OpenExistsDb.importInitDatabase(other);
			seed.delete();
			SQLiteDatabase source = SQLiteDatabase.openOrCreateDatabase(seed, null);
			source.execSQL("create table seeded (id TEXT)");
			source.close();
			OpenExistsDb.importInitDatabase(other);
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(target, null);
			assertTrue(tables(db).contains("seeded"));
			db.close();
		} finally {
			seed.delete();
			target.delete();
			target.getParentFile().delete();
			target.getParentFile().getParentFile().delete();
		}
	}

	private SQLiteDatabase openRaw() {
		File file = context.getDatabasePath(DBHelper.DB_NAME);
		file.getParentFile().mkdirs();
		return SQLiteDatabase.openOrCreateDatabase(file, null);
	}

	private static String single(SQLiteDatabase db, String sql) {
		Cursor cursor = db.rawQuery(sql, null);
		try {
			assertTrue(sql, cursor.moveToFirst());
			return cursor.getString(0);
		} finally {
			cursor.close();
		}
	}

	private static Set<String> tables(SQLiteDatabase db) {
		Set<String> tables = new HashSet<String>();
		Cursor cursor = db.rawQuery("select name from sqlite_master where type = 'table'", null);
		while (cursor.moveToNext()) {
			tables.add(cursor.getString(0));
		}
		cursor.close();
		return tables;
	}
}
