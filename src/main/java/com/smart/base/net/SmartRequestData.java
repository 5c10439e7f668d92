/*
 * Holds everything one POST needs: the context, the candidate base addresses, the action path, the
 * form fields and the connect and read timeouts. The send time is stamped once at construction
 * from SynchServerTimer and is later copied into the response. The second constructor takes
 * grouped fields, and packPara turns each group into one field whose value is JSON object text.
 */
package com.smart.base.net;

import android.content.Context;

import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.log.VoiceLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartRequestData {
	public static final int TYPE_JSON = 1;

	/**
	 * Defaults to 12000 ms; requestPost reads it whenever it builds a client, so a setter call
	 * before sending takes effect.
	 */
	private int _connectTime = 12000;

	private int _soTime = 12000;

	private final String[] _urls;

	private final Context _context;

	private final String _path;

	private final Map<String, String> _para;

	/**
	 * Set once in the constructor, so every address tried for this request shares the same time.
	 */
	private final long _requestTime;

	public SmartRequestData(Context pCtx, String[] pUrls, String pActionPath, Map<String, String> pPara) {
		// The array and map are kept as given, so later changes by the caller show up in the
		// request.
		this._urls = pUrls;
		this._context = pCtx;
		this._path = pActionPath;
		this._para = pPara;
		this._requestTime = SynchServerTimer.getDate().getTime();
	}

	public SmartRequestData(Context pCtx, String[] pUrls, String pActionPath, Map<String, Map<String, String>> pPara,
			int type) {
		this(pCtx, pUrls, pActionPath, packPara(pPara, type));
	}

	/**
	 * For example, {"user":{"id":"7"}} becomes {"user":"{\"id\":\"7\"}"}. A null pPara throws
	 * NullPointerException at size(). A pair that put rejects is logged and left out, while the
	 * other pairs of that group are still sent.
	 */
	private static Map<String, String> packPara(Map<String, Map<String, String>> pPara, int type) {
		Map<String, String> result = new HashMap<String, String>(pPara.size());
		for (Entry<String, Map<String, String>> en : pPara.entrySet()) {
			Map<String, String> data = en.getValue();
			JSONObject json = new JSONObject();
			for (Entry<String, String> e : data.entrySet()) {
				try {
					json.put(e.getKey(), e.getValue());
				} catch (JSONException je) {
					VoiceLog.logError(new StringBuilder("Request Parameter Error: ").append(je.toString()).toString(), "KEY",
							e.getKey(), "VALUE", e.getValue());
				}

			}
			result.put(en.getKey(), json.toString());
		}
		return result;
	}

	public final Context getContext() {
		return this._context;
	}

	public final void setConnectTime(int pTime) {
		this._connectTime = pTime;
	}

	public final void setSoTime(int pTime) {
		this._soTime = pTime;
	}

	public final int getConnectTime() {
		return this._connectTime;
	}

	public final int getSoTime() {
		return this._soTime;
	}

	public final String[] getUrls() {
		return this._urls;
	}

	public final String getPath() {
		return this._path;
	}

	public final Map<String, String> getPara() {
		return this._para;
	}

	public final long getRequestTime() {
		return this._requestTime;
	}

}
