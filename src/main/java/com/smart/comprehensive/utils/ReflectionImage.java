package com.smart.comprehensive.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示带倒影图片的 ImageView（详情页海报）
 */
public class ReflectionImage extends ImageView {
	/** 倒影高度占原图高度的比例 */
	private static final float REFLECT_RATE = 0.25f;

	public ReflectionImage(Context context) {
		super(context);
	}

	public ReflectionImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReflectionImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageResource(Bitmap bitmap) {
		if (bitmap == null) {
			setImageDrawable(null);
			return;
		}
		setImageBitmap(Reflect3DImage.createImageReflect(bitmap, (int) (bitmap.getHeight() * REFLECT_RATE)));
	}
}
