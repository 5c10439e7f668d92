package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 始终滚动的标题：TextView 只在 isFocused 为 true 时跑马灯，这里总是返回 true。
 */
public class AlwaysMarqueeText extends TextView {

	public AlwaysMarqueeText(Context context) {
		super(context);
	}

	public AlwaysMarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlwaysMarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
