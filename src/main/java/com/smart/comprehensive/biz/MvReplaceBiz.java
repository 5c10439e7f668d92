/*
 * Collects the video ids held in the stow, play-record and recommend tables and sends them to the
 * server as one comma-joined string. It then rewrites each stored id that the reply maps to a new
 * one. startReplace runs the whole path: getAllMvidByTable gathers the ids, getReplaceData builds
 * the request and parses the reply through parseAllReplaceDatas, and replaceAllTableMvid applies
 * the resulting map to all three sources.
 */
package com.smart.comprehensive.biz;

import android.content.Context;

import com.smart.comprehensive.dao.MvPlayRecordDao;
import com.smart.comprehensive.dao.MvStowRecordDao;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;
import com.smart.comprehensive.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MvReplaceBiz {

	private MvStowRecordDao mvStowRecordDao;
	private MvPlayRecordDao mvPlayRecordDao;

	public MvReplaceBiz(Context context) {
		mvStowRecordDao = new MvStowRecordDao(context);
		mvPlayRecordDao = new MvPlayRecordDao(context);
	}

	
	
	/**
	 * The same list is passed through each DAO call in turn, so ids from the stow, play and
	 * recommend sources pile up in one list; this method does no de-duplication of its own.
	 */
	public ArrayList<String> getAllMvidByTable() {
		ArrayList<String> datas = new ArrayList<String>();

		datas = mvStowRecordDao.getAllMvid(datas);
		datas = mvPlayRecordDao.getAllMvid(datas);
		datas = mvStowRecordDao.getAllRecommendMvid(datas);

		return datas;
	}

	
	
	/**
	 * A null or empty map skips every DAO call, so nothing is written. Keys are the stored ids and
	 * values are the ids that replace them.
	 */
	public void replaceAllTableMvid(HashMap<String, String> datas) {
		VoiceLog.logInfo("replaceAllTableMvid data is " + datas);

		if (datas != null && datas.size() > 0) {

			mvStowRecordDao.replaceStowMvidList(datas);

			mvStowRecordDao.replaceRecommendMvidList(datas);

			mvPlayRecordDao.replacePlayRecordMvidList(datas);
		}
	}

	
	
	/**
	 * Empty ids are skipped while joining. For example, [a, "", b] gives "a,b". [a, b, ""] first
	 * builds "a,b," and then the last branch trims the trailing comma to "a,b". A null or empty
	 * list sends no request.
	 */
	public void getReplaceData(Context mContext, ArrayList<String> mvids) {

		String params = "";
		if(mvids != null && mvids.size() > 0){
			int size = mvids.size();
			for (int i = 0; i < size; i++) {

				if (i != (size - 1)) {
					if (StringUtils.isNotEmpty(mvids.get(i))) {
						params += mvids.get(i);
						params += ",";
					}
				} else {
					if (StringUtils.isNotEmpty(mvids.get(i))) {
						params += mvids.get(i);
					} else {
						// drop the trailing separator
						int lastComma = params.lastIndexOf(",");
						// If every id was empty, params has no comma and stays "", so the request
						// still goes out with an empty mvid.
						if (lastComma >= 0) {
							params = params.substring(0, lastComma);
						}
					}
				}

			}

			Map<String, Object> para = new HashMap<String, Object>();
			para.put("mvid", params);

			VoiceResponse response = VoiceRequestTools.getInstance().httpPostObj(mContext, 50, para);
			// A null response leaves every table untouched.
			if (response != null) {

				HashMap<String, String> datas = parseAllReplaceDatas(response, mContext);

				if (datas != null && datas.size() > 0) {

					replaceAllTableMvid(datas);
				}

			}
		}

	}

	
	
	/**
	 * Returns null only for a null response; a response without data gives an empty map. Each
	 * entry must hold both mvid and newmvid because toString is called on them directly. A later
	 * entry with the same mvid overwrites an earlier one.
	 */
	public HashMap<String, String> parseAllReplaceDatas(VoiceResponse response, Context mContext) {
		HashMap<String, String> map = null;

		if (response == null) {
			return map;
		}

		map = new HashMap<String, String>();

		List<Map<String, Object>> Datas = response.getDatas();

		if (Datas != null) {

			for (int i = 0; i < Datas.size(); i++) {
				Map<?, ?> data = (Map<?, ?>) Datas.get(i);

				String mvid = data.get("mvid").toString();

				String newmvid = data.get("newmvid").toString();

				map.put(mvid, newmvid);

			}
		}

		return map;
	}

	public void startReplace(Context mContext){
		ArrayList<String> allList = getAllMvidByTable();
		getReplaceData(mContext, allList);
	}
}
