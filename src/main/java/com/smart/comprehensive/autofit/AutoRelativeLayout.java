/*
 * A RelativeLayout that rescales its padding, layout params and minimum width and height through
 * GetScreenSize before handing them to the platform. Horizontal values go through autofitX and
 * vertical ones through autofitY.
 */
package com.smart.comprehensive.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {
	public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoRelativeLayout(Context context) {
		super(context);
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// On devices whose GetScreenSize.company contains the checked marker, padding is shrunk by
		// 1.5 with truncation before scaling; for example, 45 becomes 30.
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
		// The result of getAutoFitLayoutParams replaces the argument before it is stored.
		params = GetScreenSize.getAutoFitLayoutParams(params);
		super.setLayoutParams(params);
	}

	@Override
	public void setMinimumWidth(int minWidth) {
		// Minimum sizes get only the autofit scaling, never the 1.5 reduction, on any device.
		minWidth = GetScreenSize.autofitX(minWidth);
		super.setMinimumWidth(minWidth);
	}

	@Override
	public void setMinimumHeight(int minHeight) {
		minHeight = GetScreenSize.autofitY(minHeight);
		super.setMinimumHeight(minHeight);
	}

	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
	}
}
