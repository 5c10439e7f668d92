package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.iflytek.xiri.AppService;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.mediaplayer.NewVideoPlayer;
import com.smart.comprehensive.mediaplayer.ValvilinMediaPlayer;
import com.smart.comprehensive.model.MenuAndSource;
import com.smart.comprehensive.model.TvSiteState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = MvApplication.class)
public class TVPlayVideoActivityTest {

	private static MenuAndSource channel(String id, String no, String name) {
		MenuAndSource channel = new MenuAndSource();
		channel.setTvId(id);
		channel.setTvNo(no);
		channel.setTvName(name);
		TvSiteState source = new TvSiteState();
		source.setTvurl("http://127.0.0.1/live/" + id + ".m3u8");
		List<TvSiteState> sources = new ArrayList<TvSiteState>();
		sources.add(source);
		channel.setTvSiteStates(sources);
		return channel;
	}

	/** 播放器收到的地址，在播放器线程上设置 */
	public static String playedUrl(TVPlayVideoActivity activity) throws Exception {
		Field playerField = TVPlayVideoActivity.class.getDeclaredField("mNewVideoPlayer");
		playerField.setAccessible(true);
		ValvilinMediaPlayer player = ((NewVideoPlayer) playerField.get(activity)).getValvilinMediaPlayer();
		Field urlField = ValvilinMediaPlayer.class.getDeclaredField("url_to_play");
		urlField.setAccessible(true);
		return (String) urlField.get(player);
	}

	private static void waitForUrl(TVPlayVideoActivity activity, String url) throws Exception {
		for (int i = 0; i < 100 && !url.equals(playedUrl(activity)); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(url, playedUrl(activity));
	}

	@Test
	public void playsChosenChannelAndMovesToNextOnVoiceBroadcast() throws Exception {
		MvApplication app = (MvApplication) RuntimeEnvironment.getApplication();
		HashMap<String, MenuAndSource> chanlist = new HashMap<String, MenuAndSource>();
		chanlist.put("t5", channel("t5", "5", "CCTV-5"));
		chanlist.put("t1", channel("t1", "1", "CCTV-1"));
		chanlist.put("t2", channel("t2", "2", "CCTV-2"));
		app.setAllchanlist(chanlist);
		// 设备报告的前台任务（直播页面）和正在运行的后台服务
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("com.garbetia", TVPlayVideoActivity.class.getName());
		shadowOf(am).setTasks(Collections.singletonList(task));
		ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
		service.service = new ComponentName("com.garbetia", "com.smart.comprehensive.service.ReadyToAppService");
		shadowOf(am).setServices(Collections.singletonList(service));

		Intent intent = new Intent(app, TVPlayVideoActivity.class);
		intent.putExtra("chanelNo", "2");
		ActivityController<TVPlayVideoActivity> controller = Robolectric.buildActivity(TVPlayVideoActivity.class, intent).setup();
		TVPlayVideoActivity activity = controller.get();
		waitForUrl(activity, "http://127.0.0.1/live/t2.m3u8");
		assertEquals("CCTV-2", AppService.getTVLiveChannel());

		// 语音服务在直播页面处于前台时发送的下一个频道广播
		app.sendBroadcast(new Intent("com.valvilin.tvideo.nextchanle"));
		shadowOf(Looper.getMainLooper()).idle();
		waitForUrl(activity, "http://127.0.0.1/live/t5.m3u8");
		assertEquals("CCTV-5", AppService.getTVLiveChannel());

		// 按频道名换台
		Intent change = new Intent("change_chanel");
		change.putExtra("chanelName", "CCTV-1");
		app.sendBroadcast(change);
		shadowOf(Looper.getMainLooper()).idle();
		waitForUrl(activity, "http://127.0.0.1/live/t1.m3u8");
		controller.pause().stop().destroy();
	}
}
