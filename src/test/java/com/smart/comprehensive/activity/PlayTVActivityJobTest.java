package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garbetia.Host;
import com.garbetia.R;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.biz.GetMvBaseVolume;
import com.smart.comprehensive.mainview.HotRecommandViewJobTest;
import com.smart.comprehensive.ring.RingActivity;
import com.smart.comprehensive.utils.TVUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import standin.HostRouter;
import standin.Standins;
import standin.douban.DoubanStandin;

/** 详情页：由应用启动后按分类页（MovieActivity）打开它的方式进入，内容与豆瓣评论来自替身 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTVActivityJobTest {

	private HostRouter douban;
	private Host host;

	@Before
	public void start() throws Exception {
		douban = new HostRouter().add(new DoubanStandin(), DoubanStandin.HOSTS);
		douban.listen(443, HostRouter.tls(Standins.HTTPS_HOSTS));
		host = home();
	}

	@After
	public void stop() {
		douban.close();
	}

	/** The app started from the launcher, past the first-run warning, with the home screen alone on top. */
	static Host home() throws Exception {
		// the shared detail program and the last click time are static and would come from an earlier test, whose clock
		// started anew: as in a new process, there are none
		GetMvBaseVolume.detailMvProgram = null;
		ReflectionHelpers.setStaticField(TVUtil.class, "lastClickTime", -500L);
		Host host = new Host().serve().launch();
		host.run(1500);
		// "继续" with the box ticked; the registration check behind it is refused
		host.press("down");
		host.press("enter");
		host.until(() -> host.top() instanceof MainActivity && ReflectionHelpers.<List<?>>getField(host, "screens").size() == 1);
		host.run(1000);
		return host;
	}

	/** As MovieActivity.startPlayMoive opens the detail screen. */
	static void openDetail(Host host, String mvid, String mvname, String groupid) throws Exception {
		host.open(detail(host, mvid, mvname, groupid));
		host.until(() -> host.texts().contains(mvname) || host.texts().contains("该影片不存在，暂时无法观看"));
		host.run(3000);
	}

	static Intent detail(Host host, String mvid, String mvname, String groupid) {
		Intent intent = new Intent(host.top(), PlayTVActivity.class);
		intent.putExtra("mvid", mvid);
		intent.putExtra("doubanid", "");
		intent.putExtra("mvname", mvname);
		intent.putExtra("groupid", groupid);
		intent.putExtra("isOnTvDemandReslult", true);
		intent.putExtra("isFromMovieActivity", true);
		intent.putExtra("currentvolume", "");
		intent.putExtra("isXiri", false);
		return intent;
	}

	@Test
	public void theLoadingCircleShowsWhileTheProgramIsOnItsWay() throws Exception {
		// a second passes before the program comes, as from a slow server: the screen turns its loading circle
		host.open(detail(host, "M001", "星海归途", "2"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(host.top().findViewById(R.id.data_loading_view).isShown());
		host.until(() -> host.texts().contains("远航飞船在星海中寻找回家的路。"));
		// the rest of the detail (sources, recommendations) comes on, as openDetail lets it
		host.run(3000);
		assertTrue(host.texts().toString(), host.texts().contains("远航飞船在星海中寻找回家的路。"));
	}

	@Test
	public void detailShowsTheProgramWithDoubanCommentsAndFollowsIt() throws Exception {
		openDetail(host, "M001", "星海归途", "2");
		host.until(() -> host.texts().contains("画面很美，结尾让人想家。"));
		assertTrue(host.top() instanceof PlayTVActivity);
		assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList(
				"星海归途", "科幻", "王强", "评分 : 8.1", "远航飞船在星海中寻找回家的路。", "画面很美，结尾让人想家。")));
		// each value has its label; the comments loaded, no loading circle stays over them
		assertTrue(host.texts().containsAll(java.util.Arrays.asList("类型：", "导演：", "语言：", "主演：", "地区：")));
		assertEquals(false, host.top().findViewById(R.id.comment_loading_view).isShown());

		// focus starts on "播放"; the next button keeps the program
		host.press("right");
		host.press("enter");
		host.until(() -> new CacheData(host.top()).getStowById("M001", "2") != null);
		assertTrue(new CacheData(host.top()).getStowById("M001", "2").length() > 0);
	}

	@Test
	public void aVoiceQueryForAnotherProgramKeepsTheFullVoiceCommands() throws Exception {
		openDetail(host, "M001", "星海归途", "2");
		// the voice app names another program: the screen loads it in place, with the detail page alone
		host.top().sendBroadcast(new Intent("com.iflytek.zbmv.queryitem").putExtra("mvid", "M002").putExtra("mvname", "长河落日").putExtra("groupid", "2"));
		host.until(() -> host.texts().contains("边塞小城里的一段往事。"));
		host.run(3000);
		assertTrue(((PlayTVActivity) host.top()).onQuery().contains("$P(_EPISODE)"));
		// left on "播放" turns to the one page left
		host.press("left");
		host.run(500);
		assertTrue(((PlayTVActivity) host.top()).onQuery().contains("$P(_EPISODE)"));
	}

	@Test
	public void photosTurnByKeysAndTheRingButtonOpensTheRings() throws Exception {
		openDetail(host, "M001", "星海归途", "2");
		host.until(() -> host.texts().contains("画面很美，结尾让人想家。"));
		// left: the comments, left again: the Douban photos, which down turns
		MovieActivityJobTest.press(host, 500, "left", "left", "down");
		assertTrue(host.texts().toString(), host.texts().contains("2/7张"));
		// back twice returns to the detail and its 播放; up to the first source button, whose picture is its only label
		MovieActivityJobTest.press(host, 500, "back", "back", "up");
		assertTrue(Host.topWindow().findFocus() instanceof RadioButton);
		assertTrue(HotRecommandViewJobTest.readsAWord(Host.topWindow().findFocus().getBackground()));
		// down to 播放, right to 追剧, right to the ring button, which reads its word too
		MovieActivityJobTest.press(host, 500, "down", "right", "right");
		assertEquals(R.id.tv_detail_ring, Host.topWindow().findFocus().getId());
		assertTrue(HotRecommandViewJobTest.readsAWord(Host.topWindow().findFocus().getBackground()));
		host.press("enter");
		host.run(300);
		assertEquals(RingActivity.class, host.top().getClass());
		assertEquals("星海归途", host.top().getIntent().getStringExtra("keyword"));
	}

	@Test
	public void episodesPastTheFirstPagesAreReachedByKeysAndPlay() throws Exception {
		openDetail(host, "S001", "山城故事", "4");
		// 选集 (built with the application's context, whose theme is the TV's default) draws its focus once it has it
		View anthology = host.top().findViewById(R.id.tv_detail_tvanthology);
		Bitmap unfocused = picture(anthology);
		MovieActivityJobTest.press(host, 300, "right");
		assertTrue(anthology.isFocused());
		assertFalse(unfocused.sameAs(picture(anthology)));
		// 选集 opens the episodes on 第1集; right goes on past 第20集, each page coming as the focus nears it
		MovieActivityJobTest.press(host, 300, "enter");
		host.until(() -> {
			host.press("right");
			return "第41集".equals(((TextView) Host.topWindow().findFocus()).getText().toString());
		});
		assertEquals("第41集", ((TextView) Host.topWindow().findFocus()).getText().toString());
		host.press("enter");
		MVPlayVideoActivityJobTest.until(host, "http://127\\.0\\.0\\.1:\\d+/media/S001_41_.*\\.wav");
	}

	private static Bitmap picture(View view) {
		Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(picture));
		return picture;
	}

	@Test
	public void anUnknownProgramTellsTheUserItDoesNotExist() throws Exception {
		openDetail(host, "X999", "无此片", "2");
		assertTrue(host.texts().toString(), host.texts().contains("该影片不存在，暂时无法观看"));
	}
}
