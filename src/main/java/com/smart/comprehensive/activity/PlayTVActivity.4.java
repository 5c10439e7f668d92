package com.smart.comprehensive.activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.AutoTextView;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.biz.GetMvBaseVolume;
import com.smart.comprehensive.interfaces.GetIntroduceCallBack;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.ring.RingActivity;
import com.smart.comprehensive.selfdefineview.DoubanCommentsView;
import com.smart.comprehensive.selfdefineview.DoubanPhotosShowView;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.TimeAndDateView;
import com.smart.comprehensive.selfdefineview.VarietyMenu;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.TVUtil;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class PlayTVActivity extends BaseActivity implements ISceneListener,
		View.OnClickListener, View.OnFocusChangeListener,
		MvDetailMenu.OnMenuItemSelectedListener, ViewPager.OnPageChangeListener {

	class MenuOnClisckListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Marks the dismiss that follows as caused by an item click, so the menu's dismiss
			// listener skips its own handlerOnMenuItemSelect call and then clears the flag.
			isMenuItemClick = true;
			// Removing before re-sending keeps a single pending 242424 message, so each click
			// restarts the 6800 ms delay instead of stacking timers.
			mHandler.removeMessages(242424);
			mHandler.sendEmptyMessageDelayed(242424, 6800L);
			// tag layout: [1] position in group, [2] volume id, [3] group name
			Object[] tags = (Object[]) v.getTag();
			// Tags are read by index 1, 2 and 3 only, so index 0 of the array is never used here;
			// a tag array shorter than four elements throws here before playback starts.
			String selectPos = (String) tags[2];
			mCurGroup = (String) tags[3];
			int pos = (Integer) tags[1];
			// Switching to a different volume drops the saved position so the new volume starts
			// from zero; clicking the already current volume keeps playtime.
			if (volumeid != null && !selectPos.equals(volumeid))
				playtime = "0";
			isNeedContinuePlay = false;
			getPlayUrlModel(pos, false, mCurGroup, false, false);
		}
	}

	private LayoutInflater inflater;
	private FrameLayout ring_FrameLayout;
	private ImageView ring_ImageView;

	private ImageView mPropagateDeatilImg;
	private AutoTextView mDetailTvPlot;
	private RelativeLayout tvBtnPlay;
	private AutoTextView tv_detail_tvplay_volume;
	private TextView mDetailTv_3_desc;
	private TextView mDetailTvName;
	private TextView ringSize_TextView;
	private ImageView ringButton;
	private ViewPager mPlayTvView;
	private View rootPlayTvView;
	private View tv_detail_tv;
	private GetIntroduceCallBack getIntroduce;
	private View netErrorAlertView;
	private TimeAndDateView mTimeAndDateView;

	private int mCurrentPos = 0;
	private MvApplication mvApplication;
	private String mvid;
	private String mvname;
	private String groupid;
	private String volumeid;
	private String volumeindex;
	private DoubanCommentsView commentView;
	private DoubanPhotosShowView photoView;
	private HashMap<String, String> source_id_name_map = null;
	private HashMap<String, Integer> source_imageid_map;
	private boolean isXiriOnVideoDetail = false;
	private boolean isFromMovieActivity = false;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private HashMap<String, ArrayList<MvVolumelist>> selectVolumeListMap = null;
	private ArrayList<String> volumeGroupList = null;
	private View.OnKeyListener mOnKeyListener = null;
	private MvPlayRecord mvPlayRecord;
	private MvProgram mvProgram;
	private String mCurGroup;
	private Handler mHandler;
	private boolean isMenuItemClick;
	private CacheData cacheData;
	private MvVolumelist volumelist;
	private MvDetailMenu mvDetailMenu;
	private VarietyMenu mvVarietyDetailMenu;
	private String initIntroduceContent;
	private String curIntroduceContent;
	private String ring_msg;
	private String ring_hot_msg;
	private String detailImgPath;

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return false;
	}

	private void initPropagandaView() {
		mPlayTvView = (ViewPager) findViewById(R.id.playtv_viewpage);
		rootPlayTvView = inflater.inflate(R.layout.tv_propagate_layout, null);
		commentView = new DoubanCommentsView(getApplicationContext());
		photoView = new DoubanPhotosShowView(getApplicationContext(),
				screenWidth, screenHeight);
		netErrorAlertView = rootPlayTvView.findViewById(R.id.neterroralert);
		mTimeAndDateView = (TimeAndDateView) rootPlayTvView
				.findViewById(R.id.date_layout);
		mDetailTvName = (TextView) rootPlayTvView
				.findViewById(R.id.tv_detail_name);
		tv_detail_tv = (RelativeLayout) rootPlayTvView
				.findViewById(R.id.tv_detail_one);
		mPropagateDeatilImg = (ImageView) rootPlayTvView
				.findViewById(R.id.tv_detail_img);
		mDetailTv_3_desc = (TextView) rootPlayTvView
				.findViewById(R.id.tv_detail_3_desc);
		mDetailTvPlot = (AutoTextView) rootPlayTvView
				.findViewById(R.id.tv_detail_tvplot_desc);
		tvBtnPlay = (RelativeLayout) rootPlayTvView
				.findViewById(R.id.tv_detail_tvplay);
		tvBtnPlay.setMinimumWidth(150);
		tv_detail_tvplay_volume = (AutoTextView) rootPlayTvView
				.findViewById(R.id.tv_detail_tvplay_volume);
		ringButton = (ImageView) rootPlayTvView
				.findViewById(R.id.tv_detail_ring);
		tvBtnPlay.setOnClickListener(this);
		tvBtnPlay.setOnFocusChangeListener(this);
		mPlayTvView.setOnPageChangeListener(this);
		tvBtnPlay.setOnKeyListener(mOnKeyListener);
		ringButton.setOnKeyListener(mOnKeyListener);
		ringButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(PlayTVActivity.this,
						RingActivity.class);
				mIntent.putExtra("keyword", mvname);
				if (ring_msg != null && !"".equals(ring_msg)) {
					mIntent.putExtra("songlist", ring_msg);
					mIntent.putExtra("hotlist", ring_hot_msg);
				}
				startActivity(mIntent);
			}
		});
		ring_FrameLayout = (FrameLayout) rootPlayTvView
				.findViewById(R.id.tv_detail_frame);
		ringSize_TextView = (TextView) rootPlayTvView
				.findViewById(R.id.tv_detail_ring_num);
		ring_ImageView = (ImageView) rootPlayTvView
				.findViewById(R.id.ring_ring_image);
	}

	private void initSourceImageIdMap() {
		source_id_name_map = cacheData.getAllSourceGroup();
		source_imageid_map = mvApplication.getSource_imageid_map();
	}

	private void setMenuData(boolean needRecord) {
		if (mvname != null && !"".equals(mvname) && selectVolumeListMap != null
				&& selectVolumeListMap.size() > 0) {
			boolean isPlay = false;
			String curVoloum = null;
			String curIntroduce = null;
			if (mvPlayRecord != null) {
				curVoloum = mvPlayRecord.getVolumeIndex();
				int ggpos = mvPlayRecord.getCurrentPage();
				String groupInfo = null;
				int gcount = volumeGroupList.size();
				if (ggpos >= 0 && ggpos < gcount) {
					groupInfo = volumeGroupList.get(ggpos);
				}
				// When the record's page is out of range, the group is recovered by searching for
				// the record's volume index first and its volume id second.
				if (!StringUtils.isNotEmpty(groupInfo)) {
					Object[] gtags = null;
					if (StringUtils.isNotEmpty(mvPlayRecord.getVolumeIndex())) {
						gtags = getListTagByVolumeIndex(mvPlayRecord
								.getVolumeIndex());
					} else if (StringUtils.isNotEmpty(mvPlayRecord
							.getVolumeid())) {
						gtags = getListPositionByVolumeId(mvPlayRecord
								.getVolumeid());
					}
					if (gtags != null) {
						int gpos = (Integer) gtags[1];
						// Element [1] of the search result is the group index into
						// volumeGroupList, element [0] the position inside that group.
						groupInfo = volumeGroupList.get(gpos);
						mCurGroup = groupInfo;
					}
				}
				if (StringUtils.isNotEmpty(groupInfo)
						&& selectVolumeListMap.containsKey(groupInfo)) {
					for (MvVolumelist temp : selectVolumeListMap.get(groupInfo)) {
						if (temp != null
								&& ((StringUtils.isNotEmpty(mvPlayRecord
										.getVolumeid()) && mvPlayRecord
										.getVolumeid()
										.equals(temp.getVolumeid())) || (StringUtils
										.isNotEmpty(mvPlayRecord
												.getVolumeIndex()) && mvPlayRecord
										.getVolumeIndex().equals(
												temp.getVolumeindex())))) {
							curVoloum = temp.getVolumeindex();
							mCurGroup = groupInfo;
							isPlay = true;
							break;
						} else if (!isPlay) {
							mCurGroup = null;
						}
					}
				} else {
					mCurGroup = null;
				}
				// With no matching volume in the recorded group, this falls back to the first
				// listed group that has volumes, taking its first entry.
				if (!StringUtils.isNotEmpty(mCurGroup)) {
					if (volumeGroupList != null) {
						int count = volumeGroupList.size();
						for (int i = 0; i < count; i++) {
							String groupinfo = volumeGroupList.get(i);
							if (selectVolumeListMap.containsKey(groupinfo)) {
								// get(0) throws on an empty volume list, so every list stored in
								// selectVolumeListMap is expected to hold at least one entry.
								MvVolumelist firstVolume = selectVolumeListMap
										.get(groupinfo).get(0);
								if (firstVolume != null) {
									curVoloum = selectVolumeListMap
											.get(groupinfo).get(0)
											.getVolumeindex();
									curIntroduce = selectVolumeListMap
											.get(groupinfo).get(0)
											.getIntroduction();
									mCurGroup = groupinfo;
									break;
								}
							}
						}
					}
				}
			} else {
				if (volumeGroupList != null) {
					int count = volumeGroupList.size();
					for (int i = 0; i < count; i++) {
						String groupinfo = volumeGroupList.get(i);
						if (selectVolumeListMap.containsKey(groupinfo)) {
							MvVolumelist firstVolume = selectVolumeListMap
									.get(groupinfo).get(0);
							// Reset per group so mCurrentPos points into the group finally chosen;
							// it becomes j only when a later same-date "01" entry replaces the
							// first volume.
							mCurrentPos = 0;
							// Index values longer than 8 characters are treated as date-prefixed;
							// for example "2014050301" gives the prefix "20140503", and the loop
							// below moves to a later entry in the same group that shares that
							// prefix and ends in "01".
							if (firstVolume != null) {
								// Entered when the first index is longer than 8 characters or ends
								// in "01"; for an index of 8 characters or fewer ending in "01",
								// date stays "" and startsWith("") is true, but the length test
								// still excludes every candidate, so the first volume is kept.
								if (firstVolume.getVolumeindex().length() > 8
										|| firstVolume.getVolumeindex()
												.endsWith("01")) {
									String date = "";
									if (firstVolume.getVolumeindex().length() > 8) {
										date = firstVolume.getVolumeindex()
												.substring(0, 8);
									}
									if (selectVolumeListMap.get(groupinfo)
											.size() > 1) {
										int size = selectVolumeListMap.get(
												groupinfo).size();
										for (int j = 1; j < size; j++) {
											MvVolumelist obj1 = selectVolumeListMap
													.get(groupinfo).get(j);
											if (obj1.getVolumeindex().length() > 8
													&& obj1.getVolumeindex()
															.startsWith(date)
													&& obj1.getVolumeindex()
															.endsWith("01")) {
												firstVolume = obj1;
												mCurrentPos = j;
												break;
											}
										}
									}
								}
								curVoloum = firstVolume.getVolumeindex();
								curIntroduce = firstVolume.getIntroduction();
								mCurGroup = groupinfo;
								break;
							}
						}
					}
				}
			}

			// Nothing is shown when no group was chosen, since containsKey(null) is false for a
			// map with no null key.
			if (selectVolumeListMap.containsKey(mCurGroup)) {
				DebugUtil.i("XXX", "PALYTV updateView");
				if (curVoloum != null) {
					// Groups "8" and "256" use the variety menu, but only when the program has
					// introductions; all other cases use MvDetailMenu.
					if (("8".equals(groupid) || "256".equals(groupid))
							&& mvProgram.isHasIntroduction()) {
						// Each menu is built once and reused; later calls only clear and refill
						// its views, so its listeners are attached only once.
						if (mvVarietyDetailMenu == null) {
							mvVarietyDetailMenu = new VarietyMenu(
									getApplicationContext(), mHandler);
							mvVarietyDetailMenu
									.setMenuOnclickListener(new MenuOnClisckListener());
							mvVarietyDetailMenu
									.setOnMenuItemSelectedListener(this);
							mvVarietyDetailMenu
									.setOnDismissListener(new PopupWindow.OnDismissListener() {

										@Override
										public void onDismiss() {
											if (!isMenuItemClick) {
												handlerOnMenuItemSelect(true,
														volumeid);
											}
											isMenuItemClick = false;

										}
									});
						}
						mvVarietyDetailMenu.clearAllViews();
						mvVarietyDetailMenu.updateView(selectVolumeListMap,
								curVoloum, mCurGroup, volumeGroupList, isPlay,
								needRecord);
					} else {
						if (mvDetailMenu == null) {
							mvDetailMenu = new MvDetailMenu(
									getApplicationContext(), mHandler);
							mvDetailMenu
									.setMenuOnclickListener(new MenuOnClisckListener());
							mvDetailMenu.setOnMenuItemSelectedListener(this);
							mvDetailMenu
									.setOnDismissListener(new PopupWindow.OnDismissListener() {

										@Override
										public void onDismiss() {
											mvDetailMenu
													.stopIntroduceViewMarqee();
											if (!isMenuItemClick) {
												handlerOnMenuItemSelect(true,
														volumeid);
											}
											isMenuItemClick = false;
										}
									});
						}
						mvDetailMenu.clearAllViews();
						curIntroduceContent = curIntroduce;
						initIntroduceContent = curIntroduceContent;
						mvDetailMenu.updateView(selectVolumeListMap, curVoloum,
								curIntroduce, mvname, mCurGroup,
								volumeGroupList, groupid, isPlay, needRecord,
								getIntroduce);
					}
				}
			}
		}
	}

	/**
	 * Returns {position in group, group index} for the first entry whose volume index matches, or
	 * null when none matches. A later group can overwrite an earlier match, because the break only
	 * leaves the inner loop.
	 */
	private Object[] getListTagByVolumeIndex(String volumeIndex) {
		Object[] pos = null;
		if (StringUtils.isNotEmpty(volumeIndex) && selectVolumeListMap != null
				&& selectVolumeListMap != null) {
			int size = volumeGroupList.size();
			for (int i = 0; i < size; i++) {
				String groupName = volumeGroupList.get(i);
				ArrayList<MvVolumelist> volimeListData = selectVolumeListMap
						.get(groupName);
				if (volumeIndex != null && volimeListData != null) {
					int count = volimeListData.size();
					for (int j = 0; j < count; j++) {
						final MvVolumelist tempVolume = volimeListData.get(j);
						if (StringUtils.isNotEmpty(volumeIndex)
								&& volumeIndex.equals(tempVolume
										.getVolumeindex())) {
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_detail_tvplay:
			mHandler.sendEmptyMessage(100007);
			break;
		case R.id.tv_detail_tvanthology:
			mHandler.sendEmptyMessage(10008);
			break;
		case R.id.tv_detail_tvafterplay:
			mHandler.sendEmptyMessage(10009);
			break;
		default:
			break;
		}
	}

	private void getSourceSortList() {
		// 100024 is posted one second ahead whichever branch below runs.
		mHandler.sendEmptyMessageDelayed(100024, 1000L);
		if (isXiriOnVideoDetail) {
			mvProgram.setIsShowRecommendCompleted(false);
		}
		if (isFromMovieActivity) {
			mvProgram.setIsStartLoadDetaiInfo(false);
		}
		// A voice-triggered open of a different program replaces the shared detail program before
		// the load starts, so stale data from another mvid is not reused.
		if (isXiriOnVideoDetail && !mvProgram.getIsStartLoadDetailInfo()) {
			if (!mvid.equals(mvProgram.getMvid())) {
				GetMvBaseVolume.detailMvProgram = new MvProgram();
				mvProgram = GetMvBaseVolume.detailMvProgram;
				mvProgram.setMvid(mvid);
				mvProgram.setGroupid(groupid);
				mvProgram.setMvname(mvname);
			}
			startLoadInitInfo(mvProgram, null, false, isXiriOnVideoDetail);
		} else {
			Log.i("GGGG", "=======detailImgPath======" + detailImgPath);
			// The already-loaded detail image is posted only while it is still unrecycled and no
			// image path was given.
			if (mvProgram.getIsDetailImageLoadCompleted()
					&& mvProgram.getDetailImage() != null
					&& !mvProgram.getDetailImage().isRecycled()
					&& SteelDataType.isEmpty(detailImgPath)) {
				Message message = Message.obtain();
				message.what = 100031;
				message.obj = mvProgram.getDetailImage();
				mHandler.sendMessageDelayed(message, 680L);
			}
			// Already-finished loads are replayed as broadcasts, so receivers update even though
			// loading completed before this screen opened.
			if (mvProgram.getIsBaseLoadCompleted()) {
				sendBroadcast(new Intent("com.load.detail.base.success"));
			}
			if (mvProgram.getIsVolumeLoadCompleted()) {
				sendBroadcast(new Intent("com.load.detail.volume.success"));
			}
			if ((mvProgram.getRecommendList() != null)
					&& (mvProgram.getRecommendList().size() > 0)) {
				sendBroadcast(new Intent("com.load.detail.recommand.success"));
			}
		}
	}

	private void getPlayUrlModel(int pos, boolean needRecord, String group,
			boolean isXiri, boolean isNeedRecordQuality) {
		// Rapid repeated calls are ignored as double clicks, so nothing is resolved or played on
		// them.
		if (!TVUtil.isFastDoubleClick()) {
			volumelist = null;
			if (needRecord) {
				if (mvPlayRecord == null) {
					if (selectVolumeListMap.get(group) != null) {
						// get(pos) throws when pos is not below the group size; only the fallback
						// below checks the bounds.
						volumelist = selectVolumeListMap.get(group).get(pos);
						volumeid = volumelist.getVolumeid();
						volumeindex = volumelist.getVolumeindex();
					}
				} else {
					int curPage = mvPlayRecord.getCurrentPage();
					String groupInfo = mvPlayRecord.getGroupInfo();
					if (!StringUtils.isNotEmpty(groupInfo)) {
						// When the record has no group name, its page number is used as an index
						// into volumeGroupList, but only while it is below the list size.
						if (curPage < volumeGroupList.size()) {
							groupInfo = volumeGroupList.get(curPage);
						}
					}
					if (volumeGroupList.contains(groupInfo)) {
						ArrayList<MvVolumelist> volumeList = selectVolumeListMap
								.get(groupInfo);
						if (volumeList != null) {
							int size = volumeList.size();
							for (int i = 0; i < size; i++) {
								MvVolumelist tempVolume = volumeList.get(i);
								// A stored volume index takes priority for matching; the volume id
								// is used only when the index is empty.
								if (!SteelDataType.isEmpty(volumeindex)) {
									if (tempVolume != null
											&& tempVolume.getVolumeindex()
													.equals(volumeindex)) {
										volumelist = tempVolume;
										break;
									}
								} else if (!SteelDataType.isEmpty(volumeid)) {
									if (tempVolume != null
											&& tempVolume.getVolumeid().equals(
													volumeid)) {
										volumelist = tempVolume;
										break;
									}
								}
							}
						}
					}
				}
			} else {
				if (selectVolumeListMap.get(group) != null) {
					volumelist = selectVolumeListMap.get(group).get(pos);
					volumeid = volumelist.getVolumeid();
					volumeindex = volumelist.getVolumeindex();
				}
			}
			// fall back to the volume at the given position in the group
			if (null == volumelist && selectVolumeListMap.containsKey(group)) {
				ArrayList<MvVolumelist> vlt = selectVolumeListMap.get(group);
				if (null != vlt && vlt.size() > pos) {
					volumelist = vlt.get(pos);
					volumeid = volumelist.getVolumeid();
					volumeindex = volumelist.getVolumeindex();
				}
			}
			if (volumelist != null) {
				// Reassigned here so volumeid and volumeindex always describe the volume about to
				// play, whichever step found it.
				volumeid = volumelist.getVolumeid();
				volumeindex = volumelist.getVolumeindex();
				if (isXiri) {
					startPlayVideo(true, isNeedRecordQuality);
				} else {
					startPlayVideo(false, isNeedRecordQuality);
				}
				// Playback starts first, then the thread that fetches the play address is started
				// with the same quality flag.
				startGetPlayUriThread(isNeedRecordQuality);
			}
		}
	}

	/**
	 * True when any one of the hd, sd, hd2 or bd lists is present and non-empty; they are tried in
	 * that order and the first hit stops later checks.
	 */
	private boolean isMovieUrlCanPlay(LinkedHashMap<String, Object> resultMap) {
		boolean result = false;
		if (resultMap != null && resultMap.size() > 0) {
			if (resultMap.get("hd_url_model") != null
					&& ((ArrayList) resultMap.get("hd_url_model"))
							.size() > 0) {
				result = true;
			}
			if (!result
					&& resultMap.get("sd_url_model") != null
					&& ((ArrayList) resultMap.get("sd_url_model"))
							.size() > 0) {
				result = true;
			}
			if (!result
					&& resultMap.get("hd2_url_model") != null
					&& ((ArrayList) resultMap.get("hd2_url_model"))
							.size() > 0) {
				result = true;
			}
			if (!result
					&& resultMap.get("bd_url_model") != null
					&& ((ArrayList) resultMap.get("bd_url_model"))
							.size() > 0) {
				result = true;
			}

		}
		return result;
	}

}
