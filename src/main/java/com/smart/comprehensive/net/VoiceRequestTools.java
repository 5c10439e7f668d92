/*
 * Exposes a single eagerly built instance whose methods each forward their arguments to one shared
 * VoiceHttpRequest and return its VoiceResponse unchanged, so every caller of getInstance goes
 * through the same request object.
 */
package com.smart.comprehensive.net;

import android.content.Context;

import java.util.Map;

public class VoiceRequestTools {
    /**
     * Created when the class is initialised, so getInstance never returns null and needs no
     * locking to build it.
     */
    private static final VoiceRequestTools _tools = new VoiceRequestTools();
    private final VoiceHttpRequest _request = new VoiceHttpRequest();

    private VoiceRequestTools() {
    }

    public static VoiceRequestTools getInstance() {
        return _tools;
    }

    public VoiceResponse httpPostArr(Context mContext, int action, Map<String, Object[]> paras, Map<String, Object> para) {

        return _request.httpPostArr(mContext, action, paras, para);
    }

    public VoiceResponse httpPost(Context mContext, int action, Map<String, String> para) {
        return _request.httpPost(mContext, action, para);
    }

    public VoiceResponse httpPostNew(Context mContext, int action, Map<String, String> para) {
        return _request.httpPostNew(mContext, action, para);
    }

    /**
     * Takes a path string instead of an int action code; the path is passed on as given.
     */
    public VoiceResponse httpPost(Context mContext, String path, Map<String, String> para) {
        return _request.httpPost(mContext, path, para);
    }

    public VoiceResponse httpPostMovieType(Context mContext, int action, Map<String, String> para) {
        return _request.httpPostMovieType(mContext, action, para);
    }

    public VoiceResponse httpPostNew(Context mContext, int action, Map<String, String> para,
                                     boolean hasApkVsn) {
        return _request.httpPostNew(mContext, action, para, true);
    }

    public VoiceResponse httpPostObj(Context mContext, int action, Map<String, Object> para) {
        return _request.httpPostObj(mContext, action, para);
    }
}
