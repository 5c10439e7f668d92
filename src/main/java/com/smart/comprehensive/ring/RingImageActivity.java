package com.smart.comprehensive.ring;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 生成彩铃二维码图片（供详情页和列表显示），不是一个 Activity。
 */
public class RingImageActivity {

	private static final int QR_SIZE = 200;

	public RingImageActivity(Context context) {
	}

	/**
	 * 把内容编码成二维码，失败时返回 null。
	 */
	public Bitmap createImage(String content) {
		int size = QR_SIZE;
		try {
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
		} catch (WriterException e) {
			return null;
		}
	}
}
