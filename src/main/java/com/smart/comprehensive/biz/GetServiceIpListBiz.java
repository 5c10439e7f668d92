/*
 * Fetches the server list with request 48 and no parameters, blocking until the response returns,
 * and turns each data entry into an "ip(name)" string.
 */
package com.smart.comprehensive.biz;

import android.content.Context;

import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;
import com.torrevio.tools.data.SteelDataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetServiceIpListBiz {

    private Context mContext;

    public GetServiceIpListBiz(Context context){
        this.mContext = context;
    }

    //获取服务器IP列表
    public ArrayList<String> getServiceIpList(){
        Map<String, String> para = new HashMap<>();
        VoiceResponse result = VoiceRequestTools.getInstance().httpPost(mContext, 48, para);
        ArrayList<String> serviceIpList = parseServiceIpResponse(result);
        return serviceIpList;
    }

    /**
     * Returns an empty list when the response or its data is empty. An entry with ip "x" and name
     * "y" becomes "x(y)", and a missing field shows as "null".
     */
    private ArrayList<String> parseServiceIpResponse(VoiceResponse response) {
        ArrayList<String> ipList = new ArrayList<>();
        if (!SteelDataType.isEmpty(response)) {
            List<Map<String, Object>> returnBaseData = response.getDatas();
            if (!SteelDataType.isEmpty(returnBaseData)) {
                for (Map<String, Object> item : returnBaseData) {
                    ipList.add(item.get("ip") + "(" + item.get("name") + ")");
                }
                return ipList;
            }
        }
        return ipList;
    }

}
