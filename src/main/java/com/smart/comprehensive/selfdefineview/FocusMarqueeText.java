/*
 * A MeasureTextView whose isFocused returns a flag set by setFocused instead of real input focus,
 * so a caller can mark a title focused while another view holds focus.
 */
package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.util.AttributeSet;

public class FocusMarqueeText extends MeasureTextView {

	private boolean isFocused = false;

	public FocusMarqueeText(Context context) {
		super(context);
	}

	public FocusMarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FocusMarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setFocused(boolean isFocused) {
		this.isFocused = isFocused;
	}

	public boolean isFocused() {
		return this.isFocused;
	}

}
