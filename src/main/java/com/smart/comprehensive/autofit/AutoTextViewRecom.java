/*
 * Keeps its own focus flag and, on request, resizes its bottom padding from its current height, so
 * the text can be laid out for a scaled-up or normal state. Left, top and right padding are taken
 * from the inherited paddingRecom fields.
 */
package com.smart.comprehensive.autofit;

import android.content.Context;
import android.util.AttributeSet;

import com.smart.comprehensive.selfdefineview.MeasureTextView;
import com.smart.comprehensive.utils.DebugUtil;

public class AutoTextViewRecom extends MeasureTextView{

	/**
	 * Set only through setFocused and returned by isFocused, so the reported focus is whatever the
	 * caller last set, not the view's real focus.
	 */
	private boolean isFocused = false;
	private float scaleDigits = 1.78f;
	private float normalDigits = 1.2f;
	private int height = 0;
	private int paddingY = 0;
	public AutoTextViewRecom(Context context) {
		super(context);
	}
	public AutoTextViewRecom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public AutoTextViewRecom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	public void setFocused(boolean isFocused) {
		this.isFocused = isFocused;
	}
	/**
	 * Reads getHeight, so it gives a useful result only after layout. For a height of 100 it sets
	 * bottom padding (178 - 100) / 2 = 39 when scaling and (120 - 100) / 2 = 10 otherwise.
	 */
	public void scale(boolean isScale){
		height = getHeight();
		if (isScale) {
			paddingY = (int) (height * scaleDigits -height)/2;
			super.setPadding((int)this.paddingRecomLeft, (int)this.paddingRecomTop, (int)this.paddingRecomRight, paddingY);
			DebugUtil.i("focusText", "isScale="+isScale+"this.paddingRecomLeft ="+this.paddingRecomLeft+"/paddingY ="+paddingY+"/ paddingRecomTop"+paddingRecomTop);
		}else{
			paddingY = (int) (height * normalDigits -height)/2;
			super.setPadding((int)this.paddingRecomLeft, (int)this.paddingRecomTop, (int)this.paddingRecomRight, paddingY);
			DebugUtil.i("focusText","isScale="+isScale+"this.paddingRecomLeft ="+this.paddingRecomLeft+"/paddingY ="+paddingY+"/ paddingRecomTop"+paddingRecomTop);
		}
	}
	@Override
	public boolean isFocused() {
		return isFocused;
	}
	
}
