/*
 * Turns connectivity broadcasts into one boolean for the listener given at construction, which is
 * true only when the NetworkInfo extra reports CONNECTED.
 */
package com.smart.comprehensive.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateReceiver extends BroadcastReceiver {

	private NetworkStateListener mCallback;

	public interface NetworkStateListener {
		void connected(boolean connected);
	}

	public NetworkStateReceiver(NetworkStateListener callback) {
		mCallback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		NetworkInfo.State state = NetworkInfo.State.UNKNOWN;
		// A missing extra counts as UNKNOWN, so the listener is told false.
		if (info == null) {
			state = NetworkInfo.State.UNKNOWN;
		} else {
			state = info.getState();
		}
		boolean connected = (state == NetworkInfo.State.CONNECTED);
		// With no listener, the broadcast has no effect.
		if (mCallback != null) {
			mCallback.connected(connected);
		}

	}
}
