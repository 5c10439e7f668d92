package com.smart.comprehensive.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<Integer> whats = new ArrayList<Integer>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			whats.add(msg.what);
		}
	};

	private void setNetwork(int type, boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	/** 只发给动态注册的接收者（清单里的接收者不在本测试范围内） */
	private void broadcast() {
		Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(intent)) {
			receiver.onReceive(context, intent);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tellsTheHandlerWhichNetworkCameOrWent() {
		NetworkState state = new NetworkState(context, handler);
		state.resume();
		state.resume();
		setNetwork(ConnectivityManager.TYPE_WIFI, true);
		broadcast();
		assertEquals(Arrays.asList(0), whats);
		assertTrue(NetworkUtil.isUsefulOnNetWork(context));

		setNetwork(ConnectivityManager.TYPE_ETHERNET, true);
		broadcast();
		assertEquals(Arrays.asList(0, 2), whats);

		setNetwork(ConnectivityManager.TYPE_ETHERNET, false);
		broadcast();
		assertEquals(Arrays.asList(0, 2, 1, 3), whats);
		assertFalse(NetworkUtil.isUsefulOnNetWork(context));

		state.pause();
		broadcast();
		assertEquals(4, whats.size());
	}
}
