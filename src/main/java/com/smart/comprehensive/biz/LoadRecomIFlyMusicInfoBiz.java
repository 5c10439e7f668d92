package com.smart.comprehensive.biz;

import android.content.Context;

import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;
import com.smart.comprehensive.utils.DebugUtil;
import com.torrevio.tools.data.SteelDataType;

import java.util.HashMap;
import java.util.Map;

public class LoadRecomIFlyMusicInfoBiz {
	private Context mContext;
	private HashMap<String, String> iFlyMusicInfo;
	private MvApplication mApplication;

	public LoadRecomIFlyMusicInfoBiz(Context c, MvApplication mApplication) {
		mContext = c;
		this.mApplication = mApplication;
	}

	public void loadRecomIFlyMusicInfo() {
		Map<String, Object> objectPara = new HashMap<String, Object>();
		VoiceResponse response = VoiceRequestTools.getInstance().httpPostObj(mContext,
				65, objectPara);
		executeRecomIFlyMusicResponse(response);
	}

	private void executeRecomIFlyMusicResponse(VoiceResponse response) {
		if (response != null) {
			int code = response.getCode();
			switch (code) {
			case 10380001:
				cacheRecomIFlyMusicList(response);
				break;
			}
		}
	}

	private void cacheRecomIFlyMusicList(VoiceResponse response) {
		if (iFlyMusicInfo == null) {
			iFlyMusicInfo = new HashMap<String, String>();
		}
		Map<String, String> infoMap = response.getInfos();
		String picUrl = SteelDataType.getString(infoMap.get("picture"));
		String apkUrl = SteelDataType.getString(infoMap.get("appurl"));
		if (!SteelDataType.isEmpty(picUrl)&&!SteelDataType.isEmpty(apkUrl)) {
			iFlyMusicInfo.put("picture", picUrl);
			iFlyMusicInfo.put("appurl", apkUrl);
			
		}
		DebugUtil.i("iFlyMusicRecom", "BIZ"+picUrl+"/"+apkUrl);
		mApplication.setRecomIFlyMusicInfos(iFlyMusicInfo);
	}
	
	

	public HashMap<String, String> getiFlyMusicInfo() {
		return iFlyMusicInfo;
	}

	public void setiFlyMusicInfo(HashMap<String, String> iFlyMusicInfo) {
		this.iFlyMusicInfo = iFlyMusicInfo;
	}

}
