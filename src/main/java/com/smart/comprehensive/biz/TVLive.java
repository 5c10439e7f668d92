/*
 * Builds the live-TV catalogue from three server requests made through VoiceRequestTools: the
 * channel list, the play sources for each channel and the operator (ISP) sources. It keeps the
 * parsed results in static fields and the raw server text in files under the app's files
 * directory. requestTVLive calls requestChannelsList, then requestChannelsPlay, then
 * requestIspPlay, and passes all three results to resetTVLive, which attaches the sources to each
 * channel. getData chooses between returning the static cache, reading the local file, or
 * promoting the .bak file written by saveData to the main file before parsing. A saved version in
 * SharedPreferences, lastProvinceCode and lastDefinition decide when a cache is still valid.
 */
package com.smart.comprehensive.biz;

import android.content.Context;
import android.util.Log;

import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.model.AllProgramModel;
import com.smart.comprehensive.model.MenuAndSource;
import com.smart.comprehensive.model.TvSiteState;
import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.FileUtil;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播信息请求逻辑
 */
public class TVLive {
	/**
	 * Static so that saveData can use it; each constructor overwrites it with the context's files
	 * directory, so saveData only writes there after a TVLive has been created.
	 */
	private static String filePath = "/data/data/com.garbetia/files";

    /**
     * saveData writes the newest server text to these backup names, and getData renames the backup
     * over the main file when the server version changes.
     */
    private static String LIVE_FILE_NAME_BAK = "/tvlive.bak";
    private static String LIVE_CHANNELS_PLAY_BAK = "/playlive.bak";
    /**
     * SharedPreferences keys holding the version of the data currently stored in each main file;
     * the value is sent to the server as "vsn".
     */
    public static String LIVE_CHANNELS_VERSION = "livechannelsversion";
    public static String LIVE_PLAY_VERSION = "liveplayversion";

	// 是否从sharefa启动！正常启动为false
	public static boolean isFromShafa = false;
	/**
	 * Province code the cached channelsList was built for. parseChannelList sets it and
	 * checkIsUpdate compares it, so a province change forces a rebuild.
	 */
	public static String lastProvinceCode = "";
	/**
	 * The "sourceset" priority that the cached play lists were ordered with; it stays -1 until
	 * parsePlayList first runs, so the first check never reuses the cache.
	 */
	public static int lastDefinition = -1;
	/**
	 * Values of the "sourceset" preference; only HD_FIRST changes the source order in
	 * parsePlayList.
	 */
	private static final int SD_FIRST = 0;

	private static final int HD_FIRST = 1;

	/**
	 * Definition codes read from each source's "definition" field; any code other than HD, HD2 or
	 * BD, including DEFINITION_SD, is appended in arrival order.
	 */
	private static final int DEFINITION_SD = 1;
	private static final int DEFINITION_HD = 2;
	/**
	 * 第二高清
	 */
	private static final int DEFINITION_HD2 = 4;

	/**
	 * 蓝光
	 */
	private static final int DEFINITION_BD = 8;

    /**
     * Selectors passed to getData, getTVLiveVersion and setTVLiveVersion to choose the
     * channel-list or play-list files, keys and parser.
     */
    private int TYPE_CHANNEL = 1;
    private int TYPE_PLAY = 2;
    /**
     * Main cache file names, appended to filePath; getData reads these when the server sends no
     * version.
     */
    private String LIVE_FILE_NAME = "/tvlive";
    private String LIVE_CHANNELS_PLAY = "/playlive";

	//标识是否需要重置最后播放国内源的游标0
	private boolean isNeedResetLastPlayIndex = true;
	/**
	 * 锁
	 */
	public Object mObject = new Object();
	/**
	 * Static cache of the last parsed channel list, shared by all instances; checkIsUpdate sets it
	 * to null whenever it decides the cache is stale.
	 */
	public static ArrayList<AllProgramModel> channelsList;
	/**
	 * Static cache of play sources keyed by channel mvid, filled by requestChannelsPlay only; the
	 * ISP results never reach it.
	 */
	public static Map<String, List<TvSiteState>> playList;

	MvApplication mvApplication;
	private SharedPreferenceUtil sharedPreference;
	Context mContext;
	/**
	 * Setting filePath here also redirects every later static saveData call to this context's
	 * files directory.
	 */
	public TVLive(MvApplication context) {
		mContext = context;
        filePath = context.getFilesDir().getPath();
		mvApplication = context;
		sharedPreference = new SharedPreferenceUtil(context);
	}

	/**
	 * Builds one channel record with the fields parseChannelList reads (area, no, name, repeat,
	 * mvid) for the sample JSON made by getJsonTest.
	 */
	private static JSONObject getJsonObject(String name, String mvId) {
		JSONObject subJsonObject = new JSONObject();
		try {
			subJsonObject.put("area", "101250000");
			subJsonObject.put("no", "33333");
			subJsonObject.put("name", name);
			subJsonObject.put("repeat", "2");
			subJsonObject.put("mvid", mvId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return subJsonObject;
	}

	/**
	 * @param response
	 *            返回的内容包含data--info--list
	 * @return
	 */
	private Map<String, String> getInfoMap(String response) {
		// Never returns null: if the text is empty or has no data.info object, the JSON error is
		// logged and an empty map comes back, so infoMap.get("vsn") in getData then yields null.
		Map<String, String> voiceResponse = null;
		try {
			JSONObject json = new JSONObject(response);
			JSONObject infos = json.getJSONObject("data").getJSONObject("info");
			voiceResponse = getJsonItem(infos);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("aaa", "getInfoMap E:" + e.toString());
		}
		DebugUtil.i("aaa", "getInfoMap====" + voiceResponse);
		if (voiceResponse == null) {
			voiceResponse = new HashMap<String, String>();
		}
		return voiceResponse;
	}

	/**
	 * Flattens each data.list entry with getJsonItemObj; because result already refers to
	 * listData, a failure partway through returns the entries parsed so far, and a failure before
	 * the array is found returns an empty list.
	 */
	private List<Map<String, Object>> getList(String response) {
		List<Map<String, Object>> result = null;
		try {
			JSONObject json = new JSONObject(response);
			JSONArray list = json.getJSONObject("data").getJSONArray("list");
			List<Map<String, Object>> listData = new ArrayList<>(list.length());
			// 解析中途出错时保留已解析的部分
			result = listData;
			for (int i = 0, count = list.length(); i < count; i++) {
				listData.add(getJsonItemObj(list.getJSONObject(i)));
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("aaa", "getList E:" + e.toString());
		}
		DebugUtil.i("aaa", "getList===" + response);
		if (result == null) {
			result = new ArrayList<>();
		}
		return result;
	}

	/**
	 * Returns "" when the file is missing or a read fails, because result is only assigned after
	 * the whole file has been read; the bytes are decoded with the platform default charset.
	 */
	private String getRawData(String rawFileName) {
		String result = "";
		File rawFile = new File(rawFileName);
		if (rawFile.exists()) {
			InputStream in = null;
			try {
				byte[] data = new byte[1024];
				int leng = -1;
				in = new FileInputStream(rawFile);
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				while ((leng = in.read(data)) != -1) {
					byteArrayOutputStream.write(data, 0, leng);
				}
				result = byteArrayOutputStream.toString();
				byteArrayOutputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("aaa", "getRaw E:" + e.toString());
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	/** 读取本地保存直播源的版本号 */
    private String getTVLiveVersion(int type) {
        // Returns "0" when the matching main file is missing or the saved value is empty or
        // "null". The server is then asked for a full new version even though a version was saved
        // earlier.
        String version = "";
        if (type == TYPE_CHANNEL) {
            version = sharedPreference.getString(LIVE_CHANNELS_VERSION);
            File rawFile = new File(filePath + LIVE_FILE_NAME);
            if (!rawFile.exists()) {
                Log.e("aaa", "tvlive may be delete by user");
                // 如果数据被删除/需要把保存的版本置0 否则即使不删除tvlive文件内容仍旧不会更新
                version = "0";
            }
        } else if (type == TYPE_PLAY) {
            version = sharedPreference.getString(LIVE_PLAY_VERSION);
            File rawFile = new File(filePath + LIVE_CHANNELS_PLAY);
            if (!rawFile.exists()) {
                Log.e("aaa", "tvurl may be delete by user");
                // 如果数据被删除/需要把保存的版本置0 否则即使不删除tvlive文件内容仍旧不会更新
                version = "0";
            }
        }
        // The "".equals check comes first, so a null preference value is also caught without a
        // NullPointerException.
        if ("".equals(version) || version == null || "null".equals(version)) {
            version = "0";
        }
		DebugUtil.i("aaa", "getTVLiveVersion:　　" + version + "    type:    " + type);
		return version;
	}

	/** 保存直播源版本号到sharePreference */
	private void setTVLiveVersion(int type, String version) {
		// Saves "0" instead of the given version when the main file does not exist, so the next
		// request cannot claim a version whose data is not on disk.
		DebugUtil.i("aaa", "saveTVLiveVersion:    " + version + "    type:    " + type);
		if (TYPE_CHANNEL == type) {
			File rawFile = new File(filePath + LIVE_FILE_NAME);
			if (!rawFile.exists()) {
				Log.e("aaa", "local tvlive not exist");
				sharedPreference.saveString(LIVE_CHANNELS_VERSION, "0");
			} else {
				sharedPreference.saveString(LIVE_CHANNELS_VERSION, version);
			}
		} else if (TYPE_PLAY == type) {
			File rawFile = new File(filePath + LIVE_CHANNELS_PLAY);
			if (!rawFile.exists()) {
				Log.e("aaa", "local tvurl not exist");
				sharedPreference.saveString(LIVE_PLAY_VERSION, "0");
			} else {
				sharedPreference.saveString(LIVE_PLAY_VERSION, version);
			}
		}
	}

	/** 请求直播信息 */
	public ArrayList<AllProgramModel> requestTVLive() {
		// Java evaluates the three arguments left to right, so the channel list, play list and ISP
		// list are fetched in that order. The flag is reset to true first; getData clears it only
		// when the play list comes from the cache, so resetTVLive keeps each channel's last-played
		// source index only in that case.
		ArrayList<AllProgramModel> result = new ArrayList<>();
		try {
            isNeedResetLastPlayIndex=true;
			result = resetTVLive(requestChannelsList(), requestChannelsPlay(), requestIspPlay());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("aaa", "requestTVLive E:" + e.toString());
		}
		DebugUtil.i("aaa", "result====" + result);
		DebugUtil.i("aaa", "test");
		return result;
	}

    /**
     * 多线程请求tv
     */
    public void requestChannelsListByThread() {
        // Runs the request on a new thread and discards the return value; the only lasting effects
        // are the static channelsList, the saved version and the files.
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestChannelsList();
            }
        }).start();
    }

    /**
     * 多线程请求tv
     */
    public void requestChannelPlayByThread() {
        // Same as requestChannelsListByThread but for the play list; the result survives only in
        // the static playList.
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestChannelsPlay();
            }
        }).start();
    }

    /**
     * 把播放地址（及运营商地址）填入各频道
     *
     * @param allProgramModels
     * @param playMap
     * @param ispMapMap
     * @return
     */
    private ArrayList<AllProgramModel> resetTVLive(ArrayList<AllProgramModel> allProgramModels, Map<String, List<TvSiteState>> playMap, Map<String, List<TvSiteState>> ispMapMap) {
        // Mutates the given models in place and returns the same list. Each channel's
        // MenuAndSource gets the play sources for its mvid (an empty list if there are none),
        // merged with that channel's ISP sources through sortCurrentList when the ISP map has an
        // entry.
        for (int i = 0; i < allProgramModels.size(); i++) {
            AllProgramModel model = allProgramModels.get(i);
            HashMap<String, MenuAndSource> chan = model.getChanmap();
            for (Map.Entry<String, MenuAndSource> entry : chan.entrySet()) {
                String tvid = entry.getKey();
                List<TvSiteState> addList = new ArrayList<TvSiteState>();
                List<TvSiteState> list = playMap.get(tvid);
                MenuAndSource menuAndSource = entry.getValue();
                if (list == null) {
                    list = new ArrayList<TvSiteState>();
                }
                // A channel present in the ISP map with a null list falls back to a plain copy of
                // its normal sources.
                if (ispMapMap != null && ispMapMap.containsKey(tvid)) {
                    DebugUtil.i("FFF", "resetTVLive size start " + addList.size());
                    List<TvSiteState> isplist = ispMapMap.get(tvid);
                    if (isplist != null) {
                        addList = sortCurrentList(list, isplist);
                    } else addList.addAll(list);
                    DebugUtil.i("FFF", "resetTVLive size end " + addList.size());
                } else {
                    addList.addAll(list);
                }
                //如果需要重置最后播放的源游标，则置0
                if(isNeedResetLastPlayIndex) {
                    menuAndSource.setLastPlaySourceIndex(0);
                }
                menuAndSource.setTvSiteStates(addList);
                // Marks the list as final so that callers know the sources have already been
                // placed in order.
                menuAndSource.setOrdered(true);
            }
        }
        return allProgramModels;
    }

    /**
     * First renumbers the ISP sources in place: for each definition present in both lists, the ISP
     * entries continue the numbering after the highest number in the normal list. Example: if the
     * normal HD sources go up to 3 and there are two ISP HD sources, these get the suffixes 4 and
     * 5. It then walks the normal list and inserts each ISP group after the run of normal sources
     * with the same definition. ISP groups whose definition never appears in the normal list are
     * dropped, and an empty normal list gives an empty result.
     */
    private ArrayList<TvSiteState> sortCurrentList(List<TvSiteState> list, List<TvSiteState> isplist) {
        ArrayList<TvSiteState> allList = new ArrayList<TvSiteState>();
        HashMap<Integer, ArrayList<TvSiteState>> curMap = getAllQuaList(list);
        HashMap<Integer, ArrayList<TvSiteState>> ispMap = getAllQuaList(isplist);
        // Only definitions shared by both lists are renumbered; ISP groups without a counterpart
        // keep their text.
        for (Integer key : ispMap.keySet()) {
            if (curMap.containsKey(key)) {
                ArrayList<TvSiteState> mcl = curMap.get(key);
                int max = getMaxNum(mcl);
                DebugUtil.i("TAG", "getMaxNum ==" + max);
                ArrayList<TvSiteState> icl = ispMap.get(key);
                int size = icl.size();
                for (int i = 0; i < size; i++) {
                    TvSiteState sta = icl.get(i);
                    max++;
                    sta.setShowText(resetSourceName(sta, max));
                }
            } else {
                continue;
            }
        }
        // Example: the normal list has definitions [2,2,1] and the ISP map is {2:[a],1:[b]}. The
        // result is m1,m2,a,m3,b: group a goes in when the definition changes from 2 to 1, and
        // group b goes in after the last element.
        int defQua = -1;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            TvSiteState stat = list.get(i);
            int definetion = stat.getDefinition();
            if (defQua == -1) defQua = definetion;
            if (definetion != defQua) {
                if (ispMap.containsKey(defQua)) {
                    allList.addAll(ispMap.get(defQua));
                }
                DebugUtil.i("TAG", "TvSiteState sourcename == " + stat.getSourceName());
                allList.add(stat);
                defQua = definetion;
            } else {
                DebugUtil.i("TAG", "TvSiteState sourcename == " + stat.getSourceName());
                allList.add(stat);
            }
            // At the last index defQua and definetion are always equal, because both branches
            // above leave defQua set to the current definition.
            if (i == size - 1) {
                if (ispMap.containsKey(defQua)) {
                    allList.addAll(ispMap.get(definetion));
                }
            }
        }
        return allList;
    }

    /**
     * Groups sources by definition and keeps their original order inside each group;
     * sortCurrentList uses one of these maps for the normal list and one for the ISP list.
     */
    private HashMap<Integer, ArrayList<TvSiteState>> getAllQuaList(List<TvSiteState> curlist) {
        HashMap<Integer, ArrayList<TvSiteState>> stateMap = new HashMap<>();
        int size = curlist.size();
        for (int i = 0; i < size; i++) {
            TvSiteState sta = curlist.get(i);
            if (stateMap.containsKey(sta.getDefinition())) {
                stateMap.get(sta.getDefinition()).add(sta);
            } else {
                ArrayList<TvSiteState> list = new ArrayList<TvSiteState>();
                list.add(sta);
                stateMap.put(sta.getDefinition(), list);
            }
        }
        return stateMap;
    }

    /**
     * Returns the largest positive number that StringUtils.trimToNumber finds in the show texts,
     * or 0 when none is found, so renumbering then starts at 1.
     */
    public int getMaxNum(ArrayList<TvSiteState> curlist) {
        int max = 0;
        int size = curlist.size();
        for (int i = 0; i < size; i++) {
            TvSiteState sta = curlist.get(i);
            int count = StringUtils.trimToNumber(sta.getShowText());
            if (count > 0 && count > max) max = count;
        }
        return max;
    }

    /**
     * Keeps the non-numeric part of the show text and appends the new number given by
     * sortCurrentList.
     */
    public String resetSourceName(TvSiteState sta, int max) {
        return StringUtils.trimToNotNumber(sta.getShowText()) + max;
    }

    /**
     * 请求直播源表
     *
     * @return
     */
    public ArrayList<AllProgramModel> requestChannelsList() {
        // Sends the saved version as "vsn" so that the server can report whether it changed. On
        // any exception an empty list is returned and channelsList is left as it was; otherwise
        // channelsList is set to the result, whether it came from the cache or from a fresh parse.
        ArrayList<AllProgramModel> result = new ArrayList<>();
        String oldVersion = getTVLiveVersion(TYPE_CHANNEL);
        try {
            Map<String, String> para = new HashMap<>();
            para.put("vsn", oldVersion);
            VoiceResponse voiceResponse = VoiceRequestTools.getInstance().httpPostNew(mContext, 37, para);
            result = (ArrayList<AllProgramModel>) getData(TYPE_CHANNEL, oldVersion, voiceResponse, false);
            channelsList = result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("aaa", "request list E:" + e.toString());
        }
        return result;
    }

    /**
     * An empty version disables the upload flag. Otherwise the flag follows
     * FileUtil.checkTvVision, but only when StringUtils.isNotEmpty also accepts the version; if it
     * does not, the flag is left unchanged.
     */
    public void setIsAllowToXiri(String version) {
        DebugUtil.i("GGGG", "==setIsAllowToXiri =version===" + version);
        if (!SteelDataType.isEmpty(version)) {
            if (StringUtils.isNotEmpty(version)) {
                Log.i("Ryan", "TvDataListBiz->cacheTvList(): tvvision = " + version);
                mvApplication.setAllowUploadTvList(FileUtil.checkTvVision(version));
            }
        } else {
            mvApplication.setAllowUploadTvList(false);
        }
    }

    /**
     * 请求运营商直播源url
     *
     * @return Map <mvId,url>
     */
    private Map<String, List<TvSiteState>> requestIspPlay() {
        // Sends no version and passes isIsp=true, so getData skips the cache check and the files
        // and parses the response directly. The parse still updates lastDefinition.
        Map<String, List<TvSiteState>> result = new HashMap<>();
        try {
            VoiceResponse voiceResponse = VoiceRequestTools.getInstance().httpPost(mContext, 51, new HashMap<String, String>());
            result = (Map<String, List<TvSiteState>>) getData(TYPE_PLAY, "", voiceResponse, true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("aaa", "requestChannelsPlay E:" + e.toString());
        }
        return result;
    }

	/**
	 * 请求直播源url
	 *
	 * @return Map <mvId,url>
	 */
	public Map<String, List<TvSiteState>> requestChannelsPlay() {
		// Mirrors requestChannelsList for play sources. playList is replaced by whatever getData
		// returns, the cached map included.
		Map<String, List<TvSiteState>> result = new HashMap<String, List<TvSiteState>>();
		String oldVersion = getTVLiveVersion(TYPE_PLAY);
		try {
			Map<String, String> para = new HashMap<String, String>();
			para.put("vsn", oldVersion);
			VoiceResponse voiceResponse = VoiceRequestTools.getInstance().httpPostNew(mContext, 38, para);
			result = (Map<String, List<TvSiteState>>) getData(TYPE_PLAY, oldVersion, voiceResponse, false);
			// Logs the source count of one fixed mvid key only; it has no effect on the result.
			if (result != null && result.containsKey("2UA62A8VVZQH")) {
				DebugUtil.i("FFF", "REDOURCE SIZE ==" + result.get("2UA62A8VVZQH").size());
			}
			playList = result;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("aaa", "requestChannelsPlay E:" + e.toString());
		}
		return result;
	}

	/**
	 * 
	 * @param context
	 *            上下文
	 * @return 返回mvid和标题
	 */
	public static HashMap<String, String> requestTVHerald(Context context) {
		// Collects mvid to title pairs. Entries that are null or lack either key are skipped, a
		// null response or list yields an empty map, and both values are cast to String.
		Map<String, Object> objectPara = new HashMap<String, Object>();
		HashMap<String, String> result = new HashMap<String, String>();
		VoiceResponse response = VoiceRequestTools.getInstance().httpPostObj(context, 43, objectPara);
		if (response != null) {
			List<Map<String, Object>> list = response.getDatas();
			if (list != null) {
				int len = list.size();
				Log.i("aaa", "len-----" + len);
				for (int i = 0; i < len; i++) {
					Map<String, Object> map = list.get(i);
					if (map != null && map.containsKey("mvid") && map.containsKey("name")) {
						result.put((String) map.get("mvid"), (String) map.get("name"));
					}
				}
			}
		}
		DebugUtil.i("aaa", "getHerald: " + result);
		return result;
	}

	/**
	 * 检查直播源文件是否需要重新从网络获取，优先检查网络直播源版本是否和本地直播源版本一致，一致的话检查缓存数据是否存在，
	 * 缓存数据同样存在直接返回true，如果不一致则需要从网络获取最新直播源，或者国内省份变化需要从网络获取新的直播源。如果本地文件被删除需要重新请求文件
	 *
	 * @param type
	 * @param oldVersion
	 * @param voiceResponse
	 * @return
	 */
	private boolean checkIsUpdate(int type, String oldVersion, VoiceResponse voiceResponse) {
		// Returns true when the cached data can be reused. That needs an unchanged server version
		// (a missing response or missing vsn counts as unchanged), an unchanged province code for
		// channels or an unchanged "sourceset" for play sources, and a non-null static cache. On
		// false the matching cache is cleared, so later code cannot return stale data. Example:
		// saved "5", server vsn "5", same province and a filled channelsList give true.
		boolean result = false;
		DebugUtil.i("bbb", "CheckIsUpdate type:" + type + "   oldVersion:" + oldVersion);
		// 先判断服务器返回的版本 如果版本与客户端不一致说明更新需要向外网请求 再判断本地文件 sharedpreference不是决定因素
		if (type == TYPE_CHANNEL) {
			if (voiceResponse == null) {
				result = true;
			} else {
				Map<String, String> infoMap = voiceResponse.getInfos();
				String vsn;
				if (infoMap != null && infoMap.size() != 0 && infoMap.containsKey("vsn")) {
					vsn = infoMap.get("vsn");
					if (oldVersion != null && oldVersion.equals(vsn)) {
						result = true;
					} else {
						result = false;
					}
				} else {
					result = true;
				}
			}
			// 一致则判断省份码和缓存列表
			if (result) {
				// Same province normalisation as in parseChannelList, so the two codes can be
				// compared: a one-character code gets a leading zero, and "0" or "00" becomes
				// "28".
				String provinceCode = SteelDataType.getString(sharedPreference.getInt("provincecode", 0));
				if (provinceCode != null && provinceCode.length() == 1) {
					provinceCode = "0" + provinceCode;
				}
				if ("00".equals(provinceCode) || "0".equals(provinceCode)) {
					provinceCode = "28";
				}
				if (lastProvinceCode != null && lastProvinceCode.equals(provinceCode)) {
					result = true;
				} else {
					result = false;
				}
			}
			// 继续判断list缓存
			if (result) {
				if (channelsList != null) {
					result = true;
				} else {
					result = false;
				}
			}
			if (!result) {
				channelsList = null;
			}
		} else if (type == TYPE_PLAY) {
			if (voiceResponse == null) {
				result = true;
			} else {
				Map<String, String> infoMap = voiceResponse.getInfos();
				String vsn;
				if (infoMap != null && infoMap.size() != 0 && infoMap.containsKey("vsn")) {
					vsn = infoMap.get("vsn");
					if (oldVersion != null && oldVersion.equals(vsn)) {
						result = true;
					} else {
						result = false;
					}
				} else {
					result = true;
				}
			}
			if (result) {
				// Reordering in parsePlayList depends on this preference, so a changed value makes
				// the cached play list unusable.
				int sourceset = sharedPreference.getInt("sourceset", 0);
				int priority = SteelDataType.getInteger(sourceset);

				if (lastDefinition == priority) {
					result = true;
				} else {
					result = false;
				}
			}
			if (result) {
				if (playList != null) {
					result = true;
				} else {
					result = false;
				}
			}
			if (!result) {
				playList = null;
			}
		}
		DebugUtil.i("bbb", "end Check result:" + result);
		return result;
	}

	/**
	 * 返回结果可能是AllProgramModel 也可能是Map<String, List<TvSiteState>>
	 *
	 * @param type
	 * @param oldVersion
	 * @param voiceResponse
	 * @param isIsp
	 * @return
	 */
	private Object getData(int type, String oldVersion, VoiceResponse voiceResponse, boolean isIsp) {
		// Returns an ArrayList<AllProgramModel> for TYPE_CHANNEL or a play-source map for
		// TYPE_PLAY; the caller casts it according to the type it passed.
		String rawFileName = "", newFileName = "";
		Object result = null;
        // The non-ISP path returns the cache, or reconciles the main and .bak files with the
        // server version, saves that version and parses. The ISP path in the else branch only
        // parses the response.
        if(!isIsp){
		// 服务器版本与缓存一致时直接返回缓存
		if (checkIsUpdate(type, oldVersion, voiceResponse)) {
			if (type == TYPE_CHANNEL) {
				result = channelsList;
				return result;
			} else if (type == TYPE_PLAY) {
                // The play list is reused unchanged, so resetTVLive should keep each channel's
                // last-played source index.
                isNeedResetLastPlayIndex=false;
				result = playList;
				return result;
			}
		}
		DebugUtil.i("bbb", "getData---1");
		if (TYPE_CHANNEL == type) {
            rawFileName = filePath + LIVE_FILE_NAME;
            newFileName = filePath + LIVE_FILE_NAME_BAK;
		} else if (TYPE_PLAY == type) {
            rawFileName = filePath + LIVE_CHANNELS_PLAY;
            newFileName = filePath + LIVE_CHANNELS_PLAY_BAK;
		} else {
			Log.e("aaa", "ERROR type=====" + type);
		}
		// Replaces a null response with an empty one, so that the version check below falls back
		// to the local main file.
		if (voiceResponse == null) {
			Log.e("aaa", "ERROR LIVE TV RETURN NULL");
			voiceResponse = new VoiceResponse(0);
		}
		Map<String, String> infoMap = voiceResponse.getInfos();
		List<Map<String, Object>> dataList = voiceResponse.getDatas();
		boolean isOldData = false;
		// Without a server vsn, both info and list come from the main file. If that file is also
		// missing, getRawData returns "" and version below becomes null.
		if (infoMap == null || infoMap.size() == 0 || !infoMap.containsKey("vsn")) {
			Log.e("bbb", "ERROR LIVE TV infoMap RETURN NULL");
			// 服务器未返回版本信息时读取本地文件
			isOldData = true;
			Log.i("bbb", "START GET RAWDATA");
			String rawData = getRawData(rawFileName);
			Log.i("bbb", "END GET RAWDATA");
			infoMap = getInfoMap(rawData);
			dataList = getList(rawData);
			Log.i("bbb", "END GET INFO AND DATA");
		}
		String version = infoMap.get("vsn");
		DebugUtil.i("aaa", "version=====" + version);
		// Same version: the data is reread from the main file (unless it was already read above)
		// and the now-redundant .bak copy is deleted. A null version never matches, because
		// oldVersion is at least "0".
		if (oldVersion.equals(version)) {
			DebugUtil.i("aaa", "newVersion equal oldVersion====Version====" + version);
			File rawFile = new File(rawFileName);
			File newFile = new File(newFileName);
			if (rawFile.exists()) {
				if (!isOldData) {
					String rawData = getRawData(rawFileName);
					infoMap = getInfoMap(rawData);
					dataList = getList(rawData);
				} else {
					Log.e("aaa", " server return null data is old");
				}
			} else {
				Log.e("aaa", "ERROR tvlive not exist====" + rawFileName);
			}
			if (newFile.exists()) {
				boolean success = newFile.delete();
				DebugUtil.i("aaa", "no update delete new file=====" + success);
			} else {
				Log.e("aaa", "ERROR tvlive.bak not exist====" + newFileName);
			}
		} else {
			// New version: the .bak file written by saveData replaces the main file. Parsing still
			// uses the list from the server response, not the file.
			DebugUtil.i("aaa", "newVersion====" + version + "    oldVersion====" + oldVersion);
			boolean isSuccess = false;
			File rawFile = new File(rawFileName);
			File newFile = new File(newFileName);
			if (newFile.exists()) {
				boolean success = false;
				if (rawFile.exists()) {
					success = rawFile.delete();
					DebugUtil.i("aaa", "delete old file isSuccess====" + success);
				}
				isSuccess = newFile.renameTo(new File(rawFileName));
				DebugUtil.i("aaa", "rename file isSuccess====" + isSuccess);
			} else {
				Log.e("aaa", "ERROR NEWFILE NOT EXIST:  " + newFileName);
			}
		}
		DebugUtil.i("bbb", "getData---2");
		// 解析文件前保存版本信息 如果解析出现问题 版本已经写入 可能导致一直无法获取直播源
		setTVLiveVersion(type, version);
		// Only the channel-list path updates the upload flag, using the version that was just
		// saved.
		if (type == TYPE_CHANNEL) {
			result = parseChannelList(infoMap, dataList);
			DebugUtil.i("GGGG", "==parse channel end ====");
			setIsAllowToXiri(version);
		} else if (type == TYPE_PLAY) {
			result = parsePlayList(infoMap, dataList);
		}
        } else {
            // ISP data has no version, file or static cache; a null response is replaced by an
            // empty one before parsing.
            if (voiceResponse == null) {
                Log.e("aaa", "ERROR LIVE TV RETURN NULL");
                voiceResponse = new VoiceResponse(0);
            }
            Map<String, String> infoMap = voiceResponse.getInfos();
            List<Map<String, Object>> dataList = voiceResponse.getDatas();
            result = parsePlayList(infoMap, dataList);
        }
		return result;
	}

	/**
	 * 解析播放地址
	 *
	 * @param infoMap
	 * @param dataList
	 * @return
	 */
	private Map<String, List<TvSiteState>> parsePlayList(Map<String, String> infoMap, List<Map<String, Object>> dataList) {
		// Builds mvid to source list. Each "play" value is a JSON array string that is parsed
		// here. Any exception stops the whole loop but keeps the channels already added, and
		// lastDefinition is set before the loop, so it is updated even when parsing fails.
		Map<String, List<TvSiteState>> dataMap = new HashMap<>();
		DebugUtil.i("bbb", "startPlayList");
		try {
			// groupKey and version are only logged; nothing here depends on them.
			String groupKey = infoMap.get("groupkey");
			String version = infoMap.get("vsn");
			DebugUtil.i("aaa", "groupKey======" + groupKey + "    version=====" + version);

			int sourceset = sharedPreference.getInt("sourceset", 0);
			int priority = SteelDataType.getInteger(sourceset);

			lastDefinition = priority;

			Log.i("bbb", "priority====" + priority);
			for (int i = 0; i < dataList.size(); i++) {
				List<TvSiteState> tvSiteStates = new ArrayList<>();
				Map<String, Object> map = dataList.get(i);
				String mvid = (String) map.get("mvid");
				String palyInfo = (String) map.get("play");
				JSONArray array = new JSONArray(palyInfo);
				//高清码流存储的位置
				int hdPositionTag = 0;
				//超清（第二高清）
				int hd2PositionTag = 0;
				//蓝光
				int bdPositionTag = 0;

				for (int j = 0; j < array.length(); j++) {
					JSONObject object = array.getJSONObject(j);
					String showText = object.getString("text");
					String url = object.getString("url");
					String sourceName = object.getString("name");
					int definition = SteelDataType.getInteger(object.getString("definition"));
					TvSiteState tvSiteState = new TvSiteState();
					tvSiteState.setTvurl(url);
					tvSiteState.setShowText(showText);
					tvSiteState.setSourceName(sourceName);
					tvSiteState.setDefinition(definition);
					// With HD_FIRST, each definition has its own insertion index. Example with
					// arrival definitions [1,2,8,4,2] gives [BD, HD2, HD, HD, SD]: 1 appends, 2
					// inserts at 0, 8 inserts at 0 and moves both other indexes, 4 inserts at 1,
					// and the second 2 inserts at 3. The order is BD, then HD2, then HD, with all
					// others after them.
					if (priority == HD_FIRST) {
						if (definition == DEFINITION_HD) {
							tvSiteStates.add(hdPositionTag, tvSiteState);
							hdPositionTag += 1;
						} else if (definition == DEFINITION_HD2) {
							tvSiteStates.add(hd2PositionTag, tvSiteState);
							hdPositionTag += 1;
							hd2PositionTag += 1;
						} else if (definition == DEFINITION_BD) {
							tvSiteStates.add(bdPositionTag, tvSiteState);
							hdPositionTag += 1;
							hd2PositionTag += 1;
							bdPositionTag += 1;
						} else {
							tvSiteStates.add(tvSiteState);
						}
					} else {
						tvSiteStates.add(tvSiteState);
					}
				}
				dataMap.put(mvid, tvSiteStates);
			}

			DebugUtil.i("aaa", "dataMap======" + dataMap);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("aaa", "PlayList E:" + e.toString());
		}
		DebugUtil.i("bbb", "endPlayList");
		return dataMap;
	}

	/**
	 * 解析直播源
	 *
	 * @param infoMap
	 * @param dataList
	 * @return
	 */
	private ArrayList<AllProgramModel> parseChannelList(Map<String, String> infoMap, List<Map<String, Object>> dataList) {
		// The result starts with a local-province model (typeid "-4"). Each type in dataList
		// follows, with typeid set to the type's index in the info "group" array. Channels whose
		// area code matches the province are stored in both the local model and their own type.
		DebugUtil.i("bbb", "startChannelList--");
		ArrayList<AllProgramModel> allProgramModels;
		String group = infoMap.get("group");

		Map<String, String> tempType = new HashMap<String, String>();

		String provinceName;
		String provinceCode;
		provinceName = sharedPreference.getString("province");
		provinceCode = SteelDataType.getString(sharedPreference.getInt("provincecode", 0));
		if (provinceCode != null && provinceCode.length() == 1) {
			provinceCode = "0" + provinceCode;
		}
		if ("00".equals(provinceCode) || "0".equals(provinceCode)) {
			provinceCode = "28";
		}
		lastProvinceCode = provinceCode;
		// The name read from preferences is always replaced here, so the local model below is
		// always created and added first.
		provinceName = "本地地方频道";
		allProgramModels = new ArrayList<AllProgramModel>();
		// 本地省份参数
		HashMap<String, MenuAndSource> provicechanhashmap = new HashMap<String, MenuAndSource>();
		// 本地省份model
		AllProgramModel proviceModel = new AllProgramModel();
		proviceModel.setChanmap(provicechanhashmap);

		if (provinceName != null && !"0".equals(provinceName)) {
			tempType.put(provinceName, "-4");
			// 本地省份
			proviceModel.setTypename(provinceName);
			proviceModel.setTypeid("-4");
			allProgramModels.add(proviceModel);
		}

		// If "group" is missing or malformed, tempType holds only the local entry, and every type
		// in the loop below is skipped.
		try {
			JSONArray groupArray = new JSONArray(group);
			for (int i = 0; i < groupArray.length(); i++) {
				String groupName = (String) groupArray.get(i);
				DebugUtil.i("aaa", "groupName =====" + groupName);
				tempType.put(groupName, i + "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("aaa", "channelList E:" + e.toString());
		}
		for (int i = 0; i < dataList.size(); i++) {
			Map<String, Object> map = dataList.get(i);
			String typename = (String) map.get("type");
			String typeid = tempType.get(typename);
			// Types not listed in "group" are logged and dropped together with their channels.
			if (typeid == null) {
				Log.e("aaa", "error==this didnot exist==" + typename);
				continue;
			}
			// "records" is a JSON array stored as text by getJsonItemObj, so it is parsed again
			// here. A bad record stops only this type's loop, and the channels already added
			// remain.
			String object = (String) map.get("records");
			HashMap<String, MenuAndSource> chanhashmap = new HashMap<String, MenuAndSource>();
			AllProgramModel allProgramModel = new AllProgramModel();
			allProgramModel.setTypename(typename);
			allProgramModel.setTypeid(typeid);
			allProgramModel.setChanmap(chanhashmap);
			allProgramModels.add(allProgramModel);

			try {
				JSONArray array = new JSONArray(object);
				for (int t = 0; t < array.length(); t++) {
					JSONObject jsonObject = array.getJSONObject(t);
					String area = (String) jsonObject.get("area");
					String tvno = jsonObject.get("no") + "";
					String tvname = (String) jsonObject.get("name");
					String mvid = (String) jsonObject.get("mvid");
					String repeat = jsonObject.get("repeat") + "";
					MenuAndSource menuAndSource = new MenuAndSource();
					menuAndSource.setTvName(tvname);
					menuAndSource.setTvId(mvid);
					menuAndSource.setTvNo(tvno);
					menuAndSource.setType(typeid);

					if (jsonObject.has("tvname")) {
						String stvname = (String) jsonObject.get("tvname");
						menuAndSource.setSecondTvname(stvname);
					}
					// 数据处理
					menuAndSource.setRepeat(SteelDataType.getInteger(repeat));
					String cityCode = "";
					// Characters 3 to 4 of the area are the province part. Example: "101250000"
					// gives "25". Areas of 5 characters or fewer get an empty code and never
					// match.
					if (area != null && area.length() > 5) {
						cityCode = area.substring(3, 5);
					}

					// The same MenuAndSource object is shared by the local model and its type, so
					// setting its sources in resetTVLive applies to both.
					if (cityCode != null && cityCode.equals(provinceCode)) {
						provicechanhashmap.put(mvid, menuAndSource);
						chanhashmap.put(mvid, menuAndSource);
					} else {
						chanhashmap.put(mvid, menuAndSource);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("aaa", "channel list loop:" + e.toString());
			}
		}
		DebugUtil.i("bbb", "endChannelList--");
		return allProgramModels;
	}

	/**
	 * 把服务器返回的数据写入备份文件
	 *
	 * @param type
	 * @param data
	 */
	public static void saveData(int type, String data) {
		// 37 and 38 are the request ids used by requestChannelsList and requestChannelsPlay; the
		// data goes to the matching .bak file, and getData later promotes it. An existing file is
		// deleted and recreated rather than overwritten. When data is null, only an empty file is
		// created.
		String fileName = "";
		if (type == 37) {
            fileName = filePath + LIVE_FILE_NAME_BAK;
		} else if (type == 38) {
            fileName = filePath + LIVE_CHANNELS_PLAY_BAK;
		}
		File mFile = new File(fileName);
		FileOutputStream outputStream = null;
		try {
			if (!mFile.exists()) {
				boolean isCreate = mFile.createNewFile();
				if (isCreate && data != null) {
					outputStream = new FileOutputStream(mFile);
					outputStream.write(data.getBytes());
				} else {
					Log.e("aaa", "cannot create file or data is null----isCreate-----" + isCreate);
				}
			} else {
				// 多线程防止直播源文件损坏
				Log.e("aaa", "THIS MAY BE ERROR");
				boolean success = mFile.delete();
				if (success) {
					mFile = new File(fileName);
					if (mFile.exists()) {
						Log.e("aaa", "error delete file success but return still exist");
						// If the file still exists after a successful delete, it is left untouched
						// and nothing is written.
						return;
					} else {
						boolean isCreate = mFile.createNewFile();
						if (isCreate && data != null) {
							outputStream = new FileOutputStream(mFile);
							outputStream.write(data.getBytes());
						} else {
							Log.e("aaa", "canot create file====" + fileName);
						}
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.e("aaa", "saveDate File Not Found:" + e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("aaa", "saveDate E:" + e.toString());
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds a sample response in the shape getInfoMap, getList and parseChannelList expect:
	 * data.info holds groupkey, vsn and a group array, and data.list holds entries with a type and
	 * a records array.
	 */
	private String getJsonTest() {
		JSONObject jsonObject = new JSONObject();

		try {
			JSONArray localArray = new JSONArray();
			localArray.put(getJsonObject("湖南卫视", "hunan"));
			localArray.put(getJsonObject("湖北卫视", "hubei"));
			JSONObject grobalObject = new JSONObject();
			grobalObject.put("records", localArray);
			grobalObject.put("type", "卫视");

			JSONArray local2Array = new JSONArray();
			local2Array.put(getJsonObject("衡阳电视", "hengyang"));
			local2Array.put(getJsonObject("郴州电视", "chenzhou"));
			JSONObject grobal2Object = new JSONObject();
			grobal2Object.put("records", local2Array);
			grobal2Object.put("type", "地方");

			JSONArray local3Array = new JSONArray();
			local3Array.put(getJsonObject("CCTV", "CCTV"));
			local3Array.put(getJsonObject("CCTV2", "CCTV2"));
			JSONObject grobal3Object = new JSONObject();
			grobal3Object.put("records", local3Array);
			grobal3Object.put("type", "央视");
			JSONArray grobalArray = new JSONArray();
			grobalArray.put(grobalObject);
			grobalArray.put(grobal2Object);
			grobalArray.put(grobal3Object);

			JSONObject mObject = new JSONObject();
			mObject.put("list", grobalArray);

			JSONObject infoObject = new JSONObject();
			infoObject.put("groupkey", "type");
			infoObject.put("vsn", "版本号");

			JSONArray groupArray = new JSONArray();
			groupArray.put("地方");
			groupArray.put("央视");
			groupArray.put("卫视");

			infoObject.put("group", groupArray);

			mObject.put("info", infoObject);

			jsonObject.put("data", mObject);

			jsonObject.put("code", "11010001");
		} catch (Exception e) {
			e.printStackTrace();
		}
		DebugUtil.i("aaa", "=========json==========" + jsonObject.toString());
		return jsonObject.toString();
	}

	/**
	 * Reads an asset and decodes each 1024-byte chunk as GBK; on any error it returns what was
	 * collected so far, or "".
	 */
	private String getUrlTest(String name) {
		String result = "";
		try {
			InputStream in = mContext.getAssets().open(name);
			byte[] data = new byte[1024];
			StringBuilder sb = new StringBuilder();
			int leng = -1;
			while ((leng = in.read(data)) != -1) {
				sb.append(new String(data, 0, leng, "gbk"));
			}
			result = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		DebugUtil.i("aaa", "getUrlTest=======" + result);
		return result;
	}

	/**
	 * Returns null for responses of 5 characters or fewer. When info has "sn", each list element
	 * is taken as plain text and stored under the info "mvid" key, which is null when mvid is
	 * absent; otherwise each element is flattened with getJsonItemObj.
	 */
	private VoiceResponse parseDefaultResponse(String response) throws JSONException {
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
			List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>(list.length());
			if (infos.has("sn")) {
				Map<String, Object> singleUrlmap;
				String mvid = null;
				if (infos.has("mvid")) {
					mvid = infos.getString("mvid");
				}
				for (int i = 0, count = list.length(); i < count; i++) {
					singleUrlmap = new HashMap<String, Object>();
					singleUrlmap.put(mvid, list.getString(i));
					listData.add(singleUrlmap);
				}
			} else {
				for (int i = 0, count = list.length(); i < count; i++) {
					listData.add(getJsonItemObj(list.getJSONObject(i)));
				}
			}
			voice.setDatas(listData);
		}
		return voice;
	}

	/**
	 * Flattens one level only. Android's org.json getString coerces nested arrays and numbers to
	 * their text, which is why "records" and "play" later arrive as strings.
	 */
	private Map<String, String> getJsonItem(JSONObject json) throws JSONException {
		Map<String, String> result = new HashMap<String, String>(json.length());
		Iterator<String> key = json.keys();
		while (key.hasNext()) {
			String k = key.next();
			result.put(k, json.getString(k));
		}
		return result;
	}

	/**
	 * Same flattening as getJsonItem with Object-typed values, but every stored value is still a
	 * String, which parseChannelList and parsePlayList rely on when they cast.
	 */
	private Map<String, Object> getJsonItemObj(JSONObject json) throws JSONException {
		Map<String, Object> result = new HashMap<String, Object>(json.length());
		Iterator<String> key = json.keys();
		while (key.hasNext()) {
			String k = key.next();
			result.put(k, json.getString(k));
		}
		return result;
	}

}
