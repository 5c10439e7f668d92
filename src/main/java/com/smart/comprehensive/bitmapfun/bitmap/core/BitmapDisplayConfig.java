package com.smart.comprehensive.bitmapfun.bitmap.core;

import android.graphics.Bitmap;

/**
 * 显示图片的配置：目标尺寸（0 为原尺寸）、圆角、加载中和加载失败时的图片
 */
public class BitmapDisplayConfig {
	private int bitmapWidth;
	private int bitmapHeight;
	private int cornerPx;
	private Bitmap loadingBitmap;
	private Bitmap loadfailBitmap;

	public int getBitmapWidth() {
		return bitmapWidth;
	}

	public void setBitmapWidth(int bitmapWidth) {
		this.bitmapWidth = bitmapWidth;
	}

	public int getBitmapHeight() {
		return bitmapHeight;
	}

	public void setBitmapHeight(int bitmapHeight) {
		this.bitmapHeight = bitmapHeight;
	}

	public int getCornerPx() {
		return cornerPx;
	}

	public void setCornerPx(int cornerPx) {
		this.cornerPx = cornerPx;
	}

	public Bitmap getLoadingBitmap() {
		return loadingBitmap;
	}

	public void setLoadingBitmap(Bitmap loadingBitmap) {
		this.loadingBitmap = loadingBitmap;
	}

	public Bitmap getLoadfailBitmap() {
		return loadfailBitmap;
	}

	public void setLoadfailBitmap(Bitmap loadfailBitmap) {
		this.loadfailBitmap = loadfailBitmap;
	}
}
