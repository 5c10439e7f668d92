package com.smart.comprehensive.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 图片圆角与缩放
 */
public class BitmapUtil {

	public static Bitmap getRoundConrerBitmap(Bitmap bitmap, int roundPx) {
		return getRoundConrerBitmap(bitmap, (float) roundPx);
	}

	/**
	 * 把图片裁成圆角，半径为 roundPx 像素；bitmap 为 null 时返回 null
	 */
	public static Bitmap getRoundConrerBitmap(Bitmap bitmap, float roundPx) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 把图片缩放到 newWidth x newHeight
	 */
	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		if (bm == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(((float) newWidth) / bm.getWidth(), ((float) newHeight) / bm.getHeight());
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}
}
