package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.garbetia.Host;
import com.garbetia.R;
import com.smart.comprehensive.utils.SharedPreferenceUtil;

/** Job 2: the home screen's five tabs, its network status and the quit by two back presses. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobTest {

	/** The home screen past the first-run warning, its preference set as a second start finds it. */
	public static Host home() throws Exception {
		Host host = new Host().serve();
		new SharedPreferenceUtil(RuntimeEnvironment.getApplication()).saveBoolean("isNotFirstEnter", true);
		host.launch();
		host.until(() -> host.top() instanceof MainActivity && host.texts().contains("星海归途"));
		host.run(6000);
		assertEquals(MainActivity.class, host.top().getClass());
		return host;
	}

	@Test
	public void tabsShowTheirPagesAndTwoBacksQuit() throws Exception {
		Host host = home();
		ViewPager pager = (ViewPager) host.top().findViewById(R.id.mViewPager);
		int[] tabs = { R.id.radiobutton_recommend, R.id.radiobutton_net_tv, R.id.radiobutton_classic, R.id.radiobutton_application, R.id.radiobutton_aboutus_tv };
		// a text each page shows from the stand-in's data or its own layout (the net TV page's are job 9's)
		String[] shown = { "星海归途", null, null, "立即安装", "通用设置" };
		host.press("up");
		for (int i = 0; i < tabs.length; i++) {
			if (i > 0) {
				host.press("right");
			}
			host.run(1500);
			assertTrue(host.top().findViewById(tabs[i]).isFocused());
			assertEquals(i, pager.getCurrentItem());
			assertTrue(((RadioButton) host.top().findViewById(tabs[i])).isChecked());
			if (shown[i] != null) {
				assertTrue(shown[i], host.texts().contains(shown[i]));
			}
		}

		host.press("back");
		host.run(500);
		assertTrue(host.texts().contains("再按一次返回键退出"));
		host.press("back");
		host.run(500);
		assertNull(host.top());
	}

	@Test
	public void statusShowsTheDateAndTheNetworkChange() throws Exception {
		Host host = home();
		// the home screen tells Beijing time
		java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("MM/dd");
		day.setTimeZone(java.util.TimeZone.getTimeZone("GMT+8"));
		String today = day.format(new java.util.Date());
		assertTrue(host.texts().stream().anyMatch(t -> t.startsWith(today + " 星期")));
		Context app = RuntimeEnvironment.getApplication();
		// the network the home screen finds (Robolectric's, a mobile one, counts as wired), from its sticky broadcast
		assertSame(app.getResources().getDrawable(R.drawable.lan_connected).getConstantState(), host.top().findViewById(R.id.showcome_net).getBackground().getConstantState());
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host.run(200);
		assertSame(app.getResources().getDrawable(R.drawable.wifi3).getConstantState(), host.top().findViewById(R.id.showcome_wifi).getBackground().getConstantState());
		assertSame(app.getResources().getDrawable(R.drawable.lan_unconnect).getConstantState(), host.top().findViewById(R.id.showcome_net).getBackground().getConstantState());

		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host.run(200);
		assertSame(app.getResources().getDrawable(R.drawable.wifi_unconnect).getConstantState(), host.top().findViewById(R.id.showcome_wifi).getBackground().getConstantState());
	}

	@Test
	public void classicTabOffersTheVoiceAppEachTileOnALineOfItsOwn() throws Exception {
		Host host = home();
		host.press("up");
		host.press("right");
		host.run(1500);
		host.press("right");
		host.run(1500);
		// the voice app asks the screen in front for its commands; the tab's view sends them with the scene
		android.app.Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.iflytek.xiri.scene.QUERY"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent commit = shadowOf(app).getNextStartedService();
		while (!"com.iflytek.xiri.scene.COMMIT".equals(commit.getAction())) {
			commit = shadowOf(app).getNextStartedService();
		}
		java.util.List<String> lines = java.util.Arrays.asList(commit.getStringExtra("scene").split("\n"));
		assertTrue(lines.toString(), lines.containsAll(java.util.Arrays.asList("2131428284:新闻资讯", "2131428275:讯飞音乐", "2131428291:公开课", "2131428295:养生", "2131428288:曲艺")));
	}
}
