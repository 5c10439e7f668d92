/*
 * Receives voice commands through the AppService base class and turns each into a broadcast to a
 * screen already in front, or a launch of a new screen, for live TV, catch-up playback, app menu
 * commands, video search and direct video requests. onCreate registers the listener objects and
 * the broadcast receiver and builds the helper objects. Most listeners hand their work to a new
 * thread, read the top task from ActivityManager, and then broadcast, post START_ACTIVITY to
 * myHandle, or call StartWel when XiriReadyToActivityUtil.isGetAllData asks for the welcome flow.
 * myHandle is created with the service and owns the loading dialog, toasts, the child-notice
 * dialog and the CHECK_CURRENT_UI polling loop. The fields dialog, dialogType and showtime are
 * shared between myHandle, showLoadingingDialog and disMissDialog.
 */
package com.smart.comprehensive.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.iflytek.xiri.AppService;
import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.video.channel.ChannelItem;
import com.smart.comprehensive.activity.MVPlayVideoActivity;
import com.smart.comprehensive.activity.PlayTVActivity;
import com.smart.comprehensive.activity.SearchFilmActivity;
import com.smart.comprehensive.activity.SearchResultActivity;
import com.smart.comprehensive.activity.TVPlayVideoActivity;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.AutoLinearLayout;
import com.smart.comprehensive.autofit.AutoTextView;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.biz.HandleTvlistUploadBiz;
import com.smart.comprehensive.biz.HandleXiriSearchMovieBiz;
import com.smart.comprehensive.biz.LocalMatchingBiz;
import com.smart.comprehensive.biz.TvDataListBiz;
import com.smart.comprehensive.constansts.SceneConstant;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.DeviceAssetsInfo;
import com.smart.comprehensive.model.MenuAndSource;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.operatelog.OperateUtil;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.FileUtil;
import com.smart.comprehensive.utils.HttpUtil;
import com.smart.comprehensive.utils.NetworkState;
import com.smart.comprehensive.utils.NetworkUtil;
import com.smart.comprehensive.utils.PackageUtil;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.ToastUtil;
import com.smart.comprehensive.utils.UniversalDialog;
import com.smart.comprehensive.utils.XiriReadyToActivityUtil;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明 语记控制服务类
 */
public class XiriCommandService extends AppService {

	/**
	 * Set in onCreate. showToastMessage reads it for its context, and changeChanle passes it to
	 * TvDataListBiz.uploadTvList.
	 */
	public static Service service_instance;
	/**
	 * Window id from the most recent live or catch-up channel command. A null id is stored as ""
	 * so readers never see null.
	 */
	public static String mWindowid = "";
	/**
	 * Becomes true when SHOW_LOADING_DIALOG is handled. Only the final branch of
	 * DISMISS_LOADING_DIALOG sets it back to false; disMissDialog and
	 * DISMISS_LOADING_DIALOG_ATONCE leave it as it is.
	 */
	public static boolean isSearchDataLoading = false;

	public static final String TVBACK_PRE_CHANLE = "COM.VALVILIN.TVBACK.NEXTCHANLE";
	public static final String TVBACK_NEXT_CHANLE = "COM.VALVILIN.TVBACK.PRECHANLE";
	public static final String TVBACK_APPOINT_CHANLE = "COM.VALVILIN.TVBACK.APPOINT.CHANLE";
	public static final String SEND_UPGRADE_REQUEST_COMPLETED = "com.valvilin.send.upgrade.request.completed";
	/**
	 * Public message codes for myHandle. They share one switch with the private codes 10001 to
	 * 10008 and with codes 0 and 2, so every code must stay distinct from all of those.
	 */
	public static final int CAN_NOT_PLAY_DONGMA = 10010;
	public static final int QUERY_NOT_DATA = 10012;
	public static final int CHECK_CURRENT_UI = 10013;
	public static final int START_ACTIVITY = 10014;
	public static final int DISMISS_LOADING_CANNOT_PLAYDIALOG = 10011;
	public static final String DISMISS_DIALOG_ACTION = "COM.VALVILIN.TV.DISMISS.DIALOG";
	private Feedback mFeedback;
	private MvApplication mvApplication = null;
	private HandleTvlistUploadBiz handleTvlistUploadBiz = null;
	private HandleXiriSearchMovieBiz handleXiriSearchMovieBiz = null;
	public boolean sendHeartBeat = false;
	private ToastUtil mToastUtil = null;
	private GetMvDetailInfoBiz mGetMvDetailInfoBiz = null;
	private XiriReadyToActivityUtil xiriReadyToActivityUtil = null;
	private SharedPreferenceUtil mPreferenceUtil = null;
	private TvDataListBiz mTvDataListBiz = null;
	private NetworkState mNetworkState = null;
	/**
	 * The loading dialog shown by showLoadingingDialog. disMissDialog sets it to null, and it is
	 * rebuilt on the next show.
	 */
	private Dialog dialog;
	/**
	 * Takes the value 1 after a show and -1 after disMissDialog. showLoadingingDialog rebuilds a
	 * dialog that is already showing only when this equals 2.
	 */
	private int dialogType;
	/**
	 * Receiver action that dismisses the loading dialog through DISMISS_LOADING_DIALOG_ATONCE. The
	 * field is not final, so its value can be changed at run time.
	 */
	public static String DISMISS_XIRILOAD_DIALOG = "dismiss_xiriload_dialog";
	public static final String OPNE_NEWS_ACTIVITY = "COM.VALVILIN.OPEN.NEWS";
	public static final String OPNE_HF_ACTIVITY = "COM.VALVILIN.OPEN.HF";
	private OperateUtil mOperateUtil = null;

	/**
	 * Private codes handled in myHandle.handleMessage. Worker threads post these so that dialogs,
	 * toasts and activity starts run on the thread that owns myHandle.
	 */
	private static final int PLAYTV_GET_DATA = 10001;

	private static final int SHOW_ERROR = 10003;// 提示toast信息

	private static final int LOCAL_MATCH_SUCCESS = 10004;

	public static final String CHANLE_CHANGE_BROCE = "COM.VALVILIN.CHANLE.CHANGE";
	private static final int CONNECT_TIMEOUT = 10002;

	private static final int SHOW_LOADING_DIALOG = 10006;
	private static final int DISMISS_LOADING_DIALOG = 10007;
	private static final int DISMISS_LOADING_DIALOG_ATONCE = 10008;

	/**
	 * activityManager is assigned before anything else because getTopActivityInfo depends on it.
	 * All six voice listeners are registered before the helpers they use are built. That order
	 * only holds because callbacks arrive after onCreate returns. NetworkState is handed myHandle,
	 * so its messages come back through handleMessage, and it must be resumed here and paused in
	 * onDestroy.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		registerCCReciver();
		setLocalAppListener(localAppListener);
		setTVLiveListener(myTvLiveListener);
		setTVBackListener(myTvBackListener);
		setAppListener(myAppListener);
		setVideoSearchListener(myVideoSerachListener);
		setVideoIntentListener(myVideoIntentListener);
		mFeedback = new Feedback(getApplicationContext());
		mToastUtil = new ToastUtil();
		mvApplication = (MvApplication) getApplication();
		mTvDataListBiz = new TvDataListBiz(this, mvApplication);
		mGetMvDetailInfoBiz = new GetMvDetailInfoBiz(getApplicationContext(), mvApplication);
		xiriReadyToActivityUtil = new XiriReadyToActivityUtil(this, mGetMvDetailInfoBiz);
		service_instance = this;
		mOperateUtil = new OperateUtil(this);
		mNetworkState = new NetworkState(this, myHandle);
		mNetworkState.resume();
	}

	/**
	 * Undoes onCreate: the receiver registered in registerCCReciver is unregistered, the heartbeat
	 * flag is cleared, and network monitoring is paused.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegisterCCReceiver();
		mvApplication.setHeartBeatStart(false);
		mNetworkState.pause();
	}

	/**
	 * Uploads the app's channel list to the voice service. It is called by the base class and
	 * again whenever CHANLE_CHANGE_BROCE arrives. When the channel map is null or empty, a worker
	 * thread fetches and uploads the list. If that attempt fails, a saved flag lets handler cases
	 * 0 and 2 retry later.
	 */
	@Override
	protected void onInit() {
		Log.i("GGGG", "=======onInit upload tvlist======");
		VoiceLog.logInfo("onInit", "=======onInit upload tvlist======");
		HashMap<String, MenuAndSource> chanleMap = mvApplication
				.getAllchanlist();
		if (chanleMap != null)
			Log.i("GGGG", "=====onInit===chanleMap====" + chanleMap.size());
		else
			Log.i("GGGG", "=====onInit===chanleMap====" + chanleMap);
		VoiceLog
				.logInfo("onInit", "=======onInit===chanleMap======"
						+ chanleMap);
		// Entries whose map value is null are skipped. The number is copied as a string, and the
		// sort below parses it as an integer.
		if (chanleMap != null && chanleMap.size() > 0) {
			Log.i("GGGG", "=====onInit===chanleMap==list not empty==");
			ArrayList<ChannelItem> lst = new ArrayList<ChannelItem>();
			for (String title : chanleMap.keySet()) {
				MenuAndSource menuAndSource = chanleMap.get(title);
				if (menuAndSource != null) {
					ChannelItem cp = new ChannelItem();
					cp.name = menuAndSource.getTvName();
					cp.number = (menuAndSource.getTvNo());
					lst.add(cp);
				}

			}
			DebugUtil.i("TAG", "UPDATE TV CHANNEL Start." + lst.size());
			// Sorts by numeric channel number, not by string. For example, "3" and "12" give 3 -
			// 12 = -9, so channel 3 comes first, whereas a string compare would put "12" first.
			Collections.sort(lst, new Comparator<ChannelItem>() {
				@Override
				public int compare(ChannelItem object1, ChannelItem object2) {
					return SteelDataType.getInteger(object1.number)
							- SteelDataType.getInteger(object2.number);
				}
			});
			Log.i("GGGG", "=====onInit===chanleMap==list not empty start upload==");
			updateTVChannel(this, lst);
			Log.i("GGGG", "=====onInit===chanleMap==list not empty end upload==");
		} else {
			DebugUtil.i("GGGG","onInit  nodata");
			Log.i("GGGG", "=====onInit===chanleMap==list data empty start service===");
			VoiceLog.logInfo("onInit", "=======onInit===chanleMap==list data empty start service======");
			// Loading the list can involve network work, so it runs on a new thread and not on the
			// caller's thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					boolean result = startGetTvdData();
					VoiceLog.logInfo("onInit", "===handleUpgradeAndUploadTVList=="+ result);
					// startGetTvdData creates mPreferenceUtil when it is null, so an instance
					// exists by this point. A saved true flag means "upload still pending" and is
					// cleared only in handler case 0 or 2 after a retry succeeds.
					if (!result) {
						mPreferenceUtil.saveBoolean("is_tvlist_not_upload", true);
					}
				}
			}).start();
		}
	}

	/**
	 * Looks up a channel in the app's channel map and returns a two-slot array. Slot 0 is a
	 * Boolean that tells whether a match was found. Slot 1 is the matched entry's primary TV name,
	 * or null. A non-empty name is tried first against each entry's primary name and then its
	 * second name. The number is used only when the name is empty and chanlenum > 0. For example,
	 * ("", 5) matches the entry whose tvNo parses to 5 and returns {true, that entry's name}. A
	 * null or empty map returns {false, null}. The first hit in HashMap iteration order wins.
	 */
	public static Object[] isHasChanle(String channleName, int chanlenum,
			MvApplication mvApplication) {
		DebugUtil.i("TAG", "isHasChanle channleName =" + channleName + "==");
		Object[] returnObj = new Object[2];
		boolean ishasChanle = false;
		HashMap<String, MenuAndSource> chanleMap = mvApplication
				.getAllchanlist();
		DebugUtil.i("TAG", "isHasChanle chanleMap =" + chanleMap);
		if (chanleMap != null && chanleMap.size() > 0) {
			for (String title : chanleMap.keySet()) {
				MenuAndSource menuAndSource = chanleMap.get(title);
				if (menuAndSource != null) {
					String name = menuAndSource.getTvName();
					String sname = menuAndSource.getSecondTvname();
					int number = SteelDataType.getInteger(menuAndSource
							.getTvNo());
					// Once a name is given, the number is ignored. A spoken name that matches
					// neither name field gives no match, even when the number would have matched.
					if (StringUtils.isNotEmpty(channleName)) {
						if (name.equals(channleName)) {
							ishasChanle = true;
							returnObj[1] = name;
							break;
						} else {
							if (StringUtils.isNotEmpty(sname)) {
								if (sname.equals(channleName)) {
									ishasChanle = true;
									returnObj[1] = name;
									break;
								}
							}
						}
					} else {
						// A number of 0 or below means no number was given. -1 is the value the
						// name-only callers pass.
						if (chanlenum > 0) {
							if (number == chanlenum) {
								ishasChanle = true;
								returnObj[1] = name;
								break;
							}
						}
					}
				}
			}
		}

		returnObj[0] = ishasChanle;
		return returnObj;
	}

	/**
	 * Pairs with unRegisterCCReceiver in onDestroy. The receiver reacts to CHANLE_CHANGE_BROCE,
	 * DISMISS_XIRILOAD_DIALOG and DISMISS_DIALOG_ACTION. The other registered actions reach
	 * onReceive but match no branch.
	 */
	public void registerCCReciver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(CHANLE_CHANGE_BROCE);
		intentFilter.addAction("TV_LIVE_STATE_CHANGE");
		intentFilter.addAction("TVBACK_LIVE_STATE_CHANGE");
		intentFilter.addAction(DISMISS_XIRILOAD_DIALOG);
		intentFilter.addAction(SEND_UPGRADE_REQUEST_COMPLETED);
		intentFilter.addAction(DISMISS_DIALOG_ACTION);
		registerReceiver(zbChangeReceiver, intentFilter);
	}

	public void unRegisterCCReceiver() {
		unregisterReceiver(zbChangeReceiver);
	}

	/**
	 * Runs on the main thread. A channel change rebuilds and re-uploads the list through onInit,
	 * which starts its own thread only when the map is empty.
	 */
	public BroadcastReceiver zbChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (CHANLE_CHANGE_BROCE.equals(action)) {
				onInit();
			} else if (XiriCommandService.DISMISS_XIRILOAD_DIALOG
					.equals(action)) {
				// This dismissal goes through myHandle, so it runs after any dialog messages
				// already queued. DISMISS_DIALOG_ACTION below dismisses directly instead.
				Message message = new Message();
				message.what = DISMISS_LOADING_DIALOG_ATONCE;
				myHandle.sendMessage(message);
			}else if (XiriCommandService.DISMISS_DIALOG_ACTION.equals(action)){
				// 结束加载的Dialog
				Log.i("aaa", "DISMISS_DIALOG_ACTION");
				disMissDialog();
			}
		}
	};

	/**
	 * 直播切换频道的监听器
	 */
	AppService.ITVLiveListener myTvLiveListener = new AppService.ITVLiveListener() {

		// Previous-channel command for live TV. It acts only when TVPlayVideoActivity is the top
		// activity, and then forwards a broadcast that activity listens for. Otherwise it gives
		// the "not supported" voice feedback with type 2. Unlike onNextChannel, it checks the
		// class name without the package name.
		@Override
		public void onPrevChannel() {
			ActivityUtil.renewUsedXiriState((MvApplication) getApplication());
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			DebugUtil.i("TAG", "myTvLiveListener onPrevChannel ==" + System.currentTimeMillis());
			// getRunningTasks(1) returns the top task of the device, so the check covers whatever
			// app is in front, not only this one.
			ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
			DebugUtil.i("TAG", "onTVDemand cn ==" + cn);
			String claaName = cn.getClassName();
			if (claaName.equals("com.smart.comprehensive.activity.TVPlayVideoActivity")) {
				Intent startIntent = new Intent();
				startIntent.setAction("com.valvilin.tvideo.prechanle");
				sendBroadcast(startIntent);
			} else {
				mFeedback.feedback("不支持该功能", 2);
			}

		}

		// Opens live TV unless TVPlayVideoActivity is already on top. The work runs on a new
		// thread, and the activity start is posted as START_ACTIVITY so that startActivity is
		// called on myHandle's thread. When isGetAllData returns true, the welcome flow is started
		// instead, with "TV_VideoPlayer" as the target.
		@Override
		public void onOpen() {

			new Thread(new Runnable() {

				@Override
				public void run() {
					MvApplication mvApplication = (MvApplication) getApplicationContext();
					ActivityUtil.renewUsedXiriState((MvApplication) getApplication());
					boolean isStartWelcome = XiriReadyToActivityUtil.isGetAllData(mvApplication, getApplicationContext(), true);
					ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
					DebugUtil.i("TAG", "onTVDemand start main ==" + System.currentTimeMillis());
					ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
					DebugUtil.i("TAG", "onTVDemand cn ==" + cn);
					if (cn != null) {
						String packageName = cn.getPackageName();
						if (StringUtils.isNotEmpty(packageName)
								&& !"com.garbetia"
										.equals(packageName)
								&& !"tv.yuyin"
										.equals(packageName)) {
							// When the foreground task belongs to another package (neither
							// com.garbetia nor tv.yuyin), this app's own activities are cleared before
							// the new screen is opened.
							ScreenManager.getScreenManager()
							.cleanZBAllActivity(getApplicationContext());
						}
					}
					String claaName = cn.getClassName();
					DebugUtil.i("TAG", "onTVDemand packageName ==" + claaName);
					// When live TV is already in front, nothing is launched and no usage data is
					// uploaded.
					if (!claaName
							.equals("com.smart.comprehensive.activity.TVPlayVideoActivity")) {
						if (!isStartWelcome) {
							Intent intent4 = new Intent(getApplicationContext(),
									TVPlayVideoActivity.class);
							intent4.putExtra("fromOsdView", false);
							DebugUtil
									.i("TAG",
											"onTVDemand start tv startActivity ==" + System.currentTimeMillis());
							intent4.putExtra("isfromxiri", true);
							intent4.putExtra("isXiri", true);
							// FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from
							// a Service context, which has no task of its own.
							intent4.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							myHandle.obtainMessage(START_ACTIVITY, intent4)
									.sendToTarget();
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("ActivityName",
									"TV_VideoPlayer");
							bundle.putBoolean("fromOsdView", false);
							StartWel(true, bundle);
						}
						// Usage upload for opening live TV. It runs for both the direct start and
						// the welcome-flow start.
						mOperateUtil.uploadOpenActivityData("电视直播");
					}

				}
			}).start();
		}

		// Next-channel command. The broadcast is sent only when both the package and the class of
		// the top activity belong to the app's live TV player. Otherwise the "not supported"
		// feedback is spoken.
		@Override
		public void onNextChannel() {
			ActivityUtil.renewUsedXiriState((MvApplication) getApplication());
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			DebugUtil.i("TAG", "myTvLiveListener onNextChannel" + System.currentTimeMillis());
			ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
			DebugUtil.i("TAG", "onNextChannel cn ==" + cn);
			String packageName = null;
			String claaName = null;
			if (cn != null) {
				packageName = cn.getPackageName();
			}
			claaName = cn.getClassName();
			if (packageName.equals("com.garbetia")
					&& claaName.equals("com.smart.comprehensive.activity.TVPlayVideoActivity")) {
				Intent startIntent = new Intent();
				startIntent.setAction("com.valvilin.tvideo.nextchanle");
				sendBroadcast(startIntent);
			} else {
				mFeedback.feedback("不支持该功能", 2);
			}
		}

		// Channel change by spoken name. The number -1 tells changeChanle and isHasChanle that no
		// number was given.
		@Override
		public void onChangeChannel(String channelName, String windowsid) {
			mWindowid = windowsid == null ? "" : windowsid;
			changeChanle(-1, channelName, false, windowsid);
			ActivityUtil.renewUsedXiriState((MvApplication) getApplication());
		}

		// Channel change by number with no name and no window id, so matching in isHasChanle falls
		// to the number branch.
		@Override
		public void onChangeChannel(int channelNumber) {
			changeChanle(channelNumber, null, false, null);
			ActivityUtil.renewUsedXiriState((MvApplication) getApplication());
		}
	};

	/**
	 * 启动电视直播
	 * 
	 * @param channelnumber
	 * @param cname
	 * @param isOsd
	 * @param windowsid
	 */
	public void changeChanle(final int channelnumber, final String cname,
			final boolean isOsd, final String windowsid) {
		// Carries out a live-channel change on a worker thread. It shows the loading dialog,
		// starts the CHECK_CURRENT_UI poll, resolves the channel with isHasChanle, and then takes
		// one of four paths. It broadcasts "change_chanel" to a TV player already in front, starts
		// TVPlayVideoActivity, goes through the welcome flow, or dismisses the dialog and toasts a
		// "not supported" message. cname and channelnumber come from onChangeChannel, where -1
		// means no number.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String channelname = cname;
				VoiceLog.logInfo("changeChanle", "==channelnumber==" + channelnumber+"==cname=="+cname);
				ActivityUtil.renewUsedXiriState((MvApplication) getApplication());
				MvApplication mvApplication = (MvApplication) getApplicationContext();
				// isThread is true because this is a worker thread, so the dialog is shown through
				// a SHOW_LOADING_DIALOG message and not created here.
				sendLoadMsg("正在加载直播数据", true,false);
				// Starts the 100 ms poll that dismisses the dialog once TVPlayVideoActivity is on
				// top, or after 8000 ms. If live TV is already in front and isStartWelcome is
				// true, nothing else is sent, and this poll dismisses the dialog on its first
				// tick.
				myHandle.sendEmptyMessageDelayed(CHECK_CURRENT_UI, 100);
				boolean isStartWelcome = XiriReadyToActivityUtil.isGetAllData(
						mvApplication, getApplicationContext(), true);
				
				VoiceLog.logInfo("changeChanle", "==isStartWelcome=="+isStartWelcome);

				ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				DebugUtil.i("TAG",
						"onTVDemand start main ==" + System.currentTimeMillis());
				ComponentName cn = am.getRunningTasks(1).get(0).topActivity;

				DebugUtil.i("TAG", "onTVDemand cn ==" + cn);
				if (cn != null) {
					String packageName = cn.getPackageName();
					if (StringUtils.isNotEmpty(packageName)
							&& !"com.garbetia"
									.equals(packageName)
							&& !"tv.yuyin"
									.equals(packageName)) {
						ScreenManager.getScreenManager()
						.cleanZBAllActivity(getApplicationContext());
					}
				}
				String claaName = cn.getClassName();
				
				VoiceLog.logInfo("changeChanle", "==claaName=="+claaName);
				DebugUtil.i("TAG", "onTVDemand packageName ==" + claaName + "/"
						+ isStartWelcome);
				// hasChannelQuery is true when there is something to look up: a
				// non-empty name or a positive number. Only the case with neither leads to the
				// "not supported" branches.
				boolean hasChannelQuery = true;
				if ((channelname == null || "".equals(channelname))
						&& channelnumber <= 0) {
					hasChannelQuery = false;
				}

				// With the TV player already in front, the change is delivered as a broadcast, so
				// the running player switches channel without a new activity.
				if (claaName.equals("com.smart.comprehensive.activity.TVPlayVideoActivity")) {
					DebugUtil.i("TAG",
							"onTVDemand com.smart.comprehensive.activity.TVPlayVideoActivity ==" + channelname);

					if (hasChannelQuery) {
						if (!isStartWelcome) {
							// The spoken name is replaced by the list's primary name. For example,
							// a match on the second name, or a number-only request for 5, leaves
							// channelname set to the entry's tvName, so the broadcast carries both
							// name and number.
							Object[] returnObj = isHasChanle(channelname,
									channelnumber, mvApplication);
							boolean ishasTheChanle = (Boolean) returnObj[0];
							if (returnObj[1] != null) {
								channelname = (String) returnObj[1];
							}
							if (ishasTheChanle) {
								Intent mIntent = new Intent(
										"change_chanel");
								if (StringUtils.isNotEmpty(channelname)) {
									mIntent.putExtra("chanelName",
											channelname);
								}
								// -1 is the no-number marker from onChangeChannel(String, String),
								// so only a real number is added as "chanelNo".
								if (channelnumber != -1) {
									mIntent.putExtra("chanelNo",
											channelnumber + "");
								}
								mIntent.putExtra("fromOsdView",
										mIntent.getBooleanExtra(
												"fromOsdView",
												false));
								mIntent.putExtra("windowid", windowsid);
								sendBroadcast(mIntent);
							} else {
								// Unknown channel: the dialog is dismissed first, then a list
								// re-upload is requested and the spoken name is reported. In this
								// branch the upload runs on the current worker thread before the
								// toast is posted.
								myHandle.sendEmptyMessage(DISMISS_LOADING_DIALOG_ATONCE);
								if (StringUtils.isNotEmpty(channelname)) {
									if (handleTvlistUploadBiz == null) {
										handleTvlistUploadBiz = new HandleTvlistUploadBiz();
									}
									handleTvlistUploadBiz
											.handleErrorUploadTvList(XiriCommandService.this);
									sendMsg("暂不支持" + channelname);
								} else {
									sendMsg("暂不支持" + channelnumber + "频道");
								}
							}
						}
					} else {
						myHandle.sendEmptyMessage(DISMISS_LOADING_DIALOG_ATONCE);
						if (StringUtils.isNotEmpty(channelname)) {
							if (handleTvlistUploadBiz == null) {
								handleTvlistUploadBiz = new HandleTvlistUploadBiz();
							}
							handleTvlistUploadBiz
									.handleErrorUploadTvList(XiriCommandService.this);
							sendMsg("暂不支持" + channelname);
						} else {
							sendMsg("暂不支持" + channelnumber + "频道");
						}

					}
				} else {
					DebugUtil.i("TAG", "onTVDemand com.smart.comprehensive.activity.TVPlayVideoActivity no==" + channelnumber);
					// Same resolution as the branch above, but the TV player is not on top, so a
					// match starts TVPlayVideoActivity through myHandle with all channel extras
					// and the caller's isOsd.
					if (hasChannelQuery) {
						if (!isStartWelcome) {
							Object[] returnObj = isHasChanle(channelname,
									channelnumber, mvApplication);
							boolean ishasTheChanle = (Boolean) returnObj[0];
							if (returnObj[1] != null) {
								channelname = (String) returnObj[1];
							}
							if (ishasTheChanle) {
								Intent intent4 = new Intent(
										getApplicationContext(),
										TVPlayVideoActivity.class);
								if (StringUtils.isNotEmpty(channelname)) {
									intent4.putExtra("chanelName",
											channelname);
								}
								if (channelnumber != -1) {
									intent4.putExtra("chanelNo",
											channelnumber + "");
								}
								intent4.putExtra("fromOsdView",
										isOsd);
								intent4.putExtra("isXiri", true);
								intent4.putExtra("isfromxiri", true);
								intent4.putExtra("windowid", windowsid);
								DebugUtil
										.i("TAG",
												"onTVDemand start tv startActivity ==" + System.currentTimeMillis());
								intent4.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								myHandle.obtainMessage(START_ACTIVITY, intent4)
										.sendToTarget();
							} else {
								// Here the re-upload runs on a separate thread, so the toast is
								// posted without waiting for the upload.
								myHandle.sendEmptyMessage(DISMISS_LOADING_DIALOG_ATONCE);
								if (StringUtils.isNotEmpty(channelname)) {
									new Thread(new Runnable() {
										
										@Override
										public void run() {
											if (handleTvlistUploadBiz == null) {
												handleTvlistUploadBiz = new HandleTvlistUploadBiz();
											}
											handleTvlistUploadBiz
													.handleErrorUploadTvList(XiriCommandService.this);
										}
									}).start();
									
									sendMsg("暂不支持" + channelname);
								} else {
									sendMsg("暂不支持" + channelnumber + "频道");
								}
							}
						} else {
							// The welcome flow receives the same channel extras in a Bundle, with
							// "TV_VideoPlayer" as the target name.
							VoiceLog.logInfo("changeChanle", "==StartWel==");
							Bundle bundle = new Bundle();
							bundle.putString("ActivityName",
									"TV_VideoPlayer");
							if (StringUtils.isNotEmpty(channelname)) {

								bundle.putString("chanelName",
										channelname);
							}
							if (channelnumber != -1)
								bundle.putString("chanelNo",
										channelnumber + "");
							bundle.putString("windowid", windowsid);
							bundle.putBoolean("fromOsdView", isOsd);
							StartWel(true, bundle);
						}
					} else {
						// Reached when the request has neither a name nor a positive number. For
						// example, onChangeChannel(0) ends here and the toast text is built from
						// 0.
						myHandle.sendEmptyMessage(DISMISS_LOADING_DIALOG_ATONCE);
						if (StringUtils.isNotEmpty(channelname)) {
							// The list is uploaded only when the renew state is set, and the state
							// is cleared right after, so one renewal triggers at most one upload
							// through this path.
							boolean isRenew = FileUtil.checkUploadRenewState();
							if (isRenew) {
								TvDataListBiz.uploadTvList(mvApplication,service_instance);
								FileUtil.renewUpload(false);
							}
							sendMsg("暂不支持" + channelname);
						} else {
							sendMsg("暂不支持" + channelnumber + "频道");
						}
					}
				}

			}
		}).start();
	}

	/**
	 * Lets worker threads show a toast: the text travels in a SHOW_ERROR message and
	 * showToastMessage runs on myHandle's thread.
	 */
	public void sendMsg(final String text) {
		Message msg = new Message();
		msg.what = SHOW_ERROR;
		msg.obj = text;
		myHandle.sendMessage(msg);

	}

	/**
	 * ReadyToAppService.isEnterActivity is set before delegating, so it is already true when the
	 * welcome flow starts.
	 */
	private void StartWel(boolean isTv, Bundle params) {
		ReadyToAppService.isEnterActivity = true;
		xiriReadyToActivityUtil.StartWel(isTv, params);

	}

	/**
	 * activity开始启动TVback
	 */
	public void startTvBack(final String chanleName, final long datetime,
			final long endtime, final String windowid) {

		// Starts catch-up playback for a channel and time range on a worker thread. If the channel
		// map is empty, it is loaded first on this thread. The spoken name is replaced by the list
		// name when found. If MVPlayVideoActivity is on top in player type 1 or 2 and no welcome
		// flow is needed, the request is broadcast with COM_VIDEO_OSD_MV_ACTION. Otherwise
		// MVPlayVideoActivity is started with playerType 2, or the welcome flow is started with
		// "OsdHFVideoPlayer". An endtime of -1 comes from callers that have no end time.
		new Thread() {
			@Override
			public void run() {
				DebugUtil.i("TAG", "onTVDemand channelnumber ==:" + chanleName
						+ ":" + datetime);
				MvApplication mvApplication = (MvApplication) getApplicationContext();
				// The third argument here is false. Live TV passes true, so catch-up and search
				// may take a different welcome decision.
				boolean isStartWelcome = XiriReadyToActivityUtil
						.isGetAllData(mvApplication, getApplicationContext(),
								false);
				ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				DebugUtil.i("TAG",
						"onTVDemand start main ==" + System.currentTimeMillis());
				ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
				DebugUtil.i("TAG", "onTVDemand cn ==" + cn);

				if (cn != null) {
					String packageName = cn.getPackageName();
					if (StringUtils.isNotEmpty(packageName)
							&& !"com.garbetia"
									.equals(packageName)
							&& !"tv.yuyin"
									.equals(packageName)) {
						ScreenManager.getScreenManager()
						.cleanZBAllActivity(getApplicationContext());
					}
				}
				String claaName = cn.getClassName();
				DebugUtil.i("TAG", "onTVDemand packageName ==" + claaName);
				HashMap<String, MenuAndSource> chanleMap = mvApplication
						.getAllchanlist();
				// The result of the load is not checked. The lookup below uses whatever list is
				// present afterwards.
				if (chanleMap == null || chanleMap.size() <= 0) {
					startGetTvdData();
				}
				// Number -1 makes the lookup name-only. An empty name finds nothing, and
				// finalChanle keeps the caller's value.
				Object[] returnObj = isHasChanle(chanleName, -1, mvApplication);
				String finalChanle = chanleName;
				if (returnObj[1] != null) {
					finalChanle = (String) returnObj[1];
				}
				// Broadcasting is used only when the player in front is already in type 1 or 2 and
				// the welcome flow is not needed. The player type is read from
				// MVPlayVideoActivity's static field.
				if (claaName
						.equals("com.smart.comprehensive.activity.MVPlayVideoActivity")
						&& !isStartWelcome
						&& (MVPlayVideoActivity.mPlayerType == 1 
							|| MVPlayVideoActivity.mPlayerType == 2)) {
					DebugUtil.i("TAG",
							"com.smart.comprehensive.activity.OsdHFVideoPlayer =="
									+ finalChanle);
					Intent intent2 = new Intent();
					intent2.setAction(SceneConstant.COM_VIDEO_OSD_MV_ACTION);
					if (StringUtils.isNotEmpty(finalChanle)) {
						intent2.putExtra("channelname",
								finalChanle);
					}
					intent2.putExtra("startDate", datetime);
					intent2.putExtra("endDate", endtime);
					intent2.putExtra("isxiri", true);
					intent2.putExtra("windowid", windowid);
					intent2.putExtra("fromOsdView", false);
					intent2.putExtra("playerType", 2);
					sendBroadcast(intent2);
				} else {
					// The direct start goes through START_ACTIVITY so the activity is launched on
					// myHandle's thread, with both dates and the window id as extras.
					if (!isStartWelcome) {
						Intent intent4 = new Intent(getApplicationContext(),
								MVPlayVideoActivity.class);
						if (StringUtils.isNotEmpty(finalChanle)) {
							intent4.putExtra("channelname",
									finalChanle);
						}
						intent4.putExtra("startDate", datetime);
						DebugUtil.i("TAG", "date --- huf " + datetime);
						intent4.putExtra("isxiri", true);
						intent4.putExtra("fromOsdView", false);
						intent4.putExtra("endDate", endtime);
						intent4.putExtra("windowid", windowid);
						intent4.putExtra("playerType", 2);
						intent4.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						intent4.putExtra("isfromxiri", true);
						myHandle.obtainMessage(START_ACTIVITY, intent4)
								.sendToTarget();
						DebugUtil
								.i("TAG",
										"onTVDemand start osd startActivity ==" + System.currentTimeMillis());
					} else {
						// The welcome flow gets the same values in a Bundle, and the target name
						// picks the catch-up player.
						Bundle bundle = new Bundle();
						bundle.putString("ActivityName",
								"OsdHFVideoPlayer");
						bundle.putString("channelname", ""
								+ finalChanle);
						bundle.putLong("startDate", datetime);
						bundle.putLong("endDate", endtime);
						bundle.putBoolean("isxiri", true);
						bundle.putInt("playerType", 2);
						bundle.putBoolean("fromOsdView", false);
						bundle.putString("windowid", windowid);
						StartWel(true, bundle);
					}
				}
			}
		}.start();
	}

	AppService.ITVBackListener myTvBackListener = new AppService.ITVBackListener() {

		// Previous-channel command for catch-up. It is always broadcast, whatever is on top, with
		// the current static player type so that the receiver can tell which mode is active.
		@Override
		public void onPrevChannel() {
			ActivityUtil.renewUsedXiriState((MvApplication) getApplication());
			DebugUtil.i("TAG", "myTvBackListener onPrevChannel");
			Intent intent = new Intent();
			intent.setAction("COM.VALVILIN.TVBACK.PRECHANLE");
			intent.putExtra("playerType", MVPlayVideoActivity.mPlayerType);
			sendBroadcast(intent);
		}

		// Opens catch-up in player type 1. Nothing happens when MVPlayVideoActivity is on top in
		// type 1 or 2. If it is on top in another type, OPNE_HF_ACTIVITY is broadcast to switch
		// that player. Otherwise the activity is started, or the welcome flow with
		// "HuifangActivity". The usage upload follows every case except the first.
		@Override
		public void onOpen() {

			new Thread(new Runnable() {

				@Override
				public void run() {

					ActivityUtil.renewUsedXiriState((MvApplication) getApplication());
					MvApplication mvApplication = (MvApplication) getApplicationContext();

					boolean isStartWelcome = XiriReadyToActivityUtil
							.isGetAllData(mvApplication,
									getApplicationContext(), false);
					ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
					DebugUtil.i("TAG", "onTVDemand start main ==" + System.currentTimeMillis());
					ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
					DebugUtil.i("TAG", "onTVDemand cn ==" + cn);
					if (cn != null) {
						String packageName = cn.getPackageName();
						if (StringUtils.isNotEmpty(packageName) 
								&& !"com.garbetia".equals(packageName)
								&& !"tv.yuyin".equals(packageName)) {
							ScreenManager.getScreenManager().cleanZBAllActivity(getApplicationContext());
						}
					}
					String claaName = cn.getClassName();
					DebugUtil.i("TAG", "onTVDemand packageName ==" + claaName);
					// Enters when the top activity is not the player, or when it is the player but
					// in neither type 1 nor type 2.
					if (!claaName
							.equals("com.smart.comprehensive.activity.MVPlayVideoActivity") || (MVPlayVideoActivity.mPlayerType!= 1  && MVPlayVideoActivity.mPlayerType!= 2)) {
						if (!isStartWelcome) {
							if (claaName != null
									&& claaName
											.equals("com.smart.comprehensive.activity.MVPlayVideoActivity")) {
								if(MVPlayVideoActivity.mPlayerType != 1) {
									Intent startIntent = new Intent();
									startIntent.putExtra("isxiri",
											true);
									startIntent.putExtra(
											"fromOsdView", false);
									startIntent.putExtra("playerType", 1);
									startIntent.setAction(OPNE_HF_ACTIVITY);
									sendBroadcast(startIntent);
								}
							} else {
								Intent intent4 = new Intent(
										getApplicationContext(),
										MVPlayVideoActivity.class);
								intent4.putExtra("fromOsdView",
										false);
								intent4.putExtra("isXiri", true);
								intent4.putExtra("playerType", 1);
								
								DebugUtil
										.i("TAG",
												"onTVDemand start tv startActivity ==" + System.currentTimeMillis());
								intent4.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								myHandle.obtainMessage(START_ACTIVITY, intent4)
										.sendToTarget();
							}
						} else {
							// Welcome path for catch-up. playerType 1 is passed in the Bundle, as
							// in the direct start.
							Bundle bundle = new Bundle();
							bundle.putString("ActivityName",
									"HuifangActivity");
							bundle.putBoolean("fromOsdView", false);
							bundle.putInt("playerType", 1);
							StartWel(true, bundle);
						}

						mOperateUtil.uploadOpenActivityData("电视回看");

					}
				}

			}).start();
		}

		// Next-channel command for catch-up. Like onPrevChannel, it always broadcasts with the
		// current static player type.
		@Override
		public void onNextChannel() {
			ActivityUtil.renewUsedXiriState((MvApplication) getApplication());
			DebugUtil.i("TAG", "myTvBackListener onNextChannel");
			Intent intent = new Intent();
			intent.setAction("COM.VALVILIN.TVBACK.NEXTCHANLE");
			intent.putExtra("playerType", MVPlayVideoActivity.mPlayerType);
			sendBroadcast(intent);

		}

		// Catch-up request for a channel, with optional dates. The loading dialog is shown
		// directly on the calling thread, because isThread is false. Only a non-empty name goes
		// further. When neither date is given, playback starts at the beginning of the current
		// day. A startDate is used as the start, while endDate is not passed on and -1 is used as
		// the end.
		@Override
		public void onChangeChannel(String channelName, Date startDate,
				Date endDate, String windowid) {
			sendLoadMsg("正在查询数据", false,false);
			ActivityUtil
					.renewUsedXiriState((MvApplication) getApplication());
			mWindowid = windowid == null ? "" : windowid;
			if (channelName != null
					&& StringUtils.isNotEmpty(channelName)) {
				DebugUtil.i("TAG", "onChangeChannel ==" + startDate);
				if (startDate == null && endDate == null) {
					// Builds today's midnight from the current time. For example, 15:42:10 becomes
					// 00:00:00 on the same day. Milliseconds are not reset, so they keep their
					// current value.
					Calendar cal = Calendar.getInstance();
					cal.set(Calendar.HOUR, 0);
					cal.set(Calendar.HOUR_OF_DAY, 0);
					cal.set(Calendar.MINUTE, 0);
					cal.set(Calendar.SECOND, 0);
					long startTime = cal.getTimeInMillis();

					// If the catch-up player is already in front in type 1 or 2, only the channel
					// is switched by broadcast and the method returns. The computed start time is
					// not used in that case.
					ActivityManager am = (ActivityManager) getApplicationContext()
							.getSystemService(ACTIVITY_SERVICE);
					ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
					String className = cn.getClassName();
					if("com.smart.comprehensive.activity.MVPlayVideoActivity".equals(className)){ 
						if(MVPlayVideoActivity.mPlayerType == 1 || MVPlayVideoActivity.mPlayerType == 2) {
							Intent intent = new Intent();
							intent.setAction(TVBACK_APPOINT_CHANLE);
							intent.putExtra("chanleName", channelName);
							intent.putExtra("playerType", MVPlayVideoActivity.mPlayerType);
							getApplicationContext().sendBroadcast(intent);
							return;
						}
					}
					startTvBack(channelName, startTime, -1, windowid);

				} else {
					// Only startDate is read in this branch, so a request that carries a start
					// date always plays up to no fixed end (-1).
					long dateTime = startDate.getTime();
					DebugUtil.i("TAG", "time ==" + dateTime);
					startTvBack(channelName, dateTime, -1, windowid);

				}
			}

		}

		// Program request: both dates are turned into milliseconds and passed as start and end, so
		// this path needs both of them set.
		@Override
		public void onProgram(String channelName, Date startDate,
				Date endDate, String windowsid) {
			ActivityUtil
					.renewUsedXiriState((MvApplication) getApplication());
			mWindowid = windowsid == null ? "" : windowsid;
			sendLoadMsg("正在查询数据", false,false);
			startTvBack(channelName, startDate.getTime(), endDate.getTime(),
					windowsid);
		}

	};

	/**
	 * Activity管理类
	 */
	private ActivityManager activityManager = null;

	/**
	 * 执行应用命令
	 */
	AppService.IAppListener myAppListener = new AppService.IAppListener() {

		// Generic app command. A dialog in movie style is shown directly, with the text hidden and
		// no background. The feedback session is begun with the incoming intent and the command
		// key is echoed back. openActivity then maps the "_command" key to a screen.
		@Override
		public void onExecute(Intent intent) {

			sendLoadMsg("正在查询数据", false,true);

			ActivityUtil
					.renewUsedXiriState((MvApplication) getApplication());

			mFeedback.begin(intent);

			String key = intent.getStringExtra("_command");
			DebugUtil.i("juju", "_commands == " + key);
			DebugUtil.i("TAG", "_commands == " + key);
			mFeedback.feedback(key, 2);
			xiriReadyToActivityUtil.openActivity(key,getApplicationContext());

		}

	};

	AppService.IVideoSearchListener myVideoSerachListener = new AppService.IVideoSearchListener() {

		// Search command with a query URL and the spoken text. The search runs on its own thread,
		// and the spoken text is logged for usage with type 1.
		@Override
		public void onSearch(String url, String info) {
			ScreenManager.printStackInfo("=1111=onSearch==");
			ActivityUtil
					.renewUsedXiriState((MvApplication) getApplication());
			getVideoUrlBySearch(url, info);
			mOperateUtil.uploadGlXiriData(info, 1);
		}
	};

	AppService.IVideoIntentListener myVideoIntentListener = new AppService.IVideoIntentListener() {

		// Direct video request. Each extra is optional and stays null when absent. The six resume
		// fields (play time, source and so on) are always null here, so playback does not resume
		// from a record.
		@Override
		public void onExecute(Intent intent) {
			String videoid = null;
			String volumeid = null;
			String index = null;
			String mvName = null;
			String groupid = null;
			if (intent.hasExtra("groupid")) {
				groupid = intent.getStringExtra("groupid");
			}
			if (intent.hasExtra("videoid")) {
				videoid = intent.getStringExtra("videoid");

			}
			if (intent.hasExtra("volumeid")) {
				volumeid = intent.getStringExtra("volumeid");
			}
			if (intent.hasExtra("volumeindex")) {
				index = intent.getStringExtra("volumeindex");
			}

			if (intent.hasExtra("mvName")) {
				mvName = intent.getStringExtra("mvName");
			}

			getVideoItemBySearch(videoid, volumeid, index, mvName, groupid,
					null, null, null, null, null, null);

		}
	};
	
	AppService.ILocalAppListener localAppListener = new AppService.ILocalAppListener() {

		// Commands handled inside the app, chosen by the exact "_command" text. Each branch first
		// checks the top activity. When the target screen is already in front, it is updated by
		// broadcast. Otherwise the dialog is shown and the screen is started. A key that matches
		// no branch gets no feedback after begin.
		@Override
		public void onExecute(Intent intent) {
			ActivityUtil.renewUsedXiriState((MvApplication) getApplication());
			mFeedback.begin(intent);
			String key = intent.getStringExtra("_command");
			// Reports the installed version of the app package as voice feedback type 1. Devices
			// whose coVersion is "T002" get an extra suffix after the version.
			if("秀控版本".equals(key)){
				DeviceAssetsInfo deviceAssetsInfo = mvApplication.getDeviceInfo();
				String version = PackageUtil.getApkVersion(XiriCommandService.this, "com.garbetia");
				if(deviceAssetsInfo != null && "T002".equals(deviceAssetsInfo.getCoVersion())) {
					version = version+"体验版";
				}
				mFeedback.feedback(version+"(2016/03/14)", 1);
			}else if("搜索".equals(key)){
				mFeedback.feedback("搜索", 2);
				// Search screen: nothing is done when SearchFilmActivity is already in front.
				// MainActivity is asked to open search by broadcast. Any other screen leads to a
				// start of SearchFilmActivity.
				String [] arr = getTopActivityInfo();
				String className = arr[0];
				if (className != null && className.equals("com.smart.comprehensive.activity.SearchFilmActivity")) {
					
				}else if(className != null && className.equals("com.smart.comprehensive.activity.MainActivity")){
					Intent startIntent = new Intent();
					startIntent.setAction(SceneConstant.COM_VIDEO_SEACHER_ACTION);
					sendBroadcast(startIntent);
				}else{
					sendLoadMsg("正在查询数据", false,true);
					Intent startIntent = new Intent(XiriCommandService.this.getApplicationContext(),SearchFilmActivity.class);
					startIntent.putExtra("isXiri", true);
					startIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					getApplicationContext().startActivity(startIntent);
				}
			}else if("返回主菜单".equals(key)){
				// Main menu: when MainActivity is already on top, the user is told so and nothing
				// else happens. Otherwise ActivityUtil returns to the app's home page.
				String [] arr = getTopActivityInfo();
				String className = arr[0];
				if (className != null && className.equals("com.smart.comprehensive.activity.MainActivity")) {
					mFeedback.feedback("当前已经是主菜单界面", 2);
				}else{
					mFeedback.feedback("返回主菜单", 2);
					ActivityUtil.backToZbmvHomePage(mvApplication);
				}
			}else if("返回主页".equals(key)) {
				// Home: when RingActivity is on top, only the instance registered as "ring" is
				// finished. Otherwise the launcher is opened and the process's activities are
				// cleaned up after it.
				String [] arr = getTopActivityInfo();
				String className = arr[0];
				if (className != null && className.equals("com.smart.comprehensive.ring.RingActivity")) {
					Activity activity=ScreenManager.getActivityInstance("ring");
					if(activity!=null){
						activity.finish();
					}
					mFeedback.feedback("返回", 2);
				}else{
					mFeedback.feedback("返回主页", 2);
					Intent Homeintent = new Intent(Intent.ACTION_MAIN);
					Homeintent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
					Homeintent.addCategory(Intent.CATEGORY_HOME);
					startActivity(Homeintent);
					ScreenManager.getScreenManager().cleanProcessActitivty();
				}
			}else if("通用设置".equals(key)){
				mFeedback.feedback(key, 2);

				// The settings, upgrade, remote-control and contact keys all target AboutActivity.
				// They differ only in the "TAG" extra, which selects the section to show, both for
				// the broadcast and for the new start.
				String [] arr = getTopActivityInfo();
				String className = arr[0];
				
				if (className != null && className.equals("com.smart.comprehensive.activity.AboutActivity")) {
					Intent startIntent = new Intent();
					startIntent.putExtra("TAG", "setting");
					startIntent.setAction(SceneConstant.COM_VIDEO_ABOUT_ACTION);
					sendBroadcast(startIntent);
				}
				else{
					sendLoadMsg("正在查询数据", false,true);
					Intent intent1 = new Intent();
					intent1.setClassName("com.garbetia", "com.smart.comprehensive.activity.AboutActivity");
					intent1.putExtra("TAG", "setting");
					intent1.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent1);
				}
			}else if("版本升级".equals(key)){
				mFeedback.feedback(key, 2);

				String [] arr = getTopActivityInfo();
				String className = arr[0];
				
				if (className != null && className.equals("com.smart.comprehensive.activity.AboutActivity")) {
					Intent startIntent = new Intent();
					startIntent.putExtra("TAG", "update");
					startIntent.setAction(SceneConstant.COM_VIDEO_ABOUT_ACTION);
					sendBroadcast(startIntent);
				}
				else{
					sendLoadMsg("正在查询数据", false,true);
					Intent intent1 = new Intent();
					intent1.setClassName("com.garbetia", "com.smart.comprehensive.activity.AboutActivity");
					intent1.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					intent1.putExtra("TAG", "update");
					startActivity(intent1);
				}
			}else if("手机遥控".equals(key)){
				mFeedback.feedback(key, 2);
				String [] arr = getTopActivityInfo();
				String className = arr[0];
				if (className != null && className.equals("com.smart.comprehensive.activity.AboutActivity")) {
					Intent startIntent = new Intent();
					startIntent.putExtra("TAG", "assist");
					startIntent.setAction(SceneConstant.COM_VIDEO_ABOUT_ACTION);
					sendBroadcast(startIntent);
				}
				else{
					sendLoadMsg("正在查询数据", false,true);
					Intent intent1 = new Intent();
					intent1.setClassName("com.garbetia", "com.smart.comprehensive.activity.AboutActivity");
					intent1.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					intent1.putExtra("TAG", "assist");
					startActivity(intent1);
				}
			}else if("问题反馈".equals(key)){
				mFeedback.feedback(key, 2);
				String [] arr = getTopActivityInfo();
				String className = arr[0];
				if (className != null && className.equals("com.smart.comprehensive.activity.FeedbackActivity")) {
					
				}
				else{
					sendLoadMsg("正在查询数据", false,true);
					Intent intent1 = new Intent();
					intent1.setClassName("com.garbetia", "com.smart.comprehensive.activity.FeedbackActivity");
					intent1.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent1);
				}
				
				
			}else if("联系我们".equals(key)){
				mFeedback.feedback(key, 2);
				String [] arr = getTopActivityInfo();
				String className = arr[0];
				if (className != null && className.equals("com.smart.comprehensive.activity.AboutActivity")) {
					Intent startIntent = new Intent();
					startIntent.putExtra("TAG", "contact");
					startIntent.setAction(SceneConstant.COM_VIDEO_ABOUT_ACTION);
					sendBroadcast(startIntent);
				}
				else{
					sendLoadMsg("正在查询数据", false,true);
					Intent intent1 = new Intent();
					intent1.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					intent1.setClassName("com.garbetia", "com.smart.comprehensive.activity.AboutActivity");
					intent1.putExtra("TAG", "contact");
					startActivity(intent1);
				}	
			}
		}
	};
	
	/**
	 * Returns the class name at index 0 and the package name at index 1 of the device's top
	 * activity. It needs activityManager, which onCreate assigns.
	 */
	private String [] getTopActivityInfo(){
		String [] arr = new String[2];
		ComponentName componentName = activityManager.getRunningTasks(1).get(0).topActivity;
		arr[0] = componentName.getClassName();
		arr[1] = componentName.getPackageName();
		return arr;
	}

	/**
	 * 根据语记给出的url去搜索影片
	 * 
	 * @param url
	 * @param info
	 */
	public void getVideoUrlBySearch(final String url,final String info) {
		// Runs a voice search on a worker thread. It shows the dialog, fetches the result JSON and
		// stores it in the application. It then closes the dialog after a display of at least 1500
		// ms and routes the result. A "lucky" object goes to PLAYTV_GET_DATA. A saved play record
		// that fits the query resumes through LOCAL_MATCH_SUCCESS. Anything else opens the result
		// list. A null response or an HTTP error shows a connection toast and uploads an error. A
		// JSON error only closes the dialog.
		DebugUtil.i("GGGG", "==getVideoUrlBySearch==info=="+info);
		new Thread(new Runnable() {
			@Override
			public void run() {
				ScreenManager.printStackInfo("====0000000===getVideoUrlBySearch====");
				MvApplication mvApplication = (MvApplication) getApplicationContext();
				long startAnimTime = System.currentTimeMillis();
				try {
					ScreenManager.printStackInfo("====111111111111===getVideoUrlBySearch====");
					// The dialog is requested through myHandle because this is a worker thread.
					// The loading text is shown with isMovie set to false.
					Message loadmsg = new Message();
					loadmsg.what = SHOW_LOADING_DIALOG;
					Object [] arr = new Object[2];
					arr[0] = "正在查询数据";
					arr[1] = false;
					loadmsg.obj = arr;
					myHandle.sendMessage(loadmsg);
					
					DebugUtil.i("lanmo", "===getVideoUrlBySearch===url===" + url);
					String searchData = null;
					searchData = HttpUtil.httpGetXiri(url,1,72);
					// A null body counts as a failed request and takes the same path as an
					// IOException, without parsing.
					if(searchData!=null){
						JSONObject parsejson = new JSONObject(searchData);
						DebugUtil.i("TAG", "getMvProgramList json ==" + parsejson.toString());
					
						
						ScreenManager.printStackInfo("====2222222222===getVideoUrlBySearch====");
						String count = "";
						DebugUtil.i("TAG", "count ==");
						if(parsejson!=null){
							
							if(parsejson.has("totalCount")){
								count = parsejson.getString("totalCount");
							}
							VoiceLog.logInfo("getVideoUrlBySearch", "==count=="+count);
							int totalCount = SteelDataType.getInteger(count);
							// An empty result is reported only when videoList exists and is empty
							// and totalCount parses to 0, for example
							// {"totalCount":"0","videoList":[]}. Routing still goes on after this,
							// so the result list opens anyway.
							if(parsejson.has("videoList")&&parsejson.getJSONArray("videoList").length()==0&&totalCount==0){
								myHandle.obtainMessage(QUERY_NOT_DATA, new String[]{url,info}).sendToTarget();
							}
						}
						// The raw JSON is kept in the application, so the result screen can read
						// it instead of fetching it again.
						mvApplication.setSearchData(searchData);
						// arg1 of 0 marks success, and obj carries the start time, so the handler
						// keeps the dialog up until 1500 ms have passed since the request began.
						Message dismsg = new Message();
						dismsg.what = DISMISS_LOADING_DIALOG;
						dismsg.arg1 = 0;//code 0正常 -1为异常
						dismsg.obj = startAnimTime;
						myHandle.sendMessage(dismsg);
						ScreenManager.printStackInfo("====4444444444444===getVideoUrlBySearch====");
						JSONObject json = new JSONObject(searchData);
						boolean isHasAccuracyGoal = false;
						JSONObject platTvObject = null;
						if (json.has("lucky")) {// 解析推荐影片
							VoiceLog.logInfo("getVideoUrlBySearch", "==json.has lucky==" );
							// "lucky" can be JSON null, whose string form is "null". Only a real
							// object marks an exact hit.
							Object detail = json.get("lucky");
							if (detail != null
									&& !"null".equals(detail.toString())) {
								platTvObject = json.getJSONObject("lucky");
							}
							if (platTvObject != null) {
								isHasAccuracyGoal = true;
							}
						}

						boolean isStartWelcome = XiriReadyToActivityUtil
								.isGetAllData(mvApplication,
										getApplicationContext(), false);

						ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
						DebugUtil.i("TAG", "onTVDemand start main ==" + System.currentTimeMillis());
						ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
						String packageName = null;
						// The flag is reset before each search, so an earlier local match does not
						// carry over.
						mvApplication.setHasLocalMatch(false);
						DebugUtil.i("TAG", "onTVDemand cn ==" + cn);
						ScreenManager.printStackInfo("====55555555555555===getVideoUrlBySearch====");
						if (cn != null) {
							packageName = cn.getPackageName();
							if (StringUtils.isNotEmpty(packageName)
									&& !"com.garbetia".equals(packageName)
									&& !"tv.yuyin".equals(packageName)) {
								ScreenManager.getScreenManager()
								.cleanZBAllActivity(getApplicationContext());
							}
						}
						ScreenManager.printStackInfo("====666666666666666===getVideoUrlBySearch====");
						String claaName = cn.getClassName();
						DebugUtil.i("TAG", "onTVDemand packageName ==" + claaName);
						DebugUtil.i("TAG", "getVideoUrlBySearch  start ==" + isHasAccuracyGoal);
						// An exact hit is handed to the handler, which calls
						// getAccuracyMovies(JSONObject) on myHandle's thread.
						if (isHasAccuracyGoal) {
							DebugUtil.i("TAG", "getVideoUrlBySearch  11111 ==" + isHasAccuracyGoal);
							myHandle.obtainMessage(PLAYTV_GET_DATA,
									platTvObject).sendToTarget();
							DebugUtil.i("TAG", "getVideoUrlBySearch  end ==" + isHasAccuracyGoal);
						} else {
							long stime = System.currentTimeMillis();
							DebugUtil.i("lanmo", "local match start time" + stime);
							// LocalMatchingBiz provides the match terms. condition[0] must be
							// non-empty for a record lookup, and condition[1] is the requested
							// episode index, which may be empty.
							String [] condition = LocalMatchingBiz.getMatchCondition(json);
							boolean isLocalMatchSuccess = false;
							MvPlayRecord mpr = null;
							if(StringUtils.isNotEmpty(condition[0])){
								mpr = LocalMatchingBiz.localMatchingByRecord(searchData,
										XiriCommandService.this.getApplicationContext(),condition[1],1,condition[0]);
								if(mpr != null){
									isLocalMatchSuccess = true;
									// An episode was requested. If the record is for another
									// episode, its saved time is set to "0" so playback starts at
									// the beginning. For example, record index "3" with request
									// "5" becomes index "5", time "0", volumeid "". For groupid
									// "8" the index is then cleared again.
									if(StringUtils.isNotEmpty(condition[1])){
										String index = mpr.getVolumeIndex(); 
										if(StringUtils.isNotEmpty(index)){
											if (!index.equals(condition[1])) {
												mpr.setTime("0");
											}
										}
										
										mpr.setVolumeIndex(condition[1]);
										mpr.setVolumeid("");
										String groupid = mpr.getGroupid();
										if ("8".equals(groupid)) {
											mpr.setVolumeIndex("");
										}
									}else{
										// No episode was requested. Records of any group other
										// than "2" lose index, volume and source, so only the
										// title is resumed.
										String groupid = mpr.getGroupid();
										if(StringUtils.isNotEmpty(groupid)&&!"2".equals(groupid)){
											mpr.setVolumeIndex("");
											mpr.setVolumeid("");
											mpr.setSourceid("");
										}
									}
								}
								
							}
							long etime = System.currentTimeMillis();
							DebugUtil.i("lanmo", "local match end time" + (etime - stime));
							DebugUtil.i("lanmo", "===isLocalMatchSuccess===" + isLocalMatchSuccess);
							// The title and URL are stored so later screens know which search
							// produced the match. The record goes to
							// getAccuracyMovies(MvPlayRecord) through the handler.
							if (isLocalMatchSuccess) {
								mvApplication.setHasLocalMatch(true);
								mvApplication.setXiriSearchTitle(info);
								mvApplication.setXiriSearchUrl(url);
								Message msg = new Message();
								msg.what = LOCAL_MATCH_SUCCESS;
								msg.obj = mpr;
								myHandle.sendMessage(msg);

							} else {
								// When the result screen is already on top and no welcome flow is
								// needed, the new query is sent to it by broadcast instead of
								// opening a second copy.
								if (packageName != null
										&& claaName != null
										&& claaName
												.equals("com.smart.comprehensive.activity.SearchResultActivity")
										&& !isStartWelcome) {
									DebugUtil
											.i("TAG",
													"onVideoListDemand RECEIVER_XIRI_ZBMV_QUERYLIST ==" + System.currentTimeMillis());
									Intent intent2 = new Intent();
									intent2.setAction("com.iflytek.zbmv.querylist");
									intent2.putExtra("url", url);
									intent2.putExtra("isXiri", true);
									if (info != null) {
										intent2.putExtra("title",
												info);
									}
									sendBroadcast(intent2);
								} else {
									DebugUtil
											.i("TAG",
													"onVideoListDemand startCTIVITY ==" + System.currentTimeMillis());
									// Otherwise SearchResultActivity is started with the URL and
									// title, or the welcome flow is started with the same values,
									// with isTv false.
									if (!isStartWelcome) {
										Intent intent3 = new Intent(
												getApplicationContext(),
												SearchResultActivity.class);
										intent3.putExtra("url", url);
										intent3.putExtra("isXiri", true);
										intent3.putExtra("isfromxiri", true);
										if (info != null) {
											intent3.putExtra(
													"title", info);
										}
										intent3.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
												| Intent.FLAG_ACTIVITY_NEW_TASK);
										myHandle.obtainMessage(START_ACTIVITY, intent3)
												.sendToTarget();
									} else {
										Bundle bundle = new Bundle();
										bundle.putString(
												"ActivityName",
												"SearchResultActivity");
										bundle.putString("url", url);
										if (info != null) {
											bundle.putString(
													"title", info);
										}
										bundle.putBoolean("isXiri",
												true);
										StartWel(false, bundle);
									}
								}
							}
						}
					}else{
						// Failure path: arg1 -1 makes the handler close the dialog at once, and
						// CONNECT_TIMEOUT carries the URL and spoken text for the toast and the
						// error upload.
						Message dismsg = new Message();
						dismsg.obj = startAnimTime;
						dismsg.what = DISMISS_LOADING_DIALOG;
						dismsg.arg1 = -1;//code 0正常 -1为异常
						myHandle.sendMessage(dismsg);
						myHandle.obtainMessage(CONNECT_TIMEOUT,new String[]{url,info}).sendToTarget();
					}
				} catch (ClientProtocolException e) {
					// Protocol errors and IO errors are handled the same way: immediate dismiss, a
					// toast chosen by network state, and an error upload of type 8.
					e.printStackTrace();
					Message dismsg = new Message();
					dismsg.what = DISMISS_LOADING_DIALOG;
					dismsg.arg1 = -1;//code 0正常 -1为异常
					dismsg.obj = startAnimTime;
					myHandle.sendMessage(dismsg);
					VoiceLog.logError("http request ClientProtocolException ", ""+System.currentTimeMillis());
					myHandle.obtainMessage(CONNECT_TIMEOUT,new String[]{url,info}).sendToTarget();
				} catch (IOException e) {
					e.printStackTrace();
					VoiceLog.logError("http request CONNECT_TIMEOUT ", ""+System.currentTimeMillis());
					Message dismsg = new Message();
					dismsg.what = DISMISS_LOADING_DIALOG;
					dismsg.arg1 = -1;
					dismsg.obj = startAnimTime;
					myHandle.sendMessage(dismsg);
					myHandle.obtainMessage(CONNECT_TIMEOUT,new String[]{url,info}).sendToTarget();
				} catch (JSONException e) {
					// A parse error only closes the dialog. No toast and no error upload follow.
					Message dismsg = new Message();
					dismsg.what = DISMISS_LOADING_DIALOG;
					dismsg.obj = startAnimTime;
					dismsg.arg1 = -1;//code 0正常 -1为异常
					myHandle.sendMessage(dismsg);
					
					e.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * 根据影片信息打开播放或详情界面
	 * 
	 * @param videoid
	 * @param volumeid
	 * @param index
	 * @param mvName
	 */
	public void getVideoItemBySearch(final String videoid,
			final String volumeid, final String index, final String mvName,
			final String groupid,final String playTime,final String sourceid,final String quantity,final String language,final String totletime ,final String screenscale) {

		// Opens playback or details for one video on a worker thread. When MVPlayVideoActivity is
		// already in front and no welcome flow is needed, the player is updated by the
		// "com.iflytek.zbmv.queryitem" broadcast, or PlayTVActivity is started for titles with no
		// episode. When another screen is in front, HandleXiriSearchMovieBiz handles the request,
		// or the welcome flow gets a Bundle after checkDongManCanPlay agrees. A refused check
		// shows the child-notice dialog through CAN_NOT_PLAY_DONGMA.
		new Thread(new Runnable() {

			@Override
			public void run() {

				ScreenManager.printStackInfo("=1111=getVideoItemBySearch==");
				MvApplication mvApplication = (MvApplication) getApplicationContext();
				// Apps other than the app's own package and tv.yuyin have this app's activities
				// cleared below, so a new screen is not stacked on old ones.
				boolean isStartWelcome = XiriReadyToActivityUtil
						.isGetAllData(mvApplication, getApplicationContext(),
								false);
				
				ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				DebugUtil.i("TAG", "onVideoDetailDemand main start ==" + System.currentTimeMillis());
				ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
				DebugUtil.i("TAG", "onVideoListDemand cn ==" + cn);
				String packageName = null;
				if (cn != null) {
					packageName = cn.getPackageName();
					if (StringUtils.isNotEmpty(packageName)
							&& !"com.garbetia"
									.equals(packageName)
							&& !"tv.yuyin"
									.equals(packageName)) {
						ScreenManager.getScreenManager()
						.cleanZBAllActivity(getApplicationContext());
					}
				}
				String claaName = cn.getClassName();
				DebugUtil.i("lanmo", "onVideoDetailDemand packageName ==" + packageName);
				
				if (packageName != null
						&& claaName != null 
						&& claaName
						.equals("com.smart.comprehensive.activity.MVPlayVideoActivity")
						&& !isStartWelcome) {
					DebugUtil
						.i("lanmo","==11111=getVideoItemBySearch current in mvplayactivity, then sendbroadcast====");
					// Group "2" goes to the player right away, with every optional extra added
					// only when it is non-empty, and with no play check.
					if(groupid != null && groupid.equals("2")){
						Intent intent2 = new Intent();
						intent2.setAction("com.iflytek.zbmv.queryitem");
						intent2.putExtra("mvid", videoid);
						if (volumeid != null && !"".equals(volumeid)) {
							intent2.putExtra("volumeid", volumeid);
						}
						if (index != null && !"".equals(index)) {
							intent2.putExtra("volumeindex", index);
						}
						if (mvName != null && !"".equals(mvName)) {
							intent2.putExtra("mvname", mvName);
						}
						if(StringUtils.isNotEmpty(playTime)){
							intent2.putExtra("playtime", playTime);
						}
						// "isplaycomplete" is set only when the saved time equals a total time
						// other than "0". For example, playtime "3600" with totletime "3600" sets
						// it, and "0" with "0" does not.
						if(StringUtils.isNotEmpty(playTime) 
								&& StringUtils.isNotEmpty(totletime)
								&& !totletime.equals("0")
								&& playTime.equals(totletime)){
							intent2.putExtra("isplaycomplete", true);
						}
						if(StringUtils.isNotEmpty(screenscale)){
							intent2.putExtra("screenscale", screenscale);
						}
						if(StringUtils.isNotEmpty(sourceid)){
							intent2.putExtra("sourceid", sourceid);
						}
						if(StringUtils.isNotEmpty(quantity)){
							intent2.putExtra("defaultQuantity", quantity);
						}
						if(StringUtils.isNotEmpty(language)){
							intent2.putExtra("language", language);
						}
						intent2.putExtra("groupid", groupid);
						intent2.putExtra("isPlayStart", true);
						intent2.putExtra("isXiriOnVideoDetail",true);
						sendBroadcast(intent2);
					}else{
						// An episode is named by volumeid or by index. The play check then uses
						// the key videoid + index, for example "123" + "4" gives "1234".
						if ((volumeid != null && !"".equals(volumeid))
								|| (index != null && !"".equals(index))) {
							DebugUtil
									.i("lanmo","==2222222=getVideoItemBySearch current in mvplayactivity, then sendbroadcast====");
							boolean isCanPlay = ((MvApplication) getApplication())
									.checkDongManCanPlay(groupid, videoid+index);
							if (isCanPlay) {
								Intent intent2 = new Intent();
								intent2.setAction("com.iflytek.zbmv.queryitem");
								intent2.putExtra("mvid", videoid);
								intent2.putExtra("volumeid", volumeid);
								intent2.putExtra("groupid", groupid);
									
								intent2.putExtra("mvname", mvName);
								
								intent2.putExtra("volumeindex", index);
								if(StringUtils.isNotEmpty(playTime)){
									intent2.putExtra("playtime", playTime);
								}
								if(StringUtils.isNotEmpty(playTime) 
										&& StringUtils.isNotEmpty(totletime)
										&& !totletime.equals("0")
										&& playTime.equals(totletime)){
									intent2.putExtra("isplaycomplete", true);
								}
								if(StringUtils.isNotEmpty(sourceid)){
									intent2.putExtra("sourceid", sourceid);
								}
								if(StringUtils.isNotEmpty(quantity)){
									intent2.putExtra("defaultQuantity", quantity);
								}
								if(StringUtils.isNotEmpty(language)){
									intent2.putExtra("language", language);
								}
								
								if(StringUtils.isNotEmpty(screenscale)){
									intent2.putExtra("screenscale", screenscale);
									
								}
								intent2.putExtra("isPlayStart", true);
								intent2.putExtra("isXiriOnVideoDetail",true);
								sendBroadcast(intent2);
							} else {
								// The handler shows the child-notice image and dismisses it after
								// 5000 ms.
								if(myHandle != null) {
									myHandle.obtainMessage(CAN_NOT_PLAY_DONGMA).sendToTarget();
								} 
							}
						} else {
							// With no episode, the detail screen is opened and the title's details
							// are loaded at the same moment through mGetMvDetailInfoBiz, using a
							// program that holds only id, group and name.
							Intent intent2 = new Intent();
							intent2.setClass(XiriCommandService.this
									.getApplicationContext(),
									PlayTVActivity.class);
							intent2.putExtra("mvid", videoid);
							intent2.putExtra("groupid", groupid);
							intent2.putExtra("mvname", mvName);
							intent2.putExtra("mvid", videoid);
							intent2.putExtra("isXiri", true);
							MvProgram program = new MvProgram();
							program.setMvid(videoid);
							intent2.putExtra("groupid", groupid);
							program.setGroupid(groupid);
							intent2.putExtra("mvname", mvName);
							program.setMvname(mvName);
							intent2.putExtra("isfromxiri", true);
							intent2.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							myHandle.obtainMessage(START_ACTIVITY, intent2)
									.sendToTarget();
							mGetMvDetailInfoBiz.startLoadInitInfo(program,
									null, true, true);
						}
					}
				} else {
					DebugUtil.i("TAG", "onVideoDetailDemand handle send ==" + System.currentTimeMillis() + "--" + isStartWelcome);
					
					// The code of the refusal message and myHandle are passed to the helper, so it
					// can post CAN_NOT_PLAY_DONGMA itself when a title may not be played.
					if (!isStartWelcome) {
						if (handleXiriSearchMovieBiz == null) {
							handleXiriSearchMovieBiz = new HandleXiriSearchMovieBiz();
						}
						DebugUtil.i("lanmo","==handleXiriSearchMovieBiz.handleSearchNotAtMvPlayActivity====");
						handleXiriSearchMovieBiz
								.handleSearchNotAtMvPlayActivity(claaName,
										CAN_NOT_PLAY_DONGMA, true,
										mGetMvDetailInfoBiz, myHandle,
										XiriCommandService.this, videoid,
										volumeid, index, mvName, groupid,playTime,sourceid,
										quantity,language,totletime,screenscale);
					} else {
						// The play check uses the episode key when an index is present and the
						// group alone otherwise. Only an allowed title reaches the welcome Bundle.
						boolean isCanPlay = true;
						if (StringUtils.isNotEmpty(index)) {
							isCanPlay = ((MvApplication) getApplication())
									.checkDongManCanPlay(groupid, videoid+index);
						}else{
							isCanPlay = ((MvApplication) getApplication())
									.checkDongManCanPlay(groupid);
						}
						if (!isCanPlay) {
							if(myHandle != null) {
								myHandle.obtainMessage(CAN_NOT_PLAY_DONGMA).sendToTarget();
							} 
							
						}else{
							Bundle bundle = new Bundle();
							bundle.putString("mvid", videoid);
							bundle.putString("groupid", groupid);
							// Target choice: group "2" or a non-empty volumeid selects
							// "MV_VideoPlayer", anything else "PlayTVActivity", and a non-empty
							// index then forces "MV_VideoPlayer". For example, group "4" with
							// volumeid "" and index "7" ends as MV_VideoPlayer with volumeindex
							// "7".
							if (groupid != null && groupid.equals("2")) {
								bundle.putString("ActivityName",
										"MV_VideoPlayer");
								bundle.putString("volumeid", volumeid);
							} else if (volumeid != null && !"".equals(volumeid)) {
								bundle.putString("ActivityName",
										"MV_VideoPlayer");
								bundle.putString("volumeid", volumeid);
							} else {
								bundle.putString("ActivityName",
										"PlayTVActivity");
							}
							if (index != null && !"".equals(index)) {
								bundle.putString("ActivityName",
										"MV_VideoPlayer");
								bundle.putString("volumeindex",
										index);
							}
							if (mvName != null && !"".equals(mvName)) {
								bundle.putString("mvname", mvName);
							}
							if(StringUtils.isNotEmpty(playTime)){
								bundle.putString("playtime", playTime);
							}
							if(StringUtils.isNotEmpty(sourceid)){
								bundle.putString("sourceid", sourceid);
							}
							if(StringUtils.isNotEmpty(quantity)){
								bundle.putString("defaultQuantity", quantity);
							}
							if(StringUtils.isNotEmpty(screenscale)){
								bundle.putString("screenscale", screenscale);
							}
							if(StringUtils.isNotEmpty(playTime) 
									&& StringUtils.isNotEmpty(totletime)
									&& !totletime.equals("0")
									&& playTime.equals(totletime)){
								bundle.putBoolean("isplaycomplete", true);
							}
							if(StringUtils.isNotEmpty(language)){
								bundle.putString("language", language);
							}
							
							// The Bundle is passed with isTv false, so the welcome flow treats it
							// as a video request and not as live TV.
							bundle.putBoolean("isXiriOnVideoDetail",true);
							StartWel(false, bundle);
						}
					}
				}

			}
		}).start();
	}

	/**
	 * Shows the child-notice dialog with a background given either as a Drawable or as an Integer
	 * resource id. myDialog is created once, with a dismiss listener that cancels the pending
	 * auto-dismiss. Until DISMISS_LOADING_CANNOT_PLAYDIALOG clears it, later calls reuse the same
	 * dialog.
	 */
	@SuppressLint("NewApi")
	private void createAlterDialog(Object background) {
		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		if (myDialog == null) {
			myDialog = new Dialog(this, R.style.loading_dialog);
			myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialogInterface) {
							myHandle.removeMessages(DISMISS_LOADING_CANNOT_PLAYDIALOG);
						}
					});
		}

		View inflaterStopView = inflater.inflate(R.layout.stop_mv_layout, null);
		inflaterStopView.findViewById(R.id.key_alert_view).setVisibility(
				View.GONE);
		AutoLinearLayout inflaterView = (AutoLinearLayout) inflaterStopView
				.findViewById(R.id.stop_mv);
		// setBackground exists from JELLY_BEAN on, and older releases use setBackgroundDrawable
		// for the same effect.
		if (background instanceof Drawable) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				inflaterView.setBackground((Drawable) background);
			} else {
				inflaterView.setBackgroundDrawable((Drawable) background);
			}
			// TYPE_SYSTEM_ALERT lets a Service show this dialog, since a Service has no activity
			// window to attach it to.
			myDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			myDialog.getWindow().setContentView(inflaterStopView);
			myDialog.show();
		} else {
			inflaterView.setBackgroundResource((Integer) background);
			myDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			myDialog.getWindow().setContentView(inflaterStopView);
			myDialog.show();
		}
	}

	/**
	 * The child-notice dialog. It is set to null only after an auto-dismiss, so a new one is built
	 * for the next notice.
	 */
	private Dialog myDialog = null;
	/**
	 * Created when the service is constructed, so every message below runs on that thread. Worker
	 * threads post here whenever they need a dialog, a toast or an activity start.
	 */
	private Handler myHandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			DebugUtil.i("TAG", "msg.what ==" + msg.what);
			switch (msg.what) {
			// Codes 0 and 2 retry a pending channel-list upload on a worker thread. The saved
			// "is_tvlist_not_upload" flag is cleared only when the retry returns true.
			case 0:
			case 2: {
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						
						VoiceLog.logInfo("xiricommandservice handleMessage", "===net resume==");
						
						// Both helpers are created together here and in startGetTvdData, so a
						// non-null mPreferenceUtil means handleTvlistUploadBiz is also set.
						if (mPreferenceUtil == null) {
							handleTvlistUploadBiz = new HandleTvlistUploadBiz();
							mPreferenceUtil = new SharedPreferenceUtil(XiriCommandService.this);
						}
						
						boolean isNotUpload = mPreferenceUtil.getBoolean("is_tvlist_not_upload");
						VoiceLog.logInfo("xiricommandservice isNotUpload", "===isNotUpload=="+isNotUpload);
						
						if (isNotUpload) {
							boolean result = handleTvlistUploadBiz.handleUpgradeAndUploadTVList(XiriCommandService.this,true);
							VoiceLog.logInfo("xiricommandservice isNotUpload", "===handleUpgradeAndUploadTVList=="+result);
							if (result) {
								mPreferenceUtil.saveBoolean("is_tvlist_not_upload", false);
							}
						}
					}
				}).start();
			}
				break;
			// Exact search hit. The JSON object is parsed on this thread, and a JSONException is
			// only logged.
			case PLAYTV_GET_DATA:
				DebugUtil.i("TAG", "PLAYTV_GET_DATA");
				JSONObject obj = (JSONObject) msg.obj;
				try {
					getAccuracyMovies(obj);
				} catch (JSONException e) {
					e.printStackTrace();
					DebugUtil.i("TAG", "PLAYTV_GET_DATA exc" + e);
				}
				break;

			// The toast depends on whether any network is available at that moment. The URL and
			// spoken text from the failed search are then uploaded as an error of type 8.
			case CONNECT_TIMEOUT:// 超时

				String [] objString = (String[]) msg.obj;
				if(NetworkUtil.isNetworkAvailable(getApplicationContext())){
					showToastMessage("连接服务器异常，请稍后重试");
				}else{
					showToastMessage("网络连接异常，请检查网络");
				}
				uploadXiriQueryError(objString[0],objString[1]);
				break;
			case SHOW_ERROR:
				String text = (String) msg.obj;
				showToastMessage(text);
				break;
			// Resumes from a saved play record. getAccuracyMovies reads its fields and starts
			// getVideoItemBySearch on a new thread.
			case LOCAL_MATCH_SUCCESS:
				MvPlayRecord playrecord = (MvPlayRecord) msg.obj;
				DebugUtil.i("lanmo","====LOCAL_MATCH_SUCCESS playrecord==="+ playrecord);
				getAccuracyMovies(playrecord);
				break;
			// The message obj is a two-slot array holding the text and the isMovie flag, as built
			// by getVideoUrlBySearch and sendLoadMsg.
			case SHOW_LOADING_DIALOG:
				isSearchDataLoading = true;
				Object[] arr = (Object[]) msg.obj;
				showLoadingingDialog(SteelDataType.getString(arr[0]),
						SteelDataType.getBoolean(arr[1]));
				
				ScreenManager.printStackInfo("====333333333333===getVideoUrlBySearch====");
				break;
			// Keeps a successful search's dialog up for at least 1500 ms. For example, when the
			// search started at time t and this message is handled at t+400, it is re-posted with
			// 1100 ms delay and then dismisses. An arg1 of -1, or 1500 ms already passed,
			// dismisses at once and clears isSearchDataLoading.
			case DISMISS_LOADING_DIALOG:
				DebugUtil.i("TAG", "DISMISS_LOADING_DIALOG start ==");
				long time = (Long) msg.obj;
				long end = System.currentTimeMillis();
				int argValue = msg.arg1;
				if(argValue != -1 && (end - time) < 1500){
					DebugUtil.i("TAG", "DISMISS_LOADING_DIALOG start =222=");
					Message loadmsg = new Message();
					loadmsg.what = DISMISS_LOADING_DIALOG;
					loadmsg.obj = time;
					loadmsg.arg1 = argValue;
					myHandle.sendMessageDelayed(loadmsg,1500-(end - time));

				}else{
					DebugUtil.i("TAG", "DISMISS_LOADING_DIALOG start =wwww=");
					disMissDialog();
					isSearchDataLoading = false;
				}
				DebugUtil.i("TAG", "DISMISS_LOADING_DIALOG e =wwww=");
				break;
			// Dismisses at once, without the minimum display time and without touching
			// isSearchDataLoading.
			case DISMISS_LOADING_DIALOG_ATONCE:
				Log.i("aaa", "dismiss at once");
				disMissDialog();
				break;
			// Shows the notice and schedules its removal after 5000 ms only if it is really
			// showing. Dismissing it earlier cancels that message through the dismiss listener.
			case CAN_NOT_PLAY_DONGMA:
				createAlterDialog(R.drawable.childnotice);
				if (myDialog != null && myDialog.isShowing()) {
					myHandle.sendEmptyMessageDelayed(DISMISS_LOADING_CANNOT_PLAYDIALOG,
							5000);
				}
				break;
			// Dropping the reference lets the next notice build a new dialog with its own
			// listener.
			case DISMISS_LOADING_CANNOT_PLAYDIALOG:
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
				}
				break;
			// Empty search result. The URL and spoken text are uploaded as an error of type 9 on a
			// worker thread.
			case QUERY_NOT_DATA: {
				String[] dataString = (String[]) msg.obj;
				uploadXiriQueryNullDataError(dataString[0], dataString[1]);
				break;
			}
			case CHECK_CURRENT_UI:
				ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
				DebugUtil.i("TAG", "onTVDemand cn ==" + cn);
				if (cn != null) {
					String packageName = cn.getPackageName();
					if (StringUtils.isNotEmpty(packageName)
							&& packageName.equals("com.garbetia")) {
						String claaName = cn.getClassName();
						DebugUtil
								.i("TAG", "onTVDemand packageName ==" + claaName);
						if (claaName
								.equals("com.smart.comprehensive.activity.TVPlayVideoActivity")) {
							disMissDialog();
						}
						// Once com.garbetia is on top, polling stops here even when the top class is
						// not TVPlayVideoActivity. In that case the dialog is left for other
						// dismiss paths.
						break;
					}
				}
				// Polls every 100 ms while live channel data loads. When TVPlayVideoActivity of
				// com.garbetia comes to the top, the dialog is dismissed and polling stops. Otherwise
				// it gives up after 8000 ms, which is 80 polls. showtime is only reset to 0 by
				// disMissDialog.
				showtime = showtime + 100;
				if (showtime >= 8000) {
					DebugUtil.i("TAG", "onTVDemand showtime ==" + showtime);
					disMissDialog();
				} else {
					sendEmptyMessageDelayed(CHECK_CURRENT_UI, 100);
				}
				break;
			// Activities requested by worker threads are started here, so every startActivity from
			// those threads runs on myHandle's thread.
			case START_ACTIVITY:
				Intent intent = (Intent) msg.obj;
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Reads the same optional extras as myVideoIntentListener and passes null for the six resume
	 * fields.
	 */
	public void getAccuracyMovies(Intent intent) {
		String videoid = null;
		String volumeid = null;
		String index = null;
		String mvName = null;
		String groupid = null;
		if (intent.hasExtra("videoid")) {
			videoid = intent.getStringExtra("videoid");
		}
		if (intent.hasExtra("mvName")) {
			mvName = intent.getStringExtra("mvName");
		}
		if (intent.hasExtra("groupid")) {
			groupid = intent.getStringExtra("groupid");
		}
		if (intent.hasExtra("volumeid")) {
			volumeid = intent.getStringExtra("volumeid");
		}
		if (intent.hasExtra("volumeindex")) {
			index = intent.getStringExtra("volumeindex");
		}
		getVideoItemBySearch(videoid, volumeid, index, mvName, groupid, null,
								null, null, null, null, null);
	}

	/**
	 * Reads an exact hit from the search JSON, then prefers a saved play record for the same
	 * video. When the alias in "hitname" is present, differs from "name", and is not the text
	 * "null" or "NULL", the name is built as name(又名hitname). For example, "A" with "B" becomes
	 * "A(又名B)". A group id in "extends" overrides the top-level one, and "extends.episode"
	 * provides volumeid and index.
	 */
	public void getAccuracyMovies(JSONObject movie) throws JSONException {
		String videoid = null;
		String volumeid = null;
		String index = null;
		String mvName = null;
		String groupid = null;
		String imgurl = null;
		if (movie.has("videoid")) {
			videoid = movie.getString("videoid");
		}
		if (movie.has("name")) {
			String proname = movie.getString("name");
			if (movie.has("hitname")) {
				String hitname = movie.getString("hitname");
				DebugUtil.i("TAG",
						"service is has hitName ==" + movie.has("hitname"));
				if (StringUtils.isNotEmpty(hitname)
						&& !hitname.equals("null") && !hitname.equals("NULL")
						&& !proname.equals(hitname)) {

					mvName = movie.getString("name") + "(又名" + hitname + ")";
				} else {
					mvName = movie.getString("name");
				}
			} else {
				mvName = movie.getString("name");
			}
		}
		if (movie.has("groupid")) {
			groupid = movie.getString("groupid");
		}

		if (movie.has("imgurl")) {
			imgurl = movie.getString("imgurl");
		}
		if (movie.has("extends")) {
			JSONObject extendsData = new JSONObject(movie.getString("extends"));
			if (extendsData.has("groupid")) {
				groupid = extendsData.getString("groupid");
			}
			if (!StringUtils.isNotEmpty(imgurl)) {
				if (extendsData.has("imgpath")) {
					imgurl = extendsData.getString("imgpath");
				}
			}

			if (extendsData.has("episode")) {
				JSONObject episodeData = new JSONObject(extendsData
						.getString("episode"));
				if (episodeData.has("volumeid")) {
					volumeid = episodeData.getString("volumeid");
				}
				if (episodeData.has("index")) {
					index = episodeData.getString("index");
				}
			}
		}

		DebugUtil.i("TAG", "getAccuracyMovies 1==" + System.currentTimeMillis());
		// Lookup by video id only. The record decides whether playback resumes with its saved
		// time, source and quality.
		MvPlayRecord mvr = LocalMatchingBiz.getPlayRecordBymatchMvid(videoid,getApplicationContext());
		// A group "2" record always resumes. Group "4" or "16" resumes only when the record's
		// volume index equals the requested index. Every other case opens the video fresh without
		// resume fields.
		if (mvr != null && "2".equals(mvr.getGroupid())) {
			Message msg = new Message();
			msg.what = LOCAL_MATCH_SUCCESS;
			msg.obj = mvr;
			myHandle.sendMessage(msg);
		} else {
			DebugUtil.i("TAG", "getAccuracyMovies 2==" + System.currentTimeMillis());
			if (mvr != null
					&& ("4".equals(mvr.getGroupid()) || "16".equals(mvr.getGroupid()))) {
				if (mvr.getVolumeIndex() != null
						&& mvr.getVolumeIndex().equals(index)) {
					Message msg = new Message();
					msg.what = LOCAL_MATCH_SUCCESS;
					msg.obj = mvr;
					myHandle.sendMessage(msg);
				} else {
					DebugUtil.i("TAG", "getAccuracyMovies 3==" + System.currentTimeMillis());
					getVideoItemBySearch(videoid, volumeid, index, mvName,
							groupid, null, null, null, null, null, null);
				}
			} else {
				DebugUtil.i("TAG", "getAccuracyMovies 3==" + System.currentTimeMillis());
				getVideoItemBySearch(videoid, volumeid, index, mvName, groupid,
						null, null, null, null, null, null);
			}

		}
	}

	/**
	 * Passes every resume field of the record, so the player can restore time, source, quality,
	 * language, total time and screen scale.
	 */
	public void getAccuracyMovies(MvPlayRecord mrp) {
		String videoid = mrp.getMvid();
		String volumeid = mrp.getVolumeid();
		String index = mrp.getVolumeIndex();
		String mvName = mrp.getMvname();
		String groupid = mrp.getGroupid();
		
		String playTime = mrp.getTime();
		String sourceid = mrp.getSourceid();
		String quantity = mrp.getQuality();
		String langString = mrp.getLanguage();
		String totletime = mrp.getTotletime(); 
		if (handleXiriSearchMovieBiz == null) {
			handleXiriSearchMovieBiz = new HandleXiriSearchMovieBiz();
		}
		String screenscale = mrp.getScreenscale();
		
		getVideoItemBySearch(videoid, volumeid, index, mvName, groupid, playTime, sourceid, quantity, langString, totletime, screenscale);

	}

	/**
	 * Toast弹出框信息展示
	 * 
	 * @param text
	 */
	private void showToastMessage(final String text) {
		// Shows trimmed text for 2000 ms through UniversalDialog, using the context of the service
		// instance set in onCreate.
		UniversalDialog.Builder builder = new UniversalDialog.Builder(
				service_instance.getApplicationContext());
		builder.showToastMessage(text.trim(), 2000);
		
	}
	
	/**
	 * Uploads a failed search as error type 8 on a worker thread, keyed by the URL, the spoken
	 * text as condition, and the device serial number.
	 */
	private void uploadXiriQueryError(final String url,final String condition){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				mTvDataListBiz.uploadErrorMessage("", "",
						"", "", "",
						condition, url, mvApplication
								.getDeviceInfo().getSN(), "",
						8);
			}
		}).start();
	}

	/**
	 * @Title: showLoadingingDialog
	 * @Description: Xiri全屏loading动画的显示
	 * @param info
	 * @param isMovie
	 */
	@SuppressLint("NewApi")
	public void showLoadingingDialog(String info, boolean isMovie) {
		// Shows the loading dialog, or keeps the one already showing. A visible dialog is rebuilt
		// only when dialogType is 2, and no code in this class assigns 2, so a second request
		// leaves the dialog and its text unchanged. The dialog's animation starts on show and
		// stops on dismiss. Any exception is caught and printed, so a failed show does not reach
		// the caller.
		try {
			if (dialog != null && dialog.isShowing()) {
				if (dialogType == 2) {
					dialog.dismiss();
					dialog = new Dialog(this, R.style.loading_dialog);
					final View view = LayoutInflater.from(
							getApplicationContext()).inflate(
							R.layout.xiri_data_loading_dialog, null);
					final View animaView = view
							.findViewById(R.id.loading_search_data);
					if (StringUtils.isNotEmpty(info)) {
						AutoTextView infoView = (AutoTextView) view
								.findViewById(R.id.xiri_load_info);
						infoView.setText(info);
					}

					// The animation is tied to the dialog's show and dismiss events, so it runs
					// only while the dialog is visible.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialogInterface) {
									if (animaView != null) {
										Drawable drawable = animaView.getBackground();
										if (drawable != null && drawable instanceof AnimationDrawable) {
											((AnimationDrawable) drawable).stop();
										}
									}
								}
							});
					dialog.setOnShowListener(new DialogInterface.OnShowListener() {
						@Override
						public void onShow(DialogInterface dialogInterface) {
							if (animaView != null) {
								Drawable drawable = animaView.getBackground();
								if (drawable != null && drawable instanceof AnimationDrawable) {
									((AnimationDrawable) drawable).start();
								}
							}
						}
					});
					// TYPE_SYSTEM_ALERT lets the Service show the dialog without an activity
					// window. The content is sized through GetScreenSize to 400 by 180 in its
					// scaled units.
					dialog.getWindow().setType(
							WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					dialog.setContentView(
							view,
							new LinearLayout.LayoutParams(GetScreenSize
									.autofitX(400), GetScreenSize
									.autofitY(180)));

					// The text style shows the info text on a background image. The movie style
					// hides the text and clears the background, leaving only the animation.
					if (!isMovie) {
						view.findViewById(R.id.xiri_load_info).setVisibility(
								View.VISIBLE);
						view.setBackgroundResource(R.drawable.data_search_loading_bg);
					} else {
						view.findViewById(R.id.xiri_load_info).setVisibility(View.GONE);
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
							view.setBackground(null);
						} else {
							view.setBackgroundDrawable(null);
						}
					}
					dialog.show();
				}
			} else {
				// Used when no dialog exists or the previous one is no longer showing. A new
				// Dialog and view are built each time.
				dialog = new Dialog(this, R.style.loading_dialog);
				final View view = LayoutInflater
						.from(getApplicationContext()).inflate(
								R.layout.xiri_data_loading_dialog, null);
				final View animaView = view
						.findViewById(R.id.loading_search_data);
				if (StringUtils.isNotEmpty(info)) {
					AutoTextView infoView = (AutoTextView) view
							.findViewById(R.id.xiri_load_info);
					infoView.setText(info);
				}

				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						if (animaView != null) {
							Drawable drawable = animaView.getBackground();
							if (drawable != null) {
								((AnimationDrawable) drawable).stop();
							}
						}
					}
				});
				dialog.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public void onShow(DialogInterface dialogInterface) {
						if (animaView != null) {
							Drawable drawable = animaView.getBackground();
							if (drawable != null) {
								((AnimationDrawable) drawable).start();
							}
						}
					}
				});
				dialog.getWindow().setType(
						WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				dialog.setContentView(
						view,
						new LinearLayout.LayoutParams(GetScreenSize
								.autofitX(400), GetScreenSize
								.autofitY(180)));

				if (!isMovie) {
					view.findViewById(R.id.xiri_load_info).setVisibility(
							View.VISIBLE);
					view.setBackgroundResource(R.drawable.data_search_loading_bg);
				} else {
					view.findViewById(R.id.xiri_load_info).setVisibility(View.GONE);
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
						view.setBackground(null);
					} else {
						view.setBackgroundDrawable(null);
					}
				}
				dialog.show();
			}
			// Marks a dialog as shown, which disMissDialog later resets to -1.
			dialogType = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @Title: disMissDialog
	 * @Description: Xiri loading动画的移除
	 */
	public void disMissDialog() {
		// Closes the loading dialog and stops the CHECK_CURRENT_UI poll. showtime goes back to 0,
		// so the next poll starts a fresh 8000 ms limit. dialog is set to null even when it was
		// not showing, so the next show always builds a new one.
		DebugUtil.i("TAG", "disMissDialog start");
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (myHandle != null) {
				myHandle.removeMessages(CHECK_CURRENT_UI);
				showtime = 0;
			}
			dialog = null;
			dialogType = -1;
			DebugUtil.i("TAG", "disMissDialog end");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reports a search that returned no data as error type 9, with the same fields as
	 * uploadXiriQueryError, on a worker thread.
	 */
	private void uploadXiriQueryNullDataError(final String url, final String condition) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				mTvDataListBiz.uploadErrorMessage("", "", "", "", "", condition, url, ((MvApplication) getApplication()).getDeviceInfo().getSN(), "", 9);
			}
		}).start();
	}
	
	/**
	 * Milliseconds used by the CHECK_CURRENT_UI poll, raised by 100 for each tick and reset to 0
	 * only in disMissDialog.
	 */
	private int showtime = 0;
	
	/**
	 * 统一的加载框显示方式
	 */
	public void sendLoadMsg(String info,boolean isThread,boolean isMovie){
		// Pending show requests are removed first, so when several arrive quickly only the latest
		// text is shown. isThread true posts the request for callers on worker threads, and false
		// shows the dialog at once on the current thread.
		myHandle.removeMessages(SHOW_LOADING_DIALOG);
		if(isThread){
			Message loadmsg = new Message();
			loadmsg.what = SHOW_LOADING_DIALOG;
			Object [] arr = new Object[2];
			arr[0] = info;
			arr[1] = isMovie;
			loadmsg.obj = arr;
			
			myHandle.sendMessage(loadmsg);
		}else{
			showLoadingingDialog(info,isMovie);
		}
	}
	
	/**
	 * Creates the upload helper and preferences when they are null, then runs the
	 * upgrade-and-upload step in one blocking call and returns whether it worked. Both callers,
	 * the thread in onInit and the one in startTvBack, run it off the main thread.
	 */
	private boolean startGetTvdData(){
		if (handleTvlistUploadBiz == null) {
			handleTvlistUploadBiz = new HandleTvlistUploadBiz();
		}
		if (mPreferenceUtil == null) {
			mPreferenceUtil = new SharedPreferenceUtil(XiriCommandService.this);
		}
		return handleTvlistUploadBiz.handleUpgradeAndUploadTVList(XiriCommandService.this, true);
	}

}
