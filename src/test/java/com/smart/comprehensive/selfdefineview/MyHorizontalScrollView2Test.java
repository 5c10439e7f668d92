package com.smart.comprehensive.selfdefineview;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.view.View;

import com.garbetia.Host;
import com.garbetia.R;
import com.smart.comprehensive.activity.MainActivity;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.utils.SharedPreferenceUtil;

/** 推荐页磁贴：焦点移到有简介的推荐上时底栏放大并显示简介，移到固定磁贴（播放记录、搜索）后还原 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class MyHorizontalScrollView2Test {

	@Test
	public void theFocusedTileShowsItsDescription() throws Exception {
		Host host = new Host().serve();
		new SharedPreferenceUtil(RuntimeEnvironment.getApplication()).saveBoolean("isNotFirstEnter", true);
		host.launch();
		host.until(() -> host.top() instanceof MainActivity && host.texts().contains("星海归途"));
		host.run(6000);
		// 焦点从“播放记录”磁贴开始，右键到第一个推荐，再回来，再到“搜索”
		assertEquals(10000, Host.topWindow().findFocus().getId());
		host.press("right");
		host.run(500);
		View tile = Host.topWindow().findFocus();
		assertEquals(10101, tile.getId());
		assertEquals(View.VISIBLE, tile.findViewById(R.id.hot_recomm_desc).getVisibility());
		assertEquals(GetScreenSize.autofitY(68), tile.findViewById(R.id.hot_recomm_bottom_view).getLayoutParams().height);
		host.press("left");
		host.run(500);
		host.press("down");
		host.run(500);
		assertEquals(10001, Host.topWindow().findFocus().getId());
		assertEquals(View.GONE, tile.findViewById(R.id.hot_recomm_desc).getVisibility());
		assertEquals(GetScreenSize.autofitY(40), tile.findViewById(R.id.hot_recomm_bottom_view).getLayoutParams().height);
	}
}
