package com.smart.comprehensive.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.garbetia.Host;
import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ScenePlus;
import com.smart.comprehensive.activity.AboutActivity;
import com.smart.comprehensive.activity.MovieActivity;
import com.smart.comprehensive.constansts.SceneConstant;
import com.smart.comprehensive.ring.RingActivity;

/** 语音命令：灵犀的监听、影视指令服务、影视指令广播、界面的场景命令 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCommandJobTest {

	private static Intent command(String action, String command) {
		return new Intent(action).putExtra("_command", command);
	}

	/** 命令到来时电视上总有一个任务在前台：这里是电视自己的主页 */
	private static Host tvHome() throws Exception {
		Host host = new Host().serve();
		home();
		return host;
	}

	/** 本应用没有界面时，电视的主页在前台（Robolectric 的每个 Context 各有一个 ActivityManager） */
	private static void home(Context... contexts) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = task.baseActivity = new ComponentName("tv.home", "tv.home.Home");
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		for (Context each : contexts) {
			shadowOf((ActivityManager) each.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		}
	}

	/** Runs until the screen shows the text, on top of the app's screens. */
	private static void waitFor(Host host, Class<?> screen, String text) throws Exception {
		host.until(() -> screen.isInstance(host.top()) && host.texts().contains(text));
		assertTrue(String.valueOf(host.top()), screen.isInstance(host.top()));
		assertTrue(host.texts().toString(), host.texts().contains(text));
	}

	@Test
	public void appListenerOpensTheSpokenCategory() throws Exception {
		Host host = tvHome();
		XiriCommandService service = Robolectric.buildService(XiriCommandService.class).create().get();
		service.onBind(new Intent());
		service.getAppListener().onExecute(command("", "电影"));
		assertEquals("电影", Feedback.getLastText());
		waitFor(host, MovieActivity.class, "星海归途");
	}

	@Test
	public void appListenerOpensTheSettings() throws Exception {
		Host host = tvHome();
		XiriCommandService service = Robolectric.buildService(XiriCommandService.class).create().get();
		service.onBind(new Intent());
		service.getAppListener().onExecute(command("", "通用设置"));
		waitFor(host, AboutActivity.class, "动漫儿童锁");
	}

	@Test
	public void halCommandActionOpensTheSpokenCategory() throws Exception {
		Host host = tvHome();
		ServiceController<XiriHalService> hal = Robolectric.buildService(XiriHalService.class, command(SceneConstant.COM_VIDEO_COMMAND_ACTION, "电视剧")).create();
		home(hal.get());
		hal.startCommand(0, 1);
		waitFor(host, MovieActivity.class, "电视剧");
	}

	@Test
	public void halInstallActionWithoutAllParamsSaysTheFilmIsNotFound() throws Exception {
		Robolectric.buildService(XiriHalService.class, new Intent(SceneConstant.COM_VIDEO_INSTALL_ACTION).putExtra("mvid", "1")).create().startCommand(0, 1);
		assertEquals("影片数据数据，无法找到指定影片", Feedback.getLastText());
	}

	@Test
	public void broadcastCommandOpensTheSpokenCategory() throws Exception {
		Host host = tvHome();
		RuntimeEnvironment.getApplication().sendBroadcast(command(SceneConstant.COM_VIDEO_COMMAND_ACTION, "综艺"));
		waitFor(host, MovieActivity.class, "综艺");
	}

	@Test
	public void sceneCommandOfTheScreenInFrontClosesIt() throws Exception {
		Host host = new Host();
		host.open(new Intent(RuntimeEnvironment.getApplication(), RingActivity.class).putExtra("keyword", ""));
		host.run(200);
		assertTrue(ScenePlus.getSceneListener().onQuery().contains("RingActivity.class"));
		ScenePlus.getSceneListener().onExecute(command("", "101").putExtra("_scene", "RingActivity.class"));
		assertEquals("返回", Feedback.getLastText());
		host.run(200);
		assertNull(host.top());
		home();
	}
}
