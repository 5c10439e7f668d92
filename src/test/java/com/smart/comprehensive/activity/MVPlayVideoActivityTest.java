package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.GetMvBaseVolume;
import com.smart.comprehensive.mediaplayer.MediaEventCallback;
import com.smart.comprehensive.mediaplayer.ValvilinMediaPlayer;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Before;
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
public class MVPlayVideoActivityTest {

	@Before
	public void setUp() {
		// BaseActivity reads the top task of the running tasks.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MVPlayVideoActivity.class);
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(task));
	}

	@After
	public void tearDown() {
		// The shared detail program is static and would outlive this test.
		GetMvBaseVolume.detailMvProgram = null;
	}

	private static String urlGivenToPlayer(MVPlayVideoActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		MvPlayerVideoView view = ReflectionHelpers.getField(activity, "mPlayerVideoView");
		ValvilinMediaPlayer player = view.getValvilinMediaplayer();
		shadowOf(ReflectionHelpers.<Handler>getField(player, "mEventHandler").getLooper()).idle();
		return ReflectionHelpers.getField(player, "url_to_play");
	}

	/**
	 * As the detail screen does: its program stays in GetMvBaseVolume.detailMvProgram, it starts
	 * the player with the episode and broadcasts the url it fetched.
	 */
	private static MVPlayVideoActivity startFirstEpisodeOfTwo() {
		MvProgram program = new MvProgram();
		program.setMvid("501");
		program.setGroupid("2");
		program.setMvname("serial");
		program.setMaxVolume(2);
		ArrayList<MvVolumelist> volumes = new ArrayList<MvVolumelist>();
		for (int i = 1; i <= 2; i++) {
			MvVolumelist volume = new MvVolumelist();
			volume.setMvid("501");
			volume.setVolumeid("v" + i);
			volume.setVolumeindex(String.valueOf(i));
			volume.setgroupInfo("1-2");
			volumes.add(volume);
		}
		HashMap<String, ArrayList<MvVolumelist>> volumeMap = new HashMap<String, ArrayList<MvVolumelist>>();
		volumeMap.put("1-2", volumes);
		program.setAllVarietyVolumeListMap(volumeMap);
		program.setAllVolumeGroupList(new ArrayList<String>(Arrays.asList("1-2")));
		GetMvBaseVolume.detailMvProgram = program;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MVPlayVideoActivity.class);
		intent.putExtra("playtime", "0");
		intent.putExtra("volumeid", "v1");
		intent.putExtra("volumeindex", "1");
		intent.putExtra("sourceid", "1");
		MVPlayVideoActivity activity = Robolectric.buildActivity(MVPlayVideoActivity.class, intent).setup().get();
		Intent urlIntent = new Intent("bd.get.playurl.success");
		urlIntent.putExtra("url", "http://127.0.0.1:1/serial/1.mp4");
		urlIntent.putExtra("sourceid", "1");
		activity.sendBroadcast(urlIntent);
		return activity;
	}

	@Test
	public void cloudDiskVideoPlaysItsUrlThroughThePlayerView() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MVPlayVideoActivity.class);
		intent.putExtra("sourceurl", "http://127.0.0.1:1/disk/film.mp4");
		intent.putExtra("isWangpanVideo", true);
		intent.putExtra("mvname", "film");
		intent.putExtra("volumeindex", "1");
		MVPlayVideoActivity activity = Robolectric.buildActivity(MVPlayVideoActivity.class, intent).setup().get();
		assertEquals("http://127.0.0.1:1/disk/film.mp4", urlGivenToPlayer(activity));
	}

	@Test
	public void episodePlaysItsUrlAndTheNextFollowsAtTheEnd() {
		MVPlayVideoActivity activity = startFirstEpisodeOfTwo();
		assertEquals("http://127.0.0.1:1/serial/1.mp4", urlGivenToPlayer(activity));

		MvPlayerVideoView view = ReflectionHelpers.getField(activity, "mPlayerVideoView");
		view.getMediaCall().onPlayEvent(MediaEventCallback.EVENT_MEDIA_PREPARED, null);
		view.getMediaCall().onPlayEvent(MediaEventCallback.EVENT_MEDIA_PLAY_COMPLETE, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", ReflectionHelpers.getField(activity, "volumeindex"));
	}

	@Test
	public void menuMessagesEmptyAndFillTheEpisodeMenu() {
		MVPlayVideoActivity activity = startFirstEpisodeOfTwo();
		Handler handler = ReflectionHelpers.getField(activity, "mHandler");
		MvDetailMenu menu = ReflectionHelpers.getField(activity, "mvDetailMenu");

		handler.sendEmptyMessage(10034);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ReflectionHelpers.<ViewGroup>getField(menu, "upMenuItem").getChildCount());

		handler.sendEmptyMessage(10025);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ReflectionHelpers.<ViewGroup>getField(menu, "upMenuItem").getChildCount());
	}
}
