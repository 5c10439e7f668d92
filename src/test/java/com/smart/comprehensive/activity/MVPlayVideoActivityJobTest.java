package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;

import com.garbetia.Host;
import com.smart.comprehensive.dao.MvPlayRecordDao;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.mediaplayer.MediaEventCallback;
import com.smart.comprehensive.mediaplayer.ValvilinMediaPlayer;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** 点播：详情页的“播放”打开播放器，播放地址、下一集与播放记录都经替身和应用自己的类 */
@RunWith(RobolectricTestRunner.class)
public class MVPlayVideoActivityJobTest {

	/** The url the screen handed to its player. */
	static String playing(Host host) {
		MvPlayerVideoView view = ReflectionHelpers.getField(host.top(), "mPlayerVideoView");
		ValvilinMediaPlayer player = view.getValvilinMediaplayer();
		shadowOf(ReflectionHelpers.<Handler>getField(player, "mEventHandler").getLooper()).idle();
		return ReflectionHelpers.getField(player, "url_to_play");
	}

	/** The player's part: it reports being prepared and its position as the view's timer does. */
	private static void plays(Host host, int position) throws Exception {
		MvPlayerVideoView view = ReflectionHelpers.getField(host.top(), "mPlayerVideoView");
		view.getMediaCall().onPlayEvent(MediaEventCallback.EVENT_MEDIA_PREPARED, null);
		host.run(500);
		ReflectionHelpers.<MvVideoPlayerCallBack>getField(view, "videoPlayerCallBack").setCurrentPlayPosition(position);
	}

	@Test
	public void playButtonPlaysTheEpisodeThenTheNextAndKeepsThePlayRecord() throws Exception {
		Host host = PlayTVActivityJobTest.home();
		PlayTVActivityJobTest.openDetail(host, "S001", "山城故事", "4");
		host.press("enter");
		host.run(3000);
		assertTrue(host.top() instanceof MVPlayVideoActivity);
		assertTrue(host.texts().contains("山城故事 第1集"));
		assertTrue(playing(host), playing(host).matches("http://127\\.0\\.0\\.1:\\d+/media/S001_1_.*\\.wav"));

		plays(host, 30000);
		// the menu key offers the source's qualities
		host.press("menu");
		host.run(1000);
		host.press("down");
		host.run(1000);
		assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("清晰度：", "超清", "高清", "标清")));
		host.press("back");
		host.run(500);
		MvPlayerVideoView view = ReflectionHelpers.getField(host.top(), "mPlayerVideoView");
		view.getMediaCall().onPlayEvent(MediaEventCallback.EVENT_MEDIA_PLAY_COMPLETE, null);
		host.run(3000);
		assertTrue(host.texts().contains("山城故事 第2集"));
		assertTrue(playing(host), playing(host).matches("http://127\\.0\\.0\\.1:\\d+/media/S001_2_.*\\.wav"));

		plays(host, 60000);
		// back twice leaves the player for the detail screen
		host.press("back");
		host.press("back");
		host.run(1500);
		assertTrue(host.top() instanceof PlayTVActivity);
		MvPlayRecord record = new MvPlayRecordDao(host.top()).getPlayRecordsByMvid("S001");
		assertEquals("2", record.getVolumeIndex());
		assertEquals("60000", record.getTime());
	}

	@Test
	public void lookBackListsChannelsDaysAndProgrammesAndPlaysTheChosenOne() throws Exception {
		Host host = PlayTVActivityJobTest.home();
		// as the home screen's TV tab (NetTvView) opens the look-back
		android.content.Intent intent = new android.content.Intent();
		intent.setClassName("com.garbetia", "com.smart.comprehensive.activity.MVPlayVideoActivity");
		intent.putExtra("playerType", 1);
		host.open(intent);
		host.run(3000);
		assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("综合频道", "财经频道", "东方卫视")));

		// the first channel, the day before today, its first programme
		host.press("left");
		host.press("enter");
		host.run(1500);
		host.press("right");
		host.press("right");
		host.run(1500);
		host.press("down");
		host.press("enter");
		host.run(3000);
		assertTrue(host.texts().toString(), host.texts().toString().contains(", 00:00   "));
		assertTrue(playing(host), playing(host).matches("http://127\\.0\\.0\\.1:\\d+/media/TV01_back_\\d{4}_\\d{2}_\\d{2}_0000\\.wav"));
	}
}
