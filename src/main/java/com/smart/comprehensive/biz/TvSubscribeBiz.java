/*
 * Manages TV program subscriptions by keeping a persistent store, reached through the DAO, and the
 * application's in-memory map keyed by start time in step. Adding or deleting a subscription can
 * also start a service with the model attached. The state check compares the current server-synced
 * minute with the program's start and end minutes. The listing method uses that check to return
 * only subscriptions that have not finished.
 */
package com.smart.comprehensive.biz;

import android.content.Context;
import android.content.Intent;

import com.smart.base.data.SmartValvilinDate;
import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.dao.TvSubscribeDao;
import com.smart.comprehensive.model.TVRecommendModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 电视剧预约表
 */
public class TvSubscribeBiz {
	private TvSubscribeDao mSubscribeDao;
	private Context mContext;
	private MvApplication mvApplication;
	private String pattern = "yyyy-MM-dd HH:mm";
	private SimpleDateFormat mSimpleDateFormat = SmartValvilinDate
			.getChinaDataFormat(pattern);

	public TvSubscribeBiz(Context context, MvApplication mvApplication) {
		mSubscribeDao = new TvSubscribeDao(context);
		this.mvApplication=mvApplication;
		mContext = context;
	}

	/**
	 * 获取当前预约节目播放状态
	 * 
	 * @param model
	 * @return 小于0表示未播放，等于0表示正在播放，大于0表示播放完毕
	 */
	public long getStateTvSubscribeProgram(TVRecommendModel model) {
		// Dividing by 60000 truncates to whole minutes, so every comparison below works at minute
		// granularity.
		long nowdate = SynchServerTimer.getDate().getTime() / 60000L;
		String starttime = model.getStartTime();
		String endtime = model.getEndTime();
		long dValuetime = 0;
		try {
			// If parsing throws, dValuetime stays 0, so the program is reported as playing.
			try {
				long starttimes = SmartValvilinDate.getChinaDateTimes(pattern,
						starttime) / 60000L;
				long endtimes = SmartValvilinDate.getChinaDateTimes(pattern,
						endtime) / 60000L;
				if (starttimes > nowdate) {
					// For example, a start of 10:05 and a current time of 10:00 give -5.
					dValuetime = (nowdate - starttimes);
				} else if (starttimes <= nowdate && nowdate < endtimes) {
					dValuetime = 0;
				} else if (nowdate >= endtimes) {
					// The +1 keeps finished programs above 0. For example, an end of 10:30 and a
					// current time of 10:30 give 1 rather than 0, which would mean playing.
					dValuetime = (nowdate - endtimes + 1L);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return dValuetime;
	}

	/**
	 * 检测相同时间是否有预约去了
	 * 
	 * @param model
	 * @return 与他时间相同的预约节目，如果没有，为空
	 */
	public TVRecommendModel isExistSamestartTimeSub(TVRecommendModel model) {
		HashMap<String, TVRecommendModel> datas = mvApplication
				.getTvRecommendSubMap();
		// Because the map is keyed only by start time, it holds at most one subscription per start
		// time, and the TV name decides whether that entry is a clash or the same program.
		if (datas.containsKey(model.getStartTime())) {
			TVRecommendModel model1 = datas.get(model.getStartTime());
			if (!model1.getTvName().equals(model.getTvName())) {
				return model1;
			}
		}
		return null;
	}
	
	public TVRecommendModel getAlreadySubModel(TVRecommendModel obj) {
		HashMap<String, TVRecommendModel> datas = mvApplication
				.getTvRecommendSubMap();
		if(datas.containsKey(obj.getStartTime())){
			TVRecommendModel items = datas.get(obj.getStartTime());
			if (items.getTvName().equals(obj.getTvName())) {
				return items;
			}
		}
		return null;
	}

	/**
	 * 添加预约
	 * 
	 * @param model
	 */
	public void addSubModel(TVRecommendModel model,boolean isStartService) {
		mSubscribeDao.addSubscribe(model);
		HashMap<String, TVRecommendModel> datas = mvApplication
				.getTvRecommendSubMap();
		// An entry already at this start time is kept, but the DAO row is still added above.
		if (!datas.containsKey(model.getStartTime())) {
			datas.put(model.getStartTime(), model);
		}
		if (isStartService) {
			Intent intent = new Intent();
			intent.setAction("com.garbetia.tv.subscribe");
			intent.putExtra("obj", model);
			mContext.startService(intent);
		}
	}

	/**
	 * 删除预约
	 * 
	 * @param model
	 */
	public void deleteSubModel(TVRecommendModel model,boolean isStartService) {
		mSubscribeDao.deleteSubscribe(model.getMvid(), model.getTvid());
		HashMap<String, TVRecommendModel> datas = mvApplication
				.getTvRecommendSubMap();
		if (datas.containsKey(model.getStartTime())) {
			// The entry at this start time is removed whatever its TV name.
			datas.remove(model.getStartTime());
		}
		if(isStartService){
			Intent intent = new Intent();
			intent.setAction("com.garbetia.tv.delete.subscribe");
			intent.putExtra("obj", model);
			mContext.startService(intent);
		}
	}

	/**
	 * 更新预约
	 * 
	 * @param model
	 */
	public void replaceSubModel(TVRecommendModel model1, TVRecommendModel model2) {
		// Deleting first frees the start-time key, so the add can put model2 even when both share
		// a start time.
		deleteSubModel(model1,true);
		addSubModel(model2,true);
	}

	public ArrayList<TVRecommendModel> getAllSubModel() {
		ArrayList<TVRecommendModel> datas = new ArrayList<TVRecommendModel>();
		ArrayList<TVRecommendModel> modelList = mSubscribeDao.getAllSubscribe();
		for (TVRecommendModel model : modelList) {
			// Keeps programs that are upcoming (negative) or playing (zero).
			if (getStateTvSubscribeProgram(model) <= 0) {
				datas.add(model);
			}
		}
		return datas;
	}

}
