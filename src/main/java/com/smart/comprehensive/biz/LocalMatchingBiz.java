package com.smart.comprehensive.biz;

import android.content.Context;

import com.smart.comprehensive.dao.MvPlayRecordDao;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalMatchingBiz {

	public static MvPlayRecord localMatching(String searchMatch, Context context, String prgrodeid, int matchType) throws JSONException {
		MvPlayRecord playRecord = null;
		boolean isMoive = false;
		if (!StringUtils.isNotEmpty(prgrodeid)) {
			isMoive = true;
		}
		if (matchType == 1) {
			new MvPlayRecordDao(context);
			playRecord = getMactchByAllByRecordName(searchMatch, context, isMoive, "");
		} else if (matchType == 0) {
			new MvPlayRecordDao(context);
			playRecord = getMactchByAll(new JSONObject(searchMatch), context, isMoive);
		}
		return playRecord;
	}

	public static MvPlayRecord localMatchingByRecord(String searchMatch, Context context, String prgrodeid, int matchType, String match) throws JSONException {
		MvPlayRecord playRecord = null;
		boolean isMoive = false;
		if (!StringUtils.isNotEmpty(prgrodeid)) {
			isMoive = true;
		}
		if (matchType == 1) {
			new MvPlayRecordDao(context);
			playRecord = getMactchByAllByRecordName(searchMatch, context, isMoive, match);
		} else if (matchType == 0) {
			new MvPlayRecordDao(context);
			playRecord = getMactchByAllByRecord(searchMatch, context, isMoive);
		}
		return playRecord;
	}

	public static String[] getMatchCondition(JSONObject jsonObj) {
		String search[] = new String[2];

		if (jsonObj != null) {
			if (jsonObj.has("searchparm")) {
				try {
					JSONObject searchtemp = jsonObj.getJSONObject("searchparm");
					if (searchtemp.has("name")) {
						String name = searchtemp.getString("name");
						if (StringUtils.isNotEmpty(name)) {
							search[0] = name;
						}
					}
					if (searchtemp.has("episode")) {
						String episode = searchtemp.getString("episode");
						if (StringUtils.isNotEmpty(episode)) {
							search[1] = episode;
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return search;
	}

	public static MvPlayRecord getMactchByAll(JSONObject jsonObj, Context mContext, boolean isMoive) {

		MvPlayRecord recordItem = null;
		try {
			MvPlayRecordDao mPlayRecordDao = new MvPlayRecordDao(mContext);
			HashMap<String, MvPlayRecord> dta = mPlayRecordDao.getPlayRecordsRecently();
			jsonObj.getString("totalCount");
			JSONArray programListArray = jsonObj.getJSONArray("videoList");
			int len = programListArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject proObject = programListArray.getJSONObject(i);
				if (proObject.has("extends")) {
					JSONObject extendsObject = new JSONObject(proObject.getString("extends"));
					if (extendsObject.has("videoid")) {
						String mvid = extendsObject.getString("videoid");
						String groupid = extendsObject.getString("groupid");
						if (StringUtils.isNotEmpty(mvid)) {
							if (dta.containsKey(mvid)) {
								if (isMoive) {
									recordItem = dta.get(mvid);
									break;
								} else {
									if (!groupid.equals("2")) {
										recordItem = dta.get(mvid);
										break;
									}
								}
							}
						}

					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return recordItem;
	}

	public static MvPlayRecord getMactchByAllByRecordName(String jsonObjRe, Context mContext, boolean isMoive, String matchConditon) {
		MvPlayRecord recordItem = null;
		MvPlayRecordDao mPlayRecordDao = new MvPlayRecordDao(mContext);
		ArrayList<String> dta = mPlayRecordDao.getPlayRecordsMvidByName(matchConditon);

		if (dta != null && jsonObjRe != null) {
			int size = dta.size();
			for (int i = 0; i < size; i++) {
				if (jsonObjRe.contains(dta.get(i))) {
					HashMap<String, MvPlayRecord> data = mPlayRecordDao.getPlayRecordsByName(matchConditon, isMoive);
					if (data != null) {
						recordItem = data.get(dta.get(i));
						break;
					}
				}
			}

		}
		return recordItem;
	}

	public static MvPlayRecord getMactchByAllByRecord(String jsonObjRe, Context mContext, boolean isMoive) {
		MvPlayRecord recordItem = null;
		MvPlayRecordDao mPlayRecordDao = new MvPlayRecordDao(mContext);
		ArrayList<String> dta = mPlayRecordDao.getPlayRecordsMvidRecently();

		if (dta != null & jsonObjRe != null) {
			int size = dta.size();
			for (int i = 0; i < size; i++) {
				if (jsonObjRe.contains(dta.get(i))) {
					HashMap<String, MvPlayRecord> data = mPlayRecordDao.getPlayRecordsRecently();
					if (data != null) {
						recordItem = data.get(dta.get(i));
						break;
					}
				}
			}

		}
		return recordItem;
	}

	/**
	 * getPlayRecordBymatchMvid:手机端记录匹配后，获取手机端播放记录
	 */
	public static MvPlayRecord getPlayRecordBymatchMvid(String mvid, Context context) {
		MvPlayRecord recordItem = null;
		MvPlayRecordDao mPlayRecordDao = new MvPlayRecordDao(context);
		recordItem = mPlayRecordDao.getPlayRecordsByMvid(mvid);
		return recordItem;

	}
}
