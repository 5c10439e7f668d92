/*
 * Shows a two-pane TV browsing screen: a left menu of categories chosen by the "param" intent
 * extra, and a right pane that swaps between group-type, series and movie-list fragments as the
 * user drills down. Selecting a left-list row posts a delayed handler message. The handler turns
 * that message into a GetLzDataBiz request, and the handler cases for the returned numeric codes
 * install or update the matching fragment and stop the loading animation. fragmentsList works as a
 * drill-down stack that the back key and voice "back" both pop. Key input is filtered centrally in
 * dispatchKeyEvent, and a voice scene publishes commands for the visible items in onQuery and
 * carries them out in onExecute.
 */
package com.smart.comprehensive.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.obnedor.util.JsonUtil;
import com.smart.comprehensive.adapter.OldListItemAdapter;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.AutoImageView;
import com.smart.comprehensive.autofit.AutoListView;
import com.smart.comprehensive.autofit.AutoRelativeLayout;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.biz.GetLzDataBiz;
import com.smart.comprehensive.constansts.SceneConstant;
import com.smart.comprehensive.interfaces.IMovieFragmentCallback;
import com.smart.comprehensive.interfaces.MovieListViewCallBack;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.old.bean.GroupTypeItem;
import com.smart.comprehensive.old.bean.ParseData;
import com.smart.comprehensive.old.bean.SeriesItem;
import com.smart.comprehensive.old.bean.TopGroupItem;
import com.smart.comprehensive.old.view.GroupTypeFragment;
import com.smart.comprehensive.old.view.MoviesFragment;
import com.smart.comprehensive.old.view.SeriesFragment;
import com.smart.comprehensive.selfdefineview.AnimationSurfaceView;
import com.smart.comprehensive.selfdefineview.MovieNewScrollView;
import com.smart.comprehensive.selfdefineview.TimeAndDateView;
import com.smart.comprehensive.service.XiriCommandService;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.NetworkUtil;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.ToastUtil;
import com.smart.comprehensive.utils.UniversalDialog;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Besides the lifecycle, it implements the fragment callbacks (drill-down clicks, paging requests,
 * touch gestures, page info) and the voice scene listener, so the fragments and the voice service
 * both drive navigation through this class.
 */
public class OperaListActivity extends BaseActivity implements IMovieFragmentCallback, MovieListViewCallBack,
        ISceneListener {
    /**
     * Handler code for a left-list selection; senders remove any pending copy first, so only the
     * last row the user rests on is loaded.
     */
    private static final int GET_ITEM_SELECT_ALL_PROGRAMS = 10010;
    private static final int HIDE_ALERT_MESSAGE = 10012;
    /**
     * Stops the loading animation; sent immediately or after a 1000 ms delay by
     * handleHideAnimationView.
     */
    private static final int HIDE_ANIMATION_DIALOG = 10013;
    /**
     * Starts the loading animation; hideAnimationView removes any queued copy so it cannot restart
     * the animation after data arrives.
     */
    private static final int SHOW_ANIMATION_DIALOG = 10011;
    private static final String TAG = "OperaListActivity";

    private TextView currentMessageAlert;
    private AutoImageView mMovieTypeUpView, mMovieTypeDownView;
    private AutoListView mLeftContentList;
    private AutoRelativeLayout mLeftMovieTypeRootView;
    private ImageView mMovieTypeLeft;
    private TextView tvCurrentPageAlert;
    private ScaleAnimEffect mScaleAnimEffect;
    private OldListItemAdapter listAdapter;
    private RelativeLayout mMovieRootView;
    private GroupTypeFragment groupTypeFragment;
    private Fragment mCurrentFlagment;
    private FragmentManager mFragmentManager;
    private SeriesFragment seriesFragment;
    private MoviesFragment moviesFragment;
    private View mCurrentFocusView;// 左侧当前获得焦点的item
    private GetLzDataBiz mGetLzDataBiz;
    private MvProgram mCurrentTypeObj;// 当前的电影分类对象
    private ScenePlus movieScene;
    private TextView tvGroupTitle;
    /**
     * Static, so it outlives this instance; the listeners write it and onDestroy uses it as an
     * index into menuList when saving the selection.
     */
    public static int mSeleteIndex = 0;// 记录左侧列表选中的值

    /**
     * Offset added to an item's tag index to build the voice key "program"+N in onQuery; onExecute
     * subtracts it to get the tag back. Example: tag 3 gives key program10503, and 10503 − 10500
     * gives 3.
     */
    private int mRootIndex = 10500;
    private AnimationSurfaceView animationLayout;
    /**
     * Drill-down stack of fragments shown for the current category, oldest first; size 1 means the
     * first level. A new left-menu selection clears it, a result case pushes onto it, and back
     * pops it.
     */
    private List<Fragment> fragmentsList = new ArrayList<Fragment>();

    private boolean isNotBackHome = false;// 退出时是否不返回主界面
    // 用来判断左侧菜单列表是否是展开状态
    private boolean isOpenLeftMenu = false;
    // 用来判断左侧菜单列表是否选中的是第一项，主要是防止数据没有加载，而导致第一项焦点没有的现象
    private boolean isFirstListSelected = true;
    /**
     * Left menu entries; getCurrentTypeListData replaces this with the list cached in
     * GetLzDataBiz.allOldTypeData for the current key when that list has entries.
     */
    private LinkedList<MvProgram> menuList = new LinkedList<MvProgram>();
    // 请求左侧列表大类数据的次数
    private int mGetMovieTypeCount = 0;

    // 菜单动画的响应效果时间
    private int animaTime = -1;

    // 当前已加载的分类标识（id+名称）
    private String mCureentTypeId = "-1";
    // 时间日期显示
    private TimeAndDateView mTimeAndDateView;
    // 是否是第一次进入电影天堂的动画效果
    private boolean isFirstEnter = true;

    // 是否启动了左菜单动画
    private boolean isStartAnimaing = false;
    /**
     * Handler used to post mScrollToButton from list binding, key handling and isShowLeftMenu;
     * mHandler posts the same runnable from other paths.
     */
    private final Handler mPostHandler = new Handler();

    /**
     * Key code of an earlier key-down; quick scrolling counts only repeats of the same key, and
     * the negative start value ensures the first key does not count.
     */
    private int lastKeycode = -1000011;
    // 快速滑动变量，显示滑动项
    private long lastDownTime = 0, currentDownTime = 0;
    private boolean isQuickScroll = false;
    // 语音视频片库上下页当前页码传递外部参数showPage
    private int xiriPageStartPos = 0;
    private ToastUtil mToastUtil = null;
    /**
     * Set at the end of onDestroy; from then on mHandler ignores every message and
     * showToastMessage shows nothing.
     */
    private boolean isDestroyed = false;

    /**
     * Menu key taken from the "param" extra or broadcast; it picks the cached menu list and
     * prefixes the saved-selection preference keys. The values "2" and "4" also set the title and
     * the breadcrumb root.
     */
    private String mFirstSelectItemId = "";

    private Feedback mFeedback;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private LinearLayout allToastMessage;
    private TextView tvToastMessage;

    /**
     * Breadcrumb shown in currentMessageAlert: drill-down clicks append "/" plus the name, and the
     * back key removes the last segment.
     */
    private String mCurrentTypeName = "";

    /**
     * Category name requested by voice; once the menu is bound it is selected and then cleared so
     * it applies only once.
     */
    private String mXiriSelectItemName = "";
    // 界面可见时才显示Toast提示
    private boolean isCanShowToast = false;

    /**
     * All data results and UI timers arrive here on the main thread. Nothing is processed once
     * isDestroyed is true, so late network results after onDestroy do not touch views.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (!isDestroyed) {
                switch (msg.what) {
                // Loads the selected left-menu item. The highlight is updated first, so it moves
                // even when the load below is skipped.
                case GET_ITEM_SELECT_ALL_PROGRAMS:// 处理左侧列表选中项
                    MvProgram mbean = (MvProgram) msg.obj;
                    int pos = msg.arg1;
                    String mTypeid = mbean.getMvid();
                    String mTypeName = mbean.getMvname();
                    listAdapter.setCurrentCheckItemPos(pos);
                    listAdapter.notifyDataSetChanged();

                    // mCureentTypeId holds id plus name of the loaded category, so selecting the
                    // same row again stops here without a reload. Example: id "5" and name "News"
                    // are stored as "5News".
                    if (mCureentTypeId != null) {
                        if (mCureentTypeId.equals(mTypeid + mTypeName))// 当前的点击事件ID与前面一次ID相同则不处理
                            break;
                        // A top group asks GetLzDataBiz for its group types; the id must parse as
                        // an int or Integer.parseInt throws inside the handler.
                        if (mbean instanceof TopGroupItem) {
                            currentMessageAlert.setText(mTypeName);
                            // A new category resets the drill-down stack and clears all fragment
                            // data, so back then leaves the screen instead of returning to pages
                            // from the previous category.
                            fragmentsList.clear();
                            mCurrentTypeName = mTypeName;
                            // 请求大类菜单的数据
                            cleanFlagmentData();
                            showAnimationView();
                            tvCurrentPageAlert.setVisibility(View.GONE);
                            // 收到消息后跳转到不同的界面
                            mGetLzDataBiz.getGroupTypeThreadByTopGroup(Integer.parseInt(mTypeid), "0");
                        } else if (mbean instanceof GroupTypeItem) {
                            currentMessageAlert.setText(mTypeName);
                            fragmentsList.clear();
                            showAnimationView();
                            cleanFlagmentData();
                            mCurrentTypeName = mTypeName;
                            // Group-type request map: id, name, start offset "0" and the owning
                            // top group id; getOldServerData type 2 reads these keys.
                            Map<String, String> dataMap = new HashMap<String, String>();
                            dataMap.put("grouptypeid", mTypeid);
                            dataMap.put("grouptypename", mTypeName);
                            dataMap.put("start", "0");
                            dataMap.put("topgroup", ((GroupTypeItem) mbean).getTopGroupId());
                            // caltype 0 marks a fresh load, which also hides the page-count alert.
                            getOldServerData(2, dataMap, 0);
                        } else if (mbean instanceof SeriesItem) {
                            currentMessageAlert.setText(mTypeName);
                            fragmentsList.clear();
                            cleanFlagmentData();
                            showAnimationView();
                            mCurrentTypeName = mTypeName;
                            // Series request map: series id, start "0" and top group id, read by
                            // getOldServerData type 3.
                            Map<String, String> dataMap = new HashMap<String, String>();
                            dataMap.put("seriesid", mTypeid);
                            dataMap.put("start", "0");
                            dataMap.put("topgroup", ((SeriesItem) mbean).getTopGroupId());
                            getOldServerData(3, dataMap, 0);

                        }
                        // Recorded after the request, so the duplicate check above compares
                        // against the last item a load was started for.
                        mCureentTypeId = (mTypeid + mTypeName);
                    } else {
                        // Same three paths as above, for the case where no category id is
                        // recorded.
                        if (mbean instanceof TopGroupItem) {
                            currentMessageAlert.setText(mTypeName);
                            fragmentsList.clear();
                            cleanFlagmentData();
                            // 请求大类菜单的数据
                            showAnimationView();
                            mCurrentTypeName = mTypeName;
                            tvCurrentPageAlert.setVisibility(View.GONE);
                            mGetLzDataBiz.getGroupTypeThreadByTopGroup(Integer.parseInt(mTypeid), "0");
                        } else if (mbean instanceof GroupTypeItem) {
                            currentMessageAlert.setText(mTypeName);
                            fragmentsList.clear();
                            showAnimationView();
                            cleanFlagmentData();
                            Map<String, String> dataMap = new HashMap<String, String>();
                            dataMap.put("grouptypeid", mTypeid);
                            dataMap.put("grouptypename", mTypeName);
                            dataMap.put("start", "0");
                            dataMap.put("topgroup", ((GroupTypeItem) mbean).getTopGroupId());
                            mCurrentTypeName = mTypeName;
                            getOldServerData(2, dataMap, 0);
                        } else if (mbean instanceof SeriesItem) {
                            currentMessageAlert.setText(mTypeName);
                            fragmentsList.clear();
                            cleanFlagmentData();
                            showAnimationView();
                            mCurrentTypeName = mTypeName;
                            Map<String, String> dataMap = new HashMap<String, String>();
                            dataMap.put("seriesid", mTypeid);
                            dataMap.put("start", "0");
                            dataMap.put("topgroup", ((SeriesItem) mbean).getTopGroupId());
                            getOldServerData(3, dataMap, 0);
                        }
                        mCureentTypeId = (mTypeid + mTypeName);
                    }
                    break;
                case SHOW_ANIMATION_DIALOG:
                    showAnimationView();
                    break;
                case HIDE_ALERT_MESSAGE:
                    tvCurrentPageAlert.setVisibility(View.GONE);
                    break;
                case HIDE_ANIMATION_DIALOG:
                    hideAnimationView();
                    break;
                // Binds menuList to the left list. If the list is still empty, it asks again
                // through getCurrentTypeListData, which sends this code again, until
                // mGetMovieTypeCount passes 3.
                case 100007000: // 获取电影天堂大类信息
                    if (menuList != null && menuList.size() > 0) {
                        listAdapter = new OldListItemAdapter(getApplicationContext(), menuList);
                        mLeftContentList.setAdapter(listAdapter);
                        int menusize = menuList.size();
                        // 设置左侧列表选中项
                        int selectPosition = sharedPreferenceUtil.getInt(mFirstSelectItemId + "opTypepeSelectedPos", 0);
                        // The saved position is used only when the saved name and id still match
                        // some menu entry; if the menu changed, the list starts at row 0 instead.
                        boolean isSelectLastPosition = false;
                        for (MvProgram bean : menuList) {
                            String itemname = "";
                            String itemid = "";
                            if (bean instanceof GroupTypeItem) {
                                GroupTypeItem item = (GroupTypeItem) bean;
                                itemname = item.getGroupTypeName();
                                itemid = item.getGroupTypeId();
                            } else if (bean instanceof TopGroupItem) {
                                TopGroupItem item = (TopGroupItem) bean;
                                itemname = item.getTopGroupName();
                                itemid = item.getTopGroupId();
                            }
                            if (itemname.equals(sharedPreferenceUtil.getString(mFirstSelectItemId + "opTypepeName"))
                                    && itemid.equals(sharedPreferenceUtil.getString(mFirstSelectItemId + "opTypepeId"))) {
                                isSelectLastPosition = true;
                            }
                        }
                        if (isSelectLastPosition) {
                            // Places the chosen row at an offset of five times autofitY(81) from
                            // the list top.
                            mLeftContentList.setSelectionFromTop(selectPosition, (GetScreenSize.autofitY(81)) * 5);
                        } else {
                            mLeftContentList.setSelectionFromTop(0, (GetScreenSize.autofitY(81)) * 5);
                        }
                        // Opens the menu on the first bind. mScrollToButton is a toggle, so this
                        // check keeps it from closing a menu that is already open.
                        if (!isOpenLeftMenu)
                            mPostHandler.post(mScrollToButton);

                        // A voice-requested name overrides the saved position. getListIndexByName
                        // returns 0 for an unmatched name in a non-empty list, so an unknown name
                        // moves the list to its top.
                        if (StringUtils.isNotEmpty(mXiriSelectItemName)) {
                            int index = getListIndexByName(mXiriSelectItemName);
                            if (index >= 0) {
                                mLeftContentList.setSelectionFromTop(index, (GetScreenSize.autofitY(81)) * 5);
                            }
                            mXiriSelectItemName = null;
                        }
                    } else {
                        // Retry budget. The first call sets the count to 1, and each empty bind
                        // calls again (2, 3, 4). At 4 this branch resets the count and binds an
                        // empty adapter, so at most four fetches run per load attempt.
                        if (mGetMovieTypeCount > 3) {
                            mGetMovieTypeCount = 0;
                            if (menuList == null)
                                menuList = new LinkedList<>();
                            listAdapter = new OldListItemAdapter(getApplicationContext(), menuList);
                            mLeftContentList.setAdapter(listAdapter);
                            int selectPosition = sharedPreferenceUtil.getInt(mFirstSelectItemId + "opTypeSelectedPos", 0);
                            boolean isSelectLastPosition = false;
                            for (MvProgram bean : menuList) {
                                String itemname = "";
                                String itemid = "";
                                if (bean instanceof GroupTypeItem) {
                                    GroupTypeItem item = (GroupTypeItem) bean;
                                    itemname = item.getGroupTypeName();
                                    itemid = item.getGroupTypeId();
                                } else if (bean instanceof TopGroupItem) {
                                    TopGroupItem item = (TopGroupItem) bean;
                                    itemname = item.getTopGroupName();
                                    itemid = item.getTopGroupId();
                                }
                                if (itemname.equals(sharedPreferenceUtil.getString(mFirstSelectItemId + "opTypepeName"))
                                        && itemid
                                                .equals(sharedPreferenceUtil.getString(mFirstSelectItemId + "opTypepeId"))) {
                                    isSelectLastPosition = true;
                                }
                            }
                            if (isSelectLastPosition) {
                                mLeftContentList.setSelectionFromTop(selectPosition, (GetScreenSize.autofitY(81)) * 5);
                            } else {
                                mLeftContentList.setSelectionFromTop(0, (GetScreenSize.autofitY(81)) * 5);
                            }
                            if (!isOpenLeftMenu)
                                mPostHandler.post(mScrollToButton);
                            mLeftContentList.requestFocusFromTouch();
                            // 语音指定了分类名称时选中该分类
                            if (StringUtils.isNotEmpty(mXiriSelectItemName)) {
                                int index = getListIndexByName(mXiriSelectItemName);
                                if (index >= 0) {
                                    mLeftContentList.setSelectionFromTop(index, (GetScreenSize.autofitY(81)) * 5);
                                }
                                mXiriSelectItemName = null;
                            }
                        } else {
                            getCurrentTypeListData(mFirstSelectItemId);
                        }
                    }
                    break;
                // Failure uses the same retry budget as the empty case, but keeps an existing
                // adapter instead of binding a new one.
                case 100007001: // 获取电影天堂大类信息失败
                    if (mGetMovieTypeCount > 3) {
                        mGetMovieTypeCount = 0;
                        if (menuList == null)
                            menuList = new LinkedList<>();
                        if (listAdapter == null) {
                            listAdapter = new OldListItemAdapter(getApplicationContext(), menuList);
                            mLeftContentList.setAdapter(listAdapter);
                        }

                        if (!isOpenLeftMenu)
                            mHandler.post(mScrollToButton);
                    } else {
                        getCurrentTypeListData(mFirstSelectItemId);
                    }
                    break;
                // Shows the group-type fragment, creating it once, then passes it the page alert
                // view, the menu state and the parsed data. switchContent runs before
                // updateGroupTypeList.
                case 100002000:// 获取电影分类列表
                    ParseData groupTypeData = (ParseData) msg.obj;
                    if (groupTypeFragment == null)
                        groupTypeFragment = new GroupTypeFragment();
                    // Appended without the contains check that the series and movie cases use.
                    fragmentsList.add(groupTypeFragment);
                    groupTypeFragment.setTvCurrentPageAlert(tvCurrentPageAlert);
                    switchContent(mCurrentFlagment, groupTypeFragment);
                    groupTypeFragment.setOpenMenuLeft(isOpenLeftMenu);
                    groupTypeFragment.updateGroupTypeList(groupTypeData);
                    handleHideAnimationView();
                    break;
                // Clears the scroll view's loading flag only when the failing level is the one on
                // screen. It then cancels any queued show, stops the animation and picks the toast
                // text from the network state.
                case 100002001:// 获取电影分类列表失败
                    if (groupTypeFragment != null && mCurrentFlagment != null
                            && (mCurrentFlagment instanceof GroupTypeFragment)) {
                        MovieNewScrollView mScrollView = groupTypeFragment.getMovieView();
                        mScrollView.setIsLoadingProgram(false);
                    }
                    mHandler.removeMessages(SHOW_ANIMATION_DIALOG);
                    hideAnimationView();
                    if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                        showToastMessage("连接服务器异常，请稍后再试", -1);
                    } else {
                        showToastMessage("网络连接异常，请检查网络", -1);
                    }
                    break;
                case 100003000:// 获取电影系列列表
                    ParseData seriesTypeData = (ParseData) msg.obj;
                    if (seriesFragment == null)
                        seriesFragment = new SeriesFragment();
                    seriesFragment.setTvCurrentPageAlert(tvCurrentPageAlert);
                    switchContent(mCurrentFlagment, seriesFragment);
                    seriesFragment.setOpenMenuLeft(isOpenLeftMenu);
                    // The contains check keeps a repeated result for the same level from being
                    // pushed twice onto the drill-down stack.
                    if (!fragmentsList.contains(seriesFragment))
                        fragmentsList.add(seriesFragment);
                    // The second argument is false for a first load here and true in the 100006000
                    // and 100006001 cases below.
                    seriesFragment.updateMoviesData(seriesTypeData, false);
                    handleHideAnimationView();
                    break;
                case 100003001:// 获取电影系列列表失败

                    if (seriesFragment != null && mCurrentFlagment != null
                            && (mCurrentFlagment instanceof SeriesFragment)) {
                        MovieNewScrollView mScrollView = seriesFragment.getMovieView();
                        mScrollView.setIsLoadingProgram(false);
                    }
                    mHandler.removeMessages(SHOW_ANIMATION_DIALOG);
                    hideAnimationView();
                    if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                        showToastMessage("连接服务器异常，请稍后再试", -1);
                    } else {
                        showToastMessage("网络连接异常，请检查网络", -1);
                    }
                    break;
                case 100004000: // 获取电影列表

                    ParseData movieData = (ParseData) msg.obj;
                    if (moviesFragment == null)
                        moviesFragment = new MoviesFragment();
                    moviesFragment.setTvCurrentPageAlert(tvCurrentPageAlert);
                    switchContent(mCurrentFlagment, moviesFragment);
                    moviesFragment.setOpenMenuLeft(isOpenLeftMenu);
                    if (!fragmentsList.contains(moviesFragment)) {
                        fragmentsList.add(moviesFragment);
                    }
                    moviesFragment.updateMoviesData(movieData, false);
                    handleHideAnimationView();
                    break;
                case 100004001:// 获取电影列表失败
                    if (moviesFragment != null && mCurrentFlagment != null
                            && (mCurrentFlagment instanceof MoviesFragment)) {
                        MovieNewScrollView mScrollView = moviesFragment.getMovieView();
                        mScrollView.setIsLoadingProgram(false);
                    }
                    mHandler.removeMessages(SHOW_ANIMATION_DIALOG);
                    hideAnimationView();
                    if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                        showToastMessage("连接服务器异常，请稍后再试", -1);
                    } else {
                        showToastMessage("网络连接异常，请检查网络", -1);
                    }
                    break;
                // Further movie data is passed on only while the movie fragment is on screen;
                // otherwise the data is dropped, but the animation is still hidden.
                case 100006000: // 加载电影列表
                    ParseData movieXiriData = (ParseData) msg.obj;
                    if (moviesFragment != null && mCurrentFlagment instanceof MoviesFragment) {
                        moviesFragment.updateMoviesData(movieXiriData, true);
                    }
                    handleHideAnimationView();
                    break;
                // 加载电影系列列表
                case 100006001:
                    ParseData seriesConData = (ParseData) msg.obj;
                    if (seriesFragment != null && mCurrentFlagment instanceof SeriesFragment) {
                        seriesFragment.updateMoviesData(seriesConData, true);
                    }
                    handleHideAnimationView();
                    break;
                default:
                    break;
                }
                super.handleMessage(msg);
            }
        }
    };
    /**
     * D-pad selection on the left list: swaps the focus animation at once but defers the data load
     * through GET_ITEM_SELECT_ALL_PROGRAMS.
     */
    public AdapterView.OnItemSelectedListener leftItemSelectListen = new AdapterView.OnItemSelectedListener() {
        @SuppressLint("NewApi")
        public void onItemSelected(AdapterView<?> p, View v, int position, long id) {
            mSeleteIndex = position;
            TextView ttView = (TextView) v.findViewById(R.id.menu_arb);
            setListUpOrDownImage();
            if (mCurrentFocusView != null)
                showLooseFocusAinimation(mCurrentFocusView.findViewById(R.id.menu_arb));
            showOnFocusAnimation(ttView);
            mCurrentFocusView = v;
            // Removing the pending message means that moving quickly through rows loads only the
            // row the user stops on.
            mHandler.removeMessages(GET_ITEM_SELECT_ALL_PROGRAMS);
            MvProgram bean = (MvProgram) listAdapter.getItem(position);
            mCurrentTypeObj = bean;
            Message msg = new Message();
            msg.what = GET_ITEM_SELECT_ALL_PROGRAMS;
            msg.obj = bean;
            msg.arg1 = mSeleteIndex;
            // 是加载左侧第一个列表选中项
            if (isFirstListSelected) {
                // The first selection after creation loads immediately, so the right pane is not
                // left empty; later selections wait 1000 ms so they can still be replaced.
                mHandler.sendMessage(msg);
                isFirstListSelected = false;
            } else
                mHandler.sendMessageDelayed(msg, 1000);
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }

    };
    /**
     * Touch path. It does the same as selection, but requestFocusFromTouch focuses the tapped row
     * and the load is always delayed by 1000 ms.
     */
    public AdapterView.OnItemClickListener leftItemClickListen = new AdapterView.OnItemClickListener() {
        @SuppressLint("NewApi")
        public void onItemClick(AdapterView<?> p, View v, int position, long id) {
            mSeleteIndex = position;
            TextView ttView = (TextView) v.findViewById(R.id.menu_arb);
            v.requestFocusFromTouch();
            setListUpOrDownImage();
            if (mCurrentFocusView != null)
                showLooseFocusAinimation(mCurrentFocusView.findViewById(R.id.menu_arb));
            showOnFocusAnimation(ttView);
            mCurrentFocusView = v;
            mHandler.removeMessages(GET_ITEM_SELECT_ALL_PROGRAMS);
            MvProgram bean = (MvProgram) listAdapter.getItem(position);
            mCurrentTypeObj = bean;
            Message msg = new Message();
            msg.what = GET_ITEM_SELECT_ALL_PROGRAMS;
            msg.obj = bean;
            msg.arg1 = mSeleteIndex;
            mHandler.sendMessageDelayed(msg, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate runs.
        setIsCheckUpgrade(true);
        setShowNetWork(false);
        super.onCreate(savedInstanceState);
        isCanShowToast = true;
        // Registered with ScreenManager here and removed in onDestroy; isExitsApp("opera") later
        // decides whether leaving returns to MainActivity.
        ScreenManager.getScreenManager().replaceNormalActivity(OperaListActivity.this);
        setContentView(R.layout.activity_new_operal_layout);
        // initData must run before initView, because initView reads mFirstSelectItemId to set the
        // title.
        initData();
        initView();
        // Created before the first menu load; the menu-binding case reads the saved selection from
        // it.
        sharedPreferenceUtil = new SharedPreferenceUtil(getApplicationContext());
        // 首次进入电影天堂加载左侧菜单列表数据
        getCurrentTypeListData(mFirstSelectItemId);
    }

    @Override
    public void setIsCheckUpgrade(boolean isCheck) {
        this.isCheckUpgrade = isCheck;
    }

    public void initData() {
        mFragmentManager = getFragmentManager();
        mScaleAnimEffect = new ScaleAnimEffect();
        // GetLzDataBiz receives mHandler, the handler whose cases process the numeric result
        // codes.
        mGetLzDataBiz = new GetLzDataBiz(mHandler, this);
        movieScene = new ScenePlus(getApplicationContext());
        mFeedback = new Feedback(getApplicationContext());
        // 初始化Toast工具类
        mToastUtil = new ToastUtil();
        isNotBackHome = getIntent().getBooleanExtra("isNotBackHome", false);
        if (getIntent() != null && getIntent().hasExtra("param")) {
            // "param" chooses the menu key; "2" and "4" also preset the breadcrumb root name.
            mFirstSelectItemId = getIntent().getStringExtra("param");
            if (mFirstSelectItemId.equals("2"))
                mCurrentTypeName = "曲艺";
            else if (mFirstSelectItemId.equals("4"))
                mCurrentTypeName = "健康生活";
        }
        if (getIntent() != null && getIntent().hasExtra("selectname")) {
            mXiriSelectItemName = getIntent().getStringExtra("selectname");
        }
    }

    /**
     * The voice scene, clock and category broadcast receiver are bound only while the screen is in
     * front; onPause undoes all three, which keeps register and unregister paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isCanShowToast = true;
        movieScene.init(this);
        mTimeAndDateView.start();
        registerXiriReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTimeAndDateView.stop();
        movieScene.release();
        unRegisterXiriReceiver();
    }

    /**
     * Toasts stop once the screen is no longer visible; onCreate and onResume turn them back on.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isCanShowToast = false;
    }

    /**
     * Besides removing the fragments, saves the current left selection (id, name and position)
     * under keys prefixed by mFirstSelectItemId. On the next visit the menu-binding case restores
     * it only if the name and id still match.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ScreenManager.getScreenManager().removeNormalActivity(OperaListActivity.this);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        cleanFragment(transaction);
        int typePosi = mSeleteIndex;
        String typeName = null, typePos = null;
        // The bounds check skips saving when the menu is empty or the static index is out of range
        // for this list.
        if (typePosi >= 0 && menuList.size() > 0 && typePosi < menuList.size()) {
            MvProgram bean = menuList.get(typePosi);
            if (bean instanceof GroupTypeItem) {
                GroupTypeItem item = (GroupTypeItem) bean;
                typeName = item.getGroupTypeName();
                typePos = item.getGroupTypeId();
            } else if (bean instanceof TopGroupItem) {
                TopGroupItem item = (TopGroupItem) bean;
                typeName = item.getTopGroupName();
                typePos = item.getTopGroupId();
            }
            sharedPreferenceUtil.saveString(mFirstSelectItemId + "opTypepeId", typePos);
            sharedPreferenceUtil.saveString(mFirstSelectItemId + "opTypepeName", typeName);
            sharedPreferenceUtil.saveInt(mFirstSelectItemId + "opTypepeSelectedPos", typePosi);
        }
        // Set last; from here every queued handler message is ignored.
        isDestroyed = true;
    }

    public void initView() {
        mLeftMovieTypeRootView = (AutoRelativeLayout) findViewById(R.id.movie_type_all_content);
        mLeftContentList = (AutoListView) findViewById(R.id.movie_title_left_content);
        mMovieTypeUpView = (AutoImageView) findViewById(R.id.movie_typw_list_up);
        mMovieTypeDownView = (AutoImageView) findViewById(R.id.movie_typw_list_below);
        mMovieTypeLeft = (ImageView) findViewById(R.id.movie_type_left);
        tvCurrentPageAlert = (TextView) findViewById(R.id.current_total_page);
        currentMessageAlert = (TextView) findViewById(R.id.current_message_alert);
        mMovieRootView = (RelativeLayout) findViewById(R.id.mvoie_right_left);
        // Both listeners feed GET_ITEM_SELECT_ALL_PROGRAMS; focusable-in-touch-mode lets a tapped
        // row take focus.
        mLeftContentList.setOnItemSelectedListener(leftItemSelectListen);
        mLeftContentList.setFocusableInTouchMode(true);
        mLeftContentList.setOnItemClickListener(leftItemClickListen);
        animationLayout = (AnimationSurfaceView) findViewById(R.id.animal_layout);
        mTimeAndDateView = (TimeAndDateView) findViewById(R.id.date_layout);
        tvGroupTitle = (TextView) findViewById(R.id.title_group_textview);
        if (mFirstSelectItemId.equals("2"))
            tvGroupTitle.setText("曲艺");
        else if (mFirstSelectItemId.equals("4"))
            tvGroupTitle.setText("健康生活");
        // The left arrow only opens the menu; closing is handled by isShowLeftMenu, swipes and the
        // key paths.
        mMovieTypeLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!isOpenLeftMenu)
                    mHandler.post(mScrollToButton);
            }
        });

    }

    /**
     * Shows nothing after onStop or onDestroy; time is passed straight to UniversalDialog.
     */
    private void showToastMessage(String text, int time) {
        if (!isDestroyed && isCanShowToast) {
            UniversalDialog.Builder builder = new UniversalDialog.Builder(getApplicationContext());
            builder.showToastMessage(text.trim(), time);
        }
    }

    // 列表焦点显示动画
    private void showOnFocusAnimation(View view) {
        view.bringToFront();
        // Scales the row text from 1.0 to 1.1 over 100 ms and makes it white when the animation
        // ends. The shared mScaleAnimEffect is reconfigured right before createAnimation on each
        // call.
        mScaleAnimEffect.setAttributs(1.0f, 1.1f, 1.0f, 1.1f, 100);
        Animation localAnimation = mScaleAnimEffect.createAnimation();
        localAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.color_white));
            }
        });
        if (view != null)
            view.startAnimation(localAnimation);
    }

    // 列表焦点取消显示动画
    private void showLooseFocusAinimation(final View scaleView) {
        // Reverse of the focus animation: scales from 1.1 back to 1.0 over 100 ms and restores the
        // menu text colour when it ends.
        mScaleAnimEffect.setAttributs(1.1f, 1.0f, 1.1f, 1.0f, 100);
        Animation localAnimation = mScaleAnimEffect.createAnimation();
        localAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((TextView) scaleView).setTextColor(getResources().getColor(R.color.movietypecolor));
            }
        });
        if (scaleView != null)
            scaleView.startAnimation(localAnimation);
    }

    // 左侧列表选择项改变时设置它的向上箭头显示隐藏向下箭头显示隐藏
    public void setListUpOrDownImage() {
        // The arrows reflect whether rows lie beyond the visible range. Example: first visible row
        // 0 and last visible row 6 give a span of 6, which is at most 7, so the up arrow is
        // hidden.
        int lastPosition = mLeftContentList.getLastVisiblePosition();
        int firstPosition = mLeftContentList.getFirstVisiblePosition();
        int lCount = lastPosition - firstPosition;
        // 当前的页面是第一页
        if (firstPosition == 0) {
            if (lCount <= 7) {
                mMovieTypeUpView.setVisibility(View.INVISIBLE);
            } else {
                mMovieTypeUpView.setVisibility(View.VISIBLE);
            }
        } else
            mMovieTypeUpView.setVisibility(View.VISIBLE);
        // 当前页面是最后一页
        if (lastPosition == menuList.size() - 1) {
            if (lCount <= 7) {
                mMovieTypeDownView.setVisibility(View.INVISIBLE);
            } else {
                mMovieTypeDownView.setVisibility(View.VISIBLE);
            }
        } else
            mMovieTypeDownView.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles the left menu. When closed, it slides the content to autofitX(234) and the menu to
     * 0; when open, it slides the menu to autofitX(-234) and the content to autofitX(45).
     */
    @SuppressLint("NewApi")
    // 左侧菜单展开/收起的动画
    private Runnable mScrollToButton = new Runnable() {
        @SuppressLint("NewApi")
        @Override
        public void run() {
            // The first run uses 0 ms so the initial layout jumps into place; every later run
            // takes 700 ms.
            if (animaTime < 0) {
                animaTime = 0;
            } else
                animaTime = 700;
            // While this is true, dispatchKeyEvent consumes every key-down except back; the flag
            // is cleared when the last animation of the pair ends.
            isStartAnimaing = true;
            // 右侧列表右移并显示左侧列表
            if (!isOpenLeftMenu) {
                ViewPropertyAnimator movieanima = mMovieRootView.animate();
                movieanima.setDuration(animaTime);// 设置动画时长
                movieanima.x(GetScreenSize.autofitX(234));
                movieanima.setListener(new Animator.AnimatorListener() {

                    // The menu slide is started from the content animation's start callback, so
                    // both panes move together.
                    @Override
                    public void onAnimationStart(Animator arg0) {
                        mMovieTypeLeft.setVisibility(View.GONE);
                        ViewPropertyAnimator listanim = mLeftMovieTypeRootView.animate();
                        listanim.setDuration(animaTime);// 设置动画时长
                        listanim.x(0);
                        mLeftMovieTypeRootView.setVisibility(View.VISIBLE);
                        listanim.setListener(new Animator.AnimatorListener() {

                            @Override
                            public void onAnimationStart(Animator arg0) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator arg0) {

                            }

                            @Override
                            public void onAnimationEnd(Animator arg0) {
                                isStartAnimaing = false;
                                // isOpenLeftMenu changes only when the slide ends, so code that
                                // checks it during the animation sees the old state.
                                setOpenLeftMenu(true);
                                mLeftMovieTypeRootView.clearAnimation();
                                mMovieRootView.clearFocus();
                                // If the highlighted category differs from the loaded one, it is
                                // reloaded after the same 1000 ms delay that selection uses.
                                if (mCurrentTypeObj != null) {
                                    String tid = mCurrentTypeObj.getMvid();
                                    String tname = mCurrentTypeObj.getMvname();
                                    if (StringUtils.isNotEmpty(mCureentTypeId)
                                            && !(tid + tname).equals(mCureentTypeId)) {
                                        Message msg = new Message();
                                        msg.what = GET_ITEM_SELECT_ALL_PROGRAMS;
                                        msg.obj = mCurrentTypeObj;
                                        listAdapter.setCurrentCheckItemPos(mSeleteIndex);
                                        listAdapter.notifyDataSetChanged();
                                        mHandler.sendMessageDelayed(msg, 1000);
                                    }
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator arg0) {

                            }
                        });
                        listanim.start();
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        mMovieRootView.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }
                });
                movieanima.start();
            } else {
                // Closing path: the menu slides out first, and its start callback starts the
                // content slide back toward the left edge.
                ViewPropertyAnimator listanim = mLeftMovieTypeRootView.animate();
                listanim.setDuration(animaTime);// 设置动画时长
                listanim.x(GetScreenSize.autofitX(-234));
                mLeftMovieTypeRootView.setVisibility(View.VISIBLE);
                listanim.setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {
                        ViewPropertyAnimator movieanima = mMovieRootView.animate();
                        movieanima.setDuration(animaTime);// 设置动画时长
                        movieanima.x(GetScreenSize.autofitX(45));
                        movieanima.setListener(new Animator.AnimatorListener() {

                            @Override
                            public void onAnimationStart(Animator arg0) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator arg0) {

                            }

                            @Override
                            public void onAnimationEnd(Animator arg0) {
                                mMovieRootView.clearAnimation();
                                // The menu state is reported to the shown fragment only after the
                                // content has finished moving.
                                setOpenLeftMenu(false);

                                isStartAnimaing = false;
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
                        mLeftMovieTypeRootView.clearAnimation();
                        mMovieTypeLeft.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }
                });
                listanim.start();
            }
        }
    };

    // 初始化获取电影类型表的数据
    public void getCurrentTypeListData(String type) {
        // Uses the cached list for this key when it has entries; otherwise it counts an attempt
        // and starts a fetch. Both paths send the bind message at once, and that case's empty
        // branch decides whether to retry.
        if (GetLzDataBiz.allOldTypeData != null) {
            LinkedList<MvProgram> datas = GetLzDataBiz.allOldTypeData.get(type);
            if (datas != null && datas.size() > 0) {
                // An empty or missing cached list leaves the previous menuList in place.
                menuList = datas;
            }
        }
        if (menuList != null && menuList.size() > 0) {

            mHandler.sendEmptyMessage(100007000);

        } else {
            if (mGetLzDataBiz == null)
                mGetLzDataBiz = new GetLzDataBiz(mHandler, getApplicationContext());
            // Each fetch increments the counter that the bind and failure cases compare with 3.
            mGetMovieTypeCount++;
            mGetLzDataBiz.getAllTopGroupData();
            mHandler.sendEmptyMessage(100007000);
        }
    }

    /**
     * Page count from the fragment, shown with spaces around the number.
     */
    @Override
    public void showPageInfo(int page) {
        if (tvCurrentPageAlert != null) {
            String info = "共" + " " + page + " " + "页";
            tvCurrentPageAlert.setText(info);
        }
    }

    /**
     * Drill-down from a group item: appends the name to the breadcrumb and loads that group's
     * series from the given start offset.
     */
    @Override
    public void onOldGroupTypeMovieClick(String typeId, String TypeName, int start) {
        mCurrentTypeName = mCurrentTypeName + "/" + TypeName;
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("grouptypeid", typeId);
        dataMap.put("grouptypename", TypeName);
        dataMap.put("start", (start + ""));
        getOldServerData(2, dataMap, 0);

    }

    /**
     * type selects the level (1 top group, 2 group type, 3 series). caltype 0 is a fresh load that
     * also hides the page alert; 1 comes from loadMovieListByCondition. Both values are passed on
     * to GetLzDataBiz.
     */
    private void getOldServerData(int type, Map<String, String> dataMap, int caltype) {
        if (caltype == 0) {
            mHandler.sendEmptyMessage(HIDE_ALERT_MESSAGE);
        }
        mHandler.sendEmptyMessage(SHOW_ANIMATION_DIALOG);
        switch (type) {
        case 1: // 请求大类菜单
            // Without a "topgroup" key, top group 1 is requested.
            if (dataMap != null && dataMap.containsKey("topgroup"))
                mGetLzDataBiz.getGroupTypeThreadByTopGroup(SteelDataType.getInteger(dataMap.get("topgroup")), "0");
            else
                mGetLzDataBiz.getGroupTypeThreadByTopGroup(1, "0");
            break;
        case 2: // 请求分类下的系列
            mGetLzDataBiz.getSeriesThreadByGroupType(SteelDataType.getInteger(dataMap.get("topgroup")),
                    dataMap.get("grouptypeid"), dataMap.get("grouptypename"), dataMap.get("start"), "0", caltype);
            break;
        case 3: // 请求系列下的节目
            mGetLzDataBiz.getMovieListThreadBySeries(SteelDataType.getInteger(dataMap.get("topgroup")), "0",
                    dataMap.get("seriesid"), dataMap.get("start"), caltype);
            break;

        default:
            break;
        }
    }

    /**
     * Fragment-triggered preload; it always uses caltype 0, so the page alert is hidden during the
     * load.
     */
    @Override
    public void preloadOldResultMovieList(int type, Map<String, String> dataMap) {
        if (type == 2) {
            getOldServerData(2, dataMap, 0);
        } else if (type == 3) {
            getOldServerData(3, dataMap, 0);
        }
    }

    @Override
    public void startPlayMovie(MvProgram program, ImageView posterImageView) {
    }

    @Override
    public void showOrHideAnimation(boolean isShow) {
        if (isShow) {
            showAnimationView();
        } else {
            hideAnimationView();
        }
    }

    /**
     * Stores the voice page start and pushes it to whichever fragment is currently shown.
     */
    @Override
    public void setXiriPageStartPos(int mXiriPageStartPos) {
        this.xiriPageStartPos = mXiriPageStartPos;
        setCurrentFragmengXiriPagePos(mCurrentFlagment);
    }

    @Override
    public void showSearchResultPageView(int page) {

    }

    @Override
    public void preloadSearchResultMovieList(int loadType, int num) {
    }

    /**
     * Ignored while the menu list is empty; it posts the toggle only when the requested state
     * differs from the current one.
     */
    @Override
    public void isShowLeftMenu(boolean isShow) {
        if (menuList != null && menuList.size() > 0) {
            if (isShow) {
                if (!isOpenLeftMenu)
                    mPostHandler.post(mScrollToButton);
            } else {
                if (isOpenLeftMenu)
                    mPostHandler.post(mScrollToButton);
            }
        }
    }

    /**
     * Single key gate for the screen. The order matters: the animation guards run first, then
     * quick-scroll tracking, left-list edges, right-pane handling and finally back.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 防止快速点击引起的列表数据错乱
        if (isStartAnimaing && event.getAction() == KeyEvent.ACTION_DOWN) {
            // During a menu slide only back passes through, so other keys cannot change the list
            // during the slide.
            lastKeycode = event.getKeyCode();
            if (lastKeycode != KeyEvent.KEYCODE_BACK)
                return true;
        }

        // 加载动画运行时屏蔽除返回键外的按键
        if (animationLayout != null && animationLayout.isAnimationRunning()) {
            DebugUtil.i("XXX", "diapatch key == " + isOpenLeftMenu);
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                lastKeycode = event.getKeyCode();
                if (lastKeycode != KeyEvent.KEYCODE_BACK)
                    return true;
            }
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two key-downs less than 1000 ms apart with the same code count as quick scrolling.
            // Example: DOWN at 5000 ms and DOWN at 5400 ms give 400 ms, so true; a LEFT at 5400 ms
            // instead gives false.
            lastDownTime = currentDownTime;
            currentDownTime = System.currentTimeMillis();
            // 快速滑动判断
            if (((currentDownTime - lastDownTime) < 1000)) {
                isQuickScroll = true;
            } else {
                isQuickScroll = false;
            }
            if (lastKeycode != event.getKeyCode())
                isQuickScroll = false;
            // 左侧电影大类上下分页
            if (mLeftContentList.findFocus() != null) {
                // When focus is in the left list, UP on the first row and DOWN on the last row are
                // consumed, so focus cannot leave the list vertically.
                int posistion = mLeftContentList.getSelectedItemPosition();
                DebugUtil.i("xzj", "diapathch  key posistion ==" + mLeftContentList.findFocus());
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
                // 处理左侧菜单列表向右按钮左侧退出
                lastKeycode = event.getKeyCode();
                // RIGHT moves focus to the right pane's remembered focus view. Any failure, such
                // as no fragment or a null view, falls through to normal handling.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    try {
                        MovieNewScrollView mScrollView = getMovieScrollView(getFlagmentType(mCurrentFlagment));
                        if (mScrollView != null) {
                            View v = mScrollView.getFocusView();
                            v.requestFocus();
                            return true;
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // 默认第一次的时候选中 焦点时候左侧边得列表
            if (!isOpenLeftMenu && fragmentsList != null && fragmentsList.size() == 1) {
                Map<Integer, MvProgram> movieListMap = getMoviedata(getFlagmentType(mCurrentFlagment));
                if (movieListMap == null || movieListMap.size() == 0) {
                    lastKeycode = event.getKeyCode();
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        mPostHandler.post(mScrollToButton);
                        return true;
                    }
                }
            }
            // When the right pane holds focus, arrow and page keys go to the scroll view, and its
            // return value decides whether the key is consumed.
            MovieNewScrollView mScrollView = getMovieScrollView(getFlagmentType(mCurrentFlagment));

            if (mScrollView != null && mScrollView.getFocusedChild() != null) {
                lastKeycode = event.getKeyCode();
                mScrollView.setIsQuickScroll(isQuickScroll);
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                        || event.getKeyCode() == KeyEvent.KEYCODE_PAGE_UP
                        || event.getKeyCode() == KeyEvent.KEYCODE_PAGE_DOWN) {
                    return mScrollView.handleOnKeyDownEvent(event.getKeyCode());
                }
            }
            // With more than one level, back pops one level and clears the popped fragment's
            // reference so a new one is created next time. At the first level it leaves the
            // screen, and first opens MainActivity when isExitsApp("opera") is true and the caller
            // did not pass isNotBackHome.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (fragmentsList != null && fragmentsList.size() > 1) {
                    mFragmentManager.popBackStack();
                    int size = fragmentsList.size();
                    // Removes the last breadcrumb segment. Example: "A/B/C" becomes "A/B".
                    mCurrentTypeName = mCurrentTypeName.substring(0, mCurrentTypeName.lastIndexOf("/"));
                    // Switches from the top of the stack to the level below it before the top
                    // entry is removed.
                    switchContent(fragmentsList.get(size - 1), fragmentsList.get(size - 2));
                    if (fragmentsList.get(size - 1) instanceof MoviesFragment) {
                        moviesFragment = null;
                    } else if (fragmentsList.get(size - 1) instanceof SeriesFragment) {
                        seriesFragment = null;
                    }
                    fragmentsList.remove(size - 1);

                    // 强制刷新焦点位置

                    MovieNewScrollView mtags = getMovieScrollView(getFlagmentType(fragmentsList.get(fragmentsList.size()
                            - 1)));
                    if (mtags != null) {
                        View v = mtags.getCurrentFocus();
                        if (v != null)
                            v.requestFocus();
                    }
                    return true;
                } else {
                    fragmentsList.clear();
                    boolean isend = ScreenManager.isExitsApp("opera");
                    if (isend && !isNotBackHome) {
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("isXiri", true);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
                    }
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Starts the full-screen loading animation, which also blocks keys other than back in
     * dispatchKeyEvent.
     */
    private void showAnimationView() {
        animationLayout.startAnimation();
    }

    /**
     * The first result after entering keeps the animation for one more second; later results hide
     * it at once.
     */
    private void handleHideAnimationView() {
        if (isFirstEnter) {
            mHandler.sendEmptyMessageDelayed(HIDE_ANIMATION_DIALOG, 1000);
            isFirstEnter = false;
        } else
            mHandler.sendEmptyMessage(HIDE_ANIMATION_DIALOG);
    }

    private void hideAnimationView() {
        // Cancels a queued show so a late SHOW message cannot restart the animation after it is
        // hidden.
        mHandler.removeMessages(SHOW_ANIMATION_DIALOG);
        animationLayout.stopAnimation();
    }


    // 返回当前加载的页面对象
    public int getFlagmentType(Fragment tags) {
        // Maps the fragment class to the 1/2/3 code used by getMovieScrollView and getMoviedata;
        // null or any other class gives 0, for which both of those return null.
        int type = 0;
        if (tags != null) {
            if (tags instanceof GroupTypeFragment) {
                type = 1;
            } else if (tags instanceof SeriesFragment) {
                type = 2;
            } else if (tags instanceof MoviesFragment) {
                type = 3;
            }

        }
        return type;
    }

    /* 设置当前视频片库的页码开始的值 */
    public void setCurrentFragmengXiriPagePos(Fragment tags) {
        // Forwards the stored voice page start to the fragment that matches the given one's class.
        if (tags != null) {
            if (tags instanceof GroupTypeFragment) {
                groupTypeFragment.setXiriPageStartPos(xiriPageStartPos);
            } else if (tags instanceof SeriesFragment) {
                seriesFragment.setXiriPageStartPos(xiriPageStartPos);
            } else if (tags instanceof MoviesFragment) {
                moviesFragment.setXiriPageStartPos(xiriPageStartPos);
            }
        }
    }

    /**
     * Returns the scroll view of the fragment for the given level code, or null when that fragment
     * has not been created.
     */
    public MovieNewScrollView getMovieScrollView(int type) {
        MovieNewScrollView view = null;
        if (type == 1) {
            if (groupTypeFragment != null) {
                view = groupTypeFragment.getMovieView();
            }
        } else if (type == 2) {
            if (seriesFragment != null) {
                view = seriesFragment.getMovieView();
            }
        } else if (type == 3) {
            if (moviesFragment != null) {
                view = moviesFragment.getMovieView();
            }
        }
        return view;
    }


    /**
     * Total item count of the shown level; the voice page commands divide it into pages of 8.
     */
    @SuppressWarnings("rawtypes")
    public int getFlagmentDataCount(Fragment tags) {
        int count = 0;
        if (tags != null) {
            if (tags instanceof GroupTypeFragment) {
                count = groupTypeFragment.getAllDataCount();
            } else if (tags instanceof SeriesFragment) {
                count = seriesFragment.getAllDataCount();
            } else if (tags instanceof MoviesFragment) {
                count = moviesFragment.getAllDataCount();
            }

        }
        return count;
    }

    // 跳转到执行的fragment
    @SuppressWarnings("rawtypes")
    public void getFlagmentOnclick(Fragment tags, int pos) {
        // Opens item pos in the fragment matching the given one's class, as if it had been
        // clicked.
        if (tags != null) {
            if (tags instanceof GroupTypeFragment) {
                groupTypeFragment.onItemClickCallBack(pos);
            } else if (tags instanceof SeriesFragment) {
                seriesFragment.onItemClickCallBack(pos);
            } else if (tags instanceof MoviesFragment) {
                moviesFragment.onItemClickCallBack(pos);
            }

        }
    }

    /**
     * Loaded items of a level keyed by index, or null when that fragment does not exist.
     */
    @SuppressWarnings("unchecked")
    public Map<Integer, MvProgram> getMoviedata(int type) {
        Map<Integer, MvProgram> datas = null;
        if (type == 1) {
            if (groupTypeFragment != null) {
                datas = groupTypeFragment.getOldVideoData();
            }
        } else if (type == 2) {
            if (seriesFragment != null) {
                datas = seriesFragment.getOldVideoData();
            }
        } else if (type == 3) {
            if (moviesFragment != null) {
                datas = moviesFragment.getOldVideoData();
            }
        }
        return datas;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    // 分页加载数据fragment的方法
    public synchronized void switchContent(Fragment from, Fragment to) {
        // Hides the old fragment and adds or shows the new one in R.id.movieScrollView.
        // commitAllowingStateLoss lets this run after state saving without throwing, at the cost
        // of the change not being saved.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (from != null) {
            if (from != to) {
                if (!to.isAdded()) { // 先判断是否被add过
                    transaction.hide(from).add(R.id.movieScrollView, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    transaction.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
                }
                mCurrentFlagment = to;
            }
        } else {
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.add(R.id.movieScrollView, to).commitAllowingStateLoss(); // add到Activity中
            } else {
                transaction.show(to).commitAllowingStateLoss(); // 显示该fragment
            }
            mCurrentFlagment = to;
        }
        // The commit runs now, so the new fragment has its view before the update that follows.
        mFragmentManager.executePendingTransactions();
        // Refreshes the breadcrumb even when from and to are the same fragment.
        currentMessageAlert.setText(mCurrentTypeName);
    }

    /**
     * Drill-down from a series item: appends the name to the breadcrumb and loads that series'
     * programs from the given start offset.
     */
    @Override
    public void onOldSeriesTypeMovieClick(String topgroupid, String seriesid, String seriesName, int start) {
        mCurrentTypeName = mCurrentTypeName + "/" + seriesName;
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("topgroup", topgroupid);
        dataMap.put("seriesid", seriesid);
        dataMap.put("start", (start + ""));
        getOldServerData(3, dataMap, 0);
    }




    // ========================语音对接相关功能===============================================
    @Override
    public void onExecute(Intent intent) {
        // The whole body is in a try, so a malformed voice command is logged and ignored. Only
        // intents addressed to this scene with a _command are handled, and begin is called before
        // any feedback for them.
        try {
            // scene中有默认带的 _scene，_command,
            // _action
            if (intent.hasExtra("_scene")
                    && intent.getStringExtra("_scene").equals(
                            "com.smart.comprehensive.activity.OperaListActivity")) {
                if (intent.hasExtra("_command")) {
                    // 更新语音使用状态
                    ActivityUtil.renewUsedXiriState((MvApplication) getApplication());
                    String mCommand = intent.getStringExtra("_command");

                    int serviceMovieCount;
                    int page;
                    mFeedback.begin(intent);
                    // PREV and NEXT page the left list while the menu is open, otherwise the right
                    // pane; INDEX works only on the right pane.
                    if ("page".equals(mCommand)) { // 页码操作
                        String action = intent.getStringExtra("_action");
                        if ("PREV".equals(action)) { // 上翻页
                            if (!isOpenLeftMenu) {
                                if (isInNowPage(1)) {
                                    mFeedback.feedback("已经是第一页", 4);
                                } else {
                                    MovieNewScrollView mScrollView = getMovieScrollView(getFlagmentType(mCurrentFlagment));
                                    if (mScrollView != null) {
                                        mFeedback.feedback("上一页", 2);
                                        mScrollView.scrollPrePage();
                                    }
                                }
                            } else {
                                mFeedback.feedback("上一页", 2);
                                preControl();
                            }
                        } else if ("NEXT".equals(action)) { // 下翻页
                            if (isOpenLeftMenu) {
                                mFeedback.feedback("下一页", 2);
                                nextControl();
                            } else {
                                serviceMovieCount = getFlagmentDataCount(mCurrentFlagment);
                                // Pages hold 8 items, so ceiling division gives the last page.
                                // Example: 17 items give (17 + 7) / 8 = 3.
                                page = (serviceMovieCount + 8 - 1) / 8;

                                if (isInNowPage(page)) {
                                    mFeedback.feedback("已经是最后一页", 4);
                                } else {
                                    MovieNewScrollView mScrollView = getMovieScrollView(getFlagmentType(mCurrentFlagment));
                                    if (mScrollView != null) {
                                        mFeedback.feedback("下一页", 2);
                                        mScrollView.scrollNextPage();
                                    }
                                }
                            }
                        } else if ("INDEX".equals(action)) { // 跳转到第几页
                            if (isOpenLeftMenu) {
                                mFeedback.feedback("在列表显示区，不支持该功能", 4);
                            } else {
                                // A missing index extra becomes -1, which isExistPage rejects.
                                String page_ = intent.getIntExtra("index", -1) + "";
                                int pageindex = SteelDataType.getInteger(page_);
                                if (!isExistPage(pageindex)) {
                                    mFeedback.feedback("没有第" + page_ + "页", 4);
                                } else if (isInNowPage(pageindex)) {
                                    mFeedback.feedback("已经在第" + page_ + "页", 4);
                                } else {
                                    MovieNewScrollView mScrollView = getMovieScrollView(getFlagmentType(mCurrentFlagment));

                                    if (mScrollView != null) {
                                        mFeedback.feedback("第" + page_ + "页", 2);
                                        mScrollView.showPageView(pageindex);
                                    }
                                }
                            }
                        }
                    } else if ("select".equals(mCommand)) { // 选择操作
                        String row = "";
                        // A missing row extra, or a row of -1, leaves row empty, so only the index
                        // is used.
                        String index = intent.getIntExtra("index", -1) + "";
                        if (intent.hasExtra("row"))
                            row = intent.getIntExtra("row", -1) + "";
                        if (row.equals("-1"))
                            row = "";
                        if ("".equals(row)) {
                            if (handleSelectItem(index)) {
                                mFeedback.feedback("第" + index + "个", 2);
                            } else {
                                mFeedback.feedback("没有第" + index + "个", 4);
                            }
                        } else {
                            if (handleSelectItem(row, index)) {
                                mFeedback.feedback("第" + row + "行第" + index + "个", 2);
                            } else {
                                mFeedback.feedback("没有第" + row + "行第" + index + "个", 4);
                            }
                        }
                    } else if ("operate".equals(mCommand)) { // 操作
                        // Words come from the list that onQuery publishes; "搜索分类" opens the menu
                        // and "播放" opens the focused movie.
                        String values = intent.getStringExtra("operate");
                        if (StringUtils.isNotEmpty(values))
                            if ("最后一页".equals(values)) {
                                serviceMovieCount = getFlagmentDataCount(mCurrentFlagment);
                                page = (serviceMovieCount + 8 - 1) / 8;
                                if (isInNowPage(page)) {
                                    mFeedback.feedback("已经在最后一页", 4);
                                } else {
                                    MovieNewScrollView mScrollView = getMovieScrollView(getFlagmentType(mCurrentFlagment));
                                    if (mScrollView != null) {
                                        mFeedback.feedback("最后一页", 2);
                                        // Jumps to the last page, using the same ceiling division
                                        // as the NEXT check.
                                        mScrollView.showPageView((serviceMovieCount + 8 - 1) / 8);
                                    }
                                }
                            } else if ("返回".equals(values) || "返回上级界面".equals(values) || "退出".equals(values)
                                    || "关闭".equals(values)) {
                                mFeedback.feedback(values, 2);
                                onXiriBackPressed();
                            } else {
                                if ("搜索分类".equals(values)) {
                                    mFeedback.feedback(values, 2);
                                    if (!isOpenLeftMenu)
                                        mHandler.post(mScrollToButton);
                                }
                                if ("播放".equals(values)) {
                                    mFeedback.feedback(values, 2);
                                    if (moviesFragment != null && mCurrentFlagment != null
                                            && mCurrentFlagment instanceof MoviesFragment) {
                                        View view = moviesFragment.getMovieView().getFocusView();
                                        if (view != null) {
                                            // Tag slot 0 of an item view holds its index, which
                                            // getFlagmentOnclick uses as the position.
                                            int pos = (Integer) ((Object[]) view.getTag())[0];
                                            getFlagmentOnclick(mCurrentFlagment, pos);
                                        }
                                    }
                                }
                            }
                    } else if (mCommand.startsWith("program")) {
                        // "program" is 7 characters. The rest, minus mRootIndex, gives the item
                        // tag; that item is focused, its name is spoken and it is opened.
                        String cmd = mCommand.substring(7);// program 7个字符
                        int pos = SteelDataType.getInteger(cmd) - mRootIndex;
                        MovieNewScrollView mScrollView = getMovieScrollView(getFlagmentType(mCurrentFlagment));
                        if (mScrollView != null) {
                            View v = mScrollView.findViewWithTag(pos);
                            if (v != null) {
                                View view = v.findViewById(R.id.movie_content_layout);
                                view.requestFocus();
                                MvProgram mvProgram = ((Object[]) view.getTag())[1] == null ? null
                                        : (MvProgram) ((Object[]) view.getTag())[1];
                                if (mvProgram != null && StringUtils.isNotEmpty(mvProgram.getMvname()))
                                    mFeedback.feedback(mvProgram.getMvname(), 2);
                                getFlagmentOnclick(mCurrentFlagment, pos);
                            }
                        }
                    } else if (mCommand.startsWith("movietype")) {// 电影类型
                        // "movietype" is 9 characters, and the suffix is the menu index that
                        // onQuery published. It acts only while the menu is open.
                        String cmd = mCommand.substring(9);// movietype 9个字符
                        int pos = SteelDataType.getInteger(cmd);
                        if (isOpenLeftMenu) {
                            mLeftContentList.setSelectionFromTop(pos, (GetScreenSize.autofitY(81)) * 5);
                            mFeedback.feedback(menuList.get(pos).getMvname(), 2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the scene JSON whenever the voice service asks. Page and operate commands are always
     * included. With the menu open it adds one movietype entry per visible row; otherwise it adds
     * select plus a program entry for each visible item. It returns an empty string when building
     * fails.
     */
    @Override
    public String onQuery() {
        JSONObject xiriJson = null;
        try {
            String sceneId = "com.smart.comprehensive.activity.OperaListActivity";
            HashMap<String, String[]> commands = new HashMap<String, String[]>();
            HashMap<String, String[]> fuzzayWords = new HashMap<String, String[]>();

            String operateKey = "operate"; // 操作
            String[] operateCmdKey = new String[] { "$W(operate)" };
            ArrayList<String> oprateList = new ArrayList<String>();
            oprateList.add("返回");
            oprateList.add("返回上级界面");
            oprateList.add("退出");
            oprateList.add("最后一页");
            // The search-category word is offered only while the left arrow is visible, which
            // happens while the menu is closed.
            if (mMovieTypeLeft.getVisibility() == View.VISIBLE)
                oprateList.add("搜索分类");
            if (moviesFragment != null && mCurrentFlagment != null && mCurrentFlagment instanceof MoviesFragment) {
                View v = moviesFragment.getMovieView().getFocusView();
                // "Play" is offered only when a movie item actually holds focus.
                if (v != null && v.hasFocus())
                    oprateList.add("播放");
            }
            String[] operateFuzzayValue = StringUtils.ListToString(oprateList);
            // 片源选择
            String selectKey = "select";
            String[] selectCmdKey = new String[] { "$P(_SELECT)" };
            // 页码
            String pageKey = "page";
            String[] pageCmdKey = new String[] { "$P(_PAGE)" };

            commands.put(pageKey, pageCmdKey);
            commands.put(operateKey, operateCmdKey);
            // With the menu open, only visible rows with a name get a movietype command.
            if (isOpenLeftMenu) {
                if (mLeftContentList != null) {
                    int lastPosition = mLeftContentList.getLastVisiblePosition();
                    int firstPosition = mLeftContentList.getFirstVisiblePosition();
                    for (int i = firstPosition; i <= lastPosition; i++) {
                        String typeNames = menuList.get(i).getMvname();
                        if (StringUtils.isNotEmpty(typeNames)) {
                            commands.put("movietype" + i, new String[] { "$W(movietype" + i + ")" });
                            fuzzayWords.put("movietype" + i, new String[] { menuList.get(i).getMvname() });
                        }
                    }
                }
            } else {
                commands.put(selectKey, selectCmdKey);
            }
            fuzzayWords.put(operateKey, operateFuzzayValue);

            // The focused tag gives line = id / 4. Failure leaves line at -1, which gives max -1
            // and an empty loop below.
            int min, max;
            int line = -1, id;
            MovieNewScrollView mScrollView = getMovieScrollView(getFlagmentType(mCurrentFlagment));
            try {
                View focusView = mScrollView.getFocusView();
                id = (Integer) ((Object[]) focusView.getTag())[0];
                line = id / 4;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (line % 2 == 0) {
                max = ((line + 2) * 4) - 1;
                min = ((line - 1) * 4) + 4;
            } else {
                max = ((line + 1) * 4) - 1;
                min = ((line - 1) * 4);
            }
            if (mScrollView != null) {
                int totle = 0;
                Map<Integer, MvProgram> movieListMap = getMoviedata(getFlagmentType(mCurrentFlagment));
                if (movieListMap != null)
                    totle = movieListMap.size();
                DebugUtil.i("TAG", "movie getcommand totole ==" + totle + ":" + max + ":" + min);
                if (totle > 0) {
                    min = min < 0 ? 0 : min;
                    for (int i = min; i <= max; i++) {
                        View view = mScrollView.findViewWithTag(i);
                        if (view != null) {
                            TextView myView = (TextView) view.findViewById(R.id.movie_title_textview);
                            if (myView != null) {
                                String name = myView.getText().toString();
                                // Removes the listed punctuation and spaces from titles before
                                // they are published as fuzzy words.
                                name = name.replaceAll("(\\：|\\!|\\！|\\，|\\·|\\:|\\,|\\(|\\)|\\+|\\.|\\\")|\\ ", "");
                                // The offset keeps program keys distinct from small indexes;
                                // onExecute subtracts it again.
                                int index = mRootIndex + i;
                                commands.put("program" + index, new String[] { "$W(program" + index + ")" });
                                fuzzayWords.put("program" + index, new String[] { name });
                            }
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

    /**
     * Page of the focused item. Any failure, such as no scroll view, no focus or a bad tag,
     * returns false, so the caller goes on to page.
     */
    private boolean isInNowPage(int page) {
        int id;
        // 当前的页数
        int nowPage;
        try {
            MovieNewScrollView mScrollView = getMovieScrollView(getFlagmentType(mCurrentFlagment));
            View focusView = mScrollView.findFocus();
            id = (Integer) ((Object[]) focusView.getTag())[0];
            // Equal to id / 8 + 1: ids 0–7 are page 1 and id 8 is page 2.
            nowPage = (id + 8) / 8;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return nowPage == page;
    }

    /**
     * Pages the left list by about one screen, and only while the list has focus.
     */
    public void nextControl() {
        if (mLeftContentList.hasFocus()) {
            int pos = mLeftContentList.getLastVisiblePosition();
            int fir = mLeftContentList.getFirstVisiblePosition();
            int cha = pos - fir;
            int size = listAdapter.getCount();
            // Example: rows 0–7 visible (span 7) and 20 rows: 7 + 7 is at most 19, so row 8 is
            // selected; near the end it selects about a span back from the last row.
            if (pos + (cha) <= size - 1) {
                if (pos + 1 <= size - 1) {
                    mLeftContentList.setSelectionFromTop(pos + 1, (GetScreenSize.autofitY(81)) * 5);
                } else {
                    mLeftContentList.setSelectionFromTop(pos, (GetScreenSize.autofitY(81)) * 5);
                }
            } else {
                if (cha > 8) {
                    mLeftContentList.setSelectionFromTop(size - 1 - 8, (GetScreenSize.autofitY(81)) * 5);
                } else {
                    mLeftContentList.setSelectionFromTop(size - cha, (GetScreenSize.autofitY(81)) * 5);
                }
            }
        }
    }

    /**
     * Moves the left list back by about one screen, and only while the list has focus.
     */
    private void preControl() {
        if (mLeftContentList.hasFocus()) {
            int pos = mLeftContentList.getFirstVisiblePosition();
            int lastpos = mLeftContentList.getLastVisiblePosition();
            int cv = lastpos - pos;
            // Example: rows 10–17 visible (span 7): 10 − 7 is at least 0 and the span is at most
            // 8, so row 10 − 6 = 4 is selected; if that would go below 0, row 0 is selected.
            if (pos - (cv) >= 0) {
                if (cv > 8) {
                    mLeftContentList.setSelectionFromTop(pos - cv, (GetScreenSize.autofitY(81)) * 5);
                } else {
                    mLeftContentList.setSelectionFromTop(pos - (cv - 1), (GetScreenSize.autofitY(81)) * 5);
                }
            } else {
                mLeftContentList.setSelectionFromTop(0, (GetScreenSize.autofitY(81)) * 5);
            }
        }
    }

    /**
     * A page is valid when 1 ≤ page ≤ ceil(count / 8); 0 or below is always false.
     */
    private boolean isExistPage(int page) {
        int totalpage, serviceMovieCount;
        if (page > 0) {
            serviceMovieCount = getFlagmentDataCount(mCurrentFlagment);
            totalpage = (serviceMovieCount + 8 - 1) / 8;
            return totalpage >= page;
        }
        return false;
    }

    // 按序号选择当前页的节目（每行4个）
    private boolean handleSelectItem(String indexString) {
        // Maps a single index over two rows of four: 1–4 go to row 1, and 5 or more go to row 2
        // with index − 4. Example: 6 becomes row 2, column 2.
        String row, column;
        int index;
        try {
            index = SteelDataType.getInteger(indexString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        if (index > 4) {
            row = "2";
            index -= 4;
            column = index + "";
        } else {
            row = "1";
            column = indexString;
        }
        return handleSelectItem(row, column);
    }

    /**
     * Selects an item by row and column within the visible two-line window that the focused item
     * defines, the same window that onQuery uses.
     */
    private boolean handleSelectItem(String row, String column) {
        int rowIndex = -1, columnIndex = -1;
        try {
            rowIndex = SteelDataType.getInteger(row);
            columnIndex = SteelDataType.getInteger(column);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Rows 1–2 and columns 1–6 pass here; the next check then limits the combined index to
        // under 8, so row 1 columns 5–6 land in row 2.
        if (rowIndex < 1 || rowIndex >  2 || columnIndex > 6 || columnIndex < 1) {
            return false;
        }
        // Example: row 2 and column 1 give 4.
        int index = ((rowIndex - 1) * 4) + (columnIndex - 1);
        if (index < 0 || index >= 8) {
            return false;
        }
        try {
            MovieNewScrollView mScrollView = getMovieScrollView(getFlagmentType(mCurrentFlagment));
            View focusView = mScrollView.findFocus();
            int id = (Integer) ((Object[]) focusView.getTag())[0];
            int line = id / 4;
            if (line % 2 == 0) {
                id = line * 4;
            } else {
                id = (line - 1) * 4;
            }
            index += id;
            if (mScrollView == null) {
                return false;
            }
            View v = mScrollView.findViewWithTag(index);
            if (v == null) {
                return false;
            }
            View view = v.findViewById(R.id.movie_content_layout);
            view.requestFocus();
            MvProgram mvProgram = ((Object[]) view.getTag())[1] == null ? null : (MvProgram) ((Object[]) view
                    .getTag())[1];
            // Only an item holding a named program counts as a hit, but focus moves to the item
            // even when false is returned.
            if (mvProgram != null && StringUtils.isNotEmpty(mvProgram.getMvname())) {
                getFlagmentOnclick(mCurrentFlagment, index);
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 返回键操作
     */
    public void onXiriBackPressed() {
        // Voice back, stepping through levels the same way as the back key in dispatchKeyEvent,
        // except that the breadcrumb string is not trimmed here.
        if (fragmentsList != null && fragmentsList.size() > 1) {
            mFragmentManager.popBackStack();
            int size = fragmentsList.size();
            switchContent(fragmentsList.get(size - 1), fragmentsList.get(size - 2));
            // Here the level is found from the type of the popped fragment.
            if (fragmentsList.get(size - 1) instanceof MoviesFragment) {
                moviesFragment = null;
            } else if (fragmentsList.get(size - 1) instanceof SeriesFragment) {
                seriesFragment = null;
            }
            fragmentsList.remove(size - 1);

            // 强制刷新焦点位置

            MovieNewScrollView mtags = getMovieScrollView(getFlagmentType(fragmentsList.get(fragmentsList.size() - 1)));
            if (mtags != null) {
                View v = mtags.getCurrentFocus();
                if (v != null)
                    v.requestFocus();
            }
            return;
        } else {
            fragmentsList.clear();
            boolean isend = ScreenManager.isExitsApp("opera");
            if (isend && !isNotBackHome) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("isXiri", true);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
            }
            finish();

        }
        // This runs after the first-level branch, after finish().
        super.onBackPressed();
    }
   
    /**
     * caltype 1 marks a paged load requested by the fragment; unlike caltype 0 it leaves the page
     * alert visible.
     */
    @Override
    public void loadMovieListByCondition(int type, Map<String, String> dataMap) {
        if (type == 2) {

            getOldServerData(2, dataMap, 1);
        } else if (type == 3) {

            getOldServerData(3, dataMap, 1);
        }
    }

    // 同步Toast提示方法
    @SuppressLint("NewApi")
    private void toastMsg(String msg, int showTime) {
        // Shows the message for 2000 ms unless the activity is destroyed.
        if (!isDestroyed)
            showToastMessage(msg, 2000);
    }

    /**
     * 回收包含Fragment的内存，包括由正在展示和未展示的。
     */
    public void cleanFragment(FragmentTransaction transaction) {

        // 如果该Fragment不为空则移除

        if (moviesFragment != null && moviesFragment.isAdded()) {
            // Removes each created fragment that is still added, using the transaction passed in
            // from onDestroy.
            transaction.remove(moviesFragment);
            transaction.commit();
        }
        if (groupTypeFragment != null && groupTypeFragment.isAdded()) {
            transaction.remove(groupTypeFragment);
            transaction.commit();
        }
        if (seriesFragment != null && seriesFragment.isAdded()) {
            transaction.remove(seriesFragment);
            transaction.commit();
        }

    }

    /**
     * Clears data in every created fragment, not just the shown one, before a new category loads.
     */
    public void cleanFlagmentData() {
        if (groupTypeFragment != null)
            groupTypeFragment.cleanAllData();
        if (seriesFragment != null)
            seriesFragment.cleanAllData();
        if (moviesFragment != null)
            moviesFragment.cleanAllData();
    }

    /**
     * Turns a touch drag into menu toggling or paging. Moves of 20 px or less on both axes are
     * ignored, and it returns true only when it paged.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean dealTouchScrollGesture(MovieNewScrollView view, float dx, float ux, float dy, float uy) {
        boolean isScrollView = false;
        float fx = ux - dx;
        float fy = uy - dy;
        if (Math.abs(fx) <= 20 && Math.abs(fy) <= 20) // 限制区域
            return isScrollView;
        // 考虑横向变化
        if (Math.abs(dx - ux) > Math.abs(dy - uy)) {
            // Horizontal swipe: right-to-left closes the menu and left-to-right opens it.
            // Vertical: upward goes to the next page and downward to the previous. Example: down
            // at (100, 300) and up at (110, 150) give |dx| = 10 and |dy| = 150, so vertical,
            // upward and next page.
            if (dx > ux) {
                // 屏幕左边的菜单
                DebugUtil.i(TAG, "隐藏左边菜单: " + mLeftMovieTypeRootView.getVisibility() + ", 0");
                if (isOpenLeftMenu)
                    mHandler.post(mScrollToButton);
            } else {
                DebugUtil.i(TAG, "显示左边菜单");
                if (!isOpenLeftMenu)
                    mHandler.post(mScrollToButton);
            }
            // 考虑纵向变化
        } else {
            if (dy > uy) {
                DebugUtil.i(TAG, "向上滑，下一页");
                view.scrollNextPage();
            } else {
                DebugUtil.i(TAG, "向下滑，上一页单");
                view.scrollPrePage();
            }
            isScrollView = true;
        }
        return isScrollView;
    }

    /**
     * 根据分类名称获取列表选中项的位置
     * 
     * @param selName
     *            分类名称
     */
    public int getListIndexByName(String selName) {
        // Returns -1 for a null list or an empty name, 0 when a non-empty list has no match, and
        // otherwise the first matching index.
        int index = -1;
        if (menuList != null && StringUtils.isNotEmpty(selName)) {
            int size = menuList.size();
            if (size > 0)
                index = 0;
            for (int i = 0; i < size; i++) {
                MvProgram mvProgram = menuList.get(i);
                if (mvProgram != null && StringUtils.isNotEmpty(mvProgram.getMvname())
                        && mvProgram.getMvname().equals(selName)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Method Name: registerXiriReceiver impose:注册语音分类切换广播
     */
    public void registerXiriReceiver() {
        // Listens only for the voice category-switch action; onResume registers it and onPause
        // unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(SceneConstant.COM_VIDEO_CATEGER_ACTION);
        registerReceiver(xiriBroadcastReceiver, filter);
    }

    /**
     * Method Name: unRegisterXiriReceiver impose:取消注册语音分类切换广播
     */
    public void unRegisterXiriReceiver() {
        // Must follow a matching register; onResume and onPause keep them paired.
        unregisterReceiver(xiriBroadcastReceiver);
    }

    // 接收语音分类切换广播，切换当前分类并重新加载左侧列表
    private BroadcastReceiver xiriBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (StringUtils.isNotEmpty(action) && action.equals(SceneConstant.COM_VIDEO_CATEGER_ACTION)) {
                    // Dismisses the voice loading dialog before switching categories.
                    sendBroadcast(new Intent(XiriCommandService.DISMISS_XIRILOAD_DIALOG));
                    if (intent.hasExtra("param")) {
                        String selctid = intent.getStringExtra("param");
                        // A new key updates the breadcrumb root and title; the list reloads even
                        // when the key is unchanged, so a new selectname still applies.
                        if (!selctid.equals(mFirstSelectItemId)) {
                            mFirstSelectItemId = selctid;
                            if (mFirstSelectItemId.equals("2"))
                                mCurrentTypeName = "曲艺";
                            else if (mFirstSelectItemId.equals("4"))
                                mCurrentTypeName = "健康生活";
                            if (mFirstSelectItemId.equals("2"))
                                tvGroupTitle.setText("曲艺");
                            else if (mFirstSelectItemId.equals("4"))
                                tvGroupTitle.setText("健康生活");
                        }
                        if (intent.hasExtra("selectname")) {
                            mXiriSelectItemName = intent.getStringExtra("selectname");
                        }
                        // Reloads the menu for the key; the bind case then applies
                        // mXiriSelectItemName.
                        getCurrentTypeListData(mFirstSelectItemId);
                    }
                }
            }
        }
    };

    // 设置当前菜单的状态是打开还是隐藏，并同步给当前显示的fragment
    public void setOpenLeftMenu(boolean isOpenLeft) {
        // Only the fragment on screen receives the flag; the other fragments get it from the
        // handler cases when they are next shown.
        this.isOpenLeftMenu = isOpenLeft;
        if (mCurrentFlagment != null) {
            if (mCurrentFlagment instanceof SeriesFragment) {
                seriesFragment.setOpenMenuLeft(isOpenLeft);
            } else if (mCurrentFlagment instanceof MoviesFragment) {
                moviesFragment.setOpenMenuLeft(isOpenLeft);
            } else if (mCurrentFlagment instanceof GroupTypeFragment) {
                groupTypeFragment.setOpenMenuLeft(isOpenLeft);
            }
        }
    }

    @Override
    public void clearForOneView(String mvid) {
        
    }

    @Override
    public void clearLongClickForOneView(String mvid) {
        
    }

    @Override
    public void startOpenSpecial(MvProgram programSpecial) {
        
    }

    /**
     * Builds an intent for MVPlayVideoActivity from the program's id and name plus fixed extras;
     * NEW_TASK lets it start from a non-activity Context.
     */
    @SuppressWarnings("unused")
    private void startPlayVideo(Context mContext, MvProgram item) {
        Intent intent = new Intent();
        intent.setClass(mContext, MVPlayVideoActivity.class);
        intent.putExtra("mvid", item.getMvid());
        intent.putExtra("mvname", item.getMvname());
        intent.putExtra("groupid", "16384");
        intent.putExtra("playtime", "0");
        intent.putExtra("playerType", 4);

        intent.putExtra("volumeindex", "1");
        intent.putExtra("isXiriOnVideoDetail", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        mContext.startActivity(intent);

    }

}
