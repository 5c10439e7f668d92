/*
 * Wraps one JSON object of registration fields and returns each field by a fixed key as a string.
 * A missing key or a JSONException from the read gives an empty string, so every getter yields ""
 * rather than throwing for absent data.
 */
package com.smart.showcome.verify;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowcomeRegInfo {

	private final JSONObject _data;
	
	public ShowcomeRegInfo(JSONObject data) {
		_data = data;
	}
	
	/**
	 * The JSONException is swallowed on purpose, and result keeps its "" default in that case.
	 */
	private String getString(String key) {
		String result = "";
		try {
			if(_data.has(key)) {
				result = _data.getString(key);
			} else {
				result = "";
			}
		} catch (JSONException e) {
		}
		return result;
	}
	
	public String getPath() {
		return getString("PATH");
	}
	public String getFile() {
		return getString("FILE");
	}
	public String getSN() {
		return getString("SN");
	}
	public String getPID() {
		return getString("PID");
	}
	public String getPKID() {
		return getString("PKID");
	}
	public String getWifiMac() {
		return getString("WIFI");
	}
	public String getComp() {
		return getString("REGCOMP");
	}
	public String getCver() {
		return getString("REGCVER");
	}
	public String getBatch() {
		return getString("REGBATCH");
	}
	public String getNo() {
		return getString("REGNO");
	}
}
