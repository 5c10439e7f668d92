/*
 * Builds an outgoing request from two parts: rows added with addListData and key/value pairs added
 * with addInfoData. getJsonData serialises both into one JSON object. getRequestData turns that
 * object into a form-style string carrying the encoded JSON and a check value. The JSON text is
 * cached in _para, and getRequestData reuses that cache instead of rebuilding it.
 */
package com.valvilin.comm.message;

import com.valvilin.base.data.ValvilinDataApp;
import com.valvilin.base.data.check.ValvilinDataCheck;
import com.valvilin.base.data.code.ValvilinBase16;
import com.valvilin.base.tools.ValvilinTools;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestData {
    private String _check;
    private List<Map<String, String>> _list;
    private Map<String, String> _info;
    private String _para;
    /**
     * 构造函数
     * 
     */
    public RequestData() {
	_list = new ArrayList<Map<String, String>>();
	_info = new HashMap<String, String>();
	_check = "";
    }

    /**
     * 构造函数
     * 
     * @param para
     */
    public RequestData(String para) {

    }

    public RequestData(String list, String info, String check) {

    }

    /**
     * 添加一条list数据
     *
     * @param data
     */
    public void addListData(Map<String, String> data) {
	_list.add(data);
    }

    /**
     * 添加一条info数据
     *
     * @param key
     * @param value
     */
    public void addInfoData(String key, String value) {
	_info.put(key, value);
    }

    /**
     * 获取json格式的发送数据格式
     *
     * @return
     */
    public String getJsonData(){
	// The shape is {"list":[row,...],"info":{...}}; for example, info {a=1} and one row {b=2} give
	// {"list":[{"b":"2"}],"info":{"a":"1"}}. Each call rebuilds the JSON and overwrites the cached
	// _para, and a JSONException leaves _para empty.
	JSONObject json = new JSONObject();
	JSONArray list = new JSONArray();
	JSONObject info = getJsonObject(_info);
	int l = _list.size();
	for(int i = 0; i < l; i++){
	    list.put(getJsonObject(_list.get(i)));
	}
	try {
	    json.put("list", list);
	    json.put("info", info);
	    _para = json.toString().trim();
	} catch (JSONException e) {
	    _para = "";
	}
	return _para;
    }
    /**
     * 获取发送用户数据
     * @return
     */
    public String getRequestData(String checkKey){
	StringBuilder result = new StringBuilder("para=");
	String para;
	// Reuses the cached JSON if getJsonData already ran, so rows added after that call are not
	// sent unless getJsonData is called again.
	if(ValvilinTools.isEmpty(_para)){
	    para = getJsonData();
	}else{
	    para = _para;
	}
	result.append(ValvilinBase16.encode(para.getBytes(Charset.forName("UTF-8"))));
	result.append("&check=");
	// An empty _check, which is the default, means the check is derived from the parameters and
	// the key. This step must come after the lines above because getParaCheck reads _para, which
	// is only filled once getJsonData has run.
	result.append(ValvilinTools.isEmpty(_check)?getParaCheck(checkKey):_check);
	return result.toString();
    }

    private String getParaCheck(String key) {
	// Passes the cached JSON text, joined with "&key=" and the caller's key, to getCheckMD5, then
	// encodes the UTF-8 bytes of that result with ValvilinBase16.
	return ValvilinBase16.encode(ValvilinDataCheck.getCheckMD5(_para + "&key=" + key, 3).getBytes(Charset.forName("UTF-8")));
    }
    /**
     * 获取验证
     * @return
     */
    public ValvilinDataApp getCode(){
	return new ValvilinDataApp(_check);
    }

    private JSONObject getJsonObject(Map<String, String> data) {
	JSONObject result = new JSONObject();
	// Copies each entry as a string property; an entry the JSON library rejects is skipped
	// silently rather than failing the whole object.
	for(Map.Entry<String, String> entry : data.entrySet()){
	    try {
		result.put(entry.getKey(), entry.getValue());
	    } catch (JSONException e) {

	    }
	}
	return result;
    }
}
