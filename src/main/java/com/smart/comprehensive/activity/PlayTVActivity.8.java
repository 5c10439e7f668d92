package com.smart.comprehensive.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.AutoRadioButton;
import com.smart.comprehensive.autofit.AutoTextView;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.model.QuanlityUrlModel;
import com.smart.comprehensive.selfdefineview.AnimationSurfaceView;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MyRecommendView;
import com.smart.comprehensive.selfdefineview.VarietyMenu;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.NetworkUtil;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class PlayTVActivity extends BaseActivity implements ISceneListener,
		View.OnClickListener, View.OnFocusChangeListener,
		MvDetailMenu.OnMenuItemSelectedListener, ViewPager.OnPageChangeListener {

	/** 跟布局 */
	private View rootPlayTvView;

	/** 简介控件 */
	private AutoTextView mDetailTvPlot;

	/** 视频播放开始 */
	private RelativeLayout tvBtnPlay;

	/** 简介控件 */
	private AutoTextView tv_detail_jl_mDetailTvPlot = null;

	/** 详情属性区域 */
	private View mDetailPropertyView = null;

	/** 另一种详情属性区域 */
	private View mDetailOtherPropertyView = null;

	/** 最近一次失去焦点的radioButton */
	private RadioButton lastCheckButton = null;

	/** 推荐 */
	private MyRecommendView mRecommScrollView;

	private MvPlayRecord mvPlayRecord;

	private MvApplication mvApplication;

	/** 提示对话框 */
	private Dialog myDialog;

	/** 存放当前信源ID和对应的View */
	private LinkedHashMap<String, View> mCurSourceRecord = new LinkedHashMap<String, View>();

	private Handler mHandler;

	/** 共享数据工具类 */
	private SharedPreferenceUtil mPreferenceUtil = null;

	private String mvid;

	private String groupid;

	private boolean propaganda = false;

	/** 默认播放清晰度 */
	private int defaultQuantity;

	/** 视频播放时间 */
	private String playtime = "0";

	/** 视频总时间 */
	private String totletime = "0";

	/** 网络错误提醒框 */
	private View netErrorAlertView;

	/** 等待时的动画 */
	private AnimationSurfaceView animationImageView = null;

	private MvDetailMenu mvDetailMenu;

	private VarietyMenu mvVarietyDetailMenu;

	private View tv_detail_jl;

	private View tv_detail_tv;

	/** 信源排序的备用数组 */
	private long[] sourceSortBackupArray = null;

	private LinkedHashMap<String, LinkedList<String>> volume_source_map;

	private HashMap<String, Integer> source_imageid_map;

	private MvVolumelist volumelist;

	private AutoTextView tv_detail_tvplay_volume;

	/** 页面当前焦点view **/
	private View mCurrentRootFocusView;

	/*** 集数,第几集 **/
	private String volumeindex;

	/** 集数对应的ID **/
	private String volumeid;

	/** 清晰度序号与ID的对应 **/
	private HashMap<Integer, Integer> quantity_index_id_map = null;

	private String currentSourceId;
	private String selectSourceId;

	private boolean isNeedContinuePlay;

	/** 记录最后一次keydown事件的KeyCode */
	private int lastKeydownCode = -1;

	/** 剧集是否正在加载 */
	private boolean isLoadVolumesStart = false;

	/**
	 * 该方法用于按信源排序数组重新排序指定清晰度下的片源
	 * 
	 * @param urlHashMap
	 *            数据源
	 * @param definition
	 *            当前清晰度
	 */
	private void sortPlayUrl(HashMap<String, Object> urlHashMap,
			String definition) {

		ArrayList<QuanlityUrlModel> list = (ArrayList<QuanlityUrlModel>) urlHashMap
				.get(definition);
		// A null list, or one with fewer than two entries, is left unchanged because there is
		// nothing to reorder.
		if (list == null || list.size() < 2) {
			return;
		}

		ArrayList<QuanlityUrlModel> sortList = new ArrayList<QuanlityUrlModel>();
		long[] sort = mvApplication.getSourceSortArrays();
		// 如果MvApplication中得到的信源排序为空,则取备用的信源排序
		if (sort == null || sort.length == 0) {
			// The fallback array can itself be null, and then reading sort.length below throws.
			sort = sourceSortBackupArray;
		}

		ArrayList<Long> raw = new ArrayList<Long>();
		for (int i = 0; i < list.size(); i++) {
			QuanlityUrlModel model = list.get(i);
			long id = SteelDataType.getLong(model.getSourceId());
			raw.add(id);
		}

		// Output order follows the sort array, not the incoming list. Entries whose source id is
		// absent from the array are dropped entirely, and a list entry is added once for every
		// time its id appears in the array.
		for (int i = 0; i < sort.length; i++) {
			long value = sort[i];
			for (int j = 0; j < raw.size(); j++) {
				// Compares two boxed Long values with ==, so a match relies on object identity and
				// is only certain for ids in the small cached range (-128 to 127); larger ids can
				// fail to match and be left out of the sorted list.
				if (raw.get(j) == value) {
					sortList.add(list.get(j));
				}
			}
		}
		// Replaces the list stored under this definition; the old list object is no longer
		// referenced by the map.
		urlHashMap.put(definition, sortList);
	}

	/**
	 * 将地址加入到Model集合中
	 * 
	 * @param url
	 *            地址
	 * @param language
	 *            音轨
	 * @param sourceid
	 *            信源ID
	 * @param key
	 *            清晰度
	 * @param urlHashMap
	 *            需要加入的Model Map
	 */
	private void addUrlToModel(String url, String language, String sourceid,
			String key, LinkedHashMap<String, Object> urlHashMap) {
		ArrayList<QuanlityUrlModel> list = (ArrayList<QuanlityUrlModel>) urlHashMap
				.get(key);
		if (list == null) {
			list = new ArrayList<QuanlityUrlModel>();
		}
		// Only updates an existing model that matches both language and source id; when nothing
		// matches, the url is not stored anywhere and a newly created list is never put into the
		// map.
		for (int i = 0; i < list.size(); i++) {
			QuanlityUrlModel model = list.get(i);
			String defLang = model.getLanguage();
			String defSource = model.getSourceId();
			if (language != null && language.equals(defLang)) {
				if (sourceid != null && sourceid.equals(defSource)) {
					ArrayList<String> urlList = model.getUrlList();
					if (urlList == null) {
						urlList = new ArrayList<String>();
						urlList.add(url);
						model.setUrlList(urlList);
					} else {
						// An existing url list is cleared first, so each language/source pair
						// keeps exactly one url, the latest one passed in.
						urlList.clear();
						urlList.add(url);
					}
					break;
				}
			}
		}
	}

	/**
	 * 将数据更新到对应的清晰度对应的List中
	 * 
	 * @param model
	 * @param definition
	 * @param urlHashMap
	 */
	private void insertOrUpdateDataToMap(QuanlityUrlModel model,
			String definition, LinkedHashMap<String, Object> urlHashMap) {

		if (urlHashMap.containsKey(definition)) {
			boolean isneedadd = true;
			ArrayList<QuanlityUrlModel> list2 = (ArrayList<QuanlityUrlModel>) urlHashMap
					.get(definition);
			for (int i = 0; i < list2.size(); i++) {
				QuanlityUrlModel rawModel = list2.get(i);
				// A model counts as a duplicate when both language and source id are equal. The
				// first one added wins and later duplicates are skipped; a null language or source
				// id on a stored model throws here.
				if (rawModel.getLanguage().equals(model.getLanguage())
						&& rawModel.getSourceId().equals(model.getSourceId())) {
					isneedadd = false;
					Log.i("aaa","getData====="+model.getLanguage()+"----"+model.getSourceId());
					break;
				}
			}
			if (isneedadd) {
				list2.add(model);
			}
		} else {
			// The first model seen for a definition creates that definition's list, so every key
			// present in the map holds a non-empty list.
			ArrayList<QuanlityUrlModel> tempList2 = new ArrayList<QuanlityUrlModel>();
			tempList2.add(model);
			urlHashMap.put(definition, tempList2);// 数据来源不同 以QuanlityUrlModel类 累加相同信源相同quality下的lanugage
		}

	}

	/**
	 * 播放影视
	 * 
	 * @param isXiri
	 * @param isNeedRecordQuality
	 */
	private void startPlayVideo(boolean isXiri, boolean isNeedRecordQuality) {
		// The child-content check runs before anything else; when it fails, no playback intent is
		// built and the notice dialog is shown instead.
		boolean isDongManCanPlay = mvApplication.checkDongManCanPlay(groupid,
				mvid + volumeindex);
		if (isDongManCanPlay) {
			Intent intent = new Intent();
			intent.setClass(this, MVPlayVideoActivity.class);
			if (isNeedContinuePlay) {
				intent.putExtra("playtime", playtime);
				// 是否已播放完毕
				if (StringUtils.isNotEmpty(totletime)
						&& totletime.equals(playtime) && !totletime.equals("0")) {
					intent.putExtra("isplaycomplete", true);
				}
			} else {
				// 如果不需要续播,设置播放开始位置为0
				intent.putExtra("playtime", "0");
			}

			DebugUtil.i("GGGG", "volumeid = " + volumeid + ",volumeindex = "
					+ volumeindex + "===playtime==" + playtime);

			// A missing volume id is looked up from the episode index before the source check
			// below, which is keyed by volume id.
			if (SteelDataType.isEmpty(volumeid)) {
				MvVolumelist volumelist = getListPositionByVolumeIndex(volumeindex);
				Log.i("GGGG", "====volumelist===" + volumelist);
				if (volumelist != null) {
					volumeid = volumelist.getVolumeid();
				}
			}

			// Playback is refused when the volume has no sources at all, because the player would
			// have nothing to play.
			if (volume_source_map.get(volumeid) == null
					|| volume_source_map.get(volumeid).size() == 0) {
				showToastMessage(getString(R.string.toast_unkonow_error), 2000);
				return;
			}
			intent.putExtra("volumeid", volumeid);
			intent.putExtra("volumeindex", volumeindex);
			intent.putExtra("sourceid", currentSourceId);
			intent.putExtra("groupid", groupid);
			intent.putExtra("mvid", mvid);

			boolean hasRecordQuantity = false;
			// The recorded quality and language are reused only when the record belongs to the
			// currently selected source. This assumes currentSourceId is non-null.
			if (mvPlayRecord != null
					&& currentSourceId.equals(mvPlayRecord.getSourceid())) {
				String qualityString = mvPlayRecord.getQuality();

				DebugUtil.v("GGGG", new String[] { "qualityString = "
						+ qualityString });
				if (isNeedRecordQuality && StringUtils.isNotEmpty(qualityString)
						&& StringUtils.isNumeric(qualityString)) {
					// The stored quality is a numeric index mapped to an id through
					// quantity_index_id_map; an index with no entry puts a null extra.
					intent.putExtra(
							"defaultQuantity",
							quantity_index_id_map.get(SteelDataType
									.getInteger(qualityString)));
					hasRecordQuantity = true;
				}

				String langString = mvPlayRecord.getLanguage();

				DebugUtil.v("GGGG", new String[] { "language = " + langString });

				if (StringUtils.isNotEmpty(langString)) {
					intent.putExtra("language", langString);
				}
			}
			// Without a usable recorded quality, the preference index (default 1) is converted
			// with transformQuality and also stored in defaultQuantity.
			if (!hasRecordQuantity) {
				int quantityIndex = mPreferenceUtil.getInt("mvQuantity", 1);
				defaultQuantity = transformQuality(quantityIndex);
				intent.putExtra("defaultQuantity", defaultQuantity);
			}

			if (mvPlayRecord != null
					&& StringUtils.isNotEmpty(mvPlayRecord.getScreenscale()))
				intent.putExtra("screenscale", mvPlayRecord.getScreenscale());
			intent.putExtra("isXiri", isXiri);
			startActivity(intent);
			// Open menus are dismissed once the player has been started so they do not stay above
			// the detail page when it returns.
			if (mvDetailMenu != null) {
				if (mvDetailMenu.isShowing()) {
					mvDetailMenu.dismiss();
				}
			}
			if (mvVarietyDetailMenu != null) {
				if (mvVarietyDetailMenu.isShowing()) {
					mvVarietyDetailMenu.dismiss();
				}
			}
		} else {
			createAlterDialog(R.drawable.childnotice);
			// Message 100026 is scheduled 5 seconds later; the dialog's dismiss listener removes
			// it, so closing the dialog early cancels it.
			mHandler.sendEmptyMessageDelayed(100026, 5000);
		}

	}

	@SuppressLint("NewApi")
	private void createAlterDialog(Object bg) {
		LayoutInflater inflater = getLayoutInflater();
		// The dialog and its dismiss listener are created once and reused; each call replaces only
		// the content view.
		if (myDialog == null) {
			myDialog = new Dialog(PlayTVActivity.this, R.style.loading_dialog);

			myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					mHandler.removeMessages(100026);
				}
			});
		}
		View inflaterStopView = inflater.inflate(R.layout.stop_mv_layout, null);
		inflaterStopView.findViewById(R.id.key_alert_view).setVisibility(
				View.GONE);
		LinearLayout inflaterView = (LinearLayout) inflaterStopView
				.findViewById(R.id.stop_mv);
		// bg can be either a Drawable or an Integer resource id; anything else throws
		// ClassCastException in the else branch.
		if (bg instanceof Drawable) {
			// setBackground exists only from API 16 on, so the deprecated setter is used below
			// that.
			if (Build.VERSION.SDK_INT >= 16) {
				inflaterView.setBackground((Drawable) bg);
			} else {
				inflaterView.setBackgroundDrawable((Drawable) bg);
			}
			// The system-alert window type lets the dialog show above other windows and needs the
			// matching overlay permission.
			myDialog.getWindow().setType(
					(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
			myDialog.getWindow().setContentView(
					inflaterStopView,
					new ViewGroup.LayoutParams(GetScreenSize.widthPixels,
							GetScreenSize.heightPixels));
			myDialog.show();
		} else {
			inflaterView.setBackgroundResource(((Integer) bg).intValue());
			myDialog.getWindow().setType(
					(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
			myDialog.getWindow().setContentView(
					inflaterStopView,
					new ViewGroup.LayoutParams(GetScreenSize.widthPixels,
							GetScreenSize.heightPixels));
			myDialog.show();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			mCurrentRootFocusView = view;
			DebugUtil.i("XXXX", "PLATtv ONFUS == " + view.getId());
			if (view == tvBtnPlay) {
				tv_detail_tvplay_volume.setTextColor(Color.WHITE);
			}

			checkOneRadioButton(view);
		} else {
			// Any focus loss resets the volume label colour, not only loss from the play button.
			tv_detail_tvplay_volume.setTextColor(Color.parseColor("#cec8f0"));
			if (view instanceof RadioButton) {
				DebugUtil.i("GGGGG", "====111111111111111111=========");
				lastCheckButton = (RadioButton) view;
			}
		}
	}

	/**
	 * 根据简介是否超出行数,控制相关属性框和简介的可见和不可见属性
	 */
	private void handleSourceImageKeyUpEvent() {
		if (tv_detail_tv.getVisibility() == View.VISIBLE) {
			// With the property area visible and the plot overflowing, the properties are hidden
			// so the full plot can show. When the properties are already hidden they are shown
			// again. Otherwise nothing changes.
			if ((mDetailPropertyView.getVisibility() == View.VISIBLE)
					&& mDetailTvPlot.checkOverLine()) {
				showPlotAllView(mDetailPropertyView, mDetailTvPlot);
			} else if (mDetailPropertyView.getVisibility() != View.VISIBLE) {
				showPlotSmallView(mDetailPropertyView, mDetailTvPlot);
			}

		} else if (tv_detail_jl.getVisibility() == View.VISIBLE) {
			if (mDetailOtherPropertyView.getVisibility() == View.VISIBLE
					&& tv_detail_jl_mDetailTvPlot.checkOverLine()) {
				showPlotAllView(mDetailOtherPropertyView,
						tv_detail_jl_mDetailTvPlot);
			} else if (mDetailOtherPropertyView.getVisibility() != View.VISIBLE) {
				showPlotSmallView(mDetailOtherPropertyView,
						tv_detail_jl_mDetailTvPlot);

			}
		}
	}

	/**
	 * 隐藏属性区域,显示完整简介
	 */
	@SuppressLint("NewApi")
	private void showPlotAllView(View propertyView, AutoTextView plotView) {
		// The height must be read before setting GONE, because the freed height is added to the
		// plot's minimum height.
		int height = propertyView.getHeight();
		propertyView.setVisibility(View.GONE);

		DebugUtil.i("lanmo", "==getMinHeight==" + plotView.getMinHeight()
				+ "==height==" + height);

		plotView.setMinHeightByPix(plotView.getMinHeight() + height);
		plotView.setMaxLines(7);
	}

	/**
	 * 显示缩小简介区域
	 */
	private void showPlotSmallView(View propertyView, AutoTextView plotView) {
		propertyView.setVisibility(View.VISIBLE);

		// Each property layout has its own compact plot size: 100 and 4 lines for one, 132 and 5
		// lines for the other.
		if (propertyView.getId() == R.id.tv_detail_property_view) {
			plotView.setMinHeight(100);
			plotView.setMaxLines(4);
		} else if (propertyView.getId() == R.id.tv_detail_two_property_view) {
			plotView.setMinHeight(132);
			plotView.setMaxLines(5);
		}
		plotView.setFocusable(false);
	}

	/**
	 * 选中view对应的信源按钮，并记录为当前信源
	 * 
	 * @param view
	 */
	private void checkOneRadioButton(View view) {
		Object tags = view.getTag();
		if (tags != null && tags instanceof Object[]) {
			Object[] arys = (Object[]) tags;
			// The tag must be a two-element array whose first element is the source id; any other
			// tag is ignored.
			if (arys.length == 2) {
				String sourceId = (String) arys[0];
				if (source_imageid_map.containsKey(sourceId)) {
					View tempView = mCurSourceRecord.get(sourceId);
					if (tempView != null && tempView instanceof AutoRadioButton) {
						((AutoRadioButton) tempView).setChecked(true);
						// 设置当前选中的信源
						currentSourceId = sourceId;
						DebugUtil.i("lanmo", "=55555555=currentSourceId ==" + currentSourceId);
						// selectSourceId changes only when focus moved by a left or right key,
						// while currentSourceId follows every focus change.
						if (lastKeydownCode == KeyEvent.KEYCODE_DPAD_LEFT
								|| lastKeydownCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
							selectSourceId = sourceId;
						}
					}
				}
			}
		}
	}

	/**
	 * 显示动画效果及相应焦点动画
	 */
	private void showAnimationView() {
		if (animationImageView == null) {
			animationImageView = (AnimationSurfaceView) rootPlayTvView
					.findViewById(R.id.data_loading_view);
		}
		animationImageView.startAnimation();
		animationImageView.requestFocus();
	}

	/**
	 * stop动画效果及相应焦点动画
	 */
	private void hideAnimationView() {
		if (animationImageView != null) {
			// Focus goes back to the play button when it is visible; otherwise it goes to the
			// recommendations, unless propaganda is set.
			if (tvBtnPlay.getVisibility() == View.VISIBLE) {
				tvBtnPlay.requestFocus();
			} else if (!propaganda) {
				mRecommScrollView.requestFirstFocus();
			}
			animationImageView.stopAnimation();
			animationImageView.clearFocus();
		}
	}

	/**
	 * 显示各种异常错误
	 * 
	 * @param errorMessage
	 *            异常传递的Message,格式如10009-true
	 * @param code
	 *            默认显示异常的错误码
	 * @param isAlert
	 *            boolean 表示是否要弹出提示
	 * 
	 */
	private void showKindsOfErrorMessage(String errorMessage, int code,
			boolean isAlert) {
		DebugUtil.i("lanmo", "===code===" + code);

		String result = null; // 提示内容

		// 针对errorMessage是否存在，以及格式错误-->重新赋值code和isAlert
		if (!SteelDataType.isEmpty(errorMessage)) {
			// errorMessage uses the form "code-flag", for example "10009-true". Only an exact
			// two-part split overrides the code and isAlert arguments.
			String[] strArr = errorMessage.split("-");
			if (strArr != null && strArr.length == 2) {
				code = SteelDataType.getInteger(strArr[0]);
				isAlert = SteelDataType.getBoolean(strArr[1]);
			}
		}
		// Any error ends the episode-loading state and stops the loading animation before the
		// message is chosen.
		isLoadVolumesStart = false;
		hideAnimationView(); // 影藏动画

		boolean isBasicAlert = false;

		// 根据code值的大小进行分别处理
		switch (code) {
		case 10002: // 读取影视基本信息失败
			isBasicAlert = true;
			if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				result = "获取影片基本信息失败，请稍后重试";
			} else {
				result = "网络连接异常，请检查网络";
			}
			break;
		case 10003: // 视频已下线
			isBasicAlert = true;
			result = "该影片已下线，请稍后重试";
			break;
		case 10004: // 视频不存在
			isBasicAlert = true;
			result = "该影片不存在，暂时无法观看";
			break;
		case 10009: // 读取影视剧集信息失败
			if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				result = "获取影片剧集信息失败，请稍后重试";
			} else {
				result = "网络连接异常，请检查网络";
			}
			break;
		case 10011: // 读取推荐信息失败
			result = "获取影片推荐信息失败，请稍后再试";
			break;
		case 10019: // 剧集信息不存在
			result = "影片剧集信息不存在，请稍后再试";
			break;
		case 10020: // 推荐不存在
			result = "影片推荐信息不存在，请稍后再试";
			break;
		default: // 未知错误
			break;
		}

		// 显示提示框，若是非基本信息错误，则延时发送100032消息
		if (isAlert) {
			// The network message is shown as a toast, and all other results go to the error view;
			// for an unknown code the result is null and the view gets null text.
			if (result != null && result.equals("网络连接异常，请检查网络")) {
				showToastMessage(result, -1);
			} else {
				showNetErrorMessage(result);
			}
			// For errors other than basic-info errors, 100032 is rescheduled two seconds out, with
			// any pending one removed first so only a single message is queued.
			if (!isBasicAlert) {
				if (mHandler.hasMessages(100032)) {
					mHandler.removeMessages(100032);
				}
				mHandler.sendEmptyMessageDelayed(100032, 2000);
			}
		}
	}

	/**
	 * 显示网络错误提醒框
	 * 
	 * @param message
	 *            错误提醒内容
	 */
	private void showNetErrorMessage(String message) {
		// The text is set only when the view is hidden, so an error already on screen is not
		// overwritten.
		if (netErrorAlertView != null
				&& netErrorAlertView.getVisibility() != View.VISIBLE) {
			((TextView) netErrorAlertView).setText(message);
			netErrorAlertView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏网络错误提醒框
	 */
	private void hideNetErrorMessage() {
		if (netErrorAlertView != null
				&& netErrorAlertView.getVisibility() == View.VISIBLE) {
			netErrorAlertView.setVisibility(View.GONE);
			if (tvBtnPlay.getVisibility() == View.VISIBLE) {
				tvBtnPlay.requestFocus();
			} else if (!propaganda) {
				mRecommScrollView.requestFirstFocus();
			}
		}
	}
}
