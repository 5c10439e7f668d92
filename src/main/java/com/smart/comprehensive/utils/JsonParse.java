/*
 * Reads the city and province fields of a JSON object into a two-slot array; null input gives
 * null, and a parse error or missing field leaves both slots null.
 */
package com.smart.comprehensive.utils;

import org.json.JSONObject;

public class JsonParse {
	public String[] parseCity(String str) {
		if (str == null) {
			return null;
		}
		String[] returnStr = new String[2];
		try {
			JSONObject jsonObject = new JSONObject(str);
			String cityName = jsonObject.getString("city");
			String provinceName = jsonObject.getString("province");
			returnStr[0] = cityName;
			returnStr[1] = provinceName;
		} catch (Exception JSONException) {
		}
		return returnStr;
	}

}
