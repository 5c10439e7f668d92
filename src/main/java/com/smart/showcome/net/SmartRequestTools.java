package com.smart.showcome.net;

import android.content.Context;

import com.valvilin.base.data.code.ValvilinBase16;
import com.smart.base.net.SmartRequestData;
import com.smart.comprehensive.utils.MVDeviceConfig;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Network request parameter organization.
 * 网络请求参数组织.
 *
 */
public class SmartRequestTools {

    /**
     * Default server list. It is used at startup and whenever checkServerUrls cannot build a
     * reordered list.
     */
    private static final String[] REQUEST_LIST = new String[] { "http://192.168.1.10/la", "http://192.168.30.253/la",
            "http://192.168.30.253/old" };

    /**
     * Every request receives the array that is current at the time it is built. setRequestUrls and
     * checkServerUrls replace the whole reference and never change an array in place. volatile
     * makes a replaced array visible to all threads.
     */
    private static volatile String[] SERVER_URLS = REQUEST_LIST;

    /**
     * <pre>
     * Functional description: One or more servers are needed when initializing a request address.
     * 功能描述：初始化请求地址, 需要一个或多个服务器地址用于重试请再设置APP Class.
     * @param requests  请求地址
     * </pre>
     */
    public static void setRequestUrls(String[] requests) {
        // The array is stored as given, so the caller must not change it afterwards. Passing null
        // or an empty array causes checkServerUrls to fail.
        SERVER_URLS = requests;
    }

    /**
     * <pre>
     * Functional description: Reorders the server addresses after a successful request.
     * 功能描述：请求成功后重新调整服务器地址顺序
     * @param queryUrls The server urls of the current request.
     * @param querySucess Address of the request success.
     * If the first address succeeded, it is moved to the end of the list; otherwise the list
     * is cut so that it starts at the successful address. With a single address the default list is used.
     * Examples: queryUrls = {"127.0.0.1", "192.168.1.10", "192.168.1.20"} and 192.168.1.10 succeeded,
     * Readjusting queryUrls = {"192.168.1.10", "192.168.1.20"}
     * </pre>
     */
    public static final synchronized void checkServerUrls(String[] queryUrls, String querySucess) {
        String[] temp = null;
        // queryUrls must hold at least one entry, or this line throws. A null querySucess means no
        // match, so the else branch runs.
        if (queryUrls[0].equals(querySucess)) { // Success on the first address: move it to the end.
            if (queryUrls.length > 1) {
                // Rotates the list by one. For example, {a, b, c} with a succeeding becomes {b, c,
                // a}.
                temp = new String[queryUrls.length];
                for (int i = 1, l = queryUrls.length; i < l; i++) {
                    temp[i - 1] = queryUrls[i];
                }
                temp[temp.length - 1] = querySucess;
            }
        } else { // Request success is not at the first position.
            // With a single address, or when querySucess is not in the list, temp stays null and
            // the default list is restored.
            if (queryUrls.length > 1) {
                for (int j = 0, i = 1, l = queryUrls.length; i < l; i++) {
                    if (queryUrls[i].equals(querySucess)) {
                        // Starting from the match, the rest of the list is copied. For example,
                        // {a, b, c} with b succeeding becomes {b, c}, and a is dropped.
                        temp = new String[queryUrls.length - i];
                    }
                    if (temp != null) {
                        temp[j++] = queryUrls[i];
                    }
                }
            }
        }
        SERVER_URLS = temp == null ? REQUEST_LIST : temp;
    }

    /**
     * Gets the request address topgroup.
     * 获得顶层请求地址topgroup.
     * 
     * @param vsn mvdframework versionnumber.
     * @return the the topgroup request json data of SmartRequestData
     * @throws JSONException Anything goes wrong in JSON processing.
     */
    public static final SmartRequestData getTopGroupJson(Context mContext, String vsn) throws JSONException {
        JSONObject para = new JSONObject();
        JSONObject info = new JSONObject();
        JSONArray list = new JSONArray();

        info.put("sn", MVDeviceConfig.getReleaseSN());
        info.put("keycode", MVDeviceConfig.getKeyCode()); // 序列号.
        info.put("vsn", vsn); // svn version.镜像版本.

        para.put("info", info);
        para.put("list", list);

        Map<String, String> params = new HashMap<String, String>(2);
        params.put("para", ValvilinBase16.encode(para.toString().getBytes(Charset.forName("UTF-8"))));
        // This request sends an empty "check" field, while all the other builders here send the
        // literal text "check".
        params.put("check", "");

        // The current server array is captured now, so a later reorder has no effect on this
        // request.
        return new SmartRequestData(mContext, SERVER_URLS, SmartRequestAction.getTopGroup(), params);
    }

    /**
     * Builds a group type request for the given top group. The layout matches getTopGroupJson with
     * "topgroup" added.
     */
    public static final SmartRequestData getGroupTypeJson(Context mContext, String topgroup, String vsn) throws JSONException {
        JSONObject para = new JSONObject();
        JSONObject info = new JSONObject();
        JSONArray list = new JSONArray();

        info.put("sn", MVDeviceConfig.getReleaseSN());
        info.put("topgroup", topgroup);
        info.put("keycode", MVDeviceConfig.getKeyCode()); // 序列号.
        info.put("vsn", vsn); // svn version.镜像版本.

        para.put("info", info);
        para.put("list", list);

        Map<String, String> params = new HashMap<String, String>(2);
        params.put("para", ValvilinBase16.encode(para.toString().getBytes(Charset.forName("UTF-8"))));
        params.put("check", "check");

        return new SmartRequestData(mContext, SERVER_URLS, SmartRequestAction.getGroupType(), params);
    }

    /**
     * Builds a series request. "start" is passed through unchanged as the paging start.
     */
    public static final SmartRequestData getSeriesJson(Context mContext, String topgroup, String grouptype, String start,
            String vsn) throws JSONException {
        JSONObject para = new JSONObject();
        JSONObject info = new JSONObject();
        JSONArray list = new JSONArray();

        info.put("sn", MVDeviceConfig.getReleaseSN());
        info.put("topgroup", topgroup);
        info.put("grouptype", grouptype);
        info.put("keycode", MVDeviceConfig.getKeyCode()); // 序列号.
        info.put("start", start);
        info.put("vsn", vsn); // svn version.镜像版本.

        para.put("info", info);
        para.put("list", list);

        Map<String, String> params = new HashMap<String, String>(2);
        params.put("para", ValvilinBase16.encode(para.toString().getBytes(Charset.forName("UTF-8"))));
        params.put("check", "check");

        return new SmartRequestData(mContext, SERVER_URLS, SmartRequestAction.getSeriesInfo(), params);
    }

    /**
     * Builds a movie list request for one series, with the paging start.
     */
    public static final SmartRequestData getMovieListJson(Context mContext, String seriesid, String start, String vsn)
            throws JSONException {
        JSONObject para = new JSONObject();
        JSONObject info = new JSONObject();
        JSONArray list = new JSONArray();

        info.put("sn", MVDeviceConfig.getReleaseSN());
        info.put("seriesid", seriesid);
        info.put("keycode", MVDeviceConfig.getKeyCode()); // 序列号.
        info.put("start", start);
        info.put("vsn", vsn); // svn version.镜像版本.

        para.put("info", info);
        para.put("list", list);

        Map<String, String> params = new HashMap<String, String>(2);
        params.put("para", ValvilinBase16.encode(para.toString().getBytes(Charset.forName("UTF-8"))));
        params.put("check", "check");

        return new SmartRequestData(mContext, SERVER_URLS, SmartRequestAction.getMovieList(), params);
    }

    /**
     * <pre>
     * Functional description: Search video, speech is recognized text or keywords.
     * 功能描述：搜索影片, 语音识别出来的文字或关键字
     * @param voiceNode 语音识别节点
     * @return SmartRequestData 搜索请求数据
     * </pre>
     */
    public static final SmartRequestData getSearchMoviesJson(Context mContext, String voiceNode, String start)
            throws JSONException {
        return getSearchMoviesJson(mContext, "", "", "", "1", voiceNode, start);
    }

    /**
     * Unlike the other builders, this one sends no "vsn" field.
     */
    public static final SmartRequestData getSearchMoviesJson(Context mContext, String topgroup, String grouptype, String seriesid,
            String keytype, String key, String start) throws JSONException {
        JSONObject para = new JSONObject();
        JSONObject info = new JSONObject();
        JSONArray list = new JSONArray();

        info.put("sn", MVDeviceConfig.getReleaseSN());
        info.put("topgroup", topgroup);
        info.put("grouptype", grouptype);
        info.put("seriesid", seriesid);
        info.put("keytype", keytype);
        info.put("key", key);
        info.put("keycode", MVDeviceConfig.getKeyCode()); // 序列号.
        info.put("start", start);

        para.put("info", info);
        para.put("list", list);

        Map<String, String> params = new HashMap<String, String>(2);
        params.put("para", ValvilinBase16.encode(para.toString().getBytes(Charset.forName("UTF-8"))));
        params.put("check", "check");

        return new SmartRequestData(mContext, SERVER_URLS, SmartRequestAction.getMovieSearch(), params);
    }

    /**
     * Builds a play request for one movie id and language. No version field is sent.
     */
    public static final SmartRequestData getMoviePlayJson(Context mContext, String mvid, String language) throws JSONException {
        JSONObject para = new JSONObject();
        JSONObject info = new JSONObject();
        JSONArray list = new JSONArray();

        info.put("sn", MVDeviceConfig.getReleaseSN());
        info.put("mvid", mvid);
        info.put("language", language);
        info.put("keycode", MVDeviceConfig.getKeyCode()); // 序列号.

        para.put("info", info);
        para.put("list", list);

        Map<String, String> params = new HashMap<String, String>(2);
        params.put("para", ValvilinBase16.encode(para.toString().getBytes(Charset.forName("UTF-8"))));
        params.put("check", "check");

        return new SmartRequestData(mContext, SERVER_URLS, SmartRequestAction.getMoviePlay(), params);
    }

}
