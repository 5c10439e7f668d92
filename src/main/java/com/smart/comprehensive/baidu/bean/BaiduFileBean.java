/*
 * Describes one file on Baidu cloud storage: it adds the remote path, modify time, thumbnail list
 * and fsid to the generic pan file fields, and builds download and streaming request strings from
 * the remote path. Both builders read the session values that BaiduYunBiz keeps in static fields,
 * so their tokens and cookies are filled only after a login through BaiduYunBiz.
 */
package com.smart.comprehensive.baidu.bean;

import com.smart.comprehensive.baidu.biz.BaiduYunBiz;

import java.net.URLEncoder;

public class BaiduFileBean extends PanFileBean {
    /**
     * Remote path on the service; both URL builders URL-encode it, so it must be set before either
     * one is called.
     */
    private String mBaiduServicePath;
    private long mServiceModifyTime;
    private String mServicePlayPath;
    private String[] thumbList;
    private long mFsid;

    public String getBaiduServicePath() {
        return mBaiduServicePath;
    }

    public void setBaiduServicePath(String mBaiduServicePath) {
        this.mBaiduServicePath = mBaiduServicePath;
    }

    public long getServiceModifyTime() {
        return mServiceModifyTime;
    }

    public void setServiceModifyTime(long mServiceModifyTime) {
        this.mServiceModifyTime = mServiceModifyTime;
    }

    /**
     * Appends request headers after the query: keyvalue opens the header section and splitvalue
     * separates entries, giving "...&logid=T&valvilin:user-agent=...lz:cookie=C". Concatenation
     * turns a null login_token or cookie into the literal text "null".
     */
    public String getDownLoadPath() {
        String downfile = "http://d.pcs.baidu.com/rest/2.0/pcs/file" + "?" + "app_id=YOUR_APP_ID&"
                + "method=download&ec=1" + "&path="
                + URLEncoder.encode(getBaiduServicePath()) + "&ver=2.0&dtype=1"
                + "&logid=" + BaiduYunBiz.login_token;
        // Extra request headers follow keyvalue, each separated by splitvalue
        downfile += BaiduYunBiz.keyvalue;
        downfile += "user-agent=netdisk;4.6.1.0;PC;PC-Windows;6.1.7601;WindowsBaiduYunGuanJia";
        downfile += BaiduYunBiz.splitvalue;
        downfile += ("cookie=" + BaiduYunBiz.cookie);

        return downfile;
    }

    /**
     * Uses the same header-tail format, with the markers written out literally, and Math.random
     * gives each call a different t value.
     */
    public String getServicePlayPath() {
        String uri = "http://pcs.baidu.com/rest/2.0/pcs/file?method=streaming&"
                + "path=" + URLEncoder.encode(getBaiduServicePath())
                + "&type=M3U8_FLV_264_480&app_id=YOUR_APP_ID&t=" + Math.random();
        uri += "&valvilin:Referer=http://pan.baidu.com/play/Fvideo";
        uri += "lz:User-Agent=Mozilla/5.0 (iPad; U; CPU OS 3_2 like Mac OS X; en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B334b Safari/53";
        uri += "lz:Cookie=";
        uri += (BaiduYunBiz.cookie);
        return uri;
    }

    public String[] getThumbList() {
        return thumbList;
    }

    public void setThumbList(String[] thumbList) {
        this.thumbList = thumbList;
    }

    public long getmFsid() {
        return mFsid;
    }

    public void setmFsid(long mFsid) {
        this.mFsid = mFsid;
    }

}
