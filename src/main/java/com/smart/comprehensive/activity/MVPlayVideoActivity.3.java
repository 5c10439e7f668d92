package com.smart.comprehensive.activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.base.data.SmartValvilinDate;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.baidu.view.BaiduPopView;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.interfaces.IHomeWatcherCallBack;
import com.smart.comprehensive.interfaces.IPlayTopAndButtomMoveListen;
import com.smart.comprehensive.interfaces.ISourceAndQualityViewClickCallBack;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.model.QuanlityUrlModel;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;
import com.smart.comprehensive.selfdefineview.MvPopupMenu;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MVPlayVideoActivity extends BaseActivity implements
        ISceneListener, MvDetailMenu.OnMenuItemSelectedListener,
        MvVideoPlayerCallBack, View.OnFocusChangeListener, View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, IPlayTopAndButtomMoveListen,
        ISourceAndQualityViewClickCallBack , IHomeWatcherCallBack {
    // default play quantity use for change url
    private int defaultQuantity = 4;
    private String defaultLanguage = "";
    private MvProgram currentPlayProgram = null;
    private MvApplication mvApplication;
    
    public static String mvid;
    private String volumeid;
    private String volumeindex;
    private String groupid;
    
    private String sourceid;
    private String playurl;

    private int screenWidth;
    private int screenHeight;
    private int screenRate;

    private long[] sourceSortBackupArray;

    private int onErrorChangeUrlTimes;

    private boolean isWangpanVideo;
    public static int mPlayerType = 0;
    private MvPlayerVideoView mPlayerVideoView;
    private MvPopupMenu.MenuFocusChangeCallback menuFocusChangeCallback = null;
    private GetMvDetailInfoBiz mGetMvDetailInfoBiz;
    private BaiduPopView mMvBaiduMenu;
    private MvPopupMenu mMvPopupMenu;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private MvPopupMenu.OnMenuCallback mOnMenuCallback;
    private ArrayList<String> alreadyPlayUrlList;
    private ArrayList<String> onErrorOtherUrlList;
    private int rawArg1,rawArg2;
    private RelativeLayout parentLayout;
    private int mRequestQuality;


    private boolean isLoadVolumesStart;
    private int currentPlayPosition;
    private HashMap<String, ArrayList<MvVolumelist>> selectVolumeListMap;
    private ArrayList<String> selectGroupList;
    private SharedPreferenceUtil mPreferenceUtil;
    private HashMap<String, Object> currentVoloumUrlMap;
    private Handler mHandler;

    /**
     * Picks a URL for the given source, trying the four definition keys returned by
     * getDefinition(defaultQuantity) in order and stopping at the first that yields a non-empty
     * URL. A pending mRequestQuality above zero overrides defaultQuantity first, and
     * mRequestQuality ends holding the quality of the last key tried, so it also changes later
     * calls. Returns null when no volume URL map can be found.
     */
    private String getPlayUrlBySourceid(HashMap<String, Object> currentVoloumUrlMap,String tempsourceid,boolean isChangePlayUrl,int type) {
        String tagUrl = null;
        defaultQuantity = mRequestQuality>0?mRequestQuality:defaultQuantity;
        if(currentVoloumUrlMap==null){
            currentVoloumUrlMap= getUrlExtrasByVolumeid();
        }
        if((currentVoloumUrlMap!=null)){
            String[] definitionData= getDefinition(defaultQuantity);
            Log.i("TXT", "begin to change 000"+definitionData[0]+"---"+defaultQuantity);
            Object hdObject = currentVoloumUrlMap.get(definitionData[0]);
            mRequestQuality = getQualityByDefinition(definitionData[0]);
            tagUrl = getQuanlityUrl(hdObject, tempsourceid,mRequestQuality,isChangePlayUrl,defaultQuantity+"",type);
            if(SteelDataType.isEmpty(tagUrl)){
                Object sdObject = currentVoloumUrlMap.get(definitionData[1]);
                mRequestQuality = getQualityByDefinition(definitionData[1]);
                Log.i("TXT", "begin to change 111"+definitionData[1]+"---"+defaultQuantity);
                // The last-quality argument passed to each fallback is the quality of the key
                // tried just before it, so getPlayURL can tell which quality failed. The first
                // attempt passes defaultQuantity instead.
                tagUrl = getQuanlityUrl(sdObject, tempsourceid,mRequestQuality,isChangePlayUrl,getQualityByDefinition(definitionData[0])+"",type);
                if(SteelDataType.isEmpty(tagUrl)){
                    Object hd2Object = currentVoloumUrlMap.get(definitionData[2]);
                    Log.i("TXT", "begin to change 2221"+definitionData[2]+"---"+defaultQuantity);
                    mRequestQuality = getQualityByDefinition(definitionData[2]);
                    tagUrl = getQuanlityUrl(hd2Object, tempsourceid,mRequestQuality,isChangePlayUrl,getQualityByDefinition(definitionData[1])+"",type);
                    if(SteelDataType.isEmpty(tagUrl)){
                        Object bdObject = currentVoloumUrlMap.get(definitionData[3]);
                        mRequestQuality = getQualityByDefinition(definitionData[3]);
                        Log.i("TXT", "begin to change 333"+definitionData[3]+"---"+defaultQuantity);
                        tagUrl = getQuanlityUrl(bdObject, tempsourceid,mRequestQuality,isChangePlayUrl,getQualityByDefinition(definitionData[2])+"",type);
                    }
                }
            }
        }
        Log.i("aaa", "defaultQuantity"+defaultQuantity);
        // Runs after every lookup, even when no URL was found, so the shown quality state always
        // matches defaultQuantity as changed inside getQuanlityUrl.
        changeQualityState(defaultQuantity);
        return tagUrl;
    }
    /**
     * Quality codes are bit values: 1 sd, 2 hd, 4 hd2, 8 bd. Any other code leaves qualityString
     * empty, the lookup finds nothing, and the search falls back to the ordered one in
     * getPlayUrlBySourceid. The requested quality is tried alone first, with no change-URL flag
     * and no previous quality.
     */
    private String getPlayurlByQuality(HashMap<String, Object> currentVoloumUrlMap,String tempsourceid,int quality,boolean isChangePlayUrl,int type) {
        String qualityString = "";
        if (quality == 1) {
            qualityString = "sd_url_model";
        }else if (quality == 2) {
            qualityString = "hd_url_model";
        }else if (quality == 4) {
            qualityString = "hd2_url_model";
        }else if (quality == 8) {
            qualityString = "bd_url_model";
        }
        String tagUrl = null;
        if(currentVoloumUrlMap==null){
            currentVoloumUrlMap= getUrlExtrasByVolumeid();
        }
        if((currentVoloumUrlMap!=null)&&qualityString!=null){
            Object object = currentVoloumUrlMap.get(qualityString);
            tagUrl = getQuanlityUrl(object, tempsourceid,quality,false,null,type);
            if(SteelDataType.isEmpty(tagUrl)){
                tagUrl=getPlayUrlBySourceid(currentVoloumUrlMap, tempsourceid, isChangePlayUrl,type);
            }
        }
        return tagUrl;

    }

    /**
     * Resolves a URL from one quality's list of QuanlityUrlModel entries, which the code casts
     * without checking. It first looks for the requested source. If that yields nothing, it walks
     * every model and keeps the first non-empty, non-"null" URL. sourceid and defaultLanguage are
     * updated as side effects. A null object returns null. An object that finds no URL returns
     * null or "", so callers must treat both as empty.
     */
    private String getQuanlityUrl(Object object, String tempsourceid,int state,boolean isChangePlayUrl,String lastQualityId,int type) {
        String tagUrl = null;
        if (object != null) {
            ArrayList<QuanlityUrlModel> url_list = (ArrayList<QuanlityUrlModel>) object;
            Log.i("aaa", "temsid==="+tempsourceid);
            if (tempsourceid != null) {
                if (url_list.size() > 0) {
                    // defaultQuantity is moved to this list's quality once the list is non-empty,
                    // even before any URL is found, so a failed attempt still leaves the last
                    // quality tried as current.
                    defaultQuantity = state;
                    changeQualityState(defaultQuantity);
                    for (QuanlityUrlModel model : url_list) {
                        if (tempsourceid.equals(model.getSourceId())) {
                            defaultLanguage = model.getLanguage();
                            sourceid = tempsourceid;
                            ArrayList<String> urlList = model.getUrlList();
                            if (urlList == null) {
                                tagUrl = getPlayURL(mvid, groupid, volumeid,
                                        volumeindex, model.getSourceId(), model.getQuality()+"",
                                        model.getLanguage(), false, false,
                                        null, null,type);
                            } else {
                                tagUrl = getUrlFromList(urlList);
                            }
                            break;
                        }
                    }
                }
            }
            // Folds empty and literal "null" results into null so the fallback scan below runs for
            // them too.
            if ("".equals(tagUrl) || "null".equals(tagUrl)) {
                tagUrl = null;
            }
            String tempsource = tempsourceid;
            if (tagUrl == null && url_list.size() > 0) {
                defaultQuantity = state;
                changeQualityState(defaultQuantity);
                for (QuanlityUrlModel model : url_list) {
                    if (model != null) {
                        ArrayList<String> urlList = model.getUrlList();
                        // The server is asked only for models with no cached URL list that belong
                        // to a different source. The requested source's own model falls to
                        // getUrlFromList, which returns "" for a null list. tempsource carries the
                        // last source tried, so each request names the source that just failed.
                        if (urlList == null && tempsourceid!=null && !tempsourceid.equals(model.getSourceId())) {
                            tagUrl = getPlayURL(mvid, groupid, volumeid,volumeindex, model.getSourceId(),model.getQuality() + "",
                                            model.getLanguage(), false,isChangePlayUrl, tempsource, lastQualityId,type);

                        } else {
                            tagUrl = getUrlFromList(urlList);
                        }
                        sourceid = model.getSourceId();
                        defaultLanguage = model.getLanguage();
                        Log.i("aaaaa", "model==sourceid="+model.getSourceId());
                        // A null tagUrl also passes this test and stops the loop, so a model whose
                        // getPlayURL returns null ends the scan.
                        if(!"".equals(tagUrl)&&!"null".equals(tagUrl)){
                            break;
                        }
                        tempsource = sourceid;
                    }
                }
            }
        }
        if ("null".equals(tagUrl)) {
            tagUrl = "";
        }
        Log.i("TXT", "getQuanlityUrl---"+defaultQuantity);
        return tagUrl;
    }

    /**
     * Returns the last URL in the list not yet in alreadyPlayUrlList, not the first. Returns ""
     * when the list is null, empty or already fully played.
     */
    private String getUrlFromList(List<String> urlList) {
        String result = "";
        if (urlList != null && urlList.size() > 0) {
            for (int i = 0; i < urlList.size(); i++) {
                // 如果不包含之前播放过的地址，表示这个地址可以放
                if (!alreadyPlayUrlList.contains(urlList.get(i))) {
                    result = urlList.get(i);
                }
            }
            return result;
        } else {
            return result;
        }
    }

    /**
     * Resets the per-volume retry state: URLs already played, fallback URLs, resume position and
     * the count of error retries. Handler messages 10035, and 10034 when a menu update is asked
     * for, are queued after the reset, so their handlers see the cleared lists.
     */
    private void clearOldData(boolean isNeedUpdateMenu) {
        DebugUtil.i("TAG", "clearOldData");
        alreadyPlayUrlList.clear();
        onErrorOtherUrlList.clear();
        currentPlayPosition = 0;
        onErrorChangeUrlTimes = 0;
        mHandler.sendEmptyMessage(10035);
        if(isNeedUpdateMenu){
            mHandler.sendEmptyMessage(10034);
        }
    }

    /**
     * Called when playback of the current URL fails. It reports the failed URL, or an empty one
     * with type 1 when playurl is blank, and then looks for another URL across qualities for the
     * same source. If none is found it tries onErrorOtherUrlList. When that list is empty too, it
     * queues 10028 after 50 ms and the error message 10026 after 10 s. When the list is not empty
     * but gives nothing, 10026 is sent at once. Any earlier 10026 is removed before either send,
     * so at most one error message is pending.
     */
    private void changePlayUrl(int type) {
        // change play url
        DebugUtil.i("GGGG","changePlayUrl  playurl == " + playurl);
        mHandler.obtainMessage(10029).sendToTarget();
        if (StringUtils.isNotEmpty(playurl) && !playurl.trim().equals("")) {
            uploadErrorMessage(groupid, mvid, volumeid, volumeindex, sourceid,
                    SteelDataType.getString(defaultQuantity), playurl, false, true,type);
        } else {
            uploadErrorMessage(groupid, mvid, volumeid, volumeindex, sourceid,
                    SteelDataType.getString(defaultQuantity), "", false, true,
                    1);
        }
        DebugUtil.i("TXT", "changePlayUrl defaultQuantity == " + defaultQuantity);
        // Passes true for isChangePlayUrl so the server requests made in the fallback scan are
        // marked as URL changes.
        String tempUrl = getPlayUrlBySourceid(currentVoloumUrlMap,sourceid,true,type);
        Log.i("GGGG","changePlayUrl===" + tempUrl);
        if (tempUrl == null || tempUrl.equals("") ||tempUrl.equals("null") ) {
            if(onErrorOtherUrlList != null && onErrorOtherUrlList.size() != 0){
                tempUrl = getOnErrorOtherUrl();
                if (tempUrl == null || tempUrl.equals("")
                        || tempUrl.equals("null")) {
                    DebugUtil.i("lanmo", "==2222222222=changePlayUrl PLAY_VIDEO_ERROR===");
                    mHandler.removeMessages(10026);
                    mHandler.sendEmptyMessage(10026);
                } else {
                    playurl = tempUrl;// 如果有成功的视频源的url，那么将该url赋值给url
                    DebugUtil.i("lanmo", "===6666666666 PLAY_REQUEST_URL_SUCCESS===");
                    mHandler.sendEmptyMessage(10006);
                }
            }else {
                mHandler.sendEmptyMessageDelayed(10028, 50);

                DebugUtil.i("lanmo","==11111111=changePlayUrl PLAY_VIDEO_ERROR===");
                mHandler.removeMessages(10026);
                mHandler.sendEmptyMessageDelayed(10026, 10000);// 发送异常消息
            }
        } else {
            playurl = tempUrl;
            DebugUtil.i("lanmo", "===777777777 PLAY_REQUEST_URL_SUCCESS===");
            mHandler.sendEmptyMessage(10006);
        }

    }

    /**
     *
     * @param loadType 加载预缓存视频的类型,向前加载，向后加载
     * @param currentLoadPage 当前的组的位置
     */
    private void preLoadVolumeList(int loadType,
            int currentLoadPage) {
        // Finds the first group near currentLoadPage whose volumes are missing and loads it. Type
        // 100023 walks back at most requestCount groups, from currentLoadPage down to
        // currentLoadPage - requestCount. Type 100022 walks forward to currentLoadPage +
        // requestCount or the end of the group list. The neighbour at i+1 or i-1 must already be
        // loaded, because its first or last volume index is the anchor for the request.
        int totleCount = selectGroupList.size();
        int requestCount = currentPlayProgram.getRequestCount();
        String lastIndex = "0";
        boolean isNeedLoad = false;
        DebugUtil.i("ZZZ", "loadType ==" + loadType + "--currentGroupPos"
                + currentLoadPage);
        if (loadType == 100023) {
            int end;
            if (currentLoadPage - requestCount >= 0) {
                end = currentLoadPage - requestCount;
            } else {
                end = 0;
            }
            for (int i = currentLoadPage; i >= end; i--) {
                String groupName = selectGroupList.get(i);
                if (selectVolumeListMap.containsKey(groupName)
                        && selectVolumeListMap.get(groupName) != null
                        && selectVolumeListMap.get(groupName).size() > 0) {// 已存在group
                    continue;
                            // volume里跳过
                }else {//发现一组之前没有加载过了，需要加载
                    isNeedLoad = true;
                    currentLoadPage = i;
                    // If the group at currentLoadPage itself is the missing one, i+1 here and i-1
                    // below refer to the groups next to it, and those must also be loaded.
                    lastIndex = selectVolumeListMap
                                .get(selectGroupList.get(i + 1))
                                .get(0).getVolumeindex();///获取前１组最开始的一项的index
                    break;

                }

            }
        } else if (loadType == 100022) {
            int end;
            if (currentLoadPage + requestCount >= totleCount) {
                end = totleCount;
            } else {
                end = currentLoadPage + requestCount;
            }
            for (int i = currentLoadPage; i < end; i++) {
                String groupName = selectGroupList.get(i);
                if (selectVolumeListMap.containsKey(groupName)
                        && selectVolumeListMap.get(groupName) != null
                        && selectVolumeListMap.get(groupName).size() > 0) {// 已存在group
                    continue;
                            // volume里跳过
                }else {//发现一组之前没有加载过了，需要加载
                    isNeedLoad = true;
                    currentLoadPage = i;
                    ArrayList<MvVolumelist> mvvl = selectVolumeListMap
                            .get(selectGroupList.get(i - 1));
                    lastIndex = mvvl.get(mvvl.size() - 1).getVolumeindex();

                    break;
                }

            }
        }

        DebugUtil.i("ZZZ", "selectVolumeListMap.cont");
        // A key that is present, even mapped to null or an empty list, also cancels the load. This
        // keeps a group whose request is already under way from being requested twice.
        if(selectVolumeListMap
                .containsKey(selectGroupList.get(currentLoadPage))){
            isNeedLoad = false;
        }
        DebugUtil.i("ZZZ", "selectVolumeListMap.isNeedLoad "+isNeedLoad);
        if (isNeedLoad) {
            isLoadVolumesStart = true;
            if (loadType == 100023) {
                mGetMvDetailInfoBiz.loadCurrentPageVolumes(
                        currentPlayProgram, mvid, groupid,
                        getFoceIndexByCurrentIndex(lastIndex), null,
                        false,false);

            } else {
                mGetMvDetailInfoBiz.loadCurrentPageVolumes(currentPlayProgram,
                        mvid, groupid,
                        getNextIndexByCurrentIndex(lastIndex), null,
                        false,false);
            }
        }
        DebugUtil.i("ZZZ", "ens.cont");

    }

    /**
     *
     * @param currentPage 当前视频的位置
     * @param groupid 当前视频的类型
     * @param loadType 取值 100022 向后 100023 向前
     * @return
     */
    public String getPreCacheCondition(int currentPage, String groupid,
            int loadType) {
        // Builds the volume index that comes just past the neighbouring group's edge. Example,
        // forward, numeric: a last index of "120" gives "121". For groupid "8", or "256" with an
        // index of 7 or more characters, the index is a yyyyMMdd date. Forward goes to the
        // previous day: "20200301" gives "20200229". Backward goes to the next day. A 10-character
        // index gets "01" appended. Returns null for an empty groupid, for a neighbour position of
        // 0 or less, or when the neighbour group has no volumes.
        String key = null;
        if (StringUtils.isNotEmpty(groupid)) {

            int pre = -1;
            if (loadType == 100023) {
                if (currentPage + 1 < selectGroupList.size()) {
                    pre = currentPage + 1;
                } else {
                    pre = selectGroupList.size() - 1;
                }
            } else if (loadType == 100022) {
                if (currentPage - 1 > 0) {
                    pre = currentPage - 1;
                } else {
                    pre = 0;
                }
            }
            // pre is never 0 on a valid path, because position 0 is rejected along with -1. The
            // first group therefore never serves as an anchor.
            if (pre <= 0 || pre >= selectGroupList.size()) {
                return null;
            }
            String groupName = selectGroupList.get(pre);
            ArrayList<MvVolumelist> list = selectVolumeListMap
                    .get(groupName);
            MvVolumelist mvlist = null;
            DebugUtil.i("XZJ", "groupName ==" + groupName);
            String date = "";
            if (list != null && list.size() > 0) {
                if (loadType == 100022) {
                    mvlist = list.get(list.size() - 1);
                } else if (loadType == 100023) {
                    mvlist = list.get(0);
                }
            }
            if (mvlist != null) {
                String index = mvlist.getVolumeindex();
                DebugUtil.i("XZJ", "index ==" + index);
                    if (!"8".equals(groupid)
                            && !("256".equals(groupid) && index.length() >= 7)) {
                        try {
                            if (loadType == 100022) {
                                key = (SteelDataType.getInteger(index) + 1)
                                        + "";
                            } else if (loadType == 100023) {
                                key = (SteelDataType.getInteger(index) - 1)
                                        + "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        SimpleDateFormat sdf = SmartValvilinDate
                                .getChinaDataFormat("yyyy-MM-dd");
                        if (index.length() >= 8) {
                            date += index.substring(0, 4);
                            date += "-";
                            date += index.substring(4, 6);
                            date += "-";
                            date += index.substring(6, 8);
                            try {
                                Date dt = sdf.parse(date);
                                long dlong = dt.getTime();
                                if (loadType == 100022) {// 向后加载
                                    // Subtracting 1 ms from midnight gives the end of the day
                                    // before, and formatting it yields that date. Forward loading
                                    // in date-indexed groups moves toward older dates.
                                    key = sdf.format(new Date(dlong - 1));
                                } else if (loadType == 100023) {// 向前加载
                                    // The product 24*3600*1000 = 86,400,000 fits in an int, so
                                    // adding one day does not overflow.
                                    key = sdf.format(new Date(dlong
                                            + 1 * 24 * 3600 * 1000));
                                }
                                if (StringUtils.isNotEmpty(key)) {
                                    key = key.replaceAll("-", "");
                                    if(index.length()>=10)
                                        key+="01";
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        }
        DebugUtil.i("XZJ", "preload key =" + key);
        return key;
    }
    private void onVideoSizecChange(int mRate ,boolean isVideo) {
        screenRate =mRate;
        mPlayerVideoView.handleVideoSizecChange(isVideo,screenWidth,screenHeight,rawArg1,rawArg2,screenRate,-1,-1,true);
    }

    /**
     * Shows the cloud-disk menu for isWangpanVideo, closing the ordinary popup first. Otherwise it
     * shows the ordinary popup, but only when the program has a language map for the current
     * volume, creating the popup on first use. Either way, the popup's auto-hide is scheduled
     * through message 10068. When currentPlayProgram is null, the last branch throws.
     */
    public void showMenu() {
        if (mPlayerVideoView.isControlViewShow()) {
            mPlayerVideoView.hideController(0);
        }

        if (isWangpanVideo) {
            if (mMvPopupMenu != null) {
                if (mMvPopupMenu.isShowing())
                    mMvPopupMenu.dismiss();
            }
            // A new menu is not given setRateInfo. Only one being shown again receives the current
            // screenRate.
            if (mMvBaiduMenu == null) {
                mMvBaiduMenu = new BaiduPopView(getApplicationContext(), 0);
                mMvBaiduMenu.setOnMenuCallback(mOnMenuCallback);
                mMvBaiduMenu.setMenuFocusChangeCallback(menuFocusChangeCallback);
                mMvBaiduMenu.setOutsideTouchable(true);
                mMvBaiduMenu.setOnDismissListener(mOnDismissListener);
                mMvBaiduMenu.setFocusable(true);
                mMvBaiduMenu.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
                mMvBaiduMenu.showData();
            } else {
                mMvBaiduMenu.setRateInfo(screenRate);
                mMvBaiduMenu.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
                mMvBaiduMenu.showData();
            }

            hidePopViewDelays(10068, 0, true);
        } else if (mMvPopupMenu != null && currentPlayProgram != null
                && currentPlayProgram.getLanguageMap(volumeid,volumeindex) != null ) {
            // Player type 4 restores the play mode saved per mvid (default 0) instead of source
            // and language.
            if(mPlayerType==4){
                DebugUtil.i("DDDD","showMenu    "+mPreferenceUtil.getInt(mvid+"playmodel", 0));
                mMvPopupMenu.setMusicDefaultValue(mPreferenceUtil.getInt(mvid+"playmodel", 0), screenRate, defaultQuantity);
            }else{
                mMvPopupMenu.setMvDefaultValue(sourceid, screenRate, defaultQuantity, defaultLanguage);
            }

            // Falls back to the backup source order when the application has none or an empty one.
            long[] sourceSortArray = mvApplication.getSourceSortArrays();
            if(sourceSortArray==null||sourceSortArray.length==0){
                sourceSortArray =  sourceSortBackupArray;
            }
            mMvPopupMenu.updateData( currentPlayProgram.getLanguageMap(volumeid,volumeindex), sourceSortArray, mvApplication, mPlayerType,mvid);
            handlePopupMenuShowEvent();
            mMvPopupMenu.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
            mMvPopupMenu.firstViewRequestFocus();

            hidePopViewDelays(10068, 0, true);
        } else if ( currentPlayProgram.getLanguageMap(volumeid,volumeindex)!=null) {
            Log.i("aaa", "mMvPopupMenu is null");
            mMvPopupMenu = new MvPopupMenu(this,currentPlayProgram.getLanguageMap(volumeid,volumeindex), sourceid,
                    screenRate, defaultQuantity, defaultLanguage,mPlayerType);

            mMvPopupMenu.setOnMenuFocusChangeCallback(menuFocusChangeCallback);
            Log.i("aaa", "sid=="+sourceid+screenRate+defaultQuantity+defaultLanguage);
            mMvPopupMenu.setOutsideTouchable(true);
            mMvPopupMenu.setFocusable(true);
            mMvPopupMenu.setOnMenuFocusChangeCallback(menuFocusChangeCallback);
            mMvPopupMenu.setOnDismissListener(mOnDismissListener);
            mMvPopupMenu.setOnMenuCallback(mOnMenuCallback);
            handlePopupMenuShowEvent();
            mMvPopupMenu.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
            mMvPopupMenu.firstViewRequestFocus();

            hidePopViewDelays(10068, 0, true);
        }
    }


    /**
     * Pauses playback only when it is actually running, so opening the menu never resumes a paused
     * video. It then hides the controller, sending 10010 first.
     */
    private void handlePopupMenuShowEvent() {
        if (mPlayerVideoView.isPlaying()
                && !mPlayerVideoView.isPauseOrStop()) {
            playOrPause(false);
        }
        setStatusImage(4);
        if (mPlayerVideoView.isControlViewShow()) {
            mHandler.sendEmptyMessage(10010);
            mPlayerVideoView.hideController(0);
        }
        Log.i("GGGG","====currentPlayProgram.getLanguageMap=="
                + currentPlayProgram.getLanguageMap(volumeid,volumeindex));
    }

}
