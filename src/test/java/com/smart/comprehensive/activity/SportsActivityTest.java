package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garbetia.Host;
import com.garbetia.R;
import com.smart.comprehensive.selfdefineview.SportsItemOfViewPageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 体育：栏目页按键进入体育节目页，菜单与节目来自内容服务器的替身（mlevelmenu、mlevelvoice） */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class SportsActivityTest {

	/** 应用启动，过首次运行提示到首页；启动时的升级检查把服务地址设为替身 */
	private static Intent sports(String menuid) {
		return new Intent().setClassName("com.garbetia", SportsActivity.class.getName()).putExtra("menuid", menuid);
	}

	@Test
	public void aColumnListsItsMenusAndEveryItemOfAPagePlays() throws Exception {
		Host host = new Host().serve().home();
		// 首页经典栏目的体育海报打开的页面；四块各在其位，焦点块提到最前也不挪位
		host.open(new Intent().setClassName("com.garbetia", SportClassifyActivity.class.getName()));
		host.run(1000);
		String places = places(host.top());
		host.press("right");
		host.press("right");
		host.press("left");
		host.run(500);
		assertEquals(places, places(host.top()));
		host.press("enter");
		host.until(() -> host.top() instanceof SportsActivity && host.texts().containsAll(java.util.Arrays.asList("英超", "足球周报", "集锦", "周报", "英超集锦 第1期")));
		host.run(2000);
		assertTrue(host.top() instanceof SportsActivity);
		assertTrue(host.texts().containsAll(java.util.Arrays.asList("英超", "足球周报", "集锦", "周报")));
		host.press("down");
		// 第一页十个节目：下到第一个，第一排向右，下到第二排，向左
		String[] keys = { "down", "right", "right", "right", "right", "down", "left", "left", "left", "left" };
		int[] volumes = { 1, 2, 3, 4, 5, 10, 9, 8, 7, 6 };
		for (int i = 0; i < keys.length; i++) {
			host.press(keys[i]);
			View item = (View) Host.topWindow().findFocus().getParent().getParent();
			assertEquals("英超集锦 第" + volumes[i] + "期", ((TextView) item.findViewById(R.id.auto_outer_title)).getText().toString());
		}
		host.press("enter");
		host.run(2000);
		assertTrue(host.top() instanceof MVPlayVideoActivity);
		assertEquals("P003", host.top().getIntent().getStringExtra("mvid"));
		assertEquals("6", host.top().getIntent().getStringExtra("volumeindex"));
	}

	/** 体育、足球、篮球、网球四块的位置 */
	private static String places(Activity activity) {
		String places = "";
		for (int id : new int[] { R.id.sportclassfy_sports_layout, R.id.sportclassfy_football_layout, R.id.sportclassfy_basketball_layout, R.id.sportclassfy_tennis_layout }) {
			places += activity.findViewById(id).getLeft() + "," + activity.findViewById(id).getTop() + " ";
		}
		return places;
	}

	@Test
	public void showsTheItemsOfItsMenuInPagesOfTen() throws Exception {
		Host host = new Host().serve().home();
		host.open(sports("01"));
		host.until(() -> host.texts().contains("英超集锦 第1期"));
		host.run(2000);
		SportsActivity activity = (SportsActivity) host.top();
		RadioGroup thirdMenu = (RadioGroup) activity.findViewById(R.id.sports_thirdmenu);
		assertEquals(2, thirdMenu.getChildCount());
		assertEquals("足球周报", ((TextView) thirdMenu.getChildAt(1)).getText().toString());
		assertEquals("周报", ((TextView) ((RadioGroup) activity.findViewById(R.id.sports_fourmenu)).getChildAt(1)).getText().toString());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.myviewpager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("2", ((TextView) activity.findViewById(R.id.sports_totalPage)).getText().toString());
		SportsItemOfViewPageView firstPage = (SportsItemOfViewPageView) pager.getChildAt(0);
		assertEquals(10, firstPage.getCount());
		assertEquals("英超集锦 第3期", ((TextView) firstPage.getChildAt(2).findViewById(R.id.auto_outer_title)).getText().toString());
		// 两排五列的标题都整个看得见
		for (int i = 0; i < 10; i++) {
			TextView title = (TextView) firstPage.getChildAt(i).findViewById(R.id.auto_outer_title);
			Rect seen = new Rect();
			title.getGlobalVisibleRect(seen);
			assertEquals(title.getText().toString(), title.getWidth() + "x" + title.getHeight(), seen.width() + "x" + seen.height());
		}
		assertEquals(2, ((SportsItemOfViewPageView) pager.getChildAt(1)).getCount());
	}

	@Test
	public void aColumnWithoutMenusSaysSoAndShowsNoPage() throws Exception {
		Host host = new Host().serve().home();
		host.open(sports("03"));
		// 提示以 Toast 显示在屏幕上
		host.until(() -> host.texts().contains("获取体育数据失败，请稍后再试"));
		assertTrue(host.texts().contains("获取体育数据失败，请稍后再试"));
		host.run(2000);
		assertEquals(0, ((ViewPager) host.top().findViewById(R.id.myviewpager)).getAdapter().getCount());
		assertEquals(0, ((RadioGroup) host.top().findViewById(R.id.sports_thirdmenu)).getChildCount());
	}
}
