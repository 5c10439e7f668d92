/*
 * Shows one series' programs in a MovieNewScrollView and starts playback when one is clicked. Each
 * updateMoviesData merges a page of programs into mMovieTypeList and records the series id, total
 * and top group. preloadSearchResultMovieList and loadMovieListByCondition send those values back
 * to the host activity to fetch more from a given start. Data that arrives before onCreateView has
 * built the scroll view is re-posted through myHander until the view exists. A normal update
 * builds the first screen only while page is 0, while the Xiri variant opens the list at
 * xiriPageStartPos.
 */
package com.smart.comprehensive.old.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.comprehensive.activity.MVPlayVideoActivity;
import com.smart.comprehensive.interfaces.IMovieFragmentCallback;
import com.smart.comprehensive.interfaces.IScrollMovieItemClickCallBack;
import com.smart.comprehensive.interfaces.MovieListViewCallBack;
import com.smart.comprehensive.interfaces.TouchMovieCallBack;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.old.bean.MovieItem;
import com.smart.comprehensive.old.bean.ParseData;
import com.smart.comprehensive.selfdefineview.MovieNewScrollView;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.garbetia.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint("ValidFragment")
public class MoviesFragment extends Fragment implements IScrollMovieItemClickCallBack, 
																										TouchMovieCallBack, View.OnTouchListener{

	private final String TAG = "MoviesFragment";
	private MovieNewScrollView mScrollView;
	private MovieListViewCallBack movieListViewCallBack;
	private Context mContext;
	/**
	 * Server-side total from the last update, returned by getAllDataCount.
	 */
	private int totalSize = 0; // 检索总数
	private IMovieFragmentCallback iMovieCallback;
    /**
     * Grows across updates through putAll; only cleanAllData starts a fresh map. Entries are cast
     * to MovieItem when read.
     */
    private Map<Integer, MvProgram> mMovieTypeList = new HashMap<Integer, MvProgram>(); // 电影
    
	/**
	 * Series id from the last update, sent as seriesid with every follow-up request.
	 */
	private String seriesid = ""; // 已加载专辑Id
	private int page = 0; // 是否为第一页
	/**
	 * Top group id read from one cached item; it is sent as topgroup only when non-empty.
	 */
	private String topGroup;
	
	private View rootView; // Layout
	private TextView tvCurrentPageAlert;
	private boolean isOpenLeftMenu;
	/**
	 * Position the Xiri update opens at; it must be set before updateMoviesData is called with
	 * isXiriPage true.
	 */
	private int xiriPageStartPos;
	/**
	 * Bound to the looper of the thread that constructs the fragment. It only replays deferred
	 * updateMoviesData calls, with arg1 carrying isXiriPage as 1 or 0.
	 */
	private Handler myHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1001201:
                ParseData movieData = (ParseData) msg.obj;
                updateMoviesData(movieData, msg.arg1 == 1);
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };

	@Override
	@SuppressLint("NewApi")
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.setOnTouchListener(this);
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// As in GroupTypeFragment, a failed cast is only printed, which leaves mContext and
		// possibly the callbacks null.
		try {
			movieListViewCallBack = (MovieListViewCallBack) activity;
			iMovieCallback = (IMovieFragmentCallback) activity;
			mContext = activity.getApplicationContext();
		} catch (ClassCastException ee) {
			ee.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.movies_fragment, container, false);
		initView();
		return rootView;
	}

	private void initView() {
		// 控件的注册
		MovieNewScrollView scrollView = (MovieNewScrollView) rootView.findViewById(R.id.layout_movieScrollView);
		// Only a newly inflated scroll view is configured, and page is reset so the next normal
		// update rebuilds screen 0.
		if (mScrollView != scrollView) {
			mScrollView = scrollView;
			page = 0;
			mScrollView.setIScrollMovieItemClickCallBack(this);
			if (tvCurrentPageAlert != null) {
				mScrollView.setTvCurrentPageAlert(tvCurrentPageAlert);
			}
			mScrollView.setMovieListBizAndType(null, 4);
			mScrollView.initLoadImageProperties(mContext, "4096");
			mScrollView.setSaveEnabled(true);
			mScrollView.setSaveFromParentEnabled(true);
			mScrollView.setMovieListViewCallBack(movieListViewCallBack);
			mScrollView.addTouchCallBack(this);
		}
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

	@Override
	public void onItemClickCallBack(int pos) {
		// 启动播放界面
		if (mMovieTypeList != null && mMovieTypeList.containsKey(pos)) {
		    MovieItem items = (MovieItem) mMovieTypeList.get(pos);
			startPlayVideo(items);
		}
	}

	/**
	 * 根据专辑id继续加载后续的节目数据
	 */
	@Override
	public void preloadSearchResultMovieList(int num) {
		// Builds the request as string pairs; for example, num 16 gives start "16". The 3 is
		// passed to the activity unchanged. This needs a successful onAttach, because
		// iMovieCallback is not null-checked here.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("seriesid", seriesid);
		dataMap.put("start", "" + num);
		if(StringUtils.isNotEmpty(topGroup)) {
		  dataMap.put("topgroup","" + topGroup);
		}
		iMovieCallback.preloadOldResultMovieList(3,dataMap);
	}
	
	
	@Override
	public MovieNewScrollView getMovieView() {
		return mScrollView;
	}

	@Override
	public Map<Integer, MvProgram> getOldVideoData() {
		return mMovieTypeList;
	}

	/**
	 * 与栏目影片列表类似
	 * 
	 * @param movieData
	 * @param isXiriPage
	 */
	public void updateMoviesData(ParseData movieData, boolean isXiriPage) {
	    DebugUtil.i(TAG, "updateMoviesData =" + System.currentTimeMillis());
        // Each delayed message lands back in this method, so the re-post repeats every 1000 ms
        // until onCreateView has run. A null movieData with a ready view does nothing.
        if (mScrollView == null) {
            // 视图尚未创建，延迟后重试
            Message msg = new Message();
            msg.what = 1001201;
            msg.obj = movieData;
            msg.arg1 = isXiriPage ? 1 : 0;
            myHander.sendMessageDelayed(msg, 1000);
        } else if (movieData != null) {
            // movieData is known to be non-null here; the non-Xiri branch also checks it later.
            totalSize = movieData.getTotalSize();
            // Series id and total are overwritten on every update, so follow-up requests use the
            // latest series.
            seriesid = movieData.getSeriesId();

            // The Xiri path skips setTotalCount and the page==0 guard, and it adds views starting
            // at xiriPageStartPos on every call.
            if (isXiriPage) {
                Map<Integer, MvProgram> datas = movieData.getMovieList();
                if (datas != null) {
                    mMovieTypeList.putAll(datas);
                }

                // Takes topGroup from whichever key the HashMap yields first, then stops. HashMap
                // order is unspecified, so this is not necessarily the lowest position.
                Iterator iterator = mMovieTypeList.keySet().iterator();
                while (iterator.hasNext()) {
                    int key = (Integer) iterator.next();
                    if (mMovieTypeList.containsKey(key)) {
                        MovieItem item = (MovieItem) mMovieTypeList.get(key);
                        topGroup = item.getTopGroupId();
                        break;
                    }
                }

                mScrollView.setNeedPreload(true);
                mScrollView.setIsLoadingProgram(false);
                mScrollView.setProperties("4096", new HashMap<String, Object>());
                mScrollView.setMovieListMap((HashMap) mMovieTypeList, 4);
                mScrollView.addChildView(107, xiriPageStartPos); // 添加视图
                // Marks the list as built, so a later normal update will not reset the views.
                this.page = 1;
                View view = mScrollView.findViewWithTag(xiriPageStartPos);
                if (view != null) {
                    mScrollView.setIsXiriAnyPageScroll(true);
                    // The local page shadows the field. Integer division picks the screen: start
                    // 20 gives 20 / 8 = 2, and start 5 gives 0, the only case that also resets the
                    // page label.
                    int page = xiriPageStartPos / 8;
                    mScrollView.snapToScreen(page);
                    if (page == 0) {
                        mScrollView.setCurrentPageAlert(0);
                    }
                    // Focus goes to the item's content layout only when the side menu is closed.
                    if (!isOpenLeftMenu) {
                        view.findViewById(R.id.movie_content_layout).requestFocus();
                    }
                }
            } else {
                if (movieData != null) {
                    Map<Integer, MvProgram> datas = movieData.getMovieList();
                    if (datas != null) {
                        mMovieTypeList.putAll(datas);
                    }

                    Iterator iterator = mMovieTypeList.keySet().iterator();
                    while (iterator.hasNext()) {
                        int key = (Integer) iterator.next();
                        if (mMovieTypeList.containsKey(key)) {
                            MovieItem item = (MovieItem) mMovieTypeList.get(key);
                            topGroup = item.getTopGroupId();
                            break;
                        }
                    }

                    // Preloading is enabled here, whereas GroupTypeFragment disables it.
                    mScrollView.setNeedPreload(true);
                    mScrollView.setIsLoadingProgram(false);
                    int serviceMovieCount = movieData.getTotalSize();
                    mScrollView.setTotalCount(serviceMovieCount);
                    mScrollView.setProperties("4096", new HashMap<String, Object>());
                    mScrollView.setMovieListMap((HashMap) mMovieTypeList, 4);
                    if (mMovieTypeList.size() != 0) {
                        // Only the first non-empty load rebuilds the views. Later pages merged
                        // into the map are handed to the scroll view without touching existing
                        // views.
                        if (page == 0) {
                            mScrollView.snapToScreen(0); // 滚动到 0页
                            mScrollView.removeAllViews(); // 移除所有的children
                            mScrollView.setmCurrentFocusView(null);
                            mScrollView.setCurrentPageAlert(0);
                            mScrollView.addChildView(105, 1); // 添加视图
                            View firstView = (View) mScrollView.findViewWithTag(0);
                            page = 1;
                            if (!isOpenLeftMenu && firstView != null) {
                                firstView.requestFocus();
                            }
                        }
                    } else {
                        // An empty first load clears the views and reports page 0 to the activity.
                        if (page == 0) {
                            mScrollView.removeAllViews();// 无数据
                            if (iMovieCallback != null) {
                                iMovieCallback.showPageInfo(0);
                            }
                        }
                    }
                }
            }
        }
    }
	
	/**
	 * SlideMenu是否打开
	 */
	public void setOpenMenuLeft(boolean isOpen) {
		isOpenLeftMenu = isOpen;
	}

	public void setTvCurrentPageAlert(TextView mtvCurrentPageAlert) {
		this.tvCurrentPageAlert = mtvCurrentPageAlert;
		if (mScrollView != null) {
			mScrollView.setTvCurrentPageAlert(this.tvCurrentPageAlert);
		}
	}

	@Override
	public int getAllDataCount() {
		// The server-reported total, which can be larger than the number of cached items.
		return totalSize;
	}

	@Override
	public void loadMovieListByCondition(int start) {
		// Same request shape as preloadSearchResultMovieList, but routed to the activity's
		// loadMovieListByCondition, and again without a null check on iMovieCallback.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("seriesid", seriesid);
		dataMap.put("start", "" + start);
		if(StringUtils.isNotEmpty(topGroup)) {
			dataMap.put("topgroup","" + topGroup);
		}
		iMovieCallback.loadMovieListByCondition(3,dataMap);
	}
	
	public void setXiriPageStartPos(int pos) {
		this.xiriPageStartPos = pos;
	}

	/**
	 * 播放视频
	 */
	private void startPlayVideo(MovieItem item) {
		// 播放
		Intent intent = new Intent();
		// mContext is the application context, so FLAG_ACTIVITY_NEW_TASK is needed to call
		// startActivity from outside an activity; MULTIPLE_TASK is added with it.
		intent.setClass(mContext, MVPlayVideoActivity.class);
		intent.putExtra("mvid", item.getMvid());
		intent.putExtra("mvname", item.getMvname());
		intent.putExtra("groupid", "4096");
		intent.putExtra("playtime", "0");
		intent.putExtra("playerType", 0);
		intent.putExtra("volumeindex", "1");
		intent.putExtra("isXiriOnVideoDetail", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		mContext.startActivity(intent);
	}
	
	 public int getPage() {
	        return page;
	    }
	 
	 public void cleanAllData() {
		// Resets the cache and page so the next normal update rebuilds from screen 0. The scroll
		// view is not handed the new map until that update.
		mMovieTypeList = new HashMap<Integer, MvProgram>();
		page = 0;
	}

	@Override
	public boolean dealGesture(float lastAbsX, float lastAbsY, float firstAbsX, float firstAbsY) {
		boolean isNeedDispatch = false;
		if(iMovieCallback != null) {
			// Returns the activity's decision on whether the gesture should be dispatched, or
			// false when no activity callback is set.
			isNeedDispatch = iMovieCallback.dealTouchScrollGesture(mScrollView,lastAbsX,lastAbsY,firstAbsX,firstAbsY);
		}
		return isNeedDispatch;
	}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        DebugUtil.i("xzj", "movie onTouch");
        // Forwards the event to the scroll view when it exists and consumes it by returning true
        // in every case.
        if (mScrollView != null) {
            mScrollView.dispatchTouchEvent(event);
        }
        return true;
    }

}
