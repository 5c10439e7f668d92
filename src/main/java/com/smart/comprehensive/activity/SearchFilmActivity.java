/*
 * Runs a TV search screen where typed keywords and a right-hand category list become requests to
 * GetSearchBiz. Its callbacks record the last reply's key, group, start index and total, then post
 * to mHandler. The handler redraws the result list only if that key and group still match the text
 * box and the highlighted category, so late replies are dropped. Results come eight per page and
 * can be paged by D-pad, page keys, swipes or voice commands. Clicking a result opens a player or
 * detail screen chosen by the item's group id, and a ScenePlus voice scene is registered in
 * onResume, described by onQuery and dispatched in onExecute.
 */
package com.smart.comprehensive.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.obnedor.util.JsonUtil;
import com.smart.comprehensive.adapter.SearchSortAdapter;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.biz.GetMvBaseVolume;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.biz.GetPlayUrlThread;
import com.smart.comprehensive.biz.GetSearchBiz;
import com.smart.comprehensive.interfaces.TouchMovieCallBack;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.selfdefineview.SearchListView;
import com.smart.comprehensive.selfdefineview.SearchProgressBar;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.TranferNameIdUtil;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as recommendation callback, keyword-search callback, voice scene listener and touch
 * gesture callback at once. All four paths read or write the same paging fields (currentKey,
 * currentGroup, currentStart, currentTotalSize).
 */
@SuppressLint("ParserError")
/** 搜索主界面 */
public class SearchFilmActivity extends BaseSearchActivity implements
		GetSearchBiz.SearchRecomCallBack, GetSearchBiz.SearchByKeyCallBack,
		ISceneListener, TouchMovieCallBack {

	public static final String TAG = "SearchFilmActivity";
	public static final int MSG_GET_SEARCH_RECOM_SUCCESS = 100001;
	public static final int MSG_GET_SEARCH_RECOM_FAIL = 100002;
	public static final int MSG_GET_SEARCH_BY_KEY_SUCCESS = 100003;
	public static final int MSG_GET_SEARCH_BY_KEY_FAIL = 100004;
	/**
	 * Recommendation and keyword replies both arrive under these two codes. On success, arg1 tells
	 * them apart: 0 for recommendations and 1 for keyword results.
	 */
	public static final int MSG_GET_SEARCH_DATA_SUCCESS = 100005;
	public static final int MSG_GET_SEARCH_DATA_FAIL = 100006;

	public static final int MSG_START_PLAY_MOVIE = 100007;
	public static final int MSG_SORT_LISTVIEW_REQUESTFOCUS = 100008;

	public static final int MSG_DISMISS_LOAD_DIALOG = 100009;
	public static final int MSG_REQUEST_URL_FAILED = 100010;
	/**
	 * obj carries a String[] of {keyword, group id}. sortItemSelectedListener sends it, either at
	 * once or delayed to debounce quick scrolling.
	 */
	public static final int START_SEARCH_BY_KEY = 100011;
	public static final int GO_SEARCH = 100012;

	/**
	 * Start indexes are 1-based, so page n begins at (n-1)*8+1. For example, page 3 starts at item
	 * 17.
	 */
	public static final int PAGE_SIZE = 8;
	/**
	 * Source ids in preference order, read from the application. sortVoiceSource tests each one as
	 * a bit mask against a program's sourcegroup.
	 */
	private long[] mSort;
	private SearchListView searchListView;
	private SearchProgressBar mSearchProgressBar;
	private GetSearchBiz mGetSearchBiz;
	private ListView sortListView;
	private SearchSortAdapter searchSortAdapter;
	/**
	 * State of the last completed reply, written only by the four GetSearchBiz callbacks near the
	 * end of the class. The handler compares it with the text box and the highlighted category to
	 * drop stale replies. currentGroup "-1" marks recommendation (empty key) mode.
	 */
	private String currentKey = "";
	private String currentGroup;
	/**
	 * 1-based index of the first item on the page now shown.
	 */
	private int currentStart;
	/**
	 * Total matching items. Recommendation loads and failures set it to PAGE_SIZE, so exactly one
	 * page exists.
	 */
	private int currentTotalSize;
	private GetMvDetailInfoBiz mGetMvDetailInfoBiz;
	/**
	 * Category row last selected or clicked. It is null until the first selection and serves as a
	 * fallback whenever the list reports no selected view.
	 */
	private View sortCurView = null;
	private ScenePlus searchScene;
	private Feedback searchFeedback;
	/**
	 * Times of the two most recent focused category selections, used to collapse a quick run of
	 * selections into one search.
	 */
	private long lastSortItemSelectedTime = 0;
	private long currentSortItemSelectedTime = 0;
	/**
	 * Result row whose detail panel was last expanded, so onItemSelected can collapse it when
	 * selection moves.
	 */
	private View lastView;
	/**
	 * Position last reported by onItemSelected. The focus listener compares it with the list's
	 * selection to tell a refresh-driven focus loss from the user leaving the list.
	 */
	private int selectedIndex = 0;
	/**
	 * Read from the launching intent. When true, the voice back command finishes without starting
	 * MainActivity.
	 */
	private boolean isNotBackHome = false;
	private GetPlayUrlThread getPlayUrlThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setIsCheckUpgrade(true);
		this.setShowNetWork(true);
		super.onCreate(savedInstanceState);
		// Registers with ScreenManager; onDestroy removes the same registration.
		ScreenManager.getScreenManager().replaceNormalActivity(this);
		setContentView(R.layout.activity_search_main);

		isNotBackHome = getIntent().getBooleanExtra("isNotBackHome", false);

		// This activity handles both callback kinds, so replies arrive through the loadSearch*
		// methods at the end of the class.
		mGetSearchBiz = new GetSearchBiz(this);
		mGetSearchBiz.setSearchRecomCallBack(this);
		mGetSearchBiz.setSearchByKeyCallBack(this);

		searchListView = (SearchListView) findViewById(R.id.search_result_listview);
		searchListView.addTouchCallBack(this);
		searchListView.setOnItemSelectedListener(onItemSelectedListener);
		searchListView.setOnFocusChangeListener(resultFocusChangeListener);
		searchListView.setOnItemClickListener(searchItemClickListener);

		searchSortAdapter = new SearchSortAdapter(this);
		sortListView = (ListView) findViewById(R.id.sort_listview);
		sortListView.setAdapter(searchSortAdapter);
		sortListView.setOnItemSelectedListener(sortItemSelectedListener);
		sortListView.setOnFocusChangeListener(sortFocusChangeListener);
		sortListView.setOnItemClickListener(sortItemClickListener);

		mSearchProgressBar = (SearchProgressBar) findViewById(R.id.search_progress_bar);

		mGetMvDetailInfoBiz = new GetMvDetailInfoBiz(this,
				(MvApplication) getApplication());
		mSort = ((MvApplication) getApplication()).getSourceSortArrays();

		// mSort is read on the line above because it is passed to the thread here, together with
		// mHandler, which can receive MSG_REQUEST_URL_FAILED.
		getPlayUrlThread = new GetPlayUrlThread(this, mHandler, mSort);

		// After the base listeners are set, focus goes to the capital_q key and the recommendation
		// request starts, so the result list fills before any input.
		super.initClickListener();
		findViewById(R.id.capital_q).requestFocus();
		getSearchRecom();

		// Both objects are created here, but the scene is only initialized in onResume and
		// released in onStop.
		searchScene = new ScenePlus(this);
		searchFeedback = new Feedback(this);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_GET_SEARCH_DATA_SUCCESS: // 搜索数据成功
				getSearchDataSuccess(msg);
				break;
			case MSG_SORT_LISTVIEW_REQUESTFOCUS:
				sortListView.requestFocus();
				break;

			case MSG_GET_SEARCH_DATA_FAIL:
				getSearchDataFail(msg);
				break;
			case MSG_DISMISS_LOAD_DIALOG:
				mSearchProgressBar.setVisibility(View.GONE);
				break;
			case MSG_REQUEST_URL_FAILED:
				// Turns a play-URL failure message into the "bd.get.playurl.failed" broadcast.
				sendBroadcast(new Intent("bd.get.playurl.failed"));
				break;
			// The debounced category search always restarts at item "1" of the chosen group.
			case START_SEARCH_BY_KEY:
				String params[] = (String[]) msg.obj;
				getSearchByKey(params[0], params[1], "1");
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 处理搜索返回失败
	 * 
	 * @param msg
	 */
	private void getSearchDataFail(Message msg) {
		// Concatenating with "" turns the Editable from the text box into a String for the
		// comparison.
		String showText = searchEditText.getText() + "";
		DebugUtil.i("wuwu", "currentKey =" + currentKey + "   showText =   "
				+ showText);
		View select;
		// The failure text is shown in three cases: the key in the box no longer matches the
		// failed request, the mode is recommendation, or the failed group is still the highlighted
		// category. A failure for a category the user has already moved past is ignored.
		if (showText.equals(currentKey)) {
			if ("-1".equals(currentGroup)) {
				mSearchProgressBar.setFailText();
				// The failure text stays for 500 ms, after which MSG_DISMISS_LOAD_DIALOG hides the
				// bar.
				mHandler.sendEmptyMessageDelayed(MSG_DISMISS_LOAD_DIALOG, 500);
			} else {
				// Uses the selected category view, or the last selected or clicked one when the
				// list has none.
				select = sortListView.getSelectedView();
				if (select == null) {
					select = sortCurView;
				}
				TextView mTextView = select == null ? null : (TextView) select
						.findViewById(R.id.sort_name);
				String groupid = mTextView == null ? null : (String) mTextView.getTag();

				// When the category tag is unavailable (no row, no TextView), groupid is null and
				// nothing is shown.
				if (currentGroup != null && currentGroup.equals(groupid)) {
					mSearchProgressBar.setFailText();
					mHandler.sendEmptyMessageDelayed(MSG_DISMISS_LOAD_DIALOG,
							500);
				}
			}
		} else { // 输入框中的关键字已改变
			mSearchProgressBar.setFailText();
			mHandler.sendEmptyMessageDelayed(MSG_DISMISS_LOAD_DIALOG, 500);
		}
	}

	/**
	 * 处理搜索返回成功
	 * 
	 * @param msg
	 */
	private void getSearchDataSuccess(Message msg) {
		String showText = searchEditText.getText() + "";
		View select;
		// Only replies for the key currently in the box are drawn; a reply for an older key is
		// dropped without changing the screen.
		if (showText.equals(currentKey)) { // 搜索返回数据
			// Reads as (categories focused and box empty) or (categories not focused). When the
			// category list has focus and a key is typed, only the outer else branch runs. That
			// branch handles category results only and draws nothing for group "-1".
			if (sortListView.hasFocus() && "".equals(showText)
					|| !sortListView.hasFocus()) {
				if ("-1".equals(currentGroup)) { // 推荐搜索
					mSearchProgressBar.setVisibility(View.GONE);
					// arg1 was set by the callback: 0 for recommendations and 1 for keyword
					// results.
					if (msg.arg1 == 0) {
						totalTipTextView.setText("猜您喜欢：");
					} else {
						totalTipTextView.setText("共搜索到：");
					}
					pageTextView.setText(""); // 设置页码为空
					List<MvProgram> list = (List<MvProgram>) msg.obj;
					searchListView.setData(list, currentKey, currentGroup, ""
							+ currentStart);
					// Only the first page resets the selection to the top. Any exception from
					// setSelection is swallowed.
					if (currentStart == 1) {
						try {
							searchListView.setSelection(0);
						} catch (Exception e) {
						}
					}
				} else { // 搜索相关分类数据
					// Before any category has been selected, the first visible category row stands
					// in for the highlighted one.
					select = sortCurView;
					if (select == null) {
						select = sortListView.getChildAt(0);
					}

					// Draws only when the reply's group equals that row's tag, so a reply for a
					// category scrolled past is discarded and the progress bar stays up.
					if (!SteelDataType.isEmpty(select)) {
						TextView mTextView = (TextView) select
								.findViewById(R.id.sort_name);
						String groupid = (String) mTextView.getTag();

						if (currentGroup != null
								&& currentGroup.equals(groupid)) {
							mSearchProgressBar.setVisibility(View.GONE);
							String groupName = TranferNameIdUtil
									.getNameById(currentGroup);
							totalTipTextView.setText(groupName + "共搜索到："
									+ currentTotalSize + "部"); // 设置部数
							// The page label is filled, then kept invisible in this branch.
							caculatePage(currentStart, currentTotalSize); // 设置页码
							pageTextView.setVisibility(View.INVISIBLE);
							List<MvProgram> list = (List<MvProgram>) msg.obj;
							searchListView
									.setData(list, currentKey, currentGroup, ""
											+ currentStart);
						}
					}
				}
			} else {
				select = sortCurView;
				if (select == null) {
					select = sortListView.getChildAt(0);
				}

				if (!SteelDataType.isEmpty(select)) {
					TextView mTextView = (TextView) select
							.findViewById(R.id.sort_name);
					String groupid = (String) mTextView.getTag();

					if (currentGroup != null && currentGroup.equals(groupid)) {
						mSearchProgressBar.setVisibility(View.GONE);
						String groupName = TranferNameIdUtil
								.getNameById(currentGroup);
						totalTipTextView.setText(groupName + "共搜索到："
								+ currentTotalSize + "部"); // 设置部数
						caculatePage(currentStart, currentTotalSize); // 设置页码
						pageTextView.setVisibility(View.INVISIBLE);
						List<MvProgram> list = (List<MvProgram>) msg.obj;
						searchListView.setData(list, currentKey, currentGroup,
								"" + currentStart);
						if (currentStart == 1) {
							try {
								searchListView.setSelection(0);
							} catch (Exception e) {
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 获取后台推荐数据
	 */
	private void getSearchRecom() {
		DebugUtil.i("SearchFilmActivity", "getSearchRecom");
		mGetSearchBiz.getSearchRecom();
	}

	/**
	 * 根据关键字搜索
	 * 
	 * @param key
	 *            关键字
	 * @param group
	 *            分类
	 * @param start
	 *            开始位置
	 */
	private void getSearchByKey(String key, String group, String start) {
		DebugUtil.i("SearchFilmActivity", "getSearchByKey " + " key:" + key
				+ "  group:" + group + "  start:" + start);
		// The literal is the receiver, so a null key does not throw. Empty or null keys start no
		// request and show no progress bar.
		if (!"".equals(key) && key != null) {
			mSearchProgressBar.setVisibility(View.VISIBLE);
			mGetSearchBiz.getSearchByKey(key, group, start);
		}
	}

	/**
	 * 计算页码 start:开始下标 totalSize：剧集总数
	 */
	private void caculatePage(int start, int totalSize) {
		if (totalSize > 0) {
			// Ceiling division over 1-based indexes. Start 17 gives (16+8)/8=3 and total 20 gives
			// (19+8)/8=3, so the label reads "3/3页". A total of 0 or less clears the label.
			int currentPage = (start - 1 + PAGE_SIZE) / PAGE_SIZE;
			int totalPage = (totalSize - 1 + PAGE_SIZE) / PAGE_SIZE;
			String showPage = currentPage + "/" + totalPage + "页";
			pageTextView.setText(showPage); // 设置页码
		} else {
			pageTextView.setText("");
		}
	}

	/**
	 * 处理手势触摸，上滑显示下一页，下滑显示上一页。滑动距离足够时返回true
	 * 
	 * @param mStartX
	 *            按下的X坐标
	 * @param mStopX
	 *            松开的X坐标
	 * @param mStartToY
	 *            按下的Y坐标
	 * @param mStopY
	 *            松开的Y坐标
	 */
	@Override
	public boolean dealGesture(float mStartX, float mStopX, float mStartToY,
			float mStopY) {
		boolean mbGestureSuccess = false;
		float offsetX = mStopX - mStartX;
		float offsetY = mStopY - mStartToY;

		// A move of more than 20 on either axis counts, even a mostly horizontal one. The
		// direction comes only from Y: a finger moving up asks for the next page, and anything
		// else, including equal Y, asks for the previous page.
		if ((Math.abs(offsetX) > 20.0) || (Math.abs(offsetY) > 20.0)) {
			mbGestureSuccess = true;
			if (mStartToY > mStopY) {
				DebugUtil.i("SearchFilmActivity", "向上滑，下一页" + "currentStart:"
						+ currentStart + ", pageSize = " + PAGE_SIZE);
				nextPage();
			} else { // 上一页
				DebugUtil.i("SearchFilmActivity", "向下滑，上一页" + "currentStart:"
						+ currentStart + ", pageSize = " + PAGE_SIZE);
				prePage();
			}
		}
		return mbGestureSuccess;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean mbheld = true;
		int keycode = event.getKeyCode();
		int action = event.getAction();
		// Page keys on the result list are consumed only when a page change was actually
		// requested. At the first or last page they pass on to the default dispatch.
		if (action == KeyEvent.ACTION_DOWN) {
			if (searchListView != null && searchListView.hasFocus()
					&& keycode == KeyEvent.KEYCODE_PAGE_DOWN) {
				DebugUtil.i("GGGGG", "currentStart:" + currentStart
						+ " keydown");
				if (nextPage())
					return mbheld;
			}

			else if (searchListView != null && searchListView.hasFocus()
					&& keycode == KeyEvent.KEYCODE_PAGE_UP) {
				DebugUtil.i("GGGGG", "currentStart:" + currentStart
						+ " keydown");
				if (prePage())
					return mbheld;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Left from the categories moves to the results only when there are results; otherwise the
		// key falls through to super.
		if (sortListView.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			if (searchListView.getCount() > 0) {
				searchListView.requestFocus();
				return true;
			}
		} else if (searchListView.hasFocus()
				&& keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			sortListView.requestFocus();
			return true;
		} else if (searchListView.hasFocus()
				&& keyCode == KeyEvent.KEYCODE_DPAD_DOWN) { // 下一页
			DebugUtil.i("GGGGG", "currentStart:" + currentStart + " keydown");
			nextPage();
			return true; // 在此处拦截该按键
		} else if (searchListView.hasFocus()
				&& keyCode == KeyEvent.KEYCODE_DPAD_UP) { // 上一页
			DebugUtil.i("SearchFilmActivity", "currentStart:" + currentStart
					+ "  onkeyup");
			prePage();
			return true; // 在此处拦截
		} else if (leftIsFocus() && // 键盘部分焦点
				keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
				&& searchListView.getCount() > 0) {
			searchListView.requestFocus();
			return true; // 拦截键盘右键
		}

		return super.onKeyDown(keyCode, event);
	}

	/** 显示下一页，有下一页时返回true */
	public boolean nextPage() {
		// The request uses the current key and group, and currentStart changes only when the reply
		// arrives. Example: start 9 and total 20 gives next start 17; 20 >= 17, so page 3 is
		// requested. With total 16, 17 exceeds it and false is returned.
		int start = currentStart + PAGE_SIZE;
		DebugUtil.i("GGGGG", "currentStart:" + currentStart + "===start==="
				+ start + "===currentTotalSize===" + currentTotalSize);
		if (currentTotalSize >= start) { // 不是最后一页
			getSearchByKey(currentKey, currentGroup, start + ""); // 刷新数据
			return true;
		}
		return false;
	}

	/**
	 * 显示上一页，有上一页时返回true
	 * */
	public boolean prePage() {
		// Start 9 gives 1, which is above 0, so page 1 is requested. Start 1 gives -7, so nothing
		// is sent.
		int start = currentStart - PAGE_SIZE;
		if (start > 0) { // 不是第一页
			getSearchByKey(currentKey, currentGroup, start + ""); // 刷新数据
			return true;
		}
		return false;
	}

	/**
	 * Handles a spoken page number, gives voice feedback in every case and returns true only when
	 * a request is sent. Page 2 requests start 9. A page above totalPage is refused. The current
	 * page only gets a notice. Page 0 or -1 gives start -7 or -15, which fails the start > 0
	 * check.
	 */
	public boolean jumpToPage(int page) {
		boolean result = false;

		int currentPage = (currentStart - 1 + PAGE_SIZE) / PAGE_SIZE;
		int totalPage = (currentTotalSize - 1 + PAGE_SIZE) / PAGE_SIZE;

		if (currentTotalSize > 0) {
			if (totalPage < page) {
				searchFeedback.feedback("没有第" + page + "页", 2);
			} else {
				if (currentPage == page) {
					searchFeedback.feedback("当前正在第" + page + "页", 2);
				} else {
					int start = (page - 1) * PAGE_SIZE + 1;
					if (start > 0) {
						getSearchByKey(currentKey, currentGroup, start + "");
						searchFeedback.feedback("第" + page + "页", 2);
						result = true;
					} else {
						searchFeedback.feedback("暂不支持此功能", 2);
					}
				}
			}
		} else {
			searchFeedback.feedback("暂不支持此功能", 2);
		}
		return result;
	}

	/**
	 * Jumps to the page holding the final items. Total 20 gives totalPage 3 and start 17; 17 < 20,
	 * so it is requested. The start must lie strictly below the total for the request to be sent.
	 */
	public boolean lastPage() {
		boolean result = false;

		int currentPage = (currentStart - 1 + PAGE_SIZE) / PAGE_SIZE;
		int totalPage = (currentTotalSize - 1 + PAGE_SIZE) / PAGE_SIZE;

		if (currentTotalSize > 0) {

			if (currentPage == totalPage) {
				searchFeedback.feedback("当前已经是最后一页", 2);
			} else {
				int start = (totalPage - 1) * PAGE_SIZE + 1;
				if (start > 0 && start < currentTotalSize) {
					getSearchByKey(currentKey, currentGroup, start + "");
					searchFeedback.feedback("最后一页", 2);
					result = true;
				} else {
					searchFeedback.feedback("暂不支持此功能", 2);
				}
			}
		} else {
			searchFeedback.feedback("暂不支持此功能", 2);
		}

		return result;
	}

	/**
	 * True when any of these six keyboard keys holds focus. onKeyDown uses it to let Right jump
	 * from them to the result list.
	 */
	public boolean leftIsFocus() {
		if (findViewById(R.id.capital_g).isFocused()
				|| findViewById(R.id.capital_n).isFocused()
				|| findViewById(R.id.capital_u).isFocused()
				|| findViewById(R.id.capital_2).isFocused()
				|| findViewById(R.id.capital_9).isFocused()
				|| findViewById(R.id.capital_clear).isFocused()) {
			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		// Initialized before super.onResume and released in onStop, so voice commands reach
		// onExecute only from resume until stop.
		searchScene.init(this);
		super.onResume();
	}

	@Override
	protected void onStop() {
		searchScene.release();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ScreenManager.getScreenManager().removeNormalActivity(this);
		// Runs after super.onDestroy and the ScreenManager removal; System.gc only requests a
		// collection.
		searchListView.onExit();
		System.gc();
	}

	/**
	 * Expands the newly selected result row. The previous row collapses back to its intro. The new
	 * row shows one of three detail panels chosen by its type text (体育, 音乐MV, or anything else).
	 * The focus background applies only while the list itself has focus.
	 */
	AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@SuppressLint("ResourceAsColor")
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// 设置列表焦点
			DebugUtil.i(TAG, "on ItemSelected:" + position);

			selectedIndex = position;

			// Resets every panel of the old row, including its background, before lastView is
			// replaced.
			if (lastView != null) {
				lastView.findViewById(R.id.search_detail).setVisibility(
						View.GONE);
				lastView.findViewById(R.id.search_detail_sport).setVisibility(
						View.GONE);
				lastView.findViewById(R.id.search_detail_music_mv)
						.setVisibility(View.GONE);
				lastView.findViewById(R.id.search_intro).setVisibility(
						View.VISIBLE);
				lastView.findViewById(R.id.search_result_item_content_view)
						.setBackgroundResource(0);
			}

			lastView = view;

			TextView typeTextView = (TextView) view
					.findViewById(R.id.search_program_type);
			if ("体育".equals(typeTextView.getText())) {
				view.findViewById(R.id.search_intro).setVisibility(View.GONE);
				view.findViewById(R.id.search_detail).setVisibility(View.GONE);
				view.findViewById(R.id.search_detail_music_mv).setVisibility(
						View.GONE);
				view.findViewById(R.id.search_detail_sport).setVisibility(
						View.VISIBLE);
			} else if ("音乐MV".equals(typeTextView.getText())) {
				view.findViewById(R.id.search_intro).setVisibility(View.GONE);
				view.findViewById(R.id.search_detail).setVisibility(View.GONE);
				view.findViewById(R.id.search_detail_sport).setVisibility(
						View.GONE);
				view.findViewById(R.id.search_detail_music_mv).setVisibility(
						View.VISIBLE);
			} else {
				view.findViewById(R.id.search_intro).setVisibility(View.GONE);
				view.findViewById(R.id.search_detail_sport).setVisibility(
						View.GONE);
				view.findViewById(R.id.search_detail_music_mv).setVisibility(
						View.GONE);
				view.findViewById(R.id.search_detail).setVisibility(
						View.VISIBLE);
			}

			if (searchListView.hasFocus()) {
				view.findViewById(R.id.search_result_item_content_view)
						.setBackgroundResource(R.drawable.search_result_focus_bg);
			} else {
				view.findViewById(R.id.search_result_item_content_view)
						.setBackgroundResource(R.color.transparent);
			}

			// Reads the row's on-screen top. If it plus three scaled 67-unit rows passes the
			// display height, the row is re-pinned six rows from the list top. If autofitY(67) is
			// 67 on a 720-high display, a row at 520 triggers this (520+201>720) and moves to 402.
			int[] a = new int[2];
			view.getLocationOnScreen(a);
			Log.i("GGGG", "===a[0]]==" + a[0] + "===a[1]===" + a[1]);

			// 选中项过于靠近屏幕底部时，调整其显示位置
			if (a[1] + GetScreenSize.autofitY(67) * 3 > getWindowManager()
					.getDefaultDisplay().getHeight()) {
				searchListView.setSelectionFromTop(position,
						GetScreenSize.autofitY(67) * 6);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	};

	/**
	 * On gaining focus, re-applies the expanded panel and focus background to the current row, as
	 * onItemSelected does, without touching lastView or selectedIndex.
	 */
	View.OnFocusChangeListener resultFocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			if (hasFocus) {
				DebugUtil.i("aaa", "result onFocus");

				View selectView = searchListView.getSelectedView();
				int selectPosition = searchListView.getSelectedItemPosition();

				if (selectView != null && selectPosition >= 0) {
					TextView typeTextView = (TextView) selectView
							.findViewById(R.id.search_program_type);
					if ("体育".equals(typeTextView.getText())) {
						selectView.findViewById(R.id.search_detail)
								.setVisibility(View.GONE);
						selectView.findViewById(R.id.search_detail_music_mv)
								.setVisibility(View.GONE);
						selectView.findViewById(R.id.search_detail_sport)
								.setVisibility(View.VISIBLE);
					} else if ("音乐MV".equals(typeTextView.getText())) {
						selectView.findViewById(R.id.search_detail)
								.setVisibility(View.GONE);
						selectView.findViewById(R.id.search_detail_sport)
								.setVisibility(View.GONE);
						selectView.findViewById(R.id.search_detail_music_mv)
								.setVisibility(View.VISIBLE);
					} else {
						selectView.findViewById(R.id.search_detail_sport)
								.setVisibility(View.GONE);
						selectView.findViewById(R.id.search_detail_music_mv)
								.setVisibility(View.GONE);
						selectView.findViewById(R.id.search_detail)
								.setVisibility(View.VISIBLE);
					}

					selectView.findViewById(R.id.search_intro).setVisibility(
							View.GONE);

					selectView
							.findViewById(R.id.search_result_item_content_view)
							.setBackgroundResource(
									R.drawable.search_result_focus_bg);

					int[] a = new int[2];
					selectView.getLocationOnScreen(a);
					Log.i("GGGG", "===a[0]]==" + a[0] + "===a[1]===" + a[1]);
					// 选中项过于靠近屏幕底部时，调整其显示位置
					if (a[1] + GetScreenSize.autofitY(67) * 3 > getWindowManager()
							.getDefaultDisplay().getHeight()) {
						searchListView.setSelectionFromTop(selectPosition,
								GetScreenSize.autofitY(67) * 6);
					}
				}
			} else {
				DebugUtil.i("aaa", "result lost focus");
				// If the selection index still matches the last reported one, only the background
				// is recomputed from whether the list holds focus. Otherwise the selected row
				// collapses to its intro with a transparent background.
				if (selectedIndex == searchListView.getSelectedItemPosition()) { // 刷新后丢失焦点
					View foview = searchListView.getSelectedView();
					if (foview != null) {
						if (searchListView.hasFocus()) { // 焦点依旧在列表中
							foview.findViewById(
									R.id.search_result_item_content_view)
									.setBackgroundResource(
											R.drawable.search_result_focus_bg);
						} else {
							foview.findViewById(
									R.id.search_result_item_content_view)
									.setBackgroundResource(R.color.transparent);
						}
					}

				} else { // 列表失去焦点
					View selectView = searchListView.getSelectedView();
					int selectPosition = searchListView
							.getSelectedItemPosition();
					if (selectView != null && selectPosition >= 0) {
						selectView.findViewById(R.id.search_intro)
								.setVisibility(View.VISIBLE);
						selectView.findViewById(R.id.search_detail)
								.setVisibility(View.GONE);
						selectView.findViewById(R.id.search_detail_sport)
								.setVisibility(View.GONE);
						selectView
								.findViewById(R.id.search_result_item_content_view)
								.setBackgroundResource(R.color.transparent);
					}
				}
			}
		}
	};

	/**
	 * When the category list gains focus with a selected row, it re-searches the keyword from item
	 * "1" if that row's group is null or differs from the group the results show. getSearchByKey
	 * then drops the call when searchKeyWord is empty.
	 */
	View.OnFocusChangeListener sortFocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			View select;
			if (hasFocus) {
				select = sortListView.getSelectedView();
				TextView mTextView;
				String groupid;
				if (!SteelDataType.isEmpty(select)) {
					mTextView = (TextView) select.findViewById(R.id.sort_name);
					groupid = (String) mTextView.getTag();
					if (groupid == null
							|| !groupid.equals(searchListView
									.getCurrentGroupId())) {
						getSearchByKey(SearchFilmActivity.this.searchKeyWord,
								groupid, "1");
					}
				}
			}
		}
	};

	/**
	 * The poster ImageView differs per row layout, and its tag holds the MvProgram. The group id
	 * then picks the action: "1024" publishes playback data from the program's map and plays it.
	 * "4096" and "16384" open MVPlayVideoActivity with different player types. Any other group
	 * goes through startPlayMoive.
	 */
	AdapterView.OnItemClickListener searchItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			ImageView post;

			TextView typeTextView = (TextView) view
					.findViewById(R.id.search_program_type);
			if (typeTextView != null && "体育".equals(typeTextView.getText())) {
				post = (ImageView) view.findViewById(R.id.search_detail_img_sport);
			} else if (typeTextView != null
					&& "音乐MV".equals(typeTextView.getText())) {
				post = (ImageView) view.findViewById(R.id.search_detail_img_music);
			} else {
				post = (ImageView) view.findViewById(R.id.search_detail_img);
			}

			Log.i("aaa", "ONITEM click pos:" + position);

			// Rows lacking the poster view, or whose poster has no program tag, are ignored.
			if (post == null)
				return;

			MvProgram mvProgram = (MvProgram) post.getTag();

			if (mvProgram != null) {

				if ("1024".equals(mvProgram.getGroupid())) {
					HashMap<String, Object> map = mvProgram.getSportMap();

					if (map == null)
						return;

					// putDatas reads mvid and mvname from the map, and it must run before
					// startPlayVideo so GetMvBaseVolume.detailMvProgram is set when the player
					// starts.
					map.put("mvid", mvProgram.getMvid());
					map.put("mvname", mvProgram.getMvname());

					// 置TempData;
					putDatas(map);
					
					//进入播放页面
					startPlayVideo(map);

				} else if ("4096".equals(mvProgram.getGroupid())) {
					startPlayVideo(mvProgram);
				} else if ("16384".equals(mvProgram.getGroupid())) {
					startPlayMvVideo(mvProgram);
				} else {

					// 请求获取详细信息
					startPlayMoive(mvProgram, post);
				}
			}
		}
	};

	AdapterView.OnItemSelectedListener sortItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			DebugUtil.i("GGGG", "sortItemSelectedListener:" + position);
			sortCurView = view;
			TextView mTextView = (TextView) view.findViewById(R.id.sort_name);
			String groupid = (String) mTextView.getTag();
			// Only a selection made while the list has focus starts a search. A programmatic
			// setSelection while focus is elsewhere just records sortCurView.
			if (sortListView.hasFocus()) {
				lastSortItemSelectedTime = currentSortItemSelectedTime;
				currentSortItemSelectedTime = System.currentTimeMillis();

				String params[] = new String[] { searchKeyWord, groupid };

				Message message = Message.obtain();
				message.what = START_SEARCH_BY_KEY;
				message.obj = params;

				// A selection under 800 ms after the previous one drops any pending search and
				// delays this one 800 ms. A slower selection searches at once. Scrolling three
				// rows 300 ms apart sends the first row's search at once, then only the last
				// row's, 800 ms after it.
				if (currentSortItemSelectedTime - lastSortItemSelectedTime < 800) {
					if (mHandler.hasMessages(START_SEARCH_BY_KEY)) {
						mHandler.removeMessages(START_SEARCH_BY_KEY);
					}
					mHandler.sendMessageDelayed(message, 800);
				} else {
					mHandler.sendMessage(message);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			Log.i("aaa", "on NoThing selected");
		}
	};

	/**
	 * A click searches the clicked group from item "1" immediately, with no debounce, and only
	 * when a keyword is typed.
	 */
	AdapterView.OnItemClickListener sortItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			sortCurView = view;

			DebugUtil.i(TAG, "sortItemClickListener:" + position);
			TextView mTextView = (TextView) view.findViewById(R.id.sort_name);
			String groupid = (String) mTextView.getTag();

			if (searchKeyWord != null && searchKeyWord.length() > 0) {
				DebugUtil.i(TAG, "sortItemClickListener: " + searchKeyWord
						+ ", groupid = " + groupid);
				getSearchByKey(searchKeyWord, groupid, "1");
			}
		}
	};

	/**
	 * 根据关键字搜索，关键字为空时搜索推荐数据
	 * 
	 * @param key
	 *            关键字
	 */
	@Override
	protected void searchKey(String key) {
		// An empty key switches to recommendation mode: group "-1" and the one-argument biz call.
		// When no category has been chosen yet, the category selection resets to the top row.
		mSearchProgressBar.setVisibility(View.VISIBLE);
		if (key.equals("")) {
			if (sortCurView == null)
				sortListView.setSelection(0);
			currentGroup = "-1";

			mGetSearchBiz.getSearchByKey(key);
		} else {
			// In recommendation mode, the group comes from the remembered category row's tag.
			// Otherwise the group of the last reply is kept. Either way the search restarts at
			// "1".
			if ("-1".equals(currentGroup)) {
				String groupId = (String) sortCurView
						.findViewById(R.id.sort_name).getTag();
				mGetSearchBiz.getSearchByKey(key, groupId, "1");
			} else {
				mGetSearchBiz.getSearchByKey(key, currentGroup, "1");
			}
		}
	}

	/**
	 * 解析短视频数据转换为对象
	 * */
	private void putDatas(Map<String, Object> map) {
		// Builds a one-episode MvProgram from the map and publishes it in the static
		// GetMvBaseVolume.detailMvProgram. It holds a single volume group "1-1" with one
		// MvVolumelist, and maps the volume id to the filtered source list.
		MvProgram program = new MvProgram();

		program.setImgurl(SteelDataType.getString(map.get("imgpath")));

		// 创建对象
		LinkedHashMap<String, LinkedList<String>> vo_source_map = new LinkedHashMap<String, LinkedList<String>>();
		HashMap<String, ArrayList<MvVolumelist>> allVolumeListMap = new HashMap<String, ArrayList<MvVolumelist>>();
		ArrayList<String> allGroupList = new ArrayList<String>();

		program.setAllVarietyVolumeListMap(allVolumeListMap);

		program.setAllVolumeGroupList(allGroupList);

		program.setVo_source_map(vo_source_map);

		// 按sort表筛选出可用的播放源
		LinkedList<String> sourceList = sortVoiceSource(
				SteelDataType.getLong(map.get("sourcegroup")), mSort);
		// 加入Volume组,影片组

		ArrayList<MvVolumelist> voList = new ArrayList<MvVolumelist>();
		MvVolumelist mvVolumelist = new MvVolumelist();
		program.setGroupid("1024"); // 设置groupid
		program.setMvname((String) map.get("mvname"));
		program.setMvid((String) map.get("mvid"));
		mvVolumelist.setMvid((String) map.get("mvid"));
		mvVolumelist.setVolumeid((String) map.get("volumeid"));
		mvVolumelist.setVolumeindex((String) map.get("index"));
		mvVolumelist.setSourcegroup((String) map.get("sourcegroup"));

		mvVolumelist.setgroupInfo("1-1");

		voList.add(mvVolumelist);

		allVolumeListMap.put("1-1", voList);

		allGroupList.add("1-1");

		vo_source_map.put((String) map.get("volumeid"), sourceList);

		// sortVoiceSource always returns at least one entry, so this marks the program playable.
		if (sourceList != null && sourceList.size() > 0 // 有播放源
				&& !program.getMovieCanPlay()) {
			program.setMovieCanPlay(true); // 标记为真
		}
		GetMvBaseVolume.detailMvProgram = program;
	}

	/**
	 * 描述：startPlayMvVideo. 进入MV短视频播放页面
	 * 
	 * @param mvProgram
	 */
	private void startPlayMvVideo(MvProgram mvProgram) {
		// Opens MVPlayVideoActivity for group "16384" with playerType 4, starting at volume "1"
		// and time "0". NEW_TASK combined with MULTIPLE_TASK launches it in a new task.
		Intent intent = new Intent();
		intent.setClass(this, MVPlayVideoActivity.class);

		intent.putExtra("mvid", mvProgram.getMvid());
		intent.putExtra("mvname", mvProgram.getMvname());
		intent.putExtra("groupid", "16384");
		intent.putExtra("playtime", "0");
		intent.putExtra("playerType", 4);
		intent.putExtra("volumeindex", "1");
		intent.putExtra("isXiriOnVideoDetail", true);

		intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(intent);
	}
	
	/**
	 * 描述：startPlayVideo. 进入短视频播放页面
	 * 
	 * @param mvProgram
	 */
	private void startPlayVideo(MvProgram mvProgram) {
		// Same target as startPlayMvVideo but with group "4096" and playerType 0. setFlags
		// replaces the intent's flags instead of adding to them.
		Intent intent = new Intent();
		intent.setClass(this, MVPlayVideoActivity.class);

		intent.putExtra("mvid", mvProgram.getMvid());
		intent.putExtra("mvname", mvProgram.getMvname());
		intent.putExtra("groupid", "4096");
		intent.putExtra("playtime", "0");
		intent.putExtra("playerType", 0);
		intent.putExtra("volumeindex", "1");
		intent.putExtra("isXiriOnVideoDetail", true);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(intent);
	}
	
	/**
	 * 描述：startPlayVideo. 进入短视频播放页面
	 * 
	 * @param map
	 */
	private void startPlayVideo(Map<String, Object> map) {
		// Missing or empty volumeid becomes "" and missing or empty index becomes "1". The source
		// is the first preferred one. No task flags are set, and isXiri is false.
		Intent intent = new Intent();
		intent.setClass(this, MVPlayVideoActivity.class);

		intent.putExtra("playtime", "0");

		String volumeid = null;
		if (map.containsKey("volumeid"))
			volumeid = (String) map.get("volumeid");
		if (SteelDataType.isEmpty(volumeid))
			volumeid = "";

		String volumeindex = null;
		if (map.containsKey("index"))
			volumeindex = (String) map.get("index");

		if (SteelDataType.isEmpty(volumeindex))
			volumeindex = "1";

		intent.putExtra("playerType", 0);

		intent.putExtra("volumeid", volumeid);
		intent.putExtra("volumeindex", volumeindex);
		intent.putExtra("groupid", "1024");
		// get(0) always exists because sortVoiceSource adds "16" when nothing matches.
		intent.putExtra("sourceid", ((LinkedList<String>) sortVoiceSource(SteelDataType.getLong(map.get("sourcegroup")), mSort)).get(0));
		
		intent.putExtra("isXiri", false);
		
		startActivity(intent);
	}

	/** 按sort中的顺序筛选出sourcegroup中包含的播放源，没有时使用默认源"16" */
	public LinkedList<String> sortVoiceSource(long sourcegroup, long[] sort) {
		// Keeps each sort entry whose bits are all set in sourcegroup, in sort order. Example:
		// sort {4, 1, 2} with sourcegroup 5 (binary 101) keeps "4" then "1". Sourcegroup 0 or a
		// null sort keeps nothing, so the result is ["16"].
		LinkedList<String> result = new LinkedList<String>();
		if (sort != null) {
			int l = sort.length;
			for (int i = 0; i < l; i++) {
				// sourcegroup中包含该源
				if ((sort[i] & sourcegroup) == sort[i]) {
					result.add(String.valueOf(sort[i]));
				}
			}
		}
		if (result.size() == 0) {
			result.add("16");
		}
		return result;
	}

	/**
	 * 描述：进入影片播放的界面startPlayMoive. <br>
	 * 
	 * @param program
	 *            传递参数
	 * @param posterImageView
	 *            海报的 UI
	 */
	private void startPlayMoive(MvProgram program, ImageView posterImageView) {

		((MvApplication) getApplication()).setHasLocalMatch(false);// 重置本地全集匹配标志

		Intent intent = new Intent(this, PlayTVActivity.class);
		// The numeric group is mapped by ActivityUtil.getActualGroupidByid. "2048" opens
		// AblumListActivity from the application context in a new task. Any other group opens
		// PlayTVActivity and then starts loading the program's details with the poster view.
		int mvgroupid = SteelDataType.getInteger(program.getGroupid());

		String actualGroupid = ActivityUtil.getActualGroupidByid(mvgroupid);

		if (actualGroupid.equals("2048")) {
			Intent startIntent = new Intent();
			startIntent.setClass(this, AblumListActivity.class);
			startIntent.putExtra("mvid", program.getMvid());
			startIntent.putExtra("groupid", actualGroupid);
			startIntent.putExtra("currentvolume", program.getCurrentVolume());
			startIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(startIntent);
			overridePendingTransition(R.anim.anim_activity_enter,
					R.anim.anim_activity_out);
		} else {

			intent.putExtra("mvid", program.getMvid());
			intent.putExtra("mvname", program.getMvname());
			intent.putExtra("groupid", actualGroupid);

			startActivity(intent);
			overridePendingTransition(R.anim.anim_activity_enter,
					R.anim.anim_activity_out);

			startLoadInitInfo(program, posterImageView);
		}

	}

	/**
	 * 描述：进行相关信息的提取，startLoadInitInfo. <br>
	 * 
	 * @param program
	 * @param posterImageView
	 */
	private void startLoadInitInfo(MvProgram program, ImageView posterImageView) {
		mGetMvDetailInfoBiz.startLoadInitInfo(program, posterImageView, true,
				false);
	}

	/**
	 * XIRI获取列表的位置信息，
	 * 
	 * @param mvName
	 * 
	 * */
	public Object[] getXiriItemPosition(String mvName) {
		// Slot 0 is the position and stays -1 when nothing matches, with slots 1 and 2 left null.
		Object[] mData = new Object[3]; // position、mvProgram和海报
		mData[0] = -1;
		if (mvName != null) {
			int first = searchListView.getFirstVisiblePosition();
			int last = searchListView.getLastVisiblePosition();
			View mView;
			TextView textView;
			ImageView post;
			MvProgram mvProgram;
			Object obj = null;
			// Only rows on screen are scanned. getChildAt counts from the first visible row, so
			// child i-first is adapter item i.
			for (int i = first; i <= last; i++) {

				mView = searchListView.getChildAt(i - first);

				TextView type = (TextView) mView
						.findViewById(R.id.search_program_type);
				textView = (TextView) mView
						.findViewById(R.id.search_program_name);

				if ("体育".equals(type.getText())) {
					post = (ImageView) mView.findViewById(R.id.search_detail_img_sport);
				} else if ("音乐MV".equals(type.getText())) {
					post = (ImageView) mView.findViewById(R.id.search_detail_img_music);
				} else {
					post = (ImageView) mView.findViewById(R.id.search_detail_img);
				}

				// A row matches only when both its name text and its tagged program's name equal
				// mvName. The first match wins.
				if (textView != null && post != null
						&& mvName.equals(textView.getText())) {
					obj = post.getTag();
					if (obj != null) {
						mvProgram = (MvProgram) obj;
						String name = mvProgram.getMvname();
						if (mvName.equals(name)) {
							mData[0] = i;
							mData[1] = mvProgram;
							mData[2] = post;
							return mData;
						}
					}
				}
			}
		}
		return mData;
	}

	@Override
	public void onExecute(Intent intent) {
		// Handles only intents aimed at this scene id. Feedback.begin runs before any command is
		// dispatched, and each branch then sends its own feedback.
		if (intent.hasExtra("_scene")
				&& intent.getStringExtra("_scene").equals("com.smart.comprehensive.activity.SearchFilmActivity")) {
			final String command = intent.getStringExtra("_command");
			searchFeedback.begin(intent);// 开始解析数据
			if ("operate".equals(command)) {
				String operate = intent.getStringExtra("operate");
				DebugUtil.i(TAG, "exe operate:" + operate);
				if ("返回".equals(operate) || "返回上级界面".equals(operate)
						|| "退出".equals(operate)) {
					onXiriBackPressed();
					searchFeedback.feedback(operate, 2);
				} else if ("最后一页".equals(operate)) {
					// lastPage gives its own voice feedback.
					lastPage();
				} else {
					searchFeedback.feedback("暂不支持此功能", 2);
				}
			} else if ("sort".equals(command)) {
				String sort = intent.getStringExtra("sort");
				DebugUtil.i(TAG, "exe sort:" + sort);
				// The named category is selected, then focus is requested 500 ms later through the
				// handler. Gaining focus runs sortFocusChangeListener, which searches that
				// category.
				int position = searchSortAdapter.getXiriItemPosition(sort);
				DebugUtil.i(TAG,
						"result----" + searchSortAdapter.getXiriItemPosition(sort));
				if (position != -1) {
					sortListView.setSelection(position);
					mHandler.sendEmptyMessageDelayed(
							MSG_SORT_LISTVIEW_REQUESTFOCUS, 500);
					searchFeedback.feedback(sort, 2);
				} else {
					searchFeedback.feedback("暂不支持此功能", 2);
				}
			} else if ("movie".equals(command)) {
				String movie = intent.getStringExtra("movie");
				Object[] data = getXiriItemPosition(movie);
				// Uses the same group-id dispatch as a click. Here a missing map for "1024" is
				// skipped after the feedback has already been sent.
				if (data != null && data.length == 3
						&& SteelDataType.getInteger(data[0]) != -1) {
					int position = SteelDataType.getInteger(data[0]);
					MvProgram mvProgram = (MvProgram) data[1];
					ImageView imageView = (ImageView) data[2];
					searchListView.setSelection(position);
					searchListView.requestFocus();
					searchFeedback.feedback(movie, 2);

					if ("1024".equals(mvProgram.getGroupid())) {
						HashMap<String, Object> map = mvProgram.getSportMap();

						if (map != null) {
							map.put("mvid", mvProgram.getMvid());
							map.put("mvname", mvProgram.getMvname());

							// 置TempData;
							putDatas(map);
							
							//进入播放页面
							startPlayVideo(map);
						}
					} else if ("4096".equals(mvProgram.getGroupid())) {
						startPlayVideo(mvProgram);
					} else if ("16384".equals(mvProgram.getGroupid())) { // MV短视频
						startPlayMvVideo(mvProgram);
					} else {
						startPlayMoive(mvProgram, imageView);
					}
				} else {
					searchFeedback.feedback("暂不支持此功能", 2);
				}
				DebugUtil.i(TAG, "exe movie:" + movie);
				DebugUtil.i(TAG,
						"result----" + searchListView.getXiriItemPosition(movie));
			} else if ("page".equals(command)) {
				String action = intent.getStringExtra("_action");

				if ("PREV".equals(action)) {
					boolean b = prePage();
					if (b) {
						searchFeedback.feedback("上一页", 2);
					} else {
						searchFeedback.feedback("没有上一页", 2);
					}
				} else if ("NEXT".equals(action)) {
					boolean b = nextPage();
					if (b) {
						searchFeedback.feedback("下一页", 2);
					} else {
						searchFeedback.feedback("没有下一页", 2);
					}
				} else if ("INDEX".equals(action)) {
					// A missing index extra yields -1, which jumpToPage refuses.
					int page = intent.getIntExtra("index", -1);
					jumpToPage(page);
				} else {
					searchFeedback.feedback("暂不支持此功能", 2);
				}
			}
			DebugUtil.i(TAG, "command:" + command);
		}
	}

	public void onXiriBackPressed() {
		// Starts MainActivity only when ScreenManager.isExitsApp("serach") is true and
		// isNotBackHome is false. The activity finishes in every case.
		boolean isend = ScreenManager.isExitsApp("serach");
		if (isend && !isNotBackHome) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("isXiri", true);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_activity_enter,
					R.anim.anim_activity_out);
		}
		finish();
	}

	@Override
	public String onQuery() {
		// Builds scene JSON matching what onExecute handles. operate, sort and movie are $W slots
		// with word lists: fixed operations, category names from the adapter, and visible result
		// names. page uses $P(_PAGE) with no word list. Any exception leaves an empty string as
		// the answer.
		JSONObject xiriJson = null;

		try {

			String sceneId = "com.smart.comprehensive.activity.SearchFilmActivity";
			HashMap<String, String[]> commands = new HashMap<String, String[]>();
			HashMap<String, String[]> fuzzayWords = new HashMap<String, String[]>();

			String operateKey = "operate";
			String[] operateCmdKey = new String[] { "$W(operate)" };
			ArrayList<String> oprateList = new ArrayList<String>();
			oprateList.add("返回");
			oprateList.add("返回上级界面");
			oprateList.add("退出");
			oprateList.add("最后一页");
			String[] operateFuzzayValue = StringUtils.ListToString(oprateList);
			commands.put(operateKey, operateCmdKey);
			fuzzayWords.put(operateKey, operateFuzzayValue);

			String sortKey = "sort";
			String[] sortCmdKey = new String[] { "$W(sort)" };
			String[] sortInfo = searchSortAdapter.getXiriInfo();
			commands.put(sortKey, sortCmdKey);
			fuzzayWords.put(sortKey, sortInfo);

			String movieKey = "movie";
			String[] movieCmdKey = new String[] { "$W(movie)" };
			String[] movieInfo = StringUtils.ListToString(searchListView.getXiriInfo());
			commands.put(movieKey, movieCmdKey);
			fuzzayWords.put(movieKey, movieInfo);

			String pageKey = "page";
			String[] pageCmdKey = new String[] { "$P(_PAGE)" };
			commands.put(pageKey, pageCmdKey);

			xiriJson = JsonUtil.makeScenceJson(sceneId, commands, fuzzayWords,
					null);
		} catch (Exception e) {

		}

		String queryString = "";
		if (xiriJson != null) {
			queryString = xiriJson.toString();
			DebugUtil.i(TAG, "queryString:" + queryString);
		}
		return queryString;
	}

	@Override
	public void loadSearchRecomSuccess(List<MvProgram> recomList) {
		// Recommendations reset paging to one page (start 1, total PAGE_SIZE) in group "-1" with
		// an empty key, so they are drawn only while the box is empty. Drawing is left to
		// mHandler.
		currentKey = "";
		currentGroup = "-1";
		currentStart = 1;
		currentTotalSize = PAGE_SIZE;

		Message message = Message.obtain();
		message.what = MSG_GET_SEARCH_DATA_SUCCESS;
		message.obj = recomList;
		message.arg1 = 0;
		mHandler.sendMessage(message);
	}

	@Override
	public void loadSearchRecomFail() {
		DebugUtil.i(TAG, "loadSearchRecomFail");
		currentKey = "";
		currentGroup = "-1";
		currentStart = 1;
		currentTotalSize = PAGE_SIZE;
		mHandler.sendEmptyMessage(MSG_GET_SEARCH_DATA_FAIL);
	}

	@Override
	public void loadSearchByKeySuccess(String key, String groupid, int start,
			int totalSize, List<MvProgram> list) {
		// Paging state follows the reply, not the request, so nextPage and prePage compute from
		// what was last delivered.
		currentKey = key;
		currentGroup = groupid;
		currentStart = start;
		currentTotalSize = totalSize;

		Message message = Message.obtain();
		message.what = MSG_GET_SEARCH_DATA_SUCCESS;
		message.obj = list;
		message.arg1 = 1;
		mHandler.sendMessage(message);
	}

	@Override
	public void loadSearchByKeyFail(String key, String groupid) {
		DebugUtil.i(TAG, "loadSearchByKeyFail:" + key);
		// After a failure, total PAGE_SIZE and start 1 leave no other page: nextPage needs 8 >= 9
		// and prePage needs 1-8 > 0, and both checks fail.
		currentKey = key;
		currentGroup = groupid;
		currentStart = 1;
		currentTotalSize = PAGE_SIZE;
		mHandler.sendEmptyMessage(MSG_GET_SEARCH_DATA_FAIL);
	}

}
