/*
 * A TextView that rescales its text size, padding, layout params, max width and min height through
 * GetScreenSize, with branches chosen by the GetScreenSize.company string. Each constructor turns
 * the inflated pixel size into the unit setTextSize(float) expects and passes it back through the
 * override, so the XML size is scaled once. isFocused reports a flag set by the caller instead of
 * real focus. checkOverLine reads the private layout by reflection to tell whether the last
 * allowed line was ellipsized.
 */
package com.smart.comprehensive.autofit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.RemotableViewMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.comprehensive.utils.DebugUtil;

import java.lang.reflect.Field;

public class AutoTextView extends TextView {

	/** focused state reported by isFocused(), set by the caller instead of the real focus. */
	private boolean isFocused = false;

	public AutoTextView(Context context) {
		super(context);
		// Outside the raw-pixel branch, a 30 px size at scaledDensity 1.5 becomes 20 sp and is
		// then set as autofitText(20) sp; in that branch, the pixel size is set back unchanged.
		setTextSize(getInitialTextSize());
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextSize(getInitialTextSize());
	}

	public AutoTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTextSize(getInitialTextSize());
	}

	/**
	 * Returns the current text size in the unit setTextSize(float) expects: raw pixels for
	 * "Geniatech", sp everywhere else.
	 */
	private float getInitialTextSize() {
		float px = getTextSize();
		if (GetScreenSize.company.contains("Geniatech")) {
			return px;
		}
		return px / getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * sets the value returned by isFocused().
	 * @param isFocused the focused state to report
	 */
	public void setFocused(boolean isFocused) {
		this.isFocused = isFocused;
	}

	@Override
	public boolean isFocused() {
		// Any caller of isFocused sees the setFocused value, false until set, whatever the real
		// focus.
		return isFocused;
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// For one company string, each side is divided by 1.5 and truncated before scaling, so
		// left 30 becomes autofitX(20); vertical sides use autofitY.
		left = GetScreenSize.company.contains("HUAWEI") ? GetScreenSize.autofitX((int) (left / 1.5)) :
				GetScreenSize.autofitX(left);
		bottom = GetScreenSize.company.contains("HUAWEI") ? GetScreenSize.autofitY((int) (bottom / 1.5)) :
				GetScreenSize.autofitY(bottom);
		right = GetScreenSize.company.contains("HUAWEI") ? GetScreenSize.autofitX((int) (right / 1.5)) : GetScreenSize
				.autofitX(right);
		top = GetScreenSize.company.contains("HUAWEI") ? GetScreenSize.autofitY((int) (top / 1.5)) : GetScreenSize
				.autofitY(top);
		DebugUtil.i("focusText", "left=" + left + "  top=" + top + "  right=" +
				right + "  button=" + bottom);
		super.setPadding(left, top, right, bottom);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// Every call passes through getAutoFitLayoutParams, including one with params this view
		// already holds.
		super.setLayoutParams(GetScreenSize.getAutoFitLayoutParams(params));
	}

	@Override
	@RemotableViewMethod
	public void setMaxWidth(int maxpixels) {
		super.setMaxWidth(GetScreenSize.autofitX(maxpixels));
	}

	@Override
	public void setMinHeight(int minHeight) {
		// Min height is scaled with autofitX; setMinHeightByPix below sets pixels without scaling.
		super.setMinHeight(GetScreenSize.autofitX(minHeight));
	}

	public void setMinHeightByPix(int pix) {
		super.setMinHeight(pix);
	}

	@Override
	@RemotableViewMethod
	public void setTextSize(float size) {
		// A unitless size is set in raw pixels in the special branch; elsewhere it is taken as sp
		// and scaled.
		if (GetScreenSize.company.contains("Geniatech")) {
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		} else {
			super.setTextSize(TypedValue.COMPLEX_UNIT_SP, GetScreenSize
					.autofitText(size));
		}
	}

	@Override
	public void setTextSize(int unit, float size) {
		// Only sp sizes are scaled; px, dp and other units are set as given.
		if (unit == TypedValue.COMPLEX_UNIT_SP) {
			super.setTextSize(unit, GetScreenSize.autofitText(size));
		} else {
			super.setTextSize(unit, size);
		}
	}

	@SuppressLint("NewApi")
	public boolean checkOverLine() {
		// getMaxLines needs API 16, which is why NewApi lint is suppressed.
		int maxLine = getMaxLines();
		
		boolean isOverSize = false;
		try {
			Class<?> classInstance = this.getClass().getSuperclass();

			// Reads the private mLayout field from the superclass of the runtime class; a null
			// layout means none is built yet, so false is returned.
			Field field = classInstance.getDeclaredField("mLayout");

			field.setAccessible(true);
			Layout mLayout = (Layout) field.get(this);

			if (mLayout == null) {
				return false;
			}

			// Overflow means characters were ellipsized on the last allowed line, index maxLines -
			// 1; any reflection failure leaves the result false.
			if (mLayout.getEllipsisCount(maxLine - 1) > 0) {
				isOverSize = true;
			} else {
				isOverSize = false;
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			isOverSize = false;
		}
		return isOverSize;
	}
}
