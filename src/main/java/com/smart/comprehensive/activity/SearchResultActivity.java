/*
 * Shows a paged grid of search results on a TV screen. The results come either from a keyword
 * search through MovieListBiz or from a voice search URL whose JSON pages are fetched and parsed
 * here. Results live in searchResultMap, keyed by zero-based position. Background threads fill the
 * map, and mHandler, which is created with the activity on the main thread, rebuilds the
 * MovieNewScrollView, hides the loading view and updates the count title. Key presses, swipes and
 * the scroll view's callbacks either preload missing positions or jump to a page of 12 items.
 * Voice commands arrive through onQuery/onExecute, xiriHandler and a broadcast receiver that lives
 * from onResume to onStop, and they lead into the same rebuild, page and play paths.
 */
package com.smart.comprehensive.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.obnedor.util.JsonUtil;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.biz.MovieListBiz;
import com.smart.comprehensive.interfaces.MovieListViewCallBack;
import com.smart.comprehensive.interfaces.TouchMovieCallBack;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.selfdefineview.MovieNewScrollView;
import com.smart.comprehensive.selfdefineview.TimeAndDateView;
import com.smart.comprehensive.service.XiriCommandService;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.HttpUtil;
import com.smart.comprehensive.utils.NetworkUtil;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.UniversalDialog;
import com.smart.comprehensive.xiri.IXiriCommandInfo;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 专门用来TV端搜索结果列表的界面
 */

public class SearchResultActivity extends BaseActivity implements
		IXiriCommandInfo, ISceneListener, TouchMovieCallBack {

	private ScenePlus mScene;
	private Feedback mFeedback;
	/**
	 * Zero-based result position to program. getMvProgramList fills it in place, while the keyword
	 * path replaces it with MovieListBiz's own map.
	 */
	private HashMap<Integer, MvProgram> searchResultMap = null;
	/**
	 * Offset added to a grid position to form a voice command id, and subtracted again in
	 * startPlayMoive(int). For example, position 5 becomes 10505.
	 */
	private int mRootIndex = 10500;
	/**
	 * Starts at a value that differs from the first key code, so the first key press is never
	 * treated as a quick scroll.
	 */
	private int lastKeycode = -1000011;
	private MovieNewScrollView mScrollView;
	private View animationLayout;
	private TextView tvGroupTitle;
	private TextView tvAlertTitle; // 显示此类的影片总共多少部
	private TextView tvCurrentPageAlert; // 显示当前界面右下角的标题和footer提示
	private SceneBroadCast commandReceiver; // 接收广播的接受者
	private TimeAndDateView mTimeAndDateView;
	private MovieListBiz movieListBiz = null;
	/**
	 * Times of the previous and latest ACTION_DOWN events, compared in dispatchKeyEvent to detect
	 * held or repeated keys.
	 */
	private long lastDownTime = 0;
	private long currentDownTime = 0;
	private int currentFocusedPos = 0;
	/**
	 * Set inside a worker thread when a load starts. While true, preLoadMovieList and showPageView
	 * start no new load. It is cleared on the main thread by the handler's success messages, or by
	 * the voice worker itself once its fetch returns.
	 */
	private boolean isLoadingProgram = false;
	/**
	 * Zero-based position where the next load starts. Requests send startLoadPos + 1 because
	 * getMvProgramList stores entry i of a page at startIndex - 1 + i.
	 */
	private int startLoadPos = -1;
	/**
	 * First position of the page being shown. It is written by showPageView and by the scroll view
	 * callback, and read when PRELOAD_SEARCH_RESULT_PAGE_DATA rebuilds the grid.
	 */
	private int xiriPageStartPos = 0;
	private View topEmptyView = null;
	/**
	 * Copied from curUrl each time httpGetXiri sends a request.
	 */
	private String xiriUrl = null;
	/**
	 * Number of items requested per voice-search page fetch.
	 */
	private int xiriCount = 72;
	/**
	 * While 0, the next successful load builds and focuses the first screen. After that, later
	 * loads only refresh the map and the total.
	 */
	private int page = 0; // 标记当前已经加载到第几页了

	private String curUrl;
	/**
	 * Total reported by the server or by MovieListBiz. It bounds preloading and gives the page
	 * count, ceil(totalCount / 12).
	 */
	private int totalCount;
	private static final int HIDE_LOADING_VIEW = 10006;
	private static final int START_PLAY_MOVIE = 10001;
	private static final int GET_SELECT_QUERY_DATA_SUCCESS = 10003;
	public static final int QUERY_DATA_BY_CONDITION_SUCCRSS = 10004;
	public static final int QUERY_DATA_BY_CONDITION_FAILED = 10005;
	public static final int PRELOAD_SEARCH_RESULT_PAGE_DATA = 10017;
	private static final int TOAST_ERROR_VIEW = 10007;
	public static boolean isRegisterBC = false;
	public boolean isXiri = false; // 标记是否从语音进入
	private String mQueryTitle = null; // 语音查询时返回的title
	private String key = null; // 搜索跳转传下来的参数
	private boolean isQuickScroll = false;
	private GetMvDetailInfoBiz mGetMvDetailInfoBiz = null;

	/**
	 * initData runs before initLayoutView because the scroll view is handed movieListBiz there.
	 * initXiri must run before onResume, which calls mScene.init.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsCheckUpgrade(true);
		setShowNetWork(true);
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().replaceNormalActivity(this);
		setContentView(R.layout.activity_new_movie_layout);
		VoiceLog.logInfo("Search result time ==" + System.currentTimeMillis());
		initData();
		initXiri();
		initLayoutView();
		// Read after initData, so the voice branch can overwrite the mQueryTitle that initData set
		// from key.
		isXiri = getIntent().getBooleanExtra("isXiri", false);
		totalCount = 0;
		// The keyword path starts only when a key extra exists. The voice path takes the URL and
		// title from the intent and loads the first page.
		if (!isXiri) {
			if (getIntent().hasExtra("key")) {
				if (!XiriCommandService.isSearchDataLoading) {
					// The loading animation is shown only when XiriCommandService reports no
					// search load in progress.
					animationLayout.setVisibility(View.VISIBLE);
				}
				Log.i("aaa", "start search by condition=====");
				startSearchByCondition(key);
			}
		} else {
			curUrl = getIntent().getStringExtra("url");
			mQueryTitle = getIntent().getStringExtra("title");
			if (!XiriCommandService.isSearchDataLoading) {
				animationLayout.setVisibility(View.VISIBLE);
			}
			// 如果有影片id，代表语音是本地搜索，需要定位影片
			if (getIntent().hasExtra("mvid")) {
				// Remembers that a specific program should be focused. getMvProgramList sets
				// selectItem when it finds the mvid among the first page's results.
				isHasLocalMatch = true;
			}
			getCurrentXiriDataInfos();
		}
	}

	/**
	 * 提供给外部使用，复制影片数据实体给另外的MvProgram
	 * 
	 * @param mv
	 * @return
	 */
	public MvProgram cloneMvProgram(MvProgram mv) {
		MvProgram mvProgram = new MvProgram();
		mvProgram.setMvid(mv.getMvid());
		mvProgram.setGroupid(mv.getGroupid());
		mvProgram.setMvname(mv.getMvname());
		mvProgram.setImgurl(mv.getImgurl());
		return mvProgram;
	}

	/**
	 * Both searches use key: startSearchByCondition sends it to MovieListBiz, and mQueryTitle
	 * starts equal to it for the count title.
	 */
	private void initData() {
		key = getIntent().getStringExtra("key");
		mQueryTitle = key;
		movieListBiz = new MovieListBiz(mHandler, SearchResultActivity.this);
		searchResultMap = new HashMap<Integer, MvProgram>();
		mGetMvDetailInfoBiz = new GetMvDetailInfoBiz(
				SearchResultActivity.this, (MvApplication) getApplication());
	}

	private void initXiri() {
		mScene = new ScenePlus(this);
		mFeedback = new Feedback(this);
	}

	/**
	 * Finds the views, configures the scroll view, and routes its callbacks back into this
	 * activity's play, page and preload methods.
	 */
	@SuppressLint("NewApi")
	private void initLayoutView() {
		animationLayout = findViewById(R.id.animal_layout);
		topEmptyView = findViewById(R.id.top_empty_textview);
		mTimeAndDateView = (TimeAndDateView) findViewById(R.id.date_layout);
		tvCurrentPageAlert = (TextView) findViewById(R.id.current_total_page);
		mScrollView = (MovieNewScrollView) findViewById(R.id.movieScrollView);
		mScrollView.addTouchCallBack(this);
		tvGroupTitle = (TextView) findViewById(R.id.title_group_textview);
		tvAlertTitle = (TextView) findViewById(R.id.current_message_alert);
		findViewById(R.id.operation_message_alert).setVisibility(View.GONE);
		tvGroupTitle.setText("搜索");
		mScrollView.setSaveEnabled(true);
		mScrollView.initLoadImageProperties(getApplicationContext(), null);
		mScrollView.setSaveFromParentEnabled(true);
		mScrollView.setMovieListBizAndType(movieListBiz, 3);
		mScrollView.setTvCurrentPageAlert(tvCurrentPageAlert);
		// Only startPlayMovie, setXiriPageStartPos, showSearchResultPageView and
		// preloadSearchResultMovieList act here. The other callbacks are empty.
		mScrollView.setMovieListViewCallBack(new MovieListViewCallBack() {

			@Override
			public void showOrHideAnimation(boolean isShowOrHide) {
			}

			@Override
			public void isShowLeftMenu(boolean b) {
			}

			@Override
			public void clearForOneView(String tag) {
			}

			@Override
			public void clearLongClickForOneView(String tag) {
				// 暂时没有做TV端长按的操作
			}

			@Override
			public void startPlayMovie(MvProgram program,
					ImageView imageViewPost) {
				startPlayMoive(program, imageViewPost);
			}

			@Override
			public void startOpenSpecial(MvProgram programSpecial) {
			}

			@Override
			public void setXiriPageStartPos(int mXiriPageStartPos) {
				xiriPageStartPos = mXiriPageStartPos;
			}

			@Override
			public void showSearchResultPageView(int page) {
				showPageView(page);
			}

			@Override
			public void preloadSearchResultMovieList(int loadType, int num) {
				preLoadMovieList(loadType, num);

			}
		});
	}

	/**
	 * 
	 * 方法描述：拦截方向键和翻页键，交给列表控件处理
	 * 
	 * @param event
	 * @return
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		DebugUtil.i("ZZZ", "search result " + event.getAction());
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// 同一按键两次按下间隔小于1秒视为快速滚动
			lastDownTime = currentDownTime;
			currentDownTime = System.currentTimeMillis();
			if (currentDownTime - lastDownTime < 1000) {
				isQuickScroll = true;
			} else {
				isQuickScroll = false;
			}
			if (lastKeycode != event.getKeyCode()) {
				isQuickScroll = false;
			}
			lastKeycode = event.getKeyCode();
			mScrollView.setIsQuickScroll(isQuickScroll);
			// The six navigation keys are consumed by the scroll view, and its return value
			// becomes the result. Other keys, and all ACTION_UP events, go to the default
			// dispatch.
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
					|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
					|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
					|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
					|| event.getKeyCode() == KeyEvent.KEYCODE_PAGE_DOWN
					|| event.getKeyCode() == KeyEvent.KEYCODE_PAGE_UP) {
				return mScrollView.handleOnKeyDownEvent(event.getKeyCode());
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Uses the application context and trims the text before showing it for the given time.
	 */
	private void showToastMessage(String text, int time) {
		UniversalDialog.Builder builder = new UniversalDialog.Builder(this.getApplicationContext());
		builder.showToastMessage(text.trim(), time);
	}

	/**
	 * 
	 * 方法描述：处理数据加载结果、播放跳转和提示信息
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case QUERY_DATA_BY_CONDITION_SUCCRSS:
				Log.i("aaa", "get by condition");
				isLoadingProgram = false;
				// Takes both the total and the map object from MovieListBiz, so searchResultMap
				// now refers to the biz's map.
				totalCount = movieListBiz.getSearchResultTotalCount();
				searchResultMap = movieListBiz.getSearchResultMap();
				int tempSize = searchResultMap.size();
				// Posted rather than run directly, so the loading view hides right after this
				// message finishes.
				mHandler.sendEmptyMessage(HIDE_LOADING_VIEW);
				if (mQueryTitle != null) {
					tvAlertTitle.setText(mQueryTitle + "  总共" + totalCount + "部");
				} else {
					tvAlertTitle.setText("总共" + totalCount + "部");
				}
				mScrollView.setMovieListMap(searchResultMap, 3);
				mScrollView.setTotalCount(totalCount);
				// Builds and focuses the first screen only once, when page is still 0 and results
				// exist. Later preload results only update the map and the total.
				if (page == 0 && tempSize > 0) {
					mScrollView.addChildView(105, 1);
					View view = mScrollView.findViewWithTag(0);
					if (view != null) {
						 view.findViewById(R.id.movie_content_layout).requestFocus();
					}
					page++;
				}
				break;
			// Both the condition failure and message code 49110002 hide the loading view and show
			// a "no matching films" toast.
			case QUERY_DATA_BY_CONDITION_FAILED:
			case 49110002:
				if (animationLayout != null
						&& animationLayout.getVisibility() == View.VISIBLE) {
					animationLayout.setVisibility(View.GONE);
				}
				showToastMessage("暂无符合该条件的影片", 2000);
				break;
			case HIDE_LOADING_VIEW:
				if (animationLayout != null
						&& animationLayout.getVisibility() == View.VISIBLE) {
					animationLayout.setVisibility(View.GONE);
				}
				break;
			case TOAST_ERROR_VIEW:
				showToastMessage("连接到服务器超时，请重试！", -1);
				break;
			// The map was already filled by getMvProgramList on a worker thread. This case
			// rebuilds the grid from position 0 and resets the scroll position.
			case GET_SELECT_QUERY_DATA_SUCCESS:
				Log.i("aaa", "tttt----query_data_success");
				isLoadingProgram = false;
				int size = searchResultMap.size();
				mScrollView.removeAllViews();
				mHandler.sendEmptyMessage(HIDE_LOADING_VIEW);
				if (mQueryTitle != null) {
					tvAlertTitle.setText(mQueryTitle + "  总共" + totalCount + "部");
				} else {
					tvAlertTitle.setText("总共" + totalCount + "部");
				}
				mScrollView.setMovieListMap(searchResultMap, 3);
				mScrollView.setTotalCount(totalCount);
				mScrollView.snapToScreen(0);
				// The first screen is rebuilt from scratch, clearing the scroll view's remembered
				// focus, and focus moves to item 0.
				if (page == 0 && size > 0) {
					mScrollView.removeAllViews();
					mScrollView.setmCurrentFocusView(null);
					// 显示第一页情况
					tvCurrentPageAlert.setVisibility(View.VISIBLE);
					mScrollView.addChildView(105, 1);
					View tempView = mScrollView.findViewWithTag(0)
							.findViewById(R.id.movie_content_layout);
					if (tempView != null) {
						tempView.setFocusableInTouchMode(true);
						tempView.requestFocus();
					}
					page++;
				}
				// Jumps to the page holding the locally matched program. For example, selectItem
				// 14 gives zero-based page 1, so showPageView(2) starts at position 12, and then
				// item 14 is focused.
				if (isHasLocalMatch) {
					isHasLocalMatch = false;
					int selectPage = selectItem / 12;
					showPageView(selectPage + 1);
					View v = mScrollView.findViewWithTag(selectItem);
					if (v != null) {
						View vt = v.findViewById(R.id.movie_content_layout);
						vt.requestFocus();
					}
				}
				break;
			// msg.obj must be a two-element array of program and poster view, or the message is
			// dropped. arg1 == 1 marks a voice-triggered start and adds the isXiri extra.
			case START_PLAY_MOVIE:
				Object[] arr = (Object[]) msg.obj;
				if (arr == null || arr.length != 2) {
					return;
				}
				MvApplication mvApplication = (MvApplication) getApplication();
				mvApplication.setHasLocalMatch(false);
				MvProgram mvProgram = (MvProgram) arr[0];
				ImageView posterImageView = (ImageView) arr[1];
				// Resolves the real group id through ActivityUtil. Group "2048" opens
				// AblumListActivity in a new task, and every other group opens PlayTVActivity.
				int mvgroupid = SteelDataType.getInteger(mvProgram.getGroupid());
				String actualGroupid = ActivityUtil
						.getActualGroupidByid(mvgroupid);
				if(actualGroupid.equals("2048"))
				{
					Intent startIntent = new Intent();
					startIntent.setClass(SearchResultActivity.this,
							AblumListActivity.class);
					startIntent.putExtra("mvid", mvProgram.getMvid());
					startIntent.putExtra("groupid", actualGroupid);
					startIntent
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					getApplicationContext().startActivity(startIntent);
					overridePendingTransition(R.anim.anim_activity_enter,
							R.anim.anim_activity_out);
				}else
				{
					Intent intent = new Intent();
					intent.putExtra("groupid", actualGroupid);
					intent.setClass(getApplicationContext(), PlayTVActivity.class);
					String mvid = mvProgram.getMvid();
					intent.putExtra("mvid", mvid);
					intent.putExtra("mvname", mvProgram.getMvname());
					intent.putExtra("isOnTvDemandReslult", true);
					intent.putExtra("groupid", actualGroupid);
					if (msg.arg1 == 1) {
						intent.putExtra("isXiri", true);
					}
					startActivity(intent);
					// Starts loading the program's detail information after PlayTVActivity has
					// been launched.
					startLoadInitInfo(mvProgram, posterImageView);
				}				
				break;
			// Message codes 49110001 and 49110003 hide the loading view. The toast then reports
			// either a server problem or no network, depending on current connectivity.
			case 49110001:
			case 49110003:
				if (animationLayout != null
						&& animationLayout.getVisibility() == View.VISIBLE) {
					animationLayout.setVisibility(View.GONE);
				}
				if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
					showToastMessage("连接服务器异常，请稍后再试", -1);
				} else {
					showToastMessage("网络连接异常，请检查网络", -1);
				}
				break;
			// Reached after a page-jump load. Builds the screen starting at xiriPageStartPos,
			// snaps to zero-based screen xiriPageStartPos / 12 (for example, 36 gives 3) and
			// focuses the first item.
			case PRELOAD_SEARCH_RESULT_PAGE_DATA:
				isLoadingProgram = false;
				mHandler.sendEmptyMessage(HIDE_LOADING_VIEW);
				mScrollView.setMovieListMap(searchResultMap, 3);
				mScrollView.setTotalCount(totalCount);
				mScrollView.addChildView(107,
						xiriPageStartPos);
				View view = mScrollView.findViewWithTag(xiriPageStartPos);
				if (view != null) {
					mScrollView.setIsXiriAnyPageScroll(true);
					// This local page is a zero-based screen index, separate from the page field,
					// which stays unchanged.
					int page = xiriPageStartPos / 12;
					mScrollView.snapToScreen(page);
					view.findViewById(R.id.movie_content_layout)
							.requestFocus();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 
	 * 方法描述：数据预加载操作
	 */
	private void preLoadMovieList(int flag, int focusedItem) {
		boolean isNeedLoad = false;
		if (!isXiri) {
			if (flag == 108) {
				for (int i = focusedItem; i < focusedItem + 48; i++) {
					if (i >= 0) {
						if (!searchResultMap.containsKey(i)) {
							isNeedLoad = true;
							startLoadPos = i;
							break;
						}
					}
				}
			} else if (flag == 109) {
				for (int i = focusedItem - 48; i < focusedItem; i++) {
					if (i >= 0) {
						if (!searchResultMap.containsKey(i)) {
							isNeedLoad = true;
							// A backward miss restarts loading well before the focused item: 144
							// positions back in keyword mode, 48 in voice mode.
							startLoadPos = focusedItem - 144;
							break;
						}
					}
				}
			}
			// Loads only when items are still missing, none is already loading, and the start lies
			// inside the total. The result returns as QUERY_DATA_BY_CONDITION_SUCCRSS, which
			// clears isLoadingProgram.
			if (searchResultMap.size() < totalCount && isNeedLoad && !isLoadingProgram && startLoadPos < totalCount) {
				Thread thread = new Thread(new Runnable() {
					public void run() {
						isLoadingProgram = true;
						movieListBiz.setMsg_success_what(QUERY_DATA_BY_CONDITION_SUCCRSS);
						movieListBiz.searchMovieListByCondition(startLoadPos + 1, key);
					}
				});
				thread.start();
			}
		} else {
			if (flag == 108) {
				for (int i = focusedItem; i < focusedItem + 48; i++) {
					if (i >= 0) {
						if (!searchResultMap.containsKey(i)) {
							isNeedLoad = true;
							startLoadPos = i;
							break;
						}
					}
				}
			} else if (flag == 109) {
				for (int i = focusedItem - 32; i < focusedItem; i++) {
					if (i >= 0) {
						if (!searchResultMap.containsKey(i)) {
							isNeedLoad = true;
							startLoadPos = focusedItem - 48;
							break;
						}
					}
				}
			}
			// In voice mode the worker fills searchResultMap directly, clears isLoadingProgram
			// itself and posts no handler message.
			if (searchResultMap.size() < totalCount && isNeedLoad && !isLoadingProgram) {
				Thread thread = new Thread(new Runnable() {
					public void run() {
						isLoadingProgram = true;
						getMoreDateFromXiri(xiriUrl, startLoadPos + 1, xiriCount);
						isLoadingProgram = false;
					}
				});
				thread.start();
			}
		}
	}

	/**
	 * 显示搜索的第几页\此方法由语音指令或者从操作按钮跳转
	 * 
	 * @param page
	 *            跳转到第几页
	 */
	private void showPageView(final int page) {
		int realPage = page - 1;
		xiriPageStartPos = realPage * 12;
		if (page <= (totalCount + 12 - 1) / 12) {
			boolean isNeedLoad = false;
			for (int i = xiriPageStartPos - 3 * 6; i < xiriPageStartPos + 4 * 6; i++) {
				if (i >= 0) {
					if (!searchResultMap.containsKey(i)) {
						isNeedLoad = true;
						if (!isXiri) {
							// Voice mode starts loading 30 positions before the page. For example,
							// page 5 starts at 48, so loading starts at 18, the request uses index
							// 19, and 72 items fill positions 18-89.
							startLoadPos = xiriPageStartPos - 72;
						} else {
							startLoadPos = xiriPageStartPos - 5 * 6;
						}
						break;
					}
				}
			}
			if (!isXiri) {
				// When a load is needed, the handler builds the page after it arrives. Otherwise
				// the page is built and focused right away from data already in the map.
				if (searchResultMap.size() <= totalCount && isNeedLoad && !isLoadingProgram) {
					if (!XiriCommandService.isSearchDataLoading) {
						animationLayout.setVisibility(View.VISIBLE);
					}
					Thread thread = new Thread(new Runnable() {
						public void run() {
							isLoadingProgram = true;
							movieListBiz.setMsg_success_what(PRELOAD_SEARCH_RESULT_PAGE_DATA);
							movieListBiz.searchMovieListByCondition(startLoadPos + 1, key);
						}
					});
					thread.start();
				} else {
					mScrollView.addChildView(
							107, xiriPageStartPos);
					mScrollView.snapToScreen(page - 1);
					View view = mScrollView.findViewWithTag(xiriPageStartPos);
					if (view != null) {
						mScrollView.snapToScreen(realPage);
						view.requestFocus();
						mScrollView.setIsXiriAnyPageScroll(true);
					}
				}
			} else {
				if (searchResultMap.size() <= totalCount && isNeedLoad && !isLoadingProgram) {
					if (!XiriCommandService.isSearchDataLoading) {
						animationLayout.setVisibility(View.VISIBLE);
					}
					Thread thread = new Thread(new Runnable() {
						public void run() {
							isLoadingProgram = true;
							getMoreDateFromXiri(xiriUrl, startLoadPos + 1, xiriCount);
							isLoadingProgram = false;
							// The voice worker posts PRELOAD_SEARCH_RESULT_PAGE_DATA itself, since
							// this fetch does not go through MovieListBiz.
							mHandler.sendEmptyMessage(PRELOAD_SEARCH_RESULT_PAGE_DATA);
						}
					});
					thread.start();
				} else {
					mScrollView.addChildView(
							107, xiriPageStartPos);
					View view = mScrollView.findViewWithTag(xiriPageStartPos);
					if (view != null) {
						mScrollView.setIsXiriAnyPageScroll(true);
						mScrollView.snapToScreen(realPage);
						view.findViewById(R.id.movie_content_layout)
								.requestFocus();
					}
				}
			}
		}
	}

	/**
	 * 
	 * 方法描述：启动播放界面
	 * 
	 * @param program
	 * @param posterImageView
	 */
	private void startPlayMoive(final MvProgram program, ImageView posterImageView) {
		if (topEmptyView.getVisibility() != View.VISIBLE) {
			topEmptyView.setVisibility(View.VISIBLE);
			MvApplication mvApplication = (MvApplication) getApplication();
			mvApplication.setHasLocalMatch(false);
			Intent intent = new Intent(SearchResultActivity.this,
					PlayTVActivity.class);
			int mvgroupid = SteelDataType.getInteger(program.getGroupid());
			String actualGroupid = ActivityUtil
					.getActualGroupidByid(mvgroupid);
			if (actualGroupid.equals("2048")) {
				Intent startIntent = new Intent();
				startIntent.setClass(SearchResultActivity.this,
						AblumListActivity.class);
				startIntent.putExtra("mvid", program.getMvid());
				startIntent.putExtra("groupid", actualGroupid);
				// currentvolume is passed only on this album path.
				startIntent.putExtra("currentvolume",
						program.getCurrentVolume());
				startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				getApplicationContext().startActivity(startIntent);
				overridePendingTransition(R.anim.anim_activity_enter,
						R.anim.anim_activity_out);
			} else {
				intent.putExtra("mvid", program.getMvid());
				intent.putExtra("mvname", program.getMvname());
				intent.putExtra("groupid", actualGroupid);
				intent.putExtra("isOnTvDemandReslult", true);
				startActivity(intent);
				overridePendingTransition(R.anim.anim_activity_enter,
						R.anim.anim_activity_out);
			}
		}
	}
	
	/**
	 * 获取影片的初始化信息
	 */
	private void startLoadInitInfo(final MvProgram program,ImageView posterImageView) {
		mGetMvDetailInfoBiz.startLoadInitInfo(program, posterImageView, true, false);
	}

	/**
	 * 
	 * 方法描述：销毁资源处理
	 */
	protected void onDestroy() {
		ScreenManager.getScreenManager().removeNormalActivity(this);
		super.onDestroy();
		CacheData.cacheSearchResult = null;
		mScrollView.removeAllViews();
		mScrollView.clearMemoryCache();
		isXiri = false;
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		topEmptyView.setVisibility(View.GONE);
		mTimeAndDateView.start();
		mScene.init(this);
		registerCommandReceiver();
		// 通知离开直播和回看
		XiriCommandService.notifyTVLiveStatus(getApplicationContext(), "", false);
		XiriCommandService.notifyTVBackStatus(getApplicationContext(), "", false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mScene.release();
		mTimeAndDateView.stop();
	}

	@Override
	protected void onStop() {
		super.onStop();
		unRegisterCommandReceiver();
	}

	/**
	 * 
	 * 方法描述：启动播放界面
	 * 
	 * @param index
	 */
	private void startPlayMoive(int index) {
		int pos = index - mRootIndex;
		DebugUtil.i("TAG", "movie MSG_RECEIVER_COMMAND_INFO pos ==" + pos);
		if (mScrollView != null) {
			View v = mScrollView.findViewWithTag(pos);
			if (v != null) {
				View view = v.findViewById(R.id.movie_content_layout);
				view.requestFocus();
				Object myobj[] = (Object[]) view.getTag();
				MvProgram mvProgram = (MvProgram) myobj[1];
				if (mvProgram != null && !SteelDataType.isEmpty(mvProgram.getMvname())) {
					mFeedback.feedback(mvProgram.getMvname(), 2);
				}
				Object[] arr = new Object[2];
				arr[0] = mvProgram;
				arr[1] = view.findViewById(R.id.movie_post_imageview);
				Message message = new Message();
				message.arg1 = 1;
				message.what = START_PLAY_MOVIE;
				message.obj = arr;
				mHandler.sendMessageDelayed(message, 250);
			}
		} else {
			DebugUtil.i("TAG", "parentFrameLayout  ==null");
		}
	}

	/**
	 * Builds newline-separated "id:words" lines for the rows around currentFocusedPos. With
	 * position 20 the row is 3, so items 12-29 are listed, clamped to 0 and totalCount. Only items
	 * that have a view with a title are added.
	 */
	@Override
	public String getXiriCommand() {
		String keyString = "";
		int line = currentFocusedPos / 6;
		int max = (line + 2) * 6 - 1;
		int min = (line - 1) * 6;
		keyString = keyString + "PageControl:PageControl\n";
		keyString = keyString + 117000000 + ":返回|返回上级界面|退出\n";
		keyString = keyString + 117000001 + ":菜单\n";
		int totle = totalCount;

		DebugUtil.i("TAG", "movie getcommand totole ==" + totle + ":" + max
				+ ":" + min);
		if (totle != 0) {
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
						keyString = keyString + (mRootIndex + i) + ":" + name
								+ "\n";
						DebugUtil.i("TAG", "movie getcommand key  ==" + i + "==="
								+ keyString);
					}
				}
			}
		}
		return keyString;
	}

	/**
	 * 按照一定的条件过滤查询影片
	 * 
	 * @param condition
	 *            条件的类型
	 */
	private void startSearchByCondition(final String condition) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				movieListBiz.setMsg_success_what(QUERY_DATA_BY_CONDITION_SUCCRSS);
				movieListBiz.searchMovieListByCondition(1, key);
			}
		}).start();
	}

	/**
	 * Prefers search data already stored in MvApplication. Otherwise it fetches the first 72 items
	 * from curUrl. Either way the map is parsed on this worker thread, and the grid is rebuilt by
	 * GET_SELECT_QUERY_DATA_SUCCESS.
	 */
	private void getCurrentXiriDataInfos() {
		new Thread() {
			@Override
			public void run() {
				MvApplication mva = (MvApplication) getApplicationContext();
				String data = mva.getSearchData();
				DebugUtil.i("TAG", "httpGetXiri response ==" + data);
				if (data != null) {
					getMvProgramList(data, 1);
					mHandler.sendEmptyMessage(GET_SELECT_QUERY_DATA_SUCCESS);
				} else {
					try {
						String searchData = null;
						DebugUtil.i("TAG", "httpGetXiri null ==");
						searchData = HttpUtil.httpGetXiri(curUrl, 1, 72);
						getMvProgramList(searchData, 1);
						// Drops any pending rebuild so only one GET_SELECT_QUERY_DATA_SUCCESS
						// stays queued.
						mHandler.removeMessages(GET_SELECT_QUERY_DATA_SUCCESS);
						mHandler.sendEmptyMessage(GET_SELECT_QUERY_DATA_SUCCESS);
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	/**
	 * HTTP请求，返回数据
	 * 
	 * @param url
	 *            URI地址
	 * @param startIndex
	 *            开始索引
	 * @param step
	 *            请求的数量
	 * @return 返回的字符串
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public String httpGetXiri(String url, int startIndex, int step)
			throws ClientProtocolException, IOException {
		String response = null;
		if (url == null) {
			DebugUtil.i("TAG", "httpGetXiri url ==" + url);
			DebugUtil.i("TAG", "httpGetXiri xiriUrl ==" + xiriUrl);
			response = "";
		} else {
			xiriUrl = curUrl;
			String paramsPrefix = url + "startindex" + "=" + startIndex + "&";
			String requestUrl = paramsPrefix + "count=" + step;
			DebugUtil.i("TAG", "reponse url ==" + requestUrl);
			DebugUtil.i("TAG", "searchresult request start ==" + System.currentTimeMillis());
			HttpGet httpRequest = new HttpGet(requestUrl);
			DefaultHttpClient httpclient = HttpUtil.getDefualtHttpClient();
			if (cookieStore != null) {
				httpclient.setCookieStore(cookieStore);
			}
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			int code = httpResponse.getStatusLine().getStatusCode();
			DebugUtil.i("TAG", "searchresult request end ==" + System.currentTimeMillis());
			DebugUtil.i("TAG", "reponse code ==" + code);
			// 如果这个请求码正确的情况下
			if (code == 200) {
				// Cookies from a successful reply are saved and reused on later requests.
				cookieStore = httpclient.getCookieStore();
				response = showResponseResult(httpResponse);
				DebugUtil.i("TAG", "reponse response ==" + response);
			}
		}
		return response;
	}

	/**
	 * Static, so the cookies are shared by every instance of this activity for the life of the
	 * process.
	 */
	private static CookieStore cookieStore = null;

	/**
	 * 解析影片列表并存入搜索结果集合
	 * 
	 * @param jsonString
	 *            读取命令返回的JSON字符串
	 * @return
	 */
	public int getMvProgramList(String jsonString, int startIndex) {
		int size = 0;
		if (jsonString != null) {
			try {
				JSONObject json = new JSONObject(jsonString);
				DebugUtil.i("TAG", "getMvProgramList json ==" + json.toString());
				String count = json.getString("totalCount");
				totalCount = SteelDataType.getInteger(count);
				JSONArray programListArray = json.getJSONArray("videoList");
				size = programListArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject proObject = programListArray.getJSONObject(i);
					MvProgram mvProgram = new MvProgram();
					String urlString = "";
					if (proObject.has("imgurl")) {
						urlString = proObject.getString("imgurl");
						if (StringUtils.isNotEmpty(urlString)) {
							mvProgram.setImgurl(urlString);
						}
					}
					if (proObject.has("name")) {
						String proName = proObject.getString("name");
						if (proObject.has("hitname")) {
							String hitname = proObject.getString("hitname");
							DebugUtil.i("TAG",
									"is has hitName =="
											+ proObject.getString("hitname"));
							// A hit name is appended as "name(又名hitname)" only when it is
							// non-empty, not the text "null" or "NULL", and different from the
							// name.
							if (StringUtils.isNotEmpty(hitname)
									&& !hitname.equals("null")
									&& !hitname.equals("NULL")
									&& !proName.equals(hitname)) {
								mvProgram.setMvname(proObject.getString("name")
										+ "(又名" + proObject.getString("hitname")
										+ ")");
							} else {
								mvProgram.setMvname(proObject.getString("name"));
							}
						} else {
							mvProgram.setMvname(proObject.getString("name"));
						}
					}
					if (proObject.has("videoid")) {
						mvProgram.setMvid(proObject.getString("videoid"));
						// The local-match program is looked up only in the first page, so
						// selectItem is its index within that page.
						if (isHasLocalMatch && startIndex == 1) {
							String mvid = getIntent().getStringExtra("mvid");
							if (StringUtils.isNotEmpty(mvid)
									&& mvid.equals(proObject
											.getString("videoid"))) {
								selectItem = i;
							}
						}
					}
					// "extends" holds JSON as a string, so it is parsed again. It supplies group,
					// rating, definition and volume fields, plus fallbacks for the name and image
					// when the top-level ones are empty.
					if (proObject.has("extends")) {
						JSONObject extendsData = new JSONObject(
								proObject.getString("extends"));
						if (extendsData.has("groupid")) {
							mvProgram.setGroupid(extendsData
									.getString("groupid"));
						}
						if (extendsData.has("doubanid")) {
							mvProgram.setDoubanId(extendsData
									.getString("doubanid"));
						}
						if (extendsData.has("score")) {
							mvProgram
									.setDouBanScore(extendsData.getString("score"));
						}
						if (extendsData.has("definition")) {
							mvProgram.setDefinition(extendsData.getString("definition"));
						}
						// 添加综艺节目当前期数和总期数
						if (extendsData.has("currentVolume")) {
							mvProgram.setCurrentVolume(extendsData.getString("currentVolume"));
						}
						if (extendsData.has("size")) {
							mvProgram.setAllVolume(extendsData.getString("size"));
						}
						if (!StringUtils.isNotEmpty(mvProgram.getMvname())) {
							if (extendsData.has("name")) {
								String proName = extendsData.getString("name");
								if (extendsData.has("hitname")) {
									String hitname = extendsData.getString("hitname");
									DebugUtil.i("TAG",
											"is has hitName =="
													+ extendsData.getString("hitname"));
									if (StringUtils.isNotEmpty(hitname)
											&& !hitname.equals("null")
											&& !hitname.equals("NULL")
											&& !proName.equals(hitname)) {
										mvProgram.setMvname(extendsData.getString("name")
												+ "(又名" + extendsData.getString("hitname")
												+ ")");
									} else {
										mvProgram.setMvname(extendsData.getString("name"));
									}
								} else {
									mvProgram.setMvname(extendsData.getString("name"));
								}
							}
						}
						if (!StringUtils.isNotEmpty(urlString)) {
							if (extendsData.has("imgpath")) {
								mvProgram.setImgurl(extendsData
										.getString("imgpath"));
							} else {
								mvProgram.setImgurl(urlString);
							}
						}
					}
					// Keys are zero-based list positions, which the scroll view and the preload
					// checks look up by index.
					searchResultMap.put(startIndex - 1 + i, mvProgram);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				VoiceLog.logInfo("SearchResultActivity",
						"getMvProgramList JSONException ==" + DebugUtil.getExceptionMessage(e));
				System.err.println(e.toString());
			}
		}
		return size;
	}

	/**
	 * Joins the body lines without line breaks. Any read error gives null.
	 */
	private String showResponseResult(HttpResponse response) {
		if (null == response) {
			return null;
		}
		String result = null;
		HttpEntity httpEntity = response.getEntity();
		try {
			InputStream inputStream = httpEntity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream));
			result = "";
			String line = null;
			while ((line = reader.readLine()) != null) {
				result += line;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 从语音搜索地址分页获取更多影片并存入搜索结果集合
	 * 
	 * @param url
	 * @param startindex
	 *            开始索引
	 * @param count
	 *            请求的数量
	 * @return
	 */
	public int getMoreDateFromXiri(String url, int startindex, int count) {
		int result = 0;
		try {
			String requestResultString = "";
			requestResultString = httpGetXiri(curUrl, startindex, count);
			result = getMvProgramList(requestResultString, startindex);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Hands a new search URL to xiriHandler, which resets the list and reloads it.
	 */
	private void dealSerachNovieListInfo(String url) {
		DebugUtil.i("TAG", "dealSerachInfo url ==" + url);
		Message msg = new Message();
		msg.obj = url;
		msg.what = MSG_RDEAL_SEARCH_INFO;
		DebugUtil.i("TAG", "dealSerachInfo  msg.what " + msg.what);
		xiriHandler.sendMessage(msg);
	}
	
	@Override
	public void onBackPressed() {
		// When ScreenManager reports that leaving here would exit the app, MainActivity is opened
		// before this activity finishes.
		boolean isend = ScreenManager.isExitsApp("searchresult");
		if (isend) {
			Intent intent = new Intent(SearchResultActivity.this,
					MainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_activity_enter,
					R.anim.anim_activity_out);
		}
		finish();
	}

	/**
	 * Processes voice-related messages on the main thread: committing the current command list,
	 * running a received command id, and restarting a search for a new URL.
	 */
	private Handler xiriHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DEAL_COMMLIT:
				String keyString = getXiriCommand();
				DebugUtil.i("TAG", "mcolletion" + keyString);
				Intent intent = (Intent) msg.obj;
				// The scene text from getXiriCommand is sent as a COMMIT service intent, only when
				// it is non-empty.
				intent.setAction("com.iflytek.xiri.scene.COMMIT");
				
				if (keyString != null && !keyString.equals("")) {
					intent.putExtra("scene", keyString);
					intent.setPackage(null);
					startService(intent);
				}
				break;
			case MSG_RECEIVER_COMMAND_INFO:

				if (msg.obj != null) {
					String key = (String) msg.obj;
					DebugUtil.i("TAG", "movie MSG_RECEIVER_COMMAND_INFO =="
									+ key);
					if (key != null) {
						if ("".equals(key)) {
							DebugUtil.i("TAG", "movie key ==''");
						} else {
							try {
								// Id 117000000 means back, 117000001 and 117000002 are ignored,
								// and any other id is taken as mRootIndex plus a grid position.
								int index = SteelDataType.getInteger(key);
								if (index == 117000000) {
									onBackPressed();
								} else if (index == 117000001
										|| index == 117000002) {
								} else {
									startPlayMoive(index);
								}
							} catch (Exception e) {
								e.printStackTrace();
								DebugUtil.i("TAG", "key donot index"
										+ e.toString());
							}
						}
					} else {
						DebugUtil.i("TAG", "key ===null");
					}
				}
				break;
			case MSG_RDEAL_SEARCH_INFO:
				final String url = (String) msg.obj;
				curUrl = url;
				// Resets the total, the first-screen flag and the map before reloading, so
				// GET_SELECT_QUERY_DATA_SUCCESS rebuilds from position 0.
				totalCount = 0;
				page = 0;
				DebugUtil.i("TAG", "MSG_RDEAL_SEARCH_INFO");
				searchResultMap.clear();
				tvCurrentPageAlert.setVisibility(View.GONE);
				new Thread() {
					@Override
					public void run() {
						MvApplication mva = (MvApplication) getApplicationContext();
						String data = mva.getSearchData();
						getMvProgramList(data, 1);
						mHandler.sendEmptyMessage(GET_SELECT_QUERY_DATA_SUCCESS);
					}
				}.start();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The three xiriHandler message codes are consecutive offsets from this base.
	 */
	private static final int MSG_DEAL_COMMLIT = 10000000;
	private static final int MSG_RECEIVER_COMMAND_INFO = MSG_DEAL_COMMLIT + 1;
	private static final int MSG_RDEAL_SEARCH_INFO = MSG_DEAL_COMMLIT + 2;

	private boolean isHasLocalMatch = false; // 标记是否有本地搜索
	/**
	 * Index of the locally matched program within the first page, or -1 until one is found.
	 */
	int selectItem = -1;

	/**
	 * Acts only on intents whose _scene is this activity's class name and that carry a _command:
	 * select, page, operate, or a "program" id built by jsonMoivePoster.
	 */
	@Override
	public void onExecute(Intent intent) {
		Log.i("TAG", "回调开始:" + intent);
		mFeedback.begin(intent);
		if (intent.hasExtra("_scene")
				&& intent.getStringExtra("_scene").equals(
						"com.smart.comprehensive.activity.SearchResultActivity")) {
			if (!intent.hasExtra("_command")) {
				return;
			} else {
				String command = intent.getStringExtra("_command");
				ActivityUtil
						.renewUsedXiriState((MvApplication) getApplication());
				Log.i("TAG", "回调命令:" + command);
				if (StringUtils.isNotEmpty(command)) {
					if ("select".equals(command)) {
						String row = "";
						// Missing index or row extras become "-1". A row of "-1" counts as no row,
						// so only the item number is used.
						String index = intent.getIntExtra("index", -1) + "";
						if (intent.hasExtra("row")) {
							row = intent.getIntExtra("row", -1) + "";
							if (row.equals("-1")) {
								row = "";
							}
						}
						if ("".equals(row)) {
							if (handleSelectItem(index)) {
								mFeedback.feedback("第" + index + "个", 2);
							} else {
								mFeedback.feedback("没有第" + index + "个", 4);
							}
						} else {
							if (handleSelectItem(row, index)) {
								mFeedback.feedback("第" + row + "行第" + index
										+ "个", 2);
							} else {
								mFeedback.feedback("没有第" + row + "行第" + index
										+ "个", 4);
							}
						}
					} else if (command.equals("page")) {
						String action = intent.getStringExtra("_action");
						if ("NEXT".equals(action)) {
							mFeedback.feedback("下一页", 2);
							mScrollView.scrollNextPage();
						}
						if ("PREV".equals(action)) {
							mFeedback.feedback("上一页", 2);
							mScrollView.scrollPrePage();
						}
						if ("INDEX".equals(action)) {
							int index = intent.getIntExtra("index", 0);
							// Page numbers above ceil(totalCount / 12) are refused. Asking for the
							// page already in focus is answered without scrolling.
							if (index > (totalCount + 12 - 1) / 12) {
								mFeedback.feedback("没有第" + index + "页", 4);
							} else {
								if (isInNowPage(index)) {
									mFeedback.feedback("已经在第" + index + "页", 4);
								} else {
									mFeedback.feedback("第" + index + "页", 2);
									showPageView(index);
								}
							}
						}
					} else if ("operate".equals(command)) {
						String values = intent.getStringExtra("operate");
						if (StringUtils.isNotEmpty(values)) {
							if ("最后一页".equals(values) || "尾页".equals(values)
									|| "最后页".equals(values)) {
								int page = (totalCount + 12 - 1) / 12;
								if (isInNowPage(page)) {
									mFeedback.feedback("已经在最后一页", 4);
								} else {
									mFeedback.feedback(values, 2);
									showPageView((totalCount + 12 - 1) / 12);
								}
							} else if ("返回".equals(values)
									|| "返回上级界面".equals(values)
									|| "退出".equals(values)
									|| "关闭".equals(values)) {
								mFeedback.feedback(values, 2);
								onBackPressed();
							} else if ("播放".equals(values)) {
								View v = mScrollView.getFocusView();
								if (v != null && v.hasFocus()) {
									mFeedback.feedback(values, 2);
									// Tag [0] is the grid position, and adding mRootIndex makes
									// the id that startPlayMoive(int) converts back.
									int pos = (Integer) ((Object[]) v.getTag())[0];
									startPlayMoive(mRootIndex + pos);
								} else {
									mFeedback.feedback("暂不支持该功能", 2);
								}
							}
						}
					}else if(command.startsWith("program")){
						// Strips the seven-letter "program" prefix. For example, "program10505"
						// plays position 5.
						String values = command.substring(7);
						if(StringUtils.isNumeric(values)){
							try {
								int index = SteelDataType.getInteger(values);
								startPlayMoive(index);
							} catch (Exception e) {
								e.printStackTrace();
								Log.e("TAG", "key donot index："+values + ":" + e.toString());
							}
						}
					}
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public String onQuery() {
		String sceneId = "com.smart.comprehensive.activity.SearchResultActivity";
		HashMap<String, String[]> commands = new HashMap<String, String[]>();
		HashMap<String, String[]> fuzzayWords = new HashMap<String, String[]>();

		/*
		 * <operate> :返回 | 返回上级界面 | 退出 | 最后一页 | 尾页 | 最后页 | 播放
		 */
		String operateKey = "operate";
		String[] operateCmdKey = { "$W(operate)" };
		ArrayList<String> oprateList = new ArrayList<String>();
		oprateList.add("返回");
		oprateList.add("返回上级界面");
		oprateList.add("退出");
		oprateList.add("最后一页");
		oprateList.add("尾页");
		oprateList.add("最后页");
		oprateList.add("播放");
		String[] operateFuzzayValue = StringUtils.ListToString(oprateList);

		String selectKey = "select";
		String[] selectCmdKey = { "$P(_SELECT)" };
		String pageKey = "page";
		String[] pageCmdKey = { "$P(_PAGE)" };

		commands.put(selectKey, selectCmdKey);
		commands.put(pageKey, pageCmdKey);
		commands.put(operateKey, operateCmdKey);
		fuzzayWords.put(operateKey, operateFuzzayValue);

		jsonMoivePoster(commands, fuzzayWords);
		String str = null;
		try {
			str = JsonUtil.makeScenceJson(sceneId, commands, fuzzayWords, null)
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Uses the same row window as getXiriCommand, but takes the focus from the scroll view. Each
	 * titled item adds a "program"+id command whose fuzzy word is its title.
	 */
	private void jsonMoivePoster(HashMap<String, String[]> cmd,
			HashMap<String, String[]> fuzzay) {
		int line = mScrollView.getCurrentFocusedPos() / 6;
		int max = (line + 2) * 6 - 1;
		int min = (line - 1) * 6;
		int totle = totalCount;
		DebugUtil.i("TAG", "movie getcommand totole ==" + totle + ":" + max
				+ ":" + min);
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
					cmd.put("program" + (mRootIndex + i),
							new String[] { "$W(program" + (mRootIndex + i)
									+ ")" });
					fuzzay.put("program" + (mRootIndex + i),
							new String[] { name });
				}
			}
		}
	}

	// 注册广播
	public void registerCommandReceiver() {
		if (commandReceiver != null) {
			return;
		}
		commandReceiver = new SceneBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.iflytek.zbmv.querylist");
		registerReceiver(commandReceiver, filter);
	}

	// 反注册广播
	public void unRegisterCommandReceiver() {
		if (commandReceiver != null) {
			unregisterReceiver(commandReceiver);
			commandReceiver = null;
		}
	}
	
	/**
	 * A swipe counts only when it moves more than 20 px on some axis and is more vertical than
	 * horizontal. For example, (100,400) to (110,200) moves upward and goes to the next page.
	 * Horizontal swipes return false.
	 */
	@Override
	public boolean dealGesture(float startX, float endX, float startY, float endY) {
		float tempX = endX - startX;
		float tempY = endY - startY;
		boolean isAdvance = false;
		if (Math.abs(tempX) > 20.0F
				|| Math.abs(tempY) > 20.0F) {
			if (Math.abs(startX - endX) < Math.abs(startY - endY)) {
				if (startY > endY) {
					mScrollView.scrollNextPage();
				} else {
					mScrollView.scrollPrePage();
				}
				isAdvance = true;
			}
		}
		return isAdvance;
	}
	
	/**
	 * Maps an item number 1-12 onto the two rows of a page. For example, 9 becomes row 2, item 3.
	 * Numbers outside 1-12 are rejected by the two-argument overload.
	 */
	private boolean handleSelectItem(String index) {
		int _index = 1;
		try {
			_index = SteelDataType.getInteger(index);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return false;
		}
		String row = "1";
		if (_index > 6) {
			row = "2";
			_index = _index - 6;
			index = _index + "";
		}
		return handleSelectItem(row, index);
	}
	
	/**
	 * Row 1-2 and item 1-6 give offset 0-11 from the first item of the focused two-row page. For
	 * example, focus 20 is on row 3, which is odd, so the base is 12. Row 2, item 3 is offset 8,
	 * giving position 20. Any failure, such as no focused view, returns false.
	 */
	private boolean handleSelectItem(String row, String index) {
		int _row = -1;
		int _index = -1;
		try {
			_row = SteelDataType.getInteger(row);
			_index = SteelDataType.getInteger(index);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return false;
		}
		if (_row < 1 || _row > 2 || _index > 6 || _index < 1) {
			return false;
		} else {
			int pos = (_row - 1) * 6 + (_index - 1);
			if (pos >= 0 && pos < 12){
				try {
					View focusView = mScrollView.findFocus();
					int focusId = (Integer) ((Object[]) focusView.getTag())[0];
					int line = focusId / 6;
					if(line % 2 == 0){
						focusId = line * 6;
					} else {
						focusId = (line - 1) * 6;
					}
					pos = focusId + pos;
					if (mScrollView != null) {
						View v = mScrollView.findViewWithTag(pos);
						if (v != null) {
							View view = v.findViewById(R.id.movie_content_layout);
							view.requestFocus();
							Object myobj[] = (Object[]) view.getTag();
							MvProgram mvProgram = (MvProgram) myobj[1];
							if (mvProgram != null && StringUtils.isNotEmpty(mvProgram.getMvname())) {
								Object[] arr = new Object[2];
								arr[0] = mvProgram;
								arr[1] = view.findViewById(R.id.movie_post_imageview);
								Message message = new Message();
								message.what = START_PLAY_MOVIE;
								message.obj = arr;
								message.arg1 = 1;
								mHandler.sendMessageDelayed(message, 250);
								return true;
							} else {
								return false;
							}
						} else {
							return false;
						}
					} else {
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
			return false;
		}
	}
	
	/**
	 * The page number is one-based: (focusId + 12) / 12, so focus 25 is on page 3. With no focused
	 * view it returns false.
	 */
	private boolean isInNowPage(int index) {
		int focusId = 0;
		try {
			View focusView = mScrollView.findFocus();
			focusId = (Integer) ((Object[]) focusView.getTag())[0];
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		int nowPage = (focusId + 12) / 12;
		if(nowPage == index){
			return true;
		} 
		return false;
	}

	/**
	 * Handles a new voice query broadcast. It switches to voice mode, resets the list, and reloads
	 * either from cached data in MvApplication right away on the main thread, or from the first 72
	 * items at the URL on a worker thread.
	 */
	class SceneBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (StringUtils.isNotEmpty(action)
					&& "com.iflytek.zbmv.querylist".equals(action)) {
				// 得到搜索查询的URL
				String url = intent.getStringExtra("url");
				mQueryTitle=intent.getStringExtra("title");
				isXiri = true;
				curUrl = url;
				totalCount = 0;
				page = 0;

				DebugUtil.i("TAG", "MSG_RDEAL_SEARCH_INFO");
				searchResultMap.clear();
				tvCurrentPageAlert.setVisibility(View.GONE);
				MvApplication mva = (MvApplication) getApplicationContext();
				String data = mva.getSearchData();

				if (data != null) {
					getMvProgramList(data, 1);
					mHandler.removeMessages(GET_SELECT_QUERY_DATA_SUCCESS);
					mHandler.sendEmptyMessage(GET_SELECT_QUERY_DATA_SUCCESS);

				} else {
					new Thread() {
						@Override
						public void run() {
							String searchData = null;
							try {
								searchData = HttpUtil.httpGetXiri(curUrl, 1,
										72);
								getMvProgramList(searchData, 1);
								mHandler.removeMessages(GET_SELECT_QUERY_DATA_SUCCESS);
								mHandler.sendEmptyMessage(GET_SELECT_QUERY_DATA_SUCCESS);
							} catch (ClientProtocolException e2) {
								e2.printStackTrace();
							} catch (IOException e2) {
								e2.printStackTrace();
							}
						}
					}.start();
				}
			}
		}
	}
}
