package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garbetia.Host;
import com.garbetia.R;
import com.smart.comprehensive.dao.MvPlayRecordDao;
import com.smart.comprehensive.mainview.HotRecommandViewJobTest;
import com.smart.comprehensive.mediaplayer.ValvilinMediaPlayer;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;
import com.smart.comprehensive.service.XiriCommandService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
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

	/** Whether the player's own window takes the keys: a window shown over it takes them while it stays (longer on a busy machine). */
	private static boolean playerTakesKeys(Host host) {
		return Host.topWindow() == host.top().getWindow().getDecorView();
	}

	/** Runs the app until the player on top has been handed an address that matches: it plays on by itself (the stand-in serves short clips). */
	static void until(Host host, String address) throws Exception {
		host.until(() -> host.top() instanceof MVPlayVideoActivity && String.valueOf(playing(host)).matches(address));
		assertTrue(String.valueOf(host.top()), host.top() instanceof MVPlayVideoActivity);
		assertTrue(playing(host), playing(host).matches(address));
	}

	@Test
	public void playButtonPlaysTheEpisodeToItsEndThenTheNextAndKeepsThePlayRecord() throws Exception {
		Host host = PlayTVActivityJobTest.home();
		PlayTVActivityJobTest.openDetail(host, "S001", "山城故事", "4");
		host.press("enter");
		until(host, "http://127\\.0\\.0\\.1:\\d+/media/S001_1_.*\\.wav");
		host.until(() -> host.texts().contains("山城故事 第1集"));
		assertTrue(host.texts().contains("山城故事 第1集"));
		// the menu key offers the source's qualities
		MovieActivityJobTest.press(host, 100, "menu", "down");
		assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("清晰度：", "超清", "高清", "标清")));
		// in the list the focus art lies behind the focused quality's word
		MovieActivityJobTest.press(host, 100, "right", "down");
		assertFocusBehind("高清");
		host.press("back");
		// enter pauses the playing episode: the pause picture shows over the player, which stays; enter on it plays on
		MvPlayerVideoView view = ReflectionHelpers.getField(host.top(), "mPlayerVideoView");
		host.until(() -> view.getValvilinMediaplayer().getTime() > 0 && playerTakesKeys(host));
		host.press("enter");
		host.until(() -> Host.topWindow().findViewById(R.id.stop_mv) != null);
		assertTrue(host.top() instanceof MVPlayVideoActivity && view.isPauseOrStop() && Host.topWindow().findViewById(R.id.stop_mv).isShown());
		host.press("enter");
		assertFalse(view.isPauseOrStop());
		// the episode (the stand-in's short clip) plays to its end and the next one follows
		until(host, "http://127\\.0\\.0\\.1:\\d+/media/S001_2_.*\\.wav");
		host.until(() -> host.texts().contains("山城故事 第2集"));
		assertTrue(host.texts().contains("山城故事 第2集"));
		// back leaves the player for the detail screen (a first back may only hide the controller, and leaving asks for a
		// second); the play record has the first episode seen to its end
		for (int i = 0; i < 3 && !(host.top() instanceof PlayTVActivity); i++) {
			MovieActivityJobTest.press(host, 100, "back");
		}
		assertTrue(String.valueOf(host.top()), host.top() instanceof PlayTVActivity);
		MvPlayRecord record = new MvPlayRecordDao(host.top()).getPlayRecordsByMvid("S001");
		assertEquals("1", record.getVolumeIndex());
		assertEquals(record.getTotletime(), record.getTime());
	}

	@Test
	public void sourceMenuShowsEachSourceByNameAndTheDetailTakesTheKeysOnceTheFilmEndsUnderIt() throws Exception {
		Host host = PlayTVActivityJobTest.home();
		PlayTVActivityJobTest.openDetail(host, "M001", "星海归途", "2");
		host.press("enter");
		until(host, ".*/media/M001_.*\\.wav");
		// the menu lists the film's two sources by their pictures, each whole in its row and reading the source's name, with its language (国语) whole on one line
		MovieActivityJobTest.press(host, 100, "menu");
		ListView sources = Host.topWindow().findViewById(R.id.player_menu_right_listview);
		assertEquals(2, sources.getChildCount());
		for (int i = 0; i < sources.getChildCount(); i++) {
			ImageView picture = sources.getChildAt(i).findViewById(R.id.sourceimg);
			assertTrue(HotRecommandViewJobTest.whole(picture));
			assertTrue(HotRecommandViewJobTest.readsAWord(picture.getDrawable()));
			TextView language = sources.getChildAt(i).findViewById(R.id.mv_menu_tv_lang);
			assertEquals("国语", language.getText().toString());
			assertTrue(HotRecommandViewJobTest.whole(language) && language.getLineCount() == 1);
		}
		// the second source plays, the menu still open, to the film's end: the player ends, and the detail screen takes the keys
		MovieActivityJobTest.press(host, 100, "right", "down", "enter");
		host.until(() -> host.top() instanceof PlayTVActivity);
		assertSame(host.top().getWindow().getDecorView(), Host.topWindow());
	}

	@Test
	public void lookBackListsChannelsDaysAndProgrammesAndPlaysTheChosenOne() throws Exception {
		Host host = PlayTVActivityJobTest.home();
		// as the home screen's TV tab (NetTvView) opens the look-back
		android.content.Intent intent = new android.content.Intent();
		intent.setClassName("com.garbetia", "com.smart.comprehensive.activity.MVPlayVideoActivity");
		intent.putExtra("playerType", 1);
		host.open(intent);
		host.until(() -> host.texts().containsAll(java.util.Arrays.asList("综合频道", "财经频道", "东方卫视")));
		host.run(3000);
		assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("综合频道", "财经频道", "东方卫视")));

		// the first channel, the day before today, its first programme
		host.press("left");
		host.press("enter");
		host.until(() -> ((ListView) Host.topWindow().findViewById(R.id.hf_program_list)).getCount() > 0);
		host.run(1500);
		host.press("right");
		host.press("right");
		host.until(() -> ((ListView) Host.topWindow().findViewById(R.id.hf_program_list)).getCount() > 0);
		host.run(1500);
		host.press("down");
		host.press("enter");
		host.until(() -> !handed("TV01_back_").isEmpty() && host.texts().toString().contains(", 00:00   "));
		assertTrue(handed("TV01_back_").toString(), handed("TV01_back_").get(0).matches("http://127\\.0\\.0\\.1:\\d+/media/TV01_back_\\d{4}_\\d{2}_\\d{2}_0000\\.wav"));
		assertTrue(host.texts().toString(), host.texts().toString().contains(", 00:00   "));
	}

	/** Whether a view is shown whole within another's bounds on the screen. */
	private static boolean inside(View view, View frame) {
		Rect shown = new Rect(), framed = new Rect();
		return view.getGlobalVisibleRect(shown) && frame.getGlobalVisibleRect(framed) && framed.contains(shown);
	}

	/** The menu list's focused row reads the word, and the row's focus art (on its frame) lies behind it. */
	private static void assertFocusBehind(String word) {
		View row = Host.topWindow().<ListView>findViewById(R.id.player_menu_right_listview).getSelectedView();
		TextView text = row.findViewById(R.id.mv_menu_tv_item);
		View frame = row.findViewById(R.id.mv_menu_item_layout);
		assertEquals(word, text.getText().toString());
		assertTrue(frame.getBackground() != null && inside(text, frame));
	}

	/** The music MV screen as the classic tab's tile opens it, its list shown. */
	private static Host musicVideos() throws Exception {
		Host host = MovieActivityJobTest.home();
		host.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), MusicVideoActivity.class.getName()).putExtra("param", "16384"));
		host.until(() -> host.texts().contains("晴天小调"));
		host.run(1500);
		return host;
	}

	@Test
	public void musicVideoChosenInTheListPlaysAndItsPlayModeDecidesTheEnd() throws Exception {
		Host host = musicVideos();
		// the first tile, 晴天小调
		MovieActivityJobTest.press(host, 300, "right", "enter");
		until(host, "http://127\\.0\\.0\\.1:\\d+/media/MV01_1_.*\\.wav");

		// the menu's first column is the play mode: 单曲循环 plays the MV again at its end
		MovieActivityJobTest.press(host, 100, "menu", "right");
		assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("播放模式：", "不循环", "单曲循环", "清晰度：")));
		// the current mode stands in its box, and the focus art lies behind the focused mode's word
		assertTrue(inside(Host.topWindow().findViewById(R.id.name_menu_0_current), Host.topWindow().findViewById(R.id.player_menu_0_layout)));
		assertFocusBehind("不循环");
		MovieActivityJobTest.press(host, 100, "down", "enter", "back");
		MvPlayerVideoView view = ReflectionHelpers.getField(host.top(), "mPlayerVideoView");
		ReflectionHelpers.setField(view.getValvilinMediaplayer(), "url_to_play", null);
		until(host, ".*/media/MV01_1_.*");
		assertFalse(host.texts().contains("视频已播完，即将退出!"));

		// 不循环, the first entry, ends the player at the MV's end and the list is back (the menu opens once the player
		// takes the key, which a busy machine may leave for a later one)
		host.until(() -> {
			if (!host.texts().contains("播放模式：")) {
				host.press("menu");
			}
			return host.texts().contains("播放模式：");
		});
		host.run(100);
		MovieActivityJobTest.press(host, 100, "right", "enter", "back");
		host.until(() -> host.texts().contains("视频已播完，即将退出!"));
		assertTrue(host.texts().toString(), host.texts().contains("视频已播完，即将退出!"));
		host.until(() -> host.top() instanceof MusicVideoActivity);
		assertTrue(String.valueOf(host.top()), host.top() instanceof MusicVideoActivity);
	}

	@Test
	public void musicVideoMenuRowsTakeAClick() throws Exception {
		Host host = musicVideos();
		MovieActivityJobTest.press(host, 300, "right", "enter");
		until(host, "http://127\\.0\\.0\\.1:\\d+/media/MV01_1_.*\\.wav");
		MovieActivityJobTest.press(host, 100, "menu");
		// a click on the ratio row, then on the play-mode row, lists that row's choices
		Host.topWindow().findViewById(R.id.player_menu_1_layout).performClick();
		Host.topWindow().findViewById(R.id.player_menu_0_layout).performClick();
		host.run(100);
		assertTrue(host.texts().toString(), host.texts().contains("单曲循环"));
	}

	@Test
	public void musicVideoTheServerDoesNotKnowShowsThePlayError() throws Exception {
		Host host = PlayTVActivityJobTest.home();
		// the extras the music screen sends, for an MV the server has no address for
		host.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), MVPlayVideoActivity.class.getName())
				.putExtra("mvid", "MV99").putExtra("mvname", "无此MV").putExtra("groupid", "16384").putExtra("playtime", "0")
				.putExtra("playerType", 4).putExtra("volumeindex", "1").putExtra("isXiriOnVideoDetail", true));
		host.until(() -> host.texts().contains("播放出现异常，请稍后再试"));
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

	/**
	 * The addresses of a channel and day that the look-back and time-shift player was handed, as it logs them (an
	 * earlier test's player, still running on its own thread on a busy machine, may log others).
	 */
	private static List<String> handed(String channelAndDay) {
		return ShadowLog.getLogsForTag("GGGG").stream().filter(l -> l.msg.startsWith("====mediaUri====")).map(l -> l.msg.substring(16))
				.filter(a -> a.contains("/media/" + channelAndDay)).collect(Collectors.toList());
	}

	@Test
	public void timeShiftFromTheVoiceAppPlaysTheProgrammeOfThatTimeThenTheNext() throws Exception {
		Host host = PlayTVActivityJobTest.home();
		Calendar at = threeDaysAgo();
		voice().getTVBackListener().onChangeChannel("综合频道", at.getTime(), null, "w1");
		// the stand-in's guide has three-hour programmes: 10:30 lies in the one from 09:00, and at its end those after it play
		String programmes = "TV01_back_" + day(at);
		host.until(() -> handed(programmes).size() > 1);
		assertEquals(2, MVPlayVideoActivity.mPlayerType);
		assertTrue(handed(programmes).toString(), handed(programmes).get(0).endsWith("/media/TV01_back_" + day(at) + "_0900.wav"));
		assertTrue(handed(programmes).toString(), handed(programmes).get(1).matches(".*/media/TV01_back_" + day(at) + "_(12|15|18|21)00\\.wav"));
	}

	@Test
	public void timeShiftOfAProgrammeTimePlaysFromItsStartAndEndsWithIt() throws Exception {
		Host host = PlayTVActivityJobTest.home();
		Calendar at = threeDaysAgo();
		Calendar end = (Calendar) at.clone();
		end.add(Calendar.MINUTE, 20);
		voice().getTVBackListener().onProgram("财经", at.getTime(), end.getTime(), "w1");
		// the second name of 财经频道; the address starts at the very second asked for, and at its end the player ends
		String programmes = "TV02_back_" + day(at);
		host.until(() -> !handed(programmes).isEmpty() && !(host.top() instanceof MVPlayVideoActivity));
		assertEquals(1, handed(programmes).size());
		assertTrue(handed(programmes).toString(), handed(programmes).get(0).endsWith("/media/TV02_back_" + day(at) + "_103000.wav"));
		assertTrue(String.valueOf(host.top()), host.top() instanceof MainActivity);
	}
}
