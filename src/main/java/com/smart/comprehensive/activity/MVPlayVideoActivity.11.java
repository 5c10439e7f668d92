package com.smart.comprehensive.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.comprehensive.adapter.HuifangAdapter;
import com.smart.comprehensive.adapter.ProgramHeraldAdapter;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.baidu.view.BaiduPopView;
import com.smart.comprehensive.interfaces.IHomeWatcherCallBack;
import com.smart.comprehensive.interfaces.IPlayTopAndButtomMoveListen;
import com.smart.comprehensive.interfaces.ISourceAndQualityViewClickCallBack;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.model.DateModel;
import com.smart.comprehensive.model.HeraldMenu;
import com.smart.comprehensive.model.MenuAndSource;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;
import com.smart.comprehensive.selfdefineview.MvPopupMenu;
import com.smart.comprehensive.selfdefineview.VarietyMenu;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity that plays videos and hosts the live/replay programme-guide screen. It also answers
 * iFlytek Xiri voice commands through onExecute, and the command set it accepts depends on the
 * static mPlayerType.
 */
public class MVPlayVideoActivity extends BaseActivity implements ISceneListener,
		MvDetailMenu.OnMenuItemSelectedListener, MvVideoPlayerCallBack,
		View.OnFocusChangeListener, View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener, IPlayTopAndButtomMoveListen,
		ISourceAndQualityViewClickCallBack,IHomeWatcherCallBack {

	private String defaultLanguage = "";
	private String groupid;

	/**
	 * Selects which command branch onExecute uses: 0 and 4 share one branch, 1 and 2 share the
	 * other, and any other value ignores every voice command.
	 */
	public static int mPlayerType = 0;

	// *****************************号外直播/回放界面参数************************//
	public static int curplayIndex = 0;
	/**
	 * When mPlayerType is 2, this flag must be true for "退出全屏" and "返回" to leave full screen
	 * instead of finishing playback.
	 */
	private boolean isCanPlayNextOSD;
	/**
	 * Aspect ratio index as used by the voice rate command: 0 original, 1 16:9, 2 4:3, 3 full
	 * screen.
	 */
	private int screenRate;
	private boolean isFull;
	private HuifangAdapter channelAdapter;
	private ArrayList<DateModel> data;
	private ProgramHeraldAdapter programAdapter;
	private ListView channel_listview, program_listview;


	/**
	 * Static, and used as the prefix of per-video preference keys such as mvid+"screenRate",
	 * mvid+"playmodel" and mvid+"mvQuantity".
	 */
	public static String mvid;
	/** 当前的播放源source */
	private String sourceid;
	/** 请求质量 */
	private int mRequestQuality;

	/** 质量状态 */
	private String qualitystate;
	/** 默认播放质量 */
	private int defaultQuantity = 4;
	private boolean isWangpanVideo;
	//**百度弹出菜单View*//*
	private BaiduPopView mMvBaiduMenu;
	/****** mv的播放view*******/
	private MvPlayerVideoView mPlayerVideoView;
	/** 号外直播片源的下标: */
	private int lastPosition_index;
	/**
	 * Seven buttons in the order sunday..saturday, matching the R.id cases in the weekday voice
	 * command. Index 1 is also used directly by the "昨天" command.
	 */
	private RadioButton[] weekOfDays;
	private RadioButton currentFocusRadioButton;
	private HashMap<String, String> source_id_chinaese_map = null;
	/********* 上下架动画view *************/
	private MvDetailMenu mvDetailMenu;
	private VarietyMenu mvVarietyDetailMenu;
	/*** 选择的. 节目Item**/
	private int selectItemPosistion;
	/******* 弹出式对话框view ************/
	private MvPopupMenu mMvPopupMenu;
	private ArrayList<HeraldMenu> currentPlayinglist;
	/**
	 * When set and a popup menu is showing, voice changes go through this callback so the menu
	 * handles them. Otherwise the activity switches directly.
	 */
	private MvPopupMenu.OnMenuCallback mOnMenuCallback;// 菜单弹出栏的回调幕方法
	/**
	 * Channel of the replay currently playing. It can differ from currentChannel while the user
	 * browses, so the full-screen jumps copy it back into currentChannel before loading.
	 */
	private MenuAndSource playingChannel;
	private int currentChanelPosition;
	private MenuAndSource currentChannel;
	private HeraldMenu currentProgram;
    /**
     * Source key used when the user says "其他". It is parsed with SteelDataType.getInteger.
     */
    private String qitaSourcekey;

	private String initIntroduceContent, curIntroduceContent;
	private SharedPreferenceUtil mPreferenceUtil;

	private Feedback mFeedback;// xiri反馈类

	// 处理讯飞语音下发到本场景的指令
	@Override
	public void onExecute(Intent intent) {
		mFeedback.begin(intent);
		Log.i("aaa", "Xiri====" + intent);
		boolean isCanSeek;
		// Intents for other scenes are ignored, and no feedback is given beyond begin.
		if (intent.hasExtra("_scene")
				&& intent.getStringExtra("_scene").equals(
						"com.smart.comprehensive.activity.MVPlayVideoActivity")) {
			if (intent.hasExtra("_command")) {
				// Records that voice control was used, before any command is handled.
				ActivityUtil.renewUsedXiriState((MvApplication) getApplication());
				String command = intent.getStringExtra("_command");
				Log.i("aaa", "command" + command);
				switch (mPlayerType) {
				case 0:
				case 4:
					if ("episode".equals(command)) { // 剧集相关
						// While the player shows its loading dialog, episode changes are refused.
						// The break leaves the whole switch.
						if (mPlayerVideoView.isShowingDialog()) {
							mFeedback.feedback("当前正在加载中，请稍后重试", 4);
							break;
						}
						String action = intent.getStringExtra("_action");
						// Content groups compared by id string are told that episode selection is
						// unsupported. Only the remaining groups reach the PREV/NEXT/INDEX
						// actions.
						if ("16384".equals(groupid)) {
							mFeedback.feedback("音乐MV不支持选集功能", 4);
						} else if ("2".equals(groupid)) {
							mFeedback.feedback("电影不支持选集功能", 4);
						} else if ("8".equals(groupid)) {
							mFeedback.feedback("综艺不支持选集功能", 4);
						} else if ("256".equals(groupid)) {
							mFeedback.feedback("纪录片不支持选集功能", 4);
						} else if ("1024".equals(groupid)) {
							mFeedback.feedback("体育不支持选集功能", 4);
						} else if ("4096".equals(groupid)) {
							mFeedback.feedback("戏曲不支持选集功能", 4);
						} else if ("PREV".equals(action)) {
							xiriEpisodePrev();
						} else if ("NEXT".equals(action)) {
							xiriEpisodeNext();
						} else if ("INDEX".equals(action)) {
							xiriEpisodeIndex(intent);
						}
					} else if ("play".equals(command)) { // 控制
						// This test is always true inside this case because only types 0 and 4 get
						// here. Seeking is then allowed only when the current source supports
						// forward playback.
						if (mPlayerType == 0
								|| mPlayerType == 4) {
							if (isCurrentSourceForward())
								isCanSeek = true;
							else
								isCanSeek = false;
						}else{
							isCanSeek=true;
						}
						mPlayerVideoView.xiriPlayControl(intent, isCanSeek);
					} else if ("backmain".equals(command)) {
						mFeedback.feedback("返回主页", 2);
						ScreenManager.getScreenManager().cleanProcessActitivty();
					} else if ("operate".equals(command)) {// 系统控制
						String values = intent.getStringExtra("operate");
						if(StringUtils.isNotEmpty(values)){
							if ("菜单".equals(values) || "打开菜单".equals(values)) {
								xiriCommandMenu();
							} else if ("关闭菜单".equals(values)) {
								mFeedback.feedback("关闭菜单", 2);
								mMvPopupMenu.dismiss();
								if (mMvBaiduMenu != null) {
									mMvBaiduMenu.dismiss();
								}
							} else if ("返回".equals(values) || "返回上级界面".equals(values)||"退出".equals(values)||"关闭".equals(values)) {
								mFeedback.feedback("返回", 2);
								if (mMvPopupMenu != null
										&& mMvPopupMenu.isShowing()) {
									mMvPopupMenu.dismiss();
								} else if (mvVarietyDetailMenu != null
										&& mvVarietyDetailMenu.isShowing()) {
									mvVarietyDetailMenu.dismiss();
								} else if (mvDetailMenu != null
										&& mvDetailMenu.isShowing()) {
									mvDetailMenu.dismiss();
								} else {
									onXiriPlayFinished();
								}
							}
						}
					} else if ("rate".equals(command)) {// 播放比例
						String values = intent.getStringExtra("rate");
						if (StringUtils.isNotEmpty(values)) {
							// Values that isContailKey rejects produce no feedback at all.
							if (isContailKey(values)) {
								int keyId = -1;
								// The four checks are independent ifs, so keyId keeps the last
								// match and stays -1 when nothing matches. A request for the ratio
								// already in use is still applied, and only the spoken reply
								// differs.
								if ("原始比例".equals(values)) {
									keyId = 0;
									if (screenRate == 0) {
										mFeedback.feedback("当前已是原始比例", 4);
									} else {
										mFeedback.feedback("原始比例", 2);
									}
								}
								if ("十六比九".equals(values) || "16:9".equals(values)) {
									keyId = 1;
									if (screenRate == 1) {
										mFeedback.feedback("当前比例已是16:9", 4);
									} else {
										mFeedback.feedback("16:9", 2);
									}
								}
								if ("四比三".equals(values) || "4:3".equals(values)) {
									keyId = 2;
									if (screenRate == 2) {
										mFeedback.feedback("当前比例已是4:3", 4);
									} else {
										mFeedback.feedback("4:3", 2);
									}
								}
								if ("全屏".equals(values)) {
									keyId = 3;
									if (screenRate == 3) {
										mFeedback.feedback("当前已是全屏", 4);
									} else {
										mFeedback.feedback("全屏", 2);
									}
								}
								if (keyId >= 0) {
									// For network-disk videos the Baidu menu's callback takes only
									// the ratio index. Other videos use the popup callback's
									// longer signature, with operation type 1 meaning ratio.
									if (isWangpanVideo) {
										if (mOnMenuCallback != null &&mMvBaiduMenu!= null && mMvBaiduMenu.isShowing()) {
											mOnMenuCallback.onMenuCallback(keyId);
										}else{
											screenRate=keyId;
											onVideoSizecChange(screenRate,
													true);
										}
									}else{
										if (mOnMenuCallback != null
												&& mMvPopupMenu!=null&&mMvPopupMenu.isShowing()) {
											// 说明调用播放源的窗口已经弹出
											if (mPlayerType == 4){
												mOnMenuCallback.onMenuCallback(4, 1,
														SteelDataType.getLong(sourceid),keyId,
														mRequestQuality,
														defaultLanguage);
											}else{
												mOnMenuCallback.onMenuCallback(
														0, 1,
														SteelDataType.getLong(sourceid),keyId,
														mRequestQuality,
														defaultLanguage);
											}
										}else{
											screenRate=keyId;
											onVideoSizecChange(screenRate,
													true);
											if (mPlayerType == 4) {
												DebugUtil.i(
														"yuyu",
														"onExcuteMUSIC_PALYER  screenRate =  "
																+ screenRate);
												// Only type 4 saves the ratio per video, and only
												// when it is applied directly rather than through an
												// open menu.
												mPreferenceUtil.saveInt(mvid+"screenRate", screenRate);
											}
										}
									}
								}
							}
						}
					} else if ("playModel".equals(command)) {//播放模式
						String values = intent.getStringExtra("playModel");
						if (StringUtils.isNotEmpty(values)) {
							if (isContailModelKey(values)) {
								// The current play mode is read from preferences, where 0 means no
								// loop and 1 means single loop. A missing entry counts as 0.
								int keyId = mPreferenceUtil.getInt(mvid+"playmodel", 0);
								if ("不循环".equals(values)) {
									if (keyId == 0) {
										mFeedback.feedback("当前已设置不循环",4);
									} else {
										mPreferenceUtil.saveInt(mvid+"playmodel", 0);
										DebugUtil.i("DDDD", "语音  "+mvid+"playModel    "+mPreferenceUtil.getInt(mvid+"playmodel", 0));
										mFeedback.feedback("不循环", 2);
									}
								}
								if ("单曲循环".equals(values)||"循环".equals(values)) {
									if (keyId == 1) {
										mFeedback.feedback("当前已设置单曲循环",4);
									} else {
										mPreferenceUtil.saveInt(mvid+"playmodel", 1);
										DebugUtil.i("DDDD", "语音  "+mvid+"playModel    "+mPreferenceUtil.getInt(mvid+"playmodel", 0));
										mFeedback.feedback("单曲循环", 2);
									}
								}
								// The popup is closed after a mode change so that it does not go
								// on showing the old mode.
								if (mMvPopupMenu.isShowing()) {
									mMvPopupMenu.dismiss();
								}
							}
						}
					} else if ("source".equals(command)) {// 选择源
						String values = intent.getStringExtra("source");
						if (StringUtils.isNotEmpty(values)) {
							// Each spoken source name maps to a power-of-two source key. The
							// largest key does not fit in an int, which is why keyId is a long.
							// Names that match nothing leave -1, and the command then does nothing
							// and gives no feedback.
							long keyId = -1;
							if ("PPTV".equals(values)) {
								keyId = 512;
							}
							if ("优酷".equals(values) || "youku".equals(values)) {
								keyId = 1;
							}
							if ("乐视".equals(values) || "letv".equals(values)) {
								keyId = 16;
							}
							if ("腾讯".equals(values)) {
								keyId = 8;
							}
							if ("土豆".equals(values) || "tudou".equals(values)) {
								keyId = 128;
							}
							if ("风行".equals(values)) {
								keyId = 32;
							}
							if ("爱奇艺".equals(values) || "aiqiyi".equals(values)) {
								keyId = 4;
							}
							if ("新浪".equals(values) || "sina".equals(values)) {
								keyId = 256;
							}
							if ("CNTV".equals(values))
								keyId = 8192;
							if ("搜狐".equals(values) || "sohu".equals(values)) {
								keyId = 2;
							}
							if ("电影网".equals(values))
								keyId = 4096;
							if ("华数".equals(values))
								keyId = 16384;
							if ("JUC".equals(values))
								keyId = 2048;
							if ("PPS".equals(values))
								keyId = 1024;
							if ("56视频".equals(values))
								keyId = 64;
							if ("芒果".equals(values))
								keyId = 32768;
							if ("新蓝".equals(values))
								keyId = 65536;
							if ("响巢".equals(values))
								keyId = 536870912;
							if ("CUTV".equals(values))
								keyId = 4194304;
							if ("音悦台".equals(values))
								keyId = 137438953472L;
							if ("凤凰网".equals(values))
								keyId = 8388608;
							if ("其他".equals(values))
								keyId = SteelDataType.getInteger(qitaSourcekey);

							if (keyId > 0) {
								// Names missing from the map are reported as "其他". Keys are looked
								// up by their decimal string, for example 512 becomes "512".
								String source_name = source_id_chinaese_map
										.get(keyId + "");
								if (!StringUtils.isNotEmpty(source_name)) {
									source_name = "其他";
								}
								// Feedback is given before switching, and the switch is skipped
								// when the key equals the current sourceid. For example, sourceid
								// "16" with "乐视" (key 16) only reports that source.
								if (sourceid != null
										&& sourceid.equals(keyId + "")) {
									mFeedback.feedback("当前已在播放源"
											+ source_name, 4);
								} else {
									mFeedback.feedback("源：" + source_name, 2);
								}
								if (mPlayerType == 4) {
									if (mOnMenuCallback != null
											&& mMvPopupMenu != null
											&& mMvPopupMenu.isShowing()) {
										mOnMenuCallback.onMenuCallback(
												4, 0, keyId,
												screenRate, mRequestQuality,
												defaultLanguage);
										// break leaves the switch on mPlayerType once the open
										// menu has taken the change.
										break;
									} else {
										if (sourceid != null
												&& !sourceid.equals(keyId + "")) {
											// A switch made directly to a new source starts again
											// at quality 4, and that quality is shown before the
											// new URL is requested.
											defaultQuantity = 4;
											changeQualityState(defaultQuantity);
											startGeturlByCallback(
													4, keyId,
													mRequestQuality,
													defaultLanguage);
										}
									}

								} else {
									if (mOnMenuCallback != null
											&& mMvPopupMenu != null
											&& mMvPopupMenu.isShowing()) {
										mOnMenuCallback.onMenuCallback(
												0, 0, keyId,
												screenRate, mRequestQuality,
												defaultLanguage);
										break;
									} else {
										if (sourceid != null
												&& !sourceid.equals(keyId + "")) {
											defaultQuantity = 4;
											changeQualityState(defaultQuantity);
											startGeturlByCallback(
													0, keyId,
													mRequestQuality,
													defaultLanguage);
										}
									}
								}
							}
						}
					} else if ("volume".equals(command)) {// 选集列表
						// Music MV content (group "16384") cannot use the episode list. The break
						// skips the rest of the branch.
						if ("16384".equals(groupid)) {
							mFeedback.feedback("音乐MV不支持该功能", 4);
							break;
						}
						String values = intent.getStringExtra("volume");
						if (StringUtils.isNotEmpty(values)) {
							if ("集数".equals(values) || "选集".equals(values)
									|| "集数列表".equals(values)
									|| "选集列表".equals(values)
									|| "打开集数列表".equals(values)
									|| "所有集数".equals(values)
									|| "打开选集列表".equals(values)) {
								// 打开选集
								showEpisodeMenu(true);
							}
							if ("关闭选集列表".equals(values)
									|| "关闭集数列表".equals(values)
									|| "关闭选集".equals(values)) {
								// 关闭选集
								if (mvDetailMenu != null
										&& mvDetailMenu.isShowing()) {
									mFeedback.feedback("关闭选集", 2);
									mvDetailMenu.dismiss();
								} else if (mvVarietyDetailMenu != null
										&& mvVarietyDetailMenu.isShowing()) {
									mFeedback.feedback("关闭选集", 2);
									mvVarietyDetailMenu.dismiss();
								}else{
									mFeedback.feedback("选集列表已关闭", 4);
								}
							}
						}
					} else if ("preOrNextVolume".equals(command)) {
						if ("16384".equals(groupid)) {
							mFeedback.feedback("音乐MV暂不支持该功能", 4);
							break;
						}
						String values = intent.getStringExtra("preOrNextVolume");
						if (StringUtils.isNotEmpty(values)) {
							if ("上一期".equals(values) || "我想看上一期".equals(values)) {
								// Previous/next issue is only acted on for groups "8" and "256".
								// Other non-null groups get no feedback, and a null group is told
								// that the function is unsupported.
								if (groupid != null) {
									if (groupid.equals("8")) {
										xiriPreVariety();
									} else if (groupid.equals("256")) {
										xiriEpisodePrev();
									}
								} else {
									mFeedback.feedback("不支持此功能", 4);
								}
							} else if ("下一期".equals(values)
									|| "我想看下一期".equals(values)) {
								if (groupid != null) {
									if (groupid.equals("8")) {
										xiriNextVariety();
									} else if (groupid.equals("256")) {
										xiriEpisodeNext();
									}
								} else {
									mFeedback.feedback("不支持此功能", 4);
								}
							}
						}
					} else if ("lastVolime".equals(command)) {
						if ("16384".equals(groupid)) {
							mFeedback.feedback("音乐MV暂不支持该功能", 4);
							break;
						}
						String values = intent.getStringExtra("lastVolime");
						DebugUtil.i("GGG", "lastVolime  values =="+values);
						if (StringUtils.isNotEmpty(values)) {
							if ("最后一集".equals(values) || "我想看最后一集".equals(values)||"最后一期".equals(values) || "我想看最后一期".equals(values)) {
								// The last episode and the newest issue are separate phrases
								// calling separate methods. A phrase matches at most one of them.
								xiriEpisodeLastIndex();
							}
							if ("最新一期".equals(values) || "我想看最新一期".equals(values)) {
								xiriNewerVariety();
							}
						}
					} else if ("playControls".equals(command)) {
						String values = intent.getStringExtra("playControls");
						if (StringUtils.isNotEmpty(values)) {
							// Seek permission is worked out the same way as for the "play"
							// command. "播放"/"继续播放" resumes playback, and fast forward (0) or
							// rewind (1) then runs with that permission.
							if (mPlayerType == 0
									|| mPlayerType == 4) {
								if (isCurrentSourceForward())
									isCanSeek = true;
								else
									isCanSeek = false;
							}else{
								isCanSeek=true;
							}
							if ("播放".equals(values) || "继续播放".equals(values)) {
								mPlayerVideoView.xiriPlayPlay();
							}
							int opType = -1;
							if ("快进".equals(values)) {
								opType = 0;
							}
							if ("快退".equals(values) || "后退".equals(values)) {
								opType = 1;
							}
							if (opType >= 0) {
								mPlayerVideoView.fowordOrSpeedOp(opType,
										isCanSeek);
							}
						}
					} else if ("quality".equals(command)) {// 选择清晰度
						String values = intent.getStringExtra("quality");
						if (StringUtils.isNotEmpty(values)) {
							// Quality keys are 1 standard, 2 high, 4 super and 8 Blu-ray. Any
							// other phrase leaves -1 and the command does nothing.
							int keyId = -1;
							if ("标清".equals(values))
								keyId = 1;
							if ("高清".equals(values))
								keyId = 2;
							if ("超清".equals(values))
								keyId = 4;
							if ("蓝光".equals(values))
								keyId = 8;
							if (keyId > 0) {
								// getXiriQuality returns {language, source, quality} for this key.
								// The indices are used that way below: data[0] is passed as the
								// language, data[1] as the source and data[2] as the quality. Any
								// result other than a three-element array skips the switch after
								// the feedback.
								String[] data = getXiriQuality(keyId);
								if (keyId == 1) {
									if (defaultQuantity == 1) {
										mFeedback
												.feedback("当前已在播放标清", 4);
									} else {
										mFeedback.feedback("标清", 2);
									}
								} else if (keyId == 2) {
									if (defaultQuantity == 2) {
										mFeedback
												.feedback("当前已在播放高清", 4);
									} else {
										mFeedback.feedback("高清", 2);
									}
								} else if (keyId == 4) {
									qualitystate = "超清";
									if (defaultQuantity == 4) {
										mFeedback
												.feedback("当前已在播放超清", 4);
									} else {
										mFeedback.feedback("超清", 2);
									}
								} else if (keyId == 8) {
									if (defaultQuantity == 8) {
										mFeedback
												.feedback("当前已在播放蓝光", 4);
									} else {
										mFeedback.feedback("蓝光", 2);
									}
								}
								if (data != null && data.length == 3) {
									if (mPlayerType == 4) {
										if (mOnMenuCallback != null
												&& mMvPopupMenu != null
												&& mMvPopupMenu.isShowing()) {
											mOnMenuCallback.onMenuCallback(
													4, 2,
													SteelDataType.getLong(data[1]),
													screenRate,
													SteelDataType.getInteger(data[2]),
													data[0]);
										} else {
											// A direct switch happens only when the requested
											// quality differs from defaultQuantity. Type 4 also
											// saves the quality per video, even when no switch
											// happens.
											if (data[2] != null
													&& SteelDataType.getInteger(data[2]) != defaultQuantity) {
												startGeturlByCallback(
														2,
														SteelDataType.getLong(data[1]),
														SteelDataType.getInteger(data[2]),
														data[0]);
											}
											mPreferenceUtil.saveInt(
													mvid + "mvQuantity",
													SteelDataType.getInteger(data[2]));
													DebugUtil.i(
															"yuyu",
															"saveInt  mvQuantity ==    "
																	+ SteelDataType.getInteger(data[2]));
										}
									} else {
										if (mOnMenuCallback != null
												&& mMvPopupMenu != null
												&& mMvPopupMenu.isShowing()) {
											mOnMenuCallback.onMenuCallback(
													0, 2,
													SteelDataType.getLong(data[1]),
													screenRate,
													SteelDataType.getInteger(data[2]),
													data[0]);
										} else if (data[2] != null
												&& SteelDataType.getInteger(data[2]) != defaultQuantity) {
											startGeturlByCallback(
													2,
													SteelDataType.getLong(data[1]),
													SteelDataType.getInteger(data[2]),
													data[0]);
										}
									}

									// The open-menu callback and the URL request are issued once
									// more here with operation type 0, after the type-specific
									// handling above.
									if (mOnMenuCallback != null
											&& mMvPopupMenu != null
											&& mMvPopupMenu.isShowing()) {
										DebugUtil.i("yuyu",
												"callBack  mvQuantity");
										// 说明调用播放源的窗口已经弹出
										mOnMenuCallback.onMenuCallback(
												0, 2,
												SteelDataType.getLong(data[1]), screenRate,
												SteelDataType.getInteger(data[2]), data[0]);
									} else if (data[2] != null
											&& SteelDataType.getInteger(data[2]) != defaultQuantity) {
										startGeturlByCallback(2,
												SteelDataType.getLong(data[1]),
												SteelDataType.getInteger(data[2]), data[0]);
									}
									Log.i("aaa", "sourceid===" + sourceid
											+ "===defaultLanguage==="
											+ defaultLanguage
											+ "===defaultQuantity==="
											+ defaultQuantity + "===qualitystate==="
											+ qualitystate);
								}
							}
						}
					} else if ("language".equals(command)) {// 选择语言
						String values = intent.getStringExtra("language");
						if (StringUtils.isNotEmpty(values)) {
							// getXiriLanguage returns the same {language, source, quality} layout
							// as getXiriQuality. The spoken phrase itself is passed to it, and the
							// reply repeats that phrase.
							String[] data = getXiriLanguage(values);
							if (data != null && data.length == 3) {
								// 当前语言和即将要切换的语言是否一样
								if (defaultLanguage != null
										&& defaultLanguage.equals(data[0])) {
									// 当前语言和即将要切换的语言是一样的
									mFeedback.feedback("当前播放的语言已是" + values, 4);
								} else {
									// 当前语言和即将要切换的语言不一样
									mFeedback.feedback(values, 2);
								}
								Log.i("aaa", "sourceid===" + sourceid
										+ "----defaultLanguage-----"
										+ defaultLanguage + "---defaultquantity--"
										+ defaultQuantity);

								if (mOnMenuCallback != null && mMvPopupMenu != null
										&& mMvPopupMenu.isShowing()) {
									// 说明调用播放源的窗口已经弹出
									mOnMenuCallback.onMenuCallback(0, 3,
											SteelDataType.getLong(data[1]), screenRate,
											SteelDataType.getInteger(data[2]), data[0]);
								} else {
									// A direct switch is skipped when the language already
									// matches, and also when defaultLanguage is null.
									if (defaultLanguage != null
											&& !defaultLanguage.equals(data[0])) {
										startGeturlByCallback(3,
												SteelDataType.getLong(data[1]),
												SteelDataType.getInteger(data[2]), data[0]);
									}
								}
							}
						}
					} else if (command.startsWith("intro")) { // 通过序号进入选集
						// The command carries a number after a fixed prefix. For example "intro3"
						// gives "3", which is then parsed into pos. When both episode menus are
						// showing, each one gets the command and each gives its own reply.
						String cmd = command.substring(5);
						int pos = SteelDataType.getInteger(cmd);
						if (mvDetailMenu != null && mvDetailMenu.isShowing()) {
							String intro = mvDetailMenu.varietyUpItemClick(pos);
							if (StringUtils.isNotEmpty(intro)) {
								mFeedback.feedback(intro, 2);
							} else {
								mFeedback.feedback("没有找到对应的剧集", 4);
							}
						}
						if (mvVarietyDetailMenu!=null&&mvVarietyDetailMenu .isShowing()) {
							// The second argument is 1 here for "intro" and 0 for "tintro".
							// Otherwise the two commands behave the same.
							String intro = mvVarietyDetailMenu.varietyUpItemClick(pos, 1);
							if (StringUtils.isNotEmpty(intro)) {
								mFeedback.feedback(intro, 2);
							} else {
								mFeedback.feedback("没有找到对应的剧集", 4);
							}
						}
					} else if ("curintro".equals(command)) {
						// 查看当前剧集
						if (mvDetailMenu != null && mvDetailMenu.isShowing()) {
							// While the detail menu is open the reply describes the selected
							// episode, and otherwise it describes the episode that was opened at
							// start.
							mFeedback.feedback(curIntroduceContent, 2);
						} else {
							mFeedback.feedback(initIntroduceContent, 2);
						}
					} else if (command.startsWith("tintro")) {
						// "tintro" is six characters, so for example "tintro12" gives the position
						// 12.
						String cmd = command.substring(6);
						int pos = SteelDataType.getInteger(cmd);
						if (mvDetailMenu != null && mvDetailMenu.isShowing()) {
							String intro = mvDetailMenu.varietyUpItemClick(pos);
							if (StringUtils.isNotEmpty(intro)) {
								mFeedback.feedback(intro, 2);
							} else {
								mFeedback.feedback("没有找到对应的剧集", 4);
							}
						}
						if (mvVarietyDetailMenu!=null&&mvVarietyDetailMenu.isShowing()) {
							String intro = mvVarietyDetailMenu.varietyUpItemClick(pos, 0);
							if (StringUtils.isNotEmpty(intro)) {
								mFeedback.feedback(intro, 2);
							} else {
								mFeedback.feedback("没有找到对应的剧集", 4);
							}
						}
					} else if (command.startsWith("down")) {
						// For example "down2" gives the position 2. The menu returns the text to
						// speak, and an empty result is reported as unsupported.
						String cmd = command.substring(4);
						int pos = SteelDataType.getInteger(cmd);
						if (mvDetailMenu != null && mvDetailMenu.isShowing()) {
							String intro = mvDetailMenu.varietyDownItemSelect(pos);
							if (StringUtils.isNotEmpty(intro)) {
								mFeedback.feedback(intro, 2);
							} else {
								mFeedback.feedback("暂不支持该功能", 4);
							}
						}
						if(mvVarietyDetailMenu!=null&&mvVarietyDetailMenu.isShowing()){
							String intro = mvVarietyDetailMenu.varietyDownItemSelect(pos);
							if (StringUtils.isNotEmpty(intro)) {
								mFeedback.feedback(intro, 2);
							} else {
								mFeedback.feedback("暂不支持该功能", 4);
							}
						}
					}
					break;
				// Types 1 and 2 are the live/replay guide screen. isFull tells the full-screen
				// player apart from the list view with a small picture.
				case 1:
				case 2:
					if ("operate".equals(command)) {
						String values = intent.getStringExtra("operate");
						if (StringUtils.isNotEmpty(values)) {
							if ("全屏播放".equals(values) || "全屏".equals(values)) {
								if (!isFull) {
									mFeedback.feedback("全屏播放", 2);
									fullScreen();
								} else {
									mFeedback.feedback("已经是全屏状态", 4);
								}
							} else if ("退出全屏".equals(values)) {
								// Leaving full screen goes back to the guide with status image 4.
								// When the player is not full, the same phrase makes it full
								// instead.
								if (mPlayerType == 1
										|| (mPlayerType == 2 && isCanPlayNextOSD)) {
									if (isFull) {
										mFeedback.feedback("退出全屏", 2);
										// The person-detection timer is cancelled before the guide
										// layout is restored.
										mPlayerVideoView.cancelDectPeopelTimerTask();
										setStatusImage(4);
										setHfVideoView();
									} else {
										fullScreen();
									}

								}
							} else if ("菜单".equals(values)) {
								mFeedback.feedback("菜单", 2);
								if (isFull) {
									setStatusImage(4);
									setHfVideoView();
								} else {
									fullScreen();
								}
							} else if ("返回".equals(values) || "返回上级界面".equals(values)||"退出".equals(values)||"关闭".equals(values)) {
								mFeedback.feedback("返回", 2);
								// "返回" first leaves full screen where that is allowed, and
								// otherwise finishes playback.
								if (mPlayerType == 1
										|| (mPlayerType == 2 && isCanPlayNextOSD)) {
									if (isFull) {
										setStatusImage(4);
										setHfVideoView();
									} else {
										onPlayFinished(false);
									}
								} else {
									onPlayFinished(false);
								}

							}
						}
					} else if ("backmain".equals(command)) {
						mFeedback.feedback("返回主页", 2);
						ScreenManager.getScreenManager().cleanProcessActitivty();
					} else if ("playControls".equals(command)) {
						String values = intent.getStringExtra("playControls");
						if (StringUtils.isNotEmpty(values)) {
							if ("播放".equals(values) || "继续播放".equals(values)) {
								mPlayerVideoView.xiriPlayPlay();
							}
							int opType = -1;
							if ("快进".equals(values)) {
								opType = 0;
							}
							if ("快退".equals(values)) {
								opType = 1;
							}
							if (opType >= 0)
								mPlayerVideoView.fowordOrSpeedOp(opType, true);
						}
					} else if (command.equals("play")) {// 控制
						// Voice playback control is only passed to the player while it is in full
						// screen.
						if (isFull) {
							mPlayerVideoView.xiriPlayControl(intent, true);
						}
					} else if (command.equals("xiriControl")) {
						String values = intent.getStringExtra("xiriControl");
						if (StringUtils.isNotEmpty(values)) {
							if ("下一页".equals(values)
									|| "帮我翻到下一页".equals(values)
									|| "下页".equals(values)) {
								mFeedback.feedback("下一页", 2);
								nextControl();
							} else if ("上一页".equals(values)
									|| "帮我翻到上一页".equals(values)
									|| "上页".equals(values)) {
								mFeedback.feedback("上一页", 2);
								preControl();
							} else if ("前一天".equals(values)) {
								boolean isSuccess = preDate();
								if (isSuccess) {
									mFeedback.feedback("前一天", 2);
								} else {
									mFeedback.feedback("不存在前一天的节目", 2);
								}
							} else if ("后一天".equals(values)) {
								boolean isSuccess = nextDate();
								if (isSuccess) {
									mFeedback.feedback("后一天", 2);
								} else {
									mFeedback.feedback("不存在后一天", 2);
								}
							} else if ("前天".equals(values)) {
								mFeedback.feedback("前天", 2);
								// "前天" goes through dayAfterYestorday, and "昨天" clicks the button
								// at index 1 as if the user had done so.
								dayAfterYestorday();
							} else if ("昨天".equals(values)) {
								mFeedback.feedback("昨天", 2);
								weekOfDays[1].performClick();
							} else if ("最后的节目".equals(values)
									|| "最后一个节目".equals(values)) {
								// In the list view, position changes only move the
								// program_listview selection. In full screen they change
								// lastPosition_index and start playing that programme.
								if (!isFull) {
									if (selectItemPosistion == programAdapter
											.getCount() - 1) {
										mFeedback.feedback("当前已经是最后一个节目", 4);
									} else {
										mFeedback.feedback("最后一个节目", 2);
										int poso = programAdapter.getCount() - 1;
										program_listview.setSelectionFromTop(poso,
												0);
									}
								} else {

									// Example: with 5 programmes, index 4 is already the last and
									// gives a "no change" reply. With index 2, the index jumps to
									// 4 and programme 4 is loaded.
									if (lastPosition_index >= currentPlayinglist
											.size() - 1) {
										mFeedback.feedback("当前已经是最后一个节目", 4);
									} else {
										mFeedback.feedback("最后一个节目", 2);
										// 如果频道切换了
										if (playingChannel != null) {
											currentChannel = playingChannel;
										}
										if (currentPlayinglist != null) {
											// 播放最后一个节目
											lastPosition_index = currentPlayinglist
													.size() - 1;
											curplayIndex = 0;
											currentProgram = currentPlayinglist
													.get(lastPosition_index);
											LoadAndPlayHFSource(
													currentChannel.getTvId(),
													currentProgram, false);
										}
									}
								}
							} else if ("频道列表".equals(values)
									|| "频道列表".equals(values)) {
								mFeedback.feedback("频道列表", 2);
								channel_listview.requestFocus();
							} else if ("第一个节目".equals(values)) {
								if (!isFull) {
									int poso = 0;
									if (selectItemPosistion == poso) {
										mFeedback.feedback("当前已经是第一个节目", 4);
									} else {
										mFeedback.feedback("第一个节目", 2);
										program_listview.setSelectionFromTop(poso,
												0);
									}
								} else {
									if (lastPosition_index == 0) {
										mFeedback.feedback("当前已经是第一个节目", 4);
									} else {
										mFeedback.feedback("第一个节目", 2);
										// 如果频道切换了
										if (playingChannel != null) {
											currentChannel = playingChannel;
										}
										if (currentPlayinglist != null) {
											// 播放第一个节目
											lastPosition_index = 0;
											curplayIndex = 0;
											currentProgram = currentPlayinglist
													.get(lastPosition_index);
											LoadAndPlayHFSource(
													currentChannel.getTvId(),
													currentProgram, false);
										}
									}
								}

							} else if ("下一个节目".equals(values)||"下个节目".equals(values)||"后一个节目".equals(values)) {
								DebugUtil.i("XZJ", "select currentProgram = "+currentProgram+" isfiull =="+isFull);
								if (!isFull) {
									// Example: with 10 items and selection 9, poso becomes 10,
									// which is past getCount()-1, so the reply says this is
									// already the last.
									int poso = selectItemPosistion + 1;
									if (poso > programAdapter.getCount() - 1) {
										mFeedback.feedback("当前已经是最后一个节目", 4);
									} else {
										mFeedback.feedback("下一个节目", 2);
										program_listview.setSelectionFromTop(poso,
												0);
									}
								} else {
									if (lastPosition_index >= currentPlayinglist
											.size() - 1) {
										mFeedback.feedback("当前已经是最后一个节目", 4);
									} else {
										mFeedback.feedback("下一个节目", 2);
										// 如果频道切换了
										if (playingChannel != null) {
											currentChannel = playingChannel;
										}
										if (currentPlayinglist != null) {
											// 播放下一个节目
											lastPosition_index++;
											curplayIndex = 0;
											currentProgram = currentPlayinglist
													.get(lastPosition_index);
											LoadAndPlayHFSource(
													currentChannel.getTvId(),
													currentProgram, false);
										}
									}
								}
							} else if ("上一个节目".equals(values)||"上个节目".equals(values)||"前一个节目".equals(values)) {
								if (!isFull) {
									DebugUtil.i("XZJ", "select pos = "+selectItemPosistion);
									int poso = selectItemPosistion - 1;
									if (poso < 0) {
										mFeedback.feedback("当前已经是第一个节目", 4);
									} else {
										mFeedback.feedback("上一个节目", 2);
										program_listview.setSelectionFromTop(poso,
												0);
									}
								} else {
									if (lastPosition_index == 0) {
										mFeedback.feedback("当前已经是第一个节目", 4);
									} else {
										// 如果频道切换了
										if (playingChannel != null) {
											currentChannel = playingChannel;
										}
										mFeedback.feedback("上一个节目", 2);
										if (currentPlayinglist != null) {
											// 播放前一个节目
											lastPosition_index--;
											curplayIndex = 0;
											currentProgram = currentPlayinglist
													.get(lastPosition_index);
											LoadAndPlayHFSource(
													currentChannel.getTvId(),
													currentProgram, false);
										}
									}
								}
							}
						}
					} else if (command.startsWith("chanle")) {
						// "chanle" is six characters, but the position is read from index 7. For
						// example, in "chanle_3" the text after the separator is "3".
						int pos = SteelDataType.getInteger(command.substring(7));
						Log.i("", "选择频道" + pos);
						// 每次点击的频道道Item不一样的时候，更换节目单
						MenuAndSource channel = channelAdapter.getItem(pos);
						currentChanelPosition = pos;
						if (channel != null) {
							String cName = channel.getTvName();
							// Asking for the channel that is already playing, compared by name,
							// only produces feedback. Otherwise full screen plays it by name, and
							// the guide view performs the item click.
							if (StringUtils.isNotEmpty(cName)
									&& playingChannel != null
									&& StringUtils.isNotEmpty(playingChannel
											.getTvName())
									&& cName.equals(playingChannel
											.getTvName())) {
								mFeedback.feedback(
										"已在回看" + channel.getTvName(), 4);
							} else {
								mFeedback.feedback(channel.getTvName(), 2);
								if (isFull) {
									playSingeChannelByName(channel
											.getTvName());
								} else {
									performChannelItemClick(pos, true);
								}

							}
						}
					} else if (command.startsWith("program")) {
						// "program" is seven characters, so for example "program4" gives 4. The
						// programme is loaded on currentChannel with the last flag set to true.
						int pos = SteelDataType.getInteger(command.substring(7));
						Log.i("", "选择节目" + pos);
						currentProgram = getProgram(pos);
						mFeedback.feedback(currentProgram.getName(), 2);
						LoadAndPlayHFSource(currentChannel.getTvId(),
								getProgram(pos), true);
					} else if (StringUtils.isNumeric(command)) {
						// 表明是点击了某天的星期
						int intKey = Integer.valueOf(command);
						Log.i("", "点击星期" + intKey);
						String text;
						// Asking for the day that already has focus only repeats its label. The
						// label is the button text up to its first newline.
						if (currentFocusRadioButton.getId() == intKey) {
							RadioButton rbt = (RadioButton) findViewById(intKey);
							text = (String) rbt.getText();
							text = text.substring(0, text.indexOf("\n"));
							mFeedback.feedback("已打开" + text + "的节目单", 4);
						} else {
							// Each case clicks the matching button in weekOfDays and speaks the
							// first line of its text. Ids that do not match a day do nothing.
							switch (intKey) {
							case R.id.sunday:
								weekOfDays[0].performClick();
								text = (String) weekOfDays[0].getText();
								text = text.substring(0, text.indexOf("\n"));
								mFeedback.feedback("" + text, 2);
								break;
							case R.id.monday:
								weekOfDays[1].performClick();
								text = (String) weekOfDays[1].getText();
								text = text.substring(0, text.indexOf("\n"));
								mFeedback.feedback("" + text, 2);
								break;
							case R.id.tuesday:
								weekOfDays[2].performClick();
								text = (String) weekOfDays[2].getText();
								text = text.substring(0, text.indexOf("\n"));
								mFeedback.feedback("" + text, 2);
								break;
							case R.id.wednesday:
								weekOfDays[3].performClick();
								text = (String) weekOfDays[3].getText();
								text = text.substring(0, text.indexOf("\n"));
								mFeedback.feedback("" + text, 2);
								break;
							case R.id.thursday:
								weekOfDays[4].performClick();
								text = (String) weekOfDays[4].getText();
								text = text.substring(0, text.indexOf("\n"));
								mFeedback.feedback("" + text, 2);
								break;
							case R.id.friday:
								weekOfDays[5].performClick();
								text = (String) weekOfDays[5].getText();
								text = text.substring(0, text.indexOf("\n"));
								mFeedback.feedback("" + text, 2);
								break;
							case R.id.saturday:
								weekOfDays[6].performClick();
								text = (String) weekOfDays[6].getText();
								text = text.substring(0, text.indexOf("\n"));
								mFeedback.feedback("" + text, 2);
								break;
							default:
								break;
							}
						}

					}
					break;
				default:
					break;
				}
			}
		}
	}
}
