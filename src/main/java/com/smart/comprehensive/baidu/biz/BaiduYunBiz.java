/*
 * Logs into Baidu's passport service and lists Baidu cloud drive directories over URLConnection
 * requests. Login needs three steps in order: getBaiduCookie stores a BAIDUID cookie in baiduid,
 * getBaiduLoginToken sends it to fetch login_token, and LoginBaiduYun posts the credentials with
 * both. When the reply carries a BDUSS cookie, LoginBaiduYun saves the combined cookie.
 * login_token and cookie are static, so every instance shares them, and getBaiduYunList and
 * BaiduFileBean's URL builders read them. Every request goes through connect, and getheader
 * collects the response headers.
 */
package com.smart.comprehensive.baidu.biz;

import android.os.Handler;

import com.smart.comprehensive.baidu.utils.BaiduConstant;
import com.smart.comprehensive.baidu.utils.MatchUtils;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiduYunBiz {
    String baiduid = null;

    /**
     * getBaiduLoginToken writes login_token and LoginBaiduYun writes cookie. Both stay null until
     * those run.
     */
    public static String login_token = null;
    public static String cookie = null;

    /**
     * Markers for the header tail appended to URLs: keyvalue starts it after the query, and
     * splitvalue separates each further header entry.
     */
    public static String keyvalue= "&valvilin:";
    public static String splitvalue= "lz:";

    String user_agent = "Mozilla/4.0 (compatible; SIE 8.0; Windows NT 5.1; Trident/4.0)";
    String baidu_login = "https://passport.baidu.com/v2/api/?getapi&class=login&tpl=mn&tangram=true";
    String baidu_login2 = "https://passport.baidu.com/v2/api/?login";
    /**
     * Asks for page 1 with up to 100 entries; getBaiduYunList appends the URL-encoded directory.
     */
    String baidu_list = "http://pan.baidu.com/api/list?channel=chunlei&clienttype=0&web=1&num=100&page=1&dir=";
    String referer = "http://www.baidu.com/cache/user/html/login-1.2.html";

    private Handler mHandler;

    public BaiduYunBiz(Handler handler) {
        mHandler = handler;
    }

    /**
     * Runs the three login steps on a new thread and sends mHandler one message. The message is
     * 1000001 when all steps succeed and 1000002 as soon as any step returns false. Each step
     * catches its own exceptions and returns false.
     */
    public void Login(String userName, String psw) {
        // The shared listing cache in BaiduConstant is reset on every attempt, including one that
        // later fails.
        BaiduConstant.BAIDU_ALL_LIST_DATA = null;

        new Thread() {
            public void run() {
                if(getBaiduCookie()) {
                    if(getBaiduLoginToken()) {
                        if(LoginBaiduYun(userName, psw)) {
                            mHandler.sendEmptyMessage(1000001);
                        }else {
                            mHandler.sendEmptyMessage(1000002);
                        }
                    }else {
                        mHandler.sendEmptyMessage(1000002);
                    }
                }else {
                    mHandler.sendEmptyMessage(1000002);
                }
            }
        }.start();
    }

    /**
     * Fetches a directory listing with the saved cookie. It returns null when cookie is unset, the
     * connection fails or the body is empty. Otherwise it returns the whole body, decoded with the
     * platform default charset.
     */
    public String getBaiduYunList(String path) {
        String result = null;
        if (cookie != null) {
            Map<String, String> header = new HashMap<String, String>();
            header.put("cookie", cookie);
            String list_url = null;
            list_url = baidu_list + URLEncoder.encode(path);
            URLConnection httpurl = connect(list_url, header, false, 0);
            ByteArrayOutputStream outputbuffer = new ByteArrayOutputStream();
            if (httpurl != null) {
                InputStream inputstr = null;
                try {
                    inputstr = httpurl.getInputStream();
                    byte[] buf = new byte[1024];
                    int readsize = 0;
                    while (true) {
                        readsize = inputstr.read(buf);
                        if (readsize > 0) {
                            outputbuffer.write(buf, 0, readsize);
                        } else
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (inputstr != null) {
                            inputstr.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (outputbuffer.size() > 0) {
                DebugUtil.i("TAG", "" + outputbuffer.toString());
                result = outputbuffer.toString();
            }
        }
        return result;
    }


    /**
     * Requests the login API page and returns true only when a Set-Cookie value contains BAIDUID=.
     * baiduid is then built from MatchUtils.baiduMatch, with BAIDUID= and ";" as the bounds. A
     * failed connection makes connect return null, so the result is false.
     */
    public boolean getBaiduCookie() {
        boolean ret = false;
        Map<String, String> header = new HashMap<String, String>();
        header.put("User-Agent", user_agent);
        header.put("Referer", referer);
        try {
            URLConnection httpurl = connect(baidu_login, header, false, 0);
            if (httpurl != null) {
                Map<String, List<String>> ret_header = httpurl.getHeaderFields();
                String setcookie = getheader(ret_header, "Set-Cookie");
                System.out.print("setcookie=");
                System.out.println(setcookie);

                System.out.print("setcookie=");
                System.out.println(setcookie);
                // getheader returns an empty string, not null, when no Set-Cookie header exists,
                // so this check simply fails then.
                if (setcookie.indexOf("BAIDUID=") != -1) {
                    baiduid = "BAIDUID="
                            + MatchUtils.baiduMatch(setcookie, "BAIDUID=", ";");
                    System.out.print("baiduid=");
                    System.out.println(baiduid);
                    ret = true;
                }
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Requests the login page again with the BAIDUID cookie and searches the body for
     * login_token='...'. It returns true whenever the connection succeeds, even when no token
     * appears, and login_token then keeps its earlier value.
     */
    public boolean getBaiduLoginToken() {
        Map<String, String> header = new HashMap<String, String>();
        boolean ret = false;
        header.put("User-Agent", user_agent);
        header.put("Referer", referer);
        header.put("Cookie", baiduid);
        InputStream inputstr = null;
        try {
            URLConnection httpurl = connect(baidu_login, header, false, 0);
            if (httpurl != null) {
                inputstr = httpurl.getInputStream();
                ByteArrayOutputStream outputbuffer = new ByteArrayOutputStream();
                byte[] temp = new byte[1024];
                int readsize = 0;
                while (true) {
                    readsize = inputstr.read(temp);
                    if (readsize > 0) {
                        outputbuffer.write(temp, 0, readsize);
                    } else {
                        break;
                    }
                }
                String strlogin = outputbuffer.toString();
                System.out.print("strlogin=");
                System.out.println(strlogin);
                if (strlogin.indexOf("login_token=") != -1) {
                    login_token = MatchUtils.baiduMatch(strlogin, "login_token='",
                            "'").trim();
                    // A token containing a comma is replaced by an empty string, so the later form
                    // post sends an empty token field.
                    if (login_token.indexOf(",") > -1) {
                        login_token = "";
                    }
                    System.out.println(login_token);
                }
                ret = true;
            }
        } catch (Exception e) {
        } finally {
            try {
                if (inputstr != null) {
                    inputstr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Posts the login form, and returns true only if a Set-Cookie value holds BDUSS=. cookie then
     * becomes baiduid plus that pair, e.g. "BAIDUID=X" and "BDUSS=Y; path=/" give
     * "BAIDUID=X;BDUSS=Y". Without BDUSS, cookie keeps the raw joined header text.
     */
    public boolean LoginBaiduYun(String userName, String psw) {
        boolean ret = false;
        OutputStream writer = null;
        Map<String, String> header = new HashMap<String, String>();
        BufferedReader reader = null;
        InputStream inputstr = null;
        String baiducook = baiduid;
        try {
            header.put("User-Agent", user_agent);
            header.put("Referer", referer);
            header.put("Cookie", baiducook);
            // The codestring and verifycode fields are always sent empty.
            String codeString = "";
            String stridentifycode =  "";
            // isPhone tells the server whether StringUtils.isMobileNO judges the user name to be a
            // mobile number.
            boolean isMobile =  StringUtils.isMobileNO(userName);
            String isPhone =  "false";
            if (isMobile) {
                isPhone =  "true";
            }

            StringBuilder params = new StringBuilder();
            params.append("username=" + URLEncoder.encode(userName));
            params.append("&password=" + URLEncoder.encode(psw));
            params.append("&token=" + login_token + "");
            params.append("&charset=utf-8");
            params.append("&index=0");
            params.append("&isPhone=" + isPhone);
            params.append("&mem_pass=on");
            params.append("&loginType=1");
            params.append("&safeflg=0");
            params.append("&staticpage="
                    + URLEncoder.encode("http://www.baidu.com/cache/user/html/jump.html"));
            params.append("&tpl=mn");
            params.append("&codestring=" + codeString + "");
            params.append("&verifycode=" + stridentifycode + "");

            // The body uses the platform default charset, and Content-Length is counted from those
            // same bytes so it matches what is written.
            final byte[] senddata = params.toString().getBytes();
            header.put("Content-Length", Integer.toString(senddata.length));
            header.put("Content-Type", "application/x-www-form-urlencoded");
            // post=true makes connect enable output. The form must be written before
            // getHeaderFields, which completes the request and reads the reply.
            URLConnection httpurl = connect(baidu_login2, header, true,
                    senddata.length);
            writer = httpurl.getOutputStream();
            writer.write(senddata);
            writer.flush();
            writer.close();
            if (httpurl != null) {
                Map<String, List<String>> ret_header = httpurl.getHeaderFields();
                cookie = getheader(ret_header, "Set-Cookie");
                int index = cookie.indexOf("BDUSS=");
                inputstr = httpurl.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputstr));
                // The reply body is only printed; success is decided from the headers alone.
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    System.out.println(line);
                }

                if (index != -1) {
                    cookie = cookie.substring(index,
                            cookie.indexOf(";", index));
                    cookie = baiducook + ";" + cookie;
                    ret = true;
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (inputstr != null) {
                    inputstr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Opens the URL with the given request headers and a 5-second connect timeout, and enables
     * output only for POST. It returns null if the URL is malformed or connecting throws.
     */
    private URLConnection connect(String connecturl,
                                  Map<String, String> header, boolean post, int len) {
        URLConnection httpurl = null;
        try {
            URL url = new URL(connecturl);
            httpurl = url.openConnection();
            if (httpurl != null) {
                if (header != null) {
                    for (Map.Entry<String, String> entry : header.entrySet()) {
                        httpurl.setRequestProperty(entry.getKey(),
                                entry.getValue());
                    }
                }
                httpurl.setConnectTimeout(5000);
                httpurl.setDoOutput(post);
                System.out.println("connect:" + connecturl);
                httpurl.connect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpurl = null;
        }
        return httpurl;
    }

    /**
     * Joins every value of one response header, cutting each value to the text up to and including
     * its first semicolon and adding a newline. For example, "BDUSS=Y; path=/" becomes
     * "BDUSS=Y;\n". A value without a semicolon becomes an empty line, since indexOf gives -1. A
     * missing header yields an empty string.
     */
    private String getheader(Map<String, List<String>> header, String key) {
        String value = "";
        List<String> list = header.get(key);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String line = list.get(i);
                line = line.substring(0, line.indexOf(";") + 1);
                value += (line + "\n");
            }
            return (value);
        } else {
            return (value);
        }
    }

}
