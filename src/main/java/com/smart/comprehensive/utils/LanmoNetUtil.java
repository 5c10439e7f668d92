package com.smart.comprehensive.utils;

import android.content.Context;

public class LanmoNetUtil {

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}
}
