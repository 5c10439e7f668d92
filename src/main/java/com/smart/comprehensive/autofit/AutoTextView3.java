/*
 * A TextView that scales its inflated pixel text size in each constructor, fits only the first
 * layout params it receives to the screen, and scales later max widths and sp text sizes through
 * GetScreenSize; padding is set without scaling.
 */
package com.smart.comprehensive.autofit;

import android.R;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.RemotableViewMethod;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoTextView3 extends TextView {

	/**
	 * Starts true for each instance; every setLayoutParams call after the first, such as a later
	 * change made in code, passes its params unscaled.
	 */
	boolean isFirstTime = true;

	public AutoTextView3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The inflated size is in pixels, so it is scaled and kept in pixels.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetScreenSize.autofitText(getTextSize()));
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null) {
			Log.i("aaa", "width-----"+params.width+"    height-----"+params.height);
		}
	}

	public AutoTextView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		context.obtainStyledAttributes(attrs,
				R.styleable.TextView);
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetScreenSize.autofitText(getTextSize()));
	}

	public AutoTextView3(Context context) {
		super(context);
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetScreenSize.autofitText(getTextSize()));
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// Padding is set as given, in pixels.
		super.setPadding(left, top, right, bottom);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		Log.i("bbb", "isFirstTime-----" + isFirstTime);
		// only the first layout params get fitted to the screen
		if (isFirstTime) {
			isFirstTime = false;
			super.setLayoutParams(GetScreenSize.getAutoFitLayoutParams(params));
		} else {
			super.setLayoutParams(params);
		}

	}
	
	@Override
    @RemotableViewMethod
    public void setMaxWidth(int maxpixels) {
        super.setMaxWidth(GetScreenSize.autofitX(maxpixels));
    }

	@Override
	@RemotableViewMethod
	public void setTextSize(float size) {
		// A unitless size is taken as sp and scaled, so setTextSize(20) sets autofitText(20) sp.
		super.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				GetScreenSize.autofitText(size));
	}

	@Override
	public void setTextSize(int unit, float size) {
		// Only sp sizes are scaled; other units are set as given.
		if (unit == TypedValue.COMPLEX_UNIT_SP) {
			super.setTextSize(unit, GetScreenSize.autofitText(size));
		} else {
			super.setTextSize(unit, size);
		}
	}
}
