package com.smart.comprehensive.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.garbetia.Host;
import com.smart.comprehensive.activity.TVPlayVideoActivity;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.CacheData;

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
		host.run(6000);
		assertEquals(TVPlayVideoActivity.class, host.top().getClass());
	}

	@Test
	public void storageMountedReadsItsVideoListAndRemovedDropsIt() throws Exception {
		Host host = new Host();
		File card = Files.createTempDirectory("card").toFile();
		Files.write(new File(card, "tvlist.txt").toPath(), "本地电影=movie.mp4\n".getBytes(StandardCharsets.UTF_8));
		host.broadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(card)));
		for (int i = 0; i < 20 && CacheData.definedProgram == null; i++) {
			host.run(100);
		}
		assertNotNull(CacheData.definedProgram);
		assertEquals("本地电影", CacheData.definedProgram.getChanmap().values().iterator().next().getTvName());
		assertEquals(card.getPath(), app.getSharedPreferences("users", 0).getString("sdcardpath", null));

		host.broadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.fromFile(card)));
		host.run(100);
		assertNull(CacheData.definedProgram);
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.garbetia.sdcard.NO_TVLIST".equals(i.getAction())));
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
