/*
 * A vertical ScrollView whose only child is a vertical LinearLayout created in each constructor.
 * setAdapter builds every adapter row up front by calling getView with no view to reuse, adds them
 * to that container in order, and then appends a 90-pixel invisible spacer. The spacer extends the
 * scroll range past the last item. Horizontal fading edges and the horizontal scrollbar are turned
 * off in both constructors.
 */
package com.smart.comprehensive.ring;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RingVerticalScrollView extends ScrollView {
	private LinearLayout container;
	private Context context;
	private BaseAdapter adapter;

	public RingVerticalScrollView(Context context) {
		super(context);
		this.context = context;
		this.setHorizontalFadingEdgeEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		// ScrollView allows one direct child, so all item views go into container rather than into
		// this view.
		CreateContainer();
	}

	public RingVerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setHorizontalFadingEdgeEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		CreateContainer();
		// Only the XML constructor turns off the vertical scrollbar.
		this.setVerticalScrollBarEnabled(false);
	}

	void DoSpaceChildItemView() {
	}

	private int itemnum;

	/**
	 * 仅在大于1时更新 itemnum
	 * 
	 * @param num
	 */
	public void SetItemSetNum(int num) {
		// Values of 1 or less are ignored, so itemnum stays at its previous value, 0 before any
		// valid call.
		if (num > 1) {
			itemnum = num;
		}
	}

	private void CreateContainer() {
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams ll_p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		container.setLayoutParams(ll_p);
		container.setFocusable(false);
		container.setFocusableInTouchMode(false);
		container.setClickable(false);
		this.addView(container);
	}

	@Override
	protected float getLeftFadingEdgeStrength() {
		return super.getLeftFadingEdgeStrength();
	}

	@Override
	protected float getRightFadingEdgeStrength() {
		return super.getRightFadingEdgeStrength();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		int scrollWidth = this.getScrollX();
		int viewWidth = this.getWidth();
		int more = computeHorizontalScrollRange() - (viewWidth + scrollWidth);
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		// Children are only ever added, so a second setAdapter call appends a new set after the
		// old rows and the old spacer.
		for (int i = 0; i < adapter.getCount(); i++) {
			View v = adapter.getView(i, null, container);
			container.addView(v);
		}
		// 末尾追加一个不可见的占位视图
		View view = new View(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 90);
		view.setVisibility(View.INVISIBLE);
		container.addView(view, layoutParams);
	}
}
