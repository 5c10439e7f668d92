package com.smart.comprehensive.utils;

import android.os.SystemClock;

public class TVUtil {
	private static final long DOUBLE_CLICK_TIME = 500;
	private static long lastClickTime = -DOUBLE_CLICK_TIME;

	/**
	 * 距上次调用不足 DOUBLE_CLICK_TIME 毫秒时为快速重复点击
	 */
	public static synchronized boolean isFastDoubleClick() {
		long time = SystemClock.elapsedRealtime();
		long interval = time - lastClickTime;
		lastClickTime = time;
		return interval >= 0 && interval < DOUBLE_CLICK_TIME;
	}
}
