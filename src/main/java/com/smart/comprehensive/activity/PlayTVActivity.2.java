package com.smart.comprehensive.activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.autofit.AutoLinearLayout;
import com.smart.comprehensive.autofit.AutoTextView;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.bitmapfun.FinalBitmap;
import com.smart.comprehensive.bitmaphelp.AsyncImageLoader;
import com.smart.comprehensive.bitmaphelp.BitmapLoadHelp;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.biz.GetStowPlaybiz;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvStowRecord;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.selfdefineview.DoubanCommentsView;
import com.smart.comprehensive.selfdefineview.DoubanPhotosShowView;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ReflectionImage;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class PlayTVActivity extends BaseActivity implements ISceneListener,
		View.OnClickListener, View.OnFocusChangeListener, MvDetailMenu.OnMenuItemSelectedListener,
		ViewPager.OnPageChangeListener {

	private AutoLinearLayout mDetailSouriceLayout;
	/** 简介和图片信息 */
	private ViewPager mPlayTvView;
	/** 播放按钮 */
	private RelativeLayout tvBtnPlay;
	/** 追剧 */
	private Button tvBtnafterplay;
	/** 选集 */
	private Button tvBtnAnthology;

	/** 底层的影片图片 */
	private ReflectionImage mDeatilImg;
	public ImageView mCommentLeftTitleView;
	
	/** 电影推广的图片 */
	private ImageView mPropagateDeatilImg;
	
	/** 电影名字 */
	private TextView mDetailTvName;
	/** 左上角电影的标题,电视剧 ,电影 ,综艺等等 */
	private TextView tvTitleFlag;

	/** 电影当前的豆瓣评分 */
	private TextView currentDouBanScore;
	/** 电影当前的集数是第几集 */
	private AutoTextView tv_detail_tvplay_volume;
	/** 电影当前是第几月或是最新话 */
	private TextView currentUpdateVolume;

	/** 豆瓣评分Icon */
	private ImageView currentDouBanIcon;

	private View rootPlayTvView;
	private FrameLayout ring_FrameLayout;
	private Thread thread;
	private Handler mHandler;
	private ScenePlus mScene;
	private Feedback mFeedback;
	private DoubanCommentsView commentView;
	private DoubanPhotosShowView photoView;
	private PagerAdapter mPagerAdapter;

	private ArrayList<MvProgram> recommendDataList;

	private boolean isFirstSelectTvPlay = true;
	private RadioButton lastCheckButton = null;

	private CacheData cacheData;
	private MvProgram mvProgram;
	private String mvid;
	private String mvname;
	private String groupid;
	private String volumeid;
	private String volumeindex;
	private String detailImgPath;
	private String playtime = "0";
	private String totletime = "0";
	private String imgurl;
	private String currentSourceId;

	private boolean isFirstEnter;
	private boolean isAlreadyStow;

	private GetStowPlaybiz getStowPlaybiz;
	private MvPlayRecord mvPlayRecord;
	private HashMap<String, ArrayList<MvVolumelist>> selectVolumeListMap;
	private LinkedList<View> viewList;
	private ArrayList<String> volumeGroupList;
	
	private HashMap<Integer,Integer> quantity_index_id_map;
	private FinalBitmap xBitmapUtils;
	private boolean isaddsourceFirst=true;

	private Bitmap detailImag;

	private boolean isXiriOnVideoDetail;

	private boolean isFromMovieActivity;

	private boolean propaganda;

	private AsyncImageLoader asyncImageLoader;

	private boolean isPlayerComplete;

	// 保存状态
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.i("aaa", "onsaveinstancestate======");
		outState.putString("mvid", mvid);
		outState.putString("groupid", groupid);
		outState.putString("mvname", mvname);
		outState.putBoolean("isxiri", isXiriOnVideoDetail);
		outState.putBoolean("isFromMovieActivity", isFromMovieActivity);
		Log.i("aaa", "mvid:" + mvid + "  groupid:" + groupid + "  mvname:"
				+ mvname);
		super.onSaveInstanceState(outState);
	}

	// 重新加载状态
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.i("aaa", "start on restore====");
		// Each saved key is restored only if present; a missing key leaves the current field value
		// as it is.
		if (savedInstanceState.containsKey("mvid")) {
			Log.i("aaa", "mvid===" + mvid);
			mvid = savedInstanceState.getString("mvid");
		}
		if (savedInstanceState.containsKey("groupid")) {
			Log.i("aaa", "groupid" + groupid);
			groupid = savedInstanceState.getString("groupid");
		}
		if (savedInstanceState.containsKey("mvname")) {
			Log.i("aaa", "mvname==" + mvname);
			mvname = savedInstanceState.getString("mvname");
		}
		if (savedInstanceState.containsKey("isxiri")) {
			isXiriOnVideoDetail = savedInstanceState.getBoolean("isxiri");
		}
		if (savedInstanceState.containsKey("isFromMovieActivity")) {
			isFromMovieActivity = savedInstanceState
					.getBoolean("isFromMovieActivity");
		}
		MvProgram mvProgram = new MvProgram();
		mvProgram.setMvid(mvid);
		mvProgram.setGroupid(groupid);
		mvProgram.setMvname(mvname);
		
		// The views are reset before loading so the reload starts from a clean state.
		initBaseView();
		
		startLoadInitInfo(mvProgram, null, false, isXiriOnVideoDetail);

		ring_FrameLayout.setVisibility(View.GONE);
		getSearchRingTag();

		Log.i("aaa", "mvid:" + mvid + "  groupid:" + groupid + "  mvname:"
				+ mvname);
		super.onRestoreInstanceState(savedInstanceState);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setIsCheckUpgrade(true);
		setShowNetWork(false);
		
		super.onCreate(savedInstanceState);
		
		ScreenManager.getScreenManager().replaceNormalActivity(this);
		setContentView(R.layout.tv_new_detail_layout);
		isFirstEnter = true;

		VoiceLog.logInfo("playTv  oncreate time ==" + System.currentTimeMillis());

        mScene = new ScenePlus(this);
		mFeedback = new Feedback(this);
		initData();

		// Group "32768" selects the propaganda layout, and the propaganda flag must be set before
		// any method that checks it.
		if("32768".equals(groupid)){
			propaganda = true;
			initPropagandaView();
		}else {
			propaganda = false;
			initView();
		}
		
		showTypeView(groupid);

		getSourceSortList();

		initPageView();

	}

	private void initPageView() {

		viewList = new LinkedList<View>();
		viewList.add(photoView);
		viewList.add(commentView);
		viewList.add(rootPlayTvView);
		mPlayTvView.setAdapter(mPagerAdapter);
		// Page 2 is rootPlayTvView, so the pager opens on the main detail page, with photos and
		// comments to its left.
		mPlayTvView.setCurrentItem(2);
	}


	private void initLoadImageProperties() {
		xBitmapUtils = BitmapLoadHelp.getBitmapUtils(getApplicationContext(), 4);
	}

	private void loadBigDetailImage() {

		DebugUtil.i("lanmo", "===mvProgram.getIsDetailImageLoadCompleted()=="
				+ mvProgram.getIsDetailImageLoadCompleted()
				+ "==mvProgram.getDetailImage()=="
				+ mvProgram.getDetailImage());

		// The cached bitmap is reused only if loading finished, it still exists and is not
		// recycled, and no detail image path is set; otherwise the image is fetched by URL.
		if (mvProgram.getIsDetailImageLoadCompleted()
				&& mvProgram.getDetailImage() != null
				&& !mvProgram.getDetailImage().isRecycled()
				&& SteelDataType.isEmpty(detailImgPath)) {
			// Any pending image message is dropped first so only the latest bitmap is shown after
			// the 680 ms delay.
			if (mHandler.hasMessages(100031)) {
				mHandler.removeMessages(100031);
			}

			Message message = Message.obtain();
			message.what = 100031;
			message.obj = mvProgram.getDetailImage();
			mHandler.sendMessageDelayed(message, 680);
		} else {
			Log.i("GGGG", "=======loadBigDetailImageByImageLoader======"+imgurl);
			loadBigDetailImageByImageLoader();
		}

	}

	/**
	 * Maps quantity index 0..3 to the bit values 8, 4, 2, 1, so higher indexes map to lower bits.
	 */
	private void initQuantityIndexToIdMap() {
		quantity_index_id_map=new HashMap<Integer, Integer>();
		quantity_index_id_map.put(3, 1);
		quantity_index_id_map.put(2, 2);
		quantity_index_id_map.put(1, 4);
		quantity_index_id_map.put(0, 8);
	}

	private void loadBigDetailImageByImageLoader() {
		DebugUtil.i("lanmo", "===loadBigDetailImageByImageLoader==" + imgurl);
		if (!SteelDataType.isEmpty(imgurl)) {

			asyncImageLoader.loadDrawable(imgurl, new AsyncImageLoader.ImageCallback() {

				@Override
				public void imageLoaded(Bitmap imageDrawable, String imageUrl) {

					detailImag = imageDrawable;
					
					Log.i("GGGG", "===imageLoaded=="+String.valueOf(detailImag));

					// A failed download falls back to the bundled default image, so the detail
					// area is never left blank.
					if (detailImag == null) {
						detailImag = BitmapFactory.decodeResource(getResources(), R.drawable.detail_big_image_default_icon);
					}
					if (detailImag != null && !detailImag.isRecycled()) {
						
						// Propaganda pages (group "32768") have a separate image view; the normal
						// reflection view is not used for them.
						if(!propaganda){
							mDeatilImg.setImageResource(detailImag);
						}else {
							mPropagateDeatilImg.setImageBitmap(detailImag);
						}
					}

				}
			});
		} else {
			// With no image URL the default image is shown straight away, without starting a load.
			detailImag = BitmapFactory.decodeResource(getResources(), R.drawable.detail_big_image_default_icon);

			if(!propaganda){
				mDeatilImg.setImageResource(detailImag);
			}else {
				mPropagateDeatilImg.setImageBitmap(detailImag);
			}
			
		}

	}

	private void afterPlay() {
		// Toggles the stow state: adding runs on a background thread, while removal runs on the
		// calling thread.
		if (!isAlreadyStow) {

			thread = null;
			thread = new Thread(new Runnable() {

				@Override
				public void run() {
					MvStowRecord mvStowRecord = new MvStowRecord();
					mvStowRecord.setMvid(mvid);
					mvStowRecord.setMvname(mvname);
					mvStowRecord.setImgurl(imgurl);
					mvStowRecord.setGroupid(groupid);
					mvStowRecord.setmDoubanScore(mvProgram.getmDoubanScore());
					mvStowRecord.setMdefinition(mvProgram.getMdefinition());
					mvStowRecord.setDate(String.valueOf((SynchServerTimer
							.getDate().getTime())));
					int tagId;
					// Movies (group "2") are stowed with tag 1001; every other group uses 1002.
					if ("2".equals(groupid)) {
						tagId = 1001;
						mvStowRecord.setTagId(1001);
					} else {
						tagId = 1002;
						mvStowRecord.setTagId(1002);
					}
					// The local cache and the flag are updated before the server call, so the
					// button state changes even if addMvStowRecord later fails.
					cacheData.addStowByid(mvStowRecord, groupid);
					mHandler.sendEmptyMessage(100002);
					// Set from the worker thread without synchronisation; a quick second click can
					// still see the old value.
					isAlreadyStow = true;
					getStowPlaybiz.addMvStowRecord(mvStowRecord, tagId);
				}
			});
			thread.start();
		} else {
			// On removal, the cache and the flag change only when the server delete succeeds;
			// otherwise message 100005 is sent.
			boolean state = getStowPlaybiz.deletestow(mvid);
			if (state) {
				cacheData.deleteStowByid(mvid, groupid);
				mHandler.sendEmptyMessage(100004);
				isAlreadyStow = false;
			} else {
				mHandler.sendEmptyMessage(100005);
			}
		}
	}

	private void checkMovieCanPlay() {
		// For propaganda pages the stow and episode buttons were never set up, so only the play
		// button is toggled.
		if (!mvProgram.getMovieCanPlay()) {
			if(!propaganda){
				tvBtnafterplay.setVisibility(View.GONE);
				tvBtnAnthology.setVisibility(View.GONE);
			}
			tvBtnPlay.setVisibility(View.GONE);
		} else {
			ring_FrameLayout.setVisibility(View.VISIBLE);
			tvBtnPlay.setVisibility(View.VISIBLE);
			if(!propaganda){
				tvBtnafterplay.setVisibility(View.VISIBLE);
				// Movies have no episode list, so the episode button stays hidden for group "2".
				if ("2".equals(groupid)) {
					tvBtnAnthology.setVisibility(View.GONE);
				} else {
					tvBtnAnthology.setVisibility(View.VISIBLE);
				}
			}
			tvBtnPlay.requestFocus();
		}
	}

	private void checkStowRecord() {
		String stowId = cacheData.getStowById(mvid, groupid);

		// Both a null and an empty stow id mean the title is not stowed.
		if (stowId != null && !"".equals(stowId)) {
			isAlreadyStow = true;
			if(!propaganda){
				if ("2".equals(groupid)) {
					tvBtnafterplay.setBackgroundResource(R.drawable.btn_detail_collect_select_selector);
				} else {
					tvBtnafterplay.setBackgroundResource(R.drawable.btn_detail_zhuiju_select_selector);
				}
			}
		} else {
			isAlreadyStow = false;
			if(!propaganda){
				if ("2".equals(groupid)) {
					tvBtnafterplay.setBackgroundResource(R.drawable.btn_detail_collect_cancel_selector);
				} else {
					tvBtnafterplay.setBackgroundResource(R.drawable.btn_detail_zhuiju_cancel_selector);
				}
			}
		}
	}

	/**
	 * Resets the per-title state before a new title is loaded, so leftovers from the previous one
	 * are not shown.
	 */
	private void initBaseView() {
		
		isaddsourceFirst = true;
		recommendDataList = null;
		detailImgPath = null;
		isFirstSelectTvPlay = true;
		lastCheckButton = null;
		tvBtnPlay.setVisibility(View.INVISIBLE);
		ring_FrameLayout.setVisibility(View.GONE);
		// The douban, comment and photo widgets only exist on the non-propaganda layout.
		if(!propaganda){
			currentDouBanIcon.setVisibility(View.GONE);
			currentDouBanScore.setText("");
			currentUpdateVolume.setText("");
			tvBtnafterplay.setVisibility(View.INVISIBLE);
			mDetailSouriceLayout.removeAllViews();
			mCommentLeftTitleView.setVisibility(View.GONE);
			
			if (commentView != null) {
				commentView.hideNoCommentAlert();
				commentView.showCommenTopView();
				commentView.resetCommentView();
			}
			if (photoView != null) {
				photoView.hideNoDataAlertView();
				photoView.showMessageAlertView();
				photoView.resetPhotoView();
			}
			tvBtnAnthology.setVisibility(View.INVISIBLE);
		}
		System.gc();
		// Message 100024 is scheduled 1 s after the reset.
		mHandler.sendEmptyMessageDelayed(100024,
				1000);
	}

	/**
	 * 设置左上角标
	 */
	private void setLeftTopTitle() {
		if(!propaganda){
			// Movies never show the episode button; group ids not listed here leave the title flag
			// unchanged.
			if ("2".equals(groupid)) {
				tvTitleFlag.setText("电影");
				tvBtnAnthology.setVisibility(View.GONE);
			} else if ("8".equals(groupid)) {
				tvTitleFlag.setText("综艺");
			} else if ("16".equals(groupid)) {
				tvTitleFlag.setText("动漫");
			} else if ("4".equals(groupid)) {
				tvTitleFlag.setText("电视剧");
			} else if ("256".equals(groupid)) {
				tvTitleFlag.setText("纪录片");
			} else if ("8192".equals(groupid)) {
				tvTitleFlag.setText("公开课");
			}
		}
		if (StringUtils.isNotEmpty(mvname)) {
			mDetailTvName.setText(mvname);
		}
	}


	/**
	 * 剧集控制
	 */
	private void setPlayButtonWithVolume() {

		boolean needRecord = false;

		if (mvPlayRecord != null) {
			playtime = mvPlayRecord.getTime();
			totletime = mvPlayRecord.getTotletime();
			// 电影的播放时间大于200才算看过
			if (mvPlayRecord.getGroupid().equals("2")) {
				// Only movies (group "2") need more than 200 of play time to count as watched; any
				// record for other groups counts.
				if (SteelDataType.getInteger(playtime) > 200) {
					needRecord = true;
				}
			} else {
				needRecord = true;
			}
		} else {
			// The cache is only consulted when no record was already held, so an existing
			// mvPlayRecord takes priority over fresher cached data.
			mvPlayRecord = cacheData.getPlayRecord(mvProgram);
			if (mvPlayRecord != null) {
				playtime = mvPlayRecord.getTime();
				totletime = mvPlayRecord.getTotletime();
				// 电影的播放时间大于200才算看过
				if (mvPlayRecord.getGroupid().equals("2")) {
					if (SteelDataType.getInteger(playtime) > 200) {
						needRecord = true;
					}
				} else {
					needRecord = true;
				}
			}
		}

		if (needRecord) {
			volumeid = mvPlayRecord.getVolumeid();
			volumeindex = mvPlayRecord.getVolumeIndex();
			currentSourceId = mvPlayRecord.getSourceid();
			DebugUtil.i("lanmo", "=888888=currentSourceId ==" + currentSourceId);
			// Series-type groups show the recorded episode or issue name; movies show a resume
			// label instead.
			if (!"2".equals(groupid)) {
				tv_detail_tvplay_volume.setText(getVarietyName(volumeindex,
						groupid));
				tvBtnPlay
						.setBackgroundResource(R.drawable.btn_detail_play_selector);
			} else {

				tv_detail_tvplay_volume.setText("续播");

				String MODEL = Build.MODEL;
				if (!SteelDataType.isEmpty(MODEL) && MODEL.equals("MiBOX1S")) {
					// On MiBOX1S the play button is widened to fit the longer label: 450 / 3 = 150
					// before scaling, the same width used for "播放" below.
					tvBtnPlay.getLayoutParams().width = GetScreenSize
							.autofitX(450 / 3);
					tvBtnPlay.setLayoutParams(tvBtnPlay.getLayoutParams());
				}
				tvBtnPlay
						.setBackgroundResource(R.drawable.btn_detail_play_selector);
			}
		} else {
			volumeid = null;
			volumeindex = null;
			currentSourceId = null;
			DebugUtil.i("lanmo", "=9999999=currentSourceId ==" + currentSourceId);
			playtime = "0";
			if (!"2".equals(groupid)) {
				// With no record, play starts from the first volume of the first group, so both
				// the group list and the volume map must be non-empty.
				if (!SteelDataType.isEmpty(volumeGroupList)&&!SteelDataType.isEmpty(selectVolumeListMap)) {
					String groupinfo = volumeGroupList.get(0);
					if (selectVolumeListMap.containsKey(groupinfo)) {
						MvVolumelist firstVolume = selectVolumeListMap.get(
								groupinfo).get(0);
						// Volume indexes of 8 characters or fewer are taken as they stand; longer
						// ones are read as a date in the first 8 characters plus a suffix, e.g.
						// "2015030102" gives date "20150301" and suffix "02".
						if (firstVolume.getVolumeindex().length()<=8) {
							volumeid = firstVolume.getVolumeid();
							volumeindex = firstVolume.getVolumeindex();
							volumelist = firstVolume;
						} else {
							String date = "";
							if (firstVolume.getVolumeindex().length() > 8) {
								date = firstVolume.getVolumeindex().substring(
										0, 8);
							}
							// When the first entry is not the "01" part of its date, the list is
							// searched for the "01" entry of the same date; if none matches, the
							// first entry is kept.
							if (!firstVolume.getVolumeindex().endsWith("01")) {
								int size = selectVolumeListMap.get(groupinfo)
										.size();
								for (int i = 1; i < size; i++) {
									MvVolumelist obj1 = selectVolumeListMap
											.get(groupinfo).get(i);
									if (obj1.getVolumeindex().length() > 8&& obj1.getVolumeindex().startsWith(date)&& obj1.getVolumeindex().endsWith("01")) {
										firstVolume = obj1;
										break;
									}
								}
								volumeid = firstVolume.getVolumeid();
								volumeindex = firstVolume.getVolumeindex();
								volumelist = firstVolume;
								String curVoloum = firstVolume.getVolumeindex();
								tv_detail_tvplay_volume.setText(getVarietyName(curVoloum, groupid));							
								DebugUtil.i("TAG", "curVoloum"+curVoloum);
							}else {
								volumeid = firstVolume.getVolumeid();
								volumeindex = firstVolume.getVolumeindex();
								volumelist = firstVolume;
								String curVoloum = selectVolumeListMap.get(groupinfo).get(0).getVolumeindex();
								tv_detail_tvplay_volume.setText(getVarietyName(curVoloum, groupid));	
								DebugUtil.i("TAG", "curVoloum"+curVoloum);
							}
						}
						
						// firstVolume is never null here, so this always overwrites the label set
						// in the branches above; it also sets the label for short indexes, which
						// those branches leave alone.
						if (firstVolume != null) {
							String curVoloum = firstVolume.getVolumeindex();
							tv_detail_tvplay_volume.setText(getVarietyName(curVoloum, groupid));							
							DebugUtil.i("TAG", "curVoloum"+curVoloum);
						}
					}
				}

			} else {
				String model = Build.MODEL;
				if (!SteelDataType.isEmpty(model) && model.equals("MiBOX1S")) {

					tvBtnPlay.getLayoutParams().width = GetScreenSize
							.autofitX(150);
					tvBtnPlay.setLayoutParams(tvBtnPlay.getLayoutParams());
				}
				tv_detail_tvplay_volume.setText("播放");
			}
			tvBtnPlay.setBackgroundResource(R.drawable.btn_detail_play_selector);
		}

	}

	/**
	 * 返回当前的期数或集数
	 * 
	 * @param num_str
	 *            期数
	 * @param gstr
	 *            groupid
	 * @return 期数或集数的显示文字
	 */
	public String getVarietyName(String num_str, String gstr) {
		String volumeName = "";
		if ("8".equals(gstr) || "256".equals(gstr)) {

			// For groups "8" and "256", an index of 8 or more characters shows characters 4 to 7,
			// e.g. "20150301" shows "第0301期"; shorter indexes are shown whole. Throws if num_str
			// is null.
			volumeName = "第"
					+ (num_str.length() >= 8 ? num_str.substring(4, 8)
							: num_str) + "期";
		} else {
			// This label helper also widens the play button on MiBOX1S, so every call changes
			// layout as a side effect.
			String model = Build.MODEL;
			if (!SteelDataType.isEmpty(model) && model.equals("MiBOX1S")) {

				tvBtnPlay.getLayoutParams().width = GetScreenSize
						.autofitX(680 / 4);
				tvBtnPlay.setLayoutParams(tvBtnPlay.getLayoutParams());
			}
			volumeName = "第 " + num_str + " 集";
		}
		return volumeName;
	}

	/**
	 * 判断是否有观看记录
	 */
	private void checkPlayAlready() {
		boolean needRecord = false;

		mvPlayRecord = cacheData.getPlayRecord(mvProgram);

		if (mvPlayRecord != null) {
			playtime = mvPlayRecord.getTime();
			String totle = mvPlayRecord.getTotletime();
			// A record counts as complete only when the play time equals the total time and is not
			// "0"; empty or missing values never mark it complete.
			if (StringUtils.isNotEmpty(playtime) && StringUtils.isNotEmpty(totle) && playtime.equals(totle) && (!playtime.equals("0"))) {
				isPlayerComplete = true;
			}
			// The "== 300" test is already covered by "> 200"; either way a record only counts
			// once more than 200 has been played, for every group.
			if (SteelDataType.getInteger(playtime) > 200
					|| SteelDataType.getInteger(playtime) == 300) {
				needRecord = true;
			}
		}

		if (needRecord) {
			volumeid = mvPlayRecord.getVolumeid();
			volumeindex = mvPlayRecord.getVolumeIndex();
			currentSourceId = mvPlayRecord.getSourceid();
			DebugUtil.i("lanmo", "=101010=currentSourceId ==" + currentSourceId);
			if (!"2".equals(groupid)) {
				tv_detail_tvplay_volume.setText(getVarietyName(volumeindex,
						groupid));
				tvBtnPlay
						.setBackgroundResource(R.drawable.btn_detail_play_selector);
			} else {

				tv_detail_tvplay_volume.setText("续播");
				tvBtnPlay
						.setBackgroundResource(R.drawable.btn_detail_play_selector);
			}
		} else {
			volumeid = null;
			volumeindex = null;
			currentSourceId = null;
			DebugUtil.i("lanmo", "=121212=currentSourceId ==" + currentSourceId);
			playtime = "0";
			tvBtnPlay.setBackgroundResource(R.drawable.btn_detail_play_selector);
		}

	}

	private MvVolumelist volumelist;

}
