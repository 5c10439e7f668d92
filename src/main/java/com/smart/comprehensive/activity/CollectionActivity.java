/*
 * Shows the user's play history (tagId 1004), favourites (tagId 1001) and followed series (tagId
 * 1002) on one screen, with a left category list that slides in and out, and drives it from remote
 * keys, touch gestures and voice scene commands. Loading runs on background threads that read
 * GetStowPlaybiz and CacheData and post their results to mHandler. The handler then rebuilds
 * either the paged mScrollView for favourites and followed series or the date-grouped record grid
 * in parentLinearLayout. Choosing a left-list row posts UPDATE_DATA_VIEW, whose updateView
 * switches tagId and the visible scroll view before reloading, and change broadcasts force the
 * current list to reload. Deletion passes through a single-item popup and a confirm popup, whose
 * sureText text chooses between deleting one item and clearing everything, while onQuery and
 * onExecute map spoken phrases and visible titles onto the same handler messages and popup
 * actions.
 */
package com.smart.comprehensive.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.obnedor.util.JsonUtil;
import com.smart.base.data.SmartValvilinDate;
import com.smart.comprehensive.adapter.AllInOneAdapter;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.AutoScrollView;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.bitmapfun.FinalBitmap;
import com.smart.comprehensive.bitmapfun.bitmap.core.BitmapDisplayConfig;
import com.smart.comprehensive.bitmapfun.callback.BitmapCallBack;
import com.smart.comprehensive.bitmaphelp.BitmapLoadHelp;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.biz.GetMvBaseVolume;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.biz.GetStowPlaybiz;
import com.smart.comprehensive.interfaces.MovieListViewCallBack;
import com.smart.comprehensive.interfaces.TouchMovieCallBack;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvStowRecord;
import com.smart.comprehensive.selfdefineview.FocusMarqueeText;
import com.smart.comprehensive.selfdefineview.MovieNewScrollView;
import com.smart.comprehensive.service.XiriCommandService;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.BitmapUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.UniversalDialog;
import com.torrevio.tools.data.SteelDataType;
import com.torrevio.tools.util.SteelTools;
import com.garbetia.R;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * The activity is its own click, focus-change, voice-scene and touch-gesture listener; tagId and
 * inCollectOrZhuijuView together say which of the two scroll views is live, and most handlers
 * branch on them.
 */
@SuppressLint("NewApi")
public class CollectionActivity extends BaseActivity implements View.OnClickListener, ISceneListener, View.OnFocusChangeListener, TouchMovieCallBack {
	
	private final String TAG = "zhl";
	private AutoScrollView mRecordScrollView;
	private LinearLayout parentLinearLayout;
	/**
	 * Title views of the record grid in the order initView adds them. onQuery registers each one
	 * as program(10500 + position), and onExecute looks the spoken position up here, so this list
	 * must be rebuilt whenever the grid is.
	 */
	private ArrayList<View> xiriLoadViews;
	/**
	 * Left-list position of the current category: 0 search, 1 play record, 2 followed series, 3
	 * favourites, in the order of mString. Selection callbacks compare against it, so reselecting
	 * the current row does not reload, and dealGesture pages only when it is 2 or 3.
	 */
	private int mSeleteIndex = 0;
	private Feedback mFeedback;
	private GetStowPlaybiz getStowPlaybiz; // 收藏追剧播放记录查询类
	private LinkedList<MvStowRecord> collectstowList; // 所有收藏
	private LinkedList<MvStowRecord> zhuijustowList; // 所有追剧
	/**
	 * List actually handed to mScrollView. The rebuild takes it from cacheData slot 0 or 1 rather
	 * than from the message, so the followed-series reordering applies to the cached list.
	 */
	private LinkedList<MvStowRecord> currenttstowList;
	private final static int GET_COLLECITON_DATA_SUCCESS = 10001; // 获取收藏追剧记录成功
	private final static int GET_PLAY_RECORD_SUCCESS = 10004; // 获取播放记录查询成功
	private final static int GET_PLAY_RECORD_FAILED = 10008; // 获取播放记录查询失败
	private final static int START_TEXTVIEW_MARQUEE = 10005;
	/**
	 * arg1 carries the left-list position for updateView; arg2 equal to 1 also sets wantshowanimi.
	 */
	private static final int UPDATE_DATA_VIEW = 100010; // 更新当前视图
	private static final int TOAST_YES = 10025; // 清除成功提示
	private static final int TOAST_NO = 10026; // 清除失败提示
	private static final int HIDE_TOAST_MESSAGE = 1001100; // 隐藏提示窗口
	/**
	 * Item view size. tempWidth and tempHeight are the grid step and are smaller than the item, so
	 * neighbouring record cells overlap by the difference; for example, autofitX(234.74)-wide
	 * cells are placed autofitX(198.85) apart.
	 */
	private int itemWidth;
	private int itemHeight;
	private ScaleAnimEffect mScaleAnimEffect;
	private RelativeLayout collectViewLeftListParent;
	private int tempWidth;
	private int tempHeight;
	/**
	 * Direction codes for loadCurrentPageImage, passed as the first element of the
	 * START_LOAD_IMAGE payload.
	 */
	private static final int LOADING_PRE_IMAGE = 101; // 加载方向左边的图片
	private static final int LOADING_NEXT_IMAGE = 102; // 加载方向右边的图片
	private static final int LOADING_CUR_IMAGE = 103; // 加载当前分组的图片
	private static final int START_LOAD_IMAGE = 10006; // 开始加载图片
	private LayoutInflater inflater;
	private GetMvBaseVolume mGetMvBaseVolume;
	/** 获取收藏追剧 */
	private Thread ThreadGetCollect, ThreadGetZhuiju;
	/**
	 * Its obj is one batch of at most 15 followed-series records after their latest volumes were
	 * fetched.
	 */
	private final static int GET_ZHUIJU_LATEST_DATA_SUCCESS = 10003;
	private LinkedList<MvStowRecord> tempRecordList;
	private ImageView clearImageView;
	private ImageView searchImageView;
	private TextView sureText;
	/**
	 * Its obj is Object[]{MvProgram, poster ImageView}; arg1 equal to 1 marks a voice-started play
	 * and becomes the isXiri extra.
	 */
	private final static int START_PLAY_MOVIE = 10002; // 开始播放Moive
	private static final int START_REQUEST_FOCUS = 10022;
	/**
	 * Its obj is the MvPlayRecord to play; arg1 equal to 1 adds the isXiri extra to the player
	 * intent.
	 */
	private static final int RECORD_START_PLAY_MOVIE = 10007; // 播放记录开始播放

	private AllInOneAdapter nallAllInOneAdapter;
	private ListView mLeftContentList; // 左侧列表
	/**
	 * Posted by mScrollToButton. SHOWMENU shows the edit hint once the left list has closed, and
	 * NOSHOWMENU hides it while the list is open.
	 */
	protected static final int SHOWMENU = 10023;
	protected static final int NOSHOWMENU = 10024;
	private ImageView mMovieTypeLeft; // 左侧常驻按钮
	private View rootView;
	private RelativeLayout mMovieRootView; // 右侧mvdram布局
	private View topEmptyView; // 最上层view，主要用来屏蔽其他view的点击，该view 未显现在屏幕上
	private PopupWindow mPopupWindow, mPopupForOneWindow; // 弹出菜单popupWindow
	/**
	 * Public static flag that initData resets to false each time the activity is created.
	 */
	public static boolean ISCHANGE = false;
	private MovieNewScrollView mScrollView;
	// 当前Activity type 1001 收藏 ;1002追剧;1004播放记录
	private int tagId = 0;
	private TextView operationMessageAlert;
	private int movieSize;
	private ImageView movie_back_imageview; // 返回按钮
	private TextView currentMessageAlert;
	private boolean isNotBackHome = false; // 是否从其他页跳入的MV剧场，其他页跳入时不需要返回首页
	private ImageView allImageView, currentImageView;
	private TextView cancelTextView, sureTextView;
	private View alertView;
	private TextView tvGroupTitle;
	private int firstDataSize = 0; // 首次获取数据时 总条数
	private View mRecordFirstView, mRecordCurrentFocusView; // 播放记录首个Item与当前焦点Item
	/** 电影封面加载 **/
	private Bitmap defaultBgBitmap = null; // 背景图默认图片
	// 缓存器
	private CacheData mCacheData = null;
	private float down_x = 0.0f, up_x = 0.0f, down_y = 0.0f, up_y = 0.0f;
	/**
	 * Item count used for voice page arithmetic at 12 items per page. The fetch threads cap it at
	 * 102, and cache hits use the cached list size.
	 */
	private int totalCounts = 0;
	/**
	 * Size of the list last shown in mScrollView. On the record view, dispatchKeyEvent opens the
	 * left menu on a left key when this is zero and nothing is focused.
	 */
	private int currentTotalCounts = 0;
	private int currentPage = 0;
	private FrameLayout groupMovieLayout;
	/** 是否是追剧(1002)或 收藏(1001) */
	private boolean inCollectOrZhuijuView = false;
	FrameLayout movieItemView = null;
	private GetMvDetailInfoBiz mGetMvDetailInfoBiz = null;
	private FinalBitmap xBitmapUtils = null;
	private BitmapCallBack xCallback = null;// 回调
	private BitmapDisplayConfig displayConfig = null;
	/**
	 * Used only to post mScrollToButton, which toggles the left menu.
	 */
	private final Handler mPostHandler = new Handler();
	/**
	 * True while the left category list is slid in. Only mScrollToButton flips it, and it flips
	 * when the animation starts rather than when it ends.
	 */
	private boolean isOpenLeftMenu = false;
	private Bitmap defaultBitmap = null;

	/**
	 * Set while a menu slide runs. dispatchKeyEvent swallows every key-down except back until an
	 * animation end listener clears it.
	 */
	private boolean isStartAnimaing = false;
	/**
	 * Slot 0 holds favourites and slot 1 followed series. They are the same LinkedList objects as
	 * collectstowList and zhuijustowList, so clearing those lists also empties the cached entries.
	 */
	private HashMap<Integer, LinkedList<MvStowRecord>> cacheData = null;
	// 播放记录
	private LinkedHashMap<String, ArrayList<MvPlayRecord>> dataMap = null;
	private LinkedList<String> keyList = null;
	private ArrayList<MvPlayRecord> recordList = null;
	/**
	 * Tells the delete paths which store the selected item lives in: true for play records, false
	 * for favourites or followed series.
	 */
	private boolean isRecord = false;
	private View animationLayout;
	/**
	 * Id of the item the single-item menu was opened for; clearForOneDatas deletes it.
	 */
	private String mvid;

	/**
	 * True from onCreate until the first menu animation ends, so that first slide-in runs with
	 * zero duration.
	 */
	private boolean isFirstIn = false; // 是否第一次进入
	/**
	 * Set to false after the first close animation, which also snaps the list to its hidden x with
	 * zero duration.
	 */
	private boolean isFirstRightAnmi = true;

	/**
	 * Runs on the main thread. The background loaders only post here, so every view change driven
	 * by loaded data happens in this switch.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// obj is the freshly loaded list. The count text uses it directly, while the view is
			// built from the cached list for the current tagId.
			case GET_COLLECITON_DATA_SUCCESS:
				mScrollView.removeAllViews();
				mScrollView.snapToScreen(0);
				mScrollView.setCurrentPageAlert(-1);
				tempRecordList = (LinkedList<MvStowRecord>) msg.obj;
				currentMessageAlert.setText("共 " + tempRecordList.size() + " 部");
				if (null != tempRecordList && tempRecordList.size() > 0) {
					if (tagId == 1001) {
						currenttstowList = cacheData.get(0);

					} else
						currenttstowList = cacheData.get(1);
					currentTotalCounts = currenttstowList.size();
					// For followed series, entries that have a play record move to the front,
					// newest play first; reOrderChasePlay does this by reordering the list in
					// place.
					if (tagId == 1002) {
						// 获取所有的查询记录
						LinkedList<MvPlayRecord> valuesColl = mCacheData.getAllPlayRecord();
						if (valuesColl.size() > 0 && currenttstowList.size() > 0) {
							currenttstowList = reOrderChasePlay(currenttstowList, valuesColl);
						}
					}
					mScrollView.setStowList(currenttstowList);
					mScrollView.setMovieype(2);
					mScrollView.setTotalCount(currentTotalCounts);
					// Keeps the count from the first non-empty load only; later loads leave it
					// alone.
					if (firstDataSize == 0) {
						firstDataSize = currentTotalCounts;
					}
					DebugUtil.i("TTTTT", "currentPage" + currentPage + currenttstowList.size());
					// With the first page shown, focus moves to the item tagged 0 after 200 ms in
					// two cases. The first is resuming after a followed-series change; the second
					// is when the menu is closed and the rebuild was not started by a broadcast.
					// This keeps broadcast-driven reloads from taking focus.
					if (currentPage == 0 && currenttstowList.size() > 0) {
						mScrollView.addChildView(105, 1);
						View tempView = mScrollView.findViewWithTag(0);
						boolean changeFroBo;
						if (tempView != null && !isFirstIn && getfocusbyresume && !changeFromBro && haschangezhuiju) {
							changeFroBo = true;
						} else {
							changeFroBo = false;
						}
						boolean isFocus = false;
						if (tempView != null && !isOpenLeftMenu && !changeFromBro) {
							isFocus = true;
						} else {
							isFocus = false;
						}
						if (changeFroBo || isFocus) {
							mHandler.removeMessages(START_REQUEST_FOCUS);
							Message newmsg = Message.obtain();
							newmsg.what = START_REQUEST_FOCUS;
							newmsg.obj = tempView;
							mHandler.sendMessageDelayed(newmsg, 200);
						}
						// When the menu is closed, this immediate request gives focus before the
						// delayed START_REQUEST_FOCUS arrives; the delayed one targets the item's
						// content layout from touch mode.
						View firstView = mScrollView.findViewWithTag(0);
						// 第一次设置FOcus
						if (!isOpenLeftMenu && firstView != null) {
							firstView.requestFocus();
						}
					}
					mScrollView.setCurrentPageAlert(0);
					// 获取具体的集数信息
					if (1002 == tagId) {

						getZhuijuDataFromServer();

					}
					if (!isOpenLeftMenu) {

						isShowLeftMenu(false);
					}

				}
				break;
			// Record loading found no groups. The grid is cleared and the count shows recordList,
			// which the loader thread has already emptied or created empty.
			case GET_PLAY_RECORD_FAILED:
				if (!inCollectOrZhuijuView) {
					currentMessageAlert.setText("共 " + recordList.size() + " 部");
				}
				parentLinearLayout.removeAllViews();
				break;
			// Records arrived. The whole grid is rebuilt from dataMap, keyList and recordList,
			// which the loader thread filled before posting.
			case GET_PLAY_RECORD_SUCCESS:
				if (!inCollectOrZhuijuView) {

					currentMessageAlert.setText("共 " + recordList.size() + " 部");
					tvGroupTitle.setText("播放记录");
				}

				parentLinearLayout.removeAllViews();
				initView();
				break;

			// Delayed start of a long title's marquee; a repeat limit of -1 scrolls it
			// indefinitely.
			case START_TEXTVIEW_MARQUEE:
				FocusMarqueeText bottomTitleView = (FocusMarqueeText) msg.obj;
				if (bottomTitleView != null) {
					bottomTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					bottomTitleView.setSingleLine(true);
					bottomTitleView.setMarqueeRepeatLimit(-1);
					bottomTitleView.setFocused(true);
					bottomTitleView.onWindowFocusChanged(true);
				}

				break;
			// obj is Object[]{direction code, group index}, built by initView or
			// changeViewVisability.
			case START_LOAD_IMAGE:
				/**
				 * XBitmapUtils load image
				 * */
				Object[] ary = (Object[]) msg.obj;
				int type = (Integer) ary[0];
				int currentColoum = (Integer) ary[1];
				loadCurrentPageImage(type, currentColoum);
				break;
			// topEmptyView doubles as a launch guard. It becomes visible here and only onResume
			// hides it, so repeated clicks before the player opens start one activity.
			case RECORD_START_PLAY_MOVIE:
				if (topEmptyView.getVisibility() != View.VISIBLE) {
					topEmptyView.setVisibility(View.VISIBLE);
					MvPlayRecord program = (MvPlayRecord) msg.obj;
					MvApplication mApplication = (MvApplication) getApplication();
					Intent intent = new Intent(CollectionActivity.this, PlayTVActivity.class);
					intent.putExtra("mvid", program.getMvid());
					intent.putExtra("groupid", program.getGroupid());
					intent.putExtra("mvname", program.getMvname());
					// arg1 equal to 1 comes from voice commands.
					if (msg.arg1 == 1) {
						intent.putExtra("isXiri", true);
					}
					mApplication.setHasLocalMatch(false);
					startActivity(intent);
					overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
					// 详情调用接口
					View focusView = parentLinearLayout.findFocus();
					ImageView imageview = null;
					if (focusView != null) {
						imageview = ((ImageView) focusView.findViewById(R.id.movie_post_imageview));
					}

					mGetMvDetailInfoBiz.startLoadInitInfo(program, imageview, true, false);
				}
				break;
			case START_PLAY_MOVIE:
				Object[] arr = (Object[]) msg.obj;
				MvProgram mvProgram = (MvProgram) arr[0];
				ImageView posterImageView = (ImageView) arr[1];
				MvApplication mvApplication = (MvApplication) getApplication();
				mvApplication.setHasLocalMatch(false);
				if (msg.arg1 == 1) {
					startPlayMoive(mvProgram, posterImageView, true);
				} else {
					startPlayMoive(mvProgram, posterImageView, false);
				}
				break;
			// Each record's latest volume text is written into the view tagged with its mvid;
			// records whose view is not present are skipped.
			case GET_ZHUIJU_LATEST_DATA_SUCCESS:
				tempRecordList = (LinkedList<MvStowRecord>) msg.obj;
				if (null != tempRecordList) {
					for (Iterator iterator = tempRecordList.iterator(); iterator.hasNext();) {
						MvStowRecord record = (MvStowRecord) iterator.next();
						View mTextView = mScrollView.findViewWithTag(record.getMvid());
						if (null != mTextView) {
							((TextView) mTextView).setText(record.getLatestVolume());
						}
					}
					mScrollView.setCurrentPageAlert(0);
				}
				break;
			// Clears both flags so the next rebuild does not take focus again for the same resume.
			case START_REQUEST_FOCUS:
				View mtempView = (View) msg.obj;
				getfocusbyresume = false;
				haschangezhuiju = false;
				if (mtempView != null) {
					mtempView.findViewById(R.id.movie_content_layout).requestFocusFromTouch();
				}
				break;
			case SHOWMENU:
				operationMessageAlert.setVisibility(View.VISIBLE);
				break;
			case NOSHOWMENU:
				operationMessageAlert.setVisibility(View.GONE);
				break;
			case TOAST_YES:
				showToastMessage("清除成功", 2000);
				break;
			case TOAST_NO:
				showToastMessage("清除收藏失败，请重试!", 2000);
				break;
			// arg1 is the left-list position; arg2 equal to 1 also sets wantshowanimi.
			case UPDATE_DATA_VIEW:
				if (!SteelDataType.isEmpty(Integer.valueOf(msg.arg2))) {
					if (msg.arg2 == 1) {
						wantshowanimi = true;
					}
					updateView((Integer) msg.arg1);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Set when a broadcast triggered the reload, so the rebuild skips moving focus.
	 */
	private boolean changeFromBro = false; // 从广播进行UI变化

	/** 收藏追剧信息更新 **/
	private BroadcastReceiver zhuijuDataChangeReceiver = new BroadcastReceiver() {

		// The screen's own deletions send the collection and followed-series actions too, so they
		// reload through here, as do changes made elsewhere.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Play-record changes reload the grid when it is shown. In the followed-series view
			// they also reorder the shown list by play time and refetch latest volumes off the
			// main thread.
			if ("com.garbetia.change.playrecord.item".equals(action)) {

				if (tagId == 1004) {
					// 播放记录
					initPlayRecord();

				}
				final Thread zhuijuthread = new Thread(new Runnable() {

					@Override
					public void run() {
						if (tagId == 1002) {
							// 获取所有的查询记录
							LinkedList<MvPlayRecord> valuesColl = mCacheData.getAllPlayRecord();
							if (valuesColl.size() > 0 && tempRecordList.size() > 0) {
								tempRecordList = reOrderChasePlay(tempRecordList, valuesColl);
							}
							getZhuijuDataFromServer();

						}

					}
				});
				zhuijuthread.start();

			} else if ("com.garbetia.change.collection.item".equals(action)
					|| "com.garbetia.change.zhuiju.item".equals(action)) {
				// Broadcast-driven refreshes bypass the cache (refresh true) and reload only the
				// category currently shown.
				changeFromBro = true;
				if (tagId == 1001) {
					haschangezhuiju = false;
				}
				final Thread collectionthread = new Thread(new Runnable() {

					@Override
					public void run() {
						if (tagId == 1001) {

							initMyCollect(true);

						}

						else if (tagId == 1002) {
							// 执行刷新视图操作
							initMyZhuiju(true);

						}
					}
				});
				collectionthread.start();
			}

		}

	};
	/**
	 * Set in onPause. The collection rebuild may refocus the first item on the next load, and
	 * START_REQUEST_FOCUS clears it.
	 */
	private boolean getfocusbyresume = false;
	/**
	 * Written only by START_REQUEST_FOCUS and the favourites broadcast path; it takes part in the
	 * resume refocus condition.
	 */
	private boolean haschangezhuiju = false;
	/**
	 * Group indexes of the previously and currently focused record item; a difference between them
	 * triggers changeViewVisability.
	 */
	private int lastFocusedPos = 0; // 记录上一个pos
	private int currentFocusedPos = 0; // 记录当前pos
	private TextView tvCurrentPageAlert;
	/**
	 * Index of the last record group (group count minus one). initView sets it, and it clamps
	 * image loading; for example, three groups give 2.
	 */
	private int totalColumn = 0;
	/**
	 * Tag of the focused poster, "poster_<group>_<index>". currentCol is the index after the last
	 * underscore, so "poster_1_8" gives 8.
	 */
	private String currentFocusTag = null;
	private int currentCol = 0;

	/**
	 * Order matters here. initData reads tagId from the intent before initLayoutView uses it to
	 * choose the visible view. The left menu is posted to slide in before the first load, and
	 * isFirstIn makes that slide instant.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		this.setIsCheckUpgrade(true);
		this.setShowNetWork(false);
		super.onCreate(arg0);
		isFirstIn = true;
		ScreenManager.getScreenManager().replaceNormalActivity(this);
		setContentView(R.layout.activity_new_rec_sc_layout);
		initData();
		initLayoutView();
		registerDataChangerReceiver(); // 收藏追剧广播接受
		if (!isOpenLeftMenu) {
			mPostHandler.post(mScrollToButton);
		}

		// 首次进入的时侯，执行加载操作
		int select = 1;
		// select maps tagId to the left-list position: 1004 to 1, 1002 to 2, 1001 to 3.
		if (tagId == 1004) {
			initPlayRecord(); // 播放记录获取
		} else if (tagId == 1001) {
			select = 3;
			initMyCollect(false);
		} else if (tagId == 1002) {
			select = 2;
			initMyZhuiju(false);
		}
		mLeftContentList.setSelection(select);

	}

	/**
	 * Shows the trimmed text as a toast through UniversalDialog, built on the application context,
	 * always for 2000 ms.
	 */
	private void showToastMessage(String messsge, int time) {
		final String msg = messsge;
		UniversalDialog.Builder builder = new UniversalDialog.Builder(this.getApplicationContext());
		builder.showToastMessage(msg.trim(), 2000);
	}

	// 更新左侧焦点时侯的view
	private void updateView(int index) {
		// index is the left-list position. Position 0 (search) matches no branch, because clicking
		// it opens SearchFilmActivity instead. Each branch switches the visible scroll view, tagId
		// and title before loading, and the loaders serve cached lists when present.
		if (2 == index) {
			tvCurrentPageAlert.setVisibility(View.VISIBLE);
			mScrollView.setVisibility(View.VISIBLE);
			mRecordScrollView.setVisibility(View.GONE);
			tagId = 1002;
			inCollectOrZhuijuView = true;
			mScrollView.setIsZhuijuView(true);
			tvGroupTitle.setText("已追剧集");
			initMyZhuiju(false);
		} else if (3 == index) {
			tvCurrentPageAlert.setVisibility(View.VISIBLE);
			mScrollView.setVisibility(View.VISIBLE);
			mRecordScrollView.setVisibility(View.GONE);
			tagId = 1001;
			inCollectOrZhuijuView = true;
			tvGroupTitle.setText("我的收藏");
			mScrollView.setIsZhuijuView(false);
			initMyCollect(false);

		} else if (1 == index) {
			tvCurrentPageAlert.setVisibility(View.GONE);
			inCollectOrZhuijuView = false;
			mScrollView.setVisibility(View.GONE);
			mRecordScrollView.setVisibility(View.VISIBLE);
			tvGroupTitle.setText("播放记录");
			initPlayRecord();

		}
	}

	// 将有播放记录的追剧或收藏按播放时间排到列表前面
	// tempList为收藏或追剧列表，valuesColl为播放列表
	private LinkedList<MvStowRecord> reOrderChasePlay(LinkedList<MvStowRecord> tempList,
			LinkedList<MvPlayRecord> valuesColl) {

		// For each play record in order, every stow entry with the same mvid takes the play date
		// and joins tempList1. For example, favourites [A, B, C] with plays of C at 200 and A at
		// 100 give tempList1 [C, A] after the newest-first sort, and the returned list is [C, A,
		// B]. The input list is changed in place and returned, and currentPage resets to 0 when
		// anything moved.
		LinkedList<MvStowRecord> tempList1 = new LinkedList<MvStowRecord>();
		Iterator it1 = valuesColl.iterator();
		while (it1.hasNext()) {
			MvPlayRecord recordItem = (MvPlayRecord) it1.next();
			String itemMvid = recordItem.getMvid();
			String itemdate = recordItem.getDate();
			Iterator it2 = tempList.iterator();
			while (it2.hasNext()) {
				MvStowRecord chasePlayItem = (MvStowRecord) it2.next();
				if (chasePlayItem.getMvid().equals(itemMvid)) {
					chasePlayItem.setRecorddate(itemdate);
					tempList1.add(chasePlayItem);
				}
			}
		}
		// Dates are millisecond strings. Each one is formatted and parsed back through the
		// pattern, so two plays in the same second compare equal, and values that fail to parse
		// compare as 0.
		if (tempList1 != null && tempList1.size() >= 2) {
			final DateFormat formatter = SmartValvilinDate.getChinaDataFormat("yyyy-MM-dd hh:mm:ss");
			Collections.sort(tempList1, new Comparator<MvStowRecord>() {
				public int compare(MvStowRecord lhs, MvStowRecord rhs) {
					try {
						// Records with no date sort after dated ones and compare as equal to each
						// other, so the sort keeps their relative order.
						boolean lhsEmpty = SteelDataType.isEmpty(lhs.getRecorddate());
						boolean rhsEmpty = SteelDataType.isEmpty(rhs.getRecorddate());
						if (lhsEmpty || rhsEmpty)
							return lhsEmpty == rhsEmpty ? 0 : (lhsEmpty ? 1 : -1);
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeInMillis(Long.parseLong(lhs.getRecorddate()));
						String curtime1 = formatter.format(calendar.getTime());
						calendar.setTimeInMillis(Long.parseLong(rhs.getRecorddate()));
						String curtime2 = formatter.format(calendar.getTime());
						DebugUtil.i("TTTTTTT", "chasePlayItem" + curtime2);
						Date date1 = formatter.parse(curtime1);
						Date date2 = formatter.parse(curtime2);
						boolean isbefore = date2.before(date1);
						// Newest first. Equal times return 0.
						return isbefore ? -1 : (date1.before(date2) ? 1 : 0);

					} catch (Exception e) {
						DebugUtil.i("TTTTTTT", "eeee" + e.toString());
						return 0;
					}
				}
			});

		}
		// Matching entries are removed wherever they were and reinserted at the head in sorted
		// order, leaving unplayed entries behind them in their old order.
		if (tempList1.size() > 0) {
			tempList.removeAll(tempList1);
			tempList.addAll(0, tempList1);
			currentPage = 0;
		}
		return tempList;
	}

	/**
	 * Splits tempRecordList into batches of 15 and starts one fetch thread per batch; 32 entries
	 * give [0,15), [15,30) and [30,32). Each batch is copied into its own list, so later
	 * structural changes to tempRecordList do not reach a running fetch.
	 */
	private void getZhuijuDataFromServer() {
		if (tempRecordList != null) {
			int size = tempRecordList.size();
			for (int i = 0; i < size; i += 15) {
				int start = i;
				int end = i + 15;
				if (start > size)
					start = size;
				if (end > size)
					end = size;

				LinkedList<MvStowRecord> tempList = new LinkedList<MvStowRecord>(tempRecordList.subList(start, end));
				getZhuijuData(tempList);
			}
		}
	}

	private void initData() {
		// "param" gives the starting category and defaults to favourites (1001); a "tagId" extra
		// overrides it when present.
		tagId = getIntent().getIntExtra("param", 1001);
		isNotBackHome = getIntent().getBooleanExtra("isNotBackHome", false);
		if (getIntent().hasExtra("tagId")) {
			tagId = getIntent().getIntExtra("tagId", 1001);
		}
		mGetMvBaseVolume = new GetMvBaseVolume(this, mHandler, (MvApplication) getApplication());
		// 收藏
		collectstowList = new LinkedList<MvStowRecord>();
		zhuijustowList = new LinkedList<MvStowRecord>();
		currenttstowList = new LinkedList<MvStowRecord>();

		// 获取背景图
		defaultBgBitmap = BitmapUtil.getRoundConrerBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.movie_default_icon_comm), 3.0f);
		// CacheData instance used for play records; cacheData below is this screen's own
		// per-category list map.
		mCacheData = new CacheData(this);
		cacheData = new HashMap<Integer, LinkedList<MvStowRecord>>();
		getStowPlaybiz = new GetStowPlaybiz(this);
		mGetMvDetailInfoBiz = new GetMvDetailInfoBiz(CollectionActivity.this, (MvApplication) getApplication());
		ISCHANGE = false;
		mFeedback = new Feedback(this);
		collectionScene = new ScenePlus(this);

	}

	private void initLayoutView() {
		// Scaled sizes: the temp values are the spacing between record cells, and the item values
		// are the size of each cell.
		tempWidth = (int) GetScreenSize.autofitX(198.85f);
		tempHeight = (int) GetScreenSize.autofitY(303);
		itemWidth = (int) GetScreenSize.autofitX(234.74f);
		itemHeight = (int) GetScreenSize.autofitY(324);
		inflater = LayoutInflater.from(this);
		rootView = findViewById(R.id.movie_root_view);
		mMovieRootView = (RelativeLayout) findViewById(R.id.toplayout);
		topEmptyView = findViewById(R.id.top_empty_textview);
		mMovieTypeLeft = (ImageView) findViewById(R.id.movie_type_left);
		movie_back_imageview = (ImageView) findViewById(R.id.movie_back_imageview);
		View tempView = LayoutInflater.from(this).inflate(R.layout.collect_menu_layout, null);
		View tempForOneView = LayoutInflater.from(this).inflate(R.layout.collect_menu_for_one_layout, null);
		// The confirm popup (clear and search icons plus sure and cancel) and the single-item
		// popup (current and all icons) are inflated once and reused for every delete.
		mPopupWindow = new PopupWindow(tempView, GetScreenSize.autofitX(490), GetScreenSize.autofitY(240));
		mPopupForOneWindow = new PopupWindow(tempForOneView, GetScreenSize.autofitX(430), GetScreenSize.autofitY(300));
		clearImageView = (ImageView) tempView.findViewById(R.id.collect_menu_clear_imageview);
		searchImageView = (ImageView) tempView.findViewById(R.id.collect_menu_search_imageview);
		sureText = (TextView) tempView.findViewById(R.id.suretext);
		currentImageView = (ImageView) tempForOneView.findViewById(R.id.current_imageview);
		allImageView = (ImageView) tempForOneView.findViewById(R.id.all_imageview);
		sureTextView = (TextView) tempView.findViewById(R.id.collect_menu_clear_sure);
		cancelTextView = (TextView) tempView.findViewById(R.id.collect_menu_clear_cancel);
		alertView = tempView.findViewById(R.id.collect_menu_clear_alert_view);
		this.tvCurrentPageAlert = (TextView) findViewById(R.id.current_total_page);
		mLeftContentList = (ListView) findViewById(R.id.movie_title_left_content);
		// On screens wider than 1900 px, the left list gets right padding of 16 or 11 scaled
		// units, depending on Build.MANUFACTURER.
		if (GetScreenSize.widthPixels > 1900) {
			if (Build.MANUFACTURER.contains("HUAWEI")) {
				mLeftContentList.setPadding(0, 0, (int) GetScreenSize.autofitX(16), 0);
			} else {
				mLeftContentList.setPadding(0, 0, (int) GetScreenSize.autofitX(11), 0);
			}
		}
		animationLayout = findViewById(R.id.animal_layout);
		this.mRecordScrollView = (AutoScrollView) findViewById(R.id.recordScrollView);
		mRecordScrollView.addTouchCallBack(this);
		this.parentLinearLayout = (LinearLayout) findViewById(R.id.recordContentLinearLayout);
		this.xiriLoadViews = new ArrayList<View>();
		currentLoadedViews = new ArrayList<View>();
		mScaleAnimEffect = new ScaleAnimEffect();
		initLoadImageProperties();
		// The array order fixes the left-list positions used everywhere: 0 search, 1 play record,
		// 2 followed series, 3 favourites.
		String mString[] = { "搜索", "播放记录", "已追剧集", "我的收藏" };
		this.mLeftContentList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Moving across rows with the remote posts a delayed reload. Removing any pending
				// one first means only the row the selection rests on for 800 ms is loaded.
				if (mSeleteIndex != position) {
					mSeleteIndex = position;
					DebugUtil.i("TTTTT", "position====" + position);
					mHandler.removeMessages(UPDATE_DATA_VIEW);
					Message msg = new Message();
					msg.what = UPDATE_DATA_VIEW;
					msg.arg1 = position;
					msg.arg2 = 0;
					mHandler.sendMessageDelayed(msg, 800);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		mLeftContentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int arg2, long arg3) {
				DebugUtil.i("TTTTT", "arg2" + arg2);
				// Clicking row 0 opens search and leaves mSeleteIndex unchanged. Other rows reload
				// immediately, without the 800 ms wait.
				if (arg2 == 0) {
					Intent searchIntent = new Intent(CollectionActivity.this, SearchFilmActivity.class);
					startActivity(searchIntent);
					overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
				} else if (mSeleteIndex != arg2) {

					mSeleteIndex = arg2;
					DebugUtil.i("TTTTT", "position=" + arg2);
					mHandler.removeMessages(UPDATE_DATA_VIEW);
					Message msg = new Message();
					msg.what = UPDATE_DATA_VIEW;
					msg.arg1 = arg2;
					msg.arg2 = 0;
					mHandler.sendMessage(msg);
				}
			}
		});
		nallAllInOneAdapter = new AllInOneAdapter(this, getLayoutInflater(), mString);
		mLeftContentList.setAdapter(nallAllInOneAdapter);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(getDrawable());
		mPopupForOneWindow.setFocusable(true);
		mPopupForOneWindow.setBackgroundDrawable(getDrawable());
		sureTextView.setOnFocusChangeListener(this);
		cancelTextView.setOnFocusChangeListener(this);

		mPopupWindow.setOutsideTouchable(true);
		mPopupForOneWindow.setOutsideTouchable(true);
		clearImageView.setOnClickListener(this);
		searchImageView.setOnClickListener(this);
		currentImageView.setOnClickListener(this);
		allImageView.setOnClickListener(this);
		sureTextView.setOnClickListener(this);
		cancelTextView.setOnClickListener(this);
		// Back or menu on the sure button hides the inline alert, when it is showing, instead of
		// closing the popup.
		sureTextView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
						if (alertView.getVisibility() == View.VISIBLE) {
							alertView.setVisibility(View.GONE);
							result = true;
						}
					}
				}
				return result;
			}
		});

		cancelTextView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN || keyCode == KeyEvent.KEYCODE_MENU) {

					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (alertView.getVisibility() == View.VISIBLE) {
							alertView.setVisibility(View.GONE);
							result = true;
						}
					}

				}
				return result;
			}
		});

		// Back on a popup icon closes whichever popup is open and consumes the key; onKeyDown does
		// the same for keys that reach the activity.
		clearImageView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN || keyCode == KeyEvent.KEYCODE_MENU) {

					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (mPopupWindow.isShowing()) {
							mPopupWindow.dismiss();
							return true;
						}
						if (mPopupForOneWindow.isShowing()) {
							mPopupForOneWindow.dismiss();
							return true;
						}
					}

				}
				return false;
			}
		});
		searchImageView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN || keyCode == KeyEvent.KEYCODE_MENU) {

					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (mPopupWindow.isShowing()) {
							mPopupWindow.dismiss();
							return true;
						}
						if (mPopupForOneWindow.isShowing()) {
							mPopupForOneWindow.dismiss();
							return true;
						}
					}

				}
				return false;
			}
		});
		currentImageView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN || keyCode == KeyEvent.KEYCODE_MENU) {

					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (mPopupForOneWindow.isShowing()) {
							mPopupForOneWindow.dismiss();
							return true;
						}
					}

				}
				return false;
			}
		});
		allImageView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN || keyCode == KeyEvent.KEYCODE_MENU) {

					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (mPopupForOneWindow.isShowing()) {
							mPopupForOneWindow.dismiss();
							return true;
						}
					}

				}
				return false;
			}
		});
		currentMessageAlert = (TextView) findViewById(R.id.current_message_alert);
		operationMessageAlert = (TextView) findViewById(R.id.operation_message_alert);
		tvGroupTitle = (TextView) findViewById(R.id.title_group_textview);
		operationMessageAlert.setText("按菜单键后进行编辑");
		mScrollView = (MovieNewScrollView) findViewById(R.id.movieScrollView);

		// 初始化mvFrameLayout
		mScrollView.initLoadImageProperties(getApplicationContext(), null);
		mScrollView.addTouchCallBack(this);
		mScrollView.setSaveEnabled(true);
		mScrollView.setSaveFromParentEnabled(true);
		mScrollView.setTvCurrentPageAlert(tvCurrentPageAlert);
		mScrollView.setMovieListBizAndType(null, 2);

		// Callbacks from mScrollView for favourites and followed series. Plays started here are
		// not voice-started, and both clear callbacks mark the target as a stow item (isRecord
		// false) before opening the single-item menu.
		mScrollView.setMovieListViewCallBack(new MovieListViewCallBack() {

			@Override
			public void startPlayMovie(MvProgram program, ImageView mPosterImageView) {
				startPlayMoive(program, mPosterImageView, false);

			}

			@Override
			public void showOrHideAnimation(boolean isShow) {
				if (isShow) {
					showAnimationView();
				} else {
					hideAnimationView();
				}
			}

			@Override
			public void startOpenSpecial(MvProgram program) {

			}

			@Override
			public void setXiriPageStartPos(int mXiriPageStartPos) {

			}

			@Override
			public void showSearchResultPageView(int page) {
			}

			@Override
			public void preloadSearchResultMovieList(int loadType, int num) {
			}

			@Override
			public void isShowLeftMenu(boolean isShow) {
				if (isShow) {
					if (!isOpenLeftMenu) {
						movie_back_imageview.setBackgroundResource(R.drawable.variety_director_right);
						mPostHandler.post(mScrollToButton);

					}
				} else {
					if (isOpenLeftMenu) {
						movie_back_imageview.setBackgroundResource(R.drawable.variety_director_left);
						mPostHandler.post(mScrollToButton);

					}
				}
			}

			@Override
			public void clearForOneView(String mvid) {
				CollectionActivity.this.mvid = mvid;
				isRecord = false;
				dealMenuForOneClick();
			}

			@Override
			public void clearLongClickForOneView(String mvid) {
				CollectionActivity.this.mvid = mvid;
				isRecord = false;
				dealMenuForOneClick();
			}

		});
		// Syncs mSeleteIndex, the list selection and the adapter highlight with the initial tagId
		// and shows the matching view. Because mSeleteIndex already equals the position, the first
		// onItemSelected for it posts no reload.
		if (tagId == 1001) {
			inCollectOrZhuijuView = true;
			tvGroupTitle.setText("我的收藏");
			mScrollView.setIsZhuijuView(false);
			mSeleteIndex = 3;
			mLeftContentList.setSelection(3);
			nallAllInOneAdapter.setSelectedPosition(3);
			nallAllInOneAdapter.notifyDataSetChanged();
			mScrollView.setVisibility(View.VISIBLE);
			mRecordScrollView.setVisibility(View.GONE);
		} else if (tagId == 1002) {
			inCollectOrZhuijuView = true;
			tvGroupTitle.setText("已追剧集");
			mSeleteIndex = 2;
			mLeftContentList.setSelection(2);
			nallAllInOneAdapter.setSelectedPosition(2);
			nallAllInOneAdapter.notifyDataSetChanged();
			mScrollView.setIsZhuijuView(true);
			mScrollView.setVisibility(View.VISIBLE);
			mRecordScrollView.setVisibility(View.GONE);
		} else if (tagId == 1004) {
			inCollectOrZhuijuView = false;
			mSeleteIndex = 1;
			mLeftContentList.setSelection(1);
			nallAllInOneAdapter.setSelectedPosition(1);
			nallAllInOneAdapter.notifyDataSetChanged();
			tvGroupTitle.setText("播放记录");
			mScrollView.setVisibility(View.GONE);
			mRecordScrollView.setVisibility(View.VISIBLE);
		}
		// The collapsed category icon opens the menu when it is closed and does nothing otherwise.
		mMovieTypeLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isOpenLeftMenu) {
					mPostHandler.post(mScrollToButton);

				}
			}
		});
		// Tapping the edit hint goes straight to the clear-all confirmation.
		operationMessageAlert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dealMenuClick(false);
			}
		});
	}

	// 弹出删除确认菜单，flag为true时删除选中记录，否则清空所有记录
	private void dealMenuClick(boolean flag) {
		// Toggles the confirm popup. onClick and onExecute compare the two sureText strings word
		// for word to choose between deleting mvid and clearing everything, so any change to the
		// strings must be made in all those places.
		try {
			mHandler.sendEmptyMessage(HIDE_TOAST_MESSAGE);
		} catch (Exception e) {
		}
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
			if (mPopupWindow.isShowing()) {
				if (flag) {
					sureText.setText("确认是否删除选中记录?");
				} else {
					sureText.setText("确认是否清空所有记录?");
				}
			}
			clearImageView.requestFocusFromTouch();
		}
	}

	/**
	 * Toggles the single-item popup and focuses its current icon. mvid and isRecord must be set
	 * before it opens, because the confirmation that follows reads them.
	 */
	private void dealMenuForOneClick() {
		if (mPopupForOneWindow.isShowing()) {
			mPopupForOneWindow.dismiss();
		} else {
			mPopupForOneWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
			if (mPopupForOneWindow.isShowing()) {
				currentImageView.requestFocusFromTouch();
			}
		}
	}

	/**
	 * Posts the slide animation only when the requested state differs from isOpenLeftMenu, and
	 * swaps the arrow drawable to match.
	 */
	public void isShowLeftMenu(boolean isShow) {
		if (isShow) {
			if (!isOpenLeftMenu) {
				movie_back_imageview.setBackgroundResource(R.drawable.variety_director_right);
				mPostHandler.post(mScrollToButton);

			}
		} else {
			if (isOpenLeftMenu) {
				movie_back_imageview.setBackgroundResource(R.drawable.variety_director_left);
				mPostHandler.post(mScrollToButton);
			}
		}
	}

	/** 显示动画 **/
	private void showAnimationView() {
		// Shows animationLayout and gives it focus; hideAnimationView clears that focus before
		// hiding it. mScrollView triggers both through showOrHideAnimation.
		if (animationLayout != null && animationLayout.getVisibility() != View.VISIBLE) {
			animationLayout.setVisibility(View.VISIBLE);
			animationLayout.requestFocusFromTouch();
		}
	}

	/** 隐藏动画 **/
	private void hideAnimationView() {
		if (animationLayout != null && animationLayout.getVisibility() == View.VISIBLE) {
			animationLayout.clearFocus();
			animationLayout.setVisibility(View.GONE);
		}
	}

	// 设置清晰度
	private void setDefinitionView(TextView definitionrView, String definition) {
		DebugUtil.i("TTTTT", "definition" + definition);
		// Only definitions "4" and "8" get a badge; other or empty values leave the view as
		// inflated.
		if (!SteelDataType.isEmpty(definition)) {
			if (definition.equals("4")) {

				definitionrView.setVisibility(View.VISIBLE);
				definitionrView.setBackgroundResource(R.drawable.superdif);
			} else if (definition.equals("8")) {
				definitionrView.setVisibility(View.VISIBLE);
				definitionrView.setBackgroundResource(R.drawable.bluedif);
			}
		}

	}

	/****************** 处理动画触摸手势 ****************/
	private boolean dealTouch(float down_x, float up_x, float down_y, float up_y) {
		// Returns true for a tap, meaning movement under 10 px on both axes; for example, down at
		// (100, 200) and up at (105, 203) give 5 and 3.
		float fx = up_x - down_x;
		float fy = up_y - down_y;
		if (Math.abs(fx) < 10 && Math.abs(fy) < 10) {
			return true;
		} else {
			return false;
		}
	}

	/** 电影列表View */
	private ArrayList<View> currentLoadedViews;
	/**
	 * Set from UPDATE_DATA_VIEW when arg2 is 1.
	 */
	boolean wantshowanimi = false;

	/***********************************************
	 * 普通的播放记录
	 *********************************************/
	private void initView() {
		// Builds one row layout per date group, tagged "group_<m>", with six items per line. Later
		// code finds items through tags: the poster is "poster_<m>_<i>", the content layout holds
		// m, the item view holds i, and the title view holds the MvPlayRecord. Groups after index
		// 3 start invisible until changeViewVisability reveals them as focus moves. Exceptions
		// during the build are swallowed, leaving whatever was already added.
		try {
			if (null != dataMap && dataMap.size() > 0) {

				if (!SteelDataType.isEmpty(currentLoadedViews))
					currentLoadedViews.clear();

				if (!SteelDataType.isEmpty(xiriLoadViews))
					xiriLoadViews.clear();

				DebugUtil.i("lanmo", "==dataMap size==" + dataMap.size());
				int tempGroupSize = keyList.size();
				DebugUtil.i("AAAA", "keyListkeyList" + keyList.size());
				totalColumn = tempGroupSize - 1;
				for (int m = 0; m < tempGroupSize; m++) {
					View layout = inflater.inflate(R.layout.record_item_layout, null);
					layout.setTag("group_" + m);
					((TextView) layout.findViewById(R.id.record_item_date_textview)).setText(keyList.get(m));
					groupMovieLayout = (FrameLayout) layout.findViewById(R.id.record_item_content_framelayout);
					ArrayList<MvPlayRecord> tempList = dataMap.get(keyList.get(m));
					if (!SteelDataType.isEmpty(tempList)) {
						movieSize = tempList.size();
						DebugUtil.i("AAAA", movieSize + "");
						groupMovieLayout.setTag(movieSize);
						layout.findViewById(R.id.record_item_right_arrow_down).setVisibility(View.GONE);
						layout.findViewById(R.id.record_item_horizontal_line).setVisibility(View.GONE);
						for (int i = 0; i < movieSize; i++) {
							// Each item is inflated fresh, and the movieItemView and
							// groupMovieLayout fields end up pointing at the last item and group
							// built.
							movieItemView = (FrameLayout) inflater.inflate(R.layout.auto_mv_menu_item_record, null);
							FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(itemWidth, itemHeight);
							// Position within the group: i = 8 gives x 2 and y 1, so the item sits
							// two steps right and one step down.
							int x = i % 6;
							int y = i / 6;
							lp.leftMargin = tempWidth * x;
							lp.topMargin = tempHeight * y;
							View movieItemContentView = movieItemView.findViewById(R.id.auto_content_layout);
							ImageView posterView = (ImageView) movieItemContentView
									.findViewById(R.id.auto_poster_layout);
							posterView.setImageBitmap(defaultBgBitmap);

							posterView.setTag("poster_" + m + "_" + i);
							movieItemContentView.setTag(m);
							movieItemView.setTag(i);
							TextView titleView = (TextView) movieItemContentView.findViewById(R.id.auto_inner_title);
							TextView definitionview = (TextView) movieItemContentView
									.findViewById(R.id.movie_definition);
							String definition = tempList.get(i).getDefinition();
							setDefinitionView(definitionview, definition);
							TextView titleScoreView = (TextView) movieItemContentView.findViewById(R.id.doubanscore);
							String doubanscore = tempList.get(i).getScore();
							// Empty or "0" scores are hidden. A single character gets ".0"
							// appended, so "8" shows as "8.0", while "7.5" is shown as is.
							if (SteelDataType.isEmpty(doubanscore) || doubanscore.equals("0")) {
								titleScoreView.setVisibility(View.GONE);
							} else if (doubanscore == null || doubanscore.length() != 1) {
								titleScoreView.setText(doubanscore);
							} else {
								titleScoreView.setText(doubanscore + ".0");

							}

							DebugUtil.i("aaa", "MvName-----" + tempList.get(i).getMvname());

							titleView.setText(tempList.get(i).getMvname());
							titleView.setTag(tempList.get(i));
							// The click reads the record from the clicked view's title tag, so it
							// plays whatever record that view carries.
							movieItemView.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									MvPlayRecord program = (MvPlayRecord) v.findViewById(R.id.auto_inner_title).getTag(); // 自定义控件进去
									Message message = new Message();
									message.what = RECORD_START_PLAY_MOVIE;
									message.obj = program;
									mHandler.sendMessage(message);
								}
							});
							// A long press opens the same single-item menu as the menu key,
							// targeting this record as a play record.
							movieItemView.setOnLongClickListener(new View.OnLongClickListener() {

								@Override
								public boolean onLongClick(View v) {
									MvPlayRecord program = (MvPlayRecord) v.findViewById(R.id.auto_inner_title).getTag(); // 自定义控件进去
									mvid = program.getMvid();
									isRecord = true;
									dealMenuForOneClick();
									return true;
								}
							});
							// Pressing up or down twice within 400 ms marks a quick scroll, which
							// delays image loading; the menu key opens the single-item menu for
							// this record. The listener always returns false, so focus still moves
							// normally.
							movieItemView.setOnKeyListener(new View.OnKeyListener() {

								@Override
								public boolean onKey(View v, int keyCode, KeyEvent event) {
									switch (event.getAction()) {
									case KeyEvent.ACTION_DOWN:
										if (recordList != null && recordList.size() > 0) {
											DebugUtil.i("AAAA", "test1");
											switch (keyCode) {
											case KeyEvent.KEYCODE_DPAD_LEFT:
												isQuickScroll = false;
												break;
											case KeyEvent.KEYCODE_DPAD_RIGHT:
												isQuickScroll = false;
												break;
											case KeyEvent.KEYCODE_DPAD_UP:
												lastDownTime = currentDownTime;
												currentDownTime = System.currentTimeMillis();
												if (currentDownTime - lastDownTime < 400) {
													isQuickScroll = true;
												} else {
													isQuickScroll = false;
												}
												break;
											case KeyEvent.KEYCODE_DPAD_DOWN:
												lastDownTime = currentDownTime;
												currentDownTime = System.currentTimeMillis();
												if (currentDownTime - lastDownTime < 400) {
													isQuickScroll = true;
												} else {
													isQuickScroll = false;
												}
												break;
											case KeyEvent.KEYCODE_MENU:
												MvPlayRecord program = (MvPlayRecord) v.findViewById(R.id.auto_inner_title).getTag(); // 自定义控件进去
												mvid = program.getMvid();
												isRecord = true;
												dealMenuForOneClick();
											}
										} else {
											DebugUtil.i("AAAA", "test");
										}
										break;
									default:
										break;
									}
									return false;
								}
							});
							// Both gaining and losing focus update lastFocusedPos and
							// currentFocusedPos. When focus reaches a new item, lastFocusedPos
							// therefore holds the group of the item just left.
							movieItemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

								@Override
								public void onFocusChange(View v, boolean hasFocus) {
									if (hasFocus) {
										mRecordCurrentFocusView = v;
									}
									currentFocusedImageView = (ImageView) v.findViewById(R.id.auto_poster_layout);
									int pos = (Integer) (v.findViewById(R.id.auto_content_layout).getTag());
									lastFocusedPos = currentFocusedPos;
									currentFocusedPos = pos;
									currentFocusTag = (String) currentFocusedImageView.getTag();
									// The index within the group is parsed from the poster tag, so
									// "poster_2_7" gives 7; isNeedScrollTop uses it.
									currentCol = SteelDataType.getInteger(currentFocusTag.substring(currentFocusTag
											.lastIndexOf("_") + 1));

									View movieItemAllView = v;
									View whiteBorderView = movieItemAllView.findViewById(R.id.auto_whiteborder);
									View shawdowView = movieItemAllView.findViewById(R.id.auto_shawdow);
									FocusMarqueeText bottomTitleView = (FocusMarqueeText) v
											.findViewById(R.id.auto_inner_title);
									View scaleView = v.findViewById(R.id.auto_content_layout);
									if (hasFocus) {
										isShowLeftMenu(false);
										currentFocusedPos = (Integer) (v.findViewById(R.id.auto_content_layout)
												.getTag());
										DebugUtil.i("AAAA", "lastFocusedPoslastFocusedPos = " + lastFocusedPos
												+ "/////currentFocusedPoscurrentFocusedPos = " + currentFocusedPos);
										// Crossing into another group shifts the window of visible
										// groups and triggers image loading for the new position.
										if (lastFocusedPos != currentFocusedPos) {
											changeViewVisability(lastFocusedPos, currentFocusedPos);
										}
										showOnFocusAnimation(movieItemAllView, shawdowView, scaleView, whiteBorderView,
												bottomTitleView);
									} else {
										mHandler.removeMessages(START_TEXTVIEW_MARQUEE);
										bottomTitleView.setFocused(false);
										bottomTitleView.onWindowFocusChanged(false);
										showLooseFocusAinimation(scaleView, shawdowView, whiteBorderView);
									}

								}
							});
							// Each line of six starts with a vertical white line, at least 1 px
							// wide, drawn at that line's top offset.
							if (x == 0) {
								// 每行第一个前加一条竖线
								TextView lineTextView = new TextView(this.getApplicationContext());
								lineTextView.setWidth(1);
								lineTextView.setHeight(itemHeight);
								int width = (int) (GetScreenSize.autofitX(1) > 1 ? GetScreenSize
										.autofitX(1) : 1);
								FrameLayout.LayoutParams lineParames = new FrameLayout.LayoutParams(width, itemHeight);
								lineParames.leftMargin = (int) GetScreenSize.autofitX(14);
								lineParames.topMargin = tempHeight * y;
								lineTextView.setBackgroundColor(Color.WHITE);
								groupMovieLayout.addView(lineTextView, lineParames);
							}
							// Titles are added group by group, so a voice position counts across
							// groups. With groups of 7 and 3 items, position 8 is the second item
							// of group 1.
							xiriLoadViews.add(titleView);
							if (m == 0 && i == 0) {
								mRecordFirstView = movieItemView;
							}
							groupMovieLayout.addView(movieItemView, lp);
						}

						LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						// Groups after the first overlap the previous group by 15 px.
						if (m != 0)
							frameParams.topMargin = -15;
						// Only groups 0 to 3 start visible and are tracked in currentLoadedViews.
						if (m > 3) {
							layout.setVisibility(View.INVISIBLE);
						} else {
							currentLoadedViews.add(layout);
						}
						parentLinearLayout.addView(layout, frameParams);

					}

					// With the menu closed, the first item of group 0 takes focus. Images for
					// groups 0 and 1 are then requested as LOADING_NEXT_IMAGE from column 0.
					if (!isOpenLeftMenu)
						if (null != mRecordFirstView) {
							mRecordFirstView.requestFocusFromTouch();
						}
					Message msg = Message.obtain();
					Object[] params = new Object[2];
					params[0] = LOADING_NEXT_IMAGE;
					params[1] = 0;
					msg.what = START_LOAD_IMAGE;
					msg.obj = params;
					mHandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * 获得焦点时的放大动画
	 * 
	 * @param allView
	 * @param shawdowView
	 * @param scaleView
	 * @param whiteBorder
	 * @param bottomTitleView
	 */
	private void showOnFocusAnimation(View allView, final View shawdowView, final View scaleView,

	final View whiteBorder, final FocusMarqueeText bottomTitleView) {
		// The item is brought to front so that, once enlarged, it draws over its overlapping
		// neighbours. It scales from 1.0 to 1.156 in 100 ms. The shadow and white border appear
		// only after the scale ends, and so does the marquee, which starts 600 ms later for titles
		// longer than 6 characters.
		allView.bringToFront();
		mScaleAnimEffect.setAttributs(1.0f, 1.156f, 1.0f, 1.156f, 100);
		Animation scaleAnimation = mScaleAnimEffect.createAnimation();
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				shawdowView.setVisibility(View.VISIBLE);
				whiteBorder.setVisibility(View.VISIBLE);
				DebugUtil.i("aaa", "bottomText------" + bottomTitleView.getText());
				if (bottomTitleView.getText().toString().length() > 6) {
					mHandler.removeMessages(START_TEXTVIEW_MARQUEE);
					Message mMessage = Message.obtain();
					mMessage.what = START_TEXTVIEW_MARQUEE;
					mMessage.obj = bottomTitleView;
					mHandler.sendMessageDelayed(mMessage, 600);
				}

			}
		});
		scaleView.startAnimation(scaleAnimation);
	}

	/**
	 * 失去焦点时的缩小动画
	 * 
	 * @param scaleView
	 */

	private void showLooseFocusAinimation(final View scaleView, final View shawdowView, final View whiteBorder) {
		// Reverses the focus scale. The poster becomes visible again and any top image the bitmap
		// callback showed for the focused item is hidden, so the item shows its own poster once
		// more.
		mScaleAnimEffect.setAttributs(1.156f, 1.0f, 1.156f, 1.0f, 100);
		Animation scaleAnimation = mScaleAnimEffect.createAnimation();
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		View tempView = ((View) scaleView.getParent()).findViewById(R.id.movie_top_imageview);
		if (tempView != null)
			tempView.setVisibility(View.GONE);
		scaleView.findViewById(R.id.auto_poster_layout).setVisibility(View.VISIBLE);
		scaleView.startAnimation(scaleAnimation);
		shawdowView.setVisibility(View.INVISIBLE);
		whiteBorder.setVisibility(View.INVISIBLE);
	}

	/**
	 * Keeps groups curPos - 1 to curPos + 1 visible and hides the group two steps behind the move;
	 * going from group 2 to 3 shows 2, 3 and 4 and hides 1. It then replaces any pending
	 * START_LOAD_IMAGE with a new one. During a quick scroll that message is sent after 1000 ms,
	 * so only the group where scrolling stops loads.
	 */
	private void changeViewVisability(int lastPos, int curPos) {
		if (curPos != lastPos) { // 发生移动
			View tempView;
			int type = -1;
			if (curPos > lastPos) {
				// Moving past the last group does nothing.
				if (curPos > dataMap.size() - 1) {
					return;
				}

				// 下一组
				tempView = parentLinearLayout.findViewWithTag("group_" + (curPos + 1));
				if (tempView != null) {
					tempView.setVisibility(View.VISIBLE);
					currentLoadedViews.add(tempView);
				}
				// 当前组
				View curView = parentLinearLayout.findViewWithTag("group_" + curPos);
				if (curView != null && curView.getVisibility() != View.VISIBLE) {
					curView.setVisibility(View.VISIBLE);
				}
				View preRow = parentLinearLayout.findViewWithTag("group_" + (curPos - 1));
				if (preRow != null && preRow.getVisibility() != View.VISIBLE) {
					preRow.setVisibility(View.VISIBLE);
				}
				// 隐藏更前面的组
				View preView = parentLinearLayout.findViewWithTag("group_" + (curPos - 2));
				// Hiding the group two behind also drops it from currentLoadedViews.
				if (preView != null) {
					preView.setVisibility(View.INVISIBLE);
					currentLoadedViews.remove(preView);
				}
				type = LOADING_NEXT_IMAGE;
			} else if (curPos < lastPos) {
				if (curPos < 0) {
					return;
				}
				// Reaching group 0 also scrolls mScrollView back to its origin.
				if (curPos == 0) {
					mScrollView.scrollTo(0, 0);
				}
				// 上一组
				tempView = parentLinearLayout.findViewWithTag("group_" + (curPos - 1));
				if (tempView != null) {
					tempView.setVisibility(View.VISIBLE);
					currentLoadedViews.add(tempView);
				}
				// 当前组
				View curView = parentLinearLayout.findViewWithTag("group_" + curPos);
				if (curView != null && curView.getVisibility() != View.VISIBLE) {
					curView.setVisibility(View.VISIBLE);
				}
				View nextRow = parentLinearLayout.findViewWithTag("group_" + (curPos + 1));
				if (nextRow != null && nextRow.getVisibility() != View.VISIBLE) {
					nextRow.setVisibility(View.VISIBLE);
				}
				// 隐藏更后面的组
				View nextView = parentLinearLayout.findViewWithTag("group_" + (curPos + 2));
				if (nextView != null) {
					nextView.setVisibility(View.INVISIBLE);
					currentLoadedViews.add(nextView);
				}
				type = LOADING_PRE_IMAGE;
			}
			mHandler.removeMessages(START_LOAD_IMAGE);
			Message msg = Message.obtain();
			Object[] params = { type, curPos };
			msg.what = START_LOAD_IMAGE;
			msg.obj = params;
			if (isQuickScroll) {
				mHandler.sendMessageDelayed(msg, 1000);
			} else {
				mHandler.sendMessage(msg);
			}
		}
	}

	/***
	 * 播放记录
	 */

	private void initPlayRecord() { // 获取播放记录

		// With records already loaded, the count and focus are refreshed at once while the reload
		// below runs. Focus goes to the last focused item, or else to the first one.
		if (null != dataMap && dataMap.size() > 0 && null != keyList && null != recordList) {
			currentMessageAlert.setText("共 " + recordList.size() + " 部");
			if (!isOpenLeftMenu) {
				if (null != mRecordCurrentFocusView && !mRecordCurrentFocusView.isFocused()) {
					DebugUtil.i("lanmo", "===!mRecordCurrentFocusView.isFocused===");
					mRecordCurrentFocusView.requestFocus();
				} else if (mRecordFirstView != null && !mRecordFirstView.isFocused()) {
					DebugUtil.i("lanmo", "===!mRecordFirstView.isFocused===");
					mRecordFirstView.requestFocus();
				}
			}
		}
		// Only one loader runs at a time. The previous thread is stopped before a new one starts,
		// and any failure to stop it is ignored.
		if (null != uploadListThread) {
			try {
				uploadListThread.stop();
				uploadListThread = null;
			} catch (Exception e) {
			}
		}
		uploadListThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Prefers the shared CacheData.cacheRecordMap. It falls back to page 0 from the
				// store only when that map is missing or recordList was never created, and that
				// fallback also creates recordList.
				dataMap = CacheData.cacheRecordMap;
				if (!SteelDataType.isEmpty(recordList)) {
					recordList.clear();
				}
				if (!SteelDataType.isEmpty(keyList)) {
					keyList.clear();
				}
				if (null == dataMap || null == recordList) {
					dataMap = getStowPlaybiz.getMvPlayByPage(0);
					recordList = new ArrayList<MvPlayRecord>();
				}

				// keyList and recordList are refilled in the map's key order, so group m and
				// keyList index m agree. The result message tells the handler which path to take.
				if (null != dataMap && dataMap.size() > 0) {
					if (null == keyList) {
						keyList = new LinkedList<String>();
					}
					Set<String> keySet = dataMap.keySet();
					Iterator it = keySet.iterator();
					while (it.hasNext()) {
						String key = (String) it.next();
						keyList.add(key);
						ArrayList<MvPlayRecord> tempList = dataMap.get(key);
						recordList.addAll(tempList);
					}
					mHandler.sendEmptyMessage(GET_PLAY_RECORD_SUCCESS);
				} else {
					mHandler.sendEmptyMessage(GET_PLAY_RECORD_FAILED);
				}
			}
		});
		uploadListThread.start();
	}

	/**
	 * Sets up poster loading: the default poster shows while loading and on failure, with 3 px
	 * corners and a 187 by 267 scaled target size. The callback marks each record as loaded, so
	 * loadImageByUrl skips it later.
	 */
	private void initLoadImageProperties() {
		xBitmapUtils = BitmapLoadHelp.getBitmapUtils(this, 1);
		defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.movie_default_icon_comm);
		displayConfig = new BitmapDisplayConfig();
		displayConfig.setLoadfailBitmap(defaultBitmap);
		displayConfig.setLoadingBitmap(defaultBitmap);
		displayConfig.setCornerPx(3);
		displayConfig.setBitmapWidth(GetScreenSize.autofitX(187));
		displayConfig.setBitmapHeight(GetScreenSize.autofitX(267));
		xCallback = new BitmapCallBack() {

			@Override
			public void loadOver(Bitmap bitmap, String url, View view) {
				if (null != view && null != bitmap && view instanceof ImageView) {
					ImageView container = (ImageView) view;
					View childParentView = (View) container.getParent();
					Object object = childParentView.findViewById(R.id.auto_inner_title).getTag();
					if (object != null && object instanceof MvPlayRecord)
						((MvPlayRecord) object).setIsDetailImageLoadCompleted(true);
					// When the loaded poster belongs to the focused item and a top image view
					// exists beside it, the bitmap goes on the top image and the poster is hidden;
					// showLooseFocusAinimation undoes this.
					if (container != null
							&& currentFocusedImageView != null
							&& container.getTag().equals(
									currentFocusedImageView.getTag())) {
						View tempView = ((View) childParentView.getParent())
								.findViewById(R.id.movie_top_imageview);
						if (tempView != null) {
							((ImageView) tempView).setImageBitmap(bitmap);
							container.setImageBitmap(bitmap);
							tempView.setVisibility(View.VISIBLE);
							container.setVisibility(View.INVISIBLE);
						} else {
							container.setImageBitmap(bitmap);
						}
					} else {
						container.setImageBitmap(bitmap);
					}
				} else if (view != null && view instanceof ImageView) {
					((ImageView) view).setImageResource(R.drawable.movie_default_icon_comm);
				}
			}
		};

	}

	/**
	 * 根据滚动方向加载相邻分组的海报
	 */
	private void loadCurrentPageImage(int type, int column) {
		// Columns are group indexes, and the range loaded depends on direction and quick scroll.
		// Moving down to group 2 of 6 loads groups 2 and 3, or 1 to 3 when quick. Moving up to
		// group 0 loads group 0 alone, or 0 and 1 when quick. Out-of-range columns return at once.
		if (column > totalColumn || column < 0)
			return;
		int iLeftCol = 0;
		int iRightCol = 0;
		switch (type) {
		case LOADING_PRE_IMAGE:
			if (isQuickScroll) {
				if (column > 0) {
					iLeftCol = column - 1;
					iRightCol = column + 1;
				} else {
					iLeftCol = column;
					iRightCol = column + 1;
				}
			} else {
				if (column > 0) {
					iLeftCol = column - 1;
					iRightCol = column;
				} else {
					iLeftCol = column;
					iRightCol = column;
				}
			}
			break;
		case LOADING_NEXT_IMAGE:
			if (isQuickScroll) {
				if (column < totalColumn) {
					iLeftCol = column - 1;
					iRightCol = column + 1;
				} else {
					iLeftCol = column - 1;
					iRightCol = column;
				}
			} else {
				if (column < totalColumn) {
					iLeftCol = column;
					iRightCol = column + 1;
				} else {
					iLeftCol = column;
					iRightCol = column;
				}
			}
			break;
		case LOADING_CUR_IMAGE:
			iLeftCol = column;
			iRightCol = column;
			break;
		default:
			iLeftCol = column;
			iRightCol = column;
			break;
		}
		// The right end is clamped to the last group, and negative indexes are skipped in the
		// loop.
		if (iRightCol > keyList.size() - 1) {
			iRightCol = keyList.size() - 1;
		}
		for (int i = iLeftCol; i <= iRightCol; i++) {
			if (i < 0)
				continue;
			ArrayList<MvPlayRecord> tempList = dataMap.get(keyList.get(i));
			int tempSize = tempList.size();
			for (int m = 0; m < tempSize; m++) {
				MvPlayRecord record = tempList.get(m);
				// Posters are found by their "poster_<group>_<index>" tags; records without a
				// urlid keep the default image.
				ImageView posterView = (ImageView) parentLinearLayout.findViewWithTag("poster_" + i + "_" + m);
				DebugUtil.i("AAAA", "VALUE I IIIIIIIIII" + i + "totalColoumstotalColoums" + posterView);
				if (null != posterView) {
					if (!SteelDataType.isEmpty(record.getUrlid()))
						loadImageByUrl((ImageView) posterView, record.getUrlid());
				}
			}
		}
	}

	private void loadImageByUrl(ImageView mImageView, String url) {
		if (null == url || null == mImageView) {
			return;
		}
		// Records already marked as loaded by the callback are skipped, and a poster with no
		// parent counts as loaded.
		boolean isImageLoaded = true;
		View parentView = (View) mImageView.getParent();
		if (parentView != null) {
			isImageLoaded = ((MvPlayRecord) parentView.findViewById(R.id.auto_inner_title).getTag())
					.getIsDetailImageLoadCompleted();
		}
		if (false == isImageLoaded) {
			xBitmapUtils.display(mImageView, url, displayConfig, xCallback);
		}
	}

	/**
	 * Times of the last two key-downs, shared by the record item key listener and dispatchKeyEvent
	 * to detect quick scrolling.
	 */
	private long lastDownTime = 0;
	private long currentDownTime = 0;
	private boolean isQuickScroll = false;

	/***** 分发键盘消息，主要用来检查是否是上下连续执行 ****/
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// During a menu slide, every key-down except back is swallowed, and lastKeycode still
		// records it.
		if (isStartAnimaing && event.getAction() == KeyEvent.ACTION_DOWN) {
			lastKeycode = event.getKeyCode();
			// 菜单动画进行中只放行返回键
			if (lastKeycode != KeyEvent.KEYCODE_BACK) {
				return true;
			}
		}

		// Two key-downs of the same key within 400 ms count as a quick scroll. Presses of the same
		// key at 1000 and 1300 ms are quick, while switching to another key resets the flag.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			lastDownTime = currentDownTime;
			currentDownTime = System.currentTimeMillis();
			if (currentDownTime - lastDownTime < 400) {
				isQuickScroll = true;
			} else {
				isQuickScroll = false;
			}
			if (lastKeycode != event.getKeyCode()) {
				isQuickScroll = false;
			}
			lastKeycode = event.getKeyCode();
			DebugUtil.i("TTTTT", "isQuickScroll" + isQuickScroll + mScrollView.getFocusedChild()
					+ (currentDownTime - lastDownTime));
			DebugUtil.i("AAAA", "event.getKeyCode()" + !mLeftContentList.isFocused());
			// In the collection views with focus inside mScrollView, arrow and page keys go to
			// mScrollView.handleOnKeyDownEvent, and its result decides whether the key is
			// consumed.
			if (null != mScrollView.getFocusedChild() && inCollectOrZhuijuView == true && !mLeftContentList.isFocused()) {

				mScrollView.setIsQuickScroll(isQuickScroll);
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
						|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
						|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_PAGE_DOWN
						|| event.getKeyCode() == KeyEvent.KEYCODE_PAGE_UP) {
					Log.i("aaaaaaaa", event.getKeyCode() + "");
					return mScrollView.handleOnKeyDownEvent(event.getKeyCode());
				}

			} else if (null == mScrollView.getFocusedChild() && inCollectOrZhuijuView == true
					&& event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
				
				Log.i("aaaaaaaa", "two");
				// Left with nothing focused in the collection view opens the category list.
				isShowLeftMenu(true);
				mScrollView.setIsQuickScroll(isQuickScroll);
			} else if (!mLeftContentList.isFocused() && inCollectOrZhuijuView == false) {
				// On the record view, the up key scrolls the grid to the top when isNeedScrollTop
				// says so. It is blocked on the first line of group 0, meaning item tags 0 to 5.
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
					if (isNeedScrollTop()) {
						mRecordScrollView.scrollTo(0, 0);
					}
					View tempView = getCurrentFocus();
					if (tempView != null) {
						Log.i("GGGG", tempView.getTag() + "");
						int index = 0;
						try {
							index = Integer.parseInt(String.valueOf(tempView.getTag()));
						} catch (Exception e) {
						}
						if (index <= 5 && currentFocusedPos == 0) {
							return true;
						}
					}
				} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
					// Left on an item at the start of a line (tag 0 or a multiple of 6, such as
					// 12) opens the category list. With nothing focused, it opens the list only
					// when currentTotalCounts is 0.
					View tempView = getCurrentFocus();
					if (tempView == null || tempView.getTag() == null) {
						if (currentTotalCounts <= 0) {
							isShowLeftMenu(true);
						}
					} else {
						int index = 0;
						try {
							index = Integer.parseInt(String.valueOf(tempView.getTag()));
						} catch (Exception e) {
						}
						if (index == 0 || index % 6 == 0) {
							isShowLeftMenu(true);
						}
					}
				}
				Log.i("aaaaaaaa", "three");
				mScrollView.setIsQuickScroll(isQuickScroll);
			} else if (mRecordScrollView.getFocusedChild() == null && inCollectOrZhuijuView == false
					&& event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
				isShowLeftMenu(true);
				mScrollView.setIsQuickScroll(isQuickScroll);
				Log.i("aaaaaaaa", "four");
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
					&& tvGroupTitle.getText().equals("播放记录") && movieSize == 0) {
				// Right is swallowed on the record view when movieSize is 0, for example after
				// clearing all records.
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Back first closes an open popup and consumes the key; otherwise it falls through to default
	 * and then to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnResult = false;
		switch (keyCode) {

		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			break;
		case KeyEvent.KEYCODE_BACK:
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
				return true;
			}
			if (mPopupForOneWindow.isShowing()) {
				mPopupForOneWindow.dismiss();
				return true;
			}
		default:
			break;
		}
		if (!returnResult) {
			returnResult = super.onKeyDown(keyCode, event);
		}
		return returnResult;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (tagId == 1001 || tagId == 1002) {
			mScrollView.setMovieype(2);
		}
		// Hiding topEmptyView re-arms the play guard in startPlayMoive and
		// RECORD_START_PLAY_MOVIE. The voice scene is registered on each resume and released in
		// onPause.
		topEmptyView.setVisibility(View.GONE);
		// 注册场景
		collectionScene.init(this);
		// notify tv is not play
		XiriCommandService.notifyTVLiveStatus(getApplicationContext(), "", false);
		XiriCommandService.notifyTVBackStatus(getApplicationContext(), "", false);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Lets the next collection rebuild refocus the first item after returning.
		getfocusbyresume = true;
		collectionScene.release();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Serves the cached favourites when present, unless refresh is true; otherwise it interrupts
	 * an earlier fetch and loads afresh on a new thread. Either way GET_COLLECITON_DATA_SUCCESS is
	 * posted, even for an empty result, and the handler checks the size.
	 */
	private void initMyCollect(boolean refresh) { // 获取我的收藏
		if ((null != cacheData.get(0) && cacheData.get(0).size() > 0) && !refresh) {
			DebugUtil.i("TTTTT", "collectstowList" + cacheData.get(0).size());
			currentPage = 0;
			totalCounts = cacheData.get(0).size();
			Message msg = Message.obtain();
			msg.what = GET_COLLECITON_DATA_SUCCESS;
			msg.obj = cacheData.get(0);
			mHandler.sendMessage(msg);
		} else {
			if (ThreadGetCollect != null && ThreadGetCollect.isAlive()) {
				ThreadGetCollect.interrupt();
				ThreadGetCollect = null;
			}
			ThreadGetCollect = new Thread(new Runnable() {

				@Override
				public void run() {
					HashMap<String, LinkedList<MvStowRecord>> hashMap = getStowPlaybiz.getAllMyStow(tagId);
					collectstowList.clear();
					Iterator iterator = hashMap.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry<String, LinkedList<MvStowRecord>> entry = (Map.Entry) iterator.next();
						currentPage = 0;
						// Each map key is a count string capped at 102, so "150" gives 102 and
						// "30" gives 30. Every entry's list is appended, and slot 0 points at the
						// shared list.
						totalCounts = Integer.valueOf(entry.getKey()) > 102 ? 102 : Integer.valueOf(entry.getKey());
						LinkedList<MvStowRecord> tempList = entry.getValue();
						if (null != tempList && tempList.size() > 0) {
							collectstowList.addAll(tempList);
							cacheData.put(0, collectstowList);
						}
					}
					Message msg = Message.obtain();
					msg.what = GET_COLLECITON_DATA_SUCCESS;
					msg.obj = collectstowList;
					mHandler.sendMessage(msg);
				}
			});
			ThreadGetCollect.start();
		}
	}

	/**
	 * Same flow as initMyCollect, for followed series, using slot 1 and zhuijustowList.
	 */
	private void initMyZhuiju(boolean refresh) { // 获取我的追剧
		if ((null != cacheData.get(1) && cacheData.get(1).size() > 0) && !refresh) {
			DebugUtil.i("TTTTT", "collectstowList" + cacheData.get(1).size());

			totalCounts = cacheData.get(1).size();
			Message msg = Message.obtain();
			currentPage = 0;
			msg.what = GET_COLLECITON_DATA_SUCCESS;
			msg.obj = cacheData.get(1);
			mHandler.sendMessage(msg);
		} else {
			if (ThreadGetZhuiju != null && ThreadGetZhuiju.isAlive()) {
				ThreadGetZhuiju.interrupt();
				ThreadGetZhuiju = null;
			}
			ThreadGetZhuiju = new Thread(new Runnable() {

				@Override
				public void run() {
					HashMap<String, LinkedList<MvStowRecord>> hashMap = getStowPlaybiz.getAllMyStow(tagId);
					zhuijustowList.clear();
					Iterator iterator = hashMap.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry<String, LinkedList<MvStowRecord>> entry = (Map.Entry) iterator.next();
						currentPage = 0;
						totalCounts = Integer.valueOf(entry.getKey()) > 102 ? 102 : Integer.valueOf(entry.getKey());
						LinkedList<MvStowRecord> tempList = entry.getValue();
						if (null != tempList && tempList.size() > 0) {
							zhuijustowList.addAll(tempList);
							cacheData.put(1, zhuijustowList);
						}
					}
					Message msg = Message.obtain();
					msg.what = GET_COLLECITON_DATA_SUCCESS;
					msg.obj = zhuijustowList;
					mHandler.sendMessage(msg);
				}
			});
			ThreadGetZhuiju.start();
		}
	}

	/**
	 * Tears down views and bitmap caches and unregisters the receiver registered in onCreate.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		ScreenManager.getScreenManager().removeNormalActivity(this);
		recycleBitmap();
		if (parentLinearLayout != null)
			parentLinearLayout.removeAllViews();
		// 清除缓存
		if (xBitmapUtils != null)
			xBitmapUtils.clearMemoryCache();
		mScrollView.removeAllViews();
		mScrollView.clearMemoryCache();
		unregisterDataChangerReceiver();
		System.gc();
	}

	/**
	 * Recycles only defaultBitmap, the loading and failure image in displayConfig; defaultBgBitmap
	 * is not recycled here.
	 */
	private void recycleBitmap() {
		/** 回收默认背景图 */
		if (null != defaultBitmap && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
		}
	}

	/**
	 * Fills the batch's latest volumes through GetMvBaseVolume on a new thread, then posts the
	 * same list so the handler can update the labels on the main thread.
	 */
	private void getZhuijuData(final LinkedList<MvStowRecord> tempList) { // 获取追剧的最新集数
		new Thread(new Runnable() {

			@Override
			public void run() {
				mGetMvBaseVolume.getLatestZhuijuVolume(getApplicationContext(), tempList);
				Message msg = Message.obtain();
				msg.what = GET_ZHUIJU_LATEST_DATA_SUCCESS;
				msg.obj = tempList;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	private Thread uploadListThread = null;

	/**
	 * The clear icon and the sure button both perform the confirmed action. sureText picks between
	 * deleting mvid and clearing everything, and isRecord picks play records over favourites or
	 * followed series. The current and all icons turn the single-item menu into the matching
	 * confirmation.
	 */
	@Override
	public void onClick(View mView) {
		switch (mView.getId()) {
		case R.id.collect_menu_clear_imageview:
			if (null != mPopupWindow && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			DebugUtil.i("TTTTT", "inCollectOrZhuijuView" + inCollectOrZhuijuView);
			if (sureText.getText().equals("确认是否删除选中记录?")) {
				clearForOneDatas(mvid, isRecord);
			} else {
				if (isRecord) {
					clearAllRecordDatas();
				} else
					clearAllDatas();
			}
			break;
		case R.id.current_imageview:
			if (null != mPopupForOneWindow && mPopupForOneWindow.isShowing()) {
				mPopupForOneWindow.dismiss();
			}
			dealMenuClick(true);
			break;
		case R.id.all_imageview:
			if (null != mPopupForOneWindow && mPopupForOneWindow.isShowing()) {
				mPopupForOneWindow.dismiss();
			}
			dealMenuClick(false);
			break;
		case R.id.collect_menu_search_imageview:
			if (null != mPopupWindow && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			break;
		case R.id.collect_menu_clear_sure:
			alertView.setVisibility(View.GONE);
			clearImageView.requestFocusFromTouch();
			mPopupWindow.dismiss();
			DebugUtil.i("TTTTT", "inCollectOrZhuijuView" + inCollectOrZhuijuView);
			if (sureText.getText().equals("确认是否删除选中记录?")) {
				clearForOneDatas(mvid, isRecord);
			} else {
				if (isRecord) {
					clearAllRecordDatas();
				} else
					clearAllDatas();
			}
			alertView.setVisibility(View.GONE);
			clearImageView.requestFocusFromTouch();
			break;
		case R.id.collect_menu_clear_cancel:
			alertView.setVisibility(View.GONE);
			clearImageView.requestFocusFromTouch();
			break;
		}
	}

	/** 注册接收器 */
	private void registerDataChangerReceiver() {
		// These three actions match those sent by the clear methods and handled in
		// zhuijuDataChangeReceiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.garbetia.change.playrecord.item");
		intentFilter.addAction("com.garbetia.change.collection.item");
		intentFilter.addAction("com.garbetia.change.zhuiju.item");
		registerReceiver(zhuijuDataChangeReceiver, intentFilter);
	}

	/** 取消接收器 */
	private void unregisterDataChangerReceiver() {
		unregisterReceiver(zhuijuDataChangeReceiver);
	}

	/**
	 * Deletes every stow of the current tagId. On success, the views and the shared CacheData list
	 * are cleared and a broadcast triggers the reload. A toast follows 500 ms later whether the
	 * delete succeeded or failed.
	 */
	private void clearAllDatas() { // 清除我的收藏或追剧
		boolean result = getStowPlaybiz.deleteAllStows(tagId);
		if (result) {
			mScrollView.removeAllViews();
			totalCounts = 0;
			currentMessageAlert.setText("共 " + totalCounts + " 部");
			tvCurrentPageAlert.setText("");
			if (tagId == 1002) {
				if (null != CacheData.cacheZhuiJuList)
					CacheData.cacheZhuiJuList.clear();
				sendBroadcast(new Intent("com.garbetia.change.zhuiju.item"));
			} else {
				if (null != CacheData.cacheCollectList)
					CacheData.cacheCollectList.clear();
				sendBroadcast(new Intent("com.garbetia.change.collection.item"));
			}
			Message message = new Message();
			message.what = TOAST_YES;
			this.mHandler.sendMessageDelayed(message, 500);
		} else {
			Message message = new Message();
			message.what = TOAST_NO;
			this.mHandler.sendMessageDelayed(message, 500);
		}
	}

	/**
	 * The views are cleared first, then every record still in recordList is deleted. Only after
	 * that are dataMap, recordList and keyList emptied; emptying them earlier would leave nothing
	 * to delete.
	 */
	private void clearAllRecordDatas() { // 清除播放记录
		parentLinearLayout.removeAllViews();
		if (!SteelDataType.isEmpty(xiriLoadViews))
			xiriLoadViews.clear();
		totalCounts = 0;
		currentMessageAlert.setText("共 " + totalCounts + " 部");
		tvCurrentPageAlert.setText("");
		movieSize = 0;
		CacheData.cachemvplayrecord = null;
		// Only a successful delete shows a toast.
		boolean hasclean = getStowPlaybiz.deletePlayRecordList(recordList);
		if (hasclean) {
			Message message = new Message();
			message.what = TOAST_YES;
			this.mHandler.sendMessageDelayed(message, 500);
		}
		DebugUtil.i("TTTTT", "recordList" + hasclean);
		if (null != dataMap) {
			dataMap.clear();
		}
		if (null != recordList) {
			recordList.clear();
		}
		if (null != keyList) {
			keyList.clear();
		}
	}

	// 删除单个

	private void clearForOneDatas(String mvid, boolean isRecord) {

		// Play records are deleted and reloaded, and movieSize drops by one. Stow items are
		// deleted, the change is broadcast so the list reloads, and the item is removed from the
		// shared CacheData list.
		if (!SteelDataType.isEmpty(xiriLoadViews))
			xiriLoadViews.clear();
		CacheData.cachemvplayrecord = null;
		boolean hasclean;
		if (isRecord) {
			hasclean = getStowPlaybiz.deleteplay(mvid);
			initPlayRecord();
			movieSize -= 1;
		} else {
			hasclean = getStowPlaybiz.deletestow(mvid);
			if (tagId == 1001) {
				sendBroadcast(new Intent("com.garbetia.change.collection.item"));
				deleteStow(mvid);
			} else {
				sendBroadcast(new Intent("com.garbetia.change.zhuiju.item"));
				deleteZhuiJu(mvid);
			}
		}
		if (hasclean) {
			Message message = new Message();
			message.what = TOAST_YES;
			this.mHandler.sendMessageDelayed(message, 500);
		}
	}

	// 删除收藏
	public void deleteStow(String mvid) {
		// Removes the first cached favourite with this mvid; an empty cache or empty id does
		// nothing.
		if (SteelTools.isEmpty(CacheData.cacheCollectList) || SteelTools.isEmpty(mvid)) {
			return;
		}
		MvStowRecord temp = null;
		for (MvStowRecord record : CacheData.cacheCollectList) {
			if (mvid.equals(record.getMvid())) {
				temp = record;
				break;
			}
		}
		if (temp != null) {
			CacheData.cacheCollectList.remove(temp);
		}
	}

	// 删除追剧
	public void deleteZhuiJu(String mvid) {
		// Same as deleteStow, applied to the followed-series cache.
		if (SteelTools.isEmpty(CacheData.cacheZhuiJuList) || SteelTools.isEmpty(mvid)) {
			return;
		}
		MvStowRecord temp = null;
		for (MvStowRecord record : CacheData.cacheZhuiJuList) {
			if (mvid.equals(record.getMvid())) {
				temp = record;
				break;
			}
		}
		if (temp != null) {
			CacheData.cacheZhuiJuList.remove(temp);
		}
	}

	/**
	 * Pages hold 12 items and the count rounds up: totalCounts 25 gives 3 pages, so pages 1 to 3
	 * exist and pages 0 or 4 do not.
	 */
	private boolean isExistPage(int page) { // 判断第 page 页是否存在
		if (page <= 0) { // 小于 1 肯定是不存在
			return false;
		}
		int totalPage = (totalCounts + 12 - 1) / 12;
		if (totalPage >= page) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Key code of the previous key-down. It starts at a value no key uses, so the first press
	 * never counts as a repeat.
	 */
	private int lastKeycode = -1000011;

	/****************** 点播 ***************************************/
	private void startPlayMoive(final MvProgram program, ImageView posterImageView, boolean isXiri) {
		// Skipped while topEmptyView is visible; the first launch shows it and onResume hides it.
		if (topEmptyView.getVisibility() != View.VISIBLE) {
			MvApplication mvApplication = (MvApplication) getApplication();
			mvApplication.setHasLocalMatch(false);
			topEmptyView.setVisibility(View.VISIBLE);
			Intent intent = new Intent(CollectionActivity.this, PlayTVActivity.class);
			intent.putExtra("mvid", program.getMvid());
			intent.putExtra("mvname", program.getMvname());
			intent.putExtra("groupid", program.getGroupid());
			intent.putExtra("isOnTvDemandReslult", true);
			intent.putExtra("isXiri", isXiri);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
		}
	}

	/**
	 * When ScreenManager.isExitsApp("collection") is true and the activity was not opened with
	 * isNotBackHome, MainActivity is started first. The activity finishes in every case.
	 */
	@Override
	public void onBackPressed() {
		boolean isend = ScreenManager.isExitsApp("collection");
		if (isend) {
			if (!isNotBackHome) {
				Intent intent = new Intent(CollectionActivity.this, MainActivity.class);
				startActivity(intent);
				this.overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
			}
		}
		this.finish();
	}

	/**
	 * Voice program commands are numbered from this base: item i is registered as program(10500 +
	 * i), and onExecute subtracts the base back.
	 */
	private int mRootIndex = 10500;

	/**
	 * A plain index over 6 continues on row 2, so "9" becomes row 2, column 3. An index of 6 or
	 * less stays on row 1 with the same column.
	 */
	private boolean handleSelectItem(String indexString) {
		int index;
		try {
			index = SteelDataType.getInteger(indexString);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return false;
		}

		String row;
		String column;
		if (index > 6) {
			row = "2";
			index = index - 6;
			column = "" + index;
		} else {
			row = "1";
			column = indexString;
		}
		return handleSelectItem(row, column);
	}

	private boolean handleSelectItem(String row, String column) {
		boolean result = false;
		int rowIndex = -1;
		int columnIndex = -1;

		try {
			rowIndex = SteelDataType.getInteger(row);
			columnIndex = SteelDataType.getInteger(column);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		if (rowIndex >= 1 && rowIndex <= 2 && columnIndex <= 6 && columnIndex >= 1) {

			// index = (row - 1) * 6 + (column - 1), so row 1 column 4 gives 3; only results 0 to 5
			// go on to the lookup.
			int index = (rowIndex - 1) * 6 + (columnIndex - 1);

			if (index >= 0 && index < 6) {
				try {
					View focusView = this.mScrollView.findFocus();
					Object[] objs = (Object[]) focusView.getTag();
					int id = (Integer) objs[0];
					int line = id / 6;

					if (line % 2 == 0) {
						id = line * 6;

					} else {
						id = (line - 1) * 6;

					}
					index = index + id;
					if (null == mScrollView)
						result = false;
					else {
						View v = mScrollView.findViewWithTag(index);
						if (v == null) {
							result = false;
						} else {
							View view = v.findViewById(R.id.movie_content_layout);
							view.requestFocusFromTouch();
							Object[] objects = (Object[]) view.getTag();
							int activeMvProgramIndex = 1;
							// Element 1 of the content layout's tag holds the program. Once the
							// item takes focus, playback is posted 250 ms later with arg1 set to
							// 1.
							MvProgram mvProgram = (MvProgram) objects[activeMvProgramIndex];
							if (null == mvProgram || false == StringUtils.isNotEmpty(mvProgram.getMvname())) {
								result = false;
							} else {

								ImageView posterImageView = (ImageView) view.findViewById(R.id.movie_post_imageview);

								Object[] arr = new Object[] { mvProgram, posterImageView };
								Message message = new Message();
								message.what = START_PLAY_MOVIE;
								message.obj = arr;
								message.arg1 = 1; // 语音发起的播放
								mHandler.sendMessageDelayed(message, 250);
								result = true;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = false;
				}
			} else {
				result = false;
			}

		} else {
			result = false;
		}

		return result;
	}

	private boolean isInNowPage(int page) { // 判断当前是否正在 page 页
		try {
			View focusView = this.mScrollView.findFocus();
			Object[] objs = (Object[]) focusView.getTag();
			int id = (Integer) objs[0];
			// Page numbers start at 1, with 12 items each: tags 0 to 11 are page 1 and 12 to 23
			// are page 2. No focus, or a tag that is not an Object[], returns false.
			int nowPage = (id + 12) / 12;
			if (nowPage == page) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Handles only intents for this scene. The collection branch handles paging, select, operate
	 * and program commands. The record branch handles operate and program commands, using
	 * xiriLoadViews for positions.
	 */
	@Override
	public void onExecute(Intent intent) {
		if (intent.hasExtra("_scene")
				&& intent.getStringExtra("_scene").equals("com.smart.comprehensive.activity.CollectionActivity")) {
			if (intent.hasExtra("_command") && inCollectOrZhuijuView == true) {
				ActivityUtil.renewUsedXiriState((MvApplication) getApplication());
				String command = intent.getStringExtra("_command");
				mFeedback.begin(intent);
				if ("page".equals(command)) {
					String action = intent.getStringExtra("_action");

					// PREV and NEXT reply without scrolling when already on the first or last
					// page. The last page is the rounded-up count at 12 per page, and page 11 or
					// beyond also counts as last.
					if ("PREV".equals(action)) {

						if (isInNowPage(1)) {
							mFeedback.feedback("已经在第1页", 4);
						} else {
							mFeedback.feedback("上一页", 2);
							mScrollView.scrollPrePage();
						}
					} else if ("NEXT".equals(action)) {

						int page = (totalCounts + 12 - 1) / 12;
						if (isInNowPage(page) || page >= 11) {
							mFeedback.feedback("已经在最后一页", 4);
						} else {
							mFeedback.feedback("下一页", 2);
							mScrollView.scrollNextPage();
						}
					} else if ("INDEX".equals(action)) {
						// INDEX checks that the page exists, then whether it is the current page,
						// before showing it.
						String page = intent.getIntExtra("index", -1) + "";
						int pageindex = SteelDataType.getInteger(page);
						if (!isExistPage(pageindex)) {
							mFeedback.feedback("没有" + "第" + page + "页", 4);
						} else if (isInNowPage(pageindex)) {
							mFeedback.feedback("已经在" + "第" + page + "页", 4);
						} else {
							mFeedback.feedback("第" + page + "页", 2);
							mScrollView.showPageView(pageindex);
						}
					}
				} else if ("select".equals(command)) {
					// Without a usable row, the spoken index is treated as a flat position over
					// two lines of six; with a row, the row and column are used directly.
					String row = "";
					String index = intent.getIntExtra("index", -1) + "";

					if (intent.hasExtra("row")) {
						row = intent.getIntExtra("row", -1) + "";
						if (row.equals("-1"))
							row = "";
					}

					if ("".equals(row)) {
						if (handleSelectItem(index)) {
							mFeedback.feedback("第" + index + "个", 2);
						} else {
							mFeedback.feedback("没有" + "第" + index + "个", 4);
						}
					} else {
						if (handleSelectItem(row, index)) {
							mFeedback.feedback("第" + row + "行第" + index + "个", 2);
						} else {
							mFeedback.feedback("没有" + "第" + row + "行第" + index + "个", 4);
						}
					}
				} else if ("operate".equals(command)) {
					String values = intent.getStringExtra("operate");
					if (StringUtils.isNotEmpty(values)) {
						if ("返回".equals(values) || "返回上级界面".equals(values) || "退出".equals(values)
								|| "关闭".equals(values)) {
							mFeedback.feedback(values, 2);
							if (mPopupWindow.isShowing()) {
								mPopupWindow.dismiss();
							} else if (mPopupForOneWindow.isShowing()) {
								mPopupForOneWindow.dismiss();
							} else
								onBackPressed();
						} else if (values.equals("确定")) {
							mFeedback.feedback(values, 2);

							if (null != mPopupWindow && mPopupWindow.isShowing()) {
								mPopupWindow.dismiss();
								if (sureText.getText().equals("确认是否删除选中记录?")) {
									clearForOneDatas(mvid, isRecord);
								} else {
									if (isRecord) {
										clearAllRecordDatas();
									} else
										clearAllDatas();
								}
							}
						} else if (values.equals("取消")) {
							mFeedback.feedback("取消", 2);
							if (null != mPopupWindow && mPopupWindow.isShowing()) {
								mPopupWindow.dismiss();
							} else if (null != mPopupForOneWindow && mPopupForOneWindow.isShowing()) {
								mPopupForOneWindow.dismiss();
							}
						} else if (values.equals("删除记录")) {
							// Menu-only actions are reached by injecting a menu key with the shell
							// input command, so the focused item handles it as if the remote's
							// menu key were pressed.
							if (!isOpenLeftMenu) {
								mFeedback.feedback("删除记录", 2);
								try {
									String keyCommand = "input keyevent " + KeyEvent.KEYCODE_MENU;
									Runtime runtime = Runtime.getRuntime();
									runtime.exec(keyCommand);
								} catch (IOException e) {
									e.printStackTrace();
								}
							} else {
								mFeedback.feedback("请选中一条记录！", 2);
							}
						} else if (values.equals("删除选中记录")) {
							// With the single-item menu open, the spoken choice goes straight to
							// its confirmation; otherwise a menu key is injected to open that menu
							// first.
							if (mPopupForOneWindow.isShowing()) {
								mFeedback.feedback("删除选中记录", 2);
								mPopupForOneWindow.dismiss();
								dealMenuClick(true);
							} else {
								mFeedback.feedback("删除记录", 2);
								try {
									String keyCommand = "input keyevent " + KeyEvent.KEYCODE_MENU;
									Runtime runtime = Runtime.getRuntime();
									runtime.exec(keyCommand);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						} else if (values.equals("清空所有记录")) {
							if (mPopupForOneWindow.isShowing()) {
								mFeedback.feedback("清空所有记录", 2);
								mPopupForOneWindow.dismiss();
								dealMenuClick(false);
							} else {
								mFeedback.feedback("删除记录", 2);
								try {
									String keyCommand = "input keyevent " + KeyEvent.KEYCODE_MENU;
									Runtime runtime = Runtime.getRuntime();
									runtime.exec(keyCommand);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						} else if (values.equals("菜单") || values.equals("打开菜单")) {
							mFeedback.feedback("暂不支持菜单功能", 4);
						} else if (values.equals("关闭菜单")) {
							mFeedback.feedback("暂不支持菜单功能", 4);
						} else if (values.equals("播放")) {

							startPlayCurentFocusByXiri(values);
						} else if (values.equals("最后一页")) {
							// Shows the last page (the rounded-up count at 12 per page) unless
							// focus is already there or that page is 11 or later.
							int page = (totalCounts + 12 - 1) / 12;
							if (isInNowPage(page) || page >= 11) {
								mFeedback.feedback("已经在最后一页", 4);
							} else {
								mFeedback.feedback("最后一页", 2);
								mScrollView.showPageView((totalCounts + 12 - 1) / 12);
							}
						} else if (values.equals("搜索影片")) {
							mFeedback.feedback(values, 2);
							// Highlights row 0 of the left list and clicks it, which opens search
							// like a real click.
							nallAllInOneAdapter.setSelectedPosition(0);
							nallAllInOneAdapter.notifyDataSetInvalidated();
							mLeftContentList.performItemClick(mLeftContentList.getAdapter()
									.getView(0, null, null), 0, 0);
						} else if (values.equals("播放记录")) {
							mFeedback.feedback(values, 2);
							mLeftContentList.setSelection(1);
						} else if (values.equals("已追剧集")) {
							mFeedback.feedback(values, 2);
							mLeftContentList.setSelection(2);
						} else if (values.equals("我的收藏")) {
							mFeedback.feedback(values, 2);
							mLeftContentList.setSelection(3);
							// 记录分类显示时，可进行唤醒左侧菜单栏操作
						} else if (values.equals("记录分类")) {
							mFeedback.feedback(values, 2);
							if (!isOpenLeftMenu) {
								mPostHandler.post(mScrollToButton);
							}
						}
					}

				} else if (command.startsWith("program")) {
					// The number after "program" minus mRootIndex is the item's tag, so
					// "program10503" selects tag 3.
					String value = command.substring("program".length());
					int pos = SteelDataType.getInteger(value) - mRootIndex;
					if (null != mScrollView) {
						View v = mScrollView.findViewWithTag(pos);
						View view = v.findViewById(R.id.movie_content_layout);
						view.requestFocusFromTouch();
						Object[] objects = (Object[]) view.getTag();
						int activeMvProgramIndex = 1;
						MvStowRecord mvProgram = (MvStowRecord) objects[activeMvProgramIndex];
						if (null != mvProgram && !SteelDataType.isEmpty(mvProgram.getMvname())) {
							mFeedback.feedback(mvProgram.getMvname(), 2);
						}
						Object[] arr = new Object[] { mvProgram, view.findViewById(R.id.movie_post_imageview) };
						Message message = new Message();
						message.what = START_PLAY_MOVIE;
						message.arg1 = 1; // 语音发起的播放
						message.obj = arr;
						mHandler.sendMessageDelayed(message, 250);
					}
				}
			} else if (intent.hasExtra("_command") && inCollectOrZhuijuView == false) {
				/**
				 * 播放记录
				 **/
				ActivityUtil.renewUsedXiriState((MvApplication) getApplication());
				// Record-view commands; a missing or empty command does nothing.
				mFeedback.begin(intent);
				String command = intent.getStringExtra("_command");
				if (null == command || "".equals(command)) {

				} else if (command.equals("operate")) {
					String values = intent.getStringExtra("operate");
					if (StringUtils.isNotEmpty(values)) {
						if (values.equals("返回") || values.equals("退出") || values.equals("返回上级界面")
								|| values.equals("关闭")) {
							mFeedback.feedback(values, 2);
							if (mPopupWindow.isShowing()) {
								mPopupWindow.dismiss();
							} else if (mPopupForOneWindow.isShowing()) {
								mPopupForOneWindow.dismiss();
							} else
								onBackPressed();
						} else if (values.equals("确定")) {
							mFeedback.feedback(values, 2);
							if (null != mPopupWindow && mPopupWindow.isShowing()) {
								mPopupWindow.dismiss();
								if (sureText.getText().equals("确认是否删除选中记录?")) {
									clearForOneDatas(mvid, isRecord);
								} else {
									if (isRecord) {
										clearAllRecordDatas();
									} else
										clearAllDatas();
								}
							}
						} else if (values.equals("取消")) {
							mFeedback.feedback("取消", 2);

							if (null != mPopupWindow && mPopupWindow.isShowing()) {
								mPopupWindow.dismiss();
							} else if (null != mPopupForOneWindow && mPopupForOneWindow.isShowing()) {
								mPopupForOneWindow.dismiss();
							}
						} else if (values.equals("删除选中记录")) {
							if (mPopupForOneWindow.isShowing()) {
								mFeedback.feedback("删除选中记录", 2);
								mPopupForOneWindow.dismiss();
								dealMenuClick(true);
							} else {
								mFeedback.feedback("删除记录", 2);
								try {
									String keyCommand = "input keyevent " + KeyEvent.KEYCODE_MENU;
									Runtime runtime = Runtime.getRuntime();
									runtime.exec(keyCommand);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						} else if (values.equals("清空所有记录")) {
							if (mPopupForOneWindow.isShowing()) {
								mFeedback.feedback("清空所有记录", 2);
								mPopupForOneWindow.dismiss();
								dealMenuClick(false);
							} else {
								mFeedback.feedback("删除记录", 2);
								try {
									String keyCommand = "input keyevent " + KeyEvent.KEYCODE_MENU;
									Runtime runtime = Runtime.getRuntime();
									runtime.exec(keyCommand);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						} else if (values.equals("菜单") || values.equals("打开菜单")) {
							mFeedback.feedback("暂不支持菜单功能", 4);
						} else if (values.equals("关闭菜单")) {
							mFeedback.feedback("暂不支持菜单功能", 4);
						} else if (values.equals("播放")) {
							startPlayCurentFocusByXiri(values);
						} else if (values.equals("搜索影片")) {
							mFeedback.feedback(values, 2);
							nallAllInOneAdapter.setSelectedPosition(0);
							nallAllInOneAdapter.notifyDataSetInvalidated();
							mLeftContentList.performItemClick(mLeftContentList.getAdapter()
									.getView(0, null, null), 0, 0);
						} else if (values.equals("播放记录")) {
							mFeedback.feedback(values, 2);
							mLeftContentList.setSelection(1);
						} else if (values.equals("已追剧集")) {
							mFeedback.feedback(values, 2);
							mLeftContentList.setSelection(2);
						} else if (values.equals("我的收藏")) {
							mFeedback.feedback(values, 2);
							mLeftContentList.setSelection(3);
						} else if (values.equals("删除记录")) {
							if (!isOpenLeftMenu) {
								mFeedback.feedback("删除记录", 2);
								try {
									String keyCommand = "input keyevent " + KeyEvent.KEYCODE_MENU;
									Runtime runtime = Runtime.getRuntime();
									runtime.exec(keyCommand);
								} catch (IOException e) {
									e.printStackTrace();
								}
							} else {
								mFeedback.feedback("请选中一条记录！", 2);
							}
						} else if (values.equals("记录分类")) {
							mFeedback.feedback(values, 2);
							if (!isOpenLeftMenu) {
								mPostHandler.post(mScrollToButton);
							}
						}
					}
				} else if (command.startsWith("program")) {
					/**
					 * 播放记录时通过焦点点击播放
					 * */
					String value = command.substring("program".length());
					int pos = SteelDataType.getInteger(value) - mRootIndex;
					DebugUtil.i("TAG", "movie MSG_RECEIVER_COMMAND_INFO pos ==" + pos);
					if (null != xiriLoadViews) {
						View v = xiriLoadViews.get(pos);
						// The item view is taken four parent levels above the registered title
						// view. It takes focus, its title tag gives the record, and the record
						// plays 250 ms later as a voice start.
						View parentFrameLayout = (View) v.getParent().getParent().getParent().getParent();
						if (parentFrameLayout != null)
							parentFrameLayout.requestFocusFromTouch();
						MvPlayRecord record = (MvPlayRecord) (parentFrameLayout.findViewById(R.id.auto_inner_title)
								.getTag());
						if (record != null && !SteelDataType.isEmpty(record.getMvname())) {
							mFeedback.feedback(record.getMvname(), 2);
						}

						Message message = new Message();
						message.what = RECORD_START_PLAY_MOVIE;
						message.obj = record;
						message.arg1 = 1; // 语音发起的播放
						mHandler.sendMessageDelayed(message, 250);

					} else {
						DebugUtil.i("TAG", "parentFrameLayout  ==null");
					}

				}

			}

		}
	}

	private ScenePlus collectionScene;

	/**
	 * Returns the scene JSON built by JsonUtil.makeScenceJson: fixed operate phrases plus one
	 * program entry per visible title. "播放" is offered only when an item has focus, and "记录分类"
	 * only while the collapsed category icon is visible.
	 */
	@Override
	public String onQuery() {
		JSONObject result = new JSONObject();
		String sceneName = "com.smart.comprehensive.activity.CollectionActivity";
		if (inCollectOrZhuijuView == true) {
			try {
				HashMap<String, String[]> commandArray = new HashMap<String, String[]>();
				HashMap<String, String[]> fuzzyArray = new HashMap<String, String[]>();
				String operateKey = "operate";
				String[] operateCommandKey = new String[] { "$W(operate)" };
				ArrayList<String> operateList = new ArrayList<String>();
				if (null != mScrollView.findFocus()) {
					operateList.add("播放");
				}
				operateList.add("返回");
				operateList.add("删除记录");
				operateList.add("退出");
				operateList.add("返回上级界面");
				operateList.add("确定");
				operateList.add("取消");
				operateList.add("菜单");
				operateList.add("打开菜单");
				operateList.add("关闭菜单");
				operateList.add("最后一页");
				operateList.add("搜索影片");
				operateList.add("播放记录");
				operateList.add("已追剧集");
				operateList.add("我的收藏");
				operateList.add("删除选中记录");
				operateList.add("清空所有记录");
				if (mMovieTypeLeft.getVisibility() == View.VISIBLE) {
					operateList.add("记录分类");
				}
				String[] operateFuzzy = StringUtils.ListToString(operateList);
				// 选择
				String selectKey = "select";
				String[] selectCommandKey = new String[] { "$P(_SELECT)" };
				// 翻页
				String pageKey = "page";
				String[] pageCommandKey = new String[] { "$P(_PAGE)" };
				commandArray.put(selectKey, selectCommandKey);
				commandArray.put(pageKey, pageCommandKey);
				commandArray.put(operateKey, operateCommandKey);
				fuzzyArray.put(operateKey, operateFuzzy);

				int line = -1;
				try {
					View focusView = this.mScrollView.findFocus();
					Object[] objs = (Object[]) focusView.getTag();
					int ids = (Integer) objs[0];
					line = ids / 6;

				} catch (Exception e) {
					e.printStackTrace();
				}
				int max = (line + 2) * 6 - 1;
				int min = (line - 1) * 6;
				int totle;
				if (tagId == 1001) {
					totle = collectstowList.size();

				} else
					totle = zhuijustowList.size();
				if (totle > 0) {
					if (max > totle)
						max = totle;
					if (min < 0)
						min = 0;
					for (int i = min; i <= max; i++) {
						View view = mScrollView.findViewWithTag(i);
						if (null != view) {
							TextView textView = (TextView) view.findViewById(R.id.movie_title_textview);
							if (textView != null) {
								String name = textView.getText().toString();
								// Program numbers use the item's tag, so onExecute finds the view
								// with findViewWithTag after subtracting mRootIndex.
								int temp = mRootIndex + i;
								commandArray.put("program" + temp, new String[] { "$W(program" + temp + ")" });
								fuzzyArray.put("program" + temp, new String[] { name });
							}
						}

					}
				}
				result = JsonUtil.makeScenceJson(sceneName, commandArray, fuzzyArray, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			try {
				HashMap<String, String[]> commandArray = new HashMap<String, String[]>();
				HashMap<String, String[]> fuzzyArray = new HashMap<String, String[]>();

				String operateKey = "operate";
				String[] operateCommandKey = new String[] { "$W(operate)" };
				ArrayList<String> operateList = new ArrayList<String>();
				if (null != mRecordCurrentFocusView && mRecordCurrentFocusView.hasFocus()) {
					operateList.add("播放");
				}
				operateList.add("删除记录");
				operateList.add("返回");
				operateList.add("退出");
				operateList.add("返回上级界面");
				operateList.add("确定");
				operateList.add("取消");
				operateList.add("菜单");
				operateList.add("打开菜单");
				operateList.add("关闭菜单");
				operateList.add("搜索影片");
				operateList.add("播放记录");
				operateList.add("已追剧集");
				operateList.add("我的收藏");
				operateList.add("删除选中记录");

				operateList.add("清空所有记录");
				if (mMovieTypeLeft.getVisibility() == View.VISIBLE) {
					operateList.add("记录分类");
				}
				String[] operateFuzzy = StringUtils.ListToString(operateList);
				commandArray.put(operateKey, operateCommandKey);
				fuzzyArray.put(operateKey, operateFuzzy);

				if (null != xiriLoadViews) {
					int count = xiriLoadViews.size();
					for (int i = 0; i < count; i++) {
						View textView = xiriLoadViews.get(i);
						MvPlayRecord record = (MvPlayRecord) textView.getTag();
						int temp = mRootIndex + i;
						String name = record.getMvname();
						// Colons are stripped from record titles before registering them; each
						// title's position in xiriLoadViews gives its program number.
						name = name.replaceAll("\\:", "");
						commandArray.put("program" + temp, new String[] { "$W(program" + temp + ")" });
						fuzzyArray.put("program" + temp, new String[] { name });
					}
				}
				result = JsonUtil.makeScenceJson(sceneName, commandArray, fuzzyArray, null);

			} catch (Exception e) {
				e.printStackTrace();
				e.printStackTrace();
			}
		}
		return result.toString();

	}

	/**
	 * Decides whether the up key should reset the record grid's scroll. With one group, a reset is
	 * needed on its second line (columns 6 to 11). With more groups, it depends on group 0: if it
	 * has over six items, a reset is needed on its second line or first item; otherwise, on group
	 * 1's first line or group 0's first item.
	 */
	private boolean isNeedScrollTop() {
		boolean isNeed = false;

		if (totalColumn < 1) {

			if (currentCol / 6 == 1) {
				isNeed = true;
			}

		} else if (totalColumn >= 1) {

			if (dataMap.get(keyList.get(0)).size() > 6) {
				if (currentFocusedPos == 0 && currentCol / 6 == 1) {
					isNeed = true;
				}
				if (currentFocusedPos == 0 && currentCol == 0) {
					isNeed = true;
				}
			} else {
				if (currentFocusedPos == 1 && currentCol / 6 == 0) {
					isNeed = true;
				}
				if (currentFocusedPos == 0 && currentCol == 0) {

					isNeed = true;
				}
			}

		}
		DebugUtil.i("AAAA", "isNeedisNeedisNeed" + currentFocusedPos + "currentCol" + currentCol);
		return isNeed;
	}

	/**
	 * Gives the confirm popup's sure and cancel buttons a focus background, and hides the inline
	 * alert when focus reaches the search icon.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			switch (v.getId()) {
			case R.id.collect_menu_clear_sure:
				sureTextView.setBackgroundResource(R.drawable.collect_menu_alert_foc);
				break;
			case R.id.collect_menu_clear_cancel:
				cancelTextView.setBackgroundResource(R.drawable.collect_menu_alert_foc);
				break;

			case R.id.collect_menu_search_imageview:
				if (null != alertView) {
					if (alertView.getVisibility() == View.VISIBLE) {
						alertView.setVisibility(View.GONE);
					}
				}
				break;

			default:
				break;
			}
		} else {

			switch (v.getId()) {
			case R.id.collect_menu_clear_sure:
				sureTextView.setBackgroundResource(R.color.transparent);
				break;
			case R.id.collect_menu_clear_cancel:
				cancelTextView.setBackgroundResource(R.color.transparent);

				break;

			default:
				break;
			}
		}

	}

	/** 手势滑动监听 */
	@Override
	public boolean dealGesture(float down_x, float up_x, float down_y, float up_y) {
		// Moves over 20 px count as a swipe. Horizontal swipes toggle the category list, leftward
		// to close it and rightward to open it, and return false. Vertical swipes page only in
		// favourites or followed series (mSeleteIndex 2 or 3), with an upward swipe going to the
		// next page, and then return true.
		float fx = up_x - down_x;
		float fy = up_y - down_y;

		DebugUtil.i(TAG, "in MovieActivity : fx = " + fx + ", fy = " + fy + ", dx=" + down_x + ", ux = " + up_x
				+ "dy = " + down_y + ", uy = " + up_y);

		if (Math.abs(fx) > 20 || Math.abs(fy) > 20) {
			if (Math.abs(down_x - up_x) > Math.abs(down_y - up_y)) { // 向左，向右滑动
				if (down_x > up_x) {
					if (isOpenLeftMenu) {

						mPostHandler.post(mScrollToButton);

					}
				} else {
					DebugUtil.i(TAG, "显示左边菜单");
					if (!isOpenLeftMenu) {
						mPostHandler.post(mScrollToButton);
					}
				}
			} else { // 上下滑动
				if (mSeleteIndex == 2 || mSeleteIndex == 3) { // 收藏追剧
					if (down_y > up_y) {
						DebugUtil.i(TAG, "向上滑，下一页");
						mScrollView.scrollNextPage();
					} else {
						DebugUtil.i(TAG, "向下滑，上一页单");
						mScrollView.scrollPrePage();
					}
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	/** 透明背景 */
	private Drawable getDrawable() {
		// Transparent oval drawable used as both popups' background.
		ShapeDrawable bgdrawable = new ShapeDrawable(new OvalShape());
		bgdrawable.getPaint().setColor(getResources().getColor(android.R.color.transparent));
		return bgdrawable;
	}

	/**
	 * Poster of the focused record item; the bitmap callback compares tags with it to find the
	 * focused poster.
	 */
	private ImageView currentFocusedImageView;

	/**
	 * Plays the focused item on a voice request. Collection items come from the focused view's
	 * tag, and record items come from mRecordCurrentFocusView. With no focus, the reply is the
	 * unsupported-feature message.
	 */
	private void startPlayCurentFocusByXiri(String values) {
		View focusView = null;
		if (inCollectOrZhuijuView) {
			focusView = mScrollView.findFocus();
			if (focusView != null) {
				mFeedback.feedback(values, 2);
				Object[] mObject = (Object[]) focusView.getTag();
				MvProgram mvProgram = (MvProgram) mObject[1];
				Object[] arr = new Object[] { mvProgram, focusView.findViewById(R.id.movie_post_imageview) };
				Message message = new Message();
				message.what = START_PLAY_MOVIE;
				message.arg1 = 1; // 语音发起的播放
				message.obj = arr;
				mHandler.sendMessageDelayed(message, 250);
			} else {
				mFeedback.feedback("暂不支持菜单功能", 4);
			}
		} else {
			// mRecordCurrentFocusView is kept after focus leaves, so this plays the last focused
			// record item.
			focusView = mRecordCurrentFocusView;
			if (null != focusView) {
				mFeedback.feedback(values, 2);
				MvPlayRecord record = (MvPlayRecord) focusView.findViewById(R.id.auto_inner_title).getTag();
				Message message = new Message();
				message.what = RECORD_START_PLAY_MOVIE;
				message.obj = record;
				mHandler.sendMessage(message);
			} else {
				mFeedback.feedback("暂不支持菜单功能", 4);
			}
		}
	}

	// 左侧菜单展开与收起动画
	private Runnable mScrollToButton = new Runnable() {

		@SuppressLint("NewApi")
		@Override
		public void run() {

			// Toggles the left category list. Opening slides the content right to autofitX(230)
			// while the list slides to x 0, then gives focus to the list's focused or first
			// visible row. Closing slides the list to autofitX(-220) while the content returns to
			// autofitX(38), then shows the collapsed icon. isOpenLeftMenu changes as soon as the
			// animation starts, and isStartAnimaing clears only when it ends.
			isStartAnimaing = true;
			if (!isOpenLeftMenu) {
				ViewPropertyAnimator movieanima = mMovieRootView.animate();
				if (isFirstIn) {
					movieanima.setDuration(0);
				} else {
					movieanima.setDuration(1000);
				}
				
				movieanima.x(GetScreenSize.autofitX(230));
				movieanima.setListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator arg0) {
						// On later openings the list slides in alongside the content for 1000 ms.
						// On the first entry, the list is instead placed at the end of the content
						// animation, also with zero duration.
						if (!isFirstIn) {
							mMovieTypeLeft.setVisibility(View.GONE);
							mLeftContentList.setVisibility(View.VISIBLE);
							mLeftContentList.setSelection(mSeleteIndex);
							ViewPropertyAnimator listanim = mLeftContentList.animate();
							listanim.setDuration(1000);
							listanim.x(0);
							listanim.setListener(new Animator.AnimatorListener() {
								@Override
								public void onAnimationStart(Animator arg0) {
								}

								@Override
								public void onAnimationRepeat(Animator arg0) {
								}

								@Override
								public void onAnimationEnd(Animator arg0) {
									mLeftContentList.clearAnimation();
									isStartAnimaing = false;
									mMovieRootView.clearFocus();
									if (mLeftContentList.getFocusedChild() != null)
										mLeftContentList.getFocusedChild().requestFocusFromTouch();
									else
										mLeftContentList.getChildAt(mLeftContentList.getFirstVisiblePosition())
												.requestFocusFromTouch();
								}

								@Override
								public void onAnimationCancel(Animator arg0) {
								}
							});
							listanim.start();
							mMovieRootView.clearAnimation();
						}

					}

					@Override
					public void onAnimationRepeat(Animator arg0) {
					}

					@Override
					public void onAnimationEnd(Animator arg0) {

						if (isFirstIn) {
							isFirstIn = false;
							ViewPropertyAnimator listanim = mLeftContentList.animate();
							listanim.setDuration(0);
							listanim.x(0);
							listanim.setListener(new Animator.AnimatorListener() {
								@Override
								public void onAnimationStart(Animator arg0) {
								}

								@Override
								public void onAnimationRepeat(Animator arg0) {
								}

								@Override
								public void onAnimationEnd(Animator arg0) {
									mLeftContentList.clearAnimation();
									mMovieRootView.clearFocus();
									isStartAnimaing = false;
									if (mLeftContentList.getFocusedChild() != null)
										mLeftContentList.getFocusedChild().requestFocusFromTouch();
									else
										mLeftContentList.getChildAt(mLeftContentList.getFirstVisiblePosition())
												.requestFocusFromTouch();
								}

								@Override
								public void onAnimationCancel(Animator arg0) {
								}
							});
							listanim.start();
							mMovieRootView.clearAnimation();
						}

					}

					@Override
					public void onAnimationCancel(Animator arg0) {
					}
				});
				movieanima.start();

				// The edit hint is hidden while the menu is open and shown again when it closes.
				mHandler.obtainMessage(NOSHOWMENU).sendToTarget();
				isOpenLeftMenu = true;

			} else {
				ViewPropertyAnimator listanim = mLeftContentList.animate();
				listanim.setDuration(1000);
				listanim.x(GetScreenSize.autofitX(-220));
				listanim.setListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator arg0) {
						// The content slide starts together with the list's slide, so both run for
						// 1000 ms. The end listener shows the collapsed icon again and releases
						// the key lock.
						ViewPropertyAnimator movieanima = mMovieRootView.animate();
						mLeftContentList.setSelection(mSeleteIndex);
						movieanima.setStartDelay(0);
						movieanima.setDuration(1000);
						if (inCollectOrZhuijuView) {
							movieanima.x(GetScreenSize.autofitX(38));
						} else
							movieanima.x(GetScreenSize.autofitX(38));
						movieanima.setListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator arg0) {
							}

							@Override
							public void onAnimationRepeat(Animator arg0) {
							}

							@Override
							public void onAnimationEnd(Animator arg0) {
								mMovieTypeLeft.setVisibility(View.VISIBLE);
								final AlphaAnimation alpha = new AlphaAnimation(1.0F, 1.0F);
								alpha.setDuration(300);
								
								mMovieTypeLeft.setAnimation(alpha);
								mMovieRootView.clearAnimation();
								isStartAnimaing = false;
								// The first close also snaps the list to its hidden x with zero
								// duration.
								if (isFirstRightAnmi) {
									isFirstRightAnmi = false;
									ViewPropertyAnimator listanim = mLeftContentList.animate();
									listanim.setDuration(0);
									listanim.x(GetScreenSize.autofitX(-220));
									listanim.start();
								}
							}

							@Override
							public void onAnimationCancel(Animator arg0) {
							}
						});
						movieanima.start();
					}

					@Override
					public void onAnimationRepeat(Animator arg0) {
					}

					@Override
					public void onAnimationEnd(Animator arg0) {
					}

					@Override
					public void onAnimationCancel(Animator arg0) {
					}
				});
				listanim.start();

				mHandler.obtainMessage(SHOWMENU).sendToTarget();
				isOpenLeftMenu = false;
			}
		}
	};

}
