/*
 * Fetches news categories and paged news lists from the server and reports each outcome to a
 * Handler as a numeric message. loadNewsGroup stores the category map in a static field.
 * loadNewsList rebuilds this instance's news list and the static totalSize. getNewsPlayUrl
 * resolves a play url for one item. Callers read the results through getNewsData or the static
 * fields once the matching message arrives. Network calls run on the calling thread, and a null
 * Handler suppresses every report.
 */
package com.smart.comprehensive.biz;

import android.content.Context;
import android.os.Handler;

import com.smart.comprehensive.bean.NewsTypeBean;
import com.smart.comprehensive.model.NewsItemModel;
import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;
import com.torrevio.tools.data.SteelDataType;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NewsListBiz {

	/**
	 * Taken from the "size" info of the last successful list response; it is static, so all
	 * instances share it.
	 */
	public static int totalSize = 0;
	/**
	 * Holds only the page from the most recent successful list load, because each load clears it
	 * before filling it.
	 */
	private LinkedList<NewsItemModel> newsDataList = null;
	private Handler mHandler;
	/**
	 * Category map from the last successful group load; it is static and stays null until then.
	 */
	public static Map<String,LinkedList<NewsTypeBean>> news_type_List = null;
	private static final int PAGE_COUNT = 5;

	private Context mContext;

	public NewsListBiz(Handler mHandler, Context context) {

		this.mContext = context;
		this.mHandler = mHandler;
		newsDataList = new LinkedList<NewsItemModel>();
	}

	/**
	 * Sends fixed request fields, with the news id as mvid. Code 10240001 posts message 5000005
	 * carrying {newsid, url}. Every other code, and a null response, posts 5000006.
	 */
	public void getNewsPlayUrl(String newsid) throws Exception {
		Map<String, String> volumePara = new HashMap<String, String>();
		Map<String, String> retMap = new HashMap<String, String>();
		volumePara.put("mvid", newsid);
		volumePara.put("volumeid", "");
		volumePara.put("language", "");
		volumePara.put("index", "1");
		volumePara.put("groupid", "128");
		volumePara.put("sourceid", "1");
		volumePara.put("definition", "4");
		 long startTime = System.currentTimeMillis();
		VoiceResponse volumeResult = VoiceRequestTools.getInstance().httpPost(mContext,
				23, volumePara);
		if (volumeResult != null) {
			switch (volumeResult.getCode()) {
			case 10240001:
				String urls = volumeResult.getInfos().get("url");
				if (mHandler != null) {
					mHandler.obtainMessage(5000005, new Object[] { newsid, urls }).sendToTarget();
				}
				break;
			case 49120001:
			case 49120002:
				if (mHandler != null) {
					mHandler.obtainMessage(5000006).sendToTarget();
				}
				break;
			default:
				if (mHandler != null) {
					mHandler.obtainMessage(5000006).sendToTarget();
				}
				break;

			}
		} else {

			if (mHandler != null) {
				mHandler.obtainMessage(5000006).sendToTarget();
			}
		}
	}

	/**
	 * A non-empty newid is sent as start and marks the load as appending (isAddMore); an empty one
	 * requests the first page. A null typeid is sent as "".
	 */
	public void loadNewsList(String typeid, String newid) {

		Map<String, Object> para = new HashMap<String, Object>();
		if (typeid == null) {
			typeid = "";
		}
		para.put("menuid", typeid);
		para.put("start", newid);

		VoiceResponse response = VoiceRequestTools.getInstance().httpPostObj(mContext, 16, para);
		boolean isAddMore = false;
		if (!SteelDataType.isEmpty(newid)) {
			isAddMore = true;
		}
		executeNewsResponse(response, isAddMore, typeid);

	}

	/**
	 * Only code 10370001 counts as success. On success, 5000003 carrying {isAddMore, typeid} is
	 * sent when the page has items or when appending, so an empty appended page still reports
	 * 5000003. An empty first page sends 5000009. Other codes send 5000008, and a null response
	 * sends 5000007; both carry isAddMore.
	 */
	private void executeNewsResponse(VoiceResponse response, boolean isAddMore, String typeid) {

		if (response != null) {
			int code = response.getCode();

			switch (code) {
			case 10370001:
				cacheNewsList(response, isAddMore, typeid);

				if (mHandler != null) {
					
					if ((newsDataList != null && newsDataList.size() > 0) || isAddMore) {
						mHandler.obtainMessage(5000003, new Object[] { isAddMore, typeid }).sendToTarget();
					} else {
						mHandler.obtainMessage(5000009, isAddMore).sendToTarget();
					}
				}
				break;
			default:
				
					if (mHandler != null) {
						mHandler.obtainMessage(5000008, isAddMore).sendToTarget();
					}
				
			
				
				break;
			}
		} else {
			
				if (mHandler != null) {
					mHandler.obtainMessage(5000007, isAddMore).sendToTarget();
				}
		

		}

	}

	/**
	 * The list is cleared even when appending, so callers receive only the newest page and must
	 * merge pages themselves. Each model is tagged with the requested typeid.
	 */
	private void cacheNewsList(VoiceResponse response, boolean isAddMore, String typeid) {

		totalSize = SteelDataType.getInteger(response.getInfos().get("size"));
		List<Map<String, Object>> data = response.getDatas();

		newsDataList.clear();

		if (data != null && data.size() > 0) {
			int size = data.size();
			for (int i = 0; i < size; i++) {
				NewsItemModel model = new NewsItemModel();
				model.setDataMap(data.get(i));
				model.setType(typeid);
				newsDataList.add(model);
			}
		}

	}

	public void loadNewsGroup() {

		Map<String, Object> para = new HashMap<String, Object>();

		VoiceResponse response = VoiceRequestTools.getInstance().httpPostObj(mContext,
				66, para);

		executeNewsGroupResponse(response);

	}

	/**
	 * Code 10360001 caches the categories and sends 5000002, and other codes send 5000001. A null
	 * response sends 5000007, the same message a failed list load uses.
	 */
	private void executeNewsGroupResponse(VoiceResponse response) {

		if (response != null) {

			if (response.getCode() == 10360001) {

				cacheNewsTypeListData(response);

				if (mHandler != null) {
					mHandler.sendEmptyMessage(5000002);

				}
			}else{
				
				if (mHandler != null) {
					mHandler.sendEmptyMessage(5000001);

				}
			}
		} else {
			if (mHandler != null) {
				mHandler.sendEmptyMessage(5000007);

			}
		}

	}

	private void cacheNewsTypeListData(VoiceResponse response) {
		news_type_List = response.getNewstypelist();
	}

	/**
	 * Returns the live list rather than a copy, so the next load clears what the caller holds.
	 */
	public LinkedList<NewsItemModel> getNewsData() {
		return this.newsDataList;
	}
}
