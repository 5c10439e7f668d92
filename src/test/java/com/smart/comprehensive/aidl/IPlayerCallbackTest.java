package com.smart.comprehensive.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

@RunWith(RobolectricTestRunner.class)
public class IPlayerCallbackTest {
	private final List<String> calls = new ArrayList<String>();
	private final IPlayerCallback.Stub service = new IPlayerCallback.Stub() {
		public void play(String mvid, String mvname, String volumeid, String volumeIndex, String groupname,
				String playtime, String definition) {
			calls.add(Arrays.asList(mvid, mvname, volumeid, volumeIndex, groupname, playtime, definition).toString());
		}
		public void pause() {
			calls.add("pause");
		}
		public void seekTo(int time) {
			calls.add("seek " + time);
		}
		public void setVolume(int num) {
			calls.add("volume " + num);
		}
		public void stop() {
			calls.add("stop");
		}
		public void finish() {
			calls.add("finish");
		}
		public void tvPlay(String channelid) {
			calls.add("tv " + channelid);
		}
		public int getDuration() {
			return 5400;
		}
		public int getCurrentPos() {
			return 60;
		}
		public int getPlayerState() {
			return 3;
		}
	};

	@Test
	public void callsFromAnotherProcessReachTheService() throws RemoteException {
		// 另一进程拿到的 binder：没有本地接口，调用经 Parcel 传给服务
		Binder remote = new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				return service.transact(code, data, reply, flags);
			}
		};
		IPlayerCallback player = IPlayerCallback.Stub.asInterface(remote);
		assertNotSame(service, player);
		player.play("1001", "电影", "v1", "2", "1", "600", null);
		player.seekTo(120);
		player.setVolume(7);
		player.tvPlay("cctv1");
		player.pause();
		player.stop();
		player.finish();
		assertEquals(Arrays.asList("[1001, 电影, v1, 2, 1, 600, null]", "seek 120", "volume 7", "tv cctv1", "pause",
				"stop", "finish"), calls);
		assertEquals(5400, player.getDuration());
		assertEquals(60, player.getCurrentPos());
		assertEquals(3, player.getPlayerState());

		assertSame(service, IPlayerCallback.Stub.asInterface(service));
	}
}
