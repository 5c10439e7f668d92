/*
 * Shows a list of groups in a MovieNewScrollView inside a fragment and reports clicks on them to
 * the host activity. The activity must implement MovieListViewCallBack and IMovieFragmentCallback.
 * onAttach stores it under both types, and onCreateView configures the scroll view, so
 * updateGroupTypeList can only run after the view exists. updateGroupTypeList replaces the cached
 * map and builds the first screen only while page is 0. cleanAllData resets both, so the next
 * update rebuilds. Touches on the root view go to the scroll view, and scroll gestures go to the
 * activity through dealGesture.
 */
package com.smart.comprehensive.old.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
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
import com.smart.comprehensive.old.bean.GroupTypeItem;
import com.smart.comprehensive.old.bean.ParseData;
import com.smart.comprehensive.selfdefineview.MovieNewScrollView;
import com.smart.comprehensive.utils.DebugUtil;
import com.garbetia.R;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class GroupTypeFragment extends Fragment implements IScrollMovieItemClickCallBack, TouchMovieCallBack, View.OnTouchListener{

	private static final String TAG = "GroupTypeFragment";
	private Context mContext;
	private MovieNewScrollView mScrollView;
	private TextView tvCurrentPageAlert;
	private MovieListViewCallBack movieListViewCallBack;
	private IMovieFragmentCallback iMovieCallback;
	private View rootView; // Layout
	/**
	 * Position-keyed cache handed to the scroll view; each update replaces it rather than merging,
	 * and cleanAllData swaps in an empty map.
	 */
	private Map<Integer, MvProgram> mGroupTypeList = new HashMap<Integer, MvProgram>(); // 电影缓存数据列表
	/**
	 * Size of the last non-empty map; an empty update leaves the previous value in place.
	 */
	private int tatalCount = 0;
	private boolean isOpenLeftMenu = true; // 侧边栏状态
	private int xiriPageStartPos;
	/**
	 * 0 until the first screen is built; while it is 0, the next non-empty update resets and
	 * rebuilds the scroll view.
	 */
	private int page; // 是否为第一页

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    DebugUtil.i(TAG, "onCreate==" + System.currentTimeMillis());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the activity lacks either interface, the exception is only printed. mContext is
		// assigned after both casts, so it stays null and the callbacks may be only partly set.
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
		DebugUtil.i(TAG, "onCreateView ==" + System.currentTimeMillis());
		rootView = inflater.inflate(R.layout.movies_fragment, container, false);
		intView();
		return rootView;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	    // Routes touches that land on the fragment's root view through onTouch into the scroll
	    // view.
	    view.setOnTouchListener(this);
	    super.onViewCreated(view, savedInstanceState);
	}

	private void intView() {
		// 控件的注册
		MovieNewScrollView scrollView = (MovieNewScrollView) rootView.findViewById(R.id.layout_movieScrollView);
		// Configures only a newly inflated scroll view, such as one from a recreated view, and
		// puts page back to 0 so the next update rebuilds from screen 0.
		if (mScrollView != scrollView) {
			mScrollView = scrollView;
			page = 0;
			mScrollView.setIScrollMovieItemClickCallBack(this);
			// A label given through setTvCurrentPageAlert before the view existed is applied here.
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

	/**
	 * 用户点击首页的栏目进入，初始化mGroupTypeList的数据，更新滚动内容
	 * 
	 * @param groupTypeData
	 */
	public void updateGroupTypeList(ParseData groupTypeData) {

		DebugUtil.i(TAG, "updateGroupTypeList==" + System.currentTimeMillis());
		// Requires onCreateView to have run, since mScrollView is used without a null check; a
		// null argument is ignored.
		if (groupTypeData != null) {
			mGroupTypeList = groupTypeData.getGroupTypeList();
			mScrollView.setNeedPreload(false);
			mScrollView.setIsLoadingProgram(false);
			int serviceMovieCount = groupTypeData.getTotalSize();
			mScrollView.setTotalCount(serviceMovieCount);
			mScrollView.setProperties("4096", new HashMap<String, Object>());
			mScrollView.setMovieListMap((HashMap) mGroupTypeList, 4);
			if (mGroupTypeList.size() != 0) {
				tatalCount = mGroupTypeList.size();
				// Later non-empty updates arrive with page at 1; they only change the data and
				// totals and leave the built views alone.
				if (page == 0) {
					mScrollView.snapToScreen(0); // 滚动到 0页
					mScrollView.removeAllViews(); // 移除所有的children
					mScrollView.setmCurrentFocusView(null);
					mScrollView.setCurrentPageAlert(0);
					mScrollView.addChildView(105, 1); // 添加视图
					View firstView = (View) mScrollView.findViewWithTag(0);
					page = 1;
					// Focus moves to the first item only while the side menu is closed, so an open
					// menu keeps its focus.
					if(!isOpenLeftMenu && firstView != null) {
						firstView.requestFocus();
					}
				}
			} else {
				// An empty list on a first load clears the screen and tells the activity to show
				// page 0.
				if (page == 0) {
					mScrollView.removeAllViews();// 无数据
					if(iMovieCallback != null) {
			            iMovieCallback.showPageInfo(0);
					}
				}
			}
		}
	}

	@Override
	public void onItemClickCallBack(int pos) {
		if (mGroupTypeList != null && mGroupTypeList.containsKey(pos)) {
			// The cast requires a GroupTypeItem at this position; a program of another type throws
			// ClassCastException. The trailing 1 is passed through unchanged.
			GroupTypeItem items = (GroupTypeItem) mGroupTypeList.get(pos);
			if(iMovieCallback != null) {
			    iMovieCallback.onOldGroupTypeMovieClick(items.getGroupTypeId(),items.getGroupTypeName(),1);
			}
		}
	}

	@Override
	public void preloadSearchResultMovieList(int num) {
	}

	@Override
	public MovieNewScrollView getMovieView() {
		return mScrollView;
	}

	@Override
	public Map<Integer, MvProgram> getOldVideoData() {
		return mGroupTypeList;
	}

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
		return tatalCount;
	}

	@Override
	public void loadMovieListByCondition(int start) {
	}

	public void setXiriPageStartPos(int pos) {
		this.xiriPageStartPos = pos;
	}
	
    public int getPage() {
        return page;
    }
	public void cleanAllData() {
		mGroupTypeList = new HashMap<Integer, MvProgram>();
		page = 0;
	}

	@Override
	public boolean dealGesture(float lastAbsX, float lastAbsY, float firstAbsX, float firstAbsY) {
		boolean isNeedDispatch = false;
		if(iMovieCallback != null) {
			isNeedDispatch = iMovieCallback.dealTouchScrollGesture(mScrollView,lastAbsX,lastAbsY,firstAbsX,firstAbsY);
		}
		return isNeedDispatch;
	}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Forwards the event and returns true, so every event on the root view is consumed, even
        // before the scroll view exists.
        DebugUtil.i("xzj", "group onTouch");
        if (mScrollView != null) {
            mScrollView.dispatchTouchEvent(event);
        }
        return true;
    }
	
}
