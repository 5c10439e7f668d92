package com.smart.comprehensive.bitmaphelp;

import android.content.Context;

import com.smart.comprehensive.bitmapfun.FinalBitmap;

public class BitmapLoadHelp {

	/**
	 * 新建一个图片加载器，threadSize 为同时加载的线程数
	 */
	public static FinalBitmap getBitmapUtils(Context context, int threadSize) {
		return new FinalBitmap(context, threadSize);
	}
}
