package com.smart.comprehensive.activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.GetMvBaseVolume;
import com.smart.comprehensive.interfaces.IHomeWatcherCallBack;
import com.smart.comprehensive.interfaces.IPlayTopAndButtomMoveListen;
import com.smart.comprehensive.interfaces.ISourceAndQualityViewClickCallBack;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.mediaplayer.NewVideoPlayer;
import com.smart.comprehensive.model.M3uSingleSourceModel;
import com.smart.comprehensive.model.M3uSourceModel;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class MVPlayVideoActivity extends BaseActivity implements ISceneListener,
		MvDetailMenu.OnMenuItemSelectedListener, MvVideoPlayerCallBack,
		View.OnFocusChangeListener, View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener, IPlayTopAndButtomMoveListen,ISourceAndQualityViewClickCallBack,IHomeWatcherCallBack {

	public static String mvid = null;
	public static int mPlayerType = 0;
	public static int curplayIndex = 0;//当前正在播放的播放条目
	private M3uSourceModel currentM3uModel;

	private NewVideoPlayer mNewVideoPlayer;
	private MvPlayerVideoView mPlayerVideoView = null;
	private SharedPreferenceUtil mPreferenceUtil;
	private int currentRecordPosition;
	private String groupid = null;
	private String volumeid = null;
	private boolean isXiriOnVideoDetail;
	private String volumeindex = null;
	private String mvname = null;
	private String xiriVolumeIndex;
	private int xiriVarietyGroupPos;
	private String sourceid = null;
	private String playurl = null;
	private boolean isM3u8 = false;
	private int defaultQuantity = 4;
	private String defaultLanguage = "";
	/**
	 * 当前清晰度索引
	 */
	private String qualitystate;
	private Feedback mFeedback = null;// 语音

	private MvProgram currentPlayProgram = null;
	/**
	 * 总共有多少集
	 */
	private int totalVolumes;
	
	private HashMap<String, Object> currentVoloumUrlMap;
	
	private int currentPlayPosition;
	/**
	 * 保存当前播放的视频所属的所有集数list
	 */
	private HashMap<String, ArrayList<MvVolumelist>> selectVolumeListMap;

	private ArrayList<String> selectGroupList;
	private LinkedHashMap<String, LinkedList<String>> volume_source_map;
	private Map<String,Map<String,String>> sourcePropetiesMap = null;

	/**
	 * 保存已经播放过的url
	 */
	private ArrayList<String> alreadyPlayUrlList;
	/**
	 * 当视频的播放地址播放不了时保存可用的URl
	 */
	private ArrayList<String> onErrorOtherUrlList;
	/**
	 * 是否推荐视频
	 */
	private boolean isRecommandVideo = false;
	private boolean isWouldExit = false;// 即将退出
	private boolean isWangpanVideo = false;
	private int mvDuration;
	private long mVideoSeekStartTime;//片头时间
	private long mVideoSeekEndTime;//片尾时间
	private int onErrorChangeUrlTimes;// 当播放url无效循环播放其他url的次数
	private boolean isPlayComplete = false;

	private Handler mHandler;
	private MvApplication mvApplication;
	private ArrayList<String> mEdgeVolumeIndexList;

	private boolean detecthasStorePlayRecord = false;
	private int mRequestQuality;

	private int getCurrentPlayPostion() {
		return (int) mNewVideoPlayer.getCurrentPosition();
	}

	private boolean isCurrentSourceForward() {
		boolean result = true;
		Map<String, String> sourceItemMap = null;
		if (sourcePropetiesMap != null) {
			sourceItemMap = sourcePropetiesMap.get(sourceid);
		}
		if (sourceItemMap != null && !SteelDataType.isEmpty(sourceItemMap.get("isforward"))) {
			if (SteelDataType.getInteger(sourceItemMap.get("isforward")) == 1) {
				result = true;
			} else {
				result = false;
			}
		}
		DebugUtil.i("GGGG", "===isCurrentSourceForward===sourceid==" + sourceid + "===result===" + result);
		return result;
	}

	private String isCurrentSourceNeedAlert() {
		String result = null;
		Map<String, String> sourceItemMap = null;
		if (sourcePropetiesMap != null) {
			sourceItemMap = sourcePropetiesMap.get(sourceid);
		}
		if (sourceItemMap != null && SteelDataType.getInteger(sourceItemMap.get("isforward")) != 1) {
			result = SteelDataType.getString(sourceItemMap.get("msg"));
		}
		return result;
	}

	/**
	 * Runs when playback ends or a forced next is requested. Recommended, network-disk and group
	 * "4096" videos never advance: "4096" shows a toast and posts message 10014 after 3 s; the
	 * other two go straight to onPlayFinished. groupid is dereferenced before any null check, so a
	 * null groupid throws here.
	 */
	private void handleMvPlayerCompleteEvent(boolean isForceNext) {
		DebugUtil.i("TAG", "onCompletion playnext" + mPlayerVideoView.getCurrentPlayPosition());
		DebugUtil.i("GGGG", "currentPlayPosition = " + currentPlayPosition + ":mvDuration =" + mvDuration);
		DebugUtil.i("GGGG", "==MediaEventCallback.EVENT_MEDIA_PLAY_COMPLETE==handleMvPlayerCompleteEvent==");
		// The groupid != null test on the next line cannot protect this call, which runs first.
		if (!isRecommandVideo && !isWangpanVideo && !groupid.equals("4096")) {
			// Because of operator precedence, "256" is tested outside the null check. Groups 8, 4,
			// 16 and 256 write history before advancing.
			if (groupid != null && (groupid.equals("8") || groupid.equals("4") || groupid.equals("16"))
					|| groupid.equals("256")) {
				// Within 5 s of the end counts as the end, so history records the full duration.
				// Example: duration 600000, position 596000 gives a difference of 4000, and the
				// position becomes 600000.
				if (Math.abs(mvDuration - currentPlayPosition) < 5000) {
					currentPlayPosition = mvDuration;
				}
				addtoHistory();
			}
			boolean isRealCompleted = true;
			if (!isForceNext) {
				//剩余不足两分钟视为已播完，否则按进度条判断是否提前结束
				if (currentPlayPosition > 0 && mvDuration > 0 && mvDuration - currentPlayPosition < 120000) {
					isRealCompleted = true;
				} else {
					Object temp = mPlayerVideoView.getControlView().getProgressTextViewTag();
					if (temp != null) {
						int max = SteelDataType.getInteger(temp);
						// Scales the bar's drawn width to the max stored in its tag. Example:
						// width 300 of 600 with max 3600000 gives progress 1800000. That is over
						// 15 s and more than 60 s before the end, so the episode counts as not
						// completed.
						int progress = (int) (mPlayerVideoView.getControlView().getCurrentProgressWidth() * 1.0
								/ mPlayerVideoView.getControlView().getOriginalProgressWidth() * max);
						if (progress > 15000 && max >= progress && progress < max - 60000) {
							isRealCompleted = false;
						}
					}
				}
			}
			//m3u8还有未播放的分段时继续播放下一分段
			boolean isPlayNext = true;
			// curplayIndex is pre-incremented below, so this bound keeps it at most size-1.
			if (isM3u8 && !SteelDataType.isEmpty(currentM3uModel)
					&& !SteelDataType.isEmpty(currentM3uModel.getSourceList())
					&& curplayIndex < currentM3uModel.getSourceList().size() - 1) {
				isPlayNext = false;
			}
			if (!isPlayNext) {
				showWaitDialog(10004, false, true, true);
				playMvVideoUrl(((M3uSingleSourceModel) currentM3uModel.getSourceList().get(++curplayIndex)).getSource(),
						false);
				mPlayerVideoView.setCurPlayIndex(curplayIndex);
			} else if (StringUtils.isNotEmpty(groupid) && "8".equals(groupid)) {
				doPlayBack();
			} else {
				if (StringUtils.isNotEmpty(groupid) && "16".equals(groupid)) {
					// Child mode: a nonzero "childset" counts each newly watched episode against
					// "childtimes". detecthasStorePlayRecord skips one count, then resets.
					int childset = mvApplication.getSavaValue("childset");
					if (childset != 0) {
						if (detecthasStorePlayRecord) {
							detecthasStorePlayRecord = false;
						} else {
							mvApplication.getSharedPreSet("mvidarr");
							if (!curMvIDInShare(volumeindex)) {
								int childtimes = mvApplication.getSavaValue("childtimes");
								mvApplication.saveMvId(String.valueOf(mvid) + volumeindex, childtimes + 1);
							}
						}
					}
				}
				String mvolumeindex = "";
				if (StringUtils.isNotEmpty(groupid) && "16".equals(groupid)) {
					// tags[0] == 1 means tags[1] holds the next MvVolumelist. mvolumeindex stays
					// "" when no next episode is found.
					Object[] tags = getNextPositionByVolumeIndex(volumeindex);
					int objtype = (Integer) tags[0];
					if (objtype == 1) {
						MvVolumelist mvVolumelist = (MvVolumelist) tags[1];
						mvolumeindex = mvVolumelist.getVolumeindex();
					}
				}
				if (checkDongManCanPlay(mvolumeindex)) {
					DebugUtil.i("lanmo", "===handleMvPlayerCompleteEvent  doPlayNext===");
					doPlayNext(true, isRealCompleted);
					int childset = mvApplication.getSavaValue("childset");
					if (StringUtils.isNotEmpty(groupid) && "16".equals(groupid) && childset != 0
							&& !curMvIDInShare(mvolumeindex)) {
						int childtimes = mvApplication.getSavaValue("childtimes");
						mvApplication.saveMvId(String.valueOf(mvid) + mvolumeindex, childtimes + 1);
					}
				} else {
					// Playing is refused by the child limit. The notice shows and message 10061
					// fires 5 s later.
					createChildNoticeAlterDialog(R.drawable.childnotice);
					mHandler.sendEmptyMessageDelayed(10061, 5000L);
				}
			}
		} else if (groupid.equals("4096")) {
			showToastMessage("视频已播完，即将退出!", 2000);
			isWouldExit = true;
			mHandler.sendEmptyMessageDelayed(10014, 3000L);
		} else {
			onPlayFinished(false);
		}
	}

	/**
	 * Syncs with the freshly loaded detail program when it is the same mvid, or when the playing
	 * copy has no episodes yet. The old language map is captured before the clone replaces
	 * currentPlayProgram, and is restored only if the clone lacks one.
	 */
	private void handleVolumeLoadSuccessAction(Intent intent) {
		if (mPlayerType == 0) {
			if (currentPlayProgram.getMvid().equals(GetMvBaseVolume.detailMvProgram.getMvid())
					|| SteelDataType.isEmpty(currentPlayProgram.getAllVarietyVolumeListMap())) {
				Map<String, Map<String, String>> languageMap = currentPlayProgram.getLanguageMap(volumeid, volumeindex);
				currentPlayProgram = GetMvBaseVolume.detailMvProgram.clone();
				if (!SteelDataType.isEmpty(languageMap)
						&& SteelDataType.isEmpty(currentPlayProgram.getLanguageMap(volumeid, volumeindex))) {
					currentPlayProgram.setLanguageMap(volumeid, volumeindex, languageMap);
				}
				GetMvBaseVolume.playMvProgram = currentPlayProgram;
			}
			selectVolumeListMap = currentPlayProgram.getAllVarietyVolumeListMap();
			selectGroupList = currentPlayProgram.getAllVolumeGroupList();
			mEdgeVolumeIndexList = currentPlayProgram.getEdgeIndexList();
			volume_source_map = currentPlayProgram.getVo_source_map();
			totalVolumes = SteelDataType.getInteger(currentPlayProgram.getMaxVolume());
			if (intent.getBooleanExtra("is_xiri", false)) {
				if (!"8".equals(groupid) && !"256".equals(groupid)) {
					getAppointeVolumeByEposide(xiriVolumeIndex);
				} else if (xiriVolumeIndex.length() < 7) {
					getAppointeVolumeByEposide(xiriVolumeIndex);
				} else {
					getAppointeVolumeByVarietyEposide(SteelDataType.getInteger(xiriVolumeIndex), xiriVarietyGroupPos);
				}
			}
		}
	}

	/**
	 * Reads a voice query's extras into fields, then posts 10017 with isFirst. Absent extras reset
	 * their fields to null or 0, so nothing from the previous video leaks over. mmid is
	 * dereferenced unguarded when not first.
	 */
	private void handleXiriQueryitemAction(Intent intent, boolean isFirst) {
		if (mPlayerType == 0) {
			String mmid = intent.getStringExtra("mvid");
			groupid = intent.getStringExtra("groupid");
			mvname = intent.getStringExtra("mvname");
			if (intent.hasExtra("volumeid")) {
				volumeid = intent.getStringExtra("volumeid");
			} else {
				volumeid = null;
			}
			String mindex;
			if (intent.hasExtra("volumeindex")) {
				mindex = intent.getStringExtra("volumeindex");
			} else {
				mindex = null;
			}
			if (intent.hasExtra("defaultQuantity")) {
				defaultQuantity = SteelDataType.getInteger(intent.getStringExtra("defaultQuantity"));
			} else {
				// Stored setting is an index, default 1, and changeQualityByIndex maps it to a
				// quality code.
				int quantityIndex = mPreferenceUtil.getInt("mvQuantity", 1);
				defaultQuantity = changeQualityByIndex(quantityIndex);
			}
			mRequestQuality = defaultQuantity;
			changeQualityState(defaultQuantity);
			if (intent.hasExtra("language")) {
				defaultLanguage = intent.getStringExtra("language");
			} else {
				defaultLanguage = null;
			}
			if (intent.hasExtra("sourceid")) {
				sourceid = intent.getStringExtra("sourceid");
			} else {
				sourceid = null;
			}
			if (intent.hasExtra("playtime")) {
				currentRecordPosition = SteelDataType.getInteger(intent.getStringExtra("playtime"));
			} else {
				currentRecordPosition = 0;
			}
			if (intent.hasExtra("isplaycomplete")) {
				isPlayComplete = intent.getBooleanExtra("isplaycomplete", false);
				if (isPlayComplete) {
					// A finished record resumes at 200 ms instead of its end. isPlayComplete is
					// then cleared so it applies only once.
					currentPlayPosition = 200;
					currentRecordPosition = currentPlayPosition;
				}
				isPlayComplete = false;
			}
			if (!isFirst) {
				if (mmid.equals(mvid) && StringUtils.isNotEmpty(mindex)) {
					//请求的正是当前播放的集，只做语音反馈
					if (mindex.equals(volumeindex) && mmid.equals(mvid) && StringUtils.isNotEmpty(mindex)
							&& mindex.equals(volumeindex)) {
						if (groupid.equals("2")) {
							mFeedback.feedback("正在播放" + mvname, 2);
							return;
						}
						mFeedback.feedback("正在播放" + mvname + "第" + volumeindex + "集", 2);
						return;
					}
				} else if (!mmid.equals(mvid)) {
					// A different video was asked for. The shared program's episode lists and
					// start/end info are cleared, and the seek bounds reset, so the old video's
					// intro and outro skips don't carry over.
					if (GetMvBaseVolume.playMvProgram != null) {
						if (GetMvBaseVolume.playMvProgram.getAllVarietyVolumeListMap() != null) {
							GetMvBaseVolume.playMvProgram.getAllVarietyVolumeListMap().clear();
						}
						if (GetMvBaseVolume.playMvProgram.getAllVolumeGroupList() != null) {
							GetMvBaseVolume.playMvProgram.getAllVolumeGroupList().clear();
						}
						GetMvBaseVolume.playMvProgram.cleanAllStartInfo();
					}
					mVideoSeekEndTime = 0L;
					mVideoSeekStartTime = 0L;
				}
				// Runs before mvid and volumeindex are overwritten, since the lookup compares
				// against the current mvid.
				sourceid = getXiriQuerySourceid(mmid, mindex, sourceid);
			}
			mvid = mmid;
			volumeindex = mindex;
			isXiriOnVideoDetail = true;
			mHandler.obtainMessage(10017, Boolean.valueOf(isFirst)).sendToTarget();
		}
	}

	/**
	 * Returns null unless mmid is the current video and the requested episode has sources. Then
	 * currentSourceid is kept if that episode offers it, else its first source.
	 */
	private String getXiriQuerySourceid(String mmid, String mindex, String currentSourceid) {
		String sourceid = null;
		if (mmid.equals(mvid)) {
			MvVolumelist currentVolumelist = getListPositionByVolumeIndex(mindex);
			if (currentVolumelist != null) {
				String vvid = currentVolumelist.getVolumeid();
				if (vvid != null) {
					LinkedList<String> sourceList = volume_source_map.get(vvid);
					if (!SteelDataType.isEmpty(sourceList)) {
						//优先保留当前源，否则取该集的第一个源
						if (sourceList.contains(currentSourceid)) {
							return currentSourceid;
						}
						currentSourceid = sourceList.get(0);
						return currentSourceid;
					}
				}
			}
		}
		currentSourceid = sourceid;
		return currentSourceid;
	}

	/**
	 * Handles both playurl broadcasts. On success, 10006 is posted when a url exists and 10007
	 * otherwise; failure always posts 10007.
	 */
	private void handleRequestUrlSuccessAction(Intent intent) {
		if (mPlayerType == 0) {
			if (currentPlayProgram.getMvid().equals(GetMvBaseVolume.detailMvProgram.getMvid())
					&& currentPlayProgram.getLanguageMap(volumeid, volumeindex) == null) {
				currentPlayProgram = GetMvBaseVolume.detailMvProgram.clone();
				GetMvBaseVolume.playMvProgram = currentPlayProgram;
			}
			if (intent != null) {
				String action = intent.getAction();
				if (action != null) {
					if (action.equals("bd.get.playurl.success")) {
						if (intent.hasExtra("sourceid")) {
							String sid = intent.getStringExtra("sourceid");
							// The literal "null" guards against a null sourceid sent as text.
							if (StringUtils.isNotEmpty(sid) && !sid.equals("null")) {
								sourceid = sid;
							}
						}
						if (intent.hasExtra("videostart")) {
							mVideoSeekStartTime = intent.getLongExtra("videostart", 0L);
						} else {
							mVideoSeekStartTime = 0L;
						}
						if (intent.hasExtra("videoend")) {
							mVideoSeekEndTime = intent.getLongExtra("videoend", 0L);
						} else {
							mVideoSeekEndTime = 0L;
						}
						if (currentPlayProgram != null) {
							HashMap<String, Long> info = new HashMap<>();
							info.put("start", mVideoSeekStartTime);
							info.put("end", mVideoSeekEndTime);
							HashMap<String, HashMap<String, Long>> mamp = currentPlayProgram.getmAllstartEndInfoMap();
							//已有记录时仅在片头时间无效时覆盖
							if (mamp.containsKey(String.valueOf(sourceid) + "_" + volumeindex)) {
								if (mamp.get(String.valueOf(sourceid) + "_" + volumeindex).get("start").longValue() <= 0L) {
									mamp.put(String.valueOf(sourceid) + "_" + volumeindex, info);
								}
							} else {
								mamp.put(String.valueOf(sourceid) + "_" + volumeindex, info);
							}
							DebugUtil.i("MMMM", "3333==" + mamp.toString());
						}
						if (intent.hasExtra("url")) {
							playurl = intent.getStringExtra("url");
						}
						if (intent.hasExtra("quastate")) {
							defaultQuantity = SteelDataType.getInteger(intent.getStringExtra("quastate"));
							changeQualityState(defaultQuantity);
							Log.i("aaa",
									"defaultQuantity===" + defaultQuantity + "-----qualityState-----" + qualitystate);
						}
						if (intent.hasExtra("lang")) {
							defaultLanguage = intent.getStringExtra("lang");
						}
						if (playurl != null) {
							DebugUtil.i("lanmo", "===5555555555 PLAY_REQUEST_URL_SUCCESS===");
							mHandler.obtainMessage(10006).sendToTarget();
						} else {
							mHandler.obtainMessage(10007).sendToTarget();
						}
						Object[] currentPos = null;
						if (StringUtils.isNotEmpty(volumeid)) {
							// Volume id lookup first, falling back to the index. Position arrays
							// are [volumePos, groupPos].
							currentPos = getListPositionByVolumeId(volumeid);
							if (currentPos == null && StringUtils.isNotEmpty(volumeindex)) {
								currentPos = getListTagByVolumeIndex(volumeindex);
							}
						} else if (StringUtils.isNotEmpty(volumeindex)) {
							currentPos = getListTagByVolumeIndex(volumeindex);
						}
						if (currentPos != null) {
							int groupPos = (Integer) currentPos[1];
							int vPos = (Integer) currentPos[0];
							MvVolumelist tempVolume = selectVolumeListMap.get(selectGroupList.get(groupPos)).get(vPos);
							Log.i("aaa", "data transfer=====" + tempVolume.getSourceidurl_prenextvolume_map());
							currentVoloumUrlMap = tempVolume.getSourceidurl_prenextvolume_map();
						}
					} else if (action.equals("bd.get.playurl.failed")) {
						DebugUtil.i("GGGG", "recevier bd failed");
						mHandler.obtainMessage(10007).sendToTarget();
					}
				}
			}
		}
	}

	/**
	 * 返回第一个尚未播放过的备用url，最多尝试两次
	 */
	private String getOnErrorOtherUrl() {
		String result = null;
		onErrorChangeUrlTimes++;
		if (onErrorChangeUrlTimes <= 2 && onErrorOtherUrlList != null && onErrorOtherUrlList.size() > 0) {
			Iterator<String> iterator = onErrorOtherUrlList.iterator();
			while (iterator.hasNext()) {
				String str = iterator.next();
				if (!alreadyPlayUrlList.contains(str)) {
					result = str;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Maps a definition key to a quality code: sd=1, hd=2, hd2=4, bd=8. Unknown keys get 4.
	 */
	public int getQualityByDefinition(String definition) {
		int qua = 4;
		if (definition.equals("hd2_url_model")) {
			qua = 4;
		} else if (definition.equals("hd_url_model")) {
			qua = 2;
		} else if (definition.equals("sd_url_model")) {
			qua = 1;
		} else if (definition.equals("bd_url_model")) {
			qua = 8;
		}
		return qua;
	}

	/**
	 * 按清晰度返回各清晰度url的优先顺序
	 */
	private String[] getDefinition(int definition) {
		String[] result = {"hd2_url_model", "hd_url_model", "sd_url_model", "bd_url_model"};
		switch (definition) {
			case 1:
				result = new String[]{"sd_url_model", "hd2_url_model", "hd_url_model", "bd_url_model"};
				break;
			case 2:
				result = new String[]{"hd_url_model", "hd2_url_model", "sd_url_model", "bd_url_model"};
				break;
			case 4:
				result = new String[]{"hd2_url_model", "hd_url_model", "sd_url_model", "bd_url_model"};
				break;
			case 8:
				result = new String[]{"bd_url_model", "hd2_url_model", "hd_url_model", "sd_url_model"};
				break;
			default:
				break;
		}
		return result;
	}
}
