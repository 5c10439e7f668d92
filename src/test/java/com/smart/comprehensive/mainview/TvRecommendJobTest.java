package com.smart.comprehensive.mainview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.widget.TextView;

import com.garbetia.Host;
import com.garbetia.R;
import com.smart.base.data.SmartValvilinDate;
import com.smart.comprehensive.activity.MainActivity;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.biz.DeviceCheckBiz;
import com.smart.comprehensive.biz.TvSubscribeBiz;
import com.smart.comprehensive.dao.TvSubscribeDao;
import com.smart.comprehensive.model.TVRecommendModel;

/** 首页电视栏目的节目推荐：预约、取消预约，预约节目开播时的提醒 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class TvRecommendJobTest {

	private static Host home() throws Exception {
		// 新启动的应用：首页还没有缓存的电视栏目视图
		CacheData.mTvRecommendClassicView = null;
		Host host = new Host().serve();
		host.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		host.run(2000);
		return host;
	}

	private static List<String> booked() {
		List<String> names = new ArrayList<String>();
		for (TVRecommendModel model : new TvSubscribeDao(RuntimeEnvironment.getApplication()).getAllSubscribe()) {
			names.add(model.getTvName() + " " + model.getMvname());
		}
		return names;
	}

	@Test
	public void bookAndCancelRecommendedProgramFromTvTab() throws Exception {
		Host host = home();
		for (String key : new String[] { "up", "right", "down" }) {
			host.press(key);
			host.run(500);
		}
		// 电视栏目的节目推荐在子线程里从内容服务读取
		host.until(() -> ((TextView) Host.topWindow().findViewById(R.id.tv_recommend_tv_four_name)).length() > 0);
		// from 直播 along the row of recommendations to the fourth: a focused tile keeps its place
		for (int id : new int[] { R.id.tv_recommend_layout_one_poster, R.id.tv_recommend_layout_two_poster, R.id.tv_recommend_layout_three_poster, R.id.tv_recommend_layout_four_poster }) {
			host.press("right");
			host.run(500);
			assertEquals(id, Host.topWindow().findFocus().getId());
		}
		// 频道和时间只在有焦点的推荐上显示：第一个失去了焦点，第五个还没得到过
		List<String> shown = host.texts();
		for (int id : new int[] { R.id.tv_recommend_tv_one_tvname, R.id.tv_recommend_tv_one_time, R.id.tv_recommend_tv_four_tvname, R.id.tv_recommend_tv_four_time, R.id.tv_recommend_tv_five_tvname, R.id.tv_recommend_tv_five_time }) {
			String text = ((TextView) Host.topWindow().findViewById(id)).getText().toString();
			assertEquals(text, id == R.id.tv_recommend_tv_four_tvname || id == R.id.tv_recommend_tv_four_time, shown.contains(text));
		}
		host.press("enter");
		host.run(500);
		// 推荐的是内容服务节目单里下一时段的节目（随时刻而变）：还没开播，提示预约
		List<String> asked = host.texts();
		assertTrue(asked.toString(), asked.contains("您将预约: "));
		host.press("enter");
		host.run(500);
		assertEquals(1, booked().size());
		assertTrue(booked().toString(), booked().get(0).startsWith("东方卫视 "));
		assertTrue(asked.contains("《" + booked().get(0).substring("东方卫视 ".length()) + "》"));
		assertEquals(1, ((MvApplication) RuntimeEnvironment.getApplication()).getTvRecommendSubMap().size());

		// 已预约的节目再按确定：取消预约
		host.press("enter");
		host.run(500);
		assertTrue(host.texts().toString(), host.texts().contains("您将取消预约: "));
		host.press("enter");
		host.run(500);
		assertEquals("[]", booked().toString());
	}

	private static TVRecommendModel program(String tvname, String mvname, long start, long end) {
		SimpleDateFormat format = SmartValvilinDate.getChinaDataFormat("yyyy-MM-dd HH:mm");
		TVRecommendModel model = new TVRecommendModel();
		model.setTvid("TV0" + tvname.length());
		model.setTvName(tvname);
		model.setMvid("");
		model.setMvname(mvname);
		model.setStartTime(format.format(new java.util.Date(start)));
		model.setEndTime(format.format(new java.util.Date(end)));
		return model;
	}

	@Test
	public void startedBookingRemindsOnHomeAndEndedOneDoesNot() throws Exception {
		Host host = home();
		MvApplication app = (MvApplication) RuntimeEnvironment.getApplication();
		long now = System.currentTimeMillis();
		TvSubscribeBiz biz = new TvSubscribeBiz(app, app);
		biz.addSubModel(program("财经频道", "市场观察", now - 60000, now + 1800000), false);
		biz.addSubModel(program("体育频道", "体育晨报", now - 7200000, now - 3600000), false);
		// 后台服务启动时读出全部预约（ReadyToAppService 的调用）：已开播的提醒，已结束的不提醒
		DeviceCheckBiz.GetAllSubData(app);
		host.run(1000);
		assertTrue(host.texts().toString(), host.texts().contains("您预约的 "));
		assertTrue(host.texts().contains("《市场观察》"));
		assertTrue(host.texts().contains("即将播放"));
		assertFalse(host.texts().contains("《体育晨报》"));
	}
}
