/*
 * Fetches the home-screen TV recommendation list. getHomeTvRecommendList posts an empty parameter
 * map as request 49 through the shared VoiceRequestTools instance. For either of the two listed
 * response codes, it hands the response to parseTVRecommendDatas. The parser turns each row map
 * from getDatas into a TVRecommendModel. It copies the optional keys only when present and reads
 * the image path, start time, end time and point unconditionally. Any exception while parsing is
 * logged, and the list built so far is returned.
 */
package com.smart.comprehensive.biz;

import android.content.Context;
import android.util.Log;

import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.TVRecommendModel;
import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GetTvHomeRecommendBiz {
	
	public static final String GET_HOME_TV_RECOMMEND_ACTION = "com.garbetia.home.gettv.recommend";
	
	public LinkedList<TVRecommendModel> getHomeTvRecommendList( Context mContext,
			MvApplication mvApplication) {
		// Stays null when the response is null or its code is neither listed value, so callers
		// must handle a null result as well as an empty list.
		LinkedList<TVRecommendModel> recommendModelList = null;
		Map<String, String> paramValues = new HashMap<String, String>();
		VoiceResponse voiceResponse = VoiceRequestTools.getInstance().httpPost(
				mContext, 49, paramValues);
		if (voiceResponse != null) {
			int code = voiceResponse.getCode();
			switch (code) {
			case 10150001:
				recommendModelList = parseTVRecommendDatas(voiceResponse, mContext, mvApplication);
				break;
			case 10150002:
				recommendModelList = parseTVRecommendDatas(voiceResponse, mContext, mvApplication);
				break;
			}
		}
		
		return recommendModelList;
	}

	public LinkedList<TVRecommendModel> parseTVRecommendDatas(VoiceResponse response, Context mContext, MvApplication mvApplication) {
		LinkedList<TVRecommendModel> recommendModelList = null;

		if (response != null) {
			// The list is created before the try, so a failure such as getDatas returning null
			// still yields an empty list rather than null.
			recommendModelList = new LinkedList<TVRecommendModel>();
			Log.i("aaa", "parse tv Recommend");
			try {
				List<Map<String, Object>> remmendsList = response.getDatas();
				response.getInfos();

				for (int i = 0; i < remmendsList.size(); i++) {
					
						TVRecommendModel recommendModel = new TVRecommendModel();
						Map<String, ?> tempMap = remmendsList.get(i);

						// imgpath, playbtime, playetime and point are read without a containsKey
						// check. If one is missing, toString throws a NullPointerException. The
						// catch below then ends parsing, and only the rows already added are
						// returned. For example, a bad third row leaves two models.
						String imgurl = tempMap.get("imgpath").toString();
						recommendModel.setImgurl(imgurl);
						
						 // mvid, mvname, groupid, tvid, tvname and playmsg are optional. When
						 // absent, the model keeps whatever default its setters were never given.
						 if(tempMap.containsKey("mvid")) {
							String mvid = tempMap.get("mvid").toString();
							recommendModel.setMvid(mvid);
						}
						
						if(tempMap.containsKey("mvname")) {
							String content = tempMap.get("mvname").toString();
							recommendModel.setMvname(content);
						}
						
						
						if(tempMap.containsKey("groupid")) {
							String content = tempMap.get("groupid").toString();
							recommendModel.setGroupid(content);
						}

						
						if(tempMap.containsKey("tvid")) {
							String tvid = tempMap.get("tvid").toString();
							recommendModel.setTvid(tvid);
						}

						if(tempMap.containsKey("tvname")) {
							String tvname = tempMap.get("tvname").toString();
							recommendModel.setTvName(tvname);
						}
						
						if(tempMap.containsKey("playmsg")) {
							String playmsg = tempMap.get("playmsg").toString();
							recommendModel.setPlaymsg(playmsg);
						}
						
						String startTime = tempMap.get("playbtime").toString();
						recommendModel.setStartTime(startTime);
						
						String endTime = tempMap.get("playetime").toString();
						recommendModel.setEndTime(endTime);
						
						String point = tempMap.get("point").toString();
						recommendModel.setPoint(point);
						
						recommendModelList.add(recommendModel);

				}

				return recommendModelList;

			} catch (Exception e) {
				e.printStackTrace();
				VoiceLog.logError("parseTVRecommendDatas：" + e);
			}
		}
		return recommendModelList;
	}

}
