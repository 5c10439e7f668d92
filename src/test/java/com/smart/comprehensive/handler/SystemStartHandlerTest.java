package com.smart.comprehensive.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Message;

import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.DeviceUpgradeBiz;
import com.smart.comprehensive.model.DeviceAssetsInfo;
import com.smart.comprehensive.net.VoiceRequest;
import com.smart.comprehensive.utils.SharedPreferenceUtil;

import com.sun.net.httpserver.HttpServer;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.content.ContentStandin;

@RunWith(RobolectricTestRunner.class)
public class SystemStartHandlerTest {

	/** The stand-in refuses the upgrade verdict; the app keeps the upgrade refused and its handler alerts. */
	@Test
	public void refusedVerdictReachesTheHandler() throws Exception {
		HttpServer server = ContentStandin.start(0);
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			MvApplication app = (MvApplication) activity.getApplicationContext();
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/voice";
			new SharedPreferenceUtil(app).saveString("service_url", url);
			ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
			top.topActivity = new ComponentName(app, "com.smart.comprehensive.activity.WelcomeActivity");
			shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

			DeviceUpgradeBiz biz = new DeviceUpgradeBiz(activity);
			DeviceAssetsInfo info = biz.getDataFromLocalFileAccordAssest("test");
			app.setDeviceInfo(info);
			assertFalse(biz.handleApkUpgrade(info, true, false));
			assertEquals(url, VoiceRequest.getRequestUrl());
			int code = app.getUpgradeMessage().getCode();
			assertEquals(20020004, code);

			SystemStartHandler handler = new SystemStartHandler(activity, activity.getMainLooper(), null);
			handler.sendMessage(Message.obtain(handler, code));
			ShadowLooper.idleMainLooper();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("连接服务器失败，请检查您的网络是否正常，稍候请重试！", shadowOf(dialog).getMessage().toString());
		} finally {
			server.stop(0);
		}
	}
}
