package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.content.Intent;

import com.garbetia.Host;
import com.garbetia.R;
import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ScenePlus;
import com.smart.comprehensive.service.XiriCommandService;

import standin.HostRouter;
import standin.voicesearch.VoiceSearchStandin;

/** 语音搜索：灵犀交来搜索地址，应用取回结果，列在搜索结果页；确定键打开所选节目的详情页 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class SearchResultActivityJobTest {
	private HostRouter voice;

	@Before
	public void startVoiceSearch() throws Exception {
		voice = new HostRouter().add(new VoiceSearchStandin(), VoiceSearchStandin.HOSTS);
		voice.listen(80, null);
	}

	@After
	public void stopVoiceSearch() {
		voice.close();
	}

	/** 应用启动到首页，灵犀绑定语音服务 */
	private static XiriCommandService home(Host host) throws Exception {
		host.serve().home();
		XiriCommandService service = Robolectric.buildService(XiriCommandService.class).create().get();
		service.onBind(new Intent());
		return service;
	}

	/** 灵犀说出关键字后交给应用的搜索地址 */
	private static void say(XiriCommandService service, String words) {
		service.getVideoSearchListener().onSearch("http://itv.voicecloud.cn/search?keyword=" + words + "&", words);
	}

	/** 运行主线程，直到屏幕上出现该文字（搜索在子线程里进行，至多等 20 秒） */
	private static void waitFor(Host host, Class<? extends Activity> screen, String text) throws Exception {
		host.until(() -> screen.isInstance(host.top()) && host.texts().contains(text));
		assertTrue(String.valueOf(host.top()), screen.isInstance(host.top()));
		assertTrue(host.texts().toString(), host.texts().contains(text));
	}

	@Test
	public void voiceSearchListsTheHitsAndEnterOpensTheDetail() throws Exception {
		Host host = new Host();
		say(home(host), "周平");
		// 导演周平的两部：海边来信、山城故事，焦点在第一部
		waitFor(host, SearchResultActivity.class, "周平  总共2部");
		assertTrue(host.texts().toString(), host.texts().contains("海边来信") && host.texts().contains("山城故事"));
		host.press("enter");
		waitFor(host, PlayTVActivity.class, "海边来信");
	}

	@Test
	public void theResultScreenTakesTheSpokenChoice() throws Exception {
		Host host = new Host();
		say(home(host), "周平");
		waitFor(host, SearchResultActivity.class, "周平  总共2部");
		// 结果页把列出的节目名交给灵犀；没有的序号说没有，说出的节目打开其详情页
		assertTrue(ScenePlus.getSceneListener().onQuery(), ScenePlus.getSceneListener().onQuery().contains("山城故事"));
		ScenePlus.getSceneListener().onExecute(scene("select").putExtra("index", 9));
		assertEquals("没有第9个", Feedback.getLastText());
		ScenePlus.getSceneListener().onExecute(scene("program10501"));
		assertEquals("山城故事", Feedback.getLastText());
		waitFor(host, PlayTVActivity.class, "山城故事");
	}

	private static Intent scene(String command) {
		return new Intent().putExtra("_scene", SearchResultActivity.class.getName()).putExtra("_command", command);
	}

	@Test
	public void aSearchWithoutHitsListsNone() throws Exception {
		Host host = new Host();
		say(home(host), "无此节目");
		waitFor(host, SearchResultActivity.class, "无此节目  总共0部");
		assertNull(host.top().findViewById(R.id.movieScrollView).findFocus());
	}

	@Test
	public void aFailedSearchRequestSaysSoAndOpensNoResults() throws Exception {
		Host host = new Host();
		XiriCommandService service = home(host);
		voice.close();
		say(service, "周平");
		host.until(() -> host.texts().contains("连接服务器异常，请稍后重试"));
		assertTrue(host.texts().toString(), host.texts().contains("连接服务器异常，请稍后重试"));
		assertTrue(String.valueOf(host.top()), host.top() instanceof MainActivity);
	}
}
