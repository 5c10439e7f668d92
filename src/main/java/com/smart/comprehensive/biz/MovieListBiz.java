/*
 * Fetches movie and music-MV program lists, text search results, per-group filter menus and
 * hot-search recommendations through VoiceRequestTools, then caches the parsed data in this
 * object's maps and in a static menu map. Each load method builds a parameter map, posts it, and
 * passes the returned VoiceResponse to a matching execute method. That method checks the response
 * code, calls a cache method on success, and sends an empty message to the caller's Handler. The
 * response is used as soon as the post call returns, so loads block the calling thread. Callers
 * read the cached data through the getters after the message arrives, and should call
 * setMsg_success_what first because the success message uses that value.
 */
package com.smart.comprehensive.biz;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.MvActorGroup;
import com.smart.comprehensive.model.MvAreaGroup;
import com.smart.comprehensive.model.MvDirectorGroup;
import com.smart.comprehensive.model.MvFirstLetterGroup;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvSingerTypeGroup;
import com.smart.comprehensive.model.MvStyleGroup;
import com.smart.comprehensive.model.MvTimeGroup;
import com.smart.comprehensive.model.MvTypeGroup;
import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;
import com.smart.comprehensive.utils.DebugUtil;
import com.torrevio.tools.data.SteelDataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;

public class MovieListBiz {

	/**
	 * Sent as "size" with every music-MV list request; the MV text search does not send it.
	 */
	private static final int MV_PAGE_SIZE = 8;
	/**
	 * Sent as "page" for music-MV list and music-MV search requests.
	 */
	private static final int MV_PAGE_COUNT = 6;

	/**
	 * Sent as "page" for movie list and movie search requests.
	 */
	private static final int PAGE_COUNT = 12;

	private Context mContext;
	/**
	 * Movie list cache keyed by the zero-based position of each program in the server's full list,
	 * so pages loaded out of order can sit side by side; created lazily and replaced by
	 * cleanMovieList.
	 */
	private HashMap<Integer, MvProgram> movieListMap;
	
	/**
	 * Search result cache, keyed by zero-based position the same way as movieListMap.
	 */
	private HashMap<Integer, MvProgram> searchResultMap;
	private ArrayList<MvProgram> hotSearchRecommendMap = null;
	/**
	 * Total taken from the "size" info of the last cached list response;
	 * setMovieListServiceTotalCount can overwrite it until the next successful load.
	 */
	private int movieListServiceMovieCounts = 0;

	private int searchResultCounts = 0;

	/**
	 * Receives every outcome message; the execute methods call it without a null check, so it must
	 * be non-null before any load.
	 */
	private Handler mHandler;

	public static String mSearchData = null;

	/**
	 * Message what sent when a list or search load succeeds; stays 0 until setMsg_success_what is
	 * called.
	 */
	private int msg_movie_list_success_what = 0;
	
	/**缓存二级菜单筛选条件数据*/
	public static HashMap<String, HashMap<String, LinkedList>> cacheSecondMenuDataMap = new HashMap<String, HashMap<String, LinkedList>>();

	public MovieListBiz(Handler handler, Context context) {
		this.mHandler = handler;
		this.mContext = context;
	}
	
	public void setMsg_success_what(int msg_what){
		this.msg_movie_list_success_what = msg_what; 
	}

	/**
	 * Get the movie list
	 * 
	 * @return
	 */
	public HashMap<Integer, MvProgram> getMovieListMap() {
		// Lazy creation means this never returns null; the returned map is the live cache, so
		// later cache writes show up in it and caller changes affect later reads.
		if (null == movieListMap) {
			movieListMap = new HashMap<Integer, MvProgram>();
		}
		return movieListMap;
	}
	
	public HashMap<Integer, MvProgram> getSearchResultMap() {
		if (null == searchResultMap) {
			searchResultMap = new HashMap<Integer, MvProgram>();
		}
		return searchResultMap;
	}

	public ArrayList<MvProgram> getHotSearchRecommendList() {
		if (null == hotSearchRecommendMap) {
			hotSearchRecommendMap = new ArrayList<MvProgram>();
		}
		return hotSearchRecommendMap;
	}

	/**
	 * Get the movie total movie counts from the service
	 * 
	 * @return
	 */
	public int getMovieListServiceTotalCount() {
		return movieListServiceMovieCounts;
	}

	public void setMovieListServiceTotalCount(int cnts){
		movieListServiceMovieCounts = cnts;
	}
	
	public int getSearchResultTotalCount() {
		return searchResultCounts;
	}

	/**
	 * Load the movie list by condition
	 * 
	 * @param groupId
	 * @param idx
	 * @param queryhashmap
	 */
	public void loadMovieListByCondition(String groupId, int idx,
			HashMap<String, Object> queryhashmap) {
		// Each known key in queryhashmap ("主演", "时间", "地区", "导演", "类型") is cast to its group type.
		// The name is added as a one-element JSONArray under actor, time, area, director or type
		// only when it is non-null, not "" and not "0". Unknown keys are ignored, and a value of
		// the wrong type throws ClassCastException out of this method.
		Map<String, Object> objectPara = new HashMap<String, Object>();
		objectPara.put("groupid", groupId);
		
		objectPara.put("page", PAGE_COUNT);
		objectPara.put("start", idx);

		
		
		// A non-null map, even an empty one, marks the request as conditional. For example, a
		// failed filtered load with code 49060003 still sends msg_movie_list_success_what, while
		// the same failure without a map sends 10014.
		if(queryhashmap!=null){
			for (Entry<String, Object> entry : queryhashmap.entrySet()) {  
				if(entry.getKey().equals("主演")){
					MvActorGroup actorGroup = (MvActorGroup)entry.getValue();
					if(actorGroup!=null){
						String actorStr = actorGroup.getActorname();
						if(actorStr!=null&&!actorStr.equals("0")&&!actorStr.equals("")){
							JSONArray starAry = new JSONArray();
							starAry.put(actorStr);
							objectPara.put("actor", starAry);
						}
					}
				}else if(entry.getKey().equals("时间")){
					MvTimeGroup timeGroup = (MvTimeGroup)entry.getValue();
					if(timeGroup!=null){
						String timeStr = timeGroup.getTimename();
						if(timeStr!=null&&!timeStr.equals("0")&&!timeStr.equals("")){
							JSONArray timeAry = new JSONArray();
							timeAry.put(timeStr);
							objectPara.put("time", timeAry);
						}
					}
				}else if(entry.getKey().equals("地区")){
					MvAreaGroup areaGroup = (MvAreaGroup)entry.getValue();
					if(areaGroup!=null){
						String areaStr = areaGroup.getAreaname();
						if(areaStr!=null&&!areaStr.equals("0")&&!areaStr.equals("")){
							JSONArray areaAry = new JSONArray();
							areaAry.put(areaStr);
							objectPara.put("area", areaAry);
						}
					}
				}
				else if(entry.getKey().equals("导演")){
					MvDirectorGroup directorGroup = (MvDirectorGroup)entry.getValue();
					if(directorGroup!=null){
						String directorStr = directorGroup.getDirectorname();
						if(directorStr!=null&&!directorStr.equals("0")&&!directorStr.equals("")){
							JSONArray directorAry = new JSONArray();
							directorAry.put(directorStr);
							objectPara.put("director", directorAry);
						}
					}
				}else if(entry.getKey().equals("类型")){
					MvTypeGroup typeGroup = (MvTypeGroup)entry.getValue();
					if(typeGroup!=null){
						String typeStr = typeGroup.getTypename();
						if(typeStr!=null&&!typeStr.equals("0")&&!typeStr.equals("")){
							JSONArray typeAry = new JSONArray();
							typeAry.put(typeStr);
							objectPara.put("type", typeAry);
						}
					}
				}
			} 
			
			VoiceResponse response = VoiceRequestTools.getInstance()
					.httpPostObj(mContext, 8,
							objectPara);
			executeMovieResponse(response, true);
		}else{
			VoiceResponse response = VoiceRequestTools.getInstance()
					.httpPostObj(mContext, 8,
							objectPara);
			executeMovieResponse(response, false);
		}
		
	}
	
	/**
	 * Load the music MV list by condition
	 * 
	 * @param groupId
	 * @param idx
	 * @param queryhashmap
	 */
	public void loadMusicMvListByCondition(String groupId, int idx,
			HashMap<String, Object> queryhashmap) {
		// Builds an MV list request with groupid, page 6, size 8 and start idx, and posts it with
		// the same request type and response handling as movies, so the results land in
		// movieListMap.
		Map<String, Object> objectPara = new HashMap<String, Object>();
		objectPara.put("groupid", groupId);
		
		objectPara.put("page", MV_PAGE_COUNT);
		objectPara.put("size", MV_PAGE_SIZE);
		objectPara.put("start", idx);
		// The filter keys map onto request fields: "地区" to area, "风格" to type, "歌手首字母" to
		// director, and "歌手类别" to time. The same non-null, non-empty, non-"0" test applies to each
		// one.
		if(queryhashmap!=null){
			for (Entry<String, Object> entry : queryhashmap.entrySet()) {  
				if(entry.getKey().equals("地区")){
					MvAreaGroup areaGroup = (MvAreaGroup)entry.getValue();
					if(areaGroup!=null){
						String areaStr = areaGroup.getAreaname();
						if(areaStr!=null&&!areaStr.equals("0")&&!areaStr.equals("")){
							JSONArray areaAry = new JSONArray();
							areaAry.put(areaStr);
							objectPara.put("area", areaAry);
						}
					}
				}else if(entry.getKey().equals("风格")){
					MvStyleGroup styleGroup = (MvStyleGroup)entry.getValue();
					if(styleGroup!=null){
						String styleStr = styleGroup.getStylename();
						if(styleStr!=null&&!styleStr.equals("0")&&!styleStr.equals("")){
							JSONArray styleAry = new JSONArray();
							styleAry.put(styleStr);
							objectPara.put("type", styleAry);
						}
					}
				}else if(entry.getKey().equals("歌手首字母")){
					MvFirstLetterGroup firstLetterGroup = (MvFirstLetterGroup)entry.getValue();
					if(firstLetterGroup!=null){
						String directorStr = firstLetterGroup.getFirstLettername();
						if(directorStr!=null&&!directorStr.equals("0")&&!directorStr.equals("")){
							JSONArray directorAry = new JSONArray();
							directorAry.put(directorStr);
							objectPara.put("director", directorAry);
						}
					}
				}else if(entry.getKey().equals("歌手类别")){
					MvSingerTypeGroup singerTypeGroup = (MvSingerTypeGroup)entry.getValue();
					if(singerTypeGroup!=null){
						String typeStr = singerTypeGroup.getSingerTypename();
						if(typeStr!=null&&!typeStr.equals("0")&&!typeStr.equals("")){
							JSONArray starAry = new JSONArray();
							starAry.put(typeStr);
							objectPara.put("time", starAry);
						}
					}
				}
			} 
			// Logs only the fixed text, not the parameter contents.
			DebugUtil.i("lulu", "objectPara");
			VoiceResponse response = VoiceRequestTools.getInstance()
					.httpPostObj(mContext, 8,
							objectPara);
			executeMovieResponse(response, true);
		}else{
			VoiceResponse response = VoiceRequestTools.getInstance()
					.httpPostObj(mContext, 8,
							objectPara);
			executeMovieResponse(response, false);
		}
		
	}
	

	/**
	 * 根据文本搜索内容
	 * 
	 * @param startIdx
	 * @param name
	 */
	public void searchMovieListByCondition(int startIdx, String name) {
			try {
				// The key is upper-cased before sending, and is omitted when name is null. Any
				// exception from the request or from the response handling sends 10005, the same
				// message as an unrecognised response code.
				Map<String, Object> para = new HashMap<String, Object>();
				para.put("start", startIdx);
				para.put("page", PAGE_COUNT);
				if (name != null) {
					para.put("key", name.toUpperCase());
				}

				VoiceResponse response = VoiceRequestTools.getInstance()
						.httpPostObj(mContext, 11, para);
				excuteSearchResponse(response);
			} catch (Exception e) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(10005);
				}
			}
	}
	
	/**
	 * 根据文本搜索内容
	 * 
	 * @param startIdx
	 * @param name
	 */
	public void searchMusicMvListByCondition(int startIdx, String name) {
			try {
				// Same as the movie search but asks for 6 per page; results also go into
				// searchResultMap.
				Map<String, Object> para = new HashMap<String, Object>();
				para.put("start", startIdx);
				para.put("page", MV_PAGE_COUNT);
				if (name != null) {
					para.put("key", name.toUpperCase());
				}

				VoiceResponse response = VoiceRequestTools.getInstance()
						.httpPostObj(mContext, 11, para);
				excuteSearchResponse(response);
			} catch (Exception e) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(10005);
				}
			}
	}

	/**
	 * Posts typeid and start as strings through httpPostMovieType. On success the result is cached
	 * into movieListMap through cacheMovieList; every failure, exception included, ends in message
	 * 10012 or 10005.
	 */
	public void getMovieTypeInfosList(String typeid, int start) {
			try {
				Map<String, String> para = new HashMap<String, String>();
				para.put("typeid", typeid);
				para.put("start", "" + start);

				VoiceResponse response = VoiceRequestTools.getInstance()
						.httpPostMovieType(mContext, 40, para);
				excuteSearchTypeIdResponse(response);
			} catch (Exception e) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(10005);
				}
			}
	}
	
	public void loadHotSearchList() {
		Map<String, Object> para = new HashMap<String, Object>();
		
		// Sends an empty parameter map; no Handler message follows, so callers must read
		// getHotSearchRecommendList themselves after this returns.
		VoiceResponse response = VoiceRequestTools.getInstance()
				.httpPostObj(mContext, 19, para);
		if (response != null) {
			cacheHotSearchRecommend(response);
		}
		
	}

	/**
	 * 获得二级菜单列表的值
	 * 
	 * @param groupId
	 */
	public void loadMvMenu(String groupId) {
			try {
				Map<String, Object> para = new HashMap<String, Object>();
				para.put("groupid", groupId);

				VoiceResponse response = VoiceRequestTools.getInstance()
						.httpPostObj(mContext, 6, para);
				// Group "16384" gets the MV menu parser and any other group gets the movie parser.
				// Both write into cacheSecondMenuDataMap under groupId.
				if("16384".equals(groupId)){
					executeMusicMvMenuResponse(groupId, response);
				}else{
					executeMenuResponse(groupId, response);
				}
				
			} catch (Exception e) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(10006);
				}
			}
	}

	/**
	 * Codes 10060001 and 10060002 cache the page and report success. When isCondition is true,
	 * every other outcome, null response included, still sends the success message, so the UI
	 * redraws from whatever is already cached.
	 */
	private void executeMovieResponse(VoiceResponse response, boolean isCondition) {
		if (response != null) {
			int code = response.getCode();
			switch (code) {
			case 10060001:
			case 10060002:
				// 缓存数据
				cacheMovieList(response);
				mHandler.sendEmptyMessage(msg_movie_list_success_what);
				break;
			case 49060003:
				if (!isCondition) {
					mHandler.sendEmptyMessage(10014);
				} else {
					mHandler.sendEmptyMessage(msg_movie_list_success_what);
				}
				break;
			default:
				if (!isCondition) {
					mHandler.sendEmptyMessage(10002);
				} else {
					mHandler.sendEmptyMessage(msg_movie_list_success_what);
				}
				break;
			}

		} else {
			if (!isCondition) {
				mHandler.sendEmptyMessage(10002);
			} else {
				mHandler.sendEmptyMessage(msg_movie_list_success_what);
			}
		}
	}

	/**
	 * Codes 10080001 and 10080002 cache the menu and send 10005; any other code, or a null
	 * response, sends 10006.
	 */
	private void executeMenuResponse(String groupId, VoiceResponse response) {
		if (response != null) {
			int code = response.getCode();
			switch (code) {
			case 10080001:
			case 10080002:
				cacheMvMenuData(groupId, response);
				mHandler.sendEmptyMessage(10005);
				break;

			default:
				mHandler.sendEmptyMessage(10006);
				break;
			}

		} else {
			mHandler.sendEmptyMessage(10006);
		}
	}
	
	private void executeMusicMvMenuResponse(String groupId, VoiceResponse response) {
		if (response != null) {
			int code = response.getCode();
			switch (code) {
			case 10080001:
			case 10080002:
				cacheMusicMvMenuData(groupId, response);
				mHandler.sendEmptyMessage(10005);
				break;

			default:
				mHandler.sendEmptyMessage(10006);
				break;
			}

		} else {
			mHandler.sendEmptyMessage(10006);
		}
	}

	/**
	 * Success caches the results before sending the success what, so the map is filled when the
	 * Handler runs. Codes 49110001 to 49110003 are forwarded unchanged as the message what.
	 */
	public void excuteSearchResponse(VoiceResponse response) {
		if (response != null) {
			int code = response.getCode();
			switch (code) {
			case 10110001:
			case 10110002:
				cacheSearchResultData(response);
				mHandler.sendEmptyMessage(msg_movie_list_success_what);
				break;
			case 49110001:
				mHandler.sendEmptyMessage(49110001);
				break;
			case 49110002:
				mHandler.sendEmptyMessage(49110002);
				break;
			case 49110003:
				mHandler.sendEmptyMessage(49110003);
				break;
			default:
				mHandler.sendEmptyMessage(10005);
				break;
			}
		} else {
			mHandler.sendEmptyMessage(10005);
		}
	}
	

	/**
	 * 缓存常态列表数据
	 */
	private void cacheMovieList(VoiceResponse bind) {
		if (null == movieListMap) {
			movieListMap = new HashMap<Integer, MvProgram>();
		}
		// A missing or non-numeric "size" is handled by SteelDataType.getInteger, which is not
		// shown, so the resulting count depends on that helper.
		movieListServiceMovieCounts = SteelDataType.getInteger(bind.getInfos()
				.get("size"));
		int start = SteelDataType.getInteger(bind.getInfos().get("start"));
		int end = SteelDataType.getInteger(bind.getInfos().get("end"));
		List<Map<String, Object>> data = bind.getDatas();
		DebugUtil.i("lulu", "start =="+start +"   end =="+end+"   data.size =="+(data == null ? 0 : data.size()));
		if (data != null && data.size() > 0) {
			// Worked example: start 13 and end 24 give startPos 12, and i runs from 12 to 23,
			// reading data indexes 0 to 11 into keys 12 to 23. With start 1, key i reads data
			// index i.
			int startPos = start - 1 > 0 ? start - 1 : 0;
			for (int i = startPos; i < end; i++) {
				try {
					MvProgram mvProgram = new MvProgram();
					mvProgram.setProgramInfoMap(data.get(i + 1 - start));
					movieListMap.put(i, mvProgram);
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
		}

	}
	/**
	 * 缓存搜索常态列表数据
	 */
	private void cacheSearchResultData(VoiceResponse bind) {
		// Unlike movieListMap, this map is never replaced in the code shown, so results from an
		// earlier search stay under their keys unless a new search overwrites them.
		if (null == searchResultMap) {
			searchResultMap = new HashMap<Integer, MvProgram>();
		}
		searchResultCounts = SteelDataType.getInteger(bind.getInfos()
				.get("size"));
		int start = SteelDataType.getInteger(bind.getInfos().get("start"));
		int end = SteelDataType.getInteger(bind.getInfos().get("end"));
		List<Map<String, Object>> datas = bind.getDatas();
		try {
			if (datas != null && datas.size() > 0) {
				// With start 1 and end 12, keys 0 to 11 receive datas indexes 0 to 11; a later
				// page with start 13 fills keys 12 onward.
				for (int i = start - 1; i < end; i++) {
					MvProgram mvProgram = new MvProgram();
					mvProgram.setProgramInfoMap(datas.get(i - (start - 1)));
					searchResultMap.put(i, mvProgram);
				}
			}
		} catch (Exception e) {
			String error = e.getMessage()+"===start===" + start + "==end==="
					+ end + "==size==" + searchResultCounts;
			Log.i("GGGG", error);
			VoiceLog.logError("Search movie list error", e.getMessage()
					+ error);
		}
		
	}

	/**
	 * 缓存二级菜单列表数据
	 */
	private void cacheMvMenuData(String groupId, VoiceResponse bind) {
		// A fresh map is built on each call, so a reload replaces the whole group entry instead of
		// merging with it. All lists are read from the first data row only.
		HashMap<String, LinkedList>	menuListMap = new HashMap<String, LinkedList>();
		
		List<Map<String, Object>> datas = bind.getDatas();
		Map<String, Object> map = datas.get(0);
		List<String> sort = (List<String>) map.get("sort"); // 排序
		for (int j = 0; j < sort.size(); j++) {
			String sortName = sort.get(j);
		}
		
		// The menu keys match the ones loadMovieListByCondition reads. An object picked from one
		// of these lists can therefore be put into queryhashmap under the same key, and its name
		// becomes the request value.
		LinkedList<MvActorGroup> mvactorList = new LinkedList<MvActorGroup>();
		List<String> actor = (List<String>) map.get("actor");// 主演
		for (int j = 0; j < actor.size(); j++) {
			MvActorGroup actorgroups = new MvActorGroup();
			String actorname = actor.get(j);
			actorgroups.setActorname(actorname);
			mvactorList.add(actorgroups);
		}
		menuListMap.put("主演", mvactorList);
		
		
		LinkedList<MvAreaGroup> mvAreaList = new LinkedList<MvAreaGroup>();
		List<String> area = (List<String>) map.get("area");// 地区
		for (int j = 0; j < area.size(); j++) {
			MvAreaGroup areagroups = new MvAreaGroup();
			String areaname = area.get(j);
			areagroups.setAreaname(areaname);
			mvAreaList.add(areagroups);
		}
		menuListMap.put("地区", mvAreaList);
		
		
		LinkedList<MvTimeGroup> mvTimeList = new LinkedList<MvTimeGroup>();
		List<String> time = (List<String>) map.get("time");// 时间
		for (int j = 0; j < time.size(); j++) {
			MvTimeGroup timegroups = new MvTimeGroup();
			String timename = time.get(j);
			timegroups.setTimename(timename);
			mvTimeList.add(timegroups);
		}
		menuListMap.put("时间", mvTimeList);
		
		
		LinkedList<MvTypeGroup> mvTypeList = new LinkedList<MvTypeGroup>();
		List<String> type = (List<String>) map.get("type");// 类型
		for (int j = 0; j < type.size(); j++) {
			MvTypeGroup typegroups = new MvTypeGroup();
			String typename = type.get(j);
			typegroups.setTypename(typename);
			mvTypeList.add(typegroups);
		}
		menuListMap.put("类型", mvTypeList);
		
		
		LinkedList<MvDirectorGroup> mvDirectorList = new LinkedList<MvDirectorGroup>();
		List<String> director = (List<String>) map.get("director");// 导演
		for (int j = 0; j < director.size(); j++) {
			MvDirectorGroup directorgroups = new MvDirectorGroup();
			String directorname = director.get(j);
			directorgroups.setDirectorname(directorname);
			mvDirectorList.add(directorgroups);
		}
		menuListMap.put("导演", mvDirectorList);
		
		// The map is static, so menus are shared by every MovieListBiz instance and survive the
		// object. The loop that follows only logs each cached group.
		cacheSecondMenuDataMap.put(groupId, menuListMap);
		for(Entry<String, HashMap<String, LinkedList>> entry : cacheSecondMenuDataMap.entrySet()){
			 String  groupid= entry.getKey();
			 HashMap<String, LinkedList> value = entry.getValue();
			 DebugUtil.i("gugu", "groupid ="+groupid+"    value =   "+value);
		}
	}
	
	
	/**
	 * 缓存二级菜单列表数据--MV
	 */
	private void cacheMusicMvMenuData(String groupId, VoiceResponse bind) {
		// Same pattern as cacheMvMenuData, but it produces the four MV filter lists that
		// loadMusicMvListByCondition reads.
		HashMap<String, LinkedList>	menuListMap = new HashMap<String, LinkedList>();
		
		List<Map<String, Object>> datas = bind.getDatas();
		Map<String, Object> map = datas.get(0);
		List<String> sort = (List<String>) map.get("sort"); // 排序
		for (int j = 0; j < sort.size(); j++) {
			String sortName = sort.get(j);
		}
		
		LinkedList<MvAreaGroup> mvAreaList = new LinkedList<MvAreaGroup>();
		List<String> area = (List<String>) map.get("area");// 地区
		for (int j = 0; j < area.size(); j++) {
			MvAreaGroup areagroups = new MvAreaGroup();
			String areaname = area.get(j);
			areagroups.setAreaname(areaname);
			mvAreaList.add(areagroups);
		}
		menuListMap.put("地区", mvAreaList);
		
		
		LinkedList<MvStyleGroup> mvStylesList = new LinkedList<MvStyleGroup>();
		// The server's "type" list becomes "风格" and its "director" list becomes "歌手首字母". This
		// mirrors the request side, which sends those filters back as type and director.
		List<String> types = (List<String>) map.get("type");// 风格
		for (int j = 0; j < types.size(); j++) {
			MvStyleGroup stylegroups = new MvStyleGroup();
			String stylename = types.get(j);
			stylegroups.setStylename(stylename);
			mvStylesList.add(stylegroups);
		}
		menuListMap.put("风格", mvStylesList);
		
		
		LinkedList<MvFirstLetterGroup> mvFirstLetterList = new LinkedList<MvFirstLetterGroup>();
		List<String> firstLetter = (List<String>) map.get("director");// 歌手首字母
		for (int j = 0; j < firstLetter.size(); j++) {
			MvFirstLetterGroup firstLetterGroup = new MvFirstLetterGroup();
			String firstLetterName = firstLetter.get(j);
			firstLetterGroup.setFirstLettername(firstLetterName);
			mvFirstLetterList.add(firstLetterGroup);
		}
		menuListMap.put("歌手首字母", mvFirstLetterList);
		
		
		LinkedList<MvSingerTypeGroup> mvSingerTypeList = new LinkedList<MvSingerTypeGroup>();
		// The singer-type choices are fixed here rather than read from the server; the five names
		// reach the request as the "time" field.
		List<String> singerType = new ArrayList<String>();
		singerType.add("全部");
		singerType.add("男歌手");
		singerType.add("女歌手");
		singerType.add("组合乐队");
		singerType.add("其它");
		for (int j = 0; j < singerType.size(); j++) {
			MvSingerTypeGroup singerTypegroups = new MvSingerTypeGroup();
			String singerTypename = singerType.get(j);
			singerTypegroups.setSingerTypename(singerTypename);
			mvSingerTypeList.add(singerTypegroups);
		}
		menuListMap.put("歌手类别", mvSingerTypeList);
		
		cacheSecondMenuDataMap.put(groupId, menuListMap);
		for(Entry<String, HashMap<String, LinkedList>> entry : cacheSecondMenuDataMap.entrySet()){
			 String  groupid= entry.getKey();
			 HashMap<String, LinkedList> value = entry.getValue();
			 DebugUtil.i("gugu", "groupid ="+groupid+"    value =   "+value);
		}
	}

	private void cacheHotSearchRecommend(VoiceResponse response) {

		// Rows are appended to the existing list and never cleared here, so calling
		// loadHotSearchList twice keeps both sets of rows.
		if (null == hotSearchRecommendMap) {
			hotSearchRecommendMap = new ArrayList<MvProgram>();
		}
	
		List<Map<String, Object>> data = response.getDatas();
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				MvProgram mvProgram = new MvProgram();
				mvProgram.setProgramInfoMap(data.get(i));
				hotSearchRecommendMap.add(mvProgram);
			}

		}
		
		
	}

	/**
	 * Only 11080001 caches and reports success. Every other code, and a null response, sends
	 * 10012.
	 */
	public void excuteSearchTypeIdResponse(VoiceResponse response) {
		if (response != null) {
			int code = response.getCode();
			switch (code) {
			case 11080001:
				cacheMovieList(response);
				
				mHandler.sendEmptyMessage(msg_movie_list_success_what);
				break;
			case 41080001:
				mHandler.sendEmptyMessage(10012);
				break;
			case 41080002:
				mHandler.sendEmptyMessage(10012);
				break;
			default:
				mHandler.sendEmptyMessage(10012);
				break;
			}
		} else {
			mHandler.sendEmptyMessage(10012);
		}
	}

	public void cleanMovieList() {
		// Assigns a new empty map, so a map obtained earlier from getMovieListMap keeps its old
		// entries. movieListServiceMovieCounts is not reset.
		movieListMap = new HashMap<Integer, MvProgram>();
	}

}
