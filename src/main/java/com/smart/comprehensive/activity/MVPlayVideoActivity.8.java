package com.smart.comprehensive.activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.GetMvBaseVolume;
import com.smart.comprehensive.interfaces.IHomeWatcherCallBack;
import com.smart.comprehensive.interfaces.IPlayTopAndButtomMoveListen;
import com.smart.comprehensive.interfaces.ISourceAndQualityViewClickCallBack;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.model.DateModel;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.model.QuanlityUrlModel;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MVPlayVideoActivity extends BaseActivity implements
		ISceneListener,
		MvDetailMenu.OnMenuItemSelectedListener, MvVideoPlayerCallBack,
		View.OnFocusChangeListener, View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, IPlayTopAndButtomMoveListen, ISourceAndQualityViewClickCallBack, IHomeWatcherCallBack
{
	private Handler mHandler;
	// video play
	private MvPlayerVideoView mPlayerVideoView;
	private MvProgram currentPlayProgram = null;
	private long[] sourceSortBackupArray;
	private ArrayList<DateModel> data;

	// video param
	private boolean isXiriOnVideoDetail;
	public static int mPlayerType = 0;

	private boolean isWouldExit;

	// keycode Back lastTime
	private long lastClickTimes;
	private String playurl;
	private GetMvBaseVolume mGetMvBaseVolume;
	private HashMap<String, Object> currentVoloumUrlMap;
	private String volumeid;
	private String volumeindex, sourceid;
	private int defaultQuantity = 4, currentRecordPosition;
	private Thread thread;
	private MvApplication mvApplication;
	private ArrayList<String> selectGroupList;
	private HashMap<String, ArrayList<MvVolumelist>> selectVolumeListMap;
	private String groupid;
	public static String mvid;
	private String mvname;
	private boolean isNotBackHome;
	private boolean isRecommandVideo;
	private boolean isWangpanVideo;
	private AlertDialog networkdialog;
	private long mVideoSeekEndTime;

	

	private void onPlayFinished(boolean isKeyOrXiriExit) {
		// On a key or voice exit, the first press only shows a hint (10075) and schedules 10076
		// after 2500 ms. A second press more than 2000 ms later repeats the hint. Only a press
		// within 2000 ms, or a call with isKeyOrXiriExit false, actually tears down playback.
		if (System.currentTimeMillis() - lastClickTimes > 2000
				&& isKeyOrXiriExit) {
			mHandler.sendEmptyMessage(10075);
			mHandler.sendEmptyMessageDelayed(
					10076, 2500);
			lastClickTimes = System.currentTimeMillis();
		} else {
			mHandler.sendEmptyMessage(10076);
			DebugUtil.i("GGGG", "videoplayer onPlayFinished");
			sendBroadcast(new Intent("bd.get.playurl.end"));
			dismissWaitDialog(true);
			setStatusImage(4);
			hideController(0);
			if (networkdialog != null) {
				networkdialog.dismiss();
			}
			if (mPlayerVideoView != null)
				mPlayerVideoView.stopPlayback();

			// The pending 10006/10007 messages are cleared before finish(), so a queued play
			// request cannot restart playback on a finishing activity.
			removeAllMessages();
			ScreenManager.getScreenManager().removePlayerActivity(
					MVPlayVideoActivity.this);
			// isExitsApp is queried after this activity is removed from the player stack, so the
			// result reflects the state without this player.
			boolean isend = ScreenManager.isExitsApp("player");
			// The mPlayerType value decides where to return: 0 goes to the detail screen or the
			// main page (selectId 0), 1 to the main page with selectId 3, 2 to the main page and
			// then OSDXiriFinish, and 4 to the music video page. Any other type just finishes.
			switch (mPlayerType) {
			case 0:
				if (isXiriOnVideoDetail && !isRecommandVideo
						&& !isWangpanVideo) {
					DebugUtil.i("GGGG", "isXiriOnVideoDetail");
					// Groups "4096" are never reopened in PlayTVActivity. An empty groupid also
					// skips it.
					if (StringUtils.isNotEmpty(groupid)
							&& !"4096".equals(groupid)) {
						Intent intent = new Intent();
						intent.setClass(MVPlayVideoActivity.this,
								PlayTVActivity.class);
						intent.putExtra("isOnTvDemandReslult",
								isXiriOnVideoDetail);
						intent.putExtra("mvid", mvid);
						intent.putExtra("groupid", groupid);
						intent.putExtra("volumeid", volumeid);
						if (StringUtils.isNotEmpty(mvname))
							intent.putExtra("mvname", mvname);
						intent.putExtra(
								"isfromxiri",
								getIntent().getBooleanExtra("isfromxiri", false));
						startActivity(intent);
					}
				} else {
					if (isend && !isNotBackHome) {
						Intent newIntent = new Intent(
								MVPlayVideoActivity.this, MainActivity.class);
						newIntent.putExtra(
								"isfromxiri",
								getIntent().getBooleanExtra("isfromxiri", false));
						newIntent.putExtra("selectId", 0);
						startActivity(newIntent);
					}
				}
				break;
			case 1:
				if (isend) {
					Intent intent = new Intent(MVPlayVideoActivity.this,
							MainActivity.class);
					intent.putExtra("isfromxiri", getIntent().getBooleanExtra("isfromxiri", false));
					intent.putExtra("selectId", 3);
					startActivity(intent);
				}

				break;
			case 2:
				if (isend && !isNotBackHome) {
					Intent intent = new Intent(MVPlayVideoActivity.this,
							MainActivity.class);
					intent.putExtra("isfromxiri", getIntent().getBooleanExtra("isfromxiri", false));
					startActivity(intent);
				}
				OSDXiriFinish();
				break;
			case 4:
				if (isend && !isNotBackHome) {
					Intent newIntent = new Intent(MVPlayVideoActivity.this,
							MusicVideoActivity.class);
					newIntent.putExtra("isfromxiri", getIntent().getBooleanExtra("isfromxiri", false));
					newIntent.putExtra("selectId", 0);
					startActivity(newIntent);
				}
				break;
			}
			finish();
		}
	}

	private void onXiriPlayFinished() {
		DebugUtil.i("GGGG", "videoplayer onPlayFinished");
		dismissWaitDialog(true);
		if (networkdialog != null) {
			networkdialog.dismiss();
		}
		if (mPlayerVideoView != null)
			mPlayerVideoView.stopPlayback();

		removeAllMessages();
		ScreenManager.getScreenManager().removePlayerActivity(
				MVPlayVideoActivity.this);
		boolean isend = ScreenManager.isExitsApp("player");
		// The activity returns to MainActivity only when this was the last player and it did not
		// come from a voice detail screen. Otherwise it returns to the detail screen, except for
		// groups "4096" and "16384".
		if (isend && !isXiriOnVideoDetail && !isNotBackHome) {
			Intent intent = new Intent(MVPlayVideoActivity.this,
					MainActivity.class);
			intent.putExtra("isXiri", true);
			startActivity(intent);
		} else {
			if (isXiriOnVideoDetail && !"4096".equals(groupid) && !"16384".equals(groupid)) {
				DebugUtil.i("GGGG", "isXiriOnVideoDetail");
				Intent intent = new Intent();
				intent.setClass(MVPlayVideoActivity.this,
						PlayTVActivity.class);
				intent.putExtra("isXiri", true);
				intent.putExtra("isOnTvDemandReslult", isXiriOnVideoDetail);
				intent.putExtra("mvid", mvid);
				intent.putExtra("groupid", groupid);
				intent.putExtra("volumeid", volumeid);
				if (StringUtils.isNotEmpty(mvname))
					intent.putExtra("mvname", mvname);
				startActivity(intent);
			}
		}
		finish();
	}

	public void removeAllMessages() {
		// Dropping the reference does not stop an already running loader thread. That thread may
		// still post 10006 or 10026 after this.
		thread = null;
		mHandler.removeMessages(10006);
		mHandler.removeMessages(10007);

	}

	private void doPlayBack() {
		if (mPlayerType == 0) {
			// canBackPlay returns -1 when already on the first episode and 1 when a previous one
			// exists. Any other value does nothing.
			switch (canBackPlay()) {
			case -1: // 当为第一集的时候
				// For group "8", reaching the first episode means playback is complete. The
				// activity sets the exit flag and posts 10014 after 3000 ms, which outlasts the
				// 2000 ms toast.
				if (groupid != null && groupid.equals("8")) {
					isWouldExit = true;
					showToastMessage("视频已播完，即将退出!", 2000);
					mHandler.sendEmptyMessageDelayed(
							10014,
							3000);
				} else
					showToastMessage("当前已是第一集",
							2000);
				break;
			case 1:// 没到第一集
				showWaitDialog(10004, false,
						true, true);
				thread = null;
				// The URL lookup runs off the UI thread. The result comes back through mHandler as
				// 10006 on success or 10026 on failure.
				thread = new Thread(new Runnable() {
					@Override
					public void run() {
						currentVoloumUrlMap = getUrlExtrasByVolumeid();
						mVideoSeekEndTime = 0;
						DebugUtil.i("GGGG", "currentVoloumUrlMap =" + currentVoloumUrlMap);
						if (currentVoloumUrlMap != null) {
							String tempUrl = getPlayUrlBySourceid(
									currentVoloumUrlMap, sourceid, false, -1);
							DebugUtil.i("GGGG", "play back tempUrl =" + tempUrl);
							if (tempUrl != null) {
								playurl = tempUrl;
								// The previous episode starts from position 0 instead of the
								// recorded position.
								currentRecordPosition = 0;
							
								DebugUtil.i("lanmo", "===1313133 PLAY_REQUEST_URL_SUCCESS===");
								mHandler.sendEmptyMessage(10006);
							} else {
								DebugUtil.i("lanmo", "===doPlayBack 2222222222PLAY_VIDEO_ERROR===");
								// 10026 is removed before it is sent, so repeated failures leave
								// at most one pending error message.
								mHandler.removeMessages(10026);
								mHandler.sendEmptyMessage(10026);
							}

						} else {
							DebugUtil.i("lanmo", "===doPlayBack 111111111PLAY_VIDEO_ERROR===");
							mHandler.removeMessages(10026);
							mHandler.sendEmptyMessage(10026);
						}
					}
				});
				thread.start();
				break;
			}
		}
	}

	private List<Integer> getqualityByindex(String data) {
		int index = SteelDataType.getInteger(data);
		List<Integer> list = new ArrayList<Integer>();
		// Splits the value into the flags 8, 4, 2 and 1, largest first. For example "13" gives [8,
		// 4, 1]. Bits above 8 are never reported, so "16" gives [8, 4, 2, 1] after 16 - 8 = 8, 8 -
		// 4 = 4 and so on.
		if (index - 8 >= 0) {
			list.add(8);
			index = index - 8;
		}
		if (index - 4 >= 0) {
			list.add(4);
			index = index - 4;
		}
		if (index - 2 >= 0) {
			list.add(2);
			index = index - 2;
		}
		if (index - 1 >= 0) {
			list.add(1);
			index = index - 1;
		}
		return list;
	}

	/**
	 * @param isPlay
	 *            true:调用getplayurl方法是用来播放的，false：调用改方法是用来预缓存下一集的
	 * @param isChangePlayUrl
	 *            是否是换片更改的播放地址
	 * @param lastSourceId
	 *            更换前的sourdeId
	 * @param lastQualityId
	 *            更换前的质量Id
	 */
	public String getPlayURL(String mvid, String groupid, String volumeid,
			String index, String sourceid, String definition,
			String language, boolean isPlay, boolean isChangePlayUrl,
			String lastSourceId, String lastQualityId, int type) {

		Log.i("TXT", "mvid==" + mvid + "==groupid==" + groupid + "==volumeid=="
				+ volumeid + "==sourceid==" + sourceid + "==definition=="
				+ definition + "==language==" + language);
		// 請求方法結果的標識url
		String url = "";
		String[] result = mGetMvBaseVolume.getPlayUrlExtrasByVoloumeId(mvid,
				groupid, volumeid, index, sourceid, definition, language,
				isChangePlayUrl, lastSourceId, lastQualityId, type);
		// The result layout is [0] = the quality actually returned, [1] = the summed quality flags
		// available, and [2..] = URLs. A null result, or an empty result[2], leaves url as "".
		if (result == null) {
			changeUrlState(currentVoloumUrlMap, sourceid, definition, language);
		} else if (result != null && result.length >= 3
				&& SteelDataType.isEmpty(result[2])) {
			changeUrlState(currentVoloumUrlMap, sourceid, definition, language);
			boolean isNeedChange = changeTotalDefinition(sourceid, language,
					volumeid, result[1]);
			// The url is always empty on this branch, so the error upload always happens here.
			if (!StringUtils.isNotEmpty(url)) {
				uploadErrorMessage(groupid, mvid, volumeid, index, sourceid,
						SteelDataType.getString(definition), "", false, true,
						1);
			}
			if (isNeedChange) {
				deleteUnexistModel(currentVoloumUrlMap, result[1], sourceid,
						language);
			}
		} else if (result != null && result.length >= 3
				&& !SteelDataType.isEmpty(result[2])) {
			url = result[2];
			boolean isQualityChange = false;
			boolean isNeedChange = changeTotalDefinition(sourceid, language,
					volumeid, result[1]);
			// If the server returned a different quality than requested, the requested quality is
			// passed to changeUrlState.
			if (SteelDataType.getInteger(definition) != SteelDataType.getInteger(result[0])) {
				changeUrlState(currentVoloumUrlMap, sourceid, definition,
						language);
				isQualityChange = true;
			}
			String sumdefinition = result[1];

			Log.i("aaa", "getPlayUrl:" + currentVoloumUrlMap);
			if (isNeedChange) {
				deleteUnexistModel(currentVoloumUrlMap, sumdefinition,
						sourceid, language);
			}
			// 如果当前volumeid取到的地址，在剧集的数据model(LinkedHashMap<String,Object>集合)中已存在
			// 则不进行插入model中的操作，如果不存在，进行插入。
			insertUrlIntoModel2(result, (LinkedHashMap<String, Object>) currentVoloumUrlMap, sourceid, language);

			// 測試，一些插入的數據
			Log.i("aaa", "new HashMap:" + currentVoloumUrlMap);
			Object[] currentPos = null;
			if (StringUtils.isNotEmpty(volumeid)) {
				currentPos = getListPositionByVolumeId(volumeid);
				if (currentPos == null && StringUtils.isNotEmpty(volumeindex)) {
					currentPos = getListTagByVolumeIndex(volumeindex);
				}
			} else if (StringUtils.isNotEmpty(volumeindex)) {
				currentPos = getListTagByVolumeIndex(volumeindex);
			}
			if (currentPos != null) {
				int vpos = (Integer) currentPos[0];
				int groupPos = (Integer) currentPos[1];
				MvVolumelist tempVolume = selectVolumeListMap.get(
						selectGroupList.get(groupPos)).get(vpos);
				HashMap<String, Object> test = tempVolume
						.getSourceidurl_prenextvolume_map();
				Log.i("aaa", "test:" + test);
			}
			// When only pre-caching the next episode (isPlay false) and the quality changed, no
			// URL is returned, and defaultQuantity and the quality state are left unchanged.
			if (isQualityChange && !isPlay) {
				url = "";
			} else {
				defaultQuantity = SteelDataType.getInteger(result[0]);
				Log.i("TXT", "getPlayUrl:" + defaultQuantity);
				changeQualityState(defaultQuantity);
			}

		}

		return url;
	}

	private void insertUrlIntoModel2(String[] result,
			LinkedHashMap<String, Object> urlHashMap, String sourceid,
			String lang) {
		// result[0] is read before the null check that follows, so a null result throws here.
		// Quality values other than 1, 2, 4 or 8 insert nothing.
		int quaState = (SteelDataType.getInteger(result[0]));
		if (result != null && result.length >= 3) {
			if (1 == quaState) {
				// Every URL from index 2 onward goes into the same quality bucket.
				for (int i = 2; i < result.length; i++) {
					urlHashMap = insertURLIntoModel(urlHashMap, "sd_url_model",
							result[i], sourceid, lang);
				}
			} else if (2 == quaState) {
				for (int i = 2; i < result.length; i++) {
					urlHashMap = insertURLIntoModel(urlHashMap, "hd_url_model",
							result[i], sourceid, lang);
				}
			} else if (4 == quaState) {
				for (int i = 2; i < result.length; i++) {
					urlHashMap = insertURLIntoModel(urlHashMap, "hd2_url_model",
							result[i], sourceid, lang);
				}
			} else if (8 == quaState) {
				for (int i = 2; i < result.length; i++) {
					urlHashMap = insertURLIntoModel(urlHashMap, "bd_url_model",
							result[i], sourceid, lang);
				}
			}
		}
	}

	private void changeUrlState(HashMap<String, Object> currentVoloumUrlMap,
			String sourceid, String definition, String language) {
		ArrayList<QuanlityUrlModel> models = null;
		int currentdefinition = SteelDataType.getInteger(definition);
		if (currentVoloumUrlMap != null) {
			if (currentdefinition == 1) {
				models = (ArrayList<QuanlityUrlModel>) currentVoloumUrlMap
						.get("sd_url_model");
			} else if (currentdefinition == 2) {
				models = (ArrayList<QuanlityUrlModel>) currentVoloumUrlMap
						.get("hd_url_model");
			} else if (currentdefinition == 4) {
				models = (ArrayList<QuanlityUrlModel>) currentVoloumUrlMap
						.get("hd2_url_model");
			} else if (currentdefinition == 8) {
				models = (ArrayList<QuanlityUrlModel>) currentVoloumUrlMap
						.get("bd_url_model");
			}
			// Only the first model matching both language and source is visited. A null URL list
			// is replaced with an empty one, and an existing list is left as is.
			if (models != null && models.size() > 0) {
				for (int i = 0; i < models.size(); i++) {
					QuanlityUrlModel urlModel = models.get(i);
					if (urlModel != null) {
						if (language != null
								&& language.equals(urlModel.getLanguage())) {
							if (urlModel.getSourceId() != null
									&& urlModel.getSourceId().equals(sourceid)) {
								// 拿到当前的正在播放的url，并将其标记
								ArrayList<String> urlList = urlModel
										.getUrlList();
								if (urlList == null) {
									urlModel.setUrlList(new ArrayList<String>());
								}
								return;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 当拿到的定义小于标识，改变标识
	 */
	private boolean changeTotalDefinition(String sourceid, String language,
			String volumeid, String sumdefinition) {
		boolean isNeedChange = false;
		Map<String, Map<String, String>> lang_data_map = currentPlayProgram
				.getLanguageMap(volumeid, volumeindex);
		if (lang_data_map != null) {
			Map<String, String> source_definition_map = lang_data_map
					.get(language);
			if (source_definition_map != null
					&& source_definition_map.containsKey(sourceid)) {
				String rawdefinition = source_definition_map.get(sourceid);
				Log.i("TXT", "changeTotalDefinition :" + sumdefinition + "::"
						+ rawdefinition);
				int raw = SteelDataType.getInteger(rawdefinition);
				int newdef = SteelDataType.getInteger(sumdefinition);
				// The stored summed quality is overwritten only when the new value is not larger.
				// An equal value also counts as a change, so the caller will still prune.
				if (raw >= newdef) {
					source_definition_map.put(sourceid, sumdefinition);
					isNeedChange = true;
				}
			}
		}
		return isNeedChange;
	}

	public LinkedHashMap<String, Object> insertURLIntoModel(
			LinkedHashMap<String, Object> urlHashMap, String quality_type,
			String url, String resSource, String resLang) {
		// 当url为null或urlhashmap为null，之将其url赋值为空字符串，将其urlhashmap新建一个对象。
		if (url == null || "null".equals(url)) {
			url = "";
		}
		if (urlHashMap == null) {
			urlHashMap = new LinkedHashMap<String, Object>();
		}
		// 从urlhashmap拿取所需要的数据集合
		ArrayList<QuanlityUrlModel> list = (ArrayList<QuanlityUrlModel>) urlHashMap
				.get(quality_type);
		// A missing list is created but never put back into the map, so no new model is added. The
		// URL is recorded only on models that already exist.
		if (list == null) {
			list = new ArrayList<QuanlityUrlModel>();
		}
		// 遍历从urlhashmap中拿取的集合，也即数据集合
		for (int i = 0; i < list.size(); i++) {
			QuanlityUrlModel model = list.get(i);
			String defLang = model.getLanguage();
			String defSource = model.getSourceId();
			// 如果model中匹配到所语音类型、源id均符合要求
			if (resLang != null && resLang.equals(defLang)) {
				if (resSource != null && resSource.equals(defSource)) {
					// 获取其url列表
					Log.i("aaa", "success===seturl=" + url);
					ArrayList<String> urlList = model.getUrlList();
					// 如果其url列表为空，新建列表，并将url进行添加
					if (urlList == null) {
						ArrayList<String> urlList1 = new ArrayList<String>();
						urlList1.add(url);
						// 然后将urlList赋值到该model中
						model.setUrlList(urlList1);
					} else {
						// 否则进行重新添加
						if (!urlList.contains(url)) {
							urlList.add(url);
						}
					}
				}
			}
		}
		return urlHashMap;
	}

	public void deleteUnexistModel(HashMap<String, Object> urlHashMap,
			String quality, String source, String lang) {
		// Runs changeUrlState on every quality level in {1, 2, 4, 8} that is absent from the
		// quality value. For example, quality "6" gives [4, 2], so levels 1 and 8 are passed to
		// changeUrlState.
		List<Integer> quaList = getqualityByindex(quality);
		int[] data = { 1, 2, 4, 8 };
		for (int i = 0; i < data.length; i++) {
			if (!quaList.contains(data[i])) {
				changeUrlState(urlHashMap, source, data[i] + "", lang);
			}
		}
	}

	private void sortHashMap(HashMap<String, Object> urlHashMap) {
		sortPlayUrl(urlHashMap, "sd_url_model");
		sortPlayUrl(urlHashMap, "hd_url_model");
		sortPlayUrl(urlHashMap, "hd2_url_model");
		sortPlayUrl(urlHashMap, "bd_url_model");
	}

	private void sortPlayUrl(HashMap<String, Object> urlHashMap,
			String definition) {
		ArrayList<QuanlityUrlModel> list = (ArrayList<QuanlityUrlModel>) urlHashMap
				.get(definition);
		// Lists with fewer than two entries are left untouched, since there is nothing to reorder.
		if (list != null && list.size() >= 2) {
			ArrayList<QuanlityUrlModel> sortList = new ArrayList<QuanlityUrlModel>();
			long[] sort = mvApplication.getSourceSortArrays();
			// If the application has no priority order, or an empty one, this falls back to the
			// backup array. That array must be non-null by this point, or the loop below throws.
			if (sort == null || sort.length == 0) {
				sort = sourceSortBackupArray;
			}
			// 1.1得到可以播放的源
			ArrayList<Long> raw = new ArrayList<Long>();
			for (int i = 0; i < list.size(); i++) {
				QuanlityUrlModel model = list.get(i);
				long id = SteelDataType.getLong(model.getSourceId());
				raw.add(id);
			}
			// 1.2将源按照源的优先级进行排序
			for (int i = 0; i < sort.length; i++) {
				for (int j = 0; j < raw.size(); j++) {
					// This compares two Long values after unboxing against a long, so it is a
					// value comparison and not a reference comparison.
					if (raw.get(j) == sort[i]) {
						sortList.add(list.get(j));
					}
				}
			}
			// 2.1将排好序的list放入urlHashMap对应的地址当中
			urlHashMap.put(definition, sortList);
		}
	}

}
