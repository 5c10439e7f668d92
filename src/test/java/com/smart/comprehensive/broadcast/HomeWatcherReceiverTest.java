package com.smart.comprehensive.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.smart.comprehensive.interfaces.IHomeWatcherCallBack;

@RunWith(RobolectricTestRunner.class)
public class HomeWatcherReceiverTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private void closeDialogs(String reason) {
		context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void homeAndRecentKeysAreReportedWhileRegistered() {
		final List<String> reasons = new ArrayList<String>();
		HomeWatcherReceiver receiver = new HomeWatcherReceiver(new IHomeWatcherCallBack() {
			public void homeCallBack(String msg) {
				reasons.add(msg);
			}
		});
		HomeWatcherReceiver.registerHomeKeyReceiver(context, receiver);
		closeDialogs("homekey");
		closeDialogs("globalactions");
		closeDialogs("recentapps");
		HomeWatcherReceiver.unregisterHomeKeyReceiver(context, receiver);
		closeDialogs("homekey");
		assertEquals(Arrays.asList("homekey", "recentapps"), reasons);
		// 重复注销不抛异常
		HomeWatcherReceiver.unregisterHomeKeyReceiver(context, receiver);
	}
}
