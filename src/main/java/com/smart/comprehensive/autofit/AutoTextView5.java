/*
 * A TextView that scales its inflated pixel text size once in each constructor, then converts
 * through GetScreenSize every padding, new layout params, max width and sp text size passed to it
 * before TextView receives them.
 */
package com.smart.comprehensive.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.RemotableViewMethod;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoTextView5 extends TextView {

	public AutoTextView5(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The inflated size is in pixels, so it is scaled and kept in pixels.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetScreenSize.autofitText(getTextSize()));
	}

	public AutoTextView5(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetScreenSize.autofitText(getTextSize()));
	}

	public AutoTextView5(Context context) {
		super(context);
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetScreenSize.autofitText(getTextSize()));
	}

	@Override
    public void setPadding(int left, int top, int right, int bottom) {
		// Horizontal sides use autofitX and vertical sides autofitY, so setPadding(10, 4, 10, 4)
		// becomes autofitX(10), autofitY(4), autofitX(10), autofitY(4).
		left = GetScreenSize.autofitX(left);
		bottom = GetScreenSize.autofitY(bottom);
		right = GetScreenSize.autofitX(right);
		top = GetScreenSize.autofitY(top);
        super.setPadding(left, top, right, bottom);
    }

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// The params this view already holds are scaled already; only other params are scaled.
		super.setLayoutParams(params == getLayoutParams() ? params : GetScreenSize.getAutoFitLayoutParams(params));
	}

	@Override
	@RemotableViewMethod
	public void setMaxWidth(int maxpixels) {
		// Max width is scaled horizontally with autofitX.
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
