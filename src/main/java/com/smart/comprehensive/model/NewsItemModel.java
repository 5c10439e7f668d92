/*
 * Wraps a news item in a string-keyed map and exposes typed accessors over fixed keys such as
 * "newsname", "newstime", "newsid", "url" and "imgpath". Each field getter passes the raw value
 * through SteelDataType.getString, and each setter puts the value back under the same key. The
 * constructor installs an empty map, and setDataMap can swap in a caller's map, which is then
 * shared rather than copied.
 */
package com.smart.comprehensive.model;

import com.torrevio.tools.data.SteelDataType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NewsItemModel extends TimeLineBaseModel implements Serializable{

	private Map<String, Object> dataMap = null;
	
	/**
	 * Passing null makes setDataMap create a fresh HashMap, so dataMap is set from construction
	 * on.
	 */
	public NewsItemModel(){
		setDataMap(null);
	}
	
	/**
	 * A null argument replaces the current map with a new empty one, dropping every stored field.
	 */
	public void setDataMap(Map<String, Object> map){
		if(map == null){
			dataMap = new HashMap<String, Object>();
		}
		else{
			dataMap = map;
		}
	}
	
	/**
	 * Returns the live map; writes through it are seen by every getter here.
	 */
	public Map<String, Object> getNewsMap(){
		return dataMap;
	}
	
	public String getTitle(){
		String title = null;
		if(dataMap != null){
			title = SteelDataType.getString(dataMap.get("newsname"));
		}
		return title;
	}
	
	public void setTitle(String title){
		if(dataMap != null){
			dataMap.put("newsname", title);
		}
	}
	
	@Override
	public String getDate() {
		String date = null;
		if(dataMap != null){
			date = SteelDataType.getString(dataMap.get("newstime"));
		}
		return date;
	}

	@Override
	public void setDate(String date) {
		if(dataMap != null){
			dataMap.put("newstime", date);
		}
	}

	public String getId(){
		String id = null;
		if(dataMap != null){
			id = SteelDataType.getString(dataMap.get("newsid"));
		}
		return id;
	}
	
	public void setId(String id){
		if(dataMap != null){
			dataMap.put("newsid", id);
		}
	}
	
	/**
	 * Reads "url", the same key setPlayFirstUrl writes, despite the two different method names.
	 */
	public String getFirstPlayUrl(){
		String firstUrl = null;
		if(dataMap != null){
			firstUrl = SteelDataType.getString(dataMap.get("url"));
		}
		return firstUrl;
	}
	
	public void  setPlayFirstUrl(String firstUrl){
		if(dataMap != null){
			dataMap.put("url", firstUrl);
		}
	}
	
	public String getPlayBackUrl(){
		String backUrl = null;
		if(dataMap != null){
			backUrl = SteelDataType.getString(dataMap.get("urlbak"));
		}
		return backUrl;
	}
	
	public void setPlayBackUrl(String backUrl){
		if(dataMap != null){
			dataMap.put("urlbak", backUrl);
		}
	}
	
	public String getSummary(){
		String summary = null;
		if(dataMap != null){
			summary = SteelDataType.getString(dataMap.get("summary"));
		}
		return summary;
	}
	
	public void setSummary(String summary){
		if(dataMap != null){
			dataMap.put("summary", summary);
		}
	}

	public String getType(){
		String type = null;
		if(dataMap != null){
			type = SteelDataType.getString(dataMap.get("type"));
		}
		return type;
	}
	
	public void setType(String type){
		if(dataMap != null){
			dataMap.put("type", type);
		}
	}
	
	/**
	 * The duration lives under the "times" key, not "duration".
	 */
	public String getDuration(){
		String duration = null;
		if(dataMap != null){
			duration = SteelDataType.getString(dataMap.get("times"));
		}
		return duration;
	}
	
	public void setDuration(String duration){
		if(dataMap != null){
			dataMap.put("times", duration);
		}
	}
	
	public String getTag(){
		String tag = null;
		if(dataMap != null){
			tag = SteelDataType.getString(dataMap.get("tag"));
		}
		return tag;
	}
	
	public void setTag(String tag){
		if(dataMap != null){
			dataMap.put("tag", tag);
		}
	}
	
	
	/**
	 * Delegates to getTitle, so the name is the "newsname" value.
	 */
	@Override
	public String getName() {
		return getTitle();
	}

	@Override
	public void setThumbUrl(String imagepath) {
		if(dataMap != null){
			dataMap.put("imgpath", imagepath);
		}
	}

	/**
	 * Shares the "imgpath" key with setThumbUrl above.
	 */
	@Override
	public String getThumbUrl() {
		String thumbUrl = null;
		if(dataMap != null){
			thumbUrl = SteelDataType.getString(dataMap.get("imgpath"));
		}
		return thumbUrl;
	}

}
