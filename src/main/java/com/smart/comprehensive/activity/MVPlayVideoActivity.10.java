package com.smart.comprehensive.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.biz.GetStowPlaybiz;
import com.smart.comprehensive.biz.TvDataListBiz;
import com.smart.comprehensive.interfaces.IHomeWatcherCallBack;
import com.smart.comprehensive.interfaces.IPlayTopAndButtomMoveListen;
import com.smart.comprehensive.interfaces.ISourceAndQualityViewClickCallBack;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.model.QuanlityUrlModel;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;
import java.util.ArrayList;
import java.util.HashMap;

// Activity that plays movie volumes: moving to the next or previous volume, building the
// history record for the current playback, showing error dialogs and rewriting stored play URLs.
public class MVPlayVideoActivity extends BaseActivity implements ISceneListener,
		MvDetailMenu.OnMenuItemSelectedListener, MvVideoPlayerCallBack, View.OnFocusChangeListener,
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, IPlayTopAndButtomMoveListen,
		ISourceAndQualityViewClickCallBack, IHomeWatcherCallBack {
	/**
	 * The movie or program being played; addtoHistory reads its name, image, definition, score and
	 * volume count, so it must be set before a record is written.
	 */
	private MvProgram currentPlayProgram = null;
	private String playurl;
	public static String mvid;
	public static int mPlayerType = 0;
	private String mvname;
	private String volumeid;
	private String volumeindex;
	
	private String sourceid;
	private int defaultQuantity = 4;
	private String defaultLanguage = "";
	private  TvDataListBiz mTvDataListBiz;
	private MvPlayerVideoView mPlayerVideoView;
	private Thread thread;
	private String groupid;
	
	private MvPlayRecord mvPlayRecord;//播放记录
	private int mvDuration;								//视频总时间
	private int screenRate;
	
	private HashMap<String, Object> currentVoloumUrlMap;
	private ArrayList<String> selectGroupList;
	private HashMap<String, ArrayList<MvVolumelist>> selectVolumeListMap;
	private ArrayList<String> onErrorOtherUrlList;
	
	private CacheData cacheData = null;
	private GetStowPlaybiz getStowPlaybiz;
	
	private int currentPlayPosition,currentRecordPosition;
	
	private MvApplication mvApplication;
	
	private boolean hasStorePlayRecord;
	private boolean detecthasStorePlayRecord;
	
	private Handler mHandler;
	/**
	 * Moves to the next volume only when the current URL map holds a non-empty String under
	 * "nextvid". On success volumeid and volumeindex are replaced before clearOldData and
	 * setMenuData run, so both work on the new volume. Returns false and changes nothing
	 * otherwise.
	 */
	public boolean canNext() {
		boolean state = false;
		{
			if (currentVoloumUrlMap!=null) {
				Object temp = currentVoloumUrlMap.get("nextvid");
				Log.i("aaa","currentVoloumUrlMap is not null");
				DebugUtil.i("GGGG", "2canNext temp"+ temp);
				if (temp!=null && temp instanceof String) {
					DebugUtil.i("GGGG", "3canNext temp"+ temp.toString());
					String nextId = (String) temp;
					if (!"".equals(nextId)) {
						volumeid = nextId;
						volumeindex = SteelDataType.getString(currentVoloumUrlMap.get("nextindex"));
						clearOldData(true);
						setMenuData();
						state = true;
					}
				}
				
			}	
		}
		
		return state;
	}
	
	/**
	 * Returns 0, 1 or 2 as the inline note says. For state 2, and for state 0 with no position in
	 * tags[1], nothing is loaded or scheduled here.
	 */
	public int canNextPlay() {
		//0:无->获取新的数据   1:从已获取数据加载到菜单   2: 播放到末尾
		DebugUtil.i("ZZZ", "canNextPlay");
		int state = 0;
		if (selectVolumeListMap != null) {
			Object[] tags = getNextPositionByVolumeIndex(volumeindex);
			state = (Integer)tags[0];
			switch(state){
			// tags[1] holds the position to preload from. Message 10032 is sent one second later
			// with obj false so the load has time to start first.
			case 0: 
				// 获取新的数据
				if (tags[1] != null) {
					int i = (Integer)tags[1];
					DebugUtil.i("ZZZ", "i =="+i);
					preLoadVolumeList(100022, i);
					{
						Message msg = new Message();
						msg.obj = false;
						msg.what = 10032;
						mHandler.sendMessageDelayed(msg, 1000);
					}
				}
				break;
			case 1: 
				//从已获取数据加载到菜单
				MvVolumelist mvVolumelist1 = (MvVolumelist)tags[1];
				volumeid = mvVolumelist1.getVolumeid();
				volumeindex = mvVolumelist1.getVolumeindex();
				DebugUtil.i("MMMM", "canNextPlay volumeindex =="+volumeindex+"--"+volumeid);
				clearOldData(true);
				setMenuData();
				break;
			}
		}else {
			Message msg = new Message();
			msg.obj = false;
			msg.what = 10032;
			mHandler.sendMessageDelayed(msg, 1000);
		}
			
		return state;
	}

	/**
	 * Both branches leave state false, so this always returns false.
	 */
	public boolean canBack() {
		boolean state = false;
		if (mPlayerType == 0) {
		}else{
			state = false;
		}	
		
		return state;
	}
	
	/**
	 * Mirror of canNextPlay for the previous volume, using preload code 100023 and message 10033.
	 */
	public int canBackPlay() {
		//0:无->获取新的数据   1:从已获取数据加载到菜单   2: 播放到第一集
		int state = 0;
		if (selectVolumeListMap != null) {
			Object[] tags = getPrePositionByVolumeIndex(volumeindex);
			state = (Integer)tags[0];
			DebugUtil.i("ZZZ", "canNextPlay state =="+state);
			switch(state){
			case 0: 
				// 获取新的数据
				if (tags[1] != null) {
					int i = (Integer)tags[1];
					preLoadVolumeList(100023, i);
					{
						Message msg = new Message();
						msg.obj = false;
						msg.what = 10033;
						mHandler.sendMessageDelayed(msg, 1000);
					}
				}
				break;
			case 1: 
				//从已获取数据加载到菜单
				MvVolumelist mvVolumelist1 = (MvVolumelist)tags[1];
				volumeid = mvVolumelist1.getVolumeid();
				volumeindex = mvVolumelist1.getVolumeindex();
				DebugUtil.i("ZZZ", "canNextPlay volumeindex =="+volumeindex+"--"+volumeid);
				clearOldData(true);
				setMenuData();
				break;
			}
		}else {
			Message msg = new Message();
			msg.obj = false;
			msg.what = 10033;
			mHandler.sendMessageDelayed(msg, 1000);
		}
			
		return state;
	}
	
	/**
	 * Does nothing unless the name, the volume map and the group list are all non-empty. The
	 * volume is looked up by id first and by index only if that fails. The lookup result holds [0]
	 * the position within the group and [1] the group position. The menu update itself is posted
	 * to the handler as 10025.
	 */
	private void setMenuData(){
		Log.i("GGGG", "==setMenuData==selectVolumeListMap==="+selectVolumeListMap+"===selectGroupList=="+selectGroupList);
		DebugUtil.i("TAG", "setMenuData");
		if (mvname!=null && !"".equals(mvname) && selectVolumeListMap!=null && selectVolumeListMap.size()>0 && selectGroupList!=null && selectGroupList.size()>0) {
			Object[] vcurPos = null;
			if (StringUtils.isNotEmpty(volumeid)) {
				vcurPos = getListPositionByVolumeId(volumeid);
			}
			if( vcurPos == null && StringUtils.isNotEmpty(volumeindex)){
				vcurPos = getListTagByVolumeIndex(volumeindex);
			}
			if(vcurPos!=null){
				int groupPos = (Integer)vcurPos[1];
				int vpos = (Integer)vcurPos[0];

				MvVolumelist tempVolume = selectVolumeListMap.get(selectGroupList.get(groupPos)).get(vpos);
				if (tempVolume!=null) {
					Message msg = new Message();
					msg.what = 10025;
					Bundle bd = new Bundle();
					bd.putInt("curIndex", vpos);
					bd.putInt("curGroup", groupPos);
					msg.obj = bd;
					mHandler.sendMessage(msg);
				}
			}
		}
	}
	
	/**
	 * 
	 * @param isNeedUpdateMenu 是否更新菜单
	 */
	private void playCurrentVolumeId(boolean isNeedUpdateMenu){//list 数据是否选中更新 
		showWaitDialog(10004, false, true, true);
		clearOldData(isNeedUpdateMenu);
		if (isNeedUpdateMenu) {
			setMenuData();
		}
		thread = new Thread(new Runnable() {
			public void run() {
				// This runs off the UI thread. The fields it sets are read later when handler
				// message 10006 is handled. When the map is null, sourceid and defaultQuantity
				// keep their previous values.
				currentVoloumUrlMap = getUrlExtrasByVolumeid(); 
				if (currentVoloumUrlMap!= null) {
					sourceid = SteelDataType.getString(currentVoloumUrlMap.get("sourceid"));
					defaultQuantity = SteelDataType.getInteger(currentVoloumUrlMap.get("definition"));
					Log.i("TXT", "playCurrentVolumeId:"+defaultQuantity);
				}
				Log.i("aaa", "defaultquantity==="+defaultQuantity);
				String tempUrl = getPlayurlByQuality(currentVoloumUrlMap,sourceid, defaultQuantity,false,-1);
				
				if (tempUrl!=null) {
					playurl = tempUrl;
					// A newly chosen volume starts from position 0.
					currentRecordPosition = 0;
					DebugUtil.i("lanmo", "===222222 PLAY_REQUEST_URL_SUCCESS===");
					mHandler.sendEmptyMessage(10006);
					if (isNeedUpdateMenu) {
						setMenuData();
					}
				}else {
					DebugUtil.i("lanmo", "===playCurrentVolumeId PLAY_VIDEO_ERROR===");
					// Any pending 10026 is removed first so that only one is queued.
					mHandler.removeMessages(10026);
					mHandler.sendEmptyMessage(10026);
				}
			}
		});
		thread.start();
	}
	
	/**
	 * 添加一条播放记录
	 */
	public void addtoHistory() {
		DebugUtil.i("GGGG", "====volumeid==="+volumeid+"==volumeindex==="+volumeindex+"==currentPlayPosition=="+currentPlayPosition);
		// Nothing is written unless playback passed 100 ms and the player type is 0. Groups "1024"
		// and "4096" are never recorded, and a volume id or index must be known.
		if (!"1024".equals(groupid) && !"4096".equals(groupid) && mPlayerType == 0 && (volumeid != null || volumeindex != null )&&  currentPlayPosition >100	) {
		
			DebugUtil.i("GGGG", "VideoPlayer addtoHistory");
			// A missing, empty or "null" group id becomes "4" before it is stored.
			if (groupid == null || groupid.equals("") || groupid.equals("null")) {
				groupid = "4";
			}
			mvPlayRecord = new MvPlayRecord();
			mvPlayRecord.setTotletime("" + mvDuration);
			if (mPlayerVideoView != null) {
				DebugUtil.i("TTTTT", "VideoPlayer addtoHistory"+hasStorePlayRecord+mvApplication.getSavaValue("canplay"));
				// Within the last 5 s, the saved time snaps to the full duration. For example,
				// duration 600000 and position 596000 save 600000. Clips of 5000 ms or less always
				// save the raw position.
				if (currentPlayPosition >= mvDuration - 5000 && mvDuration > 5000) {
					mvPlayRecord.setTime( new StringBuilder(String.valueOf(mvDuration)).toString());
				} else {
					mvPlayRecord.setTime( "" + currentPlayPosition);
				}
				//当不是付过费的儿童专区时候 播放数量自增一
				
				if (StringUtils.isNotEmpty(groupid) && "16".equals(groupid) && mvApplication.getSavaValue("canplay")!=1&&
						mvApplication.getSavaValue("childset")>mvApplication.getSavaValue("childtimes")) {
					int childset = mvApplication.getSavaValue("childset");
					// hasStorePlayRecord limits counting to once per playback, and the saved count
					// only rises when this volume's key is not already stored.
					if (childset!=0&&!hasStorePlayRecord) {
						//增加播放数量
						if(!curMvIDInShare(volumeindex)){
							int childtimes = mvApplication.getSavaValue("childtimes");
							// The key is mvid followed directly by volumeindex, for example "12" +
							// "3" gives "123".
							mvApplication.saveMvId(mvid+volumeindex, childtimes+1);
						}
						hasStorePlayRecord = true;
						detecthasStorePlayRecord = true;
					}
				}				
			}else {
				mvPlayRecord.setTime("0");
			}
			
			
			mvPlayRecord.setMvid(mvid);
			mvPlayRecord.setMvname(currentPlayProgram.getMvname());
			mvPlayRecord.setVolumeid(volumeid);
			mvPlayRecord.setVolumeIndex(volumeindex);
			mvPlayRecord.setUrlid(currentPlayProgram.getImgurl());
			mvPlayRecord.setDefinition(currentPlayProgram.getMdefinition());
			mvPlayRecord.setScore(currentPlayProgram.getmDoubanScore());
			mvPlayRecord.setGroupid(groupid);//分组id
			mvPlayRecord.setSourceid(sourceid);
			mvPlayRecord.setScreenscale("" + screenRate);
			mvPlayRecord.setTotalCount(currentPlayProgram.getMaxVolume());
			
			DebugUtil.i("TTTTT", "add history =="+defaultQuantity);
			mvPlayRecord.setQuality(""+defaultQuantity);
			mvPlayRecord.setLanguage(""+defaultLanguage);
			Object[] currentPos = null;
			if (StringUtils.isNotEmpty(volumeid)) {
				currentPos = getListPositionByVolumeId(volumeid);//[1]组  [0]集
				if (currentPos == null && StringUtils.isNotEmpty(volumeindex)) {
					currentPos = getListTagByVolumeIndex(volumeindex);
				}
			}else if (StringUtils.isNotEmpty(volumeindex)) {
				currentPos = getListTagByVolumeIndex(volumeindex);
			}
			int groupPos = 0;
			if(currentPos!=null){
				groupPos = (Integer)currentPos[1];
			}
			// A missing or negative group position falls back to 0, so get(groupPos) stays in
			// range whenever the list is non-empty.
			if(groupPos<=0||selectGroupList==null||selectGroupList.size()<0){
				groupPos = 0;
			}
			mvPlayRecord.setCurrentPage(groupPos);
			if(selectGroupList!=null&&selectGroupList.size()>0){
				mvPlayRecord.setGroupInfo(selectGroupList.get(groupPos)); 
			}
			mvPlayRecord.setDate( String.valueOf(SynchServerTimer.getDate().getTime()));
			
			if (groupid.equals("2"))
				mvPlayRecord.setVolumename("全集");
			else if (groupid.equals("4"))
				mvPlayRecord.setVolumename(volumeindex);
			else
				mvPlayRecord.setVolumename(volumeindex);
			// The record goes into the local cache at once, and the background thread then passes
			// it to getStowPlaybiz.
			cacheData.addPlayRecord(mvPlayRecord);// 添加到播放历史。

			thread = null;

			thread = new Thread(new Runnable() {
				public void run() {
					if (mvPlayRecord!=null) {
						DebugUtil.i("JJJ", "addPlayRecord");
						getStowPlaybiz.addPlayRecord(mvPlayRecord);
						mHandler.sendEmptyMessage(10013);
					}
				}
			});
			thread.start();

		}

	}

	/**
	 * The dialog cannot be cancelled. Without a listener it has no button at all.
	 */
	public AlertDialog showAlertDialog(String title, String msg, DialogInterface.OnClickListener positiveListener) {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setCancelable(false).create();
		if (positiveListener != null) {
			String btnText = getResources().getText(R.string.ok).toString();
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, btnText, positiveListener);
		}
		return dialog;
	}
	
	/**
	 * Pressing OK ends playback through onPlayFinished(false).
	 */
	public void showError(String errorStr) {
		AlertDialog dialog = showAlertDialog(getString(R.string.title_error),errorStr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int which) {
					onPlayFinished(false);
				}
			});
		dialog.show();
	}
	/**
	 * This runs on its own thread. Nothing is uploaded when device info is null. A returned URL
	 * replaces the failing one only when needUpdate is set. An empty result is passed on, but
	 * updatePlayUrl ignores it and it is not added to the fallback list.
	 */
	private void uploadErrorMessage(final String groupid,final String mvid,final String volumeid,final String volumeindex,final String sourceid,final String quantityid,final String url,final boolean isAll,final boolean needUpdate,final int type ){
		new Thread(new Runnable() {
			public void run() {
				String errorBackUrl = null;
				if (mvApplication.getDeviceInfo()!=null) {
					errorBackUrl = mTvDataListBiz.uploadErrorMessage(groupid,mvid,volumeid,volumeindex,sourceid,quantityid,url,mvApplication.getDeviceInfo().getSN(),defaultLanguage, type);
				}
				if (errorBackUrl!=null&&needUpdate) {
					updatePlayUrl(url, errorBackUrl);
					if (!SteelDataType.isEmpty(errorBackUrl)) {
						onErrorOtherUrlList.add(errorBackUrl);
					}
				}
			}
		}).start();
		
		
	}
	/**
	 * Replaces every entry equal to oldUrl in the hd, hd2, sd and bd model lists. The lists inside
	 * currentVoloumUrlMap are changed in place. Keys that are absent are skipped, and an empty old
	 * or new URL changes nothing.
	 */
	private void updatePlayUrl(String oldUrl,String newUrl) {

		if(currentVoloumUrlMap!=null&&StringUtils.isNotEmpty(newUrl)&&StringUtils.isNotEmpty(oldUrl)){
			Object hdObject =	currentVoloumUrlMap.get("hd_url_model");
		
				if (hdObject!=null) {
					ArrayList<QuanlityUrlModel> hd_url_list = (ArrayList<QuanlityUrlModel>)hdObject;
					for (QuanlityUrlModel model : hd_url_list) {
						ArrayList<String> urlList = model.getUrlList();
						if (urlList!=null&&urlList.size()>0) {
							for(int i = 0;i<urlList.size();i++){
								if (oldUrl.equals(urlList.get(i))) {
									urlList.set(i, newUrl);
									
								}
							}
						}
					}
					
				}
			
			

			Object hd2Object =	currentVoloumUrlMap.get("hd2_url_model");
			
			if (hd2Object!=null) {	
				ArrayList<QuanlityUrlModel> hd2_url_list = (ArrayList<QuanlityUrlModel>)hd2Object;
				for (QuanlityUrlModel model : hd2_url_list) {
					ArrayList<String> urlList = model.getUrlList();
					if (urlList!=null&&urlList.size()>0) {
						for(int i = 0;i<urlList.size();i++){
							if (oldUrl.equals(urlList.get(i))) {
								urlList.set(i, newUrl);
								
							}
						}
					}
				}
			}

			Object sdObject =	currentVoloumUrlMap.get("sd_url_model");
		
				if (sdObject!=null) {
					ArrayList<QuanlityUrlModel> sd_url_list = (ArrayList<QuanlityUrlModel>)sdObject;
					for (QuanlityUrlModel model : sd_url_list) {
						ArrayList<String> urlList = model.getUrlList();
						if (urlList!=null&&urlList.size()>0) {
							for(int i = 0;i<urlList.size();i++){
								if (oldUrl.equals(urlList.get(i))) {
									urlList.set(i, newUrl);
									
								}
							}
						}
					}
				}	
			

			Object bdObject =	currentVoloumUrlMap.get("bd_url_model");
			
				if (bdObject!=null) {
					ArrayList<QuanlityUrlModel> bd_url_list = (ArrayList<QuanlityUrlModel>)bdObject;
					for (QuanlityUrlModel model : bd_url_list) {
						ArrayList<String> urlList = model.getUrlList();
						if (urlList!=null&&urlList.size()>0) {
							for(int i = 0;i<urlList.size();i++){
								if (oldUrl.equals(urlList.get(i))) {
									urlList.set(i, newUrl);
								}
							}
						}
					}
				}
			
			
		}
	}
	/**
	 * Passing -1 for arg1 or arg2 leaves that field at its default of 0. obj always carries
	 * isFromPrepare as a Boolean.
	 */
	private Message createMessage(int what, int arg1, int arg2, boolean isFromPrepare) {
		Message msg = new Message();
		msg.what = what;
		if(arg1!=-1)
			msg.arg1 = arg1;
		if(arg2!=-1)
			msg.arg2 = arg2;
		msg.obj = isFromPrepare;
		return msg;
	}
}
