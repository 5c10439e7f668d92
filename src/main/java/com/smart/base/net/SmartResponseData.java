/*
 * Carries the parsed reply of one successful POST: the server code, the base address that
 * answered, the info map, and the list content. The list comes either as an ordered list or as a
 * map keyed by group key. It pairs the request time passed in with a response time stamped at
 * construction, after the body has been parsed.
 */
package com.smart.base.net;

import com.smart.base.data.SynchServerTimer;

import java.util.List;
import java.util.Map;

public class SmartResponseData {

	private final int _code;

	private final String _url;

	private final Map<String, String> _infos;

	private List<Map<String, String>> _listData;

	private Map<String, Map<String, String>> _mapData;

	private final long _requestTime;

	/**
	 * Taken in the constructor, so getResponseTime minus getRequestTime covers the whole exchange,
	 * including failed earlier addresses and parsing.
	 */
	private final long _responseTime;

	public SmartResponseData(int pCode, String pUrl, Map<String, String> pInfos, List<Map<String, String>> pListData,
			Map<String, Map<String, String>> pMapData, long requestTime) {
		this._code = pCode;
		this._url = pUrl;
		this._infos = pInfos;
		this._listData = pListData;
		this._mapData = pMapData;
		this._requestTime = requestTime;
		this._responseTime = SynchServerTimer.getDate().getTime();
	}

	public final String getUrl() {
		return this._url;
	}

	public final long getRequestTime() {
		return this._requestTime;
	}

	public final long getResponseTime() {
		return this._responseTime;
	}

	/**
	 * -1 when the reply had no "code" field.
	 */
	public final int getCode() {
		return this._code;
	}

	public final Map<String, String> getInfos() {
		return this._infos;
	}

	/**
	 * At most one of this and getMapDatas is non-null; both are null when the reply had no list.
	 */
	public final List<Map<String, String>> getListDatas() {
		return this._listData;
	}

	public final Map<String, Map<String, String>> getMapDatas() {
		return this._mapData;
	}
}
