/*
 * Fetches movie detail, episode, recommendation, album, source-order and play-link data from a
 * numbered HTTP request service, turns each response into fields on MvProgram objects, and reports
 * results to a UI Handler as message codes. The get...Info and get...List methods start a
 * background thread that runs the matching get...Result method; that method posts a request,
 * switches on the response code, parses the data into the static detailMvProgram or a caller-given
 * program, and posts a message. The source order is shared with MvApplication:
 * getSourceSortMapFromServer stores it there, and paseVolumeResultData uses it with
 * sortVoiceSource to turn each episode's sourcegroup bit set into an ordered list of source ids.
 * The play-link methods block on the caller's thread, return their results directly and record
 * start and end positions in mProgramStartEndMap. detailMvProgram must be set before base,
 * recommendation or album results arrive, because those paths write to it without a null check.
 */
package com.smart.comprehensive.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.douban.net.DoubanRequstParams;
import com.smart.comprehensive.douban.net.VoiceDoubanRequest;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvStowRecord;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.model.SourceInfo;
import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;
import com.smart.comprehensive.utils.AblumBgDownLoadUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.JsonUtil;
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
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to one Context, one Handler and the application object, while the two
 * static programs are shared by every instance.
 */
public class GetMvBaseVolume {

    private Context mContext = null;

    private Handler mHandler = null;

    /**
     * Target of base, recommendation and album parsing and of the "code-flag" alert strings, so it
     * must be non-null before any of those requests complete.
     */
    public static MvProgram detailMvProgram = null;

    public static MvProgram playMvProgram = null;

    /**
     * Keys "start" and "end" hold the positions parsed from an "episode" info entry;
     * parseStartAndEndInfo overwrites both on every play-link response and sets them back to 0
     * when no matching entry exists.
     */
    private HashMap<String, Long> mProgramStartEndMap = new HashMap<String, Long>();

    /**
     * Obtained lazily, and only once, by paseAblumResultBaseInfoData when a response carries a
     * non-empty bigimgpath.
     */
    private AblumBgDownLoadUtil mAblumBgDownLoadUtil;

    public HashMap<String, Long> getmProgramStartEndMap() {

        return mProgramStartEndMap;
    }

    /**
     * The replacement map receives later writes from parseStartAndEndInfo, so it must be non-null
     * and mutable.
     */
    public void setmProgramStartEndMap(HashMap<String, Long> mProgramStartEndMap) {
        this.mProgramStartEndMap = mProgramStartEndMap;
    }

    /**
     * Ordered source ids used by sortVoiceSource; it is copied from the application at
     * construction and refilled in paseVolumeResultData only while it reports empty, so a
     * non-empty value is kept even if the application's array changes later.
     */
    public long[] serviceSourceSortArrayLongs;

    private MvApplication mvApplication;

    /**
     * @param context
     * @param handler
     * @param mApplication
     */
    public GetMvBaseVolume(Context context, Handler handler, MvApplication mApplication) {
        mContext = context;
        mvApplication = mApplication;
        // May be null here if the server order has not been loaded yet; getVoiceBaseInfo loads it
        // into the application but does not update this field, which is why paseVolumeResultData
        // reads it again.
        serviceSourceSortArrayLongs = mvApplication.getSourceSortArrays();
        mHandler = handler;
        // Seeding both keys with 0 lets getmProgramStartEndMap return usable values before any
        // play-link request has run.
        mProgramStartEndMap.put("start", (long) 0);
        mProgramStartEndMap.put("end", (long) 0);
    }

    /**
     * Blocking request of type 9 for the detail page. Codes 10070001 and 10070002 parse into
     * detailMvProgram, then post 10014 with its group id and 10001 with the mvid. Every other case
     * posts an error code with isAlert as the message object and stores the same pair on
     * detailMvProgram.
     */
    public void getBaseVoiceResult(String mvid, String groupid, boolean isAlert) {

        Map<String, String> basePara = new HashMap<String, String>();

        basePara.put("mvid", mvid);
        basePara.put("groupid", groupid);

        VoiceResponse baseResult = VoiceRequestTools.getInstance().httpPost(mContext, 9, basePara);

        if (baseResult == null) {
            // A null response is handled the same way as an unknown code, with 10002.
            mHandler.obtainMessage(10002, isAlert).sendToTarget();
            // The stored string joins the posted code and flag, for example "10002-true" or
            // "10002-false".
            detailMvProgram.setBasicErrorAlertMessage("10002-" + isAlert);
        } else {
            switch (baseResult.getCode()) {

            case 10070001:
            case 10070002:
                // Parsing runs before either message is posted, so the handler already sees the
                // filled program and the group id it may have just taken from the response.
                paseBaseResultData(baseResult);
                mHandler.obtainMessage(10014, detailMvProgram.getGroupid()).sendToTarget();
                mHandler.obtainMessage(10001, mvid).sendToTarget();
                break;
            case 49070001:
                mHandler.obtainMessage(10004, isAlert).sendToTarget();
                detailMvProgram.setBasicErrorAlertMessage("10004-" + isAlert);
                break;
            case 49070002:
                mHandler.obtainMessage(10003, isAlert).sendToTarget();
                detailMvProgram.setBasicErrorAlertMessage("10003-" + isAlert);
                break;
            default:
                mHandler.obtainMessage(10002, isAlert).sendToTarget();
                detailMvProgram.setBasicErrorAlertMessage("10002-" + isAlert);
                break;
            }
        }

    }

    /**
     * Blocking request of type 10 for one page of episodes. An empty mvid returns without a
     * request or a message. The group name is sent only when non-empty.
     */
    public void getVoiceVoloumeResult(final MvProgram targetProgram, final String mvid, String groupid, final String curIndex, String groupName, final boolean isxiri, final boolean isFirstVolume) {

        if (SteelDataType.isEmpty(mvid)) {
            return;
        }

        Map<String, String> volumePara = new HashMap<String, String>();

        volumePara.put("mvid", mvid);
        volumePara.put("groupid", groupid);
        if (StringUtils.isNotEmpty(groupName)) {
            volumePara.put("groupname", groupName);
        }
        // A missing index is sent as "0", so a null curIndex requests the first page.
        volumePara.put("index", StringUtils.isNotEmpty(curIndex) ? curIndex : "0");

        DebugUtil.i("GGGGGGG", "====8444444444188888888====" + volumePara);

        VoiceResponse volumeResult = VoiceRequestTools.getInstance().httpPost(mContext, 10, volumePara);
        // On a possible first page the response is handled at once only if the program's basic
        // info has already been shown or the program came from xiri. Otherwise the response and
        // its flag are parked on the program; excuteVoiceVolumeResult clears both when it runs, so
        // a parked response is handled once.
        if (isFirstVolume) {// 说明这步 有可能是第一步请求
            if (targetProgram.getIsShowBasicCompleted() || targetProgram.getIsXiriFrom()) {
                excuteVoiceVolumeResult(targetProgram, volumeResult, isxiri);
            } else {
                targetProgram.setFirstIsXiri(isxiri);
                targetProgram.setFirstVolumeResponse(volumeResult);
            }
        } else {
            excuteVoiceVolumeResult(targetProgram, volumeResult, isxiri);
        }

    }

    /**
     * Blocking request of type 24 for recommendations. Success fills detailMvProgram and posts
     * 10010; a null response posts nothing, unlike the base request.
     */
    public void getVoiceRecommandResult(String mvid, String groupid) {

        Map<String, String> basePara = new HashMap<String, String>();
        basePara.put("mvid", mvid);
        basePara.put("groupid", groupid);

        VoiceResponse recommendResult = VoiceRequestTools.getInstance().httpPost(mContext, 24, basePara);
        if (recommendResult != null) {
            switch (recommendResult.getCode()) {
            case 10230001:
                // Parsing finishes before 10010 is posted, so the handler reads the filtered list
                // from detailMvProgram.
                paseRecommandResultData(recommendResult);
                mHandler.obtainMessage(10010).sendToTarget();
                break;
            case 49230001:
                mHandler.obtainMessage(10020, true).sendToTarget();
                detailMvProgram.setBasicErrorAlertMessage("10020-" + true);
                break;
            default:
                mHandler.obtainMessage(10011, true).sendToTarget();
                detailMvProgram.setBasicErrorAlertMessage("10011-" + true);
                break;
            }
        }

    }

    /**
     * Handles one episode-page response for targetProgram: 10090001 and 10090002 are merged in and
     * 10006 is posted with isxiri; 49090001 posts 10019; any other code posts 10009; a null
     * response posts 10008 with false.
     */
    public void excuteVoiceVolumeResult(MvProgram targetProgram, VoiceResponse volumeResult, boolean isxiri) {
        // The parked first-page state is cleared before handling, whether the response came
        // directly or was parked earlier.
        targetProgram.setFirstVolumeResponse(null);
        targetProgram.setFirstIsXiri(false);

        if (volumeResult == null) {
            mHandler.obtainMessage(10008, false).sendToTarget();
            targetProgram.setVolumeErrorAlertMessage("10008-" + false);
        } else {
            switch (volumeResult.getCode()) {
            case 10090001:
            case 10090002:

                paseVolumeResultData(targetProgram, volumeResult);
                mHandler.obtainMessage(10006, isxiri).sendToTarget();
                break;
            case 49090001:
                mHandler.obtainMessage(10019, true).sendToTarget();
                targetProgram.setVolumeErrorAlertMessage("10019-" + true);
                break;
            default:
                mHandler.obtainMessage(10009, true).sendToTarget();
                targetProgram.setVolumeErrorAlertMessage("10009-" + true);
                break;
            }

        }

    }

    /**
     * Thin alias that runs getVoiceVolumeList, so the request still happens on a new thread.
     */
    public void loadCurrentVolumes(MvProgram targetProgram, String mvid, String groupid, String curindex, String group, boolean isxiri, boolean isFirstVolume) {
        getVoiceVolumeList(targetProgram, mvid, groupid, curindex, group, isxiri, isFirstVolume);
    }

    /**
     * Starts the base-info request on a new thread; group "4096" is skipped with no message
     * posted.
     */
    public void getVoiceBaseInfo(final String mvid, final String groupid, final boolean isAlert) {

        // 分组 4096 不请求
        if ("4096".equals(groupid)) {
            return;
        }

        Thread baseThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // 先到服务器获取 源排序 的 信息
                if (mvApplication.getSourceSortArrays() == null || mvApplication.getSourceSortArrays().length <= 0) {
                    getSourceSortMapFromServer();
                }

                getBaseVoiceResult(mvid, groupid, isAlert);
            }
        });
        baseThread.start();

    }

    /**
     * Runs getVoiceRecommandResult on a new thread; the result comes back only through the
     * handler.
     */
    public void getVoiceRecommandInfo(final String mvid, final String groupid) {
        Thread recommendThread = new Thread(new Runnable() {

            @Override
            public void run() {
                getVoiceRecommandResult(mvid, groupid);
            }
        });
        recommendThread.start();
    }

    /**
     * Blocking request of type 33 for the album. Code 10330001 fills detailMvProgram and posts
     * 10016; any other code posts empty message 10017; a null response posts 10018.
     */
    public void getVoiceAblumResult(String mvid, String groupid) {

        Map<String, String> basePara = new HashMap<String, String>();
        basePara.put("mvid", mvid);
        basePara.put("groupid", groupid);

        VoiceResponse ablumResult = VoiceRequestTools.getInstance().httpPost(mContext, 33, basePara);

        if (ablumResult != null) {
            switch (ablumResult.getCode()) {
            case 10330001:
                paseAblumResultData(ablumResult);
                mHandler.obtainMessage(10016).sendToTarget();
                break;
            default:
                mHandler.sendEmptyMessage(10017);
                break;
            }
        } else {
            mHandler.obtainMessage(10018).sendToTarget();
        }

    }

    /**
     * Sends the same type 33 request as getVoiceAblumResult but posts no message; only code
     * 10330001 is acted on, and the rest are ignored silently.
     */
    public void getVoiceAblumBaseInfoResult(String mvid, String groupid) {

        Map<String, String> basePara = new HashMap<String, String>();
        basePara.put("mvid", mvid);
        basePara.put("groupid", groupid);
        VoiceResponse ablumResult = VoiceRequestTools.getInstance().httpPost(mContext, 33, basePara);
        if (ablumResult != null) {
            switch (ablumResult.getCode()) {
            case 10330001:
                paseAblumResultBaseInfoData(ablumResult, mvid);
                break;
            }
        }
    }

    /**
     * Runs getVoiceAblumResult on a new thread.
     */
    public void getVoiceAblumInfo(final String mvid, final String groupid) {
        Thread ablumThread = new Thread(new Runnable() {

            @Override
            public void run() {
                getVoiceAblumResult(mvid, groupid);
            }
        });
        ablumThread.start();
    }

    /**
     * Starts the episode-page request on a new thread; group "4096" returns at once with no
     * message, the same rule as for base info.
     */
    public void getVoiceVolumeList(final MvProgram targetProgram, final String mvid, final String groupid, final String curIndex, final String groupName, final boolean isXiri, final boolean isFirstVolume) {

        // 分组 4096 不请求
        if ("4096".equals(groupid)) {
            return;
        }

        Thread volumeThread = new Thread(new Runnable() {

            @Override
            public void run() {

                getVoiceVoloumeResult(targetProgram, mvid, groupid, curIndex, groupName, isXiri, isFirstVolume);

            }
        });
        volumeThread.start();
    }

    /**
     * Blocking request of type 7 with no parameters. On 10100001 or 10100002 it stores the id
     * order in the application; getSourceSortList also replaces the application's source and
     * property maps. Other codes post 100017 with false, and a null response posts nothing.
     */
    public void getSourceSortMapFromServer() {

        Map<String, String> para = new HashMap<String, String>();

        VoiceResponse sourceSortresult = VoiceRequestTools.getInstance().httpPost(mContext, 7, para);

        if (sourceSortresult != null) {
            switch (sourceSortresult.getCode()) {
            case 10100001:
            case 10100002:
                if (sourceSortresult != null) {
                    List<SourceInfo> sourceSortList = getSourceSortList(sourceSortresult);

                    // The array keeps the server's list order, for example ids 4, 1, 2 become [4,
                    // 1, 2], and that order decides the order of sources in sortVoiceSource.
                    long[] sourceSortArray = new long[sourceSortList.size()];
                    for (int i = 0; i < sourceSortList.size(); i++) {
                        sourceSortArray[i] = SteelDataType.getLong(sourceSortList.get(i).getId());
                    }
                    mvApplication.setSourceSortArray(sourceSortArray);
                }
                break;
            default:
                mHandler.obtainMessage(100017, false).sendToTarget();
                break;
            }
        }
    }

    /***
     * 解析 推荐 数据
     *
     * @param baseResult
     */

    public void paseRecommandResultData(VoiceResponse baseResult) {

        // Builds one program per data entry using SteelDataType.getString for every field; null
        // data yields an empty list, which the filter returns unchanged.
        List<Map<String, Object>> returnBaseData = baseResult.getDatas();
        List<Map<String, Object>> recommendList = returnBaseData;
        ArrayList<MvProgram> recommendMvPrograms = new ArrayList<MvProgram>();
        if (recommendList != null) {

            for (Map<String, Object> map : recommendList) {
                MvProgram temProgram = new MvProgram();
                String recommendMovieId = SteelDataType.getString(map.get("mvid"));
                String recommendMovieName = SteelDataType.getString(map.get("mvname"));

                String recommendMovieImage = SteelDataType.getString(map.get("imgpath"));
                String recommendMovieGroupId = SteelDataType.getString(map.get("groupid"));
                String recommendMoviekey = SteelDataType.getString(map.get("key"));

                temProgram.setImgurl(recommendMovieImage);
                temProgram.setMvname(recommendMovieName);
                temProgram.setMvid(recommendMovieId);
                temProgram.setGroupid(recommendMovieGroupId);
                temProgram.setKey(recommendMoviekey);
                recommendMvPrograms.add(temProgram);

            }

        }
        ArrayList<MvProgram> filterDataList = filterRecommendData(recommendMvPrograms);
        // Replaces the recommendation list on the shared detail program.
        detailMvProgram.setRecommendList(filterDataList);
    }

    /**
     * Builds the album from the response: each data entry becomes a program keyed by its position,
     * and the info map is stored as-is. Unlike the recommendation parser, it reads fields with
     * direct String casts.
     */
    public void paseAblumResultData(VoiceResponse baseResult) {

        Map<String, String> baseInfo = baseResult.getInfos();
        List<Map<String, Object>> returnBaseData = baseResult.getDatas();
        List<Map<String, Object>> recommendList = returnBaseData;
        Map<String, String> baseList = baseInfo;
        HashMap<Integer, MvProgram> recommendMvPrograms = new HashMap<Integer, MvProgram>();

        if (recommendList != null) {

            for (int i = 0; i <= recommendList.size() - 1; i++) {
                MvProgram temProgram = new MvProgram();
                Map<String, Object> map = recommendList.get(i);
                String recommendMovieId = (String) map.get("mvid");
                String recommendMovieName = (String) map.get("mvname");
                String recommendMovieImage = (String) map.get("imgpath");
                String recommendMovieGroupId = (String) map.get("groupid");
                String recommendMoviekey = (String) map.get("key");
                String recommendscore = (String) map.get("score");
                String recommenddefini = (String) map.get("definition");

                temProgram.setImgurl(recommendMovieImage);
                temProgram.setMvname(recommendMovieName);
                temProgram.setMvid(recommendMovieId);
                temProgram.setGroupid(recommendMovieGroupId);
                temProgram.setKey(recommendMoviekey);
                temProgram.setmDoubanScore(recommendscore);
                temProgram.setMdefinition(recommenddefini);
                // Keys run 0 to n-1 in response order, so a caller can walk the map by index.
                recommendMvPrograms.put(i, temProgram);
            }

        }

        detailMvProgram.setBaseinfo(baseList);
        detailMvProgram.setAblumList(recommendMvPrograms);

    }

    /**
     * Acts only on bigimgpath; the first response with a non-empty value obtains the shared
     * downloader, and later calls keep that instance.
     */
    public void paseAblumResultBaseInfoData(VoiceResponse baseResult, String mvid) {

        String imgUrl = baseResult.getInfos().get("bigimgpath");

        if (!SteelDataType.isEmpty(imgUrl) && mAblumBgDownLoadUtil == null) {

            mAblumBgDownLoadUtil = AblumBgDownLoadUtil.getAblumBgDownLoadUtil();
        }

    }

    /**
     * 解析 基础信息 数据
     *
     * @param baseResult
     */
    public void paseBaseResultData(VoiceResponse baseResult) {

        // Copies the info map field by field onto detailMvProgram. The response must carry an info
        // map and at least one data entry, because the display-sort list is read from the first
        // entry without checks.
        Map<String, String> baseInfo = baseResult.getInfos();
        List<Map<String, Object>> returnBaseData = baseResult.getDatas();
        String mtype = baseInfo.get("type");
        detailMvProgram.setType(mtype);// 收费类型

        String totalSize = baseInfo.get("size");
        detailMvProgram.setTotalSize(totalSize);// 总集数

        String imgurl = baseInfo.get("imgpath");
        detailMvProgram.setImgurl(imgurl);// 图片地址

        String showTime = baseInfo.get("playtime");
        detailMvProgram.setTime(showTime);

        // Raw cast: the first data entry's "sort" value must already be a list of strings.
        List<String> sortList = (List) returnBaseData.get(0).get("sort");
        detailMvProgram.setSixShowSort(sortList);

        String mtimes = baseInfo.get("times");// 播放时长
        detailMvProgram.setMvLong(mtimes);

        String mdirec = baseInfo.get("director");// 导演
        detailMvProgram.setDirector(mdirec);

        String language = baseInfo.get("language");// 语言

        detailMvProgram.setLanguage(language);

        String actor = baseInfo.get("actor");// 演员

        detailMvProgram.setActor(actor);

        String area = baseInfo.get("mvarea");// 区域

        detailMvProgram.setArea(area);

        String introduction = baseInfo.get("introduction");// 简介

        detailMvProgram.setSummary(introduction);

        String mvname = baseInfo.get("mvname");
        detailMvProgram.setMvname(mvname);

        // The same "size" value feeds both setTotalSize and setSize.
        String size = baseInfo.get("size");
        detailMvProgram.setSize(size);// 总集数

        String mvid = baseInfo.get("mvid");
        detailMvProgram.setMvid(mvid);

        DebugUtil.i("GGGGGGG", "====882222228888888====" + detailMvProgram.getMvid());

        String groupid = baseInfo.get("groupid");
        // The response's group id is used only when the program has none, so a group the caller
        // chose is kept.
        if (SteelDataType.isEmpty(detailMvProgram.getGroupid())) {
            detailMvProgram.setGroupid(groupid);
        }

        int maxvolume = SteelDataType.getInteger(baseInfo.get("maxvolume"));
        detailMvProgram.setMaxVolume(maxvolume);

        String updateVolume = baseInfo.get("updatevolume");
        detailMvProgram.setUpdateVolume(updateVolume);

        String score = baseInfo.get("score");
        detailMvProgram.setmDoubanScore(score);

        String doubanid = baseInfo.get("doubanid");
        detailMvProgram.setDoubanId(doubanid);

        String refreshtime = baseInfo.get("refreshtime");
        detailMvProgram.setRefreshTime(refreshtime);

        String Mdefinition = baseInfo.get("definition");
        detailMvProgram.setMdefinition(Mdefinition);

    }

    /**
     * Keeps up to 7 programs with distinct names in input order, then pads to 7 with random picks
     * from the whole input. For example, names A, A, B, C give A, B, C, and then 4 random picks
     * (repeats allowed) bring the total to 7. Any non-empty input therefore returns exactly 7
     * items, and an empty input returns an empty list.
     */
    private ArrayList<MvProgram> filterRecommendData(ArrayList<MvProgram> tempList) {

        ArrayList<MvProgram> recommendDataList = new ArrayList<MvProgram>();
        Random rand = new Random();
        if (tempList != null && tempList.size() > 0) {
            int j = 0;
            int i = 0;
            int nill = 7;
            // j walks the input and i counts the programs kept, so the scan stops at 7 kept or at
            // the end of the input, whichever comes first.
            for (j = 0; i < nill && j < tempList.size(); j++) {
                MvProgram program = tempList.get(j);
                boolean isContain = false;
                for (MvProgram mv : recommendDataList) {
                    // A name already kept skips the later program, so the first program with each
                    // name wins.
                    if (mv.getMvname().equals(program.getMvname())) {

                        isContain = true;
                        break;
                    }
                }

                if (!isContain) {
                    recommendDataList.add(program);
                    i++;
                }

            }

        }

        if (SteelDataType.getInteger(tempList.size()) > 0) {
            if (recommendDataList.size() < 7) {

                int temp = 7 - recommendDataList.size();

                for (int i = 0; i < temp; i++) {
                    // Random picks come from the full input, so they may repeat programs already
                    // kept.
                    MvProgram extrasProgram = tempList.get(rand.nextInt(tempList.size()));
                    recommendDataList.add(recommendDataList.size(), extrasProgram);
                }

            }
        }

        return recommendDataList;

    }

    /**
     * Merges one page of episodes into targetProgram. Missing containers are created and stored
     * back first; vo_source_map is used as returned and must already exist. Each data entry maps a
     * group key to JSON array text of episodes. Each episode gets an ordered source list from
     * sortVoiceSource, and then group names and edge indexes from the info map are merged in.
     */
    public void paseVolumeResultData(final MvProgram targetProgram, VoiceResponse volumeResult) {

        LinkedHashMap<String, LinkedList<String>> vo_source_map = targetProgram.getVo_source_map();

        HashMap<String, ArrayList<MvVolumelist>> allVolumeListMap = targetProgram.getAllVarietyVolumeListMap();

        ArrayList<String> allGroupList = targetProgram.getAllVolumeGroupList();

        ArrayList<String> edgeIndexList = targetProgram.getEdgeIndexList();

        if (allVolumeListMap == null) {
            allVolumeListMap = new HashMap<String, ArrayList<MvVolumelist>>();
            targetProgram.setAllVarietyVolumeListMap(allVolumeListMap);
        }

        if (allGroupList == null) {
            allGroupList = new ArrayList<String>();
            targetProgram.setAllVolumeGroupList(allGroupList);
        }

        if (edgeIndexList == null) {
            edgeIndexList = new ArrayList<String>();
            targetProgram.setEdgeIndexList(edgeIndexList);
        }

        List<Map<String, Object>> returnVolumeData = volumeResult.getDatas();

        Map<String, String> returnVolumeInfos = volumeResult.getInfos();

        if (returnVolumeData != null && returnVolumeData.size() > 0) {
            // 如果服务器获取 源排序数据有失败，则使用默认的 源排序数据
            if (SteelDataType.isEmpty(serviceSourceSortArrayLongs)) {
                serviceSourceSortArrayLongs = mvApplication.getSourceSortArrays();
                if (serviceSourceSortArrayLongs == null) {
                    // Fallback order: slot 0 stays 0, which sortVoiceSource skips, and the other
                    // slots hold single-bit values in ascending order. The fallback is kept in
                    // this field only and is not written to the application.
                    serviceSourceSortArrayLongs = new long[17];

                    serviceSourceSortArrayLongs[1] = 1L;
                    serviceSourceSortArrayLongs[2] = 2L;
                    serviceSourceSortArrayLongs[3] = 4L;
                    serviceSourceSortArrayLongs[4] = 8L;
                    serviceSourceSortArrayLongs[5] = 16L;
                    serviceSourceSortArrayLongs[6] = 32L;
                    serviceSourceSortArrayLongs[7] = 64L;
                    serviceSourceSortArrayLongs[8] = 128L;
                    serviceSourceSortArrayLongs[9] = 256L;
                    serviceSourceSortArrayLongs[10] = 512L;
                    serviceSourceSortArrayLongs[11] = 1024L;
                    serviceSourceSortArrayLongs[12] = 2048L;
                    serviceSourceSortArrayLongs[13] = 4096L;
                    serviceSourceSortArrayLongs[14] = 16384L;
                    serviceSourceSortArrayLongs[15] = 32768L;
                    serviceSourceSortArrayLongs[16] = 65536L;
                }

            }

            // Becomes true if any episode on this page has a non-empty introduction.
            boolean bisNotIntrodution = false;

            for (int i = 0; i < returnVolumeData.size(); i++) {

                Map<String, Object> volumeObj = returnVolumeData.get(i);

                for (String key : volumeObj.keySet()) {

                    // The cast requires every value to be a string of JSON array text.
                    String dataObj = (String) volumeObj.get(key);

                    ArrayList<MvVolumelist> voList = new ArrayList<MvVolumelist>();
                    // A JSONException drops the list being built for this key, but vo_source_map
                    // entries already written for it, and lists for earlier keys, stay in place.
                    try {

                        JSONArray jsonArray = new JSONArray(dataObj);
                        int jsonArrayLength = jsonArray.length();
                        for (int j = 0; j < jsonArrayLength; j++) {
                            JSONObject volObj = (JSONObject) jsonArray.get(j);
                            String volumeid = volObj.getString("volumeid");

                            long sourceGroup = volObj.getLong("sourcegroup");

                            LinkedList<String> sourceList = sortVoiceSource(sourceGroup, serviceSourceSortArrayLongs);

                            MvVolumelist mvVolumelist = new MvVolumelist();
                            mvVolumelist.setMvid(volObj.getString("mvid"));
                            mvVolumelist.setVolumeid(volumeid);
                            mvVolumelist.setVolumename(volObj.getString("name"));
                            mvVolumelist.setVolumeindex(volObj.getString("index"));

                            if (volObj.has("introduction")) {
                                String introduction = volObj.getString("introduction");
                                if (StringUtils.isNotEmpty(introduction)) {
                                    mvVolumelist.setIntroduction(introduction);
                                    bisNotIntrodution = true;
                                }
                            }

                            mvVolumelist.setSourcegroup(sourceGroup + "");
                            mvVolumelist.setgroupInfo(key);
                            // The entry is written even when the list is empty, that is, when no
                            // sort id's bits are all present in sourceGroup.
                            vo_source_map.put(volumeid, sourceList);

                            if (sourceList != null && sourceList.size() > 0) {
                                // The play flag is only ever raised here, so one episode with at
                                // least one source makes the whole program playable.
                                if (!targetProgram.getMovieCanPlay()) {// 说明一开始
                                    // 不能看,后面找到了，就能看了
                                    targetProgram.setMovieCanPlay(true);
                                }
                            }

                            voList.add(mvVolumelist);
                        }

                        // Replaces any earlier list under the same key, so a later page for the
                        // same group overwrites instead of appending.
                        allVolumeListMap.put(key, voList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Only the first page sets the introduction flag and the request count, which is the
            // number of group entries on that page. Clearing the flag afterwards stops later pages
            // from overwriting them.
            boolean isfrist = targetProgram.isFirstRequst();
            if (isfrist) {// 只需要第一次的

                targetProgram.setHasIntroduction(bisNotIntrodution);

                targetProgram.setRequestCount(returnVolumeData.size());// 请求的多少相关

                targetProgram.setFirstRequst(false);
            }

            // 获取分集的情况
            if (returnVolumeInfos.containsKey("group")) {

                try {
                    JSONArray groupArray = new JSONArray(returnVolumeInfos.get("group"));

                    int length = groupArray.length();
                    for (int i = 0; i < length; i++) {
                        String groupName = (String) groupArray.get(i);
                        if (!StringUtils.isNotEmpty(groupName)) {
                            continue;
                        }

                        if (!allGroupList.contains(groupName)) {
                            allGroupList.add(groupName);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            if (edgeIndexList == null) {
                edgeIndexList = new ArrayList<String>();
            }

            // A non-empty "fore" value is stored as-is unless already present.
            if (returnVolumeInfos.containsKey("fore")) {

                String foceIndex = returnVolumeInfos.get("fore");

                // 过滤掉 空的
                if (StringUtils.isNotEmpty(foceIndex)) {
                    if (!edgeIndexList.contains(foceIndex)) {
                        edgeIndexList.add(foceIndex);
                    }
                }

            }

            // A ranged "next" keeps only the part before the dash, so "21-40" stores "21"; a value
            // with no dash is stored whole.
            if (returnVolumeInfos.containsKey("next")) {

                String nextIndex = returnVolumeInfos.get("next");// 更新头下标

                // 过滤掉 空的
                if (StringUtils.isNotEmpty(nextIndex)) {

                    if (nextIndex.contains("-")) {
                        // A value such as "-5" splits into "" and "5"; the empty first part is
                        // skipped by the check below.
                        String[] index = nextIndex.split("-");

                        if (index != null && index.length > 0) {
                            String mnextIndex = index[0];

                            if (StringUtils.isNotEmpty(mnextIndex)) {
                                if (!edgeIndexList.contains(mnextIndex)) {
                                    edgeIndexList.add(mnextIndex);
                                }
                            }
                        }
                    } else {
                        if (!edgeIndexList.contains(nextIndex)) {
                            edgeIndexList.add(nextIndex);
                        }
                    }
                }

            }

        }

    }

    /**
     * 解析 源排序 信息
     *
     * @param sourceResponse
     * @return
     */
    public List<SourceInfo> getSourceSortList(VoiceResponse sourceResponse) {
        // Builds one SourceInfo per entry in server order, plus two maps keyed by id: SourceInfo
        // objects and request properties (User-Agent, cookie, msg, isforward). Both maps replace
        // the application's maps. Empty data returns an empty list and leaves the application's
        // maps unchanged.
        List<SourceInfo> sourceSortList = new ArrayList<SourceInfo>();
        List<Map<String, Object>> sourceSortData = sourceResponse.getDatas();
        if (sourceSortData.size() > 0) {
            Map<String, Map<String, String>> propertiesMap = new HashMap<String, Map<String, String>>();
            List<Map<String, Object>> sourceSortMapList = sourceSortData;
            Map<String, SourceInfo> sSMap = new HashMap<String, SourceInfo>();
            for (Map<String, Object> sourceMap : sourceSortMapList) {
                Map<String, String> sourceItemMap = new HashMap<String, String>();
                SourceInfo sourceInfo = new SourceInfo();
                long id = SteelDataType.getLong(sourceMap.get("id"));
                sourceInfo.setId(id);
                sourceInfo.setImgpath((String) sourceMap.get("imgpath"));

                sourceInfo.setAlias((String) sourceMap.get("alias"));

                sourceInfo.setName((String) sourceMap.get("name"));

                sourceItemMap.put("User-Agent", (String) sourceMap.get("agent"));

                // 考虑 cookie 存在 数组或者 字符串 两种形式

                Object cookie = sourceMap.get("cookie");

                // Only a non-empty string cookie is copied; other forms, such as the array form
                // the comment mentions, are left out of the properties.
                if (!SteelDataType.isEmpty(cookie)) {

                    if (cookie instanceof String) {

                        sourceItemMap.put("cookie", (String) cookie);
                    }

                }

                sourceItemMap.put("msg", SteelDataType.getString(sourceMap.get("msg")));
                sourceItemMap.put("isforward", SteelDataType.getString(sourceMap.get("isforward")));
                sourceSortList.add(sourceInfo);
                // The two map keys are built differently: one from the raw id value, the other
                // from the id after SteelDataType.getLong.
                sSMap.put(SteelDataType.getString(sourceMap.get("id")), sourceInfo);
                propertiesMap.put(SteelDataType.getString(id), sourceItemMap);
            }
            mvApplication.setSourceSortMap(sSMap);
            mvApplication.setSourceProperties(propertiesMap);
            return sourceSortList;
        } else {
            return sourceSortList;
        }
    }

    /**
     * Turns a map of id to 1-based rank into an array where position rank-1 holds the id; for
     * example {"4":"1","1":"2"} becomes [4, 1]. A rank outside 1..size throws
     * ArrayIndexOutOfBoundsException, and a repeated rank leaves a slot at 0.
     */
    public long[] sourceSort(Map<String, String> sourceData) {
        long[] result = new long[sourceData.size()];
        for (Map.Entry<String, String> entry : sourceData.entrySet()) {
            result[SteelDataType.getInteger(entry.getValue()) - 1] = SteelDataType.getLong(entry.getKey());
        }
        return result;
    }

    /**
     * Returns, as strings and in sort order, each sort id whose bits are all set in source. For
     * example, source 6 and sort [0, 1, 2, 4] give ["2", "4"]: 0 is skipped, and 1 & 6 is 0. Zero
     * ids are skipped because 0 & source always equals 0 and would otherwise always match. A null
     * sort array gives an empty list.
     */
    public LinkedList<String> sortVoiceSource(long source, long sort[]) {
        LinkedList<String> result = new LinkedList<String>();
        if (sort != null) {
            for (int i = 0, l = sort.length; i < l; i++) {
                if (sort[i] != 0 && (sort[i] & source) == sort[i]) {
                    result.add(String.valueOf(sort[i]));
                }
            }
            return result;
        } else {
            return result;
        }
    }

    /**
     * 获取视频播放信息
     */

    public String[] getPlayUrlExtrasByVoloumeId(String mvid, String groupid, String volumeid, String index, String sourceflag, String qualityId, String language, boolean isChangePlayUrl, String lastSourceId, String lastQualityId, int type) {

        // Blocking request of type 12 for a play link. Returns null on a null response; otherwise
        // returns [definition, sumDefinition, url...]. For example, qualityId "2", no definition
        // keys and urls a, b give ["2", "15", "a", "b"]. The response code is not checked, and the
        // start and end positions are updated as a side effect.
        Map<String, String> volumePara = new HashMap<String, String>();
        volumePara.put("mvid", mvid);
        if (StringUtils.isNotEmpty(volumeid)) {
            volumePara.put("volumeid", volumeid);
        }
        if (StringUtils.isNotEmpty(index)) {
            volumePara.put("index", index);
        }
        // 不能有 "null" 这个参数
        sourceflag = (StringUtils.isNotEmpty(sourceflag) && !sourceflag.equals("null")) ? sourceflag : "";

        // An empty group is sent as "-1".
        groupid = SteelDataType.isEmpty(groupid) ? "-1" : groupid;

        volumePara.put("groupid", groupid);
        volumePara.put("sourceid", sourceflag);
        volumePara.put("definition", qualityId);
        // The previous source and definition are sent only when isChangePlayUrl is true; otherwise
        // both go out as "", and "auto" carries the same flag.
        lastSourceId = (SteelDataType.isEmpty(lastSourceId) || !isChangePlayUrl) ? "" : lastSourceId;
        volumePara.put("lastsourceid", lastSourceId);

        lastQualityId = (!SteelDataType.isEmpty(lastQualityId) && isChangePlayUrl) ? (lastQualityId + "") : "";

        volumePara.put("lastdefinition", lastQualityId);
        volumePara.put("auto", isChangePlayUrl + "");

        volumePara.put("type", type + "");

        // Language is sent only when non-empty and not equal to the literal 暂无.
        if (StringUtils.isNotEmpty(language) && !language.equals("暂无")) {

            volumePara.put("language", language);
        }

        Log.i("aaa", mvid + "," + volumeid + "," + groupid + "," + sourceflag + "," + qualityId);

        long startTime = System.currentTimeMillis();
        VoiceResponse volumeResult = VoiceRequestTools.getInstance().httpPost(mContext, 12, volumePara);

        long endTime = System.currentTimeMillis();

        Log.i("aaa", "voiceRequestTime:" + (endTime - startTime));

        String[] urlString = null;
        if (volumeResult == null) {
            return urlString;
        } else {

            long startCode = System.currentTimeMillis();

            // With no urls the array keeps length 3, and slot 2 stays null.
            urlString = new String[3];

            Map<String, String> infoMap = volumeResult.getInfos();
            if (infoMap == null) {
                infoMap = new HashMap<String, String>();
            }
            String[] url = JsonUtil.arrayToString(infoMap.get("url"));

            if (url != null && url.length > 0) {
                urlString = new String[url.length + 2];
            }
            // The caller's quality and 15 are defaults, replaced by the response's definition and
            // sumDefinition when present.
            urlString[0] = qualityId;
            urlString[1] = "15";
            if (infoMap.containsKey("definition")) {
                urlString[0] = infoMap.get("definition");
            }

            if (infoMap.containsKey("sumDefinition")) {
                urlString[1] = infoMap.get("sumDefinition");
            }

            if (url != null && url.length > 0) {
                for (int urlIndex = 0; urlIndex < url.length; urlIndex++) {
                    urlString[urlIndex + 2] = url[urlIndex];
                }
            }
            long endCode = System.currentTimeMillis();
            Log.i("aaa", "ParseVoiceTime:" + (endCode - startCode));
            // Runs even without an "episode" entry, which resets both positions to 0.
            parseStartAndEndInfo(infoMap);
            return urlString;
        }

    }

    /**
     * 获取视频播放信息 Init 相关
     */

    public Map<String, Map<String, String>> getPlayUrlExtrasByVoloumeIdInit(String mvid, String groupid, String volumeid, String index, String sourceflag, String qualityId, String defaultlanguage) {

        Map<String, String> volumePara = new HashMap<String, String>();
        Map<String, Map<String, String>> allDataMap = new HashMap<String, Map<String, String>>();

        volumePara.put("mvid", mvid);
        if (StringUtils.isNotEmpty(volumeid)) {
            volumePara.put("volumeid", volumeid);
        } else {
            volumePara.put("volumeid", "");
        }
        if (StringUtils.isNotEmpty(defaultlanguage) && !defaultlanguage.equals("暂无")) {

            volumePara.put("language", defaultlanguage);
        }
        if (StringUtils.isNotEmpty(index)) {
            volumePara.put("index", index);
        }

        volumePara.put("groupid", groupid);

        sourceflag = (StringUtils.isNotEmpty(sourceflag) && !sourceflag.equals("null")) ? sourceflag : "";
        volumePara.put("sourceid", sourceflag);
        try {
            // The quality id arrives URL-encoded and is decoded before sending, for example
            // "a%20b" becomes "a b".
            qualityId = URLDecoder.decode(qualityId, "utf-8");
        } catch (UnsupportedEncodingException e1) {

            e1.printStackTrace();
        }
        volumePara.put("definition", qualityId);

        Log.i("aaa", mvid + "," + volumeid + "," + groupid + "," + sourceflag + "," + qualityId);

        long startTime = System.currentTimeMillis();
        VoiceResponse volumeResult = VoiceRequestTools.getInstance().httpPost(mContext, 23,
                volumePara);

        long endTime = System.currentTimeMillis();

        Log.i("aaa", "InitplayRequestTime:" + (endTime - startTime));

        startTime = System.currentTimeMillis();

        if (volumeResult != null) {

            String sourceKey = "";
            String sourceValue = "";
            String sourcelang = "";
            switch (volumeResult.getCode()) {
                case 10240001:

                    Map<String, String> volumeInfos;

                    List<Map<String, Object>> source_url_list = volumeResult.getDatas();

                    volumeInfos = volumeResult.getInfos();

                    if (volumeInfos == null) {
                        volumeInfos = new HashMap<String, String>();
                    }

                    String sumdefaultQuality = "0";

                    if (volumeInfos.containsKey("sumDefinition")) {
                        sumdefaultQuality = volumeInfos.get("sumDefinition");
                    }

                    // Save startPos & endPos
                    parseStartAndEndInfo(volumeInfos);

                    if (source_url_list == null) {

                    } else if (source_url_list.size() > 0) {

                        try {

                            for (int sourceIndex = 0; sourceIndex < source_url_list.size(); sourceIndex++) {
                                Log.i("aaa", "request===" + String.valueOf(source_url_list.get(sourceIndex)));
                                Set<String> set = source_url_list.get(sourceIndex).keySet();

                                Object[] array = set.toArray();
                                // Only entries with exactly one key are read; that key is the
                                // source id, and its value is JSON object text mapping each
                                // language to a definition number.
                                if (array != null && array.length == 1) {
                                    String sourceString = (String) array[0];

                                    String data = (String) source_url_list.get(sourceIndex).get(sourceString);

                                    JSONObject jsonObject = new JSONObject(data);
                                    Log.i("aaa", "source===" + sourceString + "====data====" + data);
                                    Iterator<String> iterator = jsonObject.keys();

                                    while (iterator.hasNext()) {
                                        String language = iterator.next();

                                        int jObject = jsonObject.getInt(language);

                                        // 若 分辨率为 0 或者为负数,需要做转换
                                        if (jObject <= 0) {

                                            if (StringUtils.isNotEmpty(sumdefaultQuality) && !sumdefaultQuality.equals("0") && sourceString.equals(sourceflag)) {
                                                jObject = SteelDataType.getInteger(sumdefaultQuality);

                                                jObject = jObject > 0 ? jObject : 15;
                                            } else {
                                                jObject = 15;
                                            }
                                        }

                                        // Both branches append one segment to each of the three
                                        // strings, so position k in keyinfo, valueinfo and
                                        // langinfo always describes the same source and language
                                        // pair.
                                        if (allDataMap.containsKey(language)) {
                                            Map<String, String> hashMap = allDataMap.get(language);

                                            hashMap.put(sourceString, jObject + "");

                                            sourceKey += ":" + sourceString;
                                            sourceValue += ":" + jObject;
                                            sourcelang += ":" + language;
                                        } else {
                                            HashMap<String, String> hashMap = new HashMap<String, String>();
                                            hashMap.put(sourceString, jObject + "");
                                            allDataMap.put(language, hashMap);

                                            sourceKey += ":" + sourceString;
                                            sourceValue += ":" + jObject;
                                            sourcelang += ":" + language;
                                        }

                                    }

                                }
                            }

                            Log.i("aaa", "alldataMap===" + allDataMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Each appended segment is at least ":" plus one character, so a length of 2
                    // or more means at least one pair; the leading ":" is then cut off, turning
                    // ":4:2" into "4:2".
                    if (sourceKey != null && sourceKey.length() >= 2
                            && sourceValue != null && sourceValue.length() >= 2 && sourcelang != null && sourcelang.length() >= 2) {

                        sourceKey = sourceKey.substring(1);
                        sourceValue = sourceValue.substring(1);
                        sourcelang = sourcelang.substring(1);

                        Log.i("aaa", "sourceInfo====" + sourceKey + "===" + sourceValue);

                        volumeInfos.put("keyinfo", sourceKey);
                        volumeInfos.put("valueinfo", sourceValue);
                        volumeInfos.put("langinfo", sourcelang);
                    }

                    if (volumeInfos != null && volumeInfos.size() > 0) {
                        allDataMap.put("infos", volumeInfos);
                        Log.i("aaa", "infos===" + volumeInfos);
                    }

                    break;
                case 49120001:
                    // With no break, 49120001 posts 100019 and then also posts 100017.
                    mHandler.obtainMessage(100019, true).sendToTarget();

                case 49120002:

                    mHandler.obtainMessage(100017, true).sendToTarget();
                    break;
            }

        }

        endTime = System.currentTimeMillis();
        Log.i("aaa", "InitplayParseTime:" + (endTime - startTime));
        return allDataMap;
    }

    /**
     * For stowed programs, finds the last played episode index in the cached play records (default
     * "0") and sends parallel mvid, index and group arrays as request type 21. On 10210001 or
     * 10210002 it writes each returned "remain" onto the matching record in place. No handler
     * message is posted.
     */
    public void getLatestZhuijuVolume(Context mContext, LinkedList<MvStowRecord> tempList) {

        if (tempList == null || tempList.size() <= 0) {
            return;
        }

        HashMap<String, MvStowRecord> tempMap = new HashMap<String, MvStowRecord>();
        for (MvStowRecord record : tempList) {
            // If mvids repeat, the map keeps the last record, so only that record gets the update.
            tempMap.put(record.getMvid(), record);
        }

        int size = tempList.size();

        // Uses the context parameter, which shadows the field of the same name; the request below
        // uses it too.
        CacheData cacheDate = new CacheData(mContext);

        LinkedList<MvPlayRecord> valuesColl = cacheDate.getAllPlayRecord();

        LinkedList<MvPlayRecord> recordList;

        if (valuesColl != null) {
            recordList = valuesColl;
        } else {
            recordList = new LinkedList<MvPlayRecord>();
        }

        HashMap<String, Object> para = new HashMap<String, Object>();

        JSONArray mvidArray = new JSONArray();

        JSONArray volumeindexArray = new JSONArray();

        JSONArray groupidArray = new JSONArray();

        String movieId;
        String groupid;
        String volumeIndex;
        for (int i = 0; i < size; i++) {
            movieId = tempList.get(i).getMvid();
            groupid = tempList.get(i).getGroupid();
            // Array positions line up across mvids, indexs and groupids, one per stowed record.
            volumeIndex = getVoloumeIndex(movieId, recordList);

            if (volumeIndex == null || volumeIndex.equals("")) {
                volumeIndex = "0";
            }

            mvidArray.put(movieId);
            volumeindexArray.put(volumeIndex);
            groupidArray.put(groupid);
        }

        para.put("mvids", mvidArray);

        para.put("indexs", volumeindexArray);

        para.put("groupids", groupidArray);

        VoiceResponse response = VoiceRequestTools.getInstance().httpPostObj(mContext, 21, para);

        if (response != null) {

            if (response.getCode() == 10210001
                    || response.getCode() == 10210002) {
                List<Map<String, Object>> movieRemainList = response.getDatas();

                int remainSize = movieRemainList.size();

                for (int i = 0; i < remainSize; i++) {

                    Map<String, Object> itemMap = movieRemainList.get(i);

                    // String.valueOf turns a missing mvid into "null", which matches no record
                    // unless one has that id.
                    String itemId = String.valueOf(itemMap.get("mvid"));

                    String itemRemains = String.valueOf(itemMap.get("remain"));

                    MvStowRecord tempRecord = tempMap.get(itemId);

                    if (tempRecord != null) {
                        tempRecord.setLatestVolume(itemRemains);
                    }
                }

            }
        }
    }

    /**
     * Linear scan that returns the first record's episode index for this mvid, or null when none
     * matches; the caller then sends "0".
     */
    private String getVoloumeIndex(String mvId, LinkedList<MvPlayRecord> tempList) {
        String voloumeIndex = null;
        for (MvPlayRecord record : tempList) {
            if (mvId.equals(record.getMvid())) {
                voloumeIndex = record.getVolumeIndex();
                break;
            }
        }
        return voloumeIndex;
    }

    /**
     * 再次刷新推荐播放链接
     *
     * @throws JSONException
     */

    public void getRecomandPlayUrl(String url, String mvid) throws JSONException {

        Map<String, String> volumePara = new HashMap<String, String>();

        if (StringUtils.isNotEmpty(url)) {
            volumePara.put("url", url);
        } else {
            volumePara.put("url", "");
        }

        if (StringUtils.isNotEmpty(mvid)) {
            volumePara.put("mvid", mvid);
        } else {
            volumePara.put("mvid", "");
        }

        long startTime = System.currentTimeMillis();
        VoiceResponse volumeResult = VoiceRequestTools.getInstance().httpPost(mContext, 34,
                volumePara);

        long endTime = System.currentTimeMillis();

        Log.i("aaa", "InitplayRequestTime:" + (endTime - startTime));

        if (volumeResult != null) {

            switch (volumeResult.getCode()) {
                case 10240001:
                    Map<String, String> reslut = volumeResult.getInfos();

                    mHandler.obtainMessage(10058, reslut).sendToTarget();

                    break;
                case 49120001:
                    mHandler.obtainMessage(10059, true).sendToTarget();
                case 49120002:
                    mHandler.obtainMessage(10060, true).sendToTarget();
                    break;
                default:
                    break;

            }

        }
    }

    /**
     * 异步获取豆瓣评论信息
     *
     * @param doubanid
     */
    public void getMvDoubanCommentInfo(final String doubanid) {
        // Fetches the first 30 comments on a new thread and posts the result string as 100028.
        new Thread() {
            @Override
            public void run() {
                DebugUtil.i("GGGG", "==getMvDoubanCommentInfo==doubanid==" + doubanid);
                DoubanRequstParams doubanRp = new DoubanRequstParams();
                String rootpath = doubanRp.getDoubanMovieCommentsPath(doubanid);
                Map<String, String> params = new HashMap<String, String>();
                params.put("start", "" + 0);
                params.put("count", "" + 30);
                params.put("apikey", "YOUR_DOUBAN_API_KEY");
                VoiceDoubanRequest request = new VoiceDoubanRequest();
                String result = request.getDoubanMovieCommentsRequest(rootpath, params);
                Message.obtain(mHandler, 100028, result).sendToTarget();
            }
        }.start();
    }

    /**
     * 豆瓣评论信息加载更多
     * @param start
     * @param doubanid
     */
    public void loadMoreComment(final int start, final String doubanid) {
        // Same request with a caller-given offset, for example start 30 for the second page of 30;
        // the result is posted as 100030.
        new Thread() {
            @Override
            public void run() {
                DoubanRequstParams doubanRp = new DoubanRequstParams();
                String rootpath = doubanRp.getDoubanMovieCommentsPath(doubanid);
                Map<String, String> params = new HashMap<String, String>();
                params.put("start", "" + start);
                params.put("count", "" + 30);
                params.put("apikey", "YOUR_DOUBAN_API_KEY");
                VoiceDoubanRequest request = new VoiceDoubanRequest();
                String reslut = request.getDoubanMovieCommentsRequest(rootpath, params);
                Message.obtain(mHandler, 100030, reslut).sendToTarget();
            }
        }.start();
    }

    /**
     * 异步获取豆瓣影片剧照信息
     *
     * @param doubanid
     */
    public void getMvDoubanPhotosInfo(final String doubanid) {
        // Fetches the first 15 photos on a new thread and posts the result string as 100029.
        new Thread() {
            @Override
            public void run() {
                DebugUtil.i("GGGGG", "==getMvDoubanPhotosInfo doubanid==" + doubanid);
                DoubanRequstParams doubanRp = new DoubanRequstParams();
                String rootpath = doubanRp.getDoubanMoviePhotoPath(doubanid);
                Map<String, String> params = new HashMap<String, String>();
                params.put("start", "" + 0);
                params.put("count", "" + 15);
                params.put("apikey", "YOUR_DOUBAN_API_KEY");
                VoiceDoubanRequest request = new VoiceDoubanRequest();
                String reslut = request.getDoubanMoviePhotosRequest(rootpath, params);
                Message.obtain(mHandler, 100029, reslut).sendToTarget();
            }
        }.start();
    }

    /**
     * Parse start & end positions in infoMap
     *
     * @param infoMap
     */
    public void parseStartAndEndInfo(Map<String, String> infoMap) {
        // Reads the "episode" JSON array in infoMap. An object whose title equals the first
        // literal sets start, one equal to the second sets end, and later matches overwrite
        // earlier ones. For example, start 90 under the first title and 2500 under the second give
        // start 90 and end 2500. infoMap must be non-null.
        long start = 0;
        long end = 0;

        DebugUtil.i("TAG", "parseStartAndEndInfo ==" + infoMap.toString());

        if (infoMap.containsKey("episode")) {
            String episode = infoMap.get("episode");
            try {
                JSONArray startAndEnd = new JSONArray(episode);
                if (startAndEnd != null && startAndEnd.length() > 0) {
                    int length = startAndEnd.length();

                    for (int i = 0; i < length; i++) {
                        int type = -1;
                        // Objects with neither title leave type at -1, so their start value is
                        // ignored.
                        JSONObject jobj = (JSONObject) startAndEnd.get(i);
                        if (jobj != null) {
                            if (jobj.has("title")) {
                                String title = jobj.getString("title");
                                if (StringUtils.isNotEmpty(title) && "片头".equals(title)) {
                                    type = 0;
                                } else if (StringUtils.isNotEmpty(title) && "片尾".equals(title)) {
                                    type = 1;
                                }
                            }

                            if (jobj.has("start")) {
                                long time = jobj.getLong("start");
                                if (type == 0) {
                                    start = time;
                                } else if (type == 1) {
                                    end = time;
                                }
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Both keys are always rewritten, so a response without matching entries clears the
        // previous program's positions to 0.
        mProgramStartEndMap.put("start", start);
        mProgramStartEndMap.put("end", end);

    }

}
