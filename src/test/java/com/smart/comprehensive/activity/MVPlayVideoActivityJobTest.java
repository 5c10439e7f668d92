package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;
import java.util.TimeZone;

import android.content.Intent;
import android.os.Handler;

import com.garbetia.Host;
import com.smart.comprehensive.dao.MvPlayRecordDao;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.mediaplayer.MediaEventCallback;
import com.smart.comprehensive.mediaplayer.ValvilinMediaPlayer;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;
import com.smart.comprehensive.service.XiriCommandService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** 播放器：点播（详情页的“播放”、下一集、播放记录）、回看、语音的时移和音乐MV，播放地址都来自替身 */
@RunWith(RobolectricTestRunner.class)
public class MVPlayVideoActivityJobTest {

	/** The url the screen handed to its player. */
	public static String playing(Host host) {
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

	/** The player's part: the clip it plays has ended. */
	private static void ends(Host host) throws Exception {
		MvPlayerVideoView view = ReflectionHelpers.getField(host.top(), "mPlayerVideoView");
		view.getMediaCall().onPlayEvent(MediaEventCallback.EVENT_MEDIA_PLAY_COMPLETE, null);
		host.run(1000);
	}

	/** The music MV screen as the classic tab's tile opens it, its list shown. */
	private static Host musicVideos() throws Exception {
		Host host = MovieActivityJobTest.home();
		host.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), MusicVideoActivity.class.getName()).putExtra("param", "16384"));
		MovieActivityJobTest.until(host, () -> host.texts().contains("晴天小调"));
		host.run(1500);
		return host;
	}

	@Test
	public void musicVideoChosenInTheListPlaysAndItsPlayModeDecidesTheEnd() throws Exception {
		Host host = musicVideos();
		// the first tile, 晴天小调
		MovieActivityJobTest.press(host, 300, "right", "enter");
		host.run(2000);
		assertTrue(host.top() instanceof MVPlayVideoActivity);
		assertTrue(playing(host), playing(host).matches("http://127\\.0\\.0\\.1:\\d+/media/MV01_1_.*\\.wav"));

		plays(host, 1000);
		// the menu's first column is the play mode: 单曲循环 plays the MV again at its end
		MovieActivityJobTest.press(host, 300, "menu", "right");
		assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("播放模式：", "不循环", "单曲循环", "清晰度：")));
		MovieActivityJobTest.press(host, 300, "down", "enter", "back");
		MvPlayerVideoView view = ReflectionHelpers.getField(host.top(), "mPlayerVideoView");
		ReflectionHelpers.setField(view.getValvilinMediaplayer(), "url_to_play", null);
		ends(host);
		assertFalse(host.texts().contains("视频已播完，即将退出!"));
		assertTrue(playing(host), playing(host).contains("/media/MV01_1_"));

		// 不循环, the first entry, ends the player and the list is back
		MovieActivityJobTest.press(host, 300, "menu", "right", "enter", "back");
		ends(host);
		assertTrue(host.texts().toString(), host.texts().contains("视频已播完，即将退出!"));
		host.run(2500);
		assertTrue(String.valueOf(host.top()), host.top() instanceof MusicVideoActivity);
	}

	@Test
	public void musicVideoTheServerDoesNotKnowShowsThePlayError() throws Exception {
		Host host = PlayTVActivityJobTest.home();
		// the extras the music screen sends, for an MV the server has no address for
		host.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), MVPlayVideoActivity.class.getName())
				.putExtra("mvid", "MV99").putExtra("mvname", "无此MV").putExtra("groupid", "16384").putExtra("playtime", "0")
				.putExtra("playerType", 4).putExtra("volumeindex", "1").putExtra("isXiriOnVideoDetail", true));
		host.run(3000);
		assertTrue(host.texts().toString(), host.texts().contains("播放出现异常，请稍后再试"));
	}

	/** Ten thirty, China time, three days ago: a past day of the look-back week whatever the hour. */
	private static Calendar threeDaysAgo() {
		Calendar at = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		at.add(Calendar.DAY_OF_MONTH, -3);
		at.set(Calendar.HOUR_OF_DAY, 10);
		at.set(Calendar.MINUTE, 30);
		at.set(Calendar.SECOND, 0);
		return at;
	}

	private static String day(Calendar at) {
		return String.format("%1$tY_%1$tm_%1$td", at);
	}

	/** The voice app's TV-back listener, as XiriCommandService hands it over when the voice app binds it. */
	private static XiriCommandService voice() {
		XiriCommandService service = Robolectric.buildService(XiriCommandService.class).create().get();
		service.onBind(new Intent());
		return service;
	}

	private static void player(Host host) throws Exception {
		for (int i = 0; i < 50 && !(host.top() instanceof MVPlayVideoActivity); i++) {
			host.run(100);
		}
		host.run(3000);
		assertTrue(String.valueOf(host.top()), host.top() instanceof MVPlayVideoActivity);
	}

	@Test
	public void timeShiftFromTheVoiceAppPlaysTheProgrammeOfThatTimeThenTheNext() throws Exception {
		Host host = PlayTVActivityJobTest.home();
		Calendar at = threeDaysAgo();
		voice().getTVBackListener().onChangeChannel("综合频道", at.getTime(), null, "w1");
		player(host);
		assertEquals(2, MVPlayVideoActivity.mPlayerType);
		// the stand-in's guide has three-hour programmes: 10:30 lies in the one from 09:00
		assertTrue(playing(host), playing(host).endsWith("/media/TV01_back_" + day(at) + "_0900.wav"));

		plays(host, 1000);
		ends(host);
		host.run(2000);
		assertTrue(playing(host), playing(host).endsWith("/media/TV01_back_" + day(at) + "_1200.wav"));
	}

	@Test
	public void timeShiftOfAProgrammeTimePlaysFromItsStartAndEndsWithIt() throws Exception {
		Host host = PlayTVActivityJobTest.home();
		Calendar at = threeDaysAgo();
		Calendar end = (Calendar) at.clone();
		end.add(Calendar.MINUTE, 20);
		voice().getTVBackListener().onProgram("财经", at.getTime(), end.getTime(), "w1");
		player(host);
		// the second name of 财经频道; the address starts at the very second asked for
		assertTrue(playing(host), playing(host).endsWith("/media/TV02_back_" + day(at) + "_103000.wav"));

		plays(host, 1000);
		ends(host);
		host.run(2000);
		assertTrue(String.valueOf(host.top()), !(host.top() instanceof MVPlayVideoActivity));
	}
}
