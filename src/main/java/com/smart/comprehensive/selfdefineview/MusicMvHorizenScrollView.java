/*
 * A scrolling view based on ShowVideoBasicView that uses its own default image and passes each
 * completed horizontal or vertical gesture to a TouchMovieCallBack. Down and up coordinates are
 * recorded in dispatchTouchEvent. When the callback accepts the gesture, the children get a cancel
 * instead of the up, so they do not act on it as a tap.
 */
package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.smart.comprehensive.interfaces.TouchMovieCallBack;
import com.garbetia.R;

public class MusicMvHorizenScrollView extends ShowVideoBasicView {

	private float up_x = 0;
	private float down_x = 0;
	private float up_y = 0;
	private float down_y = 0;

	public MusicMvHorizenScrollView(Context context) {
		super(context);
	}

	public MusicMvHorizenScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MusicMvHorizenScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void setLoadImageProperties() {
		// Decodes the default image into the inherited defaultBitmap field that the base class
		// loads images with.
		defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.music_mv_default_bg);
	}

	public boolean isQuickScroll() {
		return isQuickScroll;
	}

	public void setIsQuickScroll(boolean isQuickScroll) {
		this.isQuickScroll = isQuickScroll;
	}

	private TouchMovieCallBack mTouchCallBack;

	public void addTouchCallBack(TouchMovieCallBack callback) {
		mTouchCallBack = callback;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		// Masking drops the pointer-index bits, so the action compares correctly even when several
		// pointers are down.
		switch (e.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			down_x = e.getX();
			down_y = e.getY();
			break;
		case MotionEvent.ACTION_UP:
			up_x = e.getX();
			up_y = e.getY();

			// When the callback handles the gesture, the up event is consumed and the children
			// receive a cancel instead.
			if (mTouchCallBack != null
					&& mTouchCallBack.dealGesture(down_x, up_x, down_y, up_y)) {
				up_x = 0;
				up_y = 0;
				down_x = 0;
				down_y = 0;
				// The cancel is sent on a copy, so the original event is not changed, and the copy
				// is recycled once dispatched.
				MotionEvent cancel = MotionEvent.obtain(e);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			// Coordinates are reset after every up, so a later up without a preceding down reports
			// zeros.
			up_x = 0;
			up_y = 0;
			down_x = 0;
			down_y = 0;
			break;
		}
		return super.dispatchTouchEvent(e);
	}
}
