/*
 * Acts as the process-wide store for an Android TV video client, started once per process through
 * onCreate. Startup installs the crash handler, records a colon-free Wi‑Fi MAC and showcome paths
 * with the verifier, picks a writable image cache directory and reconciles the stored "mvQuantity"
 * with the launcher's quality setting. Afterwards, screens share loaded lists, bitmaps and flags
 * through plain getters and setters, many of them backed by the loose _dataObj map. Playback
 * limits for group "16", the "mvidarr" id set and album favourites are kept in the "users" and
 * "ablum" SharedPreferences files, so they survive restarts.
 */
package com.smart.comprehensive.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.bean.AppBean;
import com.smart.comprehensive.biz.DeviceCheckBiz;
import com.smart.comprehensive.biz.GetLauncherPropertiesBiz;
import com.smart.comprehensive.handler.HandlerMessage;
import com.smart.comprehensive.handler.MvUncaughtExceptionHandler;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.AllProgramModel;
import com.smart.comprehensive.model.DeviceAssetsInfo;
import com.smart.comprehensive.model.FirstPageInfoModel;
import com.smart.comprehensive.model.HomeRecommendModel;
import com.smart.comprehensive.model.MenuAndSource;
import com.smart.comprehensive.model.NewsItemModel;
import com.smart.comprehensive.model.SourceInfo;
import com.smart.comprehensive.model.TVRecommendModel;
import com.smart.comprehensive.model.TvFavourite;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.FileUtil;
import com.smart.comprehensive.utils.MVDeviceConfig;
import com.smart.comprehensive.utils.PackageUtil;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.SourceImageHashMap;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.showcome.context.SteelApplication;
import com.smart.showcome.verify.SteelShowComeVerify;
import com.torrevio.tools.data.SteelDataType;
import com.torrevio.tools.util.SteelTools;
import com.garbetia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MvApplication extends Application {

    public static final int TOAST_SHOW_DURATION = 1500;

	/**
	 * Preferred cache root on external storage; makeFirstPageImageCacheDirs uses the internal path
	 * below only when this one still does not exist after mkdirs.
	 */
	private static final String FIRST_PAGE_PATH = "/mnt/sdcard/com.garbetia/files/image/";
	private static final String FIRST_PAGE_PATH_ON_DATA = "/data/data/com.garbetia/files/image/";

	/**
	 * Loose key/value store behind most flag and string accessors; getters pass the raw value
	 * through SteelDataType, so each getter must read the exact key string its setter writes.
	 */
	private Map<String, Object> _dataObj = new HashMap<String, Object>();

	private LinkedList<HomeRecommendModel> hotRecommandList = null;
	private LinkedList<FirstPageInfoModel> firstpageinfo = null;
	private HashMap<String, Bitmap> hotRecommandImageMap = null;
	private HashMap<String, Bitmap> firstPageImageMap = null;
	private HashMap<String, Bitmap> localRecommandImageMap = new HashMap<String, Bitmap>();
	private HashMap<String, Bitmap> localFirstPageImageMap = new HashMap<String, Bitmap>();
	private ArrayList<NewsItemModel> newsDataList = null;
	private HashMap<String, HashMap<String, LinkedList>> secondMenuDataMap = null;
	
	/**
	 * Starts as an empty map, unlike most list and map fields here, which stay null until a setter
	 * runs.
	 */
	private HashMap<String, TVRecommendModel> mTvRecommendSubMap = new HashMap<String, TVRecommendModel>();
	private LinkedList<TVRecommendModel> mTvRecommendList ;

	/**
	 * 保存登录界面和暂停界面的URL
	 */
	private String downPauseImageUrl;
	private String loginImageUrl;
	/**
	 * Directory chosen at startup by makeFirstPageImageCacheDirs; it always ends with a slash, so
	 * callers can append a file name.
	 */
	private String storeLoginAndPauseImagepath;

	/**
	 * Left null until setSourceSortArray runs; getSourceSortArrays returns it unchanged, null
	 * included.
	 */
	private long[] sourceSortArray = null;
	private SharedPreferenceUtil sharedPreferenceUtil = null;
	private GetLauncherPropertiesBiz mGetLauncherPropertiesBiz = null;
	private ArrayList<AllProgramModel> allProgramModels;
	private HashMap<String, MenuAndSource> allchanlist;
	/**
	 * Static, so the list set through any instance is what the static getTvFavourites returns.
	 */
	private static ArrayList<TvFavourite> tvFavourites = null;
	private Map<String, SourceInfo> sourceSortMap = null;
	private SourceImageHashMap source_imageid_map = null;
	private Map<String, Map<String, String>> propetiesMap = null;
	private boolean isHasLocalMatch = false;
	private String xiriSearchUrl = null;
	private String xiriSearchTitle = null;
	private List<AppBean> appList = null;
	private HashMap<String, String> recomIFlyMusicInfos = null; // 音乐频道推荐列表解析结果

	/**
	 * 是否首次请求xiri升级
	 */

	private boolean isFirstCheckXiriUpgrade = true;
	/**
	 * The three empty arrays hold no data; only their identity matters, as monitor objects handed
	 * out by the lock getters.
	 */
	private Byte[] upgradeLock = new Byte[] {};
	private Byte[] tvListLock = new Byte[] {};
	private Byte[] zipLock = new Byte[] {};
	private boolean isUsedXiri = false;
	/**
	 * Key into _dataObj for the company string; getCompanyForAboutActivity casts the stored value
	 * to String directly instead of using SteelDataType.
	 */
	private final String KEY_COMPANY_For_AboutActivity= "COMPFORABOUTACTIVITY";
	
	
	   private final String FIRSTPAGE_TABLE="mv_first_page";
	   private final String PAUSE_TABLE="mv_pause_page";

	@Override
	public void onCreate() {
		// Order matters: the crash handler is installed first so failures in the rest of startup
		// reach it, and sharedPreferenceUtil and mGetLauncherPropertiesBiz must exist before
		// FileUtil and initMvQuantityFromLauncher use them.
		super.onCreate();

		MvUncaughtExceptionHandler xunLeiUncaughtExceptionHandler = MvUncaughtExceptionHandler
				.getUncaughtExceptionHandler();
		xunLeiUncaughtExceptionHandler.init(getApplicationContext());

		sharedPreferenceUtil = new SharedPreferenceUtil(this);
		mGetLauncherPropertiesBiz = new GetLauncherPropertiesBiz(this);

		FileUtil.SDCARD_PATH = sharedPreferenceUtil.getString("sdcardpath");
		GetScreenSize.initData(getApplicationContext());

		WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		// getConnectionInfo is checked before use; if the manager or its info is null, the
		// verifier gets an empty MAC instead.
		if (mWifiManager != null && mWifiManager.getConnectionInfo() != null) {
			// An empty MAC stays empty; otherwise every colon is removed, so the verifier gets one
			// run of hex digits.
			String wifiMac = mWifiManager.getConnectionInfo().getMacAddress();
			SteelShowComeVerify.getInstance()
					.setWifiMac(
							SteelTools.isEmpty(wifiMac) ? ""
									: wifiMac.replaceAll(":", ""));
		} else {
			SteelShowComeVerify.getInstance().setWifiMac("");
		}

		// getShowcomePaths runs twice: once for the null check and once for the value passed to
		// setPaths.
		if (SteelApplication
				.getShowcomePaths(getApplicationContext()) != null) {
			SteelShowComeVerify.getInstance()
					.setPaths(SteelApplication
							.getShowcomePaths(getApplicationContext()), true);
		}

		makeFirstPageImageCacheDirs();
		initMvQuantityFromLauncher();
	}

	/**
	 * 建立期刊首页缓存目录
	 * 
	 */

	private void makeFirstPageImageCacheDirs() {

		// Trace: if the external directory is missing, mkdirs is attempted; if it exists
		// afterwards, the second check picks FIRST_PAGE_PATH. If mkdirs failed, the internal data
		// path is created as needed and chosen instead.
		File dir = new File(FIRST_PAGE_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		} else {
			setStoreLoginAndPauseImagepath(FIRST_PAGE_PATH);
		}

		// Checked again after mkdirs, so a failed external create falls back to internal storage
		// rather than storing a path that does not exist.
		if (!dir.exists()) {
			File dirondata = new File(FIRST_PAGE_PATH_ON_DATA);
			if (!dirondata.exists()) {
				dirondata.mkdirs();
				setStoreLoginAndPauseImagepath(FIRST_PAGE_PATH_ON_DATA);
			} else {
				setStoreLoginAndPauseImagepath(FIRST_PAGE_PATH_ON_DATA);
			}
		} else {
			setStoreLoginAndPauseImagepath(FIRST_PAGE_PATH);
		}
	}

	/**
	 * Lazy: the icon map is built on the first call and reused after that.
	 */
	public HashMap<String, Integer> getSource_imageid_map() {
		if (source_imageid_map == null) {
			initSourceImageIdMap();
		}
		return source_imageid_map;

	}

	public Map<String, SourceInfo> getSourceSortMap() {
		return sourceSortMap;
	}

	public void setSourceSortMap(Map<String, SourceInfo> sourceSortMap) {
		this.sourceSortMap = sourceSortMap;
	}

	/**
	 * 判断是否需要请求xiri升级，如果true则需要，需要在首次请求之后把标志位设置为false，表示已经请求
	 * 
	 * @return
	 */
	public boolean isFirstCheckXiri() {
		return isFirstCheckXiriUpgrade;
	}

	public void setIsFirstCheckXiri(boolean flag) {
		isFirstCheckXiriUpgrade = flag;
	}

	public String getFirstPageTable() {
		return FIRSTPAGE_TABLE;
	}
	
	public String getPauseTable() {
		return PAUSE_TABLE;
	}

	
	/**
	 * Stored under a fixed key and read back by isUpdateHomeRecommend.
	 */
	public void setIsUpdateHomeRecommend(boolean flag) {
		_dataObj.put("IS_UPDATE_HOME_RECOMMEND", flag);
	}

	public boolean isUpdateHomeRecommend() {
		return SteelDataType.getBoolean(_dataObj.get("IS_UPDATE_HOME_RECOMMEND"));
	}

	/**
	 * Stores under whatever key the caller passes; isUpdateFirstPage only reads
	 * "IS_UPDATE_FIRST_PAGE", so only calls that pass that key change its result.
	 */
	public void setIsUpdateFirstPage(String whichinfo,boolean flag) {
		_dataObj.put(whichinfo, flag);
	}

	public boolean isUpdateFirstPage() {
		return SteelDataType.getBoolean(_dataObj.get("IS_UPDATE_FIRST_PAGE"));
	}

	public void setDeviceVersionCompanyName(String name) {
		_dataObj.put("DEVICE_VERSION_COMPANY_NAME", name);
	}

	public String getDeviceVersionCompanyName() {
		return SteelDataType.getString(_dataObj.get("DEVICE_VERSION_COMPANY_NAME"));
	}
	
	public void setDeviceCompanyName(String name) {
		_dataObj.put("DEVICE_COMPANY_NAME", name);
	}

	/**
	 * Reads "DEVICE_COMPANY_COVERSION", which only setDeviceCompanyCoversion writes; it is a
	 * separate key from the company name.
	 */
	public String getDeviceCompanyCoversion() {
		return SteelDataType.getString(_dataObj.get("DEVICE_COMPANY_COVERSION"));
	}
	
	public void setDeviceCompanyCoversion(String name) {
		_dataObj.put("DEVICE_COMPANY_COVERSION", name);
	}

	public String getDeviceCompanyName() {
		return SteelDataType.getString(_dataObj.get("DEVICE_COMPANY_NAME"));
	}

	public HashMap<String, String> getRecomIFlyMusicInfos() {
		return recomIFlyMusicInfos;
	}

	public void setRecomIFlyMusicInfos(
			HashMap<String, String> recomIFlyMusicInfos) {
		this.recomIFlyMusicInfos = recomIFlyMusicInfos;
	}

	/**
	 * Returned as Object so callers can only synchronize on it; the same instance comes back for
	 * the life of the application.
	 */
	public Object getUpgradeLock() {
		return upgradeLock;
	}

	public Object getTvListLock() {
		return tvListLock;
	}

	public Object getZipUpdateLock() {
		return zipLock;
	}

	public void setSourceProperties(Map<String, Map<String, String>> propetiesMap) {

		this.propetiesMap = propetiesMap;
	}

	public Map<String, Map<String, String>> getSourcePropertiesMap() {

		return this.propetiesMap;
	}

	public void setLocalFilePath(String path) {

		_dataObj.put("LOCAL_FILE_PATH", path);
	}

	public String getLocalFilePath() {

		return SteelDataType.getString(_dataObj.get("LOCAL_FILE_PATH"));
	}

	/**
	 * Writes false under "IS_NOT_FIRST", the same key setNotFirstEnterApplication sets to true;
	 * isNotFirstApplication reads it.
	 */
	public void setFirstEnterApplication() {

		_dataObj.put("IS_NOT_FIRST", false);
	}

	public void setNotFirstEnterApplication() {

		_dataObj.put("IS_NOT_FIRST", true);
	}

	public boolean isNotFirstApplication() {

		return SteelDataType.getBoolean(_dataObj.get("IS_NOT_FIRST"));
	}

	public void setZipVersion(String version) {
		_dataObj.put("ZIP_VERSION", version);
	}

	public boolean isNotFirstEnterMainActivity() {

		return SteelDataType.getBoolean(_dataObj.get("IS_NOT_FIRST_ENTER_MAIN"));
	}

	public void setNotFirstMainActivity() {

		_dataObj.put("IS_NOT_FIRST_ENTER_MAIN", true);
	}

	public String getZipVerSion() {
		return SteelDataType.getString(_dataObj.get("ZIP_VERSION"));
	}

	public boolean isHeartBeatStart() {
		return SteelDataType.getBoolean(_dataObj.get("HEART_BEAT_START"));
	}

	public void setHeartBeatStart(boolean flag) {
		_dataObj.put("HEART_BEAT_START", flag);
	}

	/**
	 * The key holds a space ("start time"); getStartTime must use the same string.
	 */
	public void setStartTime(long startTime) {
		_dataObj.put("start time", startTime);
	}

	public long getStartTime() {
		return SteelDataType.getLong(_dataObj.get("start time"));
	}

	public void setZipUpgradeUrl(String zipUrl) {
		_dataObj.put("ZIP_URL", zipUrl);
	}

	public String getZipUpgradeUrl() {
		return SteelDataType.getString(_dataObj.get("ZIP_URL"));
	}

	public void setIsServiceStarted(boolean isStarted) {
		_dataObj.put("IS_SERVICE_STARTED", isStarted);
	}

	public boolean getIsServiceStarted() {
		return SteelDataType.getBoolean(_dataObj.get("IS_SERVICE_STARTED"));
	}

	public long[] getSourceSortArrays() {
		return sourceSortArray;

	}

	public void setSourceSortArray(long[] sourceSortArray) {

		this.sourceSortArray = sourceSortArray;
	}

	public HashMap<String, HashMap<String, LinkedList>> getSecondMenuDataMap() {
		return secondMenuDataMap;
	}

	public void setSecondMenuDataMap(
			HashMap<String, HashMap<String, LinkedList>> secondMenuDataMap) {
		this.secondMenuDataMap = secondMenuDataMap;
	}

	public ArrayList<NewsItemModel> getNewsDataList() {
		return newsDataList;
	}

	public void setNewsDataList(ArrayList<NewsItemModel> newsDataList) {
		this.newsDataList = newsDataList;
	}

	public LinkedList<HomeRecommendModel> getHotRecommandList() {
		return hotRecommandList;
	}

	public void setHotRecommandList(
			LinkedList<HomeRecommendModel> hotRecommandList) {
		this.hotRecommandList = hotRecommandList;
	}

	public LinkedList<FirstPageInfoModel> getFirstpageinfo() {
		return firstpageinfo;
	}

	public void setFirstpageinfo(LinkedList<FirstPageInfoModel> firstpageinfo) {
		this.firstpageinfo = firstpageinfo;
	}

	public HashMap<String, Bitmap> getLocalRecommandImageMap() {
		return localRecommandImageMap;
	}

	public HashMap<String, Bitmap> getLocalFirstPageImageMap() {
		return localFirstPageImageMap;
	}

	/**
	 * The setter replaces the map reference instead of copying entries, so later changes by the
	 * caller show through the getter.
	 */
	public void setLocalFirstPageImageMap(
			HashMap<String, Bitmap> localFirstPageImageMap) {
		this.localFirstPageImageMap = localFirstPageImageMap;
	}

	public HashMap<String, Bitmap> getHotRecommandImageMap() {
		return hotRecommandImageMap;
	}

	public void setHotRecommandImageMap(
			HashMap<String, Bitmap> hotRecommandImageMap) {
		this.hotRecommandImageMap = hotRecommandImageMap;
	}

	public HashMap<String, Bitmap> getFirstPageImageMap() {
		return firstPageImageMap;
	}

	public void setFirstPageImageMap(HashMap<String, Bitmap> firstPageImageMap) {
		this.firstPageImageMap = firstPageImageMap;
	}

	public String getDownPauseImageUrl() {
		return downPauseImageUrl;
	}

	public void setDownPauseImageUrl(String downPauseImageUrl) {
		this.downPauseImageUrl = downPauseImageUrl;
	}

	public String getLoginImageUrl() {
		return loginImageUrl;
	}

	public void setLoginImageUrl(String loginImageUrl) {
		this.loginImageUrl = loginImageUrl;
	}

	public String getStoreLoginAndPauseImagepath() {
		return storeLoginAndPauseImagepath;
	}

	public void setStoreLoginAndPauseImagepath(
			String storeLoginAndPauseImagepath) {
		this.storeLoginAndPauseImagepath = storeLoginAndPauseImagepath;
	}

	public void setLocalRecommandImageMap(
			HashMap<String, Bitmap> localRecommandImageMap) {
		this.localRecommandImageMap = localRecommandImageMap;
	}

	public ArrayList<AllProgramModel> getAllProgramModels() {
		return allProgramModels;
	}

	public void setAllProgramModels(
			ArrayList<AllProgramModel> allProgramModels) {
		this.allProgramModels = allProgramModels;
	}

	public HashMap<String, MenuAndSource> getAllchanlist() {
		return allchanlist;
	}

	public void setAllchanlist(HashMap<String, MenuAndSource> allchanlist) {
		this.allchanlist = allchanlist;
	}

	public static ArrayList<TvFavourite> getTvFavourites() {
		return tvFavourites;
	}

	public void setTvFavourites(ArrayList<TvFavourite> tvFavourites) {
		MvApplication.tvFavourites = tvFavourites;
	}

	public void setDeviceInfo(DeviceAssetsInfo deviceAssetsInfo) {
		_dataObj.put("DEVICE_INFO", deviceAssetsInfo);
	}

	/**
	 * Returns the cached device info only when the installed "com.garbetia" version string equals
	 * DeviceCheckBiz.DEVICE_VERION; a version mismatch, a missing or wrongly typed entry, or any
	 * exception during the check yields null.
	 */
	public DeviceAssetsInfo getDeviceInfo() {
		DeviceAssetsInfo result = null;
		try {
			Object object = _dataObj.get("DEVICE_INFO");
			if (object != null && object instanceof DeviceAssetsInfo) {
				String manifestApkVersion = PackageUtil.getApkVersion(
						getApplicationContext(), "com.garbetia");
				if (manifestApkVersion.equals(DeviceCheckBiz.DEVICE_VERION)) {
					result = (DeviceAssetsInfo) object;
				}

			}
		} catch (Exception e) {

		}
		return result;
	}

	public void setTvDataLoadState(int state) {
		_dataObj.put("TV_DATA_LOAD_STATE", state);

	}

	public int getTvDataLoadState() {
		return SteelDataType.getInteger(_dataObj.get("TV_DATA_LOAD_STATE"));
	}

	public void setOperateState(int result) {

		_dataObj.put("HAS_START_OPERATE", result);
	}

	public void setCompanyForAboutActivity(String company) {
		_dataObj.put(KEY_COMPANY_For_AboutActivity, company);
	}
	public String getCompanyForAboutActivity() {
		return (String) _dataObj.get(KEY_COMPANY_For_AboutActivity);
	}

	public int getOperateState() {

		return SteelDataType.getInteger(_dataObj.get("HAS_START_OPERATE"));
	}

	public void setSelfDefinedChannelAvaiable(int flag) {
		_dataObj.put("self_defined_channel_avaiable", flag);

	}

	/**
	 * True only when the stored integer is exactly 1; any other stored value gives false.
	 */
	public boolean isSelfDefinedChannelAvaiable() {

		return SteelDataType.getInteger(_dataObj
				.get("self_defined_channel_avaiable")) == 1;
	}

	/**
	 * Logs the message text, or null, before storing it, so each upgrade message that is set shows
	 * in VoiceLog.
	 */
	public void setUpgradeMessage(HandlerMessage msg) {
		VoiceLog.logInfo("setUpgradeMessage",
				msg == null ? null : msg.toString());
		_dataObj.put("UPGRADE_MESSAGE", msg);
	}

	public HandlerMessage getUpgradeMessage() {
		return (HandlerMessage) _dataObj.get("UPGRADE_MESSAGE");

	}

	public void setUpgradeMessageForAboutActivity(HandlerMessage data) {
		_dataObj.put("UPGRADE_MESSAGE_AboutActivity", data);
	}

	public HandlerMessage getUpgradeMessageForAboutActivity() {
		return (HandlerMessage) _dataObj.get("UPGRADE_MESSAGE_AboutActivity");
	}

	public void setBackTvFull(boolean result) {
		_dataObj.put("BACK_TV_FULL", result);
	}

	public boolean getBackTvFull() {
		return SteelDataType.getBoolean(_dataObj.get("BACK_TV_FULL"));
	}

	public void setUpgradeResult(boolean result) {
		_dataObj.put("UPGRADE_MESSAGE_RESULT", result);
	}

	public boolean getUpgradeResult() {

		return checkUpgradeResult();

	}

	/**
	 * Upgrade result is the stored flag, but it is forced to true when
	 * MVDeviceConfig.getDeviceState() returns 2, whatever was stored.
	 */
	private boolean checkUpgradeResult() {
		boolean result = SteelDataType.getBoolean(_dataObj
				.get("UPGRADE_MESSAGE_RESULT"));
		if (!result && MVDeviceConfig.getDeviceState() == 2) {
			result = true;
		}
		return result;
	}

	public void setZipCheckCode(String code) {
		_dataObj.put("ZIP_CHECK_CODE", code);
	}

	public String getZipCheckCode() {

		return SteelDataType.getString(_dataObj.get("ZIP_CHECK_CODE"));
	}
    /**
     * Public field with logged accessors; code that writes it directly skips the DebugUtil trace
     * that setSearchData emits.
     */
    public String mSearchData = null;
	public void setSearchData(String searchData) {
		
		DebugUtil.i("XXXX", "setSearchData =="+searchData);
		mSearchData = searchData;
	}

	public String getSearchData() {
		DebugUtil.i("XXXX", "getSearchData =="+mSearchData);
		return mSearchData;
	}

	// 节目源标识对应的图标
	private void initSourceImageIdMap() {

		// Keys are decimal strings of long values, each a single bit, e.g. String.valueOf(4096L)
		// is "4096"; lookups must use that exact decimal text, not hex or a combined mask.
		source_imageid_map = new SourceImageHashMap();
		source_imageid_map.put(String.valueOf(1L),
				R.drawable.btn_source_youku_selector);
		source_imageid_map.put(String.valueOf(256L),
				R.drawable.btn_source_sina_selector);
		source_imageid_map.put(String.valueOf(2L),
				R.drawable.btn_source_sohu_selector);
		source_imageid_map.put(String.valueOf(64L),
				R.drawable.btn_source_56_selector);
		source_imageid_map.put(String.valueOf(16L),
				R.drawable.btn_source_letv_selector);
		source_imageid_map.put(String.valueOf(32L),
				R.drawable.btn_source_fengxing_selector);
		source_imageid_map.put(String.valueOf(1024L),
				R.drawable.btn_source_pps_selector);
		source_imageid_map.put(String.valueOf(4L),
				R.drawable.btn_source_aiqiyi_selector);
		source_imageid_map.put(String.valueOf(8L),
				R.drawable.btn_source_tengxu_selector);
		source_imageid_map.put(String.valueOf(128L),
				R.drawable.btn_source_tudou_selector);
		source_imageid_map.put(String.valueOf(4096L),
				R.drawable.btn_source_dingyingwang_selector);
		source_imageid_map.put(String.valueOf(512L),
				R.drawable.btn_source_pptv_selector);
		source_imageid_map.put(String.valueOf(8192L),
				R.drawable.btn_source_cntv_selector);
		source_imageid_map.put(String.valueOf(16384L),
				R.drawable.btn_source_huashu_selector);
		source_imageid_map.put(String.valueOf(32768L),
				R.drawable.btn_source_mangguo_selector);
		source_imageid_map.put(String.valueOf(65536L),
				R.drawable.btn_source_xinlan_selector);
		source_imageid_map.put(String.valueOf(8388608L),
				R.drawable.btn_source_fenghuang_selector);
		source_imageid_map.put(String.valueOf(536870912L),
				R.drawable.btn_source_xunlei_selector);
		// Passes an int rather than a long, but String.valueOf gives the same "4194304" text, so
		// the key matches long-based lookups.
		source_imageid_map.put(String.valueOf(4194304),
				R.drawable.btn_source_cutv_selector);
		source_imageid_map.put(String.valueOf(2147483648L),
				R.drawable.btn_source_wangyi_selector);
		source_imageid_map.put(String.valueOf(8589934592L),
				R.drawable.btn_source_bili_selector);
		source_imageid_map.put(String.valueOf(4294967296L),
				R.drawable.btn_source_acfun_selector);
		source_imageid_map.put(String.valueOf(137438953472L),
				R.drawable.btn_source_yyt_selector);

	}

	public boolean isHasLocalMatch() {
		return isHasLocalMatch;
	}

	public void setHasLocalMatch(boolean isHasLocalMatch) {
		this.isHasLocalMatch = isHasLocalMatch;
	}

	public String getXiriSearchUrl() {
		return xiriSearchUrl;
	}

	public void setXiriSearchUrl(String xiriSearchUrl) {
		this.xiriSearchUrl = xiriSearchUrl;
	}

	public String getXiriSearchTitle() {
		return xiriSearchTitle;
	}

	public void setXiriSearchTitle(String xiriSearchTitle) {
		this.xiriSearchTitle = xiriSearchTitle;
	}

	public boolean isAllowUploadTvList() {
		return isAllowUploadTvList;
	}

	public void setAllowUploadTvList(boolean isUploadTvList) {
		this.isAllowUploadTvList = isUploadTvList;
	}

	/**
	 * Declared after its accessors but starts as true, so uploads are allowed until
	 * setAllowUploadTvList(false).
	 */
	private boolean isAllowUploadTvList = true;

	public boolean isUsedXiri() {
		return isUsedXiri;
	}

	public void setUsedXiri(boolean isUsedXiri) {
		this.isUsedXiri = isUsedXiri;
	}

	
    
    public String getLastCity(){   	
		// Returns "" when no province has been stored in the "users" preferences.
		SharedPreferences sharedPreferences=getSharedPreferences("users",MODE_PRIVATE); 		
		String provinceset = sharedPreferences.getString("province", "");				
        return provinceset;
	}
    public int  getHasOpenVideoSeekInfo(){
    	 SharedPreferences sharedPreferences=getSharedPreferences("users",MODE_PRIVATE); 		
 		 // Defaults to 0 when "seekset" was never saved.
 		 int  seekset = sharedPreferences.getInt("seekset", 0);				
         return seekset;
    	
    }


		/**
		 * Resets "childtimes", "canplay" and "childset" to 0 and empties "mvidarr" in one commit;
		 * an absent set is read as the empty default and then written back empty.
		 */
		public void  initShare(){
			     SharedPreferences mySharedPreferences = getSharedPreferences("users",MODE_PRIVATE); 
	            SharedPreferences.Editor editor = mySharedPreferences.edit();
	            editor.putInt("childtimes",0);
	            editor.putInt("canplay",0); 
	            editor.putInt("childset",0); 
	            Set<String> set = new HashSet<String>();
	            set = mySharedPreferences.getStringSet("mvidarr", set);  
	           if(set!=null){
	        	 set.clear();
	        	 editor.putStringSet("mvidarr", set);
	           }
	           
	            editor.commit();
		}
		
		/**
		 * Like initShare but leaves "childset" untouched and writes "mvidarr" only when a stored
		 * set already exists, since the default here is null.
		 */
		public void  initMyShare(){
		     SharedPreferences mySharedPreferences = getSharedPreferences("users",MODE_PRIVATE); 
           SharedPreferences.Editor editor = mySharedPreferences.edit();
           editor.putInt("childtimes",0);
           editor.putInt("canplay",0); 
          
           Set<String> set = new HashSet<String>();
           set = mySharedPreferences.getStringSet("mvidarr", null);  
          if(set!=null){
       	 set.clear();
       	 editor.putStringSet("mvidarr", set);
          }
          
           editor.commit();
	}
		
		


    /**
     * Dispatches on the runtime type of curPos: Integer, String and Long are written; any other
     * type only commits an unchanged editor. "mvidarr" is a string set, not a string.
     */
    public void save(Object curPos,
			String needStoreString) {
		SharedPreferences mySharedPreferences = getSharedPreferences("users",
				MODE_PRIVATE);

		SharedPreferences.Editor editor = mySharedPreferences.edit();

		if (curPos instanceof Integer) {
			editor.putInt(needStoreString, (Integer) curPos);	
			// Saving "mvQuantity" also pushes the same number to the launcher's "quality"
			// property, keeping both sides equal for initMvQuantityFromLauncher.
			if("mvQuantity".equals(needStoreString)){
				mGetLauncherPropertiesBiz.updateLauncherProperties("quality", SteelDataType.getInteger(curPos)+"");				
			}
		} else if (curPos instanceof String) {
			if (needStoreString.equals("mvidarr")) {
				Set<String> set = new HashSet<String>();
				// The stored set is copied before it is changed, since SharedPreferences returns a
				// set that callers must not modify.
				set = new HashSet<String>(mySharedPreferences.getStringSet("mvidarr", set));

				// The value "clear" empties the id set instead of adding an entry; every other
				// string is added, and duplicates collapse in the set.
				if (curPos.equals("clear")) {
					set.clear();
				} else {
					set.add((String) curPos);
				}

				editor.putStringSet("mvidarr", set);
			} else {
				editor.putString(needStoreString, (String) curPos);
			}

		} else if (curPos instanceof Long) {
			editor.putLong(needStoreString, (Long) curPos);
		}
		editor.commit();
	}
	/**
	 * Reconciles the local "mvQuantity" with the launcher quality, where -1 means unset. Local 2
	 * and launcher 0 gives 0, so the launcher wins. Local 2 and launcher -1 keeps 2. Both -1
	 * stores the default 1. Equal values leave the file as it is.
	 */
	private void initMvQuantityFromLauncher() {
		 SharedPreferences mySharedPreferences = getSharedPreferences("users", MODE_PRIVATE);
		int xiukongQuantityIndex = mySharedPreferences.getInt("mvQuantity", -1);
		mGetLauncherPropertiesBiz.getLauncherProperties();
		int launcherQuantityIndex = mGetLauncherPropertiesBiz.getQuality();
		Log.i("MNN", "initMvQuantityFromLauncher == "+xiukongQuantityIndex+"/"+launcherQuantityIndex);
		 //判断配置机制
		if(xiukongQuantityIndex != launcherQuantityIndex){
			if(launcherQuantityIndex != -1){
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putInt("mvQuantity", launcherQuantityIndex);
				editor.commit();	
			}
		}else{
			if(launcherQuantityIndex == -1 && xiukongQuantityIndex == -1){
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putInt("mvQuantity", 1);
				editor.commit();
			}
		
		}
		
	}
	/**
	 * Adds the id to "mvidarr" and records childtimes in the same commit, so both change together.
	 */
	public void saveMvId(String needStoremvid,int childtimes) {
		SharedPreferences mySharedPreferences = getSharedPreferences("users",
				MODE_PRIVATE);

		SharedPreferences.Editor editor = mySharedPreferences.edit();
		Set<String> set = new HashSet<String>();
		set = new HashSet<String>(mySharedPreferences.getStringSet("mvidarr", set));
		
			set.add(needStoremvid);
			editor.putStringSet("mvidarr", set);
	  	editor.putInt("childtimes", childtimes);
		editor.commit();
	}
	
	  public int  getSavaValue(String needWatchString){   	
			SharedPreferences sharedPreferences=getSharedPreferences("users",MODE_PRIVATE); 		
			// Missing keys read as 0, which checkDongManCanPlay treats as "no limit set" for
			// "childset".
			int provinceset = sharedPreferences.getInt(needWatchString, 0);				
	        return provinceset;
		}
	  
	  public Long  getSavaTimeValue(String needWatchString){   	
			SharedPreferences sharedPreferences=getSharedPreferences("users",MODE_PRIVATE); 		
			Long provinceset = sharedPreferences.getLong(needWatchString, 0);				
	        return provinceset;
		}
	  
			private boolean hasPullTheApp =false;
		public boolean isHasPullTheApp() {
			return hasPullTheApp;
		}

		public void setHasPullTheApp(boolean hasPullTheApp) {
			this.hasPullTheApp = hasPullTheApp;
		}

	  /**
	   * Returns the stored set cast to HashSet, or a fresh empty set when the key is absent.
	   */
	  public HashSet  getSharedPreSet(String needWatchString){   	
			SharedPreferences sharedPreferences=getSharedPreferences("users",MODE_PRIVATE); 		
			Set<String> SavedCodes = new HashSet<String>();
			SavedCodes = sharedPreferences.getStringSet(needWatchString, SavedCodes); 				

	        return (HashSet) SavedCodes;
		}
    
    /**
     * Builds a new array on every call, so a caller that changes its copy does not affect others.
     */
    public String[] getProvince(){
    	  String[] provinceinfo={"北京","上海","天津","重庆","黑龙江","吉林","辽宁",
    			   "内蒙古","河北","山西","陕西","山东","新疆","西藏","青海","甘肃","宁夏","河南",
    			  "江苏","湖北","浙江","安徽","福建","江西","湖南","贵州","四川","广东",   		  
    			  "云南","广西","海南","香港","澳门","台湾"}; 		  
    	  return provinceinfo;
    			  
    }
    /**
     * Only group "16" is limited; empty ids and other groups always return true. Example: childset
     * 3, childtimes 3, canplay 0 gives false and stores canplay 1. Later calls stay false until
     * childset exceeds childtimes, which resets canplay to 0. A childset of 0 never starts a
     * block.
     */
    public boolean checkDongManCanPlay(String groupid){
    	
		boolean canPlay = true;
		
		if(StringUtils.isNotEmpty(groupid)){				
			if("16".equals(groupid)){										
				int childtimes =  getSavaValue("childtimes");
				int childset =  getSavaValue("childset");
				// A raised limit (childset above childtimes) clears the stored block before it is
				// checked.
				if(childset>childtimes){
					save(0, "canplay");
				}	
				if (getSavaValue("canplay") == 0) {
					if(childtimes>=childset&&childtimes>0&&childset!=0){				    
						canPlay =false;
						save(1, "canplay");
					}
			
				} else {
					canPlay =false;	
				}								
			}
		}
	
		return canPlay;			
   }
    
    /**
     * Same limit as the one-argument form, but an id already in "mvidarr" always gets true.
     * Reaching the limit on such an id does not store canplay 1, so it does not block later items.
     */
    public boolean checkDongManCanPlay(String groupid,String mvInfo){
    	
		boolean canPlay = true;
		
		if(StringUtils.isNotEmpty(groupid)){				
			if("16".equals(groupid)){										
				int childtimes =  getSavaValue("childtimes");
				int childset =  getSavaValue("childset");
				if(childset>childtimes){
					save(0, "canplay");
				}	
				if (getSavaValue("canplay") == 0) {
					if(childtimes>=childset&&childtimes>0&&childset!=0){				    
						canPlay =false;
						if(!curMvIDInShare(mvInfo)){
						save(1, "canplay");
						}
					}
			
				} else {
					canPlay =false;	
				}		
				
				if(curMvIDInShare(mvInfo)){
					canPlay =true;		
				}
				
								
			}
		}
	
		return canPlay;			
   }
    
    /**
     * Exact string membership in the "mvidarr" set of the "users" file; an absent set reads as
     * empty and gives false.
     */
    private boolean curMvIDInShare(String mvinfo){
		boolean inShare = false;
		HashSet<String> hashValue=getSharedPreSet("mvidarr");	

		if((hashValue!=null)&&(hashValue.contains(mvinfo))){
		  inShare =true;
			
		}
		
		return inShare;		
    }
    
    
    
    /**
     * 专辑喜好收藏
     * @param curPos
     * @param needStoreString
     */
    public void saveAblum(Object curPos, String needStoreString) {
		SharedPreferences mySharedPreferences = getSharedPreferences("ablum",
				MODE_PRIVATE);

		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// curPos must be a String, or the cast throws; a value starting with "remove" clears the
		// whole "ablum" file, including the integers saved by saveAblumInfo, not just the
		// favourites set.
		if(((String) curPos).startsWith("remove")){
			editor.clear();			
		}else{
			
			Set<String> set = new HashSet<String>();
			// Copied first, as in save, and then the value is added; adding a duplicate leaves the
			// set unchanged.
			set = new HashSet<String>(mySharedPreferences.getStringSet("ablumarr", set));			
			set.add((String) curPos);		
			editor.putStringSet("ablumarr", set);
			

		}

		editor.commit();
	}
    
    /**
     * Checks favourites in the "ablum" file, kept apart from the "users" file that curMvIDInShare
     * reads.
     */
    public boolean curAblumInShare(String mvinfo){
		boolean inShare = false;
		HashSet<String> hashValue=getSharedPreSetAtAblum("ablumarr");	

		if((hashValue!=null)&&(hashValue.contains(mvinfo))){
		  inShare =true;
			
		}
		
		return inShare;		
    }
    
    public HashSet  getSharedPreSetAtAblum(String needWatchString){   	
		SharedPreferences sharedPreferences=getSharedPreferences("ablum",MODE_PRIVATE); 		
		Set<String> SavedCodes = new HashSet<String>();
		SavedCodes = sharedPreferences.getStringSet(needWatchString, SavedCodes); 				

        return (HashSet) SavedCodes;
	}
    
    public int  getAblumInfo(String needWatchString){   	
		SharedPreferences sharedPreferences=getSharedPreferences("ablum",MODE_PRIVATE); 
		// Defaults to -1 when unset, unlike getSavaValue, which defaults to 0.
		int abluminfo =  sharedPreferences.getInt(needWatchString, -1);							
        return abluminfo;
	}
    
    public void  saveAblumInfo(int needstorevalue, String needStoreString){
    	SharedPreferences sharedPreferences=getSharedPreferences("ablum",MODE_PRIVATE); 
    	 SharedPreferences.Editor editor = sharedPreferences.edit();
    		 editor.putInt(needStoreString, needstorevalue);					
 		  editor.commit();   		
	}

	public List<AppBean> getAppList() {
		return appList;
	}

	public void setAppList(List<AppBean> appList) {
		this.appList = appList;
	}
	
	/**
	 * 判断是否为已知的节目源
	 * @param key
	 * @return
	 */
	public static boolean isNotOtherSource(String key) {
		// The list is rebuilt on every call; membership is exact string equality against decimal
		// texts of single-bit long values, so key must use the same decimal form.
		ArrayList<String> sourcrList = new ArrayList<String>();
			sourcrList.add(String.valueOf(1L));
            sourcrList.add(String.valueOf(256L));
            sourcrList.add(String.valueOf(2L));
            sourcrList.add(String.valueOf(64L));
            sourcrList.add(String.valueOf(16L));
            sourcrList.add(String.valueOf(32L));
            sourcrList.add(String.valueOf(1024L));
            sourcrList.add(String.valueOf(4L));
            sourcrList.add(String.valueOf(8L));
            sourcrList.add(String.valueOf(4096L));
            sourcrList.add(String.valueOf(2048L));
            sourcrList.add(String.valueOf(512L));
            sourcrList.add(String.valueOf(8192L));
            sourcrList.add(String.valueOf(16384L));
            sourcrList.add(String.valueOf(32768L));
            sourcrList.add(String.valueOf(65536L));
            sourcrList.add(String.valueOf(8388608L));
            sourcrList.add(String.valueOf(536870912L));
            sourcrList.add(String.valueOf(128L));
            // Int argument, but the same decimal text as the long form, so it matches.
            sourcrList.add(String.valueOf(4194304));   
            sourcrList.add(String.valueOf(2147483648L));
            sourcrList.add(String.valueOf(4294967296L));
            sourcrList.add(String.valueOf(8589934592L));
            sourcrList.add(String.valueOf(137438953472L));
			// Linear scan over the 24 entries; a null key returns false.
			return sourcrList.contains(key);

	} 
	public LinkedList<TVRecommendModel> getTvRecommendList() {
		return mTvRecommendList;
	}
	public void setTvRecommendList(LinkedList<TVRecommendModel> mTvRecommendList) {
		this.mTvRecommendList = mTvRecommendList;
	}
	/**
	 * @return the tvRecommendSubMap
	 */
	public HashMap<String, TVRecommendModel> getTvRecommendSubMap() {
		// Returns the live map, so entries a caller adds are seen by every other user.
		return mTvRecommendSubMap;
	}
	/**
	 * @param tvRecommendSubMap the tvRecommendSubMap to set
	 */
	public void setTvRecommendSubMap(HashMap<String, TVRecommendModel> tvRecommendSubMap) {
		this.mTvRecommendSubMap = tvRecommendSubMap;
	}
	/**
	 * Starts true; only setUserActive changes it.
	 */
	private boolean isUserActive = true;
	/**
	 * @return the isUserActive
	 */
	public boolean isUserActive() {
		return isUserActive;
	}

	/**
	 * @param isUserActive the isUserActive to set
	 */
	public void setUserActive(boolean isUserActive) {
		this.isUserActive = isUserActive;
	}

}
