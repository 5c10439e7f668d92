/*
 * Owns the SQLite file zbmv.db. SQLiteOpenHelper calls onCreate on a fresh file, onUpgrade when
 * the stored schema version is below 17, and onDowngrade when it is above 17. onCreate and
 * onDowngrade build the tables from the CREATETABLE statements in ConstantSQLite, so a downgrade
 * loses the stored rows. onUpgrade keeps data for five tables: it deduplicates the play and stow
 * records, renames each table to a backup, and creates the current schema. It then copies across
 * only the columns both versions share, calling getColumnNames, getLastParams and updateTable in
 * that order.
 */
package com.smart.comprehensive.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;

public class DBHelper extends SQLiteOpenHelper {

    public final static String DB_NAME = "zbmv.db";
    /**
     * Schema version passed to SQLiteOpenHelper. Raising it makes the next open run onUpgrade on
     * existing files; lowering it runs onDowngrade.
     */
    public final static int version = 17;

    public DBHelper(Context mContext) {
        super(mContext, DB_NAME, null, version);
        Log.i("aaa", "dbHelperTest consctruct");
    }

    public SQLiteDatabase getDbconnection() {
        // SQLiteOpenHelper opens or creates the file on the first such call, so onCreate,
        // onUpgrade or onDowngrade runs inside this call, on the caller's thread.
        return getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when zbmv.db does not exist yet. SQLiteOpenHelper wraps it in a transaction,
        // so an exception from any statement leaves no tables behind and the next open tries
        // again.
        Log.i("aaa", "begin oncreate db");
        // 演员表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_actor_group());
        // 地区表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_area_group());
        // 字母主题表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_char_group());
        // 视频属性表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_group_property());
        // 首页缓存表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_first_page());
        // 播放暂停表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_pause_page());
        // 推荐列表的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_home_recommend());
        // 视频播放记录表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_play_record());
        // 画质主题表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_quality_group());
        // 视频来源表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_source_group());
        // 视频收藏记录表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_stow_record());
        // 上映时间表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_time_group());
        db.execSQL(ConstantSQLite.CREATETABLE_mv_top_group());
        // 视频主题表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_type_group());

        // The two tv_ tables are created last. onDowngrade and onUpgrade build them with the same
        // ConstantSQLite statements.
        db.execSQL(ConstantSQLite.CREATETABLE_tv_favourite_group());
        db.execSQL(ConstantSQLite.CREATETABLE_tv_subscribe());
        Log.i("aaa", "end oncreate db");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // A downgrade does not convert data: each table is dropped by name and then recreated
        // empty. IF EXISTS keeps an already missing table from throwing.
        db.execSQL("DROP TABLE IF EXISTS " + "mv_actor_group");
        db.execSQL("DROP TABLE IF EXISTS " + "mv_area_group");
        db.execSQL("DROP TABLE IF EXISTS " + "mv_char_group");
        db.execSQL("DROP TABLE IF EXISTS " + "mv_group_property");
        db.execSQL("DROP TABLE IF EXISTS " + "mv_first_page");
        db.execSQL("DROP TABLE IF EXISTS " + "mv_pause_page");
        db.execSQL("DROP TABLE IF EXISTS " + "mv_home_recommend");
        db.execSQL("DROP TABLE IF EXISTS " + "mv_play_record");
        db.execSQL("DROP TABLE IF EXISTS " + "mv_quality_group");
        db.execSQL("DROP TABLE IF EXISTS " + "mv_source_group");
        db.execSQL("DROP TABLE IF EXISTS " + "mv_stow_record");
        db.execSQL("DROP TABLE IF EXISTS " + "mv_time_group");
        db.execSQL("DROP TABLE IF EXISTS " + "mv_top_group");
        db.execSQL("DROP TABLE IF EXISTS " + "mv_type_group");
        db.execSQL("DROP TABLE IF EXISTS tv_fav_group");
        db.execSQL("DROP TABLE IF EXISTS tv_subscribe");


        // Recreation follows the onCreate order and starts only after all the drops, so each
        // create runs against a name that has just been dropped.
        db.execSQL(ConstantSQLite.CREATETABLE_mv_actor_group());

        // 地区表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_area_group());

        // 字母主题表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_char_group());

        // 视频属性表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_group_property());

        // 首页缓存表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_first_page());

        // 播放暂停表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_pause_page());

        // 推荐列表的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_home_recommend());

        // 视频播放记录表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_play_record());

        // 画质主题表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_quality_group());
        // 视频来源表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_source_group());

        // 视频收藏记录表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_stow_record());

        // 上映时间表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_time_group());

        db.execSQL(ConstantSQLite.CREATETABLE_mv_top_group());

        // 视频主题表格的创建
        db.execSQL(ConstantSQLite.CREATETABLE_mv_type_group());


        //创建Tv表
        db.execSQL(ConstantSQLite.CREATETABLE_tv_favourite_group());
        db.execSQL(ConstantSQLite.CREATETABLE_tv_subscribe());


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("aaa", "oldVersion:" + oldVersion + "  newVersion:" + newVersion);
                try{// remove duplicate records, keeping the latest one per mvid
                    // A row is deleted when another row with the same mvid has a later date, has a
                    // date where this row has none, or has the same date (IS also matches two
                    // nulls) and a higher rowid. Example: rows (mvid 5, date 10, rowid 1), (5, 20,
                    // 2) and (5, 20, 3) leave only rowid 3.
                    String tsql = "delete from mv_play_record where exists (select 1 from mv_play_record b where b.mvid = mv_play_record.mvid and (b.date > mv_play_record.date or (b.date is not null and mv_play_record.date is null) or (b.date is mv_play_record.date and b.rowid > mv_play_record.rowid)))";
                    db.execSQL(tsql);

                    String sql = "delete from mv_stow_record where exists (select 1 from mv_stow_record b where b.mvid = mv_stow_record.mvid and (b.date > mv_stow_record.date or (b.date is not null and mv_stow_record.date is null) or (b.date is mv_stow_record.date and b.rowid > mv_stow_record.rowid)))";
                    db.execSQL(sql);
                }catch(Exception e){
                    // Any failure in the two deletes is only logged, and the rename steps below
                    // still run.
                    DebugUtil.i("TAG", "clean other items");
                }
        // The five preserved tables are renamed to these names, and the renames must come before
        // the CREATE statements because the new tables take the original names. Each original
        // table has to exist and each backup name must be free; otherwise the ALTER throws and the
        // upgrade transaction rolls back.
        String actor_bak = "mv_actor_group_bak";
        String area_bak = "mv_area_group_bak";
        String type_bak = "mv_type_group_bak";
        String record_bak = "mv_play_record_bak";
        String stow_bak = "mv_stow_record_bak";

        // rename
        db.execSQL("ALTER TABLE mv_actor_group RENAME TO " + actor_bak);
        db.execSQL("ALTER TABLE mv_area_group RENAME TO " + area_bak);
        db.execSQL("ALTER TABLE mv_type_group RENAME TO " + type_bak);
        db.execSQL("ALTER TABLE mv_play_record RENAME TO " + record_bak);
        db.execSQL("ALTER TABLE mv_stow_record RENAME TO " + stow_bak);

        // create new table
        db.execSQL(ConstantSQLite.CREATETABLE_mv_actor_group());
        db.execSQL(ConstantSQLite.CREATETABLE_mv_area_group());
        db.execSQL(ConstantSQLite.CREATETABLE_mv_type_group());
        db.execSQL(ConstantSQLite.CREATETABLE_mv_play_record());
        db.execSQL(ConstantSQLite.CREATETABLE_mv_stow_record());
        
        // copy the old data into the new tables, recreating a table empty on failure
        try {
            // Each copy runs in its own try so one failing table does not stop the others. On
            // failure the partly filled table is dropped and recreated empty, and that table's old
            // rows are lost.
            updateTable(db, actor_bak, "mv_actor_group");
        } catch (Exception e) {
            db.execSQL("DROP TABLE IF EXISTS " + "mv_actor_group");
            db.execSQL(ConstantSQLite.CREATETABLE_mv_actor_group());
        }

        try {
            updateTable(db, area_bak, "mv_area_group");
        } catch (Exception e) {
            db.execSQL("DROP TABLE IF EXISTS " + "mv_area_group");
            db.execSQL(ConstantSQLite.CREATETABLE_mv_area_group());
        }

        try {
            updateTable(db, type_bak, "mv_type_group");
        } catch (Exception e) {
            db.execSQL("DROP TABLE IF EXISTS " + "mv_type_group");
            db.execSQL(ConstantSQLite.CREATETABLE_mv_type_group());
        }

        try {
            updateTable(db, record_bak, "mv_play_record");
        } catch (Exception e) {
            db.execSQL("DROP TABLE IF EXISTS " + "mv_play_record");
            db.execSQL(ConstantSQLite.CREATETABLE_mv_play_record());
        }

        try {
            updateTable(db, stow_bak, "mv_stow_record");
        } catch (Exception e) {
            db.execSQL("DROP TABLE IF EXISTS " + "mv_stow_record");
            db.execSQL(ConstantSQLite.CREATETABLE_mv_stow_record());
        }

        // delete the backup tables holding the old data
        db.execSQL("DROP TABLE IF EXISTS " + actor_bak);
        // These backup drops run whether or not the matching copy succeeded, so rows that failed
        // to copy are gone after this point.
        db.execSQL("DROP TABLE IF EXISTS " + area_bak);
        db.execSQL("DROP TABLE IF EXISTS " + type_bak);
        db.execSQL("DROP TABLE IF EXISTS " + record_bak);
        db.execSQL("DROP TABLE IF EXISTS " + stow_bak);
        Log.i("aaa", "finish upgrade");

        /* delete old table */
        db.execSQL("DROP TABLE IF EXISTS " + "mv_home_recommend");
        // These tables are not migrated: their rows are discarded, and the tables are rebuilt
        // empty from ConstantSQLite below.
        db.execSQL("DROP TABLE IF EXISTS " + "tv_subscribe");
        db.execSQL("DROP TABLE IF EXISTS " + "mv_first_page");
        db.execSQL("DROP TABLE IF EXISTS " + "mv_pause_page");

        /* create new table */
        db.execSQL(ConstantSQLite.CREATETABLE_mv_first_page());
        db.execSQL(ConstantSQLite.CREATETABLE_mv_pause_page());
        db.execSQL(ConstantSQLite.CREATETABLE_mv_home_recommend());
        db.execSQL(ConstantSQLite.CREATETABLE_tv_favourite_group());
        db.execSQL(ConstantSQLite.CREATETABLE_tv_subscribe());
    }


    protected String getColumnNames(SQLiteDatabase db, String tableName) {
        StringBuffer sb = null;
        Cursor cursor = null;
        String str = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName+")", null);
            if (null != cursor) {
                int columnIndex = cursor.getColumnIndex("name");

                if (-1 == columnIndex)
                    return str;

                int index = 0;
                // The row count only sets the buffer's initial capacity, not its contents.
                sb = new StringBuffer(cursor.getCount());
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext(), ++index) {
                    sb.append(cursor.getString(columnIndex));
                    sb.append(",");
                }

                DebugUtil.i("XXX", tableName + "--get oldTable colume ==" + sb.toString());
                // The cursor is nulled after closing so finally does not close it again. The early
                // return above and any exception still pass through finally, which closes it.
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        if (null != sb)
            str = sb.toString();

        return str;
    }

    /**
     * Copies rows from oldTable into newtable over the shared columns. Example: old "id,name,age,"
     * and new "id,name,photo," give params "id,name,", and the statement becomes INSERT INTO
     * newtable ( id,name ) SELECT id,name FROM oldTable; photo then takes its column default.
     * Nothing is copied when params is null or empty. SQL errors propagate to onUpgrade, which
     * then recreates the table empty.
     */
    public void updateTable(SQLiteDatabase db, String oldTable, String newtable) throws Exception {
        String oldparams = getColumnNames(db, oldTable);
        String newparams = getColumnNames(db, newtable);
        String params = getLastParams(oldparams, newparams);
        DebugUtil.i("XXX", "updateTable sql111111 ==" + params);

        if (StringUtils.isNotEmpty(params)) {
            // Strips the comma that getLastParams leaves after the last name.
            String coolunmeParams = params.substring(0, params.length()-1);
            String sql = "INSERT INTO " + newtable + " ( " + coolunmeParams + " )  SELECT  " + coolunmeParams + "  FROM " + oldTable;
            DebugUtil.i("XXX", "updateTable sql ==" + sql);
            db.execSQL(sql);
        }

    }

    /**
     * Keeps, in oldparams order, each non-blank old column name that newparams contains according
     * to String.contains on the whole comma-joined list; each kept name is followed by a comma.
     * Returns null if either argument is null or empty, and "" if no name matches.
     */
    public String getLastParams(String oldparams, String newparams) {
        StringBuffer params = null;
        if (StringUtils.isNotEmpty(oldparams) && StringUtils.isNotEmpty(newparams)) {
            params = new StringBuffer();
            // Dropping the last character before splitting assumes the getColumnNames format. The
            // name appended below is the untrimmed one.
            String[] pas = oldparams.substring(0, oldparams.length()-1).split(",");
            if (pas != null) {
                for (String s : pas) {
                    if (StringUtils.isNotEmpty(s) && StringUtils.isNotEmpty(s.trim())) {
                      if (newparams.contains(s.trim())) {
                            params.append(s);
                            params.append(",");
                      }
                    }
                }
            }
        }
        return params != null ? params.toString() : null;
    }
}
