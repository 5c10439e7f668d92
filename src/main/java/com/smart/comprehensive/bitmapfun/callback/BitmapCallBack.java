package com.smart.comprehensive.bitmapfun.callback;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片加载结束的回调（主线程）：成功时 bitmap 为处理好的图片，失败时为 null，由回调决定怎样显示
 */
public abstract class BitmapCallBack {
	public abstract void loadOver(Bitmap bitmap, String url, View view);
}
