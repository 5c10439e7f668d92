/*
 * Turns the JSON text of a Baidu net-disk listing into BaiduFileBean objects. Both methods walk
 * the top-level "list" array and fill one bean per entry from isdir, category, path, thumbs,
 * server_filename, size and server_mtime. An entry is skipped when it fails its filter or lacks a
 * path or file name. parseBaiduList keeps folders plus files of categories 1 to 3, while parseList
 * keeps only non-folder files of one given category. A JSONException ends parsing early, and the
 * beans gathered so far are still returned.
 */
package com.smart.comprehensive.baidu.parse;

import com.smart.comprehensive.baidu.bean.BaiduFileBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduYunParse {
	
	
	/**
	 * 获得网盘列表
	 */
	public ArrayList<BaiduFileBean> parseBaiduList(String datas){
		// Returned even when there is no "list" key or parsing fails, so callers get an empty or
		// partial list and never null.
		ArrayList<BaiduFileBean> list = new ArrayList<BaiduFileBean>();
		try {
			JSONObject baiduJson = new JSONObject(datas);
			if(baiduJson.has("list")){
				JSONArray listArray = baiduJson.getJSONArray("list");
				if(listArray != null && listArray.length()>0){
					int length = listArray.length();
					for(int i=0;i<length;i++){
						JSONObject obj = (JSONObject)listArray.get(i);
						BaiduFileBean bean = new BaiduFileBean();
						if(obj.has("isdir")){
							int dirType = obj.getInt("isdir");
							// Any non-zero isdir marks a folder; when isdir is absent the bean
							// keeps its default dir flag, which the category checks below then
							// rely on.
							if(dirType==0){
								bean.setDir(false);
							}else{
								bean.setDir(true);
							}
						}
						if(obj.has("category")){
							// Files are kept only for categories 1 to 3 (the FileType video, music
							// and image values), folders are kept with any category, and a folder
							// with no category at all is still kept.
							int category = obj.getInt("category");
							// 过滤掉一些其他类型的文件
							if(category>0
								&&category<4){
								bean.setCategory(category);
							}else if(bean.isDir()) {
								bean.setCategory(category);
							}else{
								continue;
							}
						}else if(!bean.isDir())continue;
						
						if(obj.has("path")){
							String servicePath = obj.getString("path");
							bean.setBaiduServicePath(servicePath);
							
							// 判断是否有缩略图
							if(obj.has("thumbs")){
								// The thumbs value is parsed again as its own JSON object: slots
								// 1, 2 and 3 receive url3, url2 and url1, slot 0 is never filled,
								// and the array stays null when none of the three keys is present.
								JSONObject thumb = new JSONObject(obj.getString("thumbs"));
								int count = 0;
								String[] thhumbList = null;
								if(thumb.has("url3")){
									if(count==0)thhumbList = new String[4];
									thhumbList[1] = thumb.getString("url3");
								}
								if(thumb.has("url2")){
									if(thhumbList==null)thhumbList = new String[4];
									thhumbList[2] = thumb.getString("url2");
								}
								if(thumb.has("url1")){
									if(thhumbList==null)thhumbList = new String[4];
									thhumbList[3] = thumb.getString("url1");
								}
								bean.setThumbList(thhumbList);
							}
							
							// The bean is added only when it has both path and server_filename;
							// size and server_mtime are optional and keep the bean's defaults when
							// missing.
							if(obj.has("server_filename")){
								String serviceName = obj.getString("server_filename");
								bean.setFileName(serviceName);
								if(obj.has("size")){
									long filesize = obj.getLong("size");
									bean.setFileSize(filesize);
								}
								
								if(obj.has("server_mtime") ){
									long server_mtime = obj.getLong("server_mtime");
									bean.setServiceModifyTime(server_mtime);
								}
								
								list.add(bean);
							}
						}
					
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	
	/**
	 * 获得网盘中指定类型的文件列表
	 */
	public ArrayList<BaiduFileBean> parseList(String datas,int type){
		ArrayList<BaiduFileBean> list = new ArrayList<BaiduFileBean>();
		try {
			JSONObject baiduJson = new JSONObject(datas);
			if(baiduJson.has("list")){
				JSONArray listArray = baiduJson.getJSONArray("list");
				if(listArray != null && listArray.length()>0){
					int length = listArray.length();
					for(int i=0;i<length;i++){
						JSONObject obj = (JSONObject)listArray.get(i);
						BaiduFileBean bean = new BaiduFileBean();
						// Folders are dropped, and an entry without isdir is treated as a file.
						if(obj.has("isdir")){
							int dirType = obj.getInt("isdir");
							if(dirType==0){
								bean.setDir(false);
							}else{
								continue;
							}
						}
						if(obj.has("category")){
							// Only entries whose category equals type pass, e.g. type 2 keeps
							// category-2 entries; an entry with no category is dropped by the
							// final else.
							int category = obj.getInt("category");
							// 只相应类型的文件
							if(category==type){
								bean.setCategory(category);
							}else{
								continue;
							}
						
							// 判断是否有缩略图
							if(obj.has("thumbs")){
								JSONObject thumb = new JSONObject(obj.getString("thumbs"));
								int count = 0;
								String[] thhumbList = null;
								if(thumb.has("url3")){
									if(count==0)thhumbList = new String[4];
									thhumbList[1] = thumb.getString("url3");
								}
								if(thumb.has("url2")){
									if(thhumbList==null)thhumbList = new String[4];
									thhumbList[2] = thumb.getString("url2");
								}
								if(thumb.has("url1")){
									if(thhumbList==null)thhumbList = new String[4];
									thhumbList[3] = thumb.getString("url1");
								}
								bean.setThumbList(thhumbList);
							}
						
							// Here the thumbnails are read before the path check, but a bean
							// without path or server_filename is still discarded.
							if(obj.has("path")){
								String servicePath = obj.getString("path");
								bean.setBaiduServicePath(servicePath);
							}else{
								continue;
							}
							
							if(obj.has("server_filename")){
								String serviceName = obj.getString("server_filename");
								bean.setFileName(serviceName);
								if(obj.has("size")){
									long filesize = obj.getLong("size");
									bean.setFileSize(filesize);
								}
								
								if(obj.has("server_mtime") ){
									long server_mtime = obj.getLong("server_mtime");
									bean.setServiceModifyTime(server_mtime);
								}
								
								list.add(bean);
							}else{
								continue;
							}
						}else{
							continue;
						}
					}	
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	
	

}
