/*
 * Runs the app upgrade check and then the TV-list upload. handleUpgradeAndUploadTVList takes
 * device info from the application. If it is missing, it loads it from a local file and caches it
 * back. It triggers an APK upgrade when no upgrade has succeeded and the stored upgrade message is
 * absent or has a code other than 10010002. It runs the TV-list events only while the user is
 * active or ReadyToAppService.isEnterActivity is set. handleErrorUploadTvList retries this as a
 * forced run when the renew state says so.
 */
package com.smart.comprehensive.biz;

import android.content.Context;
import android.util.Log;

import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.model.DeviceAssetsInfo;
import com.smart.comprehensive.service.ReadyToAppService;
import com.smart.comprehensive.utils.FileUtil;

public class HandleTvlistUploadBiz {

	public boolean  handleUpgradeAndUploadTVList(Context mContext,boolean isForce) {
		boolean result=false;
		MvApplication mvApplication = (MvApplication)mContext.getApplicationContext();
		boolean upgradeResult = mvApplication.getUpgradeResult();
		Log.i("GGGG", "=====onInit===handleUpgradeAndUploadTVList=upgradeResult==="+upgradeResult);
		DeviceUpgradeBiz deviceUpgradeBiz = new DeviceUpgradeBiz(mContext);
	    DeviceAssetsInfo deviceAssetsInfo=mvApplication.getDeviceInfo();
	    if(deviceAssetsInfo==null){
	    	deviceAssetsInfo = deviceUpgradeBiz.getDataFromLocalFileAccordAssest("handleUpgradeAndUploadTVList");
	    	mvApplication.setDeviceInfo(deviceAssetsInfo);
	    }
		DeviceCheckBiz deviceCheckBiz = new DeviceCheckBiz(deviceAssetsInfo, mContext,
				null, true, false);
		
		if (!upgradeResult&&(mvApplication.getUpgradeMessage()==null||mvApplication.getUpgradeMessage().getCode()!=10010002)) {
			Log.i("GGGG", "=====onInit===handleUpgradeAndUploadTVList=upgradeResult==="+(mvApplication.getUpgradeMessage()==null?mvApplication.getUpgradeMessage():mvApplication.getUpgradeMessage().getCode()+""));
			deviceUpgradeBiz.handleApkUpgrade(deviceAssetsInfo, false, true);
			Log.i("GGGG", "=====onInit===handleUpgradeAndUploadTVList=handleApkUpgrade==end=");
		}
		// A forced run wipes all recorded upload states and re-allows uploading before the TV-list
		// check.
		if(isForce){
			FileUtil.cleanAllUploadState();
			mvApplication.setAllowUploadTvList(true);
		}
		if (mvApplication.isUserActive() || ReadyToAppService.isEnterActivity) {// 检测电视列表上传，检测用户是否活跃或进入首页
			result=deviceCheckBiz.handleTvListEvents();
		}
		 // Stays false when neither the user-active flag nor the entered-activity flag is set,
		 // even if the upgrade step ran.
		 return result;
	}

	public void handleErrorUploadTvList(Context mContext) {
		boolean isRenew = FileUtil.checkUploadRenewState();
		Log.i("GGGG", "=handleErrorUploadTvList===="+isRenew);
		if (isRenew) {
			boolean result =handleUpgradeAndUploadTVList(mContext, true);
				// The renew state is cleared only after a successful upload. A failure leaves it
				// set, so the next call retries.
				if(result){
				 	FileUtil.renewUpload(false);
			    }
		}
	}

}
