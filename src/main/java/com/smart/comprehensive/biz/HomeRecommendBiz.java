/*
 * Loads the home-page hot recommendation list and its images, first from the local database and
 * image cache and then from the server, publishing each result to MvApplication and announcing it
 * with the "com.mv.load.home.recommend.completed" broadcast. loadHomeRecommend2 drives this on a
 * background thread: it reads stored records, resolves their bitmaps through
 * loadRecommendMovieImage (memory maps, then files under RECOMMEND_IMAGE_PATH, then the network),
 * chooses the version to send, and replaces the list only when the server returns a higher
 * version. Image files and map keys are both derived from row, column, mvid and the URL hash, so
 * one model maps to one bitmap in memory and one file on disk. Separately, updateParseJar
 * downloads a zip, checks its CRC32 against the application's check code, unzips it and records
 * the new zip version.
 */
package com.smart.comprehensive.biz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.valvilin.base.data.check.CheckParameter;
import com.valvilin.base.data.check.ValvilinCRC32;
import com.smart.comprehensive.activity.RecommandActivity;
import com.smart.comprehensive.activity.WelcomeActivity;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.dao.MvStowRecordDao;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.DeviceAssetsInfo;
import com.smart.comprehensive.model.HomeRecommendModel;
import com.smart.comprehensive.net.VoiceRequest;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.FileUtil;
import com.smart.comprehensive.utils.HttpUtil;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.ZipUtil;
import com.torrevio.tools.data.SteelDataType;
import com.torrevio.tools.util.SteelTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * 首页热门推荐业务逻辑类
 */
public class HomeRecommendBiz {

    /**
     * Directory of cached recommendation images. getHomeRecommendLocalSavePath builds file names
     * inside it and deleteOldImage lists it and compares absolute paths, so both depend on this
     * being an absolute path ending in a separator.
     */
    public static final String RECOMMEND_IMAGE_PATH = "/data/data/com.garbetia/files/recommend/image/";

    private Context mContext;
    private MvApplication mvApplication;
    private MvStowRecordDao mvStowRecordDao;
    private GetHomeRecommendBiz mGetHomeRecommendBiz;
    private DeviceUpgradeBiz deviceUpgradeBiz;
    /**
     * Device identity read once at construction and passed to saveRegister after a successful
     * parse zip upgrade.
     */
    private DeviceAssetsInfo deviceAssetsInfo;

    /**
     * Static, so the flag is shared by every instance; updateParseJar checks it, sets it and
     * resets it.
     */
    public static boolean isDownloadIngJar = false;

    /**
     * preferenceUtil is declared near the end of the class but assigned here, so the preference
     * checks in loadHomeRecommend2 need an instance built through this constructor.
     */
    public HomeRecommendBiz(Context mContext) {
        this.mContext = mContext;
        mvApplication = (MvApplication) mContext.getApplicationContext();
        mvStowRecordDao = new MvStowRecordDao(mContext);
        mGetHomeRecommendBiz = new GetHomeRecommendBiz();
        deviceUpgradeBiz = new DeviceUpgradeBiz(mContext);
        deviceAssetsInfo = mvApplication.getDeviceInfo();
        preferenceUtil = new SharedPreferenceUtil(mContext);
    }

    /**
     * 加载热门推荐列表
     * 
     * @param isReflush 是否强制从网络刷新
     */
    public void loadHomeRecommend2(final boolean isReflush) {

        // Database, file and network work all run on a new thread, so the call returns at once;
        // callers learn of results from the completion broadcast and from
        // WelcomeActivity.isLoadHomeRecommandDataComplete.
        new Thread(new Runnable() {

            @Override
            public void run() {
                DebugUtil.i("ZZZ", "loadHomeRecommend2  ==");
                // Set true here and cleared only when run reaches its final lines, so other code
                // can see that an update is under way.
                mvApplication.setIsUpdateHomeRecommend(true);
                // The stored usage state is copied into the application first because the
                // uploadXiriFlag choice below reads it back through isUsedXiri.
                boolean isXiri = FileUtil.checkUsedXiriState();
                mvApplication.setUsedXiri(isXiri);
                final boolean isXiriInstalled =
                        ActivityUtil.isAvilibleApplication(mContext, "com.iflytek.xiri");
                final boolean isTvYuYinInstalled = ActivityUtil
                        .isAvilibleApplication(mContext, "tv.yuyin");
                boolean xiriInstalled = false;
                // 记录已经安装的语音助手包名
                String xiriPkg = "";
                // Builds a comma-separated list of installed voice assistants: both installed
                // gives "com.iflytek.xiri,tv.yuyin", only the second gives "tv.yuyin", neither
                // gives an empty string. The list is sent with the server request.
                if (isXiriInstalled) {
                    xiriInstalled = true;
                    xiriPkg = xiriPkg + "com.iflytek.xiri";
                }
                if (isTvYuYinInstalled) {
                    xiriInstalled = true;
                    if (!SteelDataType.isEmpty(xiriPkg)) {
                        xiriPkg = xiriPkg + ",tv.yuyin";
                    } else {
                        xiriPkg = xiriPkg + "tv.yuyin";
                    }
                }
                // RecommandActivity.isDownloadXiriComplete ends up true exactly when at least one
                // of the two packages is installed.
                if (!xiriInstalled) {
                    RecommandActivity.isDownloadXiriComplete = false;
                } else {
                    RecommandActivity.isDownloadXiriComplete = true;
                }
                // 初始化本地的热门推荐数据
                String vsn = null;
                // Local stage: when the database holds records, the first record's version is
                // taken as the local version, bitmaps are resolved with isLocalImage true (no
                // network) and the list is published at once, so cached content can show before
                // the server answers.
                HashMap<String, Bitmap> localRecommendDataMap = null;
                LinkedList<HomeRecommendModel> recommandList = initRecommendRecord();
                if (!SteelDataType.isEmpty(recommandList)) {
                    vsn = recommandList.get(0).getVsn();
                    Object[] localObjs =
                            loadRecommendMovieImage(recommandList, true);
                    // loadRecommendMovieImage always returns a two-element array; slot 0 is the
                    // cache-ID-to-bitmap map, with null values for images that could not be found.
                    if (localObjs != null && localObjs.length == 2) {
                        localRecommendDataMap =
                                (HashMap<String, Bitmap>) localObjs[0];
                    }
                    mvApplication.setHotRecommandList(recommandList);
                    mvApplication.setHotRecommandImageMap(localRecommendDataMap);
                    DebugUtil.i("GGGG", "===local===" + recommandList + "====="
                            + localRecommendDataMap);
                    mContext.sendBroadcast(new Intent(
                            "com.mv.load.home.recommend.completed"));
                }
                // "0" is the version sent when a full list is wanted instead of an incremental
                // check.
                String tag = "0";
                // Flag sent to the server as a string: 5 when neither assistant is installed, 3
                // when one is installed and has been used, 2 when one is installed but unused.
                int uploadXiriFlag = 5;
                if (isXiriInstalled || isTvYuYinInstalled) {
                    boolean isOncePlay =
                            mvApplication.isUsedXiri();
                    if (isOncePlay) { // 表示使用过 xiri
                        uploadXiriFlag = 3;
                    } else {
                        uploadXiriFlag = 2;
                    }
                } else {
                    // With no assistant installed, the stored usage state is reset to false.
                    FileUtil.renewUsedXiri(false);
                }
                VoiceLog.logInfo("HomeRecommend lastvsn", vsn);
                // A cache with any missing bitmap, or fewer bitmaps than records, counts as
                // unusable.
                boolean isMapAvailable =
                        isMapAvailable(localRecommendDataMap, recommandList);
                VoiceLog.logInfo("HomeRecommend lastvsn", "==1111="
                        + "=isMapAvailable===" + isMapAvailable + "==lastVsn=="
                        + vsn + "==isReflush==" + isReflush);
                // The version falls back to "0" when there is no local version, the image cache is
                // incomplete, or the caller forced a refresh. Example: local vsn "3" with one null
                // bitmap sends "0" instead of "3".
                if (SteelDataType.isEmpty(vsn)
                        || !isMapAvailable || isReflush) {
                    vsn = tag;
                }
                // On a device whose DeviceCheckBiz.DEVICE_VERION equals "2.17", the version is
                // also reset to "0" until the preference "isnotfirst2.17enter" reads true.
                if (DeviceCheckBiz.DEVICE_VERION.equals("2.17")) {
                    if (!preferenceUtil.getBoolean("isnotfirst2.17enter")) {
                        vsn = tag;
                    }
                }
                DebugUtil.i("GGGG", "===HomeRecommend lastvsn====" + vsn
                        + "==local=isMapAvailable==" + isMapAvailable
                        + "==isReflush==" + isReflush);
                VoiceLog.logInfo("HomeRecommend lastvsn", "==2222="
                        + "=isMapAvailable===" + isMapAvailable + "==lastVsn=="
                        + vsn + "==isReflush==" + isReflush);
                // Blocking server call on this worker thread; an empty or null result skips the
                // whole update stage and leaves the local data in place.
                LinkedList<HomeRecommendModel> currentList =
                        mGetHomeRecommendBiz.getHomeRecommendList(mContext,
                                uploadXiriFlag + "", vsn, xiriPkg,
                                mvApplication);
                VoiceLog.logInfo("HomeRecommend lastvsn", "===currentList==="
                        + currentList);
                if (!SteelTools.isEmpty(currentList)) {
                    // 根据版本，判断是否更新
                    String currentVsn = currentList.get(0).getVsn();
                    DebugUtil.i("GGGG", "===HomeRecommend currentVsn===="
                            + currentVsn);
                    VoiceLog.logInfo("HomeRecommend currentVsn", currentVsn);
                    // Versions are compared as the doubles returned by SteelDataType.getDouble, so
                    // after a reset to "0" any server version that parses above zero triggers an
                    // update, while an equal version leaves the local list untouched.
                    if (SteelDataType.getDouble(currentVsn) > SteelDataType
                            .getDouble(vsn)) {
                        if (!preferenceUtil.getBoolean("isfirst2.17enter")) {
                            preferenceUtil.saveBoolean("isfirst2.17enter", true);
                        }
                        // 拿到对应的图片
                        Object[] objs = loadRecommendMovieImage(currentList, false);
                        HashMap<String, Bitmap> serviceRecommendDataMap = null;
                        HashMap<String, Bitmap> serviceNeedCacheBitmap = new HashMap<String, Bitmap>();
                        ArrayList<String> serviceNewImageCachePath = null;
                        if (objs != null && objs.length == 2) {
                            serviceRecommendDataMap =
                                    (HashMap<String, Bitmap>) objs[0];
                            serviceNewImageCachePath = (ArrayList<String>) objs[1];
                        }
                        // 网络图片加载失败的节目，若本地相同位置有缓存，则改用本地的节目和图片
                        if (recommandList != null && recommandList.size() > 0) {
                            List<String> localCacheId = new ArrayList<String>();
                            for (Map.Entry<String, Bitmap> entry : serviceRecommendDataMap
                                    .entrySet()) {
                                if (entry != null && entry.getValue() == null) {
                                    localCacheId.add(entry.getKey());
                                }
                            }
                            int size = currentList.size();
                            for (int i = size - 1; i >= 0; i--) {
                                HomeRecommendModel tempModel =
                                        currentList.get(i);
                                if (tempModel != null) {
                                    // 遍历节目
                                    String cacheId =
                                            getHomeRecommendCacheId(tempModel);
                                    if (localCacheId.contains(cacheId)) {
                                        // Row and column are read swapped here, and parseData
                                        // compares them swapped as well, so the search matches the
                                        // same row and column as tempModel.
                                        int row = tempModel.getColumeId();
                                        int colume = tempModel.getRowId();
                                        Object[] objects =
                                                parseData(row, colume,
                                                        recommandList);
                                        // parseData returns "1" only when a local record sits at
                                        // this position and its cached image file exists;
                                        // otherwise the server item stays, still with a null
                                        // bitmap.
                                        if ("1".equals(objects[0])) { // 表示成功获取到
                                            tempModel =
                                                    (HomeRecommendModel) objects[1];
                                            // The local model takes the slot; its bitmap is
                                            // fetched through loadImageByMvidOrUrl (memory, disk,
                                            // then network) and stored under the failed entry's
                                            // key, and its file path joins the keep list so
                                            // deleteOldImage spares it.
                                            currentList.set(i, tempModel); // 用本地节目替换到节目列表中
                                            serviceRecommendDataMap
                                                    .remove(cacheId);
                                            // 加载本地节目的图片
                                            Bitmap bitmap =
                                                    loadImageByMvidOrUrl(tempModel,
                                                            tempModel.getImgurl());
                                            serviceRecommendDataMap.put(cacheId, bitmap);
                                            serviceNeedCacheBitmap.put(cacheId, bitmap);
                                            String path =
                                                    getHomeRecommendLocalSavePath(tempModel);
                                            if (!serviceNewImageCachePath.contains(path)) {
                                                serviceNewImageCachePath.add(path);
                                            }
                                        }
                                    } else {
                                        // 保留该节目的缓存路径
                                        String path =
                                                getHomeRecommendLocalSavePath(tempModel);
                                        if (!serviceNewImageCachePath.contains(path)) {
                                            serviceNewImageCachePath.add(path);
                                        }
                                    }
                                }
                            }
                        }
                        // Order matters: the UI receives the new list and images first, the
                        // database then stores the list for the next start, and only afterwards
                        // are image files not on the keep list deleted.
                        if (currentList != null && serviceRecommendDataMap != null) {
                            // 通知界面显示新的推荐列表
                            DebugUtil.i("GGGG", "===service===" + currentList + "=====" + serviceRecommendDataMap);
                            mvApplication.setHotRecommandList(currentList);
                            mvApplication.setHotRecommandImageMap(serviceRecommendDataMap);
                            mContext.sendBroadcast(new Intent("com.mv.load.home.recommend.completed"));
                            mvStowRecordDao.insertHomeRecommedList(currentList);
                            deleteOldImage(serviceNewImageCachePath);
                        }
                    }
                }
                mvApplication.setIsUpdateHomeRecommend(false);
                DebugUtil.i("ZZZ", "loadHomeRecommend2  =end=");
                // Set whether or not the server returned anything, so waiters never depend on a
                // successful network call.
                WelcomeActivity.isLoadHomeRecommandDataComplete = true;
            }
        }).start();

    }

    /**
     * @description:更新本地解析jar包,用一个变量标识是否正在下载
     */
    public void updateParseJar() {
        // 判断 url 是否为有效，若是有效的，就下载、保存更新
        DebugUtil.i("DDD", "===start updateParseJar===isDownloadIngJar==="
                + isDownloadIngJar);
        VoiceLog.logInfo("updateParseJar", "===updateParseJar==isDownloadIngJar==="
                + isDownloadIngJar);
        // When a download is already marked as running, the work is skipped. upgradeJar runs
        // synchronously on the caller's thread, so the flag is reset after the whole download and
        // unzip have finished.
        if (!isDownloadIngJar) {
            isDownloadIngJar = true;
            VoiceLog.logInfo("updateParseJar", "===set downloading jar==isDownloadIngJar===" + isDownloadIngJar);
            String zipVersionUrl = mvApplication.getZipUpgradeUrl();
            DebugUtil.i("DDD", "===start updateParseJar===zipUpgradeUrl===" + zipVersionUrl);
            VoiceLog.logInfo("updateParseJar", "===start updateParseJar===zipUpgradeUrl===" + zipVersionUrl);
            if (!SteelDataType.isEmpty(zipVersionUrl)) {
                String temp = zipVersionUrl;
                // A relative URL is prefixed with VoiceRequest.getRequestUrl(); anything starting
                // with "http", which also covers "https", is used unchanged.
                if (!zipVersionUrl.startsWith("http")) {
                    temp =
                            VoiceRequest.getRequestUrl() + zipVersionUrl;
                }
                if (!SteelDataType.isEmpty(temp)) {
                    upgradeJar(temp);
                }
            }
        }
        isDownloadIngJar = false;
        DebugUtil.i("DDD", "===start updateParseJar===isDownloadIngJar==END="
                + isDownloadIngJar);
    }

    /**
     * @description:新版本下载
     */
    private void upgradeJar(String fileUrl) {
        // Downloads the parse zip and, only when its CRC32 matches the expected code, writes it,
        // unzips it and records the new version.
        DebugUtil.i("DDD", "===start upgradeJar===path===" + fileUrl);
        VoiceLog.logInfo("upgradeJar", "===start upgradeJar===path===" + fileUrl);
        // Base directory for both the downloaded zip and the unzipped content.
        String filePath = "/data/data/com.garbetia/files/";
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(fileUrl);
            HttpURLConnection connection =
                    (HttpURLConnection) url.openConnection();
            inputStream = connection.getInputStream();
            DebugUtil.i("DDD", "==check=in===" + inputStream);
            VoiceLog.logInfo("upgradeJar", "==check=in===" + inputStream);
            // checkJarLocal reads the whole response into memory; nothing is written to disk
            // unless the checksum equals the code stored in the application.
            Object[] objs = checkJarLocal(inputStream, mvApplication.getZipCheckCode());
            boolean result = SteelDataType.getBoolean(objs[0]);
            DebugUtil.i("DDD", "==check=result===" + result);
            VoiceLog.logInfo("upgradeJar", "==check=result===" + result);
            if (result) {
                Object zipObject = objs[1];
                if (zipObject == null) return;
                String realFilePath = filePath;
                // The verified bytes are saved as parse.zip and unzipped into the same base
                // directory.
                realFilePath = realFilePath + "parse.zip"; // 解析 jar包名称
                File file = new File(filePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // 从输入流中读出的内容，写入到文件中
                byte[] datas = (byte[]) zipObject;
                fos = new FileOutputStream(realFilePath);
                fos.write(datas);
                fos.flush();
                // 解压jar包
                boolean unResult =
                        ZipUtil.unZipFile(realFilePath, filePath);
                DebugUtil.i("ZZZ", "==unZipFile===" + unResult);
                VoiceLog.logInfo("upgradeJar", "==unZipFile===" + unResult);
                // File.delete on a directory succeeds only when it is empty, which is why
                // dex/mediaplayer.dex is deleted before the dex directory itself.
                if (unResult) {
                    // 删除dex 文件
                    File dexFile =
                            new File(filePath
                                    + "dex/mediaplayer.dex");
                    if (dexFile.exists()) {
                        boolean dexFileResult = dexFile.delete();
                        DebugUtil.i("GGGG", "===dexFileResult==" + dexFileResult);
                        VoiceLog.logInfo("upgradeJar", "===dexFiledeleteResult==" + dexFileResult);
                    }
                    File dexFilePath =
                            new File(filePath + "dex/");
                    if (dexFilePath.exists()) {
                        boolean dexFilePathResult = dexFilePath.delete();
                        DebugUtil.i("GGGG", "===dexParentFileResult==" + dexFilePathResult);
                        VoiceLog.logInfo("upgradeJar", "===dexParentFileResult==" + dexFilePathResult);
                    }
                    // After a successful unzip the zip file is removed, the register is saved with
                    // the application's zip version, and the upgrade URL is cleared so later
                    // updateParseJar calls find no URL and skip the download.
                    new File(realFilePath).delete();
                    deviceUpgradeBiz.saveRegister(mContext,
                            deviceAssetsInfo.getAllDataInfo(),
                            deviceAssetsInfo.getPid(),
                            deviceAssetsInfo.getBatch(),
                            mvApplication.getZipVerSion(), true,
                            deviceAssetsInfo.getCompany(),
                            deviceAssetsInfo.getCoVersion(),
                            deviceAssetsInfo.getNewCompany(),
                            deviceAssetsInfo.getNewCoVersion());
                    mvApplication.setZipUpgradeUrl(null);// 表示压缩包已经更新过了
                }
                DebugUtil.i("ZZZ", "==upgrade==jar==success===");
                VoiceLog.logInfo("upgradeJar", "==upgrade==jar==success===");
            }
        } catch (Exception e) {
            DebugUtil.i("ZZZ", "==upgradeJar==Exception=="
                    + DebugUtil.getExceptionMessage(e));
            VoiceLog.logInfo("upgradeJar", "==upgradeJar==Exception=="
                    + DebugUtil.getExceptionMessage(e));
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Buffers the whole stream in 1 KB reads, runs CRC32 over it through ValvilinCRC32 and
     * compares the result with checkCode converted by SteelDataType.getLong. Returns {Boolean
     * match, byte[] data}; the data is returned even when the codes differ, and is null when input
     * is null or reading fails before toByteArray.
     */
    private Object[] checkJarLocal(InputStream input, String checkCode) {
        boolean result = false;
        byte[] inData = null;
        if (input != null) {
            CheckParameter parameter = new CheckParameter();
            ValvilinCRC32 sourceCRC = new ValvilinCRC32(parameter);
            ByteArrayOutputStream bais = null;
            try {
                bais = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int j = 0;
                while ((j = input.read(buf)) != -1) {
                    bais.write(buf, 0, j);
                }
                inData = bais.toByteArray();
                if (inData != null) {
                    sourceCRC.update(inData);
                    long localCheckCode = sourceCRC.getLongValue();
                    if (SteelDataType.getLong(checkCode) == localCheckCode) {
                        result = true;
                    }
                    Log.i("GGGG", "===localCode==" + localCheckCode
                            + "===checkCode===" + checkCode);
                    VoiceLog.logInfo("upgradeJar", "===localCode==" + localCheckCode
                            + "===checkCode===" + checkCode);
                }
            } catch (Exception e) {
                VoiceLog.logInfo("upgradeJar", "===Exception==" + DebugUtil.getExceptionMessage(e));
            } finally {
                if (bais != null) {
                    try {
                        bais.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return new Object[] { result, inData };
    }

    /**
     * All stored recommendation records from the DAO; loadHomeRecommend2 treats an empty result as
     * having no local list.
     */
    private LinkedList<HomeRecommendModel> initRecommendRecord() {
        LinkedList<HomeRecommendModel> mList =
                mvStowRecordDao.getAllHomeRecommendDatas();
        return mList;
    }

    /**
     * 根据节目拼接缓存的ID
     * 
     * @param program
     * @return
     */
    public static String getHomeRecommendCacheId(HomeRecommendModel program) {
        // Key layout is "row_column" followed directly by mvid and the image URL's hashCode, with
        // no separator between them. Example: row 1, column 2, mvid "abc", hash 99 gives
        // "1_2abc99". A null image URL throws NullPointerException.
        int row = program.getRowId();
        int colume = program.getColumeId();
        String cacheId =
                "" + row + "_" + colume + program.getMvid()
                        + program.getImgurl().hashCode();
        return cacheId;
    }

    /**
     * Looks up each model in the application's hot image map, then its local image map, then the
     * file at its save path, and downloads only when isLocalImage is false. Every model gets a map
     * entry, null when nothing was found, which isMapAvailable and the fallback stage rely on.
     * Paths are collected only for images read from disk or fetched from the network, not for
     * memory hits.
     */
    public Object[] loadRecommendMovieImage(LinkedList<HomeRecommendModel> datas, boolean isLocalImage) {
        Object[] objs = new Object[2];
        ArrayList<String> newImageCachePath = new ArrayList<String>();
        HashMap<String, Bitmap> recommendDataMap = new HashMap<String, Bitmap>();
        if (datas != null && datas.size() > 0) {
            HashMap<String, Bitmap> mRecommendDataMap =
                    mvApplication.getHotRecommandImageMap();
            HashMap<String, Bitmap> localRecommendDataMap =
                    mvApplication.getLocalRecommandImageMap();
            Bitmap bmp = null;
            for (HomeRecommendModel tempModel : datas) {
                String tempCachePath = null;
                bmp = null;
                String localCacheId = getHomeRecommendCacheId(tempModel);
                String cachePath = getHomeRecommendLocalSavePath(tempModel);
                tempCachePath = cachePath;
                if (mRecommendDataMap != null && mRecommendDataMap.containsKey(localCacheId)) {
                    bmp = mRecommendDataMap.get(localCacheId);
                }
                if (bmp == null) {
                    if (localRecommendDataMap != null && localRecommendDataMap.containsKey(localCacheId)) {
                        bmp = localRecommendDataMap.get(localCacheId);
                    }
                }
                if (bmp == null) {
                    bmp = BitmapFactory.decodeFile(cachePath);
                    if (bmp != null) {
                        newImageCachePath.add(tempCachePath);
                    }
                }
                // The path is recorded whatever the download result, so a failed item's file name
                // still counts as one to keep.
                if (bmp == null && !isLocalImage) {
                    bmp = loadImagesFromProgram(tempModel);
                    newImageCachePath.add(tempCachePath);
                }
                recommendDataMap.put(localCacheId, bmp);
            }
        }
        objs[0] = recommendDataMap;
        objs[1] = newImageCachePath;
        return objs;
    }

    /**
     * 获取图片后缀
     * 
     * @param url
     * @return
     */
    public String getImageUrlSuffix(String url) {
        // Returns ".png" only when the URL ends with "png" (without checking for a dot); every
        // other URL, including an empty one, gets ".jpg".
        String suffix = ".jpg";
        if (!SteelDataType.isEmpty(url)) {
            if (url.endsWith("png")) {
                suffix = ".png";
            }
        }
        return suffix;
    }

    /**
     * 根据mvid或mvimgurl地址获取图片,先从缓存或本地获取,不存在的情况就从网络获取
     * @param program
     * 
     * @param url
     * @return
     */
    public Bitmap loadImageByMvidOrUrl(HomeRecommendModel program, String url) {
        // Same lookup order as loadRecommendMovieImage for a single model, but the network
        // download is always the last step and no path list is kept.
        Bitmap bmp = null;
        HashMap<String, Bitmap> mRecommendDataMap = mvApplication.getHotRecommandImageMap();
        HashMap<String, Bitmap> localRecommendDataMap = mvApplication.getLocalRecommandImageMap();
        String cachePath = getHomeRecommendLocalSavePath(program);
        String localCacheId = getHomeRecommendCacheId(program);
        if (mRecommendDataMap != null && mRecommendDataMap.containsKey(localCacheId)) {
            bmp = mRecommendDataMap.get(localCacheId);
        }
        if (bmp == null) {
            if (localRecommendDataMap != null
                    && localRecommendDataMap.containsKey(localCacheId)) {
                bmp = localRecommendDataMap.get(localCacheId);
            }
        }
        if (bmp == null) {
            bmp = BitmapFactory.decodeFile(cachePath);
        }
        if (bmp == null) {
            bmp = loadImagesFromProgram(program);
        }
        return bmp;
    }

    /**
     * @description: 加载网络图片,最多尝试三次
     */
    public static Bitmap loadImageFromUrl(String url) {
        HttpGet httpGet = null;
        Bitmap drbl = null;
        InputStream inputStream = null;
        for (int i = 0; i < 3; i++) {
            inputStream = null;
            try {
                httpGet = new HttpGet(url);
                HttpResponse response =
                        HttpUtil.getDefualtHttpClient()
                                .execute(httpGet);
                if (response.getStatusLine().getStatusCode() < 400) {
                    inputStream = response.getEntity().getContent();
                    if (inputStream != null) {
                        drbl = BitmapFactory.decodeStream(inputStream);
                    }
                }
            } catch (Exception e) {
                Log.i("GGGG", "====loadImageFromUrl==exception===" + e.getMessage());
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (drbl != null) {
                break;
            }
        }
        Log.i("GGGG", "====drbl===" + drbl);
        return drbl;
    }

    /**
     * @description:通过url从网络获取图片并保存至缓存文件中,若下载失败,则重新下载,最多三次.
     * 
     * @param program
     * @return
     */
    public static Bitmap loadImagesFromProgram(HomeRecommendModel program) {
        // Writes the image to its cache file first and then decodes the file, retrying up to three
        // times when the save fails or the file will not decode; returns null if all three
        // attempts fail.
        Bitmap loadBitmap = null;
        String imageUrl = program.getImgurl();
        String cachePath = getHomeRecommendLocalSavePath(program); // 获取缓存路径
        for (int i = 0; i < 3; i++) {
            boolean flag =
                    loadImageFromUrlAndSaveLocalOneTime(imageUrl, cachePath);
            if (flag) { // 说明存入成功
                loadBitmap = BitmapFactory.decodeFile(cachePath);
                if (loadBitmap != null) {
                    break;
                }
            }
        }
        return loadBitmap;
    }

    /**
     * 加载网络图片并缓存至本地,最多尝试三次
     * 
     * @param url 网络图片路径
     * @param savePath 缓存文件路径
     * @return
     */
    public static Bitmap loadImageFromUrlAndSaveLocalThreeTime(String url, String savePath) {
        // Same three-attempt save-then-decode loop as loadImagesFromProgram, for a caller-supplied
        // URL and file path.
        Bitmap loadBitmap = null;
        for (int i = 0; i < 3; i++) { // 最多下载三次
            boolean flag = loadImageFromUrlAndSaveLocalOneTime(url, savePath);
            if (flag) { // 说明存入成功
                loadBitmap = BitmapFactory.decodeFile(savePath);
                if (loadBitmap != null) {
                    break;
                }
            }
        }
        return loadBitmap;
    }

    /**
     * 从网络获取图片,并一次性缓存至本地
     * 
     * @param url
     * @param savePath
     * @return
     */
    public static boolean loadImageFromUrlAndSaveLocalOneTime(String url, String savePath) {
        // One attempt. Returns true only when the status is below 400, the entity yields a stream,
        // savePath is non-empty and saveStreamToLocal reports success; every exception results in
        // false.
        HttpGet httpGet = null;
        InputStream inputStream = null;
        boolean fuslet = false;
        try {
            httpGet = new HttpGet(url);
            HttpResponse response = HttpUtil.getDefualtHttpClient()
                    .execute(httpGet);
            if (response.getStatusLine().getStatusCode() < 400) {
                HttpEntity entity = response.getEntity();
                long netImageLength = entity.getContentLength();
                inputStream = entity.getContent();
                if (inputStream != null && !SteelDataType.isEmpty(savePath)) {
                    fuslet = saveStreamToLocal(inputStream, savePath,
                            netImageLength);// 保存到本地
                }
            }
        } catch (Exception e) {
            Log.i("GGGG", "====loadImageFromUrlAndSaveLocal==exception===" + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.i("GGGG", "==load==result===" + fuslet);
        return fuslet;
    }

    /**
     * @description:将输入流中的图片数据保存至本地文件
     * 
     * @param is
     * @param savePath 图片保存路径
     * @param netImageLength 网络图片的长度,即字节数
     * @return
     */
    private static boolean saveStreamToLocal(InputStream is, String savePath,
            long netImageLength) {
        // Creates missing parent directories, copies the stream in 1 KB chunks, then compares the
        // file length with the Content-Length. Example: header 5000 bytes but 4096 written gives
        // false. HttpEntity reports a negative length when it is unknown, in which case the length
        // check cannot fail.
        boolean result = false;
        if (is != null) {
            byte[] buf = new byte[1024];
            FileOutputStream fos = null;
            int len = 0;
            try {
                File targetFile = new File(savePath);
                File parent = new File(targetFile.getParent());
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                fos = new FileOutputStream(savePath);
                while ((len = is.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                result = true;
            } catch (Exception e) {
                result = false;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ex) {
                        result = false;
                    }
                }
            }

        }
        // Runs even when the stream is null; a missing file has length 0, which fails the check
        // whenever the declared length is positive.
        File file = new File(savePath);
        long fileLength = file.length();
        DebugUtil.i("suifenglanmo", "===saveStreamToLocal==localFileLength==" + fileLength + "==netimagelength===" + netImageLength);
        if (fileLength < netImageLength) {
            result = false;
        }
        return result;
    }

    /**
     * 删除缓存目录中不在新缓存路径列表里的旧图片
     * 
     * @param serviceNewImageCachePath 需要保留的图片缓存路径
     */
    private void deleteOldImage(ArrayList<String> serviceNewImageCachePath) {
        // A null or empty keep list deletes nothing, so a failed load cannot empty the directory.
        // Otherwise every file in RECOMMEND_IMAGE_PATH whose absolute path is not in the list is
        // removed, and the paths match because they are built from the same absolute prefix.
        if (serviceNewImageCachePath != null && serviceNewImageCachePath.size() > 0) {
            File file =
                    new File(RECOMMEND_IMAGE_PATH);
            File[] fileArray = file.listFiles();
            if (fileArray != null && fileArray.length > 0) {
                for (File f : fileArray) {
                    if (!serviceNewImageCachePath.contains(f.getAbsolutePath())) {
                        f.delete();
                    }
                }
            }
        }
    }

    /**
     * Encodes the bitmap as PNG, for which Android ignores the quality value, and writes it to
     * cachePath. A null bitmap or a missing parent directory ends in a logged exception; parent
     * directories are not created here.
     */
    public static void saveImageLocal(String cachePath, Bitmap bmp) {
        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        try {
            baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            if (baos != null) {
                fos = new FileOutputStream(cachePath);
                fos.write(baos.toByteArray());
            }
        } catch (Exception e) {
            DebugUtil.i("GGGG", DebugUtil.getExceptionMessage(e));
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same parts as the cache ID, with a "recommend_" prefix and a ".png" suffix whatever the
     * URL's format. Example: row 1, column 2, mvid "abc", hash 99 gives RECOMMEND_IMAGE_PATH +
     * "recommend_1_2abc99.png".
     */
    public static String getHomeRecommendLocalSavePath(HomeRecommendModel tempModel) {
        String savePath =
                RECOMMEND_IMAGE_PATH + "recommend_"
                        + tempModel.getRowId() + "_"
                        + tempModel.getColumeId() + tempModel.getMvid()
                        + tempModel.getImgurl().hashCode()
                        + ".png";
        return savePath;
    }

    /**
     * Defaults to {"0", null}. The loop stops at the first record in the matching position even
     * when that record's image file is missing, so a later duplicate at the same position is never
     * considered.
     */
    private Object[] parseData(int row, int colume, LinkedList<HomeRecommendModel> list) {
        Object[] objs = new Object[] { "0", null };
        for (int i = 0; i < list.size(); i++) {
            HomeRecommendModel tempModel = list.get(i);
            if (tempModel.getColumeId() == row && tempModel.getRowId() == colume) {
                String cachePath = getHomeRecommendLocalSavePath(tempModel);
                boolean flag = new File(cachePath).exists();
                if (flag) { // 本地缓存图片存在
                    objs[0] = "1";
                    objs[1] = tempModel;
                }
                break;
            }
        }
        return objs;
    }

    /**
     * Stores the preference flags read and written in loadHomeRecommend2; assigned in the
     * constructor.
     */
    private SharedPreferenceUtil preferenceUtil = null;

    /**
     * Returns false when the list is empty, the map is empty, the map has fewer entries than the
     * list, or any bitmap is null. Example: six records and six entries, one of them null, gives
     * false. Records with the same cache ID share one key, so the map can come out smaller than
     * the list and also fail.
     */
    private boolean isMapAvailable(HashMap<String, Bitmap> map,
            LinkedList<HomeRecommendModel> datas) {
        boolean result = true;
        if (SteelTools.isEmpty(datas)) {
            return false;
        }
        if (!SteelTools.isEmpty(map)) {
            if (map.size() < datas.size()) {
                return false;
            }
            for (Map.Entry<String, Bitmap> entry : map.entrySet()) {
                if (entry.getValue() == null) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return result;
    }

}
