/*
 * Keeps process-wide in-memory copies of catalog lookup tables, play history, the collect and
 * follow stow lists, and assorted screen and player values in static fields, so every CacheData
 * instance reads and writes the same data. An instance only holds the DAOs and GetStowPlaybiz
 * built from one Context. The lazy getters use them to fill a static cache on first access, while
 * that cache is still null. After that, the cache is served from memory, and only reflushData
 * reloads, and then only the play-record and stow lists that were already loaded. The add and
 * delete methods change the in-memory lists; their only DAO use is loading a list that is still
 * null.
 */
package com.smart.comprehensive.biz;

import android.content.Context;
import android.graphics.Bitmap;

import com.smart.comprehensive.dao.MvActorGroupDao;
import com.smart.comprehensive.dao.MvAreaGroupDao;
import com.smart.comprehensive.dao.MvPlayRecordDao;
import com.smart.comprehensive.dao.MvQualityGroupDao;
import com.smart.comprehensive.dao.MvSourceGroupDao;
import com.smart.comprehensive.dao.MvTimeGroupDao;
import com.smart.comprehensive.dao.MvTopGroupDao;
import com.smart.comprehensive.dao.MvTypeGroupDao;
import com.smart.comprehensive.mainview.AboutUsView;
import com.smart.comprehensive.mainview.AppRecommendView;
import com.smart.comprehensive.mainview.HotRecommandView;
import com.smart.comprehensive.mainview.TvRecommendClassicView;
import com.smart.comprehensive.mainview.VideoClassicView;
import com.smart.comprehensive.model.AllProgramModel;
import com.smart.comprehensive.model.MvActorGroup;
import com.smart.comprehensive.model.MvAreaGroup;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvQualityGroup;
import com.smart.comprehensive.model.MvSourceGroup;
import com.smart.comprehensive.model.MvStowRecord;
import com.smart.comprehensive.model.MvTimeGroup;
import com.smart.comprehensive.model.MvTopGroup;
import com.smart.comprehensive.model.MvTypeGroup;
import com.smart.comprehensive.utils.DebugUtil;
import com.torrevio.tools.data.SteelDataType;
import com.torrevio.tools.util.SteelTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * @Description: 一些缓存数据，此类数据保存在内存里，读写速度快，可是容易丢失
 */
public class CacheData {
    /**
     * The DAO fields belong to each instance, but the caches they fill are static, so a CacheData
     * built later with another Context sees caches already filled by an earlier one.
     */
    private MvTopGroupDao mvTopGroupDao;
    private MvActorGroupDao mvActorGroupDao;
    private MvAreaGroupDao mvAreaGroupDao;
    private MvTimeGroupDao mvTimeGroupDao;
    private MvQualityGroupDao mvQualityGroupDao;
    private MvTypeGroupDao mvTypeGroupDao;
    /**
     * These lookup maps are keyed by each group's id. Null means not loaded yet; an empty map
     * counts as loaded and is never reloaded.
     */
    public static HashMap<String, MvTopGroup> cachemvtopgroup;
    public static HashMap<String, MvActorGroup> cacheactorgroup;
    public static HashMap<String, MvAreaGroup> cacheareagroup;
    public static HashMap<String, MvTimeGroup> cachetimegroup;
    public static HashMap<String, MvQualityGroup> cachequlitygroup;
    public static HashMap<String, MvTypeGroup> cachetypegroup;
    /**
     * Play history. addPlayRecord puts new records at the head and trims the tail at 50 entries,
     * but a list loaded by getAllPlayRecords is kept at whatever size the DAO returns.
     */
    public static LinkedList<MvPlayRecord> cachemvplayrecord;
    public MvSourceGroupDao mvSourceGroupDao = null;
    /**
     * sourceid,sourcename;
     */
    public static HashMap<String, String> cachesourcegroup;
    public static ArrayList<String> cacheSourceSortedList = null;

    private MvPlayRecordDao mvPlayRecordDao;
    /**
     * 追剧
     */
    public static LinkedList<MvStowRecord> cacheZhuiJuList = null;
    /**
     * 收藏
     */
    public static LinkedList<MvStowRecord> cacheCollectList = null;
    /**
     * Supplies both stow lists: getMyStowByPage(0, 1001) loads the collect list and
     * getMyStowByPage(0, 1002) loads the follow list, everywhere in this class.
     */
    public GetStowPlaybiz getStowPlaybiz;
    public static LinkedList<MvProgram> cacheSearchResult = null;

    /**
     * 首页点播缓存数据
     */
    public static LinkedHashMap<String, ArrayList<MvPlayRecord>> cacheRecordMap = null;

    /**
     * 首页二级菜单缓存数据
     */
    public static HashMap<String, HashMap<String, LinkedList>> cacheSecondMenuDataMap = null;

    /**
     * Only builds the DAOs and the stow helper from one Context and reads no data; the first
     * getter call for each cache does the reading.
     */
    public CacheData(Context mcontext) {
        mvTopGroupDao = new MvTopGroupDao(mcontext);
        mvActorGroupDao = new MvActorGroupDao(mcontext);
        mvAreaGroupDao = new MvAreaGroupDao(mcontext);
        mvTimeGroupDao = new MvTimeGroupDao(mcontext);
        mvQualityGroupDao = new MvQualityGroupDao(mcontext);
        mvTypeGroupDao = new MvTypeGroupDao(mcontext);
        mvPlayRecordDao = new MvPlayRecordDao(mcontext);
        getStowPlaybiz = new GetStowPlaybiz(mcontext);
        mvSourceGroupDao = new MvSourceGroupDao(mcontext);
    }

    /**
     * Maps source id to source name. If two sources share an id, the later one in the DAO list
     * wins because put overwrites. The static map itself is returned, so a caller that modifies it
     * changes the shared cache.
     */
    public HashMap<String, String> getAllSourceGroup() {
        if (cachesourcegroup == null) {
            cachesourcegroup = new HashMap<String, String>();
            ArrayList<MvSourceGroup> mvSourceGroups = mvSourceGroupDao.getAllSource();
            for (MvSourceGroup mvSourceGroup : mvSourceGroups) {
                cachesourcegroup.put(mvSourceGroup.getSourceid(), mvSourceGroup.getSourcename());
            }
        }
        return cachesourcegroup;
    }

    /**
     * The empty map is stored before the DAO call. If that call fails part way, the cache is left
     * non-null and possibly partly filled, and later calls return it as if fully loaded.
     */
    public HashMap<String, MvTopGroup> getAllTopGroup() {
        if (cachemvtopgroup == null) {
            cachemvtopgroup = new HashMap<String, MvTopGroup>();
            ArrayList<MvTopGroup> arrayList = mvTopGroupDao.getAllType();
            for (MvTopGroup mvTopGroup : arrayList) {
                cachemvtopgroup.put(mvTopGroup.getGroupid(), mvTopGroup);
            }
        }
        return cachemvtopgroup;
    }


    /**
     * Same lazy pattern as getAllTopGroup, keyed by actor id.
     */
    public HashMap<String, MvActorGroup> getAllActor() {
        if (cacheactorgroup == null) {
            cacheactorgroup = new HashMap<String, MvActorGroup>();
            ArrayList<MvActorGroup> arrayList = mvActorGroupDao.getAllActor();
            for (MvActorGroup mvActorGroup : arrayList) {
                cacheactorgroup.put(mvActorGroup.getActorid(), mvActorGroup);
            }
        }
        return cacheactorgroup;
    }

    /**
     * Same lazy pattern, keyed by type id.
     */
    public HashMap<String, MvTypeGroup> getAllType() {
        if (cachetypegroup == null) {
            cachetypegroup = new HashMap<String, MvTypeGroup>();
            ArrayList<MvTypeGroup> arrayList = mvTypeGroupDao.getAllType();
            for (MvTypeGroup mvTypeGroup : arrayList) {
                cachetypegroup.put(mvTypeGroup.getTypeid(), mvTypeGroup);
            }
        }
        return cachetypegroup;
    }

    /**
     * Same lazy pattern, keyed by area id; the DAO method used here is getAllType.
     */
    public HashMap<String, MvAreaGroup> getAllArea() {
        if (cacheareagroup == null) {
            cacheareagroup = new HashMap<String, MvAreaGroup>();
            ArrayList<MvAreaGroup> arrayList = mvAreaGroupDao.getAllType();
            for (MvAreaGroup mvAreaGroup : arrayList) {
                cacheareagroup.put(mvAreaGroup.getAreaid(), mvAreaGroup);
            }
        }
        return cacheareagroup;
    }

    /**
     * 记录从榜单，前往播放页播放的节目
     */
    public static AllProgramModel definedProgram = null;

    /**
     * Returns whatever setDefinedVideo last stored, or null if nothing has been stored.
     */
    public static AllProgramModel getDefinedVideo() {
        return definedProgram;
    }

    public static void setDefinedVideo(AllProgramModel program) {
        definedProgram = program;
    }

    /**
     * Same lazy pattern, keyed by time id.
     */
    public HashMap<String, MvTimeGroup> getAllTime() {
        if (cachetimegroup == null) {
            cachetimegroup = new HashMap<String, MvTimeGroup>();
            ArrayList<MvTimeGroup> arrayList = mvTimeGroupDao.getAllType();
            for (MvTimeGroup mvTimeGroup : arrayList) {
                cachetimegroup.put(mvTimeGroup.getTimeid(), mvTimeGroup);
            }
        }
        return cachetimegroup;
    }


    /**
     * Same lazy pattern, keyed by quality id.
     */
    public HashMap<String, MvQualityGroup> getAllQulity() {
        if (cachequlitygroup == null) {
            cachequlitygroup = new HashMap<String, MvQualityGroup>();
            ArrayList<MvQualityGroup> arrayList = mvQualityGroupDao.getAllType();
            for (MvQualityGroup mvQualityGroup : arrayList) {
                cachequlitygroup.put(mvQualityGroup.getQualityid(), mvQualityGroup);
            }
        }
        return cachequlitygroup;
    }

    /**
     * Loads the history from the DAO only while the cache is null, then returns the shared list
     * itself.
     */
    public LinkedList<MvPlayRecord> getAllPlayRecord() {
        if (cachemvplayrecord == null) {
            cachemvplayrecord = mvPlayRecordDao.getAllPlayRecords();
        }

        return cachemvplayrecord;
    }

    /**
     * Updates the in-memory history only; nothing here writes back through mvPlayRecordDao.
     */
    public void addPlayRecord(MvPlayRecord temp) {
        if (cachemvplayrecord == null) {
            cachemvplayrecord = mvPlayRecordDao.getAllPlayRecords();
        }
        // The record is passed in as the program to match, so lookup is by its mvid.
        int pos = getPlayRecordPos(temp);
        if (pos != -1) {
            // An existing entry is replaced where it stands, so replaying a title does not move it
            // to the front.
            cachemvplayrecord.set(pos, temp);
        } else {
            // For example, with 50 records and a new mvid, the tail record is dropped and the new
            // one goes to index 0, leaving 50. With 12 records, nothing is dropped and the list
            // grows to 13.
            if (cachemvplayrecord.size() >= 50) {
                MvPlayRecord idd = cachemvplayrecord.removeLast();
            }
            cachemvplayrecord.add(0, temp);
        }
        // Logs every cached record after each add, so the logging cost grows with the history
        // length.
        if (!SteelDataType.isEmpty(cachemvplayrecord)) {
            for (MvPlayRecord mvPlayRecord : cachemvplayrecord) {
                DebugUtil.i("GGGG", mvPlayRecord.toString());
            }
        }
    }

    /**
     * @param groupid "2" 收藏，其他 追剧
     */
    public String getStowById(String mvid, String groupid) {
        // Acts as a membership test: it returns the mvid when a record with that id is in the
        // chosen list, otherwise null. groupid "2" selects the collect list; any other value, null
        // included, selects the follow list.
        String result = null;
        if ("2".equals(groupid)) {
            if (cacheCollectList == null) {
                // Only one entry of the returned map is used: the value under the first key the
                // iterator yields. If the map is null or empty, the list stays null and is
                // requested again on the next call.
                HashMap<String, LinkedList<MvStowRecord>> hashMap = getStowPlaybiz.getMyStowByPage(0, 1001);
                if (hashMap != null) {
                    Iterator<String> iterator = hashMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String collectCounts = iterator.next();
                        cacheCollectList = hashMap.get(collectCounts);
                        break;
                    }
                }
            }
            result = getMovieIdByIdInList(mvid, cacheCollectList);
        } else {
            if (cacheZhuiJuList == null) {
                HashMap<String, LinkedList<MvStowRecord>> hashMap = getStowPlaybiz.getMyStowByPage(0, 1002);
                if (hashMap != null) {
                    Iterator<String> iterator = hashMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String collectCounts = iterator.next();
                        cacheZhuiJuList = hashMap.get(collectCounts);
                        break;
                    }
                }
            }
            result = getMovieIdByIdInList(mvid, cacheZhuiJuList);
        }
        return result;
    }

    /**
     * 删除
     */
    public void deleteStowByid(String mvid, String groupid) {
        // Never loads a list. If the chosen list has not been loaded or is empty, nothing is
        // removed. Only the first record with a matching mvid is removed.
        MvStowRecord temp = null;
        if ("2".equals(groupid)) {
            if (SteelTools.isEmpty(cacheCollectList) || SteelTools.isEmpty(mvid)) {
                return;
            }
            for (MvStowRecord mvStowRecord : cacheCollectList) {
                if (mvid.equals(mvStowRecord.getMvid())) {
                    temp = mvStowRecord;
                    break;
                }
            }
            if (temp != null) {
                // Removal happens after the loop has ended, so the list is not changed while the
                // for-each iterator is walking it.
                cacheCollectList.remove(temp);
            }
        } else {
            if (SteelTools.isEmpty(cacheZhuiJuList) || SteelTools.isEmpty(mvid)) {
                return;
            }
            for (MvStowRecord mvStowRecord : cacheZhuiJuList) {
                if (mvid.equals(mvStowRecord.getMvid())) {
                    temp = mvStowRecord;
                    break;
                }
            }
            if (temp != null) {
                cacheZhuiJuList.remove(temp);
            }
        }
    }

    /**
     * Appends to the tail with no duplicate check. Adding the same mvid twice leaves two entries,
     * and each deleteStowByid call removes only one of them.
     */
    public void addStowByid(MvStowRecord mvStowRecord, String groupid) {
        if ("2".equals(groupid)) {
            if (cacheCollectList == null) {
                HashMap<String, LinkedList<MvStowRecord>> hashMap = getStowPlaybiz.getMyStowByPage(0, 1001);
                if (hashMap != null) {
                    Iterator<String> iterator = hashMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String collectCounts = iterator.next();
                        cacheCollectList = hashMap.get(collectCounts);
                        break;
                    }
                }
            }
            // Covers a load that produced no list, so the add always has a list to go into.
            if (cacheCollectList == null) {
                cacheCollectList = new LinkedList<MvStowRecord>();
            }
            cacheCollectList.add(mvStowRecord);
        } else {
            if (cacheZhuiJuList == null) {
                HashMap<String, LinkedList<MvStowRecord>> hashMap = getStowPlaybiz.getMyStowByPage(0, 1002);
                if (hashMap != null) {
                    Iterator<String> iterator = hashMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String collectCounts = iterator.next();
                        cacheZhuiJuList = hashMap.get(collectCounts);
                        break;
                    }
                }
            }
            if (cacheZhuiJuList == null) {
                cacheZhuiJuList = new LinkedList<MvStowRecord>();
            }
            cacheZhuiJuList.add(mvStowRecord);
        }

    }

    /**
     * Returns the matched record's mvid, which equals the argument, or null when there is no
     * match.
     */
    private String getMovieIdByIdInList(String mvid, LinkedList<MvStowRecord> list) {
        String result = null;
        if (SteelTools.isEmpty(list) || SteelTools.isEmpty(mvid)) {
            return result;
        }
        for (MvStowRecord mvStowRecord : list) {
            if (mvid.equals(mvStowRecord.getMvid())) {
                result = mvStowRecord.getMvid();
                break;
            }
        }
        return result;
    }

    /**
     * Returns the first history record whose mvid equals the program's mvid. Null entries, null
     * ids and a null program are all skipped, so the result is then null instead of an exception.
     */
    public MvPlayRecord getPlayRecord(MvProgram mvProgram) {
        if (cachemvplayrecord == null) {
            cachemvplayrecord = mvPlayRecordDao.getAllPlayRecords();
        }
        MvPlayRecord result = null;

        for (MvPlayRecord mvPlayRecord : cachemvplayrecord) {
            if (mvPlayRecord != null && mvPlayRecord.getMvid() != null && mvProgram != null && mvPlayRecord.getMvid().equals(mvProgram.getMvid())) {
                result = mvPlayRecord;
                break;
            }
        }
        if (!SteelDataType.isEmpty(cachemvplayrecord)) {
            for (MvPlayRecord mvPlayRecord : cachemvplayrecord) {
                DebugUtil.i("GGGG", mvPlayRecord.toString());
            }
        }
        return result;
    }

    /**
     * Does nothing while the history is still unloaded or empty; only the first record with that
     * mvid is removed.
     */
    public void deletePlayRecordByMvid(String mvid) {
        if (!SteelTools.isEmpty(cachemvplayrecord)) {
            for (MvPlayRecord temp : cachemvplayrecord) {
                if (temp != null && temp.getMvid() != null && temp.getMvid().equals(mvid)) {
                    cachemvplayrecord.remove(temp);
                    // Leaving the loop straight after remove means the for-each iterator is not
                    // advanced after the list has changed, which would throw
                    // ConcurrentModificationException on a LinkedList.
                    break;
                }
            }
        }
    }

    /**
     * Returns the index of the first record with the program's mvid, or -1 if none matches.
     * addPlayRecord uses that -1 to choose between replacing and inserting.
     */
    public int getPlayRecordPos(MvProgram mvProgram) {
        int result = -1;

        if (cachemvplayrecord == null) {
            cachemvplayrecord = mvPlayRecordDao.getAllPlayRecords();
        }

        for (int i = 0; i < cachemvplayrecord.size(); i++) {
            MvPlayRecord mvPlayRecord = cachemvplayrecord.get(i);
            if (mvPlayRecord != null && mvPlayRecord.getMvid().equals(mvProgram.getMvid())) {
                result = i;
                break;
            }
        }

        return result;
    }

    public static AppRecommendView mAppRecommendView = null;
    public static AboutUsView mAboutUsView = null;

    /**
     * 安法部分数据
     */
    public static AllProgramModel shafaProram = null;

    /**
     * Stores the program and logs it; getSafaChannel returns this same reference.
     */
    public static void setSafaChannel(AllProgramModel program) {
        shafaProram = program;
        DebugUtil.i("GGGGGG", "===setSafaChannel===" + shafaProram);
    }

    public static AllProgramModel getSafaChannel() {
        return shafaProram;
    }

    /**
     * 离线缓存
     */
    public static Map<String, String> offLineMap = null;

    /**
     * When SteelDataType.isEmpty judges the map empty, a new HashMap replaces it. An empty map
     * passed to setOffLineVideo is therefore swapped out on the next read.
     */
    public static Map<String, String> getOffLineVideo() {
        if (SteelDataType.isEmpty(offLineMap)) {
            offLineMap = new HashMap<String, String>();
        }

        return offLineMap;
    }

    public static void setOffLineVideo(Map<String, String> program) {
        offLineMap = program;
    }

    /**
     * Reloads only the caches that are already non-null, so unloaded lists stay lazy. When a stow
     * load returns null, the old list is kept.
     */
    public void reflushData() {
        if (cachemvplayrecord != null) {
            cachemvplayrecord = mvPlayRecordDao.getAllPlayRecords();
        }
        if (cacheZhuiJuList != null) {
            HashMap<String, LinkedList<MvStowRecord>> hashMap = getStowPlaybiz.getMyStowByPage(0, 1002);
            if (hashMap != null) {
                Iterator<String> iterator = hashMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String collectCounts = iterator.next();
                    cacheZhuiJuList = hashMap.get(collectCounts);
                    break;
                }
            }
        }
        if (cacheCollectList != null) {
            HashMap<String, LinkedList<MvStowRecord>> hashMap = getStowPlaybiz.getMyStowByPage(0, 1001);
            if (hashMap != null) {
                Iterator<String> iterator = hashMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String collectCounts = iterator.next();
                    cacheCollectList = hashMap.get(collectCounts);
                    break;
                }
            }
        }
    }

    public static HotRecommandView mHotRecommandView = null;
    public static TvRecommendClassicView mTvRecommendClassicView = null;
    public static VideoClassicView mVideoClassicView = null;

    /**
     * ring数据缓存
     */
    public static Map<String, String> ringCacheData = new HashMap<String, String>();

    /**
     * The first path stored for a url wins; later calls with the same url are ignored.
     */
    public void putRing(String url, String path) {
        if (!ringCacheData.containsKey(url)) {
            ringCacheData.put(url, path);
        }
    }

    /**
     * Returns the stored path, or null when the url has never been put.
     */
    public String getRing(String url) {
        String infor = null;
        if (ringCacheData.containsKey(url)) {
            infor = ringCacheData.get(url);
        }
        return infor;
    }

    /**
     * True exactly when putRing has stored something for this url.
     */
    public boolean hasRing(String url) {
        boolean hasRing = false;
        if (ringCacheData.containsKey(url)) {
            hasRing = true;
        }
        return hasRing;
    }

    /*****往期暂停时界面的图片缓存*********/
    public static Map<String, Bitmap> pauseBitMap = new HashMap<String, Bitmap>();
    public static int pauseIndex = 1;

    /**********播放器广告数据缓存(1)****************/
    private static Map<String, Object> playerImgMap = new HashMap<String, Object>();

    /**
     * Stores the flag boxed under a fixed key in a map shared with the two image-url values.
     */
    public static void setIsAdverImageLoad(boolean isLoad) {
        playerImgMap.put("IS_ADVER_IMAGE_LOAD", isLoad);
    }

    /**
     * Before any set, the key is absent, so getBoolean receives null.
     */
    public static boolean getIsAdverImageLoad() {
        return SteelDataType.getBoolean(playerImgMap.get("IS_ADVER_IMAGE_LOAD"));
    }

    /**
     * Stored under its own key, so it does not overwrite the TV url or the load flag.
     */
    public static void setMvPlayerImageUrl(String url) {
        playerImgMap.put("MV_PLAYER_CACHE_IMG_URL", url);
    }

    public static String getMvPlayerImageUrl() {
        return SteelDataType.getString(playerImgMap.get("MV_PLAYER_CACHE_IMG_URL"));
    }

    /**
     * Stored under a separate key from the movie-player url.
     */
    public static void setTvPlayerImageUrl(String url) {
        playerImgMap.put("TV_PLAYER_CACHE_IMG_URL", url);
    }

    public static String getTvPlayerImageUrl() {
        return SteelDataType.getString(playerImgMap.get("TV_PLAYER_CACHE_IMG_URL"));
    }

    /**********播放器广告数据缓存(2)****************/
    private static Map<String, String> playerImgBitmapMap = new HashMap<String, String>();

    /**
     * Maps a url to a local path; a later call with the same url replaces the path, unlike
     * putRing.
     */
    public static void setAdvertisementMap(String url, String localPath) {
        playerImgBitmapMap.put(url, localPath);
    }

    /**
     * Returns the live static map, so changes made by callers go straight into the cache.
     */
    public static Map<String, String> getAdvertisementMap() {
        return playerImgBitmapMap;
    }

    /********************频道栏目打点缓存*******************************/
    public static HashMap<String, Integer> playOtherMap = new HashMap<String, Integer>();
}
