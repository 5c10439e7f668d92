/*
 * Thin facade over the favourites DAO and the play-history DAO, both built from the same Context
 * in the constructor. Every method forwards straight to one of them and returns the DAO's result
 * unchanged. The single-record favourite add and delete also raise the static
 * CollectionActivity.ISCHANGE flag when the DAO reports a change, so that screen can see the
 * favourites were modified. The bulk deletes and every play-history call leave the flag alone.
 */
package com.smart.comprehensive.biz;

import android.content.Context;

import com.smart.comprehensive.activity.CollectionActivity;
import com.smart.comprehensive.dao.MvPlayRecordDao;
import com.smart.comprehensive.dao.MvStowRecordDao;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.model.MvStowRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * @Description: 获取收藏记录
 */
public class GetStowPlaybiz {
	private MvStowRecordDao mvStowRecordDao;
	private MvPlayRecordDao mvPlayRecordDao;

	public GetStowPlaybiz(Context context) {
		mvStowRecordDao = new MvStowRecordDao(context);
		mvPlayRecordDao = new MvPlayRecordDao(context);
	}

	public HashMap<String, LinkedList<MvStowRecord>> getAllMyStow(int tagId) {
		return mvStowRecordDao.getAllStowRecord(tagId);
	}


	public HashMap<String, LinkedList<MvStowRecord>> getMyStowByPage(int curentpage, int tagId) {
		return mvStowRecordDao.getMyStowByPage(curentpage,tagId);
	}

	/**
	 * 收藏一条视频
	 */
	public boolean addMvStowRecord(MvStowRecord mvStowRecord,int tagId) {
		boolean ischange = mvStowRecordDao.insertStow(mvStowRecord,tagId);
		// The flag is only ever set to true here, never cleared. A failed insert leaves it as it
		// was.
		if (ischange) {
			CollectionActivity.ISCHANGE = true;
		}
		return ischange;
	}

	public boolean deletestow(String mvid) {
		boolean ischange = mvStowRecordDao.deletestow(mvid);
		if (ischange) {
			CollectionActivity.ISCHANGE = true;
		}
		return ischange;
	}

	/**
	 * A null or empty list is ignored, so the DAO is never called with nothing to delete. Unlike
	 * the single delete, this does not set CollectionActivity.ISCHANGE.
	 */
	public void deleteStowList(LinkedList<MvStowRecord> stowList) {
		if (stowList != null && stowList.size() > 0) {
			mvStowRecordDao.deleteStowList(stowList);
		}
	}

	public boolean  deleteAllStows(int tagId) {
	 return  mvStowRecordDao.deleteAllStows(tagId);
	}

	public LinkedHashMap<String, ArrayList<MvPlayRecord>> getMvPlayByPage(
			int page) {
		return mvPlayRecordDao.getMvPlayByPage(page);
	}

	public void addPlayRecord(MvPlayRecord mvPlayRecord) {
		mvPlayRecordDao.insertPlay(mvPlayRecord);
	}

	public boolean deleteplay(String mvid) {
		return mvPlayRecordDao.deleteplay(mvid);
	}

	public boolean deletePlayRecordList(ArrayList<MvPlayRecord> recordList) {
		return mvPlayRecordDao.deleteplayRecordList(recordList);
	}

	public boolean isPlayComplete(String mvid) {		
		return mvPlayRecordDao.isPlayComplete(mvid);
	}
	
}
