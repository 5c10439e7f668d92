package com.smart.comprehensive.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;

import com.garbetia.Host;
import com.smart.base.data.SmartValvilinDate;
import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.activity.MainActivity;
import com.smart.comprehensive.activity.RecordActivity;
import com.smart.comprehensive.activity.TVPlayVideoActivity;
import com.smart.comprehensive.activity.TVPlayVideoActivityTest;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.TvSubscribeBiz;
import com.smart.comprehensive.dao.TvSubscribeDao;
import com.smart.comprehensive.model.TVRecommendModel;
import com.smart.comprehensive.utils.SharedPreferenceUtil;

/** 节目预约服务：预约的节目开播时，在前台的其他页面（首页之外，或启动时的欢迎页）上提醒；首页上的提醒见 mainview/TvRecommendJobTest */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class TvRecommendServiceJobTest {

	/** 东方卫视《欢乐周末》的预约，自给定的时刻起播一小时 */
	private static TVRecommendModel booking(long start) {
		SimpleDateFormat format = SmartValvilinDate.getChinaDataFormat("yyyy-MM-dd HH:mm");
		TVRecommendModel model = new TVRecommendModel();
		model.setTvid("TV04");
		model.setTvName("东方卫视");
		model.setMvid("");
		model.setMvname("欢乐周末");
		model.setStartTime(format.format(new Date(start)));
		model.setEndTime(format.format(new Date(start + 3600000)));
		return model;
	}

	/** 播放记录页在前台时，预约一个本分钟开播的节目（首页电视栏目“马上预约”的调用），服务计时到点提醒 */
	private static Host remindOverRecords() throws Exception {
		Host host = new Host().serve();
		MvApplication app = (MvApplication) RuntimeEnvironment.getApplication();
		host.open(new Intent(app, RecordActivity.class));
		host.run(500);
		// 服务按整分钟计时：离下一分钟太近时等到下一分钟，免得预约时已过了开播的那一分钟
		long now = SynchServerTimer.getDate().getTime();
		if (now % 60000 > 55000) {
			Thread.sleep(60000 - now % 60000);
			now = SynchServerTimer.getDate().getTime();
		}
		new TvSubscribeBiz(app, app).addSubModel(booking(now), true);
		// 提醒由服务的 Timer 在它自己的线程上发出：等它到来，而不是等固定的时间
		host.until(() -> host.texts().contains("《欢乐周末》"));
		assertTrue(host.texts().toString(), host.texts().contains("《欢乐周末》"));
		assertTrue(host.texts().contains("即将播放"));
		return host;
	}

	@Test
	public void startingBookingRemindsAndWatchNowOpensLiveChannel() throws Exception {
		Host host = remindOverRecords();
		// 马上观看：切到该频道直播，预约用掉
		host.press("enter");
		host.until(() -> host.top() instanceof TVPlayVideoActivity && host.texts().contains("东方卫视"));
		assertEquals(TVPlayVideoActivity.class, host.top().getClass());
		assertTrue(host.texts().toString(), host.texts().contains("东方卫视"));
		assertEquals(0, new TvSubscribeDao(RuntimeEnvironment.getApplication()).getAllSubscribe().size());
	}

	/** 预约的节目在应用关着时开播，再启动应用：服务在欢迎页上弹出的提醒（系统窗口）留在随后打开的首页之上，马上观看切到该频道直播 */
	@Test
	public void bookingBegunBeforeStartRemindsOverHomeAndWatchNowOpensLiveChannel() throws Exception {
		MvApplication app = (MvApplication) RuntimeEnvironment.getApplication();
		new TvSubscribeDao(app).addSubscribe(booking(System.currentTimeMillis() - 60000));
		// 上次启动时已勾选“以后不再提示”：这次直接进首页
		new SharedPreferenceUtil(app).saveBoolean("isNotFirstEnter", true);
		Host host = new Host().serve().launch();
		host.until(() -> host.top() instanceof MainActivity && host.texts().contains("马上观看"));
		assertEquals(MainActivity.class, host.top().getClass());
		assertTrue(host.texts().toString(), host.texts().contains("《欢乐周末》") && host.texts().contains("马上观看"));
		host.press("enter");
		host.until(() -> host.top() instanceof TVPlayVideoActivity && String.valueOf(playedUrl(host)).contains("/media/TV04_live_"));
		assertEquals(TVPlayVideoActivity.class, host.top().getClass());
		assertTrue(host.texts().toString(), host.texts().contains("东方卫视"));
		assertTrue(playedUrl(host), playedUrl(host).contains("/media/TV04_live_"));
	}

	private static String playedUrl(Host host) throws Exception {
		return TVPlayVideoActivityTest.playedUrl((TVPlayVideoActivity) host.top());
	}

	@Test
	public void backOnReminderDropsBookingAndStays() throws Exception {
		Host host = remindOverRecords();
		host.press("back");
		host.run(500);
		assertEquals(RecordActivity.class, host.top().getClass());
		assertFalse(host.texts().toString(), host.texts().contains("即将播放"));
		assertEquals(0, new TvSubscribeDao(RuntimeEnvironment.getApplication()).getAllSubscribe().size());
	}
}
