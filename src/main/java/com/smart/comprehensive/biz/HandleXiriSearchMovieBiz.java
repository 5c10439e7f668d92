/*
 * Routes a voice-search or remote-control play request into the right player screen. It either
 * starts an activity in a new task or, when the player is already showing, sends the query-item
 * broadcast carrying the request. handleSearchNotAtMvPlayActivity decides by groupid, by whether a
 * volume id or index is given, and by the caller-supplied className. handleMvPlayerEvent decides
 * by the real top activity from PackageUtil. handleTvPlayerEvent either sends a channel-change
 * broadcast or, on a worker thread, ensures the upgrade and TVPlay file before launching the TV
 * player. The deviceUpgradeBiz field is shared by the remote-control handlers.
 */
package com.smart.comprehensive.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.smart.comprehensive.activity.MVPlayVideoActivity;
import com.smart.comprehensive.activity.PlayTVActivity;
import com.smart.comprehensive.activity.TVPlayVideoActivity;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.model.DeviceAssetsInfo;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.PackageUtil;
import com.smart.comprehensive.utils.StringUtils;

/**
 * @Description: 处理xirisearch有结果彻底退到后台
 * 
 */
public class HandleXiriSearchMovieBiz {
	/**
	 * Replaced with a fresh instance each time handleTvPlayerEvent's worker thread runs.
	 */
	private DeviceUpgradeBiz deviceUpgradeBiz = null;
	
	// 当退到后台重新搜索一条点播
	public void handleSearchNotAtMvPlayActivity(
			String className,
			int cannotPlayWhat,
			boolean isNeedAlertNotPlay,
			GetMvDetailInfoBiz mGetMvDetailInfoBiz,
			Handler myHandle,
			Context mContext,
			String videoid, 
			String volumeid, 
			String index,
			String mvName,
			String groupid,
			String playTime,
			String sourceid,
			String quantity,
			String language,
			String totletime,
			String screenscale) {

		// Group "2" goes straight to the player with no can-play check and no detail preload. The
		// other branches below differ on both points.
		if (groupid != null && groupid.equals("2")) {
			DebugUtil.i("lanmo", "===MOVICEID enter MVPlayVideoActivity ===");
			Intent mvPlayIntent = new Intent(mContext, MVPlayVideoActivity.class);  
			mvPlayIntent.putExtra("mvid", videoid);
			mvPlayIntent.putExtra("groupid", groupid);
			mvPlayIntent.putExtra("mvname", mvName);
			mvPlayIntent.putExtra("volumeindex", index);
			mvPlayIntent.putExtra("isXiri", true);
			if(StringUtils.isNotEmpty(playTime)){
				mvPlayIntent.putExtra("playtime", playTime);				
			}
			// isplaycomplete is set only when the resume time and total time are equal strings and
			// total is not "0". For example, "3600" with "3600" marks it complete. "3600" with
			// "3600.0", or "0" with "0", does not.
			if(StringUtils.isNotEmpty(playTime) && StringUtils.isNotEmpty(totletime) && !totletime.equals("0") && playTime.equals(totletime)){
				mvPlayIntent.putExtra("isplaycomplete", true);
			}
			if(StringUtils.isNotEmpty(screenscale)){
				mvPlayIntent.putExtra("screenscale", screenscale);
				
			}
			if(StringUtils.isNotEmpty(sourceid)){
			    mvPlayIntent.putExtra("sourceid", sourceid);
			}
			if(StringUtils.isNotEmpty(quantity)){
				mvPlayIntent.putExtra("defaultQuantity", quantity);
			    }
			if(StringUtils.isNotEmpty(language)){
				mvPlayIntent.putExtra("language", language);
			}
			if (volumeid != null && !"".equals(volumeid)) {
				mvPlayIntent.putExtra("volumeid", volumeid);
			}
			mvPlayIntent
					.putExtra("isXiriOnVideoDetail", true);
			// NEW_TASK lets startActivity work from a non-activity Context. Combined with
			// MULTIPLE_TASK, a new task is created even if one already exists for this activity.
			mvPlayIntent
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			mvPlayIntent.putExtra("isfromxiri", true);
			mContext.startActivity(mvPlayIntent);
		} else {
			// Outside group "2", direct play needs a volume id or a volume index. With neither,
			// control falls to the TV-playback branch below.
			if ((volumeid != null && !"".equals(volumeid)) || (index != null && !"".equals(index))) {
			
			// When asked, the application checks groupid against videoid concatenated with index,
			// e.g. "123" and "5" give "1235". A refusal posts cannotPlayWhat to myHandle, if one
			// was given, and returns before any activity starts.
			if (isNeedAlertNotPlay) {
				if (!((MvApplication) mContext.getApplicationContext())
						.checkDongManCanPlay(groupid, videoid + index)) {
					if (myHandle != null) {
						myHandle.obtainMessage(
								cannotPlayWhat).sendToTarget();
					}
					return;
				}
			}
			DebugUtil.i("lanmo", "===out of MOVICEID enter MVPlayVideoActivity ===");
			Intent intent = new Intent(mContext,
					MVPlayVideoActivity.class);
			// Mirrors mvid, groupid and mvname from the intent. It is used only for the detail
			// preload after the launch request.
			MvProgram mvProgram = new MvProgram();
			intent.putExtra("mvid", videoid);
			mvProgram.setMvid(videoid);
			intent.putExtra("volumeid", volumeid);
			intent.putExtra("groupid", groupid);
			mvProgram.setGroupid(groupid);
			intent.putExtra("mvname", mvName);
			mvProgram.setMvname(mvName);
			intent.putExtra("volumeindex", index);

			if(StringUtils.isNotEmpty(playTime)){
				intent.putExtra("playtime", playTime);
			}
			if(StringUtils.isNotEmpty(sourceid)){
			    intent.putExtra("sourceid", sourceid);
			}
			if(StringUtils.isNotEmpty(quantity)){
				intent.putExtra("defaultQuantity", quantity);
			    }
			if(StringUtils.isNotEmpty(language)){
				intent.putExtra("language", language);
			}
			if(StringUtils.isNotEmpty(screenscale)){
				intent.putExtra("screenscale", screenscale);
			}
			if(StringUtils.isNotEmpty(playTime) && StringUtils.isNotEmpty(totletime) && !totletime.equals("0") && playTime.equals(totletime)){
				intent.putExtra("isplaycomplete", true);
			}
			intent.putExtra("isXiriOnVideoDetail", true);
			intent	.putExtra("isXiri", true);
			intent.putExtra("isfromxiri", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			mContext.startActivity(intent);
			
			// The detail preload is optional and is requested after startActivity, which only
			// queues the launch.
			if (mGetMvDetailInfoBiz != null) {
				mGetMvDetailInfoBiz.startLoadInitInfo(mvProgram,
						null, true, true);
				}
			} else{
				// className is dereferenced without a null check, so callers reaching this branch
				// must pass it. When it names PlayTVActivity, the request is broadcast instead of
				// starting an activity.
				if( className.equals("com.smart.comprehensive.activity.PlayTVActivity")){  
	     			Intent intent=new Intent();
	     			intent.setAction("com.iflytek.zbmv.queryitem");
	     			intent.putExtra("mvid", videoid);
	    			intent.putExtra("groupid", groupid);
	    			intent.putExtra("mvname", mvName);
					intent.putExtra("isXiriOnVideoDetail", true);
	     			mContext.sendBroadcast(intent);
	     	} else{
				Intent intent = new Intent();
				intent.setClass(mContext,
						PlayTVActivity.class);
				
	 		   // Same mirror as above, feeding the optional preload after PlayTVActivity is
	 		   // launched.
	 		   MvProgram mvProgram = new MvProgram();
			   intent.putExtra("mvid", videoid);
			   mvProgram.setMvid(videoid);		    			
			   intent.putExtra("groupid", groupid);
			   mvProgram.setGroupid(groupid);
			   intent.putExtra("mvname", mvName);
			   intent.putExtra("isXiri", true);
			   intent.putExtra("isfromxiri", true);
			   mvProgram.setMvname(mvName);
			   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				mContext.startActivity(intent);
                if (mGetMvDetailInfoBiz != null) {
                    mGetMvDetailInfoBiz.startLoadInitInfo(mvProgram,
                        null, true, true);
				}
				}
		    }	
	 }
	}
		
		// 处理点播中遥控器事件
		public void handleMvPlayerEvent(String className, int cannotPlayWhat,
				boolean isNeedAlertNotPlay, GetMvDetailInfoBiz mGetMvDetailInfoBiz,
				Handler myHandle, Context mContext, String videoid, String volumeid,
				String index, String mvName, String groupid, String playTime, String sourceid,
				String quantity, String language, String totletime) {
			if (deviceUpgradeBiz != null) {
				deviceUpgradeBiz = new DeviceUpgradeBiz(mContext);
			}
	
			// Unlike the search handler, this asks the system for the real top activity. If
			// MVPlayVideoActivity is not on top, a player is started. Otherwise the request goes
			// out as a broadcast. This path tags its intents isfrommobile instead of isfromxiri.
			String topActivityName = PackageUtil.getTopActivityName(mContext);
			if (!"com.smart.comprehensive.activity.MVPlayVideoActivity"
					.equals(topActivityName)) {
	
				if (groupid != null && groupid.equals("2")) {
					Intent mvPlayIntent = new Intent(
							mContext, MVPlayVideoActivity.class);
					mvPlayIntent.putExtra("mvid", videoid);
					mvPlayIntent.putExtra("groupid", groupid);
					mvPlayIntent.putExtra("mvname", mvName);
					mvPlayIntent.putExtra("volumeindex", index);
					mvPlayIntent.putExtra("isXiri", true);
					
					if(StringUtils.isNotEmpty(playTime)){
						mvPlayIntent.putExtra("playtime", playTime);				
					}
					if(StringUtils.isNotEmpty(playTime) && StringUtils.isNotEmpty(totletime) && !totletime.equals("0") && playTime.equals(totletime)){
						mvPlayIntent.putExtra("isplaycomplete", true);
					}
					if(StringUtils.isNotEmpty(sourceid)){
					    mvPlayIntent.putExtra("sourceid", sourceid);
					}
					if(StringUtils.isNotEmpty(quantity)){
						// Here the quality value travels under the key quantity, whereas
						// handleSearchNotAtMvPlayActivity uses defaultQuantity.
						mvPlayIntent.putExtra("quantity", quantity);
				    }
					if(StringUtils.isNotEmpty(language)){
						mvPlayIntent.putExtra("language", language);
					}
					if (volumeid != null && !"".equals(volumeid)) {
						mvPlayIntent.putExtra("volumeid", volumeid);
					}
					mvPlayIntent
							.putExtra("isXiriOnVideoDetail", true);
					mvPlayIntent
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					mvPlayIntent.putExtra("isfrommobile", true);
					mContext.startActivity(mvPlayIntent);
				} else {
					// Without a volume id or index nothing is started and the call returns
					// quietly. The search handler instead falls back to TV playback.
					if ((volumeid != null && !"".equals(volumeid)) || (index != null && !"".equals(index))) {
						
						Intent intent = new Intent(mContext,
								MVPlayVideoActivity.class);
						intent.putExtra("mvid", videoid);
						intent.putExtra("volumeid", volumeid);
						intent.putExtra("groupid", groupid);
						intent.putExtra("mvname", mvName);
						intent.putExtra("volumeindex", index);
						
						if(StringUtils.isNotEmpty(playTime)){
							intent.putExtra("playtime", playTime);				
						}
						if(StringUtils.isNotEmpty(sourceid)){
							intent.putExtra("sourceid", sourceid);
						}
						if(StringUtils.isNotEmpty(quantity)){
							intent.putExtra("quantity", quantity);
						}
						if(StringUtils.isNotEmpty(language)){
							intent.putExtra("language", language);
						}
						if(StringUtils.isNotEmpty(playTime) && StringUtils.isNotEmpty(totletime) && !totletime.equals("0") && playTime.equals(totletime)){
							intent.putExtra("isplaycomplete", true);
						}
						
						intent.putExtra("isXiri", true);
						intent.putExtra("isXiriOnVideoDetail", true);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						intent.putExtra("isfrommobile", true);
						mContext.startActivity(intent);
	
					}
				}
				
			} else {
				// With the player already on top, the request goes out as the query-item broadcast
				// with isPlayStart set, instead of a new activity.
				if (groupid != null && groupid.equals("2")) {
					Intent intent = new Intent();	
					intent.setAction("com.iflytek.zbmv.queryitem");
					intent.putExtra("mvid", videoid);					
					
					// volumeid, volumeindex and mvname are each added only when volumeid is
					// non-empty, so an index alone does not send them.
					if (volumeid != null && !"".equals(volumeid)) {
					intent.putExtra("volumeid", volumeid);
					}
					if (volumeid != null && !"".equals(volumeid)) {
					intent.putExtra("volumeindex", index);
					}
					if (volumeid != null && !"".equals(volumeid)) {
					intent.putExtra("mvname", mvName);						
					}
					if(StringUtils.isNotEmpty(playTime)){
						intent.putExtra("playtime", playTime);				
					}
					if(StringUtils.isNotEmpty(playTime) && StringUtils.isNotEmpty(totletime) && !totletime.equals("0") && playTime.equals(totletime)){
						intent.putExtra("isplaycomplete", true);
					}
					if(StringUtils.isNotEmpty(sourceid)){
					    intent.putExtra("sourceid", sourceid);
					}
					if(StringUtils.isNotEmpty(quantity)){
						intent.putExtra("quantity", quantity);
				    }
					if(StringUtils.isNotEmpty(language)){
						intent.putExtra("language", language);
					}
					intent.putExtra("groupid", groupid);
					intent.putExtra("isPlayStart", true);		
					intent.putExtra("isXiriOnVideoDetail", true);
					intent.putExtra("isfrommobile", true);
					mContext.sendBroadcast(intent);
				} else {
					// As in the launch branch, a request with neither volume id nor index sends
					// nothing.
					if ((volumeid != null && !"".equals(volumeid)) || (index != null && !"".equals(index))){
						Intent intent = new Intent();	
						intent.setAction("com.iflytek.zbmv.queryitem");
							intent.putExtra("mvid", videoid);
							intent.putExtra("volumeid", volumeid);
							intent.putExtra("groupid", groupid);
							intent.putExtra("mvname", mvName);
							intent.putExtra("volumeindex", index);
							
							if(StringUtils.isNotEmpty(playTime)){
								intent.putExtra("playtime", playTime);				
							}
							if(StringUtils.isNotEmpty(playTime) && StringUtils.isNotEmpty(totletime) && !totletime.equals("0") && playTime.equals(totletime)){
								intent.putExtra("isplaycomplete", true);
							}
							
							if(StringUtils.isNotEmpty(sourceid)){
							    intent.putExtra("sourceid", sourceid);
							}
							if(StringUtils.isNotEmpty(quantity)){
								intent.putExtra("quantity", quantity);
						    }
							if(StringUtils.isNotEmpty(language)){
								intent.putExtra("language", language);
							}
							intent.putExtra("isPlayStart", true);
							intent.putExtra("isXiriOnVideoDetail", true);
							intent.putExtra("isfrommobile", true);
							mContext.sendBroadcast(intent);
	
					}
				}
	
			}
		}
		
		
	

	// 遥控器处理tv点播
	public void handleTvPlayerEvent(final Context mContext, final String channelname,
			final MvApplication mvApplication) {

		if (deviceUpgradeBiz != null) {
			deviceUpgradeBiz = new DeviceUpgradeBiz(mContext);
		}

		String topActivityName = PackageUtil.getTopActivityName(mContext);
		// If the TV player is on top, the channel switch is sent as a change_chanel broadcast with
		// an empty windowid, and no upgrade check runs.
		if ("com.smart.comprehensive.activity.TVPlayVideoActivity"
				.equals(topActivityName)) {
			Intent intent = new Intent("change_chanel");
			intent.putExtra("chanelName", channelname);
			intent.putExtra("fromOsdView", false);
			intent.putExtra("windowid", "");
			mContext.sendBroadcast(intent);
		} else {
			// The upgrade check and launch run on a new thread, so handleApkUpgrade does not run
			// on the caller's thread. The player is started only after it returns.
			new Thread(new Runnable() {
				@Override
				public void run() {
					 // Assigned from the worker thread. Overlapping calls therefore share
					 // whichever instance was written last.
					 deviceUpgradeBiz = new DeviceUpgradeBiz(mContext);
					//检查TVPlay文件是否存在,如果不存在进行升级
					if(!mvApplication
							.getUpgradeResult() || !deviceUpgradeBiz.isTVPlayFileExist()){
						
						// A missing TVPlay file forces the app-wide upgrade result to false before
						// upgrading, so the flag no longer reports success while the file is
						// absent.
						if (!deviceUpgradeBiz.isTVPlayFileExist()) {
							mvApplication.setUpgradeResult(false);
						}
						
						// Passed as stored, with no local-file fallback as in
						// HandleTvlistUploadBiz.
						DeviceAssetsInfo deviceAssetsInfo = mvApplication.getDeviceInfo();
						deviceUpgradeBiz.handleApkUpgrade(deviceAssetsInfo, false, true);
						
					}
					
					Intent intent = new Intent(mContext,
							TVPlayVideoActivity.class);
					intent.putExtra("chanelName", channelname);
					intent.putExtra("fromOsdView", false);
					intent.putExtra("isXiri", true);
					intent.putExtra("isfromxiri", true);
					Log.d("TAG", "onTVDemand start tv startActivity =="+System.currentTimeMillis());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					mContext.startActivity(intent);
				}
			}).start();

		}
	}
	
}
