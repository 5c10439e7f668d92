package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garbetia.Host;
import com.garbetia.R;
import com.iflytek.xiri.scene.ScenePlus;

/** Job 5: the music MV column, and the opera and health lists of the old API. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class MusicVideoActivityJobTest {

	private static String text(Host host, int id) {
		return MovieActivityJobTest.text(host, id);
	}

	/** Opens a screen with the extras the classic tab's tile sends, behind the app's start, until it shows the given text. */
	private static Host open(Class<?> screen, String param, String shown) throws Exception {
		Host host = MovieActivityJobTest.home();
		host.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), screen.getName()).putExtra("param", param));
		host.until(() -> host.texts().contains(shown));
		// the loading animation of the first list stays a second longer, and takes the keys till then
		host.run(1500);
		return host;
	}

	@Test
	public void musicVideosPageOnAndTheMenuFiltersThem() throws Exception {
		Host host = open(MusicVideoActivity.class, "16384", "远方来信");
		assertEquals("音乐MV", text(host, R.id.title_group_textview));
		assertEquals("1 / 2 页", text(host, R.id.current_total_page));
		List<String> texts = host.texts();
		assertTrue(texts.contains("晴天小调"));
		assertTrue(texts.contains("演唱：夜行乐队"));
		// a cell's name and 演唱 line show beside its poster, above the next row, which covers the rest of the cell
		View list = host.top().findViewById(R.id.music_scrollView);
		int[] below = new int[2];
		list.findViewWithTag(2).getLocationOnScreen(below);
		for (int id : new int[] { R.id.movie_title_textview, R.id.mv_singer_textview }) {
			View line = list.findViewWithTag(0).findViewById(id);
			int[] at = new int[2];
			line.getLocationOnScreen(at);
			assertTrue(at[1] + line.getHeight() <= below[1] && line.getWidth() > 0);
		}

		MovieActivityJobTest.press(host, 1200, "right", "down", "down", "down", "right", "right");
		assertEquals("2 / 2 页", text(host, R.id.current_total_page));

		// the menu's first column is the area: it opens on 全部, then 内地
		MovieActivityJobTest.press(host, 500, "menu", "down", "enter");
		host.until(() -> !host.texts().contains("夜色摇滚"));
		assertEquals("内地", text(host, R.id.current_message_alert));
		assertEquals("1 / 1 页", text(host, R.id.current_total_page));
		texts = host.texts();
		assertTrue(texts.contains("晴天小调"));
		assertFalse(texts.contains("夜色摇滚"));
	}

	@Test
	public void operaListsTheSeriesOfItsTypeAndTheProgramsOfASeries() throws Exception {
		Host host = open(OperaListActivity.class, "2", "传统相声");
		assertEquals("曲艺", text(host, R.id.title_group_textview));
		// the first type, 相声, is chosen at once: its series come through the old API
		assertEquals("相声", text(host, R.id.current_message_alert));
		assertTrue(host.texts().contains("传统相声"));

		MovieActivityJobTest.press(host, 500, "right", "enter");
		host.until(() -> host.texts().contains("相声专场"));
		assertTrue(host.texts().toString(), host.texts().contains("相声专场"));
	}

	@Test
	public void healthOpensItsTopGroupWhoseDancesPlayAndAnUnknownTypeIsAServerError() throws Exception {
		Host host = open(OperaListActivity.class, "4", "健身舞");
		assertEquals("健康生活", text(host, R.id.title_group_textview));
		// 广场舞 is a top group: its group types are listed; 健身舞 lists its series, the series its programmes
		assertTrue(host.texts().contains("健身舞"));
		MovieActivityJobTest.press(host, 500, "right", "enter");
		host.until(() -> host.texts().contains("广场舞/健身舞"));
		assertTrue(host.texts().toString(), host.texts().contains("广场舞教学"));
		host.press("enter");
		host.until(() -> host.texts().contains("广场舞/健身舞/广场舞教学"));
		host.press("enter");
		MVPlayVideoActivityJobTest.until(host, "http://127\\.0\\.0\\.1:\\d+/media/H001_1_.*\\.wav");
		// the programme played to its end, the player leaves
		host.until(() -> host.top() instanceof OperaListActivity);

		// 太极 has nothing on the server, which refuses it
		MovieActivityJobTest.press(host, 500, "left", "down");
		host.until(() -> host.texts().contains("连接服务器异常，请稍后再试"));
		assertEquals("太极", text(host, R.id.current_message_alert));
		assertTrue(host.texts().contains("连接服务器异常，请稍后再试"));
	}

	@Test
	public void voiceBackOnASeriesListGoesBackOneLevelAndStays() throws Exception {
		Host host = open(OperaListActivity.class, "4", "健身舞");
		MovieActivityJobTest.press(host, 500, "right", "enter");
		host.until(() -> host.texts().contains("广场舞教学"));
		ScenePlus.getSceneListener().onExecute(new Intent().putExtra("_scene", OperaListActivity.class.getName())
				.putExtra("_command", "operate").putExtra("operate", "返回"));
		host.run(500);
		// the series list is left for its group types, on the same screen
		assertTrue(String.valueOf(host.top()), host.top() instanceof OperaListActivity);
		assertFalse(host.texts().contains("广场舞教学"));
	}
}
