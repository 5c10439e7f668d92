package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garbetia.Host;
import com.garbetia.R;
import com.smart.comprehensive.selfdefineview.SportsItemOfViewPageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** 体育：栏目页按键进入体育节目页，菜单与节目来自内容服务器的替身（mlevelmenu、mlevelvoice） */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class SportsActivityTest {

	/** 应用启动，过首次运行提示到首页；启动时的升级检查把服务地址设为替身 */
	private static Intent sports(String menuid) {
		return new Intent().setClassName("com.garbetia", SportsActivity.class.getName()).putExtra("menuid", menuid);
	}

	@Test
	public void aColumnListsItsMenusAndAnItemPlays() throws Exception {
		Host host = new Host().serve().home();
		// 首页经典栏目的体育海报打开的页面
		host.open(new Intent().setClassName("com.garbetia", SportClassifyActivity.class.getName()));
		host.run(1000);
		host.press("enter");
		host.run(2000);
		assertTrue(host.top() instanceof SportsActivity);
		assertTrue(host.texts().containsAll(java.util.Arrays.asList("专题", "决赛", "专辑", "篮球联赛决赛")));
		host.press("down");
		host.press("down");
		host.press("enter");
		host.run(2000);
		assertTrue(host.top() instanceof MVPlayVideoActivity);
		assertEquals("P001", host.top().getIntent().getStringExtra("mvid"));
		assertTrue(host.texts().contains("篮球联赛决赛"));
	}

	@Test
	public void showsTheItemsOfItsMenuInPagesOfTen() throws Exception {
		Host host = new Host().serve().home();
		host.open(sports("01"));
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
		assertEquals(2, ((SportsItemOfViewPageView) pager.getChildAt(1)).getCount());
	}

	@Test
	public void aColumnWithoutMenusSaysSoAndShowsNoPage() throws Exception {
		Host host = new Host().serve().home();
		host.open(sports("03"));
		host.run(2000);
		assertEquals("获取体育数据失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ViewPager) host.top().findViewById(R.id.myviewpager)).getAdapter().getCount());
		assertEquals(0, ((RadioGroup) host.top().findViewById(R.id.sports_thirdmenu)).getChildCount());
	}
}
