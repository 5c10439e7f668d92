package com.smart.comprehensive.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

@RunWith(RobolectricTestRunner.class)
public class SntpClientTest {
	private final List<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			messages.add(Message.obtain(msg));
		}
	};

	@Test
	public void serverTimeIsReadAndReportedToTheHandler() throws Exception {
		final long serverTime = 1451606400000L; // 2016-01-01 00:00:00 UTC
		final DatagramSocket server = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"));
		Thread responder = new Thread() {
			public void run() {
				try {
					byte[] buf = new byte[48];
					DatagramPacket packet = new DatagramPacket(buf, buf.length);
					server.receive(packet);
					System.arraycopy(buf, 40, buf, 24, 8);
					buf[0] = 0x1C; // 版本 3，服务器模式 4
					long seconds = serverTime / 1000 + 2208988800L;
					for (int i = 0; i < 4; i++) {
						buf[32 + i] = buf[40 + i] = (byte) (seconds >> (24 - 8 * i));
						buf[36 + i] = buf[44 + i] = 0;
					}
					server.send(new DatagramPacket(buf, buf.length, packet.getSocketAddress()));
				} catch (Exception e) {
				}
			}
		};
		responder.start();
		try {
			SntpClient client = new SntpClient();
			assertTrue(client.requestTime("127.0.0.1", 3000, handler, 2));
			assertTrue(Math.abs(client.getNtpTime() - serverTime) < 1000);
		} finally {
			responder.join(3000);
			server.close();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, messages.size());
		assertEquals(2, messages.get(0).what);
		assertEquals(Boolean.TRUE, messages.get(0).obj);
	}

	@Test
	public void noAnswerIsReportedAsFailure() {
		assertFalse(new SntpClient().requestTime("127.0.0.1", 300, handler, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Boolean.FALSE, messages.get(0).obj);
	}
}
