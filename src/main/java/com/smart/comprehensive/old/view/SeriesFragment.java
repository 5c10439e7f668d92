/*
 * Shows a series list inside a MovieNewScrollView and connects it to the host activity, which
 * onAttach casts to the two callback interfaces. updateMoviesData merges incoming ParseData into a
 * position-keyed map and hands that map to the scroll view. When the view does not exist yet, the
 * handler retries the update after one second. The scroll view calls back for item clicks,
 * preloads and condition loads. Those callbacks build request maps from the group fields saved by
 * the last non-xiri update and pass them to the activity. The page field records whether the first
 * screen has been laid out, and cleanAllData resets it.
 */
package com.smart.comprehensive.old.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.comprehensive.interfaces.IMovieFragmentCallback;
import com.smart.comprehensive.interfaces.IScrollMovieItemClickCallBack;
import com.smart.comprehensive.interfaces.MovieListViewCallBack;
import com.smart.comprehensive.interfaces.TouchMovieCallBack;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.old.bean.ParseData;
import com.smart.comprehensive.old.bean.SeriesItem;
import com.smart.comprehensive.selfdefineview.MovieNewScrollView;
import com.smart.comprehensive.utils.StringUtils;
import com.garbetia.R;

import java.util.HashMap;
import java.util.Map;

/**.
 * 连续剧界面，沿用老点播系统的显示与交互方式。
 */
public class SeriesFragment extends Fragment implements IScrollMovieItemClickCallBack, TouchMovieCallBack, View.OnTouchListener {
	private static final String TAG = "SeriesFy";
	/**
	 * While true, updates do not request focus for the first or target item, so focus stays where
	 * it is.
	 */
	private boolean isOpenLeftMenu;
	
	private MovieNewScrollView mScrollView;
	
	/**
	 * Keyed by list position and filled with putAll, so a later batch adds entries or overwrites
	 * those with the same key. It must stay a HashMap because it is cast to HashMap before being
	 * given to the scroll view.
	 */
	private Map<Integer, MvProgram> mSeriesList = new HashMap<Integer, MvProgram>();
	/**
	 * Server total from the last non-xiri update, reported by getAllDataCount.
	 */
	private int totalSize = 0;
	private String groupTypId;
	private String groupTypeName;
	private String topGroup;
	private IMovieFragmentCallback iMovieCallback;
	private MovieListViewCallBack movieListViewCallBack;
	/**
	 * Only the xiri path uses this position: as the tag of the view to focus, and divided by 8 to
	 * pick the screen.
	 */
	private int xiriPageStartPos;
	/**
	 * 0 until a non-empty batch has built the first screen, then 1, so later batches only extend
	 * the map. initView and cleanAllData set it back to 0.
	 */
	private int page;
	private Context mContext;
	private View rootView;
	private TextView tvCurrentPageAlert;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d(TAG, "onAttach =" + System.currentTimeMillis());
		// If the activity lacks an interface, the cast throws, and the assignments after it are
		// skipped. For example, a failed first cast leaves iMovieCallback and mContext null.
		try {
			movieListViewCallBack = (MovieListViewCallBack) activity;
			iMovieCallback = (IMovieFragmentCallback) activity;
			this.mContext = activity.getApplicationContext();
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView =" + System.currentTimeMillis());
		rootView = inflater.inflate(R.layout.movies_fragment, container, false);
		initView();
		return rootView;
	}
	
	/**
	 * Runs the setup once per inflated layout: when onCreateView inflates a new layout, its
	 * scroll view replaces mScrollView and is configured.
	 */
	private void initView(){
		MovieNewScrollView scrollView = (MovieNewScrollView) rootView.findViewById(R.id.layout_movieScrollView);
		if(mScrollView != scrollView){
			mScrollView = scrollView;
			// A new scroll view starts empty, so the next non-xiri update must rebuild the first
			// screen.
			page = 0;
			mScrollView.setIScrollMovieItemClickCallBack(this);
			mScrollView.setSaveEnabled(true);
			// Applies an alert view that setTvCurrentPageAlert stored before the scroll view
			// existed.
			if(this.tvCurrentPageAlert != null){
				mScrollView.setTvCurrentPageAlert(tvCurrentPageAlert);
			}
			mScrollView.setMovieListBizAndType(null, 4);
			mScrollView.initLoadImageProperties(mContext, "4096");
			mScrollView.setSaveFromParentEnabled(true);
			mScrollView.setSaveEnabled(true);
			mScrollView.setMovieListViewCallBack(movieListViewCallBack);
			mScrollView.addTouchCallBack(this);
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Touches on the root go to onTouch, which passes them to the scroll view.
		view.setOnTouchListener(this);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * The xiri path merges the data and jumps to xiriPageStartPos. The other path also records
	 * totals and group fields, and it lays out the first screen only while page is 0.
	 */
	public void updateMoviesData(final ParseData seriesData, boolean isXiriPage){
		Log.d(TAG, "updateMoviesData =" + System.currentTimeMillis());
		if(mScrollView == null){
			// 视图尚未创建，延迟后重试
			Message msg = new Message();
			// The data and flag travel in obj and arg1 (1 for true), and handleMessage passes them
			// to this method again. The retry repeats each second until mScrollView is set.
			msg.what = 1001201;
			msg.obj = seriesData;
			msg.arg1 = isXiriPage ? 1 : 0;
			myHander.sendMessageDelayed(msg, 1000);
		}else{
			if(isXiriPage){
				Map<Integer, MvProgram> datas = seriesData.getSeriesList();
				if (datas != null) {
					mSeriesList.putAll(datas);
				}

				// Takes topGroup from whichever entry the HashMap iterates first. Every value must
				// be a SeriesItem, or the cast throws.
				for (int key : mSeriesList.keySet()) {
					if (mSeriesList.containsKey(key)) {
						SeriesItem item = (SeriesItem) mSeriesList.get(key);
						topGroup = item.getTopGroupId();
						break;
					}
				}

				mScrollView.setNeedPreload(true);
				mScrollView.setIsLoadingProgram(false);
				mScrollView.setProperties("4096", new HashMap<String, Object>());
				mScrollView.setMovieListMap((HashMap) mSeriesList, 4);

				mScrollView.addChildView(107, xiriPageStartPos);

				View view = mScrollView.findViewWithTag(xiriPageStartPos);
				if (view != null) {
					mScrollView.setIsXiriAnyPageScroll(true);
					// This local shadows the field. Integer division gives the screen, so start
					// position 19 snaps to screen 2.
					int page = xiriPageStartPos / 8;
					mScrollView.snapToScreen(page);
					if (page == 0) {
						mScrollView.setCurrentPageAlert(0);
					}
					if (!isOpenLeftMenu) {
						view.findViewById(R.id.movie_content_layout).requestFocus();
					}
				}

			}else{
				if (seriesData != null) {
					totalSize = seriesData.getTotalSize();
					groupTypId = seriesData.getGroupTypeId();
					groupTypeName = seriesData.getGroupTypeName();
					Map<Integer, MvProgram> datas = seriesData.getSeriesList();
					if (datas != null) {
						mSeriesList.putAll(datas);
					}
					
					for(int key : mSeriesList.keySet()){
						if(mSeriesList.containsKey(key)){
							SeriesItem item = (SeriesItem) mSeriesList.get(key);
							topGroup = item.getTopGroupId();
							break;
						}
					}
					
					mScrollView.setNeedPreload(true);
					mScrollView.setIsLoadingProgram(false);
					int serviceMovieCount = seriesData.getTotalSize();
					mScrollView.setTotalCount(serviceMovieCount);
					mScrollView.setProperties("4096", new HashMap<String, Object>());
					mScrollView.setMovieListMap((HashMap) mSeriesList, 4);
					// The first-screen rebuild runs once. It snaps to screen 0, clears old child
					// views and focus, and then sets page to 1, so preloaded batches do not
					// rebuild.
					if(mSeriesList.size() != 0){
						if (page == 0) {
							mScrollView.snapToScreen(0);
							mScrollView.removeAllViews();
							mScrollView.setmCurrentFocusView(null);
							mScrollView.setCurrentPageAlert(0);
							mScrollView.addChildView(105, 1);
							View firstView = mScrollView.findViewWithTag(0);
							page = 1;
							if(!isOpenLeftMenu && firstView != null){
								firstView.requestFocus();
							}
						}
						
					}else{
						// An empty map on the first page clears the list and reports 0 pages to
						// the activity.
						if (page == 0) {
							mScrollView.removeAllViews();
							if (iMovieCallback != null) {
								iMovieCallback.showPageInfo(0);
							}
						}
					}
				} else {
					// Null data on the first page is handled like an empty list.
					if (page == 0) {
						mScrollView.removeAllViews();
						if (iMovieCallback != null) {
							iMovieCallback.showPageInfo(0);
						}
					}
				}
			}
			
		}
			
	}

	@Override
	public void onItemClickCallBack(int pos) {
		if (mSeriesList != null) {
			if (mSeriesList.containsKey(pos)) {
				SeriesItem items = (SeriesItem) mSeriesList.get(pos);
				if (iMovieCallback != null) {
					iMovieCallback.onOldSeriesTypeMovieClick(items.getTopGroupId(), items.getSeriesId(),
							items.getSeriesName(), 1);
				}
			}
		}
	}
	
	@Override
	public void preloadSearchResultMovieList(int num) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("grouptypeid", groupTypId);
		dataMap.put("grouptypename", groupTypeName);
		dataMap.put("start", "" + num);
		if(StringUtils.isNotEmpty(topGroup)){
			dataMap.put("topgroup", "" + topGroup);
		}
		iMovieCallback.preloadOldResultMovieList(2, dataMap);
	}
	
	@Override
	public MovieNewScrollView getMovieView() {
		return mScrollView;
	}
	
	@Override
	public Map<Integer, MvProgram> getOldVideoData() {
		return mSeriesList;
	}
	public void setOpenMenuLeft(boolean isOpen){
		this.isOpenLeftMenu = isOpen;
	}
	
	public void setTvCurrentPageAlert(TextView mtvCurrentPageAlert){
		// The view is stored so that initView can apply it if the scroll view is created later.
		this.tvCurrentPageAlert = mtvCurrentPageAlert;
		if(mScrollView != null){
			mScrollView.setTvCurrentPageAlert(this.tvCurrentPageAlert);
		}
	}
	@Override
	public int getAllDataCount() {
		return totalSize;
	}
	
	@Override
	public void loadMovieListByCondition(int pos) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("grouptypeid", groupTypId);
		dataMap.put("grouptypename", groupTypeName);
		dataMap.put("start", "" + pos);
		if(StringUtils.isNotEmpty(topGroup)){
			dataMap.put("topgroup", "" + topGroup);
		}
		iMovieCallback.loadMovieListByCondition(2, dataMap);
	}
	public void setXiriPageStartPos(int pos){
		this.xiriPageStartPos = pos;
	}
	
	/**
	 * Handles only the delayed-retry message that updateMoviesData posts.
	 */
	private Handler myHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001201:
				ParseData seriesData = (ParseData) msg.obj;
				updateMoviesData(seriesData, msg.arg1 == 1);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	public int getPage() {
		return page;
	}
	public void cleanAllData(){
		// The scroll view keeps the old map until the next update passes this new one.
		mSeriesList = new HashMap<Integer, MvProgram>();
		page = 0;
	}
	
	@Override
	public boolean dealGesture(float dx, float ux, float dy, float uy) {
		// Returns false when no activity callback is attached.
		if(iMovieCallback != null)
		return iMovieCallback.dealTouchScrollGesture(mScrollView, dx, ux, dy, uy);
		return false;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		Log.d("xzj", "series onTouch");
		if(mScrollView != null){
			// Returning true consumes every touch on the root, even when no scroll view exists to
			// receive it.
			mScrollView.dispatchTouchEvent(arg1);
		}
		return true;
	}
	
}
