/*
 * Stores and queries favourite TV channels in the tv_fav_group table of the database that
 * OpenExistsDb.getConn seeds and opens. Each public method opens its own connection, runs one
 * query or statement, and closes the connection in a finally block, so no handle is shared between
 * calls. Failures are caught and printed rather than thrown, so callers see an empty or partial
 * list, a skipped write, or false instead of an exception. Channels are keyed by tvid: inserts are
 * skipped when that tvid already exists, and deletes and lookups match on it.
 */
package com.smart.comprehensive.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.smart.comprehensive.model.TvFavourite;

import java.util.ArrayList;

public class TvFavouriteDao {

    /**
     * The only state held; it is passed to getConn on every call, which may copy the seed database
     * on first use.
     */
    private Context instance;

    public TvFavouriteDao(Context context) {
        this.instance = context;
    }

    private String TABLE_NAME = "tv_fav_group";

    /**
     * Returns a non-null list once the try block starts; if the query fails midway, the rows read
     * so far are still returned.
     */
    public ArrayList<TvFavourite> getAllFavour() {
        ArrayList<TvFavourite> tvFavourites = null;
        SQLiteDatabase sqLiteDatabase = null;
        Cursor returnCursor = null;
        try {
            tvFavourites = new ArrayList<TvFavourite>();
            sqLiteDatabase = OpenExistsDb.getConn(instance);
            String sql = "select * from " + TABLE_NAME + " order by tvno";
            returnCursor = sqLiteDatabase.rawQuery(sql, null);
            while (returnCursor != null && returnCursor.moveToNext()) {
                String Id = returnCursor.getString(returnCursor.getColumnIndexOrThrow("Id"));
                String tvid = returnCursor.getString(returnCursor.getColumnIndexOrThrow("tvid"));
                String tvname = returnCursor.getString(returnCursor.getColumnIndexOrThrow("tvname"));
                String tvno = returnCursor.getString(returnCursor.getColumnIndexOrThrow("tvno"));
                TvFavourite tvFavourite = new TvFavourite();
                tvFavourite.setId(Id);
                tvFavourite.setTvid(tvid);
                tvFavourite.setTvname(tvname);
                tvFavourite.setTvno(tvno);
                tvFavourites.add(tvFavourite);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (returnCursor != null) {
                returnCursor.close();
            }
            // Closing here releases the connection getConn opened for this call alone.
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                sqLiteDatabase.close();
            }
        }
        return tvFavourites;
    }

    public void insertFavour(TvFavourite tvFavourite) {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = OpenExistsDb.getConn(instance);
            // Duplicate guard: calling this twice with the same tvid leaves a single row, because
            // the second call finds a count of 1 and returns.
            String existSql = "select tvid from " + TABLE_NAME + " where tvid=?";
            Cursor cursor = sqLiteDatabase.rawQuery(existSql, new String[]{tvFavourite.getTvid()});
            int count = cursor.getCount();
            if (cursor != null) {
                cursor.close();
            }
            if (count > 0) {//说明数据库有这个频道的id
                return;
            }
            // Without a column list, the four values must match the table's columns in order: Id,
            // tvid, tvname, tvno.
            String sql = "insert into " + TABLE_NAME + " values(?,?,?,?)";
            sqLiteDatabase.execSQL(sql, new String[]{tvFavourite.getId(), tvFavourite.getTvid(),
                    tvFavourite.getTvname(), tvFavourite.getTvno()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                sqLiteDatabase.close();
            }
        }
    }

    public void deleFavour(String tvid) {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = OpenExistsDb.getConn(instance);
            String deleSql = "delete from  " + TABLE_NAME + " where tvid=?";
            // A tvid with no matching row deletes nothing and raises no error.
            sqLiteDatabase.execSQL(deleSql, new String[]{tvid});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                sqLiteDatabase.close();
            }
        }
    }

    /**
     * 作用：判断当前频道是否已经被收藏
     */
    public boolean isFaved(String tvId) {
        boolean faved = false;
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        try {
            sqLiteDatabase = OpenExistsDb.getConn(instance);
            String deleSql = "select tvid from  " + TABLE_NAME + " where tvid=?";
            cursor = sqLiteDatabase.rawQuery(deleSql, new String[]{tvId});
            // Any matching row means favourited; an exception leaves faved false, so a failed
            // lookup reads as not favourited.
            int count = cursor.getCount();
            if (count > 0)
                faved = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && cursor.isClosed() == false)
                cursor.close();
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                sqLiteDatabase.close();
            }
        }
        return faved;
    }
}
