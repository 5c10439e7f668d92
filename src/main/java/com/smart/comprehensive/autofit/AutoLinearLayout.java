/*
 * A LinearLayout that rescales its padding and layout params through GetScreenSize before handing
 * them to the platform, so sizes set in code follow the screen-fitted scale.
 */
package com.smart.comprehensive.autofit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
	@SuppressLint("NewApi")
	public AutoLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoLinearLayout(Context context) {
		super(context);
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// When GetScreenSize.company contains the checked marker, each side is first divided by
		// 1.5 and truncated, then scaled. For example, 10 becomes 6 before autofitX, while on
		// other devices 10 goes straight to autofitX.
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
}
