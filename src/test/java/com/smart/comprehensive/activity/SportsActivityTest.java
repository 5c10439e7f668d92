package com.smart.comprehensive.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garbetia.R;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.net.VoiceRequest;
import com.smart.comprehensive.selfdefineview.SportsItemOfViewPageView;
import com.smart.comprehensive.utils.MVDeviceConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = MvApplication.class)
public class SportsActivityTest {

	private HttpServer server;

	/** 内容服务器的体育接口：mlevelmenu 按栏目给菜单，mlevelvoice 按菜单给节目 */
	private static String answer(String path, JSONObject para) throws Exception {
		JSONObject data = new JSONObject().put("info", new JSONObject());
		JSONArray list = new JSONArray();
		if (path.endsWith("/mlevelmenu.action") && "01".equals(para.getString("menuid"))) {
			list.put(new JSONObject().put("menuid", "0101").put("menuname", "英超")
					.put("list4", new JSONArray().put(new JSONObject().put("menuid", "010101").put("menuname", "集锦"))));
			list.put(new JSONObject().put("menuid", "0102").put("menuname", "西甲"));
			return new JSONObject().put("code", 10310001).put("data", data.put("list", list)).toString();
		}
		if (path.endsWith("/mlevelvoice.action") && "010101".equals(para.getString("menuid"))) {
			for (int i = 1; i <= 12; i++) {
				list.put(new JSONObject().put("name", "英超集锦" + i).put("mvid", "S" + i).put("volumeid", "V" + i)
						.put("index", "1").put("sourcegroup", "1").put("imgpath", ""));
			}
			data.getJSONObject("info").put("size", "12");
		}
		return new JSONObject().put("code", 10060001).put("data", data.put("list", list)).toString();
	}

	private void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/voice", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
					JSONObject para = new JSONObject(URLDecoder.decode(body.substring(body.indexOf('=') + 1), "UTF-8"));
					byte[] reply = answer(exchange.getRequestURI().getPath(), para).getBytes(StandardCharsets.UTF_8);
					exchange.sendResponseHeaders(200, reply.length);
					OutputStream out = exchange.getResponseBody();
					out.write(reply);
					out.close();
				} catch (Exception e) {
					exchange.sendResponseHeaders(500, -1);
				}
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void showsTheItemsOfItsMenuInPagesOfTen() throws Exception {
		startServer();
		// 应用设置的服务地址，如同 DeviceUpgradeBiz.setUrlList 所做
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/voice";
		VoiceRequest.setRequestUrl(base);
		MVDeviceConfig.urlList1 = new String[] { base };
		MVDeviceConfig.urlList2 = new String[] {};
		MvApplication app = (MvApplication) RuntimeEnvironment.getApplication();
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("com.garbetia", SportsActivity.class.getName());
		shadowOf(am).setTasks(Collections.singletonList(task));
		ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
		service.service = new ComponentName("com.garbetia", "com.smart.comprehensive.service.ReadyToAppService");
		shadowOf(am).setServices(Collections.singletonList(service));

		Intent intent = new Intent(app, SportsActivity.class).putExtra("menuid", "01");
		SportsActivity activity = Robolectric.buildActivity(SportsActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.myviewpager);
		for (int i = 0; i < 100 && (pager.getAdapter().getCount() == 0); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		RadioGroup thirdMenu = (RadioGroup) activity.findViewById(R.id.sports_thirdmenu);
		assertEquals(2, thirdMenu.getChildCount());
		assertEquals("西甲", ((TextView) thirdMenu.getChildAt(1)).getText().toString());
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("2", ((TextView) activity.findViewById(R.id.sports_totalPage)).getText().toString());
		SportsItemOfViewPageView firstPage = (SportsItemOfViewPageView) pager.getChildAt(0);
		assertEquals(10, firstPage.getCount());
		assertEquals("英超集锦3", ((TextView) firstPage.getChildAt(2).findViewById(R.id.auto_outer_title)).getText().toString());
		SportsItemOfViewPageView lastPage = (SportsItemOfViewPageView) pager.getChildAt(1);
		assertEquals(2, lastPage.getCount());
	}
}
