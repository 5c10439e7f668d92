package com.smart.comprehensive.mainview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.garbetia.Host;
import com.smart.comprehensive.service.DeviceCheckThreads;
import com.garbetia.R;
import com.smart.comprehensive.activity.DownloadActivity;
import com.smart.comprehensive.activity.MainActivity;

/** The home screen's applications tab: a recommended app is downloaded from the server and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class ApplicationsJobTest {

	@After
	public void awaitDeviceCheck() throws Exception {
		DeviceCheckThreads.await();
	}

	/** The place in the row of the app whose content layout has the focus. */
	private static int focusedApp() {
		View focus = Host.topWindow().findFocus();
		assertEquals(R.id.application_content_layout, focus.getId());
		return (Integer) focus.getTag();
	}

	@Test
	public void recommendedAppIsDownloadedAndHandedToTheInstaller() throws Exception {
		Host host = new Host().serve().launch();
		host.run(1500);
		// past the first-run warning to the home screen
		host.press("down");
		host.press("enter");
		host.until(() -> host.top() instanceof MainActivity && host.texts().contains("欢迎使用本机内容服务"));
		host.run(4000);
		for (int i = 0; i < 6 && Host.topWindow().findFocus().getId() != R.id.radiobutton_application; i++) {
			host.press(i == 0 ? "up" : "right");
			host.run(300);
		}
		// the stand-in's two apps, neither installed
		assertEquals(2, host.texts().stream().filter(t -> t.equals("立即安装")).count());
		host.press("down");
		host.run(500);
		assertEquals(0, focusedApp());
		// right to the second app, which the focus frame encloses; left back, and right again
		host.press("right");
		host.run(500);
		assertEquals(1, focusedApp());
		View content = Host.topWindow().findFocus();
		View poster = content.findViewById(R.id.application_post_imageview);
		ImageView frame = ReflectionHelpers.getField(content.getParent().getParent(), "whiteBorder");
		float x = ((View) content.getParent()).getX() + content.getX() + poster.getX();
		float y = ((View) content.getParent()).getY() + content.getY() + poster.getY();
		assertEquals(x + poster.getWidth() / 2f, frame.getX() + frame.getLayoutParams().width / 2f, 2);
		assertEquals(y + poster.getHeight() / 2f, frame.getY() + frame.getLayoutParams().height / 2f, 2);
		assertTrue(frame.getLayoutParams().width > poster.getWidth());
		host.press("left");
		host.run(500);
		assertEquals(0, focusedApp());
		host.press("right");
		host.run(500);
		host.press("enter");
		for (int i = 0; i < 10 && !(host.top() instanceof DownloadActivity); i++) {
			host.run(100);
		}
		assertTrue(host.top() instanceof DownloadActivity);
		File apk = new File("/mnt/sdcard/downloadmo/本机天气");
		apk.delete();
		// any arrow key starts the download
		host.press("down");
		Intent install = null;
		for (long end = System.currentTimeMillis() + 20000; install == null && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(20);
			install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		// the download shows the app's name
		assertTrue(host.texts().toString(), host.texts().contains("本机天气"));
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertTrue(apk.length() > 0);
	}
}
