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
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.garbetia.Host;
import com.garbetia.R;

/** Job 4: a category of programs from the home screen's classic tab, its filter menu and its pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class MovieActivityJobTest {

	static String text(Host host, int id) {
		return ((TextView) host.top().findViewById(id)).getText().toString();
	}

	static void press(Host host, long ms, String... keys) throws Exception {
		for (String key : keys) {
			host.press(key);
			host.run(ms);
		}
	}

	/** The app's start up to the home screen: the first-run warning passed, the device check refused. */
	static Host home() throws Exception {
		Host host = new Host().serve().launch();
		host.run(500);
		press(host, 0, "down", "enter");
		host.until(() -> host.top() instanceof MainActivity && host.texts().contains("欢迎使用本机内容服务"));
		assertTrue(host.top() instanceof MainActivity);
		return host;
	}

	@Test
	public void movieTileListsTheMoviesAndTheMenuFiltersThem() throws Exception {
		Host host = home();
		// the classic tab, then its first tile, the movies
		press(host, 300, "up", "right", "right");
		host.run(2000);
		press(host, 500, "down", "enter");
		host.until(() -> host.texts().contains("雪原追踪"));

		assertEquals(MovieActivity.class, host.top().getClass());
		assertEquals("电影", text(host, R.id.title_group_textview));
		List<String> texts = host.texts();
		for (String name : new String[] { "星海归途", "长河落日", "城市猎手", "海边来信", "雪原追踪" }) {
			assertTrue(name, texts.contains(name));
		}
		assertFalse(texts.contains("山城故事"));

		// the menu's first column is the type: it opens on its first entry, 全部; the next is 科幻
		press(host, 500, "menu", "down", "enter");
		host.until(() -> !host.texts().contains("长河落日"));
		assertEquals("科幻", text(host, R.id.current_message_alert));
		texts = host.texts();
		assertTrue(texts.contains("星海归途"));
		assertFalse(texts.contains("长河落日"));
	}

	@Test
	public void openClassPagesOnToItsSecondPage() throws Exception {
		Host host = home();
		// as the classic tab's open class tile starts it
		host.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), MovieActivity.class.getName()).putExtra("param", "8192"));
		host.until(() -> "1 / 2 页".equals(text(host, R.id.current_total_page)));
		assertEquals("公开课", text(host, R.id.title_group_textview));
		assertEquals("1 / 2 页", text(host, R.id.current_total_page));

		// right closes the menu: the grid's sixth column (经济学原理) shows whole on the screen
		press(host, 1200, "right");
		View sixth = host.top().findViewById(R.id.movieScrollView).findViewWithTag(5).findViewById(R.id.movie_content_layout);
		Rect shown = new Rect();
		assertTrue(sixth.getGlobalVisibleRect(shown));
		assertEquals(sixth.getWidth(), shown.width());
		assertTrue(shown.right <= host.top().getWindow().getDecorView().getWidth());
		press(host, 1200, "down", "down");
		assertEquals("2 / 2 页", text(host, R.id.current_total_page));
		View last = host.top().findViewById(R.id.movieScrollView).findViewWithTag(12);
		assertTrue(last.hasFocus());
		assertEquals("计算机科学", ((TextView) last.findViewById(R.id.movie_title_textview)).getText().toString());
	}

	@Test
	public void filtersThatMatchNothingLeaveNoPages() throws Exception {
		Host host = home();
		host.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), MovieActivity.class.getName()).putExtra("param", "2"));
		host.until(() -> host.texts().contains("雪原追踪"));
		// 科幻 in the type column, then 香港 in the area column: no movie is both
		press(host, 500, "menu", "down", "right", "down", "down", "enter");
		host.until(() -> !host.texts().contains("星海归途"));
		assertEquals("科幻/香港", text(host, R.id.current_message_alert));
		assertEquals("共 0 页", text(host, R.id.current_total_page));
		assertFalse(host.texts().contains("星海归途"));
	}
}
