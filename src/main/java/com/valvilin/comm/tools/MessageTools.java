/*
 * Static helpers that turn JSON text into a list of strings or a string map, returning null when
 * the text does not parse.
 */
package com.valvilin.comm.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageTools {
    private MessageTools() {

    }

    public static List<String> JsonToList(String json) {
	List<String> result;
	try {
	    JSONArray arr = new JSONArray(json);
	    int size = arr.length();
	    result = new ArrayList<String>(size);
	    for (int i = 0; i < size; i++) {
		result.add(arr.getString(i));
	    }
	} catch (JSONException e) {
	    // Any failure, including a single unreadable element, discards the whole list and yields
	    // null.
	    result = null;
	}
	return result;
    }

    public static Map<String, String> JsonToMap(String json) {
	Map<String, String> result;
	try {
	    JSONObject obj = new JSONObject(json);
	    int size = obj.length();
	    result = new HashMap<String, String>(size);
	    Iterator<String> key = obj.keys();
	    while (key.hasNext()) {
		String k = key.next();
		try {
		    // Unlike JsonToList, a value that cannot be read as a string only drops that key; null
		    // comes back only when the text is not a JSON object.
		    result.put(k, obj.getString(k));
		} catch (JSONException e) {

		}
	    }
	} catch (JSONException e) {
	    result = null;
	}
	return result;
    }
}
