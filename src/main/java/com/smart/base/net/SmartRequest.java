/*
 * Sends a form-encoded HTTP POST to each base address of a SmartRequestData in turn and turns the
 * first 200 reply that parses into a SmartResponseData. requestPost checks connectivity with
 * available and builds a fresh client for each attempt through getHttpClient. It hands the body
 * text to parseResponse, which uses parseJSONObject and the two parseJSONArray overloads to
 * flatten the "code", "data.info" and "data.list" parts into string maps. A bad status, an I/O
 * error or a JSON error only moves the loop on to the next address. Null comes back when no
 * network is connected or every address fails.
 */
package com.smart.base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.log.VoiceLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络服务请求操作类
 */
public class SmartRequest {

    /**
     * Tries the addresses in array order and stops at the first one that answers 200 and parses.
     * One log string grows across all attempts, so the success log also records the addresses
     * tried before it. For example, with two addresses A and B, a timeout at A plus path is logged
     * and B plus path is tried next.
     */
    public final SmartResponseData requestPost(SmartRequestData pRequestData) {
        SmartResponseData result = null;
        Context ctx = pRequestData.getContext();
        StringBuilder logInfo = new StringBuilder();
        logInfo.append("[REQUEST ACTION][").append(pRequestData.getPath()).append("][REQUEST TIME][").append(
                pRequestData.getRequestTime()).append("]");
        // This check sits outside the try, so an exception from available reaches the caller; with
        // no connected network nothing is sent and null is returned.
        if (this.available(ctx)) {
            String[] urls = pRequestData.getUrls();
            for (String url : urls) {
                DefaultHttpClient httpClient = null;
                try {
                    // Address and path are joined by plain concatenation, so any separating slash
                    // must already be on one of them.
                    HttpPost httpPost = new HttpPost(url + pRequestData.getPath());
                    logInfo.append("[").append(url).append("][").append(
                            pRequestData.getPath()).append("]");
                    //--------生成请求参数
                    List<NameValuePair> params = new ArrayList<NameValuePair>(1);
                    // The map is read without a null check; a null map throws here, the catch
                    // below logs it, and the same happens for every address.
                    Map<String, String> paraStr = pRequestData.getPara();
                    for (Entry<String, String> en : paraStr.entrySet()) {
                        params.add(new BasicNameValuePair(en.getKey(), en.getValue()));
                        logInfo.append("[").append(en.getKey()).append("][").append(
                                en.getValue()).append("]");
                    }
                    // Names and values are percent-encoded as UTF-8 form fields.
                    HttpEntity httpentity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
                    //设置请求参数
                    httpPost.setEntity(httpentity);
                    //--------生成连接客户端
                    httpClient = this.getHttpClient(pRequestData.getConnectTime(), pRequestData.getSoTime());
                    //--------发送请求，并生成响应
                    HttpResponse response = httpClient.execute(httpPost);
                    //--------若状态码为200
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        //--------获取请求返回内容
                        String data = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                        logInfo.append("[RESULT][").append(data).append("][RESPONSE TIME][").append(
                                SynchServerTimer.getDate().getTime()).append("]");
                        // A body that is not a JSON object throws JSONException here; the catch
                        // logs it and the loop goes on to the next address instead of returning.
                        result = this.parseResponse(data, url, pRequestData.getRequestTime());
                        VoiceLog.logInfo(logInfo.toString());
                        // The finally block still runs before this return, so the client is shut
                        // down after a success too.
                        return result;
                    } else {// 否则记录错误，尝试下一个地址
                        // Non-200 replies are not read or parsed; only the address, path and
                        // parameters are logged before the next address is tried.
                        VoiceLog.logError("Execute Http Request Failed. HttpRequest", url, pRequestData.getPath(),
                                pRequestData.getPara().toString());
                    }
                } catch (Exception e) {
                    VoiceLog.logError("Execute Http Request Failed. HttpRequest", e.toString(),
                            logInfo.toString());
                } finally {
                    // Each attempt owns its own client, so shutting its connection manager here
                    // does not touch the other attempts.
                    if (httpClient != null) {
                        //--------关闭请求
                        httpClient.getConnectionManager().closeExpiredConnections();
                        httpClient.getConnectionManager().shutdown();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Expects an object shaped like {"code":n,"data":{"info":{...},"list":[...]}}. A missing
     * "code" leaves -1, and a missing "data", "info" or "list" leaves that part null.
     */
    private SmartResponseData parseResponse(String pData, String pUrl, long pRequestTime)
            throws JSONException {
        int code = -1;
        Map<String, String> infoResult = null;
        List<Map<String, String>> listResult = null;
        Map<String, Map<String, String>> mapRestult = null;
        JSONObject json = new JSONObject(pData);
        if (json.has("code")) {
            code = json.getInt("code");
        }
        if (json.has("data")) {
            // Starts as the empty string and is replaced by the value of the info object's
            // "groupkey" field when that field exists; it picks which list form is built below.
            String groupkey = "";
            if (json.getJSONObject("data").has("info")) {
                JSONObject jo = json.getJSONObject("data").getJSONObject("info");
                infoResult = this.parseJSONObject(jo);
                if (jo.has("groupkey")) {
                    groupkey = infoResult.get("groupkey");
                }
            }
            if (json.getJSONObject("data").has("list")) {
                JSONArray ja = json.getJSONObject("data")
                        .getJSONArray("list");
                // A non-null group key keeps the list in order as listResult; the other branch
                // puts the entries into mapRestult, keyed by the value of their group key field.
                if (groupkey != null) {
                    listResult = this.parseJSONArray(ja);
                } else {
                    mapRestult = this.parseJSONArray(ja, groupkey);
                }
            }
        }
        // The two branches above are exclusive, so at most one of listResult and mapRestult is
        // filled and the other stays null.
        return new SmartResponseData(code, pUrl, infoResult, listResult, mapRestult, pRequestTime);
    }

    /**
     * Indexes each array element by the value of its own pKey field. Entries with the same value
     * overwrite each other, so the last one wins. Entries lacking the field all land under the
     * null key, which HashMap allows.
     */
    private Map<String, Map<String, String>> parseJSONArray(JSONArray pJson, String pKey)
            throws JSONException {
        Map<String, Map<String, String>> result = new HashMap<String, Map<String, String>>();
        int l = pJson.length();
        for (int i = 0; i < l; i++) {
            JSONObject obj = pJson.getJSONObject(i);
            Map<String, String> m = this.parseJSONObject(obj);
            result.put(m.get(pKey), m);
        }
        return result;
    }

    /**
     * Keeps array order; an element that is not an object makes getJSONObject throw, and the whole
     * parse fails.
     */
    private List<Map<String, String>> parseJSONArray(JSONArray pJson)
            throws JSONException {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        int l = pJson.length();
        for (int i = 0; i < l; i++) {
            JSONObject obj = pJson.getJSONObject(i);
            result.add(this.parseJSONObject(obj));
        }
        return result;
    }

    /**
     * Copies each top-level key with its getString value; the map is sized to the key count so it
     * does not need to grow.
     */
    private Map<String, String> parseJSONObject(JSONObject pJson)
            throws JSONException {
        Map<String, String> result = new HashMap<String, String>(pJson.length());
        Iterator<String> it = pJson.keys();
        while (it.hasNext()) {
            String key = it.next();
            result.put(key, pJson.getString(key));
        }
        return result;
    }

    /**
     * 取得服务连接客户端
     */
    private DefaultHttpClient getHttpClient(int pConnTime, int pSoTime) {
        // Every call builds a new client with its own params, so the timeouts of one request never
        // carry over to another.
        BasicHttpParams localBasicHttpParams = new BasicHttpParams();
        HttpProtocolParams.setVersion(localBasicHttpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(localBasicHttpParams, HTTP.UTF_8);
        // Expect-continue makes the client send the headers first and wait for the server's 100
        // reply before sending the form body.
        HttpProtocolParams.setUseExpectContinue(localBasicHttpParams, true);
        // Both values are in milliseconds: the connect timeout bounds opening the socket, and the
        // socket timeout bounds each wait for data.
        HttpConnectionParams.setConnectionTimeout(localBasicHttpParams, pConnTime);
        HttpConnectionParams.setSoTimeout(localBasicHttpParams, pSoTime);
        return new DefaultHttpClient(localBasicHttpParams);
    }

    /**
     * 判断网络是否可用
     */
    private boolean available(Context ctx) {
        // Needs a Context that can reach the connectivity service; a null ctx throws
        // NullPointerException straight out of requestPost.
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info != null) {
            int l = info.length;
            for (int i = 0; i < l; i++) {
                // Any one network in the CONNECTED state is enough; a null array, or none
                // connected, gives false.
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

}
