/*
 * Fetches the home page note text by posting empty parameters with request code 45 through the
 * shared VoiceRequestTools instance, then reads the "msg" entry from the response.
 */
package com.smart.comprehensive.biz;

import android.content.Context;

import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;

import java.util.HashMap;
import java.util.Map;

public class HomeViewBiz {

    /**
     * 获取主页提示信息
     */
    public String getHomeNoteMessage(Context mContext) {
        Map<String, String> params = new HashMap<String, String>();
        VoiceResponse response = VoiceRequestTools.getInstance().httpPost(mContext, 45, params);
        String msg= parseNoteMessage(response);
        return msg;
    }

    /**
     * A null response yields null.
     */
    private String parseNoteMessage(VoiceResponse response) {
        String msg =null;
        if (response != null) {
            msg = response.getInfos().get("msg");
        }
        return msg;
    }
}
