package com.smart.comprehensive.activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.comprehensive.adapter.HuifangAdapter;
import com.smart.comprehensive.adapter.ProgramHeraldAdapter;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.GetMvBaseVolume;
import com.smart.comprehensive.interfaces.GetIntroduceCallBack;
import com.smart.comprehensive.interfaces.IHomeWatcherCallBack;
import com.smart.comprehensive.interfaces.IPlayTopAndButtomMoveListen;
import com.smart.comprehensive.interfaces.ISourceAndQualityViewClickCallBack;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.HeraldMenu;
import com.smart.comprehensive.model.MenuAndSource;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;
import com.smart.comprehensive.selfdefineview.MvPopupMenu;
import com.smart.comprehensive.selfdefineview.VarietyMenu;
import com.smart.comprehensive.service.XiriCommandService;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.TVUtil;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;
import java.util.ArrayList;
import java.util.HashMap;

public class MVPlayVideoActivity extends BaseActivity implements ISceneListener,
		MvDetailMenu.OnMenuItemSelectedListener, MvVideoPlayerCallBack,
		View.OnFocusChangeListener, View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener, IPlayTopAndButtomMoveListen, ISourceAndQualityViewClickCallBack, IHomeWatcherCallBack {
	public static String mvid;
	public static int mPlayerType = 0;
	public static int curplayIndex = 0;
	
	private String mvname;//节目名称
	private String volumeindex;//当前播放的剧集的index
	private String volumeid;//当前播放的volumeid
	private String sourceid;//当前播放的源
	private String groupid;//当前播放的类型
	private MvPlayerVideoView mPlayerVideoView;
	private MvDetailMenu mvDetailMenu;
	private VarietyMenu mvVarietyDetailMenu;
	private MvPopupMenu mMvPopupMenu;
	private int defaultDimissTime = 8000;
	private MvProgram currentPlayProgram = null;
	private ArrayList<String> allSources;
	private MvApplication mvApplication;
	private boolean isWouldExit;
	private HashMap<String,Object> currentVoloumUrlMap;
	private int currentPlayPosition;
	private int currentRecordPosition;//当点播onerror，seek到的position
	private HashMap<String, ArrayList<MvVolumelist>> selectVolumeListMap;
	private ArrayList<String> selectGroupList;
	private GetMvBaseVolume mGetMvBaseVolume;
	private long mVideoSeekStartTime;
	private long mVideoSeekEndTime;
	private boolean isFull;
	private GetIntroduceCallBack getIntroduce;
	private String curIntroduceContent;
	private String initIntroduceContent;
	private RadioButton[] weekOfDays;
	private int lastPosition_index;
	//for huifang
	private HeraldMenu currentProgram;
	private MenuAndSource playingChannel;
	private int currentChanelPosition;
	private MenuAndSource currentChannel;
	private HuifangAdapter channelAdapter;
	private ProgramHeraldAdapter programAdapter;
	private String alertMsg;
	private Thread thread;
	private boolean isRecommandVideo;
	private boolean isOpenStartSeek;
	private boolean isWangpanVideo;
	private boolean isHandleSkipEnd;
	private Handler mHandler;

	/**
	 * 处理发生错误的相关信息
	 */
	private void handleOnErrorListener() {
		switch (mPlayerType) {
		case 0:
		case 4:
			// Message 10027 is cancelled before the error is handled so it cannot fire on the
			// failed stream.
			mHandler.removeMessages(10027);
			mPlayerVideoView.setOnerror(true);
			// These videos have no alternative source, so the error is passed to message 10026 and
			// no source change is tried. Existing 10026 messages are removed first so only one is
			// queued.
			if (isRecommandVideo || isWangpanVideo) {
				DebugUtil.i("lanmo", "===handleOnErrorListener PLAY_VIDEO_ERROR===");
				mHandler.removeMessages(10026);
				mHandler.sendEmptyMessage(10026);
				return;
			}
			int positionTime = getCurrentPlayPostion();
			DebugUtil.i("GGGG", "positionTime ==" + positionTime);
			mPlayerVideoView.stopPlayback();
			Object temp = mPlayerVideoView.getControlView().getProgressTextViewTag();
			boolean isNeedChangeSource = true;// 默认换源
			if (temp != null) {
				int max = SteelDataType.getInteger(temp);
				// Estimates progress as the drawn bar width over its full width, times the
				// duration in the tag. For example, 300 of 600 px with max 3600000 gives 1800000.
				// The width can lag behind, so the result is approximate.
				int progress = (int) (mPlayerVideoView.getControlView().getCurrentProgressWidth() * 1.0
						/ mPlayerVideoView.getControlView()
								.getOriginalProgressWidth() * max);
				Log.i("GGGG", "====max===" + max + "===progress===" + progress);// 这里的计算由于width会有误随时改变
				// Treats the failure as reaching the end only when the estimated progress is past
				// 15000 ms, does not exceed the duration, and lies within the last 60000 ms. For
				// example, with max 2700000 the range is 2640000 to 2700000. Groups "2" and "4096"
				// never take this path, so they always change source.
				if (progress > 15000 && max >= progress
						&& progress > max - 60000 
						&& !"2".equals(groupid) && !"4096".equals(groupid)) {
					DebugUtil.i("GGGG", "doPlayNext 1");// 计算未准确判断播放接近结尾
					isNeedChangeSource = false;
					DebugUtil.i("lanmo", "===handleOnErrorListener  doPlayNext===");
					doPlayNext(true,true);
				} else {
					DebugUtil.i("GGGG", "doPlayNext 2");// 计算基本准确，判断中途停滞，记录播放进度
					isNeedChangeSource = true;
					// The player may already be stopped and report 0, so a recovery position is
					// chosen instead. A cached position over 5000 ms wins. Because this branch
					// only runs when positionTime is 0 or less, the progress fallback never
					// applies.
					if (positionTime <= 0) {
						if (currentPlayPosition > 5000) {
							positionTime = currentPlayPosition;
						} else if (positionTime > 1000) {
							positionTime = progress;
						} else {
							positionTime = currentPlayPosition;
						}
					}
				}
			}
			if (isNeedChangeSource) {
				// Positions of 1000 ms or less are not recorded. The earlier currentRecordPosition
				// is kept, so the restart after changing source never seeks to almost zero.
				if (positionTime > 1000) {
					currentRecordPosition = positionTime;
				}
				DebugUtil.i("GGG","onerror currentRecordPosition ="+currentRecordPosition);
				VoiceLog.logError("MVPlayVideoActivity","change url","player onerror and change url");
				thread = null;
				// Changing the URL runs off the calling thread. Each error replaces the reference
				// to the previous thread but does not stop it.
				thread = new Thread(new Runnable() {
					@Override
					public void run() {
						changePlayUrl(3);
					}
				});
				thread.start();
			}
			break;
		case 1:
		case 2:
			// Types 1 and 2 step to the next entry of allSources on every error. Once the index
			// reaches the list size, or there is no list, an alert is shown and message 10071 is
			// sent 3 seconds later.
			curplayIndex = (int) (mPlayerVideoView.getCurPlayIndex() + 1);
			mPlayerVideoView
					.setCurPlayIndex(curplayIndex);
			if (allSources == null
					|| (curplayIndex) >= allSources.size()) {
				alertMsg = "因为节目变更，暂时请求不到播放源";
				dismissWaitDialog(false);
				showAlertView(alertMsg);
				
				mHandler.sendEmptyMessageDelayed(10071, 3*1000);
				return;
			}

			String tempString = allSources
					.get(curplayIndex);
			playVideo(tempString);
			break;

		default:
			break;
		}

	}
	
	/**
	 * 延时或立即发送隐藏消息；delays不大于0且reset时按默认时长重新计时
	 */
	private void hidePopViewDelays(int what,int delays,boolean reset) {
		// A positive delay only adds a message and does not clear a pending one. With no delay,
		// pending messages are removed first, then the hide is either sent now or rescheduled
		// after defaultDimissTime (8000 ms).
		if (delays > 0) {
			mHandler.sendEmptyMessageDelayed(what, delays);
		} else {
			mHandler.removeMessages(what);
			if (reset) {
				mHandler.sendEmptyMessageDelayed(what, defaultDimissTime);
			} else {
				mHandler.sendEmptyMessage(what);
			}
		}
	}

	/**
	 * 更新菜单数据
	 * */
	public void reflushMenuData() {
		if (mvname == null || "".equals(mvname) || volumeindex == null
				|| selectVolumeListMap == null || selectVolumeListMap.size() <= 0 
				|| selectGroupList==null || selectGroupList.size()<=0) {
			return;
		}
		
		Object[] vcurPos = null;
		// Lookup by volume id is tried first, and volume index is used only if that finds nothing.
		// Without a matching entry the menu is left unchanged.
		if (StringUtils.isNotEmpty(volumeid)) {
			vcurPos = getListPositionByVolumeId(volumeid);
			if (vcurPos == null && StringUtils.isNotEmpty(volumeindex)) {
				vcurPos = getListTagByVolumeIndex(volumeindex);
			}
		} else if (StringUtils.isNotEmpty(volumeindex)) {
			vcurPos = getListTagByVolumeIndex(volumeindex);
		}
		
		if (vcurPos == null) {
			return;
		}
		
		// The lookup result holds the item position at [0] and the group position at [1].
		int groupPos = (Integer) vcurPos[1];
		int vpos = (Integer) vcurPos[0];
		MvVolumelist volumelist= selectVolumeListMap.get(selectGroupList.get(groupPos)).get(vpos);
		
		int curIndex = vpos;
		int curGroupPos = groupPos;
		// This bounds check runs after the entry has already been read from the map and list just
		// above.
		if (curGroupPos < 0 || curGroupPos>=selectGroupList.size()
				|| !selectVolumeListMap.containsKey(selectGroupList.get(curGroupPos))) {
			return;
		}
		
		// Groups "8" and "256" use the variety menu only when the program has an introduction.
		// Every other case uses the detail menu and stores the volume's introduction as both
		// current and initial content.
		if (("8".equals(groupid) || "256".equals(groupid))
				&& currentPlayProgram.isHasIntroduction()) {
			mvVarietyDetailMenu.setMenuBackground();
			MvVolumelist tempVolume = selectVolumeListMap.get(selectGroupList.get(curGroupPos)).get(curIndex);
			mvVarietyDetailMenu.updateView(selectVolumeListMap,
					tempVolume.getVolumeindex(),
					selectGroupList.get(curGroupPos),
					selectGroupList, true, false);
		} else {
			mvDetailMenu.setMenuBackground();
			MvVolumelist tempVolume = selectVolumeListMap.get(selectGroupList.get(curGroupPos)).get(curIndex);
			curIntroduceContent = tempVolume.getIntroduction();
			initIntroduceContent = curIntroduceContent;
			mvDetailMenu.updateView(selectVolumeListMap,
					tempVolume.getVolumeindex(),
					tempVolume.getIntroduction(), 
					mvname, 
					selectGroupList.get(curGroupPos),
					selectGroupList, groupid, true, 
					false, getIntroduce);
		}
	}

	@Override
	public void onViewClickCallback() {
		if (isRecommandVideo || isWangpanVideo) {
			return;
		}
		if (mMvPopupMenu != null && !mMvPopupMenu.isShowing() 
				&& !isWouldExit) {
			showMenu();
		}
	}

	@Override
	public void upAndDownMove() {
		//上下滑动， 打开选集列表
		showEpisodeMenu(false);
	}
	
	@Override
	public void onNotFullClick() {
		if (isFull || ((mPlayerType != 2) && (mPlayerType != 1))) {
			return;
		}
		fullScreen();
		if (mPlayerVideoView.isPauseOrStop()) {
			setStatusImage(1);
		}
	}
	
	/**
	 * 重置视频start,end信息
	 * method desc：
	 * @param souce
	 * @param index
	 */
	public void resetSeekStartInfo(String souce,String index){
		// Both values are unboxed from the map, so the "start" and "end" entries must be present.
		mVideoSeekStartTime = (Long) mGetMvBaseVolume.getmProgramStartEndMap().get("start");
		mVideoSeekEndTime = (Long) mGetMvBaseVolume.getmProgramStartEndMap().get("end");
		if (currentPlayProgram != null){
			HashMap<String,Long> info = new HashMap<String, Long>();
			info.put("start", mVideoSeekStartTime);
			info.put("end", mVideoSeekEndTime);
			HashMap<String,HashMap<String,Long>> mamp = currentPlayProgram.getmAllstartEndInfoMap();
			// The key is sourceid plus "_" plus index. Note that it uses the sourceid field, not
			// the souce argument. An existing entry is replaced only when its start is 0 or less,
			// so a recorded start time is never overwritten.
			if (mamp.containsKey(sourceid + "_" + index)){
				if (mamp.get(sourceid + "_" + index).get("start") <= 0) {
					mamp.put(sourceid + "_" + index, info);
				}
			}else {
				mamp.put(sourceid + "_" + index, info);
			}
			DebugUtil.i("MMMM", "1111" + mamp.toString());
		}
	}
	
	/**
	 * 更新播放源，index更新后对应的seek信息
	 * method desc：
	 */
	public void resetCurrentStartInfo(){
		DebugUtil.i("MMMM", "resetCurrentStartInfo current index == " + volumeindex);
		if (currentPlayProgram != null){
			HashMap<String,HashMap<String,Long>> mamp = currentPlayProgram.getmAllstartEndInfoMap();
			if (StringUtils.isNotEmpty(sourceid) && StringUtils.isNotEmpty(volumeindex)) {
				// A cached start/end for this source and episode is reused when one exists.
				// Otherwise the values are read again from mGetMvBaseVolume and stored.
				if (mamp.containsKey(sourceid + "_" + volumeindex)){
					HashMap<String, Long> sourceStartInfo = mamp.get(sourceid+ "_" + volumeindex);
					mVideoSeekStartTime = sourceStartInfo.get("start");
					mVideoSeekEndTime = sourceStartInfo.get("end");
				}else {
					resetSeekStartInfo(sourceid, volumeindex);
				}
			} else {
				resetSeekStartInfo(sourceid, volumeindex);
			}
		}
	}
	
	/**
	 * 是否有启动时打开seek
	 */
	private void checkStartSeekInfo(){
		int startSeek = mvApplication.getHasOpenVideoSeekInfo();
		// A stored value of 0 turns start seeking on. Any other value turns it off.
		if (startSeek == 0) {
			isOpenStartSeek = true;
		} else {
			isOpenStartSeek = false;
		}
	}
	
	@Override
	public void homeCallBack(String action) {
		if (mPlayerVideoView != null) {
			mPlayerVideoView.stopPlayback();
		}
	}

	public boolean isHandleSkipEnd() {
		return isHandleSkipEnd;
	}

	public void setHandleSkipEnd(boolean isHandleSkipEnd) {
		this.isHandleSkipEnd = isHandleSkipEnd;
	}

	/** 
	 * 清除当前的播放源
	 */
	private void cleanProgramUrlData(){
		if (currentVoloumUrlMap != null) {
			currentVoloumUrlMap.clear();
			currentVoloumUrlMap = null;
		}
	}
	
	private String[] getBaiduRate() {
		String[] rateStr = { "十六比九", "16:9", "四比三", "全屏", "4:3" };
		return rateStr;
	}

	private class ListChannelLinsten implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position is recorded before the full-screen and double-click checks, so it
			// changes even when the click is ignored.
			currentChanelPosition = position;
			if (isFull || TVUtil.isFastDoubleClick()) {
				return;
			}
			currentChannel = channelAdapter
					.getItem(position);
			channelAdapter
					.setClickItem(position);
			// Clicking the first day button reloads the schedule for the chosen channel.
			weekOfDays[0].performClick();
			if (playingChannel != null) {
				XiriCommandService.notifyTVBackStatus(
						getApplicationContext(),
						playingChannel.getTvName(), true);
			}
		}
	}

	private class ListProgramlistener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (TVUtil.isFastDoubleClick()) {
				return;
			}
			currentProgram = programAdapter
					.getItem(position);
			lastPosition_index = position;
			programAdapter
					.setClickItem(lastPosition_index);
			LoadAndPlayHFSource(getMvid(),
					currentProgram, true);
		}
	}

	class MenuOnClisckListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			mHandler.removeMessages(4000016);
			mHandler.sendEmptyMessage(4000018);
			// The button tag must be an Object[] with the group name at [3] and the position
			// within that group at [1].
			Object[] tags = (Object[]) v.getTag();
			String mCurGroup = (String) tags[3];
			int pos = (Integer) tags[1];
			MvVolumelist mvl = selectVolumeListMap.get(mCurGroup).get(
					pos);

			String mvolumeindex = mvl.getVolumeindex();
			String mvolumeid = mvl.getVolumeid();
			// A volume with no index is treated as episode "1".
			if (mvolumeindex == null) {
				mvolumeindex = "1";
			}
			if (mvDetailMenu != null) {
				mvDetailMenu.dismiss();
			}
			if (mvVarietyDetailMenu != null) {
				mvVarietyDetailMenu.dismiss();
			}
			if (checkDongManCanPlay(mvolumeindex)) {
				// The end time is reset so the skip-end value of the previous episode does not
				// apply to the new one.
				mVideoSeekEndTime = 0;
				volumeindex = mvolumeindex;
				volumeid = mvolumeid;
				mHandler.removeMessages(242424);
				// Message 242424 is restarted 6800 ms after each selection, so rapid selections
				// leave only one pending.
				mHandler.sendEmptyMessageDelayed(242424,
						6800);
				if ("8".equals(groupid) || "256".equals(groupid)) {
					mvVarietyDetailMenu.setCurrentVoloume(volumeindex);
				} else {
					mvDetailMenu.setCurrentVoloume(volumeindex);
				}
				// 家庭防护
				int childset = mvApplication
						.getSavaValue("childset");
				if (StringUtils.isNotEmpty(groupid)) {
					/**
					 * 动漫家庭防护加入
					 */
					if ("16".equals(groupid) && childset != 0
							&& !curMvIDInShare(volumeindex)) {
						int childtimes = mvApplication
								.getSavaValue("childtimes");
						mvApplication.saveMvId(mvid + volumeindex,
								childtimes + 1);
					}
				}
				playCurrentVolumeId(true);
			} else {
				// If checkDongManCanPlay refuses the episode, a notice is shown and message 10062
				// is sent after 5 seconds. Nothing is played.
				createChildNoticeAlterDialog(R.drawable.childnotice);
				mHandler.sendEmptyMessageDelayed(10062, 5000);
			}
		}

	}

}
