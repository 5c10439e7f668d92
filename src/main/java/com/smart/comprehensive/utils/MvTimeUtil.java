/*
 * Sets the device clock from NTP. `initTime` queries a first server on a new thread, and the
 * result comes back to `handler` with `MSG_0` and a Boolean success flag. On failure, the handler
 * retries a second server under `MSG_2`. A successful reply writes the clock through
 * `setSystemTime`, using the time stored in the shared `client`. `isNetAvailable` and `isUc13x`
 * are independent static checks.
 */
package com.smart.comprehensive.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.smart.comprehensive.biz.SntpClient;

/**
 * @功能描述 时间同步工具类
 */
@SuppressLint("NewApi")
public class MvTimeUtil {
	public static final int MSG_0 = 0;
	public static final int MSG_2 = 2;
	private SntpClient client;
	private static MvTimeUtil instance;

	/**
	 * @return 单例模式实例
	 */
	public static MvTimeUtil getInstance() {
		if (instance == null) {
			instance = new MvTimeUtil();
		}
		return instance;
	}

	/**
	 * @return 硬件是否为uc13x
	 */
	public static boolean isUc13x() {
		return Build.HARDWARE.equals("uc13x");
	}

	
	public MvTimeUtil() {
		if (client == null) {
			client = new SntpClient();
		}
	}

	/**
	 * 时间服务器轮换服务器地址
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Every message must carry a Boolean in `obj`; any other payload makes this cast fail
			// before the switch.
			boolean isSuccess = ((Boolean) msg.obj).booleanValue();
			switch (msg.what) {
			case MSG_2:
				if (isSuccess) {
					setSystemTime(client);
				}
				break;
			// Only the first attempt falls back to another server; a failed `MSG_2` reply does
			// nothing, so at most two requests are made.
			case MSG_0:
				if (isSuccess) {
					setSystemTime(client);
				} else {
					requestTime(client,
							"jp.pool.ntp.org", MSG_2);
				}
				break;
			}
		};
	};

	
	/**
	 * 设置本地时间
	 * 
	 * @param client
	 *            SntpClient类
	 */
	public void setSystemTime(SntpClient client) {
		// Advances the NTP time by the elapsed-realtime difference since the client's reference
		// point; for example, NTP 1,000,000 with reference 5,000 and elapsed 5,200 sets 1,000,200.
		long time = client.getNtpTime()
				+ SystemClock.elapsedRealtime() - client.getNtpTimeReference();
		SystemClock.setCurrentTimeMillis(time);
	}

	/**
	 * 初始化本地时间
	 */
	public void initTime() {
		requestTime(client, " hk.pool.ntp.org", MSG_0);
	}

	private void requestTime(final SntpClient client, final String url,
			final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Waits up to 3000 ms and hands over `handler` and `what`, which `handleMessage`
				// uses to tell the first attempt from the retry.
				client.requestTime(url, 3000, handler, what);
			}
		}).start();
	}

	/***
	 * 检测当前网络是否可用
	 * @param mContext 当前Context句柄
	 * @return 当前网络连接状态
	 */
	public static boolean isNetAvailable(Context mContext) {
		ConnectivityManager mConnectivity = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isConnectd = false;
		// A missing service or no active network means false; otherwise a network counts if it is
		// either available or connected.
		if (mConnectivity != null
				&& mConnectivity.getActiveNetworkInfo() != null) {
			if ((mConnectivity.getActiveNetworkInfo().isAvailable() || mConnectivity
					.getActiveNetworkInfo().isConnected())) {
				isConnectd = true;
			}
		}
		return isConnectd;
	}
}
