package com.smart.comprehensive.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

/**
 * 监听网络变化并通知 Handler：0 wifi已连接，1 wifi已掉线，2 有线已连接，3 有线已掉线
 */
public class NetworkState {
	public static final int WIFI_CONNECTED = 0;
	public static final int WIFI_DISCONNECTED = 1;
	public static final int ETHERNET_CONNECTED = 2;
	public static final int ETHERNET_DISCONNECTED = 3;

	private Context mContext;
	private Handler mHandler;
	private boolean isRegistered = false;

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			notifyState();
		}
	};

	public NetworkState(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	private void notifyState() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				mHandler.sendEmptyMessage(WIFI_CONNECTED);
			} else {
				mHandler.sendEmptyMessage(ETHERNET_CONNECTED);
			}
		} else {
			mHandler.sendEmptyMessage(WIFI_DISCONNECTED);
			mHandler.sendEmptyMessage(ETHERNET_DISCONNECTED);
		}
	}

	/**
	 * 开始监听，注册后会收到当前的网络状态
	 */
	public void resume() {
		if (!isRegistered) {
			mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			isRegistered = true;
		}
	}

	public void pause() {
		if (isRegistered) {
			mContext.unregisterReceiver(mReceiver);
			isRegistered = false;
		}
	}
}
