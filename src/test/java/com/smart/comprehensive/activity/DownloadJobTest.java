package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.os.Looper;

import com.garbetia.Host;
import com.smart.comprehensive.service.DeviceCheckThreads;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.bean.AppBean;
import com.smart.comprehensive.biz.LoadRecomIFlyMusicInfoBiz;
import com.smart.comprehensive.net.VoiceRequest;

/** App downloads: the music app the server recommends, and the failures of a download. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class DownloadJobTest {

	private Host host;
	private String url;

	@Before
	public void setUp() throws Exception {
		host = new Host().serve();
		url = RuntimeEnvironment.getApplication().getSharedPreferences("users", 0).getString("service_url", "");
		// as DeviceUpgradeBiz.setUrlList does at the start with the setting
		VoiceRequest.setRequestUrl(url);
	}

	/** Runs the main looper until the app starts an activity, as the download thread ends with the installer, or shows its failure (at most 20 s). */
	private Intent started() throws Exception {
		Intent next = null;
		for (long end = System.currentTimeMillis() + 20000; next == null && !host.texts().contains("网络异常") && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(20);
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return next;
	}

	@After
	public void awaitDeviceCheck() throws Exception {
		DeviceCheckThreads.await();
	}

	@Test
	public void recommendedMusicAppIsDownloadedFromTheServersAddress() throws Exception {
		MvApplication app = (MvApplication) RuntimeEnvironment.getApplication();
		// the home screen loads the recommendation when the music app is not installed
		new LoadRecomIFlyMusicInfoBiz(app, app).loadRecomIFlyMusicInfo();
		assertEquals(url.replace("/voice", "") + "/app/music.apk", app.getRecomIFlyMusicInfos().get("appurl"));
		host.open(new Intent(app, IFlyMusicRecomActivity.class));
		host.run(300);
		File apk = new File("/mnt/sdcard/downloadmo/讯飞音乐");
		apk.delete();
		host.press("right");
		Intent install = started();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertTrue(apk.length() > 0);
	}

	@Test
	public void downloadWithoutAddressOrOfAnUnknownAppShowsTheNetworkError() throws Exception {
		AppBean none = new AppBean();
		none.setAppName("无地址");
		none.setPackageName("com.example.none");
		host.open(new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class).putExtra("infor", none));
		host.run(300);
		host.press("down");
		host.run(300);
		assertTrue(host.texts().contains("网络异常"));

		AppBean unknown = new AppBean();
		unknown.setAppName("未知应用");
		unknown.setPackageName("com.example.unknown");
		unknown.setAppUrl(url.replace("/voice", "") + "/app/com.example.unknown.apk");
		host.press("back");
		host.run(300);
		host.open(new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class).putExtra("infor", unknown));
		host.run(300);
		host.press("down");
		assertNull(started());
		assertTrue(host.texts().contains("网络异常"));
		assertTrue(host.texts().contains("未知应用"));
	}
}
