/*
 * Builds JSON request parameters for a device's server API, posts them as a form field named
 * "para" to a base URL plus an action path, and turns the JSON replies into VoiceResponse objects.
 * Each public entry method mutates the caller's map. It adds keycode, sn and apkvsn, and merges
 * company and version data from the application's DeviceAssetsInfo. It then calls a private
 * dispatcher that maps an integer action to a URL path and a parser. The transport tries the
 * configured base URLs in turn and stores the one that answers after an earlier failure in
 * VoiceRequest. Log files go up through a separate multipart path.
 */
package com.smart.comprehensive.net;

import android.content.Context;
import android.util.Log;

import com.android.internal.http.multipart.FilePart;
import com.android.internal.http.multipart.MultipartEntity;
import com.android.internal.http.multipart.Part;
import com.android.internal.http.multipart.StringPart;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.bean.AppBean;
import com.smart.comprehensive.bean.MovieTypeBean;
import com.smart.comprehensive.bean.NewsTypeBean;
import com.smart.comprehensive.bean.SportsBean;
import com.smart.comprehensive.biz.DeviceAssetsOperate;
import com.smart.comprehensive.biz.DeviceCheckBiz;
import com.smart.comprehensive.biz.DeviceUpgradeBiz;
import com.smart.comprehensive.biz.TVLive;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.DeviceAssetsInfo;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.HttpUtil;
import com.smart.comprehensive.utils.LanmoNetUtil;
import com.smart.comprehensive.utils.MVDeviceConfig;
import com.smart.showcome.net.SmartRequestTools;
import com.torrevio.tools.data.SteelDataType;
import com.torrevio.tools.util.SteelTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no fields, so separate calls share state only through MVDeviceConfig,
 * VoiceRequest, SmartRequestTools and the device record held by MvApplication.
 */
public class VoiceHttpRequest {

	/**
	 * Variant for parameters whose values are not all strings, such as numbers or nested JSON
	 * values. It fills the common fields into the caller's map, copies every entry into one flat
	 * JSON object and sends its text through the action dispatcher.
	 */
	public VoiceResponse httpPostObj(Context mContext, int action,
			Map<String, Object> para) {
		JSONObject result = new JSONObject();
		// The caller's own keycode, if any, is always replaced.
		para.put("keycode", MVDeviceConfig.getKeyCode());
		// The sn rule: if the key is missing, the release SN is used. A null value or the literal
		// text "null" becomes an empty string, and addCompanyAndCoversionAndSn then treats that
		// empty sn as a reason to reload device info and fill sn from it.
		if (!para.containsKey("sn")) {
			para.put("sn", MVDeviceConfig.getReleaseSN());
		} else {
			if (para.get("sn") == null || "null".equals(para.get("sn"))) {
				para.put("sn", "");
			}
		}
		// A caller-supplied apkvsn is kept; only a missing one gets the default.
		if (!para.containsKey("apkvsn")) {
			para.put("apkvsn", DeviceCheckBiz.DEVICE_VERION);
		}
		// This must run after the sn handling above, because it checks whether sn is empty to
		// decide whether to reload device info and whether to fill sn.
		addCompanyAndCoversionAndSn(mContext, action, para);
		for (Entry<String, Object> entry : para.entrySet()) {
			// A value that JSONObject rejects is logged and skipped. The remaining entries are
			// still sent.
			try {
				result.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				VoiceLog.logError("Request Parameter Error:", para.toString());
			}
		}
		DebugUtil.i("Request Parameter Error:", action +"====" +para.toString());
		return httpPost(mContext, action, result.toString());
	}

	/**
	 * Uploads a log file. Here path is a local file path, not a URL path. The parameters travel
	 * beside the file in a multipart body. Unlike the other entry methods, apkvsn is overwritten
	 * unconditionally. Action -1 is passed on, so neither of the action-specific branches in
	 * addCompanyAndCoversionAndSn applies.
	 */
	public VoiceResponse httpPost(Context mContext,String path,Map<String, String> para) {
		para.put("keycode", MVDeviceConfig.getKeyCode());
		para.put("apkvsn", DeviceCheckBiz.DEVICE_VERION);
		if (!para.containsKey("sn")) {
			para.put("sn", MVDeviceConfig.getReleaseSN());
		} else {
			if (para.get("sn") == null || "null".equals(para.get("sn"))) {
				para.put("sn", "");
			}
		}
		addCompanyAndCoversionAndSn(mContext, -1, para);
		JSONObject obj = new JSONObject();
		for (Map.Entry<String, String> entry : para.entrySet()) {
			try {
				obj.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				VoiceLog.logError("httpPostObjNew Request Parameter Error:",para.toString());
			}
		}
		// httpPostForLog returns an empty string when every base URL fails. parseLogUploadResponse
		// turns that into null, because of its length threshold.
		String response = httpPostForLog(mContext, path,obj.toString());
		VoiceResponse result = null;
		// A malformed reply is only printed, so the caller receives null for both a transport
		// failure and a parse failure.
		try {
			result = parseLogUploadResponse(response);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Sends the parameters nested under "info", with an empty "list" array beside them. This is
	 * the same envelope shape the server uses in its replies. The flat string map is what ends up
	 * inside "info".
	 */
	public VoiceResponse httpPostNew(Context mContext, int action,
			Map<String, String> para) {
		JSONObject result = new JSONObject();
		JSONObject obj = new JSONObject();
		para.put("keycode", MVDeviceConfig.getKeyCode());
		para.put("apkvsn", DeviceCheckBiz.DEVICE_VERION);
		if (!para.containsKey("sn")) {
			para.put("sn", MVDeviceConfig.getReleaseSN());
		} else {
			if (para.get("sn") == null || "null".equals(para.get("sn"))) {
				para.put("sn", "");
			}
		}
		// Any coversion from the caller is dropped first. After this, coversion is sent only when
		// addCompanyAndCoversionAndSn puts one back from the device record.
		if(para.containsKey("coversion")){
			para.remove("coversion");
		}
		addCompanyAndCoversionAndSn(mContext, action, para);
		for (Entry<String, String> entry : para.entrySet()) {
			try {
				obj.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				VoiceLog.logError("httpPostObjNew Request Parameter Error:",
						para.toString());
			}
		}
		try {
			// A JSONException here is logged and the partly built object is still sent.
			result.put("list", new JSONArray());
			result.put("info", obj);
		} catch (JSONException e) {
			VoiceLog.logError("httpPostObjNew Request Parameter Error:",
					para.toString());
		}
		return httpPost(mContext, action, result.toString());
	}

	/**
	 * Same field handling as the three-argument httpPostNew, except that apkvsn is added only when
	 * hasApkVsn is true and the caller gave none.
	 */
	public VoiceResponse httpPostNew(Context mContext, int action,
			Map<String, String> para, boolean hasApkVsn) {
		JSONObject result = new JSONObject();
		JSONObject obj = new JSONObject();
		para.put("keycode", MVDeviceConfig.getKeyCode());
		if (!para.containsKey("sn")) {
			para.put("sn", MVDeviceConfig.getReleaseSN());
		} else {
			if (para.get("sn") == null || "null".equals(para.get("sn"))) {
				para.put("sn", "");
			}
		}
		if(para.containsKey("coversion")){
			para.remove("coversion");
		}
		// With hasApkVsn false, apkvsn is absent unless the caller put it in the map.
		if (hasApkVsn && !para.containsKey("apkvsn")) {
			para.put("apkvsn", DeviceCheckBiz.DEVICE_VERION);
		}
		addCompanyAndCoversionAndSn(mContext, action, para);
		for (Entry<String, String> entry : para.entrySet()) {
			try {
				obj.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				VoiceLog.logError("httpPostObjNew Request Parameter Error:",
						para.toString());
			}
		}
		return httpPost(mContext, action, result.toString());
	}

	/**
	 * Unlike the other entry methods, it does not normalise sn. A missing or empty sn is still
	 * filled by addCompanyAndCoversionAndSn from the device record when one is available. The
	 * literal "null" is handled there too.
	 */
	public VoiceResponse httpPostMovieType(Context mContext, int action,
			Map<String, String> para) {
		JSONObject result = new JSONObject();
		para.put("keycode", MVDeviceConfig.getKeyCode());
		if (!para.containsKey("apkvsn")) {
			para.put("apkvsn", DeviceCheckBiz.DEVICE_VERION);
		}
		addCompanyAndCoversionAndSn(mContext, action, para);

		for (Entry<String, String> entry : para.entrySet()) {
			try {
				result.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				VoiceLog.logError("Request Parameter Error:", para.toString());
			}
		}
		return httpPost(mContext, action, result.toString());
	}

	/**
	 * The general flat form: all string parameters become top-level keys of one JSON object that
	 * goes to the dispatcher.
	 */
	public VoiceResponse httpPost(Context mContext, int action,
			Map<String, String> para) {
		JSONObject result = new JSONObject();
		para.put("keycode", MVDeviceConfig.getKeyCode());
		if (!para.containsKey("sn")) {
			para.put("sn", MVDeviceConfig.getReleaseSN());
		} else {
			if (para.get("sn") == null || "null".equals(para.get("sn"))) {
				para.put("sn", "");
			}
		}
		if (!para.containsKey("apkvsn")) {
			para.put("apkvsn", DeviceCheckBiz.DEVICE_VERION);
		}
		addCompanyAndCoversionAndSn(mContext, action, para);
		for (Entry<String, String> entry : para.entrySet()) {
			try {
				result.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				VoiceLog.logError("Request Parameter Error:", para.toString());
			}
		}
		return httpPost(mContext, action, result.toString());
	}

	/**
	 * Sends two kinds of parameters: paras entries become JSON arrays, and para entries become
	 * plain values. For example, paras {"ids": [1, 2]} and para {"page": "1"} produce {"keycode":
	 * ..., "ids": [1, 2], "page": "1", ...}. sn can be supplied in either map.
	 */
	public VoiceResponse httpPostArr(Context mContext, int action,
			Map<String, Object[]> paras, Map<String, Object> para) {
		JSONObject result = new JSONObject();
		try {
			// keycode is written straight into the result, not into para. A "keycode" key in para
			// is written later and would replace it.
			result.put("keycode", MVDeviceConfig.getKeyCode());

			// This flag records that the caller gave sn only as an array. In that case the scalar
			// sn that addCompanyAndCoversionAndSn puts into para must be removed again. Otherwise
			// it would overwrite the array value when para is copied in last.
			boolean snOnlyInArr = paras.containsKey("sn") && !para.containsKey("sn");
			// Only when neither map has sn does the release SN go directly into the result. A para
			// sn that is null or "null" is blanked so the device record can supply it.
			if ((!paras.containsKey("sn")) && (!para.containsKey("sn"))) {
				result.put("sn", MVDeviceConfig.getReleaseSN());
			} else {
				if (!snOnlyInArr && (para.get("sn") == null || "null".equals(para.get("sn")))) {
					para.put("sn", "");
				}
			}

			if (!para.containsKey("apkvsn")) {
				para.put("apkvsn", DeviceCheckBiz.DEVICE_VERION);
			}
			addCompanyAndCoversionAndSn(mContext, action, para);
			// This removal has to come after addCompanyAndCoversionAndSn, because that method puts
			// sn into para whenever para lacks it.
			if (snOnlyInArr) {
				para.remove("sn");
			}
			JSONArray paraArr;
			for (Entry<String, Object[]> entry : paras.entrySet()) {
				Object[] obj = entry.getValue();
				paraArr = new JSONArray();
				// A null array becomes an empty JSON array rather than being left out.
				if (obj != null) {
					for (int j = 0, l = obj.length; j < l; j++) {
						paraArr.put(obj[j]);
					}
				}
				result.put(entry.getKey(), paraArr);
			}
			// Scalar entries are written after the arrays, so a key present in both maps takes the
			// para value.
			for (Entry<String, Object> entry : para.entrySet()) {
				result.put(entry.getKey(), entry.getValue());
			}
		} catch (JSONException e) {
			VoiceLog.logError("Request Parameter Error:", para.toString());
		}
		return httpPost(mContext, action, result.toString());
	}

	/**
	 * Central dispatcher. It picks the URL path for the action, posts the JSON text through
	 * httpPost0 and hands the reply to the matching parser. Any exception, from the parsers or
	 * elsewhere, is logged and gives a null result. An action with no case also returns null, with
	 * an empty path in the timing log.
	 */
	private VoiceResponse httpPost(Context mContext, int action, String para) {
		
		
		VoiceResponse result = null;
		String path = "";
		StringBuilder logMessage = new StringBuilder();
		// The start time is taken before the request, so the logged duration covers the network
		// attempts across every base URL tried, as well as parsing.
		long startTime = System.currentTimeMillis();
		try {
			switch (action) {
			case 1:
				path = VoiceRequest.getUpgradeUrl();
				// The false flag means the normal base URL and rotation are used. Only action 51
				// passes true.
				result = parseUpgrade(httpPost0(mContext, path, para, false));
				break;
			case 18:
				path = VoiceRequest.getHeartBeatUrl();
				result = parseHeartBeat(
						httpPost0(mContext, path, para, false));
				break;
			case 2:
				path = VoiceRequest.getRegisterUrl();
				result = parseRegister(
						httpPost0(mContext, path, para, false));
				break;
			case 3:
				path = VoiceRequest.getLoginUrl();
				result = parseLogin(httpPost0(mContext, path, para, false));
				break;
			case 4:
				path = VoiceRequest.getLogoutUrl();
				result = parseLogout(httpPost0(mContext, path, para, false));
				break;
			case 5:
				path = VoiceRequest.getRecommendUrl();
				result = parseRecommend(httpPost0(mContext, path, para,
						false));
				break;
			case 6:
				path = VoiceRequest.getMenuListUrl();
				result = parseMenuList(httpPost0(mContext, path, para, false));
				break;
			case 7:
				path = VoiceRequest.getSourceSortUrl();
				result = parseSourceSort(httpPost0(mContext, path, para,
						false));
				break;
			case 8:
				path = VoiceRequest.getGroupListUrl();
				result = parseGroupList(httpPost0(mContext, path, para, false));
				break;

			case 9:
				path = VoiceRequest.getVoiceInfoUrl();
				result = parseVoiceBase(httpPost0(mContext, path, para, false));
				break;

			case 10:
				path = VoiceRequest.getVoiceVolumeUrl();
				result = parseVoiceVolume(httpPost0(mContext, path, para,
						false));
				break;

			case 11:
				path = VoiceRequest.getFindVoiceUrl();
				result = parseFindVoice(httpPost0(mContext, path, para, false));
				break;
			case 12:
				path = VoiceRequest.getVoicePlayUrl();
				result = parseVoicePlay(httpPost0(mContext, path, para, false));
				break;
			case 13:
				path = VoiceRequest.getTVRepeatUrl();
				result = parseTVRepeat(httpPost0(mContext, path, para, false));
				break;
			case 14:
				path = VoiceRequest.getTVProgramUrl();
				result = parseTVProgram(httpPost0(mContext, path, para, false));
				break;
			case 15:
				path = VoiceRequest.getRepeatPlayUrl();
				result = parseRepeatPlay(httpPost0(mContext, path, para, false));
				break;
			case 16:
				path = VoiceRequest.getNewsListUrl();
				result = parseNewsList(httpPost0(mContext, path, para, false));
				break;
			case 17:
				path = VoiceRequest.getTVListUrl();
				result = parseTVList(httpPost0(mContext, path, para, false));
				break;
			case 19:
				path = VoiceRequest.getFindRecommendUrl();
				result = parseFindRecommend(httpPost0(mContext, path, para,
						false));
				break;
			case 20:
				path = VoiceRequest.getFailedPlayUrl();
				result = parseFailedPlay(httpPost0(mContext, path, para,
						false));
				break;
			case 21:
				path = VoiceRequest.getChasePlayUrl();
				result = parseChasePlay(httpPost0(mContext, path, para, false));
				break;
			case 22:
				path = VoiceRequest.getOperationUrl();
				result = parseOperation(httpPost0(mContext, path, para, false));
				break;
				
			case 23:
				// Action 23 first looks for a matching entry in a local configuration file. The
				// server is asked only when that lookup gives null.
				result = localMoviePaly(para);
				if (result == null) {
					path = VoiceRequest.getInitplay();
					result = parseInitplay(httpPost0(mContext, path, para,
							false));
				}
				break;
					
			case 24:
				path = VoiceRequest.getRecommandUrl();
				result = parseVoiceRecommand(httpPost0(mContext, path, para,
						false));
				break;
			case 25:
				path = VoiceRequest.getSportsMenu();
				result = parseSports(httpPost0(mContext, path, para, false));
				break;
			case 32:
				path = VoiceRequest.getSportsList();
				result = parseSportsList(httpPost0(mContext, path, para, false));
				break;
			case 33:
				path = VoiceRequest.getVideoAlbumUrl();
				// Action 33 hits a different path but reuses the generic recommend parser.
				result = parseRecommend(httpPost0(mContext, path, para, false));
				break;
			case 34:
				path = VoiceRequest.getRecomandVideoUrl();
				result = parseRecommandVideoResponse(httpPost0(mContext, path,
						para, false));
				break;
			case 35:
			 path = VoiceRequest.getAppListUrl();
			 result = parseAppList(httpPost0(mContext, path, para, false));
			 break;
			case 36:
			 path = VoiceRequest.getExperienceUrl();
			 result = parseExperience(httpPost0(mContext, path, para, false));
			 break;
			 
		      case 37:
				 path = VoiceRequest.getChannelsList();
				 String response = httpPost0(mContext, path, para, false);
				 
				 // The raw reply text is handed to TVLive before parsing, so it is stored even
				 // when parsing then fails. After a failed request it is an empty string.
				 TVLive.saveData(action, response);
				 
				 result = parseDefaultResponse(response);
			 break;
		      case 38:
				 path = VoiceRequest.getChannelsPlay();
				 response = httpPost0(mContext, path, para, false);
				 
				 TVLive.saveData(action, response);
				 
				 result = parseDefaultResponse(response);
			 break;
		   case 39:
			 path = VoiceRequest.getMovieListTypeUrl();
			 result = parseMovieListTypeResponse(httpPost0(mContext, path, para, false));
			 break;
		   case 40:
			 path = VoiceRequest.getMovieTypeInfosUrl();
			 // Action 40 has its own path but the same generic parser as action 8.
			 result = parseGroupList(httpPost0(mContext, path, para, false));
			 break;	
		   case 41:
				 path = VoiceRequest.getSearchRecom();
				 response = httpPost0(mContext, path, para, false);
				 Log.i("aaa", "response:ON SEARCHRECOM:::::" + response);
				 result = parseDefaultResponse(response);
			 break;
		   case 42:
				 path = VoiceRequest.getSearchByKey();
				 response = httpPost0(mContext, path, para, false);
				 Log.i("aaa", "response:ON SEARCHBYKEY:::::" + response);
				 result = parseDefaultResponse(response);
			 break;
		   case 43:
				 path = VoiceRequest.getTVNowPlay();
				 response = httpPost0(mContext, path, para, false);
				 result = parseDefaultResponse(response);
			 break; 
		   case 45:
				 path = VoiceRequest.getNoteUrl();
				 response = httpPost0(mContext, path, para, false);
				 result = parseDefaultResponse(response);
			 break;
		   case 48:
				 path = VoiceRequest.getServiceIpUrl();
				 response = httpPost0(mContext, path, para, false);
				 result = parseServiceIpResponse(response);
			 break;
		   case 49:
				 path = VoiceRequest.getTVRecommend();
				 response = httpPost0(mContext, path, para, false);
				 result = parseDefaultResponse(response);
			 break;
		   case 50:
				 path = VoiceRequest.getReplaceMvid();
				 response = httpPost0(mContext, path, para, false);
				 result = parseDefaultResponse(response);
			 break;
			 case 51:
				path = VoiceRequest.getTvIsSourceAciton();
				// Action 51 is the only action sent with isOtherProcess true, which makes
				// httpPost0 post to MVDeviceConfig.ispUrl.
				response = httpPost0(mContext, path, para,true);
				result = parseDefaultResponse(response);
				break;
			 case 64:
				path = VoiceRequest.getPausePlayImg();
				response = httpPost0(mContext, path, para,false);
				result = parseDefaultResponse(response);
				break;
			 case 65:
				 path = VoiceRequest.getIFlyMusicInfo();
				 response = httpPost0(mContext, path, para,false);
				 result = parseDefaultResponse(response);
				 break;
			 case 66:
				 path = VoiceRequest.getNewsMenuListAction();
				 response = httpPost0(mContext, path, para,false);
				 result = parseNewListTypeResponse(response);
				 break;
				
			default:
				break;
			}
			// The timing entry is written only when the switch finished without an exception.
			// Failures get the error entry in the catch block instead.
			long endTime = System.currentTimeMillis();
			logMessage.append("[REQUEST][").append(path).append("]");
			logMessage.append("[START][").append(startTime).append("]");
			logMessage.append("[END][").append(endTime).append("]");
			logMessage.append("[TIMES][").append(endTime - startTime)
					.append("]");
			VoiceLog.logInfo("Execute Request Times", logMessage.toString());
		} catch (Exception je) {
			VoiceLog.logError("Parse Response Failed.", path, "ERROR",
					je.toString());
			DebugUtil.i("lanmo", "==httpPost==" + DebugUtil.getExceptionMessage(je));
		}
		return result;
	}

	/**
	 * parseInitplay, parseOperation, parseChasePlay and parseFailedPlay below give the same result
	 * as parseDefaultResponse on the same text.
	 */
	private VoiceResponse parseVoicePlay(String response) throws JSONException {
		return parseDefaultResponse(response);
	}

	private VoiceResponse parseInitplay(String response) throws JSONException {
		return parseDefaultResponse(response);
	}
	
	private VoiceResponse parseOperation(String response) throws JSONException {
		return parseDefaultResponse(response);
	}
	
	private VoiceResponse parseChasePlay(String response) throws JSONException {
		return parseDefaultResponse(response);
	}
	
	private VoiceResponse parseFailedPlay(String response) throws JSONException {
		return parseDefaultResponse(response);
	}
	

	/**
	 * Two-argument reply parser that also reads the request JSON to decide how to shape the list.
	 * When the request sn is empty, list[0] is indexed by the power-of-two parts of info.sourceid.
	 * Otherwise each list string is keyed by info.mvid.
	 */
	@SuppressWarnings("unused")
	private VoiceResponse parseVoicePlay(String response, String para)
			throws JSONException {
		VoiceResponse voice = null;
		// Replies of five characters or fewer, including the empty string returned after a failed
		// request, give null instead of throwing.
		if (response.length() > 5) {
			JSONObject json = new JSONObject(response);
			int code = json.getInt("code");
			voice = new VoiceResponse(code);
			JSONObject infos = json.getJSONObject("data").getJSONObject("info");
			long sourceID = 0;
			String mvid = null;
			if (infos.length() > 0) {
				voice.setInfos(getJsonItem(infos));
				if (infos.has("sourceid")) {
					// sourceid arrives as a string and is parsed to a long. Text that is not a
					// number throws and ends the parse.
					sourceID = Long.parseLong(infos.getString("sourceid"));
				}
				if (infos.has("mvid")) {
					mvid = infos.getString("mvid");
				}
			}

			JSONArray list = json.getJSONObject("data").getJSONArray("list");
			JSONObject jsonPara = new JSONObject(para);
			// getString throws if the request JSON has no sn key at all.
			String sn = jsonPara.getString("sn");
			if (SteelDataType.isEmpty(sn)) {
				// A source ID of 0 or below, or an empty list, leaves the response without data.
				if (list.length() > 0 && sourceID > 0) {
					JSONObject jsonData = json.getJSONObject("data")
							.getJSONArray("list").getJSONObject(0);
					// Example: sourceid 13 gives keys "8", "4" and "1". Each key must exist as an
					// object in list[0], or getJSONObject throws.
					List<Long> sourceList = voiceSource(sourceID);
					List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>(
							1);
					Map<String, Object> sourceData = new HashMap<String, Object>(
							sourceList.size());
					Map<String, String> tempList;
					String key;
					for (int i = 0, l = sourceList.size(); i < l; i++) {
						key = "" + sourceList.get(i);
						tempList = getJsonItem(jsonData.getJSONObject(key));
						sourceData.put(key, tempList);
					}
					listData.add(sourceData);
					voice.setDatas(listData);
				}
			} else {
				int arrLength = list.length();
				List<Map<String, Object>> tvUrlList = new ArrayList<Map<String, Object>>();
				Map<String, Object> singUrlMap;
				// Each string in the list becomes its own one-entry map keyed by mvid. mvid stays
				// null when info has no mvid, and HashMap accepts a null key.
				if (list != null && arrLength > 0) {
					for (int i = 0; i < arrLength; i++) {
						singUrlMap = new HashMap<String, Object>();
						singUrlMap.put(mvid, list.getString(i));
						tvUrlList.add(singUrlMap);
					}
				}
				voice.setDatas(tvUrlList);
			}
		}
		return voice;
	}


	private VoiceResponse parseFindRecommend(String response)
			throws JSONException {
		return parseDefaultResponse(response);
	}

	private VoiceResponse parseHeartBeat(String response) throws JSONException {
		return parseDefaultResponse(response);

	}

	@SuppressWarnings("unused")
	private VoiceResponse parseRecommend(String response) throws JSONException {
		return parseDefaultResponse(response);
	}

	private VoiceResponse parseUpgrade(String response) throws JSONException {
		return parseDefaultResponse(response);
	}

	private VoiceResponse parseRegister(String response) throws JSONException {
		return parseDefaultResponse(response);
	}

	private VoiceResponse parseLogin(String response) throws JSONException {
		return parseDefaultResponse(response);
	}

	private VoiceResponse parseLogout(String response) throws JSONException {
		return parseDefaultResponse(response);
	}

	/**
	 * Parses the channel list. list[0] must hold a "tvlist" array of channel objects and a
	 * "sourcelist" object keyed by channel id. The single data map it builds holds "tvlist" (ids
	 * in reply order), "tvmap" (id to its fields) and "sourcelist" (id to its non-empty source
	 * strings).
	 */
	private VoiceResponse parseTVList(String response) throws JSONException {
		VoiceResponse voice = null;
		if (response.length() > 5) {
			JSONObject json = new JSONObject(response);
			int code = json.getInt("code");
			voice = new VoiceResponse(code);
			JSONObject infos = json.getJSONObject("data").getJSONObject("info");
			if (infos.length() > 0) {
				voice.setInfos(getJsonItem(infos));
			}
			if (json.getJSONObject("data").getJSONArray("list").length() > 0) {
				JSONObject jsonData = json.getJSONObject("data")
						.getJSONArray("list").getJSONObject(0);
				List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>(
						1);

				JSONArray tvListArr = jsonData.getJSONArray("tvlist");
				JSONObject obj = null;
				int i;
				int l;
				String id;
				String no;
				String name;
				String type;
				String sname;

				int arrSize = tvListArr.length();
				// Any non-empty channel list also causes the whole raw reply to be written to a
				// local file before parsing continues. A later parse error does not undo that
				// write.
				if(arrSize>0){
					updateTvListFile(response);
				}
				List<String> tvList = new ArrayList<String>(arrSize);
				Map<String, Map<String, String>> tvDataList = new HashMap<String, Map<String, String>>(
						arrSize);
				Map<String, String> temp;
				// Each channel needs id, no, name and type, or getString throws. tvname is
				// optional. If an id repeats, tvList keeps both copies while tvDataList keeps only
				// the last object.
				for (i = 0; i < arrSize; i++) {
					obj = tvListArr.getJSONObject(i);
					id = obj.getString("id");
					no = obj.getString("no");
					name = obj.getString("name");
					type = obj.getString("type");
					temp = new HashMap<String, String>(4);
					temp.put("id", id);
					temp.put("no", no);
					temp.put("name", name);
					temp.put("type", type);
					if (obj.has("tvname")) {
						sname = obj.getString("tvname");
						temp.put("tvname", sname);
					}
					tvList.add(id);
					tvDataList.put(id, temp);
				}
				Map<String, Object> typeData = new HashMap<String, Object>(
						tvList.size() + 1);
				typeData.put("tvlist", tvList);
				typeData.put("tvmap", tvDataList);

				JSONObject sourceArr = jsonData.getJSONObject("sourcelist");
				Map<String, List<String>> sourceList = new HashMap<String, List<String>>(
						tvList.size());
				String id2;
				JSONArray voiceData;
				// Every id in tvList must have an array in sourcelist, or getJSONArray throws and
				// the whole parse fails.
				for (i = 0, l = tvList.size(); i < l; i++) {
					id2 = tvList.get(i);
					voiceData = sourceArr.getJSONArray(id2);
					sourceList.put(id2, getJsonItem(voiceData));
				}
				typeData.put("sourcelist", sourceList);
				listData.add(typeData);
				voice.setDatas(listData);
			}
		}
		return voice;
	}

	private VoiceResponse parseNewsList(String response) throws JSONException {
		return parseDefaultResponse(response);
	}

	private VoiceResponse parseRepeatPlay(String response) throws JSONException {
		return parseDefaultResponse(response);
	}

	private VoiceResponse parseTVRepeat(String response) throws JSONException {
		return parseDefaultResponse(response);
	}

	private VoiceResponse parseTVProgram(String response) throws JSONException {
		return parseDefaultResponse(response);
	}

	private VoiceResponse parseFindVoice(String response) throws JSONException {
		return parseDefaultResponse(response);
	}

	private VoiceResponse parseSourceSort(String response) throws JSONException {
		return parseDefaultResponse(response);
	}

	private VoiceResponse parseVoiceVolume(String response)
			throws JSONException {
		return parseDefaultResponse(response);
	}

	private VoiceResponse parseVoiceRecommand(String response)
			throws JSONException {
		return parseDefaultResponse(response);
	}



	/**
	 * Reads only the "sort" array from list[0]. Entries that SteelDataType.isEmpty reports as
	 * empty are dropped, and the rest go into a single map under "sort".
	 */
	@SuppressWarnings("unused")
	private VoiceResponse parseVoiceBase(String response) throws JSONException {
		VoiceResponse voice = null;
		if (response.length() > 5) {
			JSONObject json = new JSONObject(response);
			int code = json.getInt("code");
			voice = new VoiceResponse(code);
			JSONObject infos = json.getJSONObject("data").getJSONObject("info");
			if (infos.length() > 0) {
				voice.setInfos(getJsonItem(infos));
			}
			JSONArray list = json.getJSONObject("data").getJSONArray("list");
			if (list.length() > 0) {
				JSONObject jsonData = json.getJSONObject("data")
						.getJSONArray("list").getJSONObject(0);
				List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>(
						1);

				JSONArray sortArr = jsonData.getJSONArray("sort");
				List<String> sortList = getJsonItem(sortArr);
				Map<String, Object> typeData = new HashMap<String, Object>(
						sortList.size() + 1);
				typeData.put("sort", sortList);
				listData.add(typeData);
				voice.setDatas(listData);
			}
		}
		return voice;
	}

	/**
	 * Builds a menu map from list[0]. "sort" gives the menu names in order, and each name is also
	 * a key in list[0] whose array holds that menu's entries. Every entry list gets the same fixed
	 * label inserted at index 0. An empty array therefore still yields a one-element list.
	 */
	@SuppressWarnings("unused")
	private VoiceResponse parseMenuList(String response) throws JSONException {
		VoiceResponse voice = null;
		if (response.length() > 5) {
			JSONObject json = new JSONObject(response);
			int code = json.getInt("code");
			voice = new VoiceResponse(code);
			JSONObject infos = json.getJSONObject("data").getJSONObject("info");
			if (infos.length() > 0) {
				voice.setInfos(getJsonItem(infos));
			}
			if (json.getJSONObject("data").getJSONArray("list").length() > 0) {
				JSONObject jsonData = json.getJSONObject("data")
						.getJSONArray("list").getJSONObject(0);
				List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>(
						1);

				JSONArray sortArr = jsonData.getJSONArray("sort");
				List<String> sortList = getJsonItem(sortArr);
				JSONArray typeArr;
				String name;
				List<String> tempArr;
				Map<String, Object> typeData = new HashMap<String, Object>(
						sortList.size() + 1);
				typeData.put("sort", sortList);

				for (int i = 0, l = sortList.size(); i < l; i++) {
					name = sortList.get(i);
					// A name listed in sort but missing as a key in list[0] makes getJSONArray
					// throw.
					typeArr = jsonData.getJSONArray(name);
					if (typeArr.length() > 0) {
						tempArr = getJsonItem(typeArr);
						tempArr.add(0, "全部");
						typeData.put(name, tempArr);
					} else {
						tempArr = new ArrayList<String>(1);
						tempArr.add(0, "全部");
						typeData.put(name, tempArr);
					}
				}
				listData.add(typeData);
				voice.setDatas(listData);
			}
		}
		return voice;
	}

	private VoiceResponse parseGroupList(String response) throws JSONException {
		return parseDefaultResponse(response);
	}

	private VoiceResponse parseSportsList(String response)
			throws JSONException {
		return parseDefaultResponse(response);
	}

	/**
	 * Catches its own JSONException. A malformed reply can give a response that has a code but no
	 * sports list, or null if the code itself could not be read.
	 */
	private VoiceResponse parseSports(String response) {
		VoiceResponse voice = null;
		try {
			if (response.length() > 5) {
				JSONObject json = new JSONObject(response);
				int code = json.getInt("code");
				voice = new VoiceResponse(code);
				// The sports menu is read only for this one code value. Any other code returns a
				// response that carries just the code.
				if (code == 10310001) {
					JSONObject infos = json.getJSONObject("data").getJSONObject("info");
					if (infos.length() > 0) {
						voice.setInfos(getJsonItem(infos));
					}
					JSONArray list = json.getJSONObject("data").getJSONArray("list");
					List<SportsBean> listData = new ArrayList<SportsBean>(list.length());
					String[] infors;
					SportsBean bean;
					if (list.length() > 0) {
						JSONObject obj;
						int len = list.length();
						for (int i = 0; i < len; i++) {
							obj = list.getJSONObject(i);
							bean = new SportsBean();
							if (obj.has("menuid")) {
								bean.setMenuId(obj.getString("menuid"));
							}
							if (obj.has("menuname")) {
								bean.setMenuName(obj.getString("menuname"));
							}
							// A menu without "list4" gets no sports list set on its bean. Each
							// list4 entry needs both menuid and menuname, or getString throws.
							if (obj.has("list4")) {
								JSONArray array = obj.getJSONArray("list4");
								List<String[]> menusArray = new ArrayList<String[]>();
								if (array.length() > 0) {
									JSONObject js;
									int length = array.length();
									for (int j = 0; j < length; j++) {
										js = array.getJSONObject(j);
										 infors = new String[] { js.getString("menuid"),js.getString("menuname") };
										menusArray.add(infors);
									}
								}
								bean.setSportsList(menusArray);
							}
							listData.add(bean);
						}
					}
					voice.setSportsList(listData);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return voice;
	}

	/**
	 * Generic parser used by most actions. It expects {code, data: {info: {...}, list: [...]}}. A
	 * missing data, info or list throws, while a missing code becomes 0. Info values are copied as
	 * strings.
	 */
	@SuppressWarnings("unused")
	private VoiceResponse parseDefaultResponse(String response)
			throws JSONException {
		VoiceResponse voice = null;
		if (response.length() > 5) {
			JSONObject json = new JSONObject(response);
			int code = 0;
			if (json.has("code")) {
				code = json.getInt("code");
			}
			voice = new VoiceResponse(code);

			JSONObject infos = json.getJSONObject("data").getJSONObject("info");
			if (infos.length() > 0) {
				voice.setInfos(getJsonItem(infos));
			}

			// List entries are read in one of two ways, depending on whether info carries an sn
			// key.
			JSONArray list = json.getJSONObject("data").getJSONArray("list");
			List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>(
					list.length());

			int l;
			// When info has sn, the list entries must be plain strings. Each becomes a one-entry
			// map keyed by info.mvid, or by a null key when mvid is absent. Example: mvid "m1" and
			// list ["u1", "u2"] give [{m1=u1}, {m1=u2}].
			if (infos.has("sn")) {
				String mvid = null;
				if (infos.has("mvid")) {
					mvid = infos.getString("mvid");
				}
				Map<String, Object> singleUrlmap;
				l = list.length();
				for (int i = 0; i < l; i++) {
					singleUrlmap = new HashMap<String, Object>();
					singleUrlmap.put(mvid, list.getString(i));
					listData.add(singleUrlmap);
				}
			} else {
				// Otherwise each list entry must be a JSON object. It is flattened to a map of
				// string values, and a non-object entry throws.
				for (int i = 0, l1 = list.length(); i < l1; i++) {
					listData.add(getJsonItemObj(list.getJSONObject(i)));
				}
			}
			voice.setDatas(listData);
		}
		return voice;
	}

	/**
	 * Parser for the log upload reply. It reads no code, and "list" is optional. Without a list,
	 * setDatas receives null rather than an empty list.
	 */
	@SuppressWarnings("unused")
	private VoiceResponse parseLogUploadResponse(String response)
			throws JSONException {
		VoiceResponse voice = null;
		if (response.length() > 5) {
			JSONObject json = new JSONObject(response);
			voice = new VoiceResponse();

			JSONObject infos = json.getJSONObject("data").getJSONObject("info");
			if (infos.length() > 0) {
				voice.setInfos(getJsonItem(infos));
			}

			JSONArray list = null;
			List<Map<String, Object>> listData = null;
			if (json.getJSONObject("data").has("list")) {
				list = json.getJSONObject("data").getJSONArray("list");
				listData = new ArrayList<Map<String, Object>>(list.length());
				for (int i = 0, l1 = list.length(); i < l1; i++) {
					listData.add(getJsonItemObj(list.getJSONObject(i)));
				}
			}

			voice.setDatas(listData);
		}
		return voice;
	}

	private VoiceResponse parseServiceIpResponse(String response)throws JSONException {
		return parseDefaultResponse(response);
	}
	
	private VoiceResponse parseRecommandVideoResponse(String response)throws JSONException {
		return parseRecomandResponse(response);
	}

	/**
	 * Same shape as parseDefaultResponse, except that data.info is a string holding JSON text,
	 * which is parsed a second time. A code is required here and getInt throws without one.
	 */
	private VoiceResponse parseRecomandResponse(String response)
			throws JSONException {
		VoiceResponse voice = null;
		if (response.length() > 5) {
			JSONObject json = new JSONObject(response);
			int code = json.getInt("code");
			voice = new VoiceResponse(code);
			JSONObject infos = new JSONObject(json.getJSONObject("data").getString("info"));
			if (infos.length() > 0) {
				voice.setInfos(getJsonItem(infos));
			}

			JSONArray list = json.getJSONObject("data").getJSONArray("list");
			List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>(
					list.length());

			int l;
			if (infos.has("sn")) {
				String mvid = null;
				if (infos.has("mvid")) {
					mvid = infos.getString("mvid");
				}
				Map<String, Object> singleUrlmap;
				l = list.length();
				for (int i = 0; i < l; i++) {
					singleUrlmap = new HashMap<String, Object>();
					singleUrlmap.put(mvid, list.getString(i));
					listData.add(singleUrlmap);
				}
			} else {
				for (int i = 0, l1 = list.length(); i < l1; i++) {
					listData.add(getJsonItemObj(list.getJSONObject(i)));
				}
			}
			voice.setDatas(listData);
		}
		return voice;
	}

	/**
	 * Copies every key of the object into a string map. getString converts numbers and booleans to
	 * their text form, so the result never holds other types.
	 */
	private Map<String, String> getJsonItem(JSONObject json)
			throws JSONException {
		Map<String, String> result = new HashMap<String, String>(json.length());
		Iterator<String> key = json.keys();
		String k;
		while (key.hasNext()) {
			k = key.next();
			result.put(k, json.getString(k));
		}
		return result;
	}

	/**
	 * Same copying as getJsonItem, with Object as the value type so it fits the data lists. The
	 * values are still all strings.
	 */
	private Map<String, Object> getJsonItemObj(JSONObject json)
			throws JSONException {
		Map<String, Object> result = new HashMap<String, Object>(json.length());
		Iterator<String> key = json.keys();
		String k;
		while (key.hasNext()) {
			k = key.next();
			result.put(k, json.getString(k));
		}
		return result;
	}

	/**
	 * Copies array entries as strings and drops those that SteelDataType.isEmpty reports as empty.
	 * The result can be shorter than the array, and its indices need not match it.
	 */
	private List<String> getJsonItem(JSONArray json) throws JSONException {
		List<String> result = new ArrayList<String>(json.length());

		for (int i = 0; i < json.length(); i++) {
			if (!SteelDataType.isEmpty(json.getString(i))) {
				result.add(json.getString(i));
			}
		}
		return result;
	}

	/**
	 * Posts a log file as multipart form data: a "para" text part and an "upload" file part built
	 * from the local path. It uses the current request base URL plus the log upload path. A
	 * response with status 200 ends the loop. Any other status or an exception moves on to the
	 * next base URL. The method returns the body text, or "" when every attempt fails.
	 */
	@SuppressWarnings({ "deprecation" })
	private String httpPostForLog(Context mContext, String path, String param) {

		String result = "";
		boolean error = false;
		DefaultHttpClient httpclient = null;
		String url = VoiceRequest.getRequestUrl();
		HttpPost httpRequest;
		// The base URL is located first in the list from getUrls(false). If it is not there, it is
		// looked up in getUrls(true) when that list is non-empty. currentPos can still be -1,
		// which the rotation below maps to index 0.
		String[] urlList = MVDeviceConfig.getUrls(false);
		int urlLength = urlList.length;
		int currentPos = getPositionInArray(url, urlList);
		if (currentPos == -1) {
			if (!SteelTools.isEmpty(MVDeviceConfig.getUrls(true))) {
				urlList = MVDeviceConfig.getUrls(true);
				urlLength = urlList.length;
				currentPos = getPositionInArray(url, urlList);
			}
		}
		VoiceLog.logInfo("httpPostForLog", "urllist===="+ urlList +"==currentPos=="+currentPos +"===current url===="+url);
		// At most one attempt per URL in the chosen list. An empty list means no attempt and an
		// empty result.
		for (int i = 0; i < urlLength; i++) {
			try {
				httpRequest = new HttpPost(new StringBuilder(String.valueOf(url)).append(
						VoiceRequest.getLogUploadUrl()).toString());
				// The parts are rebuilt on every attempt, so each retry sends the whole file
				// again.
				Part[] parts = { new StringPart("para", param),
						new FilePart("upload", new File(path)) };
				MultipartEntity entity = new MultipartEntity(parts);
				httpRequest.setEntity(entity);
				httpclient = HttpUtil.getLogHttpClient();
				HttpResponse httpResponse = httpclient.execute(httpRequest);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					DebugUtil.i("GGGG", "===111111111111111111lailao=====");
					result = EntityUtils.toString(httpResponse.getEntity(),
							"UTF-8");
					DebugUtil.i("GGGG", "===12222222222222222111lailao=====");
					VoiceLog.logInfo(
							new StringBuilder(String.valueOf(url)).append(path).append("?para=")
									.append(param).toString(), result);
					// A URL that succeeds after an earlier failure becomes the stored request URL,
					// so later calls start with it.
					if (error) {
						VoiceRequest.setRequestUrl(url);
					}
				} else {
					VoiceLog.logError("Execute Http Request Failed. HttpRequest", new StringBuilder(String.valueOf(url)).append(path).toString(), param, "ERROR: Not Request Response.");
					DebugUtil.i("GGGG", "===========ERROR: Not Request Response === ");
					result = "";
					error = true;
					// Rotation with wrap-around. With three URLs and currentPos 2, the next try
					// uses index 0. With currentPos -1 it uses index 0.
					if (currentPos + 1 >= urlLength) {
						currentPos = 0;
					} else {
						currentPos++;
					}
					url = urlList[currentPos];
				}

			} catch (Exception e) {
				DebugUtil.i("GGGG", "===44444444444444lailao=====");
				VoiceLog.logError("Execute Http Request Failed. HttpRequest",
						new StringBuilder(String.valueOf(url)).append(path).toString(), param,
						"ERROR: Not Request Response.");
				result = "";
				error = true;

				DebugUtil
						.i("GGGG",
								"===========ERROR: Not Request  ERROR === "
										+ DebugUtil.getExceptionMessage(e));
				if (currentPos + 1 >= urlLength) {
					currentPos = 0;
				} else {
					currentPos++;
				}

				url = urlList[currentPos];
				continue;
			} finally {
				// The connection manager of the client used for this attempt is shut down after
				// each attempt, whether it succeeded or not.
				if (httpclient != null) {
					try {
						httpclient.getConnectionManager()
								.closeExpiredConnections();
						httpclient.getConnectionManager().shutdown();
					} catch (Exception e) {
					}
				}
			}
			// A 200 reply whose body is only whitespace counts as no result, and the next URL is
			// tried.
			if (result.trim().length() > 0) {
				break;
			}
		}
		return result;
	}

	/**
	 * Posts the JSON text as a URL-encoded form field "para" to base URL plus path. On a non-200
	 * status or an exception it rotates through the configured base URLs, making at most one
	 * attempt per URL. It returns the UTF-8 body, or "" when the network is unavailable or every
	 * attempt fails. It never returns null.
	 */
	@SuppressWarnings({ "deprecation" })
	private String httpPost0(Context mContext, String path, String para, boolean isOtherProcess) {
		
		
		String result = "";
		// With no network, no request is made and the callers' parsers see "" and return null.
		if(LanmoNetUtil.isNetworkAvailable(mContext)) {
			boolean error = false;
			DefaultHttpClient httpclient = null;
			String url = VoiceRequest.getRequestUrl();
			// An empty stored request URL falls back to the first entry of
			// MVDeviceConfig.urlList1, when that list is non-empty.
			if (SteelDataType.isEmpty(url) && !SteelDataType.isEmpty(MVDeviceConfig.urlList1)) {
				url = MVDeviceConfig.urlList1[0];
			}
			HttpPost httpRequest = null;
			// Same lookup as in httpPostForLog: the normal list first, then the alternate list if
			// the URL is not found. currentPos -1 makes the first rotation step land on index 0.
			String[] urlList = MVDeviceConfig.getUrls(false);
			int urlLength = urlList.length;
			int currentPos = getPositionInArray(url, urlList);
			if (currentPos == -1) {
				if (!SteelTools.isEmpty(MVDeviceConfig.getUrls(true))) {
					urlList = MVDeviceConfig.getUrls(true);
					urlLength = urlList.length;
					currentPos = getPositionInArray(url, urlList);
				}
			}

			DebugUtil.i("httpPost0", "urllist===="+ urlList +"==currentPos=="+currentPos +"===current url===="+url);
			VoiceLog.logInfo("httpPost0", "urllist===="+ urlList +"==currentPos=="+currentPos +"===current url===="+url);
			for (int i = 0; i < urlLength; i++) {
				try {
					// When isOtherProcess is set, every attempt posts to MVDeviceConfig.ispUrl, so
					// the rotation below does not change the target for that call.
					if(isOtherProcess){
						url = url.replace("voice", "tvsource");
						url = MVDeviceConfig.ispUrl;
					}
					httpRequest = new HttpPost(new StringBuilder(String.valueOf(url)).append(
							path).toString());
					List<NameValuePair> paraList = new ArrayList<NameValuePair>(
							1);
					DebugUtil.i("GGGG", new StringBuilder(String.valueOf(url)).append(path).append("?para=").append(para).toString());
					// The whole JSON text travels as the single form field "para", URL-encoded as
					// UTF-8.
					paraList.add(new BasicNameValuePair("para", para));
					HttpEntity httpentity = new UrlEncodedFormEntity(paraList,
							"UTF-8");
					httpRequest.setEntity(httpentity);
					// Paths containing initplay, voiceplay or newslist use the play-URL client
					// from HttpUtil. All other paths use the default client.
					if (path != null
							&& ((path.indexOf("initplay") != -1)
 || (path
									.indexOf("voiceplay") != -1))
							|| path.indexOf("newslist") != -1) {
						httpclient = HttpUtil.getPlayUrlHttpClient();
					} else {
						httpclient = HttpUtil.getDefualtHttpClient();
					}

					HttpResponse httpResponse = httpclient
							.execute(httpRequest);

					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						result = EntityUtils.toString(httpResponse.getEntity(),
								"UTF-8");
						VoiceLog.logInfo(
								new StringBuilder(String.valueOf(url)).append(path)
										.append("?para=").append(para)
										.toString(), result);
						// After an earlier failure, the URL that worked is stored both in
						// VoiceRequest and, with "voice" replaced by "la", in SmartRequestTools.
						// This is skipped for isOtherProcess calls, because their URL is not from
						// the rotation list.
						if (error && !isOtherProcess) {
							VoiceRequest.setRequestUrl(url);
							SmartRequestTools.setRequestUrls(new String[]{url.replace("voice", "la")});
						}
					} else {
						VoiceLog.logError("Execute Http Request Failed. HttpRequest",
										new StringBuilder(String.valueOf(url)).append(path).toString(),
										para, "ERROR: Not Request Response.");
						DebugUtil.i("GGGG", "===========ERROR: Not Request Response === ");
						result = ""; 
						error = true;
						// Same wrap-around rotation as in httpPostForLog. The continue skips the
						// result check, which would fail anyway on the cleared result.
						if (currentPos + 1 >= urlLength) {
							currentPos = 0;
						} else {
							currentPos++;
						}
						url = urlList[currentPos];
						continue;
					}
				} catch (Exception e) {
					VoiceLog.logError("Execute Http Request Failed. HttpRequest",
									new StringBuilder(String.valueOf(url)).append(path).toString(),
									para, para.toString(), "ERROR",	e.toString());
					// Idle connections are closed before the finally block shuts the manager down.
					if (httpclient != null) {
						httpclient.getConnectionManager().closeIdleConnections(
								100, TimeUnit.MILLISECONDS);
					}
					result = "";
					error = true;

					DebugUtil.i("GGGG","===========ERROR: Not Request  ERROR === "+ DebugUtil.getExceptionMessage(e));
					if (currentPos + 1 >= urlLength) {
						currentPos = 0;
					} else {
						currentPos++;
					}
					url = urlList[currentPos];
					continue;
				} finally {
					// The request is aborted and the client shut down after every attempt,
					// including successful ones. By then the body has already been read into
					// result.
					if (httpRequest != null) {
						httpRequest.abort();
					}
					if (httpclient != null) {
						httpclient.getConnectionManager()
								.closeExpiredConnections();
						httpclient.getConnectionManager().shutdown();
					}
				}
				// Only a non-blank body stops the loop.
				if (result.trim().length() > 0) {
					break;
				}
			}
			if (path.contains("heart")) {
				DebugUtil.i("lanmo", path + "===" + result);
			}
			DebugUtil.i("GGGG", path + "===" + result);
		}
		
		return result;

	}

	/**
	 * Plain GET helper. Any status below 400 returns the UTF-8 body. A status of 400 or above
	 * gives null, and so does any exception, which is swallowed.
	 */
	public static String getUrlContent(String url) {
		HttpClient httpclient = null;
		HttpGet httpRequest = null;
		String result = null;
		try {
			httpRequest = new HttpGet(url);
			httpclient = HttpUtil.getDefualtHttpClient();

			HttpResponse response = httpclient.execute(httpRequest);
			if (response.getStatusLine().getStatusCode() < 400) {
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
		} finally {
			if (httpclient != null) {
				httpclient.getConnectionManager().closeExpiredConnections();
				httpclient.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	/**
	 * Adds device identity fields to the outgoing parameters, using the DeviceAssetsInfo held by
	 * MvApplication. It reloads that record from local files when it is incomplete or when the
	 * request has no sn. A null context skips everything. The unchecked (T) casts put String
	 * values into whatever map type the caller used.
	 */
	private <T> void addCompanyAndCoversionAndSn(Context mContext, int action,Map<String, T> para) {
		if (mContext != null) {
			DeviceUpgradeBiz  deviceUpgradeBiz = new DeviceUpgradeBiz(mContext);
			MvApplication mvApplication = (MvApplication) mContext.getApplicationContext();
			DeviceAssetsInfo deviceAssetsInfo = mvApplication.getDeviceInfo();
			// A reload is triggered when the record is missing any of company, coversion or SN, or
			// when the request's sn is empty. The reloaded record replaces the one stored on the
			// application, so later requests see it.
			if (	SteelDataType.isEmpty(deviceAssetsInfo)
					|| SteelDataType.isEmpty(deviceAssetsInfo.getCompany())
					|| SteelDataType.isEmpty(deviceAssetsInfo.getCoVersion())
					|| SteelDataType.isEmpty(deviceAssetsInfo.getSN())
					|| SteelDataType.isEmpty(para.get("sn"))) {

				deviceAssetsInfo = deviceUpgradeBiz.getDataFromLocalFileAccordAssest("addCompanyAndCoversionAndSn");
				deviceAssetsInfo.setDataChanged();
				mvApplication.setDeviceInfo(deviceAssetsInfo);
				DebugUtil.i("GGGG","==addCompanyAndCoversionOther==getdeviceAssetsInfo==getCompany" + deviceAssetsInfo.getCompany()
								+ "==getCoVersion==" + deviceAssetsInfo.getCoVersion());

			}
			// "oldcompany" and "oldcoversion" carry the record's current values. "company" and
			// "coversion" carry its new values, and each is added only when non-empty.
			if (!SteelDataType.isEmpty(deviceAssetsInfo)) {
				if (!SteelDataType.isEmpty(deviceAssetsInfo.getCompany())) {
					para.put("oldcompany", (T) deviceAssetsInfo.getCompany());
					DebugUtil.i("GGGG","==addCompanyAndCoversionAndSn==put old company==" + para.get("oldcompany"));
				}
				if (!SteelDataType.isEmpty(deviceAssetsInfo.getCoVersion())) {
					para.put("oldcoversion", (T) deviceAssetsInfo.getCoVersion());
					DebugUtil.i("GGGG","==addCompanyAndCoversionAndSn==put old coversion==" + para.get("oldcoversion"));
				}
				if (!SteelDataType.isEmpty(deviceAssetsInfo.getNewCompany())) {
					// For action 36 with command 1 or 2, the new company and coversion are not put
					// into the map. A value already there stays as the caller set it.
					// SteelDataType.getInteger converts the command value, which may be a string
					// or a number.
					if (!((action == 36)
							&& (   SteelDataType.getInteger(para.get("command")) == 1
							    || SteelDataType.getInteger(para.get("command")) == 2))) {
						para.put("company", (T) deviceAssetsInfo.getNewCompany());
					}
					DebugUtil.i("GGGG","==addCompanyAndCoversionAndSn==put now company==" + para.get("company"));
				}
				if (!SteelDataType.isEmpty(deviceAssetsInfo.getNewCoVersion())) {
					if (!((action == 36)
							&& (   SteelDataType.getInteger(para.get("command")) == 1 
								|| SteelDataType.getInteger(para.get("command")) == 2))) {
						para.put("coversion", (T) deviceAssetsInfo.getNewCoVersion());
					}
					DebugUtil.i("GGGG","==addCompanyAndCoversionAndSn==put now coversion==" + para.get("coversion"));
				}

				// sn is filled from the record only when the request lacks it, has an empty value
				// or has the literal "null", and only when the record has an SN.
				if (!para.containsKey("sn")
						|| SteelDataType.isEmpty(para.get("sn"))
						|| "null".equals(para.get("sn"))) {
					if (!SteelDataType.isEmpty(deviceAssetsInfo.getSN())) {
						para.put("sn", (T) deviceAssetsInfo.getSN());
						DebugUtil.i("GGGG","==addCompanyAndCoversionAndSn==put sn==" + para.get("sn"));
					}
				}
				// For action 1 only, a record still missing company or coversion is given fixed
				// default company, name, version and pid values and marked as not registered.
				// Those defaults are then sent as both the current and the old values.
				if (action == 1
						&& (SteelDataType.isEmpty(deviceAssetsInfo
								.getCompany()) || SteelDataType
								.isEmpty(deviceAssetsInfo.getCoVersion()))) {
					DebugUtil.i("GGGG", "==addCompanyAndCoversionOther==no company==");
					deviceAssetsInfo.setCompany("SZLZ");
					deviceAssetsInfo.setCompanyName("示例公司");
					deviceAssetsInfo.setCoVersion("B001");
					deviceAssetsInfo.setPid("7");
					deviceAssetsInfo.setNotReg();

					para.put("company", (T) deviceAssetsInfo.getCompany());
					para.put("coversion", (T) deviceAssetsInfo.getCoVersion());
					para.put("oldcompany", (T) deviceAssetsInfo.getCompany());
					para.put("oldcoversion", (T) deviceAssetsInfo.getCoVersion());
					// Extra device fields for the default pid are merged in last, so they
					// overwrite any parameter with the same key.
					Map<String, String> extrasInfos = DeviceAssetsOperate.getDeviceInfo(
							mContext, deviceAssetsInfo.getPid(),deviceAssetsInfo.getDeviceKid());
					if (!SteelTools.isEmpty(extrasInfos)) {
						for (Entry<String, String> entry: extrasInfos.entrySet()) {
							para.put(entry.getKey(), (T) entry.getValue());
						}
					}

				}
			}
		}
	}

	/**
	 * Returns the index of the first element equal to str, or -1 when str or the array is empty or
	 * there is no match.
	 */
	private int getPositionInArray(String str, String[] arr) {
		int result = -1;
		if (SteelDataType.isEmpty(str) || SteelTools.isEmpty(arr)) {
			return result;
		} else {
			for (int i = 0; i < arr.length; i++) {
				if (str.equals(arr[i])) {
					result = i;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Splits a bit mask into its set powers of two, from the highest to the lowest. Example: 13 is
	 * binary 1101, giving [8, 4, 1]. 0 gives an empty list. A negative value has 64 binary digits,
	 * so its top bit gives 1 << 63, which is negative.
	 */
	public List<Long> voiceSource(long source) {
		List<Long> result = new ArrayList<Long>();
		StringBuilder binary = new StringBuilder(Long.toBinaryString(source));
		char[] chrs = binary.toString().toCharArray();
		for (int i = 0, l = chrs.length; i < l; i++) {
			if (chrs[i] == '1') {
				result.add(((long) 1 << (l - i - 1)));
			}
		}
		return result;
	}

	/**
	 * Looks up a locally stored play reply for action 23. It reads a JSON file from the first of
	 * two fixed USB mount paths that holds it, then takes file[mvid][volumeid] from the request's
	 * mvid and volumeid. The result is null when there is no file, no match or any error, and then
	 * the caller asks the server instead.
	 */
	private VoiceResponse localMoviePaly( String para) {
		VoiceResponse result = null;
		File file = new File("/mnt/usbhost0/voice/local.conf");
		if (!file.isFile()) {
			file = new File("/mnt/usbhost1/voice/local.conf");
		}
		// Only the second path is tried when the first is not a regular file.
		if (file.isFile()) {
			InputStream stream = null;
			try {
				stream = new FileInputStream(file);
				byte[] data = new byte[(int) file.length()];
				stream.read(data);
				// The file is decoded as GBK, not UTF-8. The request JSON must contain both mvid
				// and volumeid, or getString throws and the catch returns null.
				JSONObject json = new JSONObject(new String(data, "GBK"));
				JSONObject request = new JSONObject(para);
				String mvID = request.getString("mvid");
				String volumeID = request.getString("volumeid");

				VoiceLog.logInfo("STEEL-CHINA", mvID, volumeID);

				if (json.has(mvID)) {
					JSONObject mvJson = json.getJSONObject(mvID);
					VoiceLog.logInfo("STEEL-CHINA", mvJson.toString());

					if (mvJson.has(volumeID)) {
						// The stored entry is parsed with the same rules as a server reply, so it
						// must have the data, info and list envelope.
						result = parseInitplay(mvJson.getJSONObject(
								volumeID).toString());
						VoiceLog.logInfo("STEEL-CHINA", result.toString());
					}
				}
				VoiceLog.logInfo("STEEL-CHINA", result == null ? "ERROR"
						: result.toString());
			} catch (Exception e) {
				VoiceLog.logInfo("STEEL-CHINA", "ERROR", e.toString());
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return result;
	}
    
	/**
	 * Replaces the saved channel list file with the raw reply. The path is relative, so it
	 * resolves against the process working directory. Write failures are only printed.
	 */
	private void updateTvListFile(String response) {
			try {
				File file = new File("mnt/private/"+"tvlist.txt");
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(response.getBytes("UTF-8"));
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}	
	
	/**
	 * Builds AppBean objects from data.list. The code is read from the top level or, failing that,
	 * from data.code, and defaults to 0. Every field of a list entry is optional. JSONException is
	 * caught, so a response with only a code, or null, can come back.
	 */
	private VoiceResponse parseAppList(String response) {
		VoiceResponse voice = null;
		try {
			if (response.length() > 5) {
				JSONObject json = new JSONObject(response);
				int code = 0;
				if (json.has("code")) {
					code = json.getInt("code");
				} else {
					if (json.has("data")) {
						if (json.getJSONObject("data").has("code")) {
							code = json.getJSONObject("data").getInt("code");
						}
					}
				}
				voice = new VoiceResponse(code);
				// Only this one code value fills the info and app list. Other codes return a
				// response with just the code.
				if (code == 11060001) {
					JSONObject infos = json.getJSONObject("data").getJSONObject("info");
					if (infos.length() > 0) {
						voice.setInfos(getJsonItem(infos));
					}
					JSONArray list = json.getJSONObject("data").getJSONArray("list");
					List<AppBean> listData = new ArrayList<AppBean>(list.length());
					if (list.length() > 0) {
						JSONObject obj;
						AppBean bean;
						int len = list.length();
						for (int i = 0; i < len; i++) {
							obj = list.getJSONObject(i);
							bean = new AppBean();
							if (obj.has("message")) {
								bean.setMessage(obj.getString("message"));
							}
							if (obj.has("appsize")) {
								bean.setAppSize(obj.getString("appsize"));
							}

							if (obj.has("picture")) {
								bean.setPicture(obj.getString("picture"));
							}
							if (obj.has("check")) {
								bean.setCheck(obj.getString("check"));
							}

							if (obj.has("appname")) {
								bean.setAppName(obj.getString("appname"));
							}
							if (obj.has("appinfo")) {
								bean.setAppInfor(obj.getString("appinfo"));
							}
							if (obj.has("package")) {
								bean.setPackageName(obj.getString("package"));
							}
							if (obj.has("appid")) {
								bean.setAppId(obj.getString("appid"));
							}
							if (obj.has("appurl")) {
								bean.setAppUrl(obj.getString("appurl"));
							}
							if (obj.has("vsninfo")) {
								bean.setVsnInfor(obj.getString("vsninfo"));
							}
							if (obj.has("appicon")) {
								bean.setAppIcon(obj.getString("appicon"));
							}
							if (obj.has("appvsn")) {
								bean.setAppVsn(obj.getString("appvsn"));
							}

							listData.add(bean);
						}
					}
					voice.setAppList(listData);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return voice;
	}	
	
	/**
	 * Same code lookup as parseAppList. Only info is read, and only for the one code value checked
	 * here.
	 */
	private VoiceResponse parseExperience(String response) {
		VoiceResponse voice = null;
		try {
			if (response.length() > 5) {
				JSONObject json = new JSONObject(response);
				int code = 0;
				if (json.has("code")) {
					code = json.getInt("code");
				} else {
					if (json.has("data")) {
						if (json.getJSONObject("data").has("code")) {
							code = json.getJSONObject("data").getInt("code");
						}
					}
				}
				voice = new VoiceResponse(code);
				if (code == 11050001) {
					JSONObject infos = json.getJSONObject("data").getJSONObject("info");
					if (infos.length() > 0) {
						voice.setInfos(getJsonItem(infos));
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return voice;
	}	
	
	
	private VoiceResponse parseMovieListTypeResponse(String response) throws JSONException {
		return parseMovieTypeResponse(response);
	}
	/**
	 * Parses movie type groups. Each list element is an object whose keys are group names, and
	 * each key maps to an array of {typeid, typename}. The result maps a group name to its types,
	 * in reply order, with CRLF removed from names.
	 */
	@SuppressWarnings("unused")
	private VoiceResponse parseMovieTypeResponse(String response) throws JSONException {
		VoiceResponse voice = null;
		if (response.length() > 5) {
			JSONObject json = new JSONObject(response);
			int code = json.getInt("code");
			voice = new VoiceResponse(code);
			JSONArray list = json.getJSONObject("data").getJSONArray("list");
			Map<String, LinkedList<MovieTypeBean>> listdata = new HashMap<String, LinkedList<MovieTypeBean>>();
			for (int i = 0, l = list.length(); i < l; i++) {
				JSONObject typeObj = (JSONObject)list.get(i);
				Iterator<String> iterator = typeObj.keys();
				while (iterator.hasNext()) {
					LinkedList<MovieTypeBean> datalistobj = new LinkedList<MovieTypeBean>();
					String objGroup = iterator.next();
					JSONArray mInfoObj = typeObj.getJSONArray(objGroup);
					if(mInfoObj != null && mInfoObj.length()>0){
						for(int j = 0;j < mInfoObj.length();j++){
							// Entries lacking typeid or typename are skipped. A list element or
							// entry that is not a JSON object fails the cast and throws
							// ClassCastException, not JSONException.
							JSONObject obj = (JSONObject)mInfoObj.get(j);
							MovieTypeBean datas = new MovieTypeBean();
							if(obj!= null && obj.has("typeid") && obj.has("typename")){
								datas.setMovieTypeId(obj.getString("typeid"));
								datas.setMovieTypeName(obj.getString("typename").replace("\r\n", ""));
								datalistobj.add(datas);
							}
						}
					}
					
					// A group with no valid entries is left out. A group name repeated in a later
					// list element replaces the earlier group's types.
					if(datalistobj.size()>0){
						listdata.put(objGroup,datalistobj);
					}
				}
			}
			// When no group has entries, the movie type list is not set at all, so readers get
			// whatever VoiceResponse holds by default.
			if(listdata.size()>0){
				voice.setMovieTypeList(listdata);
			}
		}
		
		return voice;
	}
	
	private VoiceResponse parseNewListTypeResponse(String response) throws JSONException {
		return parseNewTypeResponse(response);
	}
	/**
	 * Collects all news menu entries from data.list into one list, stored under the fixed key
	 * "128". Because that key is always put, setNewstypelist is always called, even with an empty
	 * list.
	 */
	@SuppressWarnings("unused")
	private VoiceResponse parseNewTypeResponse(String response) throws JSONException {
		VoiceResponse voice = null;
		if (response.length() > 5) {
			JSONObject json = new JSONObject(response);
			int code = json.getInt("code");
			voice = new VoiceResponse(code);
			JSONArray list = json.getJSONObject("data").getJSONArray("list");
			Map<String, LinkedList<NewsTypeBean>> listdata = new HashMap<String, LinkedList<NewsTypeBean>>();
			LinkedList<NewsTypeBean> datalistobj = new LinkedList<NewsTypeBean>();
			for (int i = 0, l = list.length(); i < l; i++) {
				JSONObject typeObj = (JSONObject)list.get(i);
				NewsTypeBean datas = new NewsTypeBean();
					// An entry needs menuid and menuname to be used. Once it has them, menutype
					// must be present as an integer, or getInt throws and the whole parse fails.
					if(typeObj!= null && typeObj.has("menuid") && typeObj.has("menuname")){
						datas.setMovieTypeId(typeObj.getString("menuid"));
						datas.setMovieTypeName(typeObj.getString("menuname").replace("\r\n", ""));
						datas.setMenuType(typeObj.getInt("menutype")+"");
						datalistobj.add(datas);
					}
			}
			listdata.put("128",datalistobj);
			if(listdata.size()>0){
				voice.setNewstypelist(listdata);
			}
		}
		
		return voice;
	}
}
