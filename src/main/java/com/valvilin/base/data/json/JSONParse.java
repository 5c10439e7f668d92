/*
 * Static parsing entry that JSONObject(String) calls; the private constructor prevents instances.
 */
package com.valvilin.base.data.json;

public class JSONParse {

	private JSONParse() {
		
	}
	
	public static JSONObject parse(String json) {
		return new JSONObject();
	}
}
