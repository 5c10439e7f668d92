package com.smart.comprehensive.activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.comprehensive.biz.GetMvBaseVolume;
import com.smart.comprehensive.interfaces.IHomeWatcherCallBack;
import com.smart.comprehensive.interfaces.IPlayTopAndButtomMoveListen;
import com.smart.comprehensive.interfaces.ISourceAndQualityViewClickCallBack;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.model.QuanlityUrlModel;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.JsonUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MVPlayVideoActivity extends BaseActivity implements ISceneListener, MvDetailMenu.OnMenuItemSelectedListener, MvVideoPlayerCallBack, View.OnFocusChangeListener, View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, IPlayTopAndButtomMoveListen, ISourceAndQualityViewClickCallBack,IHomeWatcherCallBack {
    public static String mvid;
    public static int mPlayerType = 0;
    private String volumeid;
    private String volumeindex;
    private String sourceid;
    private String playurl;

    /**
     * Builds the play-URL extras for one volume from its "infos" detail map. keyinfo, valueinfo
     * and langinfo are colon-separated lists read in parallel, so entry i of each describes one
     * source. Returns null when detailMap or any of those three strings is null.
     */
    private LinkedHashMap<String, Object> getDetailUrlExtras(Map<String, String> detailMap, Map<String, Map<String, String>> map) {
        LinkedHashMap<String, Object> extrasMap = null;
        if (detailMap != null) {
            String keyInfo = detailMap.get("keyinfo");
            String valueInfo = detailMap.get("valueinfo");
            String languageInfo = detailMap.get("langinfo");
            if (keyInfo != null && valueInfo != null && languageInfo != null) {
                String[] keyStrings = keyInfo.split(":");
                String[] valueStrings = valueInfo.split(":");
                String[] langStrings = languageInfo.split(":");
                LinkedHashMap<String, Object> urlHashMap = new LinkedHashMap<String, Object>();
                int i = 0;
                // Quality models are built only when all three lists have the same length;
                // otherwise the map holds just the URL models added below and the detail entries.
                if (keyStrings.length == valueStrings.length && (keyStrings.length == langStrings.length)) {
                    for (; i < keyStrings.length; i++) {
                        List<Integer> list = getqualityByindex(valueStrings[i]);
                        for (int j = 0; j < list.size(); j++) {
                            int quality = list.get(j);
                            QuanlityUrlModel model = new QuanlityUrlModel();
                            model.setSourceId(keyStrings[i]);
                            model.setUrlList(null);
                            model.setLanguage(langStrings[i]);
                            model.setQuality(quality);
                            // Only quality codes 1, 2, 4 and 8 get a bucket (sd, hd, hd2, bd). Any
                            // other code returned for a source is dropped.
                            switch (quality) {
                                case 1:
                                    insertOrUpdateDataToMap(model, "sd_url_model", urlHashMap);
                                    break;
                                case 2:
                                    insertOrUpdateDataToMap(model, "hd_url_model", urlHashMap);
                                    break;
                                case 4:
                                    insertOrUpdateDataToMap(model, "hd2_url_model", urlHashMap);
                                    break;
                                case 8:
                                    insertOrUpdateDataToMap(model, "bd_url_model", urlHashMap);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                String sourceid = detailMap.get("sourceid"), mvid = detailMap.get("mvid"), url = detailMap.get("url");
                String[] urlArrays = JsonUtil.arrayToString(url);
                // An empty or unparseable URL list becomes a single empty string, so the insert
                // loop below still runs once and creates the model entry for the requested
                // quality.
                if (urlArrays == null || urlArrays.length == 0) {
                    urlArrays = new String[1];
                    urlArrays[0] = "";
                }
                String quaState = detailMap.get("definition");
                String lang = detailMap.get("languagename");
                String sumDefinition = detailMap.get("sumDefinition");
                // The per-language map is updated in place, and only when it already lists this
                // source. That keeps its definition sum in step with the detail map without adding
                // new sources.
                if (map != null) {
                    Map<String, String> source_definition_map = map.get(lang);
                    if (source_definition_map != null && source_definition_map.containsKey(sourceid)) {
                        source_definition_map.put(sourceid, sumDefinition);
                    }
                }
                Log.i("GGGG", "sourceid===" + sourceid + "--mvid===" + mvid + "---url===" + url + "---quastate===" + quaState + "---language===" + lang);
                // Only the quality actually returned ("definition") gets real URLs. Other quality
                // buckets keep the null URL list set above.
                if ("1".equals(quaState)) {
                    for (i = 0; i < urlArrays.length; i++) {
                        insertURLIntoModel(urlHashMap, "sd_url_model", urlArrays[i], sourceid, lang);
                    }
                } else if ("2".equals(quaState)) {
                    for (int k = 0; k < urlArrays.length; k++) {
                        insertURLIntoModel(urlHashMap, "hd_url_model", urlArrays[k], sourceid, lang);
                    }
                } else if ("4".equals(quaState)) {
                    for (int k = 0; k < urlArrays.length; k++) {
                        insertURLIntoModel(urlHashMap, "hd2_url_model", urlArrays[k], sourceid, lang);
                    }
                } else if ("8".equals(quaState)) {
                    for (int k = 0; k < urlArrays.length; k++) {
                        insertURLIntoModel(urlHashMap, "bd_url_model", urlArrays[k], sourceid, lang);
                    }
                }
                deleteUnexistModel(urlHashMap, sumDefinition, sourceid, lang);
                extrasMap = urlHashMap;
                // Sorting runs before putAll. In a LinkedHashMap the quality keys therefore keep
                // their sorted order at the front, and the raw detail entries are appended after
                // them.
                sortHashMap(extrasMap);
                extrasMap.putAll(detailMap);
            }
        }
        return extrasMap;
    }

    /**
     * Always requests fresh data. Both language-map cache entries for this volume are cleared
     * first, so any cached map is ignored. i stays 0, so the request branch always runs when
     * currentPlayProgram is set.
     */
    private LinkedHashMap<String, Object> getUrlExtrasByVolumeid() {
        LinkedHashMap<String, Object> extrasMap = null;
        int i =0;
        Map<String, Map<String, String>> map = null;
        if (currentPlayProgram != null) {
            currentPlayProgram.setLanguageMap(volumeid, "", null);
            currentPlayProgram.setLanguageMap("", volumeindex, null);
            if (i == 0) {
                Log.i("aaa", "map is null we need to request data");
                Log.i("GGGG", "===map is null we need to request data===");
                if (StringUtils.isNotEmpty(volumeid)) {
                    // volumeid takes precedence; volumeindex is used only when volumeid is empty.
                    // The requested quality falls back to defaultQuantity (4) when mRequestQuality
                    // is 0 or negative.
                    map = mGetMvBaseVolume.getPlayUrlExtrasByVoloumeIdInit(mvid, groupid, volumeid, volumeindex, sourceid, (mRequestQuality > 0 ? mRequestQuality : defaultQuantity) + "", defaultLanguage);
                    Log.i("GGGG", "==isNotEmpty(volumeid)==currentPlayProgram.setLanguageMap===");
                    currentPlayProgram.setLanguageMap(volumeid, volumeindex, map);
                }
                else if (StringUtils.isNotEmpty(volumeindex)) {
                    map = mGetMvBaseVolume.getPlayUrlExtrasByVoloumeIdInit(mvid, groupid, null, volumeindex, sourceid, (mRequestQuality > 0 ? mRequestQuality : defaultQuantity) + "", defaultLanguage);
                    Log.i("GGGG", "==isNotEmpty(volumeindex)==currentPlayProgram.setLanguageMap===");
                    currentPlayProgram.setLanguageMap(volumeid, volumeindex, map);
                }
                if (map != null) {
                    Map<String, String> detailMap = map.get("infos");
                    extrasMap = getDetailUrlExtras(detailMap, map);
                }
            }
        }
        return extrasMap;
    }

    /**
     * Cache-first variant. It requests from the server only when currentPlayProgram holds no
     * language map for this volume id and index, and it stores the result for the next call.
     * currentPlayProgram must be non-null here.
     */
    private LinkedHashMap<String, Object> getUrlExtras() {
        LinkedHashMap<String, Object> extrasMap = null;
        Map<String, Map<String, String>> map = currentPlayProgram.getLanguageMap(volumeid, volumeindex);
        if (map == null) {
            Log.i("aaa", "map is null we need to request data");
            Log.i("GGGG", "===map is null we need to request data===");
            if (StringUtils.isNotEmpty(volumeid)) {
                map = mGetMvBaseVolume.getPlayUrlExtrasByVoloumeIdInit(mvid, groupid, volumeid, volumeindex, sourceid, (mRequestQuality > 0 ? mRequestQuality : defaultQuantity) + "", defaultLanguage);
                Log.i("GGGG", "==isNotEmpty(volumeid)==currentPlayProgram.setLanguageMap===");
                currentPlayProgram.setLanguageMap(volumeid, volumeindex, map);
            } else if (StringUtils.isNotEmpty(volumeindex)) {
                map = mGetMvBaseVolume.getPlayUrlExtrasByVoloumeIdInit(mvid, groupid, null, volumeindex, sourceid, (mRequestQuality > 0 ? mRequestQuality : defaultQuantity) + "", defaultLanguage);
                Log.i("GGGG", "==isNotEmpty(volumeindex)==currentPlayProgram.setLanguageMap===");
                currentPlayProgram.setLanguageMap(volumeid, volumeindex, map);
            }
            if (map != null) {
                Map<String, String> detailMap = map.get("infos");
                extrasMap = getDetailUrlExtras(detailMap, map);
            }
        } else {
            Map<String, String> detailMap = map.get("infos");
            extrasMap = getDetailUrlExtras(detailMap, map);
        }
        return extrasMap;
    }

    /**
     * Resolves extras for the current volume. It prefers the map cached on the volume entry and
     * falls back to getUrlExtras when the volume cannot be located in the loaded lists or has no
     * cached map.
     */
    public LinkedHashMap<String, Object> getUrlExtrasByVolumeid2() {
        LinkedHashMap<String, Object> extrasMap = null;
        DebugUtil.i("GGGG", "getUrlExtrasByVolumeid volumeid =" + volumeid);
        Object[] currentPos = null;
        if (StringUtils.isNotEmpty(volumeid)) {
            // Lookup by id is tried first, then by index when the id is not found. currentPos is
            // {volume position, group position}.
            currentPos = getListPositionByVolumeId(volumeid);
            if (currentPos == null && StringUtils.isNotEmpty(volumeindex)) {
                currentPos = getListTagByVolumeIndex(volumeindex);
            }
        } else if (StringUtils.isNotEmpty(volumeindex)) {
            currentPos = getListTagByVolumeIndex(volumeindex);
        }
        if (currentPos != null) {
            int groupPos = (int) currentPos[1], vPos = (int) currentPos[0];
            MvVolumelist tempVolume = selectVolumeListMap.get(selectGroupList.get(groupPos)).get(vPos);
            if (currentPlayProgram != null) {
                Map<String, Map<String, String>> map = currentPlayProgram.getLanguageMap(volumeid, volumeindex);
                // With no language map cached yet, the extras are fetched once and also stored on
                // the volume entry, so later calls can take them from there.
                if (map == null) {
                    extrasMap = getUrlExtras();
                    tempVolume.setSourceidurl_prenextvolume_map(extrasMap);
                }
            }

            // An entry whose volumeid is "-1" does not supply its own cached map; in that case
            // extrasMap keeps whatever was fetched just above, if anything.
            if (!"-1".equals(tempVolume.getVolumeid())) {
                extrasMap = tempVolume.getSourceidurl_prenextvolume_map();
                DebugUtil.i("GGGG", "getUrlExtrasByVolumeid volumeid ==" + volumeid + ", index ==" + volumeindex);
            }
            if (extrasMap == null) {
                extrasMap = getUrlExtras();
            }
        } else {
            extrasMap = getUrlExtras();
        }
        Log.i("aaa", "getUrlExtrasByVolumeId:" + extrasMap);
        return extrasMap;
    }

    /**
     * Appends the model to the list under key, creating the list on first use. Models keep the
     * order in which sources appear in keyinfo.
     */
    private void insertOrUpdateDataToMap(QuanlityUrlModel model, String key, LinkedHashMap<String, Object> urlHashMap) {
        if (urlHashMap.containsKey(key)) {
            ArrayList<QuanlityUrlModel> modelList = (ArrayList<QuanlityUrlModel>) urlHashMap.get(key);
            modelList.add(model);
        } else {
            ArrayList<QuanlityUrlModel> modelList = new ArrayList<QuanlityUrlModel>();
            modelList.add(model);
            urlHashMap.put(key, modelList);
        }
    }

    // Returns {volume position, group position} or null when not found.
    private Object[] getListPositionByVolumeId(String volumeId) {
        // The match uses the field volumeid rather than the volumeId argument, so callers get the
        // position of the current volume.
        Object[] pos = null;
        if (StringUtils.isNotEmpty(volumeid) && selectGroupList != null && selectVolumeListMap != null) {
            int size = selectGroupList.size(), i;
            for (i = 0; i < size; i++) {
                String groupName = selectGroupList.get(i);
                ArrayList<MvVolumelist> volimeListData = selectVolumeListMap.get(groupName);
                if (volimeListData != null) {
                    int count = volimeListData.size();
                    for (int j = 0; j < count; j++) {
                        MvVolumelist tempVolume = volimeListData.get(j);
                        if (tempVolume != null && StringUtils.isNotEmpty(volumeid) && volumeid.equals(tempVolume.getVolumeid())) {
                            pos = new Object[]{ j, i };
                            // break leaves only the inner loop. The scan continues through later
                            // groups, so a match in a later group replaces an earlier one.
                            break;
                        }
                    }
                }
            }
            return pos;
        }
        return pos;
    }

    private MvVolumelist getVolumeListByVolumeId (String volumeId) {
        MvVolumelist mvVolumelist = null;
        Object[] objects = getListPositionByVolumeId(volumeId);
        // Returns null unless the position lookup succeeds and both lists are non-empty.
        // objects[1] is the group position and objects[0] the volume position.
        if (!SteelDataType.isEmpty(objects) && objects.length == 2 && !SteelDataType.isEmpty(selectVolumeListMap) && !SteelDataType.isEmpty(selectGroupList)) {
            mvVolumelist = selectVolumeListMap.get(selectGroupList.get(SteelDataType.getInteger(objects[1]))).get(SteelDataType.getInteger(objects[0]));
        }
        return mvVolumelist;
    }

    /**
     * Same scan as getListPositionByVolumeId but keyed on volume index. The guard tests the
     * argument while the comparison uses the field volumeindex. Entries are not null-checked here.
     */
    private Object[] getListTagByVolumeIndex(String volumeIndex) {
        Object[] pos = null;
        if (StringUtils.isNotEmpty(volumeIndex) && selectGroupList != null && selectVolumeListMap != null) {
            int size = selectGroupList.size(), i;
            for (i = 0; i < size; i++) {
                String groupName = selectGroupList.get(i);
                ArrayList<MvVolumelist> volimeListData = selectVolumeListMap.get(groupName);
                if (volumeIndex != null && volimeListData != null) {
                    int count = volimeListData.size();
                    for (int j = 0; j < count; j++) {
                        MvVolumelist tempVolume = volimeListData.get(j);
                        if (StringUtils.isNotEmpty(volumeIndex) && volumeindex.equals(tempVolume.getVolumeindex())) {
                            pos = new Object[]{ j, i };
                            break;
                        }
                    }
                }
            }
            return pos;
        }
        return pos;
    }

    // obj[0]: -1 no next volume, 1 next volume in obj[1], 0 group obj[1] is being loaded.
    private Object[] getNextPositionByVolumeIndex(String volumeIndex) {
        // Result starts as "no next volume". obj[1] is either the next MvVolumelist or a group
        // position, depending on obj[0].
        Object[] obj = new Object[2];
        obj[0] = -1;
        if (selectGroupList != null && selectVolumeListMap != null) {
            int size = selectGroupList.size(), i;
            DebugUtil.i("ZZZ", "size ==" + size);
            for (i = 0; i < size; i++) {
                String groupName = selectGroupList.get(i);
                ArrayList<MvVolumelist> volimeListData = selectVolumeListMap.get(groupName);
                if (volumeIndex != null && volimeListData != null) {
                    int count = volimeListData.size();
                    for (int j = 0; j < count; j++) {
                        MvVolumelist tempVolume = volimeListData.get(j);
                        if (tempVolume != null && volumeIndex.equals(tempVolume.getVolumeindex())) {
                            // The last volume of the last group has no successor, so -1 is
                            // returned even if more groups could be loaded later.
                            if (i == (size - 1) && j == (count - 1)) {
                                obj[0] = -1;
                                return obj;
                            } else if (j != (count - 1)) {
                                if (volimeListData.get(j + 1) != null) {
                                    obj[0] = 1;
                                    obj[1] = volimeListData.get(j + 1);
                                    return obj;
                                } else {
                                    // A null slot after the match means that part of the group is
                                    // not loaded yet. A load is requested with 100022 for this
                                    // group, and the caller gets 0 with the group position.
                                    obj[0] = 0;
                                    obj[1] = i;
                                    preLoadVolumeList(100022, i);
                                    return obj;
                                }
                            } else {
                                // The match is the last entry of a non-final group, so the
                                // successor is the first entry of the next group. If that group is
                                // missing or its first slot is null, it is preloaded instead.
                                String gn = selectGroupList.get(i + 1);
                                ArrayList<MvVolumelist> vld = selectVolumeListMap.get(gn);
                                if (vld != null && vld.get(0) != null) {
                                    obj[0] = 1;
                                    obj[1] = vld.get(0);
                                    return obj;
                                } else {
                                    obj[0] = 0;
                                    obj[1] = i + 1;
                                    preLoadVolumeList(100022, i + 1);
                                    return obj;
                                }
                            }
                        } else {
                            // Every non-matching entry overwrites the result with 0 and the
                            // current group. When the index is never found, the caller therefore
                            // gets 0 for the last scanned group rather than -1, as long as any
                            // group has entries.
                            obj[0] = 0;
                            obj[1] = i;
                        }
                    }
                }
            }
            return obj;
        }
        return obj;
    }

    // obj[0]: -1 no previous volume, 1 previous volume in obj[1], 0 group obj[1] is being loaded.
    private Object[] getPrePositionByVolumeIndex(String volumeIndex) {
        // Mirror of getNextPositionByVolumeIndex, walking backwards and requesting loads with
        // 100023.
        Object[] obj = new Object[2];
        obj[0] = -1;
        if (selectGroupList != null && selectVolumeListMap != null) {
            int size = selectGroupList.size(), i;
            DebugUtil.i("ZZZ", "size ==" + size);
            for (i = 0; i < size; i++) {
                String groupName = selectGroupList.get(i);
                ArrayList<MvVolumelist> volimeListData = selectVolumeListMap.get(groupName);
                if (volumeIndex != null && volimeListData != null) {
                    int count = volimeListData.size();
                    for (int j = 0; j < count; j++) {
                        MvVolumelist tempVolume = volimeListData.get(j);
                        if (tempVolume != null && volumeIndex.equals(tempVolume.getVolumeindex())) {
                            // The first volume of the first group has no predecessor.
                            if (i == 0 && j == 0) {
                                obj[0] = -1;
                                return obj;
                            } else if (j != 0) {
                                if (volimeListData.get(j - 1) != null) {
                                    obj[0] = 1;
                                    obj[1] = volimeListData.get(j - 1);
                                    return obj;
                                } else {
                                    obj[0] = 0;
                                    obj[1] = i;
                                    preLoadVolumeList(100023, i);
                                    return obj;
                                }
                            } else {
                                // The match opens a group other than the first, so the predecessor
                                // is the last entry of the previous group.
                                String gn = selectGroupList.get(i - 1);
                                ArrayList<MvVolumelist> vld = selectVolumeListMap.get(gn);
                                if (vld != null && vld.get(vld.size() - 1) != null) {
                                    obj[0] = 1;
                                    obj[1] = vld.get(vld.size() - 1);
                                    return obj;
                                } else {
                                    obj[0] = 0;
                                    obj[1] = i - 1;
                                    preLoadVolumeList(100023, i - 1);
                                    return obj;
                                }
                            }
                        } else {
                            // As in the forward scan, an index that is never found yields 0 and
                            // the last scanned group instead of -1.
                            obj[0] = 0;
                            obj[1] = i;
                        }
                    }
                }
            }
            return obj;
        }
        return obj;
    }
    /**
     * Returns the matching volume entry or null. As with the position lookups, a later group's
     * match replaces an earlier one.
     */
    private MvVolumelist getListPositionByVolumeIndex(String volumeIndex) {
        MvVolumelist mvVolumelist = null;
        if (selectGroupList != null && selectVolumeListMap != null) {
            int size = selectGroupList.size(), i;
            for (i = 0; i < size; i++) {
                String groupName = selectGroupList.get(i);
                ArrayList<MvVolumelist> volimeListData = selectVolumeListMap.get(groupName);
                if (volumeIndex != null && volimeListData != null) {
                    int count = volimeListData.size();
                    for (int j = 0; j < count; j++) {
                        MvVolumelist tempVolume = volimeListData.get(j);
                        if (tempVolume != null && volumeIndex.equals(tempVolume.getVolumeindex())) {
                            mvVolumelist = tempVolume;
                            break;
                        }
                    }
                }
            }
            return mvVolumelist;
        }
        return mvVolumelist;
    }

    private String groupid;
    private Thread thread;
    private int currentPlayPosition;
    private int currentRecordPosition;
    private long mVideoSeekEndTime;
    private HashMap<String, Object> currentVoloumUrlMap;
    private String defaultLanguage = "";
    private int defaultQuantity = 4;
    private int mRequestQuality;
    private boolean isWouldExit;
    private MvProgram currentPlayProgram = null;
    private HashMap<String, ArrayList<MvVolumelist>> selectVolumeListMap;
    private ArrayList<String> selectGroupList;
    private GetMvBaseVolume mGetMvBaseVolume;
    private Handler mHandler;

    /**
     * Moves to the next volume, or ends playback. Only player types 0 and 4 are handled; other
     * types do nothing.
     */
    private void doPlayNext(boolean isNeedToast, final boolean isRealCompleted) {
        if (mPlayerType == 0) {
            switch (canNextPlay()) {
                case -1:
                    if (isNeedToast) {
                        if (isRealCompleted) {
                            // The Chinese toasts read "video finished, exiting soon" and "video
                            // playback error, exiting soon". Which one is shown depends on whether
                            // playback really completed.
                            showToastMessage("视频已播完，即将退出!", 2000);
                        } else {
                            showToastMessage("视频播放异常，即将退出!", 2000);
                        }
                        isWouldExit = true;
                        // For every group id other than 8, 16, 4 and 256, currentPlayPosition is
                        // set to 200 before exiting. A null groupid skips this.
                        if (groupid != null && !groupid.equals("8") && !groupid.equals("16") && !groupid.equals("4") && !groupid.equals("256")) {
                            currentPlayPosition = 200;
                        }
                        // Message 10014 is sent 3000 ms later, leaving the 2000 ms toast visible
                        // before it is handled.
                        mHandler.sendEmptyMessageDelayed(10014, 3000);
                    } else {
                        DebugUtil.i("lanmo", "===doplaynext 33333333PLAY_VIDEO_ERROR===");
                        // Removing any pending 10026 first keeps at most one error message queued,
                        // so the error is handled once.
                        mHandler.removeMessages(10026);
                        mHandler.sendEmptyMessage(10026);
                    }
                    break;
                case 1:
                    // The wait dialog is shown before the request starts, because the URL lookup
                    // below runs off the main thread and may take a while.
                    showWaitDialog(10004, false, true, true);
                    DebugUtil.i("GGGG", "doPlayNext ==" + System.currentTimeMillis());
                    thread = null;
                    // The URL request does network work, so it runs on a worker thread. Results go
                    // back through mHandler, and only messages cross to the UI thread. Only the
                    // field keeps the latest thread; earlier threads are not stopped.
                    thread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            DebugUtil.i("GGGG", "doPlayNext request start==" + System.currentTimeMillis());
                            // Seek state and the record position are reset because the next volume
                            // starts from the beginning.
                            mVideoSeekEndTime = 0;
                            currentVoloumUrlMap = getUrlExtrasByVolumeid();
                            if (currentVoloumUrlMap != null) {
                                Log.i("aaa", "get play url");
                                // The URL is looked up first by source, quality and language. When
                                // that yields nothing, any URL for the source is taken from the
                                // fetched extras.
                                String tempUrl = getUrlSourceType(sourceid, mRequestQuality > 0 ? mRequestQuality + "" : defaultQuantity + "", defaultLanguage);
                                if (SteelDataType.isEmpty(tempUrl)) {
                                    tempUrl = getPlayUrlBySourceid(currentVoloumUrlMap, sourceid, false, -1);
                                }
                                DebugUtil.i("GGGG", "doPlayNext request redonde==" + System.currentTimeMillis());
                                if (tempUrl != null) {
                                    playurl = tempUrl;
                                    currentRecordPosition = 0;
                                    DebugUtil.i("lanmo", "===11111111PLAY_REQUEST_URL_SUCCESS===");
                                    // Message 10006 tells the handler that playurl is ready.
                                    // playurl is assigned before the message is sent so the
                                    // handler sees the new value.
                                    mHandler.sendEmptyMessage(10006);
                                } else {
                                    DebugUtil.i("lanmo", "===doPlayNext 1111111PLAY_VIDEO_ERROR===");
                                    mHandler.removeMessages(10026);
                                    mHandler.sendEmptyMessage(10026);
                                }
                            } else {
                                DebugUtil.i("lanmo", "===doPlayNext 2222222222PLAY_VIDEO_ERROR===");
                                mHandler.removeMessages(10026);
                                mHandler.sendEmptyMessage(10026);
                            }
                        }
                    });
                    thread.start();
                    break;
            }
        } else if (4 == mPlayerType) {
            // Player type 4 has no next-volume logic, so any request to continue shows the error
            // toast and exits.
            showToastMessage("视频播放异常，即将退出!", 2000);
            isWouldExit = true;
            mHandler.sendEmptyMessageDelayed(10014, 3000);
        }
    }

}
