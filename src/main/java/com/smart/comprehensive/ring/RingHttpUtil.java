/*
 * Sends form-encoded HTTPS POST requests to a ringtone service and returns each response body as a
 * string. Each public method fills a parameter map for one endpoint, and getUrl joins that
 * endpoint path to URL_HEAD. getHttp0 then DES-encodes the phone number and verification code, and
 * adds an app id, a timestamp and an MD5 signature. httpPost adds device company and version
 * fields, logs the request with the login token masked, and sends it through a freshly built
 * client. Failed or non-200 requests come back as an empty string from httpPost.
 */
package com.smart.comprehensive.ring;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.smart.base.data.SmartValvilinDate;
import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.DeviceAssetsInfo;
import com.smart.comprehensive.utils.DebugUtil;
import com.torrevio.tools.data.SteelDataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * Holds only static members, so it keeps no state between requests apart from what the application
 * and the server-time helper hold.
 */
public class RingHttpUtil {
    public static final String TAG = "HttpUtil";

    // 第一站地址
    public final static String URL_HEAD = "https://ring-api.example/ring/";
    // 登陆信息相关
    public static final String URL_GET_RANDCODE = "get_randcode";
    public static final String URL_LOGIN = "login";
    public static final String URL_GET_LOGIN_TOKEN = "get_login_token";
    // 设置铃音及查询联审等接口
    public static final String URL_OPEN_SET_DIY = "open_set_diy";

    // 获中国服务铃音
    public static final String URL_GET_PROGINFO = "get_proginfo";
    // 查询铃音目录下的铃音列表
    public static final String URL_GET_PROGCONTENT = "get_progcontent";
    // 查询铃音(分析关键词)
    public static final String URL_SEARCHRING_TAG = "searchring_tag";
    // 查询铃音 （酷音1000）
    public static final String URL_SEARCHRING_KUYIN = "searchringkuyin";

    /**
     * 以下预留备用地址
     */
    // 备地址
    public final static String URL_HEAD_BAK = "https://backup-api.example/HttpInterface/";
    // 登陆信息相关
    public static final String URL_GET_RANDCODE_BAK = "account/get_randcode";
    public static final String URL_LOGIN_BAK = "account/login";
    public static final String URL_GET_LOGIN_TOKEN_BAK = "account/get_login_token";
    // 设置铃音及查询联审等接口
    public static final String URL_OPEN_SET_DIY_BAK = "diy/open_set_diy";

    // 获中国服务铃音
    public static final String URL_GET_PROGINFO_BAK = "content/get_proginfo";
    // 查询铃音目录下的铃音列表
    public static final String URL_GET_PROGCONTENT_BAK = "content/get_progcontent";
    // 查询铃音(分析关键词)
    public static final String URL_SEARCHRING_TAG_BAK = "content/searchring_tag";
    // 查询铃音
    public static final String URL_SEARCHRING_BAK = "content/searchring";

    /**
     * Sends only pnum. getHttp0 replaces pnum with its DES-encoded form before posting. Returns
     * null if an exception escapes before httpPost returns.
     */
    public static String get_randcode(Context mContext, String pnum) {
        String result = null;
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("pnum", pnum);
            result = getHttp0(mContext, getUrl(URL_GET_RANDCODE), map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Both pnum and randcode are DES-encoded by getHttp0 with the same timestamp that goes into
     * the auth signature.
     */
    public static String login(Context mContext, String pnum, String randcode) {
        String result = null;
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("pnum", pnum);
            map.put("randcode", randcode);
            result = getHttp0(mContext, getUrl(URL_LOGIN), map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only pnum is encoded here. The logintoken is posted as given, but httpPost shows it as "***"
     * in its log line.
     */
    public static String get_login_token(Context mContext, String pnum, String logintoken) {
        String result = null;
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("pnum", pnum);
            map.put("logintoken", logintoken);
            result = getHttp0(mContext, getUrl(URL_GET_LOGIN_TOKEN), map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Posts an empty map, so the body carries only aid, t and auth, plus company and coversion
     * when device info exists.
     */
    public static String get_proginfo(Context mContext) {
        String result = null;
        try {
            Map<String, String> map = new HashMap<String, String>();
            result = getHttp0(mContext, getUrl(URL_GET_PROGINFO), map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Asks for page 1 with a page size of 100. Unlike its siblings, this catch block prints
     * nothing, so an error simply leaves null.
     */
    public static String get_progcontent(Context mContext, String pno) {
        String result = null;
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("pno", pno);
            map.put("ps", "100");
            map.put("pi", "1");
            result = getHttp0(mContext, getUrl(URL_GET_PROGCONTENT), map);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 分析关键词铃音标签
     */
    public static String getsearchringtag(Context mContext, String keyword) {
        String result = "";
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("word", keyword);
            map.put("tag", "影视");
            map.put("pagesize", "10");
            map.put("pageindex", "1");
            map.put("ringtype", "100");
            result = getHttp0(mContext, getUrl(URL_SEARCHRING_TAG), map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 酷音接口
     * 查询铃音
     */
    public static String getsearchring(Context mContext, String keyword) {
        String result = "";
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("word", keyword);
            map.put("searchtype", "0");
            map.put("pagesize", "100");
            map.put("pageindex", "1");
            map.put("ringtype", "");
            result = getHttp0(mContext, getUrl(URL_SEARCHRING_KUYIN), map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 查询铃音 （酷音1000）
     *
     * @param mContext 上下文
     * @param keyword  关键词
     * @return 联网获取的数据
     */
    public static String getSearchingKuyin(Context mContext, String keyword) {
        String result = "";
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("word", keyword);
            map.put("pagesize", "100");
            map.put("pageindex", "1");
            map.put("pageflag", "0");
            map.put("ringtype", "1000");
            result = getHttp0(mContext, getUrl(URL_SEARCHRING_KUYIN), map);
            DebugUtil.i("lulu", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * resurl must be non-null, since endsWith runs outside the try block. The product number is
     * fixed at "022".
     */
    public static String setRingTone(Context mContext, String resno, String resurl, String resname,
                                     String pnum, String logintoken) {
        String result = null;
        // Swaps an mp3 extension for wav by cutting the last three characters. For example,
        // "a/b.mp3" becomes "a/b." and then "a/b.wav". Other URLs pass through unchanged.
        if (resurl.endsWith(".mp3")) {
            resurl = resurl.substring(0, resurl.length() - 3);
            resurl += "wav";
        }
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("resno", resno);
            map.put("resurl", resurl);
            map.put("resname", resname);
            map.put("pno", "022");
            map.put("pnum", pnum);
            map.put("logintoken", logintoken);
            result = getHttp0(mContext, getUrl(URL_OPEN_SET_DIY), map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Always builds on the primary base address, for example URL_HEAD + "login". The _BAK paths
     * are not combined here.
     */
    private static String getUrl(String key) {
        String url = URL_HEAD + key;
        Log.i("aaa", "url-----------" + url);
        return url;
    }

    /**
     * Builds the signing fields shared by every request. auth is computed by
     * RingEncodeAndDecode.getMd5 from the id, the key and the same time string. The key itself is
     * never put in the map.
     */
    private static Map<String, String> getBaseEvt(String time) {
        Map<String, String> map = new HashMap<String, String>();
        String aid = getId();
        String key = getKey();
        String auth = RingEncodeAndDecode.getMd5(aid, key, time);
        Log.i("aaa","auth-----"+auth);
        map.put("aid", aid);
        map.put("t", time);
        map.put("auth", auth);
        return map;
    }

    private static String getId() {
        return "YOUR_APP_ID";
    }

    private static String getKey() {
        return "YOUR_APP_KEY";
    }

    @SuppressLint("SimpleDateFormat")
    private static String getHttp0(Context mContext, String url, Map<String, String> requestMap) {
        // Formats the current date from SynchServerTimer as a 17-character China-time string, year
        // through milliseconds. This one value feeds both the DES encoding and the auth signature,
        // so they always share a timestamp.
        String t = SmartValvilinDate.getChinaDateStr("yyyyMMddHHmmssSSS", SynchServerTimer.getDate());

        Set<Map.Entry<String, String>> entrySet = requestMap.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // 手机号和验证码需DES加密后再传
            if ("pnum".equals(key) || "randcode".equals(key)) {
                value = RingEncodeAndDecode.getDesEncode(getId(), getKey(), t, value);
                requestMap.put(key, value);
            }
        }
        // Runs after encoding, so aid, t and auth are never DES-encoded. Any caller entries with
        // those names are overwritten.
        requestMap.putAll(getBaseEvt(t));
        Log.i("aaa", "requestMap========" + requestMap.keySet());
        return httpPost(mContext, url, requestMap);
    }

    /**
     * Returns the body only for status 200. Any other status, and any exception, gives an empty
     * string.
     */
    private static String httpPost(Context mContext, String url,
                                   Map<String, String> para) {
        String test = url + "?";
        DefaultHttpClient httpclient = null;
        String result = "";
        try {
            HttpPost httpRequest = new HttpPost(url);
            MvApplication mvApplication = (MvApplication) mContext.getApplicationContext();
            DeviceAssetsInfo deviceAssetsInfo = mvApplication.getDeviceInfo();

            // Company and coversion are added only when device info exists and the caller has not
            // set them. A non-empty new value is preferred over the older field.
            if (!SteelDataType.isEmpty(deviceAssetsInfo)) {
                if (!para.containsKey("company")) {
                    if (!SteelDataType.isEmpty(deviceAssetsInfo.getNewCompany())) {
                        para.put("company", deviceAssetsInfo.getNewCompany());
                    } else {
                        para.put("company", deviceAssetsInfo.getCompany());
                    }
                }
                if (!para.containsKey("coversion")) {
                    if (!SteelDataType.isEmpty(deviceAssetsInfo.getNewCoVersion())) {
                        para.put("coversion", deviceAssetsInfo.getNewCoVersion());
                    } else {
                        para.put("coversion", deviceAssetsInfo.getCoVersion());
                    }
                }
            }
            List<NameValuePair> paraList = new ArrayList<NameValuePair>(
                    para.size());
            Set<Map.Entry<String, String>> set = para.entrySet();
            Iterator<Map.Entry<String, String>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> e = it.next();
                // Builds a readable query string for logging only. The posted body comes from
                // paraList, which keeps the real token.
                test += e.getKey() + "=" + ("logintoken".equals(e.getKey()) ? "***" : e.getValue()) + "&";
                paraList.add(new BasicNameValuePair(e.getKey(), e.getValue()));
            }
            // Drops the trailing "&". The map always holds at least the three signing fields, so
            // the cut never reaches the "?".
            test = test.substring(0, test.length() - 1);
            Log.i("aaa", "url from test=====" + test);
            VoiceLog.logInfo("httpPost", "url====" + test);
            HttpEntity httpentity = new UrlEncodedFormEntity(paraList, "UTF-8");
            httpRequest.setEntity(httpentity);
            httpRequest.setHeader("Connection", "Keep-Alive");
            httpRequest.setHeader("Content-Type",
                    "application/x-www-form-urlencoded; charset=UTF-8");
            // Each call builds a new client with its own connection manager.
            httpclient = getDefualtHttpClient();
            HttpResponse response = httpclient.execute(httpRequest);
            if (response.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(response.getEntity(), "UTF-8");
            }
        } catch (Exception e) {
            result = "";
        } finally {
            if (httpclient != null) {
                // Only expired connections are closed here. The client is not shut down.
                httpclient.getConnectionManager().closeExpiredConnections();
            }
        }
        // Logs empty, null or literal "null" bodies as errors, but still returns them unchanged.
        if (result == null || "".equals(result) || "null".equals(result)) {
            VoiceLog.logInfo("ERROR in HttpUtil.httpPost", url + "==" + "result==" + result);
        }
        Log.i("aaa", "result ==" + result);
        return result;
    }

    /**
     * Sets HTTP/1.1 with UTF-8 content and Expect: 100-continue. Connecting times out after 5
     * seconds and waiting for data after 20 seconds, both in milliseconds.
     */
    public static DefaultHttpClient getDefualtHttpClient() {
        BasicHttpParams localBasicHttpParams = new BasicHttpParams();
        HttpProtocolParams.setVersion(localBasicHttpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(localBasicHttpParams, "UTF-8");
        HttpProtocolParams.setUseExpectContinue(localBasicHttpParams, true);
        HttpConnectionParams.setConnectionTimeout(localBasicHttpParams, 5000);
        HttpConnectionParams.setSoTimeout(localBasicHttpParams, 20000);
        return new DefaultHttpClient(localBasicHttpParams);
    }
}
