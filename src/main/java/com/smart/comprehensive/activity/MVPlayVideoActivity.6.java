package com.smart.comprehensive.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.smart.comprehensive.adapter.ProgramHeraldAdapter;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.AutoLinearLayout;
import com.smart.comprehensive.broadcast.HomeWatcherReceiver;
import com.smart.comprehensive.constansts.SceneConstant;
import com.smart.comprehensive.interfaces.IHomeWatcherCallBack;
import com.smart.comprehensive.interfaces.IPlayTopAndButtomMoveListen;
import com.smart.comprehensive.interfaces.ISourceAndQualityViewClickCallBack;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.model.MenuAndSource;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;
import com.smart.comprehensive.selfdefineview.TimeAndDateView;
import com.smart.comprehensive.selfdefineview.VarietyMenu;
import com.smart.comprehensive.service.XiriCommandService;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.UniversalDialog;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Timer;

public class MVPlayVideoActivity extends BaseActivity implements
		ISceneListener, MvDetailMenu.OnMenuItemSelectedListener, MvVideoPlayerCallBack,
		View.OnFocusChangeListener, View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, IPlayTopAndButtomMoveListen,
		ISourceAndQualityViewClickCallBack,IHomeWatcherCallBack {

	private MvPlayerVideoView mPlayerVideoView;
	private ScenePlus mScene;
	private String playurl;
	public static int mPlayerType = 0;
	public static String mvid;

	private int screenWidth, screenHeight;
	private Timer mTimer;
	private LayoutInflater inflater;
	private String groupid;
	private String sourceid;
	private String volumeindex;
	private Context instance = this;
	private ProgramHeraldAdapter programAdapter;
	
	private HashMap<String, String> source_id_chinaese_map = null;
	
	private MvApplication mvApplication;
	
	private ListView program_listview;
	private ListView channel_listview;
	
	private int currentPlayPosition;
	private int currentRecordPosition;
	private Thread changeUrlThread;
	
	private HashMap<String,ArrayList<MvVolumelist>> selectVolumeListMap;
	private ArrayList<String> selectGroupList;
	private Dialog myChildNoticeDialog;
	private boolean isFull;// 判断是否是全屏
	private RadioButton[] weekOfDays;
	private MenuAndSource playingChannel;
	private TimeAndDateView hfDateView;
	private boolean isCanPlayNextOSD;
	private boolean isStartBaiduPlayer;
	
	private void initSourceIdChineseName() {
		source_id_chinaese_map = new HashMap<String, String>();
		source_id_chinaese_map.put(SteelDataType.getString(128L), "土豆");
		source_id_chinaese_map.put(SteelDataType.getString(8192L), "CNTV");
		source_id_chinaese_map.put(SteelDataType.getString(4096L), "电影网");
		source_id_chinaese_map.put(SteelDataType.getString(32L), "风行");
		source_id_chinaese_map.put(SteelDataType.getString(16384L), "华数");
		source_id_chinaese_map.put(SteelDataType.getString(2048L), "JUC");
		source_id_chinaese_map.put(SteelDataType.getString(16L), "乐视");
		source_id_chinaese_map.put(SteelDataType.getString(1024L), "PPS");
		source_id_chinaese_map.put(SteelDataType.getString(512L), "PPTV");
		source_id_chinaese_map.put(SteelDataType.getString(4L), "爱奇艺");
		source_id_chinaese_map.put(SteelDataType.getString(8L), "腾讯");
		source_id_chinaese_map.put(SteelDataType.getString(256L), "新浪");
		source_id_chinaese_map.put(SteelDataType.getString(2L), "搜狐");
		source_id_chinaese_map.put(SteelDataType.getString(1L), "优酷");
		source_id_chinaese_map.put(SteelDataType.getString(64L), "56视频");
		source_id_chinaese_map.put(SteelDataType.getString(32768L), "芒果");
		source_id_chinaese_map.put(SteelDataType.getString(65536L), "新蓝");
		// Re-puts the same key and value already put above, so the map is unchanged; dropping
		// either line keeps the same contents.
		source_id_chinaese_map.put(SteelDataType.getString(16384L), "华数");
		source_id_chinaese_map.put(SteelDataType.getString(8388608L), "凤凰网");
		source_id_chinaese_map.put(SteelDataType.getString(536870912L), "响巢");
		// The only key passed as an int literal rather than a long; the value is the same, but it
		// goes through whichever getString overload accepts an int.
		source_id_chinaese_map.put(SteelDataType.getString(4194304), "CUTV");
		source_id_chinaese_map.put(SteelDataType.getString(2147483648L), "网易");
		source_id_chinaese_map.put(SteelDataType.getString(8589934592L), "bilibili");
		source_id_chinaese_map.put(SteelDataType.getString(4294967296L), "ACFUN");
		source_id_chinaese_map.put(SteelDataType.getString(137438953472L), "音悦台");
	}
	
	private boolean isHandleSkipEnd;
	private Handler mHandler;
	private BroadcastReceiver detailLoadReceiver;
	private void registerDetailLoadReceiver(int type) {
		IntentFilter if1 = new IntentFilter();
		if1.addAction("com.iflytek.zbmv.queryitem");
		if1.addAction("COM.VALVILIN.OPEN.HF");
		if1.addAction(SceneConstant.COM_VIDEO_OSD_MV_ACTION);
		switch (type) {
		case 0:
			if1.addAction("com.load.detail.volume.success");
			if1.addAction("com.load.detail.base.success");
			if1.addAction("bd.get.playurl.failed");
			if1.addAction("bd.get.playurl.success");
			break;
		case 1:
		case 2:
			if1.addAction("COM.VALVILIN.TVBACK.NEXTCHANLE");
			if1.addAction("COM.VALVILIN.TVBACK.PRECHANLE");
			if1.addAction("COM.VALVILIN.TVBACK.APPOINT.CHANLE");
			break;

		default:
			break;
		}
		registerReceiver(detailLoadReceiver, if1);
	}

	private void showToastMessage(String text, int time) {
		UniversalDialog.Builder builder = new UniversalDialog.Builder(getApplicationContext());
		builder.showToastMessage(text.trim(), time);
	}
	
	private HomeWatcherReceiver mHomeKeyReceiver;
	@Override
	protected void onResume() {
		super.onResume();
		if (hfDateView != null) {
			hfDateView.start();
		}
		mScene.init(this);
		// On resume, a group 16 volume over its child play limit shows the notice dialog, and
		// message 10061 follows 5 seconds later.
		if(!checkDongManCanPlay(volumeindex)){
			createChildNoticeAlterDialog(R.drawable.childnotice);
			mHandler.sendEmptyMessageDelayed(10061,5000);
		}
		
		checkStartSeekInfo();
		acquireWakeLock();
		// Registered here and unregistered in onPause, so actions arrive only while in the
		// foreground; the action set depends on mPlayerType at resume time.
		registerDetailLoadReceiver(mPlayerType);
		notifyState();
		Log.i("GGGG", "==onResume==selectVolumeListMap===" + selectVolumeListMap + "===selectGroupList==" + selectGroupList);
		// Type 0 always restarts from playurl on resume; type 4 restarts only if the view was left
		// paused or stopped. Clearing the pause flag first keeps the play call from being treated
		// as still paused.
		if (mPlayerType == 0 || (mPlayerType == 4 && mPlayerVideoView != null && mPlayerVideoView.isPauseOrStop())) {
			mPlayerVideoView.setPauseOrStop(false);
			if (StringUtils.isNotEmpty(playurl)) {
				playVideo(playurl);
				// Message 10008 is posted only when the Baidu player path is not in use.
				if (!isStartBaiduPlayer) {
					mHandler.sendEmptyMessage(10008);
				}
			}
		}
		if (mPlayerType == 0 || mPlayerType == 2 || mPlayerType == 4) {
			if (playingChannel != null) {
				XiriCommandService.notifyTVBackStatus(instance, playingChannel.getTvName(), true);
			} else {
				XiriCommandService.notifyTVBackStatus(instance, "", true);
			}
		}
		 
		if (mHomeKeyReceiver == null){
			mHomeKeyReceiver = new HomeWatcherReceiver(this);
		}
		// Paired with the unregister in onPause; the receiver object is created once and reused
		// across resumes.
		HomeWatcherReceiver.registerHomeKeyReceiver(getApplicationContext(), mHomeKeyReceiver);
	}

	public void notifyState() {
		switch (mPlayerType) {
		case 0:
		case 4:
			XiriCommandService.notifyTVLiveStatus(getApplicationContext(), "", false);
			XiriCommandService.notifyTVBackStatus(getApplicationContext(), "", false);
			break;

		case 1:
		case 2:
			if (playingChannel != null) {
				XiriCommandService.notifyTVBackStatus(instance, playingChannel.getTvName(), true);
			} else {
				XiriCommandService.notifyTVBackStatus(instance, "", true);
			}
			break;
		case 3:
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mScene.release();
		if (hfDateView != null) {
			hfDateView.stop();
		}
		if (mPlayerType == 0 || mPlayerType == 4) {
			// Snapshots the play position for types 0 and 4 before addtoHistory, so history
			// records where playback stood at pause.
			currentRecordPosition = currentPlayPosition;
		}
		addtoHistory();
		if (mPlayerVideoView != null) {
			mPlayerVideoView.pause();
		}
		if (mTimer != null) {
			mTimer.cancel();
		}
		// Drops the pending messages that must not fire while paused; the ones cleared in onStop
		// may still run between pause and stop.
		mHandler.removeMessages(10002);
		mHandler.removeMessages(10003);
		mHandler.removeMessages(10027);
		mHandler.removeMessages(10028);
		mHandler.removeMessages(10026);
		mHandler.removeMessages(200100);
		if (detailLoadReceiver != null) {
			unregisterReceiver(detailLoadReceiver);
		}
		HomeWatcherReceiver.unregisterHomeKeyReceiver(getApplicationContext(), mHomeKeyReceiver);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mHandler.removeMessages(10001);
		mHandler.removeMessages(10030);
		mHandler.removeMessages(4000014);
		mHandler.removeMessages(4000015);
		if (mPlayerVideoView != null) {
			mPlayerVideoView.stopPlayback();
		}
		releaseWakeLock();
		// Thread.stop and destroy can throw on current runtimes; the catch lets onStop go on, and
		// the field is cleared either way.
		if(changeUrlThread != null){
			try {
				changeUrlThread.stop();
				changeUrlThread.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
			changeUrlThread = null;
		}
		if (mvVarietyDetailMenu != null && mvVarietyDetailMenu.isShowing()) {
			mvVarietyDetailMenu.dismiss();
		}
		if (mvDetailMenu != null && mvDetailMenu.isShowing()) {
			mvDetailMenu.dismiss();
		}
		// Tells the voice service that neither live nor playback is active once the screen is no
		// longer visible.
		XiriCommandService.notifyTVLiveStatus(getApplicationContext(), "", false);
		XiriCommandService.notifyTVBackStatus(getApplicationContext(), "", false);
	}

	private MvDetailMenu mvDetailMenu;
	private VarietyMenu mvVarietyDetailMenu;

	// 分组 16 的节目受儿童观看次数限制
	private boolean checkDongManCanPlay(String volumeindex) {
		boolean canPlay = true;
		if (StringUtils.isNotEmpty(groupid) && "16".equals(groupid)) {
			if (SteelDataType.isEmpty(volumeindex)) {
				return canPlay;
			}

			int childtimes = mvApplication.getSavaValue("childtimes");
			int childset = mvApplication.getSavaValue("childset");
			if (childset > childtimes) {
				mvApplication.save(0, "canplay");
			}

			if (mvApplication.getSavaValue("canplay") == 0) {
				// A childset of 0 or a childtimes of 0 never blocks, so a zero limit means no
				// limit.
				if (childtimes >= childset && childtimes > 0 && childset != 0) {
					canPlay = false;
					if (!curMvIDInShare(volumeindex)) {
						mvApplication.save(1, "canplay");
					}
				} else {
					canPlay = true;
				}
			} else {
				canPlay = false;
			}

		}

		// A shared volume overrides every check above, including a stored canplay of 1.
		if (curMvIDInShare(volumeindex)) {// 如果当前的mvid 是通过分享过来的，所以不需要验证
			canPlay = true;
		}

		return canPlay;
	}

	/**
	 * The shared set holds keys made of mvid joined directly to volumeindex, with no separator; a
	 * null set or empty index counts as not shared.
	 */
	private boolean curMvIDInShare(String volumeindex) {
		boolean inShare = false;
		HashSet<String> hashValue = mvApplication.getSharedPreSet("mvidarr");
		if (hashValue != null && !SteelDataType.isEmpty(volumeindex)) {
			if (hashValue.contains(mvid + "" + volumeindex)) {
				inShare = true;
			}
		}
		return inShare;
	}

	@SuppressLint("NewApi")
	private void createChildNoticeAlterDialog(Object bg) {
		if (myChildNoticeDialog == null) {
			myChildNoticeDialog = new Dialog(this, R.style.loading_dialog);
		}

		AutoLinearLayout inflaterView;
		View inflaterStopView = inflater.inflate(R.layout.stop_mv_layout, null);
		inflaterStopView.findViewById(R.id.key_alert_view).setVisibility(View.GONE);
		inflaterView = (AutoLinearLayout) inflaterStopView.findViewById(R.id.stop_mv);
		inflaterView.setBackgroundResource((Integer) bg);

		// The system alert window type lets the notice sit over other windows and needs the
		// matching overlay permission.
		myChildNoticeDialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		myChildNoticeDialog.getWindow().setContentView(inflaterStopView,
				new LinearLayout.LayoutParams(screenWidth, screenHeight));
		myChildNoticeDialog.show();
	}
	
	private void handleBackEvent() {
		// In playback modes with the EPG panel (type 1, or type 2 when next OSD is allowed), back
		// leaves full screen for the panel view instead of finishing. Other types finish unless
		// the controller is showing during play, which back only hides.
		if (mPlayerType == 1 || (mPlayerType == 2 && isCanPlayNextOSD)) {
			if (isFull) {
				if (mPlayerVideoView.isControlViewShow()) {
					if (mPlayerVideoView.isPauseOrStop()) {
						setStatusImage(5);
						setHfVideoView();
						mPlayerVideoView.setPauseOrStop(true);
					} else {
						hideController(0);
					}
				} else {
					setStatusImage(4);
					setHfVideoView();
				}
			} else {
				onPlayFinished(true);
			}
		} else {
			if (mPlayerVideoView.isControlViewShow()) {
				if (mPlayerVideoView.isPauseOrStop()) {
					onPlayFinished(true);
				} else {
					hideController(0);
				}
			} else {
				onPlayFinished(true);
			}
		}
	}

	private long mCurrentDownTime;
	private boolean isQuickDown;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Out of full screen in panel modes, left steps the checked day back by one. From day
			// 0 it moves focus to the channel list instead. Focus returns unconsumed so the list
			// can still move it.
			if (!isFull && (mPlayerType == 1 || (mPlayerType == 2 && isCanPlayNextOSD))) {
				consumed = false;
				if ((programAdapter != null && (program_listview.hasFocus() || programAdapter.getCount() == 0))) {
					if (channel_listview.hasFocus()) {
						channel_listview.setSelection(0);
					}
					if (weekOfDays[0].isChecked()) {
						channel_listview.setFocusable(true);
						weekOfDays[0].setNextFocusRightId(R.id.hf_channel_list);
						channel_listview.requestFocus();
						break;
					} else if (weekOfDays[1].isChecked()) {
						weekOfDays[0].performClick();
						break;
					} else if (weekOfDays[2].isChecked()) {
						weekOfDays[1].performClick();
						break;
					} else if (weekOfDays[3].isChecked()) {
						weekOfDays[2].performClick();
						break;
					} else if (weekOfDays[4].isChecked()) {
						weekOfDays[3].performClick();
						break;
					} else if (weekOfDays[5].isChecked()) {
						weekOfDays[4].performClick();
						break;
					} else if (weekOfDays[6].isChecked()) {
						weekOfDays[5].performClick();
						break;
					}
				} else {
					for (int i = 0; i < weekOfDays.length; i++) {
						weekOfDays[i].setFocusable(false);
					}
				}
			} else {
				// Two presses under 1000 ms apart count as a quick press; the first press since
				// launch never does.
				long times = System.currentTimeMillis();
				if (mCurrentDownTime != 0) {
					if (times - mCurrentDownTime >= 1000) {
						isQuickDown = false;
					} else {
						isQuickDown = true;
					}
				} else {
					isQuickDown = false;
				}
				DebugUtil.i("DDD", "isQuickDown 2-==" + isQuickDown);
				mCurrentDownTime = times;
				mPlayerVideoView.cancelDectPeopelTimerTask();
				if (isHandleSkipEnd()) {
					mHandler.removeMessages(4000016);
					mHandler.sendEmptyMessage(4000018);
				}
				
				// Seeking happens only once playback has a position and the controller is already
				// showing. Types 0 and 4 need the current source to allow seeking too. Otherwise
				// the first press only shows the controller.
				if(getCurrentPlayPostion() > 0) {
					if (mPlayerVideoView.isControlViewShow() && (mPlayerType != 0 && mPlayerType != 4 || isCurrentSourceForward())) {
						handleForwardOrBack(3);
					} else {
						mPlayerVideoView.updateControlView(true);
						showController();
					}
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_MEDIA_REWIND:
		case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
			// Right and the media seek keys move the checked day forward and wrap from day 6 to
			// day 0, then focus the program list.
			if (!isFull && (mPlayerType == 1 || (mPlayerType == 2 && isCanPlayNextOSD))) {
				if ((programAdapter != null && (program_listview.hasFocus() || programAdapter.getCount() == 0))) {
					channel_listview.setFocusable(false);
					if (weekOfDays[0].isChecked()) {
						weekOfDays[1].performClick();
						program_listview.requestFocus();
						break;
					} else if (weekOfDays[1].isChecked()) {
						weekOfDays[2].performClick();
						program_listview.requestFocus();
						break;
					} else if (weekOfDays[2].isChecked()) {
						weekOfDays[3].performClick();
						program_listview.requestFocus();
						break;
					} else if (weekOfDays[3].isChecked()) {
						weekOfDays[4].performClick();
						program_listview.requestFocus();
						break;
					} else if (weekOfDays[4].isChecked()) {
						weekOfDays[5].performClick();
						program_listview.requestFocus();
						break;
					} else if (weekOfDays[5].isChecked()) {
						weekOfDays[6].performClick();
						program_listview.requestFocus();
						break;
					} else if (weekOfDays[6].isChecked()) {
						weekOfDays[0].performClick();
						program_listview.requestFocus();
						break;
					}
				}
			} else if (isFull && getCurrentPlayPostion() > 0) {
				long times = System.currentTimeMillis();
				if (mCurrentDownTime != 0) {
					if (times - mCurrentDownTime >= 1000) {
						isQuickDown = false;
					} else {
						isQuickDown = true;
					}
				} else {
					isQuickDown = false;
				}
				DebugUtil.i("DDD", "isQuickDown 1-==" + isQuickDown);
				mCurrentDownTime = times;
				
				if (isHandleSkipEnd()) {
					mHandler.removeMessages(4000016);
					mHandler.sendEmptyMessage(4000018);
				}
				mPlayerVideoView.cancelDectPeopelTimerTask();
				DebugUtil.i("GGGG","==onkeydown  sourceid===" + sourceid + "==isCurrentSourceForward==" + isCurrentSourceForward());
				if (mPlayerVideoView.isControlViewShow() && (mPlayerType != 0 && mPlayerType != 4 || isCurrentSourceForward())) {
					handleForwardOrBack(2);
				} else {
					mPlayerVideoView.updateControlView(true);
					showController();
				}
				break;
			}
			// Reached when neither branch seeks, so the key goes back unconsumed.
			consumed = false;
			break;
		case KeyEvent.KEYCODE_BACK:
			handleBackEvent();
			break;
		default:
			consumed = super.onKeyDown(keyCode, event);
			break;
		}
		return consumed;
	}


	private void handleForwardOrBack(int state) {
		// Drops a pending 10074 so it cannot act on the state this seek is about to change.
		mHandler.removeMessages(10074);
		mPlayerVideoView.handleForwardOrBack(state);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = super.dispatchKeyEvent(event);
		return result;

	}
}
