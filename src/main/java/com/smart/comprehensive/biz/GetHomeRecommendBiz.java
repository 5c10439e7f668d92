/*
 * Fetches the home-page recommendation list with a POST request and turns each returned node into
 * a HomeRecommendModel. getHomeRecommendList sends type, vsn and xiriname, and parses only when
 * the response code is one of two accepted values; otherwise it returns null.
 * parseHomeRecommendDatas reads required and optional fields from each node. Whether parsing
 * succeeds or fails, it then clears the saved album entry through MvApplication and deletes the
 * files in the local album folder.
 */
package com.smart.comprehensive.biz;

import android.content.Context;
import android.util.Log;

import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.HomeRecommendModel;
import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;
import com.smart.comprehensive.utils.DebugUtil;
import com.torrevio.tools.data.SteelDataType;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GetHomeRecommendBiz {

	private GetMvDetailInfoBiz mGetMvDetailInfoBiz;

	public GetHomeRecommendBiz() {

	}

	/**
	 * 获取首页推荐列表
	 * 
	 * @param mContext
	 * @param type
	 * @param vsn
	 * @param xiriname
	 * @param app
	 * @return
	 */
	public LinkedList<HomeRecommendModel> getHomeRecommendList(
			Context mContext, String type, String vsn, String xiriname,MvApplication app) {
		LinkedList<HomeRecommendModel> mProData = null;

		VoiceResponse remoteResponse;

		Map<String, String> para = new HashMap<String, String>();
		para.put("type", type);
		para.put("vsn", vsn);
		para.put("xiriname", xiriname);		
		remoteResponse = VoiceRequestTools.getInstance().httpPost(mContext, 5,
				para);
	
		if (remoteResponse != null) {
			int code = remoteResponse.getCode();
			
			// Codes 10050001 and 10050002 are handled the same way; any other code, or a null
			// response, leaves the result null.
			switch (code) {
			case 10050001:
				mProData = parseHomeRecommendDatas(remoteResponse, mContext,app);
				break;
			case 10050002:
				mProData = parseHomeRecommendDatas(remoteResponse, mContext,app);
				break;
			default:
				break;
			}
		}
		return mProData;
	}

	/**
	 * 解析首页推荐列表
	 * 
	 * @param mResponse
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public LinkedList<HomeRecommendModel> parseHomeRecommendDatas(
			VoiceResponse mResponse, Context mContext,MvApplication app) {
		LinkedList<HomeRecommendModel> mHomeRecommendDatas = null;
		if (mResponse == null) {
			return mHomeRecommendDatas;
		}
		// Once a response exists a list is always returned, which may be empty or only partly
		// filled.
		mHomeRecommendDatas = new LinkedList<HomeRecommendModel>();

		Log.i("aaa", "parse Home Recommend");
		try {
			List<Map<String, Object>> nodes = mResponse.getDatas();
			Map<String, String> infos = mResponse.getInfos();

			// imgpath, mvid, mvname, column, bigimg, groupid, row, width and height are required:
			// a missing key throws NullPointerException and a non-numeric column, row, width or
			// height throws NumberFormatException. Either one ends the loop, the catch logs it,
			// and items already added are kept; if the third node lacks groupid, two items are
			// returned.
			for (int i = 0; i < nodes.size(); i++) {
				Map<String, Object> node = nodes.get(i);
				String imgpath = node.get("imgpath").toString();
				String mvid = node.get("mvid").toString();
				String mvname = node.get("mvname").toString();
				int column = Integer.valueOf(node.get("column").toString());
				String bigimg = node.get("bigimg").toString();
				String language = "";				
				// These three fields go through SteelDataType.getString rather than toString, so
				// an absent key does not throw; language and key fall back to an empty string.
				String description = SteelDataType.getString(node.get("desc"));
				String refreshTime = SteelDataType.getString(node.get("refreshtime"));
				String score = SteelDataType.getString(node.get("score"));
				if(node.containsKey("language")){
					language = node.get("language").toString();
				}
				String groupid = node.get("groupid").toString();
				String key = "";
				if (node.containsKey("key")) {
					key = node.get("key").toString();
				}
				int row = Integer.valueOf(node.get("row").toString());
				int width = Integer.valueOf(node.get("width").toString());
				int height = Integer.valueOf(node.get("height").toString());
				HomeRecommendModel item = new HomeRecommendModel();
				
				// tag, download and sourceurl are set only when present, leaving the model's own
				// defaults otherwise.
				if (node.containsKey("tag")) {
					String tag = node.get("tag").toString();
					item.setModelTag(tag);
				}
				if (node.containsKey("download")) {
					String downloadpath = node.get("download").toString();
					item.setDownloadPath(downloadpath);
				}
				if (node.containsKey("sourceurl")) {
					String videoSourcePath = node.get("sourceurl").toString();
					item.setVideoSourcePath(videoSourcePath);
				}
				
				Log.i("aaa", "row--"+row+"  column--"+column+"  width--"+width+"  height--"+height);
				item.setColumeId(column);
				item.setRowId(row);
				item.setColumeHeight(height);
				item.setRowWidth(width);
				item.setGroupid(groupid);
				item.setMvid(mvid);
				item.setBigImg(bigimg);
				item.setImgurl(imgpath);
				item.setMvname(mvname);
				item.setLanguage(language);
				item.setKey(key);
				// vsn comes from the response infos, so every item gets the same value.
				item.setVsn(infos.get("vsn"));
				item.setRefreshTime(refreshTime);
				item.setDescription(description);
				item.setScore(score);
				mHomeRecommendDatas.add(item);
			}

		} catch (Exception e) {
			e.printStackTrace();
			VoiceLog.logError("parseHomeRecommendDatas："+e);
		}finally{
			app.saveAblum("remove", "ablumarr");
			//加入删除外部图片
			deleteAblumData(mContext);
			DebugUtil.i("AAAA", "remove all ablumdata");
		}
		Log.i("aaa", "end home recommend");
		return mHomeRecommendDatas;


	}

	/**
	 * Deletes only regular files directly inside the album folder; subfolders and their contents
	 * stay, and a missing or empty folder returns at once.
	 */
	private void deleteAblumData(Context mContext){
		File file = new File("/data/data/com.garbetia/files/ablum");
		//列出要删除的文件
		File[] ablum = file.listFiles();
		if (ablum == null || ablum.length <= 0) {
			return ;
		}
		for (int i = 0; i < ablum.length; i++) {
			if (ablum[i].exists() && ablum[i].isFile()) {
				ablum[i].delete();
			}
		}
	}

}
