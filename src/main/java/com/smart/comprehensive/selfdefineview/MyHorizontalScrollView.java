/*
 * A horizontal scroller holding one non-focusable horizontal LinearLayout that setAdapter fills
 * from a BaseAdapter, building every item view up front. It keeps each item in a map keyed by a
 * string ending in the index, and links the first and last items' focus so left/right navigation
 * wraps. ondestory detaches each item's image drawable, removes the items and clears the map. Both
 * constructors create the container first.
 */
package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garbetia.R;

import java.util.HashMap;

public class MyHorizontalScrollView extends HorizontalScrollView {
	
	private Context context;
	private LinearLayout container;
	private HashMap<String, View> allViews;
	
	public MyHorizontalScrollView(Context ctx) {
		super(ctx);
		context = ctx;
		setHorizontalFadingEdgeEnabled(false);
		setHorizontalScrollBarEnabled(false);
		CreateContainer();
	}
	
	/**
	 * Focuses the first item. Does nothing when no items have been added.
	 */
	public void requestFirstFocus() {
		if (container != null) {
			View tempView = container.getChildAt(0);
			if ( tempView != null) tempView.requestFocus();
		}
	}
	
	public MyHorizontalScrollView(Context ctx, AttributeSet attrs)
	{
		super(ctx, attrs);
		context = ctx;
		setHorizontalFadingEdgeEnabled(false);
		setHorizontalScrollBarEnabled(false);
		CreateContainer();
	}
	
	private void CreateContainer()
	{
		LinearLayout linearLayout = new LinearLayout(context);
		
		container = linearLayout;
		container.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		container.setLayoutParams(localLayoutParams);
		container.setFocusable(false);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		container.setFocusableInTouchMode(false);
		container.setClickable(false);
		addView(linearLayout);
	}
	
	public void SetItemSetNum(int num)
	{
	}
	
	void DoSpaceChildItemView()
	{
	}
	
	@Override
	protected float getLeftFadingEdgeStrength()
	{
		return super.getLeftFadingEdgeStrength();

	}
	
	@Override
	protected float getRightFadingEdgeStrength()
	{
		return super.getRightFadingEdgeStrength();
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		int k = getScrollX();
		int m = getWidth();
		int n = computeHorizontalScrollRange();
        super.onScrollChanged(l, t, oldl, oldt);
	}
	
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}
	
	public void setAdapter(BaseAdapter adapter) {
		allViews = new HashMap<String, View>();
		View firstView = null;
		View lastView = null;
		// Old items are cleared only when the new adapter has items. An empty adapter leaves the
		// previous views shown, while the map has already been replaced by an empty one.
		if (adapter != null && adapter.getCount() > 0) {
			
			container.removeAllViews();
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			
			View localView2 = adapter.getView(i, null, container);
			// Checking "last" before "first" means a single-item adapter sets only lastView, so no
			// wrap-around links are made.
			if (i == adapter.getCount() - 1) {
				lastView = localView2.findViewById(R.id.content_layout);
			} else if (i == 0) {
				firstView = localView2.findViewById(R.id.content_layout);
			}
			Log.d("TAG1", "message 1 ==" + localView2.getId());
			// The key joins "115", "000000" and the index, so index 3 gives "1150000003".
			allViews.put("115" + "000000" + i, localView2);
			container.addView(localView2);
		}
		// 首尾项之间循环切换焦点
		if (firstView != null && lastView != null) {
			// Moving left from the first item jumps to the last, and moving right from the last
			// jumps back to the first. Every item's view has the same id, so these two take ids
			// of their own, 1150000000 plus their index.
			firstView.setId(1150000000);
			// For example, with 5 items the last item's content layout gets id 1150000004.
			lastView.setId(1150000000 + adapter.getCount() - 1);
			firstView.setNextFocusLeftId(lastView.getId());
		}
		if (lastView != null && firstView != null) {
			lastView.setNextFocusRightId(firstView.getId());
		}
	}
	
	/**
	 * 返回MAP集合
	 * 
	 * @return
	 */
	public HashMap<String, View> getShowViewByPosition() {

		// Null until setAdapter has run. Callers get the same map that setAdapter fills.
		return allViews;
	}
	
	public void ondestory() {
		// Walks from the end so each removal leaves the indexes still to visit unchanged.
		for(int i=container.getChildCount()-1; i>=0; i--) {
			View view = container.getChildAt(i);
			if (view != null) {
				View pictv = view.findViewById(R.id.post_imageview);
				if (pictv != null && pictv instanceof ImageView) {
					ImageView picimageView = (ImageView)pictv;
					Drawable drawable = picimageView.getDrawable();
					if (drawable != null) {
						// Clearing the callback and the image unlinks the drawable from the view
						// before the item is removed.
						drawable.setCallback(null);
						picimageView.setImageDrawable(null);
					}
				}
				container.removeView(view);
			}
		}
		if (allViews != null) allViews.clear();
	}
}
