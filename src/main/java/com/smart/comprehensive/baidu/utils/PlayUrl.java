/*
 * Splits a combined URL string into the playable address and a map of extra HTTP headers, decoding
 * it as soon as the object is built. Everything after the first "&valvilin:" marker is cut into
 * "lz:"-separated key=value fields, and each field is stored through setheader. The header map is
 * created only when the first header arrives, and it can be read or removed afterwards.
 */
package com.smart.comprehensive.baidu.utils;

import java.util.HashMap;
import java.util.Map;

public class PlayUrl implements Cloneable {
	// 拼接键
	public static String keyvalue = "&valvilin:";
	// 拼接字段
	public static String splitvalue = "lz:";
	// 键码时间
	static long keytime = 0;
	static long update_key_time = 0;
	// 键码有效时长300000ms；
	static long update_Interval_time = 300000;
	
	public Map<String, String> extran_httphead = null;
	public String playvideourl = null;
	public String baseurl="";
	boolean sendlocation = false;

	// 通过自包含方式传递header
	public PlayUrl(String url, Map<String, String> head) {
		extran_httphead = head;
		decodeurl(url);
	}

	/**
	 * Object.clone makes a shallow copy, so the clone shares the same header map with the
	 * original, and setheader on either object changes both.
	 */
	public PlayUrl clone() {
		PlayUrl o = null;
		try {
			o = (PlayUrl) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	private void decodeurl(String url) {
		decode_url(url);
	}

	public void clean() {

	}

	public void setheader(String key, String value) {
		if (extran_httphead == null) {
			extran_httphead = new HashMap<String, String>();
		}
		extran_httphead.put(key, value);
	}

	public String getheader(String key) {
		return extran_httphead == null ? null : extran_httphead.get(key);
	}

	public String delheader(String key) {
		return extran_httphead == null ? null : extran_httphead.remove(key);
	}

	// 自包含方法
	private void decode_url(String url) {
		clean();
		// 根据"&valvilin:"解码url，获得可播放的真正url，并设置header；
		int index = url.indexOf(keyvalue);
		if (index != -1) {
			playvideourl = url.substring(0, index);
			String params = url.substring(index + keyvalue.length());
			// android使用"lz:"分隔所有参数字段
			String[] ps = params.split(splitvalue);
			for (int i = 0; ps != null && i < ps.length; i++) {
				// android使用"="键值对设置参数
				index = ps[i].indexOf("=");
				// A field with no "=" is dropped without an error.
				if (index != -1) {
					String key = ps[i].substring(0, index);
					String value = ps[i].substring(index + 1);
					setheader(key, value);
				}
			}
		} else {
			playvideourl = url;
		}
	}

}
