/*
 * Creates Apache HttpClient instances that differ only in timeouts or connection handling, and
 * sends GETs and form POSTs through them, returning the body text only when the status is 200.
 * Every HttpClient-based request builds a fresh client per call and attaches the static cookie
 * store if one exists. Only the two GET methods replace that store after a 200, so cookies from a
 * GET are sent on later requests. The upload, download and raw-stream helpers use
 * HttpURLConnection directly instead of HttpClient.
 */
package com.smart.comprehensive.utils;

import com.smart.comprehensive.log.VoiceLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

    public static String URLPATH = "";
    public static String BACKUPPATH = "";
    public static final String XIRI_TEST_URL = "";
    public static final String VALVILIN_TEST_URL = "";

    /**
     * Null until a GET returns 200; from then on every HttpClient-based request here attaches it
     * to its new client.
     */
    private static CookieStore cookieStore;

    /**
     * Multipart framing for uploadFile: each part opens with twoHyphens+boundary+end, and the body
     * closes with twoHyphens+boundary+twoHyphens+end.
     */
    private String end = "\r\n";
    private String twoHyphens = "--";
    private String boundary = "*****";

    /**
     * Baseline client: 12 s to connect, 12 s between reads, HTTP/1.1 with a UTF-8 content charset,
     * and Expect: 100-continue so that a request body waits for the server's go-ahead.
     */
    public static DefaultHttpClient getDefualtHttpClient() {
        HttpParams httpParameters = new BasicHttpParams();
        HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParameters, HTTP.UTF_8);
        HttpProtocolParams.setUseExpectContinue(httpParameters, true);
        HttpConnectionParams.setConnectionTimeout(httpParameters, 12000);
        HttpConnectionParams.setSoTimeout(httpParameters, 12000);
        return new DefaultHttpClient(httpParameters);
    }

    // httpClient
    public static HttpClient getNewHttpClient() {
        // Registers http on port 80 and https on port 443 under a thread-safe connection manager,
        // so one returned client can serve several threads; if any step throws, a default client
        // without these parameters is returned instead.
        DefaultHttpClient ret = null;
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            // 设置http和https支持
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
            ret = new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            ret = new DefaultHttpClient();
        }
        return ret;
    }

    /**
     * 获取播放Url的httpClient
     */
    public static DefaultHttpClient getPlayUrlHttpClient() {
        HttpParams httpParameters = new BasicHttpParams();
        HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParameters, HTTP.UTF_8);
        HttpProtocolParams.setUseExpectContinue(httpParameters, true);
        // The playback and log clients allow 25 s to connect instead of the baseline 12 s, and
        // keep the 12 s read timeout.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 25000);
        HttpConnectionParams.setSoTimeout(httpParameters, 12000);
        return new DefaultHttpClient(httpParameters);
    }

    /**
     * 获取打log的httpClient
     */
    public static DefaultHttpClient getLogHttpClient() {
        HttpParams httpParameters = new BasicHttpParams();
        HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParameters, HTTP.UTF_8);
        HttpProtocolParams.setUseExpectContinue(httpParameters, true);
        HttpConnectionParams.setConnectionTimeout(httpParameters, 25000);
        HttpConnectionParams.setSoTimeout(httpParameters, 12000);
        return new DefaultHttpClient(httpParameters);
    }

    /**
     * 获取下载apk的httpClient
     */
    public static DefaultHttpClient getLoadApkHttpClient() {
        HttpParams httpParameters = new BasicHttpParams();
        HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParameters, HTTP.UTF_8);
        HttpProtocolParams.setUseExpectContinue(httpParameters, true);
        HttpConnectionParams.setConnectionTimeout(httpParameters, 12000);
        // Keeps the 12 s connect timeout but allows up to 60 s between received data during a long
        // transfer.
        HttpConnectionParams.setSoTimeout(httpParameters, 60000);
        return new DefaultHttpClient(httpParameters);
    }

    /**
     * Sends a GET with the baseline client. On 200 it saves the client's cookie store in the
     * shared field and returns the body from EntityUtils; any other status gives null, and network
     * errors propagate to the caller.
     */
    public String httpGet(String action, String[] param, String[] value) throws Exception {
        String url = "http://192.168.1.110:8080/httpget.jsp?par=HttpClient_android_Get";

        // 创建HttpGet对象
        HttpGet httpRequest = new HttpGet(url);
        HttpResponse httpResponse = null;
        // 获取HttpClient对象
        DefaultHttpClient httpclient = getDefualtHttpClient();
        if (cookieStore != null) {
            httpclient.setCookieStore(cookieStore);
        }
        // 发送http请求，并返回响应
        httpResponse = httpclient.execute(httpRequest);
        // 验证http响应状态是否为200
        if (httpResponse.getStatusLine().getStatusCode() == 200) {
            // 获取http连接中的cookie
            cookieStore = httpclient.getCookieStore();
            return EntityUtils.toString(httpResponse.getEntity());
        }
        return null;
    }

    /**
     * Exceptions from building or executing the request reach the caller; a non-200 status gives
     * null.
     */
    public String httpPost(String action, String[] param, String[] value) throws Exception {
        return httpPost0(action, param, value);
    }

    /**
     * Failures are printed and turned into an empty string, so callers see three outcomes: the
     * body on 200, null on another status, and "" on any exception, including a null map.
     */
    public String httpPost(String url, Map<String, String> para) {
        String result = "";
        try {
            result = httpPost0(url, para);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Each map entry becomes one form field in the map's iteration order, URL-encoded as UTF-8;
     * {"a":"1","b":"x y"} sends a=1&b=x+y. The shared cookie store is attached but never replaced
     * here.
     */
    private String httpPost0(String url, Map<String, String> para) throws Exception {
        // 创建HttpPost对象
        HttpPost httpRequest = new HttpPost(url);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        Iterator<Map.Entry<String, String>> it = para.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        // 将EntityHttpMessage的实例设置到httpRequest对象中
        HttpEntity httpentity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
        httpRequest.setEntity(httpentity);
        // Content-Type comes from the form entity; only Connection and Charset are set by hand.
        httpRequest.setHeader("Connection", "Keep-Alive");
        httpRequest.setHeader("Charset", HTTP.UTF_8);

        HttpResponse httpResponse = null;
        DefaultHttpClient httpclient = getDefualtHttpClient();
        if (cookieStore != null) {
            httpclient.setCookieStore(cookieStore);
        }
        // 发送http请求，并返回响应
        httpResponse = httpclient.execute(httpRequest);
        // 验证http响应状态是否为200
        if (httpResponse.getStatusLine().getStatusCode() == 200) {
            return EntityUtils.toString(httpResponse.getEntity());
        }
        return null;
    }

    /**
     * param and value are parallel arrays, so value must be at least as long as param or the loop
     * throws ArrayIndexOutOfBoundsException; a null param sends an empty form. Example: param
     * {"q","n"} with value {"tv","2"} gives the body q=tv&n=2.
     */
    private String httpPost0(String action, String[] param, String[] value) throws Exception {

        // 创建HttpPost对象
        HttpPost httpRequest = new HttpPost(action);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (param != null) {
            for (int i = 0; i < param.length; i++) {
                params.add(new BasicNameValuePair(param[i], value[i]));
            }
        }
        // 将EntityHttpMessage的实例设置到httpRequest对象中
        HttpEntity httpentity = new UrlEncodedFormEntity(params, "utf-8");
        httpRequest.setEntity(httpentity);
        httpRequest.setHeader("Connection", "Keep-Alive");
        httpRequest.setHeader("Charset", HTTP.UTF_8);

        HttpResponse httpResponse = null;
        DefaultHttpClient httpclient = getDefualtHttpClient();
        if (cookieStore != null) {
            httpclient.setCookieStore(cookieStore);
        }
        // 发送http请求，并返回响应
        httpResponse = httpclient.execute(httpRequest);
        // 验证http响应状态是否为200
        if (httpResponse.getStatusLine().getStatusCode() == 200) {
            return EntityUtils.toString(httpResponse.getEntity());
        }
        return null;
    }

    /**
     * 上传文件
     */
    public void uploadFile() {
        // Posts a fixed local file as multipart field file1, streaming it 1024 bytes at a time,
        // then reads the response so the exchange completes; nothing is returned and any exception
        // ends the method silently.
        try {
            URL url = new URL("http://192.168.30.112/Upload/upload.jsp");
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            // This boundary must match the delimiter written between parts below, or the server
            // cannot split the body.
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            DataOutputStream ds = new DataOutputStream(con.getOutputStream());
            // Part header: delimiter line, then Content-Disposition with the field and file name,
            // then an empty line before the raw bytes.
            ds.writeBytes(twoHyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; " + "name=\"file1\";filename=\"" + "sss.jpg" + "\"" + end);
            ds.writeBytes(end);
            /* 取得文件的FileInputStream */
            FileInputStream fStream = new FileInputStream("/sdcard/11.jpg");
            /* 设置每次写入1024bytes */
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            int length = -1;
            /* 从文件读取数据到缓冲区 */
            while ((length = fStream.read(buffer)) != -1) {
                /* 将数据写入DataOutputStream中 */
                ds.write(buffer, 0, length);
            }
            // A CRLF after the file bytes, then the delimiter with a trailing "--", which ends the
            // multipart body.
            ds.writeBytes(end);
            ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
            /* close streams */
            fStream.close();
            ds.flush();
            // getInputStream sends the request and waits for the reply; each byte is appended as
            // one char, so multi-byte text is not decoded.
            InputStream is = con.getInputStream();
            StringBuffer b = new StringBuffer();
            int ch;
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }
            ds.close();
        } catch (Exception e) {
        }
    }

    /**
     * Reads the whole body into memory and decodes it as UTF-8; returns null if the connection or
     * any read fails.
     */
    public String downLoadFile(String localUrl) {
        String str = null;
        InputStream inputStream = null;
        ByteArrayOutputStream arrayOutputStream = null;
        try {
            URL url = new URL(localUrl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            // Only connecting is bounded (5 s); no read timeout is set, so reads wait as long as
            // the server keeps the socket open.
            con.setConnectTimeout(5 * 1000);
            con.connect();
            inputStream = con.getInputStream();
            arrayOutputStream = new ByteArrayOutputStream();
            int len = 0;
            byte[] buffer = new byte[1024];
            while ((len = inputStream.read(buffer)) != -1) {
                arrayOutputStream.write(buffer, 0, len);
                buffer = new byte[1024];
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Nulling the buffer marks failure: the finally block skips it, and the check below
            // returns null instead of a partial body.
            arrayOutputStream = null;
        } finally {
            if (arrayOutputStream != null) {
                try {
                    arrayOutputStream.flush();
                    arrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // Closing a ByteArrayOutputStream leaves its contents intact, so toByteArray still works
        // after the finally block.
        if (arrayOutputStream != null) {
            byte[] data = arrayOutputStream.toByteArray();
            try {
                str = new String(data, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return str;
    }

    /**
     * Opens a connection with default settings and returns its body stream, or null if opening
     * fails, with the message logged. The caller owns the stream and must close it.
     */
    public static InputStream getUrlStream(String url) {
        InputStream is = null;
        try {
            URL urlPage = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) urlPage.openConnection();
            is = conn.getInputStream();
        } catch (Exception ex) {
            DebugUtil.i(ex.getMessage());
        }
        return is;
    }

    /**
     * Rewrites any of three known host prefixes to one replacement host, appends paging
     * parameters, and sends a GET with the baseline client while logging timings. On 200 it saves
     * the cookie store and returns the body; otherwise it returns null. Protocol and I/O errors
     * propagate.
     */
    public static String httpGetXiri(String url, int index, int count) throws ClientProtocolException, IOException {
        DebugUtil.i("GGH","url start =="+url);
        if(StringUtils.isNotEmpty(url)&&url.contains("//itv.voicecloud.cn/")){
            url = url.replace("//itv.voicecloud.cn/","//itv2-valvilin.openspeech.cn/");
        }else if(StringUtils.isNotEmpty(url)&&url.contains("//itv-q.openspeech.cn")){
            url = url.replace("//itv-q.openspeech.cn/","//itv2-valvilin.openspeech.cn/");
        }else if(StringUtils.isNotEmpty(url)&&url.contains("//itv-valvilin.openspeech.cn")){
            url = url.replace("//itv-valvilin.openspeech.cn/","//itv2-valvilin.openspeech.cn/");
        }
        DebugUtil.i("GGH","url end =="+url);
        // Taken before the request, so the logged getresponse value is the total elapsed
        // milliseconds.
        long time = System.currentTimeMillis();
        VoiceLog.logInfo("search xiri start time = ", " "+time);
        // Parameters are appended as they stand, so url must already end in ? or &;
        // "…/search?q=news&" with index 0 and count 20 becomes
        // "…/search?q=news&startindex=0&count=20".
        url = url + "startindex" + "=" + index + "&";
        url = url + "count" + "=" + count;
        DebugUtil.i("TAG", "reponse url ==" + url);

        DebugUtil.i("TAG", "searchresult request start ==" + System.currentTimeMillis());
        // 创建HttpGet对象
        HttpGet httpRequest = new HttpGet(url);
        HttpResponse httpResponse = null;
        // 获取HttpClient对象
        DefaultHttpClient httpclient = getDefualtHttpClient();
        if (cookieStore != null) {
            httpclient.setCookieStore(cookieStore);
        }
        // 发送http请求，并返回响应
        httpResponse = httpclient.execute(httpRequest);
        int status = httpResponse.getStatusLine().getStatusCode();
        DebugUtil.i("TAG", "searchresult request end ==" + System.currentTimeMillis());
        DebugUtil.i("TAG", "reponse code ==" + status);
        // 验证http响应状态是否为200
        if (status == 200) {
            // 获取http连接中的cookie
            cookieStore = httpclient.getCookieStore();
            String response = showResponseResult(httpResponse);
            DebugUtil.i("TAG", "reponse response ==" + response);
            long endtime = System.currentTimeMillis();
            VoiceLog.logInfo("search xiri getresponse time = ", " "+(endtime-time));
            return response;
        }
        return null;
    }

    /**
     * 处理服务器的响应结果
     * 
     * @param response
     */
    private static String showResponseResult(HttpResponse response) {
        // Reads the entity line by line in the platform default charset and joins the lines
        // without separators, so lines "a" and "b" become "ab". Returns null for a null response
        // or any read error (including a missing entity), and "" for an empty body.
        if (null == response) {
            return null;
        }

        String result = "";
        HttpEntity httpEntity = response.getEntity();
        try {
            InputStream inputStream = httpEntity.getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

}
