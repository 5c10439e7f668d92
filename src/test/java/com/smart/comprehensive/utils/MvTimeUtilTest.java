package com.smart.comprehensive.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;

import android.os.Looper;

import standin.ntp.NtpStandin;

/** 时间同步：jp.pool.ntp.org 经主机文件（stubs/standin/hosts）指向本机的 NTP 替身 */
@RunWith(RobolectricTestRunner.class)
public class MvTimeUtilTest {

	@Test
	public void initTimeSetsTheClockFromTheTimeServer() throws Exception {
		// 没有主机文件时不发出任何请求
		assertNotNull("-Djdk.net.hosts.file=stubs/standin/hosts", System.getProperty("jdk.net.hosts.file"));
		long serverTime = Instant.parse("2031-05-06T07:08:09Z").toEpochMilli();
		NtpStandin ntp = NtpStandin.start(123, Clock.fixed(Instant.ofEpochMilli(serverTime), ZoneOffset.UTC));
		try {
			new MvTimeUtil().initTime();
			long end = System.nanoTime() + 10000000000L;
			while (Math.abs(ShadowSystem.currentTimeMillis() - serverTime) > 1000 && System.nanoTime() < end) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// the app's clock: Robolectric's System.currentTimeMillis()
			assertEquals(serverTime, ShadowSystem.currentTimeMillis(), 1000);
		} finally {
			ntp.close();
		}
	}
}
