/*
 * Parses a JSON reply of the form {"code":n,"data":{"info":{...},"list":[...]}} into an integer
 * code, an info map and the list rows. The constructor parses at once, and the getters return the
 * stored results, which stay null where the reply lacked that part. When info names a groupkey,
 * rows go into a map keyed by that field instead of a list, so only one of getListData and
 * getMapData is filled.
 */
package com.valvilin.comm.message;

import com.valvilin.base.tools.ValvilinTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseData {
    private int _code;
    private Map<String, String> _info;
    private List<Map<String,String>> _list;
    private Map<String, Map<String, String>> _map;

    public ResponseData(String response){
	parseResponse(response);
    }

    public List<Map<String,String>> getListData(){
	return _list;
    }

    public Map<String, Map<String, String>> getMapData(){
	return _map;
    }

    public Map<String, String> getInfoData(){
	return _info;
    }

    public int getCode(){
	return _code;
    }

    private void parseResponse(String response) {
	try{
	    JSONObject json = new JSONObject(response);
	    if(json.has("code")){
		// A missing code leaves the default 0.
		_code = json.getInt("code");
	    }
	    if(json.has("data")){
		String groupkey = "";
		if(json.getJSONObject("data").has("info")){
		    JSONObject jo = json.getJSONObject("data").getJSONObject("info");
		    _info = parseJSONObject(jo);
		    if(jo.has("groupkey")){
			groupkey = _info.get("groupkey");
		    }
		}
		if(json.getJSONObject("data").has("list")){
		    JSONArray ja = json.getJSONObject("data").getJSONArray("list");
		    // Example: info {"groupkey":"id"} and list [{"id":"7","n":"x"}] yield the map
		    // {7={id=7,n=x}}; without a groupkey the same row goes into the list.
		    if(ValvilinTools.isEmpty(groupkey)){
			_list = parseJSONArray(ja);
		    }else{
			_map = parseJSONArray(ja,groupkey);
		    }
		}
	    }
	}catch(JSONException e){
	    // Unparseable text or a wrongly typed part sets the code to -1, overriding any code
	    // already read; fields parsed before the failure are kept.
	    _code = -1;
	}
    }

    private Map<String, Map<String, String>> parseJSONArray(
	    JSONArray json, String key) {
	Map<String, Map<String, String>> result = new HashMap<String, Map<String,String>>();
	int l = json.length();
	for(int i = 0; i < l; i++){
	    try{
		JSONObject obj = json.getJSONObject(i);
		Map<String , String> m = parseJSONObject(obj);
		// When rows share a key value, later rows overwrite earlier ones, so the last one wins; a
		// row without the key field is stored under null.
		result.put(m.get(key), m);
	    }catch(JSONException e ){

	    }
	}
	return result;
    }

    private List<Map<String, String>> parseJSONArray(
	    JSONArray json) {
	List<Map<String, String>> result = new ArrayList<Map<String,String>>();
	int l = json.length();
	for(int i = 0; i < l; i++){
	    try{
		JSONObject obj = json.getJSONObject(i);
		// Elements that are not JSON objects are skipped, so the list can be shorter than the
		// array.
		result.add(parseJSONObject(obj));
	    }catch(JSONException e ){

	    }
	}
	return result;
    }

    private Map<String, String> parseJSONObject(JSONObject json) {
	Map<String, String> result = new HashMap<String, String>(json.length());
	Iterator<String> key = json.keys();
	while(key.hasNext()){
	    String k = key.next();
	    try {
		// Values that getString cannot return are dropped instead of failing the whole object.
		result.put(k, json.getString(k));
	    } catch (JSONException e) {

	    }
	}
	return result;
    }
}
