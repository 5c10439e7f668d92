package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.content.Intent;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.garbetia.Host;
import com.garbetia.R;
import com.smart.comprehensive.biz.GetStowPlaybiz;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.model.MvStowRecord;

/** 收藏与播放记录：收藏的影片显示在“我的收藏”，播放过的节目显示在播放记录，菜单键可删除一条或清空 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
// 用真实的文字尺寸排版详情页，按钮行才在推荐条之上
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectionActivityJobTest {

	/** 按钮背景当前显示的图片 */
	private static int art(View button) {
		return shadowOf(button.getBackground().getCurrent()).getCreatedFromResId();
	}

	@Test
	public void aFilmsFavouriteButtonAddsItToTheFavourites() throws Exception {
		Host host = PlayTVActivityJobTest.home();
		PlayTVActivityJobTest.openDetail(host, "M001", "星海归途", "2");
		// 焦点从“播放”右移到电影的“收藏”：图上写着收藏（未收藏），没有“追剧”
		host.press("right");
		host.run(300);
		View button = host.top().findViewById(R.id.tv_detail_tvafterplay);
		assertTrue(button.isFocused());
		assertEquals(R.drawable.detail_collect_no_foc, art(button));
		assertFalse(host.texts().toString(), host.texts().contains("追剧"));
		// 确定键收藏，按钮换成“已收藏”
		host.press("enter");
		host.until(() -> art(button) == R.drawable.detail_collect_yes_foc && !new GetStowPlaybiz(RuntimeEnvironment.getApplication()).getAllMyStow(1001).isEmpty());
		assertEquals(R.drawable.detail_collect_yes_foc, art(button));
		host.open(new Intent().setClassName("com.garbetia", CollectionActivity.class.getName()).putExtra("param", 1001));
		host.until(() -> host.texts().contains("星海归途") && host.texts().contains("共 1 部"));
		assertTrue(host.texts().toString(), host.texts().contains("我的收藏") && host.texts().contains("星海归途"));
		assertTrue(host.texts().contains("共 1 部"));
	}

	@Test
	public void aPlayRecordShowsInThePlayHistory() throws Exception {
		Host host = new Host().serve().home();
		// 播放页退出时所走的路径：GetStowPlaybiz.addPlayRecord
		MvPlayRecord record = new MvPlayRecord();
		record.setMvid("S001");
		record.setMvname("山城故事");
		record.setGroupid("4");
		record.setVolumeid("S001_3");
		record.setVolumeIndex("3");
		record.setVolumename("3");
		record.setDate(String.valueOf(System.currentTimeMillis()));
		new GetStowPlaybiz(RuntimeEnvironment.getApplication()).addPlayRecord(record);
		host.open(new Intent().setClassName("com.garbetia", RecordActivity.class.getName()));
		host.until(() -> host.texts().contains("山城故事"));
		assertTrue(host.texts().toString(), host.texts().contains("山城故事"));
	}

	private static void played(String mvid, String name, long ago) {
		MvPlayRecord record = new MvPlayRecord();
		record.setMvid(mvid);
		record.setMvname(name);
		record.setGroupid("2");
		record.setDate(String.valueOf(System.currentTimeMillis() - ago));
		new GetStowPlaybiz(RuntimeEnvironment.getApplication()).addPlayRecord(record);
	}

	private static void keys(Host host, String... keys) throws Exception {
		for (String key : keys) {
			host.press(key);
			host.run(300);
		}
	}

	@Test
	public void theMenuKeyDeletesTheFocusedPlayRecord() throws Exception {
		played("S001", "山城故事", 60000);
		played("M001", "星海归途", 0);
		Host host = new Host().serve().home();
		// 首页焦点在“播放记录”磁贴上
		host.press("enter");
		host.until(() -> host.top() instanceof CollectionActivity && host.texts().contains("星海归途"));
		host.run(2000);
		assertEquals(CollectionActivity.class, host.top().getClass());
		// 右键进入记录（最近播放的在前），左侧菜单收起的一秒动画中按键无效；菜单键：删除当前，确认
		keys(host, "right");
		host.run(1000);
		// 焦点记录的内容以中心放大并保持：放大后仍在记录项之内（名字、评分不被裁掉），也不压到旁边的记录
		View item = Host.topWindow().findFocus(), next = ((View) item.getParent()).findViewWithTag((Integer) item.getTag() + 1);
		View content = item.findViewById(R.id.auto_content_layout), other = next.findViewById(R.id.auto_content_layout);
		RectF shown = new RectF(0, 0, content.getWidth(), content.getHeight());
		Transformation scale = new Transformation();
		content.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), scale);
		scale.getMatrix().mapRect(shown);
		shown.offset(content.getLeft(), content.getTop());
		assertTrue(shown.toString(), new RectF(0, 0, item.getWidth(), item.getHeight()).contains(shown));
		shown.offset(item.getLeft(), item.getTop());
		assertTrue(shown + " " + other, shown.right < next.getLeft() + other.getLeft());
		keys(host, "menu", "enter");
		assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("确认是否删除选中记录?", "删除", "取消")));
		// 确认框在最上层，有窗口焦点：焦点所在的“删除”画成获得焦点的样子，与“取消”不同
		View delete = Host.topWindow().findFocus();
		assertEquals(R.id.collect_menu_clear_imageview, delete.getId());
		assertNotEquals(art(Host.topWindow().findViewById(R.id.collect_menu_search_imageview)), art(delete));
		keys(host, "enter");
		// 删除后列表在后台线程重新读取
		host.until(() -> !host.texts().contains("星海归途") && host.texts().contains("共 1 部"));
		assertFalse(host.texts().toString(), host.texts().contains("星海归途"));
		assertTrue(host.texts().contains("山城故事") && host.texts().contains("共 1 部"));
		assertEquals("[S001]", new GetStowPlaybiz(RuntimeEnvironment.getApplication()).getMvPlayByPage(0).values().iterator().next().stream().map(MvPlayRecord::getMvid).toList().toString());
	}

	@Test
	public void deleteAllEmptiesTheFavouritesButNotTheFollows() throws Exception {
		GetStowPlaybiz biz = new GetStowPlaybiz(RuntimeEnvironment.getApplication());
		for (String[] each : new String[][] { { "M001", "1001" }, { "D001", "1001" }, { "S001", "1002" } }) {
			MvStowRecord record = new MvStowRecord();
			record.setMvid(each[0]);
			record.setMvname(each[0]);
			record.setGroupid("2");
			record.setTagId(Integer.parseInt(each[1]));
			record.setDate(String.valueOf(System.currentTimeMillis()));
			biz.addMvStowRecord(record, Integer.parseInt(each[1]));
		}
		Host host = new Host().serve();
		host.open(new Intent().setClassName("com.garbetia", CollectionActivity.class.getName()).putExtra("param", 1001));
		host.until(() -> host.texts().contains("共 2 部"));
		host.run(2000);
		assertTrue(host.texts().toString(), host.texts().contains("共 2 部"));
		// 右键进入收藏，菜单键：全部删除，确认
		keys(host, "right");
		host.run(1000);
		keys(host, "menu", "right", "enter");
		assertTrue(host.texts().toString(), host.texts().contains("确认是否清空所有记录?"));
		keys(host, "enter");
		assertTrue(host.texts().toString(), host.texts().contains("共 0 部") && !host.texts().contains("M001"));
		assertTrue(biz.getAllMyStow(1001).isEmpty());
		assertEquals("[S001]", biz.getAllMyStow(1002).values().iterator().next().stream().map(MvStowRecord::getMvid).toList().toString());
	}

	@Test
	public void theHistoryScreenClearsOnlyWhenConfirmed() throws Exception {
		played("S001", "山城故事", 0);
		Host host = new Host().serve();
		host.open(new Intent().setClassName("com.garbetia", RecordActivity.class.getName()));
		host.until(() -> host.texts().contains("山城故事"));
		host.run(2000);
		// 下键进入记录，菜单键：清空（另一键是搜索），再选“取消”
		keys(host, "down", "menu");
		assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("清空", "搜索")));
		keys(host, "enter");
		assertTrue(host.texts().toString(), host.texts().contains("确定") && host.texts().contains("取消"));
		keys(host, "right", "enter");
		assertEquals(1, new GetStowPlaybiz(RuntimeEnvironment.getApplication()).getMvPlayByPage(0).size());
		// 再清空，选“确定”
		keys(host, "enter", "enter");
		assertFalse(host.texts().toString(), host.texts().contains("山城故事"));
		assertTrue(new GetStowPlaybiz(RuntimeEnvironment.getApplication()).getMvPlayByPage(0).isEmpty());
	}
}
