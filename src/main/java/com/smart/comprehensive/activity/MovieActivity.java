/*
 * Shows one column's programme grid on a TV screen, with a sliding left list of sub-categories, a
 * bottom filter menu and voice-scene control. onCreate reads the column id from the launching
 * intent, builds the business objects, then asks for the category list and the filter-menu data.
 * Loaders run on worker threads and report back to mHandler by message code; the handler then
 * fills the scroll view, list adapter and menu on the UI thread. Category picks pass through
 * GET_ITEM_SELECT_ALL_PROGRAMS, which compares the chosen id with mCureentTypeId so a loaded
 * category is not fetched again, while filter picks pass through queryBytypeid. Voice requests
 * arrive through onQuery/onExecute or through SceneBroadCast and xiriHandler, and they map spoken
 * numbers to grid cell tags using 6 cells per row and 12 per page, or 3 and 6 when isMovieSpecial
 * reports the album group.
 */
package com.smart.comprehensive.activity;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.obnedor.util.JsonUtil;
import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.adapter.ListItemAdapter;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.AutoImageView;
import com.smart.comprehensive.autofit.AutoListView;
import com.smart.comprehensive.autofit.AutoRelativeLayout;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.bean.MovieTypeBean;
import com.smart.comprehensive.biz.GetMovieTypeListBiz;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.biz.MovieListBiz;
import com.smart.comprehensive.constansts.SceneConstant;
import com.smart.comprehensive.interfaces.MovieListViewCallBack;
import com.smart.comprehensive.interfaces.TouchMovieCallBack;
import com.smart.comprehensive.model.MvActorGroup;
import com.smart.comprehensive.model.MvAreaGroup;
import com.smart.comprehensive.model.MvDirectorGroup;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvTimeGroup;
import com.smart.comprehensive.model.MvTypeGroup;
import com.smart.comprehensive.selfdefineview.AnimationSurfaceView;
import com.smart.comprehensive.selfdefineview.MovieNewScrollView;
import com.smart.comprehensive.selfdefineview.MvMenu;
import com.smart.comprehensive.selfdefineview.MvMenu.OnMvMenuItemClickListen;
import com.smart.comprehensive.selfdefineview.MvMenu.onMvMenuItemFocusListen;
import com.smart.comprehensive.selfdefineview.TimeAndDateView;
import com.smart.comprehensive.service.XiriCommandService;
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
import java.util.Map.Entry;

import org.json.JSONObject;

/**
 * 影视栏目activity
 */
public class MovieActivity extends BaseActivity implements IXiriCommandInfo, ISceneListener, TouchMovieCallBack {

    /**
     * Id of the synthetic "all categories" entry that addOther inserts at list index 1; selecting
     * it reloads the whole column through getCurrentTypeDataInfos instead of loading one
     * sub-category through getMovieTypeData.
     */
    public static final String allTypeId = "a10000";                                 // 全部分类id
	private static final String searchTypeName = "搜索";                             // 搜索分类name
	private static final String allTypeName = "全部分类";                             // 全部分类name
	/**
	 * Id of the synthetic search entry that addOther puts at list index 0; clicking it opens
	 * SearchFilmActivity, and it is never stored in mCureentTypeId, so selecting it leaves the
	 * loaded category unchanged.
	 */
	private static final String searchTypeid = "s10000";                             // 搜索分类id
    /**
     * What codes for xiriHandler, which is a separate handler from mHandler, so these values are
     * only checked in that handler's switch.
     */
    private static final int MSG_ADD_COMMANDINFO       = 10000000;                   // 提交语音场景命令
    private static final int MSG_RECEIVER_COMMAND_INFO = 10000001;                   // 收到语音命令
    @SuppressWarnings("unused")
    private GetMvDetailInfoBiz mGetMvDetailInfoBiz; // 影片详情
    private MovieNewScrollView mScrollView;         // 主界面的主滚动条
    private String mTypeName;                       // 当前选中的影片类型名
    private MovieTypeBean mCurrentTypeObj;          // 当前选中的小标题对象
    /**
     * Written on every left-list selection; being static, it is shared by every instance of this
     * activity.
     */
    public static int mSeleteIndex = 0;             // 当前选中的电影类型
    private final String TAG = "zhl";
    private RelativeLayout mMovieRootView;

    private AutoListView mLeftContentList;          // 左侧影片分类列表
    private AutoImageView mMovieTypeUpView;         // 影片类型的上指示
    private AutoImageView mMovieTypeDownView;       // 影片类型的下指示
    private AutoRelativeLayout mLeftMovieTypeRootView;// 影片分类的根rootview
    private ImageView mMovieTypeLeft;     // 展开左侧菜单的指示条

    private TextView currentMessageAlert;                               // 顶部当前的影片分类
    private TextView operationMessageAlert;                             // 顶部的操作提示
    /**
     * Flipped by ScrollToButtonRunnable as soon as a slide starts, not when it ends, so key,
     * gesture and voice paths that read it see the new state during the animation.
     */
    private boolean isOpenLeftMenu = false;                             // 左侧菜单是否弹出
    private LinkedList<MovieTypeBean> menuList = new LinkedList<MovieTypeBean>(); // 影视分类集合

    /**
     * Result codes handled by mHandler; worker loaders are told which success code to send through
     * MovieListBiz.setMsg_success_what before they start.
     */
    public static final int QUERY_ALL_DATA_BY_GROUP_SUCCRSS = 10001;    // 按栏目id查询所有电影成功
    public static final int QUERY_ALL_DATA_BY_GROUP_FAILED  = 10002;    // 按栏目id查询所有电影失败
    public static final int GET_SELECT_QUERY_DATA_SUCCESS   = 10003;    // 获取条件查询的电影信息成功
	
	/**
	 * Starts the loading animation once, the first time the window gains focus while no programme
	 * has been loaded; clearing isFirstEnter here also lets later category loads in
	 * getMovieTypeData and GET_ITEM_SELECT_ALL_PROGRAMS show the animation.
	 */
	@SuppressWarnings("unchecked")
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus && isFirstEnter && SteelDataType.isEmpty(movieListMap)) {
			isFirstEnter = false;
			showAnimationView();
		}
		super.onWindowFocusChanged(hasFocus);
	}

    /**
     * Built directly over menuList, so adapter positions and menuList indices are the same;
     * onDestroy relies on this when it reads menuList.get of the selected position.
     */
    private ListItemAdapter listAdapter;             // 左侧菜单的adapter
    /**
     * Column id from the "param" extra; it is prefixed to every preference key, passed to every
     * load, and can be replaced later by SceneBroadCast and by startPlayMoive.
     */
    private String groupId = null;                   // 当前的电影分类id
    private Feedback mFeedback;
    private GetMovieTypeListBiz mGetMovieTypeListBiz;
    /**
     * Voice command key of a grid cell is this base plus the cell tag, for example cell 7 becomes
     * 10507; onExecute and xiriHandler subtract it again to find the cell.
     */
    private int mRootIndex = 10500;						// 语音命令中影片序号的基数
    /**
     * True for the search and all-categories entries and false for a specific sub-category;
     * dealMenuClick, showSelectMenu and hideSelectMenu do nothing while it is false.
     */
    private boolean isNeedShowSelectMenu = true;        // 是否需要显示菜单,默认true,true 显示菜单设置栏，false不显示

    private View topEmptyView;                          // 影片顶部的空视图
    /**
     * Programmes keyed by grid position; on each successful load it is replaced by the map held in
     * movieListBiz, and worker threads clear it before a reload. Its size decides whether LEFT
     * opens the menu and how many voice commands are listed.
     */
    private HashMap<Integer, MvProgram> movieListMap = null;// 加载的电影集合map
    public static final int QUERY_ALL_DATA_BY_GROUP_NOT_EXIST = 10014;     // 请求索引不存在
    public static final int GET_MOVIE_TYPE_SUCCESS            = 1120007;    // 获取影片分类成功
    public static final int GET_MOVIE_TYPE_FAIL               = 1120008;    // 获取影片分类失败
    public static final int CODE_GET_MOVIETYPEINFO_FAIL       = 10012;      // 获取当前分类信息失败
    public static final int GET_MOVIE_TYPE_LIST_SUCCESS       = 10013;      // 获取影片列表
    private static final int GET_ITEM_SELECT_ALL_PROGRAMS     = 10010;      // 得到所要选择的电影类型
    public static final int GET_SELECT_MOVIETYPE_DATA_SUCCESS = 10011;      // 依据选择的分类id获取电影列表
    private static final int START_PLAY_MOVIE                 = 10004;      // 开始播放电影
    public  static final int GET_ALL_SECOND_MENU_DATA_SUCCESS = 10005;
    public  static final int GET_ALL_SECOND_MENU_DATA_FAILED  = 10006;
    public  static final int PRELOAD_PAGE_MOVIE_LIST_SUCCESS  = 10007;      // 缓存部分电影信息成功
    private static final int SHOW_ANIMATION_VIEW = 10008;                   // 显示加载动画
    private static final int HIDE_ANIMATION_VIEW = 10009;                   // 隐藏加载动画
    private MvMenu mvMenu;
    /**
     * Set by each left-list selection and consumed once by the filter menu focus listener, which
     * then shows the all-categories label instead of the focused filter text.
     */
    private boolean isChangeType = false;                                   // 是否改变了菜单的分类
    private ScaleAnimEffect mScaleAnimEffect;
    private TextView mCurrentFocusView;
    private MovieListBiz movieListBiz;

    private TextView tvCurrentPageAlert,tvGroupTitle;             // 小标题
    private View rootView;                                        // 根view
    private SharedPreferenceUtil sharedPreferenceUtil;            // 轻量级数据工具类
    private TimeAndDateView mTimeAndDateView;                     // 时间工具类
    /**
     * Filter selections handed over by the menu click listener; it is null until the first filter
     * pick and is passed unchanged to every list load and to the scroll view.
     */
    private HashMap<String, Object> queryhashmap;
    /**
     * Filter-menu data for this column, taken from the static MovieListBiz.cacheSecondMenuDataMap
     * under groupId.
     */
    private HashMap<String, LinkedList> selectMenuData = null;    // 二级菜单数据

    /**
     * 0 means the first page of the current query has not been laid out yet; success handlers
     * build the grid only when it is 0 and then set it to 1, and every reload sets it back to 0.
     */
    private int page = 0;
    private boolean isNotBackHome = false;
    /**
     * Starts at a value no key code has, so the first key press never counts as a repeat of the
     * previous key.
     */
    private int lastKeycode = -1000011;
    private long lastDownTime = 0;
    private long currentDownTime = 0;
    /**
     * Total count reported by the server for the current query; page counts are derived as
     * ceil(count / 12), or ceil(count / 6) for the album group, so 25 programmes give (25 + 11) /
     * 12 = 3 pages.
     */
    private int serviceMovieCount = 0;                  		  // 服务器返回的影片总数

    private int currentFocusedPos = 0;
    /**
     * True when two downs of the same key come less than 1000 ms apart; handed to the scroll view
     * before it handles grid keys.
     */
    private boolean isQuickScroll = false;
    private boolean isDestroyed   = false;
    /**
     * Grid position reported by the scroll view callback; PRELOAD_PAGE_MOVIE_LIST_SUCCESS snaps to
     * the page that contains it.
     */
    private int xiriPageStartPos = 0;
    private boolean isFirstEnter = true;
    private String currentTempName = "";                  // 上次选中的小分类名称
    /**
     * Id of the category currently shown: "-1" means none yet, a real id after a category load,
     * and "-2" after a filter query, so any later category pick differs from it and triggers a
     * reload.
     */
    private String mCureentTypeId = "-1";                 // 当前已加载的分类id
    private ScenePlus movieScene;
    private SceneBroadCast sceneBroadCast;
    private AnimationSurfaceView animationLayout;
    /**
     * True from onCreate and every onResume until onStop; showToastMessage stays silent while it
     * is false.
     */
    private boolean isCanShowToast = false;
	

    /**
     * The two BaseActivity setters are called before super.onCreate. initData has to run before
     * initLayoutView, because the layout code hands groupId and movieListBiz to the scroll view
     * and the menu; the two loads at the end then start the category list and the filter-menu
     * data.
     */
    @SuppressWarnings("unchecked")
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        setIsCheckUpgrade(true);
        setShowNetWork(false);
        super.onCreate(savedInstanceState);
        isCanShowToast = true;
        ScreenManager.getScreenManager().replaceNormalActivity(this);
        setContentView(R.layout.activity_new_movie_layout_test);
        initData();                 
        initLayoutView();
        getCurrentTypeListData();
        getCurrentTypeSecondMenuList(groupId);
    }

    /**
     * Makes the list start with search at index 0 and all-categories at index 1, for example [A,
     * B] becomes [search, all, A, B]. Presence is checked on the field menuList, which both
     * callers pass as the argument; the checks matter because menuList can be the very list stored
     * in the static type cache, so without them each entry would add the two items again.
     */
    public void addOther(LinkedList<MovieTypeBean> menuList) {
        boolean isContailSearch = isContailSearch();
        boolean isContailAll = isContailAll();
        if (!isContailSearch) {
            MovieTypeBean bean = new MovieTypeBean(searchTypeid, searchTypeName);
            menuList.addFirst(bean );
        }
        if (!isContailAll) {
            MovieTypeBean bean = new MovieTypeBean(allTypeId, allTypeName);
            menuList.add( 1, bean );
        }
    }

    /**
     * 判断当前影片列表是否为专辑专区（groupid为2048）
     * @param mapdata
     * @return
     */
    private boolean isMovieSpecial( Map<Integer, MvProgram> mapdata ) {
        boolean result = false;
        if (!SteelDataType.isEmpty(mapdata)) {
            // Only the first entry the HashMap iterator yields is examined, so that one programme
            // decides for the whole map; a null or empty map, or a null first value, gives false.
            Iterator<Entry<Integer, MvProgram>> iterator = mapdata.entrySet().iterator();
            if (iterator.hasNext()) {
                Entry<Integer, MvProgram> entry = iterator.next();
                MvProgram program = entry.getValue();
                if (SteelDataType.isEmpty(program)) {
                    result = false;
                } else {
                    result = "2048".equals(program.getGroupid());
                }
            }
        }
        return result;
    }

    /**
     * Builds the starting category from preferences that onDestroy wrote for this column. A saved
     * position of 0, the search slot, selects all-categories and posts no load message; any other
     * value, including the default 1 for a column never saved, restores the saved name and id only
     * when that exact pair is found in menuList, otherwise falls back to all-categories, and posts
     * GET_ITEM_SELECT_ALL_PROGRAMS to load it.
     */
    private void loadCurrentTypeData() {
        mCurrentTypeObj = new MovieTypeBean();
        // Each column keeps its own keys: groupId followed by "typeSelected", "typeName" and
        // "typeId".
        if (sharedPreferenceUtil.getInt(groupId + "typeSelected", 1) == 0) {
            mCurrentTypeObj.setMovieTypeId("a10000");
            mCurrentTypeObj.setMovieTypeName("全部分类");
        } else {
            boolean isSelectLastPosition = false;
            String lastTypeName = sharedPreferenceUtil.getString(groupId + "typeName");
            String lastTypeId = sharedPreferenceUtil.getString(groupId + "typeId");
            if (!SteelDataType.isEmpty(menuList)) {
                Iterator<MovieTypeBean> iterator = menuList.iterator();
                while (iterator.hasNext()) {
                    MovieTypeBean bean = iterator.next();
                    if (bean.getMovieTypeName().equals(lastTypeName) && bean.getMovieTypeId().equals(lastTypeId)) {
                        isSelectLastPosition = true;
                        break;
                    }
                }
            }
            if (isSelectLastPosition) {
                mCurrentTypeObj.setMovieTypeId(lastTypeId);
                mCurrentTypeObj.setMovieTypeName(lastTypeName);
            } else {
                mCurrentTypeObj.setMovieTypeId("a10000");
                mCurrentTypeObj.setMovieTypeName("全部分类");
            }
            // Sent immediately rather than delayed, so the restored category loads as soon as the
            // type list is ready.
            Message msg = new Message();
            msg.what = GET_ITEM_SELECT_ALL_PROGRAMS;
            msg.obj = mCurrentTypeObj;
            mHandler.sendMessage(msg);
        }
        mTypeName = mCurrentTypeObj.getMovieTypeName();
        currentMessageAlert.setText(mTypeName);
    }

    /**
     * Looks up all views, wires the left list, the scroll view callbacks and the filter menu, and
     * sets the column title from groupId; it needs groupId and movieListBiz from initData.
     */
    @SuppressWarnings("unchecked")
    @SuppressLint("NewApi")
    private void initLayoutView() {
        mLeftMovieTypeRootView = (AutoRelativeLayout) findViewById(R.id.movie_type_all_content);
        mLeftContentList = (AutoListView) findViewById(R.id.movie_title_left_content);
        mMovieTypeUpView = (AutoImageView) findViewById(R.id.movie_typw_list_up);
        mMovieTypeDownView = (AutoImageView) findViewById(R.id.movie_typw_list_below);

        mMovieRootView = (RelativeLayout) findViewById(R.id.mvoie_right_left);
        mMovieTypeLeft = (ImageView) findViewById(R.id.movie_type_left);

        // Fires as D-pad focus moves over the list. The actual load is debounced: any pending
        // GET_ITEM_SELECT_ALL_PROGRAMS is removed and a new one is posted 1000 ms later, so
        // scrolling quickly through several rows loads only the row where the focus stops.
        mLeftContentList.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a category drops the filter menu's current choices through clearMap
                // and makes the next menu focus event show the all-categories label.
                isChangeType = true;
                mvMenu.clearMap();
                mSeleteIndex = position;
                MovieTypeBean bean = (MovieTypeBean) listAdapter.getItem(position);  
                mCurrentTypeObj = bean;
                clearTypeListViewFocus();
                // On the search entry the second visible row is given the checked background;
                // getChildAt counts visible child views, not adapter positions.
                if (searchTypeid.equals(bean.getMovieTypeId())) {
                    // setBackground exists from API level 16; older systems get the older
                    // setBackgroundDrawable call.
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        mLeftContentList.getChildAt(1).setBackground(
                            new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
                                R.drawable.movie_type_checked)));
                    } else {
                        mLeftContentList.getChildAt(1).setBackgroundDrawable(
                            new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
                                R.drawable.movie_type_checked)));
                    }
                    isNeedShowSelectMenu = true;
                    operationMessageAlert.setVisibility(View.VISIBLE);
                } else if (allTypeId.equals(bean.getMovieTypeId())) {
                    isNeedShowSelectMenu = true;
                    operationMessageAlert.setVisibility(View.VISIBLE);
                } else if (!allTypeId.equals(bean.getMovieTypeId())) {
                    isNeedShowSelectMenu = false;
                    mLeftContentList.getChildAt(1).setBackgroundDrawable(null);
                    operationMessageAlert.setVisibility(View.INVISIBLE);
                }
                setListUpOrDownImage();
                // The previously focused label shrinks back and the new one grows, keeping only
                // one enlarged row.
                final TextView textview = (TextView) view.findViewById(R.id.menu_arb);
                if (mCurrentFocusView != null) {
                    showLooseFocusAinimation(mCurrentFocusView);
                }
                showOnFocusAnimation(textview);
                mCurrentFocusView = textview;
                mHandler.removeMessages(GET_ITEM_SELECT_ALL_PROGRAMS);
                // Focusing the search entry loads the entry at list position 1 instead; when
                // all-categories is already the loaded category it returns here with no load
                // posted.
                if (searchTypeid.equals(bean.getMovieTypeId())) {
                    if (allTypeId.equals(mCureentTypeId)) {
                        return;
                    }
                    bean = (MovieTypeBean) listAdapter.getItem(1);
                }
                Message msg = new Message();
                msg.what = GET_ITEM_SELECT_ALL_PROGRAMS;
                msg.obj = bean;
                msg.arg1 = position;
                mHandler.sendMessageDelayed(msg, 1000);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (mCurrentFocusView != null) {
                    mCurrentFocusView = null;
                }
            }
        });
        // Clicks act at once: after a network check, position 0 opens SearchFilmActivity and any
        // other position cancels the pending delayed load and sends GET_ITEM_SELECT_ALL_PROGRAMS
        // without delay.
        mLeftContentList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!NetworkUtil.isUsefulOnNetWork(MovieActivity.this)) {
                    mHandler.removeMessages(SHOW_ANIMATION_VIEW);
                    hideAnimationView();
                    showToastMessage("网络连接异常，请检查网络", -1);
                } else {
                    // NEW_TASK is set on this intent although the activity context is available;
                    // the search page is started the same way from onExecute.
                    if (position == 0) {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), SearchFilmActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        // Repeats the focus animation because a touch click can reach a row that
                        // never received D-pad selection.
                        final TextView textview = (TextView) view.findViewById(R.id.menu_arb);
                        setListUpOrDownImage();
                        if (mCurrentFocusView != null) {
                            showLooseFocusAinimation(mCurrentFocusView);
                        }
                        showOnFocusAnimation(textview);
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
        });

        animationLayout = (AnimationSurfaceView) findViewById(R.id.animal_layout);
        topEmptyView = findViewById(R.id.top_empty_textview);
        tvCurrentPageAlert = (TextView) findViewById(R.id.current_total_page);
        mTimeAndDateView = (TimeAndDateView) findViewById(R.id.date_layout);
        currentMessageAlert = (TextView) findViewById(R.id.current_message_alert);
        operationMessageAlert = (TextView) findViewById(R.id.operation_message_alert);
        operationMessageAlert.setText("按菜单键可以筛选分类");
        
        tvGroupTitle = (TextView) findViewById(R.id.title_group_textview);
        rootView = findViewById(R.id.movie_root_view);
        mScrollView = (MovieNewScrollView) findViewById(R.id.movieScrollView);
        mScrollView.addTouchCallBack(this);
        mScrollView.setSaveEnabled(true);
        mScrollView.setSaveFromParentEnabled(true);
        mScrollView.initLoadImageProperties(getApplicationContext(), groupId);
        mScrollView.setMovieListBizAndType(movieListBiz,1);
        mScrollView.setTvCurrentPageAlert(tvCurrentPageAlert);
        // Callbacks the scroll view uses to start playback, drive the loading animation, report a
        // preload target and open the menu or an album.
        mScrollView.setMovieListViewCallBack(new MovieListViewCallBack() {
            @Override
            public void startPlayMovie(MvProgram program, ImageView posterImageView) {
                startPlayMoive(program, posterImageView, false);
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
            public void setXiriPageStartPos(int mXiriPageStartPos) {
                xiriPageStartPos = mXiriPageStartPos;
            }

            @Override
            public void showSearchResultPageView(int page) {
            }

            @Override
            public void preloadSearchResultMovieList(int loadType, int num) {
            }

            // The same runnable is posted to open and to close, because it toggles according to
            // isOpenLeftMenu; the checks here stop a request from toggling the wrong way, and
            // nothing happens while the list is empty.
            @Override
            public void isShowLeftMenu(boolean isShow) {
                if (menuList != null && menuList.size() > 0) {
                    if (isShow) {// 显示左侧列表
                        if (!isOpenLeftMenu) {
                            mHandler.post(new ScrollToButtonRunnable(false));
                        }
                    } else {   // 隐藏左侧菜单
                        if (isOpenLeftMenu) {
                            mHandler.post(new ScrollToButtonRunnable(false));
                        }
                    }
                }
            }

            @Override
            public void clearForOneView(String mvid) {
            }

            @Override
            public void clearLongClickForOneView(String mvid) {
            }

            // Opens the album list only when the programme's group maps to "2048" through
            // ActivityUtil; other groups are ignored here.
            @Override
            public void startOpenSpecial(MvProgram program) {
               int mvgroupid = SteelDataType.getInteger(program.getGroupid());
               String actualGroupid = ActivityUtil.getActualGroupidByid(SteelDataType.getInteger(mvgroupid));
               if (actualGroupid.equals("2048")) {
                   Intent startintent = new Intent();
                   startintent.setClass(getApplicationContext(), AblumListActivity.class);
                   startintent.putExtra("mvid", program.getMvid());
                   startintent.putExtra("groupid", actualGroupid);
                   startActivity(startintent);
                   overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
               }
            }
        });

        /* 影片筛选菜单 */
        mvMenu = new MvMenu(MovieActivity.this);
        // Touches outside close the popup, and focusability lets it take D-pad keys while it is
        // shown.
        mvMenu.setOutsideTouchable(true);
        mvMenu.setFocusable(true);
        mvMenu.setGroupId(groupId);
        // The dismiss handling is left to MvMenu itself.
        mvMenu.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
               mvMenu.handleOnDismiss(); 
            }
        });

        // Builds the top label from the focused filter values. The map is read by the Chinese keys
        // for type, area, time, actor and director, and a value of "all" becomes empty.
        mvMenu.setFocusListen(new onMvMenuItemFocusListen() {

            @Override
            public void onItemFocus(HashMap<String, Object> focusInfo) {
                DebugUtil.i("zaza", "mvMenu  onItemFocus");
                // All five parts start empty so that a key missing from the map simply adds
                // nothing to the label.
                String currentCondition = "";
                String typeName = "",areaName = "",timeName = "",actorName = "",directorName = "";
                 Iterator<Entry<String, Object>> iterator = focusInfo.entrySet().iterator();
                 while (iterator.hasNext()) {
                     Entry<String, Object> entry = iterator.next();
                     if (!SteelDataType.isEmpty(entry)) {
                         String key = entry.getKey();
                         if ("类型".equals(key)) {
                            MvTypeGroup typeGroup = (MvTypeGroup) entry.getValue();
                            if (typeGroup != null) {
                                typeName = typeGroup.getTypename();
                                if ("all".equals(typeName)) {
                                    typeName = "";
                                }
                            }
                        } else if ("地区".equals(key)) {
                            MvAreaGroup areaGroup = (MvAreaGroup) entry.getValue();
                            if (areaGroup != null) {
                                areaName = areaGroup.getAreaname();
                                if ("all".equals(areaName)) {
                                    areaName = "";
                                }
                            }
                        } else if ("时间".equals(key)) {
                            MvTimeGroup timeGroup = (MvTimeGroup) entry.getValue();
                            if (timeGroup != null) {
                                timeName = timeGroup.getTimename();
                                if ("all".equals(timeName)) {
                                    timeName = "";
                                }
                            }
                        } else if ("主演".equals(key)) {
                            MvActorGroup actorGroup = (MvActorGroup) entry.getValue();
                            if (actorGroup != null) {
                                actorName = actorGroup.getActorname();
                                if ("all".equals(actorName)) {
                                    actorName = "";
                                }
                            }
                        } else if ("导演".equals(key)) {
                            MvDirectorGroup directorGroup = (MvDirectorGroup) entry.getValue();
                            if (directorGroup != null) {
                                directorName = directorGroup.getDirectorname();
                                if ("all".equals(directorName)) {
                                    directorName = "";
                                }
                            }
                        }
                     }
                 }
                 // Both an empty value and the Chinese word for "all" are left out; later parts
                 // are prefixed with "/".
                 if (!("".equals(typeName) || "全部".equals(typeName))) {
                     currentCondition += typeName;
                 }
                 if (!("".equals(areaName) || "全部".equals(areaName))) {
                     currentCondition += "/" + areaName;
                 }
                 if (!("".equals(timeName) || "全部".equals(timeName))) {
                     currentCondition += "/" + timeName;
                 }
                 if (!("".equals(actorName) || "全部".equals(actorName))) {
                     currentCondition += "/" + actorName;
                 }
                 if (!("".equals(directorName) || "全部".equals(directorName))) {
                     currentCondition += "/" + directorName;
                 }
                 // A missing type leaves a leading slash: type empty, area "A", time "B" builds
                 // "/A/B", which becomes "A/B". When every part is empty the all-categories name
                 // is shown.
                 if (!"".equals(currentCondition)) {
                     currentCondition = currentCondition.trim();
                     if (currentCondition.startsWith("/")) {
                         currentCondition = currentCondition.substring(1);
                     }
                     // Right after a left-list selection the first focus event shows the
                     // all-categories label instead of the leftover condition, and clears the
                     // flag.
                     if (isChangeType) {
                         currentCondition = allTypeName;
                         currentMessageAlert.setText(currentCondition);
                         isChangeType = false;
                     } else {
                         currentMessageAlert.setText(currentCondition);
                         DebugUtil.i("zaza", " 非空  currentMessageAlert.setText(    " + currentCondition + "    );");
                     }
                 } else {
                     currentCondition = allTypeName;
                     currentMessageAlert.setText(currentCondition);
                     DebugUtil.i("zaza", " 空  currentMessageAlert.setText(    " + currentCondition + "    );");
                 }
                 currentTempName = currentCondition;
            }
        });
        // Confirming a filter empties the biz's map and runs queryBytypeid with the selection.
        mvMenu.setOnMvMenuItemClickListen(new OnMvMenuItemClickListen() {
            @Override
            public void onMenuItemClickListen(final HashMap<String, Object> selectInfo) {
                movieListBiz.getMovieListMap().clear();
                // Keeps the very map the menu passed in, so later queryhashmap.clear() calls in
                // the handler and in SceneBroadCast empty that same object.
                queryhashmap = selectInfo;
                queryBytypeid();
            }
        });
        
        // Same id-to-title mapping as getTypeName; an id not in this chain leaves the title text
        // unchanged.
        if ("2".equals(groupId)) {
			tvGroupTitle.setText("电影");
		} else if ("8".equals(groupId)) {
			tvGroupTitle.setText("综艺");
		} else if ("16".equals(groupId)) {
			tvGroupTitle.setText("动漫");
		} else if ("4".equals(groupId)) {
			tvGroupTitle.setText("电视剧");
		} else if ("256".equals(groupId)) {
			tvGroupTitle.setText("纪录片");
		} else if ("8192".equals(groupId)) {
			tvGroupTitle.setText("公开课");
		}

        // 如果不是专辑专区，则有这两个按钮，如果是专辑专区，不需要弹出左侧菜单
        if (!isMovieSpecial(movieListMap)) {
            // The arrow opens the left menu only when it is closed, and the hint text toggles the
            // filter menu through dealMenuClick.
            mMovieTypeLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (!isOpenLeftMenu) {
                        mHandler.post(new ScrollToButtonRunnable(false));
                    }
                }
            });
            operationMessageAlert.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dealMenuClick();
                }
            });
        }
    }

    /**
     * 仅在界面未销毁且处于可见状态时弹出提示
     */
    private void showToastMessage(String text, int time) {
    	if (!isDestroyed && isCanShowToast) {
    		 UniversalDialog.Builder builder = new UniversalDialog.Builder(getApplicationContext());
    		 builder.showToastMessage(text.trim(), time);
    		 animationLayout.stopAnimation();
		}
    }

    // 初始化数据
    private void initData() {
        Intent getIntent = getIntent();
        // isNotBackHome below stops onBackPressed and onXiriBackPressed from opening MainActivity.
        groupId = getIntent.getStringExtra("param");
        isNotBackHome = getIntent.getBooleanExtra("isNotBackHome", false);
        DebugUtil.i("GGGG", "===initData==isNotBackHome==" + isNotBackHome);
        DebugUtil.i("TAG", "groupId " + groupId);
        movieListMap = new HashMap<Integer, MvProgram>();
        mGetMvDetailInfoBiz = new GetMvDetailInfoBiz(getApplicationContext(), (MvApplication)getApplication());
        movieListBiz = new MovieListBiz(mHandler, getApplicationContext());
        movieScene = new ScenePlus(getApplicationContext());
        sharedPreferenceUtil = new SharedPreferenceUtil(getApplicationContext());
        mFeedback = new Feedback(getApplicationContext());
        mScaleAnimEffect = new ScaleAnimEffect();
    }

    // 清除左侧分类列表所有条目的背景
    public void clearTypeListViewFocus() {
        for (int i = 0; i < mLeftContentList.getChildCount(); i++) {
            mLeftContentList.getChildAt(i).setBackgroundDrawable(null);
        }

    }

    /**
     * topEmptyView acts as a one-shot guard: the first call makes it visible and later calls do
     * nothing until onResume hides it again. This stops a second play request, such as a key press
     * followed by the delayed START_PLAY_MOVIE, from opening two players.
     */
    private void startPlayMoive(MvProgram program, ImageView posterImageView, boolean isXiri) {
        if (topEmptyView.getVisibility() != View.VISIBLE) {
            topEmptyView.setVisibility(View.VISIBLE);
            MvApplication mvApplication = (MvApplication) getApplication();
            mvApplication.setHasLocalMatch(false);
            int mvgroupid = SteelDataType.getInteger(program.getGroupid());
            String actualGroupid = ActivityUtil.getActualGroupidByid(mvgroupid);
            // Overwrites the activity's groupId field with the programme's mapped group, which
            // later loads and the preferences written in onDestroy then use.
            groupId = actualGroupid;
            if (actualGroupid.equals("2048")) {
                Intent startIntent = new Intent();
                startIntent.setClass(this, AblumListActivity.class);
                startIntent.putExtra("mvid", program.getMvid());
                startIntent.putExtra("groupid", actualGroupid);
                startIntent.putExtra("currentvolume",program.getCurrentVolume());
                // NEW_TASK is required because the album list is started from the application
                // context, not from the activity.
                startIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(startIntent);
                overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
            } else {
                program.setGroupid(groupId);
                Intent intent = new Intent(this, PlayTVActivity.class);
                intent.putExtra("mvid", program.getMvid());
                intent.putExtra("doubanid", program.getDoubanId());
                intent.putExtra("doubanscore", program.getDouBanScore());
                intent.putExtra("mvname", program.getMvname());
                intent.putExtra("groupid", groupId);
                intent.putExtra("isOnTvDemandReslult", true);
                intent.putExtra("isFromMovieActivity", true);
                intent.putExtra("currentvolume",program.getCurrentVolume());
                intent.putExtra("isXiri",isXiri);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
            }
        }
    }


    /**
     * Starts the spinner only when NetworkUtil reports a usable network; hideAnimationView below
     * stops it unconditionally.
     */
    private void showAnimationView() {
        if (NetworkUtil.isUsefulOnNetWork(getApplicationContext())) {
        	animationLayout.startAnimation();
        }
    }

    private void hideAnimationView() {
    	animationLayout.stopAnimation();
    }

    /**
     * Turns a touch swipe into menu or paging actions; only vertical swipes return true.
     */
    @Override
    public boolean dealGesture(float dx, float ux, float dy, float uy) {
        boolean handled = false;
        float fx = ux - dx;
        float fy = uy - dy;
        // Moves of 20 px or less on both axes count as taps and are left alone.
        if (Math.abs(fx) > 20 || Math.abs(fy) > 20) {
            // The larger axis decides. For example down at (300, 50) and up at (100, 60): the
            // horizontal move of 200 wins, and since the finger moved left the menu closes if it
            // is open, with false returned.
            if (Math.abs(dx - ux) > Math.abs(dy - uy)) {
                // 向左滑动隐藏左侧菜单，向右滑动弹出左侧菜单
                if (dx > ux) {
                    DebugUtil.i(TAG,"隐藏左边菜单: " + mLeftMovieTypeRootView.getVisibility() + ", 0" );
                    if (isOpenLeftMenu) {
                        mHandler.post(new ScrollToButtonRunnable(false));
                    }
                } else {
                    DebugUtil.i(TAG,"显示左边菜单");
                    if (!isOpenLeftMenu) {
                        mHandler.post(new ScrollToButtonRunnable(false));
                    }
                }
            } else {
                // An upward swipe, where the down y is greater than the up y, goes to the next
                // page.
                if (dy > uy) {
                    DebugUtil.i(TAG, "向上滑，下一页");
                    mScrollView.scrollNextPage();
                } else {
                    DebugUtil.i(TAG, "向下滑，上一页单");
                    mScrollView.scrollPrePage();
                }
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Every key is swallowed while the menu slides or the loading animation runs, except BACK. On
     * a key down it decides quick scrolling, guards the list ends, moves focus between list and
     * grid, and sends grid arrow and page keys straight to the scroll view.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	boolean consumed = true;
        // Checked on both down and up events, so a key pressed during a slide is dropped
        // completely.
        if (isStartAnimaing) {
			lastKeycode = event.getKeyCode();
			if (lastKeycode != KeyEvent.KEYCODE_BACK) {
				return consumed;
			}
		}
		if (animationLayout != null) {
			if (animationLayout.isAnimationRunning()) {
	        	lastKeycode = event.getKeyCode();
	        	if (lastKeycode != KeyEvent.KEYCODE_BACK) {
	        		return consumed;
				}
	        }
		}
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
        	// Key times come from SynchServerTimer, not the event timestamp; a same-key down under
        	// 1000 ms after the previous one counts as a quick scroll, for example downs at 5000
        	// and 5600 ms.
        	currentDownTime = SynchServerTimer.getDate().getTime();
        	
        	if (currentDownTime - lastDownTime < 1000) {
        		isQuickScroll = true;
			} else {
				isQuickScroll = false;
			}
        	// Switching keys always ends quick scrolling.
        	if (lastKeycode != event.getKeyCode()) {
        		isQuickScroll = false;
        	}
            // At the list ends, UP on the first row and DOWN on the last row are consumed so focus
            // cannot leave the list; RIGHT jumps to the grid's remembered focus view.
            if (mLeftContentList.findFocus() != null) {
            	int posistion = mLeftContentList.getSelectedItemPosition();
            	if (posistion == 0) {
					lastKeycode = event.getKeyCode();
            		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            			return consumed;
					}
				} else if (posistion == menuList.size() - 1) {
					lastKeycode = event.getKeyCode();
					if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            			return consumed;
					}
				}
            	lastKeycode = event.getKeyCode();
                // If the grid has no focus view the exception is ignored and the key continues to
                // default dispatch.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    try {
                        View v = mScrollView.getFocusView();
                        v.requestFocus();
                		return consumed;
					} catch (Exception e) {
					}
                } 
            } 
            // With an empty grid and the menu closed, LEFT opens the menu, because there is no
            // grid cell to move focus to.
            if (!isOpenLeftMenu && movieListMap.size() == 0) {
				lastKeycode = event.getKeyCode();
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
					mHandler.post(new ScrollToButtonRunnable(false));
		            return consumed;
		        }
            } 
            // Grid arrow and page keys are handled by the scroll view and never reach the default
            // focus search.
            if (mScrollView.getFocusedChild() != null) {
                lastKeycode = event.getKeyCode();
                mScrollView.setIsQuickScroll(isQuickScroll);
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP 
                		|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                		|| event.getKeyCode() == KeyEvent.KEYCODE_PAGE_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_PAGE_UP) {
                    return mScrollView.handleOnKeyDownEvent(event.getKeyCode());
                }
            }
        }
        // The early returns skip this line, but the matching key-up passes through it and copies
        // the down time, so quick scrolling is still measured from the previous press.
        lastDownTime = currentDownTime;
        consumed = super.dispatchKeyEvent(event);
        return consumed;
    }

    /**
     * MENU toggles the filter menu on key-up, and only when the inherited isDown flag is false and
     * the grid is not the album group.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            DebugUtil.i("ZZZ","Movie onKeyDown == "+isDown);
			if (!isDown) {
				if (!isMovieSpecial(movieListMap)) {
					dealMenuClick();
				}
			}
        }
        return super.onKeyUp(keyCode, event);
    }
	
    /**
     * Toggles the filter menu; both branches do nothing for a concrete sub-category.
     */
    private void dealMenuClick() {
    	if (isNeedShowSelectMenu) {
            if (mvMenu.isShowing()) {
                hideSelectMenu();
            } else {
				// Focus is put back on the grid's remembered view before the popup opens; a
				// missing view is ignored.
				try {
                    View v = mScrollView.getFocusView();
                    v.requestFocus();
				} catch (Exception e) {
				}
                showSelectMenu();
            }
        }
	}

	/**
	 * resetFocusMap runs before the popup is shown, and focus is restored after it is on screen.
	 */
	private void showSelectMenu() {
        if (isNeedShowSelectMenu && !mvMenu.isShowing()) {
            mvMenu.resetFocusMap();
            mvMenu.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            mvMenu.showFocusViews();
            mvMenu.requestFocusView();
        }
    }

    private void hideSelectMenu() {
        if (isNeedShowSelectMenu && mvMenu.isShowing()) {
            mvMenu.dismiss();
        }
    }

    /**
     * Reloads the whole column with whatever filters queryhashmap still holds; callers that want
     * no filters clear it first. The work runs on a new thread, and the result comes back as
     * QUERY_ALL_DATA_BY_GROUP_SUCCRSS.
     */
    private void getCurrentTypeDataInfos(final String typeId) {
        if (!NetworkUtil.isUsefulOnNetWork(MovieActivity.this)) {
            mHandler.removeMessages(SHOW_ANIMATION_VIEW);
            hideAnimationView();
            showToastMessage("网络连接异常，请检查网络", -1);
        } else {
        	// The map is cleared and the loading flag is set on the worker thread, just before the
        	// request.
        	Thread thread = new Thread(new Runnable() {
        		@Override
        		public void run() {
        			if (movieListMap != null) {
        				movieListMap.clear();
        			}
        			mScrollView.setIsLoadingProgram(true);
        			page = 0;
        			movieListBiz.setMsg_success_what(QUERY_ALL_DATA_BY_GROUP_SUCCRSS);
        			movieListBiz.loadMovieListByCondition(groupId, 1, queryhashmap);
        		}
        	});
        	thread.start();
        }
	}

    /**
     * Fetches the filter-menu data for a column off the UI thread. A non-empty entry in the static
     * cache posts GET_ALL_SECOND_MENU_DATA_SUCCESS directly, and a missing cache or entry asks the
     * biz to load it.
     */
    private void getCurrentTypeSecondMenuList(final String typeId) {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                HashMap<String, HashMap<String, LinkedList>> allSecondMap = MovieListBiz.cacheSecondMenuDataMap;
                if (allSecondMap != null) {
                    HashMap<String, LinkedList> groupSecondMap = allSecondMap.get(typeId);
                    if (groupSecondMap != null && groupSecondMap.size() > 0) {
                        mHandler.sendEmptyMessage(GET_ALL_SECOND_MENU_DATA_SUCCESS);
                    } else {
                        movieListBiz.loadMvMenu(typeId);
                    }
                } else {
                    movieListBiz.loadMvMenu(typeId);
                }
            }

        });

        thread.start();
    }

    /**     * 根据筛选条件查询当前栏目下的影片      */
    public void queryBytypeid() {
        showAnimationView();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
               if (movieListMap != null) {
                   movieListMap.clear();
               }
               // Resetting the server total makes page math read zero until the new result
               // replaces it.
               movieListBiz.setMovieListServiceTotalCount(0);
               page = 0;
               mScrollView.setIsLoadingProgram(true);
               movieListBiz.setMsg_success_what(GET_SELECT_QUERY_DATA_SUCCESS);
               movieListBiz.loadMovieListByCondition(groupId, 1, queryhashmap);
            }
        });
        thread.start();
    }

    /**
     * Builds the newline-separated "key:words" text sent with a scene commit. It always starts
     * with the back, menu and page-control lines, then lists the titles of cells from the row
     * before the focused row to the row after it.
     */
    @Override
    public String getXiriCommand() {
        String keyString = "";
        int line;
        int min,max;
        try {
            // The focused cell's tag is an Object array whose first element is its grid position;
            // a failure keeps the previous value.
            currentFocusedPos = (Integer) ((Object[]) mScrollView.getFocusView().getTag())[0];
        } catch (Exception e) {
        }
        if (isMovieSpecial(movieListMap)) {
            line = currentFocusedPos / 3;
            max = (line + 2) * 3 - 1;
            min = (line - 1) * 3;
        } else {
            line = currentFocusedPos / 6;
            max = (line + 2) * 6 - 1;
            min = (line - 1) * 6;
        }
        // 117000000 is the back command and 117000001 the menu command, as xiriHandler reads them.
        keyString += (117000000 + ":返回|返回上级界面|退出\n");
        keyString += (117000001 + ":菜单\n");
        keyString += ("PageControl:PageControl"+ "\n");
        int totle = 0; 
        totle = movieListMap.size();
        DebugUtil.i("TAG", "movie getcommand totole ==" + totle+":"+max+":"+min);
        if (totle == 0) {
            return keyString;
        }
        // The window is clamped to [0, map size]; cells without a view in the scroll view are
        // skipped.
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
                    keyString += (mRootIndex + i + ":" + name + "\n");
                }
            }
        }
        return keyString;
    }
    
    /**
     * Returns the position last recorded by getXiriCommand; no other method updates it.
     */
    public int  getCurrentPosotion() {
    	return currentFocusedPos;
    } 

    /**
     * Making topEmptyView GONE re-arms the play guard in startPlayMoive; the scene and the
     * broadcast receiver are started here and released in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isCanShowToast = true;
 		topEmptyView.setVisibility(View.GONE);
 		mTimeAndDateView.start();
 		movieScene.init(this);
 		registerSceneBroadCast();
 		XiriCommandService.notifyTVLiveStatus(getApplicationContext(), "",false);
 		XiriCommandService.notifyTVBackStatus(getApplicationContext(), "",false);
    }
    
    /**
     * Pending spinner starts are dropped so a queued SHOW_ANIMATION_VIEW cannot run while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        movieScene.release();
        mHandler.removeMessages(SHOW_ANIMATION_VIEW);
        mTimeAndDateView.stop();
        unRegisterSceneBroadCast();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isCanShowToast = false;
    }

    /**
     * Releases the scroll view and menu, then saves the list selection for this column so
     * loadCurrentTypeData can restore it on the next entry.
     */
    @Override
    protected void onDestroy() {
        ScreenManager.getScreenManager().removeNormalActivity(this);
        mScrollView.removeAllViews();
        mScrollView.clearMemoryCache();
        mScrollView.onDestroy();
        mvMenu.destory();
        isDestroyed = true;
        // Name and id are saved only for positions above 0, so the search slot never overwrites
        // them; the position itself is always saved, and a position of 0 later means fall back to
        // all-categories.
        int typePosi = mLeftContentList.getSelectedItemPosition();
        if (typePosi > 0) {
        	MovieTypeBean bean = menuList.get(typePosi);
        	String typeId = bean.getMovieTypeId();
        	String typeName = bean.getMovieTypeName();
        	sharedPreferenceUtil.saveString( groupId + "typeId", typeId);
        	sharedPreferenceUtil.saveString( groupId + "typeName", typeName);
        }
        sharedPreferenceUtil.saveInt(groupId + "typeSelected", mLeftContentList.getSelectedItemPosition());
        super.onDestroy();
        System.gc();
    }

    /**
     * When ScreenManager.isExitsApp("movie") is true and the launcher did not set isNotBackHome,
     * MainActivity is started before the normal back handling finishes this screen.
     */
    @Override
    public void onBackPressed() {
    	boolean isend = ScreenManager.isExitsApp("movie");
    	DebugUtil.i("GGGG", "===onBackPressed==isNotBackHome==" + isNotBackHome);
        if (isend && !isNotBackHome) {
            Intent intent = new Intent(MovieActivity.this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
        }
        super.onBackPressed();
    }

    /**
     * 语音返回
     */
    public void onXiriBackPressed() {
    	boolean isend = ScreenManager.isExitsApp("movie");
        if (isend && !isNotBackHome) {
            Intent intent = new Intent(MovieActivity.this, MainActivity.class);
            intent.putExtra("isXiri", true);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
        }
        super.onBackPressed();
    }

    /**
     * 发送Xiri指令
     * @param intent
     */
    private void sendAddCommandInfo(Intent intent) {
        DebugUtil.i("TAG", "sendAddCommandInfo");
        if (xiriHandler != null && intent != null) {
            DebugUtil.i("TAG", "sendAddCommandInfo mCurHandler!=null");
            Message msg = new Message();
            msg.obj = intent;
            msg.what = MSG_ADD_COMMANDINFO;
            xiriHandler.sendMessage(msg);
        }
    }

    /**
     * 接收Xiri命令
     * @param key
     */
    private void receiverCommand(String key) {
        DebugUtil.i("TAG", "receiverCommand" + key);
        if (xiriHandler == null) {
            DebugUtil.i("TAG", "receiverCommand mCurHandler ==null");
        } else {
            DebugUtil.i("TAG", "bbbbb  receiverCommand " + xiriHandler);
            Message msg = new Message();
            msg.obj = key;
            msg.what = MSG_RECEIVER_COMMAND_INFO;
            xiriHandler.sendMessage(msg);
        }
    }

    /**
     * 开始加载影片详情
     */
    private void startLoadInitInfo(MvProgram program, ImageView posterImageView) {
        mGetMvDetailInfoBiz
                .startLoadInitInfo(program, posterImageView, true,false);
    }
    
    /**
     * Pages are numbered from 1; with 25 programmes in normal mode (25 + 11) / 12 = 3, so pages 1
     * to 3 exist and 0, negatives and 4 do not.
     */
    private boolean isExistPage(int page) {
    	boolean exists = false;
    	if (page > 0) {
        	if (isMovieSpecial(movieListMap)) {
        		int totalpage = (serviceMovieCount + 6 - 1) / 6;
        		if (totalpage >= page) {
        			exists = true;
				}
			} else {
				int totalpage = (serviceMovieCount + 12 - 1) / 12;
        		if (totalpage >= page) {
        			exists = true;
				}
			}
		}
    	return exists;
    }
    
    /**
     * The focused cell's position gives its 1-based page, for example position 13 gives (13 + 12)
     * / 12 = 2; with no focused cell or no usable tag the answer is false.
     */
    private boolean isInNowPage(int page) {
    	View focusView = null;
    	int id = -1;
    	try {
            focusView  = mScrollView.findFocus();
    		id = (Integer) ((Object[])focusView.getTag())[0];
		} catch (Exception e) {
            e.printStackTrace();
			return false;
		}
    	
        int nowPage = -1;
        if (isMovieSpecial(movieListMap)) {
            nowPage = (id + 6)/ 6;
        } else {
        	nowPage = (id + 12)/ 12;
        }
        
    	return nowPage == page ;
    }
    
    /**
     * 选择位置
     * @param indexString 序列号位置，例如在第二行第二位表示第八个
     * @return true表示成功，false表示失败
     */
    private boolean handleSelectItem(String indexString) {
    	int index;
    	try {
    		index = SteelDataType.getInteger(indexString);
    	} catch (NumberFormatException e) {
    		e.printStackTrace();
    		 return false;
    	}
        
        if (isMovieSpecial(movieListMap)) {
        	String row,column;
        	if (index > 3) {
        		row = "2";
        		index = index -3;
        		column = index + "";
			} else {
				row = "1";
				column = indexString;
			}
        	return handleSelectItem(row, column);
        } else {
        	String row,column;
        	if (index > 6) {
        		row = "2";
        		index = index -6;
        		column = index + "";
			} else {
				row = "1";
				column = indexString;
			}
        	return handleSelectItem(row, column);
        }
    }
    
    /**
     * 选择位置
     * @param row 行号
     * @param clu 列号
     * @return true表示成功，false表示失败
     */
    private boolean handleSelectItem(String row,String clu) {
    	int rowIndex = -1,columnIndex = -1;
    	try {
    		rowIndex = SteelDataType.getInteger(row);
    		columnIndex = SteelDataType.getInteger(clu);
    	} catch (NumberFormatException e1) {
    		e1.printStackTrace();
        }
    	
    	// If parsing failed both indices stay -1, and the range check below rejects them.
    	int index ;
        if (isMovieSpecial(movieListMap)) {
        	if (rowIndex < 1 || rowIndex > 2 || columnIndex > 3 || columnIndex< 1) {
				return false;
			} else {
				index = (rowIndex -1) * 3 + (columnIndex -1);
				if (index < 0 || index >=6) {
					return false;
				}
			}
        } else {
        	if (rowIndex < 1 || rowIndex > 2 || columnIndex > 6 || columnIndex< 1) {
        		return false;
        	} else {
        		index = (rowIndex -1) * 6 + (columnIndex -1);
				if (index < 0 || index >=12) {
					return false;
				}
			}
        }
        int id;
        try {
	        View focusView  = mScrollView.findFocus();
			id = (Integer) ((Object[])focusView.getTag())[0];
			
			// Pages are pairs of rows starting on even lines. With focus on cell 20 the line is 3,
			// which is odd, so the page starts at 12 and row 1 column 2 gives cell 13; with focus
			// on 26 the line is 4 and the page starts at 24.
			int line ;
			if (isMovieSpecial(movieListMap)) {
	            line = id / 3;
	            if (line%2==0) {
					id = line * 3;
				} else {
					id = (line -1) * 3; 
				}
	        } else {
	            line = id / 6;
	            if (line%2==0) {
					id = line * 6;
				} else {
					id = (line -1 ) * 6; 
				}
	        }
			
			index += id ;
			if (mScrollView == null) {
				return false;
			}
			View v = mScrollView.findViewWithTag(index);
			if (v == null) {
				return false;
	        }
			View view = v.findViewById(R.id.movie_content_layout);
	        view.requestFocus();
			MvProgram mvProgram = (MvProgram) ((Object[])view.getTag())[1];
			if (mvProgram != null && StringUtils.isNotEmpty(mvProgram.getMvname())) {
				Object[] arr = {mvProgram, view.findViewById(R.id.movie_post_imageview)};
				
		        // arg1 = 1 marks the request as a voice request for startPlayMoive, and the 250 ms
		        // delay lets the requested focus take effect first.
		        Message message = new Message();
		        message.what = START_PLAY_MOVIE;
		        message.arg1 = 1;
		        message.obj = arr;
		        mHandler.sendMessageDelayed(message, 250);
			} else {
				return false;
			}
		} catch (Exception e) {
            e.printStackTrace();
            return false;
		}
        return true;
        
    }

    /**
     * Runs a voice command only when the intent names this scene and carries "_command". The
     * handled commands are page, select, operate, program followed by a number and movietype
     * followed by a number; any exception is printed and the command is dropped.
     */
    @Override
	public void onExecute(Intent itt) {
        try {
            // mFeedback.begin is called before any branch, so every accepted command gets spoken
            // feedback.
            if (itt.hasExtra("_scene")
                    && itt.getStringExtra("_scene").equals(
                            "com.smart.comprehensive.activity.MovieActivity")
                    && itt.hasExtra("_command")) {
                ActivityUtil.renewUsedXiriState((MvApplication)getApplication());
                String command = itt.getStringExtra("_command");
                mFeedback.begin(itt);
                // PREV and NEXT page the left list when it is open, and otherwise page the grid
                // unless the focused cell is already on the first or last page.
                if ("page".equals(command)) {
                	final String action = itt.getStringExtra("_action");
                	if ("PREV".equals(action)) {
                		if (!isOpenLeftMenu) {
							if (isInNowPage(1)) {
								mFeedback.feedback("已经是第一页", 4);
							} else {
								mFeedback.feedback("上一页", 2);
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
							// The last page number is ceil(count / 12), or ceil(count / 6) for the
							// album group.
							int page ;
                            if (isMovieSpecial(movieListMap)) {
                                page = (serviceMovieCount + 6 - 1) / 6;
                            } else {
                            	page = (serviceMovieCount + 12 - 1) / 12;
                            }
							if (isInNowPage(page)) {
								mFeedback.feedback("已经是最后一页", 4);
							} else {
								mFeedback.feedback("下一页", 2);
								mScrollView.scrollNextPage();
							}
						}
					} else if ("INDEX".equals(action)) {
                        if (isOpenLeftMenu) {
                            mFeedback.feedback("在列表显示区，不支持该功能", 4);
                        } else {
                            // A missing "index" extra becomes -1, which isExistPage rejects, so
                            // the reply says that page -1 does not exist.
                            String page = itt.getIntExtra("index", -1) + "";
                            int pageindex = SteelDataType.getInteger(page);
                            if (!isExistPage(pageindex)) {
                                mFeedback.feedback("没有" + "第" + page + "页", 4);
                            } else {
                                if (isInNowPage(pageindex)) {
                                    mFeedback.feedback("已经在" + "第" + page + "页", 4);
                                } else {
                                    mFeedback.feedback("第" + page + "页", 2);
                                    mScrollView.showPageView(pageindex);
                                }
                            }
					}
				}
                } else if ("select".equals(command)) { // 选取对应的电影条目
                    // A "row" extra of -1 counts as absent, and then the single number is split
                    // over the two visible rows.
                    String row = "";
                    String index = itt.getIntExtra("index", -1) + "";
                    if (itt.hasExtra("row")) {
                        row = itt.getIntExtra("row", -1) + "";
                        if (row.equals("-1")) {
                            row = "";
                        }
                    }
                    if ("".equals(row)) {
                    	// 如果行号不确定
                        if (handleSelectItem(index)) {
                            mFeedback.feedback("第" + index + "个", 2);
                        } else {
                            mFeedback.feedback("没有" + "第" + index + "个", 4);
                        }
                    } else {
                    	// 如果明确行和列的位置
                        if (handleSelectItem(row, index)) {
                            mFeedback.feedback("第" + row + "行第" + index + "个", 2);
                        } else {
                            mFeedback.feedback("没有" + "第" + row + "行第" + index + "个", 4);
                        }
                    }

                } else if ("operate".equals(command)) {
                	// The checks after the first if/else chain are separate ifs, so each spoken
                	// word is tested against every action; each word matches only one of them.
                	String values = itt.getStringExtra("operate");
                	if (StringUtils.isNotEmpty(values)) {
                		if ("最后一页".equals(values)) {
                			int page ;
                            if (isMovieSpecial(movieListMap)) {
                                page = (serviceMovieCount + 6 - 1) / 6;
                            } else {
                            	page = (serviceMovieCount + 12 - 1) / 12;
                            }
                            if (isInNowPage(page)) {
                                mFeedback.feedback("已经在最后一页", 4);
                            } else {
                                mFeedback.feedback("最后一页", 2);
                                if (isMovieSpecial(movieListMap)) {
                                    mScrollView.showPageView((serviceMovieCount + 6 - 1) / 6);
                                } else {
                                    mScrollView.showPageView((serviceMovieCount + 12 - 1) / 12);
                                }
                            }
                		} else if ("返回".equals(values)
                				|| "返回上级界面".equals(values)
                				|| "退出".equals(values)
                				|| "关闭".equals(values)) {
                			mFeedback.feedback(values, 2);
                			onXiriBackPressed();
                		}
                		// The menu word toggles the popup directly, without the
                		// isNeedShowSelectMenu check that dealMenuClick does itself;
                		// showSelectMenu and hideSelectMenu still apply their own checks.
                		if ("菜单".equals(values)) {
                			mFeedback.feedback(values, 2);
                            if (mvMenu.isShowing()) {
                                hideSelectMenu();
                            } else {
                                showSelectMenu();
                            }
                		}
                		if ("关闭菜单".equals(values)) {
                			mFeedback.feedback(values, 2);
                            if (mvMenu.isShowing()) {
                                hideSelectMenu();
                            }
                		}
                		if ("搜索分类".equals(values)) {
                			mFeedback.feedback(values, 2);
                			if (!isOpenLeftMenu) {
                                mHandler.post(new ScrollToButtonRunnable(false));
                            }
                		}
                		if ("播放".equals(values)) {
                			mFeedback.feedback(values, 2);
                			View view = mScrollView.getFocusView();
                			if (view != null) {
                				MvProgram mvProgram = (MvProgram) ((Object[])view.getTag())[1];
                				startPlayVideo(mvProgram, view);
							}
                		}
                	}
                } else if (command.startsWith("program")) {
                    int pos = SteelDataType.getInteger(command.substring(7)) - mRootIndex;
                    if (mScrollView == null) {
                        return;
                    }
                    View v = mScrollView.findViewWithTag(pos);
                    if (v == null) {
                        return;
                    } else {
                        View view = v.findViewById(R.id.movie_content_layout);
                        view.requestFocus();
                        MvProgram mvProgram = (MvProgram) ((Object[])view.getTag())[1];
                        if (mvProgram != null && StringUtils.isNotEmpty(mvProgram.getMvname())) {
                            mFeedback.feedback(mvProgram.getMvname(), 2);
						}
                        Object[] arr = {mvProgram, view.findViewById(R.id.movie_post_imageview)};
                        
                        Message message = new Message();
                        message.what = START_PLAY_MOVIE;
                        message.arg1 = 1;
                        message.obj = arr;
                        mHandler.sendMessageDelayed(message, 250);
                    }
				} else if (command.startsWith("movietype")) {
					// "movietype" is 9 characters long; the number is the list position that
					// onQuery registered.
					int pos = SteelDataType.getInteger(command.substring(9));
					// Acts only while the left list is open. setSelection triggers onItemSelected,
					// which loads the category after its 1000 ms delay; position 0 also opens the
					// search page.
					if (isOpenLeftMenu) {
						mLeftContentList.setSelection(pos);
                        if (pos == 0) {
                            Intent intent = new Intent();
                            intent.setClass(getApplicationContext(), SearchFilmActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
						mFeedback.feedback(menuList.get(pos).getMovieTypeName(), 2);
					}
				}

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the scene JSON answered to a voice query: page and operate commands always, category
     * words for the visible list rows when the menu is open, otherwise the select command, plus
     * one command per title on the current grid page. On any failure it returns an empty string.
     */
    @Override
    public String onQuery() {
        JSONObject xiriJson = null;
        try {
            String sceneId = "com.smart.comprehensive.activity.MovieActivity";
            HashMap<String, String[]> commands = new HashMap<String, String[]>();
            HashMap<String, String[]> fuzzayWords = new HashMap<String, String[]>();
            String operateKey = "operate";
            String[] operateCmdKey = new String[] { "$W(operate)" };
            ArrayList<String> oprateList = new ArrayList<String>();
			oprateList.add("返回");
            oprateList.add("返回上级界面");
            oprateList.add("退出");
            oprateList.add("最后一页");
            // Operate words depend on the screen state: close-menu only while the popup is shown,
            // search-category only while the arrow is visible, and play only while the grid's
            // focus view has focus.
            if (mvMenu != null) {
                if (mvMenu.isShowing()) {
                    oprateList.add("关闭菜单");
                }
            }
            if (mMovieTypeLeft.getVisibility() == View.VISIBLE) {
                oprateList.add("搜索分类");
            }
            View vi = mScrollView.getFocusView();
            if (vi != null) {
                if (vi.hasFocus()) {
                    oprateList.add("播放");
                }
            }
            oprateList.add("菜单");
            String[] operateFuzzayValue = StringUtils.ListToString(oprateList);
            
			String selectKey = "select";
			String[] selectCmdKey = new String[] { "$P(_SELECT)" };

			String pageKey = "page";
			String[] pageCmdKey = new String[] { "$P(_PAGE)" };
			commands.put(pageKey, pageCmdKey);
            commands.put(operateKey, operateCmdKey);
            // Only rows between the first and last visible positions get category commands,
            // matching what the user can read on screen.
            if (isOpenLeftMenu) {
            	if (mLeftContentList != null) {
					int lastPosition = mLeftContentList.getLastVisiblePosition();
					int firstPosition = mLeftContentList.getFirstVisiblePosition();
					for (int i = firstPosition; i <= lastPosition; i++) {
						if (StringUtils.isNotEmpty(menuList.get(i).getMovieTypeName())) {
							commands.put("movietype" + i, new String[]{ "$W(movietype" + i + ")" });
							fuzzayWords.put("movietype" + i, new String[]{ menuList.get(i).getMovieTypeName() });
						}
					}
				}
			} else {
				commands.put(selectKey, selectCmdKey);
			}
            fuzzayWords.put(operateKey, operateFuzzayValue);
            View focusView  = null;
            // Stays -1 when there is no focused cell; in Java -1 % 2 is -1, so the odd branch
            // gives max = -1, the loop never runs and no programme commands are added.
            int line = -1;
        	try {
                focusView  = mScrollView.getFocusView();
				int id = (Integer) ((Object[])focusView.getTag())[0];
				if (isMovieSpecial(movieListMap)) {
		            line = id / 3;
		        } else {
		            line = id / 6;
		        }
			} catch (Exception e) {
	            e.printStackTrace();
			}
        	
        	int max,min;
        	
            if (isMovieSpecial(movieListMap)) {
            	if (line%2==0) {
            		max = (line + 2) * 3 - 1;
                    min = (line - 1) * 3 + 3; 
				} else {
					max = (line + 1) * 3 - 1;
                	min = (line - 1) * 3; 
				}
            } else {
            	if (line%2==0) {
            		max = (line + 2) * 6 - 1;
                    min = (line - 1) * 6 + 6;
				} else {
					max = (line + 1) * 6 - 1;
                	min = (line - 1) * 6;
				}
            }

            int totle = 0; 
            totle = movieListMap.size();
            DebugUtil.i("TAG", "movie getcommand totole ==" + totle+":"+max+":"+min);
            if (totle > 0) {
            	
	            if (min < 0) {
	                min = 0;
	            }
	            JSONObject json = new JSONObject();
	            for (int i = min; i <= max; i++) {
	                View view = mScrollView.findViewWithTag(i);
	                if (view != null) {
	                    TextView myView = (TextView) view.findViewById(R.id.movie_title_textview);
	                    if (myView != null) {
	                        String name = myView.getText().toString();
	                        // Removes ASCII and full-width colons, exclamation marks and commas,
	                        // plus middle dots, parentheses, plus signs, periods, double quotes
	                        // and spaces, so that spoken titles are matched against bare words.
	                        name = name.replaceAll("(\\：|\\!|\\！|\\，|\\·|\\:|\\,|\\(|\\)|\\+|\\.|\\\")|\\ ", "");
	                        int index = mRootIndex + i;
	                        commands.put("program" + index, new String[]{ "$W(program" + index + ")" });
                            fuzzayWords.put("program" + index , new String[]{name});
	                    }
	                } 
	            }
            }
            // Command keys and fuzzy word lists share the same key names, which is how a
            // recognised word comes back as the matching "_command".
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

	/**
	 * Maps the activity's groupId, not the argument, to the column title; an unknown id gives an
	 * empty string.
	 */
	private String getTypeName(String typeId) {
        String result = "";
        if ("2".equals(groupId)) {
            result = "电影";
        } else if ("8".equals(groupId)) {
            result = "综艺";
        } else if ("16".equals(groupId)) {
            result = "动漫";
        } else if ("4".equals(groupId)) {
            result = "电视剧";
        } else if ("256".equals(groupId)) {
            result = "纪录片";
        } else if ("8192".equals(groupId)) {
            result = "公开课";
        }
        return result;
    }

    /**
     * Registers for the category-switch action; onResume calls it and onPause undoes it through
     * unRegisterSceneBroadCast.
     */
    public void registerSceneBroadCast() {
        if (sceneBroadCast == null) {
            sceneBroadCast = new SceneBroadCast();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(SceneConstant.COM_VIDEO_CATEGER_ACTION);
        registerReceiver(sceneBroadCast, filter);
    }

    /**
     * Does nothing if no receiver has ever been created.
     */
    public void unRegisterSceneBroadCast() {
        if (sceneBroadCast != null) {
            unregisterReceiver(sceneBroadCast);
        }
    }

    /**
     * Handles scene query and execute intents by forwarding them to xiriHandler, and the category
     * action by switching this screen to another column in place.
     */
    private class SceneBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugUtil.i("TAG", "SceneBroadCast");
            if (intent != null) {
                String action = intent.getAction();
                DebugUtil.i("TAG", "SceneBroadCast action ==" + action);
                if (action != null) {
                    // Query intents are answered with a commit built by getXiriCommand; execute
                    // intents carry a numeric "key".
                    if (action.equals("com.iflytek.xiri.scene.QUERY")) {
                        sendAddCommandInfo(intent);
                    } else if (action.equals("com.iflytek.xiri.scene.EXECUTE")) {
                        String key = intent.getStringExtra("key");
                        receiverCommand(key);
                    } else if (action
                            .equals(SceneConstant.COM_VIDEO_CATEGER_ACTION)) {
                        sendBroadcast(new Intent(
                                XiriCommandService.DISMISS_XIRILOAD_DIALOG));
                        // Switching columns resets the menu group, image settings, title, grid,
                        // labels and filters, sets mCureentTypeId back to "-1" so any category
                        // counts as new, then reloads the column and its category list.
                        if (intent.hasExtra("param")) {
                            groupId = intent.getStringExtra("param");
                            
                            if (mvMenu != null) {
								mvMenu.setGroupId(groupId);
							}
                            
                            mScrollView.initLoadImageProperties(MovieActivity.this,groupId);
                            String typeName = getTypeName(groupId);
                            tvGroupTitle.setText(typeName);
                            mScrollView.removeAllViews();
                            mScrollView.setmCurrentFocusView(null);
                            mScrollView.snapToScreen(0);
                            currentMessageAlert.setText("");
                            currentTempName = "";
                            mCureentTypeId = "-1";
                            if (!(SteelTools.isEmpty(queryhashmap))) {
								queryhashmap.clear();
							}
                            showAnimationView();
                            getCurrentTypeDataInfos(groupId);
                            getCurrentTypeListData();
                        }
                    }
                }
            }
        }
    }

    /**
     * Created on the main thread with the activity, so every loader result is applied to the views
     * on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // First page of a whole-column load: it takes the total and map from the biz, lays out
            // the first page once while page is 0, and then installs the filter-menu data from the
            // cache or starts loading it.
            case QUERY_ALL_DATA_BY_GROUP_SUCCRSS:          // 分类选择成功,相当于刚进来的时候
                mScrollView.setNeedPreload(true);
                mScrollView.setIsLoadingProgram(false);
                mHandler.removeMessages(SHOW_ANIMATION_VIEW);
                hideAnimationView();
                serviceMovieCount = movieListBiz.getMovieListServiceTotalCount();
                movieListMap = movieListBiz.getMovieListMap();
                mScrollView.setProperties(groupId, queryhashmap);
                mScrollView.setMovieListMap(movieListMap, 1);
                mScrollView.setTotalCount(serviceMovieCount);
                // Later successes with page already at 1 only refresh the map and totals, which is
                // how preloaded further pages arrive.
                if (page == 0) {
                    mScrollView.setGroupId(groupId, null);
                	mScrollView.setCurrentPageAlert(0);           // 当前为第0页
                    mScrollView.addChildView(105, 1);
                    page = 1;                                     // 标志已加载第0页
                    // When the cache has no entry for this column, the menu data is loaded on a
                    // new thread; the call to loadMvMenu here does not go through
                    // getCurrentTypeSecondMenuList.
                    if (MovieListBiz.cacheSecondMenuDataMap != null) {
                        selectMenuData = (HashMap<String, LinkedList>)MovieListBiz.cacheSecondMenuDataMap.get(groupId);
                        if (selectMenuData != null) {
							mvMenu.setMenuList(selectMenuData);
							if (!SteelTools.isEmpty(tvGroupTitle.getText()) && !tvGroupTitle.getText().equals("全部分类")) {
								currentTempName = tvGroupTitle.getText().toString();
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
                break;
            // Load failures clear the loading flag, stop the spinner and choose the toast from the
            // network state.
            case QUERY_ALL_DATA_BY_GROUP_FAILED:                            // 加载某个分类影片失败
            case QUERY_ALL_DATA_BY_GROUP_NOT_EXIST :						// 返回的是影片索引不存在
                mScrollView.setIsLoadingProgram(false);
                // Moving page to 1 means a later success for the same query does not lay out the
                // first page again.
                if (page == 0) {
                    page = 1;
                }
                mHandler.removeMessages(SHOW_ANIMATION_VIEW);
                hideAnimationView();
                if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
					if (msg.what == QUERY_ALL_DATA_BY_GROUP_NOT_EXIST) {
						showToastMessage("影片列表不存在，请稍后再试", -1);
					} else {
						showToastMessage("连接服务器异常，请稍后再试", -1);
					}
				} else {
					showToastMessage("网络连接异常，请检查网络", -1);
				}
                break;
            // Lays out a page the scroll view preloaded for a voice jump, then snaps to the
            // 0-based page that holds xiriPageStartPos, for example 30 / 12 = page 2.
            case PRELOAD_PAGE_MOVIE_LIST_SUCCESS:
                mScrollView.setIsLoadingProgram(false);
                mHandler.removeMessages(SHOW_ANIMATION_VIEW);
                hideAnimationView();
                mScrollView.setProperties(groupId, queryhashmap);
                mScrollView.setMovieListMap(movieListMap, -1);
                mScrollView.addChildView(107,xiriPageStartPos);
                View view = mScrollView.findViewWithTag(xiriPageStartPos);
                if (view != null) {
                	mScrollView.setIsXiriAnyPageScroll(true);
                	// Focus moves into the grid only while the left menu is closed.
                	int page;
					if (isMovieSpecial(movieListMap)) {
						page = xiriPageStartPos / 6;
					} else {
						page = xiriPageStartPos / 12;
					}
					mScrollView.snapToScreen(page);
					if (page == 0) {
						mScrollView.setCurrentPageAlert(0);
					}
					if (!isOpenLeftMenu) {
						view.findViewById(R.id.movie_content_layout).requestFocus();
					}
		        } 
                break;
            // Message object is {programme, poster view}. Album-group programmes open the album
            // list without the guard in startPlayMoive, and all others go to startPlayMoive.
            case START_PLAY_MOVIE:// 开始播放
                Object[] arr = (Object[]) msg.obj;
                MvProgram mvProgram = (MvProgram) arr[0];
                int mvgroupid = SteelDataType.getInteger(mvProgram.getGroupid());
                String actualGroupid =ActivityUtil.getActualGroupidByid(mvgroupid);
                if(actualGroupid.equals("2048")){
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), AblumListActivity.class);
                    intent.putExtra("mvid", mvProgram.getMvid());
                    intent.putExtra("groupid", actualGroupid);
                    intent.setFlags( Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent);
                }else{
                    MvApplication mvApplication = (MvApplication) getApplication();
                    mvApplication.setHasLocalMatch(false);
                    final ImageView posterImageView = (ImageView)arr[1];
                    mvProgram.setGroupid(groupId);
                    // arg1 = 1 comes from the voice paths and startPlayVideo; xiriHandler leaves
                    // it 0, so its requests are passed on as non-voice.
                    if (msg.arg1 == 1) {
                    	startPlayMoive(mvProgram, posterImageView, true);
					} else {
						startPlayMoive(mvProgram, posterImageView, false);
					}
                    break;
                }
                break;
            case SHOW_ANIMATION_VIEW:
            	showAnimationView();
                break;
            case HIDE_ANIMATION_VIEW:
            	hideAnimationView();
                break;
            // Loads a category only when its id differs from mCureentTypeId. All-categories clears
            // the list, grid, page and filters and reloads the whole column; any other id loads
            // that sub-category.
            case GET_ITEM_SELECT_ALL_PROGRAMS:    // 选择某个栏目所有影片
            	MovieTypeBean mbean = (MovieTypeBean) msg.obj;
            	String mTypeid = mbean.getMovieTypeId();
            	mTypeName = mbean.getMovieTypeName();
            	// With mCureentTypeId at "-2" after a filter query, picking the category that was
            	// loaded before still differs, so it reloads and drops the filtered list.
            	if (mCureentTypeId != null) {
            		if (!mCureentTypeId.equals(mTypeid)) {
            			if (mTypeid.equals(allTypeId)) {
            				currentMessageAlert.setText(allTypeName);
                            if (movieListBiz != null) {
                                movieListBiz.cleanMovieList();
                            }
                            if (movieListMap != null) {
                                movieListMap.clear();
                            }
                            mScrollView.snapToScreen(0);
                            mScrollView.removeAllViews();
                            mScrollView.setmCurrentFocusView(null);
                            mScrollView.setCurrentPageAlert(-1);
                            page = 0;
                            if (!isFirstEnter) {
                            	showAnimationView();
    						}
                            if (!(SteelTools.isEmpty(queryhashmap))) {
								queryhashmap.clear();
							}
                            getCurrentTypeDataInfos(groupId);
                        } else {
                            currentMessageAlert.setText(mTypeName);
                            getMovieTypeData(mTypeid);
                        }
                        // The search id is never stored, so choosing search keeps the previous
                        // category as the loaded one.
                        if (!mTypeid.equals(searchTypeid)) {
                            mCureentTypeId = mTypeid;
                        }
                    }
                } else {
                    // With no loaded id, all-categories reloads only when mCureentTypeId is not
                    // "-1"; in that branch mCureentTypeId is null, so the equals call cannot
                    // succeed.
                    if (mTypeid.equals(allTypeId)) {
                        currentMessageAlert.setText(allTypeName);
                        if (!mCureentTypeId.equals("-1")) {
                            if (movieListBiz != null) {
                                movieListBiz.cleanMovieList();
                            }
                            if (movieListMap != null) {
                                movieListMap.clear();
                            }
                            mScrollView.snapToScreen(0);
                            mScrollView.removeAllViews();
                            mScrollView.setmCurrentFocusView(null);
                            mScrollView.setCurrentPageAlert(-1);
                            page = 0;
                            if (!(SteelTools.isEmpty(queryhashmap))) {
								queryhashmap.clear();
							}
                            if (!isFirstEnter) {
                            	showAnimationView();
    						}
                            getCurrentTypeDataInfos(groupId);
                        }
                    } else {
                        getMovieTypeData(mTypeid);
                        currentMessageAlert.setText(mTypeName);
                    }
                    if (!mTypeid.equals(searchTypeid)) {
                        mCureentTypeId = mTypeid;
                    }
                }
                break;
            // Installs the column's filter-menu data from the static cache, and keeps the column
            // title as the last label unless the title is the all-categories text.
            case GET_ALL_SECOND_MENU_DATA_SUCCESS:                           // 获取二级菜单成功
                if (MovieListBiz.cacheSecondMenuDataMap != null) {
                    selectMenuData = MovieListBiz.cacheSecondMenuDataMap.get(groupId);
                    mvMenu.setMenuList(selectMenuData);
                    if (!SteelTools.isEmpty(tvGroupTitle.getText()) && !tvGroupTitle.getText().equals(allTypeName)) {
                    	currentTempName = tvGroupTitle.getText().toString();
                    }
                    DebugUtil.i("AAAA", currentTempName+"currentTempNamecurrentTempName" );
                }
                break;
            case GET_ALL_SECOND_MENU_DATA_FAILED:                            // 获取二级菜单失败
                break;
            // Category list ready: the starting category is resolved before addOther inserts the
            // synthetic entries, the adapter is rebuilt over menuList, the saved row is restored,
            // and the menu slides open.
            case GET_MOVIE_TYPE_SUCCESS:
                loadCurrentTypeData();
                DebugUtil.i("GGGG", "GET_MOVIE_TYPE_SUCCESS  size " + menuList.size());
                if (menuList == null) {
                    menuList = new LinkedList<MovieTypeBean>();
                }
                addOther(menuList);
                listAdapter = new ListItemAdapter(getApplicationContext(), menuList);
                mLeftContentList.setAdapter(listAdapter);
                // The saved row is found again by name and id; when it is not found, or when
                // position 0 was saved, row 1 (all-categories) is selected instead.
                if (sharedPreferenceUtil.getInt(groupId + "typeSelected",1) != 0) {
                    int currentPos = -1;
                    for (int i = 0; i < menuList.size(); i++) {
                        MovieTypeBean currentBean = menuList.get(i);
                        if (currentBean.getMovieTypeName().equals(sharedPreferenceUtil.getString(groupId + "typeName"))
                                && currentBean.getMovieTypeId().equals(sharedPreferenceUtil.getString(groupId + "typeId"))) {
                            currentPos = i;
                            break;
                        }
                    }
                    if (currentPos > -1) {
                    	mLeftContentList.setSelectionFromTop(currentPos, GetScreenSize.autofitY(81)*5);
    				} else {
    					mLeftContentList.setSelectionFromTop(1, GetScreenSize.autofitY(81)*5);
    				}
                } else {
                    mLeftContentList.setSelectionFromTop(1, GetScreenSize.autofitY(81)*5);
                }
                // The first run of ScrollToButtonRunnable has animaTime -1 and therefore slides
                // with 0 ms, so the menu appears at once on entry.
                if (!isOpenLeftMenu) {
                    mHandler.post(new ScrollToButtonRunnable(true));
                }
                break;
            // Even without a server list the synthetic search and all-categories entries are
            // added, so the menu is never empty; the adapter is only created if none exists yet.
            case GET_MOVIE_TYPE_FAIL:
                if (menuList == null) {
                    menuList = new LinkedList<MovieTypeBean>();
                }
                addOther(menuList);
                if( listAdapter == null ){
                    listAdapter = new ListItemAdapter(getApplicationContext(), menuList);
                    mLeftContentList.setAdapter(listAdapter);
                }
                if (!isOpenLeftMenu) {
                    mHandler.post(new ScrollToButtonRunnable(true));
                }
                break;

            case GET_MOVIE_TYPE_LIST_SUCCESS:                         // 获取影界分类成功
                getCurrentTypeListData();
                break;
                
            // Same recovery as a column load failure, except that the server-error toast is given
            // 2000 as its time.
            case CODE_GET_MOVIETYPEINFO_FAIL:
            	mScrollView.setIsLoadingProgram(false);
                if (page == 0) {
                    page = 1;
                }
                mHandler.removeMessages(SHOW_ANIMATION_VIEW);
                hideAnimationView();
                if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
					showToastMessage("连接服务器异常，请稍后再试", 2000);
				} else {
					showToastMessage("网络连接异常，请检查网络", -1);
				}
                break;
            // Filter query result: it records the totals, marks mCureentTypeId as "-2", and on the
            // first page rebuilds the grid and focuses cell 0 when the menu is closed; an empty
            // first page clears the grid and shows a page total of 0.
            case GET_SELECT_QUERY_DATA_SUCCESS:
            	mHandler.removeMessages(SHOW_ANIMATION_VIEW);
            	hideAnimationView();
                mScrollView.setNeedPreload(true);
                mScrollView.setIsLoadingProgram(false);
                serviceMovieCount = movieListBiz.getMovieListServiceTotalCount();
                movieListMap = movieListBiz.getMovieListMap();
                mScrollView.setTotalCount(serviceMovieCount);
                mScrollView.setProperties(groupId, queryhashmap);
                mScrollView.setMovieListMap(movieListMap, -1);
                // "-2" never equals a real category id, so the next category pick always reloads.
                mCureentTypeId = "-2";
                // The empty-result branch runs only while page is 0, so an empty preload of a
                // later page does not clear pages already shown.
                if (movieListMap.size() != 0) {
                    if (page == 0) {
                        mScrollView.setGroupId(groupId, null);
                        mScrollView.snapToScreen(0);
                        mScrollView.removeAllViews();
                        mScrollView.setmCurrentFocusView(null);
                        mScrollView.setCurrentPageAlert(0);
                        mScrollView.addChildView(105, 1);
                        View firstView = mScrollView.findViewWithTag(0);
                        if (firstView != null) {
			                if (!isOpenLeftMenu) {
			                    firstView.findViewById(R.id.movie_content_layout).requestFocus();
			                }
						}
                        page = 1;
                    }
                } else if (page == 0){
                    mScrollView.removeAllViews();
                    tvCurrentPageAlert.setText("共 0 页");
                }
                break;
            // Sub-category result: the scroll view gets mode 5 for the album group and mode 1
            // otherwise, and the sub-category id is passed on unless it is all-categories.
            case GET_SELECT_MOVIETYPE_DATA_SUCCESS:
            	mHandler.removeMessages(SHOW_ANIMATION_VIEW);
            	hideAnimationView();
            	mScrollView.setNeedPreload(true);
            	mScrollView.setIsLoadingProgram(false);
            	serviceMovieCount = movieListBiz.getMovieListServiceTotalCount();
                movieListMap = movieListBiz.getMovieListMap();
                mScrollView.setTotalCount(serviceMovieCount);
                mScrollView.setProperties(groupId, queryhashmap);
                boolean isMovieSpecial = isMovieSpecial(movieListMap);
                mScrollView.setMovieListMap(movieListMap, isMovieSpecial?5:1);
                if (movieListMap.size() != 0) {
                    if (page == 0) {
                        mScrollView.snapToScreen(0);
                        // A null mCureentTypeId is passed through unchanged; all-categories is
                        // sent as null, and any other id as the sub-category.
                        if (mCureentTypeId == null) {
                            mScrollView.setGroupId(groupId, mCureentTypeId);
                        } else {
                            if (mCureentTypeId.equals(allTypeId)) {
                                mScrollView.setGroupId(groupId, null);
                            } else {
                                mScrollView.setGroupId(groupId, mCureentTypeId);
                            }
                        }
                        mScrollView.removeAllViews();
                        mScrollView.setmCurrentFocusView(null);
                        mScrollView.setCurrentPageAlert(0);
                        mScrollView.addChildView(105, 1);
                        View firstView = mScrollView.findViewWithTag(0);
                        page = 1;
                        if (!isOpenLeftMenu && firstView != null) {
                            firstView.requestFocus();
                        }
                    }
                } else {
                    if (page== 0) {
                        mScrollView.removeAllViews();
                        tvCurrentPageAlert.setText("共 0 页");
                    }
                }
            	break;
            default:
                break;
            }
        }
    };

    // xiri处理handler
    private Handler xiriHandler = new Handler() {
        // Answers scene queries with a commit intent carrying the command text, and turns numeric
        // execute keys into back, menu or cell playback.
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // The received intent is reused: its action is changed to COMMIT and its package is
            // cleared before startService; an empty command text sends nothing.
            case MSG_ADD_COMMANDINFO: {
                String keyString = getXiriCommand();
                DebugUtil.i("TAG", "movie key ==" + keyString);
                Intent intent = (Intent) msg.obj;
                intent.setAction("com.iflytek.xiri.scene.COMMIT");
                if (keyString != null && !keyString.equals("")) {
                    intent.putExtra("scene", keyString);
                    intent.setPackage(null);
                    startService(intent);
                }
                break;
            }
            case MSG_RECEIVER_COMMAND_INFO:
                if (msg.obj != null) {
                    String key = (String) msg.obj;
                    DebugUtil.i("TAG", "movie MSG_RECEIVER_COMMAND_INFO ==" + key);
                    if (key != null && !"".equals(key)) {
                        try {
                            int index = SteelDataType.getInteger(key);
                            // 117000000 goes back, 117000002 is ignored, 117000001 toggles the
                            // menu, and any other number is treated as mRootIndex plus a cell tag.
                            if (index == 117000000) {
                                onXiriBackPressed();
                            } else if (index != 117000002) {
                                if (index == 117000001) {
                                    if (mvMenu.isShowing()) {
                                        hideSelectMenu();
                                    } else {
                                        showSelectMenu();
                                    }
                                } else {
                                    // For example key 10507 gives cell 7; a cell with no view is
                                    // ignored.
                                    int pos = index - mRootIndex;
                                    DebugUtil.i("TAG", "movie MSG_RECEIVER_COMMAND_INFO pos ==" + pos);
                                    if (mScrollView != null) {
                                        View v = mScrollView.findViewWithTag(pos);
                                        if (v != null) {
                                            View view = v.findViewById(R.id.movie_content_layout);
                                            view.requestFocus();
                                            DebugUtil.i("TAG", "movie MSG_RECEIVER_COMMAND_INFO v ==" + v);
                                            Object[] objects = (Object[]) view.getTag();
                                            DebugUtil.i("TAG", "movie MSG_RECEIVER_COMMAND_INFO pos ==" + objects);
                                            MvProgram mvProgram = (MvProgram) objects[1];
                                            if (mvProgram != null) {
                                                StringUtils.isNotEmpty(mvProgram.getMvname());
                                            }
                                            Object[] arr = {mvProgram, view.findViewById(R.id.movie_post_imageview)};
                                            Message message = new Message();
                                            message.what = START_PLAY_MOVIE;
                                            message.obj = arr;
                                            mHandler.sendMessageDelayed(message, 250);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DebugUtil.i("TAG", "key donot index" + e.toString());
                        }
                    }
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * Fills menuList for the current column, from the static cache when it is loaded or from a
     * worker-thread fetch otherwise, and reports through GET_MOVIE_TYPE_SUCCESS when the cache was
     * used.
     */
    public void getCurrentTypeListData() {
        DebugUtil.i("GGGG", "getCurrentTypeListData  " + GetMovieTypeListBiz.movie_type_List);
        // The static type cache, once loaded, gives this column's list, or an empty one when it
        // has none; until then the list is fetched on a worker thread.
        if (GetMovieTypeListBiz.movie_type_List != null) { // 已经加载过栏目列表了
            Map<String, LinkedList<MovieTypeBean>> datas = GetMovieTypeListBiz.movie_type_List;
            // Reset before the lookup, so a column absent from the cache ends with an empty list,
            // to which addOther then adds only the two synthetic entries.
            menuList = new LinkedList<MovieTypeBean>();
            if (datas.containsKey(groupId) ) {
                LinkedList<MovieTypeBean> typelist = datas.get(groupId);
                if (typelist != null && typelist.size() > 0) {
                    menuList = typelist;
                }
            } 
        }
        DebugUtil.i("GGGG", "getCurrentTypeListData  menuList " + menuList);
        // While the cache is null, menuList keeps its previous contents and the fetch runs on a
        // new thread; the GET_MOVIE_TYPE_LIST_SUCCESS case of mHandler re-enters this method.
        if (GetMovieTypeListBiz.movie_type_List == null) {
    		new Thread() {
    			public void run() {
    				if (mGetMovieTypeListBiz == null) {
    					mGetMovieTypeListBiz = new GetMovieTypeListBiz(getApplicationContext(), mHandler);
    				}
    				mGetMovieTypeListBiz.getMovieTypeList();
    			};
    		}.start();
		} else {
			DebugUtil.i("GGGG", "getCurrentTypeListData  size " + menuList.size());
			mHandler.sendEmptyMessage(GET_MOVIE_TYPE_SUCCESS);
		}
    }

    /**
     * Linear scan that skips null entries; true as soon as the search id is found.
     */
    public boolean isContailSearch() {
        boolean isContail = false;
        if (menuList != null) {
            int size = menuList.size();
            for (int i = 0; i < size; i++) {
                MovieTypeBean bean = menuList.get(i);
                if (bean != null) {
                    String typeid = bean.getMovieTypeId();
                    if (searchTypeid.equals(typeid)) {
                        isContail = true;
                        return isContail;
                    }
                }
            }
        }
        return isContail;
    }

    /**
     * Same scan as isContailSearch, for the all-categories id.
     */
    public boolean isContailAll() {
        boolean isContail = false;
        if (menuList != null) {
            int size = menuList.size();
            for (int i = 0; i < size; i++) {
                MovieTypeBean bean = menuList.get(i);
                if (bean != null) {
                    String typeid = bean.getMovieTypeId();
                    if (allTypeId.equals(typeid)) {
                        isContail = true;
                        return isContail;
                    }
                }
            }
        }
        return isContail;
    }
    

    
    /**
     * Grows a list label from 1.0 to 1.1 over 100 ms and turns its text white when the animation
     * ends; bringToFront lets the larger label draw over its neighbours.
     */
    private void showOnFocusAnimation(final View view){
		view.bringToFront();
		// mScaleAnimEffect is shared with showLooseFocusAinimation, so its attributes are set
		// again before each createAnimation.
		mScaleAnimEffect.setAttributs(1.0F, 1.1f, 1.0F, 1.1f, 100);
		Animation localAnimation = mScaleAnimEffect.createAnimation();
		
		localAnimation.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				((TextView)view).setTextColor(getResources().getColor(R.color.color_white));
			}
		});
		
		if (view != null) {
			view.startAnimation(localAnimation);
		}
	}
    
    /**
     * Reverses the focus effect: the background is cleared, the label shrinks from 1.1 to 1.0 over
     * 100 ms, and its text colour goes back to movietypecolor at the end.
     */
    @SuppressLint("NewApi")
	private void showLooseFocusAinimation(final View scaleView) {
        if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            scaleView.setBackground(null);
        } else {
            scaleView.setBackgroundDrawable(null);
        }
		mScaleAnimEffect.setAttributs(1.1F, 1.0f, 1.1F, 1.0f, 100);
		Animation localAnimation = mScaleAnimEffect.createAnimation();
		
		localAnimation.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
                ((TextView)scaleView).setTextColor(getResources().getColor(R.color.movietypecolor));
			}
		});
		
		if (scaleView != null) {
			scaleView.startAnimation(localAnimation);
		}
	}
    
    /**
     * An arrow is hidden only when the list is scrolled to that end and the visible span is at
     * most 7 rows; for example first 0 and last 6 give a span of 6, so the up arrow hides.
     */
    public void setListUpOrDownImage() {
    	int lastPosition = mLeftContentList.getLastVisiblePosition();
        int firstPosition = mLeftContentList.getFirstVisiblePosition();
    	int lCount = lastPosition - firstPosition;
    	if (firstPosition == 0) {
    		if (lCount <= 7) {
    			mMovieTypeUpView.setVisibility(View.INVISIBLE);
			} else {
				mMovieTypeUpView.setVisibility(View.VISIBLE);
			}
		} else {
			mMovieTypeUpView.setVisibility(View.VISIBLE);
		}
    	if (lastPosition == menuList.size() - 1) {
    		if (lCount <= 7) {
    			mMovieTypeDownView.setVisibility(View.INVISIBLE);
			} else {
				mMovieTypeDownView.setVisibility(View.VISIBLE);
			}
		} else {
			mMovieTypeDownView.setVisibility(View.VISIBLE);
		}
    }
    
    /**
     * Loads one sub-category on a worker thread after clearing the map, the biz list and the
     * server total; the result comes back as GET_SELECT_MOVIETYPE_DATA_SUCCESS, and a missing
     * network stops the spinner and shows a toast.
     */
    public void getMovieTypeData(final String typeid) {
        if (!NetworkUtil.isUsefulOnNetWork(MovieActivity.this)) {
            mHandler.removeMessages(SHOW_ANIMATION_VIEW);
            hideAnimationView();
            showToastMessage("网络连接异常，请检查网络", -1);
        } else {
        	// The spinner is skipped during the first entry, when onWindowFocusChanged starts it
        	// instead.
        	if (!isFirstEnter) {
            	showAnimationView();
    		}
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (movieListMap != null) {
                        movieListMap.clear();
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
     * Pages the focused left list down by one visible span. With 20 rows, first 0 and last 8, the
     * span is 8 and 8 + 8 <= 19, so row 9 goes to the top; with first 9 and last 17, 17 + 8 > 19
     * and the span is not above 8, so the top becomes 20 - 8 = 12.
     */
    public void nextControl() {
      	if (mLeftContentList.hasFocus()) {
			int pos =  mLeftContentList.getLastVisiblePosition();
			int fir = mLeftContentList.getFirstVisiblePosition();
			int cha = pos - fir;
			int size = listAdapter.getCount();
			// The inner check keeps the new top row inside the list when the last visible row is
			// already the final row.
			if (pos + cha <= size - 1) {
				if (pos + 1 <= size - 1 ) {
					mLeftContentList.setSelectionFromTop( pos + 1, 0);
				} else {
					mLeftContentList.setSelectionFromTop(pos, 0);
				}
			} else if (cha > 8){
				mLeftContentList.setSelectionFromTop(
						size - 1 - 8, 0);
			} else {
				mLeftContentList.setSelectionFromTop(
						size - cha, 0);
			}
		}
    }

    /**
     * Pages the focused left list up by moving the top row back 8 positions, never below 0, with a
     * top offset of 2.
     */
    private void preControl() {
    	if (mLeftContentList.hasFocus()) {
			int pos =  mLeftContentList.getFirstVisiblePosition();
			int lastpos =  mLeftContentList.getLastVisiblePosition();
			int i = lastpos - pos;
			mLeftContentList.setSelectionFromTop(
					pos - 8 >= 0 ? pos - 8 : 0, 2);
		}
    }
    
    /**
     * Same path as voice playback: arg1 = 1 and a 250 ms delay before START_PLAY_MOVIE.
     */
    private void startPlayVideo(MvProgram item, View view) {
		Object[] arr = {item, view.findViewById(R.id.movie_post_imageview)};
		
        Message message = new Message();
        message.what = START_PLAY_MOVIE;
        message.arg1 = 1;
        message.obj = arr;
        mHandler.sendMessageDelayed(message, 250);
		
	}

    /**
     * True while the menu slide runs; dispatchKeyEvent drops keys during that time, and the final
     * onAnimationEnd of each slide clears it.
     */
    private boolean isStartAnimaing = false;
    /**
     * -1 until the first slide, which then runs in 0 ms; every later slide takes 700 ms.
     */
    private int animaTime = -1;
    /**
     * Toggles the left menu with two chained property animations, picking the direction from
     * isOpenLeftMenu; a run that arrives while a slide is in progress changes only animaTime.
     */
    private class ScrollToButtonRunnable implements Runnable {
        public ScrollToButtonRunnable(boolean isFirstIn) {
        }

        @SuppressLint("NewApi")
        @Override
        public void run() {
            // Set before the guard below, so even a run that is ignored moves animaTime from -1 to
            // 0 or from 0 to 700.
            if (animaTime < 0) {
                animaTime = 0;
              
            } else { 
                animaTime = 700;
            }
            // The guard prevents a second slide from starting before the first has finished and
            // cleared the flag.
            if( !isStartAnimaing ) {
                isStartAnimaing = true;
                // 左侧菜单未打开时滑出菜单，已打开时收起菜单
                if( !isOpenLeftMenu ) {
                    DebugUtil.i("ZZZ   ", " v s ==  !isOpenLeftMenu"+isOpenLeftMenu);
                    // Opening: the grid moves right to autofitX(234); when it starts, the list
                    // slides to x = 0 and becomes visible, and the arrow is hidden as that slide
                    // begins.
                    ViewPropertyAnimator movieanima = mMovieRootView.animate();
                    movieanima.setDuration(animaTime);
                    movieanima.x(GetScreenSize.autofitX(234));
                    movieanima.setListener(new AnimatorListener() {
                        
                        @Override
                        public void onAnimationStart(Animator animator) {
                            ViewPropertyAnimator listanim = mLeftMovieTypeRootView.animate();
                            listanim.setDuration(animaTime);
                            listanim.x(0);
                            DebugUtil.i("ZZZ", " v s =="+mLeftMovieTypeRootView.getVisibility());
                            mLeftMovieTypeRootView.setVisibility(View.VISIBLE);
                            listanim.setListener(new AnimatorListener() {
                                
                                @Override
                                public void onAnimationStart(Animator animator) {
                                    mMovieTypeLeft.setVisibility(View.GONE);
                                }
                                
                                @Override
                                public void onAnimationRepeat(Animator animator) {
                                    
                                }
                                
                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    isStartAnimaing = false;
                                    mLeftMovieTypeRootView.clearAnimation();
                                    mMovieRootView.clearFocus();
                                }
                                
                                @Override
                                public void onAnimationCancel(Animator animator) {
                                    
                                }
                            });
                            listanim.start();
                        }
                        
                        @Override
                        public void onAnimationRepeat(Animator animator) {
                            
                        }
                        
                        @Override
                        public void onAnimationEnd(Animator animator) {
                             mMovieRootView.clearAnimation();
                        }
                        
                        @Override
                        public void onAnimationCancel(Animator animator) {
                            
                        }
                    });
                    movieanima.start();
                    // Set right after start(), not in a listener, so the state flips before the
                    // animation finishes.
                    isOpenLeftMenu = true;
                } else {
                    DebugUtil.i("ZZZ   ", " v s ==  isOpenLeftMenu"+isOpenLeftMenu);
                    // Closing: the list slides out to autofitX(-234); when it starts, the grid
                    // moves back to autofitX(45), and the arrow reappears once the grid has
                    // arrived.
                    ViewPropertyAnimator listanim = mLeftMovieTypeRootView.animate();
                    listanim.setDuration(animaTime);
                    listanim.x(GetScreenSize.autofitX(-234));
                    mLeftMovieTypeRootView.setVisibility(View.VISIBLE);
                    listanim.setListener(new AnimatorListener() {
                        
                        @Override
                        public void onAnimationStart(Animator animator) {
                            ViewPropertyAnimator movieanima = mMovieRootView.animate();
                            movieanima.setDuration(animaTime);
                            movieanima.x(GetScreenSize.autofitX(45));
                            movieanima.setListener(new AnimatorListener() {

                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    mMovieTypeLeft.setVisibility(View.VISIBLE);
                                    mMovieRootView.clearAnimation();
                                    isStartAnimaing = false;
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }
                            });
                            movieanima.start();
                        }
                        
                        @Override
                        public void onAnimationRepeat(Animator animator) {
                            
                        }
                        
                        @Override
                        public void onAnimationEnd(Animator animator) { 
                            mLeftMovieTypeRootView.clearAnimation();
                            DebugUtil.i("ZZZ", " v s =="+mLeftMovieTypeRootView.getVisibility());
                        }
                        
                        @Override
                        public void onAnimationCancel(Animator animator) {
                            
                        }
                    });
                    listanim.start();
                    // Cleared here at once, while isStartAnimaing stays true until the grid's
                    // animation ends.
                    isOpenLeftMenu = false;
                }
            }
        }
    }
}
