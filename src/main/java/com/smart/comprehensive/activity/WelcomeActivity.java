/*
 * Runs the splash screen that decides where the app goes next. On first launch it shows a consent
 * layout, and only after that is accepted (and a preference saved) does excuteWelOp run.
 * excuteWelOp reads the launch extras, registers the login receiver, prebuilds home views on a
 * worker thread, checks the upgrade result and sets the background image. Routing then comes from
 * login broadcasts and mHandler messages: MainActivity via enterMainActivity, a screen named in
 * the "params" bundle via isStartActivity, or TV playback after polling the TV data load state.
 * The static load flags, isInitHomeViewComplete and mEnterWelTime are shared between these paths,
 * and onDestroy recycles the image bitmaps.
 */
package com.smart.comprehensive.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.biz.CheckAndLoadAdvertImageBiz;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.biz.HandleTvlistUploadBiz;
import com.smart.comprehensive.biz.HomeRecommendBiz;
import com.smart.comprehensive.biz.MvReplaceBiz;
import com.smart.comprehensive.biz.TVLive;
import com.smart.comprehensive.biz.TvRecommendBiz;
import com.smart.comprehensive.handler.HandlerMessage;
import com.smart.comprehensive.handler.SystemStartHandler;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.mainview.AboutUsView;
import com.smart.comprehensive.mainview.AppRecommendView;
import com.smart.comprehensive.mainview.HotRecommandView;
import com.smart.comprehensive.mainview.TvRecommendClassicView;
import com.smart.comprehensive.mainview.VideoClassicView;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.operatelog.WindowOperateBiz;
import com.smart.comprehensive.service.ReadyToAppService;
import com.smart.comprehensive.service.XiriCommandService;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.FileUtil;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.UniversalDialog;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.Map;

/**
 * Splash activity that is also the click listener for the two first-run buttons.
 */
@SuppressLint("NewApi")
public class WelcomeActivity extends Activity implements View.OnClickListener {

	/**
	 * Read from the "isNotFirstEnter" preference in onCreate; while false, excuteWelOp waits for
	 * the continue button instead of running at once.
	 */
	private boolean isNotFirstEnter = false;

	private SharedPreferenceUtil msPreferenceUtil;// 共享首选项操作类
	private RelativeLayout mCheckLayout;// 第一次登陆显示的布局
	private ImageButton mWelBtnContinue;// 第一次登陆时显示的"继续安装"按钮
	private ImageButton mWelBtnCancel;// 第一次登陆时显示的"离开"按钮
	private CheckBox mWelBtnCheck;// 第一次登陆时显示的"勾选框"
	/**
	 * Taken from the "isTv" extra and forced true when the target class is TVPlayVideoActivity;
	 * loginSucess may read the extra again.
	 */
	private boolean isTv = false;
	/**
	 * The "params" bundle extra; when non-null, loginSucess routes through isStartActivity instead
	 * of MainActivity.
	 */
	private Bundle xiriBundle = null;
	/**
	 * Keeps registration single: registerBroadcast runs from both excuteWelOp and onResume, and
	 * onPause unregisters and clears this flag.
	 */
	private boolean isReceiverRegistered = false;
	/**
	 * Receives alert messages whose what is an alert code, from sendAlertMessage and from the
	 * justAlert path of checkState.
	 */
	private SystemStartHandler systemStartHandler;
	private AlertDialog mAlertDialog;
	/**
	 * isExport, className and param are launch extras passed on to MainActivity; className is
	 * first rewritten by adapterClassName.
	 */
	private boolean isExport = false;
	private String className = null;
	private String param = null;
	/**
	 * Stays -1 unless adapterClassName maps HuifangActivity, which sets it to 1; sent to
	 * MainActivity as "playerType".
	 */
	private int playerType = -1;
	/**
	 * When true, checkState skips the upgrade and login flow and only forwards alertCode to
	 * systemStartHandler.
	 */
	private boolean justAlert = false;
	private String alertUrl = null;
	private String alertMessage = null;
	private int alertCode = 0;
	/**
	 * Set at the start of excuteWelOp; the CHECK_ENTER_OTHER_ACTIVITY timing windows of 1500 ms
	 * and 5000 ms are measured from it.
	 */
	private long mEnterWelTime = 0;

	// 启动参数
	private boolean isNotBackHome = false;
	/**
	 * When true, handleEnterMainEvent skips the minimum splash wait and opens MainActivity
	 * immediately.
	 */
	private boolean isNotToWelcome = false;

	private MvApplication mvApplication;
	private TextView alertTextView;

	/**
	 * Read by the enter check. Being static, they keep their values after this activity ends. The
	 * 5000 ms timeout path forces both to true.
	 */
	public static boolean isLoadHomeTvRecommandDataComplete = false;
	public static boolean isLoadHomeRecommandDataComplete = false;

	private RelativeLayout welcome_bg;
	private Bitmap mBitmap;
	/**
	 * Decoded first-page image used as the background in excuteWelOp; recycled in onDestroy.
	 */
	private Bitmap mFirstBitmap;

	/**
	 * what codes of messages handled by mHandler; they are separate from the alert codes sent to
	 * systemStartHandler.
	 */
	private static final int NET_ERROR_ALERT = 10001;
	private static final int CHECK_TV_DATA_LOAD = 10002;
	private static final int TV_DATA_ERROR_ALERT = 10003;
	private static final int SHOW_ERROR = 10004;
	private static final int CHECK_ENTER_OTHER_ACTIVITY = 10005;
	private int isInitHomeViewComplete = 0; // 首页view的创建状态，0为未创建，1为创建首页view中，2为创建完毕

	/**
	 * Created in a field initializer, so the no-argument Handler binds to the looper of the thread
	 * that builds the activity, and every branch runs there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == NET_ERROR_ALERT) {
				// Posted 120 s after ReadyToAppService is started. It broadcasts the login-failed
				// action so this activity's own receiver falls back to entering MainActivity.
				sendBroadcast(new Intent("com.mv.login.failed"));
			} else if (msg.what == CHECK_TV_DATA_LOAD) {
				// Polls every 100 ms until the load state is 2. TV_DATA_ERROR_ALERT, posted
				// alongside, ends the wait after 60 s, and reaching state 2 cancels it.
				if (mvApplication.getTvDataLoadState() == 2) {
					mHandler.removeMessages(TV_DATA_ERROR_ALERT);
					if (isTv) {
						// For an isTv start an empty channel list ends the splash with a message;
						// otherwise the parameters in xiriBundle choose the next screen, or
						// TVPlayVideoActivity opens when there is no xiriBundle.
						if (SteelDataType.isEmpty(mvApplication
								.getAllProgramModels())) {
							showToastMessage("获取直播数据失败，请稍后再试", 2000);
						} else if (xiriBundle != null) {
							isStartActivity(xiriBundle);
						} else {
							startActivitySafely(new Intent(WelcomeActivity.this,
									TVPlayVideoActivity.class));
						}
						finishActivity();
					} else {
						// This branch only needs the program list to be non-null, while the isTv
						// branch above uses SteelDataType.isEmpty.
						if (mvApplication.getAllProgramModels() != null) {
							Intent intent = new Intent(WelcomeActivity.this,
									TVPlayVideoActivity.class);
							startActivitySafely(intent);
							finishActivity();
						} else {
							alertTextView.setText("获取直播数据失败，请稍后再试");
							finishActivity();
						}
					}
				} else {
					mHandler.sendEmptyMessageDelayed(CHECK_TV_DATA_LOAD, 100);
				}
			} else if (msg.what == TV_DATA_ERROR_ALERT) {
				// The 60 s timeout stops the 100 ms poll and closes the splash with a failure
				// text.
				mHandler.removeMessages(CHECK_TV_DATA_LOAD);
				alertTextView.setText("获取直播数据失败，请稍后再试");
				finishActivity();
			} else if (msg.what == SHOW_ERROR) {
				// obj is the String put there by sendMsg.
				String messageStr = (String) msg.obj;
				alertTextView.setText(messageStr);
				finishActivity();
			} else if (msg.what == CHECK_ENTER_OTHER_ACTIVITY) {
				// Drops any queued duplicate so only one check chain is alive, since
				// handleEnterMainEvent can be reached from several paths.
				mHandler.removeMessages(CHECK_ENTER_OTHER_ACTIVITY);
				VoiceLog.logInfo("enterMainActivity",
						"===CHECK_ENTER_OTHER_ACTIVITY====");
				DebugUtil.i("ZZZ", "CHECK_ENTER_OTHER_ACTIVITY "
						+ msg.obj);
				// Starts view prebuilding if initView has not run yet; when the state is 1 the
				// build is already in progress and is not repeated.
				if(isInitHomeViewComplete==0){
					initView();
				}
				long time = System.currentTimeMillis();
				DebugUtil.i("ZZZ", "CHECK_ENTER_OTHER_ACTIVITY time == "
						+(time-mEnterWelTime));
				// Enforces a minimum splash time of 1500 ms. Once that passes, MainActivity is
				// entered as soon as both recommendation flags are true and the views are built
				// (state 2).
				if (time - mEnterWelTime > 1500) {
					DebugUtil.i("ZZZ", "CHECK_ENTER_OTHER_ACTIVITY state"
							+ isLoadHomeTvRecommandDataComplete + ":::"
							+ isLoadHomeRecommandDataComplete);
					if (isLoadHomeTvRecommandDataComplete
							&& isLoadHomeRecommandDataComplete&&isInitHomeViewComplete==2) {
						VoiceLog.logInfo("enterMainActivity",
								"===time - mEnterWelTime > 1500====");
						loginSucess();
					} else {
						// Hard cap: after 5000 ms it enters regardless and marks both flags done.
						// For example, if the views are still building at 5200 ms, loginSucess
						// runs anyway.
						if(time - mEnterWelTime > 5000){
							loginSucess();
							isLoadHomeTvRecommandDataComplete = true;
							isLoadHomeRecommandDataComplete = true;
						}else{
							VoiceLog.logInfo("GGGG",
									"===33333333333333CHECK_ENTER_OTHER_ACTIVITY======");
							// Rechecks every 200 ms between 1500 ms and 5000 ms.
							mHandler.sendMessageDelayed(obtainMessage(CHECK_ENTER_OTHER_ACTIVITY), 200);
						}
						
					}
				} else {
					VoiceLog.logInfo("GGGG",
							"===66666666666666CHECK_ENTER_OTHER_ACTIVITY======");
					// Delays just past the 1500 ms mark. For example, 400 ms elapsed gives a delay
					// of 1501 − 400 = 1101 ms, so the next check lands at 1501 ms.
					mHandler.sendMessageDelayed(
							obtainMessage(CHECK_ENTER_OTHER_ACTIVITY),
							1501 - (time - mEnterWelTime));
				}
			}
		}
	};

	private IntentFilter intentFilter;

	/**
	 * Receives the login outcome broadcasts, which come from the service started in checkState or
	 * from the NET_ERROR_ALERT fallback.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			DebugUtil.i(
					"GGGG",
					"==onReceive getUpgradeMessage==="
							+ mvApplication.getUpgradeMessage()
							+ "===mvApplication.getUpgradeResult()==="
							+ mvApplication.getUpgradeResult());
			VoiceLog.logInfo(
					"GGGG",
					"===onReceive getUpgradeMessage==="
							+ mvApplication.getUpgradeMessage()
							+ "===mvApplication.getUpgradeResult()==="
							+ mvApplication.getUpgradeResult());
			DebugUtil.i("GGGG", "=====action=====" + action);
			VoiceLog.logInfo("GGGG", "===action==" + action);
			if ("com.mv.login.success".equals(action)) {
				// A real result arrived, so the 120 s fallback is cancelled.
				mHandler.removeMessages(NET_ERROR_ALERT);
				// When an alert dialog is showing, it shows a retry text, waits 1.5 s with
				// Thread.sleep and then closes the splash instead of routing.
				if (null != mAlertDialog && mAlertDialog.isShowing()) {
					alertTextView.setText("登录成功，请重试...");
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					finishActivity();
				} else {
					HandlerMessage msg = mvApplication.getUpgradeMessage();
					// Only upgrade message code 10010003 goes to sendAlertMessage; any other or
					// absent message starts the normal enter sequence.
					if (msg != null
							&& mvApplication.getUpgradeMessage().getCode() == 10010003) {
						sendAlertMessage(msg);
					} else {
						VoiceLog.logInfo("GGGG",
								"===444444444444444CHECK_ENTER_OTHER_ACTIVITY======");
						handleEnterMainEvent();
					}
				}
			} else if ("com.mv.login.failed".equals(action)) {
				DebugUtil.i(
						"GGGG",
						"==MVDeviceConfig.LOGIN_FAILED getUpgradeMessage==="
								+ mvApplication.getUpgradeMessage()
								+ "===mvApplication.getUpgradeResult()==="
								+ mvApplication.getUpgradeResult());
				VoiceLog.logInfo(
						"GGGG",
						"==MVDeviceConfig.LOGIN_FAILED getUpgradeMessage==="
								+ mvApplication.getUpgradeMessage()
								+ "===mvApplication.getUpgradeResult()==="
								+ mvApplication.getUpgradeResult());
				mHandler.removeMessages(NET_ERROR_ALERT);

				HandlerMessage msg = mvApplication.getUpgradeMessage();
				DebugUtil.i(
						"GGGG",
						"====MVDeviceConfig.LOGIN_FAILED===getUpgradeResult"
								+ mvApplication.getUpgradeResult());
				VoiceLog.logInfo(
						"GGGG",
						"====MVDeviceConfig.LOGIN_FAILED==getUpgradeResult=="
								+ mvApplication.getUpgradeResult());
				// On failure, code 10010002 raises the alert. Otherwise it goes straight to
				// MainActivity, bypassing the minimum splash wait and xiriBundle.
				if (msg != null
						&& msg.getCode() == 10010002) {
					sendAlertMessage(msg);
				} else {
					DebugUtil
							.i("GGGG",
									"======33333=login failed then enter to mainactivity====");
					VoiceLog.logInfo("GGGG",
							"===33333=login failed then enter to mainactivity===");
					enterMainActivity();
				}
			}
		}
	};

	/**
	 * Maps two activity names to replacements and returns every other value unchanged, null
	 * included. For "...HuifangActivity" it returns "...MVPlayVideoActivity" and sets playerType
	 * to 1 as a side effect.
	 */
	private String adapterClassName(String oldclassName) {
		String newClassName = null;
		if ("com.smart.comprehensive.activity.NewMainActivity"
				.equals(oldclassName)) {
			newClassName = "com.smart.comprehensive.activity.NewsPlayAcitivity";
		} else if ("com.smart.comprehensive.activity.HuifangActivity"
				.equals(oldclassName)) {
			newClassName = "com.smart.comprehensive.activity.MVPlayVideoActivity";
			playerType = 1;
		}
		if (newClassName == null) {

			newClassName = oldclassName;
		}
		return newClassName;
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugUtil.i("ZZZ",  "wel onCreate ");
		mvApplication = (MvApplication) getApplication();
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.activity_welcome_layout);
		welcome_bg = (RelativeLayout) findViewById(R.id.welcome_bg);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mCheckLayout = (RelativeLayout) findViewById(R.id.wel_first_warning);
		mWelBtnContinue = (ImageButton) findViewById(R.id.wel_btn_continue);
		mWelBtnCancel = (ImageButton) findViewById(R.id.wel_btn_cancel);
		mWelBtnCheck = (CheckBox) findViewById(R.id.wel_check);

		msPreferenceUtil = new SharedPreferenceUtil(getApplicationContext());
		alertTextView = (TextView) findViewById(R.id.welcome_alert_textview);

		// Built before any path can call sendAlertMessage or checkState, both of which send to it.
		systemStartHandler = new SystemStartHandler(this, getMainLooper(),
				mAlertDialog);

		isNotFirstEnter = msPreferenceUtil.getBoolean("isNotFirstEnter");

		if (GetScreenSize.isResetFrameInfo(getWindow())) {
			GetScreenSize.resetInfo(this);
		}

		// On first run the flow pauses here; onClick saves the preference and calls excuteWelOp
		// once the box is checked.
		if (!isNotFirstEnter) {
			// 第一次登陆时显示的布局
			mCheckLayout.setVisibility(View.VISIBLE);
			mWelBtnContinue.setOnClickListener(this);
			mWelBtnCancel.setOnClickListener(this);
			mWelBtnCheck.setChecked(true);// 默认勾选
			mWelBtnContinue.requestFocus();// 默认焦点
			sendBroadcast(new Intent(
					XiriCommandService.DISMISS_XIRILOAD_DIALOG));// 关闭讯飞展示的dialog
		} else {
			// 非第一次登陆时显示的布局
			mCheckLayout.setVisibility(View.GONE);
			excuteWelOp();
		}
	}

	/**
	 * Lists files in the advert save directory whose names start with "login" and decodes the
	 * first one. File.listFiles gives no order, so which file wins among several is unspecified.
	 * Returns null when the directory is missing, nothing matches, or decoding fails.
	 */
	private Bitmap getFirstPageBitmap() {
		CheckAndLoadAdvertImageBiz mCheckAndLoadAdvertImageBiz = new CheckAndLoadAdvertImageBiz(
				this);
		String localPath = mCheckAndLoadAdvertImageBiz.getLocalSaveDir();
		File dirPath = new File(localPath);
		if (dirPath.exists() && dirPath.isDirectory()) {
			File[] files = dirPath.listFiles(new FilenameFilter() {

				@Override
				public boolean accept(File dir, String filename) {
					return filename.startsWith("login");
				}

			});
			if (files != null && files.length > 0) {
				File tempFile = files[0];
				Bitmap bitmap = BitmapFactory.decodeFile(tempFile
						.getAbsolutePath());
				return bitmap;
			}
			return null;
		}
		return null;
	}

	private Drawable convertBitmap2Drawable(Bitmap mBitmap) {
		BitmapDrawable bd = new BitmapDrawable(mBitmap);
		// 因为BtimapDrawable是Drawable的子类，最终直接使用bd对象即可。
		return bd;
	}

	/**
	 * 跳转首页后回收首页广告图片资源
	 */
	private void recycleFirstPageBitmap() {
		Drawable mDrawable = welcome_bg.getBackground();
		if (mDrawable != null) {
			mDrawable.setCallback(null);
		}
		if (!SteelDataType.isEmpty(mvApplication.getFirstPageImageMap())) {
			for (Map.Entry<String, Bitmap> mEntry : mvApplication
					.getFirstPageImageMap().entrySet()) {
				if (mEntry != null) {
					if (mEntry.getValue() != null) {
						Bitmap mBitmap = mEntry.getValue();
						if (!mBitmap.isRecycled()) {
							mBitmap.recycle();
						}
					}
				}
			}
			mvApplication.getFirstPageImageMap().clear();
		}
	}

	/**
	 * 获取是否使用过讯飞语音的信息
	 */
	public void getUsedXiriInfo() {
		new Thread() {
			public void run() {
				boolean isUsedXiri = FileUtil.checkUsedXiriState();
				mvApplication.setUsedXiri(isUsedXiri);
				boolean isinstallXiri = false;
				if (ActivityUtil.isAvilibleApplication(mvApplication, "com.iflytek.xiri")
						|| ActivityUtil.isAvilibleApplication(mvApplication, "tv.yuyin")) {
					isinstallXiri = true;
				}
				if (!isinstallXiri) {
					RecommandActivity.isDownloadXiriComplete = false;
				} else {
					RecommandActivity.isDownloadXiriComplete = true;
				}
			};
		}.start();
	}

	/**
	 * Null intents are ignored and any exception from startActivity is swallowed, so a failed
	 * launch is silent. The transition is applied only when the start call returns.
	 */
	private void startActivitySafely(Intent intent) {
		if (intent != null) {
			try {
				startActivity(intent);
				overridePendingTransition(R.anim.anim_activity_enter,
						R.anim.anim_activity_out);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * flag is justAlert. When false, the stored upgrade result decides between routing onward now
	 * and starting ReadyToAppService and waiting for its login broadcast. When true, only the
	 * alert code from the launch intent is forwarded.
	 */
	private void checkState(boolean flag) {
		if (false == flag) {
			boolean state = mvApplication.getUpgradeResult();
			HandlerMessage msg = mvApplication.getUpgradeMessage();
			VoiceLog.logInfo("GGGG",
					"====tang1=====welcomeactivity===istv====" + isTv);

			// A true upgrade result means the earlier startup work has finished, so this launch
			// can route without restarting the service.
			if (state) {
				VoiceLog.logInfo("WelcomeActivity", "welcome_no_need_upgrade");
				if (null != msg
						&& msg.getCode() == 10010003) {

					sendAlertMessage(msg);
					VoiceLog.logInfo("GGGG",
							"====tang=====welcomeactivity===istv====" + isTv);

				} else {
					// With a params bundle, the normal timed entry runs, and loginSucess later
					// hands the bundle to isStartActivity.
					if (null != xiriBundle) {
						VoiceLog.logInfo("GGGG",
								"===22222222222222CHECK_ENTER_OTHER_ACTIVITY======");
						handleEnterMainEvent();
					} else {
						// 从首页启动电视直播请求数据
						if (isExport
								&& "com.smart.comprehensive.activity.TVPlayVideoActivity"
										.equals(className)
								&& SteelDataType.isEmpty(mvApplication
										.getAllProgramModels())) {
							// Starts the service only when it is not already running. Otherwise it
							// asks for a TV data load by broadcast unless the load state is 1.
							if (!isReadyToAppServiceRunning()) {
								Intent readyService = new Intent(
										WelcomeActivity.this,
										ReadyToAppService.class);
								readyService.putExtra(
										"needShowDeviceIllegal", true);
								VoiceLog.logInfo("GGGG",
										"====11111=====welcomeactivity===istv====" + isTv);

								readyService.putExtra("isTv", isTv);
								startService(readyService);
							} else {
								if (mvApplication.getTvDataLoadState() != 1) {
									sendBroadcast(new Intent(
											"com.mv.load.tv.data"));
									VoiceLog.logInfo("GGGG",
											"====TANG=====welcomeactivity===istv====" + isTv);
									
								}
							}
							// Posted before finishActivity. onDestroy removes only
							// CHECK_ENTER_OTHER_ACTIVITY, so this polling and its 60 s timeout
							// keep running after the splash finishes.
							mHandler.sendEmptyMessageDelayed(
									CHECK_TV_DATA_LOAD, 500);
							mHandler.sendEmptyMessageDelayed(TV_DATA_ERROR_ALERT,
									60000);
							finishActivity();
						} else {
							VoiceLog.logInfo("GGGG",
									"====TANGelse=====welcomeactivity===istv====" + isTv);
							VoiceLog.logInfo("GGGG",
									"===111111111111CHECK_ENTER_OTHER_ACTIVITY======");
							handleEnterMainEvent();

						}
					}
				}
			} else {
				// 启动请求任务
				VoiceLog.logInfo("WelcomeActivity", "upgrade_again");
				// The upgrade result is false, so the service is started and its outcome arrives
				// through myReceiver; NET_ERROR_ALERT is the fallback if no broadcast arrives
				// within 120 s.
				alertTextView.setText("");

				Intent readyService = new Intent(WelcomeActivity.this,
						ReadyToAppService.class);
				readyService.putExtra("needShowDeviceIllegal", true);
				Log.i("GGGG", "====3333=====welcomeactivity===istv====" + isTv);
				
				readyService.putExtra("isTv", isTv);
				startService(readyService);
				mHandler.sendEmptyMessageDelayed(NET_ERROR_ALERT, 120000);
			}

		} else {
			// alertCode 0, the intent default, sends nothing. Otherwise the message carries only
			// the code in what.
			if (alertCode != 0) {
				Message message = Message.obtain();
				message.what = alertCode;
				Map<String, String> mDataMap = new HashMap<String, String>();
				if (alertCode == 10010002
						|| alertCode == 10010003) {

					mDataMap.put("summary", alertMessage);
					mDataMap.put("apkurl", alertUrl);
				}
				systemStartHandler.sendMessage(message);
			}
		}
	}

	/**
	 * Idempotent through isReceiverRegistered; listens only for the login success and failure
	 * actions.
	 */
	private void registerBroadcast() {
		if (isReceiverRegistered) {
			return;
		}
		// 注册广播接收和处理
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.mv.login.success");
		intentFilter.addAction("com.mv.login.failed");

		registerReceiver(myReceiver, intentFilter);
		isReceiverRegistered = true;
	}

	@Override
	protected void onPause() {
		// Unregisters so login results are not handled while paused, and drops the 120 s fallback
		// along with it; onResume registers the receiver again.
		super.onPause();
		mHandler.removeMessages(NET_ERROR_ALERT);
		if (isReceiverRegistered) {
			unregisterReceiver(myReceiver);
			isReceiverRegistered = false;
		}
		Log.i("GGGG", "==WelcomeActivity==onpause==");
		WindowOperateBiz.resetCurrentActivtyName(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerBroadcast();
		WindowOperateBiz.setCurrentAcitivtyName(this);
	}

	/**
	 * Every exit path goes through here so the stop-request broadcast is sent whenever the splash
	 * closes.
	 */
	private void finishActivity() {
		finish();
		// 用于主线获取视频资源地址后停止对尝试服务器线程的请求
		sendBroadcast(new Intent("com.mv.stop.request.server.thread"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a pending enter check so it cannot open a screen after destruction.
		mHandler.removeMessages(CHECK_ENTER_OTHER_ACTIVITY);
		VoiceLog.logInfo("setUpgradeMessage", "====33333333=====");

		// Upgrade code 10010002 calls setFirstEnterApplication before the message is cleared.
		if (mvApplication.getUpgradeMessage() != null
				&& mvApplication.getUpgradeMessage().getCode() == 10010002) {
			mvApplication.setFirstEnterApplication();
		}

		// Clears the shared upgrade message so a later launch does not act on it again.
		mvApplication.setUpgradeMessage(null);
		recycleFirstPageBitmap();
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		if (mFirstBitmap != null && !mFirstBitmap.isRecycled()) {
			mFirstBitmap.recycle();
		}
	}

	// 判断ReadyToAppService是否在运行
	private boolean isReadyToAppServiceRunning() {
		boolean running = false;
		ActivityManager mManager = (ActivityManager) mvApplication
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : mManager
				.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.smart.comprehensive.service.ReadyToAppService"
					.equals(service.service.getClassName())) {
				running = true;
			}
		}
		return running;
	}

	private void showToastMessage(String toastMessage, int time) {
		UniversalDialog.Builder builder = new UniversalDialog.Builder(
				getApplicationContext());
		// The text is trimmed first, so a null message would throw here.
		builder.showToastMessage(toastMessage.trim(), time);
	}

	/**
	 * Without isNotToWelcome, it starts the CHECK_ENTER_OTHER_ACTIVITY poll, which ends in
	 * loginSucess. With it, enterMainActivity runs at once and xiriBundle is ignored.
	 */
	private void handleEnterMainEvent() {

		DebugUtil.i("GGGG", "==handleEnterMainEvent==isNotToWelcome=="
				+ isNotToWelcome);
		VoiceLog.logInfo("handleEnterMainEvent",
				"==handleEnterMainEvent==isNotToWelcome==" + isNotToWelcome);
		if (!isNotToWelcome) {
			mHandler.sendEmptyMessage(CHECK_ENTER_OTHER_ACTIVITY);
		} else {
			enterMainActivity();
		}

	}

	/**
	 * Starts MainActivity by explicit package and class name, passing the launch extras, with
	 * "isUnknown" always true and "param" only when non-empty. It then closes the splash; errors
	 * are only logged.
	 */
	private void enterMainActivity() {
		DebugUtil.i("GGGG", "==enterMainActivity=isNotBackHome=="
				+ isNotBackHome);
		VoiceLog.logInfo("enterMainActivity", "===start enterMainActivity====");
		try {
			Intent intent = new Intent();
			intent.setClassName("com.garbetia",
					"com.smart.comprehensive.activity.MainActivity");
			intent.putExtra("className", className);
			intent.putExtra("isExport", isExport);
			intent.putExtra("isNotBackHome", isNotBackHome);
			intent.putExtra("isUnknown", true);
			intent.putExtra("playerType", playerType);
			if (StringUtils.isNotEmpty(param)) {
				intent.putExtra("param", param);
			}
			startActivitySafely(intent);
			overridePendingTransition(R.anim.anim_activity_enter,
					R.anim.anim_activity_out);
			VoiceLog.logInfo("enterMainActivity",
					"  startActivitySafely(intent);  LINE 309");
			finishActivity();
		} catch (Exception e) {
			VoiceLog.logError("enterMainActivity", "==enter mainactivity error==="
					+ DebugUtil.getExceptionMessage(e));
		}
	}

	/**
	 * The alert is shown once per application run: the first call marks the application and posts
	 * the code and text to systemStartHandler, and later calls continue into the normal enter
	 * sequence.
	 */
	private void sendAlertMessage(HandlerMessage msg) {
		DebugUtil.i("GGGG",
				"===welcome activity sendalert message===="
						+ "isNotFirstApplication==="
						+ mvApplication.isNotFirstApplication());
		if (null != msg && !mvApplication.isNotFirstApplication()) {
			mvApplication.setNotFirstEnterApplication();
			Message message = Message.obtain();
			message.what = msg.getCode();
			message.obj = msg.getMessage();
			systemStartHandler.sendMessage(message);
		} else {
			handleEnterMainEvent();
		}
	}

	/**
	 * Opens the screen named by "ActivityName", copying only the bundle keys that are present. It
	 * returns false for a null bundle, a missing or empty name, or an unknown name. It returns
	 * true only for SearchResultActivity, OsdHFVideoPlayer, PlayTVActivity, TV_VideoPlayer and
	 * MV_VideoPlayer; the callers here ignore the result.
	 */
	public boolean isStartActivity(Bundle mBundle) {
		DebugUtil.i("TAG", "isStartActivity");
		if (mBundle == null) {
			return false;
		}
		if (!mBundle.containsKey("ActivityName")) {
			return false;
		}
		String activityName = mBundle.getString("ActivityName");
		if (activityName == null || "".equals(activityName)) {
			return false;
		}
		// Runs after the name is validated but before matching it, so an unknown name still closes
		// every open screen before returning false.
		ScreenManager.getScreenManager().cleanAllActivity(); // 关闭掉当期所有页面
		if (activityName.equals("MainActivity")) {
			Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
			intent.putExtra("isXiri", true);
			if (mBundle.containsKey("selectid")) {
				intent.putExtra("selectid", mBundle.getInt("selectid"));
			}
			startActivitySafely(intent);
			overridePendingTransition(R.anim.anim_activity_enter,
					R.anim.anim_activity_out);
		} else if (activityName.equals("SearchResultActivity")) {
			Intent intent = new Intent(WelcomeActivity.this,
					SearchResultActivity.class);
			if (mBundle.containsKey("url")) {
				intent.putExtra("url", mBundle.getString("url"));
			}
			if (mBundle.containsKey("title")) {
				intent.putExtra("title", mBundle.getString("title"));
			}
			if (mBundle.containsKey("isXiri")) {
				intent.putExtra("isXiri", mBundle.getBoolean("isXiri", false));
			}
			startActivitySafely(intent);
			overridePendingTransition(R.anim.anim_activity_enter,
					R.anim.anim_activity_out);
			return true;
		} else if ("OsdHFVideoPlayer".equals(activityName)) {
			Intent intent = new Intent(WelcomeActivity.this,
					MVPlayVideoActivity.class);
			if (mBundle.containsKey("channelnumber")) {
				intent.putExtra("channelnumber",
						mBundle.getString("channelnumber"));
			}
			if (mBundle.containsKey("channelname")) {
				intent.putExtra("channelname",
						mBundle.getString("channelname"));
			}
			if (mBundle.containsKey("fromOsdView")) {
				intent.putExtra("fromOsdView",
						mBundle.getBoolean("fromOsdView", false));
			}
			if (mBundle.containsKey("isxiri")) {
				intent.putExtra("isxiri",
						mBundle.getBoolean("isxiri", false));
			}
			if (mBundle.containsKey("startDate")) {
				intent.putExtra("startDate", mBundle.getLong("startDate"));
			}
			if (mBundle.containsKey("endDate")) {
				intent.putExtra("endDate", mBundle.getLong("endDate"));
			}
			if (mBundle.containsKey("url")) {
				intent.putExtra("url", mBundle.getString("url"));
			}
			if (mBundle.containsKey("position")) {
				intent.putExtra("position", mBundle.getString("position"));
			}
			if (mBundle.containsKey("mvid")) {
				intent.putExtra("mvid", mBundle.getString("mvid"));
			}
			if (mBundle.containsKey("groupid")) {
				intent.putExtra("groupid", mBundle.getString("groupid"));
			}
			if (mBundle.containsKey("volumeid")) {
				intent.putExtra("volumeid", mBundle.getString("volumeid"));
			}
			if (mBundle.containsKey("isMvPlayer")) {
				intent.putExtra("isMvPlayer",
						mBundle.getBoolean("isMvPlayer", false));
			}
			if (mBundle.containsKey("windowid")) {
				intent.putExtra("windowid",
						mBundle.getString("windowid"));
			}
			if (mBundle.containsKey("playerType")) {
				intent.putExtra("playerType",
						mBundle.getInt("playerType"));
			}
			startActivitySafely(intent);
			overridePendingTransition(R.anim.anim_activity_enter,
					R.anim.anim_activity_out);
			return true;
		} else if (activityName.equals("PlayTVActivity")) {
			Intent intent = new Intent(WelcomeActivity.this,
					PlayTVActivity.class);
			intent.putExtra("isXiri", true);
			// Builds a program from the same keys so detail loading can start alongside the
			// launch.
			MvProgram model = new MvProgram();
			if (mBundle.containsKey("mvid")) {
				intent.putExtra("mvid", mBundle.getString("mvid"));
				model.setMvid(mBundle.getString("mvid"));
			}
			if (mBundle.containsKey("groupid")) {
				intent.putExtra("groupid", mBundle.getString("groupid"));
				model.setGroupid(mBundle.getString("groupid"));
			}
			if (mBundle.containsKey("mvname")) {
				intent.putExtra("mvname", mBundle.getString("mvname"));
				model.setMvname(mBundle.getString("mvname"));
			}
			startActivitySafely(intent);
			overridePendingTransition(R.anim.anim_activity_enter,
					R.anim.anim_activity_out);
			new GetMvDetailInfoBiz(getApplicationContext(),
					(MvApplication) getApplication()).startLoadInitInfo(model,
					null, true, false);
			return true;
		} else if (activityName.equals("TV_VideoPlayer")) {
			int channelNumInt = -1;
			String channelName = null;
			Intent intent = new Intent(this, TVPlayVideoActivity.class);
			intent.putExtra("isXiri", true);
			// A missing channel number stays -1, and the number string is converted with
			// SteelDataType.getInteger.
			if (mBundle.containsKey("chanelNo")) {
				channelNumInt = SteelDataType.getInteger(mBundle
						.getString("chanelNo"));
				intent.putExtra("chanelNo",
						mBundle.getString("chanelNo"));
			}
			if (mBundle.containsKey("chanelName")) {
				channelName = mBundle.getString("chanelName");
				intent.putExtra("chanelName",
						mBundle.getString("chanelName"));
			}
			if (mBundle.containsKey("fromOsdView")) {
				intent.putExtra("fromOsdView",
						mBundle.getBoolean("fromOsdView", false));
			}
			if (mBundle.containsKey("windowid")) {
				intent.putExtra("windowid",
						mBundle.getString("windowid"));
			}
			// isHasChanle returns a pair: index 0 is a Boolean telling whether the channel exists,
			// and index 1, when non-null, is a channel name that replaces the one given.
			Object[] returnObj = XiriCommandService.isHasChanle(channelName,
					channelNumInt, mvApplication);
			boolean ishasTheChanle = (Boolean) returnObj[0];
			if (null != returnObj[1]) {
				channelName = (String) returnObj[1];
			}
			if (ishasTheChanle) {
				startActivitySafely(intent);
				overridePendingTransition(R.anim.anim_activity_enter,
						R.anim.anim_activity_out);
			} else if (StringUtils.isNotEmpty(channelName)) {
				new Thread() {
					public void run() {
						HandleTvlistUploadBiz mHandleTvlistUploadBiz = new HandleTvlistUploadBiz();
						mHandleTvlistUploadBiz
								.handleErrorUploadTvList(WelcomeActivity.this);
						sendMsg(getResources().getString(
								R.string.xiri_data_warning));
					};
				}.start();
			} else {
				// With no channel name, the message shows the number; for example, "没有-1频道"
				// appears when no number was supplied.
				sendMsg("没有" + channelNumInt + "频道");
			}
			return true;
		} else if (activityName.equals("MV_VideoPlayer")) {
			Intent intent = new Intent(this, MVPlayVideoActivity.class);
			intent.putExtra("isXiri", true);
			if (mBundle.containsKey("mvid")) {
				intent.putExtra("mvid", mBundle.getString("mvid"));
			}
			if (mBundle.containsKey("groupid")) {
				intent.putExtra("groupid", mBundle.getString("groupid"));
			}
			if (mBundle.containsKey("volumeid")) {
				intent.putExtra("volumeid", mBundle.getString("volumeid"));
			}
			if (mBundle.containsKey("volumeindex")) {
				intent.putExtra("volumeindex", mBundle.getString("volumeindex"));
			}
			if (mBundle.containsKey("mvname")) {
				intent.putExtra("mvname", mBundle.getString("mvname"));
			}
			if (mBundle.containsKey("isXiriOnVideoDetail")) {
				intent.putExtra("isXiriOnVideoDetail",
						mBundle.getBoolean("isXiriOnVideoDetail"));
			}
			if (mBundle.containsKey("playtime")) {
				intent.putExtra("playtime", mBundle.getString("playtime"));
			}
			if (mBundle.containsKey("quantity")) {
				// The "quantity" value is forwarded under a different key, "defaultQuantity".
				intent.putExtra("defaultQuantity", mBundle.getString("quantity"));
			}
			if (mBundle.containsKey("sourceid")) {
				intent.putExtra("sourceid", mBundle.getBoolean("sourceid"));
			}
			if (mBundle.containsKey("playerType")) {
				intent.putExtra("playerType", mBundle.getInt("playerType"));
			}
			startActivitySafely(intent);
			overridePendingTransition(R.anim.anim_activity_enter,
					R.anim.anim_activity_out);
			return true;
		} else if (activityName.equals("NewMainActivity")) {
			// This name opens MVPlayVideoActivity with playerType 3 rather than an activity of its
			// own.
			Intent intent = new Intent(this, MVPlayVideoActivity.class);
			intent.putExtra("isXiri", true);
			intent.putExtra("playerType", 3);

			startActivitySafely(intent);
			overridePendingTransition(R.anim.anim_activity_enter,
					R.anim.anim_activity_out);
		} else if (activityName.equals("SearchFilmActivity")) {
			Intent intent = new Intent(WelcomeActivity.this,
					SearchFilmActivity.class);
			intent.putExtra("isXiri", true);
			startActivitySafely(intent);
			overridePendingTransition(R.anim.anim_activity_enter,
					R.anim.anim_activity_out);
		} else if (activityName.equals("MovieActivity")) {
			Intent intent = new Intent(WelcomeActivity.this,
					MovieActivity.class);
			intent.putExtra("isXiri", true);
			if (mBundle.containsKey("param")) {
				intent.putExtra("param", mBundle.getString("param"));
			}
			// Starts the movie screen as a new, separate task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			startActivitySafely(intent);
			overridePendingTransition(R.anim.anim_activity_enter,
					R.anim.anim_activity_out);
		} else if (activityName.equals("CollectionActivity")) {
			Intent intent = new Intent(WelcomeActivity.this,
					CollectionActivity.class);
			intent.putExtra("isXiri", true);
			if (mBundle.containsKey("tagId")) {
				intent.putExtra("tagId", mBundle.getInt("tagId"));
			}
			startActivitySafely(intent);
			overridePendingTransition(R.anim.anim_activity_enter,
					R.anim.anim_activity_out);
		} else if (activityName.equals("RecordActivity")) {
			Intent intent = new Intent(WelcomeActivity.this,
					RecordActivity.class);
			intent.putExtra("isXiri", true);
			startActivitySafely(intent);
			overridePendingTransition(R.anim.anim_activity_enter,
					R.anim.anim_activity_out);
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Safe to call from worker threads because the message is handled on mHandler's looper, where
	 * SHOW_ERROR shows the text and closes the splash.
	 */
	public void sendMsg(String msg) {
		Message message = new Message();
		message.what = SHOW_ERROR;
		message.obj = msg;
		mHandler.sendMessage(message);
	}

	/**
	 * On a worker thread, creates each of the five cached home views that is still null in
	 * CacheData. It moves isInitHomeViewComplete from 1 to 2, which the enter check waits for.
	 */
	private void initView() {
		new Thread() {
			public void run() {
				isInitHomeViewComplete = 1;
				if (CacheData.mHotRecommandView == null) {
					CacheData.mHotRecommandView = new HotRecommandView(
							WelcomeActivity.this);
				}
				if (CacheData.mTvRecommendClassicView == null) {
					CacheData.mTvRecommendClassicView = new TvRecommendClassicView(
							WelcomeActivity.this);
				}
				if (CacheData.mVideoClassicView == null) {
					CacheData.mVideoClassicView = new VideoClassicView(
							WelcomeActivity.this);
				}
				if (CacheData.mAboutUsView == null) {
					CacheData.mAboutUsView = new AboutUsView(
							WelcomeActivity.this);
				}
				if (CacheData.mAppRecommendView == null) {
					CacheData.mAppRecommendView = new AppRecommendView(
							WelcomeActivity.this);
				}
				isInitHomeViewComplete = 2;
			};
		}.start();

	}

	/**
	 * The end of the timed entry. Without a bundle it opens MainActivity. With one, it either
	 * waits for TV data or opens the bundle's target, and closes the splash in both cases.
	 */
	public void loginSucess() {
		if (null == xiriBundle) {
			VoiceLog.logInfo("loginSucess", "===start enterMainActivity====");
			enterMainActivity();
		} else {
			// Read again only when the extra exists, so a value forced by the TVPlayVideoActivity
			// class name is kept otherwise.
			if (getIntent().hasExtra("isTv")) {
				isTv = getIntent().getBooleanExtra("isTv", false);
			}
			DebugUtil.i("TAG", "readyService istv ==" + isTv);
			if (isTv) {
				DebugUtil.i("TAG",
						"mvApplication state ==" + mvApplication.getTvDataLoadState());

				// Asks for a load only when the program list is empty and the load state is not 1,
				// then polls as in checkState.
				if (SteelDataType.isEmpty(mvApplication.getAllProgramModels())) {
					if (mvApplication.getTvDataLoadState() != 1) {
						sendBroadcast(new Intent("com.mv.load.tv.data"));
					}
				}
				mHandler.sendEmptyMessageDelayed(CHECK_TV_DATA_LOAD, 500);
				mHandler.sendEmptyMessageDelayed(TV_DATA_ERROR_ALERT, 60000);
				finishActivity();
			} else {
				isStartActivity(xiriBundle);
				finishActivity();
			}
		}
	}

	/**
	 * On the first run, tracked by "restate" in the "users" preferences, a worker thread replaces
	 * data, refreshes the cache, broadcasts three change actions and loads both recommendation
	 * sets. On later runs the recommendations load again on the calling thread only if either
	 * completion flag is still false.
	 */
	public void startReplaceOp() {
		VoiceLog.logInfo("startReplaceOp is start");
		final SharedPreferences sharedPreferences = getSharedPreferences(
				"users", Context.MODE_PRIVATE);
		boolean isReplace = sharedPreferences.getBoolean("restate", false);
		VoiceLog.logInfo("startReplaceOp isReplace is == " + isReplace);
		if (!isReplace) {
			new Thread() {
				public void run() {
					DebugUtil.i("ZZZ",
							"startReplaceOp2222  "
									+ WelcomeActivity.isLoadHomeRecommandDataComplete
									+ "---"
									+ WelcomeActivity.isLoadHomeTvRecommandDataComplete);
					MvReplaceBiz mvReplaceBiz = new MvReplaceBiz(mvApplication);
					mvReplaceBiz.startReplace(getApplicationContext());

					CacheData mCacheData = new CacheData(mvApplication);
					mCacheData.reflushData();
					DebugUtil.i("ZZZ",
							"startReplaceOp 3333 "
									+ WelcomeActivity.isLoadHomeRecommandDataComplete
									+ "---"
									+ WelcomeActivity.isLoadHomeTvRecommandDataComplete);

					sendBroadcast(new Intent(
							"com.garbetia.change.playrecord.item"));
					sendBroadcast(new Intent(
							"com.garbetia.change.collection.item"));
					sendBroadcast(new Intent(
							"com.garbetia.change.zhuiju.item"));
					DebugUtil.i("ZZZ",
							"startReplaceOp 5555 ");
					DebugUtil.i("GGGG",
							"==startReplaceOp=loadHomeRecommend2=");

					HomeRecommendBiz mHomeRecommendBiz = new HomeRecommendBiz(
							getApplicationContext());
					mHomeRecommendBiz.loadHomeRecommend2(true);
					TvRecommendBiz mTvRecommendBiz = new TvRecommendBiz(
							getApplicationContext());
					mTvRecommendBiz.loadTvReCommend();
					// "restate" is written last with commit, so if the thread stops before this
					// point the full replacement runs again on the next launch.
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("restate", true);
					editor.commit();
				};
			}.start();

		} else {
			DebugUtil.i(
					"ZZZ",
					"startReplaceOp LOAD_RECOMMEND_DATA "
							+ WelcomeActivity.isLoadHomeRecommandDataComplete
							+ "---"
							+ WelcomeActivity.isLoadHomeTvRecommandDataComplete);
			if (!WelcomeActivity.isLoadHomeRecommandDataComplete
					|| !WelcomeActivity.isLoadHomeTvRecommandDataComplete) {
				DebugUtil.i("GGGG",
						"==startReplaceOpLOAD_RECOMMEND_DATA=");
				HomeRecommendBiz mHomeRecommendBiz = new HomeRecommendBiz(
						getApplicationContext());
				mHomeRecommendBiz.loadHomeRecommend2(true);
				TvRecommendBiz mTvRecommendBiz = new TvRecommendBiz(
						getApplicationContext());
				mTvRecommendBiz.loadTvReCommend();
			}

		}

	}


	/**
	 * Order matters here. mEnterWelTime and the receiver are set before checkState because
	 * checkState may start the timed poll or the service whose broadcasts must be caught. Intent
	 * parsing comes first because checkState reads isTv, justAlert, className and xiriBundle.
	 */
	public void excuteWelOp() {

		ReadyToAppService.isEnterActivity=true;
		mEnterWelTime=System.currentTimeMillis();

		mvApplication.setHasPullTheApp(true);
		ScreenManager.setScreenScale(this);
		// 启动参数解析
		Intent intent = WelcomeActivity.this.getIntent();
		if (null != intent) {
			xiriBundle = intent.getBundleExtra("params");
			isExport = intent.getBooleanExtra("isExport", false);
			className = intent.getStringExtra("className");
			param = intent.getStringExtra("param");
			// Runs after param is read; for HuifangActivity it also sets playerType.
			className = adapterClassName(className);

			isNotBackHome = intent.getBooleanExtra("isNotBackHome", false);
			isNotToWelcome = intent.getBooleanExtra("isNotToWelcome", false);
			isTv = intent.getBooleanExtra("isTv", false);
			DebugUtil.i("GGGG", "===onCreate==className==" + className);
			if ("com.smart.comprehensive.activity.TVPlayVideoActivity".equals(className)) {
				// TVLive.isFromShafa is true only when param equals the literal "fromshafa"; any
				// TV target also forces isTv.
				TVLive.isFromShafa = "fromshafa".equals(param) ? true : false;
				isTv = true;
			}
			DebugUtil.i("GGGGGG", "===TVLive.isFromShafa==" + TVLive.isFromShafa);
			justAlert = intent.getBooleanExtra("justAlert", false);
			alertUrl = intent.getStringExtra("apkUrl");
			alertMessage = intent.getStringExtra("alertMessage");
			alertCode = intent.getIntExtra("alertCode", 0);
			// Announces the isTv choice by broadcast before any routing starts.
			Intent intentties = new Intent("com.mv.change.operate.state");
			intentties.putExtra("isTv", isTv);
			sendBroadcast(intentties);
		}
		registerBroadcast();
		initView();
		checkState(justAlert);
		startReplaceOp();
		mFirstBitmap = getFirstPageBitmap();
		// Uses the decoded advert image when one was loaded, and the built-in mv_welcome drawable
		// otherwise; setBackground needs API 16, so older versions use setBackgroundDrawable.
		if (!SteelDataType.isEmpty(mFirstBitmap)) {
			if (Build.VERSION.SDK_INT >= 16) {
				welcome_bg
						.setBackground(convertBitmap2Drawable(mFirstBitmap));
			} else {
				welcome_bg
						.setBackgroundDrawable(convertBitmap2Drawable(mFirstBitmap));
			}
		} else {
			if(Build.VERSION.SDK_INT>=16){
				welcome_bg.setBackground(getResources().getDrawable(
						R.drawable.mv_welcome));
			}else{
				welcome_bg.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.mv_welcome));
			}
			
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.wel_btn_continue:// 继续安装
			// With the box unchecked, the continue button does nothing. When checked, the saved
			// preference lets later launches skip this layout.
			if (null != mWelBtnCheck && mWelBtnCheck.isChecked()) {
				
				msPreferenceUtil.saveBoolean("isNotFirstEnter", true);
				// 第一次登陆是显示的布局消失
				mCheckLayout.setVisibility(View.GONE);
				
				excuteWelOp();

			}
			break;
		case R.id.wel_btn_cancel:// 离开
			// Leaving closes the splash without running excuteWelOp, so the preference stays unset
			// and the layout shows again on the next launch.
			this.finish();
			break;
		default:
			break;
		}
	}
}
