package com.smart.comprehensive.activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.baidu.view.BaiduPopView;
import com.smart.comprehensive.biz.HomeRecommendBiz;
import com.smart.comprehensive.biz.ThirdServerParseUrlBiz;
import com.smart.comprehensive.interfaces.IHomeWatcherCallBack;
import com.smart.comprehensive.interfaces.IPlayTopAndButtomMoveListen;
import com.smart.comprehensive.interfaces.ISourceAndQualityViewClickCallBack;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.mediaplayer.NewVideoPlayer;
import com.smart.comprehensive.model.HeraldMenu;
import com.smart.comprehensive.model.MenuAndSource;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.net.VoiceHttpRequest;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;
import com.smart.comprehensive.selfdefineview.MvPopupMenu;
import com.smart.comprehensive.selfdefineview.VarietyMenu;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MVPlayVideoActivity extends BaseActivity implements
		ISceneListener, MvDetailMenu.OnMenuItemSelectedListener,
		MvVideoPlayerCallBack, View.OnFocusChangeListener, View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, IPlayTopAndButtomMoveListen,
		ISourceAndQualityViewClickCallBack,IHomeWatcherCallBack {

	private MvApplication mvApplication;

	private RelativeLayout parentLayout;

	private MvPlayerVideoView mPlayerVideoView;

	private boolean isWouldExit;

	private ArrayList<String> alreadyPlayUrlList;

	private HashMap<String, ArrayList<MvVolumelist>> selectVolumeListMap;

	private boolean isM3u8;

	private int currentRecordPosition;

	private int defaultQuantity = 4;
	private boolean isFull;

	private long mCurrentClickEnterTime;

	private String firstParseUrl;

	private boolean isSourceSuccess;

	public static int curplayIndex = 0;

	private boolean isWangpanVideo;

	private HeraldMenu currentProgram;

    private Feedback mFeedback;

	private boolean isBaiduPrepared;

    private boolean isRecommandVideo;
    
    private String tvPlayUrl;
    private boolean isPlayTvUrl;
    private boolean isCanPlayNextOSD;

	private String groupid;
	private String mvname;

	private String volumeindex;
	private  String volumeid;
	private String qualitystate;
	private String playurl;

	public static String mvid;
	
	private MenuAndSource currentChannel;
	public static int mPlayerType = 0;
	private RadioButton currentFocusRadioButton;
	private RadioButton currentPlayRadioButton;
	private Context instance = this;
	private NewVideoPlayer mNewVideoPlayer;
	private boolean isStartBaiduPlayer;
	private MvProgram currentPlayProgram = null;
	private HashMap<String, String> source_id_chinaese_map = null;
	 private Map<String, Map<String, String>> sourcePropetiesMap = null;
	   private String sourceid;
	   private BaiduPopView mMvBaiduMenu;
	   private MvPopupMenu mMvPopupMenu;
	   private MvDetailMenu mvDetailMenu;
	   private VarietyMenu mvVarietyDetailMenu;
	   private boolean isPreparedSeek;

	   private boolean isQuickDown;

	   private Handler mHandler;
	   private Handler mmHandler;
	   
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			DebugUtil.i("GGGG", "KeyEvent.KEYCODE_ENTER");
			long curt = System.currentTimeMillis();
			// Enter or center presses less than 1500 ms after the last accepted one are ignored,
			// so a held or bounced key cannot toggle play and pause twice.
			if (curt - mCurrentClickEnterTime < 1500) {
				break;
			}
			mCurrentClickEnterTime = curt;


				if (isFull) {
					 // The pause toggle is skipped until playback has a position above zero, which
					 // keeps a press during loading from pausing a stream that has not started.
					 if (getCurrentPlayPostion() <= 0) {
						break;
					 }
					 playOrPause(true);
				 }

			

			break;

		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (isFull) {
				// In full screen, Down while paused or stopped only restarts the timer with false
				// and does not open the episode menu.
				if ((mPlayerVideoView.isPauseOrStop())
						&& keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                    mPlayerVideoView.starRunTimer(false);
					break;
				}

			} else {
				break;
			}

			// The episode menu is offered only for type 0 players showing neither wangpan nor
			// recommended videos.
			if (isWangpanVideo || isRecommandVideo
					|| mPlayerType != 0) {
				break;
			}

				
				showEpisodeMenu(false);
			

			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			   DebugUtil.i("GGGG","up KEYCODE_DPAD_LEFT");
               DebugUtil.i("DDD","isQuickDown 4-=="+isQuickDown);
				if (isFull) {
					// Any pending 10074 is cancelled first, so only one is ever queued. After a
					// quick key-down it is delayed 1000 ms, letting repeated left or right presses
					// merge into one.
					mHandler.removeMessages(10074);
					if (!isQuickDown) {
					     mHandler.sendEmptyMessage(10074);					
					} else {
						 mHandler.sendEmptyMessageDelayed(10074, 1000);	
					}				    
				} else {
					break;
				}

			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			   DebugUtil.i("GGT","up KEYCODE_DPAD_RIGHT");
			   DebugUtil.i("DDD","isQuickDown 3-=="+isQuickDown);
			if (isFull) {
                   mHandler.removeMessages(10074);
                   if (!isQuickDown) {
                       mHandler.sendEmptyMessage(10074);
                   } else {
                       mHandler.sendEmptyMessageDelayed(10074, 1000);
                   }
			} else {
				break;
			}

			break;

		case KeyEvent.KEYCODE_MENU:

		case KeyEvent.KEYCODE_MEDIA_STOP:
			if (isDown) {
				break;
			}
			// Type 1, and type 2 once isCanPlayNextOSD is set, use Menu or Stop to switch between
			// full and small screen. Types 0 and 4 use it to open or close a popup menu instead.
			if ((mPlayerType == 1 || (mPlayerType == 2 && isCanPlayNextOSD))) {
				if (isFull) {
					boolean isPause = mPlayerVideoView
							.isPauseOrStop();
					if (!isPause) {
						setStatusImage(4);

					} else {
						setStatusImage(5);
					}
					setHfVideoView();
					// setHfVideoView may change the pause state, so a paused stream is marked
					// paused again afterwards.
					if (isPause) {
						mPlayerVideoView.setPauseOrStop(true);
					}

					DebugUtil.i(
							"Ryan",
							"MVPlayVideoActivity->onkeyDown():mPlayerVideoView.isPauseOrPlay = "
									+ mPlayerVideoView.isPauseOrStop());
				} else {
					fullScreen();
					if (mPlayerVideoView.isPauseOrStop()) {
						setStatusImage(1);
					}
				}

			} else if ((mPlayerType == 0 || 4 == mPlayerType) && !isRecommandVideo) {
				if (!isWangpanVideo) {
					if((mMvPopupMenu != null) && (!mMvPopupMenu.isShowing())){
						if (!isWouldExit) {
							showMenu();
						}
					}else if((mMvPopupMenu != null) && (mMvPopupMenu.isShowing())){
						mMvPopupMenu.dismiss();
					}
				} else {
					if(mMvBaiduMenu!=null && mMvBaiduMenu.isShowing()){
						if (mMvBaiduMenu != null && mMvBaiduMenu.isShowing()) {
							mMvBaiduMenu.dismiss();
						}
					}else{
						if (!isWouldExit) {
							showMenu();
						}
					}
					
				}
			}

			break;
		default:
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	private void showEpisodeMenu(boolean isXiri) {
		  hideController(0);
		  // With no episode data yet, nothing opens. Voice (Xiri) requests get spoken feedback,
		  // while key presses fail silently.
		  if (selectVolumeListMap == null || selectVolumeListMap.size() <= 0) {
			   if (isXiri) {
				   mFeedback.feedback("正在获取集数信息，请稍后重试", 4);
			   }
		   } else {
               // Groups 2, 1024 and 4096 have no episode selection. Groups 8 and 256 use the
               // variety menu only when the program has an introduction, and that path assumes
               // currentPlayProgram is not null.
               if ("2".equals(groupid) || "1024".equals(groupid)
            		   || "4096".equals(groupid)) {
            	   if (isXiri) {
            		   mFeedback.feedback("此页面不支持该功能", 4);
            	   }
				} else if (("8".equals(groupid)||"256".equals(groupid)) && currentPlayProgram.isHasIntroduction()) {			    
					 if (mvVarietyDetailMenu != null) {
	                    	if (!mvVarietyDetailMenu.isShowing()) {
	    						if (isXiri) {
	    							mFeedback.feedback("选集", 2);
	    						}
	    						mvVarietyDetailMenu.clearAllViews();
	    						mvVarietyDetailMenu.setMenuBackground();
	    						setMenuData();
	    						mvVarietyDetailMenu
	    								.setOutsideTouchable(true);
	    						mvVarietyDetailMenu
	    								.setFocusable(true);
	    						
	    						mvVarietyDetailMenu.showAtLocation(parentLayout,
	    								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	    						
	    						// The auto-hide (10070) is set for group 256 but not group 8.
	    						// Likewise, 10069 below is skipped for group 4.
	    						if (!"8".equals(groupid)) {
	    							hidePopViewDelays(10070,0,true);
	    						}						
	    					} else {
	    						if(isXiri){
	    							mFeedback.feedback("选集列表已打开", 4);
	    						}
	    					}
					}
				} else {
					if (mvDetailMenu != null) {
                    	if (!mvDetailMenu.isShowing()) {
    						if (isXiri) {
    							mFeedback.feedback("选集", 2);
    						}
    						mvDetailMenu.clearAllViews();
    						mvDetailMenu.setMenuBackground();
    						reflushMenuData();
    						mvDetailMenu.setOutsideTouchable(true);
    						mvDetailMenu.setFocusable(true);
    						
    						mvDetailMenu.showAtLocation(parentLayout,
    								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    						
    						if (!"4".equals(groupid)) {
    							hidePopViewDelays(10069,0,true);
    						}						
    					} else {
    						if(isXiri){
    							mFeedback.feedback("选集列表已打开", 4);
    						}
    					}
					}
				}
		   }
		
		   
	}
	private void showWaitDialog(int flag, boolean isNeedCheck, boolean needShowName, boolean changeEpisode) {
		setStatusImage(4);
		String channelName = null;
		if (StringUtils.isNotEmpty(sourceid)) {
			channelName = getSourceName(sourceid);
		}
		DebugUtil.i("TAF", "sourceName ==" + channelName);
		mPlayerVideoView.showWaitDialog(mHandler, mvname,
				groupid, volumeindex,
				getListPositionByVolumeIndex(volumeindex),
				channelName, qualitystate,flag, isNeedCheck, needShowName, changeEpisode);

	}

	/**
	 * 显示等待弹窗
	 */
	private void showHfWaitDialog() {
		hideAlertView();
		setStatusImage(4);
		if (!isPlayTvUrl) {
			// Both branches make the same call, so full screen and small screen show the same
			// dialog. Nothing is shown while a TV URL is playing.
			if (isFull) {
				
				mPlayerVideoView.showWaitDialog(mHandler, currentChannel != null ? currentChannel.getTvName() : null,
						currentProgram != null ? currentProgram.getName() : null,
						10004, true, false);
			} else {
				mPlayerVideoView.showWaitDialog(mHandler, currentChannel != null ? currentChannel.getTvName() : null,
						currentProgram != null ? currentProgram.getName() : null,
						10004, true, false);
			}
		}
		
	}

	private void showSourceAlert() {
		
		// Assumes source_id_chinaese_map is already filled, since a null map would throw here.
		String channelName = source_id_chinaese_map.get(sourceid);
		mPlayerVideoView.showSourceAlert(channelName, qualitystate);
	}

	/**
	 * 隐藏等待弹窗
	 */
	private void dismissWaitDialog(boolean needHideBg) {
		DebugUtil.i("GGGG", "dismissWaitDialog"+mPlayerVideoView.isShowingDialog());
		// The pending 10030 message is cancelled only while a dialog is actually showing.
		if (mPlayerVideoView.isShowingDialog()) {
			mHandler.removeMessages(10030);
			mPlayerVideoView.dismissWaitDialog(needHideBg);
		}
		
	}
	
	private void showController(){
		mPlayerVideoView.showController();
	}

	private void hideController(int delay){
		mPlayerVideoView.hideController(delay);
	}

	private void playMvVideoUrl(String mediaUri,boolean needSeek) {

		String replaceAllUrl = mediaUri.replace("\\", "");
		Map<String, String> map = null;
		if (sourcePropetiesMap != null) {
			map = sourcePropetiesMap.get(sourceid);
		}
		// Sources without a properties entry get an empty map, so the parser never receives null.
		if (map == null) {
			map = new HashMap<String, String>();
			}
		// firstParseUrl is set before the parse, so the check in playRightSuffixUrl compares
		// against this newest request. A null parse result is passed on as "".
		firstParseUrl = replaceAllUrl;
		final String lastUrl = ThirdServerParseUrlBiz.parseUrlByThird(replaceAllUrl, "", map, this);
		DebugUtil.i("XXXX", 0+""+mPlayerVideoView.isShowingDialog());
		playRightSuffixUrl(firstParseUrl, lastUrl == null ? "" : lastUrl,needSeek);
	}

	private void playVideo(String mediaUri) {
		DebugUtil.i("GGGG", "playVideo"+"  playurl == "+playurl);
		String newFilePath = mvApplication.getZipUpgradeUrl();
	
		// While a parse-jar update URL is set, the update is started in the background unless one
		// is already downloading, and the play request is re-posted as message 4000019 after 500
		// ms. Only the latest pending request is kept.
		if (!SteelDataType.isEmpty(newFilePath)) {
			
			if(!HomeRecommendBiz.isDownloadIngJar){
				new Thread() {
					public void run() {
						HomeRecommendBiz homeRecommendBiz = new HomeRecommendBiz(instance);
						homeRecommendBiz.updateParseJar();
					}
				}.start();	
			}
			
			mHandler.removeMessages(4000019);
			Message msg = mHandler.obtainMessage(4000019, mediaUri);
			mHandler.sendMessageDelayed(msg, 500);
		} else {
			mHandler.removeMessages(4000019);
			
			mPlayerVideoView.hidePauseDialog();
		
			// TV-URL mode is left as soon as any other URL is played.
			if (isPlayTvUrl && !mediaUri.equals(tvPlayUrl)) {
				isPlayTvUrl = false;
			}
			mHandler.removeMessages(4000016);
			mHandler.sendEmptyMessage(4000018);
			setHandleSkipEnd(false);
			switch (mPlayerType) {
			case 0:
			case 4:
				mPlayerVideoView.setOnerror(false);
				mPlayerVideoView.setCurrentVideoDuration(0);
				
				// Records playurl, not mediaUri, in the list of URLs already played.
				alreadyPlayUrlList.add(playurl);
				 
				   
				mPlayerVideoView.getControlView().setSeekLayoutParams(0,0,-1,true);
				mPlayerVideoView.setIsSeek(false);
			    mPlayerVideoView.getControlView().setProgressLayoutParams(0,0);
			    setCurrentMoiveName();
		
			   Log.i("aaa", "清晰度===="+qualitystate);
			   Log.i("aaa", "清晰度值:===="+defaultQuantity);
			   // Applies defaultQuantity before the quality label is shown, so the control view
			   // shows the updated qualitystate.
			   changeQualityState(defaultQuantity);
			    mPlayerVideoView.getControlView().setQuantityState(qualitystate); 
			    mPlayerVideoView.getControlView().setSourceImage(mvApplication, sourceid);
				mHandler.removeMessages(10027);
				curplayIndex = 0;
				mPlayerVideoView.setCurPlayIndex(0);
				// ".m3u" URLs are resolved through parseM3uUrl. All others play directly with a
				// resume seek.
				if (mediaUri.endsWith(".m3u")) {
					isM3u8 = true;
					mPlayerVideoView.setM3u8(true);
					mPlayerVideoView.setCurrentMvM3uModel(null);
					parseM3uUrl(mvid, volumeid, mediaUri);
					
				} else {
					isM3u8 = false;
					mPlayerVideoView.setM3u8(false);
					mPlayerVideoView.setCurrentMvM3uModel(null);
				    DebugUtil.i("GGGG", "====playVideo==currentRecordPosition=="+currentRecordPosition);
					playMvVideoUrl(mediaUri,true);
					DebugUtil.i("GGGG", "1"+mPlayerVideoView.isShowingDialog());
				}
				// Message 10027 is a 20 s check for types 0 and 4, reset on every new play. Types
				// 1 and 2 cancel it.
				mHandler.sendEmptyMessageDelayed(10027, 20000);

				break;
				
			case 1:
			case 2:
				showHfWaitDialog();
				mHandler.removeMessages(10027);
				isSourceSuccess = true;
			    mPlayerVideoView.setIsSeek(false);
				// The button that had focus when the request was made becomes the playing one.
				currentPlayRadioButton = currentFocusRadioButton;
			    Log.i("GGGG","====mediaUri===="+ mediaUri);
				Log.i("ZZZ", "====HF_PALYER===="+mPlayerVideoView.getCurPlayIndex());
				firstParseUrl = mediaUri;
				playMvVideoUrl(mediaUri,false);
                mPlayerVideoView.setFocusable(false);
                mPlayerVideoView.setClickable(false);
				break;
			}

		}

	}

	private  void setCurrentMoiveName(){
		String moiveName = mvname;
		// For groups other than 2, 4096 and 16384 with an index, the title adds the index, e.g.
		// name "X" with index 3 gives "X 第3集", or "X 第3期" for groups 8 and 256.
		if (!SteelDataType.isEmpty(volumeindex) && !"2".equals(groupid) && !"4096".equals(groupid) && !"16384".equals(groupid)) {
	        if ("8".equals(groupid) || "256".equals(groupid) ) {
	        	   moiveName = mvname+" "+"第"+volumeindex+"期";
	 		   } else {
	 		        moiveName = mvname+" "+"第"+volumeindex+"集";
	 		   }	        
		}
		if (StringUtils.isNotEmpty(moiveName)) {
			mPlayerVideoView.getControlView().setCurrentMovieName(moiveName);
		}
	}
	
	private void playRightSuffixUrl(final String notParseUrl, final String url,final boolean needSeek) {

		DebugUtil.i("GGGG", "===firsturl==="+url);
		// Player types 1 and 2 stop the current stream before the new one is loaded, and
		// isStartBaiduPlayer is cleared, so in those modes the later branches always use the
		// built-in view.
		if (mPlayerType == 1 || mPlayerType == 2) {
				mNewVideoPlayer.stop();
				isStartBaiduPlayer = false;
		}

		isBaiduPrepared = false;
		if (url.startsWith("http://") && !SteelDataType.isEmpty(ThirdServerParseUrlBiz.thirdParseUrlServer)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					String header = url.substring(0,	url.indexOf("/", "http://".length()));
					header +="/getplayurl="+ URLEncoder.encode(notParseUrl);
				    DebugUtil.i("GGGG", "===header==="+header);
					String rigthUrl = VoiceHttpRequest.getUrlContent(header);
					// An empty reply from the parse server falls back to the URL passed in, so
					// playback still starts without the server.
					if(SteelDataType.isEmpty(rigthUrl)){
						rigthUrl=url;
					}
					DebugUtil.i("lanmo", "===rigthUrl==="+rigthUrl+"--isStartBaiduPlayer == "+isStartBaiduPlayer);
					// Plays only if no newer request has replaced firstParseUrl while the network
					// call was running, so a slow reply for an older URL never overrides the
					// current one.
					if (firstParseUrl != null && firstParseUrl.equals(notParseUrl)) {
						if (isStartBaiduPlayer) {
							mPlayerVideoView
							.setOpenBaiduPlayer(isStartBaiduPlayer);
						    mNewVideoPlayer.playVideo(rigthUrl, null,
								   isStartBaiduPlayer);
						    isPreparedSeek = true;
						    if (needSeek) {
						        // The resume seek (message 10008) is posted only when the caller
						        // asked for it and isCurrentSourceForward() allows it. Player
						        // types 1 and 2 always pass false from playVideo.
						        if (isCurrentSourceForward()) {
						         	mmHandler.sendEmptyMessage(10008);
						         }
						     }
						    
					
						} else {
							mPlayerVideoView.setOpenBaiduPlayer(false);
							mPlayerVideoView.setVideoPath(rigthUrl);
							isPreparedSeek = true;
						    if (needSeek) {
						        if (isCurrentSourceForward()) {
						        	mHandler.sendEmptyMessage(10008);
						        }
						    }
						}
					}
				}
			}).start();

		} else {
			if (isStartBaiduPlayer) {
				mPlayerVideoView.setOpenBaiduPlayer(isStartBaiduPlayer);
				mNewVideoPlayer.playVideo(url, null, isStartBaiduPlayer);
				isPreparedSeek = true;
			    if (needSeek) {
		        	if (isCurrentSourceForward()) {  
		                mmHandler.sendEmptyMessage(10008);
		        	}
		    	}		         
		
			} else {
				mPlayerVideoView.setOpenBaiduPlayer(false);
				mPlayerVideoView.setVideoPath(url);
				isPreparedSeek = true;
			    if (needSeek) {
		        	if (isCurrentSourceForward()) {  
		        		mHandler.sendEmptyMessage(10008);
		        	}
			    }
		    
			}
		}
	}

	private void playOrPause(boolean isShowOSD) {
		mPlayerVideoView.playOrPause(isShowOSD);
		if (isShowOSD) {
			// With the OSD shown, pausing starts the view's timer and resuming cancels its timer
			// task.
			if (mPlayerVideoView.isPauseOrStop()) {
				mPlayerVideoView.starRunTimer(true);
			} else {
				mPlayerVideoView.cancelDectPeopelTimerTask();
					
				}
			}
	}
	/**
	 * 显示暂停或播放按钮
	 */
	private void setStatusImage(int status) {
		mPlayerVideoView.setStatusImage(status);
	}

}
