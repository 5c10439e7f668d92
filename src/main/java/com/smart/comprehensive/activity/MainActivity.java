/*
 * Runs the home screen as a five-page ViewPager (recommend, internet TV, categories, applications,
 * about us) driven by a row of top-menu radio buttons whose index matches the page position.
 * onCreate can first forward an export launch to another exported activity of the same package; it
 * then builds only the recommend page. The first window focus starts a background thread that
 * builds the other four page views, reusing CacheData copies when present, and posts
 * CHANGE_VIEW_PAGE_ADAPTER so the main thread can append them to viewList. Page jump requests go
 * through SHOW_SELECT_TYPE_INFO, which re-posts itself every second until viewList holds the
 * target page. Voice commands arrive through onQuery/onExecute and the SceneBroadCast receiver,
 * pass through xiriHandler, and are forwarded to viewHandler, the Handler of the page currently
 * shown.
 */
package com.smart.comprehensive.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager.LayoutParams;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.obnedor.util.JsonUtil;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.AutoRadioButton;
import com.smart.comprehensive.baidu.biz.BaiduYunBiz;
import com.smart.comprehensive.baidu.utils.BaiduConstant;
import com.smart.comprehensive.baidu.utils.BaiduSharedPrefUtils;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.biz.DeviceCheckBiz;
import com.smart.comprehensive.biz.HomeViewBiz;
import com.smart.comprehensive.biz.LoadRecomIFlyMusicInfoBiz;
import com.smart.comprehensive.biz.ReadVideoFileThread;
import com.smart.comprehensive.biz.TVLive;
import com.smart.comprehensive.constansts.SceneConstant;
import com.smart.comprehensive.handler.HandlerMessage;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.mainview.AboutUsView;
import com.smart.comprehensive.mainview.AppRecommendView;
import com.smart.comprehensive.mainview.HotRecommandView;
import com.smart.comprehensive.mainview.TvRecommendClassicView;
import com.smart.comprehensive.mainview.VideoClassicView;
import com.smart.comprehensive.model.TVRecommendModel;
import com.smart.comprehensive.selfdefineview.TimeAndDateView;
import com.smart.comprehensive.service.ReadyToAppService;
import com.smart.comprehensive.service.XiriCommandService;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.FileUtil;
import com.smart.comprehensive.utils.NetworkState;
import com.smart.comprehensive.utils.PackageUtil;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.WindowUtil;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 首页，包括推荐、互联网电视、分类、应用、关于我们五个页面
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener, View.OnKeyListener, ISceneListener {
	/**
	 * Time in ms of the last Back press that showed the quit popup; a second Back within 2000 ms
	 * of it closes the home screen instead.
	 */
	private long lastClickTimes = 0;
	/**
	 * Message codes for mHandler. They start at 10001 so they stay clear of codes 0 to 3, which
	 * mHandler treats as network state changes from NetworkState.
	 */
	private static final int SHOW_QUIT_CONFIRM_DIALOG = 10001;
	private static final int HIDE_QUIT_CONFIRM_DIALOG = 10002;
	private static final int SHOW_SELECT_TYPE_INFO = 10003;
	private static final int CHANGE_VIEW_PAGE_ADAPTER = 10004;
	private static final int SET_NOT_MESSAGE_VIEW = 10005;
	private static final int HANDLE_SELECT_TVRECOMMAND = 10006;
	private static final int HANDLE_APP_VIEWRECOMMAND = 10007;
	/**
	 * Anchor view for the quit popup and the value returned by getRootView.
	 */
	private View rootView;
	private ViewPager mViewPager;
	/**
	 * Voice scene object: created in initData, initialised in onResume and released in onPause, so
	 * it is live only while the screen is in the foreground.
	 */
	private ScenePlus mainScene;
	/**
	 * Badge beside the about-us button; whetherShowVersionNotice makes it visible when an upgrade
	 * is pending.
	 */
	private RadioButton mVersionNotice;
	private TimeAndDateView mTimeAndDateView;
	/**
	 * Page views backing mPagerAdapter, indexed by page position. Holds only the recommend page
	 * until CHANGE_VIEW_PAGE_ADAPTER appends the other four, so a size below 2 means the other
	 * pages are not built yet.
	 */
	private ArrayList<View> viewList;
	private HotRecommandView mHotRecommandView;
	private VideoClassicView mTvListClassicView;
	private TvRecommendClassicView mTvRecommendClassicView;
	private AppRecommendView applicationView;
	private AboutUsView mAboutUsView;// 关于我们
	private PopupWindow confirmDialog;
	/**
	 * Filled in initView; index i is the button for page i, and several voice paths rely on that
	 * order.
	 */
	private AutoRadioButton[] topMenuRadioButtons = new AutoRadioButton[5];
	/**
	 * Created on the loader thread in loadOtherView and null before that, which is why
	 * excuteDirection checks it before each call.
	 */
	private FocusChangeCallBack mCallBack;
	private TextView noteView = null;
	private View emptyView = null;
	private NetworkState mNetworkState = null;
	private MvApplication mvApplication;
	/**
	 * Page chosen by focus or paging; written into the saved state as "selectid" and read back in
	 * onCreate.
	 */
	private int mCurrentSelectPage = 0;
	/**
	 * Set in onDestroy and cleared in onResume; the page loader and CHANGE_VIEW_PAGE_ADAPTER skip
	 * their work while it is true.
	 */
	private boolean isDestroy = false;
	/**
	 * Shared monitor; loadOtherView holds it for the whole time it builds and wires the page
	 * views.
	 */
	public static final Object lockObj = new Object();
	private View wifiView;
	private View lanView;
	private SharedPreferenceUtil mPreferenceUtil = null;
	private Feedback mFeedback;
	private LoadRecomIFlyMusicInfoBiz recomIflyMusicBiz;

	/**
	 * Handed to the recommend page, which calls it on item click; it shows emptyView, and onResume
	 * hides it again.
	 */
	private RecommendItemClickCallback itemClickCallback = new RecommendItemClickCallback() {
		@Override
		public void onClick() {
			showEmptyView();
		}
	};

	/**
	 * Sets base-class flags, registers with ScreenManager, handles an export launch, then builds
	 * the views. Page selection from the intent or saved state is queued last, after the views it
	 * needs exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsCheckUpgrade(true);// 检查是否升级
		setShowNetWork(false);
		// Registers this instance as the normal main activity; onDestroy removes it with
		// removeNormalActivity.
		ScreenManager.getScreenManager().replaceNormalActivity(this);
		DebugUtil.i("lanmo", "===mainactivity====oncreate===");
		super.onCreate(savedInstanceState);
		DebugUtil.i("GGGG", "==MainActivity onCreate==");
		 Log.d("ZZZ","Main oncreate");
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);// 全屏
		setContentView(R.layout.activity_main);

		// Registered before any page view exists; every branch of subReceiver null-checks the view
		// it touches for that reason.
		registerSubReceiver();

		//每次进入首页清空闪现频道
		CacheData.setSafaChannel(null);

		// 启动Activity首先判断是否是包导出
		Intent getIntent = getIntent();
		// Defaults used when there is no launch intent or an extra is absent.
		boolean isExport = false;
		String className = null;
		String param = null;
		int playerType = -1;
		boolean isNotBackHome = false;
		if (getIntent != null) {
			isExport = getIntent.getBooleanExtra("isExport", false);
			className = getIntent.getStringExtra("className");
			param = getIntent.getStringExtra("param");
			playerType = getIntent.getIntExtra("playerType", -1);
			isNotBackHome = getIntent.getBooleanExtra("isNotBackHome", false);
		}
		// Export launch: another app starts this activity with isExport and a class name. A new
		// intent for that class in this package carries playerType, isNotBackHome and param, and
		// the home screen closes. finish() does not end this method, so the rest of onCreate still
		// runs.
		if (isExport && StringUtils.isNotEmpty(className)) {
			try {
				Intent exportIntent = new Intent();
				exportIntent.setClassName("com.garbetia", className);
				// 只打开其他应用本可自行打开的界面
				if (!getPackageManager().getActivityInfo(exportIntent.getComponent(), 0).exported) {
					throw new SecurityException(className + " is not exported");
				}
				exportIntent.putExtra("isExport", isExport);
				exportIntent.putExtra("playerType", playerType);
				exportIntent.putExtra("isNotBackHome", isNotBackHome);
				Log.i("GGGG",
						"=======mainactivity======"
								+ className + "===playertype===="
								+ playerType+"=isNotBackHome=="+isNotBackHome);
				if (StringUtils.isNotEmpty(param)) {
					exportIntent.putExtra("param", param);
				}
				startActivity(exportIntent);
				ScreenManager.getScreenManager().CloseMainActivity();
				finish();
			} catch (Exception e) {
				e.printStackTrace();
				VoiceLog.logError("WelcomeActivity",
						"export error:packagename error");
			}
		}
		DebugUtil.i("TVG","Main 1 oncreate");
		// initView must run first: initData sets the adapter on mViewPager and resizes
		// topMenuRadioButtons[0], both found in initView.
		initView();
		DebugUtil.i("TVG","Main 2 oncreate");
		initData();
		DebugUtil.i("TVG","Main 3 oncreate");
		this.registerNetReceiver();
		// Starts the background fetch of the home note; the text arrives later through
		// SET_NOT_MESSAGE_VIEW.
		this.getNoteMessage();

		// 根据焦点跳到相应的界面
		if (getIntent.hasExtra("selectid")) {
			int selectid = getIntent.getIntExtra("selectid", 0);
			Message msg = new Message();
			msg.what = SHOW_SELECT_TYPE_INFO;
			msg.arg1 = selectid;
			mHandler.sendMessageDelayed(msg, 1600);
		} else if(null != savedInstanceState && savedInstanceState.containsKey("selectid")) {
			int selectid = savedInstanceState.getInt("selectid");
			Message msg = new Message();
			msg.what = SHOW_SELECT_TYPE_INFO;
			msg.arg1 = selectid;
			mHandler.sendMessageDelayed(msg, 1600);
			// 重新加载电视推荐数据
			this.reflushTvRecommendData();
		}
		DebugUtil.i("TVG","Main 4 oncreate");

		// Runs on its own thread, so file and package checks stay off the main thread.
		this.deleteOldUpgradeApks();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Read back in onCreate to reselect the same page after re-creation.
		outState.putInt("selectid",this.mCurrentSelectPage);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Only intents carrying both selectid and isXiri switch the page; the switch goes through
		// SHOW_SELECT_TYPE_INFO after 1000 ms and so gets the same retry until the pages exist.
		if (intent.hasExtra("selectid") && intent.hasExtra("isXiri")) {
			int selectid = intent.getIntExtra("selectid", 0);
			Message msg = new Message();
			msg.what = SHOW_SELECT_TYPE_INFO;
			msg.arg1 = selectid;
			mHandler.sendMessageDelayed(msg, 1000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		DebugUtil.i("lanmo", "==MainActivity onPause==");
		if (mAboutUsView != null) {
			mAboutUsView.needDismissDialog();
		}
		// Undoes what onResume set up: scene release pairs with mainScene.init, and unregistering
		// my pairs with registerCommandReceiver, which registers again on every resume.
		mainScene.release();
		mTimeAndDateView.stop();
		unregisterReceiver(my);
	}

	/**
	 * Builds only the first page synchronously so the screen can show quickly; the other four
	 * pages come from loadOtherView.
	 */
	private void initData() {
		mainScene = new ScenePlus(this); // 添加讯飞
		mFeedback = new Feedback(this);
		mPreferenceUtil = new SharedPreferenceUtil(MainActivity.this);
		mNetworkState = new NetworkState(MainActivity.this, mHandler);
		viewList = new ArrayList<View>();

		// Reuses the recommend view held in CacheData when there is one; setContext then points it
		// at this activity instance.
		mHotRecommandView = CacheData.mHotRecommandView;
		if (mHotRecommandView == null) {
			mHotRecommandView = new HotRecommandView(MainActivity.this);
		}

		mHotRecommandView.setContext(MainActivity.this);
		mHotRecommandView
				.setRecommendItemClickCallback(this.itemClickCallback);
		// viewList starts with exactly one entry, so the pager shows a single page until
		// CHANGE_VIEW_PAGE_ADAPTER runs.
		viewList.add(0, mHotRecommandView.getView());
		mViewPager.setAdapter(mPagerAdapter);
		// The recommend button starts at the selected size of 30sp, matching
		// setRadioButtonSelectedSize(0).
		topMenuRadioButtons[0].setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);

		DebugUtil.i("ZZZ","initData 5 oncreate" + mHotRecommandView);

		recomIflyMusicBiz = new LoadRecomIFlyMusicInfoBiz(this, (MvApplication)this.getApplication());
	}

	/**
	 * mAboutUsView stays null until the loader thread assigns it, so focus gains after that point
	 * skip loadOtherView. The first gain also gives focus to the first recommend item.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus && mAboutUsView == null) {
			mHotRecommandView.firstViewRequestFocus();
			loadOtherView();
		}

		// Music recommendations are fetched only when the separate music app is not installed and
		// the application-level list is still empty.
		if(!ActivityUtil.isAvilibleApplication(MainActivity.this, "com.lz.smart.music")
				&& SteelDataType.isEmpty(mvApplication.getRecomIFlyMusicInfos())) {
			this.loadIFlyMusicRecomInfo();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Each call starts a new thread that runs the music recommendation loader.
	 */
	public void loadIFlyMusicRecomInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				recomIflyMusicBiz.loadRecomIFlyMusicInfo();
			}
		}).start();
	}

	/**
	 * Deletes a downloaded upgrade apk once the installed app has caught up with it. Example:
	 * saved apk versionCode 12 with installed 12 deletes the file; saved 13 with installed 12
	 * keeps it for a later install.
	 */
	private void deleteOldUpgradeApks() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Path of the last downloaded upgrade apk, as stored in shared preferences.
				String apkSavePath = mPreferenceUtil.getString("apksavepath");
				DebugUtil.i("GGGG", "===deleteOldUpgradeApks apkSavePath===" + apkSavePath);
				PackageInfo info = PackageUtil.getInfo(MainActivity.this, apkSavePath);

				VoiceLog.logInfo("deleteOldUpgradeApks","==local apk packageinfo==" + info);
				DebugUtil.i("lanmo", "==local apk info==" + info);
				// Nothing is deleted when the saved file yields no package info.
				if(info != null) {
					VoiceLog.logInfo("deleteOldUpgradeApks","==local apk versioncode==" + info.versionCode);
					DebugUtil.i("lanmo", "==local apk versioncode==" + info.versionCode);
					PackageInfo currentInfo = PackageUtil.getApkPackageInfo(MainActivity.this, "com.garbetia");
					// The saved apk is deleted only when the installed version is equal to or
					// newer than the saved one.
					if(currentInfo != null && currentInfo.versionCode >= info.versionCode) {
						DebugUtil.i("lanmo", "==current apk versioncode==" + currentInfo.versionCode);
						VoiceLog.logInfo("deleteOldUpgradeApks","==current apk versioncode==" + currentInfo.versionCode);
						File file = new File(apkSavePath);
						if(file.isFile() && file.exists()) {
							DebugUtil.i("GGGG", "===deleteOldUpgradeApks delete===");
							file.delete();
						}
					}
				}
			}
		}).start();
	}

	/**
	 * 加载主页面其他View
	 */
	private void loadOtherView() {
		// Builds the four remaining pages on a worker thread while holding lockObj; isDestroy
		// makes a late-running loader do nothing after onDestroy.
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (MainActivity.lockObj) {
					if (!isDestroy) {
						mHotRecommandView
								.setRecommendItemClickCallback(itemClickCallback);

						// Each page is reused from CacheData when present, else created;
						// setContext then rebinds it to this activity.
						mTvRecommendClassicView = CacheData.mTvRecommendClassicView;
						if (mTvRecommendClassicView == null) {
							mTvRecommendClassicView = new TvRecommendClassicView(
									MainActivity.this);
						}

						mTvRecommendClassicView.setContext(MainActivity.this);
						DebugUtil.i("GGGG", "mTvRecommendClassicView =1="
								+ mTvRecommendClassicView);

						mTvListClassicView = CacheData.mVideoClassicView;
						if (mTvListClassicView == null) {
							mTvListClassicView = new VideoClassicView(
									MainActivity.this);
						}
						mTvListClassicView.setContext(MainActivity.this);

						applicationView = CacheData.mAppRecommendView;
						if (applicationView == null) {
							applicationView = new AppRecommendView(
									MainActivity.this);
						}
						applicationView.setContext(MainActivity.this);

						mAboutUsView = CacheData.mAboutUsView;
						if (mAboutUsView == null) {
							mAboutUsView = new AboutUsView(MainActivity.this);
						}
						mAboutUsView.setContext(MainActivity.this);

						// The adapter may only change on the main thread, so the built views are
						// handed over by message. The pages receive mCallBack below, after this
						// message is posted.
						mHandler.sendEmptyMessage(
								MainActivity.CHANGE_VIEW_PAGE_ADAPTER);
						DebugUtil.i("GGGG", "mHotRecommandView =2="
								+ mHotRecommandView);

						// Voice messages go to the recommend page until onPageSelected switches
						// viewHandler to another page.
						viewHandler = mHotRecommandView.getHandler();// 获取首页页面的Handler

						// Negative codes move focus to a top button only: -1, -2, -3, -6 and -5 go
						// to buttons 0 to 4 in that order. Positive codes also move into a page: 1
						// net TV first item, 3 categories first, 4 applications first, 5 recommend
						// first, 6 about first, 8 net TV last item, 9 and 10 the last item of
						// recommend column two or one. Any other code is ignored.
						mCallBack = new FocusChangeCallBack() {
							@Override
							public void focusCallBack(int num) {
								switch (num) {
									case -6:
										topMenuRadioButtons[3]
												.requestFocus();
										break;
									case -5:
										// 跳到“关于我们”上
										topMenuRadioButtons[4]
											.requestFocus();
										break;
									case -3:
										topMenuRadioButtons[2]
												.requestFocus();
										break;
									case -2:
										topMenuRadioButtons[1]
												.requestFocus();
										break;
									case -1:
										topMenuRadioButtons[0]
												.requestFocus();
										break;
									case 1:
										// 跳到第2个页面的分类
										topMenuRadioButtons[1]
												.requestFocus();

										DebugUtil.i("GGGGG","==mTvRecommendClassicView.firstViewQequestFocus()====");
										VoiceLog.logInfo("focusCallBack","==mTvRecommendClassicView.firstViewQequestFocus()====");
										mTvRecommendClassicView
												.firstViewQequestFocus();

										break;
									case 3:
										topMenuRadioButtons[2]
												.requestFocus();
										mTvListClassicView
												.firstViewQequestFocus();
										break;
									// Resets the application page's first view before focusing its
									// first item, so entry always starts from the top.
									case 4:
										// 应用首页
										applicationView.resetFirstView(true);
										topMenuRadioButtons[3]
												.requestFocus();
										applicationView
												.firstViewQequestFocus();
										break;
									case 5:
										// 跳回推荐页
										topMenuRadioButtons[0]
												.requestFocus();
										mHotRecommandView
												.firstViewRequestFocus();
										break;
									case 6:
										// 跳到关于我们页面的第一个条目
										topMenuRadioButtons[4]
												.requestFocus();
										mAboutUsView.firstViewQequestFocus();
										break;
									case 8: // 跳到互联网电视页面的最后一个条目
										topMenuRadioButtons[1]
												.requestFocus();
										mTvRecommendClassicView
												.endViewQequestFocus();
										break;
									// Here the pager is moved back to page 0 explicitly after
									// focusing the item.
									case 9:// 推荐页第二列最后一个获得焦点
										mHotRecommandView.requestFocusBySecondColoumLastOne();
										mViewPager.setCurrentItem(0);
										break;
									case 10:// 推荐页第一列最后一个获得焦点
										mHotRecommandView.requestFocusByFirstColoumLastOne();
										mViewPager.setCurrentItem(0);
										break;
									default:
										break;
								}
							}
						};

						DebugUtil.i("GGGG", "mHotRecommandView =3="
								+ mHotRecommandView);
						mHotRecommandView.setmCallBack(mCallBack);
						DebugUtil.i("GGGG", "mTvRecommendClassicView =2="
								+ mTvRecommendClassicView);
						mTvRecommendClassicView.setmCallBack(mCallBack);
						mTvListClassicView.setmCallBack(mCallBack);
						mAboutUsView.setmCallBack(mCallBack);
						applicationView.setmCallBack(mCallBack);

						// Repeats the requested jump now that the pages are being built; the
						// handler keeps retrying until viewList holds the page.
						if (getIntent().hasExtra("selectid")) {
							int selectid = getIntent().getIntExtra("selectid",
									0);
							DebugUtil.i("GGGG", "==oncreate selectid==" + selectid);
							Message msg = new Message();
							msg.what = SHOW_SELECT_TYPE_INFO;
							msg.arg1 = selectid;
							mHandler.sendMessage(msg);
						}
					}
				}
			}
		}).start();
	}

	/**
	 * Looks up the views and wires the top buttons. It must run before whetherShowVersionNotice,
	 * which needs mvApplication and mVersionNotice.
	 */
	private void initView() {
		mvApplication = (MvApplication) getApplication();
		rootView = findViewById(R.id.main_root_view);

		mVersionNotice = (RadioButton) findViewById(R.id.radiobutton_aboutus_new);
		mTimeAndDateView = (TimeAndDateView) findViewById(R.id.date_layout);
		noteView = (TextView) findViewById(R.id.showcom_note);
		wifiView = findViewById(R.id.showcome_wifi);
		lanView = findViewById(R.id.showcome_net);
		emptyView = findViewById(R.id.main_emtpy_view);
		whetherShowVersionNotice();

		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		mViewPager.setOnPageChangeListener(this);
		topMenuRadioButtons[0] = (AutoRadioButton) findViewById(R.id.radiobutton_recommend);
		topMenuRadioButtons[1] = (AutoRadioButton) findViewById(R.id.radiobutton_net_tv);
		topMenuRadioButtons[2] = (AutoRadioButton) findViewById(R.id.radiobutton_classic);
		topMenuRadioButtons[3] = (AutoRadioButton) findViewById(R.id.radiobutton_application);
		topMenuRadioButtons[4] = (AutoRadioButton) findViewById(R.id.radiobutton_aboutus_tv);

		// Every top button shares this activity's focus and key listeners.
		for (AutoRadioButton rb : topMenuRadioButtons) {
			rb.setOnFocusChangeListener(this);
			rb.setOnKeyListener(this);
		}

		// Replaces the shared key listener on the about-us button, so onKey below never sees that
		// button. DPAD_DOWN moves into the about page and is consumed; DPAD_LEFT resets the
		// application page's first view on key down and is not consumed, so focus still moves
		// left.
		topMenuRadioButtons[4].setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				boolean handled = false;
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					mAboutUsView.firstViewQequestFocus();
					handled = true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						applicationView.resetFirstView(false);
					}
				}
				return handled;
			}
		});
	}

	/**
	 * 设置网络在首页的状态
	 */
	private void setNetState(int type, boolean connect) {
		// type 1 is wired and type 2 is Wi-Fi. A connection also marks the other link as
		// disconnected, while a disconnection changes only its own icon. Example: message 2 gives
		// lan_connected and wifi_unconnect.
		switch (type) {
		case 1:// 有线
			if (connect) {
				wifiView.setBackgroundResource(R.drawable.wifi_unconnect);
				lanView.setBackgroundResource(R.drawable.lan_connected);
			} else {
				lanView.setBackgroundResource(R.drawable.lan_unconnect);
			}
			break;
		case 2:// wifi
			if (connect) {
				lanView.setBackgroundResource(R.drawable.lan_unconnect);

				wifiView.setBackgroundResource(R.drawable.wifi3);

			} else {
				wifiView.setBackgroundResource(R.drawable.wifi_unconnect);
			}
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Back works as a double press: the first press shows the quit popup, schedules its hiding
	 * after 2500 ms and records the time; a second press within 2000 ms closes the screen.
	 * Example: presses at 0 and 1500 ms exit; presses at 0 and 2100 ms show the popup again. Page
	 * up/down move focus silently and still reach the base class.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (System.currentTimeMillis() - lastClickTimes > 2000) {
				mHandler.sendEmptyMessage(SHOW_QUIT_CONFIRM_DIALOG);
				mHandler.sendEmptyMessageDelayed(HIDE_QUIT_CONFIRM_DIALOG,
						2500);
				lastClickTimes = System.currentTimeMillis();
				result = true;
			} else {
				ScreenManager.getScreenManager().CloseMainActivity();
				finish();
				mHandler.sendEmptyMessage(HIDE_QUIT_CONFIRM_DIALOG);
				result = true;
			}
			break;
		case KeyEvent.KEYCODE_PAGE_UP:
			this.excuteDirection("PREV", false);
			result = super.onKeyDown(keyCode, event);
			break;
		case KeyEvent.KEYCODE_PAGE_DOWN:
			this.excuteDirection("NEXT", false);
			result = super.onKeyDown(keyCode, event);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * Keeps the checked button, text sizes and viewHandler in line with the visible page, so voice
	 * messages go to the page on screen.
	 */
	@Override
	public void onPageSelected(int pos) {
		mCurrentSelectPage = pos;
		DebugUtil.i("GGGG", "=onPageSelected =mCurrentSelectPage==="
				+ mCurrentSelectPage);
		switch (pos) {
		case 0:
			topMenuRadioButtons[0].setChecked(true);
			setRadioButtonSelectedSize(0);
			DebugUtil.i("TAG", "radiobutton_recommend");
			setViewHandler(mHotRecommandView.getHandler());// 获取首页页面的Handler
			break;
		case 1:
			// Removing any pending refresh first debounces quick swipes through page 1: only the
			// last arrival refreshes, 1000 ms later.
			this.mHandler.removeMessages(HANDLE_SELECT_TVRECOMMAND);
			topMenuRadioButtons[1].setChecked(true);
			setRadioButtonSelectedSize(1);
			DebugUtil.i("TAG", "radiobutton_recommend");
			setViewHandler(mTvRecommendClassicView.getHandler());
			this.mHandler.sendEmptyMessageDelayed(HANDLE_SELECT_TVRECOMMAND,1000);
			break;
		case 2:
			topMenuRadioButtons[2].setChecked(true);
			setRadioButtonSelectedSize(2);
			setViewHandler(mTvListClassicView.getHandler());
			break;
		case 3:
			topMenuRadioButtons[3].setChecked(true);
			setRadioButtonSelectedSize(3);
			setViewHandler(applicationView.getHandler());
			// Same debounce for the application page: the app list is fetched 1500 ms after the
			// last arrival, and only if it is still empty.
			this.mHandler.removeMessages(HANDLE_APP_VIEWRECOMMAND);
			this.mHandler.sendEmptyMessageDelayed(HANDLE_APP_VIEWRECOMMAND,1500);
			break;
		case 4:
			topMenuRadioButtons[4].setChecked(true);
			setRadioButtonSelectedSize(4);
			setViewHandler(mAboutUsView.getHandler());

			if (mVersionNotice != null&& mVersionNotice.getVisibility() == View.VISIBLE) {
				RadioGroup.LayoutParams ll1 = (android.widget.RadioGroup.LayoutParams) mVersionNotice
						.getLayoutParams();
				ll1.leftMargin = -36;
				ll1.topMargin = -18;
				ll1.width = 21;
				ll1.height = 23;
				mVersionNotice.setLayoutParams(ll1);
			}


			// The about page gets this handler, a context and whether a stored cloud-drive login
			// exists, so it can offer that entry.
			if (mAboutUsView != null) {
				mAboutUsView.setBaiduHandler(this.mHandler);
				mAboutUsView.setCurContext(getApplicationContext());
				mAboutUsView.setRecommandBaidu(this.checkBaiduLogin());
			}

			break;
		}

		// For any page, the visible badge ends up with the same margins and size as in the page-4
		// branch.
		if (pos != 4 && mVersionNotice != null&& mVersionNotice.getVisibility() == View.VISIBLE) {
			RadioGroup.LayoutParams ll = (android.widget.RadioGroup.LayoutParams) mVersionNotice
					.getLayoutParams();
			ll.leftMargin = -36;
			ll.topMargin = -18;
			ll.width = 21;
			ll.height = 23;
			mVersionNotice.setLayoutParams(ll);
		}
	}

	/**
	 * Selected button at 30sp, the other four at 26sp.
	 */
	private void setRadioButtonSelectedSize(int pos) {
		for (int i = 0; i < topMenuRadioButtons.length; i++) {
			if (i == pos) {
				topMenuRadioButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,
						30);
			} else {
				topMenuRadioButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,
						26);
			}
		}
	}

	/**
	 * Focusing a top button selects its page. Pending jumps are removed first so the latest focus
	 * wins; ids outside the five buttons leave mCurrentSelectPage unchanged.
	 */
	@Override
	public void onFocusChange(View view, boolean isfocus) {
		if (isfocus) {
			switch (view.getId()) {
			case R.id.radiobutton_recommend:
				mCurrentSelectPage = 0;
				break;
			case R.id.radiobutton_net_tv:
				mCurrentSelectPage = 1;
				break;
			case R.id.radiobutton_classic:
				mCurrentSelectPage = 2;
				break;
			case R.id.radiobutton_application:
				mCurrentSelectPage = 3;
				break;
			case R.id.radiobutton_aboutus_tv:
				mCurrentSelectPage = 4;
				break;
			}
			DebugUtil.i("GGGG", "=onPageSelected =mCurrentSelectPage==="
					+ mCurrentSelectPage);
			mHandler.removeMessages(SHOW_SELECT_TYPE_INFO);
			DebugUtil.i("ZZZ ", "main  onFocusChange  mCurrentSelectPage =="
					+ mCurrentSelectPage + ":::" + viewList.size());
			// Before the other pages exist only page 0 can be shown, so any other target is
			// deferred by 1600 ms through SHOW_SELECT_TYPE_INFO and its retry.
			if (mCurrentSelectPage != 0&&(viewList == null || viewList.size() < 2)){
				Message msg = new Message();
				msg.what = SHOW_SELECT_TYPE_INFO;
				msg.arg1 = mCurrentSelectPage;
				mHandler.sendMessageDelayed(msg, 1600);
			} else {
				mViewPager.setCurrentItem(mCurrentSelectPage, true);
				topMenuRadioButtons[mCurrentSelectPage].setTextSize(
						TypedValue.COMPLEX_UNIT_SP, 30);
			}
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes 0 to 3 come from NetworkState; the named codes are posted by this activity.
			switch (msg.what) {
			case 0:// wifi已连接
				setNetState(2, true);
				break;
			case 1:// wifi已掉线
				setNetState(2, false);
				break;

			case 2:// 有线已连接
				setNetState(1, true);
				break;

			case 3:// 有线已掉线
				setNetState(1, false);
				break;
			case SHOW_QUIT_CONFIRM_DIALOG:
				showQuitConfirmDialog();
				break;
			case HIDE_QUIT_CONFIRM_DIALOG:
				hideQuitConfirmDialog();
				break;
			case SHOW_SELECT_TYPE_INFO:
				int selectid = msg.arg1;
				// Ids outside the five buttons are dropped with no retry.
				if (selectid < 0 || selectid >= topMenuRadioButtons.length) {
					break;
				}
				// Switches only once the target page is in viewList; otherwise it re-posts itself
				// every 1000 ms for as long as the pages are missing.
				if (viewList != null && viewList.size() > 1&&selectid < viewList.size()) {
					DebugUtil.i("ZZZ","selectid requestFocus==" + viewList.size());
					mViewPager.setCurrentItem(selectid, true);
					topMenuRadioButtons[selectid].setTextSize(
							TypedValue.COMPLEX_UNIT_SP, 30);
					topMenuRadioButtons[selectid].requestFocus();
				} else {
					// 页面还未加载完，稍后重试
					Message infomsg = new Message();
					infomsg.what = SHOW_SELECT_TYPE_INFO;
					infomsg.arg1 = selectid;
					mHandler.sendMessageDelayed(infomsg, 1000);
				}
				break;

			case CHANGE_VIEW_PAGE_ADAPTER:
				// Acts only when all five views exist and the screen is not destroyed.
				if (mHotRecommandView != null && mTvRecommendClassicView != null
						&& mTvListClassicView != null
						&& applicationView != null && mAboutUsView != null
						&& !isDestroy&&viewList != null) {
					DebugUtil.i("GGGG","CHANGE_VIEW_PAGE_ADAPTER");
					// viewList前两项缺失时先补上，避免下标越界
					if (viewList.size() == 0 || (viewList.size() > 0 && viewList.get(0)== null)){
						viewList.add(0, mHotRecommandView.getView());
					}
					if (viewList.size() < 2 || (viewList.size() > 1 && viewList.get(1)== null)){
						viewList.add(1, mTvRecommendClassicView.getView());
					}
					viewList.add(2, mTvListClassicView.getView());
					viewList.add(3, applicationView.getView());
					viewList.add(4, mAboutUsView.getView());
					mPagerAdapter.notifyDataSetChanged();

					// The application page's receiver is registered with the application context;
					// onDestroy removes it through uninstallReciever.
					applicationView.setReciever(MainActivity.this.getApplicationContext());
					applicationView.getRecommandAppList();
				}
				break;

			case SET_NOT_MESSAGE_VIEW:
				// A null or empty note hides the note view rather than showing blank text.
				String message = SteelDataType.getString(msg.obj);
				if (!SteelDataType.isEmpty(message)) {
					noteView.setText(message);
					noteView.setVisibility(View.VISIBLE);
				} else {
					noteView.setVisibility(View.GONE);
				}
				break;
			case HANDLE_SELECT_TVRECOMMAND:
				if (mTvRecommendClassicView != null) {
					mTvRecommendClassicView.reflushData();
				}
				break;
			case HANDLE_APP_VIEWRECOMMAND:
				// Refetches the app list only when the application-level list is still empty.
				if (SteelDataType.isEmpty(mvApplication.getAppList()) && applicationView != null) {
					applicationView.getRecommandAppList();
				}
				break;
			}
		}
	};

	/**
	 * Serves the views held in viewList directly. Each page object is the view itself, so
	 * isViewFromObject is an identity check, and getCount grows from 1 to 5 after
	 * CHANGE_VIEW_PAGE_ADAPTER.
	 */
	private PagerAdapter mPagerAdapter = new PagerAdapter() {
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return object == view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			DebugUtil.i("GGGG", "destroyItem ==position==" + position
					+ "==mCurrentSelectPage==" + mCurrentSelectPage);
			// destroyItem only detaches the view; it stays in viewList for reuse.
			if (position >= 0) {
				View view = viewList.get(position);
				container.removeView(view);
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = null;

			DebugUtil.i("GGGG", "==position==" + position
					+ "==mCurrentSelectPage==" + mCurrentSelectPage);
			if (position >= 0) {
				view = viewList.get(position);
				 DebugUtil.i("GGGG","==position=="+position);
				// Page views can come from CacheData still attached to an earlier pager, and
				// adding a view that already has a parent throws IllegalStateException, so it is
				// detached first.
				ViewParent viewParent = view.getParent();
				if (viewParent != null) {
					ViewGroup parentGroup = (ViewGroup) view.getParent();
					if (parentGroup != null) {
						parentGroup.removeView(view);
					}
				}
				container.addView(view, null);
			}

			return view;
		}

		@Override
		public int getCount() {
			return viewList.size();
		}
	};

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * 注册网络广播接收
	 */
	private void registerNetReceiver() {
		// NetworkState reports changes to mHandler as codes 0 to 3; it is resumed in onCreate and
		// paused in onDestroy.
		mNetworkState.resume();
	}

	/**
	 * 卸载网络广播接收
	 */
	private void unRegisterNetReceiver() {
		mNetworkState.pause();
	}

	/**
	 * 展示当前版本升级信息提示
	 */
	private void whetherShowVersionNotice() {
		// The badge is shown only when the stored upgrade message has one of two codes and its
		// "apkvsn" differs from DEVICE_VERION; in every other case, including no message, it is
		// hidden.
		HandlerMessage handlerMessage = mvApplication
				.getUpgradeMessageForAboutActivity();
		if (handlerMessage != null) {
			@SuppressWarnings("unchecked")
			Map<String, Object> infoMap = (Map<String, Object>) handlerMessage
					.getMessage();
			if (handlerMessage.getCode() == 10010003
					|| handlerMessage.getCode() == 10010002) {

				if (DeviceCheckBiz.DEVICE_VERION.equals(infoMap
						.get("apkvsn"))) {
					mVersionNotice.setVisibility(View.INVISIBLE);
				} else {
					mVersionNotice.setVisibility(View.VISIBLE);
				}

			} else {
				mVersionNotice.setVisibility(View.INVISIBLE);
			}
		} else {
			mVersionNotice.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 按上一页/下一页切换当前页面的焦点
	 */
	private void excuteDirection(String action, boolean needSpeak) {
		// Moves through pages for PREV/NEXT from page keys or voice. needSpeak gates the
		// "上一页"/"下一页" replies, but the first-page reply is spoken even without it. Within a page
		// it first moves between screens; at the edge it jumps to the neighbour page through
		// mCallBack codes.
		if ("PREV".equals(action)) {
			if (mViewPager.getCurrentItem() == 0) { // 推荐
				// A positive x position means the recommend page is past its first screen.
				// Example: x=1 shows the previous screen; x=0 only says it is the first page.
				if (mHotRecommandView.getHotRecommendXpos() > 0) {
					if (needSpeak) {
						mFeedback.feedback("上一页", 2);
					}
					mHotRecommandView.showPrePage();
				} else {
					mFeedback.feedback("已经是第一页", 4);
				}
			} else if (mViewPager.getCurrentItem() == 1) { // 互联网电视
				if (needSpeak) {
					mFeedback.feedback("上一页", 2);
				}
				// Net TV: if focus is past the first item it returns to the first; otherwise code
				// 5 goes back to the recommend page.
				if (mTvRecommendClassicView.getVideoClassicViewFocus() > 0) {
					mTvRecommendClassicView.firstViewQequestFocus();
				} else {
					if (mCallBack != null) {
						mCallBack.focusCallBack(5);
					}
				}
			} else if (mViewPager.getCurrentItem() == 2) { // 分类
				if (needSpeak) {
					mFeedback.feedback("上一页", 2);
				}
				// Categories: from beyond the first item it returns to the first, else code 1
				// moves to net TV.
				if (mTvListClassicView.getVideoClassicViewFocus() > 0) {
					mTvListClassicView.firstViewQequestFocus();
				} else {
					if (mCallBack != null) {
						mCallBack.focusCallBack(1);
					}
				}
			} else if (mViewPager.getCurrentItem() == 3) {
				if (needSpeak) {
					mFeedback.feedback("上一页", 2);
				}
				// Application page: PREV goes to categories (code 3); for the about page, code 4
				// goes to applications.
				if (mCallBack != null) {
					mCallBack.focusCallBack(3);
				}
			} else if (mViewPager.getCurrentItem() == 4) {
				if (needSpeak) {
					mFeedback.feedback("上一页", 2);
				}
				if (mCallBack != null) {
					mCallBack.focusCallBack(4);
				}
			}
		} else if ("NEXT".equals(action)) {
			if (mViewPager.getCurrentItem() == 0) { // 推荐
				if (needSpeak) {
					mFeedback.feedback("下一页", 2);
				}
				// Recommend: NEXT shows the next screen while x is 0 or less, else code 1 moves on
				// to net TV.
				if (mHotRecommandView.getHotRecommendXpos() <= 0) {
					mHotRecommandView.showNextPage();
				} else {
					if (mCallBack != null) {
						mCallBack.focusCallBack(1);
					}
				}
			} else if (mViewPager.getCurrentItem() == 1) { // 互联网电视
				if (needSpeak) {
					mFeedback.feedback("下一页", 2);
				}
				// Net TV and categories: from the first item NEXT moves to the second screen; from
				// elsewhere codes 3 and 4 move to categories and applications.
				if (mTvRecommendClassicView.getVideoClassicViewFocus() == 0) {
					mTvRecommendClassicView.SecondScreenViewQequestFocus();
				} else {
					if (mCallBack != null) {
						mCallBack.focusCallBack(3);
					}
				}
			} else if (mViewPager.getCurrentItem() == 2) { // 分类
				if (needSpeak) {
					mFeedback.feedback("下一页", 2);
				}
				if (mTvListClassicView.getVideoClassicViewFocus() == 0) {
					mTvListClassicView.SecondScreenViewQequestFocus();
				} else {
					if (mCallBack != null) {
						mCallBack.focusCallBack(4);
					}
				}
			} else if (mViewPager.getCurrentItem() == 3) {
				if (needSpeak) {
					mFeedback.feedback("下一页", 2);
				}
				// Applications go on to the about page with code 6; the about page is last, so
				// NEXT only speaks when needSpeak is set.
				if (mCallBack != null) {
					mCallBack.focusCallBack(6);
				}
			} else if (mViewPager.getCurrentItem() == 4) {
				if (needSpeak) {
					mFeedback.feedback("已经是最后一页", 4);
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * isDestroy is cleared before the base class resumes so the loader works again after a
	 * re-show. The command receiver is registered here and removed in onPause.
	 */
	@Override
	protected void onResume() {
		this.setCurrentActivityName("MainActivity");
		isDestroy = false;
		DebugUtil.i("lanmo", "===mainactivity====onResume===");
		super.onResume();

		DebugUtil.i("GGGG", "==MainActivity onResume==");
		// Undoes the emptyView shown by itemClickCallback when the user comes back from an item.
		hideEmptyView();
		DebugUtil.i("GGGGG","===getFocusCallBack==="+mHotRecommandView.getFocusCallBack());
		VoiceLog.logInfo("onResume===getFocusCallBack==="+mHotRecommandView.getFocusCallBack());
		Log.i("aaa","onResume =====");
		mainScene.init(this); // 添加讯飞
		// Clears other activities tracked by ScreenManager, so returning home drops the screens
		// above it.
		ScreenManager.getScreenManager().cleanAllActivity();

		this.registerCommandReceiver();

		mTimeAndDateView.start();

		// The net TV page refreshes its data each time the screen resumes while it is selected.
		if (topMenuRadioButtons[1].isChecked()) {
			if (mTvRecommendClassicView != null) {
				mTvRecommendClassicView.reflushData();
			}
		}

		XiriCommandService.notifyTVLiveStatus(getApplicationContext(), "",
				false);
		XiriCommandService.notifyTVBackStatus(getApplicationContext(), "",
				false);

		// 重新设置当前页，刷新页面显示
		mViewPager.setCurrentItem(mViewPager.getCurrentItem());

		if (mAboutUsView != null) {
			mAboutUsView.setCurContext(getApplicationContext());
			mAboutUsView.setRecommandBaidu(this.checkBaiduLogin());
		}

		// A new video-file reader thread is started on every resume.
		new Thread(new ReadVideoFileThread()).start();
	}

	/**
	 * viewHandler receives the voice messages that xiriHandler forwards.
	 */
	public void setViewHandler(Handler handler1) {
		this.viewHandler = handler1;
	}

	/**
	 * Hides the placeholder only if it is showing, avoiding a redundant visibility change.
	 */
	private void hideEmptyView() {
		if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
			emptyView.setVisibility(View.GONE);
		}
	}

	private void showEmptyView() {
		if (emptyView != null && emptyView.getVisibility() != View.VISIBLE) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean isCheck) {
		View view = null;
		if (isCheck) {
			// Only the recommend button is handled; the handler is taken from the pager's first
			// child view.
			switch (compoundbutton.getId()) {
			case R.id.radiobutton_recommend:
				view = mViewPager.getChildAt(0);
				setViewHandler(view.getHandler());
				break;
			}
		}

	}

	/**
	 * isDestroy is set first so a loader thread still waiting on lockObj does nothing. Receivers
	 * are removed before super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		DebugUtil.i("lanmo", "==MainActivity onDestroy==");
		isDestroy = true;
		if(applicationView != null) {
			try {
				applicationView.uninstallReciever(getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// When the timer window is showing it is hidden and the log files are deleted on a
		// background thread.
		if (WindowUtil.isShown()) {
			WindowUtil.hideTimerWindow(MainActivity.this);
			new Thread(new DelecteLogThread()).start();
		}
		ScreenManager.getScreenManager().removeNormalActivity(this);

		this.unRegisterNetReceiver();

		this.unregisterSubReceiver();

		super.onDestroy();
		TVLive.isFromShafa = false;
		System.gc();
	}

	/**
	 * Deletes the zipped log file and the error log directory under the app's files directory.
	 */
	private  class DelecteLogThread implements Runnable {

		@Override
		public void run() {
			FileUtil.deleteFile("/data/data/com.garbetia/files/log.zip");
			FileUtil.delectFile("/data/data/com.garbetia/files/error/",true);
		}
	}

	/**
	 * Detaches each page view that still has a parent and tags it false; views without a parent
	 * are left untouched.
	 */
	public void removeAllView(){
		for (int i = 0; i < viewList.size(); i++) {
			View view = viewList.get(i);
			if (view.getParent() != null) {
				ViewGroup parent = (ViewGroup) view.getParent();
				parent.removeView(view);
				view.setTag(false);
			}
		}
	}

	/**
	 * True when the top activity of the current task is not this class, or there is none.
	 */
	public boolean isRemove(){
		ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		DebugUtil.i("TAG","isRemove cn =="+cn);
		if(cn==null||!cn.getClassName().equals("com.smart.comprehensive.activity.MainActivity")){

			return true;
		}
		return false;
	}

	// 添加Xiri
	private void sendAddCommandInfo(Intent intent) {
		// Wraps a voice scene QUERY intent as message 10000000 for xiriHandler, which adds the
		// header key before passing it on.
		DebugUtil.i("TAG","sendAddCommandInfo");
		if (xiriHandler != null && intent != null) {
			Message msg = new Message();
			msg.obj = intent;
			msg.what = 10000000;
			xiriHandler.sendMessage(msg);
		}
	}
	/**
	 * Routes voice traffic on the main thread. 10000000 tags a query intent with the scene list
	 * from getHeaderKey. 10000001 acts on a command key: a top-button id focuses that button,
	 * "117000000" and "117000006" close the home screen, and any other key goes to the current
	 * page's handler.
	 */
	private Handler xiriHandler = new Handler() {
		public void handleMessage(Message msg) {
			DebugUtil.i("TAG","xiriHandler ==" + msg.what);
			Object obj = msg.obj;
			switch (msg.what) {
			case 10000000:
				String keyString = getHeaderKey();
				Log.i("aaa", "i receive ----" + keyString);
				// A fresh Message is built because the one being handled is still in dispatch and
				// cannot be sent again.
				Message commitMsg = new Message();
				commitMsg.what = msg.what;
				Intent intent = (Intent) msg.obj;
				intent.putExtra("scene", keyString);
				commitMsg.obj = intent;
				if (viewHandler != null) {
					viewHandler.sendMessage(commitMsg);
				}
				break;

			case 10000001:
				if (obj != null) {
					String key = (String) obj;
					DebugUtil.i("TAG","MSG_RECEIVER_COMMAND_INFO ==" + key);
					if (key != null) {
						int length = topMenuRadioButtons.length;
						String btnkey = "";
						for (int i = 0; i < length; i++) {
							// Concatenating with an empty string turns the int view id into text,
							// so it can be compared with the key.
							String curkey = btnkey + topMenuRadioButtons[i].getId();
							if (curkey.equals(key)) {
								DebugUtil.i("TAG", "MSG_RECEIVER_COMMAND_INFO ==head");
								// 焦点移到对应的顶部菜单
								topMenuRadioButtons[i].requestFocus();
								return;
							}

						}
						if(key.equals("117000000")){
							//返回上一级界面，主页面关闭，退回launcher界面
							ScreenManager.getScreenManager().CloseMainActivity();
							finish();
						}else if(key.equals("117000006")){
							//关闭主页面，退出程序
							ScreenManager.getScreenManager().CloseMainActivity();
							finish();
						}else{
							Message message = new Message();
							message.what  = msg.what;
							message.obj = msg.obj;
							viewHandler.sendMessage(message);
						}
					}
				}
				break;
			}
		}
	};



	/**
	 * Wraps an executed command key as message 10000001 so it is handled on the main thread.
	 */
	private void receiverCommand(String key){
		DebugUtil.i("TAG","receiverCommand"+ key);
		if(xiriHandler ==null){
			DebugUtil.i("TAG","receiverCommand mCurHandler ==null");
		}else{
			Message msg = new Message();
			msg.obj = key;
			msg.what = 10000001;
			xiriHandler.sendMessage(msg);

		}
	}

	/**
	 * Created once and reused; onResume registers it and onPause unregisters it.
	 */
	private SceneBroadCast my=null;
	/**
	 * 注册Xiri广播接收器
	 */
	public void registerCommandReceiver()
	{
		// Listens for voice scene query and execute actions plus the category-select and search
		// actions.
		DebugUtil.i("TAG","registerCommandReceiver main");

		if(my==null){
			my=new SceneBroadCast();
		}

		IntentFilter filter=new IntentFilter();
		filter.addAction("com.iflytek.xiri.scene.QUERY");
		filter.addAction("com.iflytek.xiri.scene.EXECUTE");
		filter.addAction(SceneConstant.COM_VIDEO_CATEGER_ACTION);
		filter.addAction(SceneConstant.COM_VIDEO_SEACHER_ACTION);
		registerReceiver(my, filter);
	}

	/**
	 * 取消注册带讯飞Xiri广播接收器
	 */
	public void unRegisterCommandReceiver()
	{
		// Unregisters only if the receiver was ever created.
		DebugUtil.i("TAG","unregisterCommandReceiver main");
		if(my!=null){
			unregisterReceiver(my);
		}
	}
	/**
	 * QUERY and EXECUTE go to xiriHandler. The category action selects a page when selectid is
	 * within 0 to 4. The search action opens SearchFilmActivity in a new task, marked as a voice
	 * launch.
	 */
	private class SceneBroadCast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			DebugUtil.i("TAG","SceneBroadCast");
			if(intent!=null){
				String action = intent.getAction();
				DebugUtil.i("TAG","SceneBroadCast action =="+action);
				if (action != null) {
					if (action.equals("com.iflytek.xiri.scene.QUERY")) {
						sendAddCommandInfo(intent);

					} else if (action.equals("com.iflytek.xiri.scene.EXECUTE")) {
						String key = intent.getStringExtra("key");
						receiverCommand(key);
					} else if(action.equals(SceneConstant.COM_VIDEO_CATEGER_ACTION)) {
						int selectid = intent.getIntExtra("selectid",0);
						DebugUtil.i("GGGG", "COM_VIDEO_CATEGER_ACTION main selectid=="+selectid);
						if (selectid >= 0 && selectid < topMenuRadioButtons.length) {
							topMenuRadioButtons[selectid].setChecked(true);
							topMenuRadioButtons[selectid].requestFocus();
							if(mViewPager!= null){
								mViewPager.setCurrentItem(selectid, true);
							}
						}
					} else if(action.equals(SceneConstant.COM_VIDEO_SEACHER_ACTION)) {
						Intent startIntent = new Intent(MainActivity.this, SearchFilmActivity.class);
						startIntent.putExtra("isXiri", true);
						startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						startActivity(startIntent);
					}
				}
			}
		}

	}

	/**
	 * The popup is inflated once and reused; a second show request while it is visible does
	 * nothing.
	 */
	private void showQuitConfirmDialog() {
		if (confirmDialog == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View confirmView = layoutInflater.inflate(
					R.layout.quit_confirm_layout, null);
			confirmDialog = new PopupWindow(confirmView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		if (!confirmDialog.isShowing()) {
			confirmDialog.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		}
	}

	private void hideQuitConfirmDialog() {
		if (confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
	}
	/**
	 * Implemented in loadOtherView; page views call it with the codes it switches on to move focus
	 * across pages.
	 */
	public interface FocusChangeCallBack {
		public void focusCallBack(int num);
	}

	public interface RecommendItemClickCallback {
		public void onClick();
	}

	/**
	 * Handler of the page on screen; it stays null until initView/loadOtherView or a page
	 * selection sets it.
	 */
	private Handler viewHandler = null;

	/**
	 * Builds newline-separated "id:label" lines, starting with the back entry and then one line
	 * per top button. Example: "117000000:返回|返回上级界面|退出\n" followed by five button lines.
	 * xiriHandler matches these ids back when a command arrives.
	 */
	public String getHeaderKey() {
		int length = topMenuRadioButtons.length;
		DebugUtil.i("TAG","topMenuRadioButtons.length =="+length);
		String key= "";
		key+=("117000000"+":返回|返回上级界面|退出"+"\n");
		for(int i=0;i<length;i++){
			key +=(topMenuRadioButtons[i].getId() + ":" + topMenuRadioButtons[i].getText().toString()+"\n");
		}
		return key;
	}


	/**
	 * The main root view.
	 */
	public View getRootView() {
		return rootView;
	}

	/**
	 * Fetches the home note text off the main thread and posts it as SET_NOT_MESSAGE_VIEW for
	 * display.
	 */
	private void getNoteMessage() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HomeViewBiz mHomeViewBiz = new HomeViewBiz();
				// 获取首页提示信息
				String message = mHomeViewBiz
						.getHomeNoteMessage(MainActivity.this);
				// 将获取到得提示信息发送到主线程
				mHandler.obtainMessage(SET_NOT_MESSAGE_VIEW, message)
						.sendToTarget();
			}
		}).start();
	}

	/**
	 * Handles a voice command only for this scene with a "_command" extra. operate closes on a
	 * back/exit word, page runs excuteDirection with speech, applist picks an app, and other
	 * commands are button ids or item ids of the checked page.
	 */
	@Override
	public void onExecute(Intent intent) {
		if(intent.hasExtra("_scene") && intent.getStringExtra("_scene").equals("com.smart.comprehensive.activity.MainActivity")) {
			if (intent.hasExtra("_command")) {
				// 更新讯飞使用状态
				ActivityUtil.renewUsedXiriState((MvApplication)getApplication());

				mFeedback.begin(intent);
				String key = "";
				String command = intent.getStringExtra("_command");
				DebugUtil.i("aaa", "MainActivity command===="+command);
				if(command.equals("operate")) {
					String values = intent.getStringExtra("operate");
					if("返回".equals(values) || "返回上级界面".equals(values) || "退出".equals(values)) {
						mFeedback.feedback(values, 2);
						//返回上一级界面，主页面关闭，退回launcher界面
						ScreenManager.getScreenManager().CloseMainActivity();
						finish();
					}
				} else if("page".equals(command)) {
					String action = intent.getStringExtra("_action");
					if("PREV".equals(action)) {
						this.excuteDirection("PREV", true);
					} else if("NEXT".equals(action)) {
						this.excuteDirection("NEXT", true);
					} else if("INDEX".equals(action)) {
						mFeedback.feedback("该页面下暂不支持此功能",4);
					}
				} else if(!"applist".equals(command)) {
					int index = SteelDataType.getInteger(command);
					key = command;

					// A command equal to a top button id switches to that page and stops here.
					for(int i=0;i<5;i++){
						if (index == topMenuRadioButtons[i].getId()) {
							DebugUtil.i("TAG", "MSG_RECEIVER_COMMAND_INFO ==head");
							mFeedback.feedback(topMenuRadioButtons[i].getText().toString(), 2);
							topMenuRadioButtons[i].setChecked(true);
							topMenuRadioButtons[i].requestFocus();
							if(mViewPager != null){
								mViewPager.setCurrentItem(i, true);
							}
							return;
						}
					}
					if(topMenuRadioButtons[0].isChecked()) {//推荐
						String values = intent.getStringExtra(command);
						// null, empty and the literal "null" all count as no spoken text, so the
						// page maps are tried next.
						if((values==null || "".equals(values)||"null".equals(values))){
							if(mHotRecommandView.getLeftMap()!=null){
								values = mHotRecommandView.getLeftMap().get(SteelDataType.getInteger(key));
							}
							if((values==null || "".equals(values)||"null".equals(values))&&(mHotRecommandView.getMovieMap()!=null)){
								values = mHotRecommandView.getMovieMap().get(SteelDataType.getInteger(key));
							}
						}
						mFeedback.feedback(values, 2);
						// Recommend and net TV items with a found label are forwarded and return
						// here; without a label the key is still forwarded by the send below.
						if(StringUtils.isNotEmpty(values)) {
							Message msg = new Message();
							msg.obj = key;
							msg.what = 10000001;
							xiriHandler.sendMessage(msg);
							return;
						}
					}else if(topMenuRadioButtons[2].isChecked()) {//互联网电视分类
						// The two arrays pair by position, and onQuery repeats the same pairs;
						// both places must keep the same ids, order and length.
						String[] keyStrings = {"2131428266", "2131428278", "2131428267", "2131428270", "2131428284", "2131428292",
								"2131428281", "2131428287", "2131428275", "2131428291", "2131428295", "2131428288"};
						String[] valueStrings = {"电影", "动漫", "电视剧", "综艺",
								"新闻资讯", "体育", "音乐", "纪录片",
								"讯飞音乐", "公开课", "养生", "曲艺"};

						for (int i = 0; i < keyStrings.length; i++) {
							if(keyStrings[i].equals(index+"")) {
								// On the categories page the matched id is also focused directly,
								// besides being forwarded below.
								View focusView = MainActivity.this.findViewById(SteelDataType.getInteger(keyStrings[i]));
								if(focusView != null) {
									focusView.requestFocus();
								}
								mFeedback.feedback(valueStrings[i],2);
								break;
							}
						}
					}else if(topMenuRadioButtons[1].isChecked()) {//互联网电视条目
						String values = intent.getStringExtra(command);
						if((values==null || "".equals(values)||"null".equals(values))&&(mTvRecommendClassicView.getXiriMap()!=null)){
							values = mTvRecommendClassicView.getXiriMap().get(SteelDataType.getInteger(key));
						}
						mFeedback.feedback(values, 2);
						if(StringUtils.isNotEmpty(values)) {
							Message msg = new Message();
							msg.obj = key;
							msg.what = 10000001;
							xiriHandler.sendMessage(msg);
							return;
						}
					}else if(topMenuRadioButtons[4].isChecked()) {//关于我们条目
						String[] keyStrings = {"2131427360", "2131427363", "2131427367",
								"2131427358", "2131427370", "2131427359"};
						String[] valueStrings = {"版本升级", "手机遥控", "联系我们",
								"通用设置", "问题反馈", "百度云盘"};

						for (int i = 0; i < keyStrings.length; i++) {
							if(keyStrings[i].equals(index+"")) {
								mFeedback.feedback(valueStrings[i],2);
								break;
							}
						}
					}

					// Every command that is not a button id ends here and is forwarded to the page
					// as 10000001.
					Message msg = new Message();
					msg.obj = key;
					msg.what = 10000001;
					xiriHandler.sendMessage(msg);
					return;
				} else if(topMenuRadioButtons[3].isChecked()) {//应用条目
					String value = intent.getStringExtra("applist");
					String[] names = applicationView.getApplicationNames();
					boolean isRight = false;
					if(!SteelDataType.isEmpty(names) && !SteelDataType.isEmpty(value) && names.length > 0) {
						int len = names.length;
						for(int i = 0; i < len; i ++) {
							if(names[i].equals(value)) {
								isRight = true;
								key = i + "";
								break;
							}
						}
					}
					DebugUtil.i("Ryan", "value = " + value + ",key = " + key);
					if(isRight){
						mFeedback.feedback(value, 2);
						Message msg = new Message();
						msg.obj = key;
						msg.what = 10000001;
						xiriHandler.sendMessage(msg);
					}else{
						// On no match an empty or "null" value is spoken as nothing, giving
						// "未搜索到应用".
						if(SteelDataType.isEmpty(value) || value.equals("null")) {
							value = "";
						}
						mFeedback.feedback("未搜索到"+value+"应用", 1);
					}
				}
			}
		}
	}

	/**
	 * Builds the scene JSON for the checked page. Every query includes operate (three fuzzy
	 * words), page and the five button ids with their labels; page-specific ids follow. Any
	 * exception leaves the empty string as the result.
	 */
	@Override
	public String onQuery() {
		String jsonString = "";
		try {
			String sceneId = "com.smart.comprehensive.activity.MainActivity";
			HashMap<String, String[]> commands = new HashMap<String, String[]>();
			HashMap<String, String[]> fuzzayWords = new HashMap<String, String[]>();

			String operateKey = "operate";
			String[] operateCmdKey = {"$W(operate)"};
			ArrayList<String> oprateList = new ArrayList<String>();
			oprateList.add("返回");
			oprateList.add("退出");
			oprateList.add("返回上级界面");
			commands.put(operateKey, operateCmdKey);

			String pageKey = "page";
			String[] pageCmdKey = new String[1];
			pageCmdKey[0] = "$P(_PAGE)";
			commands.put(pageKey, pageCmdKey);

			fuzzayWords.put(operateKey, StringUtils.ListToString(oprateList));

			int length = topMenuRadioButtons.length;
			for (int i = 0; i < length; i++) {
				commands.put(topMenuRadioButtons[i].getId() + "",
						new String[] { topMenuRadioButtons[i].getText()
								.toString() });
			}
			// Left-map items are matched by their exact label; movie items use a $W placeholder
			// whose fuzzy word list holds the title.
			if(topMenuRadioButtons[0].isChecked()) {//查询推荐界面的频道
				Map<Integer, String> leftMap = mHotRecommandView.getLeftMap();
				if(leftMap!=null){
					Set<Integer> set = leftMap.keySet();
					Iterator iter = set.iterator();
					while (iter.hasNext()) {
						Integer key = (Integer)iter.next();
						String value = leftMap.get(key);
						commands.put(key+"",new String[] {value});
					}
				}
				Map<Integer, String> movieMap = mHotRecommandView.getMovieMap();
				JSONObject json = new JSONObject();
				if(movieMap!=null){
					Set<Integer> set = movieMap.keySet();
					Iterator iter = set.iterator();
					while (iter.hasNext()) {
						Integer key = (Integer)iter.next();
						String value = movieMap.get(key);
						commands.put(key+"",new String[] {"$W("+key+")"});
						fuzzayWords.put(key+"", new String[] {value});
					}
				}
			}else if(topMenuRadioButtons[2].isChecked()) {//查询互联网电视的分类
				String[] keyStrings = {"2131428266", "2131428278", "2131428267", "2131428270", "2131428284", "2131428292",
						"2131428281", "2131428287", "2131428275", "2131428291", "2131428295", "2131428288"};
				String[] valueStrings = {"电影", "动漫", "电视剧", "综艺",
						"新闻资讯", "体育", "音乐", "纪录片",
						"讯飞音乐", "公开课", "养生", "曲艺"};

				for (int i = 0; i < keyStrings.length; i++) {
					commands.put(keyStrings[i],new String[] {valueStrings[i]});
				}
			}else if(topMenuRadioButtons[1].isChecked()) {//查询互联网电视的条目
				Map<Integer, String> movieMap = mTvRecommendClassicView.getXiriMap();
				JSONObject json = new JSONObject();
				if(movieMap!=null){
					Set<Integer> set = movieMap.keySet();
					Iterator iter = set.iterator();
					while (iter.hasNext()) {
						Integer key = (Integer)iter.next();
						String value = movieMap.get(key);
						commands.put(key+"",new String[] {"$W("+key+")"});
						fuzzayWords.put(key+"", new String[] {value});
					}
				}
			}else if(topMenuRadioButtons[4].isChecked()) {//查询关于我们的条目
				String[] keyStrings = {"2131427360", "2131427363", "2131427367",
						"2131427358", "2131427370", "2131427359"};
				String[] valueStrings = {"版本升级", "手机遥控", "联系我们",
						"通用设置", "问题反馈", "百度云盘"};
				// Shorter alternative phrases for each about entry, in the same order as
				// keyStrings.
				String[] valueStrings2 = {"版本", "助手", "联系", "通用", "意见", "百度"};
				String[] valueStrings3 = {"升级", "手机", "我们", "设置", "反馈", "云盘"};

				for (int i = 0; i < keyStrings.length; i++) {
					commands.put(keyStrings[i],new String[] {valueStrings[i], valueStrings2[i], valueStrings3[i]});
				}
			} else if(topMenuRadioButtons[3].isChecked()) {
				String[] names = applicationView.getApplicationNames();
				// The applist entry is offered only when there is at least one app name to match
				// against.
				if(!SteelDataType.isEmpty(names) && names.length > 0) {
					String key = "applist";
					commands.put(key, new String[]{"$W(applist)"});
					fuzzayWords.put(key, names);
				}
			}
			JSONObject json = JsonUtil.makeScenceJson(sceneId, commands, fuzzayWords, null);
			jsonString = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonString;
	}

	/**
	 * Shared by the top buttons except about-us, which has its own listener. Left/right on the
	 * categories button resets the application page's first view on key down; DPAD_DOWN on the
	 * applications button enters its first item and is consumed.
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		switch (view.getId()) {
			case R.id.radiobutton_classic:
				if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
						|| (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if (applicationView != null) {
							applicationView.resetFirstView(false);
						}
					}
				}
				break;
			case R.id.radiobutton_application:
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					if (applicationView != null) {
						applicationView.resetFirstView(true);
						applicationView.firstViewQequestFocus();
					}
					return true;
				}
				break;
		}
		return false;
	}

	/**
	 * Broadcasts a reload request for recommend data, flagged not to refresh the home page.
	 */
	public void reflushTvRecommendData() {
		Intent inten = new Intent();
		inten.setAction("com.mv.load.recommend.data");
		inten.putExtra("isRelfushHome", false);
		inten.putExtra("isreflush", true);
		sendBroadcast(inten);
	}

	/**
	 * subReceiver is assigned by its field initializer, so it is already set when onCreate calls
	 * this.
	 */
	public void registerSubReceiver(){
		if (this.subReceiver != null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.tv.recommend.sub");
			intentFilter.addAction("com.mv.load.tv.recommend.completed");
			intentFilter.addAction("com.mv.load.home.recommend.completed");
			intentFilter.addAction("com.mv.restart.ready.service");
			registerReceiver(this.subReceiver, intentFilter);
		}
	}

	public void unregisterSubReceiver() {
		if (subReceiver != null) {
			this.unregisterReceiver(subReceiver);
		}
	}

	/**
	 * Handles the subscription confirm window, reload-complete notices for the net TV and
	 * recommend pages, and a request to restart ReadyToAppService.
	 */
	private BroadcastReceiver subReceiver =  new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (StringUtils.isNotEmpty(action)) {
				if (action.equals("com.tv.recommend.sub")) {
					if (mTvRecommendClassicView != null) {
						int state = 2;
						TVRecommendModel items = (TVRecommendModel) intent.getSerializableExtra("model");
						// The model from the broadcast is mapped to its position on the net TV
						// page before the confirm window opens.
						int index = mTvRecommendClassicView.getIndexByModel(items);

						mTvRecommendClassicView.showHfConfirmWindow(state,items, null, index);
					}
				} else if ("com.mv.load.tv.recommend.completed".equals(action)) {
					if(mTvRecommendClassicView != null) {
						mTvRecommendClassicView.reflushUi();
					}
				} else if ("com.mv.load.home.recommend.completed".equals(action)) {
					Log.i("aaa","load complete" + String.valueOf(mHotRecommandView));
					if(mHotRecommandView != null) {
						mHotRecommandView.initRecommendRecord();
					}
				} else if("com.mv.restart.ready.service".equals(action)) {
					Intent serviceIntent = new Intent(MainActivity.this.getApplicationContext(), ReadyToAppService.class);
					MainActivity.this.startService(serviceIntent);
				}
			}
		}
	};

	/**
	 * True only when the stored recommend flag equals BAIDU_RECOMMEND_PSW and both cookie and
	 * token are non-empty; in that case it also copies them into the static fields of BaiduYunBiz.
	 */
	private boolean checkBaiduLogin(){
		boolean isReBaiduLogin = false;
		BaiduSharedPrefUtils bsf = new BaiduSharedPrefUtils(getApplicationContext(),"baidu");
		SharedPreferences msf = bsf.getSharedPreferences();
		int isRecommend = msf.getInt(BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_SHARE_RECOMMEND,
				BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_NOT_RECOMMEND_PSW);
		if(isRecommend == BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_RECOMMEND_PSW){
			String cookie = msf.getString(BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_SHARE_COOKIE, null);
			String token = msf.getString(BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_SHARE_LOGIN_TOKEN, null);
			if(StringUtils.isNotEmpty(cookie)
					&&StringUtils.isNotEmpty(token)){
				BaiduYunBiz.cookie = cookie;
				BaiduYunBiz.login_token = token;
				isReBaiduLogin = true;
			}
		}
		return isReBaiduLogin;
	}
}
