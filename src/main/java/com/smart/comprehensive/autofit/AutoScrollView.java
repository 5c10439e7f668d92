/*
 * A ScrollView that rescales its padding and layout params through GetScreenSize and lets an
 * optional TouchMovieCallBack claim a finished gesture. dispatchTouchEvent records the down point,
 * and on the up event passes the down and up coordinates to the callback. If the callback returns
 * true, the scroll view receives a cancel instead of the up. The four coordinate fields are reset
 * to zero after every up, whether the callback claims it or not.
 */
package com.smart.comprehensive.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.smart.comprehensive.interfaces.TouchMovieCallBack;
import com.smart.comprehensive.utils.DebugUtil;

public class AutoScrollView extends ScrollView {
	/**
	 * These coordinates come from ev.getX and getY, so they are relative to this view, and they
	 * are zero between gestures.
	 */
	private float up_x = 0, down_x = 0;
	private float up_y = 0, down_y = 0;
	private TouchMovieCallBack mTouchCallBack;

	public AutoScrollView(Context context) {
		super(context);
	}

	public AutoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		if(GetScreenSize.company.contains("HUAWEI")){
			left = (int) (left/1.5);
			bottom = (int) (bottom/1.5);
			right = (int) (right/1.5);
			top = (int) (top/1.5);
			left = GetScreenSize.autofitX(left);
			bottom = GetScreenSize.autofitY(bottom);
			right = GetScreenSize.autofitX(right);
			top = GetScreenSize.autofitY(top);
		} else {
			left = GetScreenSize.autofitX(left);
			bottom = GetScreenSize.autofitY(bottom);
			right = GetScreenSize.autofitX(right);
			top = GetScreenSize.autofitY(top);
		}
		super.setPadding(left, top, right, bottom);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		params = GetScreenSize.getAutoFitLayoutParams(params);
		super.setLayoutParams(params);
	}

	/**
	 * Only one callback is kept: a later call replaces the earlier one, and passing null turns
	 * gesture handling off.
	 */
	public void addTouchCallBack(TouchMovieCallBack callBack) {
		mTouchCallBack = callBack;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Masking strips the pointer index, so down and up events from secondary pointers do not
		// match these cases.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			down_x = ev.getX();
			down_y = ev.getY();
			Log.i("zhl", "qqqin record view dispatchTouchEvent=ACTION_DOWN=");
			break;
		case MotionEvent.ACTION_UP:
			DebugUtil.i("zhl", "qqqin record view dispatchTouchEvent=ACTION_UP=");
			up_x = ev.getX();
			up_y = ev.getY();
			// When the callback claims the gesture, the UP is consumed here and super receives
			// a CANCEL instead.
			if (mTouchCallBack != null && mTouchCallBack.dealGesture(down_x, up_x, down_y, up_y)) {
				up_x = 0;
				up_y = 0;
				down_x = 0;
				down_y = 0;
				// obtain makes a copy so that ev itself stays unchanged, and the copy is recycled
				// once super has handled it.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			up_x = 0;
			up_y = 0;
			down_x = 0;
			down_y = 0;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
