package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 分类页的横向滚动容器，内容由布局给出。
 */
public class NewHorizontalScrollView extends HorizontalScrollView {

	public NewHorizontalScrollView(Context context) {
		super(context);
	}

	public NewHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
