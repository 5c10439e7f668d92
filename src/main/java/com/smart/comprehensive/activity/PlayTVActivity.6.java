package com.smart.comprehensive.activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.comprehensive.autofit.AutoRadioButton;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.model.QuanlityUrlModel;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MyRecommendView;
import com.smart.comprehensive.selfdefineview.VarietyMenu;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ReflectionImage;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class PlayTVActivity extends BaseActivity implements ISceneListener, View.OnClickListener, View.OnFocusChangeListener, MvDetailMenu.OnMenuItemSelectedListener, ViewPager.OnPageChangeListener {
	private GetMvDetailInfoBiz mGetMvDetailInfoBiz = null;
	private boolean isAlreadyStow = false;
	private Button tvBtnAnthology, tvBtnafterplay;
	private ReflectionImage mDeatilImg;// 影片宣传图
	private ImageView mPropagateDeatilImg;// 影片宣传图
	private boolean isXiriOnVideoDetail = false;
	private boolean propaganda = false; // 该变量表示是否是宣传版，false：不是，true：是
	private HashMap<String, ArrayList<MvVolumelist>> selectVolumeListMap = null;
	private ArrayList<String> volumeGroupList = null;
	private MvVolumelist volumelist;
	private int totalVolumes = 1;
	private FrameLayout ring_FrameLayout;
	private MyRecommendView mRecommScrollView;
	private String mvname, groupid;
	private HashMap<String, AutoRadioButton> mXiriShowSourceRecord;
	private String currentSourceId;
	private Feedback mFeedback;
	private String volumeid;
	private String volumeindex;

	private String xiriVolumeIndex;
	private int xiriVarietyGroupPos;
	private ArrayList<AutoRadioButton> currentSourceRbList;
	private MvDetailMenu mvDetailMenu;
	private VarietyMenu mvVarietyDetailMenu;
	private MvProgram mvProgram;
	private String mvid;
	private Handler mHandler;

	private void xiriEpisodeIndex(String index) {
		String espode = index;
		DebugUtil.i("TAG", "espode ==" + espode);
		if (!StringUtils.isNotEmpty(espode)) {
			showToastMessage("集数信息错误，请重试", 2000);
		} else {
			int updateVolume = SteelDataType.getInteger(mvProgram.getUpdateVolume());
			// updateVolume of 0 or less, or no cache, counts as a program with no episodes.
			if ((selectVolumeListMap != null) && (updateVolume > 0)) {
				DebugUtil.i("GGGG", "原来的：= " + selectVolumeListMap.size() + ", totalVolumes = " + totalVolumes);
				// An index that is not a number is not rejected here; it goes on to the episode
				// lookup.
				if (((updateVolume > 0) && (selectVolumeListMap != null)) && (SteelDataType.getInteger(espode) > updateVolume)) {
					mFeedback.feedback("没有第" + espode + "集！", 4);
				} else {
					mFeedback.feedback("第" + espode + "集", 2);
					getAppointeVolumeByEposide(espode);
				}
			} else {// 没有集数
				Message msg = new Message();
				msg.what = 100014;
				msg.obj = "该节目没有任何集数，不可播放";
				DebugUtil.i("TAG", "该节目没有任何集数，不可播放");
				mHandler.sendMessage(msg);
			}

		}
	}

	/**
	 * 根据分集id，在选集缓存里面找到，返回一个对象，该对象告知mvVolumeId属于哪个组和在该组的位置
	 */
	private Object[] getListPositionByVolumeId(String volumeId) {
		// Stays null when the id is not found or when the cache is not loaded.
		Object[] pos = null;
		if ((volumeGroupList != null) && (selectVolumeListMap != null)) {
			int size = volumeGroupList.size();
			for (int i = 0; i < size; i++) {
				String groupName = volumeGroupList.get(i);
				ArrayList<MvVolumelist> volimeListData = selectVolumeListMap.get(groupName);
				if ((volumeId != null) && (volimeListData != null)) {
					int count = volimeListData.size();
					for (int j = 0; j < count; j++) {
						MvVolumelist tempVolume = volimeListData.get(j);
						// On a match the inner loop stops, but the outer loop keeps going, so if
						// an id appears in more than one group, the last group wins.
						if ((tempVolume != null) && volumeId.equals(tempVolume.getVolumeid())) {
							// The array holds the position within the group first, then the group
							// position.
							pos = new Object[] { j, i };
							break;
						}
					}
				}
			}
			return pos;
		}
		return pos;
	}

	/**
	 * 最后一集命令
	 */
	private void xiriEpisodeLastEpisode() {
		// Group 8 is treated as variety and group 2 as film. Neither supports picking an episode.
		if ((groupid != null) && (groupid.equals("8"))) {// 综艺
			mFeedback.feedback("综艺不支持选集功能", 2);
		} else if ((groupid != null) && (groupid.equals("2"))) {// 电影
			mFeedback.feedback("电影不支持选集功能", 2);
		} else {
			if ((selectVolumeListMap != null) && (volumeGroupList != null)) {
				int gsize = volumeGroupList.size();
				// The last group in volumeGroupList is taken as holding the final episode; an
				// empty group list would throw here.
				if (selectVolumeListMap.containsKey(volumeGroupList.get(gsize - 1))) {
					int vsize = selectVolumeListMap.get(volumeGroupList.get(gsize - 1)).size();
					// Assumes a cached group is never empty.
					MvVolumelist lastVolume = selectVolumeListMap.get(volumeGroupList.get(gsize - 1)).get(vsize - 1);
					if (lastVolume != null) {
						volumeid = lastVolume.getVolumeid();
						volumeindex = lastVolume.getVolumeindex();
					} else {
						// When the last slot is null, the episode number comes from updateVolume,
						// or from totalVolumes when updateVolume is not above 0.
						int updateVolume = SteelDataType.getInteger(mvProgram.getUpdateVolume());
						volumeid = null;
						if (updateVolume > 0) {
							volumeindex = "" + updateVolume;
						} else {
							volumeindex = "" + totalVolumes;
						}
					}
				} else {
					volumeid = null;
					// A group not yet cached gives its last index from its name, read as the part
					// after the first "-", so a name like "1-20" gives "20".
					volumeindex = volumeGroupList.get(gsize - 1).split("-")[1];
				}
				getAppointeVolumeByEposide("" + volumeindex);
			} else {
				mFeedback.feedback("没有可播放的源", 4);
			}
		}
	}

	/**
	 * 最后一集方法回调
	 */
	private void xiriLastVariety() {
		// The variety list holds the newest item first, so the last-episode command plays position
		// 0 of the first group. Both cache fields must be set before this runs.
		String gname = volumeGroupList.get(0);
		if (selectVolumeListMap.containsKey(gname)) {
			MvVolumelist mfb = selectVolumeListMap.get(gname).get(0);
			if (mfb != null) {
				volumelist = mfb;
				volumeid = volumelist.getVolumeid();
				volumeindex = volumelist.getVolumeindex();
			} else
				volumeid = "-1";
			startPlayVideo(false, true);
			startGetPlayUriThread(true);
		} else {
			getAppointeVolumeByVarietyEposide(0, 0);
		}
	}

	/**
	 * 收藏
	 */
	private void xiriAfterPlay() {
		if (isAlreadyStow || propaganda) {// 已收藏或宣传版
			showToastMessage("该影片已经在收藏/追剧列表中", 2000);
		} else {
			tvBtnafterplay.requestFocus();
			// Both commands send the same message, so it toggles the state. The checks above
			// decide which spoken command is allowed.
			mHandler.sendEmptyMessage(10009);
		}
	}

	/**
	 * 取消收藏
	 */
	private void xiriCancelAfterPlay() {
		if (isAlreadyStow && !propaganda) {// 已收藏
			tvBtnafterplay.requestFocus();
			mHandler.sendEmptyMessage(10009);
		} else {
			showToastMessage("该影片没有添加收藏/追剧，无法取消", 2000);
		}
	}

	/**
	 * Xiri 返回上级菜单
	 */
	private void xiriBack() {
		// 关闭选集栏
		if ((mvDetailMenu != null) && mvDetailMenu.isShowing()) {
			mvDetailMenu.dismiss();
		} else if ((mvVarietyDetailMenu != null) && mvVarietyDetailMenu.isShowing()) {
			mvVarietyDetailMenu.dismiss();
		} else {
			// 关闭当前界面
			finishActivity();
		}
	}

	/**
	 * Xiri 关闭选集
	 */
	public void xiriCloseAnthology() {
		// Groups 8 and 256 with an introduction use the variety menu; all others use the episode
		// menu. This must match xiriShowAnthology.
		if ((("8".equals(groupid)) || ("256".equals(groupid))) && mvProgram.isHasIntroduction()) {// 综艺等有简介
			if (mvVarietyDetailMenu != null) {
				if (mvVarietyDetailMenu.isShowing()) {
					mFeedback.feedback("关闭选集", 2);
					mvVarietyDetailMenu.dismiss();
				} else {
					mFeedback.feedback("选集列表已关闭 ", 4);
				}
			}
		} else {
			if (mvDetailMenu != null) {
				if (mvDetailMenu.isShowing()) {
					mFeedback.feedback("关闭选集", 2);
					mvDetailMenu.dismiss();
				} else {
					mFeedback.feedback("选集列表已关闭 ", 4);
				}
			}
		}
	}

	/**
	 * Xiri 展示选集
	 */
	public void xiriShowAnthology(String showInfo) {
		if (!propaganda) {
			tvBtnAnthology.requestFocus();
			if ((("8".equals(groupid)) || ("256".equals(groupid))) && mvProgram.isHasIntroduction()) {// 综艺等有简介
				if (mvVarietyDetailMenu != null) {
					if (!mvVarietyDetailMenu.isShowing()) {
						mFeedback.feedback(showInfo, 2);
						mvVarietyDetailMenu.setMenuBackground();
						mvVarietyDetailMenu.setOutsideTouchable(true);
						mvVarietyDetailMenu.setFocusable(true);
						// propaganda is always false inside this branch, so the first call is the
						// only one that runs.
						if (!propaganda) {
							mvVarietyDetailMenu.showAtLocation(mDeatilImg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						} else {
							mvVarietyDetailMenu.showAtLocation(mPropagateDeatilImg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						}
					} else {
						mFeedback.feedback("选集列表已打开", 4);
					}
				} else {
					mFeedback.feedback("正在获取集数信息，请稍后重试", 4);
				}

			} else {// 展示电视剧等的选集界面
				if (mvDetailMenu != null) {
					if (!mvDetailMenu.isShowing()) {
						mFeedback.feedback(showInfo, 2);
						mvDetailMenu.setMenuBackground();
						mvDetailMenu.setOutsideTouchable(true);
						mvDetailMenu.setFocusable(true);
						mvDetailMenu.showAtLocation(mDeatilImg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					} else {
						mFeedback.feedback("选集列表已打开", 4);
					}
				} else {
					mFeedback.feedback("正在获取集数信息，请稍后重试", 4);
				}
			}
		}
	}

	/**
	 * 设置推荐内容
	 */
	private void xiriSetRecommendArray(HashMap<String, String[]> cmdObject, HashMap<String, String[]> fuzzyObject) {
		if (!propaganda) {
			HashMap<String, View> recommList = mRecommScrollView.getShowViewByPosition();
			if ((recommList != null) && (recommList.size() > 0)) {
				for (String id : recommList.keySet()) {
					TextView nameTextView = (TextView) recommList.get(id).findViewById(R.id.title_textview);
					// Punctuation and spaces are stripped from titles so the spoken name can
					// match.
					String name = nameTextView.getText().toString().replaceAll("(\\：|\\!|\\！|\\，|\\·|\\:|\\,|\\(|\\)|\\+|\\.|\\\")|\\ ", "");
					// Keys are "recommend" plus the view id; xiriRecommend cuts the first 9
					// characters to get the id back.
					cmdObject.put("recommend" + id, new String[] { "$W(recommend" + id + ")" });
					fuzzyObject.put("recommend" + id, new String[] { name });
				}
			}
		}
	}

	/**
	 * Xiri讯飞语音指令: 同级跳转,设置过tag
	 **/
	private void xiriRecommend(String key) {
		if (!propaganda) {
			HashMap<String, View> allView = mRecommScrollView.getShowViewByPosition();
			if (StringUtils.isNotEmpty(key)) {
				// 9 is the length of "recommend".
				String id = key.substring(9);
				if (allView.containsKey(id)) {
					View v = allView.get(id);
					v.findViewById(R.id.content_layout).requestFocus();
					MvProgram mvProgram = (MvProgram) v.getTag();
					// Reads from mvProgram before the null check below, so a view without a tag
					// throws here.
					groupid = mvProgram.getGroupid();
					mvname = mvProgram.getMvname();
					if ((mvProgram != null) && StringUtils.isNotEmpty(mvProgram.getMvname())) {
						mFeedback.feedback(mvProgram.getMvname(), 2);
					}
					ring_FrameLayout.setVisibility(View.GONE);
					// The page is rebuilt for the chosen program before its info loads.
					initBaseView();
					getSearchRingTag();
					startLoadInitInfo(mvProgram, ((ImageView) v.findViewById(R.id.post_imageview)), false, isXiriOnVideoDetail);
				}
			}
		}
	}

	/**
	 * Xiri讯飞语音指令：同级跳转,选择位置
	 **/
	private void xiriRecommendBySelected(String key) {
		if (!propaganda) {
			HashMap<String, View> allView = mRecommScrollView.getShowViewByPosition();
			if (allView.containsKey(key)) {
				View v = allView.get(key);
				v.findViewById(R.id.content_layout).requestFocus();
				MvProgram mvProgram = (MvProgram) v.getTag();
				groupid = mvProgram.getGroupid();
				mvname = mvProgram.getMvname();
				ring_FrameLayout.setVisibility(View.GONE);
				initBaseView();
				getSearchRingTag();
				startLoadInitInfo(mvProgram, ((ImageView) v.findViewById(R.id.post_imageview)), false, isXiriOnVideoDetail);
			}
		}
	}

	/**
	 * 保存可见的播放源记录
	 */
	private void xiriSetResourceRecord(HashMap<String, String[]> cmd, HashMap<String, String[]> fuzzay) {
		// 源记录
		mXiriShowSourceRecord = new HashMap<String, AutoRadioButton>();
		int size = currentSourceRbList.size();
		for (int i = 0; i < size; i++) {
			AutoRadioButton view = currentSourceRbList.get(i);
			if ((view != null) && (view.getVisibility() == View.VISIBLE)) {
				// A source button's tag must be an Object[] holding the source id first and the
				// display name second.
				Object[] ms = (Object[]) view.getTag();
				String sourceName = ms[1].toString();
				DebugUtil.i("GGGG", "==sourceName====" + sourceName);
				String sourceTempId = ms[0].toString();
				cmd.put("source" + sourceTempId, new String[] { "$W(source" + sourceTempId + ")" });
				fuzzay.put("source" + sourceTempId, new String[] { sourceName });
				DebugUtil.i("GGGG", "==fuzzay====" + fuzzay);
				mXiriShowSourceRecord.put(sourceTempId, view);
			}
		}
	}

	/**
	 * xiri讯飞语音控制：源跳转
	 */
	private void xiriSourceRecord(String key) {
		// The key must be a source id saved by the last xiriSetResourceRecord call; any other key
		// throws.
		mXiriShowSourceRecord.get(key).setChecked(true);
		mXiriShowSourceRecord.get(key).requestFocus();
		currentSourceId = ((Object[]) mXiriShowSourceRecord.get(key).getTag())[0].toString();
		DebugUtil.i("lanmo", "=3333333=currentSourceId ==" + currentSourceId);
	}

	/**
	 * 根据集数Index在选集缓存里面找到对应的分集，找不到时返回null
	 */
	private MvVolumelist getListPositionByVolumeIndex(String volumeIndex) {
		MvVolumelist mvVolumelist = null;
		if ((volumeGroupList != null) && (selectVolumeListMap != null)) {
			int size = volumeGroupList.size();
			for (int i = 0; i < size; i++) {
				String groupName = volumeGroupList.get(i);
				ArrayList<MvVolumelist> volimeListData = selectVolumeListMap.get(groupName);
				if ((volumeIndex != null) && (volimeListData != null)) {
					int count = volimeListData.size();
					for (int j = 0; j < count; j++) {
						MvVolumelist tempVolume = volimeListData.get(j);
						// Same as above: a later group with the same index replaces an earlier
						// match.
						if ((tempVolume != null) && volumeIndex.equals(tempVolume.getVolumeindex())) {
							mvVolumelist = tempVolume;
							break;
						}
					}
				}
			}
			return mvVolumelist;
		}
		return mvVolumelist;
	}

	/**
	 * 根据分集编号获取播放路径
	 * 
	 * @param playindex
	 */
	public void getAppointeVolumeByEposide(String playindex) {
		DebugUtil.i("GGGG", "getAppointeVolumeByEposide  index== " + playindex);
		// 从选集缓存里面找到指定的集数volume
		volumelist = getListPositionByVolumeIndex(playindex);
		if (volumelist != null) {
			DebugUtil.i("GGGG", "getAppointeVolumeByEposide  myVolumelist== " + volumelist);
			// 指定集数播放
			volumeid = volumelist.getVolumeid();
			volumeindex = volumelist.getVolumeindex();
			// 播放源指定集数视频
			startPlayVideo(false, true);
			startGetPlayUriThread(true);
		} else {
			DebugUtil.i("GGGG", "getAppointeVolumeByEposide  volumelist = null");
			// Keeps the requested index so it can be played once the reload brings its page in.
			xiriVolumeIndex = playindex;
			// 显示动画
			showAnimationView();
			// 重新加载当前缓存中条目
			mGetMvDetailInfoBiz.loadCurrentPageVolumes(mvProgram, mvid, groupid, playindex, null, true, false);
		}

	}

	/**
	 * 根据组内位置和组位置获取播放路径
	 * 
	 * @param index
	 * @param groupPos
	 */
	public void getAppointeVolumeByVarietyEposide(int index, int groupPos) {
		DebugUtil.i("GGGG", "getAppointeVolumeByEposide  index== " + index);
		// groupPos must be a valid position in volumeGroupList, or this throws before any other
		// check.
		String groupName = volumeGroupList.get(groupPos);
		if (index >= 0) {
			// A group with no cached entries is requested by index, and the group position is kept
			// for when the load returns.
			if (!selectVolumeListMap.containsKey(groupName)) {// 缓存中不包含该组，需请求数据
				DebugUtil.i("GGGG", "getAppointeVolumeByEposide  volumelist = null");
				xiriVolumeIndex = index + "";
				xiriVarietyGroupPos = groupPos;
				showAnimationView();
				mGetMvDetailInfoBiz.loadCurrentPageVolumes(mvProgram, mvid, groupid, xiriVolumeIndex, null, true, false);
			} else {
				// 从选集缓存里面找到指定的集数volume
				volumelist = selectVolumeListMap.get(groupName).get(index);
				if (volumelist != null) {
					DebugUtil.i("GGGG", "getAppointeVolumeByEposide  myVolumelist== " + volumelist);
					// 指定集数播放
					volumeid = volumelist.getVolumeid();
					volumeindex = volumelist.getVolumeindex();
					// 播放源指定集数视频
					startPlayVideo(false, true);
					startGetPlayUriThread(true);
				}
			}
		} else {
			DebugUtil.i("GGGG", "getAppointeVolumeByEposide  volumelist = null");
			xiriVolumeIndex = index + "";
			xiriVarietyGroupPos = groupPos;
			showAnimationView();
			// 重新加载当前缓存中条目
			mGetMvDetailInfoBiz.loadCurrentPageVolumes(mvProgram, mvid, groupid, xiriVolumeIndex, null, true, false);

		}
	}

	/**
	 * 根据混合清晰度返回单个的清晰度集合
	 * 
	 * @param data
	 * @return
	 */
	private List<Integer> getqualityByindex(String data) {
		// A value SteelDataType cannot read leaves index at -1, so no bit matches and the list
		// comes back empty.
		int index = -1;
		try {
			index = SteelDataType.getInteger(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<Integer> list = new ArrayList<Integer>();
		// Splits the combined quality value into its parts, largest first. For example, 13 gives
		// [8, 4, 1] and 6 gives [4, 2]. Bits above 8 are not checked on their own, so 16 gives [8,
		// 4, 2, 1].
		if ((index - 8) >= 0) {
			list.add(8);
			index = index - 8;
		}
		if ((index - 4) >= 0) {
			list.add(4);
			index = index - 4;
		}
		if ((index - 2) >= 0) {
			list.add(2);
			index = index - 2;
		}
		if ((index - 1) >= 0) {
			list.add(1);
			index = index - 1;
		}
		return list;
	}

	/**
	 * 删除不存在的格式，只保存可播放的清晰度源
	 */
	public void deleteUnexistModel(LinkedHashMap<String, Object> urlHashMap, String quality, String source, String lang) {
		// The four calls pair each url model key with its quality part: 8 with bd, 4 with hd2, 2
		// with hd, 1 with sd.
		List<Integer> quaList = getqualityByindex(quality);
		deleteSpecialModel(urlHashMap, "bd_url_model", quaList, 8, source, lang);
		deleteSpecialModel(urlHashMap, "hd2_url_model", quaList, 4, source, lang);
		deleteSpecialModel(urlHashMap, "hd_url_model", quaList, 2, source, lang);
		deleteSpecialModel(urlHashMap, "sd_url_model", quaList, 1, source, lang);
	}

	/**
	 * 删除某一个指定的清晰度模型
	 */
	public void deleteSpecialModel(LinkedHashMap<String, Object> urlHashMap, String url_model, List<Integer> quaList, int quaIndex, String source, String lang) {
		// Any failure, such as a cast error or a null source or lang, is logged and ends the pass,
		// leaving the remaining models as they were.
		try {
			ArrayList<QuanlityUrlModel> list = (ArrayList<QuanlityUrlModel>) urlHashMap.get(url_model);
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					QuanlityUrlModel model = list.get(i);
					if (source.equals(model.getSourceId()) && lang.equals(model.getLanguage())) {
						ArrayList<String> urlList = model.getUrlList();
						if ((urlList != null) && (urlList.size() > 0)) {
							int size = urlList.size();
							// Walks backwards so that removing an entry does not shift the entries
							// still to be checked.
							for (int j = size - 1; j >= 0; j--) {
								// Drops null entries and any entry of four characters or fewer.
								if ((urlList.get(j) == null) || (urlList.get(j).length() <= 4)) {
									urlList.remove(j);
								}
							}
							// A list emptied by the filter is replaced with null, so callers see
							// the same null as for a model that had no urls at all.
							if ((urlList != null) && (urlList.size() == 0)) {
								model.setUrlList(null);
							}
						} else {
							model.setUrlList(null);
							Log.i("aaa", "remove success");
							// Returns at the first matching model with no urls, so later matching
							// models in this list are not checked.
							return;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
