/*
 * Extends AutoListView with key filtering and scroll tracking. The key listener consumes every key
 * while the list is hidden or isScrolling is set. onScroll sets isScrolling once getScrollY is
 * positive, and onScrollStateChanged clears it when scrolling goes idle. onScroll also asks the
 * INewsTimeLineItemCallBack to preload when fewer than ten adapter items lie past the visible
 * window, and onLayout records the first child's height.
 */
package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;

import com.smart.comprehensive.autofit.AutoListView;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.interfaces.INewsTimeLineItemCallBack;

public class NewsListView extends AutoListView {

	private int  scrollDuration = 200;
	private boolean  isScrolling = false;
	
	/**
	 * Static, so all instances share it; every key event seen by the listener resets it to false.
	 */
	public static boolean  isNotifying = false;
	 
	private INewsTimeLineItemCallBack mKeyCallBack;
	 
	private View.OnKeyListener myOnkeKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View view, int keyCode, KeyEvent event) {
		    
		    isNotifying = false;
		    
		    
			boolean isDispatchKeyEvent = false;
			// Returning true consumes the key while the list is hidden or scrolling; the final
			// false lets the list handle the key normally.
			if(getVisibility() != View.VISIBLE){
			    return  true;
			}
			if(isScrolling){
			    return   true;
			}
			
			return isDispatchKeyEvent;
		}
	}; 

	private int mscreenHight;

	public NewsListView(Context context) {
		
		super(context);
		setOnKeyListener(myOnkeKeyListener);

		setSmoothScrollbarEnabled(true);
		
		setOnScrollListener(mScrolllisten);

		init();
	}

	public NewsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnKeyListener(myOnkeKeyListener);
		setSmoothScrollbarEnabled(true);
		setOnScrollListener(mScrolllisten);
		init();
	}

	/**
	 * This constructor attaches no key listener; isSetOnkeyEvent(true) can add it later.
	 */
	public NewsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSmoothScrollbarEnabled(true);
		setOnScrollListener(mScrolllisten);
		init();
	}

	public void setKeyCallBack(INewsTimeLineItemCallBack mCallBack){
	    
	    this.mKeyCallBack = mCallBack;
	}
	 
	private OnScrollListener mScrolllisten = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

            Log.i("XXY", "onScrollStateChanged getScrollY--"+scrollState+hasFocus());
			// 0 is SCROLL_STATE_IDLE. The positions read here feed only logging, and reaching the
			// idle state is what clears isScrolling.
			if (scrollState == 0 ) {
				int first = getFirstVisiblePosition();
				int visibleItemCount = getLastVisiblePosition();
				Log.i("XXY", "onScrollStateChanged arg0.getSelectedView()--"+view.getSelectedView());
				if(view != null && view.getSelectedView() != null){
				    View mSelectView = getSelectedView();
				    float height = mSelectView.getY();
					final int postion = view.getSelectedItemPosition();
					
				   
				    Log.i("XXY", "onScrollStateChanged getScrollY--"+view.getSelectedView().getY());
				}
				isScrolling = false;
			}

		}

		@Override
		public void onScroll(AbsListView arg0, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			 Log.i("XXY", "onScroll getScrollY--"+getScrollY());
			if(getScrollY() > 0){
			    
			    isScrolling  = true;
			}
			// Example: with 50 items, a first visible item of 38 and 5 visible, the index is 43;
			// 50 - 43 = 7 is under 10, so onPreloadMore fires. It fires again on every later
			// onScroll while that condition holds.
			int lastVisibleIndex = firstVisibleItem + visibleItemCount;
			
			View  mView = arg0.getChildAt(firstVisibleItem);
			float touView = 0.0f;
			if(mView != null){
			    touView = mView.getY();
			}
			if(getAdapter() != null){
				int count = getAdapter().getCount();
				if((lastVisibleIndex <= count) && ((count - lastVisibleIndex) < 10)){
					if(mKeyCallBack != null){
					    mKeyCallBack.onPreloadMore();
					}
				}
			}
		}
	};

	private void init() {

	    mscreenHight = GetScreenSize.heightPixels;
		
	}
   
	private int itemHeight;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	    super.onLayout(changed, l, t, r, b);
	   
	    if(getAdapter() != null){
	        if(getAdapter().getCount() > 0 && getChildCount() > 0){
	            // Taken from the first laid-out child, so it reflects that row's height as of the
	            // latest layout pass.
	            itemHeight = getChildAt(0).getHeight();
	        }
	    }
	    
	}


	public void setScrollDuration(int scrollDuration){
	    
	    this.scrollDuration = scrollDuration;
	}
	/**
	 * Returns the same listener instance the list installs, so another view can share its hidden
	 * and scrolling filter.
	 */
	public View.OnKeyListener getKeyListener(){
	    return myOnkeKeyListener;
	}
	
    /**
     * Passing true installs the shared filtering listener; passing false removes any key listener.
     */
    public  void isSetOnkeyEvent(boolean  isOnkey){
        
        if(isOnkey){
            
            setOnKeyListener(myOnkeKeyListener);
        }else{
            
            setOnKeyListener(null);
        }
    }
    
    
    public static interface OnScrollBottomListener {
		public void onScrollBottom(); 
	}
}
