package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.GetMvBaseVolume;
import com.smart.comprehensive.model.MvProgram;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = MvApplication.class)
public class PlayTVActivityTest {

	@After
	public void tearDown() {
		// The shared detail program is static and would outlive this test.
		GetMvBaseVolume.detailMvProgram = null;
	}

	@Test
	public void detailScreenShowsTheProgramOfItsMvid() {
		// BaseActivity reads the top task of the running tasks.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), PlayTVActivity.class);
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(task));
		MvProgram program = new MvProgram();
		program.setMvid("601");
		program.setGroupid("2");
		GetMvBaseVolume.detailMvProgram = program;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayTVActivity.class);
		intent.putExtra("mvid", "601");
		intent.putExtra("groupid", "2");
		PlayTVActivity activity = Robolectric.buildActivity(PlayTVActivity.class, intent).setup().get();

		// The detail loader fills the shared program and announces it.
		program.setMvname("Demo film");
		program.setTime("2015-03-01");
		activity.sendBroadcast(new Intent("com.load.detail.base.success"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Demo film", ReflectionHelpers.<TextView>getField(activity, "mDetailTvName").getText().toString());
		assertEquals("(2015)", ReflectionHelpers.<TextView>getField(activity, "mDetailTvTime").getText().toString());
	}
}
