package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garbetia.Host;
import com.smart.comprehensive.service.DeviceCheckThreads;
import com.garbetia.R;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.mainview.HotRecommandViewJobTest;
import com.smart.comprehensive.net.VoiceRequest;
import com.smart.comprehensive.utils.MVDeviceConfig;
import com.smart.comprehensive.utils.SharedPreferenceUtil;

/**
 * The about screens as the about tab opens them (extra TAG): play options and province, the server address, the
 * update check behind the refused verdict, the assistant and contact pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutJobTest {

	private Host host;
	private String url;
	private SharedPreferences users;

	@Before
	public void setUp() throws Exception {
		host = new Host().serve();
		users = RuntimeEnvironment.getApplication().getSharedPreferences("users", 0);
		url = users.getString("service_url", "");
		// as DeviceUpgradeBiz.setUrlList does at the start with the setting
		VoiceRequest.setRequestUrl(url);
		MVDeviceConfig.urlList1 = new String[] { url };
		MVDeviceConfig.urlList2 = new String[] {};
	}

	private void open(String tag) throws Exception {
		host.open(new Intent().setClassName("com.garbetia", "com.smart.comprehensive.activity.AboutActivity").putExtra("TAG", tag));
		host.run(300);
	}

	/** Presses the key until the view of the id has the focus, as a user moves through the rows. */
	private void moveTo(int id, String key) throws Exception {
		for (int i = 0; i < 10 && (Host.topWindow().findFocus() == null || Host.topWindow().findFocus().getId() != id); i++) {
			host.press(key);
			host.run(100);
		}
		assertEquals(id, Host.topWindow().findFocus().getId());
	}

	@After
	public void awaitDeviceCheck() throws Exception {
		DeviceCheckThreads.await();
	}

	@Test
	public void eachTileOfTheAboutTabIsReachedByKeys() throws Exception {
		host.home();
		MovieActivityJobTest.press(host, 300, "up", "right", "right", "right", "right");
		host.run(1000);
		// from 通用设置 along the top row, then back along the bottom one: a focused tile keeps its place
		int[] tiles = { R.id.about_us_common_poster, R.id.about_us_phoneassist_poster, R.id.about_us_update_poster_t,
				R.id.about_wangpan_poster, R.id.about_us_contact_poster, R.id.about_feedback_poster };
		String[] keys = { "down", "right", "right", "down", "left", "left" };
		for (int i = 0; i < tiles.length; i++) {
			host.press(keys[i]);
			host.run(300);
			assertEquals(keys[i], tiles[i], Host.topWindow().findFocus().getId());
		}
		host.press("enter");
		host.run(1000);
		assertEquals(FeedbackActivity.class, host.top().getClass());
	}

	@Test
	public void playOptionsAndProvinceAreSetByKeys() throws Exception {
		open("setting");
		// the two switches read their state (开 or 关), the child-lock row its name
		assertTrue(HotRecommandViewJobTest.readsAWord(host.top().findViewById(R.id.setting_play_option_image_rate_content).getBackground()));
		assertTrue(HotRecommandViewJobTest.readsAWord(host.top().findViewById(R.id.setting_play_option_video_seek_selector).getBackground()));
		assertTrue(host.texts().contains("动漫儿童锁"));
		moveTo(R.id.live_bootself_view, "down");
		host.press("right");
		assertTrue(host.texts().contains("开机启动秀控直播"));
		assertEquals(1, users.getInt("bootset", 0));
		assertEquals(1, users.getInt("isOpenTv", 0));

		moveTo(R.id.dianbo_qingxi_view, "down");
		// no province saved yet: the default is 广东
		assertTrue(host.texts().contains("广东"));
		host.press("right");
		host.run(200);
		ListView provinces = (ListView) Host.topWindow().findViewById(R.id.provinceListView);
		host.press("down");
		// the chosen province stands out: its row alone has a colour over the list
		for (int i = 0; i < provinces.getChildCount(); i++) {
			View row = provinces.getChildAt(i);
			assertEquals(row == provinces.getSelectedView(), row.getBackground().getCurrent() != null);
		}
		int chosen = provinces.getSelectedItemPosition();
		String name = ((MvApplication) RuntimeEnvironment.getApplication()).getProvince()[chosen];
		host.press("enter");
		host.run(200);
		// the province is kept by name, its code is its place in the list counted from 1
		assertEquals(name, users.getString("province", ""));
		assertEquals(chosen + 1, users.getInt("provincecode", 0));
		host.press("back");
		host.run(200);
		assertTrue(host.texts().contains(name));
	}

	@Test
	public void serverAddressChosenFromTheListIsTheSettingTheAppReads() throws Exception {
		// automatic choice: no address of its own saved
		new SharedPreferenceUtil(RuntimeEnvironment.getApplication()).saveString("service_url", "");
		open("update");
		moveTo(R.id.logotxt, "up");
		// six presses on the version show the server switch
		for (int i = 0; i < 6; i++) {
			host.press("enter");
		}
		host.run(100);
		host.press("right");
		assertEquals(R.id.showservice, Host.topWindow().findFocus().getId());
		host.press("enter");
		host.until(() -> Host.topWindow().findViewById(R.id.service_ip_list) != null);
		host.run(500);
		// the vendor rows, automatic choice, then the stand-in's server, which is the one in use
		ListView servers = (ListView) Host.topWindow().findViewById(R.id.service_ip_list);
		assertEquals(4, servers.getCount());
		assertEquals(url, "http://" + servers.getItemAtPosition(3).toString().replace("(本机)", "") + "/voice");
		// the first row stands whole at the top, the address in use shows its mark, the focused row stands out as it moves
		assertTrue(servers.getFirstVisiblePosition() == 0 && servers.getChildAt(0).getTop() >= 0);
		View mark = servers.getChildAt(3).findViewById(R.id.service_ip_select);
		assertTrue(mark.isShown() && mark.getBackground() != null && mark.getWidth() > 0 && mark.getHeight() > 0);
		host.press("up");
		for (int i = 0; i < servers.getChildCount(); i++) {
			View row = servers.getChildAt(i);
			assertEquals(row == servers.getSelectedView(), row.getBackground() != null && row.getBackground().getCurrent() != null);
		}
		for (int i = 0; i < 5 && servers.getSelectedItemPosition() != 3; i++) {
			host.press("down");
		}
		host.press("enter");
		assertEquals(url, users.getString("service_url", ""));
		assertTrue(users.getLong("setiptime", 0) > 0);
		assertEquals(url, VoiceRequest.getRequestUrl());
	}

	@Test
	public void updateCheckBehindTheRefusedVerdictOffersNoDownload() throws Exception {
		open("update");
		// the second button's word (加入体验计划) shows at the size it is drawn in
		ImageView plan = (ImageView) host.top().findViewById(R.id.detect_invite_plan_layout);
		assertTrue(plan.getHeight() - plan.getPaddingTop() - plan.getPaddingBottom() >= plan.getDrawable().getIntrinsicHeight());
		moveTo(R.id.detect_update, "down");
		host.press("enter");
		host.until(() -> host.texts().contains("已是最新版本"));
		assertTrue(host.texts().contains("已是最新版本"));
		assertNull(((MvApplication) RuntimeEnvironment.getApplication()).getUpgradeMessageForAboutActivity());
		assertNull(ShadowDialog.getLatestDialog());
		host.run(1600);
		assertFalse(host.texts().contains("已是最新版本"));
	}

	@Test
	public void assistantAndContactShowTheirPages() throws Exception {
		open("assist");
		assertTrue(host.texts().contains("手机助手"));
		open("contact");
		assertTrue(host.texts().contains("联系我们"));
		assertFalse(host.texts().contains("手机助手"));
	}
}
