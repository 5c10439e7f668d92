package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;

import com.garbetia.Host;
import com.garbetia.R;
import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ScenePlus;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.mainview.HotRecommandViewJobTest;
import com.smart.comprehensive.mediaplayer.ValvilinMediaPlayer;
import com.smart.comprehensive.model.NewsItemModel;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;

/** Job 12: the news screen: its types, the news of a type from the content server, a chosen news played. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class NewsJobTest {

	/** The address the screen handed to its player, or "" before it has one. */
	private static String playing(Host host) {
		MvPlayerVideoView view = ReflectionHelpers.getField(host.top(), "mvPlayerVideoView");
		ValvilinMediaPlayer player = view.getValvilinMediaplayer();
		if (player == null) {
			return "";
		}
		shadowOf(ReflectionHelpers.<Handler>getField(player, "mEventHandler").getLooper()).idle();
		String url = ReflectionHelpers.getField(player, "url_to_play");
		return url == null ? "" : url;
	}

	/** Runs the app until the player is handed the given news's address. */
	private static void untilPlays(Host host, String news) throws Exception {
		host.until(() -> playing(host).endsWith("/media/" + news + ".wav"));
		assertTrue(playing(host), playing(host).matches("http://127\\.0\\.0\\.1:\\d+/media/" + news + "\\.wav"));
	}

	@Test
	public void newsTileListsTheFirstTypeAndPlaysTheChosenNews() throws Exception {
		Host host = MovieActivityJobTest.home();
		// the classic tab, down to 电影, right to 电视剧, down to 综艺, right to 音乐, whose right goes on to 新闻
		MovieActivityJobTest.press(host, 300, "up", "right", "right");
		host.run(2000);
		MovieActivityJobTest.press(host, 500, "down");
		MovieActivityJobTest.press(host, 300, "right", "down", "right", "right");
		assertEquals(R.id.video_classic_news_poster, Host.topWindow().findFocus().getId());
		MovieActivityJobTest.press(host, 500, "enter");
		host.until(() -> host.top() instanceof NewsPlayAcitivity && host.texts().contains("秋季降温提醒"));
		assertTrue(host.top() instanceof NewsPlayAcitivity);
		List<String> texts = host.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("要闻", "财经", "体育", "新机场今日通航", "城市地铁新线开通")));
		// the rows' dates and titles stand beside the timeline's line, not across it
		Rect line = HotRecommandViewJobTest.onScreen(host.top().findViewById(R.id.timeline_line_view));
		for (int id : new int[] { R.id.timeline_date_view, R.id.timeline_title_view }) {
			Rect text = HotRecommandViewJobTest.onScreen(host.top().findViewById(id));
			assertTrue(line + " " + text, text.left > line.right);
		}
		// the first news of the first type plays at once
		untilPlays(host, "N001_1");
		assertEquals("新机场今日通航", MovieActivityJobTest.text(host, R.id.news_player_item_title));
		// it plays in a window of the design's 692x473 beside the list, its title under it
		Rect player = HotRecommandViewJobTest.onScreen(host.top().findViewById(R.id.news_video_player));
		Rect title = HotRecommandViewJobTest.onScreen(host.top().findViewById(R.id.news_player_item_title));
		assertEquals(GetScreenSize.autofitX(692) + "x" + GetScreenSize.autofitY(473), player.width() + "x" + player.height());
		assertTrue(player + " " + title, title.left == player.left && title.top >= player.bottom);

		// up at the top of the list stays in it; down to the second news, enter plays it
		MovieActivityJobTest.press(host, 500, "up");
		assertTrue(host.top().findViewById(R.id.timeline_layout_view).hasFocus());
		MovieActivityJobTest.press(host, 500, "down", "enter");
		untilPlays(host, "N002_1");
		assertEquals("城市地铁新线开通", MovieActivityJobTest.text(host, R.id.news_player_item_title));

		// left to the types, down to 财经: its news replace the list after a second
		MovieActivityJobTest.press(host, 500, "left", "down");
		host.until(() -> host.texts().contains("股市收盘简评"));
		texts = host.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("股市收盘简评", "农产品价格平稳")));
		assertFalse(texts.contains("新机场今日通航"));

		// right into the list, enter plays its first news
		MovieActivityJobTest.press(host, 500, "right", "enter");
		untilPlays(host, "N004_1");
		assertEquals("股市收盘简评", MovieActivityJobTest.text(host, R.id.news_player_item_title));

		// once the list has played: right goes on to the player's frame, enter plays full screen with nothing over it
		untilPlays(host, "N005_1");
		MovieActivityJobTest.press(host, 1500, "right");
		assertEquals(R.id.news_player_bf_view, Host.topWindow().findFocus().getId());
		MovieActivityJobTest.press(host, 500, "enter");
		player = HotRecommandViewJobTest.onScreen(host.top().findViewById(R.id.news_video_player));
		assertEquals(new Rect(0, 0, Host.topWindow().getWidth(), Host.topWindow().getHeight()), player);
		assertEquals("[]", host.texts().toString());
		// enter opens the menu on the list, left brings the types in; back hides it, back again is the small window
		MovieActivityJobTest.press(host, 500, "enter");
		assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("股市收盘简评", "农产品价格平稳")));
		MovieActivityJobTest.press(host, 500, "left");
		assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("要闻", "财经", "股市收盘简评")));
		MovieActivityJobTest.press(host, 500, "back", "back");
		player = HotRecommandViewJobTest.onScreen(host.top().findViewById(R.id.news_video_player));
		assertEquals(GetScreenSize.autofitX(692) + "x" + GetScreenSize.autofitY(473), player.width() + "x" + player.height());
		assertTrue(host.top().findViewById(R.id.news_player_bf_view).isShown());
	}

	/** Opens the screen as a recommendation of group 128 does: its menu, and the news itself when the tile names one. */
	private static Host recommended(String menuid, String newsid, String title) throws Exception {
		Host host = MovieActivityJobTest.home();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsPlayAcitivity.class).putExtra("menuid", menuid);
		if (newsid != null) {
			NewsItemModel items = new NewsItemModel();
			items.setId(newsid);
			items.setTitle(title);
			items.setType(menuid);
			intent.putExtra("newsModel", items);
		}
		host.open(intent);
		return host;
	}

	@Test
	public void aRecommendedNewsPlaysFirstInFullScreenWhereDownAndUpPlayTheNextAndThePrevious() throws Exception {
		// the third news of 要闻 is recommended: it goes first in its type's list
		Host host = recommended("1", "N003", "秋季降温提醒");
		untilPlays(host, "N003_1");
		// full screen: the types are hidden
		assertFalse(host.texts().toString(), host.texts().contains("要闻"));

		MovieActivityJobTest.press(host, 500, "down");
		untilPlays(host, "N001_1");
		assertEquals("新机场今日通航", MovieActivityJobTest.text(host, R.id.news_player_item_title));
		MovieActivityJobTest.press(host, 500, "up");
		untilPlays(host, "N003_1");
		assertEquals("秋季降温提醒", MovieActivityJobTest.text(host, R.id.news_player_item_title));
	}

	@Test
	public void aNewsTheServerDoesNotKnowIsSkippedAndAnUnknownMenuIsReported() throws Exception {
		// the server refuses the address of a news it does not know: the next one of the list plays
		Host host = recommended("1", "N999", "旧新闻");
		untilPlays(host, "N001_1");
		assertEquals("新机场今日通航", MovieActivityJobTest.text(host, R.id.news_player_item_title));

		// a menu the server does not have: its refusal is shown, and nothing plays
		host.open(new Intent(RuntimeEnvironment.getApplication(), NewsPlayAcitivity.class).putExtra("menuid", "9"));
		host.until(() -> host.texts().contains("连接服务器异常，请稍后再试"));
		assertTrue(host.texts().toString(), host.texts().contains("连接服务器异常，请稍后再试"));
		assertEquals("", playing(host));
	}

	@Test
	public void theTypeLeftLastIsTheOneListedAtTheNextOpening() throws Exception {
		Host host = MovieActivityJobTest.home();
		Intent news = new Intent().setClassName(RuntimeEnvironment.getApplication(), NewsPlayAcitivity.class.getName());
		host.open(news);
		untilPlays(host, "N001_1");
		MovieActivityJobTest.press(host, 500, "left", "down");
		host.until(() -> host.texts().contains("股市收盘简评"));
		// back leaves for the home screen
		MovieActivityJobTest.press(host, 1000, "back");
		assertTrue(host.top() instanceof MainActivity);

		host.open(news);
		untilPlays(host, "N004_1");
		assertTrue(host.texts().contains("农产品价格平稳"));
		assertFalse(host.texts().contains("城市地铁新线开通"));
	}

	@Test
	public void aSpokenNewsOfTheListPlaysAndOneNotListedIsAnswered() throws Exception {
		Host host = MovieActivityJobTest.home();
		host.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), NewsPlayAcitivity.class.getName()));
		untilPlays(host, "N001_1");
		// the screen hands the voice app the titles it lists; a spoken one plays
		assertTrue(ScenePlus.getSceneListener().onQuery(), ScenePlus.getSceneListener().onQuery().contains("秋季降温提醒"));
		ScenePlus.getSceneListener().onExecute(spoken("newsitem2"));
		assertEquals("秋季降温提醒", Feedback.getLastText());
		untilPlays(host, "N003_1");

		ScenePlus.getSceneListener().onExecute(spoken("newsitem7"));
		assertEquals("没有找到对应的新闻节目", Feedback.getLastText());
	}

	private static Intent spoken(String command) {
		return new Intent().putExtra("_scene", NewsPlayAcitivity.class.getName()).putExtra("_command", command);
	}
}
