package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbetia.Host;
import com.garbetia.R;
import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ScenePlus;

/** 搜索：字母键盘输入节目名的首字母，列出内容服务器替身中匹配的节目 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchFilmActivityJobTest {

	/** 应用启动到首页，焦点在推荐页的“播放记录”磁贴：下移到“搜索”磁贴，确定键打开搜索页 */
	private static Host search() throws Exception {
		Host host = new Host().serve().home();
		host.press("down");
		host.press("enter");
		waitFor(host, "猜您喜欢：");
		assertTrue(String.valueOf(host.top()), host.top() instanceof SearchFilmActivity);
		return host;
	}

	/** 运行主线程，直到屏幕上出现该文字（搜索在子线程里进行，至多等 20 秒） */
	private static void waitFor(Host host, String text) throws Exception {
		host.until(() -> host.texts().contains(text));
	}

	private static void keys(Host host, String... keys) throws Exception {
		for (String key : keys) {
			host.press(key);
		}
		host.run(1500);
	}

	/** 焦点从 Q 键（页面打开时所在）右移到 S；再上到 L、E，左移到 C：输入 SC */
	private static void typeSC(Host host) throws Exception {
		keys(host, "right", "right", "enter");
		keys(host, "up", "up", "left", "left", "enter");
		waitFor(host, "共搜索到：1部");
	}

	@Test
	public void typedInitialsListTheMatchingProgramAndEnterOpensIt() throws Exception {
		Host host = search();
		// 空关键字：猜您喜欢
		assertTrue(host.texts().toString(), host.texts().contains("猜您喜欢："));
		typeSC(host);
		List<String> texts = host.texts();
		assertTrue(texts.toString(), texts.contains("SC") && texts.contains("共搜索到：1部") && texts.contains("山城故事"));
		assertFalse(texts.contains("星海归途"));
		// 选中的节目（焦点仍在键盘上）显示其详情：导演、主演、地区、类型各占一行，都在结果列表之内；主演一行也有标签
		assertTrue(texts.toString(), texts.contains("主演："));
		ViewGroup list = (ViewGroup) host.top().findViewById(R.id.search_result_listview);
		for (int id : new int[] { R.id.search_detail_director, R.id.search_detail_actor, R.id.search_detail_country, R.id.search_detail_type }) {
			TextView detail = (TextView) list.getChildAt(0).findViewById(id);
			int[] at = new int[2], in = new int[2];
			detail.getLocationInWindow(at);
			list.getLocationInWindow(in);
			assertTrue(detail.getText().toString(), detail.isShown() && detail.getLayout().getLineCount() == 1 && at[0] + detail.getWidth() <= in[0] + list.getWidth()
					&& at[1] + detail.getHeight() <= in[1] + list.getHeight());
		}
		// 右移到 G，再右移进结果列表；确定键打开详情页
		keys(host, "right", "right", "right", "right", "right", "enter");
		host.until(() -> host.top() instanceof PlayTVActivity && host.texts().contains("山城故事"));
		assertTrue(String.valueOf(host.top()), host.top() instanceof PlayTVActivity);
		assertTrue(host.texts().toString(), host.texts().contains("山城故事"));
	}

	@Test
	public void aKeyWithoutMatchSaysSoAndClearBringsBackTheSuggestions() throws Exception {
		Host host = search();
		typeSC(host);
		// 下到 Q：SCQ 没有相符的节目，提示半秒
		host.press("down");
		host.press("down");
		host.press("enter");
		waitFor(host, "没有搜索到相关数据");
		assertTrue(host.texts().toString(), host.texts().contains("没有搜索到相关数据") && host.texts().contains("SCQ"));
		// 提示整句显示在一行里
		TextView label = (TextView) ((ViewGroup) host.top().findViewById(R.id.search_progress_bar)).getChildAt(1);
		assertEquals(1, label.getLayout().getLineCount());
		// 下到 del，右移到 clear：关键字清空，回到猜您喜欢
		keys(host, "down", "down", "down", "right", "right", "enter");
		waitFor(host, "猜您喜欢：");
		assertTrue(host.texts().toString(), host.texts().contains("猜您喜欢：") && !host.texts().contains("SCQ"));
	}

	@Test
	public void theSearchScreenTakesTheSpokenProgram() throws Exception {
		Host host = search();
		typeSC(host);
		// 搜索页把列出的节目名交给灵犀；没列出的说不支持，列出的打开其详情页
		assertTrue(ScenePlus.getSceneListener().onQuery(), ScenePlus.getSceneListener().onQuery().contains("山城故事"));
		ScenePlus.getSceneListener().onExecute(movie("星海归途"));
		assertEquals("暂不支持此功能", Feedback.getLastText());
		ScenePlus.getSceneListener().onExecute(movie("山城故事"));
		assertEquals("山城故事", Feedback.getLastText());
		for (int i = 0; i < 50 && !(host.top() instanceof PlayTVActivity); i++) {
			host.run(100);
		}
		assertTrue(String.valueOf(host.top()), host.top() instanceof PlayTVActivity);
	}

	private static Intent movie(String name) {
		return new Intent().putExtra("_scene", SearchFilmActivity.class.getName()).putExtra("_command", "movie").putExtra("movie", name);
	}
}
