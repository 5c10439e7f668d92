package com.smart.comprehensive.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.smart.base.data.SmartValvilinDate;
import com.smart.comprehensive.bitmapfun.FinalBitmap;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.ring.RingHttpUtil;
import com.smart.comprehensive.ring.RingParseUtil;
import com.smart.comprehensive.selfdefineview.DoubanCommentsView;
import com.smart.comprehensive.selfdefineview.DoubanPhotosShowView;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MyRecommendView;
import com.smart.comprehensive.selfdefineview.TimeAndDateView;
import com.smart.comprehensive.selfdefineview.VarietyMenu;
import com.smart.comprehensive.service.XiriCommandService;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ReflectionImage;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class PlayTVActivity extends BaseActivity implements ISceneListener,
		View.OnClickListener, View.OnFocusChangeListener,
		MvDetailMenu.OnMenuItemSelectedListener, ViewPager.OnPageChangeListener

{
	private DoubanCommentsView commentView;
	private DoubanPhotosShowView photoView;
	private ReflectionImage mDeatilImg;
	private ImageView mPropagateDeatilImg;
	private Bitmap detailImag = null;
	private RingParseUtil mParseUtil;
	private String ring_hot_msg;
	private CacheData cacheData;
	private TimeAndDateView mTimeAndDateView;
	private ScenePlus mScene;
	private boolean isNeedRecevieBroadcast = true;
	private MyRecommendView mRecommScrollView;
	private boolean propaganda = false;
	private MvProgram mvProgram;
	private MvDetailMenu mvDetailMenu;
	private VarietyMenu mvVarietyDetailMenu;
	private HashMap<String, ArrayList<MvVolumelist>> selectVolumeListMap = null;
	private ArrayList<String> volumeGroupList = null;
	private ArrayList<String> mEdgeVolumeIndexList = null;
	private Handler mHandler;
	private SceneBroadCast my;
	private BroadcastReceiver dataLoadBroadCast;
	private FinalBitmap xBitmapUtils = null;

	/**
	 * 获取预加载数据的条件
	 * 
	 * @param loadType
	 *            100022表示取前一组，100023表示取后一组
	 */
	public String getPreCacheCondition(int currentLoadPage, String groupid,
			int loadType) {
		String key = null;
		if (StringUtils.isNotEmpty(groupid)) {
			int pre = -1;
			// Next group (100023) is clamped to the last group, and previous group (100022) is
			// clamped to 0; the check below then needs pre > 0, so group 0 never yields a key.
			if (loadType == 100023) {
				if ((currentLoadPage + 1) < volumeGroupList.size())
					pre = (currentLoadPage + 1);
				else
					pre = volumeGroupList.size() - 1;
			} else if (loadType == 100022) {
				if (currentLoadPage - 1 > 0)
					pre = (currentLoadPage - 1);
				else
					pre = 0;
			}
			if (pre > 0 && pre < volumeGroupList.size()) {
				String groupName = volumeGroupList.get(pre);
				ArrayList<MvVolumelist> list = selectVolumeListMap
						.get(groupName);
				MvVolumelist mvlist = null;
				if (list != null && list.size() > 0) {
					// Previous group: its last volume borders the current page. Next group: its
					// first volume does.
					if (loadType == 100022) {
						mvlist = list.get(list.size() - 1);
					} else if (loadType == 100023) {
						mvlist = list.get(0);
					}
				}
				if (mvlist != null) {
					String index = mvlist.getVolumeindex();
					// Group "8", and group "256" with an index of 7+ chars, use date-style indices
					// (yyyyMMdd, optionally with 2 more digits); other groups use plain numbers.
					if ("8".equals(groupid)
							|| ("256".equals(groupid) && index.length() >= 7)) {// 以日期为编号的分集
						SimpleDateFormat sdf = SmartValvilinDate
								.getChinaDataFormat("yyyy-MM-dd");
						String date = "";
						// An index of exactly 7 chars passes the test above but is skipped here,
						// so the key stays null.
						if (index.length() >= 8) {
							date += index.substring(0, 4);
							date += "-";
							date += index.substring(4, 6);
							date += "-";
							date += index.substring(6, 8);
							try {
								Date dt = sdf.parse(date);
								long dlong = dt.getTime();
								// Subtracting 1 ms from midnight lands on the day before, so
								// formatting gives yesterday's yyyy-MM-dd; adding 86400000 ms (one
								// day) gives tomorrow's.
								if (loadType == 100022)
									key = sdf.format(new Date(dlong - 1));
								else if (loadType == 100023)
									key = sdf
											.format(new Date(dlong + 86400000L));
								if (StringUtils.isNotEmpty(key)) {
									// Turns "yyyy-MM-dd" back into the compact yyyyMMdd form of
									// the indices. Indices of 10+ chars carry two trailing digits,
									// and the key then always gets "01".
									key = key.replaceAll("-", "");
									if (index.length() >= 10)
										key += "01";
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					} else {
						// Numeric indices step the other way from the dates: for 100022, "12"
						// gives "13"; for 100023, "12" gives "11". A parse failure is only logged
						// and leaves key null.
						try {
							if (loadType == 100022)
								key = 1 + SteelDataType.getInteger(index) + "";
							else if (loadType == 100023)
								key = SteelDataType.getInteger(index) - 1 + "";
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return key;
	}

	@Override
	protected void onStart() {
 		// The voice scene is bound before super.onStart and released in onStop, so it is only
 		// active while the activity is visible.
 		mScene.init(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		mScene.release();
 		super.onStop();
 		// Explicit GC after releasing the scene and view resources.
 		System.gc();
	}

	@Override
	protected void onDestroy() {
		if (dataLoadBroadCast != null) {
			// This receiver is registered through registerDataLoadReceiver, so it is unregistered
			// only when it exists.
			unregisterReceiver(dataLoadBroadCast);
		}
		if (ScreenManager.getScreenManager()
				.isLastNormalActivity(PlayTVActivity.this)) {
			mvProgram.onRecycle();
		}
		ScreenManager.getScreenManager()
				.removeNormalActivity(PlayTVActivity.this);
		clearCache();

		DebugUtil.i("GGGG", "playtv destory ");

		super.onDestroy();
		System.gc();

	}

	/**
	 * 清除缓存
	 */
	private void clearCache() {
		// The recommend view is only used outside propaganda mode, so it is torn down only then.
		if (!propaganda) {
			mRecommScrollView.ondestory();
		}
		xBitmapUtils.clearMemoryCache();
		mvProgram.onRecycle();
		// Pending 100031 messages are dropped so the handler does not act on views after teardown.
		if (mHandler.hasMessages(100031)) {
			mHandler.removeMessages(100031);
		}
		if (photoView != null) {
			photoView.onExit(true);
		}
		if (mRecommScrollView != null && !propaganda) {
			mRecommScrollView.onExit();
		}

		if (commentView != null) {
			commentView.onExit();
		}

		// The image view is cleared before its bitmap is recycled, so it never draws a recycled
		// bitmap. Setting the callback to null detaches the drawable from the view.
		if (detailImag != null && !detailImag.isRecycled()) {
			if (!propaganda) {
				Drawable detailDrawable = mDeatilImg.getDrawable();
				if (detailDrawable != null) {
					detailDrawable.setCallback(null);
					mDeatilImg.setImageDrawable(null);
					((BitmapDrawable) detailDrawable).getBitmap().recycle();
				}
			} else {
				Drawable detailDrawable = mPropagateDeatilImg.getDrawable();
				if (detailDrawable != null) {
					detailDrawable.setCallback(null);
					mPropagateDeatilImg.setImageDrawable(null);
					((BitmapDrawable) detailDrawable).getBitmap().recycle();
				}
			}
 		}
		if (mvDetailMenu != null) {
			mvDetailMenu.destroy();
		}
		if (mvVarietyDetailMenu != null) {
			mvVarietyDetailMenu.destroy();
		}
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
 		// Paired with onPause: the flag and the command receiver are toggled together. A new
 		// SceneBroadCast is made on every resume.
 		isNeedRecevieBroadcast = true;

		mHandler.sendEmptyMessage(100016);
		// 通知语音服务：非直播状态
		XiriCommandService.notifyTVLiveStatus(getApplicationContext(), "",
				false);
		// 通知语音服务：非回看状态
		XiriCommandService.notifyTVBackStatus(getApplicationContext(), "",
				false);
		registerCommandReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops broadcast handling and the 100024 updates and the clock while the activity is not
		// in the foreground.
		isNeedRecevieBroadcast = false;
		mHandler.removeMessages(100024);
		if (mTimeAndDateView != null) {
			mTimeAndDateView.stop();
		}

		// 解除广播接收器
		unRegisterCommandReceiver();
	}

	/**
	 * 注册广播接收器
	 */
	public void registerCommandReceiver() {
		my = new SceneBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.iflytek.zbmv.queryitem");
		registerReceiver(my, filter);
	}

	private void registerDataLoadReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.load.detail.base.success");
		intentFilter.addAction("com.load.detail.volume.success");
		intentFilter.addAction("com.load.detail.recommand.success");
		intentFilter.addAction("com.load.detail.error.alert");
		intentFilter.addAction("bd.get.playurl.end");
		registerReceiver(dataLoadBroadCast, intentFilter);
	}

	/**
	 * 取消广播接收器
	 */
	public void unRegisterCommandReceiver() {
		// Guards against onPause running before any registration.
		if (my != null)
			unregisterReceiver(my);
	}

	/**
	 * 搜索请求，获取热铃
	 */
	private void getSearchRingTag() {
		if (!cacheData.hasRing("021")) {
			getHotRing();
		} else {
			Message message = new Message();
			// The cached ring text is parsed on the calling thread and delivered as message 8104
			// with arg1 0, the same shape the network path is expected to produce.
			message.obj = mParseUtil.parseCailingDataTest(null, cacheData.getRing("021"));
			message.arg1 = 0;
			message.what = 8104;
			mHandler.sendMessage(message);
		}

	}

	/**
	 * 搜索热铃请求
	 */
	private void getHotRing() {
		// The network request runs off the UI thread. The result is cached under "021" even when
		// it is null, and only non-null content is parsed and posted to mHandler.
		Thread ringThread = new Thread(new Runnable() {
			@Override
			public void run() {
				String ringContent = RingHttpUtil
						.get_progcontent(getApplicationContext(), "021");
				ring_hot_msg = ringContent;
				cacheData.putRing("021", ring_hot_msg);
				if (ringContent != null) {
					mParseUtil.parseSearchHotRing(ringContent, mHandler);
				}
			}
		});
		ringThread.start();
	}

	/**
	 * 片源清晰度转换
	 */
	private int transformQuality(int in) {
		// Maps quality levels 0..3 to 8, 4, 2, 1. Any other input falls back to 4, the same value
		// as level 1.
		int temp = 4;
		switch (in) {
		case 0:
			temp = 8;
			break;
		case 1:
			temp = 4;
			break;
		case 2:
			temp = 2;
			break;
		case 3:
			temp = 1;
			break;
		default:
			break;
		}
		return temp;
	}

	@SuppressLint("NewApi")
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
	}

	/**
	 * 在边界分集列表中查找与当前index最接近的index
	 * 
	 * @param currentIndex
	 * @return 最接近的index，找不到时返回"0"
	 */
	public String getFoceIndexByCurrentIndex(String currentIndex) {
		// "0" is returned when the list is null, empty, holds only currentIndex, or a date fails
		// to parse.
		String foceIndex = "0";
		try {
			int index = -1;
			int size = 0;
			// time == 0 means no candidate yet, so the first eligible entry is always taken. After
			// that, only a strictly smaller nonzero distance replaces it. Equal distances keep the
			// earlier entry.
			long time = 0;
			long currentTime = 0;
			if (mEdgeVolumeIndexList != null) {
				size = mEdgeVolumeIndexList.size();
				SimpleDateFormat sdf = SmartValvilinDate
						.getChinaDataFormat("yyyy-MM-dd");
				if (StringUtils.isNotEmpty(currentIndex)) {
					if (currentIndex.length() >= 8) {
						String cudate = "";
						cudate += currentIndex.substring(0, 4);
						cudate += "-";
						cudate += currentIndex.substring(4, 6);
						cudate += "-";
						cudate += currentIndex.substring(6, 8);
						// Date-style indices are compared in milliseconds and numeric ones as
						// episode numbers. A numeric index measured against a date index gives a
						// distance in mixed units.
						Date cdt = sdf.parse(cudate);
						currentTime = cdt.getTime();
					} else {
						currentTime = SteelDataType.getInteger(currentIndex);
					}
				}
				for (int i = 0; i < size; i++) {
					String vindex = mEdgeVolumeIndexList.get(i);
					if (StringUtils.isNotEmpty(vindex)
							&& !vindex.equals(currentIndex)) {
						long dvalue = 0;
						if (vindex.length() >= 8) {// 日期格式的index
							String date = "";
							date += vindex.substring(0, 4);
							date += "-";
							date += vindex.substring(4, 6);
							date += "-";
							date += vindex.substring(6, 8);
							Date dt = sdf.parse(date);
							long dlong = dt.getTime();
							dvalue = Math.abs(dlong - currentTime);
							if ((dvalue != 0 && dvalue < time && dvalue >= 0)
									|| time == 0) {
								index = i;
								time = dvalue;
							}
						} else {// 数字集数
							int dvindex = SteelDataType.getInteger(vindex);
							// Example: current "5", candidates "3" and "6" give distances 2 and 1,
							// so "6" is chosen.
							long dday = Math.abs(dvindex - currentTime);
							if ((dday != 0 && dday < time && dday >= 0)
									|| time == 0) {
								index = i;
								time = dday;
							}
						}
					}
				}
				if (index != -1)
					foceIndex = mEdgeVolumeIndexList.get(index);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		DebugUtil.i("TAG", "getFoceIndexByCurrentIndex ==" + foceIndex);
		return foceIndex;
	}

	/**
	 * 获取当前播放的发布库的下一个播放url的index
	 * 
	 * @param currentIndex
	 * @return 返回下一个播放URL的index
	 */
	public String getNextIndexByCurrentIndex(String currentIndex) {
		DebugUtil.i("TAG", "getNextIndexByCurrentIndex currentIndex == "
				+ currentIndex);
		// Uses the same nearest-by-distance search as getFoceIndexByCurrentIndex. Here a zero date
		// distance may replace a nonzero one, but for numeric indices it may not.
		String nextIndex = "0";
		int index = -1;
		long time = 0;
		try {
			DebugUtil.i("TAG", "getNextIndexByCurrentIndex mEdgeVolumeIndexList == "
							+ mEdgeVolumeIndexList);
			if (mEdgeVolumeIndexList != null) {
				int size = mEdgeVolumeIndexList.size();
				SimpleDateFormat sdf = SmartValvilinDate
						.getChinaDataFormat("yyyy-MM-dd");
				long currentTime = 0;
				if (StringUtils.isNotEmpty(currentIndex)) {
					if (currentIndex.length() >= 8) {
						String cudate = "";
						cudate += currentIndex.substring(0, 4);
						cudate += "-";
						cudate += currentIndex.substring(4, 6);
						cudate += "-";
						cudate += currentIndex.substring(6, 8);
						Date cdt = sdf.parse(cudate);
						currentTime = cdt.getTime();
					} else {
						currentTime = SteelDataType.getInteger(currentIndex);
					}
				}
				for (int i = 0; i < size; i++) {
					String vindex = mEdgeVolumeIndexList.get(i);
					if (StringUtils.isNotEmpty(vindex)
							&& !vindex.equals(currentIndex)) {
						long dvalue = 0;
						if (vindex.length() >= 8) {// 日期格式的index
							String date = "";
							date += vindex.substring(0, 4);
							date += "-";
							date += vindex.substring(4, 6);
							date += "-";
							date += vindex.substring(6, 8);

							Date dt = sdf.parse(date);
							long dlong = dt.getTime();
							// Distances are absolute, so an earlier volume can be returned as
							// "next" if it is the closest.
							dvalue = Math.abs(currentTime - dlong);
							DebugUtil.i("TAG", "dlong ==" + dlong + ":currentTime =="
											+ currentTime + ":vindex ==" + vindex
											+ ":dtime = " + dvalue + ":time = "
											+ time);
							if ((time != 0 && dvalue < time && dvalue >= 0)
									|| time == 0) {
								index = i;
								time = dvalue;
							}
						} else {// 数字集数
							int dvindex = SteelDataType.getInteger(vindex);
							long dday = Math.abs(currentTime - dvindex);
							if ((dday != 0 && dday > 0 && dday < time && dday >= 0)
									|| time == 0) {
								index = i;
								time = dday;
							}
						}
					}
				}
				if (index != -1)
					nextIndex = mEdgeVolumeIndexList.get(index);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		DebugUtil.i("TAG", "getNextIndexByCurrentIndex ==" + nextIndex);
		return nextIndex;
	}

	/**
	 * 根据volumeIndex获取下一集的位置
	 * 
	 * @param volumeIndex
	 * @return obj[0]为1时obj[1]是下一集；为0时obj[1]是需要加载的分组位置；为-1时已是最后一集
	 */
	private Object[] getNextPositionByVolumeIndex(String volumeIndex) {
		// obj[0] starts at 0 with obj[1] null. Each non-matching volume rewrites obj[1] to its
		// group position, so when nothing matches, obj[1] holds the last scanned group that had
		// data.
		Object[] obj = new Object[2];
		obj[0] = 0;
		if (volumeGroupList != null && selectVolumeListMap != null) {
			int size = volumeGroupList.size();
			DebugUtil.i("ZZZ", "size ==" + size);

			for (int i = 0; i < size; i++) {
				String groupName = volumeGroupList.get(i);
				ArrayList<MvVolumelist> volimeListData = selectVolumeListMap
						.get(groupName);
				if (volumeIndex != null && volimeListData != null) {
					int count = volimeListData.size();
					for (int j = 0; j < count; j++) {
						MvVolumelist tempVolume = volimeListData.get(j);
						if (tempVolume != null
								&& volumeIndex.equals(tempVolume
										.getVolumeindex())) {
							// A match at the last slot of the last group means there is no next
							// volume: the result is [-1].
							if (i == size - 1 && j == count - 1) {
								obj[0] = -1;
								return obj;
							} else if (j != count - 1) {
								// A null slot stands for a volume not loaded yet. The group is
								// then requested via preLoadVolumeList, and its position is
								// returned with flag 0.
								if (volimeListData.get(j + 1) != null) {
									obj[0] = 1;
									obj[1] = (MvVolumelist) volimeListData
											.get(j + 1);
									return obj;
								} else {
									obj[0] = 0;
									obj[1] = i;
									preLoadVolumeList(100022, i);
									return obj;
								}

							} else {

								// The match is the last volume of a non-last group, so the next
								// one is the first volume of group i+1.
								String gn = volumeGroupList.get(i + 1);
								ArrayList<MvVolumelist> vld = selectVolumeListMap
										.get(gn);
								if (vld != null && vld.get(0) != null) {
									obj[0] = 1;
									obj[1] = (MvVolumelist) vld.get(0);
									return obj;
								} else {
									obj[0] = 0;
									obj[1] = (i + 1);
									preLoadVolumeList(100022, i + 1);
									return obj;
								}
							}
						} else {
							obj[0] = 0;
							obj[1] = i;
						}
					}
				}
			}
			return obj;
		} else {
			return obj;
		}
	}

	/**
	 * 根据VolumeIndex获取上一集的位置
	 * 
	 * @param volumeIndex
	 * @return obj[0]为1时obj[1]是上一集；为0时obj[1]是需要加载的分组位置；为-1时已是第一集
	 */
	private Object[] getPrePositionByVolumeIndex(String volumeIndex) {
		// Mirror of getNextPositionByVolumeIndex: it walks backward, stops at [-1] on the very
		// first volume, and preloads with 100023 instead of 100022.
		Object[] obj = new Object[2];
		obj[0] = 0;
		if (volumeGroupList != null && selectVolumeListMap != null) {
			int size = volumeGroupList.size();
			DebugUtil.i("ZZZ", "size ==" + size);

			for (int i = 0; i < size; i++) {
				String groupName = volumeGroupList.get(i);
				ArrayList<MvVolumelist> volimeListData = selectVolumeListMap
						.get(groupName);
				if (volumeIndex != null && volimeListData != null) {
					int count = volimeListData.size();
					for (int j = 0; j < count; j++) {
						MvVolumelist tempVolume = volimeListData.get(j);
						if (tempVolume != null
								&& volumeIndex.equals(tempVolume
										.getVolumeindex())) {
							if (i == 0 && j == 0) {
								obj[0] = -1;
								return obj;
							} else if (j != 0) {
								if (volimeListData.get(j - 1) != null) {
									obj[0] = 1;
									obj[1] = (MvVolumelist) volimeListData
											.get(j - 1);
									return obj;
								} else {
									obj[0] = 0;
									obj[1] = i;
									preLoadVolumeList(100023, i);
									return obj;
								}

							} else {
								// The match is the first volume of a non-first group, so the
								// previous one is the last volume of group i-1.
								String gn = volumeGroupList.get(i - 1);
								ArrayList<MvVolumelist> vld = selectVolumeListMap
										.get(gn);
								if (vld != null
										&& (MvVolumelist) vld
												.get(vld.size() - 1) != null) {
									obj[0] = 1;
									obj[1] = (MvVolumelist) vld
											.get(vld.size() - 1);
									return obj;
								} else {
									obj[0] = 0;
									obj[1] = (i - 1);
									preLoadVolumeList(100023, i - 1);
									return obj;
								}
							}
						} else {
							obj[0] = 0;
							obj[1] = i;
						}
					}
				}
			}
			return obj;
		} else {
			return obj;
		}
	}
 
}
