/*
 * Runs the device start-up check on a worker thread: it starts the APK upgrade check, then reads
 * the outcome that check left in the shared MvApplication and either loads the channel list, or
 * broadcasts a login failure, or posts a retry message. Channel data lives in MvApplication:
 * updateData builds the category list and the flattened channel map, and addTvList,
 * addShafaChannelList and their helpers later splice custom or offline entries into that same
 * state. handleTvListEvents runs loading and uploading under the application's TV-list lock, and
 * the two synchronized add methods lock on this instance. Two static helpers copy an asset file to
 * disk once and start the subscription service.
 */
package com.smart.comprehensive.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.iflytek.xiri.video.channel.ChannelItem;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.dao.TvFavouriteDao;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.AllProgramModel;
import com.smart.comprehensive.model.DeviceAssetsInfo;
import com.smart.comprehensive.model.MenuAndSource;
import com.smart.comprehensive.model.TvFavourite;
import com.smart.comprehensive.model.TvSiteState;
import com.smart.comprehensive.net.VoiceRequest;
import com.smart.comprehensive.service.ReadyToAppService;
import com.smart.comprehensive.service.XiriCommandService;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.MVDeviceConfig;
import com.torrevio.tools.data.SteelDataType;
import com.torrevio.tools.file.SteelFileTools;
import com.torrevio.tools.util.SteelTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 设备检测的业务类： 1、检测用户信息 2、检测版本信息（错误信息，升级相关信息）
 */
public class DeviceCheckBiz implements Runnable {

	public static final boolean NEED_UPDATE_DATABASES = true;
	public static final String DEVICE_VERION_PRODUCE_DATA = "(2016/03/14)";

	public static String DEVICE_VERION = "2.505";
	public static String DEVICE_DEFAULT_COMPANY_NAME = "示例公司";
	/**
	 * Handler message code that asks for the whole check to run again; run posts the literal
	 * 100001, which equals this value.
	 */
	public static final int REQUEST_READY_AGAIN = 100001;
	public static final int REQUEST_RECOMMEND_FORM_SERVER = 100002;

	/**
	 * Created in the constructor with mkdirs, so missing parent directories are created too.
	 */
	private static final String RECOMMEND_IMAGE_PATH = "/data/data/com.garbetia/files/recommend/image/";

	/**
	 * Holds the application context rather than the caller's context, so this object keeps no
	 * reference to a shorter-lived component.
	 */
	private Context service_instance;
	private MvApplication mvApplication;
	/**
	 * Receives retry messages from run and is also handed to GetMvBaseVolume.
	 */
	private Handler _handler = null;
	private DeviceAssetsInfo _deviceInfo;
	// 升级信息
	private DeviceUpgradeBiz deviceUpgradeBiz = null;
	/**
	 * Passed unchanged to handleApkUpgrade on each run.
	 */
	private boolean isNeedShowDeviceIllegal = false;// 是否允许显示非法设备信息
	/**
	 * Decides whether the login-success broadcast goes out before or after the channel list is
	 * loaded and uploaded.
	 */
	private boolean isToTv = false;

	private TvFavouriteDao tvFavouriteDao;

	/**
	 * The application context must be an MvApplication, or the cast throws ClassCastException; the
	 * recommend image directory is created here synchronously.
	 */
	public DeviceCheckBiz(DeviceAssetsInfo deviceInfo, Context context, Handler _handler,
			boolean isToTv, boolean needShowIllegal) {
		this._deviceInfo = deviceInfo;
		this.service_instance = context.getApplicationContext();
		this._handler = _handler;
		this.mvApplication = (MvApplication) context.getApplicationContext();
		this.deviceUpgradeBiz = new DeviceUpgradeBiz(context);
		this.isNeedShowDeviceIllegal = needShowIllegal;
		this.isToTv = isToTv;
		// 创建推荐的图片缓存目录
		this.createRecommendImageCacheDirs();
	}

	public void setIsToTv(boolean isTv) {
		isToTv = isTv;
	}

	@Override
	public void run() {

		// 1、检测升级
		deviceUpgradeBiz.handleApkUpgrade(_deviceInfo, isNeedShowDeviceIllegal, isToTv);

		DebugUtil.i("GGGG", "==DeviceCheckBiz getUpgradeMessage===" + mvApplication.getUpgradeMessage() + "===mvApplication.getUpgradeResult()===" + mvApplication.getUpgradeResult());
		VoiceLog.logInfo("GGGG", "==DeviceCheckBiz getUpgradeMessage===" + mvApplication.getUpgradeMessage() + "===mvApplication.getUpgradeResult()===" + mvApplication.getUpgradeResult());
		
		// Counts as success only when the upgrade result is true and a request URL has been set;
		// any other combination falls into the else branch.
		if (mvApplication.getUpgradeResult() && !SteelTools.isEmpty(VoiceRequest.getRequestUrl())) {// 如果有请求地址，则表示开关机、升级或者校验成功了，则跳转
			VoiceLog.logInfo("LOAD SYSTEM", "FINISHED.");
			DebugUtil.i("yuyu", "重置serviceRequestTimes" );
			service_instance.sendBroadcast(new Intent("com.lz.ready.reset.request.server.times"));
			// Drops any queued retry so that a pending REQUEST_READY_AGAIN cannot restart the
			// check after it has succeeded.
			_handler.removeMessages(REQUEST_READY_AGAIN);

				// 4、获取音量默认值
				if (mvApplication.isUserActive()||ReadyToAppService.isEnterActivity) {
					handleReadyEvents();
				}
			// The operate state is set to 2 in both branches, so callers see the check as finished
			// whether or not it succeeded.
			mvApplication.setOperateState(2);// 升级完成

		}else {//用于升级信息返回而又需要异常提示

			mvApplication.setOperateState(2);// 升级完成
			boolean isAllowRequest = true;
			// For the two alert codes, a login failure is broadcast and no retry is posted; any
			// other failure posts a retry instead.
			if (isNowAlert()) {
				DebugUtil.i("yuyu", "检测是否升级有返回而又需要异常提示" );
				DebugUtil.i("GGGG", "==isNowAlert getUpgradeMessage===" + mvApplication.getUpgradeMessage() + "===mvApplication.getUpgradeResult()===" + mvApplication.getUpgradeResult());
				VoiceLog.logInfo("GGGG", "==isNowAlert getUpgradeMessage===" + mvApplication.getUpgradeMessage() + "===mvApplication.getUpgradeResult()===" + mvApplication.getUpgradeResult());
				service_instance.sendBroadcast(new Intent("com.mv.login.failed"));
				service_instance.sendBroadcast(new Intent("com.lz.ready.reset.request.server.times"));//防止多次发送消息
				isAllowRequest = false;
			}

			if (isAllowRequest) {
				DebugUtil.i("yuyu", "重新登陆" );
					_handler.sendEmptyMessage(100001);
			}
		}
	}

	/**
	 * With isToTv false, the success broadcast goes out before the slow channel load; with it
	 * true, the broadcast waits until the list is loaded and uploaded. The volume defaults and
	 * movie types are requested afterwards.
	 */
	public void handleReadyEvents() {

		if (!isToTv) {
			service_instance.sendBroadcast(new Intent("com.mv.login.success"));
		}
		
		handleTvListEvents();

		if (isToTv) {// 如果是到电视进来的标志是true,要通知电视登陆事件成功
			service_instance.sendBroadcast(new Intent("com.mv.login.success"));
		}

		 GetMvBaseVolume mGetMvBaseVolume = new GetMvBaseVolume(service_instance.getApplicationContext(),
		 _handler, mvApplication);
		 mGetMvBaseVolume.getSourceSortMapFromServer();
		// 电影请求
		handlerMovieTypeEvent();
	}

	
	/**
	 * The lock on the application's TV-list object keeps concurrent loads from interleaving writes
	 * to the shared channel state. The return value is the upload result, because updateData
	 * always returns true.
	 */
	public  boolean handleTvListEvents(){
		synchronized (mvApplication.getTvListLock()) {
			Log.i("GGGG", "=====onInit===handleUpgradeAndUploadTVList=handleApkUpgrade=handleTvListEvents==");
			
			
			updateData(false);	// 保存缓存数据

			// Stored as the end of list loading and logged as the time elapsed since
			// loadJarEndTime.
			MVDeviceConfig.loadTvListEndTime = System.currentTimeMillis() ;
			VoiceLog.logError("handleTvListEvents", "===loadTvListEndTime==="+( MVDeviceConfig.loadTvListEndTime - MVDeviceConfig.loadJarEndTime));
			
			VoiceLog.logInfo("LOAD DATA", "FINISHED.");

			// 获取完列表后，上传给讯飞，
			boolean result= uploadTvData();
			
			MVDeviceConfig.uploadTvListEndTime = System.currentTimeMillis();
			VoiceLog.logError("handleTvListEvents", "===uploadTvListEndTime==="+( MVDeviceConfig.uploadTvListEndTime -  MVDeviceConfig.loadTvListEndTime));
			
			return result;
		}
	}
	
	/**
	 * 如果当前就是异常报警
	 * @return
	 */
	private boolean  isNowAlert(){
		// True only when an upgrade message exists and its code is 10010002 or 20020002; a null
		// message gives false.
		boolean result=false;
		Log.i("GGGG", "===isNowAlert===" + (mvApplication.getUpgradeMessage()==null ? ""+mvApplication.getUpgradeMessage() : mvApplication.getUpgradeMessage().getCode() + ""));
		if (mvApplication.getUpgradeMessage()!=null &&(mvApplication.getUpgradeMessage().getCode()==10010002||mvApplication.getUpgradeMessage().getCode()==20020002)) {
			result=true;
		}
		
		Log.i("GGGG", "===isNowAlert==="+result);
		
		return result;
		
	}
	
	/**
	 * 加载电视列表
	 */
	public void loadTvData() {


		// Does the same steps as handleTvListEvents, but on a new thread, without the TV-list
		// lock, and with the upload result discarded.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				updateData(false);	// 保存缓存数据
				
				MVDeviceConfig.loadTvListEndTime = System.currentTimeMillis() ;
				VoiceLog.logError("loadTvData", "===loadTvListEndTime==="+( MVDeviceConfig.loadTvListEndTime - MVDeviceConfig.loadJarEndTime));
				
				VoiceLog.logInfo("LOAD DATA", "FINISHED.");
				
				// 获取完列表后，上传给讯飞，
				uploadTvData();
				MVDeviceConfig.uploadTvListEndTime = System.currentTimeMillis();
				VoiceLog.logError("loadTvData", "===uploadTvListEndTime==="+( MVDeviceConfig.uploadTvListEndTime -  MVDeviceConfig.loadTvListEndTime));
				
				
			}
		}).start();
	}

	/**
	* 将电视列表上传科大迅飞
	*/
	public boolean uploadTvData(){
		// Returns false when uploading is not allowed or the channel map is null or empty;
		// otherwise it uploads and returns true.
		boolean result = false;
		boolean isallowUpload=mvApplication.isAllowUploadTvList();
		Log.i("GGGG", "=ready to app service==uploadTvData==isallowUpload=="+isallowUpload);

		if (!isallowUpload) { // 不允许的话，直接返回
			result = false;
			
		}else {
			
			HashMap<String, MenuAndSource> chanleMap = mvApplication.getAllchanlist();
			//上传讯飞
			if ((chanleMap != null)&&(chanleMap.size() > 0)) {
				Log.i("GGGG", "===ready to app service======DeviceCheckBiz====uploadTvData======" + chanleMap.size());
				ArrayList<ChannelItem> lst = new ArrayList<ChannelItem>();
				String title;
				MenuAndSource menuAndSource;
				
				// HashMap key order is arbitrary, which is why the items are sorted after they are
				// collected.
				Iterator<String> iter1 = chanleMap.keySet().iterator();
				while (iter1.hasNext()) {
					title = iter1.next();
					menuAndSource = chanleMap.get(title);
					if (menuAndSource != null) {
						ChannelItem cp = new ChannelItem();
						cp.name = menuAndSource.getTvName();
						cp.number = menuAndSource.getTvNo();
						
						lst.add(cp);
					}
					
				}
				
				//添加排序
				Collections.sort(lst, new Comparator<ChannelItem>() {

					@Override
					public int compare(ChannelItem object1,
							ChannelItem object2) {
						// Sorts numerically rather than by text: numbers "12" and "3" come out as
						// 3 then 12, whereas string order would put "12" first.
						return SteelDataType.getInteger(object1.number) - SteelDataType.getInteger(object2.number);
					}
				});
				
				Log.i("GGGG", "===ready to app service======DeviceCheckBiz====uploadTvData====start upload==");
				XiriCommandService.updateTVChannel(service_instance, lst);
				Log.i("GGGG", "===ready to app service======DeviceCheckBiz====uploadTvData====end upload==");
				result = true;
			}

		}
		return result;
		
	}
	
	
	/**
	 * 复制到文件系统
	 */
	public static void writeFile(Context mContext, String fileName, String tagFile, String tagPath) {

		String path = tagPath + tagFile;
		File file = new File(path);

		VoiceLog.logInfo("writeFile", "check", "" + file.exists());

		if (!file.exists()) {

			VoiceLog.logInfo("writeFile", "path", "" + tagPath + tagFile);

			InputStream is = null;
			FileOutputStream fos = null;
			try {
				is = mContext.getAssets().open(fileName);
				fos = new FileOutputStream(tagPath + tagFile);
				int byteCount;
				// Copies one byte per read call until read returns -1 at end of stream.
				while ((byteCount = is.read()) != -1) {
					fos.write(byteCount);
				}
				fos.flush();
			} catch (Exception e) {
				VoiceLog.logInfo("writeFile", "exception", e.getMessage());
			} finally {
				SteelFileTools.closeStream(is);
				SteelFileTools.closeStream(fos);
			}
		}
	}

	/**
	 * 根据数据来更新
	 * @param isShafaChannel
	 * @return
	 */
	public boolean updateData(boolean isShafaChannel){

		// Load state 1 marks loading in progress and 2 marks done; a null result from
		// requestTVLive is stored as null.
		mvApplication.setTvDataLoadState(1);

		TVLive mTvLive = new TVLive(mvApplication);
		ArrayList<AllProgramModel> allProgramModels = mTvLive.requestTVLive();
		DebugUtil.i("GGGG", "====updateData==allProgramModels=" + allProgramModels);
		if (null != allProgramModels) {
			// Must run before the synthetic categories are built, because getAllChanmodel and
			// getShowCangModel read the channel map this call stores.
			getAllMvProgram(allProgramModels);
			//给typelist添加一条全部频道的逻辑

			ArrayList<String>typeidList = new ArrayList<String>();


			for (int i = 0; i < allProgramModels.size(); i++) {
				AllProgramModel model = allProgramModels.get(i);
				typeidList.add(model.getTypename());
			}
			Log.i("bbb", "typeidList-----"+typeidList);

			// The all-channels category goes to index 0 and favourites to index 1. For example,
			// server categories [A, B] become [All, Favourites, A, B, Replay].
			if (!typeidList.contains("全部频道")){
				allProgramModels.add(0,getAllChanmodel());
			}

			if (!typeidList.contains("我的收藏")){
				allProgramModels.add(1, getShowCangModel());
			}

			AllProgramModel localProgramModel = null;
			//去掉所有本地地方频道的typelist,并保存起来
			for (int i = 0; i < allProgramModels.size(); i++) {
				AllProgramModel model = allProgramModels.get(i);
				if ( model != null && "本地地方频道".equals(model.getTypename())) {
					localProgramModel = allProgramModels.remove(i);
				}
			}
			//如果获得到数据则将地方频道的数据加入进去
			if (localProgramModel != null){
				for (int i = 0; i < allProgramModels.size(); i++) {
					AllProgramModel model = allProgramModels.get(i);
					// A category named "地方" or "地方频道" is replaced by the removed local category,
					// renamed "地方频道"; if no such category exists, the local data does not return
					// to the list.
					if ( model != null && ("地方".equals(model.getTypename()) ||"地方频道".equals(model.getTypename()))) {
						localProgramModel.setTypename("地方频道");
						allProgramModels.set(i, localProgramModel);
					}
				}
			}

			if (!typeidList.contains("电视回看")) {
				// The replay category is always appended last.
				allProgramModels.add(allProgramModels.size(),getHFModel());
			}


		}

		mvApplication.setAllProgramModels(allProgramModels);

		if(isShafaChannel) {
			ReadVideoFileThread readVideoFileThread = new ReadVideoFileThread(service_instance, "/mnt/sdcard/shafa_showcome.txt");
			// Calling run directly reads the file on the current thread, so updateData does not
			// return until the read has finished.
			readVideoFileThread.run();
		}

		mvApplication.setTvDataLoadState(2);

		return true;
	}

	/**
	 * Type id "-2" marks the synthetic all-channels category; its map is the one getAllchanlist
	 * returns.
	 */
	public AllProgramModel getAllChanmodel(){
		AllProgramModel allchanmodel= new AllProgramModel();
		allchanmodel.setTypeid("-2");
		allchanmodel.setTypename("全部频道");
		allchanmodel.setChanmap(mvApplication.getAllchanlist());
		return allchanmodel;
	}

	/**
	 * Only favourites whose tvid is found in the application's channel map and whose entry has a
	 * non-null number are included. Each matching entry is marked faved in place, so the flag also
	 * shows on the object held in that map.
	 */
	public AllProgramModel getShowCangModel(){
		// A new DAO is created on each call and kept in the field.
		tvFavouriteDao= new TvFavouriteDao(service_instance.getApplicationContext());

		ArrayList<TvFavourite> tvFavourites = tvFavouriteDao.getAllFavour();
		//保存全局变量
		mvApplication.setTvFavourites(tvFavourites);
		AllProgramModel allProgramModel= new AllProgramModel();
		allProgramModel.setTypeid("-1");
		allProgramModel.setTypename("我的收藏");
		HashMap<String, MenuAndSource> hashMap = new HashMap<String, MenuAndSource>();
		for (TvFavourite tvFavourite : tvFavourites) {
			String menuTvId = tvFavourite.getTvid();
			MenuAndSource menuAndSorce =mvApplication.getAllchanlist().get(menuTvId);
			if (menuAndSorce != null && menuAndSorce.getTvNo() != null) {
				hashMap.put(menuTvId, menuAndSorce);
				menuAndSorce.setFaved(true);
			}
		}
		allProgramModel.setChanmap(hashMap);
		return allProgramModel;
	}

	/**
	 * Type id "-3" with one placeholder entry under key "tvhf", which has an empty id and an empty
	 * number.
	 */
	public AllProgramModel getHFModel(){
		AllProgramModel hfchanmodel= new AllProgramModel();
		hfchanmodel.setTypeid("-3");
		hfchanmodel.setTypename("电视回看");
		HashMap<String, MenuAndSource> hfMap = new HashMap<String, MenuAndSource>();
		MenuAndSource hfMenu = new MenuAndSource();
		hfMenu.setTvId("");
		hfMenu.setTvNo("");
		hfMenu.setType("进入回看");
		hfMenu.setTvName("进入回看");
		hfMenu.setFaved(false);
		hfMenu.setOrdered(true);
		hfMenu.setTvSiteStates(null);
		hfMap.put("tvhf", hfMenu);
		hfchanmodel.setChanmap(hfMap);
		return hfchanmodel;
	}

	/**
	 * Merges each category's channel map into one map keyed by channel key, so a duplicate key
	 * from a later category overwrites an earlier one. A null list returns early and leaves the
	 * application's map unchanged.
	 */
	public void getAllMvProgram(ArrayList<AllProgramModel> allProgramModels) {
		HashMap<String, MenuAndSource> allchanlist = new HashMap<String, MenuAndSource>();
		if (allProgramModels != null) {
			for (int i = 0; i < allProgramModels.size(); i++) {
				AllProgramModel allProgramModel = allProgramModels.get(i);
				if (!"本地地方频道".equals(allProgramModel.getTypename()) ||  !"电视回看".equals(allProgramModel.getTypename())) {
					allchanlist.putAll(allProgramModel.getChanmap());
				}
			}
		}
		else {
			return;
		}
		mvApplication.setAllchanlist(allchanlist);
	}
	
	/**
	 * The private-channel category is applied only when flag is true, but offline URLs are always
	 * applied. Upload is enabled when either one changes something; this method never disables it.
	 */
	public boolean addTvList(boolean flag){
		// 更新作为独立设备检测而出现的频道列表内容，定制频道等等
		boolean hasDefined = false;
		if (flag) {
			hasDefined = addDefinedTvList("私人频道", CacheData.definedProgram);
		}
		boolean hasOffline = addOffLineTvList();
		if (hasDefined || hasOffline) {
			mvApplication.setAllowUploadTvList(true);
		}
		return hasDefined || hasOffline;
		
	}

	/**
	 * Replaces or removes the "沙发频道" category using CacheData.shafaProram, through the same path
	 * as the private channels.
	 */
	public boolean addShafaChannelList(){
		// 更新作为独立设备检测而出现的频道列表内容，定制频道等等
		return addDefinedTvList("沙发频道", CacheData.shafaProram);
	}

	// 用CacheData.offLineMap中的离线地址替换频道的播放地址，有替换时返回真
	public synchronized boolean addOffLineTvList() {
		boolean hasOffline = false;
		// Does nothing unless the offline map has entries and the application already holds a
		// category list.
		if (null != mvApplication && !SteelDataType.isEmpty(CacheData.offLineMap) && CacheData.offLineMap.size() > 0) {
			ArrayList<AllProgramModel> list = mvApplication.getAllProgramModels();
			
			if (SteelDataType.isEmpty(list) || list.size() <= 0) {
				return hasOffline;
			}
			int size = list.size();
			HashMap<String, MenuAndSource> allchanlist = new HashMap<String, MenuAndSource>();
			AllProgramModel allProgramModel;
			HashMap<String, MenuAndSource> map;
			for (int i = 0; i < size; i++) {
				allProgramModel = list.get(i);
				map = allProgramModel.getChanmap();
				// map为一个栏目的所有频道信息
				if (!SteelDataType.isEmpty(map) && map.size() > 0) {
					MenuAndSource men;
					TvSiteState site;
					for (String key : map.keySet()) {
						if (!SteelDataType.isEmpty(key)) {
							// A channel qualifies only when it has a non-empty tvId that has a
							// non-empty URL in the offline map.
							men = map.get(key);
							if (!SteelDataType.isEmpty(men) && !SteelDataType.isEmpty(men.getTvId())
									&& CacheData.offLineMap.containsKey(men.getTvId()) && !SteelDataType.isEmpty(CacheData.offLineMap.get(men.getTvId()))) {
								// 更改离线信息
								hasOffline = true;
								List<TvSiteState> tvList = men.getTvSiteStates();
								if (!SteelDataType.isEmpty(tvList) && tvList.size() > 0) {
									// Only the first site's URL is replaced; any further sites
									// stay as they are.
									site = tvList.get(0);
									site.setTvurl(CacheData.offLineMap.get(men.getTvId()));
									tvList.set(0, site);
								} else {
									// An empty but non-null list is reused; a new list is created
									// only when there is none.
									if (SteelDataType.isEmpty(tvList)) {
										tvList = new ArrayList<TvSiteState>();
									}
									site = new TvSiteState();
									site.setTvurl(CacheData.offLineMap.get(men.getTvId()));
									tvList.add(site);
								}
								men.setTvSiteStates(tvList);
							}
						}
					}
					if (hasOffline) {// 保存map的修改
						allProgramModel.setChanmap(map);
					}
				}
				// Once hasOffline is true it stays true, so every later category is also merged
				// into the rebuilt map and written back.
				if (hasOffline) {
					if ((!SteelDataType.isEmpty(allProgramModel)&& !"本地地方频道".equals(allProgramModel.getTypename())) || !"电视回看".equals(allProgramModel.getTypename())) {
						allchanlist.putAll(allProgramModel.getChanmap());
					}
					list.set(i, allProgramModel);// 修改AllProgramModel
				}
			}
			if (hasOffline) {
				mvApplication.setAllProgramModels(list);
				mvApplication.setAllchanlist(allchanlist);
			}
		}
		return hasOffline;
	}

	/**
	 * A non-empty defineProgram replaces the category with the same typeName or, if none exists,
	 * is appended; an empty one removes that category. For example, [All, Favourites, A] with
	 * "私人频道" absent becomes [All, Favourites, A, 私人频道]. The flat channel map is rebuilt only when
	 * the list changed.
	 */
	public synchronized boolean addDefinedTvList(String typeName, AllProgramModel defineProgram) {

		DebugUtil.i("GGGGGG","==addDefinedTvList==");

		boolean isAdd = false;
		if (null != mvApplication) {
			ArrayList<AllProgramModel> list = mvApplication.getAllProgramModels();
			DebugUtil.i("GGGGGG","==addDefinedTvList==typeName=="+typeName+"===defineProgram==="+defineProgram);
			// The index is computed on the list as it stands before any change; when the list is
			// empty or null, a new list is created instead.
			int index = getIndexByName(typeName, list);
			if (!SteelDataType.isEmpty(defineProgram)) { 
				// 不空，添加
				if (SteelDataType.isEmpty(list) || list.size() == 0) {
					list = new ArrayList<AllProgramModel>();
					list.add(defineProgram);
				} else {
					if (index == -1) {
						list.add(defineProgram);
					} else {
						list.set(index, defineProgram);
					}
				}
				isAdd = true;
			} else {// 空，删除
				if (index != -1) {
					list.remove(index);
					isAdd = true;
				}
			}
			if (isAdd) { // defined表里面的数据有变化
				HashMap<String, MenuAndSource> allchanlist = new HashMap<String, MenuAndSource>();
				int size = list.size();
				for (int i = 0; i < size; i++) {
					AllProgramModel allProgramModel = list.get(i);
					if ((!"本地地方频道".equals(allProgramModel.getTypename()) || !"电视回看".equals(allProgramModel.getTypename()))
							&& null != allProgramModel.getChanmap()) {
						allchanlist.putAll(allProgramModel.getChanmap());
					}
				}
				mvApplication.setAllProgramModels(list);
				mvApplication.setAllchanlist(allchanlist);
			}
		}
		return isAdd;
	}
	
	
	/**
	 * Returns the index of the first category whose name matches, or -1 when the list or the name
	 * is empty or no category matches.
	 */
	private int getIndexByName(String typeName, ArrayList<AllProgramModel> list) {

		int index = -1;
		if (SteelDataType.isEmpty(list) || SteelDataType.isEmpty(typeName)) {
			return index;
		}
		for (int i = 0; i < list.size(); i++) {
			if (!SteelDataType.isEmpty(list.get(i)) && typeName.equals(list.get(i).getTypename())) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * 创建保存推荐节目的图片数据的目录
	 * */
	private void createRecommendImageCacheDirs() {
		File imageCacheDir = new File(RECOMMEND_IMAGE_PATH);
		if (!imageCacheDir.exists()) {
			imageCacheDir.mkdirs();
		}
	}


	/**
	 * 获取所有的电影类型
	 */
	public void handlerMovieTypeEvent() {
		// The second constructor argument is passed as null.
		GetMovieTypeListBiz mGetMovieTypeListBiz = new GetMovieTypeListBiz(service_instance,null);
		mGetMovieTypeListBiz.getMovieTypeList();
	}
	
	/**
	 * 获取订阅列表
	 * @param mcContext
	 */
	public static void GetAllSubData(Context mcContext) {
		DebugUtil.i("JJJ", "GetAllSubData");
		Intent intent = new Intent();
		intent.setAction("com.garbetia.tv.getall.subscribe");
		mcContext.startService(intent);
	}

}
