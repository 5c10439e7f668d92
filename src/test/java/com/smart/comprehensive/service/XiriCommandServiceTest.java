package com.smart.comprehensive.service;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;

import com.iflytek.xiri.AppService;
import com.iflytek.xiri.video.helper.ChannelInfo;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.model.MenuAndSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = MvApplication.class)
public class XiriCommandServiceTest {

	@Test
	public void voiceAppGetsTheChannelListSortedByNumberOnInit() {
		HashMap<String, MenuAndSource> channels = new HashMap<String, MenuAndSource>();
		channels.put("CCTV12", channel("CCTV12", "12"));
		channels.put("CCTV5", channel("CCTV5", "5"));
		((MvApplication) RuntimeEnvironment.getApplication()).setAllchanlist(channels);

		XiriCommandService service = Robolectric.buildService(XiriCommandService.class).create().get();
		service.onBind(new Intent());

		List<ChannelInfo> sent = AppService.getTVChannels();
		assertEquals(2, sent.size());
		assertEquals("CCTV5", sent.get(0).name);
		assertEquals("12", sent.get(1).number);
	}

	private static MenuAndSource channel(String name, String number) {
		MenuAndSource channel = new MenuAndSource();
		channel.setTvName(name);
		channel.setTvNo(number);
		return channel;
	}
}
