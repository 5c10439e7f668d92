package com.smart.comprehensive.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReflectionImageTest {

	@Test
	public void posterIsShownWithAFadingMirrorBelowIt() {
		Bitmap poster = Bitmap.createBitmap(40, 100, Bitmap.Config.ARGB_8888);
		poster.eraseColor(Color.BLUE);
		poster.setPixel(5, 99, Color.RED);
		ReflectionImage image = new ReflectionImage(RuntimeEnvironment.getApplication());
		image.setImageResource(poster);

		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals(40, shown.getWidth());
		assertEquals(125, shown.getHeight());
		assertEquals(Color.BLUE, shown.getPixel(20, 50));
		// 倒影第一行是原图最后一行，半透明；越往下越淡
		int mirrored = shown.getPixel(5, 100);
		assertTrue(Color.red(mirrored) > 0 && Color.blue(mirrored) == 0);
		assertTrue(Color.alpha(mirrored) > 0 && Color.alpha(mirrored) < 255);
		assertTrue(Color.alpha(shown.getPixel(20, 124)) < Color.alpha(shown.getPixel(20, 101)));
	}

	@Test
	public void reflectionIsNoTallerThanTheImage() {
		Bitmap icon = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
		assertEquals(40, Reflect3DImage.createImageReflect(icon, 70).getHeight());
		assertEquals(12, BitmapUtil.zoomImg(icon, 6, 12).getHeight());
	}
}
