/*
 * A RadioGroup that rescales its padding and layout params through GetScreenSize before handing
 * them to the platform.
 */
package com.smart.comprehensive.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public class AutoRadioGroup extends RadioGroup {
	public AutoRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoRadioGroup(Context context) {
		super(context);
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// Unlike the sibling autofit layouts, this has no vendor branch: every side goes straight
		// to autofitX or autofitY.
		left = GetScreenSize.autofitX(left);
		bottom = GetScreenSize.autofitY(bottom);
		right = GetScreenSize.autofitX(right);
		top = GetScreenSize.autofitY(top);
		super.setPadding(left, top, right, bottom);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		params = GetScreenSize.getAutoFitLayoutParams(params);
		super.setLayoutParams(params);
	}
}
