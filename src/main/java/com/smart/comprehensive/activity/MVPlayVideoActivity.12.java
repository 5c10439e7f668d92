package com.smart.comprehensive.activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.iflytek.xiri.scene.ISceneListener;
import com.obnedor.util.JsonUtil;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.baidu.view.BaiduPopView;
import com.smart.comprehensive.interfaces.IHomeWatcherCallBack;
import com.smart.comprehensive.interfaces.IPlayTopAndButtomMoveListen;
import com.smart.comprehensive.interfaces.ISourceAndQualityViewClickCallBack;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.model.MenuAndSource;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MvPopupMenu;
import com.smart.comprehensive.selfdefineview.VarietyMenu;
import com.smart.comprehensive.service.XiriCommandService;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.garbetia.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class MVPlayVideoActivity extends BaseActivity implements
		ISceneListener,
		MvDetailMenu.OnMenuItemSelectedListener,
		MvVideoPlayerCallBack,
		View.OnFocusChangeListener,
		View.OnClickListener,
		AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener, IPlayTopAndButtomMoveListen,
		ISourceAndQualityViewClickCallBack, IHomeWatcherCallBack {

	private RelativeLayout parentLayout;

	private Context instance = MVPlayVideoActivity.this;

	private PopupWindow confirmDialog;

	public static int mPlayerType = 0;

	private int defaultQuantity = 4;// 视频默认画质
	private String defaultLanguage = "";// 视频默认语言

	private MvProgram currentPlayProgram = null;
	private MvPopupMenu mMvPopupMenu;
	private MvDetailMenu mvDetailMenu;
	private VarietyMenu mvVarietyDetailMenu;

	private boolean isRecommandVideo;

	private boolean isWangpanVideo;
	private BaiduPopView mMvBaiduMenu;

	private String groupid;

	private String sourceid;

	private String volumeid;

	private String qualitystate;

	private String volumeindex;


	private MenuAndSource playingChannel;

	private MenuAndSource currentChannel;

	private boolean isFull;

	/**
	 * Maps a quality code (1, 2, 4 or 8) to its display label in qualitystate. Any other value
	 * leaves the previous label in place.
	 */
	private void changeQualityState(int quality) {
		if (quality == 1) {
			qualitystate = "标清";
		} else if (quality == 2) {
			qualitystate = "高清";
		} else if (quality == 4) {
			qualitystate = "超清";
		} else if (quality == 8) {
			qualitystate = "蓝光";
		}
	}

	/**
	 * Converts a list position into a quality code, highest first: index 0 gives 8, 1 gives 4, 2
	 * gives 2, 3 gives 1. Any other index returns -1, which matches no quality code used in this
	 * class.
	 */
	private int changeQualityByIndex(int quality) {
		int qualityInt = -1;
		if (quality == 0) {
			qualityInt = 8;
		} else if (quality == 1) {
			qualityInt = 4;
		} else if (quality == 2) {
			qualityInt = 2;
		} else if (quality == 3) {
			qualityInt = 1;
		}
		return qualityInt;
	}
	
	/**
	 * Returns {language, source, quality} when the current source offers the requested quality, or
	 * null otherwise. The default language is tried first. Otherwise the other languages are
	 * scanned in map order, and the first one whose current source has that quality wins.
	 */
	private String[] getXiriQuality(int quality) {
		
		String[] backList = null; 
		Map<String, Map<String, String>> languageMap = currentPlayProgram.getLanguageMap(volumeid,volumeindex);
		// A null or empty language map means the episode has no language choices, so null is
		// returned.
		if (languageMap != null&& languageMap.size() > 0) {
			// When the default language exists but its source lacks the quality, the other
			// languages are not tried, and the result is null.
			if (languageMap.containsKey(defaultLanguage)) {
				Map<String, String> source_quality_map = languageMap.get(defaultLanguage);
				if (source_quality_map != null && source_quality_map.size() > 0) {
					String allQuality = source_quality_map.get(sourceid);
					List<Integer> qualityList = getqualityByindex(allQuality);
					if (qualityList != null && qualityList.size() > 0) {
						if (qualityList.contains(quality)) {
							Log.i("aaa", "success===" + quality);
							backList = new String[] { defaultLanguage,sourceid, quality + "" };
						}
					}
				}
			}  else { 
				Object[] lang = languageMap.keySet().toArray();
				for (int i = 0; i < lang.length; i++) {
					String langString = (String) lang[i];
					Map<String, String> source_qualityMap = languageMap.get(langString);
					// Languages that lack the current source are skipped, so the source never
					// changes here, only the language.
					if(source_qualityMap.containsKey(sourceid)){
					String allQuality = source_qualityMap.get(sourceid);
					List<Integer> list = getqualityByindex(allQuality);
						if (list != null && list.size() > 0) {
							if (list.contains(quality)) {
								backList = new String[] { langString,sourceid, quality + "" };
								break;
							}
						}
					}
				}
				} 			
		}
		Log.i("aaa", "getXiriQuality" + quality);
		if (backList != null) {
			Log.i("aaa", "getXiriQuality====" + backList[0] + "----"+ backList[1] + "------" + backList[2]);
		}
		return backList;
	}

	/**
	 * Picks a {language, source, quality} triple for a spoken language request. The current source
	 * with the default quality is kept when that language offers it. Otherwise the first source in
	 * map order is used, with the default quality if listed, else that source's first listed
	 * quality.
	 */
	private String[] getXiriLanguage(String lang) {
		String[] backList = null;
		Map<String, Map<String, String>> languageMap = currentPlayProgram
				.getLanguageMap(volumeid,volumeindex);
		if (languageMap != null && languageMap.containsKey(lang)) {
			Map<String, String> source_quality_map = languageMap.get(lang);
			if (source_quality_map != null
					&& source_quality_map.containsKey(sourceid)) {
				// The quality is not checked against this source's list on this branch;
				// defaultQuantity is passed as is.
				backList = new String[] { lang, sourceid,defaultQuantity + "" };
			} else if (source_quality_map != null&& source_quality_map.size() > 0) {
				Object[] sourcekey = source_quality_map.keySet().toArray();
				// Map key order decides the fallback source, so with a HashMap the choice is not
				// stable between builds of the map.
				String sourceString = (String) sourcekey[0];
				String quality = source_quality_map.get(sourceString);
				List<Integer> quaList = getqualityByindex(quality);
				if (quaList.size() > 0) {
					if (quaList.contains(defaultQuantity)) {
						backList = new String[] { lang, sourceString,defaultQuantity + "" };
					} else {
						backList = new String[] { lang, sourceString,String.valueOf(quaList.get(0)) };
					}
				}
			}
		}
		Log.i("aaa", "lang===" + lang);
		if (backList != null) {
			Log.i("aaa", "result====" + backList[0] + "----"+ backList[1] + "------" + backList[2]);
		}
		return backList;
	}

	/**
	 * The popup is created once and reused. Showing it again while visible is skipped, because
	 * showAtLocation on a window that is already showing throws.
	 */
	private void showQuitConfirmDialog() {
		if (null == confirmDialog) {
			View confirmView = LayoutInflater.from(MVPlayVideoActivity.this)
					.inflate(R.layout.player_quit_alert_layout, null);
			// 未设置大小 可更改
			confirmDialog = new PopupWindow(confirmView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (!confirmDialog.isShowing()) {
			// Anchored to the bottom of parentLayout and lifted by a scaled 38 units, so it sits
			// at the same place relative to screen size.
			confirmDialog.showAtLocation(parentLayout, Gravity.BOTTOM, 0,
					GetScreenSize.autofitY(38));
		}
	}

	private void hideQuitConfirmDialog() {
		if (null != confirmDialog && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
	}

	/**
	 * Builds the voice scene JSON for the current player type, and returns null for an unknown
	 * type or when any step throws. notifyState runs first so that the flags read below are
	 * current.
	 */
	@Override
	public String onQuery() {
		String json = null;
		notifyState();
		try {
			// Types 0 and 4 use the episode player vocabulary. Types 1 and 2 use the live channel
			// vocabulary.
			switch (mPlayerType) {
			case 0: 
			case 4:
				HashMap<String, String[]> cmd = new HashMap<String, String[]>();// 指令词
				HashMap<String, String[]> answer = new HashMap<String, String[]>();// 模糊词
				JSONObject mvjson = null;
				// Recommended and cloud-drive videos get only the play, operate and playControls
				// commands. The episode, source, quality and language words depend on program data
				// that these videos do not carry.
				if (!isRecommandVideo && !isWangpanVideo) {
					String episodeKey = "episode";
					String[] episodeCmdKey = new String[] { "$P(_EPISODE)" };
					String playKey = "play";
					String[] playCmdKey = new String[] { "$P(_PLAY)" };
					String operateKey = "operate";
					String[] operateCmdKey = new String[] { "$W(operate)" };
					String rateKey = "rate";
					String[] rateCmdKey = new String[] { "$W(rate)" };
					String sourceKey = "source";
					String[] sourceCmdKey = new String[] { "$W(source)" };
					String volumeKey = "volume";
					String[] volumeCmdKey = new String[] { "$W(volume)" };
					String pnKey = "preOrNextVolume";
					String[] pnCmdKey = new String[] { "$W(preOrNextVolume)" };
					String lastVolimeKey = "lastVolime";
					String[] lastVolimeCmdKey = new String[] {"$W(lastVolime)" };
					String playModelKey = "playModel";
					String[] playModelCmdKey = new String[] {"$W(playModel)" };
					String playControlsKey = "playControls";
					String[] playControlsCmdKey = new String[] {"$W(playControls)" };
					String qualityKey = "quality";
					String[] qualitysCmdKey = new String[] { "$W(quality)" };
					String languageKey = "language";
					String[] languageKeyCmdKey = new String[] { "$W(language)" };
					String curintro = "curintro";
					String[] curintrokey = new String[] { "$W(curintro)" };
					cmd.put(episodeKey, episodeCmdKey);// 集数
					cmd.put(playKey, playCmdKey);// 播放
					cmd.put(operateKey, operateCmdKey);// 操作
					cmd.put(rateKey, rateCmdKey);// 画面比例
					cmd.put(sourceKey, sourceCmdKey);// 视频源
					cmd.put(volumeKey, volumeCmdKey);// 上/下/某个集数
					cmd.put(pnKey, pnCmdKey);// 集数选择
					cmd.put(playControlsKey, playControlsCmdKey);// pre，fast
																	// forward
					cmd.put(qualityKey, qualitysCmdKey);// 画质
					cmd.put(languageKey, languageKeyCmdKey);// 语言
					cmd.put(curintro, curintrokey);// 简介
	
					String operateFuzzayKey = "operate";
					String lastVolimeFuzzayKey = "lastVolime";
					String playModelFuzzayKey = "playModel";
					ArrayList<String> oprateList = new ArrayList<String>();
					String[] operateFuzzayValue = null;
					oprateList.add("返回");
					oprateList.add("返回上级界面");
					oprateList.add("退出");
					// Only the word that matches the menu's current state is offered. When
					// mMvPopupMenu is null, neither open nor close is added.
					if (mMvPopupMenu != null && !mMvPopupMenu.isShowing()) {
						oprateList.add("打开菜单");
					} else if (mMvPopupMenu != null && mMvPopupMenu.isShowing()) {
						oprateList.add("关闭菜单");
					}
					oprateList.add("菜单");
					operateFuzzayValue = StringUtils.ListToString(oprateList);
					answer.put(operateFuzzayKey, operateFuzzayValue);
	
					// The extra episode words depend on groupid. Groups 8 and 256 get
					// latest/last-issue and previous/next words. Groups 4 and 16 get last-episode
					// words. Group 16384 gets play-mode words. Groups 2, 1024 and 4096 get no
					// episode-list words, and only group 4 gets synopsis words.
					if (StringUtils.isNotEmpty(groupid)) {
						if (!groupid.equals("8") && !groupid.equals("256")) {
							if (groupid.equals("4") || groupid.equals("16")) {
								String[] lastVolimeFuzzayValue = new String[] { "最后一集","我想看最后一集" };
								answer.put(lastVolimeFuzzayKey, lastVolimeFuzzayValue);
								cmd.put(lastVolimeKey, lastVolimeCmdKey);
							} else if (groupid.equals("16384")) {
								answer.put(playModelFuzzayKey, getPlayModel());
								cmd.put(playModelKey, playModelCmdKey);
							}
						} else {						
							String[] lastVolimeFuzzayValue = null;
							if (groupid.equals("8")) {
								lastVolimeFuzzayValue = new String[]{"最新一期","我想看最新一期"};
							} else {
								lastVolimeFuzzayValue = new String[]{"最后一期","我想看最后一期"};
							}
							String[] episodeSelectFuzzayValue = new String[]{"上一期","我想看上一期","下一期","我想看下一期"};
							answer.put(lastVolimeFuzzayKey, lastVolimeFuzzayValue);
							answer.put(pnKey, episodeSelectFuzzayValue);
							cmd.put(lastVolimeKey, lastVolimeCmdKey);
						}
						
						if (!groupid.equals("2") && !groupid.equals("1024") && !groupid.equals("4096")) {
							String[] volumeidFuzzayValue = { "集数", "选集","集数列表", "选集列表", "打开集数列表", "打开选集列表", "所有集数","关闭选集列表", "关闭集数列表", "关闭选集" };
							answer.put(volumeKey, volumeidFuzzayValue);
						} 
						if (groupid.equals("4")) {
							String[] curinroduce = new String[] { "简介", "剧情简介", "剧情" };
							answer.put(curintro, curinroduce);
							cmd.put(curintro, curintrokey);
						}
					}
					
					
					String[] playControlFuzzayValue = new String[] { "播放","继续播放", "快进", "快退", "后退" };
					answer.put(playControlsKey, playControlFuzzayValue);
					answer.put(rateKey, getRate());
					// getSource returns three lists indexed as source, quality, language, and the
					// order here must match.
					ArrayList[] sobj = getSource();
					answer.put(sourceKey, StringUtils.ListToString(sobj[0]));
					answer.put(qualityKey, StringUtils.ListToString(sobj[1]));
					answer.put(languageKey, StringUtils.ListToString(sobj[2]));
					
					// An open detail menu may add or replace entries. Its returned maps replace
					// cmd and answer, so anything put after this point would be lost if the menu
					// returns new maps.
					if (mvVarietyDetailMenu != null && mvVarietyDetailMenu.isShowing()) {
						HashMap<String, String[]>[] tag = mvVarietyDetailMenu.getVarietyXiriData(cmd, answer);
						cmd = tag[0];
						answer = tag[1];
					}
					if (mvDetailMenu != null && mvDetailMenu.isShowing()) {
						HashMap<String, String[]>[] tag = mvDetailMenu.getVarietyXiriData(cmd, answer);
						cmd = tag[0];
						answer = tag[1];
					}
				} else {
					String playKey = "play";
					String[] playCmdKey = new String[] { "$P(_PLAY)" };
					String operateKey = "operate";
					String[] operateCmdKey = new String[] { "$W(operate)" };
					String playControlsKey = "playControls";
					String[] playControlsCmdKey = new String[] { "$W(playControls)" };
					cmd.put(playKey, playCmdKey);// 播放
					cmd.put(operateKey, operateCmdKey);
					cmd.put(playControlsKey, playControlsCmdKey);
					if (isWangpanVideo) {
						String rateKey = "rate";
						String[] rateCmdKey = new String[] { "$W(rate)" };
						cmd.put(rateKey, rateCmdKey);
						answer.put(rateKey, getBaiduRate());
					}
					
					String operateFuzzayKey = "operate";
					ArrayList<String> oprateList = new ArrayList<String>();
					String[] operateFuzzayValue = null;
					oprateList.add("返回");
					oprateList.add("返回上级界面");
					oprateList.add("退出");
					// The cloud-drive Baidu menu counts as an open menu too. "Open" is offered
					// only when neither menu is showing and mMvPopupMenu exists.
					if (mMvPopupMenu != null && !mMvPopupMenu.isShowing()&& (mMvBaiduMenu == null || !mMvBaiduMenu.isShowing())) {
						oprateList.add("打开菜单");
					} else if ((mMvPopupMenu != null && mMvPopupMenu.isShowing())|| (mMvBaiduMenu != null && mMvBaiduMenu.isShowing())) {
						oprateList.add("关闭菜单");
					}
					oprateList.add("菜单");
					operateFuzzayValue = StringUtils.ListToString(oprateList);
					answer.put(operateFuzzayKey, operateFuzzayValue);
					
					String[] playControlFuzzayValue = new String[] { "播放", "继续播放", "快进", "快退", "后退" };
					answer.put(playControlsKey, playControlFuzzayValue);
				}
				mvjson = JsonUtil.makeScenceJson(MVPlayVideoActivity.class.getName(), cmd, answer, null);
				json = mvjson.toString();
				DebugUtil.i("TAG", "json == " + json);
				break;
			case 1:
			case 2:
				// In full screen, the playing channel is reported. In the windowed list, a name is
				// reported only when the highlighted channel is the one playing; otherwise an
				// empty name is sent.
				if (isFull) {
					if (playingChannel != null) {
						XiriCommandService.notifyTVBackStatus(instance, playingChannel.getTvName(),true);
					} else {
						XiriCommandService.notifyTVBackStatus(instance, "", true);
					}
				} else {
					if (playingChannel != null && currentChannel != null) {
						// getTvName is compared directly, so both channels must carry a non-null
						// name here.
						if (!playingChannel.getTvName().equals(currentChannel.getTvName())) {
							XiriCommandService.notifyTVBackStatus(instance, "",true);
						} else {
							XiriCommandService.notifyTVBackStatus(instance,playingChannel.getTvName(), true);
						}
					} else {
						XiriCommandService.notifyTVBackStatus(instance, "", true);
					}
				}
				HashMap<String, String[]> hfCommands = new HashMap<String, String[]>();
				HashMap<String, String[]> hfFuzzayWords = new HashMap<String, String[]>();
				String hfSceneId = MVPlayVideoActivity.class.getName();
				// 播放
				String playKey = "play";
				String[] playCmdKey = new String[] { "$P(_PLAY)" };

				// 控制
				String operateKey = "operate";
				String[] operateCmdKey = new String[] { "$W(operate)" };

				String[] operateFuzzayValue = new String[] { "全屏播放", "全屏","退出全屏", "菜单", "返回", "返回上级界面", "退出" };

				// 控制播放
				String playControlsKey = "playControls";
				String[] playControlsCmdKey = new String[] { "$W(playControls)" };
				String[] playControlFuzzayValue = new String[] { "播放", "继续播放", "快进", "快退" };

				String xiriControlKey = "xiriControl";
				String[] xiriControlCmdKey = new String[] { "$W(xiriControl)" };
				String[] xiriControlValues = StringUtils.ListToString(pageJson());
				
				// Play and playControls commands are registered only in full screen. In the
				// windowed list, program and date words are added instead.
				if (isFull) {
					hfCommands.put(playKey, playCmdKey);
					hfCommands.put(playControlsKey, playControlsCmdKey);
					hfFuzzayWords.put(playControlsKey,playControlFuzzayValue);
				}
				hfCommands.put(xiriControlKey, xiriControlCmdKey);
				hfCommands.put(operateKey, operateCmdKey);
				hfFuzzayWords.put(operateKey, operateFuzzayValue);
				hfFuzzayWords.put(xiriControlKey, xiriControlValues);
				
				if (!isFull) {
					programJson(hfCommands, hfFuzzayWords);
					dateJson(hfCommands);
				}

				// Both branches use the class name as the scene id, so the command set is selected
				// by the player type rather than by the scene.
				JSONObject hfObj = JsonUtil.makeScenceJson(hfSceneId,hfCommands, hfFuzzayWords, null);
				json = hfObj.toString();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * A fixed list of spoken aspect-ratio words. Both spoken and numeric forms are listed so that
	 * either phrasing is matched.
	 */
	private String[] getRate() {
		String[] rateStr = { "原始比例", "十六比九", "16:9", "四比三", "全屏", "4:3" };
		return rateStr;
	}

	/**
	 * A fixed list of spoken play-mode words, offered only for group 16384.
	 */
	private String[] getPlayModel() {
		String[] playModelStr = { "不循环", "循环", "单曲循环" };
		return playModelStr;
	}

}
