package com.smart.comprehensive.activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.widget.AdapterView;
import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.base.data.SmartValvilinDate;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.ParseM3uUrlBiz;
import com.smart.comprehensive.interfaces.IHomeWatcherCallBack;
import com.smart.comprehensive.interfaces.IPlayTopAndButtomMoveListen;
import com.smart.comprehensive.interfaces.ISourceAndQualityViewClickCallBack;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.model.HeraldMenu;
import com.smart.comprehensive.model.M3uSourceModel;
import com.smart.comprehensive.model.MenuAndSource;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.NetworkUtil;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

//继承BaseActivity,实现监听器接口Listener
public class MVPlayVideoActivity extends BaseActivity implements ISceneListener,
								MvDetailMenu.OnMenuItemSelectedListener,MvVideoPlayerCallBack, View.OnFocusChangeListener , 
								View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,IPlayTopAndButtomMoveListen,
								ISourceAndQualityViewClickCallBack,IHomeWatcherCallBack
{
	
	public static String mvid;
	public static int mPlayerType = 0;
	public static int curplayIndex = 0;
	
	private Feedback mFeedback;
	private MvPlayerVideoView mPlayerVideoView;
	

	//播放的M3u模型
	private M3uSourceModel currentM3uModel;
	
    
	private SharedPreferenceUtil mPreferenceUtil;
	
	private NetworkUtil mNetworkUtil = null;
	
	private HashMap<String, String> source_id_chinaese_map = null;
	
	
	private PowerManager.WakeLock mWakeLock; 
	private MvApplication mvApplication;
	//退出标识
	private boolean isWouldExit;
	
	//mv当前播放的Url
	private HashMap<String, Object> currentVoloumUrlMap;
	//mv当前播放的位置
	private int currentPlayPosition;
	//播放比例
	private int screenRate;
	
	private ArrayList<String> alreadyPlayUrlList;
	
	//已选择分组下的剧集选择组
	private HashMap<String, ArrayList<MvVolumelist>> selectVolumeListMap;
	
	//已选择的分组组
	private ArrayList<String> selectGroupList;

	private String mCurrentPlayIndex;
	
	private  boolean isM3u8=false;

	private boolean isFull;
	
	private int  lastPosition_index=0;
	
	//接收到的媒资透传的channels
	private  ArrayList<MenuAndSource> channels;
	
	//当前点击的节目表ID
	
	private String curclickTvid;

	private Thread parseM3uThread;
	
	/**
	 * 标示频道号
	 */
	private String  sourceid;
	//当前播放剧集Index
	private String  volumeindex;
	
	/**
	 * 当前播放的节目表，节目表的频道数据播放
	 */
	private  ArrayList<HeraldMenu> allHeradMenu;
	private  ArrayList<String> allSources;
	private  HeraldMenu currentProgram;
	private  String alertMsg;
	private  boolean isSourceSuccess;
	private  long chanlestartDate;
	private  String  chanleNo;
	private  String channelname;
	private  boolean isCanPlayNextOSD;
	
	private ArrayList<String> mEdgeVolumeIndexList;
	private boolean isStartBaiduPlayer;
	private boolean isResetScale;
	
    private Handler mHandler;
	
	/**
	 * Moves to the channel before (preorNext 0) or after (preorNext 1) the one now playing in
	 * channels, matched by channelname or, if that is null or empty, by chanleNo. Any other
	 * preorNext leaves nextid at -1, so nothing changes.
	 */
	public void chanleChanle(int preorNext){
		if(channels!=null&&channels.size()>0){
			int count = channels.size();
			// Stays -1 when no channel matches; -1 and count both fail the range check below, so
			// stepping past the first or last channel does nothing.
			int nextid=-1;
			for (int i = 0; i < count; i++) {
				
				MenuAndSource menuAndSource= channels.get(i);
		     			 String no=menuAndSource.getTvNo();
		     			 String name = menuAndSource.getTvName();
		     			 if(channelname!=null&&!"".equals(channelname)){
			     			 if(name.equals(channelname)){
			     				 curclickTvid=menuAndSource.getTvId();
			     				 if (preorNext == 0) {
			     					 nextid=i-1;
			     					 break;
			     					}else if (preorNext == 1) {
				    	     				 nextid=i+1;
			     					}
			     				 break;
		     					}
		     			 }else {
							// Only reached when channelname is empty, so a non-empty name always
							// takes priority over the number even if both are set.
							if(chanleNo!=null&& no.equals(chanleNo)){
							curclickTvid=menuAndSource.getTvId();
							if (preorNext == 0) {
								 nextid=i-1;
								break;
							}else if (preorNext == 1) {
		    	     			 nextid=i+1;
	     					}
		     				break;
		     			}
		     			}
			}

	     	  			if(nextid<count&&nextid>=0){
		     				MenuAndSource menuAndSource= channels.get(nextid);	
		     				if(menuAndSource!=null){
		     				channelname=menuAndSource.getTvName();
		     				chanleNo=menuAndSource.getTvNo();
		     				curclickTvid=menuAndSource.getTvId();
		     				}else{
		     					mHandler.sendEmptyMessage(10046);
		     				  return;
		     				 }
			      			// Sends 10047 with the new list index before the programme list loads,
			      			// so the handler sees the channel change even if loading then fails
			      			// and 10046 follows.
			      			Message msg =new Message();
			     	  		msg.obj=nextid;
			     	  		msg.what=10047;
			     	  		mHandler.sendMessage(msg);
			     	  			
			    				try{
			    					// Sets the clock to midnight of today so loadProgram gets the
			    					// schedule from the start of the day; the first entry of
			    					// allHeradMenu is then played.
			    					Calendar cal = Calendar.getInstance();
			    		 			cal.set(Calendar.HOUR, 0);
			    		 			cal.set(Calendar.HOUR_OF_DAY, 0);
			    		 			cal.set(Calendar.MINUTE, 0);
			    		 			cal.set(Calendar.SECOND, 0);
			    		 			chanlestartDate=cal.getTimeInMillis();
			    		 			
			    					boolean isOk=loadProgram(curclickTvid, chanlestartDate);
			    					if(isOk){
										if(allHeradMenu!=null&&allHeradMenu.size()>0){
											currentProgram=	allHeradMenu.get(0);
											LoadAndPlayHFSource(curclickTvid,currentProgram,true);
										}else {
											mHandler.sendEmptyMessage(10046);
											return;
										}
		    					}else{
		    						 mHandler.sendEmptyMessage(10046);
		    						  return;
		    					 } 
			    				}catch (Exception e) {
			    					e.printStackTrace();
			    					 mHandler.sendEmptyMessage(10046);
			    					  return;
								}
		     			}
		  	  }
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	/**
	 * Only lastPosition_index is reset here; the switch on mPlayerType has no cases.
	 */
	public void cleanAllData(){
	
		lastPosition_index=0;
		switch (mPlayerType) {
		default:
			break;
		}
	
	}
	/**
	 * Clears the shared maps and lists in place, so anything else that holds a reference to them
	 * sees them empty. Maps that are still null stay null.
	 */
	public void cleanMvData (){
		currentPlayPosition = 0;
		
		if (currentVoloumUrlMap != null) {
			currentVoloumUrlMap.clear();
		}
		
		if (selectVolumeListMap != null) {
			selectVolumeListMap.clear();
		}
		
		if (selectGroupList != null) {
			selectGroupList.clear();
		}
		
		if (alreadyPlayUrlList != null) {
			alreadyPlayUrlList.clear();
		}
	}

	/**
	 * Voice exit first hides the controller if it is showing during playback, and only stops on a
	 * second request. Type 1 leaves full screen before leaving the player.
	 */
	private void xiriPlayExit(){
		switch (mPlayerType) {
		case 0:
		case 2:
			if(mPlayerVideoView.isControlViewShow()&&mPlayerVideoView.isPlaying()){
				mFeedback.feedback("隐藏进度条", 2);
				hideController(0);
			}else {
				mFeedback.feedback("停止播放", 2);
				onXiriPlayFinished();
			}
			break;
		case 1:
			if (isFull) {
				//全屏状态
				setHfVideoView();
				mFeedback.feedback("返回", 2);
			}else{
				//非全屏状态
				mFeedback.feedback("返回", 2);
				onPlayFinished(true);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Plain linear lookup of key in getRate(); an element that is null would throw here.
	 */
	public boolean isContailKey(String key){
		
		boolean isContail = false;
		String[] rate = getRate();
		int length = rate.length;
		for (int i = 0; i < rate.length; i++) {
			if (rate[i].equals(key)) {
				isContail = true;
				break;
			}
		}
		return isContail;
	}
	
	public boolean isContailModelKey(String key){
		
		boolean isContail = false;
		String[] model = getPlayModel();
		int length = model.length;
		for (int i = 0; i < model.length; i++) {
			if (model[i].equals(key)) {
				isContail = true;
				break;
			}
		}
		return isContail;
	}
	
	/**
	 * 根据当前的剧集获取最近的视频剧集
	 * @param currentIndex 当前视频的播放剧集信息
	 */
	public String getFoceIndexByCurrentIndex(String currentIndex){
		// Returned when mEdgeVolumeIndexList is null, holds no usable entry, or a date fails to
		// parse.
		String foceIndex = "0";
		try {
			int minIndex = -1;
			long time = 0;
			// Entries of 8 or more characters are read as yyyyMMdd dates and compared in
			// milliseconds; shorter ones are compared as plain integers. Mixing both forms
			// compares millis against episode numbers. For example, "20240105" against "20240103"
			// gives a gap of two days in millis.
			if(mEdgeVolumeIndexList != null){
				int size = mEdgeVolumeIndexList.size();
				SimpleDateFormat sdf = SmartValvilinDate.getChinaDataFormat("yyyy-MM-dd");
				long currentTime = 0;
				if (StringUtils.isNotEmpty(currentIndex)) {
					// A currentIndex that is null or empty leaves currentTime at 0, so every entry
					// is measured from 0.
					if (currentIndex.length() >= 8) {
						String cudate = "";
						cudate += currentIndex.substring(0, 4);
						cudate += "-";
						cudate += currentIndex.substring(4, 6);
						cudate += "-";
						cudate += currentIndex.substring(6, 8);
						Date cdt = sdf.parse(cudate);
						currentTime = cdt.getTime();
					} else {
						currentTime = SteelDataType.getInteger(currentIndex);
					}
				}

				for (int i = 0; i < size; i++) {
					String vindex = mEdgeVolumeIndexList.get(i);
					if (StringUtils.isNotEmpty(vindex)) {
						if (vindex.length() >= 8) {
							String date = "";
							date += vindex.substring(0, 4);
							date += "-";
							date += vindex.substring(4, 6);
							date += "-";
							date += vindex.substring(6, 8);
							Date dt = sdf.parse(date);
							long dlong = dt.getTime();
							long dtime = Math.abs(dlong - currentTime);
							// time == 0 means no candidate yet, so the first entry is always
							// taken. After that, a gap of 0 (the current episode itself) is never
							// chosen over a non-zero gap. If the first entry is the current one,
							// time stays 0 and every later entry replaces it, so the result is
							// then the last entry, not the nearest.
							if(((time != 0) && (dtime < time)  && dtime > 0) || time == 0){
								minIndex = i;
								time = dtime;
							}
						} else {
							int dvindex =  SteelDataType.getInteger(vindex);
							long dday = Math.abs(dvindex - currentTime);
							if(((time != 0) && (dday < time) && dday > 0) || time == 0){
								minIndex = i;
								time = dday;
							}
						}
					}
				}
				if(minIndex != -1){
					foceIndex = mEdgeVolumeIndexList.get(minIndex); 
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		DebugUtil.i("TAG", "getFoceIndexByCurrentIndex =="+foceIndex);
		return foceIndex;
	}
	/**
	 * 根据当前的剧集获取下一个需要播放的剧集
	 * @param currentIndex[填写当前播放得剧集]
	 */
	public String getNextIndexByCurrentIndex(String currentIndex){
		DebugUtil.i("TAG", "getNextIndexByCurrentIndex currentIndex == "+currentIndex);
		String nextIndex = "0";
		int minIndex = -1;
		long time = 0;
		try{
			DebugUtil.i("TAG", "getNextIndexByCurrentIndex mEdgeVolumeIndexList == "+mEdgeVolumeIndexList);
			if(mEdgeVolumeIndexList != null){
				int size = mEdgeVolumeIndexList.size();
				SimpleDateFormat sdf = SmartValvilinDate.getChinaDataFormat("yyyy-MM-dd");
				long currentTime = 0;
				if (StringUtils.isNotEmpty(currentIndex)) {
					if (currentIndex.length() >= 8) {
						String cudate = "";
						cudate += currentIndex.substring(0, 4);
						cudate += "-";
						cudate += currentIndex.substring(4, 6);
						cudate += "-";
						cudate += currentIndex.substring(6, 8);
						Date cdt = sdf.parse(cudate);
						currentTime = cdt.getTime();
					} else {
						currentTime = SteelDataType.getInteger(currentIndex);
					}
				}

				for (int i = 0; i < size; i++) {
					String vindex = mEdgeVolumeIndexList.get(i);
					if (StringUtils.isNotEmpty(vindex)) {
						if (vindex.length() >= 8) {
							String date = "";
							date += vindex.substring(0, 4);
							date += "-";
							date += vindex.substring(4, 6);
							date += "-";
							date += vindex.substring(6, 8);
							Date dt = sdf.parse(date);
							long dlong = dt.getTime();
							long dtime = Math.abs(currentTime-dlong);
							DebugUtil.i("TAG", "dlong =="+dlong+":currentTime ==" +currentTime
									+":vindex =="+vindex+":dtime = "+dtime+":time = "+time);
							if(((time != 0) && (dtime < time)  && dtime > 0) || time == 0){
								minIndex = i;
								time = dtime;
							}
						} else {
							int dvindex =  SteelDataType.getInteger(vindex);
							long dday = Math.abs(currentTime-dvindex);
							// Operator precedence groups this as (dday != 0 && ... ) || time == 0,
							// so a zero gap can still win while time is 0, the same as the date
							// branch.
							if((dday != 0) &&((time != 0) && (dday < time) && dday >0 && dday > 0) || time == 0){
								minIndex = i;
								time = dday;
							}
						}
					}
				}
				
				if(minIndex != -1){
					nextIndex = mEdgeVolumeIndexList.get(minIndex); 
				}
			}
		}catch (ParseException e) {
			e.printStackTrace();
		}
		DebugUtil.i("TAG", "getNextIndexByCurrentIndex =="+nextIndex);
		return nextIndex;
	}
	/**
	 * 获取播放剧集的源信息
	 */
	private void parseM3uUrl(final String mvId,final String volumeId,final String m3uUrl) {
		// Thread.stop on the previous parse is deprecated and may throw on newer platforms; any
		// exception is ignored so a new parse always starts.
		if(parseM3uThread != null){
			try{
				parseM3uThread.stop();
			}catch (Exception e) {
			}
		}
		parseM3uThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Runs off the UI thread. The result is sent back only as 10065 (failed or no
				// sources) or 10064 (success), and currentM3uModel is set before 10064 is sent.
				M3uSourceModel tempModel = ParseM3uUrlBiz.parseM3u(mvId, volumeId, m3uUrl);
				DebugUtil.i("GGGG", "========tempModel====="+tempModel);
				if (SteelDataType.isEmpty(tempModel) || SteelDataType.isEmpty(tempModel.getSourceList())) {
					DebugUtil.i("GGGG", "========PARSE_M3U_URL_FAILED=====");
					mHandler.sendEmptyMessage(10065);
					
				}else  {
					currentM3uModel = tempModel;
					DebugUtil.i("GGGG", "========PARSE_M3U_URL_SUCCESS=====");
					mHandler.sendEmptyMessage(10064);
				}
				
			}
		});
		parseM3uThread.start();
		
	}
	
	/**
	 * The field is reset only when the lock was held, so a lock that is not held is kept and
	 * acquireWakeLock will not make a new one.
	 */
	private void releaseWakeLock() {
		if (mWakeLock!= null && mWakeLock.isHeld()) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}
	
	/**
	 * Keeps the screen on while playing. ON_AFTER_RELEASE keeps it lit a little longer after
	 * release.
	 */
	private void acquireWakeLock() {
		if (mWakeLock == null) {
			PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE, getClass().getCanonicalName());
			mWakeLock.acquire();
		}
	}
	
	public String getSourceName(String msourceid){
		
		String sourceName;
		if(source_id_chinaese_map != null && source_id_chinaese_map.containsKey(msourceid)){
			sourceName=source_id_chinaese_map.get(msourceid);
		}else{
			sourceName = "其它";
			if(mvApplication != null){
				HashMap<String, Integer> source_id_map = mvApplication.getSource_imageid_map();
				if(source_id_map != null){
					// Unboxing throws if msourceid is missing from source_id_map.
					int source_bitmap=source_id_map.get(msourceid);
					if(source_bitmap == R.drawable.btn_source_other_one_selector){
						sourceName = "其它1";
					}
					if(source_bitmap == R.drawable.btn_source_other_two_selector){
						sourceName = "其它2";
					}
					if(source_bitmap == R.drawable.btn_source_other_three_selector){
						sourceName = "其它3";
					}
				}
			}
		}
		return sourceName;
	}
	/**
	 * Runs when the player is prepared. It records the playing volume; handleOnCompleteListenter
	 * compares it with volumeindex to tell whether this episode really ended.
	 */
	private void handleOnpreparedListener(){
		mCurrentPlayIndex = volumeindex;
		hideAlertView();
		
		if(isFull){
			//全屏播放
			mPlayerVideoView.requestFocus();
		}
		// A pending scale reset applies only to player types 0 and 4 and runs once.
		if(isResetScale && (mPlayerType == 0 || 
				mPlayerType == 4) ){
			DebugUtil.i("suifenglinger", "===handleOnpreparedListener==onVideoSizecChange=");
			onVideoSizecChange(screenRate, true);
			isResetScale = false;
		}
		// Nothing restarts UI updates once an exit is pending.
		if(!isWouldExit) {
				mHandler.sendEmptyMessageDelayed(10002, 500);
				mPlayerVideoView.setPauseOrStop(false);
				if(mPlayerVideoView.isShowingDialog())
					mHandler.sendMessageDelayed(createMessage(10003, 10004, getCurrentPlayPostion(), true), 100);
				setStatusImage(4);
			}		
	}
	private void handleOninfoListener(int type){
		// For types 0 and 4, info 103 sets a network snapshot and sends 10030 and 10031 one second
		// later, unless playback is at position 0 or a dialog is showing. Info 105 closes the wait
		// dialog.
		if (type == 103) {
        	
        	switch (mPlayerType) {
			case 0:
			case 4:
				if (getCurrentPlayPostion() == 0 || mPlayerVideoView.isShowingDialog()) {
					return ;
				}
				mNetworkUtil.setCurrentData();
				mHandler.sendEmptyMessageDelayed(10030, 1000);
				Object[] object = new Object[]{10004,true,false};
				mHandler.sendMessageDelayed(Message.obtain(mHandler, 10031, object), 1000);
				break;
			
			default:
				break;
			}
        }else if(type == 105){
        	dismissWaitDialog(true);
        }
	}
	private void handleOnCompleteListenter(){
		DebugUtil.i("lanmo", "==MediaEventCallback.EVENT_MEDIA_PLAY_COMPLETE==");
		switch (mPlayerType) {
		case 0:
			if (!mPlayerVideoView.isOnerror()) {
				// Only an end that belongs to the episode that was prepared, and not an error,
				// moves playback on.
				boolean isOsPlayEndDone = !SteelDataType.isEmpty(mCurrentPlayIndex)
						&& mCurrentPlayIndex.equals(volumeindex);
				if (isOsPlayEndDone) {
					if (isStartBaiduPlayer && isWouldExit) {
						return;
					}
					handleMvPlayerCompleteEvent(false);
				}
			}
			break;
		case 1:
		case 2:
			
			// Segmented sources: play the next entry of allSources while they remain and isM3u8 is
			// set. Otherwise move to the next programme, or show the end alert and restore the
			// small view after 2 s.
			curplayIndex = mPlayerVideoView.getCurPlayIndex()+1;
			if (!mPlayerVideoView.isNeedSeek()) {
				mPlayerVideoView.setCurPlayIndex(curplayIndex);
				//隐藏控制条
				mPlayerVideoView.hideController(0);
			}
			
			if (allSources != null && curplayIndex<allSources.size() && !mPlayerVideoView.isNeedSeek() && isM3u8) {
				String tempString = allSources.get(curplayIndex);
				playVideo(tempString);
			} else {
				
				// Type 2 finishes rather than going to the next programme unless isCanPlayNextOSD
				// is set.
				if ((mPlayerType == 2 && !isCanPlayNextOSD)) {
					onPlayFinished(false);
				} else {
					HeraldMenu program =  getNextProgram();
					DebugUtil.i("XXX", "oncomplete program "+program);
					if (program!= null) {
						currentProgram = program;
						LoadAndPlayHFSource(getMvid(),program,false);
					} else {
						mPlayerVideoView.stopPlayback();
						alertMsg = "视频已播完，即将退出";
						showAlertView(alertMsg);
						isSourceSuccess = false;
						mHandler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								setStatusImage(4);
								setHfVideoView();
							}
						}, 2000);
						
					}
				}
			}
			break;
		case 4:
			if(isStartBaiduPlayer && isWouldExit) {
				return;
			}
			dealMusicMvPlayerCompleteEvent();
			break;
		default:
			break;
		}
	}
	
	private void dealMusicMvPlayerCompleteEvent(){
		// Play mode is stored per mvid under the key mvid+"playmodel"; 0 (the default) exits after
		// 3 s, 1 loops through 10006. Other values do nothing.
		int model = mPreferenceUtil.getInt(new StringBuilder(String.valueOf(mvid)).append("playmodel").toString(), 0);
		switch (model) {
		case 0:
			//If no loop
			DebugUtil.i("mumu", "不循环");
			showToastMessage("视频已播完，即将退出!", 2000);
			isWouldExit = true;
			mHandler.sendEmptyMessageDelayed(10014, 3000);
			break;

		case 1:
			playLoop();
			DebugUtil.i("mumu", "循环");
			break;
		default:
			break;
		}
	}
	private void playLoop(){
		mHandler.sendEmptyMessage(10006);
	}

	
	
	
}
