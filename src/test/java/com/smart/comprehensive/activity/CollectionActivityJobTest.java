package com.smart.comprehensive.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;

import com.garbetia.Host;
import com.smart.comprehensive.biz.GetStowPlaybiz;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.model.MvStowRecord;

/** 收藏与播放记录：收藏的影片显示在“我的收藏”，播放过的节目显示在播放记录，菜单键可清空 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class CollectionActivityJobTest {

	private static Host home() throws Exception {
		Host host = new Host().serve().launch();
		host.run(1500);
		host.press("down");
		host.press("enter");
		host.run(6000);
		return host;
	}

	@Test
	public void aFavouriteShowsInTheFavourites() throws Exception {
		Host host = home();
		// 详情页收藏按钮所走的路径：GetStowPlaybiz.addMvStowRecord，电影记为 1001
		MvStowRecord record = new MvStowRecord();
		record.setMvid("M001");
		record.setMvname("星海归途");
		record.setGroupid("2");
		record.setTagId(1001);
		record.setDate(String.valueOf(System.currentTimeMillis()));
		new GetStowPlaybiz(RuntimeEnvironment.getApplication()).addMvStowRecord(record, 1001);
		host.open(new Intent().setClassName("com.garbetia", CollectionActivity.class.getName()).putExtra("param", 1001));
		host.run(2000);
		assertTrue(host.texts().toString(), host.texts().contains("我的收藏") && host.texts().contains("星海归途"));
		assertTrue(host.texts().contains("共 1 部"));
	}

	@Test
	public void aPlayRecordShowsInThePlayHistory() throws Exception {
		Host host = home();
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
		host.run(2000);
		assertTrue(host.texts().toString(), host.texts().contains("山城故事"));
	}
}
