package com.smart.comprehensive.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.garbetia.Host;
import com.garbetia.R;
import com.smart.comprehensive.activity.TVPlayVideoActivity;
import com.smart.comprehensive.activity.TVPlayVideoActivityTest;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.model.AllProgramModel;

/** Job 21: the receivers the manifest names, reached by the system's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversJobTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void bootStartsTheServiceOnce() throws Exception {
		Host host = new Host().serve();
		app.getSharedPreferences("users", 0).edit().putInt("childtimes", 3).commit();
		host.broadcast(new Intent("android.intent.action.BOOT_COMPLETED"));
		host.run(500);
		MvApplication mv = (MvApplication) app;
		assertTrue(mv.getIsServiceStarted());
		assertTrue(mv.isHasPullTheApp());
		assertEquals(0, app.getSharedPreferences("users", 0).getInt("childtimes", -1));
		assertNull(host.top());

		// a network change in the first minute pulls the app only when no boot did it before
		mv.setIsServiceStarted(false);
		host.broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host.run(300);
		assertFalse(mv.getIsServiceStarted());
	}

	@Test
	public void earlyNetworkChangeStartsTheService() throws Exception {
		Host host = new Host().serve();
		host.broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host.run(500);
		assertTrue(((MvApplication) app).getIsServiceStarted());
	}

	@Test
	public void bootWithLiveTvSetOpensLiveTv() throws Exception {
		Host host = new Host().serve();
		app.getSharedPreferences("users", 0).edit().putInt("bootset", 1).putBoolean("isNotFirstEnter", true).commit();
		host.broadcast(new Intent("android.intent.action.BOOT_COMPLETED"));
		host.until(() -> host.top() instanceof TVPlayVideoActivity && String.valueOf(TVPlayVideoActivityTest.playedUrl((TVPlayVideoActivity) host.top())).contains("/media/TV01_live_"));
		assertEquals(TVPlayVideoActivity.class, host.top().getClass());
		// 直播页面自己加载直播数据后播放第一个频道
		assertTrue(String.valueOf(TVPlayVideoActivityTest.playedUrl((TVPlayVideoActivity) host.top())).contains("/media/TV01_live_"));
	}

	@Test
	public void cardChannelListJoinsLiveTvAndLeavesWithTheCard() throws Exception {
		Host host = new Host().serve();
		host.open(new Intent(app, TVPlayVideoActivity.class));
		host.until(() -> String.valueOf(TVPlayVideoActivityTest.playedUrl((TVPlayVideoActivity) host.top())).contains("/media/TV01_live_"));
		host.run(2000);
		File card = Files.createTempDirectory("card").toFile();
		Files.write(new File(card, "tvlist.txt").toPath(), "本地一台=http://127.0.0.1/card/1.m3u8\n本地二台=http://127.0.0.1/card/2.m3u8\n".getBytes(StandardCharsets.UTF_8));
		host.broadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(card)));
		// 存储卡上的频道表在子线程里读取
		host.until(() -> "私人频道".equals(((MvApplication) app).getAllProgramModels().get(((MvApplication) app).getAllProgramModels().size() - 1).getTypename()));
		host.run(500);
		assertEquals(card.getPath(), app.getSharedPreferences("users", 0).getString("sdcardpath", null));
		List<AllProgramModel> groups = ((MvApplication) app).getAllProgramModels();
		assertEquals("私人频道", groups.get(groups.size() - 1).getTypename());
		assertEquals(2, groups.get(groups.size() - 1).getChanmap().size());
		// 私人频道的频道号排在最后：第一个频道往上即本地二台
		host.press("up");
		host.run(1000);
		assertEquals("本地二台", ((TextView) host.top().findViewById(R.id.tip_tv_name)).getText().toString());
		assertEquals("http://127.0.0.1/card/2.m3u8", TVPlayVideoActivityTest.playedUrl((TVPlayVideoActivity) host.top()));
		assertTrue(channelList(host).containsAll(Arrays.asList("本地一台", "本地二台")));

		host.broadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.fromFile(card)));
		host.run(300);
		assertNull(CacheData.definedProgram);
		assertFalse(channelList(host).contains("本地一台"));
	}

	/** 直播页面按确定显示的频道列表里的频道名 */
	private static List<String> channelList(Host host) throws Exception {
		host.press("enter");
		host.run(300);
		ListView menu = (ListView) host.top().findViewById(R.id.channellistmenu);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			names.add(((TextView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.channeltitle)).getText().toString());
		}
		host.press("back");
		return names;
	}

	@Test
	public void packageAddedAndRemovedAreHandedOnWithTheirName() throws Exception {
		Host host = new Host();
		host.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
		host.broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent added = null;
		Intent removed = null;
		for (Intent each : shadowOf(app).getBroadcastIntents()) {
			if (PackageAddReceiver.APP_INSTALL.equals(each.getAction())) {
				added = each;
			} else if (PackageAddReceiver.APP_REMOVED.equals(each.getAction())) {
				removed = each;
			}
		}
		assertEquals("com.example.game", added.getStringExtra("packageName"));
		assertEquals("com.example.game", removed.getStringExtra("packageName"));
	}
}
