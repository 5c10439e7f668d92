/*
 * Reads and writes rows of the provider at Colunm.CONTENT_URI through the Context's
 * ContentResolver, converting between maps keyed by the Colunm constants and ContentValues or
 * cursor rows. insert and update fill ContentValues from the caller's map with defaults for TYPE
 * and ISUSALBE. While isLog is set, both then query the row back through getDeviceInfor to log it.
 * query and getDeviceInfor read the same fixed column set, query for every row and getDeviceInfor
 * for the first match. Each method fetches the resolver anew into the shared field, so no setup
 * call is needed after construction.
 */
package com.smart.comprehensive.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.smart.comprehensive.dao.MVInformation.Colunm;
import com.smart.comprehensive.utils.DebugUtil;
import com.torrevio.tools.data.SteelDataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 体验版详细信息
 */
public class ExperienceDao {
    private Context context;
    private ContentResolver resolver;
    /**
     * Static, so it switches logging for every instance. While it is true, insert and update also
     * run an extra provider query used only for the log.
     */
    public static boolean isLog = true;//日志

    public ExperienceDao(Context context) {
        this.context = context;
    }

    /**
     * Deletes rows whose key column equals value and returns the provider's count. key is
     * concatenated into the selection text, while value is bound as an argument; a null value
     * binds as the text "null" through String.valueOf.
     */
    public int delect(String key, String value) {
        resolver = context.getContentResolver();
        int count = resolver.delete(Colunm.CONTENT_URI, " " + key + "=? ", new String[]{String.valueOf(value)});
        return count;

    }

    public long insert(Map<String, String> data) {
        resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // A key missing from the map is copied in as null, since Map.get returns null for it.
        values.put(Colunm.COMPANY, data.get(Colunm.COMPANY));
        values.put(Colunm.COMVERSION, data.get(Colunm.COMVERSION));
        values.put(Colunm.BATCH, data.get(Colunm.BATCH));
        values.put(Colunm.CID, data.get(Colunm.CID));
        values.put(Colunm.CPW, data.get(Colunm.CPW));
        values.put(Colunm.NUMBER, data.get(Colunm.NUMBER));
        values.put(Colunm.PID, data.get(Colunm.PID));
        values.put(Colunm.AVER, data.get(Colunm.AVER));
        values.put(Colunm.ZVER, data.get(Colunm.ZVER));
        values.put(Colunm.SN, data.get(Colunm.SN));
        values.put(Colunm.UNO, data.get(Colunm.UNO));
        values.put(Colunm.DKID, data.get(Colunm.DKID));
        values.put(Colunm.CNAME, data.get(Colunm.CNAME));
        values.put(Colunm.COMP_CVER, data.get(Colunm.COMP_CVER));
        values.put(Colunm.ISUSALBE, data.get(Colunm.ISUSALBE));
        // Defaults apply only when the key is missing: TYPE becomes "1", and ISUSALBE becomes "0",
        // replacing the null put just above. Example: a map holding only COMP and CVER inserts
        // TYPE "1", ISUSALBE "0" and null in the other columns.
        if (!data.containsKey(Colunm.TYPE))
            values.put(Colunm.TYPE, "1");
        if (!data.containsKey(Colunm.ISUSALBE))
            values.put(Colunm.ISUSALBE, "0");
        // INVCODE is left out of the values when missing, so it is not set at all rather than set
        // to null.
        if (data.containsKey(Colunm.INVITAITION_CODE))
            values.put(Colunm.INVITAITION_CODE, data.get(Colunm.INVITAITION_CODE));
        Uri uri = resolver.insert(Colunm.CONTENT_URI, values);
        // parseId reads the numeric last path segment of the Uri the provider returned, so the
        // provider has to return a Uri ending in the new id.
        long id = ContentUris.parseId(uri);
        if (isLog) {
            DebugUtil.i("Ryan", "ExperienceDao->insert(): " + "=============================startLog");
            DebugUtil.i("Ryan", "ExperienceDao->insert(): id = " + id);
            // Reads the new row back by _id only to log it; the returned map is discarded.
            getDeviceInfor(Colunm.USER_NAME + "=" + id, null);
            DebugUtil.i("Ryan", "ExperienceDao->insert(): " + "=============================endLog");
        }
        return id;

    }

    /**
     * Updates every row whose COMP and CVER equal the map's values and returns the provider's
     * count of updated rows.
     */
    public int update(Map<String, String> data) {
        resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The descriptive fields are written as a block only when COMP is present. Any of them
        // missing from the map is written as null.
        if (data.containsKey(Colunm.COMPANY)) {
            values.put(Colunm.COMPANY, data.get(Colunm.COMPANY));
            values.put(Colunm.COMVERSION, data.get(Colunm.COMVERSION));
            values.put(Colunm.BATCH, data.get(Colunm.BATCH));
            values.put(Colunm.CID, data.get(Colunm.CID));
            values.put(Colunm.CPW, data.get(Colunm.CPW));
            values.put(Colunm.NUMBER, data.get(Colunm.NUMBER));
            values.put(Colunm.PID, data.get(Colunm.PID));
            values.put(Colunm.AVER, data.get(Colunm.AVER));
            values.put(Colunm.ZVER, data.get(Colunm.ZVER));
            values.put(Colunm.SN, data.get(Colunm.SN));
            values.put(Colunm.UNO, data.get(Colunm.UNO));
            values.put(Colunm.DKID, data.get(Colunm.DKID));
            values.put(Colunm.CNAME, data.get(Colunm.CNAME));
            values.put(Colunm.COMP_CVER, data.get(Colunm.COMP_CVER));
        }
        // A present TYPE is always written as "1", whatever value it held, and the caller's map is
        // changed to match. The log query below therefore looks up TYPE "1", or "null" when the
        // key was absent.
        if (data.containsKey(Colunm.TYPE)) {
            data.put(Colunm.TYPE, "1");
            values.put(Colunm.TYPE, "1");
        }
        // ISUSALBE is reset to "0" only when the map lacks the key. A value the caller supplies is
        // not copied; updateState is the method here that writes a chosen value.
        if (!data.containsKey(Colunm.ISUSALBE))
            values.put(Colunm.ISUSALBE, "0");
        if (data.containsKey(Colunm.INVITAITION_CODE))
            values.put(Colunm.INVITAITION_CODE, data.get(Colunm.INVITAITION_CODE));
        // Rows are matched on both COMP and CVER taken from the map, even when COMP was absent and
        // no descriptive fields were set.
        int value = resolver.update(Colunm.CONTENT_URI, values, " " + Colunm.COMPANY + "=? and "
                        + Colunm.COMVERSION + "=? ",
                new String[]{data.get(Colunm.COMPANY), data.get(Colunm.COMVERSION)});
        if (isLog) {
            DebugUtil.i("Ryan", "ExperienceDao->update(): " + "=============================startLog");
            getDeviceInfor(" " + Colunm.TYPE + "=?", new String[]{String.valueOf(data.get(Colunm.TYPE))});
            DebugUtil.i("Ryan", "ExperienceDao->update(): " + "=============================endLog");
        }
        return value;

    }

    /**
     * Sets ISUSALBE to use on every row whose TYPE equals type and returns the number updated; a
     * null type binds as "null".
     */
    public int updateState(String type, String use) {
        resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(Colunm.ISUSALBE, use);
        int value = resolver.update(Colunm.CONTENT_URI, values,
                " " + Colunm.TYPE + "=?", new String[]{String.valueOf(type)});
        if (isLog) {
            DebugUtil.i("Ryan", "ExperienceDao->updateState(): value = " + value);
        }
        return value;

    }

    /**
     * Returns every provider row as a map with the fixed column set, with _id turned into decimal
     * text; the list is empty, not null, when there are no rows. getColumnIndex gives -1 for a
     * column the provider lacks, so the provider has to expose each column listed below.
     */
    public List<Map<String, String>> query() {
        resolver = context.getContentResolver();
        Cursor cursor = resolver.query(Colunm.CONTENT_URI, null, null, null, null);
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map;
        if (!SteelDataType.isEmpty(cursor)) {
            // A new cursor sits before the first row, so moveToNext alone visits each row once.
            while (cursor.moveToNext()) {
                map = new HashMap<String, String>();
                map.put(Colunm.USER_NAME,
                        "" + cursor.getInt(cursor.getColumnIndex(Colunm.USER_NAME)));

                map.put(Colunm.COMPANY,
                        cursor.getString(cursor.getColumnIndex(Colunm.COMPANY)));
                map.put(Colunm.COMVERSION,
                        cursor.getString(cursor.getColumnIndex(Colunm.COMVERSION)));
                map.put(Colunm.BATCH,
                        cursor.getString(cursor.getColumnIndex(Colunm.BATCH)));
                map.put(Colunm.CID,
                        cursor.getString(cursor.getColumnIndex(Colunm.CID)));
                map.put(Colunm.CPW,
                        cursor.getString(cursor.getColumnIndex(Colunm.CPW)));
                map.put(Colunm.NUMBER,
                        cursor.getString(cursor.getColumnIndex(Colunm.NUMBER)));
                map.put(Colunm.PID,
                        cursor.getString(cursor.getColumnIndex(Colunm.PID)));
                map.put(Colunm.AVER,
                        cursor.getString(cursor.getColumnIndex(Colunm.AVER)));
                map.put(Colunm.ZVER,
                        cursor.getString(cursor.getColumnIndex(Colunm.ZVER)));
                map.put(Colunm.SN,
                        cursor.getString(cursor.getColumnIndex(Colunm.SN)));
                map.put(Colunm.UNO,
                        cursor.getString(cursor.getColumnIndex(Colunm.UNO)));
                map.put(Colunm.DKID,
                        cursor.getString(cursor.getColumnIndex(Colunm.DKID)));
                map.put(Colunm.CNAME,
                        cursor.getString(cursor.getColumnIndex(Colunm.CNAME)));
                map.put(Colunm.COMP_CVER,
                        cursor.getString(cursor.getColumnIndex(Colunm.COMP_CVER)));
                map.put(Colunm.INVITAITION_CODE, cursor.getString(cursor.getColumnIndex(Colunm.INVITAITION_CODE)));
                map.put(Colunm.ISUSALBE, cursor.getString(cursor.getColumnIndex(Colunm.ISUSALBE)));
                map.put(Colunm.TYPE, cursor.getString(cursor.getColumnIndex(Colunm.TYPE)));

                list.add(map);
            }
            cursor.close();
        }
        if (isLog) {
            if (!SteelDataType.isEmpty(list)) {
                DebugUtil.i("Ryan", "ExperienceDao->query(): list.size() = " + list.size());
            } else {
                DebugUtil.i("Ryan", "ExperienceDao->query(): list == null");
            }
        }
        return list;

    }

    /**
     * Returns the first row matching the selection key and its arguments, in the same map shape as
     * query, or null when nothing matches; further matching rows are ignored. key is raw selection
     * text such as "_id=7", so a null key matches every row and the first one is returned.
     */
    public Map<String, String> getDeviceInfor(String key, String[] arguments) {
        resolver = context.getContentResolver();
        Map<String, String> map = null;
        Cursor cursor = resolver
                .query(Colunm.CONTENT_URI, null, key, arguments, null);
        if (!SteelDataType.isEmpty(cursor)) {
            if (cursor.moveToFirst()) {
                map = new HashMap<String, String>();
                map.put(Colunm.USER_NAME,
                        "" + cursor.getInt(cursor.getColumnIndex(Colunm.USER_NAME)));

                map.put(Colunm.COMPANY,
                        cursor.getString(cursor.getColumnIndex(Colunm.COMPANY)));
                map.put(Colunm.COMVERSION,
                        cursor.getString(cursor.getColumnIndex(Colunm.COMVERSION)));
                map.put(Colunm.BATCH,
                        cursor.getString(cursor.getColumnIndex(Colunm.BATCH)));
                map.put(Colunm.CID,
                        cursor.getString(cursor.getColumnIndex(Colunm.CID)));
                map.put(Colunm.CPW,
                        cursor.getString(cursor.getColumnIndex(Colunm.CPW)));
                map.put(Colunm.NUMBER,
                        cursor.getString(cursor.getColumnIndex(Colunm.NUMBER)));
                map.put(Colunm.PID,
                        cursor.getString(cursor.getColumnIndex(Colunm.PID)));
                map.put(Colunm.AVER,
                        cursor.getString(cursor.getColumnIndex(Colunm.AVER)));
                map.put(Colunm.ZVER,
                        cursor.getString(cursor.getColumnIndex(Colunm.ZVER)));
                map.put(Colunm.SN,
                        cursor.getString(cursor.getColumnIndex(Colunm.SN)));
                map.put(Colunm.UNO,
                        cursor.getString(cursor.getColumnIndex(Colunm.UNO)));
                map.put(Colunm.DKID,
                        cursor.getString(cursor.getColumnIndex(Colunm.DKID)));
                map.put(Colunm.CNAME,
                        cursor.getString(cursor.getColumnIndex(Colunm.CNAME)));
                map.put(Colunm.COMP_CVER,
                        cursor.getString(cursor.getColumnIndex(Colunm.COMP_CVER)));
                map.put(Colunm.INVITAITION_CODE, cursor.getString(cursor.getColumnIndex(Colunm.INVITAITION_CODE)));
                map.put(Colunm.ISUSALBE, cursor.getString(cursor.getColumnIndex(Colunm.ISUSALBE)));
                map.put(Colunm.TYPE, cursor.getString(cursor.getColumnIndex(Colunm.TYPE)));
            }
            cursor.close();
        }
        if (isLog) {
            if (!SteelDataType.isEmpty(map)) {
                StringBuilder builder = new StringBuilder();
                try {
                    for (Entry<String, String> entry : map.entrySet()) {
                        // keep the password out of the log
                        builder.append(entry.getKey()).append("=")
                                .append(Colunm.CPW.equals(entry.getKey()) ? "***" : entry.getValue()).append(",");
                    }
                    DebugUtil.i("Ryan", "ExperienceDao->getDeviceInfor(): key = " + key + "map == " + builder.toString());
                } catch (Exception e) {
                    DebugUtil.i("Ryan", "ExperienceDao->getDeviceInfor(): e.message = " + e.getMessage());
                }

            } else {
                DebugUtil.i("Ryan", "ExperienceDao->getDeviceInfor(): key = " + key + "map == null");
            }
        }
        return map;

    }

}
