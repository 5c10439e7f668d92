/*
 * Asks the server for the play sources of one program volume and groups them by a language key,
 * with helpers that merge quality models into lists, split a value into 8, 4, 2 and 1 parts, and
 * order models or bit flags by a list of source values. Despite its name the class is not a
 * Thread, so every method runs on its caller's thread, and getPlayUrlExtrasByVoloumeId returns
 * only after the request returns. The context is used for the request, the handler only receives
 * the error message, and mSort sets the order used by sortPlayUrl.
 */
package com.smart.comprehensive.biz;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.smart.comprehensive.model.QuanlityUrlModel;
import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class GetPlayUrlThread{

    Context mContext;
    Handler mHandler;
    /**
     * Source order for sortPlayUrl; when null or empty, sortPlayUrl uses its own built-in order
     * instead.
     */
    long[] mSort;

    /**
     * Only stores the arguments; no request is made until a method is called.
     */
    public GetPlayUrlThread(Context context ,Handler handler,long[] sort){
        this.mContext = context;
        this.mHandler = handler;
        this.mSort = sort;
    }


    /**
     * Finds the first model in the list stored under beizhu whose language and sourceId both equal
     * the arguments, and records quality in that model's URL list. When the key has no list, the
     * loop runs over an empty list and nothing changes.
     */
    private void addUrlToModel(String quality,String language,String sourceId,String beizhu,LinkedHashMap<String, Object> linkedHashMap){
        ArrayList<QuanlityUrlModel> list = (ArrayList<QuanlityUrlModel>) linkedHashMap.get(beizhu);
        if (null == list){
            list = new ArrayList<QuanlityUrlModel>();
        }
        for (int i=0;i<list.size();i++){
            QuanlityUrlModel urlModel = list.get(i);
            String lan = urlModel.getLanguage();
            String src = urlModel.getSourceId();
            // A null language or sourceId argument never matches, so nothing is recorded for it.
            if (language != null && language.equals(lan) && sourceId != null && sourceId.equals(src)){
                ArrayList<String> urlList = urlModel.getUrlList();
                if (urlList == null){
                    urlList = new ArrayList<String>();
                    urlList.add(quality);
                    urlModel.setUrlList(urlList);
                }else{
                    // Keeps each quality string at most once per model.
                    if (!urlList.contains(quality)){
                        urlList.add(quality);
                    }
                }
                break;
            }
        }
    }


    /**
     * Groups models by quality_title, appending a model only when no model already in that list
     * has the same language and sourceId, so the first one seen is kept. Models already in the
     * list must have non-null language and sourceId, because equals is called on them.
     */
    private void insertOrUpdateDataToMap(QuanlityUrlModel quanlityUrlModel, String quality_title, LinkedHashMap<String, Object> hashMap) {
        if (hashMap.containsKey(quality_title)){
            ArrayList<QuanlityUrlModel> value = (ArrayList<QuanlityUrlModel>) hashMap.get(quality_title);
            boolean isneedadd = true;
            for (int i=0;i<value.size();i++){
                QuanlityUrlModel quanlityUrlModel1 = value.get(i);
                if (quanlityUrlModel1.getLanguage().equals(quanlityUrlModel.getLanguage()) && quanlityUrlModel1.getSourceId().equals(quanlityUrlModel.getSourceId())){
                    Log.i("aaa","getData====="+quanlityUrlModel.getLanguage()+"----"+quanlityUrlModel.getSourceId());
                    isneedadd = false;
                    break;
                }
            }
            if (isneedadd){
                value.add(quanlityUrlModel);
            }
        }else {
            ArrayList<QuanlityUrlModel> list = new ArrayList<QuanlityUrlModel>();
            list.add(quanlityUrlModel);
            hashMap.put(quality_title,list);
        }
    }

    /**
     * Splits the parsed value into 8, 4, 2 and 1 from largest to smallest, subtracting each at
     * most once. For "13": 13-8=5 gives [8], 5-4=1 gives [8,4], 2 is skipped, 1-1=0 gives [8,4,1].
     * If getInteger throws, v stays -1 and the list is empty. Any value of 15 or more yields all
     * four parts.
     */
    private List<Integer> getqualityByindex(String bitStr){
        int v = -1;
        try {
            v = SteelDataType.getInteger(bitStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<Integer> list = new ArrayList<Integer>();
        int index = v;
        if (index - 8 >= 0) {
            list.add(8);
            index = index - 8;
        }
        if (index - 4 >= 0) {
            list.add(4);
            index = index - 4;
        }
        if (index - 2 >= 0) {
            list.add(2);
            index = index - 2;
        }
        if (index - 1 >= 0) {
            list.add(1);
            index = index - 1;
        }
        return list;
    }

    /**
     * 对不同清晰度的播放地址进行排序
     * @param hashMap
     */
    private void sortHashMap(HashMap<String, Object> hashMap) {
        // Only these four keys are reordered; a missing key, or a list with fewer than two models,
        // is left as it is.
        sortPlayUrl(hashMap,"sd_url_model");
        sortPlayUrl(hashMap,"hd_url_model");
        sortPlayUrl(hashMap,"hd2_url_model");
        sortPlayUrl(hashMap,"bd_url_model");
    }

    /**
     * 是不同的清晰度播放地址优先级排列
     * @param hashMap
     * @param key
     */
    private void sortPlayUrl(HashMap<String, Object> hashMap, String key) {
        // Rebuilds the list in source order: for each sort value in turn, it appends every model
        // whose parsed sourceId equals that value. With ids ["4","1","4"] and the order
        // {0,1,2,4,…}, the result is the model with "1", then both "4" models in their original
        // order. Models whose id is not in the order are left out of the new list.
        ArrayList<QuanlityUrlModel> dataList = (ArrayList<QuanlityUrlModel>) hashMap.get(key);
        if (dataList == null || dataList.size() < 2){
            return;
        }
        ArrayList<QuanlityUrlModel> sourceList = new ArrayList<QuanlityUrlModel>();
        long[] mVoiceSort = mSort;
        if (mVoiceSort == null || mVoiceSort.length == 0){
            // Built-in order used when no sort array was given.
            mVoiceSort = new long[]{0,1,2,4,8,16,32,64,128,256,512,1024,2048,4096,16384,32768,65536};
        }
        ArrayList<Integer> sourceInt = new ArrayList<Integer>();
        int i = 0;
        int j = 0;
        for (i=0;i<dataList.size();i++){
            //排序信源
            QuanlityUrlModel urlModel = dataList.get(i);
            String sid = urlModel.getSourceId();
            int s = SteelDataType.getInteger(sid);
            sourceInt.add(s);
        }
        for (i = 0;i<mVoiceSort.length;i++){
            for (j=0;j<sourceInt.size();j++){
                // The int id is widened to long for the comparison with the sort value.
                if (sourceInt.get(j) == mVoiceSort[i]){
                    sourceList.add(dataList.get(j));
                }
            }
        }
        // Replaces the list under the same key with the reordered one.
        hashMap.put(key,sourceList);
    }


    /**
     * Sends request 23 with the program, group, volume, index, source and definition parameters.
     * On the success code, each data entry holds one quality title whose value is a JSON string
     * keyed by language. For example, {"hd": "{\"zh\":…}"} becomes allDataMap["zh"]["hd"]. The
     * response info map is added under "infos". On any other outcome the returned map is empty.
     */
    public Map<String,Map<String,String>> getPlayUrlExtrasByVoloumeId(String programid, String groupid, String volumeid, final String index,String sourceflag,String qualityId){
        Map<String, String> volumePara = new HashMap<String, String>();
        Map<String,Map<String,String>> allDataMap = new HashMap<String, Map<String,String>>();
        volumePara.put("mvid", programid);
        // volumeid is always sent, as an empty string when missing, while index is left out
        // entirely.
        if (StringUtils.isNotEmpty(volumeid))
            volumePara.put("volumeid", volumeid);
        else
            volumePara.put("volumeid", "");
        if (StringUtils.isNotEmpty(index)) {
            volumePara.put("index", index);
        }
        volumePara.put("groupid", groupid);
        String sourceid = sourceflag;
        // A null, empty or literal "null" source flag is sent as an empty sourceid.
        if (!StringUtils.isNotEmpty(sourceflag) || sourceflag.equals("null")){
            sourceid = "";
        }
        volumePara.put("sourceid",sourceid);
        try {
            // If decoding fails, the qualityId as received is sent.
            qualityId = URLDecoder.decode(qualityId,"utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        volumePara.put("definition",qualityId);
        Log.i("GGGG",programid+","+volumeid+","+groupid+","+sourceid+","+qualityId);
        VoiceResponse response1 = VoiceRequestTools.getInstance().httpPost(mContext, 23, volumePara);
        // These strings collect every quality title, value and language key, each with a leading
        // ':' separator, and are later copied into the info map.
        String debugKey = "";//用于调试
        String debugValue = "";//用于调试
        String debugLang = "";
        if (response1 != null) {
            int code = response1.getCode();
            switch (code) {
                case 10240001:
                    List<Map<String, Object>> source_url_list = response1.getDatas();
                    if (source_url_list != null) {
                        try {
                            if (source_url_list.size() > 0) {
                                for (int i = 0; i < source_url_list.size(); i++) {
                                    Log.i("aaa","request==="+source_url_list.get(i));
                                    Map<String, Object> dataMap = source_url_list.get(i);
                                    Set<String> set = dataMap.keySet();
                                    Object[] objects = set.toArray();
                                    // Entries that do not have exactly one key are skipped.
                                    if (objects != null && objects.length == 1){
                                        //编号
                                        String quality_title = (String) objects[0];
                                        String value = (String) dataMap.get(quality_title);
                                        JSONObject jsonObject = new JSONObject(value);
                                        Iterator<String> iterator = jsonObject.keys();
                                        while (iterator.hasNext()) {
                                            String key = iterator.next();
                                            int source = jsonObject.getInt(key);
                                            source = 15;
                                            // Merges into the language's existing map, or creates
                                            // one, so titles from different entries collect under
                                            // the same language key.
                                            if (allDataMap.containsKey(key)){
                                                Map<String, String> value2 = allDataMap.get(key);
                                                value2.put(quality_title,""+source);
                                                debugKey = debugKey+":"+quality_title;
                                                debugValue= debugValue+":"+source;
                                                debugLang = debugLang+":"+key;
                                            }else{
                                                HashMap<String,String> value2 = new HashMap<String, String>();
                                                value2.put(quality_title,""+source);
                                                allDataMap.put(key,value2);
                                                debugKey = debugKey+":"+quality_title;
                                                debugValue= debugValue+":"+source;
                                                debugLang = debugLang+":"+key;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Map<String, String> infos = response1.getInfos();

                    // A length of at least two means at least one entry was recorded. The leading
                    // ':' is then dropped, so ":hd:sd" becomes "hd:sd", and the result is written
                    // into the response's own info map.
                    if (infos != null && debugKey != null && debugKey.length() >= 2 && debugValue != null && debugValue.length() >= 2 && debugLang != null && debugLang.length() >= 2){
                        debugKey = debugKey.substring(1);
                        debugValue = debugValue.substring(1);
                        debugLang = debugLang.substring(1);
                        infos.put("keyinfo",debugKey);
                        infos.put("valueinfo",debugValue);
                        infos.put("langinfo",debugLang);
                    }

                    // "infos" shares the map with the language keys, so callers must treat that
                    // key apart from the language entries.
                    if (infos != null && infos.size() > 0) {
                        allDataMap.put("infos", infos);
                    }
                    break;
                case 49120001:
                case 49120002:
                    // Both error codes post what=2 with a user-facing error text to the handler
                    // and return an empty map.
                    mHandler.obtainMessage(2,"视频无法播放，请稍后重试").sendToTarget();
                    break;
            }
        }
        return allDataMap;
    }


    /**
     * Returns, in the order of the sort array, each flag whose bits are all set in voiceSource.
     * With voiceSource 5 and the default order {16,4,1,…}: 16&5=0 is skipped, 4&5=4 is kept, 1&5=1
     * is kept, giving ["4","1"]. A 0 in the order would always match.
     */
    public LinkedList<String> sortVoiceSource(long voiceSource, long[] defaultVoiceSort) {
        LinkedList<String> returnSource = new LinkedList<String>();
        if (SteelDataType.isEmpty(defaultVoiceSort)){
            defaultVoiceSort = new long[]{16,4,1,8,2,32,64,128,256,512,1024,2048,4096,8192,16384,32768,131072,1073741824,524288,1048576,2097152,4194304,8388608,16777216,33554432,67108864,134217728,268435456,536870912,262144};
        }
        if (defaultVoiceSort != null) {
            int length = defaultVoiceSort.length;
            for (int i = 0; i < length; i++) {
                if ((defaultVoiceSort[i] & voiceSource) == defaultVoiceSort[i]) {
                    returnSource.add(String.valueOf(defaultVoiceSort[i]));
                }
            }
        }
        return returnSource;
    }
}
