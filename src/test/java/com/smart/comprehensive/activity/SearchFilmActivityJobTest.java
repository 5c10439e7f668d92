package com.smart.comprehensive.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.content.Intent;

import com.garbetia.Host;

/** 搜索：字母键盘输入节目名的首字母，列出内容服务器替身中匹配的节目 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class SearchFilmActivityJobTest {

	/** 应用启动到首页（启动时的升级检查设好服务地址），再打开首页搜索入口打开的页面 */
	private static Host search() throws Exception {
		Host host = new Host().serve().launch();
		host.run(1500);
		host.press("down");
		host.press("enter");
		host.run(6000);
		host.open(new Intent().setClassName("com.garbetia", SearchFilmActivity.class.getName()));
		waitFor(host, "猜您喜欢：");
		return host;
	}

	/** 运行主线程，直到屏幕上出现该文字（至多 5 秒） */
	private static void waitFor(Host host, String text) throws Exception {
		for (int i = 0; i < 50 && !host.texts().contains(text); i++) {
			host.run(100);
		}
	}

	private static void keys(Host host, String... keys) throws Exception {
		for (String key : keys) {
			host.press(key);
		}
		host.run(1500);
	}

	@Test
	public void typedInitialsListTheMatchingProgram() throws Exception {
		Host host = search();
		// 空关键字：猜您喜欢
		assertTrue(host.texts().toString(), host.texts().contains("猜您喜欢："));
		// 焦点从搜索键下到 G、N、U，左移到 S；再上到 L、E，左移到 C
		keys(host, "down", "down", "down", "left", "left", "enter");
		keys(host, "up", "up", "left", "left", "enter");
		waitFor(host, "山城故事");
		List<String> texts = host.texts();
		assertTrue(texts.toString(), texts.contains("SC") && texts.contains("共搜索到：1部") && texts.contains("山城故事"));
		assertFalse(texts.contains("星海归途"));
	}
}
