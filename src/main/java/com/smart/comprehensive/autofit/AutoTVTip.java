/*
 * A FrameLayout that fills itself with the tv_tips_layout views when built with one or two
 * arguments; built with three arguments, it inflates nothing and stays empty.
 */
package com.smart.comprehensive.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.garbetia.R;

public class  AutoTVTip extends FrameLayout {

	public AutoTVTip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoTVTip(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.tv_tips_layout, this, true);
	}

	public AutoTVTip(Context context) {
		super(context);
		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.tv_tips_layout, this, true);
	}

}
