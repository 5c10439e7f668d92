package com.obnedor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;

public class JsonUtilTest {

	@Test
	public void sceneJsonHoldsCommandsAndFuzzyWords() throws Exception {
		HashMap<String, String[]> commands = new HashMap<String, String[]>();
		commands.put("play", new String[] { "播放", "开始" });
		HashMap<String, String[]> fuzzy = new HashMap<String, String[]>();
		fuzzy.put("$W(name)", new String[] { "新闻" });
		JSONObject json = JsonUtil.makeScenceJson("scene.main", commands, fuzzy, null);
		assertEquals("scene.main", json.getString("_scene"));
		assertEquals("开始", json.getJSONObject("_commands").getJSONArray("play").getString(1));
		assertEquals("新闻", json.getJSONObject("_fuzzy_words").getJSONArray("$W(name)").getString(0));
	}

	@Test
	public void emptyMapsLeaveOutTheirParts() throws Exception {
		JSONObject json = JsonUtil.makeScenceJson("s", new HashMap<String, String[]>(), null, null);
		assertFalse(json.has("_commands"));
		assertFalse(json.has("_fuzzy_words"));
	}
}
