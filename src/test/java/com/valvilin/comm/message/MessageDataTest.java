package com.valvilin.comm.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valvilin.base.data.check.ValvilinDataCheck;
import com.valvilin.base.data.code.ValvilinBase16;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class MessageDataTest {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	@Test
	public void requestSendsHexJsonAndItsCheck() throws Exception {
		RequestData request = new RequestData();
		request.addInfoData("sn", "电视-01");
		Map<String, String> row = new HashMap<String, String>();
		row.put("id", "7");
		request.addListData(row);
		String[] fields = request.getRequestData("k1").split("&");
		assertTrue(fields[0].startsWith("para="));
		String para = new String(ValvilinBase16.decode(fields[0].substring(5)), UTF8);
		JSONObject json = new JSONObject(para);
		assertEquals("电视-01", json.getJSONObject("info").getString("sn"));
		assertEquals("7", json.getJSONArray("list").getJSONObject(0).getString("id"));
		String check = ValvilinBase16.encode(ValvilinDataCheck.getCheckMD5(para + "&key=k1", 3).getBytes(UTF8));
		assertEquals("check=" + check, fields[1]);
	}

	@Test
	public void hexOfOtherTextIsRefused() {
		for (String bad : new String[] { "ABC", "0G" }) {
			try {
				ValvilinBase16.decode(bad);
				throw new AssertionError(bad);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void responseGivesCodeInfoAndRows() {
		ResponseData response = new ResponseData("{\"code\":14040001,\"data\":{\"info\":{\"size\":2},"
				+ "\"list\":[{\"mvid\":1,\"mvname\":\"a\"},{\"mvid\":2,\"mvname\":\"b\"}]}}");
		assertEquals(14040001, response.getCode());
		assertEquals("2", response.getInfoData().get("size"));
		List<Map<String, String>> rows = response.getListData();
		assertEquals(2, rows.size());
		assertEquals("b", rows.get(1).get("mvname"));
		assertNull(response.getMapData());
	}

	@Test
	public void groupkeyKeysTheRows() {
		ResponseData response = new ResponseData("{\"code\":1,\"data\":{\"info\":{\"groupkey\":\"id\"},"
				+ "\"list\":[{\"id\":\"x\",\"n\":\"1\"},{\"id\":\"y\",\"n\":\"2\"}]}}");
		assertNull(response.getListData());
		assertEquals("2", response.getMapData().get("y").get("n"));
	}

	@Test
	public void badJsonGivesCodeMinusOne() {
		assertEquals(-1, new ResponseData("<html>").getCode());
		assertEquals(-1, new ResponseData("{\"code\":\"x\"}").getCode());
	}
}
