/*
 * Requests landscape orientation whenever the activity resumes, only when it is not already set,
 * and on creation registers the activity with ScreenManager's popAllActivityAddMe after the
 * parent's setup.
 */
package com.smart.comprehensive.model;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.smart.comprehensive.utils.ScreenManager;

public class BaseActivity extends com.smart.comprehensive.activity.BaseActivity {
	@Override
	protected void onResume() {
		// 设置屏幕方向为横向
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		}

		super.onResume();

	}

	/**
	 * 该方法主要用于实现Activity堆栈管理，将当前操作activity添加到activity堆中
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the parent's setup completes before the stack handling.
		ScreenManager.getScreenManager().popAllActivityAddMe(this);
	}

}
