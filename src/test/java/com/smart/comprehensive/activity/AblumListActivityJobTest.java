package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.garbetia.Host;
import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ScenePlus;
import com.smart.comprehensive.biz.GetMvBaseVolume;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 专辑：分类页打开专辑（groupid 2048）的方式进入，列出替身专辑里的影片，确定键进入所选影片的详情 */
@RunWith(RobolectricTestRunner.class)
public class AblumListActivityJobTest {

	@Test
	public void albumListsItsProgramsAndOpensTheChosenOne() throws Exception {
		Host host = PlayTVActivityJobTest.home();
		// as MovieActivity.startPlayMoive opens an album
		Intent intent = new Intent(host.top(), AblumListActivity.class);
		intent.putExtra("mvid", "AL01");
		intent.putExtra("groupid", "2048");
		intent.putExtra("currentvolume", "");
		host.open(intent);
		host.until(() -> host.texts().containsAll(Arrays.asList("星海归途", "雪原追踪", "小龙历险记")));
		host.run(3000);
		assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("星海归途", "雪原追踪", "小龙历险记")));

		host.press("right");
		host.run(1000);
		String chosen = ((TextView) Host.topWindow().findFocus().findViewById(com.garbetia.R.id.title_textview_view)).getText().toString();
		host.press("enter");
		host.until(() -> host.top() instanceof PlayTVActivity && host.texts().contains(chosen));
		assertTrue(host.top() instanceof PlayTVActivity);
		assertTrue(chosen + " " + host.texts(), host.texts().contains(chosen));
		assertTrue(chosen.equals(GetMvBaseVolume.detailMvProgram.getMvname()));
	}

	@Test
	public void aSpokenNumberPastTheListIsAnsweredAsMissing() throws Exception {
		Host host = PlayTVActivityJobTest.home();
		Intent intent = new Intent(host.top(), AblumListActivity.class);
		intent.putExtra("mvid", "AL01");
		intent.putExtra("groupid", "2048");
		intent.putExtra("currentvolume", "");
		host.open(intent);
		host.until(() -> host.texts().containsAll(Arrays.asList("星海归途", "雪原追踪", "小龙历险记")));
		host.run(1000);
		ScenePlus.getSceneListener().onExecute(new Intent().putExtra("_scene", AblumListActivity.class.getName())
				.putExtra("_command", "select").putExtra("index", 9));
		assertEquals("没有第9个", Feedback.getLastText());
	}
}
