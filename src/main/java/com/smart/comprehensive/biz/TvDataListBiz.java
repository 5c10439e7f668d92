/*
 * Fetches live TV data from a server and turns the responses into model lists: a heartbeat that
 * syncs server time, the channel list, per-day programme schedules, replay source URLs and
 * single-channel play URLs. Each request goes through VoiceRequestTools with a numeric request
 * type. A matching execute method then switches on the response code, fills a list and reports to
 * a GetDataListener, falling back to a no-op listener when none is given. Schedules are cached in
 * a static two-level map keyed by channel id and then by a yyyy_MM_dd date, shared by every
 * instance; loading the channel list seeds an empty day map for each channel, and schedule fetches
 * fill it. The lookup methods that miss the cache start a background thread and return null at
 * once, delivering the result later through a Handler or the shared tempList field.
 */
package com.smart.comprehensive.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.iflytek.xiri.video.channel.ChannelItem;
import com.smart.base.data.SmartValvilinDate;
import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.model.HeraldMenu;
import com.smart.comprehensive.model.MenuAndSource;
import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;
import com.smart.comprehensive.service.XiriCommandService;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.FileUtil;
import com.smart.comprehensive.utils.HttpUtil;
import com.smart.comprehensive.utils.MVDeviceConfig;
import com.torrevio.tools.data.SteelDataType;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 比如一个频道 ，那么他的播表信息集合就是
 * 1、今天的所有播表，2天前的所有播表，3天前的所有播表，4天前的所有播表
 */
public class TvDataListBiz {

	private static final String TAG = "GGGG";

	/**
	 * Type values stamped onto HeraldMenu items: getNeedList marks the first unfinished programme
	 * live and later ones bookable, while getNeedList2 marks every item as replay.
	 */
	private static final int TYPE_LIVE = 1;
	private static final int TYPE_HUIFANG = 2;
	private static final int TYPE_YUYUE = 3;

	/**
	 * Root directory for per-channel schedule files; deleteFile scans one subdirectory level under
	 * it, and getHeraldMenuList checks for a file whose path is built from it.
	 */
	private String hERALDPATHS = "/data/data/com.garbetia/files/hf/tvheralds";
	
	/**
	 * Written by the background fetch threads and read by getHeraldMenuList; it holds whatever the
	 * most recent fetch returned, for whichever channel and day that was.
	 */
	private ArrayList<HeraldMenu> tempList = null;
	
	private MvApplication mvApplication;
	
	private Context mContext = null;
	
	/**
	 * No-op listener substituted whenever a caller passes null, so the execute methods can call
	 * back without null checks.
	 */
	private GetDataListener listen = new GetDataListener() {
		
		@Override
		public void onLoadSuccess(String tvid, int type, ArrayList data, boolean isM3u) {
			
		}
		
		@Override
		public void onLoadFailed(String tvid, int status, String msg) {
			
		}
	};
	
	/**
	 * Takes the application from mvApp, or from the context's application context when mvApp is
	 * null; with both null the application stays null and the heartbeat's success branch does
	 * nothing. Construction also prunes old schedule files, and creates the shared schedule map
	 * only if no earlier instance has created it.
	 */
	public TvDataListBiz(Context context, MvApplication mvApp) {
		
		if (mvApp == null) {
			if (context != null) {
				mvApplication = (MvApplication) context.getApplicationContext();
			}
		} else {
			mvApplication = mvApp;
		}
		mContext = context;
		deleteFile();
		
		if (tvid_time_program_map == null) {
			tvid_time_program_map = new HashMap<String, HashMap<String, ArrayList<HeraldMenu>>>();
		}
		
	}

	/**
	 * Sends the heartbeat up to three times, stopping as soon as
	 * MVDeviceConfig.isServiceDisconnected is false, and returns the server time from the last
	 * response handled, or 0. A null response leaves the flag as it was, so whether another
	 * attempt follows then depends on the previous heartbeat's outcome.
	 */
	public long heartBeatToServer(boolean isStartHeartBeat){
		long currentServerTime = 0 ;
		DebugUtil.i("lanmo", "===heartBeatToServer=fromServer=="+isStartHeartBeat);
		VoiceResponse response = null;
		for (int i = 0; i < 3; i++) {
			Map<String, Object> objectPara = new HashMap<String, Object>();
			// The "server" parameter carries the word itself when starting the heartbeat and an
			// empty string otherwise.
			if(isStartHeartBeat){
				objectPara.put("server", "server");
			}else{
				objectPara.put("server", "");
			}
			response = VoiceRequestTools.getInstance().httpPostObj(mContext, 18, objectPara);
			if(response!=null){
				currentServerTime = executeHeartBeatResponse(response);
			}
			DebugUtil.i("lanmo", "===objectPara==="+objectPara);
			if (!MVDeviceConfig.isServiceDisconnected) {
				break;
			}
		}

		return currentServerTime;
	}
	
	/**
	 * Only the two success codes yield a time; any other code marks the service disconnected and
	 * returns 0. On a success code with no application set, the flag is left untouched and 0 is
	 * returned.
	 */
	private long executeHeartBeatResponse(VoiceResponse response) {
		long time = 0;
		int Code = response.getCode();
		switch (Code) {
		case 10040001:
		case 10040002: {
			if(mvApplication != null){
				time = SteelDataType.getLong(response.getInfos().get("currtime"));
				
				MVDeviceConfig.currentServerTime = time;
				DebugUtil.i("TTTTT", "==currentServerTime=="+MVDeviceConfig.currentServerTime);
				MVDeviceConfig.isServiceDisconnected = false;
				//如果本地存储的时间be新时间小，则更新
				Long timevalue = mvApplication.getSavaTimeValue("curmils");

				// The stored value is the end-of-day millisecond written by parseData, so this
				// branch runs once the server clock passes the end of the last saved day; it then
				// calls initMyShare and saves the end of the new current day.
				if (MVDeviceConfig.currentServerTime > timevalue) {//服务器时间超过本地存储时间

					mvApplication.initMyShare();

					//解析当前时间...
					DateFormat fmt = SmartValvilinDate.getChinaDataFormat("yyyy-MM-dd hh:mm:ss");
					String curtime = fmt.format(MVDeviceConfig.currentServerTime);
					//对得到的时间进行解析，得到当天的23:59:59
					parseData(curtime, fmt);

				}
			}
			break;
		}
		default:
			MVDeviceConfig.isServiceDisconnected = true;
			break;
		}
		return time;
	}

	/**
	 * 把当前日期的时分秒置成23:59:59，并保存其毫秒值
	 */
	private void parseData(String curtime, DateFormat fmt) {
		// Relies on fmt producing yyyy-MM-dd at fixed offsets: characters 0-4, 5-7 and 8-10 give
		// year, month and day, and the time part is replaced by 23:59:59, so a formatted
		// "<yyyy>-<MM>-<dd> 08:15:00" becomes "<yyyy>-<MM>-<dd> 23:59:59".
		String curyear = curtime.substring(0, 4);
		String curmonth = curtime.substring(5, 7);
		String day = curtime.substring(8, 10);
		
		//把时分秒置成当天的最后时刻
		curtime.substring(11, 13);
		String curhour = "23";
		
		curtime.substring(14, 16);
		String curmin = "59";
		
		curtime.substring(17, 19);
		String curss = "59";
		

		long timeStart = 0;
		String start = curyear + "-" + curmonth + "-" + day + " " + curhour
				+ ":" + curmin + ":" + curss;
		// If parsing fails, timeStart stays 0 and 0 is still saved under "curmils", so the next
		// successful heartbeat's comparison is true again.
		try {
			//转化成时间
			timeStart = fmt.parse(start).getTime();
			DebugUtil.i("TTTTT", "save value " + timeStart+"start"+start);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// 保存当天最后时刻的毫秒
		mvApplication.save(timeStart, "curmils");
	}

	/**
	 * Reports a failed playback with the given identifiers and returns the "url" the server sends
	 * back on either of its two success codes, or null for any other code or no response.
	 */
	public String uploadErrorMessage(String groupid, String mvid,
			String volumeid, String volumeindex, String sourceid,
			String quantityid, String url, String sn, String language, int type){
		Map<String, Object> objectPara = new HashMap<String, Object>();
		objectPara.put("groupid", groupid);
		objectPara.put("mvid", mvid);
		objectPara.put("volumeid", volumeid);
		objectPara.put("volumeindex", volumeindex);
		objectPara.put("sourceid", sourceid);
		objectPara.put("definition", quantityid);
		objectPara.put("url",url);
		objectPara.put("lang", language);
		objectPara.put("type", type);
		VoiceResponse response = VoiceRequestTools.getInstance().httpPostObj(mContext, 20, objectPara);
		String failUrl = null;
		if(response != null){
			int statuCode = response.getCode();
			if(statuCode == 10200001 || statuCode == 10200002){
				Map<String, String> infos = response.getInfos();
				failUrl = infos.get("url");
			}
		}
		return failUrl;
	}
	
	/**
	 * Requests play URLs for one channel with fixed index, group and vsn values, and returns every
	 * value from every data entry; the list may be empty but is never null.
	 */
	public List<String> getSingleChannelUrl(String mvid, String sn) {
		Map<String, String> para = new HashMap<String, String>();
		para.put("index", "1");
		para.put("mvid", mvid);
		para.put("volumeid", "");
		para.put("groupid", "1");
		para.put("vsn", "211");
		para.put("sn", sn);
		VoiceResponse response = VoiceRequestTools.getInstance().httpPost(mContext, 12,para);
		return excuteSingleChannelResponse(response);
	}
	
	/**
	 * Both code pairs are handled identically: each map in the data list contributes all its
	 * values, in that map's iteration order. A null response, an empty data list or any other code
	 * gives an empty list.
	 */
	private List<String> excuteSingleChannelResponse(VoiceResponse response){
		List<String> urlLists = new ArrayList<String>();
		if(response != null){
			int statuCode = response.getCode();
	        if(statuCode == 10120001 || statuCode == 10170001){
	        	List<Map<String, Object>> urlDatas = response.getDatas();
	        	if(urlDatas != null && urlDatas.size() > 0){
	        		for (int i = 0; i < urlDatas.size(); i++) {
	    				Map<String, Object> map = urlDatas.get(i);
	    				for (Map.Entry<String, Object> entry : map.entrySet()) {
	    					Object urlObject = entry.getValue();
	    					String tvUrl = SteelDataType.getString(urlObject);
	    					urlLists.add(tvUrl);
	    				}
	    			}
	        		return urlLists;
	        	}
	        }else if(statuCode == 10120002 || statuCode == 10170002){
	        	List<Map<String, Object>> urlDatas = response.getDatas();
	        	if(urlDatas != null && urlDatas.size() > 0){
	        		for (int i = 0; i < urlDatas.size(); i++) {
	    				Map<String, Object> map = urlDatas.get(i);
	    				for (Map.Entry<String, Object> entry : map.entrySet()) {
	    					Object urlObject = entry.getValue();
	    					String tvUrl = SteelDataType.getString(urlObject);
	    					urlLists.add(tvUrl);
	    				}
	    			}
	        		return urlLists;
	        	}
	        }
		}
		return urlLists;
	}
	
	// <频道ID, <时间，所有的列表>>
	private static HashMap<String, HashMap<String, ArrayList<HeraldMenu>>> tvid_time_program_map;

	/**
	 * Looks up today's schedule, with today taken from the server-synchronised clock, first in the
	 * shared map. On a miss with no file on disk it starts a background fetch into tempList and
	 * returns null at once, so the caller must ask again later. On a miss with the file present it
	 * returns tempList as the last fetch left it.
	 */
	public synchronized ArrayList<HeraldMenu> getHeraldMenuList(String tvid,
			String tvName, int index,  boolean neeRequest) {
		ArrayList<HeraldMenu> hms = null;

		// 当前日期 long
		Date date = SynchServerTimer.getDate();
		// 当前日期 yyyy_MM_dd
		String curStrDate = SmartValvilinDate.getChinaDateStr("yyyy_MM_dd", date);

		String path1 = hERALDPATHS + tvid + "/" + curStrDate + ".dat";
		File file = new File(path1);

		// 先从内存中找数据
		if (tvid_time_program_map != null && tvid_time_program_map.size() > 0) {
			HashMap<String, ArrayList<HeraldMenu>> time_program_HashMap = tvid_time_program_map
					.get(tvid);

			if (time_program_HashMap != null && time_program_HashMap.size() > 0) {
				hms = time_program_HashMap.get(curStrDate);

			}
		}

		// 内存没找到，到本地文件中找
		if (hms == null) {
			DebugUtil.i(TAG, "can not get data from hashmap");

			if (!file.exists()) {
				DebugUtil.i(TAG, " file no exists");

				new Thread(new Runnable() {

					@Override
					public void run() {

						// Passes "0" as the day offset for today and the no-op listener, so the
						// result reaches callers only through tempList and the shared map.
						tempList = getHeraldMenus(tvid,
								curStrDate, "0", listen);

					}
				}).start();
				return null;
			} else {
				DebugUtil.i(TAG, " file has exists");
				// 本地找到
				hms = tempList;

			}

		}

		return hms;

	}

	/**
	 * Looks up the schedule for the day index days before today. A cache hit returns a new list of
	 * the same items marked as replay. A miss returns null while a background thread fetches the
	 * day and then posts a message to mHandler with what 100025, obj {list, tvid} and arg1 index.
	 */
	public ArrayList<HeraldMenu> getHeraldMenuList2(String tvid, String tvName,
			int index, Handler mHandler) {

		ArrayList<HeraldMenu> hms = null;

		Date date = SynchServerTimer.getDate();
		// Steps back whole days in milliseconds: index 2 subtracts 2 × 86,400,000 = 172,800,000 ms
		// before the date key is formatted.
		Date lastDate = new Date(date.getTime() - 24 * 3600 * 1000 * index);
		SimpleDateFormat fmt = SmartValvilinDate.getChinaDataFormat("yyyy_MM_dd");

		String dateKey = fmt.format(lastDate);

		Log.i("aaa", "int getHeraldMenuList2, dateKey = " + dateKey);

		if (tvid_time_program_map != null && tvid_time_program_map.size() > 0) {

			HashMap<String, ArrayList<HeraldMenu>> time_program_HashMap = tvid_time_program_map
					.get(tvid);

			if (time_program_HashMap != null && time_program_HashMap.size() > 0) {
				hms = time_program_HashMap.get(dateKey);
			}
		}

		// 内存没找到，则联网获取
		if (hms == null) {

			DebugUtil.i(TAG, "can not get data from hashmap");

			DebugUtil.i(TAG, " file no exists");
			// 找不到，则去新数据

			new Thread(new Runnable() {

				@Override
				public void run() {

					tempList = getHeraldMenus(tvid, dateKey, index + "",
							listen);

					// The list sent may be null or empty when the request failed, since the
					// failure is reported only to the no-op listener.
					Message msg = new Message();
					msg.what = 100025;
					Object[] objs = { tempList, tvid };
					msg.obj = objs;
					msg.arg1 = index;
					DebugUtil.i("aaa", "getdatasuccess=======send to player");
					mHandler.sendMessage(msg);

				}
			}).start();

			return null;

		} else {
			// 内存中找到
			return getNeedList2(hms);

		}

	}
	
	
	
	
	/**
	 * Same lookup as getHeraldMenuList2, differing only in posting what 100032, so a handler can
	 * tell the two callers' results apart.
	 */
	public ArrayList<HeraldMenu> getHeraldMenuList3(String tvid, String tvName,
			int index, Handler mHandler) {

		ArrayList<HeraldMenu> hms = null;

		Date date = SynchServerTimer.getDate();
		Date lastDate = new Date(date.getTime() - 24 * 3600 * 1000 * index);
		SimpleDateFormat fmt = SmartValvilinDate.getChinaDataFormat("yyyy_MM_dd");

		String dateKey = fmt.format(lastDate);

		Log.i("bbb", "in getHeraldMenuList3, dateKey = " + dateKey);

		if (tvid_time_program_map != null && tvid_time_program_map.size() > 0) {

			HashMap<String, ArrayList<HeraldMenu>> time_program_HashMap = tvid_time_program_map
					.get(tvid);

			if (time_program_HashMap != null && time_program_HashMap.size() > 0) {
				hms = time_program_HashMap.get(dateKey);
			}
		}

		// 内存没找到，则联网获取
		if (hms == null) {

			DebugUtil.i(TAG, "can not get data from hashmap");

			DebugUtil.i(TAG, " file no exists");
			// 找不到，则去新数据

			new Thread(new Runnable() {

				@Override
				public void run() {

					tempList = getHeraldMenus(tvid, dateKey, index + "",
							listen);

					Message msg = new Message();
					msg.what = 100032;
					Object[] objs = { tempList, tvid };
					msg.obj = objs;
					msg.arg1 = index;
					DebugUtil.i("aaa", "getdatasuccess=======send to player");
					mHandler.sendMessage(msg);

				}
			}).start();

			return null;

		} else {
			// 内存中找到
			return getNeedList2(hms);

		}

	}
	
	/**
	 * Copies the references into a new list after setting each item's type to replay; because the
	 * items are the cached objects themselves, the type change also shows through the shared map.
	 */
	private ArrayList<HeraldMenu> getNeedList2(ArrayList<HeraldMenu> hms) {
		ArrayList<HeraldMenu> menus = new ArrayList<HeraldMenu>();

		if (hms != null && hms.size() > 0) {
				for (HeraldMenu item : hms) {
						item.setType(TYPE_HUIFANG);
						
						menus.add(item);
				}
		}

		return menus;
	}

	public void setMvApplication(MvApplication mvApplication) {
		this.mvApplication = mvApplication;
	}

	/**
	 * Fetches the full channel list with no parameters; through cacheChannelList this also resets
	 * every returned channel's cached schedule days.
	 */
	public ArrayList<MenuAndSource> getAllHFChannel(GetDataListener l){
		GetDataListener listener = l;
		if(l == null){
			listener = this.listen;
		}
		Map<String, String> para = new HashMap<String, String>();
		VoiceResponse response = VoiceRequestTools.getInstance().httpPost(mContext, 13,para);
		return executeChannelResponse(null, response, listener);
	}
	
	/**
	 * Both success codes parse and cache the channels and report them with isM3u false. Every
	 * other code, or no response (status -1), reports a failure and returns null. tvid goes to the
	 * listener unchanged and is null when called from getAllHFChannel.
	 */
	private ArrayList<MenuAndSource> executeChannelResponse(String tvid,VoiceResponse response, GetDataListener l){
		GetDataListener listener = l;
		if(l == null){
			listener = this.listen;
		}
		ArrayList<MenuAndSource> allchannels = null;
		if(response != null){
			int statuCode = response.getCode();
		    switch (statuCode) {
			case 10130001:
				allchannels = cacheChannelList(response);
				listener.onLoadSuccess(tvid, statuCode, allchannels, false);
				break;
				
			case 10130002:
				allchannels = cacheChannelList(response);
				listener.onLoadSuccess(tvid, statuCode, allchannels, false);
				break;
				
			case 49130001:
				listener.onLoadFailed(tvid, statuCode, "服务器忙，请稍后再试.");
				break;
				
			case 49130002:
				listener.onLoadFailed(tvid, statuCode, "服务器忙，请稍后再试.");
				break;
				
			default:
				listener.onLoadFailed(tvid, statuCode, "服务器忙，请稍后再试.");
				break;
			}
		}else{
			listener.onLoadFailed(tvid, -1, "没有获取到数据");
		}
		
		return allchannels;
	}
	
	/**
	 * Each entry must carry "id", "no" and "name", since toString on a missing value throws a
	 * NullPointerException; "tvname" is optional. The channel's entry in the shared map is
	 * replaced by an empty day map, dropping any schedules cached for it before.
	 */
	private ArrayList<MenuAndSource> cacheChannelList(VoiceResponse response){
		ArrayList<MenuAndSource> allchannels = null;
		if(response != null){
			allchannels = new ArrayList<MenuAndSource>();
			List<Map<String, Object>> datas = response.getDatas();
			
			for (int i = 0; i < datas.size(); i++) {
				Map<String, ?> data = datas.get(i);
				String id = data.get("id").toString();
				String no = data.get("no").toString();
				String name = data.get("name").toString();
				MenuAndSource channel = new MenuAndSource();
				channel.setTvId(id);
				channel.setTvNo(no);
				channel.setTvName(name);
				if(data.containsKey("tvname") && data.get("tvname") != null){
					String sname = data.get("tvname").toString();
					channel.setSecondTvname(sname);
				}
				allchannels.add(channel);
				
				HashMap<String,ArrayList<HeraldMenu>> tempMap = new  HashMap<String, ArrayList<HeraldMenu>>();
				tvid_time_program_map.put(id, tempMap);
			}
				
		}
		return allchannels;
	}
	
	/**
	 * Serves a day's schedule from the shared map when it holds a non-empty list, reporting status
	 * 0. Otherwise it requests the day with mvid, date and day offset. A non-empty result is
	 * stored under datestr in the channel's day map, and that map is created if the channel never
	 * appeared in a channel list.
	 */
	public ArrayList<HeraldMenu> getHeraldMenus(String tvid, String datestr,String day, GetDataListener l) {
		GetDataListener listen = l;
		if(l == null){
			listen  = this.listen;
		}
		String fileName =  hERALDPATHS + "/"+ tvid+"/"+ datestr +".dat";
		ArrayList<HeraldMenu> allHeraldMenus = null;
		Map<String, String> para = new HashMap<String, String>();
		para.put("mvid", tvid);
		para.put("date", datestr);
		para.put("day", day);
		allHeraldMenus = getHeraldMenusFromCache(tvid, datestr);
		if(allHeraldMenus!=null&&allHeraldMenus.size()>0){
			listen.onLoadSuccess(tvid, 0, allHeraldMenus, false);
		}else{
			VoiceResponse response = VoiceRequestTools.getInstance().httpPost(mContext, 14,para);
			allHeraldMenus = executeHeraldMenuResponse(fileName, response, listen);
            
			if(allHeraldMenus!=null&&allHeraldMenus.size()>0){
				HashMap<String,ArrayList<HeraldMenu>> tempMap = tvid_time_program_map.get(tvid);
				if(tempMap == null){
					tempMap = new  HashMap<String, ArrayList<HeraldMenu>>();
				}
				tempMap.put(datestr,allHeraldMenus);
				tvid_time_program_map.put(tvid, tempMap);
			
			}
		}
		return allHeraldMenus;
	}
	
	
	
	private ArrayList<HeraldMenu> getHeraldMenusFromCache(String tvid,String datestr){
		
		ArrayList<HeraldMenu> result = null;
		
		HashMap<String,ArrayList<HeraldMenu>> tempMap = tvid_time_program_map.get(tvid);
		if(tempMap != null ){
			result =  tempMap.get(datestr);
		}
		
		return result;
		
		
	}
	
	/**
	 * Reads the layout written by WriteToLocalFile: one JSON object whose key is the date string
	 * and whose value is an array of programme objects. Returns null for a null, empty or "null"
	 * text. A JSON error ends parsing and returns the items read so far, so a missing date key
	 * gives an empty list.
	 */
	private ArrayList<HeraldMenu> parseJson(String datestr,String result) {

		ArrayList<HeraldMenu> allHeraldMenus = null;

		if (result == null || result.equals("") || result.equals("null")) {
			return null;
		}
		allHeraldMenus = new ArrayList<HeraldMenu>();
		// 对得到的数据进行解析...
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray(datestr);
			for (int i = 0; i < jsonArray.length(); i++) {

				HeraldMenu menu = new HeraldMenu();
				JSONObject item = jsonArray.optJSONObject(i);
				String start = item.get("start").toString();
				String end = item.get("end").toString();
				String name = item.get("name").toString();
				String mvid = item.get("mvid").toString();
				String date = item.get("date").toString();
				String summary = item.get("summary").toString();

				menu.setDate(date);
				menu.setStartTime(start);
				menu.setEndTime(end);
				menu.setName(name);
				menu.setMvid(mvid);
				menu.setSummary(summary);
				String showMsg = start + "   " + name;
				menu.setShowMessage(showMsg);
				allHeraldMenus.add(menu);
			}
		} catch (JSONException e) {

		}
		return allHeraldMenus;
	}
	
	/**
	 * Serialises the menus as {datestr: [{start, end, name, mvid, date, summary}, ...]} and writes
	 * the text to fileName through FileUtil; tvid, volume and group fields are not stored, so
	 * parseJson rebuilds menus without them.
	 */
	private void WriteToLocalFile(String fileName, String datestr, ArrayList<HeraldMenu> heraldMenus){
		JSONObject result = new JSONObject();
		try {
			JSONArray lis = new JSONArray();
			Map<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < heraldMenus.size(); i++) {
				map = new HashMap<String, String>();
				HeraldMenu menu = heraldMenus.get(i);
				map.put("start", menu.getStartTime());
				map.put("end", menu.getEndTime());
				map.put("name", menu.getName());
				map.put("mvid", menu.getMvid());
				map.put("date", menu.getDate());
				map.put("summary",menu.getSummary());
				JSONObject JSONmap = new JSONObject(map);
				lis.put(JSONmap);
			}
			result.put(datestr, lis);
		} catch (JSONException e) {
			
		} 
		String content = result.toString();
		FileUtil.file_put_contents(fileName, content);
	}

	/**
	 * Success codes build the menu list and report it; other codes and a missing response (status
	 * -1) report that the channel has no schedule and return null. The listener gets a null tvid
	 * in every branch.
	 */
	private ArrayList<HeraldMenu> executeHeraldMenuResponse(String location, 
			VoiceResponse response, GetDataListener l){
		ArrayList<HeraldMenu> allHeraldMenus = null;
		GetDataListener listen = l;
		if(l == null){
			listen = this.listen;
		}
		if(response != null){
			int statuCode = response.getCode();
	        switch (statuCode) {
			case 10140001:
				allHeraldMenus = cacheHeraldMenuList(location, response);
				listen.onLoadSuccess(null, statuCode, allHeraldMenus, false);
				break;
				
			case 10140002:
				allHeraldMenus = cacheHeraldMenuList(location, response);
				listen.onLoadSuccess(null, statuCode, allHeraldMenus, false);
				break;
				
			case 49140001:
				listen.onLoadFailed(null, statuCode, "该频道暂无节目预告！");
				break;
				
			case 49140002:
				listen.onLoadFailed(null, statuCode, "该频道暂无节目预告！");
				break;

			default:
				listen.onLoadFailed(null, statuCode, "该频道暂无节目预告！");
				break;
			}
		}else{
			listen.onLoadFailed(null, -1, "该频道暂无节目预告！");
		}
		return allHeraldMenus;
	}
	
	/**
	 * Channel id and date come from the response's infos and are the same for every item, while
	 * each programme's own fields come from its data entry; start, end, name, mvid and summary
	 * must be present because toString is called on them.
	 */
	private ArrayList<HeraldMenu> cacheHeraldMenuList(String location, VoiceResponse response){
		ArrayList<HeraldMenu> allHeraldMenus = new ArrayList<HeraldMenu>();
		List<Map<String, Object>> datas = response.getDatas();
		String startTime;
		String endTime;
		String name;
		String mvid;
		String volumeindex;
		String volumeid;
		String groupid;
		String date;
		String summary;
		for (int i = 0; i < datas.size(); i++) {
			Map<String, Object> data = datas.get(i);
			Map<String, String> info = response.getInfos();
			String tvid = info.get("mvid");
			startTime = data.get("start").toString();
			endTime = data.get("end").toString();
			name = data.get("name").toString();
			mvid = data.get("mvid").toString();
			date = info.get("date").toString();
			summary = data.get("summary").toString();
			volumeindex = SteelDataType.getString(data.get("index"));
			volumeid = SteelDataType.getString(data.get("volumeid"));
			groupid = SteelDataType.getString(data.get("groupid"));
			HeraldMenu menu = new HeraldMenu();
			menu.setTvid(tvid);
			// Normalises "-", "_" or "/" separators to "_", so a date sent with dashes or slashes
			// matches the yyyy_MM_dd keys used by the cache.
			menu.setDate(date.replaceAll("[-_/]", "_"));
			menu.setStartTime(startTime);
			menu.setEndTime(endTime);
			menu.setName(name);
			menu.setMvid(mvid);
			menu.setSummary(summary);
			menu.setVolumeId(volumeid);
			menu.setVolumeIndex(volumeindex);
			menu.setGroupId(groupid);
			String showMsg = startTime + "   " + name;
			menu.setShowMessage(showMsg);
			allHeraldMenus.add(menu);
		}
		return allHeraldMenus;
	}
	
	/**
	 * Requests replay sources for an arbitrary time range: the date comes from the start instant
	 * only, and start and end are sent as 24-hour HH:mm:ss. Returns {source list, response code,
	 * whether the first URL is an m3u playlist}.
	 */
	public Object[] getAllHFSourceWithString(String mvid, long startTimeL, long endTimeL){
		SimpleDateFormat fmt = SmartValvilinDate.getChinaDataFormat("yyyy_MM_dd");
		SimpleDateFormat fmttime = SmartValvilinDate.getChinaDataFormat("HH:mm:ss");
		Date startTime = new Date(startTimeL);
		Date endTime = new Date(endTimeL);
		Map<String, String> para = new HashMap<String, String>();
		para.put("mvid", mvid);
		para.put("date", fmt.format(startTime));
		para.put("start", fmttime.format(startTime));
		para.put("end", fmttime.format(endTime));
		VoiceResponse response = VoiceRequestTools.getInstance().httpPost(mContext, 15,para);
		Object[] params = {cacheSourceList(response), response.getCode(), isM3uStart(response)};
		return params;
	}
	/**
	 * Requests replay sources for one programme and reports through callBack; returns null for a
	 * null menu or a failed request.
	 */
	public ArrayList<String> getAllHFSource(String tvid,
			final HeraldMenu menu, final GetDataListener callBack) {
		if (menu == null) {
			return null;
		}
		ArrayList<String> allsources = null;
		
		
		String date = menu.getDate();
		String starttime = menu.getStartTime();
		String endtime = menu.getEndTime();
		if (starttime != null) {
			// Zero-pads a single-digit hour so the server gets HH:mm: "8:30" splits into ["8",
			// "30"] and becomes "08:30", while values with seconds or a two-digit hour pass
			// unchanged.
			String[] temp = starttime.split(":");
			if (temp != null && temp.length == 2 && temp[0] != null
					&& temp[0].length() == 1) {
				starttime = "0" + temp[0] + ":" + temp[1];
			}
		}
		if (endtime != null) {
			String[] temp = endtime.split(":");
			if (temp != null && temp.length == 2 && temp[0] != null
					&& temp[0].length() == 1) {
				endtime = "0" + temp[0] + ":" + temp[1];
			}
		}
		Map<String, String> para = new HashMap<String, String>();
		para.put("mvid", tvid);
		para.put("date", date);
		para.put("start", starttime);
		para.put("end", endtime);
		VoiceResponse response = VoiceRequestTools.getInstance().httpPost(mContext, 15,para);
		// The listener receives the menu's mvid rather than the tvid argument.
		allsources = executeSourceResponse(menu.getMvid(), response, callBack);
		return allsources;
	}
	
	/**
	 * Same code handling as the other execute methods, with isM3u reporting whether the first
	 * returned URL ends in "m3u".
	 */
	private ArrayList<String> executeSourceResponse(String tvid,
			VoiceResponse response, GetDataListener l){
		ArrayList<String> allsources = null;
		GetDataListener callBack = l;
		if(callBack == null){
			callBack = this.listen;
		}
		if(response!=null){
			int statuCode = response.getCode();
			switch (statuCode) {
			case 10150001:
				allsources = cacheSourceList(response);
				callBack.onLoadSuccess(tvid, statuCode, allsources, isM3uStart(response));
				break;
				
			case 10150002:
				allsources = cacheSourceList(response);
				callBack.onLoadSuccess(tvid, statuCode, allsources, isM3uStart(response));
				break;
				
			case 49150001:
				callBack.onLoadFailed(tvid, statuCode, "因当前节目变更，暂时无法提供资源");
				break;
				
			case 49150002:
				callBack.onLoadFailed(tvid, statuCode, "因当前节目变更，暂时无法提供资源");
				break;
		
			default:
				callBack.onLoadFailed(tvid, statuCode, "因当前节目变更，暂时无法提供资源");
				break;
			}
		}else{
			callBack.onLoadFailed(tvid, -1, "因当前节目变更，暂时无法提供资源");
		}
		return allsources;
	}
	
	/**
	 * Each entry's "url" is added as is, except one ending in "m3u". That playlist is downloaded,
	 * its lines replace the list built so far, and later entries are appended after them.
	 */
	private ArrayList<String> cacheSourceList(VoiceResponse response){
		ArrayList<String> allsources = null;
		if(response != null){
			allsources = new ArrayList<String>();
			List<Map<String, Object>> datas = response.getDatas();
			for (int i = 0; i < datas.size(); i++) {
				String url = datas.get(i).get("url").toString();

				if (url.endsWith("m3u")) {

					InputStream is = HttpUtil.getUrlStream(url);

					allsources = getUrlListByStream(is);

				} else {
					allsources.add(url);
				}
			}
		}
		return allsources;
	}

	/**
	 * Returns every line of the stream decoded as UTF-8, including any blank or "#" directive
	 * lines of a playlist. A read error returns the lines read before it, and a non-null stream is
	 * closed in every case.
	 */
	private ArrayList<String> getUrlListByStream(InputStream isInputStream) {

		ArrayList<String> resultList = new ArrayList<String>();

		if (isInputStream != null) {
			try {

				BufferedReader buffer = new BufferedReader(
						new InputStreamReader(isInputStream, "utf-8"));

				String line = null;

				while ((line = buffer.readLine()) != null) {

					resultList.add(line);

					Log.i(TAG, "===line===" + line);
				}
			} catch (IOException e) {

			} finally {
				if (isInputStream != null) {
					try {
						isInputStream.close();
					} catch (IOException e) {

					}

				}
			}

		}

		return resultList;
	}

	/**
	 * Treats -1 (no response) and the three failure codes ending in 0002 from the channel,
	 * schedule and source requests as timeouts; every other code returns false.
	 */
	public boolean isRequestTimeOut(int statuCode) {
		boolean timeOut = false;
		if(statuCode == -1){
			timeOut = true;
		}
		if(statuCode == 49150002){
			timeOut = true;
		}
		if(statuCode == 49140002){
			timeOut = true;
		}
		if(statuCode == 49130002){
			timeOut = true;
		}
		return timeOut;
	}
	
	/**
	 * Returns the shared static map itself, so changes the caller makes affect every instance.
	 */
	public HashMap<String, HashMap<String, ArrayList<HeraldMenu>>> getTvid_time_program_map() {
		return tvid_time_program_map;
	}

	/**
	 * Replaces the map for every instance; if null is passed, the next constructed instance
	 * creates a fresh one.
	 */
	public void setTvid_time_program_map(
			HashMap<String, HashMap<String, ArrayList<HeraldMenu>>> tvid_time_program_map) {
		
		TvDataListBiz.tvid_time_program_map = tvid_time_program_map;
	}

	/**
	 * Removes schedule files dated more than seven days (604,800,000 ms) before the server clock.
	 * Each channel subdirectory is listed, and every file name is parsed as yyyy_MM_dd. Since
	 * DateFormat.parse reads only the leading date, a name such as "<date>.dat" parses, while
	 * names that fail are logged and kept.
	 */
	public void deleteFile() {
		SimpleDateFormat sdd = SmartValvilinDate
				.getChinaDataFormat("yyyy_MM_dd");
		long date = SynchServerTimer.getDate().getTime() - 24 * 3600 * 1000
				* 7;
		String path = hERALDPATHS;

		File file = new File(path);
		File[] files = file.listFiles();

		if (files == null)
			return;

		for (int i = 0; i < files.length; i++) {

			File[] files2 = files[i].listFiles();
			if (files2 == null)
				return;
			for (int j = 0; j < files2.length; j++) {
				String name = files2[j].getName();
				try {
					long l = sdd.parse(name).getTime();

					if (l < date) {
						File file1 = new File(path + "/" + files[i].getName()
								+ "/" + name);
						file1.delete();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}

	}

	
	/**
	 * Collects the leading programmes whose end time, in minutes since midnight, is before the
	 * current time, and returns at the first one still running or upcoming, so it expects a
	 * time-ordered list. At 14:30 (870 minutes), an item ending at 13:00 (780) is kept, and one
	 * ending at 15:00 (900) ends the scan.
	 */
	public ArrayList<HeraldMenu> selectHFNeedList(ArrayList<HeraldMenu> hlist) {
		ArrayList<HeraldMenu> menus = new ArrayList<HeraldMenu>();

		if (hlist != null && hlist.size() > 0) {
			for (HeraldMenu item : hlist) {

				long endtime = paseHourAndMini(item.getEndTime());
				String curtimestr = SmartValvilinDate.getChinaDateStr("HH:mm",
						SynchServerTimer.getDate());

				DebugUtil.i("suifenglanmo", "===selectHFNeedList===" + curtimestr);
				long curtime = paseHourAndMini(curtimestr);

				if (endtime >= curtime) {
					return menus;
				} else {
					
					menus.add(item);
				
				}
			}
		}
		return menus;
	}
	/**
	 * 获取需要的列表
	 */
	private ArrayList<HeraldMenu> getNeedList(ArrayList<HeraldMenu> hlist) {
		// Drops programmes that have already ended. Of the rest, the first gets the live type and
		// every later one the booking type, so for a time-ordered list the programme currently
		// running is the live one.
		ArrayList<HeraldMenu> menus = new ArrayList<HeraldMenu>();
		boolean zhiBoAdd = true;

		if (hlist != null && hlist.size() > 0) {
			for (HeraldMenu item : hlist) {

				long endtime = paseHourAndMini(item.getEndTime());
				String curtimestr = SmartValvilinDate.getChinaDateStr("HH:mm",
						SynchServerTimer.getDate());
				long curtime = paseHourAndMini(curtimestr);

				if (endtime >= curtime) {
					if (zhiBoAdd) {
						item.setType(TYPE_LIVE);
						zhiBoAdd = false;

						menus.add(item);
					} else {
						item.setType(TYPE_YUYUE);

						menus.add(item);
					}
				}
			}
		}
		return menus;
	}

	/**
	 * Converts "H:mm" or "HH:mm" to minutes since midnight, first padding a four-character value
	 * with a leading zero. "9:05" becomes "09:05", and hours 9 and minutes 5 give 9 × 60 + 5 =
	 * 545. Only characters 0-1 and 3-4 are read, so any seconds are ignored.
	 */
	public static long paseHourAndMini(String sourceTime) {

		DebugUtil.i("aaa", "sourceTime=====" + sourceTime);

		String time = sourceTime;

		if (sourceTime.length() == 4) {
			time = "0" + sourceTime;
		}

		int[] endtimes = new int[2];

		if ("0".equals(time.substring(0, 1))) {
			endtimes[0] = SteelDataType.getInteger(time.substring(1, 2));
		} else {
			endtimes[0] = SteelDataType.getInteger(time.substring(0, 2));
		}

		if ("0".equals(time.substring(3, 4))) {
			endtimes[1] = SteelDataType.getInteger(time.substring(4, 5));
		} else {
			endtimes[1] = SteelDataType.getInteger(time.substring(3, 5));

		}

		long end = endtimes[0] * 60 + endtimes[1];

		DebugUtil.i("aaa", "end pase=====" + end);

		return end;
	}

	/**
	 * Looks only at the first data entry; a null or empty data list gives false.
	 */
	public boolean isM3uStart(VoiceResponse response) {
		List<Map<String, Object>> datas = response.getDatas();
		if(datas != null && datas.size() > 0 && datas.get(0).get("url").toString().endsWith("m3u") ){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Sends the application's channel names and numbers to XiriCommandService, sorted by number as
	 * integers so "2" comes before "10"; nothing is sent when the channel map is null or empty.
	 */
	public static void uploadTvList(MvApplication mvApplication,Context mContext) {
		Log.i("GGGG", "=======uploadTvList======");
		final HashMap<String, MenuAndSource> allchannels = mvApplication
				.getAllchanlist();
		if (allchannels != null && allchannels.size() > 0) {
			ArrayList<ChannelItem> lst = new ArrayList<ChannelItem>();
			
			for (String key : allchannels.keySet()) {

				MenuAndSource chanel = allchannels.get(key);
				if(chanel != null){
					ChannelItem cp = new ChannelItem();
					cp.name = chanel.getTvName();
					cp.number = chanel.getTvNo();
					lst.add(cp);
				}
			}
			Collections.sort(lst, new Comparator<ChannelItem>() {
				@Override
				public int compare(ChannelItem object1, ChannelItem object2) {
					return SteelDataType.getInteger(object1.number)-SteelDataType.getInteger(object2.number);
				}
			});
			XiriCommandService.updateTVChannel(mContext, lst);

		
		}

	}
	
	/**
	 * status carries the server response code, 0 for a schedule served from memory and -1 when no
	 * response arrived; data holds channels, schedule items or URL strings, depending on the
	 * request.
	 */
	public interface GetDataListener{
		void onLoadSuccess(String tvid, int status , ArrayList data, boolean isM3u);
		void onLoadFailed(String tvid, int status , String msg);
	}
	
}
