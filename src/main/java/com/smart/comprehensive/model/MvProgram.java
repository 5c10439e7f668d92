/*
 * Holds the state of one video program. Most scalar attributes live under fixed string keys in a
 * single programInfoMap: names, ids, image paths, episode counts, load and display flags, error
 * messages, loader threads and a detail Bitmap. Episode lists, recommendations, album entries,
 * per-id language tables, Douban data and start/end info sit in dedicated fields. The constructor
 * calls setProgramInfoMap(null), which swaps in an empty HashMap, and no shown code assigns null
 * to the map afterwards. Each getter and setter pair works only because both use the same key
 * string, so keys that differ only in case, such as maxVolume and maxvolume, are separate entries.
 * onRecycle empties the collections in place, and cleanAllStartInfo replaces the start/end map.
 */
package com.smart.comprehensive.model;

import android.graphics.Bitmap;
import android.util.Log;

import com.smart.comprehensive.douban.bean.DoubanCommentsInfo;
import com.smart.comprehensive.douban.bean.DoubanPhotosInfos;
import com.smart.comprehensive.net.VoiceResponse;
import com.smart.comprehensive.utils.DebugUtil;
import com.torrevio.tools.data.SteelDataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 视频实体
 */
public class MvProgram implements Cloneable {

    /**
     * Backing store for most attributes, with values of mixed runtime types (String, Boolean,
     * Integer, Bitmap, Thread, List) chosen by whichever setter wrote the key.
     */
    private Map<String, Object> programInfoMap = null;

    /**
     * Created eagerly and never reassigned, since there is no setter, so the reference returned by
     * getMap stays the same for the object's life; onRecycle only empties it.
     */
    private HashMap<String, MvVolumelist> volumeByIndex = new HashMap<String, MvVolumelist>();

    /**
     * Stays null until setAllVarietyVolumeListMap is called, and its getter does not create it,
     * unlike recommendList or baseinfo.
     */
    private HashMap<String, ArrayList<MvVolumelist>> allVolumeListMap = null;

    /**
     * Also null until set; its getter returns the field as is.
     */
    private ArrayList<String> allVolumeGroupList = null;
    
    /**
     * A LinkedHashMap, so iteration follows insertion order of the keys; getVo_source_map creates
     * it on first access.
     */
    private LinkedHashMap<String, LinkedList<String>> vo_source_map = null;

    private ArrayList<MvProgram> recommendList = null;

    /**
     * Keyed by Integer and created on first access by getAblumList.
     */
    private HashMap<Integer, MvProgram> ablumList = null;

    /**
     * Kept until onRecycle sets it back to null.
     */
    private VoiceResponse firstVolumeResponse = null;
    
    /**
     * Created on first access by getBaseinfo; a setter call with null makes the next get build a
     * fresh empty map.
     */
    private Map<String, String> baseinfo = null;

    /**
     * Outer keys map to inner tables of Long values; cleanAllStartInfo replaces this reference
     * instead of clearing it.
     */
    private HashMap<String, HashMap<String, Long>> mAllstartEndInfoMap=new HashMap<String, HashMap<String, Long>>();

    /**
     * Keyed by either an id or an mvid, as chosen in setLanguageMap; stays null until the first
     * store.
     */
    private Map<String, Map<String, Map<String, String>>> id_languageMap;

    /**
     * Defaults to true, so a fresh program reports having an introduction until
     * setHasIntroduction(false) is called.
     */
    private boolean isHasIntroduction = true;

    // 是否第一次请求数据,true为第一次请求，false为非第一次请求
    private boolean isFirstRequst = true;

    /**
     * Starts at 7 and is only read or written through getRequestCount and setRequestCount in this
     * class.
     */
    private int mRequestCount = 7;

    /**
     * 豆瓣数据
     */
    private String mDoubanId;
    private DoubanCommentsInfo mDoubanCommentsInfo ;
    private ArrayList<String> mEdgeIndexList; //上下级索引
 
    /**
     * Passing null here makes setProgramInfoMap install a new empty HashMap, so every key-based
     * accessor has a map to work on from construction.
     */
    public MvProgram() {
        setProgramInfoMap(null);
    }

    public VoiceResponse getFirstVolumeResponse() {
        return firstVolumeResponse;
    }

    public void setFirstVolumeResponse(VoiceResponse firstVolumeResponse) {
        this.firstVolumeResponse = firstVolumeResponse;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares programInfoMap, volumeByIndex and
     * every other collection with the original, and changes or onRecycle on one are seen by the
     * other. If super.clone throws, the exception is swallowed and null is returned.
     */
    @Override
    public MvProgram clone() {
        MvProgram clone = null;
        try {
            clone = (MvProgram) super.clone();
        } catch (Exception e) {
        }
        return clone;
    }

    /**
     * Creates the list on first access, so callers get a non-null list; after
     * setRecommendList(null) the next call builds a new empty one.
     */
    public ArrayList<MvProgram> getRecommendList() {
        if (recommendList == null) {
            recommendList = new ArrayList<MvProgram>();
        }
        return recommendList;
    }

    public void setRecommendList(ArrayList<MvProgram> recommendList) {
        this.recommendList = recommendList;
    }

    /**
     * Same lazy creation as the recommendation list; album entries are looked up by Integer key.
     */
    public HashMap<Integer, MvProgram> getAblumList() {
        if (ablumList == null) {
            ablumList = new HashMap<Integer, MvProgram>();
        }
        return ablumList;
    }

    public void setAblumList(HashMap<Integer, MvProgram> ablumList) {
        this.ablumList = ablumList;
    }

    public Map<String, String> getBaseinfo() {
        if (baseinfo == null) {
            baseinfo = new HashMap<String, String>();
        }
        return baseinfo;
    }

    public void setBaseinfo(Map<String, String> baseinfo) {
        this.baseinfo = baseinfo;
    }

    /**
     * 获取播放到第几集
     * 
     * @return
     */
    public String getCurrentVolume() {
        // Reads the map without a null check, relying on the constructor having installed one.
        return SteelDataType.getString(programInfoMap.get("currentVolume"));
    }
    /**
     * 获取播放时间字符串
     * 
     * @return
     */
    public String getPlayTime() {
        // Reformats an eight-digit date string into dashed form by fixed character positions, e.g.
        // "20140122" becomes "2014-01-22". An empty value yields "", characters after the eighth
        // are dropped, and a non-empty value shorter than eight characters makes substring throw
        // StringIndexOutOfBoundsException.
        String playtime = SteelDataType.getString(programInfoMap.get("playtime"));
        String result = "";
        // 20140122
        if (!SteelDataType.isEmpty(playtime)) {
            StringBuffer playTimeStr = new StringBuffer();
            playTimeStr.append(playtime.substring(0, 4)).append("-").append(playtime.substring(4, 6)).append("-")
                    .append(playtime.substring(6, 8));
            result = playTimeStr.toString();

        }
        return result;
    }

    /**
     * 设置播放到第几集
     * 
     * @param currentVolume
     */
    public void setCurrentVolume(String currentVolume) {
        // Writes the raw string; getCurrentVolume converts it back through
        // SteelDataType.getString.
        if (programInfoMap != null) {
            programInfoMap.put("currentVolume", currentVolume);
        }
    }

    /**
     * 获取影片一共有多少集
     * 
     * @return
     */
    public String getAllVolume() {
        // Uses the key "maxVolume", with a capital V, which in a HashMap is a different entry from
        // "maxvolume" used by getMaxVolume and setMaxVolume; the two values are independent.
        return SteelDataType.getString(programInfoMap.get("maxVolume"));
    }

    /**
     * 设置影片一共有多少集
     * 
     * @param allVolume
     */
    public void setAllVolume(String allVolume) {
        if (programInfoMap != null) {
            programInfoMap.put("maxVolume", allVolume);
        }
    }

    /**
     * 获取更新到多少集
     * 
     * @return
     */
    public String getUpdateVolume() {
        String result = null;
        if (programInfoMap != null) {
            result = SteelDataType.getString(programInfoMap.get("update_volume"));
        }
        return result;
    }

    /**
     * Stored under "update_volume", the key getUpdateVolume reads.
     */
    public void setUpdateVolume(String updtaeVolume) {
        if (programInfoMap != null) {
            programInfoMap.put("update_volume", updtaeVolume);
        }
    }
    
    /**
     * Created on first access; a null passed to setVo_source_map is replaced by a new empty map on
     * the next get.
     */
    public LinkedHashMap<String, LinkedList<String>> getVo_source_map() {
        if (vo_source_map == null) {
            vo_source_map = new LinkedHashMap<String, LinkedList<String>>();
        }
        return vo_source_map;
    }

    public void setVo_source_map(LinkedHashMap<String, LinkedList<String>> vo_source_map) {
        this.vo_source_map = vo_source_map;
    }

    /**
     * Returns the live map, not a copy, so writes through it are seen by every accessor of this
     * object and of any shallow clone.
     */
    public Map<String, Object> getProgramInfoMap() {
        return programInfoMap;
    }

    public boolean getIsStartLoadDetailInfo() {
        boolean result = false;
        if (programInfoMap != null) {
            result = SteelDataType.getBoolean(programInfoMap.get("is_load_detail_info_start"));
        }
        return result;
    }

    /**
     * Writes the same key that getIsStartLoadDetailInfo reads, even though the method names
     * differ.
     */
    public void setIsStartLoadDetaiInfo(boolean status) {
        if (programInfoMap != null) {
            programInfoMap.put("is_load_detail_info_start", status);
        }
    }

    public boolean getIsDetailImageLoadCompleted() {
        boolean result = false;
        if (programInfoMap != null) {
            result = SteelDataType.getBoolean(programInfoMap.get("detail_image_load_completed"));
        }
        return result;
    }

    /** 获取基本信息错误时的提示信息 **/
    public String getBasicErrorAlertMessage() {
        String result = null;
        if (programInfoMap != null) {
            result = SteelDataType.getString(programInfoMap.get("basic_error_alert_message"));
        }
        return result;
    }

    /** 设置基本信息错误的提示信息 **/
    public void setBasicErrorAlertMessage(String message) {
        if (programInfoMap != null) {
            programInfoMap.put("basic_error_alert_message", message);
        }
    }

    /** 获取剧集信息错误时的提示信息 **/
    public String getVolumeErrorAlertMessage() {
        String result = null;
        if (programInfoMap != null) {
            result = SteelDataType.getString(programInfoMap.get("volume_error_alert_message"));
        }
        return result;
    }

    /** 设置剧集信息错误的提示信息 **/
    public void setVolumeErrorAlertMessage(String message) {
        if (programInfoMap != null) {
            programInfoMap.put("volume_error_alert_message", message);
        }
    }

    /** 获取推荐信息错误时的提示信息 **/
    public String getRecommendErrorAlertMessage() {
        String result = null;
        if (programInfoMap != null) {
            result = SteelDataType.getString(programInfoMap.get("recommend_error_alert_message"));
        }
        return result;
    }

    /** 设置推荐信息错误的提示信息 **/
    public void setRecommendErrorAlertMessage(String message) {
        if (programInfoMap != null) {
            programInfoMap.put("recommend_error_alert_message", message);
        }
    }

    public void setIsDetailImageLoadCompleted(boolean isCompleted) {
        if (programInfoMap != null) {
            programInfoMap.put("detail_image_load_completed", isCompleted);
        }
    }

    /**
     * Casts the stored object directly, so anything other than a Bitmap under "detail_image"
     * raises ClassCastException here.
     */
    public Bitmap getDetailImage() {
        Bitmap result = null;
        if (programInfoMap != null) {
            Object o = programInfoMap.get("detail_image");
            if (o != null) {
                result = (Bitmap) o;
            }
        }
        return result;
    }

    public void setDetailImage(Bitmap bmp) {
        if (programInfoMap != null) {
            programInfoMap.put("detail_image", bmp);
        }
    }

    /**
     * Removes the entry first, so getDetailImage returns null afterwards, then recycles the Bitmap
     * only if it is not already recycled. The instanceof test lets a non-Bitmap value be dropped
     * without error, and a recycled Bitmap can no longer be drawn by anyone still holding it.
     */
    public void recycleDetailImage() {
        Object o = programInfoMap.remove("detail_image");
        if (o != null && (o instanceof Bitmap)) {
            Bitmap bm = (Bitmap) o;
            if (!bm.isRecycled()) {
                bm.recycle();
            }
        }
    }

    public boolean getIsVolumeLoadCompleted() {
        boolean result = false;
        if (programInfoMap != null) {
            result = SteelDataType.getBoolean(programInfoMap.get("is_volume_completed"));
        }
        return result;
    }

    public void setIsVolumeLoadCompleted(boolean isCompleted) {
        if (programInfoMap != null) {
            programInfoMap.put("is_volume_completed", isCompleted);
        }
    }

    public boolean getIsBaseLoadCompleted() {
        boolean result = false;
        if (programInfoMap != null) {
            result = SteelDataType.getBoolean(programInfoMap.get("is_base_completed"));
        }
        return result;
    }

    public void setIsBaseLoadCompleted(boolean isCompleted) {
        if (programInfoMap != null) {
            programInfoMap.put("is_base_completed", isCompleted);
        }
    }

    /**
     * Adopts the caller's map by reference, so later changes made through either side are shared;
     * null is turned into a new empty HashMap, which is how the map stays non-null.
     */
    public void setProgramInfoMap(Map<String, Object> data) {
        if (data == null) {
            programInfoMap = new HashMap<String, Object>();
        } else {
            programInfoMap = data;
        }
    }

    /**
     * 是否显示了电影基本信息
     * 
     * @param basicCompleted
     */
    public void setIsShowBasicCompleted(boolean basicCompleted) {
        if (programInfoMap != null) {
            programInfoMap.put("IS_BASIC_SHOW_COMPLETED", basicCompleted);
        }
    }

    public boolean getIsShowBasicCompleted() {
        boolean result = false;
        if (programInfoMap != null) {
            result = SteelDataType.getBoolean(programInfoMap.get("IS_BASIC_SHOW_COMPLETED"));
        }
        return result;
    }

    /**
     * 是否显示了电影的剧集信息
     * 
     * @param volumeCompleted
     */
    public void setIsShowVolumeCompleted(boolean volumeCompleted) {
        if (programInfoMap != null) {
            programInfoMap.put("IS_VOLUME_SHOW_COMPLETED", volumeCompleted);
        }
    }

    public boolean getIsShowVolumeCompleted() {
        boolean result = false;
        if (programInfoMap != null) {
            result = SteelDataType.getBoolean(programInfoMap.get("IS_VOLUME_SHOW_COMPLETED"));
        }
        return result;
    }

    public void setIsXiriFrom(boolean mXiri_flag) {
        if (programInfoMap != null) {
            programInfoMap.put("IS_XIRI_FROM", mXiri_flag);
        }
    }

    public boolean getIsXiriFrom() {
        boolean result = false;
        if (programInfoMap != null) {
            result = SteelDataType.getBoolean(programInfoMap.get("IS_XIRI_FROM"));
        }
        return result;
    }

    /**
     * 是否显示了相关推荐
     * 
     * @param relateCompleted
     */
    public void setIsShowRecommendCompleted(boolean relateCompleted) {
        // Logs every call, before the value is stored.
        Log.i("GGGG", "=====completed====" + relateCompleted);
        if (programInfoMap != null) {
            programInfoMap.put("IS_RECOMMEND_SHOW_COMPLETED", relateCompleted);
        }
    }

    public boolean getIsShowRecommendCompleted() {
        boolean result = false;
        if (programInfoMap != null) {
            result = SteelDataType.getBoolean(programInfoMap.get("IS_RECOMMEND_SHOW_COMPLETED"));
        }
        return result;
    }

    /**
     * Reads "isXiri", a key separate from "IS_XIRI_FROM" used by getIsXiriFrom, so the two flags
     * are set and read independently.
     */
    public boolean getFirstIsXiri() {
        boolean isXiri = false;
        if (programInfoMap != null) {
            isXiri = SteelDataType.getBoolean(programInfoMap.get("isXiri"));
        }
        return isXiri;
    }

    public void setFirstIsXiri(boolean isXiri) {
        if (programInfoMap != null) {
            programInfoMap.put("isXiri", isXiri);
        }
    }

    /**
     * 设置视频是否能播放
     * 
     * @param canplay
     */
    public void setMovieCanPlay(boolean canplay) {
        if (programInfoMap != null) {
            programInfoMap.put("canplay", canplay);
        }
    }

    /**
     * 获取视频是否能播放
     * 
     * @return
     */
    public boolean getMovieCanPlay() {
        boolean result = false;
        if (programInfoMap != null) {
            result = SteelDataType.getBoolean(programInfoMap.get("canplay"));
        }
        return result;
    }

    /**
     * 获取图片地址
     * 
     * @return
     */
    public String getImgurl() {
        String imgurl = null;
        if (programInfoMap != null) {
            imgurl = SteelDataType.getString(programInfoMap.get("imgpath"));
        }
        return imgurl;
    }

    /**
     * 设置图片地址
     * 
     * @param imgurl
     */
    public void setImgurl(String imgurl) {
        if (programInfoMap != null) {
            programInfoMap.put("imgpath", imgurl);
        }
    }

    /**
     * 获取大图
     * 
     * @return
     */
    public String getBigImg() {
        String imgurl = null;
        if (programInfoMap != null) {
            imgurl = SteelDataType.getString(programInfoMap.get("bigimg"));
        }
        return imgurl;
    }

    /**
     * 设置大图
     * 
     * @param imgurl
     */
    public void setBigImg(String imgurl) {
        if (programInfoMap != null) {
            programInfoMap.put("bigimg", imgurl);
        }
    }

    /**
     * 获取video id
     * 
     * @return
     */
    public String getMvid() {
        String mvid = null;
        if (programInfoMap != null) {
            mvid = SteelDataType.getString(programInfoMap.get("mvid"));
        }
        return mvid;
    }

    /**
     * 设置video id
     * 
     * @param mvid
     */
    public void setMvid(String mvid) {
        if (programInfoMap != null) {
            DebugUtil.i("GGGGGGG", "==setMvid==" + mvid);
            programInfoMap.put("mvid", mvid);
        }
    }

    /**
     * 获取影片的名称
     * 
     * @return
     */
    public String getMvname() {
        String mvname = null;
        if (programInfoMap != null) {
            mvname = SteelDataType.getString(programInfoMap.get("mvname"));
        }
        return mvname;
    }
    
    /**
     * 获取专辑的名称
     * 
     * @return
     */
    public String getAlbumName() {
        String mvname = null;
        if (programInfoMap != null) {
            mvname = SteelDataType.getString(programInfoMap.get("name"));
        }
        return mvname;
    }
    
    /**
     * 设置影片的名称
     * 
     * @param mvname
     */
    public void setMvname(String mvname) {
        if (programInfoMap != null) {
            programInfoMap.put("mvname", mvname);
        }
    }

    /**
     * 获得影片简介
     * 
     * @return
     */
    public String getIntroduction() {
        String introduction = null;
        if (programInfoMap != null) {
            introduction = SteelDataType.getString(programInfoMap.get("introduction"));
        }
        return introduction;
    }

    /**
     * 设置影片简介
     * 
     * @param introduction
     */
    public void setIntroduction(String introduction) {
        if (programInfoMap != null) {
            programInfoMap.put("introduction", introduction);
        }
    }

    /**
     * 设置豆瓣评分
     * 
     * @param score
     */
    public void setDouBanScore(String score) {
        if (programInfoMap != null) {
            programInfoMap.put("score", score);
        }
    }

    /**
     * 获得豆瓣评分
     * 
     * @return
     */
    public String getDouBanScore() {
        // Writes the converted value back under "score", so after a read the map holds whatever
        // SteelDataType.getString returned rather than the original object. This entry is
        // unrelated to the mDoubanScore field.
        String score = null;
        if (programInfoMap != null) {
            score = SteelDataType.getString(programInfoMap.get("score"));
            programInfoMap.put("score", score);
        }
        return score;
    }

    /**
     * 设置影片清晰度
     * 
     * @param definition
     */
    public void setDefinition(String definition) {
        if (programInfoMap != null) {
            programInfoMap.put("definition", definition);
        }
    }

    /**
     * 获得影片清晰度
     * 
     * @return
     */
    public String getDefinition() {
        String definition = null;
        if (programInfoMap != null) {
            // Like getDouBanScore, stores the converted value back under "definition"; the
            // separate mdefinition field is not touched.
            definition = SteelDataType.getString(programInfoMap.get("definition"));
            programInfoMap.put("definition", definition);
        }
        return definition;
    }

    /**
     * 获取分组id
     * 
     * @return
     */
    public String getGroupid() {
        String groupid = null;
        if (programInfoMap != null) {
            groupid = SteelDataType.getString(programInfoMap.get("groupid"));
        }
        return groupid;
    }

    /**
     * 设置groupid
     * 
     * @param groupid
     */
    public void setGroupid(String groupid) {
        if (programInfoMap != null) {
            programInfoMap.put("groupid", groupid);
        }
    }

    /**
     * 获取key id
     * 
     * @return
     */
    public String getKey() {
        String key = null;
        if (programInfoMap != null) {
            key = SteelDataType.getString(programInfoMap.get("key"));
        }
        return key;
    }

    /**
     * 设置key
     * 
     * @param key
     */
    public void setKey(String key) {
        if (programInfoMap != null) {
            programInfoMap.put("key", key);
        }
    }

    /**
     * 获取时间
     * 
     * @return
     */
    public String getTime() {
        String time = null;
        if (programInfoMap != null) {
            time = SteelDataType.getString(programInfoMap.get("time"));
        }
        return time;
    }

    /**
     * 设置time
     * 
     * @param time
     */
    public void setTime(String time) {
        if (programInfoMap != null) {
            programInfoMap.put("time", time);
        }
    }

    /**
     * 获取type
     * 
     * @return
     */
    public String getType() {
        String type = null;
        if (programInfoMap != null) {
            type = SteelDataType.getString(programInfoMap.get("type"));
        }
        return type;
    }

    /**
     * 设置type
     * 
     * @param type
     */
    public void setType(String type) {
        if (programInfoMap != null) {
            programInfoMap.put("type", type);
        }
    }

    public void setGroupTypeId(String grouptypeid) {
        if (programInfoMap != null) {
            programInfoMap.put("grouptypeid", grouptypeid);
        }
    }

    public String getGroupTypeId() {
        String groupTypeId = null;
        if (programInfoMap != null) {
            groupTypeId = SteelDataType.getString(programInfoMap.get("grouptypeid"));
        }
        return groupTypeId;
    }

    /**
     * 获取长短视频标志
     * 
     * @return
     */
    public String getMvLong() {
        String mvlong = null;
        if (programInfoMap != null) {
            mvlong = SteelDataType.getString(programInfoMap.get("mvlong"));
        }
        return mvlong;
    }

    /**
     * 设置长短视频标志
     * 
     * @param mvlong
     */
    public void setMvLong(String mvlong) {
        if (programInfoMap != null) {
            programInfoMap.put("mvlong", mvlong);
        }
    }

    /**
     * 获取language
     * 
     * @return
     */
    public String getLanguage() {
        String language = null;
        if (programInfoMap != null) {
            language = SteelDataType.getString(programInfoMap.get("language"));
        }
        return language;
    }

    /**
     * 设置language
     * 
     * @param language
     */
    public void setLanguage(String language) {
        if (programInfoMap != null) {
            programInfoMap.put("language", language);
        }
    }

    /**
     * 获取sortlist
     * 
     * @return
     */
    public List<String> getSixShowSort() {
        // An unchecked cast: a list with other element types is not detected here and fails only
        // when an element is used as a String.
        List<String> list = null;
        if (programInfoMap != null) {
            list = (List<String>) programInfoMap.get("sortlist");
        }
        return list;
    }

    /**
     * 设置sortlist
     * 
     * @param sortlist
     */
    public void setSixShowSort(List<String> sortlist) {
        if (programInfoMap != null) {
            programInfoMap.put("sortlist", sortlist);
        }
    }

    /**
     * 获取影片的总大小
     * 
     * @return
     */
    public String getTotalSize() {
        String totalsize = null;
        if (programInfoMap != null) {
            totalsize = SteelDataType.getString(programInfoMap.get("totalsize"));
        }
        return totalsize;
    }

    /**
     * 设置影片总大小
     * 
     * @param totalSize
     */
    public void setTotalSize(String totalSize) {
        if (programInfoMap != null) {
            programInfoMap.put("totalsize", totalSize);
        }
    }

    /**
     * 获取最大集数
     * 
     * @return
     */
    public int getMaxVolume() {
        // Starts at -1, but that value is returned only when the map is null; otherwise the result
        // is whatever SteelDataType.getInteger gives for the "maxvolume" entry.
        int maxvolume = -1;
        if (programInfoMap != null) {
            maxvolume = SteelDataType.getInteger(programInfoMap.get("maxvolume"));
        }
        return maxvolume;
    }

    /**
     * 设置最大集数
     * 
     * @param maxVolume
     */
    public void setMaxVolume(int maxVolume) {
        if (programInfoMap != null) {
            programInfoMap.put("maxvolume", maxVolume);
        }
    }

    /**
     * 获取主演
     * 
     * @return
     */
    public String getActor() {
        String actor = null;
        if (programInfoMap != null) {
            actor = SteelDataType.getString(programInfoMap.get("actor"));
        }
        return actor;
    }

    /**
     * 设置主演
     * 
     * @param actor
     */
    public void setActor(String actor) {
        if (programInfoMap != null) {
            programInfoMap.put("actor", actor);
        }
    }

    /**
     * 获取导演
     * 
     * @return
     */
    public String getDirector() {
        String director = null;
        if (programInfoMap != null) {
            director = SteelDataType.getString(programInfoMap.get("director"));
        }
        return director;
    }

    /**
     * 设置导演
     * 
     * @param director
     */
    public void setDirector(String director) {
        if (programInfoMap != null) {
            programInfoMap.put("director", director);
        }
    }

    /**
     * 获取地区
     * 
     * @return
     */
    public String getArea() {
        String area = null;
        if (programInfoMap != null) {
            area = SteelDataType.getString(programInfoMap.get("area"));
        }
        return area;
    }

    /**
     * 设置地区
     * 
     * @param area
     */
    public void setArea(String area) {
        if (programInfoMap != null) {
            programInfoMap.put("area", area);
        }
    }

    /**
     * 获取简介
     * 
     * @return
     */
    public String getSummary() {
        String summary = null;
        if (programInfoMap != null) {
            summary = SteelDataType.getString(programInfoMap.get("summary"));
        }
        return summary;
    }

    /**
     * 设置简介
     * 
     * @param summary
     */
    public void setSummary(String summary) {
        if (programInfoMap != null) {
            programInfoMap.put("summary", summary);
        }
    }

    /**
     * 获取更新时间
     * 
     * @return
     */
    public String getRefreshTime() {
        String summary = null;
        if (programInfoMap != null) {
            summary = SteelDataType.getString(programInfoMap.get("refreshtime"));
        }
        return summary;
    }

    /**
     * 设置更新时间
     * 
     * @param updateTime
     */
    public void setRefreshTime(String updateTime) {
        if (programInfoMap != null) {
            programInfoMap.put("refreshtime", updateTime);
        }
    }

    /**
     * 获取quality
     * 
     * @return
     */
    public String getQuality() {
        String quality = null;
        if (programInfoMap != null) {
            quality = SteelDataType.getString(programInfoMap.get("quality"));
        }
        return quality;
    }

    /**
     * 设置quality
     * 
     * @param quality
     */
    public void setQuality(String quality) {
        if (programInfoMap != null) {
            programInfoMap.put("quality", quality);
        }
    }

    /** 获取处理好后的map数据 **/
    public HashMap<String, MvVolumelist> getMap() {
        // Returns the live volumeByIndex map; it is filled by callers, not by this class.
        return volumeByIndex;
    }

    /**
     * 获取加载基础信息的线程
     * 
     * @return 线程
     */
    public Thread getLoadBasedataThread() {
        // A value of another type under "base_thread" makes the cast throw ClassCastException,
        // which is caught and printed, so null is returned.
        Thread result = null;
        if (programInfoMap != null) {
            try {
                result = (Thread) programInfoMap.get("base_thread");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 设置加载基础信息的线程
     * 
     * @param baseThread
     */
    public void setLoadBasedataThread(Thread baseThread) {
        if (programInfoMap != null) {
            programInfoMap.put("base_thread", baseThread);
        }
    }

    /**
     * 获取加载剧集的线程
     * 
     * @return 线程
     */
    public Thread getLoadVolumedataThread() {
        // Same cast-and-catch rule as the base thread, on the "volume_thread" key.
        Thread result = null;
        if (programInfoMap != null) {
            try {
                result = (Thread) programInfoMap.get("volume_thread");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 设置加载剧集的线程
     * 
     * @param volumeThread
     */
    public void setLoadVolumedataThread(Thread volumeThread) {
        if (programInfoMap != null) {
            programInfoMap.put("volume_thread", volumeThread);
        }
    }

    /**
     * 获取加载推荐信息的线程
     * 
     * @return 线程
     */
    public Thread getLoadRecommenddataThread() {
        // Same cast-and-catch rule, on the "recommend_thread" key.
        Thread result = null;
        if (programInfoMap != null) {
            try {
                result = (Thread) programInfoMap.get("recommend_thread");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 设置加载推荐信息的线程
     * 
     * @param recommendThread
     */
    public void setLoadRecommenddataThread(Thread recommendThread) {
        if (programInfoMap != null) {
            programInfoMap.put("recommend_thread", recommendThread);
        }
    }

    /**
     * Reads "ablum_thread"; a wrong-typed value is caught and printed, and null is returned.
     */
    public Thread getLoadAblumdataThread() {
        Thread result = null;
        if (programInfoMap != null) {
            try {
                result = (Thread) programInfoMap.get("ablum_thread");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Stores under "ablum_thread", the key getLoadAblumdataThread reads, despite the parameter's
     * name.
     */
    public void setLoadAblumdataThread(Thread recommendThread) {
        if (programInfoMap != null) {
            programInfoMap.put("ablum_thread", recommendThread);
        }
    }

    /**
     * Prints only the programInfoMap contents, including the toString of any stored Bitmap or
     * Thread; the other fields are not shown.
     */
    @Override
    public String toString() {
        String str = null;
        if (programInfoMap != null) {
            str = programInfoMap.toString();
        }
        return str;
    }

    
    /**
     * Returns the allVolumeListMap field directly, possibly null.
     */
    public HashMap<String, ArrayList<MvVolumelist>> getAllVarietyVolumeListMap() {
        return allVolumeListMap;
    }

    public void setAllVarietyVolumeListMap(HashMap<String, ArrayList<MvVolumelist>> allVarietyVolumeListMap) {
        this.allVolumeListMap=allVarietyVolumeListMap;
    }

    public ArrayList<String> getAllVolumeGroupList() {
        return allVolumeGroupList;
    }

    public void setAllVolumeGroupList(ArrayList<String> allUrlGroupList) {
        this.allVolumeGroupList = allUrlGroupList;
    }
    
    /**
     * Logs the whole language table on each call; returns null both when no table has been stored
     * and when the key has no entry.
     */
    private Map<String, Map<String, String>> getLanguageMap(String key) {
        Log.i("aaa", "return====" + id_languageMap);
        return id_languageMap == null ? null : id_languageMap.get(key);
    }
    
    /**
     * Looks up by id first and falls back to mvid only if that gives null. Example: with a table
     * stored under mvid "B" and none under id "A", passing ("A", "B") returns B's table. Empty or
     * null keys are skipped.
     */
    public Map<String, Map<String, String>> getLanguageMap(String id, String mvid) {
        Map<String, Map<String, String>> lanmap = null;
        if (!SteelDataType.isEmpty(id)) {
            lanmap = getLanguageMap(id);
        }
        if (lanmap == null && !SteelDataType.isEmpty(mvid)) {
            lanmap = getLanguageMap(mvid);
        }
        return lanmap;
    }

    /**
     * Creates the outer map on first store; storing under an existing key replaces the previous
     * table.
     */
    private void setLanguageMap(String key, Map<String, Map<String, String>> languageMap) {
        Log.i("aaa", "language map===" + languageMap);
        if (id_languageMap == null) {
            id_languageMap = new HashMap<String, Map<String, Map<String, String>>>();
        }
        id_languageMap.put(key, languageMap);
    }

    /**
     * Stores under exactly one key: id when it is non-empty, otherwise mvid. If both are empty,
     * nothing is stored. A table stored under an id is found only when the same id is passed to
     * getLanguageMap, since it is not also stored under the mvid.
     */
    public void setLanguageMap(String id, String mvid, Map<String, Map<String, String>> languageMap) {
        if (!SteelDataType.isEmpty(id)) {
            setLanguageMap(id, languageMap);
        } else if (!SteelDataType.isEmpty(mvid)) {
            setLanguageMap(mvid, languageMap);
        }
    }
    
    public void setSize(String size) {
        if (programInfoMap != null) {
            programInfoMap.put("size", size);
        }
    }
    
    public String getSize() {
        return programInfoMap != null ? SteelDataType.getString(programInfoMap.get("size")) : null;
    }
    
    /**
     * Backed by a plain field, not programInfoMap, so onRecycle does not reset it.
     */
    public boolean isHasIntroduction() {
        return isHasIntroduction;
    }

    public void setHasIntroduction(boolean isHasIntroduction) {
        this.isHasIntroduction = isHasIntroduction;
    }
    /**
     * Plain field starting at true; onRecycle leaves it unchanged.
     */
    public boolean isFirstRequst() {
        return isFirstRequst;
    }

    public void setFirstRequst(boolean isFirstRequst) {
        this.isFirstRequst = isFirstRequst;
    }
    
    
    public int getRequestCount() {
        return mRequestCount;
    }

    public void setRequestCount(int mRequestCount) {
        this.mRequestCount = mRequestCount;
    }
    

    /**
     * Empties collections in place rather than dropping references, so a shallow clone or a caller
     * that handed its own map to setProgramInfoMap sees them emptied too. Clearing programInfoMap
     * drops the detail_image entry without calling Bitmap.recycle, which only recycleDetailImage
     * does. The Douban fields, sportMap, mEdgeIndexList, start/end info and the plain flags are
     * left untouched.
     */
    public void onRecycle() {
        if (programInfoMap != null) {
            programInfoMap.clear();
        }
        if (volumeByIndex != null) {
            volumeByIndex.clear();
        }
        if (allVolumeListMap != null) {
            allVolumeListMap.clear();
        }
        if (allVolumeGroupList != null) {
            allVolumeGroupList.clear();
        }
        if (vo_source_map != null) {
            vo_source_map.clear();
        }
        if (recommendList != null) {
            recommendList.clear();
        }
        if (ablumList != null) {
            ablumList.clear();
        }
        if (id_languageMap != null) {
            id_languageMap.clear();
        }
        if (baseinfo != null) {
            baseinfo.clear();
        }
        // Releases the stored response reference; the null test does not change the outcome.
        if (firstVolumeResponse != null) {
            firstVolumeResponse = null;
        }
    }
    
    public ArrayList<String> getEdgeIndexList() {
        return mEdgeIndexList;
    }

    public void setEdgeIndexList(ArrayList<String> mEdgeIndexList) {
        this.mEdgeIndexList = mEdgeIndexList;
    }
    
    /**
     * Returns the field declared further down, null until setDoubanPhotosInfos is called.
     */
    public DoubanPhotosInfos getDoubanPhotosInfos() {
        return mDoubanPhotoInfos;
    }

    public void setDoubanPhotosInfos(DoubanPhotosInfos photoinfos) {
        this.mDoubanPhotoInfos = photoinfos;
    }
    /**
     * Set and read only through the Douban photo getter and setter above.
     */
    private DoubanPhotosInfos mDoubanPhotoInfos ;
    public DoubanCommentsInfo getDoubanCommentInfo() {
        return mDoubanCommentsInfo;
    }

    public void setDoubanCommentInfo(DoubanCommentsInfo mDoubanCommentsInfo) {
        this.mDoubanCommentsInfo = mDoubanCommentsInfo;
    }

    public String getDoubanId() {
        return mDoubanId;
    }

    public void setDoubanId(String mDoubanId) {
        this.mDoubanId = mDoubanId;
    }
    
    /**
     * Null until setSportMap is called; there is no lazy creation and onRecycle does not clear it.
     */
    private HashMap<String,Object> sportMap;

	public HashMap<String, Object> getSportMap() {
		return sportMap;
	}

	public void setSportMap(HashMap<String, Object> sportMap) {
		this.sportMap = sportMap;
	}
	
	/**
	 * Starts as an empty string and is independent of the "score" entry used by getDouBanScore and
	 * setDouBanScore.
	 */
	private String mDoubanScore="";
	
	/**
	 * Independent of the "definition" map entry; both can hold different values at the same time.
	 */
	private String mdefinition=""; 
	
	/**
	 * Plain field defaulting to an empty string, not stored in programInfoMap.
	 */
	private String mScreenscale="";

	public String getmDoubanScore() {
		return mDoubanScore;
	}

	public void setmDoubanScore(String mDoubanScore) {
		this.mDoubanScore = mDoubanScore;
	}

	public String getMdefinition() {
		return mdefinition;
	}

	public void setMdefinition(String mdefinition) {
		this.mdefinition = mdefinition;
	}

	public String getScreenscale() {
		return mScreenscale;
	}

	public void setScreenscale(String mScreenscale) {
		this.mScreenscale = mScreenscale;
	}

	/**
	 * Returns the live map, so callers can add inner tables directly; the returned reference stops
	 * being the current one after cleanAllStartInfo.
	 */
	public HashMap<String, HashMap<String, Long>> getmAllstartEndInfoMap() {
		return mAllstartEndInfoMap;
	}

	public void setmAllstartEndInfoMap(HashMap<String, HashMap<String, Long>> mAllstartEndInfoMap) {
		this.mAllstartEndInfoMap = mAllstartEndInfoMap;
	}

	/**
	 * Replaces the map with a new empty one instead of clearing it, so a reference obtained
	 * earlier from the getter, or passed to the setter, keeps its entries and no longer affects
	 * this object.
	 */
	public void cleanAllStartInfo() {
       mAllstartEndInfoMap=new  HashMap<String, HashMap<String, Long>>();
		
	}
   
}
