/*
 * A TextView that scales its inflated pixel text size once in each constructor and scales later sp
 * text sizes through GetScreenSize. Padding and layout params are set without scaling, and every
 * setMaxWidth call is dropped.
 */
package com.smart.comprehensive.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.RemotableViewMethod;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoTextView4 extends TextView {
	
	public AutoTextView4(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Scales the current size, which is in pixels, and keeps it in pixels.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetScreenSize.autofitText(getTextSize()));
	}

	public AutoTextView4(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetScreenSize.autofitText(getTextSize()));
	}

	public AutoTextView4(Context context) {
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
        // Layout params are set as given, without passing through getAutoFitLayoutParams.
        super.setLayoutParams(params);
    }
	
	@Override
    @RemotableViewMethod
    public void setMaxWidth(int maxpixels) {
        // max width is ignored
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
