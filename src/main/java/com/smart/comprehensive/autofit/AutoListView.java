package com.smart.comprehensive.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ListView;

public class AutoListView extends ListView {
	public AutoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoListView(Context context) {
		super(context);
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
		// Width is read only for the log; height picks the special cases below.
		int width = params.width;
		int height = params.height;
		Log.i("aaa", width + "-----------width");
		// 216 is 36*6 and 533 is 41*13, so the result is one scaled unit times the count, not
		// autofitY of the total. Any other height stays unscaled.
		if (height == 216) {
			params.height = GetScreenSize.autofitY(36)*6;
		} else if (height == 533) {
			params.height = GetScreenSize.autofitY(41)*13;
		}
		// Margins are scaled and truncated in place on the caller's object. Params of other types
		// keep their margins.
		if(params instanceof ViewGroup.MarginLayoutParams){
			Log.i("aaa", "true------is MarginLayoutParams");
			MarginLayoutParams p = (MarginLayoutParams) params;
			p.leftMargin = (int) (p.leftMargin*GetScreenSize.scaleX);
			p.rightMargin = (int) (p.rightMargin*GetScreenSize.scaleX);
			p.topMargin = (int) (p.topMargin*GetScreenSize.scaleY);
			p.bottomMargin = (int) (p.bottomMargin*GetScreenSize.scaleY);
		}
		super.setLayoutParams(params);
	}
}
