/*
 * A RadioButton that rescales its text size, padding and layout params through GetScreenSize. Each
 * constructor rescales the pixel text size the superclass set up. After that, SP text sizes are
 * scaled again as they come in, and other units pass through unchanged.
 */
package com.smart.comprehensive.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.RemotableViewMethod;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.smart.comprehensive.utils.SharedPreferenceUtil;

public class AutoRadioButton extends RadioButton {
	private Context mContext;
	private String boxFlag;
	private SharedPreferenceUtil msPreferenceUtil;

	public AutoRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		Log.i("aaa", "gettextsize-----" + this.getTextSize());
		// getTextSize() returns pixels. The value is scaled through autofitText and kept
		// in pixels.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetScreenSize.autofitText(this.getTextSize()));
	}

	public AutoRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		Log.i("aaa", "-----" + this.getTextSize());
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetScreenSize.autofitText(this.getTextSize()));
	}

	public AutoRadioButton(Context context) {
		super(context);

		Log.i("aaa", "gettextsize-----" + this.getTextSize());
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetScreenSize.autofitText(this.getTextSize()));
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// The same vendor rule as the other autofit views applies here: each side is divided by
		// 1.5 and truncated before autofitX or autofitY, so 30 becomes 20.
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
	
	@Override
	@RemotableViewMethod
	public void setTextSize(float size) {
		Log.i("aaa", "settextsize-----" + size);
		// Calling super with an explicit unit goes directly to TextView's two-argument setter, so
		// the overridden setTextSize(int, float) below does not scale the value a second time.
		super.setTextSize(TypedValue.COMPLEX_UNIT_SP, GetScreenSize.autofitText(size));
	}

	@Override
	public void setTextSize(int unit, float size) {
		// Only SP sizes are scaled here; PX, DIP and other units keep the given value.
		if (unit == TypedValue.COMPLEX_UNIT_SP) {
			super.setTextSize(unit, GetScreenSize.autofitText(size));
		} else {
			super.setTextSize(unit, size);
		}
	}

	@Override
	@RemotableViewMethod
	public void setWidth(int pixels) {
		// Width and height are passed on in pixels with no GetScreenSize scaling, unlike padding.
		super.setWidth(pixels);
	}
	
	@Override
	@RemotableViewMethod
	public void setHeight(int pixels) {
		super.setHeight(pixels);
	}
}
