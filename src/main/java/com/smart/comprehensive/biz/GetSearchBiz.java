/*
 * Runs search requests on new background threads and reports results through two callback
 * interfaces. getSearchRecom posts request 41 with no parameters. Both getSearchByKey overloads
 * build parameters and call getSearch, which stops the previous search thread, posts request 42
 * and drops the result if a search with a different key has started since. parseList turns the
 * response data into at most eight MvProgram items. Callbacks run on the worker thread, so UI work
 * must be moved to the main thread by the receiver, and callbacks must be set before a request for
 * its result to be delivered.
 */
package com.smart.comprehensive.biz;

import android.content.Context;
import android.util.Log;

import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;
import com.smart.comprehensive.utils.DebugUtil;
import com.torrevio.tools.data.SteelDataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetSearchBiz {

    /**
     * With a value of 1, the retry loop makes a single attempt.
     */
    private final int MAX_REQUEST_TIME = 1;//最大请求次数

    //回调
    private SearchRecomCallBack mSearchRecomCallBack;

    /**
     * Receives the keyword search result; when null, results are dropped silently.
     */
    private SearchByKeyCallBack mSearchByKeyCallBack;

    //上下文
    private Context mContext;

    /**
     * Only this code and the keyword success code are checked; any other code follows the default
     * failure branch.
     */
    private static final int CODE_GET_SEARCH_RECOM_SUCCESS = 11100001;

    // 搜索 成功
    private static final int CODE_GET_SEARCH_BY_KEY_SUSSESS = 11090001;

    // 搜索 参数错误
    private static final int CODE_GET_SEARCH_RECOM_PARAMS_ERROR = 41100001;

    // 搜索 执行错误
    private static final int CODE_GET_SEARCH_RECOM_EXECUTE_ERROR = 41100002;

    // 搜索 参数错误
    private static final int CODE_GET_SEARCH_BY_PARAMS_ERROR = 41090001;

    // 搜索 执行错误
    private static final int CODE_GET_SEARCH_BY_EXECUTE_ERROR = 41090002;

    //是否正在加载热门搜索数据
    private boolean isLoadingSearchData = false;

    private HashMap<String, HashMap<String, String>> cacheMap;

    /**
     * Thread of the most recent getSearch call, which is stopped before a new one starts.
     */
    private Thread mThread;
    /**
     * Key of the most recently started search, written by each worker when it begins running; a
     * worker reports only if this still equals its own key.
     */
    private String newKey;

    public GetSearchBiz(Context context) {
        this.mContext = context;
    }

    public void setSearchRecomCallBack(SearchRecomCallBack searchRecomCallBack) {
        this.mSearchRecomCallBack = searchRecomCallBack;
    }

    public void setSearchByKeyCallBack(SearchByKeyCallBack searchByKeyCallBack) {
        this.mSearchByKeyCallBack = searchByKeyCallBack;
    }

    /**
     * Each call starts a new thread with no guard against calls that overlap, and reports through
     * mSearchRecomCallBack.
     */
    public void getSearchRecom() {
        final Map<String, Object> objectPara = new HashMap<String, Object>();
        new Thread(new Runnable() {
            public void run() {
                boolean isRequest = true;
                for (int time = 1; time <= MAX_REQUEST_TIME; time++) {
                    // A successful attempt ends the retries.
                    if (!isRequest){
                        break;
                    }
                    Log.i("aaa","request search by key time:"+time);
                    VoiceResponse response = VoiceRequestTools
                            .getInstance().httpPostObj(mContext, 41, objectPara);
                    if (response == null) {
                        // Failure is reported only on the last attempt, so earlier failures retry
                        // without notice.
                        if (mSearchRecomCallBack != null && time == MAX_REQUEST_TIME) {
                            mSearchRecomCallBack.loadSearchRecomFail();
                        }
                    } else {
                        int code = response.getCode();
                        switch (code) {
                            case CODE_GET_SEARCH_RECOM_SUCCESS:
                                isRequest = false;
                                List<MvProgram> mvPrograms = parseSearchRecom(response);
                                if (mSearchRecomCallBack != null) {
                                    mSearchRecomCallBack.loadSearchRecomSuccess(mvPrograms);
                                }
                                break;
                            default:
                                if (mSearchRecomCallBack != null && time == MAX_REQUEST_TIME) {
                                    mSearchRecomCallBack.loadSearchRecomFail();
                                }
                                break;
                        }
                    }
                    try {
                        // Waits 400 ms after every attempt, including a successful one, before the
                        // loop ends.
                        Thread.sleep(400L);
                    } catch (Exception ex) {

                    }
                }
            }
        }).start();
    }


    /**
     * An empty keyword shows recommendations instead. Otherwise the first page is requested with
     * group "-1".
     */
    public void getSearchByKey(String keyWord) {
        Map<String, Object> objectPara = new HashMap<String, Object>();
        if("".equals(keyWord)){
            getSearchRecom();
        }else{
            objectPara.put("key", keyWord);
            objectPara.put("start", "1");
            getSearch(keyWord,"-1",1,objectPara);
        }

    }

    /**
     * A group id such as "4096_4" is split into groupid "4096" and grouptype "4". Without '_',
     * grouptype is "-1". Each page asks for 8 items. The callbacks get the unsplit groupId, so
     * callers see the value they passed.
     */
    public void getSearchByKey(String keyWord, String groupId, String start) {
        Log.i("aaa","keyWord:"+keyWord+"  groupId:"+groupId+"  start:"+start);
        final Map<String, Object> objectPara = new HashMap<String, Object>();
        objectPara.put("key", keyWord);
        String temGroupid = groupId;
        String tempGrouptype = "-1";
        if (groupId != null && groupId.contains("_")){
            String[] arr = groupId.split("_");
            temGroupid = arr[0];
            tempGrouptype = arr[1];
        }
        objectPara.put("groupid",temGroupid);
        objectPara.put("grouptype",tempGrouptype);
        objectPara.put("start", start);
        objectPara.put("size", 8);
        getSearch(keyWord,groupId, SteelDataType.getInteger(start), objectPara);
    }


    /**
     * Stops any earlier search thread, then posts request 42 on a new one. Results go to
     * mSearchByKeyCallBack only when newKey still equals this key when the response arrives.
     */
    public void getSearch(final String key, final String groupid, final int start,final Map<String, Object> objectPara) {
        if (null!=mThread){
            DebugUtil.i("wuwu", "getSearch  =" + key+"   mThread  "+mThread);
            try {
                 // If stop throws, the catch still clears the reference, so a new thread is always
                 // started.
                 mThread.stop();
                mThread=null;
                DebugUtil.i("wuwu", "  stop mThread  =  mThread ="+mThread);
            }catch (Exception e){
                mThread=null;
                DebugUtil.i("wuwu", " Exception mThread ="+mThread);
            }
        }
        DebugUtil.i("wuwu", "  create mThread  =");
        mThread = new Thread(new Runnable() {
            public void run() {
                // newKey is set when the worker starts, not when getSearch is called. A later
                // search with the same text therefore still lets this result through.
                newKey = key;
                DebugUtil.i("aaa","no response need request");
                DebugUtil.i("wuwu", "no response need request");
                VoiceResponse response = VoiceRequestTools
                        .getInstance().httpPostObj(mContext, 42, objectPara);
                DebugUtil.i("wuwu", "newKey  ="+newKey+"   key ="+key);
                // A response for a key replaced by a newer, different search is dropped without
                // any callback.
                if (newKey.equals(key)){
                    if (response == null) {
                        DebugUtil.i("wuwu", "response == null");
                        if (mSearchByKeyCallBack != null) {
                            mSearchByKeyCallBack.loadSearchByKeyFail(key,groupid);
                        }
                    } else {
                        DebugUtil.i("wuwu", "response  not  null");
                        int code = response.getCode();
                        DebugUtil.i("wuwu", "response  not  null   code ="+code);
                        switch (code) {
                            case CODE_GET_SEARCH_BY_KEY_SUSSESS:
                                DebugUtil.i("wuwu", "CODE_GET_SEARCH_BY_KEY_SUSSESS");
                                // Element 0 is the "size" string from the info map, converted to
                                // the total count; element 1 is the program list.
                                Object[] objects = parseSearchByKey(response,start);
                                if (mSearchByKeyCallBack != null) {
                                    mSearchByKeyCallBack.loadSearchByKeySuccess(key,groupid,start, SteelDataType.getInteger(objects[0]), (List<MvProgram>) objects[1]);
                                }
                                break;
                            default:
                                // For these two group ids a non-success code is reported as
                                // success with a total of 0 and an empty list, not as a failure.
                                if ("4096_4".equals(groupid) || "4096_16".equals(groupid)){
                                    if (mSearchByKeyCallBack != null) {
                                        mSearchByKeyCallBack.loadSearchByKeySuccess(key, groupid, start, SteelDataType.getInteger(0), new ArrayList<MvProgram>());
                                    }
                                }else{
                                    if (mSearchByKeyCallBack != null) {
                                        mSearchByKeyCallBack.loadSearchByKeyFail(key, groupid);
                                    }
                                }
                                break;
                        }
                    }
                }
            }
        });
        DebugUtil.i("wuwu", "getSearch  =" + key+"   mThread  "+mThread);
        mThread.start();
    }

    /**
     * The info map is read and discarded; only the data list is used.
     */
    public List<MvProgram> parseSearchRecom(VoiceResponse voiceResponse) {
        voiceResponse.getInfos();
        List<MvProgram> list = parseList(voiceResponse);
        return list;
    }


    /**
     * Returns a two-element array: the "size" info string, then the parsed list. The response's
     * info map must be non-null.
     */
    public Object[] parseSearchByKey(VoiceResponse voiceResponse,int realStart) {
        Object[] data = new Object[2];
        Map<String, String> infos = voiceResponse.getInfos();
        String size = infos.get("size");
        data[0] = size;
        List<MvProgram> list = parseList(voiceResponse);
        data[1] = list;
        return data;
    }

    /**
     * Reads at most the first eight data entries, and the data list must be non-null. Grouped keys
     * win over plain ones, so area is taken from grouparea, then area, then mvarea; director and
     * actor work the same way.
     */
    public List<MvProgram> parseList(VoiceResponse voiceResponse){
        List<MvProgram> list = new ArrayList<>();
        List<Map<String, Object>> dataList = voiceResponse.getDatas();
        int count = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if(count>= 8){
                break;
            }

            Map<String, Object> map = dataList.get(i);
            MvProgram mvProgram = new MvProgram();
            if (map != null){
                if (map.containsKey("imgpath")){
                    mvProgram.setImgurl((String) map.get("imgpath"));
                }
                if (map.containsKey("mvid")) {
                    mvProgram.setMvid((String) map.get("mvid"));
                }
                if (map.containsKey("maxVolume")) {
                    mvProgram.setMaxVolume(SteelDataType.getInteger(map.get("maxVolume")));
                }
                if (map.containsKey("mvname")) {
                    mvProgram.setMvname(SteelDataType.getString(map.get("mvname")));
                }
                if (map.containsKey("bigimg")) {
                    mvProgram.setBigImg(SteelDataType.getString(map.get("bigimg")));
                }
                if (map.containsKey("language")) {
                    mvProgram.setLanguage(SteelDataType.getString(map.get("language")));
                }
                if (map.containsKey("grouparea")){
                    mvProgram.setArea(SteelDataType.getString(map.get("grouparea")));
                }else if (map.containsKey("area")){
                    mvProgram.setArea(SteelDataType.getString(map.get("area")));
                }else if (map.containsKey("mvarea")){
                    mvProgram.setArea(SteelDataType.getString(map.get("mvarea")));
                }
                if (map.containsKey("groupdirector")){
                    mvProgram.setDirector(SteelDataType.getString(map.get("groupdirector")));
                }else if (map.containsKey("director")){
                    mvProgram.setDirector(SteelDataType.getString(map.get("director")));
                }
                if (map.containsKey("groupactor")){
                    mvProgram.setActor(SteelDataType.getString(map.get("groupactor")));
                }else if (map.containsKey("actor")){
                    mvProgram.setActor(SteelDataType.getString(map.get("actor")));
                }
                if (map.containsKey("groupid")){
                    mvProgram.setGroupid(SteelDataType.getString(map.get("groupid")));
                }
                if (map.containsKey("grouptype")){
                    mvProgram.setType(SteelDataType.getString(map.get("grouptype")));
                }else if (map.containsKey("type")){
                    mvProgram.setType(SteelDataType.getString(map.get("type")));
                }
                if (map.containsKey("grouptypeid")){
                    mvProgram.setGroupTypeId(SteelDataType.getString(map.get("grouptypeid")));
                }else if (map.containsKey("typeid")){
                    mvProgram.setGroupTypeId(SteelDataType.getString(map.get("typeid")));
                }
                // Only programs with group id "1024" get the extra map of sourcegroup, index,
                // definition and volumeid, each added only when present.
                if ("1024".equals(mvProgram.getGroupid())) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    if (map.containsKey("sourcegroup")) {
                        hashMap.put("sourcegroup", SteelDataType.getString(map.get("sourcegroup")));
                    }
                    if (map.containsKey("index")) {
                        hashMap.put("index", SteelDataType.getString(map.get("index")));
                    }
                    if (map.containsKey("definition")) {
                        hashMap.put("definition", SteelDataType.getString(map.get("definition")));
                    }
                    if (map.containsKey("volumeid")) {
                        hashMap.put("volumeid", SteelDataType.getString(map.get("volumeid")));
                    }
                    mvProgram.setSportMap(hashMap);
                    DebugUtil.i("aaa","sportMap:"+hashMap);
                }
                list.add(mvProgram);
            }
            // Null entries also count toward the eight, so they shorten the returned list.
            count+=1;
        }
        return list;
    }

    /**
     * Both methods are called on the search worker thread.
     */
    public interface SearchByKeyCallBack {
        void loadSearchByKeySuccess(String key, String groupid, int start, int totalNum, List<MvProgram> programs);

        void loadSearchByKeyFail(String key, String groupid);
    }

    public interface SearchRecomCallBack {
        void loadSearchRecomSuccess(List<MvProgram> programs);

        void loadSearchRecomFail();
    }
}
