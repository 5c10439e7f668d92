package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.garbetia.Host;
import com.smart.comprehensive.service.DeviceCheckThreads;
import com.garbetia.R;
import com.smart.comprehensive.net.VoiceRequest;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.FileUtil;
import com.smart.comprehensive.utils.MVDeviceConfig;
import com.smart.comprehensive.utils.WindowUtil;

/**
 * Feedback: a problem is chosen and its log recorded, the log dialog at the end of the recording, and the upload of
 * the recorded log to the content server's stand-in, which answers with the report number the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class FeedbackJobTest {

	private static final File ERRORS = new File(FileUtil.LOG_ERROR_PATH);

	private Host host;
	private SharedPreferences users;

	@Before
	public void setUp() throws Exception {
		DeviceCheckThreads.await();
		FileUtil.delectFile(FileUtil.LOG_ERROR_PATH, true);
		// the app's own log goes into the upload too: keep it small
		new File(FileUtil.LOG_PATH, "voice.log").delete();
		host = new Host().serve();
		users = RuntimeEnvironment.getApplication().getSharedPreferences("users", 0);
		String url = users.getString("service_url", "");
		// as DeviceUpgradeBiz.setUrlList does at the start with the setting
		VoiceRequest.setRequestUrl(url);
		MVDeviceConfig.urlList1 = new String[] { url };
		MVDeviceConfig.urlList2 = new String[] {};
	}

	@After
	public void tearDown() throws Exception {
		DeviceCheckThreads.await();
		WindowUtil.hideTimerWindow(RuntimeEnvironment.getApplication());
		FileUtil.delectFile(FileUtil.LOG_ERROR_PATH, true);
	}

	/** Records the log of the first problem, as the user does on the feedback screen. */
	private void record() throws Exception {
		host.open(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
		host.run(300);
		assertEquals(R.id.feedback_playnot_poster, Host.topWindow().findFocus().getId());
		// the focus frame lies on the focused tile, not over the tile below
		int[] tile = new int[2], frame = new int[2];
		View focused = Host.topWindow().findFocus(), border = host.top().findViewById(R.id.feedback_white_border);
		focused.getLocationInWindow(tile);
		border.getLocationInWindow(frame);
		assertTrue(frame[0] <= tile[0] && frame[1] <= tile[1] && frame[1] + border.getHeight() < tile[1] + focused.getHeight() * 1.1f);
		host.press("enter");
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.feedback_notplay_selected).getVisibility());
		for (int i = 0; i < 3 && Host.topWindow().findFocus().getId() != R.id.feedback_start_record; i++) {
			host.press("down");
		}
		host.press("enter");
		host.until(() -> new File(ERRORS, "0001.txt").exists());
		host.run(500);
		assertTrue(WindowUtil.isShown());
		assertEquals("0001", users.getString("logname", ""));
		assertTrue(new File(ERRORS, "0001.txt").exists());
	}

	@Test
	public void recordedLogIsUploadedAndItsReportNumberShown() throws Exception {
		record();
		// the log is what logcat prints: the Android log the app writes
		host.until(() -> new File(ERRORS, "0001.txt").length() > 0);
		assertTrue(new File(ERRORS, "0001.txt").length() > 0);
		// with a log recorded, the about tab's feedback entry opens the upload screen
		host.open(new Intent(RuntimeEnvironment.getApplication(), UploadLogActivity.class));
		host.run(300);
		assertEquals(R.id.upload_upload, Host.topWindow().findFocus().getId());
		host.press("enter");
		host.until(() -> users.getString("errorcode", null) != null);
		String number = users.getString("errorcode", null);
		host.run(300);
		assertTrue(number.matches("\\d{6}"));
		assertTrue(host.texts().contains("日志上传完成，反馈码：" + number));
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.finish_root).getVisibility());
		// the log is gone once the server has it
		assertFalse(new File(ERRORS, "0001.txt").exists());
	}

	@Test
	public void uploadWithoutItsLogFailsAndOffersTheUploadAgain() throws Exception {
		record();
		// the recorded log is gone (the log dialog's back deletes it)
		FileUtil.isStop = true;
		FileUtil.delectFile(FileUtil.LOG_ERROR_PATH, true);
		host.open(new Intent(RuntimeEnvironment.getApplication(), UploadLogActivity.class));
		host.run(300);
		host.press("enter");
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.loading_root).getVisibility());
		host.until(() -> host.top().findViewById(R.id.upload_root).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.upload_root).getVisibility());
		assertEquals("", users.getString("errorcode", ""));
	}

	@Test
	public void logDialogAtTheEndOfTheRecordingLeadsToTheUpload() throws Exception {
		record();
		// the service opens it when the timer window's time is up
		ActivityUtil.showLogDialog(RuntimeEnvironment.getApplication());
		host.run(300);
		assertTrue(host.top() instanceof LogDialogActivity);
		// a dialog over the screen the user was on, which stays in sight under it
		assertTrue(host.texts().contains(RuntimeEnvironment.getApplication().getString(R.string.feedback_contact1)));
		assertFalse(WindowUtil.isShown());
		for (int i = 0; i < 3 && Host.topWindow().findFocus().getId() != R.id.logdialog_upload; i++) {
			host.press("left");
		}
		host.press("enter");
		host.run(300);
		assertTrue(host.top() instanceof UploadLogActivity);
		assertTrue(new File(ERRORS, "0001.txt").exists());
	}
}
