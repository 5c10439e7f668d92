package com.smart.comprehensive.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.smart.comprehensive.aidl.IPlayerCallback;

@RunWith(RobolectricTestRunner.class)
public class IPlayerServiceTest {

	@Test
	public void remoteCallsBecomePlayerBroadcasts() throws RemoteException {
		final IBinder service = Robolectric.buildService(IPlayerService.class).get().onBind(new Intent());
		// 另一应用拿到的 binder：调用经 Parcel 传给服务
		IPlayerCallback player = IPlayerCallback.Stub.asInterface(new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				return service.transact(code, data, reply, flags);
			}
		});
		player.seekTo(120);
		player.setVolume(7);
		player.pause();
		assertEquals(0, player.getDuration());

		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("com.zbsy.iplayer.seek", sent.get(0).getAction());
		assertEquals(120, sent.get(0).getIntExtra("pos", -1));
		assertEquals("com.zbsy.iplayer.volume", sent.get(1).getAction());
		assertEquals(7, sent.get(1).getIntExtra("num", -1));
		assertEquals("com.zbsy.iplayer.pause", sent.get(2).getAction());
	}
}
