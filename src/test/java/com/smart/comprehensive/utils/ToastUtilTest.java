package com.smart.comprehensive.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;
import android.widget.Toast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

	@Test
	public void aNewMessageReplacesTheShownToastUntilCancelled() {
		ToastUtil toastUtil = new ToastUtil();
		toastUtil.toastMsg(RuntimeEnvironment.getApplication(), "与服务器连接异常，请稍后再试", Toast.LENGTH_SHORT);
		Toast first = ShadowToast.getLatestToast();
		toastUtil.toastMsg(RuntimeEnvironment.getApplication(), "直播数据加载失败", Toast.LENGTH_LONG);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(first, ShadowToast.getLatestToast());
		assertEquals("直播数据加载失败", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, first.getDuration());

		toastUtil.cancelToast();
		assertTrue(shadowOf(first).isCancelled());
		toastUtil.cancelToast();
	}
}
