package com.smart.comprehensive.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import com.garbetia.Host;
import com.smart.comprehensive.net.VoiceRequest;
import com.smart.comprehensive.utils.MVDeviceConfig;

/** The background service's heartbeat: the content server's stand-in answers with its time, which the app keeps. */
@RunWith(RobolectricTestRunner.class)
public class HeartBeatJobTest {

	@After
	public void awaitDeviceCheck() throws Exception {
		DeviceCheckThreads.await();
	}

	@Test
	public void heartbeatKeepsTheServersTime() throws Exception {
		Host host = new Host().serve();
		// as DeviceUpgradeBiz.setUrlList does at the start with the setting
		VoiceRequest.setRequestUrl(RuntimeEnvironment.getApplication().getSharedPreferences("users", 0).getString("service_url", ""));
		MVDeviceConfig.currentServerTime = 0;
		MVDeviceConfig.isServiceDisconnected = true;
		// each screen starts the service this way when it is not running
		RuntimeEnvironment.getApplication().startService(new Intent("com.mv.start.readytoapp"));
		for (long end = System.currentTimeMillis() + 20000; MVDeviceConfig.currentServerTime == 0 && System.currentTimeMillis() < end;) {
			host.run(100);
		}
		assertTrue(Math.abs(MVDeviceConfig.currentServerTime - System.currentTimeMillis()) < 60000);
		assertFalse(MVDeviceConfig.isServiceDisconnected);
	}
}
