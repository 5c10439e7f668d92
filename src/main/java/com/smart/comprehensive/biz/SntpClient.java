package com.smart.comprehensive.biz;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.smart.comprehensive.utils.DebugUtil;

/**
 * SNTP 客户端（RFC 4330）：向时间服务器请求时间，结果通过 Handler 通知（msg.obj 为 Boolean）
 */
public class SntpClient {
	private static final String TAG = "SntpClient";
	private static final int NTP_PORT = 123;
	private static final int NTP_PACKET_SIZE = 48;
	private static final int NTP_MODE_CLIENT = 3;
	private static final int NTP_VERSION = 3;
	private static final int ORIGINATE_TIME_OFFSET = 24;
	private static final int RECEIVE_TIME_OFFSET = 32;
	private static final int TRANSMIT_TIME_OFFSET = 40;
	// 1900-01-01 到 1970-01-01 的秒数
	private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

	private long mNtpTime;
	private long mNtpTimeReference;
	private long mRoundTripTime;

	/**
	 * 请求时间，完成后向 handler 发送 what 消息，obj 为是否成功
	 */
	public boolean requestTime(String host, int timeout, Handler handler, int what) {
		boolean result = requestTime(host, timeout);
		if (handler != null) {
			Message msg = handler.obtainMessage(what, Boolean.valueOf(result));
			handler.sendMessage(msg);
		}
		return result;
	}

	private boolean requestTime(String host, int timeout) {
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(timeout);
			InetAddress address = InetAddress.getByName(host);
			byte[] buffer = new byte[NTP_PACKET_SIZE];
			DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);
			buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

			long requestTime = System.currentTimeMillis();
			long requestTicks = SystemClock.elapsedRealtime();
			writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
			socket.send(request);

			DatagramPacket response = new DatagramPacket(buffer, buffer.length);
			socket.receive(response);
			long responseTicks = SystemClock.elapsedRealtime();
			long responseTime = requestTime + (responseTicks - requestTicks);

			long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
			long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
			long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
			if (transmitTime == 0 || (buffer[0] & 0x7) != 4 && (buffer[0] & 0x7) != 5) {
				DebugUtil.i(TAG, "bad response from " + host);
				return false;
			}
			mRoundTripTime = (responseTicks - requestTicks) - (transmitTime - receiveTime);
			long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
			mNtpTime = responseTime + clockOffset;
			mNtpTimeReference = responseTicks;
		} catch (Exception e) {
			DebugUtil.i(TAG, "request time failed: " + e);
			return false;
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
		return true;
	}

	/**
	 * 服务器时间（毫秒），在 getNtpTimeReference() 时刻取得
	 */
	public long getNtpTime() {
		return mNtpTime;
	}

	/**
	 * 取得服务器时间时的 SystemClock.elapsedRealtime()
	 */
	public long getNtpTimeReference() {
		return mNtpTimeReference;
	}

	private long read32(byte[] buffer, int offset) {
		return ((long) (buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
				| ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
	}

	private long readTimeStamp(byte[] buffer, int offset) {
		long seconds = read32(buffer, offset);
		long fraction = read32(buffer, offset + 4);
		if (seconds == 0 && fraction == 0) {
			return 0;
		}
		return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
	}

	private void writeTimeStamp(byte[] buffer, int offset, long time) {
		long seconds = time / 1000L;
		long milliseconds = time - seconds * 1000L;
		seconds += OFFSET_1900_TO_1970;
		buffer[offset++] = (byte) (seconds >> 24);
		buffer[offset++] = (byte) (seconds >> 16);
		buffer[offset++] = (byte) (seconds >> 8);
		buffer[offset++] = (byte) (seconds >> 0);
		long fraction = milliseconds * 0x100000000L / 1000L;
		buffer[offset++] = (byte) (fraction >> 24);
		buffer[offset++] = (byte) (fraction >> 16);
		buffer[offset++] = (byte) (fraction >> 8);
		buffer[offset++] = (byte) (fraction >> 0);
	}
}
