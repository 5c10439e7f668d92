package com.smart.comprehensive.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/**
 * 生成带倒影的图片：原图下方接上高度为 reflectHeight 的渐隐倒影
 */
public class Reflect3DImage {
	private static final int REFLECTION_GAP = 0;

	public static Bitmap createImageReflect(Bitmap originalImage, int reflectHeight) {
		if (originalImage == null) {
			return null;
		}
		int width = originalImage.getWidth();
		int height = originalImage.getHeight();
		if (reflectHeight > height) {
			reflectHeight = height;
		}
		if (reflectHeight <= 0) {
			return originalImage;
		}
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);
		Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0, height - reflectHeight, width, reflectHeight, matrix, false);
		Bitmap result = Bitmap.createBitmap(width, height + REFLECTION_GAP + reflectHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(originalImage, 0, 0, null);
		canvas.drawBitmap(reflectionImage, 0, height + REFLECTION_GAP, null);
		Paint paint = new Paint();
		paint.setShader(new LinearGradient(0, height, 0, result.getHeight(), 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height, width, result.getHeight(), paint);
		reflectionImage.recycle();
		return result;
	}
}
