package com.smart.comprehensive.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;

/**
 * 网络状态与本应用的下载速度
 */
public class NetworkUtil {
	private long lastRxBytes = 0;
	private long lastTime = 0;

	public NetworkUtil(Context context) {
	}

	/**
	 * 有可用的网络（已连接或可用）
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveInfo(context);
		return info != null && (info.isAvailable() || info.isConnected());
	}

	/**
	 * 当前网络已连接，可以访问
	 */
	public static boolean isUsefulOnNetWork(Context context) {
		NetworkInfo info = getActiveInfo(context);
		return info != null && info.isConnected();
	}

	private static NetworkInfo getActiveInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return null;
		}
		return cm.getActiveNetworkInfo();
	}

	/**
	 * 记录当前的接收字节数和时间，作为计算网速的起点
	 */
	public void setCurrentData() {
		lastRxBytes = getRxBytes();
		lastTime = SystemClock.elapsedRealtime();
	}

	/**
	 * 上次记录以来的平均下载速度（字节/秒），并把当前值记为新的起点
	 */
	public long getApplicationNetworkRate() {
		long rx = getRxBytes();
		long now = SystemClock.elapsedRealtime();
		long rate = 0;
		if (lastTime > 0 && now > lastTime && rx >= lastRxBytes) {
			rate = (rx - lastRxBytes) * 1000 / (now - lastTime);
		}
		lastRxBytes = rx;
		lastTime = now;
		return rate;
	}

	private static long getRxBytes() {
		long rx = TrafficStats.getUidRxBytes(Process.myUid());
		return rx == TrafficStats.UNSUPPORTED ? 0 : rx;
	}

	/**
	 * 本机第一个非回环的 IPv4 地址，没有时返回 null
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> addrs = intf.getInetAddresses(); addrs.hasMoreElements();) {
					InetAddress addr = addrs.nextElement();
					if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			DebugUtil.i("NetworkUtil", DebugUtil.getExceptionMessage(e));
		}
		return null;
	}
}
