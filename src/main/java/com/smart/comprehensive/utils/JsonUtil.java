/*
 * Builds one JSON document for a scene. createC and createF split a '|'-separated value into a
 * JSON array and store it under a name in the commands or fuzzy-words object, then return the
 * whole document from builder. Each instance keeps its entries across calls, while the scene
 * string is static and shared by all instances.
 */
package com.smart.comprehensive.utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建Json
 */
public class JsonUtil {
	public static final String SCENE = "_scene";
	private static final String COMMANDS = "_commands";
	public static final String COMMAND = "_command";
	public static final String FUZZY_WORDS = "_fuzzy_words";
	public static final String ACTION = "_action";
	JSONArray Jarray = new JSONArray();
	JSONObject jmapc = new JSONObject();
	JSONObject jmapf = new JSONObject();
	static String scene = "com.garbetia:name";

	/**
	 * Overwrites the static scene, so builder output from every instance uses the name given to
	 * the most recently constructed one.
	 */
	public JsonUtil(String string) {
		scene = string;
	}

	/**
	 * 初始化构造，场景
	 * 
	 * @param name
	 * @return
	 */
	public static JsonUtil creaate(String name) {
		return new JsonUtil(name);
	}

	public ArrayList getCommandList(String title) {
		jmapc.names();
		return null;
	}

	/**
	 * 创建命令，&_{}command
	 * 
	 * @param name
	 *            中间字段
	 * @param val
	 *            内容
	 * @return
	 */
	public String createC(Object name, String val) {
		// split drops trailing empty pieces, so "a|b|" gives ["a","b"]; calling again with the
		// same name replaces the earlier array.
		String[] str = val.split("[|]");
		Jarray = new JSONArray();
		for (int i = 0; i < str.length; i++) {
			Jarray.put(str[i]);
		}
		try {
			jmapc.put(name.toString(), Jarray);
			return builder();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 创建命令，&_{}fuzzy_words字段
	 * 
	 * @param name
	 *            中间字段
	 * @param val
	 *            内容
	 * @return
	 */
	public String createF(Object name, String val) {
		String[] str = val.split("[|]");
		Jarray = new JSONArray();
		for (int i = 0; i < str.length; i++) {
			Jarray.put(str[i]);
		}
		try {
			jmapf.put(name.toString(), Jarray);
			return builder();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 构建Json
	 * 
	 * @return
	 */
	public String builder() {
		// After createC("open","a|b") this returns
		// {"_scene":scene,"_commands":{"open":["a","b"]},"_fuzzy_words":{}}, though key order may
		// vary.
		JSONObject JSON = new JSONObject();
		try {
			JSON.put(SCENE, scene);
			JSON.putOpt(COMMANDS, jmapc);
			JSON.put(FUZZY_WORDS, jmapf);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return JSON.toString();
	}

	/**
	 * Text that is not a JSON array falls back to a one-element array holding the input: "abc"
	 * gives ["abc"], while ["x","y"] gives the two strings x and y.
	 */
	public static String[] arrayToString(String dValue) {
		try {
			JSONArray a = new JSONArray(dValue);
			String[] arr = new String[a.length()];
			for (int i = 0, l = a.length(); i < l; i++) {
				arr[i] = a.getString(i);
			}
			return arr;
		} catch (Exception e) {
			return new String[] { dValue };
		}
	}
}
