/*
 * Stores and reads the program subscriptions and on-demand subscriptions kept in the tv_subscribe
 * table, each row becoming a TVRecommendModel. Every read method opens its own connection through
 * OpenExistsDb.getConn, runs a raw query, copies columns into a new model, then closes the cursor
 * and database in a finally block. Inserts and deletes go through CommonDao.updateData instead.
 * Read failures are printed and turned into an empty list or a null result, so callers see
 * "nothing found" rather than an exception.
 */
package com.smart.comprehensive.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.smart.comprehensive.model.TVRecommendModel;
import com.smart.comprehensive.utils.StringUtils;

import java.util.ArrayList;

public class TvSubscribeDao {
    /**
     * Context used for every connection opened by the read methods and handed to the CommonDao
     * built in the constructor.
     */
    private Context instance;
    /**
     * Concatenated directly into every SQL string below, so it must be a valid table name in the
     * database that OpenExistsDb opens.
     */
    private String TABLENAME = "tv_subscribe";
    private CommonDao commonDao;

    public TvSubscribeDao(Context context) {
        instance = context;
        commonDao = new CommonDao(instance);
    }


    /**
     * Returns every row of the table in SQLite's default order, with no filter or ORDER BY; the id
     * column is not read here, so these items carry no id.
     */
    public ArrayList<TVRecommendModel> getAllSubscribe() {
        ArrayList<TVRecommendModel> rs = new ArrayList<TVRecommendModel>();
        SQLiteDatabase database = null;
        String selectsql = "select * from " + TABLENAME;
        Cursor cursor = null;
        try {
            database = OpenExistsDb.getConn(instance);
            cursor = database.rawQuery(selectsql, null);
            // The null check on the cursor ends the loop at once, leaving the list empty.
            while (cursor != null && cursor.moveToNext()) {
                // getColumnIndexOrThrow throws if a column is absent; the catch below then ends
                // the loop, so the caller receives only the rows built before the failure, for
                // example two items if the third row failed.
                String mvid = cursor
                        .getString(cursor.getColumnIndexOrThrow("mvid"));
                String groupid = cursor.getString(cursor
                        .getColumnIndexOrThrow("groupid"));
                String mvname = cursor.getString(cursor
                        .getColumnIndexOrThrow("mvname"));
                String tvid = cursor.getString(cursor
                        .getColumnIndexOrThrow("tvid"));
                String tvname = cursor.getString(cursor
                        .getColumnIndexOrThrow("tvname"));
                String starttime = cursor.getString(cursor.getColumnIndexOrThrow("starttime"));
                String endtime = cursor.getString(cursor.getColumnIndexOrThrow("endtime"));
                String point = cursor.getString(cursor.getColumnIndexOrThrow("point"));
                String playmsg = cursor.getString(cursor.getColumnIndexOrThrow("playmsg"));
                String progress = cursor.getString(cursor.getColumnIndexOrThrow("progress"));
                String imgpath = cursor.getString(cursor.getColumnIndexOrThrow("imgpath"));
                TVRecommendModel item = new TVRecommendModel();
                item.setMvid(mvid);
                item.setGroupid(groupid);
                item.setMvname(mvname);
                item.setTvid(tvid);
                item.setTvName(tvname);
                item.setStartTime(starttime);
                item.setEndTime(endtime);
                item.setPoint(point);
                item.setPlaymsg(playmsg);
                item.setImgurl(imgpath);

                rs.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // The cursor is closed before its database, and each close is guarded so a failed open
            // or query (null reference) does not throw here.
            if (null != cursor && !cursor.isClosed())
                cursor.close();
            if (null != database && database.isOpen())
                database.close();
        }

        // May be empty but is never null.
        return rs;
    }

    //获取点播订阅中的某个节目
    public TVRecommendModel getPointSubscribeByImgUrl(String imageurl) {
        // Stays null when no row has this imgpath or when the query fails.
        TVRecommendModel item = null;
        SQLiteDatabase database = null;
        String selectsql = "select * from " + TABLENAME + " where imgpath=?";
        Cursor cursor = null;
        try {
            database = OpenExistsDb.getConn(instance);
            cursor = database.rawQuery(selectsql, new String[]{imageurl});
            // Only the first matching row is read; if several rows share the same imgpath, which
            // one comes first is left to SQLite since there is no ORDER BY.
            if (cursor != null && cursor.moveToNext()) {

                // Unlike getAllSubscribe, this method reads and sets the row id.
                String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                String mvid = cursor.getString(cursor.getColumnIndexOrThrow("mvid"));
                String groupid = cursor.getString(cursor.getColumnIndexOrThrow("groupid"));
                String mvname = cursor.getString(cursor.getColumnIndexOrThrow("mvname"));
                String tvid = cursor.getString(cursor.getColumnIndexOrThrow("tvid"));
                String tvname = cursor.getString(cursor.getColumnIndexOrThrow("tvname"));
                String endtime = cursor.getString(cursor.getColumnIndexOrThrow("endtime"));
                String point = cursor.getString(cursor.getColumnIndexOrThrow("point"));
                String playmsg = cursor.getString(cursor.getColumnIndexOrThrow("playmsg"));
                String progress = cursor.getString(cursor.getColumnIndexOrThrow("progress"));
                String imgpath = cursor.getString(cursor.getColumnIndexOrThrow("imgpath"));
                String starttime = cursor.getString(cursor.getColumnIndexOrThrow("starttime"));
                item = new TVRecommendModel();
                item.setMvid(mvid);
                item.setId(id);
                item.setGroupid(groupid);
                item.setMvname(mvname);
                item.setTvid(tvid);
                item.setTvName(tvname);
                item.setStartTime(starttime);
                item.setEndTime(endtime);
                item.setPoint(point);
                item.setPlaymsg(playmsg);
                item.setImgurl(imgpath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (null != cursor && !cursor.isClosed())
                cursor.close();
            if (null != database && database.isOpen())
                database.close();
            // returning here also swallows any non-Exception throwable
            return item;
        }
    }

    /**
     * 根据starttime获取一个订阅
     */
    public TVRecommendModel getSubscribeByStartTime(String starttime) {
        // Returns null when no row matches or the query fails; only the first matching row is
        // used.
        TVRecommendModel item = null;
        SQLiteDatabase database = null;
        String selectsql = "select * from " + TABLENAME + " where starttime=?";
        Cursor cursor = null;
        try {
            database = OpenExistsDb.getConn(instance);
            cursor = database.rawQuery(selectsql, new String[]{starttime});

            if (cursor != null && cursor.moveToNext()) {

                String id = cursor.getString(cursor
                        .getColumnIndexOrThrow("id"));
                String mvid = cursor.getString(cursor
                        .getColumnIndexOrThrow("mvid"));
                String groupid = cursor.getString(cursor
                        .getColumnIndexOrThrow("groupid"));
                String mvname = cursor.getString(cursor
                        .getColumnIndexOrThrow("mvname"));
                String tvid = cursor.getString(cursor
                        .getColumnIndexOrThrow("tvid"));
                String tvname = cursor.getString(cursor
                        .getColumnIndexOrThrow("tvname"));
                String endtime = cursor.getString(cursor
                        .getColumnIndexOrThrow("endtime"));
                String point = cursor.getString(cursor
                        .getColumnIndexOrThrow("point"));
                String playmsg = cursor.getString(cursor
                        .getColumnIndexOrThrow("playmsg"));
                String progress = cursor.getString(cursor
                        .getColumnIndexOrThrow("progress"));
                String imgpath = cursor.getString(cursor
                        .getColumnIndexOrThrow("imgpath"));
                item = new TVRecommendModel();
                item.setMvid(mvid);
                item.setId(id);
                item.setGroupid(groupid);
                item.setMvname(mvname);
                item.setTvid(tvid);
                item.setTvName(tvname);
                // Uses the argument rather than the column; the WHERE clause made them equal, so
                // the result is the same.
                item.setStartTime(starttime);
                item.setEndTime(endtime);
                item.setPoint(point);
                item.setPlaymsg(playmsg);
                item.setImgurl(imgpath);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (null != cursor && !cursor.isClosed())
                cursor.close();
            if (null != database && database.isOpen())
                database.close();
        }
        return item;
    }

    /**
     * 添加一个节目预约，点播
     */
    public void addSubscribe(TVRecommendModel item) {
        // A null item is ignored silently, with no error and no return value to signal it.
        if (item != null) {
            // The id column is left out of the insert, and progress is neither written here nor
            // set on models by the read methods.
            String insertsql = "insert into " + TABLENAME
                    + " (mvid,mvname,groupid,tvid,tvname,starttime,endtime,point,playmsg,imgpath) values (?,?,?,?,?,?,?,?,?,?)";
            // The ten values must stay in the same order as the column list above; reordering
            // either side stores fields in the wrong columns.
            commonDao.updateData(insertsql, new String[]{item.getMvid(), item.getMvname(), item.getGroupid(),
                    item.getTvid(), item.getTvName(), item.getStartTime(), item.getEndTime(),
                    item.getPoint(), item.getPlaymsg(), item.getImgurl()});
        }
    }

    /**
     * 从数据库中删除节目 或点播节目
     */
    public boolean deleteSubscribe(String mvid, String tvid) {
        try {
            // mvid takes priority: with mvid "a" and tvid "b", only rows where mvid is "a" are
            // deleted and tvid is ignored.
            if (StringUtils.isNotEmpty(mvid)) {
                String delsql = "delete from " + TABLENAME
                        + " where mvid=?";
                commonDao.updateData(delsql, new String[]{mvid});
                // True means the statement was issued, not that any row matched.
                return true;
            } else if (StringUtils.isNotEmpty(tvid)) {
                String delsql = "delete from " + TABLENAME
                        + " where tvid=?";
                commonDao.updateData(delsql, new String[]{tvid});
                return true;
            }
        } catch (Exception e) {

        }
        // Reached when both ids are empty or the delete threw, since the empty catch swallows the
        // error.
        return false;

    }
}
