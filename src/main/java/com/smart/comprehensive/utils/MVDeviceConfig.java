/*
 * Holds process-wide settings in one static string map and in public static fields, next to
 * constants for broadcast action names and two-step state codes. Setters store every value as a
 * string, and the typed getters turn them back into ints or booleans. The flag getters share
 * `_data` with `setAction` and `setConfig`, so a key written by either setter is seen by both.
 * `getUrls` chooses between two URL lists, and `getKeyCode` AES-encrypts the synchronised server
 * time.
 */
package com.smart.comprehensive.utils;

import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.crypto.SteelCryptType;
import com.smart.comprehensive.crypto.SteelCryptoFactory;
import com.smart.comprehensive.crypto.SteelCryptoParameter;
import com.torrevio.tools.data.SteelDataApp;
import com.torrevio.tools.data.SteelDataType;
import com.torrevio.tools.util.SteelTools;

import java.util.HashMap;
import java.util.Map;

public class MVDeviceConfig
{

	/**
	 * The in-progress value 1 and completed value 2 pair up, like the `READY_OPERATE` values
	 * below.
	 */
	public static final int TV_DATA_LOAD_ING = 1;
	public static final int TV_DATA_LOAD_COMPLETED = 2;
	public static final String LOAD_TV_DATA = "com.mv.load.tv.data";
	public static final String HOME_TV_DATA_LOAD_COMPLETED = "com.mv.load.tv.recommend.completed";

	public static final String LOAD_RECOMMEND_DATA = "com.mv.load.recommend.data";
	public static final String HOME_DATA_LOAD_COMPLETED = "com.mv.load.home.recommend.completed";

	public static final String CHANGE_OPERATE_STATE = "com.mv.change.operate.state";

	public static final int READY_OPERATE_ING = 1;
	public static final int READY_OPERATE_COMPLETED = 2;
	public static final String RESTART_READY_SERVICE = "com.mv.restart.ready.service";
	public static final String STOP_REQUEST_SERVER_THREAD = "com.mv.stop.request.server.thread";

	public static final String LOGIN_SUCCESS = "com.mv.login.success";
	public static final String LOGIN_FAILED = "com.mv.login.failed";
	public static final String HEART_BEAT_SUCCESS = "10040001";

	public static final String P2P_APK_UNINSTALL_SUCCESS = "com.mv.p2p.uninstall";
	public static final String APK_SILENT_INSTALL_SHOW_WAITING = "com.mv.silent.install.show.dialog";
	public static final String APK_SILENT_INSTALL_DISMISS_WAITING = "com.mv.silent.install.dismiss.dialog";
	public static boolean isP2PApkLoading = false;

	/**
	 * Shared store for all keyed values; `setConfig` and `setAction` write the same map, so a
	 * later call with the same key replaces the earlier value.
	 */
	private static final Map<String, String> _data = new HashMap<String, String>();

	private MVDeviceConfig()
	{
	}

	public static void setConfig(String key, String value)
	{
		_data.put(key, value);
	}

	public static String getConfig(String key)
	{
		return _data.get(key);
	}

	public static SteelDataApp getConfigApp(String key)
	{
		return new SteelDataApp(_data.get(key));
	}

	public static String[] urlList1 = new String[] { "http://v.stream-host.example/voice" };

	public static String[] urlList1_backup = new String[] { "http://v.stream-host.example/voice" };

	public static String[] urlList2 = new String[] {};

	// 电视直播地址
	public static String ispUrl = "http://tvlive.stream-host.example/tvsource";
	public static int roundCorner = 10;

	public static int new_roundCorner = 6;

	/**
	 * isBack为true时优先返回urlList2, 否则优先返回urlList1; 首选列表为空时返回另一个
	 */
	public static String[] getUrls(boolean isBack)
	{
		// With the defaults, `urlList2` is empty, so `getUrls(true)` falls back to `urlList1`;
		// `getUrls(false)` returns `urlList1` unless it is empty.
		if (isBack)
			return SteelTools.isEmpty(urlList2) ? urlList1 : urlList2;
		return SteelTools.isEmpty(urlList1) ? urlList2 : urlList1;
	}

	public static long getMovieGroupID()
	{
		return 1;
	}

	public static String getPacketName()
	{
		return "com.garbetia";
	}

	public static void setDialogOperate(int operate)
	{
		// The int is stored as its decimal text, for example 3 becomes "3", so `getDialogOperate`
		// can parse it back from the same key.
		_data.put("DIALOG_OPERATE", operate + "");
	}

	public static int getDialogOperate()
	{
		return SteelDataType.getInteger(_data.get("DIALOG_OPERATE"));
	}

	public static void setDeviceState(int state)
	{
		// Uses its own key, `DEVICE_STATE`, so device state and dialog operation never overwrite
		// each other.
		_data.put("DEVICE_STATE", state + "");
	}

	public static int getDeviceState()
	{
		return SteelDataType.getInteger(_data.get("DEVICE_STATE"));
	}

	public static long currentServerTime = 0;

	public static void setTestSN(String sn)
	{
		_data.put("TEST_SN", sn);
	}

	public static void setAction(String key, String value)
	{
		_data.put(key, value);
	}

	public static boolean getActionTV()
	{
		String _val = _data.get("tv");

		// Only the first raw character decides: "1" and "10" give true, while null, blank, "0" and
		// " 1" (leading space) give false.
		if (_val == null || _val.trim().length() == 0 || _val.charAt(0) != '1')
			return false;
		else
			return true;
	}

	public static boolean getActionMV()
	{
		String _val = _data.get("mv");

		// Same first-character rule as `getActionTV`, applied to the "mv" key; the news and repeat
		// getters below repeat it for their own keys.
		if (_val == null || _val.trim().length() == 0 || _val.charAt(0) != '1')
			return false;
		else
			return true;
	}

	public static boolean getActionNews()
	{
		String _val = _data.get("news");

		if (_val == null || _val.trim().length() == 0 || _val.charAt(0) != '1')
			return false;
		else
			return true;
	}

	public static boolean getActionRepeat()
	{
		String _val = _data.get("repeat");

		if (_val == null || _val.trim().length() == 0 || _val.charAt(0) != '1')
			return false;
		else
			return true;
	}

	public static String getTestSN()
	{
		return _data.get("TEST_SN");
	}

	/**
	 * Release版本序列号
	 */
	public static String releaseSN = "";

	public static String getReleaseSN()
	{
		return releaseSN;
	}

	/**
	 * 是否需要跳转到电影盒子主页
	 */
	public static boolean isNeedBackToMVHome = true;

	/**
	 * 服务是否处于断开状态
	 */
	public static boolean isServiceDisconnected = false;

	/**
	 * 开始计时的时间
	 */
	public static long startCalTime = 0;

	/**
	 * 升级完成时间
	 */
	public static long upgradeEndTime = 0;

	/**
	 * 加载jar包完成的时间
	 */
	public static long loadJarEndTime = 0;

	/**
	 * 加载电视列表完成的时间
	 */
	public static long loadTvListEndTime = 0;
	public static long uploadTvListEndTime = 0;

	public static String getKeyCode()
	{
		// Starts empty so that any failure during encryption, which the empty catch swallows,
		// returns "" instead of throwing.
		String _return = "";
		try
		{
			// The plaintext is the synchronised server time in milliseconds written as decimal
			// text, so the result changes with every call.
			_return = SteelCryptoFactory.getInstance(SteelCryptType.AES, new SteelCryptoParameter())
					.encrypt(SynchServerTimer.getDate().getTime() + "", "KEY_PLACEHOLDER!");
		}
		catch (Exception e)
		{
		}

		return _return;
	}
}
