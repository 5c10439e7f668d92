package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.garbetia.Host;
import com.garbetia.R;
import com.iflytek.xiri.AppService;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.CacheData;

/** 电视直播：首页电视栏目进入，频道列表由应用自己从内容服务加载 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class LiveTvJobTest {

	/** 首页打开，按键移到电视栏目的直播海报并按确定 */
	private static Host openLiveFromHome(Host host) throws Exception {
		// 新启动的应用：首页还没有缓存的电视栏目视图
		CacheData.mTvRecommendClassicView = null;
		host.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		host.run(2000);
		for (String key : new String[] { "up", "right", "down" }) {
			host.press(key);
			host.run(500);
		}
		assertEquals(R.id.net_tv_tv_poster, Host.topWindow().findFocus().getId());
		host.press("enter");
		host.until(() -> host.top() instanceof TVPlayVideoActivity && !"null".equals(playedUrl(host.top())));
		host.run(2500);
		return host;
	}

	/** 播放器收到的地址 */
	private static String playedUrl(Activity activity) throws Exception {
		return String.valueOf(TVPlayVideoActivityTest.playedUrl((TVPlayVideoActivity) activity));
	}

	private static String tip(Host host) {
		return ((android.widget.TextView) host.top().findViewById(R.id.tip_tv_no)).getText() + " "
				+ ((android.widget.TextView) host.top().findViewById(R.id.tip_tv_name)).getText();
	}

	@Test
	public void homeTvTabLoadsChannelsAndZaps() throws Exception {
		Host host = openLiveFromHome(new Host().serve());
		MvApplication app = (MvApplication) RuntimeEnvironment.getApplication();
		assertTrue(host.top() instanceof TVPlayVideoActivity);
		assertEquals(6, app.getAllchanlist().size());
		assertEquals("1 综合频道", tip(host));
		assertTrue(playedUrl(host.top()), playedUrl(host.top()).contains("/media/TV01_live_"));
		assertEquals("综合频道", AppService.getTVLiveChannel());
		// 直播不会播完：一分钟后仍是第一个源
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		host.run(500);
		assertTrue(playedUrl(host.top()), playedUrl(host.top()).endsWith("/media/TV01_live_1.wav"));

		host.press("down");
		host.run(500);
		assertEquals("2 财经频道", tip(host));
		host.press("up");
		host.press("up");
		host.run(500);
		// 第一个频道再往上循环到最后一个；地址在子线程里解析，等它播到
		assertEquals("31 本地新闻", tip(host));
		host.until(() -> playedUrl(host.top()).contains("/media/TV06_live_"));
		assertTrue(playedUrl(host.top()), playedUrl(host.top()).contains("/media/TV06_live_"));

		host.press("enter");
		host.run(300);
		ListView menu = (ListView) host.top().findViewById(R.id.channellistmenu);
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(6, menu.getAdapter().getCount());
	}

	@Test
	public void voiceChannelNumberSwitchesAndUnknownNumberKeepsChannel() throws Exception {
		Host host = openLiveFromHome(new Host().serve());
		MvApplication app = (MvApplication) RuntimeEnvironment.getApplication();
		// 语音服务在直播页面前台时按频道号发送的换台广播，"05" 按数字比较即 5
		app.sendBroadcast(new Intent("change_chanel").putExtra("chanelNo", "05"));
		host.run(500);
		assertEquals("5 体育频道", tip(host));
		app.sendBroadcast(new Intent("change_chanel").putExtra("chanelNo", "99"));
		host.run(500);
		assertEquals("5 体育频道", tip(host));
	}
}
