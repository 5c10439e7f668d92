/*
 * Turns a spoken category keyword into a screen of this app. openActivity runs on a new thread and
 * reads the top activity. For each known category it does one of three things: updates the visible
 * screen by broadcast, starts the target activity directly, or passes StartWel a Bundle that names
 * the target. isGetAllData chooses between the direct path and StartWel from the application's
 * upgrade result. StartWel first runs handleUpgrade, which may run an APK upgrade, redirect to
 * WelcomeActivity, or block until live-TV program data arrives; only when it succeeds does
 * isStartActivity clear the activity stack and start the named activity. UI feedback from worker
 * threads goes through MyHandler on the main looper, and device info plus the DeviceCheckBiz are
 * built lazily and kept in fields.
 */
package com.smart.comprehensive.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.smart.comprehensive.activity.AboutActivity;
import com.smart.comprehensive.activity.CollectionActivity;
import com.smart.comprehensive.activity.FeedbackActivity;
import com.smart.comprehensive.activity.MVPlayVideoActivity;
import com.smart.comprehensive.activity.MainActivity;
import com.smart.comprehensive.activity.MovieActivity;
import com.smart.comprehensive.activity.MusicVideoActivity;
import com.smart.comprehensive.activity.NewsPlayAcitivity;
import com.smart.comprehensive.activity.OperaListActivity;
import com.smart.comprehensive.activity.PlayTVActivity;
import com.smart.comprehensive.activity.RecordActivity;
import com.smart.comprehensive.activity.SearchFilmActivity;
import com.smart.comprehensive.activity.SearchResultActivity;
import com.smart.comprehensive.activity.SportClassifyActivity;
import com.smart.comprehensive.activity.TVPlayVideoActivity;
import com.smart.comprehensive.activity.WelcomeActivity;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.DeviceCheckBiz;
import com.smart.comprehensive.biz.DeviceUpgradeBiz;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.biz.HandleTvlistUploadBiz;
import com.smart.comprehensive.biz.HomeRecommendBiz;
import com.smart.comprehensive.constansts.SceneConstant;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.DeviceAssetsInfo;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.operatelog.OperateUtil;
import com.smart.comprehensive.service.XiriCommandService;
import com.torrevio.tools.data.SteelDataType;

import java.util.ArrayList;

public class XiriReadyToActivityUtil {
	
	/**
	 * Used to build the main-looper handler, to reach the application, and for every start in
	 * isStartActivity; openActivity's own context argument is used instead for its direct starts
	 * and broadcasts.
	 */
	private Context mContext =null;
	/**
	 * Bound to the main looper, so messages sent from openActivity's worker thread or from sendMsg
	 * have their UI work done on the main thread.
	 */
	private MyHandler mHandler = null;
	/**
	 * Message code for switching MainActivity's tab; arg1 carries the tab index that becomes the
	 * broadcast's selectid extra, and openActivity sends values 0 through 4.
	 */
	public static final int MAIN_SYART_CATEGORY = 10001;
	/**
	 * Message code for the fixed live-data failure dialog, which handleUpgrade posts when TV
	 * program data never arrives.
	 */
	public static final int SHOW_TVDATA_TOAST_MESSAGE = 10002;
	/**
	 * Message code whose obj is the String to display; only sendMsg posts it.
	 */
	private static final int SHOW_ERROR = 10003;
	
	private MvApplication mvApplication = null;
	/**
	 * Filled by getUpgradeDeviceInfo on first need and then passed to handleApkUpgrade; stays null
	 * until an upgrade or TV load requires it.
	 */
	private DeviceAssetsInfo deviceAssetsInfo = null;
	private ActivityManager activityManager = null;

	private HomeRecommendBiz mHomeRecommendBiz = null;
	/**
	 * Created only inside getUpgradeDeviceInfo, so handleUpgrade builds it on first use before
	 * calling loadTvData.
	 */
	private DeviceCheckBiz deviceCheckBiz = null;
	private DeviceUpgradeBiz deviceUpgradeBiz = null;
	
	private OperateUtil mOperateUtil =null;
	/**
	 * Supplied by the caller and may be null; only the PlayTVActivity branch of isStartActivity
	 * uses it, to load program details.
	 */
	private GetMvDetailInfoBiz mGetMvDetailInfoBiz = null;
	
	/**
	 * Builds most helpers eagerly but leaves device info and the DeviceCheckBiz for later. ctx's
	 * application context must be a MvApplication, or the cast throws ClassCastException.
	 */
	public XiriReadyToActivityUtil(Context ctx,GetMvDetailInfoBiz InfoBiz){
		mContext = ctx;
		mHandler = new MyHandler(mContext);
		mvApplication = ((MvApplication)mContext.getApplicationContext());
		deviceUpgradeBiz = new DeviceUpgradeBiz(ctx);
		mGetMvDetailInfoBiz = InfoBiz;
		activityManager = ((ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE));
		mHomeRecommendBiz = new HomeRecommendBiz(mContext);
		mOperateUtil = new OperateUtil(mContext);
	}
	
	/**
	 * Takes the context's main looper whatever thread constructs it, so dialogs and broadcasts
	 * requested from background threads run on the main thread.
	 */
	private class MyHandler extends Handler{
		public MyHandler(Context context) {
			super(context.getMainLooper());
		}
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			// Forwards arg1 as the selectid extra of the category broadcast, so a MainActivity
			// that is already visible can change tab without being restarted.
			case MAIN_SYART_CATEGORY:
				int selectid = msg.arg1;
				Intent startIntent = new Intent(SceneConstant.COM_VIDEO_CATEGER_ACTION);
				startIntent.putExtra("selectid", selectid);
				mContext.sendBroadcast(startIntent);
				break;
			case SHOW_TVDATA_TOAST_MESSAGE:
				ToastUtil mToastUtil = new ToastUtil();
				showToastDialog("直播数据加载失败，请稍后再试!");
				break;
			// msg.obj must be a non-null String, because showToastDialog trims it.
			case SHOW_ERROR:
				String text = (String) msg.obj;
				ToastUtil mToastToastUtil = new ToastUtil();
				showToastDialog(text);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
	
	/**
	 * Trims the text and shows it through UniversalDialog's toast with a duration argument of
	 * 2000; MyHandler is the only caller here, so it always runs on the main thread.
	 */
	private void showToastDialog(String text){
		UniversalDialog.Builder builder = new UniversalDialog.Builder(mContext);
		builder.showToastMessage(text.trim(), 2000);
	}
	
	/**
	 * Prefers the device info already cached on the application. Otherwise it reads the info from
	 * a local file through DeviceUpgradeBiz and stores it on the application, so later callers,
	 * including the loader thread in isGetAllData, reuse it. It then replaces deviceCheckBiz with
	 * a new instance built on that info, so each call discards any earlier checker.
	 */
	private void getUpgradeDeviceInfo() {
		deviceAssetsInfo = mvApplication.getDeviceInfo();
		if (deviceAssetsInfo == null) {
			deviceAssetsInfo = deviceUpgradeBiz.getDataFromLocalFileAccordAssest("XiriReadyToActivityUtil getUpgradeDeviceInfo");
			mvApplication.setDeviceInfo(deviceAssetsInfo);
		}
		deviceCheckBiz = new DeviceCheckBiz(deviceAssetsInfo, mContext,null, true,true);
	}
	
	/**
	 * Returns a two-element array of the top activity's class name and package name, taken from
	 * the most recent running task. An empty task list makes get(0) throw
	 * IndexOutOfBoundsException.
	 */
	private String[] getTopActivityInfo(){
		String[] arr = new String[2];
		//Get current activity name and packagename
		ComponentName componentName = activityManager.getRunningTasks(1).get(0).topActivity;
		arr[0] = componentName.getClassName();
		arr[1] = componentName.getPackageName();
		return arr;
	}
	
	/**
	 * Dispatches a voice keyword on a new thread, so the blocking data waits below never hold up
	 * the caller's thread. Each category branch follows one pattern. If the target class is
	 * already on top, it broadcasts an update or dismisses the voice loading dialog and returns,
	 * and that return also skips the upload at the end of run. Otherwise it starts the activity
	 * with isXiri when isStartWelcome is false, or passes a Bundle naming the target to StartWel
	 * when it is true.
	 */
	public void openActivity(final String key, final Context context){
		 
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				// Called with isTotv false, so nothing blocks here. The result is false only when
				// the application reports a successful upgrade, and a true result sends every
				// branch below through StartWel.
				boolean isStartWelcome = isGetAllData(mvApplication,context,false);// 判断 是否可以做操作
				
				final String category = key;
				DebugUtil.i("TAG", "onReceive category "+category);
				DebugUtil.i("juju", "_commands == "+key);
				Log.i("GGGG", "===xiriReadyToActivityUtil=="+category);
				
				// The top activity's class name decides, branch by branch, whether the visible
				// screen is updated in place or a new one is started.
				String[] arr = getTopActivityInfo();
				String className = arr[0];
				String packageName = arr[1];
				//顶层应用不是本应用时，清除本应用的activity栈
				if(StringUtils.isNotEmpty(packageName)){
					if(!packageName.equals("com.garbetia")){		
						ScreenManager.getScreenManager().cleanZBAllActivity(mContext.getApplicationContext());
					}
				}
				
				// category holds the same reference as key; a null or empty keyword matches no
				// branch but still reaches the upload at the end of run.
				if (category != null && StringUtils.isNotEmpty(category)) {
					// Film-style keywords share MovieActivity and differ only in the param string.
					// When MovieActivity is on top, the same param goes out in a
					// COM_VIDEO_CATEGER_ACTION broadcast instead of starting a second instance.
					if (category.equals("电影")) {
						if(className != null && className.equals("com.smart.comprehensive.activity.MovieActivity")){
							DebugUtil.i("TAG", "MV_CATEGORY_MOVIE  broadcast");
							Intent startintent = new Intent(SceneConstant.COM_VIDEO_CATEGER_ACTION);
							startintent.putExtra("param", "2");
							context.sendBroadcast(startintent);
						}else{
							DebugUtil.i("TAG", "MV_CATEGORY_MOVIE  intent"+isStartWelcome);
							if(!isStartWelcome){
								Intent intent = new Intent(context, MovieActivity.class);
								intent.putExtra("param", "2");
								intent.putExtra("isXiri", true);
								// Android requires FLAG_ACTIVITY_NEW_TASK when starting from a
								// non-Activity context, so this start works whatever context the
								// caller passed; MULTIPLE_TASK accompanies it on every direct
								// start in this method.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(intent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "MovieActivity");
								bundle.putString("param", "2");
								// The false argument tells handleUpgrade not to wait for live-TV
								// data before dispatching this bundle.
								StartWel(false,bundle);
							}
						}
					}else if("音乐".equals(category)){ 
						if(className != null && className.equals("com.smart.comprehensive.activity.MusicVideoActivity")){
							DebugUtil.i("TAG", "MV_CATEGORY_MOVIE  broadcast");
							Intent startintent = new Intent(SceneConstant.COM_VIDEO_CATEGER_ACTION);
							startintent.putExtra("param", "2");
							context.sendBroadcast(startintent);
						}else{
							DebugUtil.i("TAG", "MV_CATEGORY_MOVIE  intent"+isStartWelcome);
							if(!isStartWelcome){
								Intent intent = new Intent(context, MusicVideoActivity.class);
								intent.putExtra("param", "16384");
								intent.putExtra("isXiri", true);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(intent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "MusicVideoActivity");
								bundle.putString("param", "16384");
								StartWel(false,bundle);
							}
						}
					}else if (category.equals("搜索")) {
						// If the search screen is already on top, only the voice loading dialog is
						// dismissed and run ends without starting anything.
						if(className != null && className.equals("com.smart.comprehensive.activity.SearchFilmActivity")){
							Intent startintent = new Intent(XiriCommandService.DISMISS_XIRILOAD_DIALOG);
							context.sendBroadcast(startintent);
							return;
						}else{
							if(!isStartWelcome){
								Intent mIntent = new Intent(context, SearchFilmActivity.class);
								mIntent.putExtra("isXiri", true);
								mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(mIntent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "SearchFilmActivity");//搜索页面
								StartWel(false,bundle);
							}
						}
					}// 问题反馈
					else if ("问题反馈".equals(key)) {
						if(className != null && className.equals("com.smart.comprehensive.activity.FeedbackActivity")){
							Intent startintent = new Intent(XiriCommandService.DISMISS_XIRILOAD_DIALOG);
							context.sendBroadcast(startintent);
							return;
						}else{
							if(!isStartWelcome){
								Intent mIntent = new Intent(context, FeedbackActivity.class);
								mIntent.putExtra("isXiri", true);
								mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(mIntent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "FeedbackActivity");//问题反馈页面
								StartWel(false,bundle);
							}
						}
					}
					// 设置
					else if (category.equals("通用设置") ) {
						if(className != null && className.equals("com.smart.comprehensive.activity.AboutActivity")){
							Intent startintent = new Intent(SceneConstant.COM_VIDEO_ABOUT_ACTION);
							startintent.putExtra("TAG", "setting");
							context.sendBroadcast(startintent);
						}else{
							if(!isStartWelcome){
								Intent mIntent = new Intent(context, AboutActivity.class);
								mIntent.putExtra("isXiri", true);
								mIntent.putExtra("TAG", "setting");
								mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								// In the welcome path for the AboutActivity branches, the bundle
								// names AboutActivity and carries the TAG for isStartActivity.
								context.startActivity(mIntent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "AboutActivity");
								bundle.putString("TAG", "setting");
								StartWel(false,bundle);
							}
						}
					}
					// 语音版本升级
					else if (category.equals("版本升级")) {
						if(className != null && className.equals("com.smart.comprehensive.activity.AboutActivity")){
							Intent startintent = new Intent(SceneConstant.COM_VIDEO_ABOUT_ACTION);
							startintent.putExtra("TAG", "update");
							context.sendBroadcast(startintent);
						}else{
							if(!isStartWelcome){
								Intent mIntent = new Intent(context, AboutActivity.class);
								mIntent.putExtra("isXiri", true);
								mIntent.putExtra("TAG", "update");
								mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(mIntent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "AboutActivity");
								bundle.putString("TAG", "update");
								StartWel(false,bundle);
							}
						}
					}
					// 手机遥控
					else if (category.equals("手机遥控")) {
						if(className != null && className.equals("com.smart.comprehensive.activity.AboutActivity")){
							Intent startintent = new Intent(SceneConstant.COM_VIDEO_ABOUT_ACTION);
							startintent.putExtra("TAG", "assist");
							context.sendBroadcast(startintent);
						}else{
							if(!isStartWelcome){
								Intent mIntent = new Intent(context, AboutActivity.class);
								mIntent.putExtra("isXiri", true);
								mIntent.putExtra("TAG", "assist");
								mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(mIntent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "AboutActivity");
								bundle.putString("TAG", "assist");
								StartWel(false,bundle);
							}
						}
					}
					//联系我们
					else if(category.equals("联系我们")){
						if(className != null && className.equals("com.smart.comprehensive.activity.AboutActivity")){
							Intent startintent = new Intent(SceneConstant.COM_VIDEO_ABOUT_ACTION);
							startintent.putExtra("TAG", "contact");
							context.sendBroadcast(startintent);
						}else{
							if(!isStartWelcome){
								Intent mIntent = new Intent(context, AboutActivity.class);
								mIntent.putExtra("isXiri", true);
								mIntent.putExtra("TAG", "contact");
								mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(mIntent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "AboutActivity");
								bundle.putString("TAG", "contact");
								StartWel(false,bundle);
							}
						}
					}
					// 电视
					else if (category.equals("电视剧")) {
						if(className != null && className.equals("com.smart.comprehensive.activity.MovieActivity")){
							Intent startintent = new Intent(SceneConstant.COM_VIDEO_CATEGER_ACTION);
							startintent.putExtra("param", "4");
							context.sendBroadcast(startintent);
						}else{
							if(!isStartWelcome){
								Intent intent = new Intent(context, MovieActivity.class);
								intent.putExtra("isXiri", true);
								intent.putExtra("param", "4");
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(intent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "MovieActivity");
								bundle.putString("param", "4");
								StartWel(false,bundle);
							}
						}
					}
					// 动漫
					else if (category.equals("动漫")) {
						if(className != null && className.equals("com.smart.comprehensive.activity.MovieActivity")){
							Intent startintent = new Intent(SceneConstant.COM_VIDEO_CATEGER_ACTION);
							startintent.putExtra("param", "16");
							context.sendBroadcast(startintent);
						}else{
							if(!isStartWelcome){
								Intent intent = new Intent(context, MovieActivity.class);
								intent.putExtra("param", "16");
								intent.putExtra("isXiri", true);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(intent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "MovieActivity");
								bundle.putString("param", "16");
								StartWel(false,bundle);
							}
						}
					}
					// 公开课
					else if (category.equals("公开课")) {
						if(className != null && className.equals("com.smart.comprehensive.activity.MovieActivity")){
							Intent startintent = new Intent(SceneConstant.COM_VIDEO_CATEGER_ACTION);
							startintent.putExtra("param", "8192");
							context.sendBroadcast(startintent);
						}else{
							if(!isStartWelcome){
								Intent intent = new Intent(context, MovieActivity.class);
								intent.putExtra("isXiri", true);
								intent.putExtra("param", "8192");
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(intent);
							}else{
								
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "MovieActivity");
								bundle.putString("param", "8192");
								StartWel(false,bundle);
							}
						}
					}
					// 综艺
					else if (category.equals("综艺")) {
						if(className != null && className.equals("com.smart.comprehensive.activity.MovieActivity")){
							Intent startintent = new Intent(SceneConstant.COM_VIDEO_CATEGER_ACTION);
							startintent.putExtra("param", "8");
							context.sendBroadcast(startintent);
						}else{
							if(!isStartWelcome){
								Intent intent = new Intent(context, MovieActivity.class);
								intent.putExtra("param", "8");
								intent.putExtra("isXiri", true);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(intent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "MovieActivity");
								bundle.putString("param", "8");
								StartWel(false,bundle);
							}
						}
					} else if (category.equals("新闻资讯")) {//新闻资讯
						Log.i("GGGG", "===isStartWelcome=="+isStartWelcome);
						// The welcome bundle names NewMainActivity, which isStartActivity maps to
						// NewsPlayAcitivity; this is the only branch that also checks context for
						// null before starting.
						if(className != null && className.equals("com.smart.comprehensive.activity.NewsPlayAcitivity")){
							Intent startintent = new Intent(XiriCommandService.DISMISS_XIRILOAD_DIALOG);
							context.sendBroadcast(startintent);
							return;
						}else{
							if(context != null){
								if(!isStartWelcome){
									Intent mIntent = new Intent(context, NewsPlayAcitivity.class);
									mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
									mIntent.putExtra("isxiri", true);
									context.startActivity(mIntent);
								}else{
									Bundle bundle = new Bundle();
									bundle.putString("ActivityName", "NewMainActivity");
									StartWel(false,bundle);
								}
							}
						}
						//电视回看
					}else if(category.equals("电视回看")){	
						// A replay player already on top with mPlayerType 1 only dismisses the
						// loading dialog and returns; any other player type falls through so it
						// can be switched below.
						if(className != null && className.equals("com.smart.comprehensive.activity.MVPlayVideoActivity")){
							if(MVPlayVideoActivity.mPlayerType ==1){
								Intent startintent = new Intent(XiriCommandService.DISMISS_XIRILOAD_DIALOG);
								context.sendBroadcast(startintent);
								return;
							}
						}
						
						try {
							// isHasZbData is true while program data is missing. The load
							// broadcast is skipped when getTvDataLoadState returns 1, and the loop
							// then only polls.
							boolean isHasZbData = SteelDataType.isEmpty(mvApplication.getAllProgramModels());
							if(isHasZbData && mvApplication.getTvDataLoadState() != 1){
								context.sendBroadcast(new Intent("com.mv.load.tv.data"));
							}
							// Polls every 30 ms and stops once getAllProgramModels is non-null or
							// more than 4000 ms have passed, which is about 133 checks at most.
							long time = System.currentTimeMillis();
							while (isHasZbData) {
								long ctime = System.currentTimeMillis();
								if (ctime - time > 4000) {
									break;
								}
								isHasZbData = mvApplication.getAllProgramModels() == null;
								Thread.sleep(30);
							}
							// With isTv true, StartWel will then load TV data and wait up to a
							// further 25000 ms in isTVdataCompleted before giving up with the
							// failure dialog.
							if(isHasZbData){
								//直播数据依然没返回，走欢迎页流程
								isStartWelcome= true;
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
							isStartWelcome=true;
						}
						if(!isStartWelcome){
							// A player already visible with another player type is switched in
							// place by a broadcast carrying playerType 1; if it already had type
							// 1, run returned earlier.
							if(className != null && className.equals("com.smart.comprehensive.activity.MVPlayVideoActivity")){
								if(MVPlayVideoActivity.mPlayerType!=1){
									Intent intent = new Intent();
									intent.putExtra("isxiri", true);
									intent.putExtra("playerType", 1);
									intent.setAction("COM.VALVILIN.OPEN.HF");
									context.sendBroadcast(intent);
								}
							}else{
								Intent mIntent = new Intent(context,MVPlayVideoActivity.class);
								mIntent.putExtra("isxiri", true);
								mIntent.putExtra("playerType", 1);
								mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(mIntent);
							}
						}else{
							Bundle bundle = new Bundle();
							bundle.putString("ActivityName", "HuifangActivity");
							bundle.putInt("playerType", 1);
							// isTv true makes handleUpgrade load TV data and block until the data
							// arrives or times out.
							StartWel(true,bundle);
						}
					}
					//播放记录
					else if (category.equals("播放记录")) {
						// Play records reuse CollectionActivity with param 1004 on the direct
						// path. The welcome bundle stores it as mparam, which isStartActivity
						// turns back into param.
						if(className != null && className.equals("com.smart.comprehensive.activity.CollectionActivity")){
							Intent startintent = new Intent(XiriCommandService.DISMISS_XIRILOAD_DIALOG);
							context.sendBroadcast(startintent);
							return;
						}else{
							if(!isStartWelcome){
								Intent recordIntent = new Intent(context, CollectionActivity.class);
								recordIntent.putExtra("isXiri", true);
								recordIntent.putExtra("param", 1004);
								recordIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK 
										 | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(recordIntent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putInt("mparam", 1004);
								bundle.putString("ActivityName", "CollectionActivity");
								StartWel(false,bundle);
							}
						}
					}
					//追剧
					else if(category.equals("追剧")){
						// tagId 1002 selects the collection tab; with CollectionActivity on top,
						// the same tagId is broadcast instead.
						if(className != null && className.equals("com.smart.comprehensive.activity.CollectionActivity")){
							Intent startintent = new Intent(SceneConstant.COM_VIDEO_CATEGER_ACTION);
							startintent.putExtra("tagId", 1002);
							context.sendBroadcast(startintent);
						}else{
							if(!isStartWelcome){
								Intent mIntent = new Intent(context, CollectionActivity.class);
								mIntent.putExtra("isXiri", true);
								mIntent.putExtra("tagId", 1002);
								mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(mIntent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "CollectionActivity");
								bundle.putInt("tagId", 1002);
								StartWel(false,bundle);
							}
						}
					}
					//收藏
					else if(category.equals("收藏的影视") || category.equals("我的收藏")){
						if(className != null && className.equals("com.smart.comprehensive.activity.CollectionActivity")){
							Intent startintent = new Intent(SceneConstant.COM_VIDEO_CATEGER_ACTION);
							startintent.putExtra("tagId", 1001);
							context.sendBroadcast(startintent);
						}else{
							if(!isStartWelcome){
								Intent startintent = new Intent(context, CollectionActivity.class);
								startintent.putExtra("isXiri", true);
								startintent.putExtra("tagId", 1001);
								startintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(startintent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "CollectionActivity");
								bundle.putInt("tagId", 1001);
								StartWel(false,bundle);
							}
						}
					} 
					// 推荐
					else if (category.equals("推荐")) {
						// With MainActivity on top, the tab switch is posted to MyHandler with a
						// 1000 ms delay and the loading dialog is dismissed at once. Otherwise
						// selectid picks the tab at start: 0 here, 2 for 影视, 1 for 直播, and 3 and 4
						// for 应用 and 关于.
						if(className != null && className.equals("com.smart.comprehensive.activity.MainActivity")){
							Message mMessage = new Message();
							mMessage.what = MAIN_SYART_CATEGORY;
							mMessage.arg1 = 0;
							mHandler.sendMessageDelayed(mMessage, 1000);
							Intent startintent = new Intent(XiriCommandService.DISMISS_XIRILOAD_DIALOG);
							context.sendBroadcast(startintent);
						}else{
							if(!isStartWelcome){
								Intent mIntent = new Intent(context, MainActivity.class);
								mIntent.putExtra("selectid", 0);
								mIntent.putExtra("isXiri", true);
								mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(mIntent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "MainActivity");
								bundle.putInt("selectid", 0);
								StartWel(false,bundle);
							}
						}
					}
					// 影视
					else if (category.equals("影视")) {
						DebugUtil.i("TAG", "MV_CATEGORY_FENLEI cn ==" + category);
						// Tab index 2 travels as arg1 when MainActivity is on top, or as selectid
						// otherwise.
						if(className != null && className.equals("com.smart.comprehensive.activity.MainActivity")){
							Message mMessage = new Message();
							mMessage.what = MAIN_SYART_CATEGORY;
							mMessage.arg1 = 2;
							DebugUtil.i("TAG", "MV_CATEGORY_FENLEI msg.arg1 ==" + mMessage.arg1);
							mHandler.sendMessageDelayed(mMessage, 1000);
							Intent startintent = new Intent(XiriCommandService.DISMISS_XIRILOAD_DIALOG);
							context.sendBroadcast(startintent);
						}else{
							if(!isStartWelcome){
								Intent mIntent = new Intent(context, MainActivity.class);
								mIntent.putExtra("selectid", 2);
								mIntent.putExtra("isXiri", true);
								mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(mIntent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "MainActivity");
								bundle.putInt("selectid", 2);
								StartWel(false, bundle);
							}
						}
					}
					// 直播
					else if (category.equals("直播")) {
						DebugUtil.i("TAG", "MV_CATEGORY_MVZBMV cn KKKKKKKKKKKK==" + category);
						// Tab index 1 follows the same delayed-message or selectid route.
						if(className != null && className.equals("com.smart.comprehensive.activity.MainActivity")){
							DebugUtil.i("TAG", "MV_CATEGORY_MVZBMV sendBroadcast ==" + category);
							Message mMessage = new Message();
							mMessage.what = MAIN_SYART_CATEGORY;
							mMessage.arg1 = 1;
							mHandler.sendMessageDelayed(mMessage, 1000);
							Intent startintent = new Intent(XiriCommandService.DISMISS_XIRILOAD_DIALOG);
							context.sendBroadcast(startintent);
						}else{
							if(!isStartWelcome){
								Intent mIntent = new Intent(context, MainActivity.class);
								mIntent.putExtra("selectid", 1);
								mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								mIntent.putExtra("isXiri", true);
								
								DebugUtil.i("TAG", "MV_CATEGORY_MVZBMV startActivity ==" + category);
								context.startActivity(mIntent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "MainActivity");
								bundle.putInt("selectid", 1);
								StartWel(false,bundle);
							}
						}
					}
					// 电视直播
					else if ("电视直播".equals(category)) {
						// Unlike 电视回看, there is no in-place switch: a visible TVPlayVideoActivity
						// only dismisses the dialog and returns. Otherwise the same 4000 ms data
						// wait chooses between a direct start and the welcome path.
						if(className != null && className.equals("com.smart.comprehensive.activity.TVPlayVideoActivity")){
							Intent startintent = new Intent(XiriCommandService.DISMISS_XIRILOAD_DIALOG);
							context.sendBroadcast(startintent);
							return;
						}
						try {
							boolean isHasZbData = mvApplication.getAllProgramModels() == null;
							//异步加载直播数据
							if(isHasZbData && mvApplication.getTvDataLoadState() != 1){
								context.sendBroadcast(new Intent("com.mv.load.tv.data"));
							}
							//同步等待数据加载
							long time = System.currentTimeMillis();
							while (isHasZbData) {
								long ctime = System.currentTimeMillis();
								if (ctime - time > 4000) {
									break;
								}
								isHasZbData = mvApplication.getAllProgramModels() == null;
								Thread.sleep(30);
							}
							if(isHasZbData){
								//直播数据依然没返回，提示
								isStartWelcome=true;
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
							isStartWelcome=true;
						}
						if(!isStartWelcome){
							Intent mIntent = new Intent(context, TVPlayVideoActivity.class);
							mIntent.putExtra("isXiri", true);
							mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
							context.startActivity(mIntent);
						}else{
							Bundle bundle = new Bundle();
							// This bundle carries no channel, so isStartActivity's TV_VideoPlayer
							// branch looks up channel name null and number -1.
							bundle.putString("ActivityName", "TV_VideoPlayer");
							StartWel(true,bundle);
						}
					}
					// 应用
					else if (category.equals("应用")) {
						DebugUtil.i("TAG", "MV_CATEGORY_MVRECORDHISTORY cn ==" + category);
						if(className != null && className.equals("com.smart.comprehensive.activity.AboutActivity")){
							DebugUtil.i("TAG", "MV_CATEGORY_MVRECORDHISTORY sendBroadcast ==" + category);
							Message mMessage = new Message();
							mMessage.what = MAIN_SYART_CATEGORY;
							mMessage.arg1 = 3;
							DebugUtil.i("TAG", "MV_CATEGORY_MVRECORDHISTORY msg.arg1 ==" + mMessage.arg1);
							mHandler.sendMessageDelayed(mMessage, 1000);
							Intent startintent = new Intent(XiriCommandService.DISMISS_XIRILOAD_DIALOG);
							context.sendBroadcast(startintent);
						}else{
							if(!isStartWelcome){
								// Tab index 3 is passed as selectid to MainActivity.
								Intent mxIntent = new Intent(context, MainActivity.class);
								mxIntent.putExtra("selectid", 3);
								mxIntent.putExtra("isXiri", true);
								mxIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								DebugUtil.i("TAG", "MV_CATEGORY_MVRECORDHISTORY startActivity ==" + category);
								context.startActivity(mxIntent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "MainActivity");
								bundle.putInt("selectid", 3);
								StartWel(false,bundle);
							}
						}
					}
					// 关于
					else if (category.equals("关于")) {
						DebugUtil.i("TAG", "MV_CATEGORY_MVRECORDHISTORY cn ==" + category);
						if(className != null && className.equals("com.smart.comprehensive.activity.AboutActivity")){
							DebugUtil.i("TAG", "MV_CATEGORY_MVRECORDHISTORY sendBroadcast ==" + category);
							Message mMessage = new Message();
							mMessage.what = MAIN_SYART_CATEGORY;
							mMessage.arg1 = 4;
							DebugUtil.i("TAG", "MV_CATEGORY_MVRECORDHISTORY msg.arg1 ==" + mMessage.arg1);
							mHandler.sendMessageDelayed(mMessage, 1000);
							Intent startintent = new Intent(XiriCommandService.DISMISS_XIRILOAD_DIALOG);
							context.sendBroadcast(startintent);
						}else{
							if(!isStartWelcome){
								// Tab index 4 is passed as selectid to MainActivity.
								Intent mxIntent = new Intent(context, MainActivity.class);
								mxIntent.putExtra("selectid", 4);
								mxIntent.putExtra("isXiri", true);
								mxIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								DebugUtil.i("TAG",
										"MV_CATEGORY_MVRECORDHISTORY startActivity ==" + category);
								context.startActivity(mxIntent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "MainActivity");
								bundle.putInt("selectid", 4);
								StartWel(false,bundle);
							}
						}
					}
					// 体育
					else if(category.equals("体育")){
						// If the sports screen is already on top, only the dialog is dismissed and
						// run ends early.
						if(className != null && className.equals("com.smart.comprehensive.activity.SportClassifyActivity")){
							Intent startintent = new Intent(XiriCommandService.DISMISS_XIRILOAD_DIALOG);
							context.sendBroadcast(startintent);
							return;
						}else{
							if(!isStartWelcome){
								Intent mIntent = new Intent(context, SportClassifyActivity.class);
								mIntent.putExtra("isXiri", true);
								mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(mIntent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "SportClassifyActivity");
								StartWel(false,bundle);
							}
						}
					}//纪录片
					else if(category.equals("纪录片")){
						// Same MovieActivity scheme with param 256.
						if(className != null && className.equals("com.smart.comprehensive.activity.MovieActivity")){
							Intent startintent = new Intent(SceneConstant.COM_VIDEO_CATEGER_ACTION);
							startintent.putExtra("param", "256");
							context.sendBroadcast(startintent);
						}else{
							if(!isStartWelcome){
								Intent intent = new Intent(context, MovieActivity.class);
								intent.putExtra("param", "256");
								intent.putExtra("isXiri", true);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(intent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "MovieActivity");
								bundle.putString("param", "256");
								StartWel(false,bundle);
							}
						}
					}else if(isXIQUClassify(category)){
						String selectName = null;
						if(!category.equals("曲艺")){
							selectName = category;
						}
						if(className != null && className.equals("com.smart.comprehensive.activity.OperaListActivity")){
							Intent startintent = new Intent(SceneConstant.COM_VIDEO_CATEGER_ACTION);
							startintent.putExtra("param", "2");
							if(StringUtils.isNotEmpty(selectName)){
								startintent.putExtra("selectname", selectName);
							}
							context.sendBroadcast(startintent);
						}else{
							DebugUtil.i("TAG", "isXIQUClassify  intent"+isStartWelcome);
							if(!isStartWelcome){
								Intent intent = new Intent(context, OperaListActivity.class);
								intent.putExtra("param", "2");
								intent.putExtra("isXiri", true);
								if(StringUtils.isNotEmpty(selectName)){
									intent.putExtra("selectname", selectName);
								}
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(intent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "OperaListActivity");
								if(StringUtils.isNotEmpty(selectName)){
									bundle.putString("selectname", selectName);
								}
								bundle.putString("param", "2");
								StartWel(false,bundle);
							}
						}
					}else if(isHealthClassify(category)){
						String selectName = null;
						if(!category.equals("健康生活")){
							selectName = category;
						}
						if(className != null && className.equals("com.smart.comprehensive.activity.OperaListActivity")){
							Intent startintent = new Intent(SceneConstant.COM_VIDEO_CATEGER_ACTION);
							startintent.putExtra("param", "4");
							if(StringUtils.isNotEmpty(selectName)){
								startintent.putExtra("selectname", selectName);
							}
							context.sendBroadcast(startintent);
						}else{
							DebugUtil.i("TAG", "isHealthClassify  intent"+isStartWelcome);
							if(!isStartWelcome){
								Intent intent = new Intent(context, OperaListActivity.class);
								intent.putExtra("param", "4");
								if(StringUtils.isNotEmpty(selectName)){
									intent.putExtra("selectname", selectName);
								}
								intent.putExtra("isXiri", true);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								context.startActivity(intent);
							}else{
								Bundle bundle = new Bundle();
								bundle.putString("ActivityName", "OperaListActivity");
								if(StringUtils.isNotEmpty(selectName)){
									bundle.putString("selectname", selectName);
								}
								bundle.putString("param", "4");
								StartWel(false,bundle);
							}
						}
					}
				}
				// 上报打开记录
				mOperateUtil.uploadOpenActivityData(key);
			}
		}).start();
		
	}
	
	/**
	 * Returns true only when the application exists, reports a successful upgrade and holds a
	 * non-empty program list; despite the local name, true here means the data is present.
	 */
	public static boolean isHasAllData(MvApplication mvApplication){
		boolean isStartWelcome = false;
		if(mvApplication != null&&mvApplication.getUpgradeResult()){
			if(SteelDataType.isEmpty(mvApplication.getAllProgramModels())){
				isStartWelcome = false;
			}else{
				isStartWelcome = true;
			}
		}
		DebugUtil.i("XXXX", "isHasAllData start ==" + isStartWelcome);
		return isStartWelcome;
	}
	
	/**
	 * 语音是否能直接执行操作，不用经过Welcome界面统一刷数据
	 * */
	public static boolean isGetAllData(final MvApplication mvApplication, final Context CTX, boolean isTotv){
		// Starts at true, meaning go through the welcome path, and clears it only when the
		// application reports a successful upgrade. With isTotv true it also starts a background
		// refresh when program data is empty and not in load state 1, then blocks in
		// isTVdataCompleted. Missing data or any exception then makes the result true again.
		boolean isStartWelcome = true;
		if(mvApplication != null&&mvApplication.getUpgradeResult()){//升级成功
			isStartWelcome =false;
			if(isTotv){
				try {
					boolean isHasZbData = SteelDataType.isEmpty(mvApplication.getAllProgramModels());
					//异步加载直播数据
					if(isHasZbData && mvApplication.getTvDataLoadState() != 1){
						// The loader thread repeats the device-info lookup on its own so that it
						// needs no instance of this class, then calls updateData(false) on a fresh
						// DeviceCheckBiz.
						new Thread(new Runnable() {
							@Override
							public void run() {
								DeviceAssetsInfo deviceAssetsInfo = mvApplication.getDeviceInfo();
								if (deviceAssetsInfo == null) {
									DeviceUpgradeBiz deviceUpgradeBiz = new DeviceUpgradeBiz(CTX);
									deviceAssetsInfo = mvApplication.getDeviceInfo();
									if(deviceAssetsInfo == null){
										deviceAssetsInfo = deviceUpgradeBiz.getDataFromLocalFileAccordAssest("XiriReadyToActivityUtil isGetAllData");
										mvApplication.setDeviceInfo(deviceAssetsInfo);
									}
								}
								DeviceCheckBiz deviceCheckBiz = new DeviceCheckBiz(deviceAssetsInfo,CTX,null, true,false);
								deviceCheckBiz.updateData(false);
							}
						}).start();
					}
					isStartWelcome = !isTVdataCompleted(mvApplication);
				} catch (Exception e) {
					e.printStackTrace();
					isStartWelcome = true;
				}
			}
		}
		return isStartWelcome;
	}


	/**
	 * Polls the application's program list every 30 ms until it is non-empty or more than 25000 ms
	 * have passed, which is about 833 checks at most. An interrupt is only logged and the loop
	 * continues, so only the deadline or arriving data ends it. It blocks the calling thread for
	 * that long, and openActivity reaches it only from its worker thread.
	 */
	private static boolean isTVdataCompleted(MvApplication mvApplication) {
		boolean isHasZbData = !SteelDataType.isEmpty(mvApplication.getAllProgramModels());
		long time = System.currentTimeMillis();
		while (!isHasZbData) {
			long ctime = System.currentTimeMillis();
			if (ctime - time > 25000) {
				break;
			}
			isHasZbData = SteelDataType.isEmpty(mvApplication.getAllProgramModels())?false:true;
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return isHasZbData;
	}

	/**
	 * Gates the dispatch on handleUpgrade. When that returns false, because of a redirect to
	 * WelcomeActivity or TV data that never arrived, nothing is started and the start time is not
	 * recorded. The boolean from isStartActivity is ignored.
	 */
	public void StartWel(boolean isTv, Bundle params){
		if(handleUpgrade(isTv)){
			mvApplication.setStartTime(System.currentTimeMillis());
			isStartActivity(params);
		}
	}
	
	/**
	 * Returns true when the caller may open its target. If the application has not recorded an
	 * upgrade, one is attempted first. Afterwards a specific upgrade message code starts
	 * WelcomeActivity and returns false. Otherwise a non-TV request returns true at once, and a TV
	 * request loads TV data and returns true only if data appears within 25000 ms.
	 */
	private boolean handleUpgrade(boolean isTotv) {
		long upgradeStartTime = System.currentTimeMillis();
		boolean result = false;
		MvApplication mvApplication = ((MvApplication) mContext.getApplicationContext());
		boolean upgradeResult = mvApplication.getUpgradeResult();
		Log.i("GGGG", "===upgradeResult=="+upgradeResult);
		VoiceLog.logInfo("XiriReadyToActivityUtil", "==handleUpgrade==isTotv===="+isTotv);
		MVDeviceConfig.startCalTime = System.currentTimeMillis();
		VoiceLog.logInfo("XiriReadyToActivityUtil",	"==handleUpgrade==startCalTime===="	+ MVDeviceConfig.startCalTime);
		if (!upgradeResult) {// 是否已经升级
			Log.i("GGGG", "XiriCommandService===handleUpgrade====upgraderesult false,need upgrade");
			// Device info is loaded lazily; getUpgradeDeviceInfo also builds deviceCheckBiz as a
			// side effect.
			if (deviceAssetsInfo == null) {
				getUpgradeDeviceInfo();
			}
			deviceUpgradeBiz.handleApkUpgrade(deviceAssetsInfo, true,false);
		}
		
		long upgradeEndTime = System.currentTimeMillis();
		Log.i("GGGG", "===upgrade time==="+(upgradeEndTime-upgradeStartTime));
		// The message is read from the application, so this check applies even when no upgrade ran
		// in this call.
		if(mvApplication.getUpgradeMessage() != null  && mvApplication.getUpgradeMessage().getCode() == 10010002){
			Log.i("GGGG", "XiriCommandService===handleUpgrade====need upgrade compatible upgrade");
			//升级
			Intent intent = new Intent(mContext,WelcomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}else{
			long serviceEndTime = System.currentTimeMillis();
			Log.i("GGGG", "===service time==="+(serviceEndTime-upgradeEndTime));
			VoiceLog.logInfo("handleUpgrade", "==isTotv==="+isTotv);
			//到电视时需等待直播数据加载完成，失败则提示
			if(isTotv){
				Log.i("GGGG", "XiriCommandService===handleUpgrade====is to tv,need load tv data");
				// deviceCheckBiz may already exist from the upgrade step above; otherwise it is
				// built now so that loadTvData has a target.
				if (deviceCheckBiz == null) {
					getUpgradeDeviceInfo();
				}
				deviceCheckBiz.loadTvData();
				boolean isTvDataCompleted = isTVdataCompleted(mvApplication);
				Log.i("GGGG", "=isTvDataCompleted=="+isTvDataCompleted);
				if (isTvDataCompleted) {// TVDATA 数据是否加载好
					result = true;// true 可以正常执行 false 不可以执行
				}else{//语音模式下升级完成 展示 直播数据加载失败
					// Posted to the main-looper handler because this method can run on
					// openActivity's worker thread.
					mHandler.sendEmptyMessage(SHOW_TVDATA_TOAST_MESSAGE);
				}
				long tvEndTime = System.currentTimeMillis();
				Log.i("GGGG", "====tv time===="+(tvEndTime-serviceEndTime));
				VoiceLog.logInfo("handleUpgrade", "====tv time===="+(tvEndTime-serviceEndTime));
			}else{
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 如果是其他界面启动，这里有参数传递
	 * @param bundle
	 */
	public boolean isStartActivity(Bundle bundle){
		// Maps the bundle's ActivityName to an intent, copying only the extras each target reads
		// and adding isfromxiri. A null bundle, or a missing or empty name, returns false before
		// anything is cleared. Any other name clears the whole activity stack first, even one that
		// matches no branch. Only the SearchResultActivity, OsdHFVideoPlayer, PlayTVActivity,
		// TV_VideoPlayer and MV_VideoPlayer branches return true; the others start their activity
		// and fall through to false.
		DebugUtil.i("TAG", "isStartActivity");
		if(bundle != null && bundle.containsKey("ActivityName")){
			String activityName = bundle.getString("ActivityName");

			Log.i("GGGG", "=====activityName==="+activityName);
			if(activityName == null || "".equals(activityName)){
				return false;
			}
			// Runs before the name is matched, so earlier screens are gone before the new one
			// starts.
			ScreenManager.getScreenManager().cleanAllActivity();
			if(activityName.equals("MainActivity")){
				//推荐tag是0
				Intent intent7 = new Intent(mContext,MainActivity.class);
				intent7.putExtra("isXiri", true);
				// selectid is copied only when present, so a bundle without it leaves the tab
				// choice to MainActivity.
				if(bundle.containsKey("selectid")){
					intent7.putExtra("selectid", bundle.getInt("selectid"));
				}
				intent7.putExtra("isfromxiri", true);
				intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				mContext.startActivity(intent7);
			}else if (activityName.equals("SearchResultActivity")) {
				Intent intentResult = new Intent(mContext,SearchResultActivity.class);
				if(bundle.containsKey("url")){
					intentResult.putExtra("url", bundle.getString("url"));
				}
				if(bundle.containsKey("title")){
					intentResult.putExtra("title", bundle.getString("title"));
				}
				if(bundle.containsKey("isXiri")){
					intentResult.putExtra("isXiri", bundle.getBoolean("isXiri",false));
				}
				intentResult.putExtra("isfromxiri", true);
				intentResult.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				mContext.startActivity(intentResult);
				VoiceLog.logInfo("isStartActivity", "=isStartActivity=isStartWelcome=start SearchResultActivity=="+mvApplication.getSearchData());
				return true;
			}else if(activityName.equals("OsdHFVideoPlayer")){
				// Each extra is copied only when its key exists, so absent keys stay absent
				// instead of being defaulted. The typed getters assume the bundle's writer used
				// the matching type.
				Intent screenIntent = new Intent(mContext,MVPlayVideoActivity.class);
				if(bundle.containsKey("channelnumber")){
					screenIntent.putExtra("channelnumber",bundle.getString("channelnumber"));
				}
				if(bundle.containsKey("channelname")){
					screenIntent.putExtra("channelname",	bundle.getString("channelname"));
				}
				if(bundle.containsKey("fromOsdView")){
					screenIntent.putExtra("fromOsdView",bundle.getBoolean("fromOsdView",false));
				}
				if(bundle.containsKey("isxiri")){
					screenIntent.putExtra("isxiri",bundle.getBoolean("isxiri",false));
				}
				if(bundle.containsKey("startDate")){
					screenIntent.putExtra("startDate",bundle.getLong("startDate"));
				}
				if(bundle.containsKey("endDate")){
					screenIntent.putExtra("endDate",bundle.getLong("endDate"));
				}
				if(bundle.containsKey("url")){
					screenIntent.putExtra("url",bundle.getString("url"));
				}
				if(bundle.containsKey("position")){
					screenIntent.putExtra("position",bundle.getString("position"));
				}
				if(bundle.containsKey("mvid")){
					screenIntent.putExtra("mvid",bundle.getString("mvid"));
				}
				if(bundle.containsKey("groupid")){
					screenIntent.putExtra("groupid",bundle.getString("groupid"));
				}
				if(bundle.containsKey("volumeid")){
					screenIntent.putExtra("volumeid",bundle.getString("volumeid"));
				}
				if(bundle.containsKey("playerType")){
					screenIntent.putExtra("playerType",bundle.getInt("playerType"));
				}
				if(bundle.containsKey("isMvPlayer")){
					screenIntent.putExtra("isMvPlayer",bundle.getBoolean("isMvPlayer",false));
				}
				if(bundle.containsKey("windowid")){
					screenIntent.putExtra("windowid", bundle.getString("windowid"));
				}
				screenIntent.putExtra("isfromxiri", true);
				screenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				mContext.startActivity(screenIntent);
				return true;
			}else if (activityName.equals("PlayTVActivity")) {
				Intent playTvIntent = new Intent(mContext, PlayTVActivity.class);
				playTvIntent.putExtra("isXiri", true);
				// Builds a program model from the same mvid, groupid and mvname values, so that
				// mGetMvDetailInfoBiz, when present, can load details for that program after the
				// activity start.
				MvProgram xiricollectprogramModle = new MvProgram();
				if (bundle.containsKey("mvid")) {
					playTvIntent.putExtra("mvid", bundle.getString("mvid"));
					xiricollectprogramModle.setMvid(bundle.getString("mvid"));
				}
				if (bundle.containsKey("groupid")) {
					playTvIntent.putExtra("groupid",bundle.getString("groupid"));
					xiricollectprogramModle.setGroupid(bundle.getString("groupid"));
				}
				if(bundle.containsKey("mvname")){
					playTvIntent.putExtra("mvname",bundle.getString("mvname"));// 节目名
					xiricollectprogramModle.setMvname(bundle.getString("mvname"));
				}
				if(bundle.containsKey("isFromXiriRecommend")){
					playTvIntent.putExtra("isFromXiriRecommend",bundle.getBoolean("isFromXiriRecommend"));
				}
				playTvIntent.putExtra("isfromxiri", true);
				playTvIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				mContext.startActivity(playTvIntent);
				
				if(mGetMvDetailInfoBiz!=null){
					mGetMvDetailInfoBiz.startLoadInitInfo(xiricollectprogramModle,null,true,false);
				}
				return true;
			}else if (activityName.equals("MusicVideoActivity")) {
				Intent intent8 = new Intent(mContext, MusicVideoActivity.class);
				intent8.putExtra("isXiri", true);
				if (bundle.containsKey("param")) {
					intent8.putExtra("param", bundle.getString("param"));
				}
				intent8.putExtra("isfromxiri", true);
				intent8.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				mContext.startActivity(intent8);
			} 
			else if (activityName.equals("TV_VideoPlayer")) {// 播放直播
				String chanelName = null;
				int chanelNo = -1;
				Intent mIntent = new Intent(mContext, TVPlayVideoActivity.class);
				mIntent.putExtra("isXiri", true);
				if(bundle.containsKey("chanelNo")){
					// chanelNo stays -1 when the key is absent; the string is parsed with
					// SteelDataType.getInteger, while the unparsed string goes into the intent.
					chanelNo = SteelDataType.getInteger(bundle.getString("chanelNo"));
					mIntent.putExtra("chanelNo", bundle.getString("chanelNo"));
				}
				if(bundle.containsKey("chanelName")){
					chanelName = bundle.getString("chanelName");
					mIntent.putExtra("chanelName", bundle.getString("chanelName"));
				}
				if(bundle.containsKey("fromOsdView")){
					mIntent.putExtra("fromOsdView", bundle.getBoolean("fromOsdView",false));
				}
				if (bundle.containsKey("windowid")) {
					mIntent.putExtra("windowid", bundle.getString("windowid"));
				}
				mIntent.putExtra("isfromxiri", true);
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				// isHasChanle returns a Boolean at index 0 and, at index 1, an optional name that
				// replaces chanelName for the message below.
				Object[] returnObj =XiriCommandService.isHasChanle(chanelName, chanelNo,mvApplication);
				boolean ishasTheChanle = (Boolean) returnObj[0];
				if(returnObj[1] != null){
					chanelName = (String) returnObj[1];
				}
				Log.i("GGGG", "=====ishasTheChanle==="+ishasTheChanle);
				if(ishasTheChanle){
					mContext.startActivity(mIntent);
				}else{
					// An unknown channel with a name runs the error upload on a worker thread and
					// then posts a 暂不支持 message with that name through sendMsg. Without a name, a
					// plain TVPlayVideoActivity start without channel extras is used instead.
					if(StringUtils.isNotEmpty(chanelName)){
						final String cname = chanelName;
						new Thread(){
							@Override
							public void run() {
								HandleTvlistUploadBiz handleTvlistUploadBiz = new HandleTvlistUploadBiz();
								handleTvlistUploadBiz.handleErrorUploadTvList(mContext);
								sendMsg("暂不支持"+cname);
							}
						}.start();
					}else{
						Intent intent4 = new Intent(mContext, TVPlayVideoActivity.class);
						intent4.putExtra("fromOsdView", false);
						DebugUtil.i("TAG", "onTVDemand start tv startActivity ==" + System.currentTimeMillis());
						intent4.putExtra("isXiri", true);
						intent4.putExtra("isfromxiri", true);
						intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						mContext.startActivity(intent4);
					}
				}
				return true;
			}
			else if (activityName.equals("MV_VideoPlayer")) {
				Intent intent5 = new Intent(mContext, MVPlayVideoActivity.class);
				intent5.putExtra("isXiri", true);
				if (bundle.containsKey("mvid")) {
					intent5.putExtra("mvid", bundle.getString("mvid"));
				}
				if (bundle.containsKey("groupid")) {
					intent5.putExtra("groupid",bundle.getString("groupid"));
				}
				if (bundle.containsKey("volumeid")) {
					intent5.putExtra("volumeid",bundle.getString("volumeid"));
				}
				if (bundle.containsKey("volumeindex")) {
					intent5.putExtra("volumeindex",bundle.getString("volumeindex"));
				}
				if (bundle.containsKey("playerType")) {
					intent5.putExtra("playerType",bundle.getInt("playerType"));
				}
				if (bundle.containsKey("isplaycomplete")) {
					intent5.putExtra("isplaycomplete",bundle.getString("isplaycomplete"));
				}
				if (bundle.containsKey("screenscale")) {
					intent5.putExtra("screenscale",bundle.getString("screenscale"));
				}
				if (bundle.containsKey("mvname")) {
					intent5.putExtra("mvname",bundle.getString("mvname"));
				}
				if (bundle.containsKey("isXiriOnVideoDetail")) {
					intent5.putExtra("isXiriOnVideoDetail",bundle.getBoolean("isXiriOnVideoDetail"));
				}
				if (bundle.containsKey("playtime")) {
					intent5.putExtra("playtime",bundle.getString("playtime"));
				}
				if (bundle.containsKey("defaultQuantity")) {
					intent5.putExtra("defaultQuantity",bundle.getString("defaultQuantity"));
				}
				if (bundle.containsKey("sourceid")) {
					intent5.putExtra("sourceid",bundle.getBoolean("sourceid"));
				}
				intent5.putExtra("isfromxiri", true);
				intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				mContext.startActivity(intent5);
				return true;
			}
			else if (activityName.equals("NewMainActivity")) {
				// NewMainActivity is the name that openActivity's news branch stores, and it opens
				// NewsPlayAcitivity.
				Intent newsIntent = new Intent(mContext, NewsPlayAcitivity.class);
				newsIntent.putExtra("isXiri", true);
				newsIntent.putExtra("isfromxiri", true);
				newsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				mContext.startActivity(newsIntent);
			} 
			else if (activityName.equals("HuifangActivity")) {//播放回放
				// Always opens MVPlayVideoActivity with playerType 1, without reading any
				// playerType from the bundle.
				Intent intent6 = new Intent(mContext, MVPlayVideoActivity.class);
				intent6.putExtra("isXiri", true);
				intent6.putExtra("isfromxiri", true);
				intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				intent6.putExtra("playerType", 1);
				mContext.startActivity(intent6);
			} else if (activityName.equals("SearchFilmActivity")) {// 搜索
				Intent feedback = new Intent(mContext,SearchFilmActivity.class);
				feedback.putExtra("isXiri", true);
				feedback.putExtra("isfromxiri", true);
				feedback.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				mContext.startActivity(feedback);
			} else if (activityName.equals("MovieActivity")) {
				Intent movieactivity = new Intent(mContext, MovieActivity.class);
				movieactivity.putExtra("isXiri", true);
				if (bundle.containsKey("param")) {
					movieactivity.putExtra("param", bundle.getString("param"));
				}
				movieactivity.putExtra("isfromxiri", true);
				movieactivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				mContext.startActivity(movieactivity);
			} else if (activityName.equals("CollectionActivity")) {
				// getInt returns 0 when mparam is absent, so only an explicit 1004 takes the param
				// path; any other bundle falls back to tagId.
				int mparam = bundle.getInt("mparam");
				Intent intent1 = new Intent(mContext, CollectionActivity.class);
				if (mparam == 1004) {
					intent1.putExtra("param", 1004);
				}else{
					if (bundle.containsKey("tagId")) {
						intent1.putExtra("tagId", bundle.getInt("tagId"));
					}
				}
				intent1.putExtra("isXiri", true);
				intent1.putExtra("isfromxiri", true);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				mContext.startActivity(intent1);
			} else if (activityName.equals("RecordActivity")) {
				Intent recodeIntent = new Intent(mContext, RecordActivity.class);
				recodeIntent.putExtra("isXiri", true);
				recodeIntent.putExtra("isfromxiri", true);
				recodeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				mContext.startActivity(recodeIntent);
			}else if (activityName.equals("OperaListActivity")) {
				Intent recodeIntent = new Intent(mContext, OperaListActivity.class);
				recodeIntent.putExtra("isXiri", true);
				recodeIntent.putExtra("isfromxiri", true);
				if(bundle.containsKey("param")){
					recodeIntent.putExtra("param", bundle.getString("param"));
				}
				if(bundle.containsKey("selectname")){
					recodeIntent.putExtra("selectname", bundle.getString("selectname"));
				}
				recodeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				mContext.startActivity(recodeIntent);
			}else if (activityName.equals("FeedbackActivity")) {
				Intent feedback = new Intent(mContext, FeedbackActivity.class);
				feedback.putExtra("isXiri", true);
				feedback.putExtra("isfromxiri", true);
				feedback.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				mContext.startActivity(feedback);
			}else if (activityName.equals("SportClassifyActivity")) {// 体育
				Intent classifyIntent = new Intent(mContext,
						SportClassifyActivity.class);
				classifyIntent.putExtra("isXiri", true);
				classifyIntent.putExtra("isfromxiri", true);
				classifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				mContext.startActivity(classifyIntent);
			}else if (activityName.equals("AboutActivity")) {
				Intent aboutIntent = new Intent(mContext, AboutActivity.class);
				aboutIntent.putExtra("isXiri", true);
				aboutIntent.putExtra("isfromxiri", true);
				if(bundle.containsKey("TAG")){
					aboutIntent.putExtra("TAG", bundle.getString("TAG"));
				}
				aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				mContext.startActivity(aboutIntent);
			}
		}
		return false;
	}
	
	/**
	 * Can be called from any thread, because the text is shown by MyHandler on the main looper.
	 * msg must be non-null since the handler trims it.
	 */
	public void sendMsg(String msg){
		Message mMessage = new Message();
		mMessage.what = SHOW_ERROR;
		mMessage.obj = msg;
		mHandler.sendMessage(mMessage);
	}
	
	/**
	 * category must be non-null because equals is called on it. It is an exact, case-sensitive
	 * match against seven fixed keywords, with 健康生活 as the umbrella entry.
	 */
	public boolean isHealthClassify(String category){
		boolean isHealth = false;
		if(category.equals("健康生活") ||
		category.equals("八卦") ||
		category.equals("广场舞") ||
		category.equals("太极") ||
		category.equals("五禽戏") ||
		category.equals("形意") ||
		category.equals("养生")
		){
			isHealth = true;
		}
		return isHealth;
	}
	
	/**
	 * Rebuilds the list on every call and reports whether it contains category; a null category
	 * yields false. 曲艺 is the umbrella entry, which openActivity treats as having no specific
	 * selection.
	 */
	public boolean isXIQUClassify(String category){
		boolean isXiqu = false;
	    ArrayList<String> list = new ArrayList<>();
	    list.add("曲艺");
	    list.add("京剧");
	    list.add("相声");
	    list.add("东北二人转");
	    list.add("大鼓戏");
	    list.add("粤剧");
	    list.add("汉剧");
	    list.add("花鼓戏");
	    list.add("黄梅戏");
	    list.add("淮剧");
	    list.add("沪剧");
	    list.add("晋剧");
	    list.add("快板");
	    list.add("柳琴戏");
	    list.add("民间小调");
	    list.add("评剧");
	    list.add("秦腔");
	    list.add("川剧");
	    list.add("小品");
	    list.add("苏州评弹");
	    list.add("锡剧");
	    list.add("越剧");
	    list.add("豫剧");
	    list.add("扬剧");
		if(list.contains(category)){
			isXiqu = true;
		}
		return isXiqu;
	}
}
