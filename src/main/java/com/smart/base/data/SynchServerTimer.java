/*
 * Keeps a millisecond clock that a background thread corrects from the server and then advances
 * locally between corrections. The thread starts when the class loads and loops forever; while
 * sync is off it only sleeps, and getDate restarts it if it has died. Without a context from
 * setContext, the heartbeat just returns device time. After each non-zero server time, a stored
 * custom service URL older than eight hours is swapped for a random backup host.
 */
package com.smart.base.data;

import android.content.Context;

import com.smart.comprehensive.biz.TvDataListBiz;
import com.smart.comprehensive.net.VoiceRequest;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.MVDeviceConfig;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.showcome.net.SmartRequestTools;
import com.torrevio.tools.data.SteelDataType;

import java.util.Date;
import java.util.Random;

/**
 * 
 * 定期与服务器同步时间的定时器
 *
 */
public final class SynchServerTimer {
	
	static class RefreshServerTimer extends Thread {
		
		@Override
		public void run() {
			while (true) {
				try {
					DebugUtil.i("suifenglanmo","===_isSynch==="+_isSynch);
					// Because _isSynch is volatile, a change made through setSynchServer is seen
					// on the next pass. When idle that is within 3 s; when syncing it comes only
					// after the whole counting loop.
					if (_isSynch) {
						long serverTimes = heartMessage();
						// A heartbeat result of 0 falls back to device time and skips the URL
						// check.
						if (serverTimes == 0l) {
							_times = System.currentTimeMillis();
						} else {
							_times = serverTimes;
							correctServiceIp();
						}
						DebugUtil.i("suifenglanmo","===serverTimes==="+serverTimes);
						DebugUtil.i("suifenglanmo","===RefreshServerTimer=_times=="+_times);
						// 本地每秒累加时间，_step*10秒后再向服务器校正一次
						for (int l = 0; l < _step; l++) {
							// With _step at 30 this runs 300 one-second ticks, so the next server
							// correction comes about five minutes later. Each tick adds a flat
							// 1000 ms, however long the sleep really took.
							for (int i = 0; i < 10; i++) {
								waitTimes(1000);
								_times += 1000;
							}
						}
					} else {
						synchronized (lock) {
							waitTimes(3000);
						}
					}
				} catch (final Exception ex) {
					// Any exception resets the clock to device time and waits 3 s before the next
					// try, so errors never end the loop.
					DebugUtil.i("suifenglanmo","==Exception=="+DebugUtil.getExceptionMessage(ex));
					_times = System.currentTimeMillis();
					synchronized (lock) {
						waitTimes(3000);
					}
				}
			}
		}
		
		private static long heartMessage() {
			DebugUtil.i("suifenglanmo","==heartMessage=mContext=="+String.valueOf(mContext));
			if (mContext != null) {
				if (_listBiz == null) {
					_listBiz = new TvDataListBiz(mContext, null);
				}
				return _listBiz.heartBeatToServer(false);
			} else {
				return System.currentTimeMillis();
			}
		}
		
		private void correctServiceIp() {
			DebugUtil.i("suifenglanmo","===start correctServiceIp===");
			if(mContext!=null) {
				SharedPreferenceUtil sharedPreferenceUtil = new SharedPreferenceUtil(mContext);
				String serviceUrl = sharedPreferenceUtil.getString("service_url");
				long lastSetIpTime = sharedPreferenceUtil.getLong("setiptime");
				DebugUtil.i("suifenglanmo","===serviceUrl==="+serviceUrl+"=="+"lastSetIpTime"+"=="+lastSetIpTime+"=="+"_times"+"=="+_times);
				// The URL is replaced only when one is stored and its save time is positive and
				// more than 8*60*60*1000 = 28,800,000 ms behind the current clock; a save time of
				// 0 counts as none recorded.
				if(!SteelDataType.isEmpty(serviceUrl)&&(lastSetIpTime>0&&_times-lastSetIpTime>8*60*60*1000l)) {
					correctIpAddress(sharedPreferenceUtil);
				}
			}
		}
		
		private void correctIpAddress(final SharedPreferenceUtil sharedPreferenceUtil) {
			String[] urlList = MVDeviceConfig.urlList1_backup;
			if(!SteelDataType.isEmpty(urlList)) {
				int len = urlList.length; 
				int pos = new Random().nextInt(len);
				String ipAddress = urlList[pos];
				if(!SteelDataType.isEmpty(ipAddress)) {
					String urlAddress = ipAddress;
					if (!ipAddress.startsWith("http")) {
						urlAddress = "http://" + ipAddress + "/voice";
					}
					VoiceRequest.setRequestUrl(urlAddress);
					SmartRequestTools.setRequestUrls(new String[]{urlAddress.replace("voice", "la")});
					MVDeviceConfig.urlList1 = MVDeviceConfig.urlList1_backup;
					MVDeviceConfig.urlList2 = new String[] {};
					// Clearing the stored URL and time stops further swaps until a new custom URL
					// is saved.
					sharedPreferenceUtil.saveString("service_url", "");
					sharedPreferenceUtil.saveLong("setiptime", 0l);
					DebugUtil.i("suifenglanmo","====correctIpAddress success====");
				}
			}
		}
		
		private void waitTimes(final int times) {
			try {
				Thread.sleep(times);
			} catch (Exception ex) {
				DebugUtil.i("lanmo","==exception===222==="+DebugUtil.getExceptionMessage(ex));
			}
		}
	}

	/**
	 * 使用TVListbiz来访问服务器的Context
	 */
	private static Context mContext = null;
	
	/**
	 * 访问服务器来更新本地时间的标识，默认为false
	 */
	private static volatile boolean _isSynch;
	
	private static Object lock = new Object();
	
	private static TvDataListBiz _listBiz = null;
	
	/** 记录从服务器获取时间后得的Date毫秒数 */
	private static volatile long _times = System.currentTimeMillis();
	private static volatile int _step = 30;
	private static RefreshServerTimer _timer = new RefreshServerTimer();
	static {
		_timer.start();
	}

	public static void setSynchServer(final boolean synch) {
		_isSynch = synch;
	}
	
	/**
	 * 返回表示是否访问服务器更新本地时间
	 * @return
	 */
	public static boolean isSynchServer(){
		return _isSynch;
	}
	
	/** 获得{@link Date}对象 */
	public static Date getDate() {
		if (_timer == null || !_timer.isAlive()) {
			// The reset to device time comes first, so callers get a current value before the new
			// thread's first heartbeat.
			_times = System.currentTimeMillis();
			_timer = new RefreshServerTimer();
			_timer.start();
		}
		return new Date(_times);
	}
	
	public static void setContext(Context context){
		// Only the application context is kept, so no activity is held, and the argument must not
		// be null.
		mContext = context.getApplicationContext();
	}

	private SynchServerTimer() {
		// Empty Contructor.
	}
}
