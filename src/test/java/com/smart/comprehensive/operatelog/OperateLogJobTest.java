package com.smart.comprehensive.operatelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;

import com.garbetia.Host;
import com.smart.comprehensive.service.DeviceCheckThreads;
import com.smart.comprehensive.net.VoiceRequest;
import com.smart.comprehensive.utils.MVDeviceConfig;
import com.sun.net.httpserver.HttpServer;

/** The operation log: each screen the user opens is reported to the content server as a jump from the screen before. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class OperateLogJobTest {

	private HttpServer server;

	@Before
	public void awaitDeviceCheck() throws Exception {
		DeviceCheckThreads.await();
	}

	@After
	public void stop() throws Exception {
		DeviceCheckThreads.await();
		server.stop(0);
	}

	@Test
	public void screensOpenedAreReportedAsWindowJumps() throws Exception {
		// the content server's operate action, keeping what it is sent
		final List<JSONObject> jumps = new CopyOnWriteArrayList<JSONObject>();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/voice", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String reply = "{\"code\":10220001,\"data\":{\"info\":{},\"list\":[]}}";
			try {
				if (exchange.getRequestURI().getPath().endsWith("/operate.action")) {
					JSONObject para = new JSONObject(URLDecoder.decode(body.substring(body.indexOf('=') + 1), "UTF-8"));
					jumps.add(para.has("info") ? para.getJSONObject("info") : para);
				} else {
					reply = "{\"code\":0}";
				}
			} catch (Exception e) {
				reply = "{\"code\":0}";
			}
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/voice";
		RuntimeEnvironment.getApplication().getSharedPreferences("users", 0).edit().putString("service_url", url).commit();
		VoiceRequest.setRequestUrl(url);
		MVDeviceConfig.urlList1 = new String[] { url };
		MVDeviceConfig.urlList2 = new String[] {};
		WindowOperateBiz.currentActivityName = null;
		WindowOperateBiz.lastActivityName = null;

		Host host = new Host();
		host.open(new Intent().setClassName("com.garbetia", "com.smart.comprehensive.activity.AboutActivity").putExtra("TAG", "setting"));
		host.run(300);
		host.open(new Intent().setClassName("com.garbetia", "com.smart.comprehensive.activity.FeedbackActivity"));
		host.until(() -> jumps.size() >= 2);
		// nothing before the settings screen (-2) to it (13), then from it to the feedback screen (17); each upload
		// runs on its own thread, so they may arrive in either order
		assertEquals("[-2>13, 13>17]", jumps.stream().map(j -> j.optString("fromWin") + ">" + j.optString("toWin")).sorted().collect(Collectors.toList()).toString());
		for (JSONObject jump : jumps) {
			assertEquals("2", jump.getString("optype"));
			assertFalse(jump.getString("time").isEmpty());
		}
	}
}
