package com.smart.comprehensive.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.TextView;

import com.garbetia.Host;
import com.garbetia.R;
import com.smart.comprehensive.activity.MVPlayVideoActivity;
import com.smart.comprehensive.activity.MVPlayVideoActivityJobTest;
import com.smart.comprehensive.activity.MainActivity;
import com.smart.comprehensive.activity.TVPlayVideoActivity;
import com.smart.comprehensive.activity.TVPlayVideoActivityTest;
import com.smart.comprehensive.aidl.IPlayerCallback;

/** 远程播放接口：另一应用绑定 IPlayerService 后调用，播放页面打开 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class RemotePlayerJobTest {

	/** 另一应用绑定服务拿到的接口：调用经 Parcel 传给服务 */
	private static IPlayerCallback bind() {
		final IBinder service = Robolectric.buildService(IPlayerService.class).create().get().onBind(new Intent());
		return IPlayerCallback.Stub.asInterface(new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				return service.transact(code, data, reply, flags);
			}
		});
	}

	@Test
	public void remoteTvPlayOpensLiveChannel() throws Exception {
		Host host = new Host().serve();
		host.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		host.run(1000);
		// 新启动的应用还没有直播数据：直播页面自己加载后播放该频道
		bind().tvPlay("财经频道");
		host.until(() -> host.top() instanceof TVPlayVideoActivity && String.valueOf(TVPlayVideoActivityTest.playedUrl((TVPlayVideoActivity) host.top())).contains("/media/TV02_live_"));
		assertTrue(String.valueOf(host.top()), host.top() instanceof TVPlayVideoActivity);
		assertEquals("财经频道", ((TextView) host.top().findViewById(R.id.tip_tv_name)).getText().toString());
		String url = TVPlayVideoActivityTest.playedUrl((TVPlayVideoActivity) host.top());
		assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/media/TV02_live_.*"));

		// 直播页面在前台时换台，不再打开新页面
		Object player = host.top();
		bind().tvPlay("体育频道");
		host.run(500);
		assertTrue(player == host.top());
		assertEquals("体育频道", ((TextView) host.top().findViewById(R.id.tip_tv_name)).getText().toString());
	}

	@Test
	public void remotePlayOpensThePlayerOnThatFilm() throws Exception {
		Host host = new Host().serve();
		host.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		host.run(1000);
		// 影片编号、名称、剧集编号、序号、分组（电影为 2）
		bind().play("M001", "星海归途", "", "1", "2", "", "");
		host.until(() -> host.top() instanceof MVPlayVideoActivity && String.valueOf(MVPlayVideoActivityJobTest.playing(host)).contains("/media/M001_1_"));
		assertTrue(String.valueOf(host.top()), host.top() instanceof MVPlayVideoActivity);
		String url = MVPlayVideoActivityJobTest.playing(host);
		assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/media/M001_1_.*\\.wav"));
	}
}
