/*
 * Shows a paged grid of music videos with a sliding category list on the left, a bottom filter
 * popup, and voice control through the scene interfaces. onCreate must run initData before
 * initLayoutView, and then starts loading the category list and the filter menu. Every network
 * load runs on a new thread and calls movieListBiz or GetMovieTypeListBiz, which were both built
 * with mHandler. The code passed to setMsg_success_what decides which mHandler branch processes
 * the result and refills mScrollView. The load paths share mvListMap, page, mCureentTypeId,
 * queryhashmap and isOpenLeftMenu, so a change to any of them affects every path.
 */
package com.smart.comprehensive.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.obnedor.util.JsonUtil;
import com.smart.comprehensive.adapter.ListItemAdapter;
import com.smart.comprehensive.adapter.MusicMvAdapter;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.AutoImageView;
import com.smart.comprehensive.autofit.AutoListView;
import com.smart.comprehensive.autofit.AutoRelativeLayout;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.bean.MovieTypeBean;
import com.smart.comprehensive.biz.GetMovieTypeListBiz;
import com.smart.comprehensive.biz.MovieListBiz;
import com.smart.comprehensive.interfaces.ShowVideoListInterface;
import com.smart.comprehensive.interfaces.TouchMovieCallBack;
import com.smart.comprehensive.model.MvAreaGroup;
import com.smart.comprehensive.model.MvFirstLetterGroup;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvSingerTypeGroup;
import com.smart.comprehensive.model.MvStyleGroup;
import com.smart.comprehensive.selfdefineview.AnimationSurfaceView;
import com.smart.comprehensive.selfdefineview.MusicMvHorizenScrollView;
import com.smart.comprehensive.selfdefineview.MusicVideoMenu;
import com.smart.comprehensive.selfdefineview.TimeAndDateView;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.NetworkUtil;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.UniversalDialog;
import com.smart.comprehensive.xiri.IXiriCommandInfo;
import com.torrevio.tools.data.SteelDataType;
import com.torrevio.tools.util.SteelTools;
import com.garbetia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

/**
 * A TV-style screen that takes key, touch-gesture and voice input. dealGesture serves the touch
 * callback, onExecute, onQuery and getXiriCommand serve the voice scene, and dispatchKeyEvent
 * handles remote-control keys.
 */
public class MusicVideoActivity extends BaseActivity implements IXiriCommandInfo,ISceneListener,TouchMovieCallBack {
    private Context mContext;
    public static final String TAG = "MusicVideoActivity";
	/**
	 * Message codes that mHandler switches on. The success codes are also handed to movieListBiz
	 * through setMsg_success_what, so a finished load arrives in the branch that matches the kind
	 * of request made.
	 */
	public static final int QUERY_ALL_DATA_BY_GROUP_SUCCRSS = 10001;
	public static final int QUERY_ALL_DATA_BY_GROUP_FAILED = 10002;
	public static final int GET_SELECT_QUERY_DATA_SUCCESS = 10003;
	public static final int PRELOAD_PAGE_MOVIE_LIST_SUCCESS = 10007;
	public static final int GET_TYPE_DATA_SUCCESS = 1000010;
	public static final int GET_TYPE_DATA_FAIL = 1000011;
	public static final int GET_MOVIE_TYPE_SUCCESS = 1120007;
	public static final int GET_MOVIE_TYPE_FAIL = 1120008;
	public static final int GET_ALL_SECOND_MENU_DATA_SUCCESS = 10005;
	public static final int GET_ALL_SECOND_MENU_DATA_FAILED = 10006;
	public static final int GET_MOVIE_TYPE_LIST_SUCCESS = 10013;
	public static final int QUERY_ALL_DATA_BY_GROUP_NOT_EXIST = 10014;
	public static final int CODE_GET_MOVIETYPEINFO_FAIL = 10012; // 根据ID获得某个类别的所有节目信息失败
	/**
	 * Codes below are used only inside this activity; START_PLAY_MOVIE carries an Object[] of
	 * {MvProgram, ImageView} and is sent with a 250 ms delay by the voice select paths.
	 */
	private static final int START_PLAY_MOVIE = 10004;
	private static final int SHOW_ANIMATION_VIEW = 10008;
	private static final int HIDE_ANIMATION_VIEW = 10009;
	private static final int GET_ITEM_SELECT_ALL_PROGRAMS = 10010;
	public static final int GET_SELECT_MOVIETYPE_DATA_SUCCESS = 10011;

	private TimeAndDateView mTimeAndDateView;
	private AutoListView mLeftContentList;
	private AutoImageView mLeftTypeUpView;
	private AutoImageView mLeftTypeDownView;
	private MusicVideoMenu musicMenu;
	private ImageView mMvTypeLeft;
	private AutoRelativeLayout mLeftTypeListRootView;
	private RelativeLayout mMvRootView;
	private MusicMvHorizenScrollView mScrollView;
	private TextView tvTypeMessage, tvOperationMessage, tvGroupMessage,
			tvCurrentTotalPage;
	private boolean isOpenLeftMenu = false;
	private String groupId = null;
	private Feedback mFeedback;
	private SharedPreferenceUtil sharedPreferenceUtil;
	/**
	 * Left category list; addOther keeps a search entry at index 0 and an "all" entry at index 1,
	 * and onDestroy and onQuery index into it by list position, so it must stay in step with
	 * listAdapter.
	 */
	private LinkedList<MovieTypeBean> menuList = new LinkedList<MovieTypeBean>();
	/**
	 * Filter-menu data for groupId, taken from MovieListBiz.cacheSecondMenuDataMap and handed to
	 * musicMenu.
	 */
	private HashMap<String, LinkedList> selectMenuData = null;;
	/**
	 * Starts at -1 so the first ScrollToButtonRunnable run animates with 0 ms (the menu appears
	 * instantly on load); every later run uses 700 ms.
	 */
	private int animaTime = -1;
	/**
	 * True from the start of an open or close slide until its second, chained animation ends;
	 * while set, dispatchKeyEvent swallows every key except Back.
	 */
	private boolean isStartAnimaing = false;
	private ListItemAdapter listAdapter;
	
	private TextView mCurrentFocusView;
	private MovieTypeBean mCurrentTypeObj;
	/**
	 * Pseudo categories that are not real types: "all" loads the whole group with the current
	 * filter, "search" opens SearchFilmActivity and is never stored as the current type.
	 */
	private static final String ALL_TYPE_NAME = "全部分类";
	private static final String ALL_TYPE_ID = "a10000";
	private static final String SEARCH_TYPE_NAME = "搜索";
	private static final String SEARCH_TYPE_ID = "s10000";
    /**
     * "-1" means no category has been loaded yet; getDataForTypeSelect tests for it, and only
     * non-search ids ever replace it.
     */
    private String mCureentTypeId="-1";
    private String mTypeName;
	private ScenePlus musicVideoScene;
	/**
	 * 0 means the next success message must rebuild the grid from its first screen; each load
	 * handler sets it to 1 once the first page is in place, so later preload results do not reset
	 * the grid.
	 */
	private int page = 0;
	private boolean isDestroyed = false;
	private boolean isCanShowToast = false;
	private boolean isFirstEnter = true;
	
	/**
	 * Programs keyed by their absolute position in the list (the same integer used as the grid
	 * view tag).
	 */
	private HashMap<Integer, MvProgram> mvListMap;
	private MusicMvAdapter musicMvAdapter;
	private AnimationSurfaceView animationLayout;
	private View rootView;
	private int serviceMvCount = 0;
	private MovieListBiz movieListBiz;
	/**
	 * Items per grid screen; all page arithmetic below divides or rounds by this.
	 */
	private static final int MUSIC_MV_ONE_PAGE_SIZE = 8;
	private HashMap<String, Object> queryhashmap;
	private GetMovieTypeListBiz mGetMovieTypeListBiz;
	private static final String TEST_MUSIC_MV_TAG = "musicmv";
	
	private String currentTempName = "";
	/**
	 * Key code of the previous key event; dispatchKeyEvent compares it with the new key to decide
	 * quick scrolling.
	 */
	private int lastKeycode = -1000011;
	private long lastDownTime = 0;
	private long currentDownTime = 0;
	private int currentFocusedPos = 0;
	private boolean isQuickScroll = false;
	/**
	 * Offset added to a grid position to form voice keys such as "program10503"; onExecute
	 * subtracts it again to find the view tag.
	 */
	private int mRootIndex = 10500;
	private boolean isNeedShowSelectMenu = true;
	private boolean isChangeType = false;
	private boolean isNotBackHome=false;
	/**
	 * Absolute position of the first item of a page that the scroll view asked to preload; the
	 * PRELOAD branch uses it to find and focus that item.
	 */
	private int xiriPageStartPos = 0;
	private ScaleAnimEffect mScaleAnimEffect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsCheckUpgrade(true);
		setShowNetWork(false);
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().replaceNormalActivity(this);
		setContentView(R.layout.activity_music_mv_layout);
		mContext = this;
		isCanShowToast = true;
		// initData must come first: initLayoutView reads sharedPreferenceUtil and groupId, which
		// initData sets.
		initData();
		initLayoutView();
		getCurrentTypeListData();
		DebugUtil.i("lala", "groupId = " + groupId);
		// Loads the filter popup data for the group in parallel with the category list.
		getCurrentTypeSecondMenuList(groupId);
	}

	@SuppressLint("UseSparseArrays")
	public void initData() {
		Intent getIntent = getIntent();
		// The group id arrives as the "param" extra; it prefixes every preference key, such as
		// groupId + "typeName".
		groupId = getIntent.getStringExtra("param");
		isNotBackHome = getIntent.getBooleanExtra("isNotBackHome", false);
		musicVideoScene = new ScenePlus(getApplicationContext());
		mFeedback = new Feedback(getApplicationContext());
		mvListMap = new HashMap<Integer, MvProgram>();
		// mContext is assigned in onCreate before this runs, so the biz receives a non-null
		// context.
		movieListBiz = new MovieListBiz(mHandler, mContext);
		sharedPreferenceUtil = new SharedPreferenceUtil(getApplicationContext());
		mFeedback = new Feedback(getApplicationContext());
		mScaleAnimEffect = new ScaleAnimEffect();
	}

	/**
	 * 初始化view
	 */
	public void initLayoutView() {
		rootView = findViewById(R.id.music_root_view);
		animationLayout = (AnimationSurfaceView) findViewById(R.id.animal_layout);
		mMvTypeLeft = (ImageView) findViewById(R.id.music_type_left);
		mLeftTypeListRootView = (AutoRelativeLayout) findViewById(R.id.music_type_all_content);
		mLeftContentList = (AutoListView) findViewById(R.id.music_title_left_content);
		mLeftTypeUpView = (AutoImageView) findViewById(R.id.music_typw_list_up);
		mLeftTypeDownView = (AutoImageView) findViewById(R.id.music_typw_list_below);
		mMvRootView = (RelativeLayout) findViewById(R.id.mv_list_right);
		mTimeAndDateView = (TimeAndDateView) findViewById(R.id.date_layout);
		tvOperationMessage = (TextView) findViewById(R.id.operation_message_alert);
		tvTypeMessage = (TextView) findViewById(R.id.current_message_alert);
		tvGroupMessage = (TextView) findViewById(R.id.title_group_textview);
		tvGroupMessage.setText("音乐MV");
		tvCurrentTotalPage = (TextView) findViewById(R.id.current_total_page);
		// The last saved category name for this group, later replaced by the filter label built in
		// onMenuItemFocusListen.
		currentTempName = sharedPreferenceUtil.getString(groupId + "typeName");
		tvOperationMessage.setText("按菜单键可以筛选分类");
		musicMenu = new MusicVideoMenu(this);
		mMvTypeLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ScrollToButtonRunnable toggles the menu, so the state test here is what makes
				// this click only open it.
				if (!isOpenLeftMenu) {
					mHandler.post(new ScrollToButtonRunnable(false));
				}

			}
		});

		tvOperationMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dealMenuClick();
			}
		});

		mLeftContentList.setOnItemSelectedListener(itemSelectListener);
		mLeftContentList.setOnItemClickListener(itemClickListener);
		musicMenu.setOutsideTouchable(true);
		musicMenu.setFocusable(true);
		mScrollView = (MusicMvHorizenScrollView) findViewById(R.id.music_scrollView);
		mScrollView.setTvCurrentPageAlert(tvCurrentTotalPage);
		mScrollView.addTouchCallBack(this);
		mScrollView.setmShowVideoListInterface(showVideoListInterface);
		musicMenu.setFocusListen(onMenuItemFocusListen);
		musicMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				musicMenu.handleOnDismiss();
			}
		});
		// Choosing a filter clears the cached programs, keeps the filter map as queryhashmap and
		// reloads from position 1 through queryBytypeid.
		musicMenu.setOnMvMenuItemClickListen(new MusicVideoMenu.OnMvMenuItemClickListen() {

			@Override
			public void onMenuItemClickListen(
					HashMap<String, Object> selectInfo) {
				movieListBiz.getMovieListMap().clear();
				queryhashmap = selectInfo;
				queryBytypeid();
			}
		});
	}

	/**
	 * Launches the player in a new task with fixed extras; only the id and name come from the
	 * chosen program.
	 */
	private void startPlayVideo(MvProgram item) {
		Intent intent = new Intent();
		intent.setClass(mContext, MVPlayVideoActivity.class);
		intent.putExtra("mvid", item.getMvid());
		intent.putExtra("mvname", item.getMvname());
		intent.putExtra("groupid", "16384");
		intent.putExtra("playtime", "0");
		intent.putExtra("playerType", 4);
		intent.putExtra("volumeindex", "1");
		intent.putExtra("isXiriOnVideoDetail", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		mContext.startActivity(intent);
	}
	
	/**
	 * Ignores moves of 20 px or less on both axes; otherwise the larger axis wins. Horizontal
	 * swipes open or close the left menu, and vertical swipes change grid pages. Returns true only
	 * for page swipes. Example: a (100,50) to b (40,60) gives sx -60, sy 10, so the swipe is
	 * horizontal with ax > bx, which closes an open menu and returns false.
	 */
	@Override
	public boolean dealGesture(float ax, float bx, float ay, float by) {
		float sx = bx - ax;
		float sy = by - ay;
		boolean isEffect = false;
		if(Math.abs(sx) > 20 || Math.abs(sy) > 20){
			if(Math.abs(ax-bx) > Math.abs(ay-by)){
				if(ax > bx){
					DebugUtil.i("MusicVideoActivity", "隐藏左边菜单: "+mLeftTypeListRootView.getVisibility()+", "+View.VISIBLE);
					if(isOpenLeftMenu){
						mHandler.post(new ScrollToButtonRunnable(false));
					}
				}else{
					DebugUtil.i("MusicVideoActivity", "显示左边菜单");
					if(!isOpenLeftMenu){
						mHandler.post(new ScrollToButtonRunnable(false));
					}
				}
			}else{
				if(ay > by){
					DebugUtil.i("MusicVideoActivity", "向上滑，下一页");
					mScrollView.scrollNextPage();
				}else{
					DebugUtil.i("MusicVideoActivity", "向下滑，上一页单");
					mScrollView.scrollPrePage();
				}
				isEffect = true;
			}
		}
		return isEffect;
	}

	/**
	 * The first time the window gains focus with no programs loaded, the loading animation starts;
	 * isFirstEnter is then cleared, after which the load methods start the animation themselves.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus && isFirstEnter && SteelDataType.isEmpty(mvListMap)) {
			isFirstEnter = false;
			showAnimationView();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Callbacks that mScrollView makes into the activity for playing, toggling the menu, showing
	 * the animation and loading more pages.
	 */
	ShowVideoListInterface showVideoListInterface = new ShowVideoListInterface() {

		@Override
		public void startPlayMovie(MvProgram item, ImageView posterImageView) {
			if (item != null) {
				startPlayVideo(item);
			}

		}

		@Override
		public void onItemClickCallBack(int currentPos) {
		}

		@Override
		public void showOrHideLeftMenu(boolean isShow) {
			if(isShow){
				if (!isOpenLeftMenu) {
					mHandler.post(new ScrollToButtonRunnable(false));
				}
			}else{//hide
				if(isOpenLeftMenu) {
					mHandler.post(new ScrollToButtonRunnable(false));
				}
			}
		}

		// Runs on a new thread. "All" uses the filtered group query; any other category uses the
		// per-type list. The type argument only chooses the success code: PRELOAD merges pages
		// into the existing grid, while any other value is handled as a fresh result.
		@Override
		public void loadMovieListByCondition(final int dataLoadStartPos,
				final int type) {
			new Thread() {
				public void run() {
					if (ALL_TYPE_ID.equals(mCureentTypeId)) {
						if (type == PRELOAD_PAGE_MOVIE_LIST_SUCCESS) {
							DebugUtil.i("lulu", "ALL_TYPE_ID PRELOAD_PAGE_MOVIE_LIST_SUCCESS");
							movieListBiz
									.setMsg_success_what(PRELOAD_PAGE_MOVIE_LIST_SUCCESS);
							movieListBiz
									.loadMusicMvListByCondition(groupId,
											dataLoadStartPos, queryhashmap);
						} else {
							DebugUtil.i("lulu", "ALL_TYPE_ID GET_SELECT_QUERY_DATA_SUCCESS");
							movieListBiz
									.setMsg_success_what(GET_SELECT_QUERY_DATA_SUCCESS);
							movieListBiz
									.loadMusicMvListByCondition(groupId,
											dataLoadStartPos, queryhashmap);
						}
					} else {
						if (type == PRELOAD_PAGE_MOVIE_LIST_SUCCESS) {
							movieListBiz
									.setMsg_success_what(PRELOAD_PAGE_MOVIE_LIST_SUCCESS);
							movieListBiz.getMovieTypeInfosList(mCureentTypeId,
									dataLoadStartPos);
						} else {
							movieListBiz
									.setMsg_success_what(GET_SELECT_QUERY_DATA_SUCCESS);
							movieListBiz.getMovieTypeInfosList(mCureentTypeId,
									dataLoadStartPos);
						}
					}
				};
			}.start();

		}

		// Stored so that the PRELOAD_PAGE_MOVIE_LIST_SUCCESS branch knows which item to scroll to
		// and focus.
		@Override
		public void setXiriPageStartPos(int mXiriPageStartPos) {
			xiriPageStartPos = mXiriPageStartPos;			
		}

		@Override
		public void showOrHideAnimation(boolean isShow) {
			if(isShow){
				showAnimationView();
			}else{
				hideAnimationView();
			}
		}
	};
	
	@Override		
	protected void onStart() {
		// The voice scene is registered while the activity is visible and released in onPause.
		musicVideoScene.init(this);
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mTimeAndDateView.start();
		musicVideoScene.init(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mTimeAndDateView.stop();
		musicVideoScene.release();
	}

	/**
	 * Receives the load results posted by the biz classes and the messages the activity posts to
	 * itself; each branch runs on the thread that created the activity.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case QUERY_ALL_DATA_BY_GROUP_SUCCRSS:
				DebugUtil.i("lala", "QUERY_ALL_DATA_BY_GROUP_SUCCRSS");
				dealAfterQueryAllDateByGroup();
				break;
			// Both failure codes clear the loading flag and stop the animation; the toast says
			// whether the network or the service failed.
			case QUERY_ALL_DATA_BY_GROUP_NOT_EXIST:
			case QUERY_ALL_DATA_BY_GROUP_FAILED:
				mScrollView.setIsLoadingProgram(false);
				// page leaves 0, so a late success for this query will not rebuild the grid until
				// a new query sets page back to 0.
				if (page == 0) {
					page = 1;
				}
				mHandler.removeMessages(SHOW_ANIMATION_VIEW);
				hideAnimationView();
				if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
					// 网络良好，业务层出错
					if(msg.what==QUERY_ALL_DATA_BY_GROUP_NOT_EXIST){
						showToastMessage("音乐MV列表不存在，请稍后再试", -1);
					}else{
					    showToastMessage("服务器繁忙，请稍后再试", -1);
					}
				} else {
					showToastMessage("网络连接异常，请检查网络", -1);
				}
				break;
			// Fresh result from a filtered or paged query. The grid is rebuilt and item 0 focused
			// only when page is 0; if the left menu is open, focus stays there. An empty result
			// shows "共 0 页".
			case GET_SELECT_QUERY_DATA_SUCCESS:
				mHandler.removeMessages(SHOW_ANIMATION_VIEW);
				hideAnimationView();
				mScrollView.setNeedPreload(true);
				mScrollView.setIsLoadingProgram(false);
				serviceMvCount = movieListBiz.getMovieListServiceTotalCount();
				DebugUtil.i("lala", "serviceMvCount  == " + serviceMvCount);
				mvListMap = movieListBiz.getMovieListMap();
				DebugUtil.i("lulu", "GET_SELECT_QUERY_DATA_SUCCESS mvListMap  ="+mvListMap.size());
				musicMvAdapter = new MusicMvAdapter(mContext);
				musicMvAdapter.setMovieListMap(mvListMap);
				musicMvAdapter.setServiceMvTotalCount(serviceMvCount);
				mScrollView.setMovieListMap(mvListMap);
				mScrollView.setServiceMvCount(serviceMvCount);
				if (mvListMap.size() != 0) {
					if (page == 0) {
						mScrollView.snapToScreen(0);
						mScrollView.removeAllViews();
						mScrollView.setAdapter(musicMvAdapter);
						mScrollView.setmCurrentFocusView(null);
						mScrollView.setCurrentPageAlert(0);
						View tempView = mScrollView.findViewWithTag(0);
						if (tempView != null && !isOpenLeftMenu) {
							tempView.findViewById(R.id.movie_content_layout)
									.requestFocus();
						}
						page = 1;
					}
				} else {
					if (page == 0) {
						mScrollView.removeAllViews();
						tvCurrentTotalPage.setText("共 0 页");
					}
				}
				break;
				
			// Sent with a 1 s delay when a category is highlighted, or at once on click or
			// restore, so only the last of a fast run of highlights loads.
			case GET_ITEM_SELECT_ALL_PROGRAMS:
				MovieTypeBean mbean = (MovieTypeBean)msg.obj;
				String mTypeid = mbean.getMovieTypeId();
				mTypeName = mbean.getMovieTypeName();
				DebugUtil.i(TEST_MUSIC_MV_TAG,"mCureentTypeId ="+mCureentTypeId+"  mTypeid = "+mTypeid);
				// mCureentTypeId starts as "-1", so the first branch handles every case while it
				// holds a value.
				if(mCureentTypeId!=null){
					getDataForNoTypeSelect(mTypeid, mTypeName);
				}else{
					getDataForTypeSelect(mTypeid, mTypeName);
				}
				break;
				
			case GET_SELECT_MOVIETYPE_DATA_SUCCESS:/*请求分类成功后*/
				dealAfterQuerySelectDataByType();
				break;
            // A preloaded page has been fetched: it is merged into the grid at xiriPageStartPos,
            // and the grid scrolls there. Example: xiriPageStartPos 20 gives local page 20 / 8 =
            // 2, the third screen, and item 20 is focused unless the left menu is open.
            case PRELOAD_PAGE_MOVIE_LIST_SUCCESS:
            	mScrollView.setIsLoadingProgram(false);
				mHandler.removeMessages(SHOW_ANIMATION_VIEW);
				hideAnimationView();
				
				mvListMap = movieListBiz.getMovieListMap();
				DebugUtil.i("lulu", "PRELOAD_PAGE_MOVIE_LIST_SUCCESS  mvListMap ="+mvListMap.size());
				serviceMvCount = movieListBiz.getMovieListServiceTotalCount();
				
				mScrollView.setServiceMvCount(serviceMvCount);
				mScrollView.setDatasAndLoadPageView(mvListMap,xiriPageStartPos);
				DebugUtil.i("lala", "xiriPageStartPos=="+xiriPageStartPos);
				View view = mScrollView
						.findViewWithTag(xiriPageStartPos);
				if (view != null) {
					mScrollView.setIsXiriAnyPageScroll(true);
					// This local page shadows the field and does not change the rebuild flag.
					int page = xiriPageStartPos / MUSIC_MV_ONE_PAGE_SIZE;
					mScrollView.snapToScreen(page);
					DebugUtil.i("lanmo", "PRELOAD_PAGE_MOVIE_LIST_SUCCESS  page=="+page);
					if (page == 0) {
						mScrollView.setCurrentPageAlert(0);
						DebugUtil.i("ququ", "PRELOAD_PAGE_MOVIE_LIST_SUCCESS  setCurrentPageAlert");
					}
					if (!isOpenLeftMenu) {
						view.findViewById(R.id.movie_content_layout)
								.requestFocus();
					}
				}
				break;
				
			case START_PLAY_MOVIE:
				Object[] arr = (Object[]) msg.obj;
				MvProgram program = (MvProgram) arr[0];
				ImageView iv = (ImageView) arr[1];
				showVideoListInterface.startPlayMovie(program, iv);
				break;
			// The filter data is read from the static cache keyed by group, so this only works
			// after a load has filled that cache.
			case GET_ALL_SECOND_MENU_DATA_SUCCESS:
				DebugUtil.i("lala", "GET_ALL_SECOND_MENU_DATA_SUCCESS");
				if (MovieListBiz.cacheSecondMenuDataMap != null) {
					selectMenuData = MovieListBiz.cacheSecondMenuDataMap
							.get(groupId);
					musicMenu.setMenuList(selectMenuData);
				}
				break;
			case GET_MOVIE_TYPE_SUCCESS:

				break;
			case GET_TYPE_DATA_SUCCESS:				
				dealAfterGetTypeDataSuccess();
				break;
			case GET_TYPE_DATA_FAIL:
				break;
			// The type list has been fetched into the shared cache; re-reading it fills menuList
			// and posts GET_TYPE_DATA_SUCCESS.
			case GET_MOVIE_TYPE_LIST_SUCCESS:
				getCurrentTypeListData();
				break;
			// Even without server categories, the search and "all" entries are added so the left
			// list is still usable, and the menu is opened.
			case GET_MOVIE_TYPE_FAIL:
				if (menuList == null) {
					menuList = new LinkedList();
				}
				addOther(menuList);
				if (listAdapter == null) {
					listAdapter = new ListItemAdapter(getApplicationContext(),
							menuList);
					mLeftContentList.setAdapter(listAdapter);
				}
				if (!isOpenLeftMenu) {
					mHandler.post(new ScrollToButtonRunnable(true));
				}
				break;
				
			default:
				break;
			}
		};
	};

	/**
	 * 请求分类成功后
	 */
	private void dealAfterQuerySelectDataByType() {
		mHandler.removeMessages(SHOW_ANIMATION_VIEW);
		hideAnimationView();
		mScrollView.setNeedPreload(true);
		mScrollView.setIsLoadingProgram(false);
		serviceMvCount = movieListBiz.getMovieListServiceTotalCount();
		mvListMap = movieListBiz.getMovieListMap();
		musicMvAdapter = new MusicMvAdapter(mContext);
		musicMvAdapter.setMovieListMap(mvListMap);
		musicMvAdapter.setServiceMvTotalCount(serviceMvCount);
		if (mvListMap.size() != 0) {
			if (page == 0) {
				mScrollView.snapToScreen(0);
				mScrollView.removeAllViews();
				mScrollView.setAdapter(musicMvAdapter);
				mScrollView.setmCurrentFocusView(null);
				mScrollView.setCurrentPageAlert(0);
				DebugUtil.i("ququ", "dealAfterQuerySelectDataByType  setCurrentPageAlert");
				DebugUtil.i(TEST_MUSIC_MV_TAG,"获得选中分类的所有数据成功  加载完单个分类数据后的处理");
				View firstView = mScrollView.findViewWithTag(0);
				page = 1;
				if (!isOpenLeftMenu && firstView!=null) {
					firstView
							.requestFocus();
				}
			}
		} else {
			if (page == 0) {
				mScrollView.removeAllViews();
				tvCurrentTotalPage.setText("共 0 页");
			}
		}
		
	}

	/**
	 * 请求类型成功后
	 */
	private void dealAfterGetTypeDataSuccess() {
		loadCurrentTypeData();
		if (menuList == null) {
			menuList = new LinkedList();
		}
		addOther(menuList);
		listAdapter = new ListItemAdapter(getApplicationContext(), menuList);
		mLeftContentList.setAdapter(listAdapter);
		if (sharedPreferenceUtil.getInt(groupId + "typeSelected", 1) != 0) {
			int currentPos = -1;
			for (int i = 0; i < menuList.size(); i++) {
				MovieTypeBean currentBean = menuList.get(i);
				if (currentBean.getMovieTypeName().equals(
						sharedPreferenceUtil.getString(groupId + "typeName"))
						&& currentBean
								.getMovieTypeId()
								.equals(sharedPreferenceUtil.getString(groupId
										+ "typeId"))) {
					currentPos = i;
					break;
				}
			}
			if (currentPos > -1) {
				// The selected row is placed 5 scaled 81 px rows below the top of the list.
				mLeftContentList.setSelectionFromTop(currentPos,
						GetScreenSize.autofitY(81) * 5);

			} else {
				mLeftContentList.setSelectionFromTop(1,
						GetScreenSize.autofitY(81) * 5);
			}
		} else {
			mLeftContentList.setSelectionFromTop(1,
					GetScreenSize.autofitY(81) * 5);
		}
		if (!isOpenLeftMenu) {
			mHandler.post(new ScrollToButtonRunnable(true));
		}
	}

	/**
	 * 按分组查询全部数据成功后
	 */
	private void dealAfterQueryAllDateByGroup() {
		mScrollView.setNeedPreload(true);
		mScrollView.setIsLoadingProgram(false);
		mHandler.removeMessages(SHOW_ANIMATION_VIEW);
		hideAnimationView();
		serviceMvCount = movieListBiz.getMovieListServiceTotalCount();
		DebugUtil.i("lala", "serviceMvCount = " + serviceMvCount);
		mvListMap = movieListBiz.getMovieListMap();
		musicMvAdapter = new MusicMvAdapter(mContext);
		musicMvAdapter.setMovieListMap(mvListMap);
		musicMvAdapter.setServiceMvTotalCount(serviceMvCount);
		if (page == 0) {
			DebugUtil.i("ququ", "dealAfterQueryAllDateByGroup  setCurrentPageAlert");
			mScrollView.setCurrentPageAlert(0);
			mScrollView.setAdapter(musicMvAdapter);
			page = 1;
			if (MovieListBiz.cacheSecondMenuDataMap != null) {
				selectMenuData = MovieListBiz.cacheSecondMenuDataMap
						.get(groupId);
				if (selectMenuData != null) {
					musicMenu.setMenuList(selectMenuData);
					// Remembers the visible group title as the current filter label unless it is
					// empty or the "all" name.
					if (!SteelTools.isEmpty(tvGroupMessage.getText())
							&& !tvGroupMessage.getText().equals("全部分类")) {
						currentTempName = tvGroupMessage.getText().toString();
					}
				} else {
					new Thread(new Runnable() {

						@Override
						public void run() {
							movieListBiz.loadMvMenu(groupId);
						}
					}).start();
				}
			} else {
				new Thread(new Runnable() {

					@Override
					public void run() {
						movieListBiz.loadMvMenu(groupId);
					}
				}).start();
			}
		}
	}

	/**
	 * Resets the list, the total and page on a worker thread, then asks for the filtered group
	 * list from position 1; the result arrives as GET_SELECT_QUERY_DATA_SUCCESS.
	 */
	public void queryBytypeid() {
		showAnimationView();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (mvListMap != null) {
					mvListMap.clear();
				}
				movieListBiz.setMovieListServiceTotalCount(0);
				page = 0;
				mScrollView.setIsLoadingProgram(true);
				movieListBiz.setMsg_success_what(GET_SELECT_QUERY_DATA_SUCCESS);
                movieListBiz.loadMusicMvListByCondition(groupId, 1, queryhashmap);
			}
		});
		thread.start();
	}

	/**
	 * Prefers the static type cache for groupId and uses it only if it holds at least one entry.
	 * Otherwise the types are fetched on a worker thread, and GetMovieTypeListBiz reports back
	 * through mHandler.
	 */
	public void getCurrentTypeListData() {
		if (GetMovieTypeListBiz.movie_type_List != null) {
			Map<String, LinkedList<MovieTypeBean>> datas = GetMovieTypeListBiz.movie_type_List;
			if (datas.containsKey(groupId)) {
				LinkedList<MovieTypeBean> typelist = datas.get(groupId);
				if (typelist != null && typelist.size() > 0) {
					menuList = typelist;
				}
			}
		}
		if (menuList != null && menuList.size() > 0) {
			DebugUtil.i("yudian", "menuList有数据");
			mHandler.sendEmptyMessage(GET_TYPE_DATA_SUCCESS);
		} else {
			new Thread() {
				@Override
				public void run() {
					DebugUtil.i("yudian", "请求Type");
					if (mGetMovieTypeListBiz == null) {
						mGetMovieTypeListBiz = new GetMovieTypeListBiz(
								getApplicationContext(), mHandler);
					}
					mGetMovieTypeListBiz.getMovieTypeList();
				}
			}.start();
		}
	}

	/**
	 * Ensures row 0 is the search entry and row 1 the "all" entry. Example: [Pop, Rock] becomes
	 * [搜索, 全部分类, Pop, Rock]; an empty list becomes [搜索, 全部分类].
	 */
	public void addOther(LinkedList<MovieTypeBean> menuList) {
		boolean isContailSearch = isContainSearch(menuList);
		boolean isContailAll = isContainAll(menuList);
		if (!isContailSearch) {
			MovieTypeBean bean = new MovieTypeBean(SEARCH_TYPE_ID, SEARCH_TYPE_NAME);
			menuList.addFirst(bean);
		}
		if (!isContailAll) {
			MovieTypeBean bean = new MovieTypeBean(ALL_TYPE_ID, ALL_TYPE_NAME);
			menuList.add(1, bean);
		}
	}

	/**
	 * Hides an arrow only when the list is at that end and the visible span is 7 rows or fewer.
	 * Example: first 0, last 6 gives span 6, so the up arrow is hidden; first 3 always shows it.
	 */
	public void setListUpOrDownImage() {
		int lastPosition = mLeftContentList.getLastVisiblePosition();
		int firstPosition = mLeftContentList.getFirstVisiblePosition();
		int lCount = lastPosition - firstPosition;
		if (firstPosition == 0) {
			if (lCount <= 7) {
				mLeftTypeUpView.setVisibility(View.INVISIBLE);
			} else {
				mLeftTypeUpView.setVisibility(View.VISIBLE);
			}
		} else {
			mLeftTypeUpView.setVisibility(View.VISIBLE);
		}
		if (lastPosition == menuList.size() - 1) {
			if (lCount <= 7) {
				mLeftTypeDownView.setVisibility(View.INVISIBLE);
			} else {
				mLeftTypeDownView.setVisibility(View.VISIBLE);
			}
		} else {
			mLeftTypeDownView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Loads the whole group, narrowed by queryhashmap rather than by typeId; the result goes to
	 * dealAfterQueryAllDateByGroup through QUERY_ALL_DATA_BY_GROUP_SUCCRSS. Offline, it stops the
	 * animation and shows a toast.
	 */
	private void getCurrentTypeDataInfos(final String typeId) {
		DebugUtil.i("lala", "getCurrentTypeDataInfos");
		if (!NetworkUtil.isUsefulOnNetWork(mContext)) {
			mHandler.removeMessages(SHOW_ANIMATION_VIEW);
			hideAnimationView();
			showToastMessage("网络连接异常，请检查网络", -1);
		} else {
			Thread thread = new Thread(new Runnable() {
                    
				@Override
				public void run() {
					if (mvListMap != null) {
						mvListMap.clear();
					}
					mScrollView.setIsLoadingProgram(true);
					page = 0;
					movieListBiz
							.setMsg_success_what(QUERY_ALL_DATA_BY_GROUP_SUCCRSS);
					movieListBiz.loadMusicMvListByCondition(groupId, 1,
							queryhashmap);
				}
			});
			thread.start();
		}
	}
	
	/**
	 * Loads one category from position 1 after clearing the cached list and total; the result is
	 * handled by dealAfterQuerySelectDataByType. The animation is skipped on first entry because
	 * onWindowFocusChanged starts it.
	 */
	public void getMovieTypeData(final String typeid) {
		if (!NetworkUtil.isUsefulOnNetWork(mContext)) {
			mHandler.removeMessages(SHOW_ANIMATION_VIEW);
			hideAnimationView();
			showToastMessage("网络连接异常，请检查网络", -1);
		} else {
			if (!isFirstEnter) {
				showAnimationView();
			}
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					if (mvListMap != null) {
						mvListMap.clear();
					}
					if (movieListBiz != null) {
						movieListBiz.cleanMovieList();
					}
                    movieListBiz.setMovieListServiceTotalCount(0);
					page = 0;
					mScrollView.setIsLoadingProgram(true);
					movieListBiz.setMsg_success_what(GET_SELECT_MOVIETYPE_DATA_SUCCESS);
					movieListBiz.getMovieTypeInfosList(typeid, 1);
				}
			});
			thread.start();
		}
	}
	
	/**
	 * Does nothing when the highlighted category is already loaded. "All" clears the grid and the
	 * filter map and reloads the whole group; any other id loads that category. The search id is
	 * never stored, so picking it keeps the current category.
	 */
	private void getDataForNoTypeSelect(String mTypeid, String mTypeName){
		DebugUtil.i("wuwu","mCureentTypeId  ="+mCureentTypeId+"   mTypeid =  "+mTypeid);
		if(!mCureentTypeId.equals(mTypeid)){
			if(mTypeid.equals(ALL_TYPE_ID)){
				DebugUtil.i(TEST_MUSIC_MV_TAG,"有选中分类时  加载分类");
				tvTypeMessage.setText("全部分类");
				if(movieListBiz!=null){
					movieListBiz.cleanMovieList();
				}
				if(mvListMap!=null){
					mvListMap.clear();
				}
				mScrollView.snapToScreen(0);
				mScrollView.removeAllViews();
				mScrollView.setmCurrentFocusView(null);
				mScrollView.setCurrentPageAlert(-1);
				DebugUtil.i("ququ", "getDataForNoTypeSelect  setCurrentPageAlert");
				page = 0;
				if(!isFirstEnter){
					showAnimationView();
				}
				if (!SteelTools.isEmpty(queryhashmap)) {
					queryhashmap.clear();
				}
				getCurrentTypeDataInfos(groupId);
			}else{
				DebugUtil.i(TEST_MUSIC_MV_TAG,"没有选中分类时  加载全部");
				tvTypeMessage.setText(mTypeName);
				getMovieTypeData(mTypeid);
			}
			if(!mTypeid.equals(SEARCH_TYPE_ID)){
				mCureentTypeId = mTypeid;
			}
		}
	}
	
	/**
	 * Handles the no-current-category case: "all" reloads only if a category was loaded before
	 * ("-1" means none), and any other id loads that category.
	 */
	private void getDataForTypeSelect(String mTypeid, String mTypeName){
		if(mTypeid.equals(ALL_TYPE_ID)){
			tvTypeMessage.setText("全部分类");
			if(!mCureentTypeId.equals("-1")){
				if(movieListBiz!=null){
					movieListBiz.cleanMovieList();
				}
				if(mvListMap!=null){
					mvListMap.clear();
				}
				mScrollView.snapToScreen(0);
				mScrollView.removeAllViews();
				mScrollView.setmCurrentFocusView(null);
				mScrollView.setCurrentPageAlert(-1);
				DebugUtil.i("ququ", "getDataForTypeSelect  setCurrentPageAlert");
				page = 0;
				if(!isFirstEnter){
					showAnimationView();
				}
				if (!SteelTools.isEmpty(queryhashmap)) {
					queryhashmap.clear();
				}
				getCurrentTypeDataInfos(groupId);
			}
		}else{
			getMovieTypeData(mTypeid);
			tvTypeMessage.setText(mTypeName);
		}
		if(!mTypeid.equals(SEARCH_TYPE_ID)){
			mCureentTypeId = mTypeid;
			DebugUtil.i("MusicVideoActivity", ""+mCureentTypeId);
		}
	}
	
	/**
	 * Chooses the category to load on entry. A saved position of 0 selects "all" but only sets the
	 * label, with no load posted here. Any other value restores the saved name and id if both
	 * still match an entry, else "all", and posts GET_ITEM_SELECT_ALL_PROGRAMS.
	 */
	private void loadCurrentTypeData() {
		mCurrentTypeObj = new MovieTypeBean();
		if (sharedPreferenceUtil.getInt(groupId + "typeSelected", 1) == 0) {
			mCurrentTypeObj.setMovieTypeId(ALL_TYPE_ID);
			mCurrentTypeObj.setMovieTypeName(ALL_TYPE_NAME);
		} else {
			boolean isSelectLastPosition = false;
			String lastTypeName = sharedPreferenceUtil.getString(groupId
					+ "typeName");
			String lastTypeId = sharedPreferenceUtil
					.getString(groupId + "typeId");
			if (!SteelDataType
					.isEmpty(menuList)) {
				for (MovieTypeBean bean : menuList) {
					if (bean.getMovieTypeName().equals(lastTypeName)
							&& bean.getMovieTypeId().equals(lastTypeId)) {
						isSelectLastPosition = true;
						break;
					}
				}
			}
			if (isSelectLastPosition) {
				mCurrentTypeObj.setMovieTypeId(lastTypeId);
				mCurrentTypeObj.setMovieTypeName(lastTypeName);
			} else {
				mCurrentTypeObj.setMovieTypeId(ALL_TYPE_ID);
				mCurrentTypeObj.setMovieTypeName(ALL_TYPE_NAME);
			}
			Message msg = new Message();
			msg.what = GET_ITEM_SELECT_ALL_PROGRAMS;
			msg.obj = mCurrentTypeObj;
			mHandler.sendMessage(msg);
		}
		mTypeName = mCurrentTypeObj.getMovieTypeName();
		tvTypeMessage.setText(mTypeName);
	}

	/**
	 * Builds the label from the focused filter values in the order area, style, first letter,
	 * singer type, joined by "/"; "all" and "全部" are left out. Example: only style Rock and singer
	 * type Male give "/Rock/Male", trimmed to "Rock/Male". An empty result shows the category
	 * name.
	 */
	MusicVideoMenu.onMvMenuItemFocusListen onMenuItemFocusListen = new MusicVideoMenu.onMvMenuItemFocusListen() {

		@Override
		public void onItemFocus(HashMap<String, Object> selectInfo) {
			DebugUtil.i("zaza", " onItemFocus");
			Iterator<Map.Entry<String, Object>> it = selectInfo.entrySet()
					.iterator();
			String currentCondition = "";
			String styleName = "";
			String areaName = "";
			String firstLetterName = "";
			String singerTypeName = "";
			while (it.hasNext()) {
				Map.Entry<String, Object> entry = it.next();
				if(SteelDataType.isEmpty(entry)){
					continue;
				}
				String typeName = entry.getKey();
				if ("风格".equals(typeName)) {
					MvStyleGroup stypeGroup = (MvStyleGroup) entry.getValue();
					if (stypeGroup != null) {
						styleName = stypeGroup.getStylename();
						if ("all".equals(styleName)) {
							styleName = "";
						}
					}
				} else if ("地区".equals(typeName)) {
					MvAreaGroup areaGroup = (MvAreaGroup) entry.getValue();
					if (areaGroup != null) {
						areaName = areaGroup.getAreaname();
						if ("all".equals(areaName)) {
							areaName = "";
						}
					}
				} else if ("歌手首字母".equals(typeName)) {
					MvFirstLetterGroup firstLetterGroup = (MvFirstLetterGroup) entry
							.getValue();
					if (firstLetterGroup != null) {
						firstLetterName = firstLetterGroup
								.getFirstLettername();
						if ("all".equals(firstLetterName)) {
							firstLetterName = "";
						}
					}
				} else if ("歌手类别".equals(typeName)) {
					MvSingerTypeGroup singerTypeGroup = (MvSingerTypeGroup) entry
							.getValue();
					if (singerTypeGroup != null) {
						singerTypeName = singerTypeGroup.getSingerTypename();
						if ("all".equals(singerTypeName)) {
							singerTypeName = "";
						}
					}
				}
			}
			if (!"".equals(areaName) && !"全部".equals(areaName)) {
				currentCondition += areaName;
			}
			if (!"".equals(styleName) && !"全部".equals(styleName)) {
				currentCondition += "/" + styleName;
			}
			if (!"".equals(firstLetterName) && !"全部".equals(firstLetterName)) {
				currentCondition += "/" + firstLetterName;
			}
			if (!"".equals(singerTypeName) && !"全部".equals(singerTypeName)) {
				currentCondition += "/" + singerTypeName;
			}
			if (!"".equals(currentCondition)) {
				currentCondition = currentCondition.trim();
				if (currentCondition.startsWith("/")) {
					currentCondition = currentCondition.substring(1);
				}
				// isChangeType is set when a new category is highlighted, so the first focus event
				// after that shows the "all" label once instead of the condition.
				if (isChangeType) {
					currentCondition = "全部分类";
					tvTypeMessage.setText(currentCondition);
					isChangeType = false;
				} else {
					tvTypeMessage.setText(currentCondition);
					DebugUtil.i("zaza", " 非空  tvTypeMessage.setText(    "
							+ currentCondition + "    );");
				}
			} else {
				currentCondition = mTypeName;
				tvTypeMessage.setText(currentCondition);
				DebugUtil.i("zaza", " 空    tvTypeMessage.setText(    "
						+ currentCondition + "    );");
			}
			currentTempName = currentCondition;
		}
	};

	/**
	 * Second step of opening: when the grid starts moving right, the category list slides to x 0.
	 * Only the end of that list slide clears isStartAnimaing, so keys stay blocked until both
	 * moves finish.
	 */
	@SuppressLint("NewApi")
	Animator.AnimatorListener openAnimatorListener = new Animator.AnimatorListener() {

		@Override
		public void onAnimationCancel(Animator arg0) {
		}

		@Override
		public void onAnimationEnd(Animator arg0) {
			mMvRootView.clearAnimation();
		}

		@Override
		public void onAnimationRepeat(Animator arg0) {

		}

		@SuppressLint("NewApi")
		@Override
		public void onAnimationStart(Animator arg0) {
			ViewPropertyAnimator listAnim = mLeftTypeListRootView.animate();
			listAnim.setDuration(animaTime);
			listAnim.x(0);
			mLeftTypeListRootView.setVisibility(View.VISIBLE);
			listAnim.setListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationCancel(Animator arg0) {
				}

				@Override
				public void onAnimationEnd(Animator arg0) {
					isStartAnimaing = false;
					mLeftTypeListRootView.clearAnimation();
					mMvRootView.clearFocus();
				}

				@Override
				public void onAnimationRepeat(Animator arg0) {
				}

				@Override
				public void onAnimationStart(Animator arg0) {
					mMvTypeLeft.setVisibility(View.GONE);
				}
			});
			listAnim.start();

		}
	};

	@SuppressLint("NewApi")
	// 当左边栏滑出展示后 主页面内容向右滑动 为左边栏留出位置
	public void openLeftTypeList() {
		ViewPropertyAnimator mvAnima = mMvRootView.animate();
		mvAnima.setDuration(animaTime);
		mvAnima.x(GetScreenSize.autofitX(234));
		mvAnima.setListener(openAnimatorListener);
		mvAnima.start();
		isOpenLeftMenu = true;
	}

	/**
	 * Second step of closing: once the list starts sliding off, the grid slides back to x 45; the
	 * end of the grid slide shows the left arrow again and releases the key lock.
	 */
	Animator.AnimatorListener closeAnimatorListener = new Animator.AnimatorListener() {
		@Override
		@SuppressLint("NewApi")
		public void onAnimationStart(Animator arg0) {
			ViewPropertyAnimator mvAnima = mMvRootView.animate();
			mvAnima.setDuration(animaTime);
			mvAnima.x(GetScreenSize.autofitX(45));
			mvAnima.setListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator arg0) {
				}

				@Override
				public void onAnimationRepeat(Animator arg0) {
				}

				@Override
				public void onAnimationEnd(Animator arg0) {
					mMvTypeLeft.setVisibility(View.VISIBLE);
					mMvRootView.clearAnimation();
					isStartAnimaing = false;
				}

				@Override
				public void onAnimationCancel(Animator arg0) {

				}
			});
			mvAnima.start();
		}

		@Override
		public void onAnimationRepeat(Animator arg0) {

		}

		@Override
		public void onAnimationEnd(Animator arg0) {
			mLeftTypeListRootView.clearAnimation();
			DebugUtil.i("ZZZ", " v s ==" + mLeftTypeListRootView.getVisibility());
		}

		@Override
		public void onAnimationCancel(Animator arg0) {

		}

	};

	@SuppressLint("NewApi")
	public void closeLeftTypeList() {
		ViewPropertyAnimator listAnim = mLeftTypeListRootView.animate();
		listAnim.setDuration(animaTime);
		listAnim.x(GetScreenSize.autofitX(-234));
		listAnim.setListener(closeAnimatorListener);
		mLeftTypeListRootView.setVisibility(View.VISIBLE);
		listAnim.start();
		isOpenLeftMenu = false;
	}

	/**
	 * Toggles the left menu: the constructor argument is not stored, so the direction comes only
	 * from isOpenLeftMenu. A toggle that arrives while a slide is running is dropped.
	 */
	private class ScrollToButtonRunnable implements Runnable {

		public ScrollToButtonRunnable(boolean state) {

		}

		@Override
		public void run() {

			// Trace: the first run sees -1 and sets 0 (instant); the second run sees 0 and sets
			// 700, which then stays.
			if (animaTime < 0) {
				animaTime = 0;
			} else {
				animaTime = 700;
			}

			if (!isStartAnimaing) {
				isStartAnimaing = true;
				if (!isOpenLeftMenu) {
					openLeftTypeList();
				} else {
					closeLeftTypeList();
				}
			}
		}

	}

	/**
	 * Linear scan by type id; null entries are skipped and a null list counts as not containing
	 * it.
	 */
	public boolean isContainSearch(LinkedList<MovieTypeBean> menuList) {
		boolean isContail = false;
		if (menuList != null) {
			for (int i = 0, size = menuList.size(); i < size; i++) {
				MovieTypeBean bean = menuList.get(i);
				if (bean != null) {
					String typeid = bean.getMovieTypeId();
					if (SEARCH_TYPE_ID.equals(typeid)) {
						isContail = true;
						break;
					}
				}
			}
		}
		return isContail;
	}

	public boolean isContainAll(LinkedList<MovieTypeBean> menuList) {
		boolean isContail = false;
		if (menuList != null) {
			for (int i = 0, size = menuList.size(); i < size; i++) {
				MovieTypeBean bean = menuList.get(i);
				if (bean != null) {
					String typeid = bean.getMovieTypeId();
					if (ALL_TYPE_ID.equals(typeid)) {
						isContail = true;
						break;
					}
				}
			}
		}
		return isContail;
	}

	/**
	 * 获得当前类型下的二级菜单
	 */
	private void getCurrentTypeSecondMenuList(final String typeId) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				HashMap<String, HashMap<String, LinkedList>> allSecondMap = MovieListBiz.cacheSecondMenuDataMap;
				HashMap<String, LinkedList> groupSecondMap = allSecondMap
						.get(typeId);
				if (groupSecondMap != null && groupSecondMap.size() > 0) {
					mHandler.sendEmptyMessage(GET_ALL_SECOND_MENU_DATA_SUCCESS);
				} else {
					movieListBiz.loadMvMenu(typeId);
				}
			}
		}).start();
	}

	/**
	 * Highlighting a category resets the filter popup, restyles the rows and decides whether the
	 * filter hint and popup are offered: yes for search and "all", no for a real category. The
	 * load is posted 1 s later after removing any pending one.
	 */
	AdapterView.OnItemSelectedListener itemSelectListener = new AdapterView.OnItemSelectedListener() {

		@SuppressLint("NewApi")
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			isChangeType = true;
			musicMenu.clearMap();
			MovieTypeBean bean = (MovieTypeBean) listAdapter
					.getItem(position);
			mCurrentTypeObj = bean;
			clearTypeListViewFocus();
			if (SEARCH_TYPE_ID.equals(bean.getMovieTypeId())) {
				if (Build.VERSION.SDK_INT >= 16) {
					// getChildAt counts visible rows, not adapter positions; with the list
					// scrolled to the top, child 1 is the "all" row.
					mLeftContentList.getChildAt(1).setBackground(
							new BitmapDrawable(BitmapFactory.decodeResource(
									getResources(),
									R.drawable.movie_type_checked)));
				} else {
					mLeftContentList.getChildAt(1).setBackgroundDrawable(
							new BitmapDrawable(BitmapFactory.decodeResource(
									getResources(),
									R.drawable.movie_type_checked)));
				}
				isNeedShowSelectMenu = true;
				tvOperationMessage.setVisibility(View.VISIBLE);
			} else if (ALL_TYPE_ID.equals(bean.getMovieTypeId())) {
				isNeedShowSelectMenu = true;
				tvOperationMessage.setVisibility(View.VISIBLE);
			} else if (!ALL_TYPE_ID.equals(bean.getMovieTypeId())) {
				mLeftContentList.getChildAt(1).setBackgroundDrawable(null);
				isNeedShowSelectMenu = false;
				tvOperationMessage.setVisibility(View.INVISIBLE);
			}
			setListUpOrDownImage();
			TextView textview = (TextView) view.findViewById(R.id.menu_arb);
			if(mCurrentFocusView!=null){
				showLooseFocusAinimation(mCurrentFocusView);
			}
			showOnFocusAnimation(textview);
			mCurrentFocusView = textview;
			mHandler.removeMessages(GET_ITEM_SELECT_ALL_PROGRAMS);
			// Highlighting search loads nothing new if "all" is current; otherwise it loads the
			// "all" entry at row 1 in its place.
			if (SEARCH_TYPE_ID.equals(bean.getMovieTypeId())) {
				if(ALL_TYPE_ID.equals(mCureentTypeId)){
					return;
				}else{
				  bean = (MovieTypeBean) listAdapter.getItem(1);
				}
			}
			Message msg = new Message();
			msg.what = GET_ITEM_SELECT_ALL_PROGRAMS;
			msg.obj = bean;
			msg.arg1 = position;
			mHandler.sendMessageDelayed(msg,1000);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			if(mCurrentFocusView!=null){
				mCurrentFocusView = null;
			}
		}
	};

	/**
	 * A click loads at once, without the 1 s delay of selection; row 0 opens the search screen
	 * instead of loading.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (!NetworkUtil.isUsefulOnNetWork(mContext)) {
				mHandler.removeMessages(SHOW_ANIMATION_VIEW);
				hideAnimationView();
				showToastMessage("网络连接异常，请检查网络", -1);
			} else {
				if (position == 0) {
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(),
							SearchFilmActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else {
					TextView textview = (TextView) view.findViewById(R.id.menu_arb);
					setListUpOrDownImage();
					mCurrentFocusView = textview;
					mHandler.removeMessages(GET_ITEM_SELECT_ALL_PROGRAMS);
					MovieTypeBean bean = (MovieTypeBean) listAdapter.getItem(position);
					mCurrentTypeObj = bean;
					Message msg = new Message();
					msg.what = GET_ITEM_SELECT_ALL_PROGRAMS;
					msg.obj = bean;
					msg.arg1 = position;
					mHandler.sendMessage(msg);
				}
			}
		}
	};

	public void clearTypeListViewFocus() {
		for (int i = 0; i < mLeftContentList.getChildCount(); i++) {
			mLeftContentList.getChildAt(i).setBackgroundDrawable(null);
		}
	}

	/**
	 * Blocks every key except Back during a menu slide or while the loading animation runs. On key
	 * down it marks a quick scroll when the same key repeats within 1000 ms, keeps the category
	 * list from leaving its ends, and hands directional and media keys to the grid when it holds
	 * focus.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (isStartAnimaing) {
			lastKeycode = event.getKeyCode();
			if (lastKeycode != KeyEvent.KEYCODE_BACK) {
				return true;
			}
		}
		
		if(animationLayout != null && animationLayout.isAnimationRunning()){
			lastKeycode = event.getKeyCode();
			if (lastKeycode != KeyEvent.KEYCODE_BACK) {
				return true;
			}
		}
		
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			currentDownTime = System.currentTimeMillis();
			if (currentDownTime - lastDownTime < 1000) {
				isQuickScroll = true;
			} else {
				isQuickScroll = false;
			}
			if (lastKeycode != event.getKeyCode()) {
				isQuickScroll = false;
			}
			
			// While the category list has focus, Up is eaten on row 0 and Down on the last row,
			// and Right moves focus to the grid's remembered item; if that item cannot be found,
			// the key falls through.
			if (mLeftContentList.findFocus() != null) {
	            int posistion = mLeftContentList.getSelectedItemPosition();
	            if (posistion == 0) {
	                lastKeycode = event.getKeyCode();
	                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
	                    return true;
	                }
	            } else if (posistion == menuList.size() - 1) {
	                lastKeycode = event.getKeyCode();
	                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
	                    return true;
	                }
	            }
	            lastKeycode = event.getKeyCode();
	            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
	                try{
	                    View v = mScrollView.getFocusView();
	                    int pos=(Integer) ((Object[])v.getTag())[0];
	                    v.requestFocus();
                        return true;  
	                }catch(Exception e){
	                    
	                }
	            }
	        }
			
			// With no programs and the menu closed, Left opens the category list.
			if (!isOpenLeftMenu && mvListMap.size() == 0) {
				lastKeycode = event.getKeyCode();
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
					mHandler.post(new ScrollToButtonRunnable(false));// 打开左边分类栏
				return true;
			}
		  }
			if(mScrollView.getFocusedChild() != null){
				lastKeycode = event.getKeyCode();
				mScrollView.setIsQuickScroll(isQuickScroll);
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
						|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
						|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
						|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
						|| event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT
						|| event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
					return mScrollView
							.handleOnKeyDownEvent(event.getKeyCode());                    
				}
			}
		}
		// Reached only when no branch above consumed the key, so the quick-scroll timestamp is not
		// advanced for keys handled earlier.
		lastDownTime = currentDownTime;
		 return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The filter popup opens on release of the Menu key, unless isDown is set.
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			DebugUtil.i("ZZZ", "mv onKeyDown == " + isDown);
			if (!isDown) {
				dealMenuClick();
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Scales the focused category text from 1.0 to 1.1 in 100 ms and turns it white at the end;
	 * showLooseFocusAinimation reverses this.
	 */
	private void showOnFocusAnimation(View paramView) {
		final View mPostImageView = paramView;
		paramView.bringToFront();
		mScaleAnimEffect.setAttributs(1.0f, 1.1f, 1.0f, 1.1f, 100);
		Animation localAnimation = mScaleAnimEffect.createAnimation();
		localAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation paramAnimation) {
				((TextView)mPostImageView).setTextColor(getResources().getColor(
								R.color.color_white));
			}

			public void onAnimationRepeat(Animation paramAnimation) {
			}

			public void onAnimationStart(Animation paramAnimation) {
			}
		});
		if (paramView != null)
			paramView.startAnimation(localAnimation);
	}

	@SuppressLint("NewApi")
	private void showLooseFocusAinimation(View paramView) {
		final View mPostImageView = paramView;
		if (Build.VERSION.SDK_INT >= 16) {
			paramView.setBackground(null);
		} else {
			paramView.setBackgroundDrawable(null);
		}
		mScaleAnimEffect.setAttributs(1.1f, 1.0f, 1.1f, 1.0f, 100);
		Animation localAnimation = mScaleAnimEffect.createAnimation();
		localAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation paramAnimation) {
				((TextView)mPostImageView).setTextColor(getResources().getColor(
								R.color.movietypecolor));
			}

			public void onAnimationRepeat(Animation paramAnimation) {
			}

			public void onAnimationStart(Animation paramAnimation) {
			}
		});
		if (paramView != null)
			paramView.startAnimation(localAnimation);
	}
	
	/**
	 * Before showing the popup, focus returns to the grid's remembered item; when none exists the
	 * error is ignored and the popup still opens.
	 */
	private void dealMenuClick() {
		if (isNeedShowSelectMenu) {
			try{
				View v = mScrollView.getFocusView();
				v.requestFocus();
			}catch(Exception e){
				
			}
			showSelectMenu();
		}
	}

	/**
	 * Toasts are suppressed once the activity has stopped or been destroyed; showing one also
	 * stops the loading animation.
	 */
	private void showToastMessage(String text,int time) {
		if (!isDestroyed && isCanShowToast) {
			UniversalDialog.Builder builder = new UniversalDialog.Builder(
					getApplicationContext());
			builder.showToastMessage(text.trim(),time);
			animationLayout.stopAnimation();
		}
	}

	private void hideSelectMenu() {
		if (isNeedShowSelectMenu && musicMenu.isShowing()) {
			musicMenu.dismiss();
		}
	}

	/**
	 * Resets and shows the popup at the bottom of the root view and gives it focus; nothing
	 * happens if it is already up or filters are disabled for the current category.
	 */
	private void showSelectMenu() {
		DebugUtil.i("lala", "showSelectMenu");
		if (isNeedShowSelectMenu) {
			if (!musicMenu.isShowing()) {
				musicMenu.resetFocusMap();
				musicMenu.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
				musicMenu.showFocusViews();
				musicMenu.requestFocusView();
			} else {
				DebugUtil.i("ZZZ", "showSelectMenu musicMenu.isShowing() ");
			}
		}
	}

	/**
	 * The loading animation starts only while the network is usable, so offline the grid shows no
	 * spinner.
	 */
	private void showAnimationView(){
		if (NetworkUtil.isUsefulOnNetWork(getApplicationContext())) {
			animationLayout.startAnimation();
		}
	}
	
	private void hideAnimationView() {
		animationLayout.stopAnimation();
	}

	@Override
	protected void onStop() {
		super.onStop();
		isCanShowToast = false;
	}

	/**
	 * Saves the highlighted row for the next visit. Name and id are stored only for rows above 0,
	 * while "typeSelected" stores the position itself, and a 0 there makes the next visit start at
	 * "all".
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		isDestroyed = true;

		int typePosi = mLeftContentList.getSelectedItemPosition();
		if (typePosi > 0) {
			MovieTypeBean bean = menuList.get(typePosi);
			String typeId = bean.getMovieTypeId();
			String typeName = bean.getMovieTypeName();
			sharedPreferenceUtil.saveString(groupId + "typeId", typeId);
			sharedPreferenceUtil.saveString(groupId + "typeName", typeName);
		}
		sharedPreferenceUtil.saveInt(groupId + "typeSelected",
				mLeftContentList.getSelectedItemPosition());
	}

	/**
	 * Converts the focused item's absolute index (tag element 0) into a 1-based page: (id + 8) /
	 * 8, so ids 0 to 7 give 1 and id 8 gives 2. Without a focused item it returns false.
	 */
	private boolean isInNowPage(final int page) {
		int nowPage;
		try {
			View focusView = mScrollView.findFocus();
			int id = (Integer) (((Object[]) focusView.getTag())[0]);
			nowPage = (id + MUSIC_MV_ONE_PAGE_SIZE)
					/ MUSIC_MV_ONE_PAGE_SIZE;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return nowPage == page;
	}

	/*
	 * 左边分类栏翻到下一页
	 */
	public void nextControl() {
		if (mLeftContentList.hasFocus()) {
			int pos = mLeftContentList.getLastVisiblePosition();
			int fir = mLeftContentList.getFirstVisiblePosition();
			int cha = pos - fir;
			int size = listAdapter.getCount();
			if (pos + cha <= size - 1) {
				if (pos + 1 <= size - 1) {
					mLeftContentList.setSelectionFromTop(pos + 1, 0);
				} else {
					mLeftContentList.setSelectionFromTop(pos, 0);
				}
			} else {
				if (cha > 8) {
					mLeftContentList.setSelectionFromTop(
							size - 1 - 8, 0);
				} else {
					mLeftContentList.setSelectionFromTop(size - cha, 0);
				}
			}

		}
	}

	/**
	 * Pages the category list back. Example: first 10, last 17 (span 7, not over 8) gives 10 - 6 =
	 * 4 as the new top; when a full span does not fit, it goes to row 0.
	 */
	private void preControl() {
		if (mLeftContentList.hasFocus()) {
			int pos = mLeftContentList.getFirstVisiblePosition();
			int lastpos = mLeftContentList.getLastVisiblePosition();
			int cv = lastpos - pos;
			if (pos - cv >= 0) {
				if (cv > 8) {
					mLeftContentList.setSelectionFromTop(pos - cv, 0);
				} else {
					mLeftContentList.setSelectionFromTop(pos - (cv - 1), 0);
				}
			} else {
				mLeftContentList.setSelectionFromTop(0, 0);
			}
		}
	}

	/**
	 * Rounds up the server total to a page count. Example: 17 items gives (17 + 7) / 8 = 3, so
	 * pages 1 to 3 exist and 0 or 4 do not.
	 */
	private boolean isExistPage(int page) {
		if (page > 0) {
			int totalpage = (serviceMvCount + MUSIC_MV_ONE_PAGE_SIZE - 1) / MUSIC_MV_ONE_PAGE_SIZE;
			if (totalpage >= page) {
				return true;
			}
		}
		return false;
	}

	// 把本页内的序号换算成行和列，每行两个
	private boolean handleSelectItem(String indexString) {
		String row = null;
		String column = null;
		int index;
		try {
			index = SteelDataType.getInteger(indexString);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return false;
		}
		if (index <= 2) {
			row = "1";
			column = indexString;
		} else if (index > 2 && index <= 4) {
			row = "2";
			index = index - 2;
			column = index + "";
		} else if (index > 4 && index <= 6) {
			row = "3";
			index = index - 4;
			column = index + "";
		} else if (index > 6 && index <= 8) {
			row = "4";
			index = index - 6;
			column = index + "";
		}
		DebugUtil.i("yudian", "index = " + index + "  row =" + row
				+ "   column = " + column);
		return handleSelectItem(row, column);
	}

	/**
	 * Maps row 1 to 4 and column 1 to 2 to a 0 to 7 slot, then adds the start of the focused
	 * item's page. Example: focused id 13 gives multiple 6 and 6 % 4 = 2, so the start is (6 - 2)
	 * * 2 = 8; row 2, column 1 is slot 2, so item 10 is focused and played.
	 */
	private boolean handleSelectItem(String rowString, String columnString) {
		int row = -1;
		int column = -1;
		try {
			row = SteelDataType.getInteger(rowString);
			column = SteelDataType.getInteger(columnString);
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}
		// A parse failure leaves -1, which this check rejects.
		if (row < 1 || row > 4 || column > 2 || column < 1) { // 条件检测
			return false;
		}
		int index = (row - 1) * 2 + (column - 1);
		DebugUtil.i("yudian", "下标 ==" + index);
		if (index < 0 || index >= MUSIC_MV_ONE_PAGE_SIZE) {
			return false;
		}
		int id = 0;
		try {
			View focusView = mScrollView.findFocus();
			id = (Integer) (((Object[]) focusView.getTag())[0]);
			int	multiple = (int) (id / 2);
			DebugUtil.i("yudian",
					"  id  =" + id);
			if (multiple % 4 == 0) {
				id = multiple * 2;
			} else if (multiple % 4 == 1) {
				id = (multiple - 1) * 2;
			} else if (multiple % 4 == 2) {
				id = (multiple - 2) * 2;
			} else if (multiple % 4 == 3) {
				id = (multiple - 3) * 2;
			}
			index = id + index;
			DebugUtil.i("yudian",
					"下标 ==" + index + "   id  =" + id);
			if (mScrollView == null) {
				return false;
			}
			View view = mScrollView.findViewWithTag(index);
			if (view == null) {
				return false;
			}
			View v = view.findViewById(R.id.movie_content_layout);
			v.requestFocus();
			MvProgram mvProgram = (MvProgram) ((Object[]) v.getTag())[1];
			if (mvProgram != null && StringUtils.isNotEmpty(mvProgram.getMvname())) {
				Object object[] = new Object[] {
						mvProgram,
						(ImageView) v
								.findViewById(R.id.movie_post_imageview) };
				Message message = new Message();
				message.what = START_PLAY_MOVIE;
				message.arg1 = 1;
				message.obj = object;
				// Play is posted 250 ms later rather than started directly, after the item has
				// been asked to take focus.
				mHandler.sendMessageDelayed(message, 250);
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	@SuppressLint("ParserError") 
	public void onXiriBackPressed() {
		boolean isend = ScreenManager.isExitsApp("music");
		if (isend && !isNotBackHome) {
			Intent intent = new Intent(this,MainActivity.class);
			intent.putExtra("isXiri", true);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_activity_enter,R.anim.anim_activity_out);
		}
		super.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		boolean isend = ScreenManager.isExitsApp("music");
		DebugUtil.i("GGGG", "===onBackPressed==isNotBackHome=="+isNotBackHome);
		// When ScreenManager.isExitsApp reports true and the caller did not ask otherwise, the
		// main screen is started before this activity finishes.
		if (isend && !isNotBackHome) {
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_activity_enter,R.anim.anim_activity_out);
		}
		super.onBackPressed();
	}

	/**
	 * Runs a voice command only when it names this scene. "page" and "select" act on the grid, or
	 * on the category list when the menu is open. "operate" covers back, menu, play and last page.
	 * "program<n>" and "movietype<n>" are the per-item words from onQuery. Any exception is
	 * printed and the command dropped.
	 */
	@Override
	public void onExecute(Intent intent) {
		try {
			if (intent.hasExtra("_scene")
					&& intent.getStringExtra("_scene").equals(
							"com.smart.comprehensive.activity.MusicVideoActivity")) {
				if (intent.hasExtra("_command")) {
					ActivityUtil
							.renewUsedXiriState((MvApplication) getApplication());
					String command = intent.getStringExtra("_command");
					mFeedback.begin(intent);
					if ("page".equals(command)) {
						String action = intent.getStringExtra("_action");
						if ("PREV".equals(action)) {
							if (!isOpenLeftMenu) {
								if (isInNowPage(1)) {
									mFeedback.feedback("已经是第一页",
											4);
								} else {
									mFeedback.feedback("上一页" , 2);
									mScrollView.scrollPrePage();
								}
							} else {
								mFeedback.feedback("上一页", 2);
								preControl();
							}
						} else if ("NEXT".equals(action)) {
							if (isOpenLeftMenu) {
								mFeedback.feedback("下一页", 2);
								nextControl();
							} else {
								// Last page is the rounded-up page count; for 17 items it is 3,
								// and the command is refused when focus is already there.
								int page = (serviceMvCount + MUSIC_MV_ONE_PAGE_SIZE - 1)
										/ MUSIC_MV_ONE_PAGE_SIZE;
								if (isInNowPage(page)) {
									mFeedback.feedback("已经是最后一页",
											4);
								} else {
									mFeedback.feedback("下一页", 2);
									mScrollView.scrollNextPage();
								}
							}
						} else if ("INDEX".equals(action)) {
							if (isOpenLeftMenu) {
								mFeedback.feedback("在列表显示区，不支持该功能",
										4);
							} else {
								// The index arrives as an int extra defaulting to -1, so a missing
								// index fails isExistPage.
								String page = intent.getIntExtra("index", -1)
										+ "";
								int pageindex = 0;
								if (page != null) {
									pageindex = SteelDataType
											.getInteger(page);
								}
								if (!isExistPage(pageindex)) {
									mFeedback.feedback("没有第" + page + "页",
											4);
								} else {
									if (isInNowPage(pageindex)) {
										mFeedback.feedback("已经在第" + page
												+ "页", 4);
									} else {
										mFeedback.feedback("第" + page + "页",
												2);
										mScrollView.showPageView(pageindex,
												movieListBiz);
									}
								}
							}
						}
					} else if ("select".equals(command)) {
						String row = "";
						String index = intent.getIntExtra("index", -1) + "";
						if (intent.hasExtra("row")) {
							row = intent.getIntExtra("row", -1) + "";
							if (row.equals("-1")) {
								row = "";
							}
						}
						// Without a row the index counts 1 to 8 within the current page; with a
						// row it is the column within that row.
						if ("".equals(row)) {
							if (handleSelectItem(index)) {
								mFeedback.feedback("第" + index + "个",
										2);
							} else {
								mFeedback.feedback("没有第" + index + "个",
										4);
							}
						} else {
							if (handleSelectItem(row, index)) {
								mFeedback.feedback("第" + row + "行第" + index + "个",
										2);
							} else {
								mFeedback.feedback("没有第" + row + "行第" + index
										+ "个", 4);
							}
						}
					} else if ("operate".equals(command)) {
						String values = intent.getStringExtra("operate");
						if (StringUtils.isNotEmpty(values)) {
							if ("最后一页".equals(values)) {
								int page = (serviceMvCount + MUSIC_MV_ONE_PAGE_SIZE - 1)
										/ MUSIC_MV_ONE_PAGE_SIZE;
								if (isInNowPage(page)) {
									mFeedback.feedback("已经在最后一页",
											4);
								} else {
									mFeedback.feedback("最后一页", 2);
									mScrollView.showPageView((serviceMvCount + MUSIC_MV_ONE_PAGE_SIZE - 1)
											/ MUSIC_MV_ONE_PAGE_SIZE,
											movieListBiz);
								}
							} else if ("返回".equals(values)
									|| "返回上级界面".equals(values)
									|| "退出".equals(values)
									|| "关闭".equals(values)) {
								mFeedback.feedback(values, 2);
								onXiriBackPressed();
							} 
							else if ("菜单".equals(values)) {
								mFeedback.feedback(values, 2);
								if (musicMenu.isShowing()) {
									hideSelectMenu();
								} else {
									showSelectMenu();
								}
							} 
							
							if ("播放".equals(values)) {
	                            mFeedback.feedback(values, 2);
	                            // Plays the program that mScrollView reports as focused, looked up
	                            // by its absolute position.
	                            startPlayVideo(mvListMap.get(mScrollView.getCurrentFocusPos()));
	                        }
							
							if ("关闭菜单".equals(values)) {
								mFeedback.feedback(values, 2);
								if (musicMenu.isShowing()) {
									hideSelectMenu();
								}
							} 
							if ("搜索分类".equals(values)) {
								mFeedback.feedback(values, 2);
								if (!isOpenLeftMenu) {
									mHandler.post(new ScrollToButtonRunnable(false));
								}
								
							}

						}
					} else if (command.startsWith("program")) {
						// "program" is 7 characters, so "program10503" yields 10503 - 10500 = 3,
						// the view tag of the fourth item.
						int pos = SteelDataType.getInteger(command.substring(7)) - mRootIndex;
						if (mScrollView != null) {
							View view = mScrollView.findViewWithTag(pos);
							if (view != null) {
								View v = view.findViewById(R.id.movie_content_layout);
								v.requestFocus();
								MvProgram mvProgram = (MvProgram) ((Object[]) v
										.getTag())[1];
								if (mvProgram != null
										&& StringUtils.isNotEmpty(mvProgram
												.getMvname())) {
									mFeedback.feedback(
											mvProgram.getMvname(), 2);
								}
								Object object[] = new Object[] {
										mvProgram,
										(ImageView) v
												.findViewById(R.id.movie_post_imageview) };
								Message message = new Message();
								message.what = START_PLAY_MOVIE;
								message.arg1 = 1;
								message.obj = object;
								mHandler.sendMessageDelayed(message, 250);
							}							
						}
					} else if (command.startsWith("movietype")) {
						// "movietype" is 9 characters, leaving the row number registered by
						// onQuery; row 0 also opens the search screen.
						int pos = SteelDataType.getInteger(command.substring(9));
						if (isOpenLeftMenu) {
							mLeftContentList.setSelection(pos);
							if (pos==0) {
							 Intent intent2 = new Intent();
							 intent2.setClass(getApplicationContext(),
							 SearchFilmActivity.class);
							 intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							 startActivity(intent2);
							}
							mFeedback.feedback(menuList.get(pos).getMovieTypeName(),
									2);
						}
					} 

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the vocabulary for the current screen: operate words (close-menu only while the popup
	 * shows, search-category only while the list is visible), page words, then either the visible
	 * category rows or row-and-item selection, plus titles of grid items near the focus. Returns
	 * "" if the JSON could not be built.
	 */
	@Override
	public String onQuery() {
		JSONObject xiriJson = null;
		try {
			String sceneId = "com.smart.comprehensive.activity.MusicVideoActivity";
			HashMap<String, String[]> commands = new HashMap<String, String[]>();
			HashMap<String, String[]> fuzzayWords = new HashMap<String, String[]>();
			String operateKey = "operate";
			String[] operateCmdKey = new String[] { "$W(operate)" };
			ArrayList<String> oprateList = new ArrayList<String>();
			oprateList.add("返回");
			oprateList.add("返回上级界面");
			oprateList.add("退出");
			oprateList.add("最后一页");
			oprateList.add("关闭");
			oprateList.add("播放");
			if (musicMenu != null && musicMenu.isShowing()) {
				oprateList.add("关闭菜单");
			}
			if(mLeftContentList.getVisibility() == View.VISIBLE){
				oprateList.add("搜索分类");
			}
			oprateList.add("菜单");
			String[] operateFuzzayValue = StringUtils
					.ListToString(oprateList);
			String selectKey = "select";
			String[] selectCmdKey = new String[] { "$P(_SELECT)" };
			String pageKey = "page";
			String[] pageCmdKey = new String[] { "$P(_PAGE)" };
			commands.put(pageKey, pageCmdKey);
			commands.put(operateKey, operateCmdKey);
			if (isOpenLeftMenu) {
				if (mLeftContentList != null) {
					int lastPosition = mLeftContentList.getLastVisiblePosition();
					int firstPosition = mLeftContentList.getFirstVisiblePosition();
					for (int i = firstPosition; i <= lastPosition; i++) {
						if (StringUtils.isNotEmpty(menuList.get(i).getMovieTypeName())) {
							commands.put("movietype" + i,
									new String[] { "$W(movietype" + i + ")" });
							fuzzayWords.put("movietype" + i,
									new String[] { menuList.get(i).getMovieTypeName() });
						}
					}
				}
			} else {
				commands.put(selectKey, selectCmdKey);
			}
			fuzzayWords.put(operateKey, operateFuzzayValue);
			
	        int line = -1;
	        try{
	        View focusView = mScrollView.getFocusView();
            int id = (Integer) (((Object[]) focusView.getTag())[0]);
            line = (int) (id / 6);
	        }catch(Exception e){
	            e.printStackTrace();
	        }
            int max;
            int min;
            if (line % 2 == 0) {
                max = (line + 2) * 6 - 1;
                min = (line - 1) * 6 + 6;
            } else {
                max = (line + 1) * 6 - 1;
                min = (line - 1) * 6;
            }
            int totle = mvListMap.size();
            DebugUtil.i("TAG", "movie getcommand totole ==" + totle + ":" + max + ":" + min);
            if (totle > 0) {
                if (min < 0) {
                    min = 0;
                }
                JSONObject allSubJson = new JSONObject();
                for (int i = min; i <= max; i++) {
                    View view = mScrollView.findViewWithTag(i);
                    if (view != null) {
                        TextView myView = (TextView) view.findViewById(R.id.movie_title_textview);
                        if (myView != null) {
                            String name = myView.getText().toString();
                            // 去掉标点和空格
                            name = name.replaceAll("(\\：|\\!|\\！|\\，|\\·|\\:|\\,|\\(|\\)|\\+|\\.|\\\")|\\ ", "");
                            int index = mRootIndex+i;
                            commands.put("program" + index, new String[] { "$W(program" + index + ")" });
                            fuzzayWords.put("program" + index, new String[] { name });
                        }
                    }
                }
            }
			xiriJson = JsonUtil.makeScenceJson(sceneId, commands, fuzzayWords, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String queryString = "";
		if (xiriJson != null) {
			queryString = xiriJson.toString();
		}
		return queryString;
	}

	@Override
	public String getXiriCommand() {
		String keyString = "";
        int line = currentFocusedPos/2;
        
        int max = (line+4)*2 - 1;           
        int min = (line-1)*2;       
		keyString += 117000000 + ":返回|返回上级界面|退出\n";
		keyString += 117000001 + ":菜单\n";
		keyString += "PageControl" + ":PageControl\n";
		int totle = mvListMap.size();
	    DebugUtil.i("TAG", "movie getcommand totole ==" + totle+":"+max+":"+min);
        if (totle != 0) {
			// max is capped at the item count itself; a position with no view is skipped by the
			// null check below.
			if (max > totle) {
				max = totle;
			}
			if (min < 0) {
				min = 0;
			}
			for (int i = min; i <= max; i++) {
				View view = mScrollView.findViewWithTag(i);
				if (view != null) {
					TextView myView = (TextView) view
							.findViewById(R.id.movie_title_textview);
                    if (myView != null) {
                        String name = myView.getText().toString();
                        keyString += (mRootIndex+i) + ":" + name + "\n";
                    }
				}
			}
		}
		return keyString;
	}
}
