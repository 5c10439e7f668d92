package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.garbetia.Host;
import com.garbetia.R;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.utils.SharedPreferenceUtil;

/** Job 1: the start, from the launcher through the first-run warning and the refused device check to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityJobTest {

	@Test
	public void launcherPassesTheWarningAndTheRefusedCheckToTheHomeScreen() throws Exception {
		Host host = new Host().serve();
		host.launch();
		host.run(500);
		assertTrue(host.texts().contains("继续"));
		host.press("down");
		host.press("enter");
		host.until(() -> host.top() instanceof MainActivity && host.texts().contains("欢迎使用本机内容服务"));
		host.run(6000);

		MvApplication app = (MvApplication) RuntimeEnvironment.getApplication();
		assertEquals(MainActivity.class, host.top().getClass());
		assertTrue(host.texts().contains("推荐"));
		assertTrue(new SharedPreferenceUtil(app).getBoolean("isNotFirstEnter"));
		// ReadyToAppService ran the device check, and the stand-in refused it
		assertTrue(app.getIsServiceStarted());
		assertFalse(app.getUpgradeResult());
		// the folder the app made for its resources is not open to other apps' writes
		assertFalse(Files.getPosixFilePermissions(Paths.get("/data/data/com.garbetia/showcome/resource")).contains(PosixFilePermission.OTHERS_WRITE));
	}

	@Test
	public void warningNeedsTheTickAndLeaveEndsTheStart() throws Exception {
		Host host = new Host().serve();
		host.launch();
		host.run(500);
		((CheckBox) host.top().findViewById(R.id.wel_check)).setChecked(false);
		host.press("down");
		host.press("enter");
		host.run(2000);
		assertEquals(WelcomeActivity.class, host.top().getClass());
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.wel_first_warning).getVisibility());

		host.press("right");
		host.press("enter");
		host.run(500);
		assertNull(host.top());
		assertFalse(new SharedPreferenceUtil(RuntimeEnvironment.getApplication()).getBoolean("isNotFirstEnter"));
	}

	@Test
	public void legacyForwarderOpensTheNewScreenOfAnOldName() throws Exception {
		Host host = new Host().serve();
		new SharedPreferenceUtil(RuntimeEnvironment.getApplication()).saveBoolean("isNotFirstEnter", true);
		host.open(new Intent().setClassName("com.garbetia", "com.mv.activity.WelcomeActivity").putExtra("className", "com.mv.activity.RecordActivity"));
		host.until(() -> host.top() instanceof RecordActivity);
		assertEquals(RecordActivity.class, host.top().getClass());
		// a class no app declares: as on a TV, the home screen catches ActivityNotFoundException and stays
		host.open(new Intent().setClassName("com.garbetia", "com.mv.activity.WelcomeActivity").putExtra("className", "com.mv.activity.NoSuchActivity"));
		host.until(() -> host.top() instanceof MainActivity);
		host.run(1000);
		assertEquals(MainActivity.class, host.top().getClass());
		// a screen the app keeps to itself: the home screen opens it for no other app
		host.open(new Intent().setClassName("com.garbetia", "com.mv.activity.WelcomeActivity").putExtra("className", "com.smart.comprehensive.ring.DetailActivity"));
		host.until(() -> host.top() instanceof MainActivity);
		host.run(1000);
		assertEquals(MainActivity.class, host.top().getClass());
	}
}
