/*
 * Holds JSON data as a map of names to values; a map passed to the constructor is kept by
 * reference, not copied.
 */
package com.valvilin.base.data.json;

import java.util.HashMap;
import java.util.Map;

public class JSONObject {
	
	private Map<String, Object> _json;
	
	public JSONObject() {
		_json = new HashMap<String, Object>();
	}

	public JSONObject(Map<String, Object> json) {
		_json = json;
	}

	public JSONObject(String json) {
		_json = JSONParse.parse(json).getJSONData();
	}
	
	public Map<String, Object> getJSONData() {
		return _json;
	}
}
