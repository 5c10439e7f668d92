/*
 * Handles voice command intents that arrive through startService; the service cannot be bound.
 * onStartCommand acknowledges each non-empty action through the Feedback object, then picks one of
 * three branches by action. The video command branch passes the raw command string to
 * XiriReadyToActivityUtil. The install branch copies the required extras into a Bundle and opens
 * the welcome flow. The type branch maps a type key to a fixed video and then broadcasts to a
 * running player, starts the player, or opens the welcome flow. The helper field is shared state:
 * onCreate builds it, the install branch replaces it, and StartWel always uses whichever instance
 * was stored last.
 */
package com.smart.comprehensive.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.iflytek.xiri.Feedback;
import com.smart.comprehensive.activity.MVPlayVideoActivity;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.constansts.SceneConstant;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.XiriReadyToActivityUtil;

import java.util.List;

/**
 * XiriHalService.java
 * 功能说明：灵犀语音服务
 */

public class XiriHalService extends Service {

	/**
	 * Built in onCreate. begin is called for each command before it is dispatched; feedback
	 * reports the failure text in the install branch.
	 */
	private Feedback mFeedback;
	private Context mContext = null;
	/**
	 * onCreate builds this helper with no detail biz. The install branch swaps in one that holds a
	 * GetMvDetailInfoBiz, and that instance then serves every later command this service instance
	 * handles.
	 */
	private XiriReadyToActivityUtil xiriReadyToActivityUtil = null;

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null leaves startService as the only way to reach this service.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		// onCreate runs before any onStartCommand, so both fields are set by the time commands
		// arrive.
		xiriReadyToActivityUtil = new XiriReadyToActivityUtil(this, null);
		mFeedback = new Feedback(getApplicationContext());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			//启动命令，先做界面跳转，在对数据做处理
			String action = intent.getAction();//Action的字符串
			DebugUtil.i("TAG", "action == " + action);
			if (StringUtils.isNotEmpty(action)) {
				// Acknowledgement comes before dispatch and happens for any non-empty action,
				// including actions that match none of the branches below.
				mFeedback.begin(intent);//告诉系统，收到指令，正在处理
				if (action.equals(SceneConstant.COM_VIDEO_COMMAND_ACTION)) {
					//对影视指令的解析
					String _commands = intent.getStringExtra("_command");
					DebugUtil.i("TAG", "_commands == " + _commands);
					// Parsing the command and choosing the screen are left to the helper.
					xiriReadyToActivityUtil.openActivity(_commands, this);
				} else if (action.equals(SceneConstant.COM_VIDEO_INSTALL_ACTION)) {
					//显示在影视库中的应用
					DebugUtil.i("TAG", "_commands == " + SceneConstant.COM_VIDEO_INSTALL_ACTION);
					// The flag starts true, and each missing required extra (mvid, groupid,
					// mvname) clears it. isFromXiriRecommend is optional and does not affect it.
					// For example, an intent carrying only mvid and groupid ends here as false and
					// gets the failure feedback.
					boolean isHasAllParams = true;
					Bundle bundle = new Bundle();
					if (intent.hasExtra("mvid")) {
						String videoid = intent.getStringExtra("mvid");
						bundle.putString("mvid", videoid);
					} else {
						isHasAllParams = false;
					}
					if (intent.hasExtra("groupid")) {
						String groupid = intent.getStringExtra("groupid");
						bundle.putString("groupid", groupid);
					} else {
						isHasAllParams = false;
					}
					if (intent.hasExtra("mvname")) {
						String mvname = intent.getStringExtra("mvname");
						bundle.putString("mvname", mvname);
					} else {
						isHasAllParams = false;
					}
					if (intent.hasExtra("isFromXiriRecommend")) {
						//是否从灵犀推荐的列表进入的影片
						boolean isFromXiriRecommend = intent.getBooleanExtra("isFromXiriRecommend", false);
						bundle.putBoolean("isFromXiriRecommend", isFromXiriRecommend);
					}

					DebugUtil.i("TAG", "isHasAllParams == " + isHasAllParams);
					if (isHasAllParams) {
						bundle.putString("ActivityName", "PlayTVActivity");
						MvApplication mvApplication = (MvApplication) getApplication();
						GetMvDetailInfoBiz mGetMvDetailInfoBiz = new GetMvDetailInfoBiz(getApplicationContext(), mvApplication);
						// The field is replaced before StartWel because StartWel delegates to this
						// field.
						xiriReadyToActivityUtil = new XiriReadyToActivityUtil(this, mGetMvDetailInfoBiz);
						StartWel(false, bundle);
					} else {
						mFeedback.feedback("影片数据数据，无法找到指定影片", 2);
					}
				} else if (action.equals(SceneConstant.COM_VIDEO_JAV_ACTION)) {
					//按类型点播对应的宣传片
					String type = intent.getStringExtra("type");
					if (StringUtils.isNotEmpty(type)) {
						// volumeid stays empty in every type case, so the non-empty volumeindex is
						// what passes the check below. An unknown type leaves mvid empty; nothing
						// is then started, although begin has already been called.
						String mvid = "";
						String groupid = "32768";
						String volumeindex = "1";
						String name = "";
						String volumeid = "";
						if (type.equals("jav")) {
							mvid = "standard-1265";
							name = "远航宣传片";
						} else if (type.equals("raizea")) {
							mvid = "standard-1235";
							name = "北辰产品宣传片";
						} else if (type.equals("szmclcd")) {
							mvid = "standard-13445";
							name = "星河宣传片";
						} else if (type.equals("xfcjds")) {
							mvid = "standard-15214";
							volumeindex = "1";
							name = "云帆宣传片";
						} else if (type.equals("hlcjds")) {
							mvid = "standard-15216";
							name = "青松宣传片";
						} else if (type.equals("hecjds")) {
							mvid = "standard-15215";
							name = "晨光宣传片";
						}
						if (StringUtils.isNotEmpty(mvid) && (StringUtils.isNotEmpty(volumeid) || StringUtils.isNotEmpty(volumeindex))) {
							// When this is true, the welcome path is taken whatever activity is on
							// top.
							boolean isStartWelcome = XiriReadyToActivityUtil.isGetAllData((MvApplication) getApplication(), getApplicationContext(), false);
							ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
							// An empty task list leaves cn null.
							List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
							ComponentName cn = tasks.isEmpty() ? null : tasks.get(0).topActivity;
							String packageName = null;
							if (cn != null) {
								packageName = cn.getPackageName();
								if (StringUtils.isNotEmpty(packageName)) {
									// The stack cleanup runs only when the top task belongs to a
									// package other than this hard-coded one.
									if (!packageName.equals("com.garbetia")) {
										ScreenManager.getScreenManager().cleanZBAllActivity(getApplicationContext());
									}
								}
							}

							// A null cn leaves className null.
							String className = cn != null ? cn.getClassName() : null;
							// If the player is already on top and isStartWelcome is false, a
							// broadcast asks the running player to switch videos instead of
							// opening a new one. Otherwise, if isStartWelcome is false, the player
							// is started directly. In every other case the welcome flow runs.
							if (packageName != null && className != null
									&& className.equals("com.smart.comprehensive.activity.MVPlayVideoActivity") && !isStartWelcome) {
								Intent intent2 = new Intent();
								intent2.setAction("com.iflytek.zbmv.queryitem");
								intent2.putExtra("mvid", mvid);
								// volumeid is added only when non-empty. With the values set above
								// it stays empty.
								if (volumeid != null && !"".equals(volumeid)) {
									intent2.putExtra("volumeid", volumeid);
								}
								intent2.putExtra("volumeindex", volumeindex);
								intent2.putExtra("mvname", name);
								intent2.putExtra("isplaycomplete", false);
								intent2.putExtra("groupid", groupid);
								intent2.putExtra("isPlayStart", true);
								intent2.putExtra("isXiriOnVideoDetail", true);
								sendBroadcast(intent2);
							} else if (!isStartWelcome) {
								Intent intent7 = new Intent(mContext, MVPlayVideoActivity.class);
								intent7.putExtra("mvid", mvid);
								intent7.putExtra("groupid", groupid);
								intent7.putExtra("mvname", name);
								intent7.putExtra("volumeindex", volumeindex);
								intent7.putExtra("isXiri", true);
								intent7.putExtra("isplaycomplete", false);
								if (volumeid != null && !"".equals(volumeid)) {
									intent7.putExtra("volumeid", volumeid);
								}
								intent7.putExtra("isXiriOnVideoDetail", true);
								// NEW_TASK is needed because mContext is the application context,
								// not an activity.
								intent7.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								mContext.startActivity(intent7);
							} else {
								Bundle bundle = new Bundle();
								bundle.putString("mvid", mvid);
								bundle.putString("groupid", groupid);
								bundle.putString("ActivityName", "MV_VideoPlayer");
								// Unlike the two intents above, the bundle always carries
								// volumeid, even when it is empty.
								bundle.putString("volumeid", volumeid);
								bundle.putString("volumeindex", volumeindex);
								bundle.putString("mvname", name);
								bundle.putBoolean("isplaycomplete", false);
								bundle.putBoolean("isXiriOnVideoDetail", true);
								StartWel(false, bundle);
							}
						}
					}
				}
			}
		}
		// The base Service implementation decides the restart mode for every command, handled or
		// not.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 显示欢迎界面并进行业务处理的方法
	 * @param isTv
	 * @param params
	 */
	private void StartWel(boolean isTv, Bundle params) {
		// Delegates to the helper currently in the field, which is either the one from onCreate or
		// the one from the install branch.
		xiriReadyToActivityUtil.StartWel(isTv, params);
	}

}
