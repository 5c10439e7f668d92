/*
 * Runs the device's check-in with the upgrade server and keeps the device registration record in
 * step across several stores. handleApkUpgrade serializes on the application's upgrade lock and
 * calls sendRequest. sendRequest posts device parameters built from a DeviceAssetsInfo to server
 * URLs taken from MVDeviceConfig. checkUpgrade turns the first usable reply into an upgrade
 * HandlerMessage stored on MvApplication, and may rewrite the registration.
 * getDataFromLocalFileAccordAssest reads the record from shared preferences, system settings,
 * encrypted files, legacy register files and the bundled mv.dat asset, and
 * saveMessageStringToLocal writes it back to each store as semicolon-separated KEY:VALUE text.
 * State shared between calls lives in _deviceInfo, in MvApplication and in static fields such as
 * isTest and localDirPaths.
 */
package com.smart.comprehensive.biz;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.constansts.TvConstant;
import com.smart.comprehensive.crypto.SteelCryptType;
import com.smart.comprehensive.crypto.SteelCryptoFactory;
import com.smart.comprehensive.crypto.SteelCryptoFile;
import com.smart.comprehensive.crypto.SteelCryptoParameter;
import com.smart.comprehensive.crypto.SteelCtyptoOperate;
import com.smart.comprehensive.handler.HandlerMessage;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.DeviceAssetsInfo;
import com.smart.comprehensive.net.VoiceRequest;
import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;
import com.smart.comprehensive.service.ReadyToAppService;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.MVDeviceConfig;
import com.smart.comprehensive.utils.PackageUtil;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.showcome.context.DownloadCallBackDefault;
import com.smart.showcome.context.SteelApplication;
import com.smart.showcome.download.SteelDownloadFile;
import com.smart.showcome.net.SmartRequestTools;
import com.smart.showcome.verify.ShowcomeRegInfo;
import com.smart.showcome.verify.SteelShowComeVerify;
import com.torrevio.tools.data.SteelDataType;
import com.torrevio.tools.file.SteelFileTools;
import com.torrevio.tools.util.SteelTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Each instance is bound to one Context, and its application context must be an MvApplication. The
 * cast in the constructor fails for any other application class.
 */
public class DeviceUpgradeBiz
{
	/**
	 * getDataFromLocalFileAccordAssest compares this against two literals to pick its behaviour.
	 * With the value it holds, the register branches run and the upgrade-only branches never do.
	 */
	public static final String VERSION_FLAG = "version_mv_register";

	/**
	 * 测试用 TAG
	 */
	public static boolean isTest = false;

	private Context				mContext					 = null;
	private SharedPreferenceUtil sharedPreferenceUtil	   = null;
	private MvApplication		mvApplication				 = null;
	/**
	 * Key passed to every AES decrypt and encrypt in this class: the mv.dat asset, the per-device
	 * record files and the register pointer files. A record written with one key value cannot be
	 * read back with another.
	 */
	private final static String	MV_KEY_KEY				   = "MV_KEY_PLACEHOLDER";
	/**
	 * Device record that the current upgrade round works on. handleApkUpgrade and
	 * handleApkUpgradeForDetect assign it. sendUpgradeRequest may swap in the application's copy.
	 * checkUpgrade mutates it in place.
	 */
	private DeviceAssetsInfo		_deviceInfo				  = null;
	/**
	 * Static, so each new instance overwrites it for all instances. Reads stop at the first
	 * directory that yields data; saves delete and rewrite every directory.
	 */
	private static String[]		localDirPaths				= null;
	private HomeRecommendBiz		mHomeRecommendBiz		 = null;
	/**
	 * -1 means the helper package version has not been found yet. runInSystem keeps looking it up
	 * on each call until the lookup succeeds.
	 */
	private int					mSysVersionCode			   = -1;
	private CheckAndLoadAdvertImageBiz mCheckAndLoadAdvertImageBiz  = null;

	public DeviceUpgradeBiz(Context context)
	{
		this.mContext = context;
		sharedPreferenceUtil = new SharedPreferenceUtil(context);
		this.mvApplication = (MvApplication) context.getApplicationContext();
		// Three candidate directories, each ending in a slash so that file names can be appended
		// directly: external cache, a private mount, and the app's internal files dir.
		localDirPaths = new String[]{"/mnt/sdcard/Android/data/"
			+ context.getPackageName() + "/cache/files/deviceinfo/",
			"/mnt/private/" + context.getPackageName()
				+ "/files/deviceinfo/",
			"/data/data/" + context.getPackageName() + "/files/deviceinfo/" };
	}

	/**
	 * 执行软件升级
	 * 
	 * @param deviceInfo
	 * @return
	 */
	public boolean handleApkUpgrade(DeviceAssetsInfo deviceInfo, boolean needShowDeviceIllegal, boolean isXiriToTv)
	{
		// Starts true. It turns false only in the failure branches below, where the failure alert
		// is considered.
		boolean result = true;
		// The lock object comes from MvApplication, so callers on different threads run one
		// upgrade round at a time. A caller that waited then sees the result stored by the round
		// before it.
		synchronized (mvApplication.getUpgradeLock())
		{
			// Skips the whole round once an earlier round succeeded and a request URL is set. The
			// method then returns true without contacting the server.
			if (mvApplication.getUpgradeResult() && VoiceRequest.getRequestUrl() != null)
			{
				result = true;
			}
			else
			{
				_deviceInfo = deviceInfo;
				VoiceLog.logInfo("UPGRADE START", "UPGRADE_START");
				int versionCode = 0;
				String versionName = "";
				try
				{
					// The version of the fixed package is only logged here. A lookup failure
					// leaves 0 and an empty name.
					PackageInfo info = mContext.getPackageManager().getPackageInfo(
						"com.garbetia", 0);
					versionCode = info.versionCode;
					versionName = info.versionName;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				VoiceLog.logInfo("VERSION CODE", versionCode+"",
					"VERSION NAME", versionName);
				// The reply, if any, reaches MvApplication's upgrade message through checkUpgrade.
				// That message is read back below instead of using the return value.
				this.sendRequest();
				// Broadcast after the request whether or not a server answered.
				mContext.sendBroadcast(new Intent("com.lz.get.url.completed.start.heartbeat"));

				DebugUtil.i("GGGG", "==sendUpgradeRequest completed===" + mvApplication.getUpgradeMessage());
				VoiceLog.logInfo("GGGG", "==sendUpgradeRequest completed===" + mvApplication.getUpgradeMessage());

				boolean upgradeResult = false;
				HandlerMessage message = mvApplication.getUpgradeMessage();

				if (message != null)
				{
					
					// 10010001 (no package offered) and 10010003 (package offered but not
					// required) count as success. 10010002, a required upgrade, does not.
					if ((message.getCode() == 10010001) || (message.getCode() == 10010003))
					{
						upgradeResult = true;
					}
				}
				MVDeviceConfig.releaseSN = deviceInfo.getSN();
				mvApplication.setUpgradeResult(upgradeResult);
				
				// A 10010001 message is cleared once it has counted as success. A 10010003 message
				// stays on MvApplication for later readers.
				if (upgradeResult && (message != null) && (message.getCode() != 10010003))
				{
					VoiceLog.logInfo("setUpgradeMessage", "====22222222=====");
					mvApplication.setUpgradeMessage(null);
				}

				DebugUtil.i("GGGG", "==sendUpgradeRequest 11111completed===" + mvApplication.getUpgradeMessage());
				VoiceLog.logInfo("GGGG", "==sendUpgradeRequest 11111completed===" + mvApplication.getUpgradeMessage());
				if (mvApplication.getUpgradeResult())
				{
					VoiceLog.logInfo("UPGRADE RESULT", "RESULT" + mvApplication.getUpgradeResult());
				}
				else
				{
					// An illegal device always returns false. The alert method decides, from the
					// top activity and the flag, whether to store the 20020004 message.
					if (deviceInfo.isIllegalDevice())
					{
						result = false;
						Log.i("GGGG", "======11111=====showConnectServerFailedAlert========");
						showConnectServerFailedAlert(needShowDeviceIllegal);
					}
					else
					{
						// For a legal device, only a pending 10010002 message keeps result true.
						// Otherwise the result is false, for example with a null message when no
						// server answered, or with any other code.
						if ((mvApplication.getUpgradeMessage() == null) || (mvApplication.getUpgradeMessage().getCode() != 10010002))
						{
							result = false;
							Log.i("GGGG", "======22222=====showConnectServerFailedAlert========");
							showConnectServerFailedAlert(needShowDeviceIllegal);
						}
					}
					VoiceLog.logError("UPGRADE RESULT", "RESULT" + mvApplication.getUpgradeResult());
				}
				
				DebugUtil.i("zhl", "=== start check advertisement image  ===");
				// Advertisement images are refreshed only when the server marked the user active
				// or an activity has been entered.
				if (mvApplication.isUserActive() || (ReadyToAppService.isEnterActivity))
				{
					checkAdvertisementImage();
				}
				
				MVDeviceConfig.upgradeEndTime = System.currentTimeMillis();
				
				VoiceLog.logError("handleApkUpgrade", "===upgradetime===" + (MVDeviceConfig.upgradeEndTime-MVDeviceConfig.startCalTime));
				
				// Created lazily and reused. checkThirdParseJar dereferences it, so this must run
				// first.
				if (mHomeRecommendBiz == null)
				{
					mHomeRecommendBiz = new HomeRecommendBiz(mContext);
				}
				// When isXiriToTv is true, the jar update runs on this thread while the lock is
				// still held.
				checkThirdParseJar(isXiriToTv);
				
				MVDeviceConfig.loadJarEndTime = System.currentTimeMillis();
				
				VoiceLog.logError("handleApkUpgrade", "===loadJarEndTime===" + (MVDeviceConfig.loadJarEndTime-MVDeviceConfig.upgradeEndTime));
			}
		}

		DebugUtil.i("GGGG", "==sendUpgradeRequest 22222completed===" + mvApplication.getUpgradeMessage());
		VoiceLog.logInfo("GGGG", "==sendUpgradeRequest 22222completed===" + mvApplication.getUpgradeMessage());
		return result;
	}

	/**
	 * A null path is ignored. If the helper system package is present, installation is handed to
	 * it as a silent-install request. Otherwise the platform package installer is opened on the
	 * file.
	 */
	public void systemInstallApp(String file)
	{
		if (file != null)
		{
			if(PackageUtil.getApkPackageInfo(mContext, "com.iflytek.xiri2.system") != null){
				DebugUtil.i("yuyu","com.iflytek.xiri2.system  exist");
			    Bundle bundle = new Bundle();
			    bundle.putString("path", file);
			    runInSystem(mContext, bundle, "SILENCEINSTALL", file);
			}else{
				DebugUtil.i("yuyu","com.iflytek.xiri2.system  not exist");
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(file)),
						"application/vnd.android.package-archive");
				// NEW_TASK is required because mContext need not be an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
			
		}
	}
	
	/**
	 * Sends an action to the helper package as a started service with an explicit package. It does
	 * nothing while the helper's version code cannot be read.
	 */
	public void runInSystem(Context ctx,Bundle bundle,String action, String filePath) {
		if (mSysVersionCode < 0) {
			try {
				PackageInfo pi = ctx.getPackageManager().getPackageInfo(
						"com.iflytek.xiri2.system", 0);
				mSysVersionCode = pi.versionCode;
			} catch (Exception e) {
			}
		}
		DebugUtil.i("yuyu","mSysVersionCode ="+mSysVersionCode);
		Log.d("SystemSignAPKManager", "execute action=" + action
				+ " mSysVersionCode=" + mSysVersionCode);
		if (mSysVersionCode >= 0) {
			try {
				Intent intent = new Intent();

				DebugUtil.i("yuyu","===== create Intent =========");
				intent.setAction("com.iflytek.xiri.control");

				// Bundle extras go in first, so the fixed extras added next replace any keys of
				// the same name.
				if (bundle != null) {
					intent.putExtras(bundle);
				}

				DebugUtil.i("yuyu","===== put bundle =========");
				intent.putExtra("_action", action);
				// Any exception while building or starting the intent, including from these
				// lookups, is caught and logged below. No service is then started.
				intent.putExtra("versioncode", PackageUtil.getApkPackageInfo(ctx,"com.garbetia").versionCode);
				DebugUtil.i("yuyu","===== put versioncode =========" + PackageUtil.getInfo(ctx, filePath).versionCode);
				intent.putExtra("pkgname", ctx.getPackageName());
				DebugUtil.i("yuyu","===== put pkgname =========" + ctx.getPackageName());
				intent.setPackage("com.iflytek.xiri2.system");
				ctx.startService(intent);
				DebugUtil.i("yuyu","===== after startService pkgname =========");
			} catch (Exception e) {
				DebugUtil.i("yuyu","===runInSystem imSysVersionCode >= 0=="+DebugUtil.getExceptionMessage(e));
			}
		}
	}
	/**
	 * Downloads the package and installs it on the caller's thread. A relative path is appended to
	 * the current request base, for example "up/a.apk" becomes getRequestUrl() + "up/a.apk". Empty
	 * or http paths are used as given.
	 */
	public void upgradeSilent(String apkUrl){
		DebugUtil.i("yuyu","静默升级  upgradeSlient");
		String loadPath = apkUrl;
		if(!SteelTools.isEmpty(loadPath) && !loadPath.startsWith("http")){
			loadPath = VoiceRequest.getRequestUrl() + loadPath;
		}
		// 尝试修改一下目录(如果有目录存在的话)
		chomdDirs();
		
		// The chmod thread started above runs alongside the download and is not awaited.
		// downloadFileList blocks, and its returned path goes to systemInstallApp, which ignores
		// null.
		SteelDownloadFile fileDownload = new SteelDownloadFile(
			new DownloadCallBackDefault(null),
			SteelApplication.getVolumePaths(mContext));
		String savePath = fileDownload.downloadFileList(loadPath, "");
		DebugUtil.i("yuyu", "静默升级  installApplicationSilently  savePath ="+savePath);
		systemInstallApp(savePath);
	}

	/**
	 * Runs SteelApplication.chmodDefauleDir on a new thread and returns at once.
	 */
	private void chomdDirs()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				SteelApplication.chmodDefauleDir();
			}
		}).start();
	}
	
	/**
	 * 更新各应用包的第三方jar包
	 */
	private void checkThirdParseJar(boolean isXiriToTv)
	{
		// The jar update runs only when the user is active or an activity was entered. Otherwise
		// nothing happens.
		DebugUtil.i("DDD", "===start updateParseJar===isEnterActivity==="
			+ ReadyToAppService.isEnterActivity 
			+ "/" + mvApplication.isUserActive());
		VoiceLog.logInfo("checkThirdParseJar", "===start updateParseJar===isEnterActivity==="
			+ ReadyToAppService.isEnterActivity
			+ "==isUserActive==" + mvApplication.isUserActive());
		if(ReadyToAppService.isEnterActivity || mvApplication.isUserActive())
		{
			// On the isXiriToTv path the update finishes before handleApkUpgrade returns. The
			// other path starts a thread and returns at once.
			if (isXiriToTv)
			{
				mHomeRecommendBiz.updateParseJar();
				return;
			}
			else
			{
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						mHomeRecommendBiz.updateParseJar();
					}
				}).start();
			}
			
		}
		
	}
	
	/**
	 * The work runs on a new thread. The CacheData flag is set for the duration, so a call made
	 * while it is set does nothing, and it also requires a successful upgrade result.
	 */
	public void checkAdvertisementImage(){
		
		DebugUtil.i("zhl", "=== in checkAdvertisementImage(), cacheing ? = " + 
				CacheData.getIsAdverImageLoad() + ", upgrade result = " + mvApplication.getUpgradeResult());
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				if(!CacheData.getIsAdverImageLoad() && mvApplication.getUpgradeResult()){
					CacheData.setIsAdverImageLoad(true);
					if (mCheckAndLoadAdvertImageBiz == null)
					{
						mCheckAndLoadAdvertImageBiz = new CheckAndLoadAdvertImageBiz(mContext);
					}
					// The three true arguments are passed the same way to both loader calls. The
					// flag is reset only after both return.
					mCheckAndLoadAdvertImageBiz.getAdvertisementImage(true, true, true);//获取广告位和判断下载拖放页图片
					mCheckAndLoadAdvertImageBiz.checkAndLoadAdverImage(true, true, true);
					CacheData.setIsAdverImageLoad(false);
				}
			}
		}).start();		
	}

	/**
	 * 检测时执行软件升级
	 * 
	 * @param deviceInfo
	 * @return
	 */
	public boolean handleApkUpgradeForDetect(DeviceAssetsInfo deviceInfo)
	{
		// Reduced form of handleApkUpgrade with no lock, no result handling, no alerts and no jar
		// or advert work. Illegal devices are skipped entirely, and it always returns true.
		if (!deviceInfo.isIllegalDevice())
		{
			_deviceInfo = deviceInfo;
			VoiceLog.logInfo("UPGRADE START", "UPGRADE_START");
			int versionCode = 0;
			String versionName = "";
			try
			{
				PackageInfo info = mContext.getPackageManager().getPackageInfo(
					"com.garbetia", 0);
				versionCode = info.versionCode;
				versionName = info.versionName;
			}
			catch (Exception e)
			{
			}
			// Updates _deviceInfo and MvApplication through checkUpgrade, as in the full upgrade.
			this.sendRequest();
			VoiceLog.logInfo("VERSION CODE", versionCode+"",
				"VERSION NAME", versionName);
		}
		return true;
	}

	/**
	 * 发送升级请求
	 */
	private boolean sendRequest()
	{
		// 先从本地读取url串
		setUrlList();
		// getUrls(false) gives the primary list and getUrls(true) the backup list. The backup is
		// tried only when no primary URL gave a non-empty response.
		String[] urlList = MVDeviceConfig.getUrls(false);
		boolean[] results = sendUpgradeRequest(urlList, this._deviceInfo, false);
		if (!results[0])
		{
			urlList = MVDeviceConfig.getUrls(true);
			results = sendUpgradeRequest(urlList, this._deviceInfo, true);
		}
		// Returns the second flag from whichever pass ran last. handleApkUpgrade ignores it and
		// reads MvApplication instead.
		return results[1];
	}

	/**
	 * 连接服务器失败时设置提示信息
	 */
	private void showConnectServerFailedAlert(boolean needShowDeviceIllegal)
	{
		// Inspects only the top task's top activity. The 20020004 failure message is stored when
		// that activity is the welcome screen, or when the caller passed false. Otherwise nothing
		// changes.
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		if(cn.getClassName().equals("com.smart.comprehensive.activity.WelcomeActivity") || !needShowDeviceIllegal){
			VoiceLog.logInfo("setUpgradeMessage", "====44444444444=====");
			mvApplication.setUpgradeMessage(getUpgradeAlertMessage(
				20020004, "", "", ""));
			mvApplication.setUpgradeResult(false);
		}
		
	}

	/**
	 * 根据升级的结果集,获得返回信息
	 * 
	 * @param errorCode
	 * @param apkurl
	 * @param apkvsn
	 * @param summary
	 * @return
	 */
	private HandlerMessage getUpgradeAlertMessage(int errorCode, Object apkurl,
		String summary, String apkvsn)
	{
		// Empty fields are left out of the map. For example, (20020004, "", "", "") gives a
		// message with code 20020004 and an empty map.
		Map<String, Object> message = new HashMap<String, Object>();
		if (!SteelTools.isEmpty(apkurl))
		{
			message.put("apkurl", apkurl);
		}
		if (!SteelTools.isEmpty(summary))
		{
			message.put("summary", summary);
		}
		if (!SteelTools.isEmpty(apkvsn))
		{
			message.put("apkvsn", apkvsn);
		}
		return new HandlerMessage(errorCode, message);
	}

	/**
	 * 从本地读取配置文件(含sn，公司，制式)
	 * 
	 * @return
	 */
	public DeviceAssetsInfo getDataFromLocalFileAccordAssest(String logcat)
	{
		DebugUtil.i("lanmo", "==getDataFromLocalFileAccordAssest== logcat====" + logcat);
		// The asset holds the factory default company and coversion. If it cannot be read, the
		// decrypt returns "" and parse("") yields a map holding only AVER, so both asset values
		// stay null.
		Map<String, String> tempAssetsInfo = this.parse(getDeviceInfoFromAssestFile());
		
		String assestCompany = null;
		String assestCoVersion = null;
		String assestCompanyName = null;
		// COMP and CVER must both be present to be used. CNAME is taken only when it exists.
		if(tempAssetsInfo == null 
			|| SteelDataType.isEmpty(tempAssetsInfo.get("COMP"))
			|| SteelDataType.isEmpty(tempAssetsInfo.get("CVER"))){
		}else{
			assestCompany = new String(tempAssetsInfo.get("COMP"));
			assestCoVersion = new String(tempAssetsInfo.get("CVER"));
			if(tempAssetsInfo.get("CNAME") != null)
			{
				assestCompanyName = new String(tempAssetsInfo.get("CNAME"));
			}
		}
		
		// Always true with the current VERSION_FLAG, so the asset's company name, which may be
		// null, is stored on the application.
		if(VERSION_FLAG.equals("version_mv_register"))
		{
			mvApplication.setDeviceVersionCompanyName(assestCompanyName);
		}
		DebugUtil.i("GGGG", "====setDeviceVersionCompanyName=="+mvApplication.getDeviceVersionCompanyName());
		
		DebugUtil.i("GGGG",
			"getDataFromLocalFileAccordAssest=======version flag: "
				+ DeviceUpgradeBiz.VERSION_FLAG);
		VoiceLog.logInfo("getDataFromLocalFileAccordAssest", "getDataFromLocalFileAccordAssest=======version flag: "
			+ DeviceUpgradeBiz.VERSION_FLAG);
			// The stored record wins over the asset. It comes from the first store holding an SN:
			// shared preferences, then system settings, then the saved files.
			Map<String, String> localDeviceInfo = getDeviceInfoFromDatabaseOrLocalFile();
			DebugUtil.i("GGGG", "===localDeviceInfo===" + localDeviceInfo);
			VoiceLog.logInfo("getDataFromLocalFileAccordAssest", "===localDeviceInfo===" + localDeviceInfo);
			DeviceAssetsInfo resultDeviceAssetsInfo;
			if (!SteelTools.isEmpty(localDeviceInfo))
			{
				resultDeviceAssetsInfo = new DeviceAssetsInfo(localDeviceInfo);
				tempAssetsInfo = localDeviceInfo;
			}
			else
			{
				// Fallback to the legacy register files. If they are empty too, the record is
				// built from the asset map.
				localDeviceInfo = getOldRegisterData();
				DebugUtil.i("GGGG", "===tempAssetsInfo===" + localDeviceInfo);
				VoiceLog.logInfo("getDataFromLocalFileAccordAssest", "===tempAssetsInfo===" + localDeviceInfo);
				if (!SteelDataType.isEmpty(localDeviceInfo))
				{
					resultDeviceAssetsInfo = new DeviceAssetsInfo(localDeviceInfo);
					tempAssetsInfo = localDeviceInfo;
				}
				else
				{
					if (VERSION_FLAG.equals("version_mv_upgrade"))
					{
						resultDeviceAssetsInfo = initDeviceAssestInfoWhenNoDataAtUpgradeVersion(tempAssetsInfo);
					}
					else
					{
						resultDeviceAssetsInfo = new DeviceAssetsInfo(tempAssetsInfo);
					}
				}
				// Any record not found in the primary stores is marked unregistered. checkUpgrade
				// then saves the server's reply as a new registration.
				resultDeviceAssetsInfo.setNotReg();
			}

			// Reconciles the record's new company and coversion with the asset values. This sets
			// isTest as a side effect.
			checkNewCompanyAndCoversion(resultDeviceAssetsInfo, assestCompany, assestCoVersion);
			
			// 当不为空或者为空时，读取Showcome,或者写入Showcome
			ShowcomeRegInfo defaultRegInfo = SteelShowComeVerify.getInstance().getFirstRegInfo();
			try
			{
				if ((!SteelDataType.isEmpty(resultDeviceAssetsInfo)) && (!SteelDataType.isEmpty(resultDeviceAssetsInfo.getSN())) && ((SteelDataType.isEmpty(defaultRegInfo)) || (SteelDataType.isEmpty(defaultRegInfo.getSN()))))
				{
					SteelShowComeVerify.getInstance().writeRegData(
						resultDeviceAssetsInfo.getSN(),
						DeviceAssetsOperate.getDeviceInfo(mContext, resultDeviceAssetsInfo.getPid()),
						resultDeviceAssetsInfo.getCompany(),
						resultDeviceAssetsInfo.getCoVersion(),
						resultDeviceAssetsInfo.getBatch(),
						resultDeviceAssetsInfo.getNum());
				}
				else if (((SteelDataType.isEmpty(resultDeviceAssetsInfo)) || (!SteelDataType.isEmpty(resultDeviceAssetsInfo.getSN()))) && (!SteelDataType.isEmpty(defaultRegInfo)) && (!SteelDataType.isEmpty(defaultRegInfo.getSN())))
				{
					resultDeviceAssetsInfo.setSN(defaultRegInfo.getSN());
					resultDeviceAssetsInfo.setDeviceKid(defaultRegInfo.getPID());
					resultDeviceAssetsInfo.setCompany(defaultRegInfo.getComp());
					resultDeviceAssetsInfo.setCoVersion(defaultRegInfo.getCver());
					resultDeviceAssetsInfo.setBatch(defaultRegInfo.getBatch());
					resultDeviceAssetsInfo.setNum(defaultRegInfo.getNo());
				}
			}
			catch (Exception e)
			{
			}
		// Never true with the current VERSION_FLAG value.
		if(VERSION_FLAG.equals("version_mv_upgrade"))
		{
			this.mvApplication.setDeviceVersionCompanyName(resultDeviceAssetsInfo.getCompanyName());
		}
		if (resultDeviceAssetsInfo != null)
		{
			mvApplication.setDeviceCompanyName(resultDeviceAssetsInfo.getCompany());
			mvApplication.setDeviceCompanyCoversion(resultDeviceAssetsInfo.getCoVersion());
			
			String manifestApkVersion = PackageUtil.getApkVersion(mContext, "com.garbetia");
			// The version published in DeviceCheckBiz.DEVICE_VERION is refreshed from the
			// installed package's version before it is copied into AVER.
			if(!DeviceCheckBiz.DEVICE_VERION.equals(manifestApkVersion))
			{
				DeviceCheckBiz.DEVICE_VERION = manifestApkVersion;
			}
			resultDeviceAssetsInfo.setAver(DeviceCheckBiz.DEVICE_VERION);
			// This one hard-coded SN is treated as no SN at all: it is cleared and the record is
			// marked unregistered, so the next check-in registers afresh.
			if("T20140504004".equals(resultDeviceAssetsInfo.getSN()))
			{
				resultDeviceAssetsInfo.setSN("");
				resultDeviceAssetsInfo.setNotReg();
				DebugUtil.i("GGGG", "===T20140504004===set sn null====not register====");
				VoiceLog.logInfo("getDataFromLocalFileAccordAssest", "===T20140504004===set sn null====not register====");
			}
		}
		
		return resultDeviceAssetsInfo;
	}
	
	/**
	 * Decides the target company and coversion (the "new" pair) and flags a change when it must be
	 * re-sent. Example: stored new pair X/1 with asset pair Y/1 gives new pair Y/1 and a company
	 * change. Stored new pair empty with asset Y/1 gives Y/1 and a change. With both empty, the
	 * old company pair is used, or the hard-coded defaults.
	 */
	private void checkNewCompanyAndCoversion(DeviceAssetsInfo deviceInfo, String assestCompany, String assestCoVersion)
	{
		DebugUtil.i(
			"lanmo",
			"==checkNewCompanyAndCoversion==getNewCompany==" + deviceInfo.getNewCompany() + "==getNewCoVersion==" + deviceInfo.getNewCoVersion());
		DebugUtil.i("lanmo", "==checkNewCompanyAndCoversion==assestCompany==" + assestCompany + "==assestCoVersion==" + assestCoVersion);
		// 检查log 文件的newcompany/newcoversion 是否为空
		if (!SteelDataType.isEmpty(deviceInfo.getNewCompany()) && !SteelDataType.isEmpty(deviceInfo.getNewCoVersion()))
		{
			// 不为空，检查配置文件company/coversion != newcompany/newcoversion，更新配置文件,并设置制式改动
			DebugUtil.i("lanmo", "==checkNewCompanyAndCoversion local new company not null, and check is equal==");
			// Both asset values must be present. A single differing half, company or coversion, is
			// enough to replace the pair.
			if (!SteelDataType.isEmpty(assestCompany) && !SteelDataType.isEmpty(assestCoVersion)
			 && (!assestCompany.equals(deviceInfo.getNewCompany())
			  || !assestCoVersion.equals(deviceInfo.getNewCoVersion())))
			{
				deviceInfo.setNewCompany(assestCompany);
				deviceInfo.setNewCoVersion(assestCoVersion);
				// 设置制式的改动
				deviceInfo.setCompanyChanged();
				DebugUtil.i("lanmo", "==checkNewCompanyAndCoversion local new company not null, and check is equal result is not equal==");
			}
			else
			{
				DebugUtil.i("lanmo", "==checkNewCompanyAndCoversion local new company not null, and check is equal result is equal==");
			}

		}
		else
		{
			// Every path through this empty-new-pair branch ends in setCompanyChanged, so the
			// chosen pair is always re-sent.
			DebugUtil.i("lanmo", "==checkNewCompanyAndCoversion local new company null==");
			// 若为空，则检查配置文件newcompany/newcoversion是否为空
			// 不为空，更新log文件的newcompany/newcoversion = 配置文件newcompany/newcoversion
			if (!SteelDataType.isEmpty(assestCompany) && !SteelDataType.isEmpty(assestCoVersion))
			{
				DebugUtil.i("lanmo", "==checkNewCompanyAndCoversion local new company null assest file not null==");
				deviceInfo.setNewCompany(assestCompany);
				deviceInfo.setNewCoVersion(assestCoVersion);
			}
			// 为空,检查log文件的company/coversion
			else
			{
				DebugUtil.i("lanmo", "==checkNewCompanyAndCoversion local new company null assest file null==");
				DebugUtil.i("lanmo", "==checkNewCompanyAndCoversion getCompany==" + deviceInfo.getCompany() + "==getCoVersion==" + deviceInfo.getCoVersion());
				if (!SteelDataType.isEmpty(deviceInfo.getCompany()) && !SteelDataType.isEmpty(deviceInfo.getCoVersion()))
				{
					// 不为空，更新log文件的newcompany/newcoversion = company/coversion
					deviceInfo.setNewCompany(deviceInfo.getCompany());
					deviceInfo.setNewCoVersion(deviceInfo.getCoVersion());
				}
				else
				{
					// 为空，更新log文件newcompany/newcoversion 及 company/coversion 为默认SZLZ/B001
					deviceInfo.setNewCompany("SZLZ");
					// Defaults are written to both the new pair and the current pair, so later
					// empty checks on either pair pass.
					deviceInfo.setNewCoVersion("B001");
					deviceInfo.setCompany("SZLZ");
					deviceInfo.setCoVersion("B001");
				}
			}

			// 设置制式的改动
			deviceInfo.setCompanyChanged();
		}
		// 把最近的一次 assest company coversion 传入对应的变量中
		if (!SteelDataType.isEmpty(assestCompany) && !SteelDataType.isEmpty(assestCoVersion))
		{
			// Records the latest asset pair on the device object, independent of which branch ran
			// above.
			DebugUtil.i("lanmo", "===assestCompany==" + assestCompany + "==assestCoVersion==" + assestCoVersion);
			deviceInfo.setAssestCompany(assestCompany);
			deviceInfo.setAssestCoVersion(assestCoVersion);
		}

		// isTest is static and is overwritten on every call, so it follows the last record
		// reconciled.
		DebugUtil.i("lanmo", "===getNewCompany==" + deviceInfo.getNewCompany() + "==getNewCoVersion==" + deviceInfo.getNewCoVersion());
		// 根据deviceinfo 的 newcompany/newcoversion 是否为 SZLZ/T002，设置测试flag
		if ("SZLZ".equals(deviceInfo.getNewCompany()) && "T002".equals(deviceInfo.getNewCoVersion()))
		{
			isTest = true;
		}
		else{
			isTest = false;
		}
	}

	/**
	 * 根据版本标记升级的版本，在无数据的情况下，为deviceinfo设置默认值
	 * 
	 * @param tempAssetsInfo
	 * @return
	 */
	private DeviceAssetsInfo initDeviceAssestInfoWhenNoDataAtUpgradeVersion(Map<String, String> tempAssetsInfo)
	{
		// Only reachable under the upgrade VERSION_FLAG. Asset values are overlaid with fixed
		// company, name, coversion and PID defaults.
		DeviceAssetsInfo resultDeviceAssetsInfo = new DeviceAssetsInfo(tempAssetsInfo);
		resultDeviceAssetsInfo.setCompany("SZLZ");
		resultDeviceAssetsInfo.setCompanyName("示例公司");
		resultDeviceAssetsInfo.setCoVersion("B001");
		resultDeviceAssetsInfo.setPid("7");
		return resultDeviceAssetsInfo;
	}

	/**
	 * 从旧版本的注册文件中读取设备信息
	 * 
	 * @return
	 */
	private Map<String, String> getOldRegisterData()
	{
		// Two legacy locations, tried in order. The second is read only when the first yields
		// nothing. The logged path is whichever was tried last.
		String regfilePath = "/mnt/private/com.garbetia/files/regfile.dat";
		File localFile = new File(regfilePath);
		Map<String, String> info = getDeviceInfoFromLocalFile(localFile);
		if (SteelDataType.isEmpty(info))
		{
			regfilePath = "/data/data/com.garbetia/files/regfile.dat";
			localFile = new File(regfilePath);
			info = getDeviceInfoFromLocalFile(localFile);
		}
		DebugUtil.i("GGGG", "===filePath==" + regfilePath);
		VoiceLog.logInfo("getOldRegisterData", "===filePath==" + regfilePath);
		return info;
	}

	/**
	 * 依次从共享文件、系统数据库、本地保存文件中读取设备信息
	 * 
	 * @return
	 */
	private Map<String, String> getDeviceInfoFromDatabaseOrLocalFile()
	{
		// A store counts only if its map contains a non-empty SN. A map without an SN moves the
		// search on to the next store.
		Map<String, String> info = getDeviceInfoFromSharedPreference();
		if (SteelDataType.isEmpty(info)
			|| SteelDataType.isEmpty(info.get("SN")))
		{
			info = getDeviceInfoFromSystemDb();
		}
		if (SteelDataType.isEmpty(info)
			|| SteelDataType.isEmpty(info.get("SN")))
		{
			info = getDeviceInfoFromSaveFiles();
		}
		if (SteelDataType.isEmpty(info)
			|| SteelDataType.isEmpty(info.get("SN")))
		{
			// Null, rather than an SN-less map, signals the caller to use the legacy and asset
			// fallbacks.
			info = null;
		}
		return info;
	}

	/**
	 * 从本地保存的设备文件读取信息
	 * 
	 * @return
	 */
	private Map<String, String> getDeviceInfoFromSaveFiles()
	{
		Map<String, String> info = null;
		// In each directory only the first file whose name contains an underscore is read, such as
		// A_B001.dat. regfile.dat has no underscore and is skipped. File.listFiles gives no
		// guaranteed order, and a missing directory gives null.
		for (String localPath : localDirPaths)
		{
			DebugUtil.i("GGGG", "==localPath==" + localPath);
			VoiceLog.logInfo("getDeviceInfoFromDatabaseOrLocalFile", "==localPath==" + localPath);
			File localFileDir = new File(localPath);
			File[] listFiles = localFileDir.listFiles(new FilenameFilter()
			{
				@Override
				public boolean accept(File dir, String name)
				{
					if (name.contains("_"))
					{
						return true;
					}
					return false;
				}
			});
			DebugUtil.i("GGGG", "==listFiles==" + listFiles);
			VoiceLog.logInfo("getDeviceInfoFromDatabaseOrLocalFile", "==listFiles==" + listFiles);
			if (!SteelDataType.isEmpty(listFiles))
			{
				File localFile = listFiles[0];
				info = this.getDeviceInfoFromLocalFile(localFile);
				DebugUtil.i("GGGG", "==list local file==" + info);
				VoiceLog.logInfo("getDeviceInfoFromDatabaseOrLocalFile", "==list local file==" + info);
				// Stops at the first directory with a decryptable, non-empty record. An unreadable
				// file does not stop the loop.
				if (!SteelDataType.isEmpty(info))
				{
					break;
				}
			}
		}
		DebugUtil.i("GGGG", "==localDirPaths=info=" + info);
		VoiceLog.logInfo("getDeviceInfoFromDatabaseOrLocalFile", "==localDirPaths=info=" + info);
		return info;
	}

	/**
	 * 从系统数据库读取信息
	 * 
	 * @return
	 */
	private Map<String, String> getDeviceInfoFromSystemDb()
	{
		Map<String, String> info = null;
		try
		{
			// COMP_CVER acts as a marker written together with the other keys. Without it, no
			// field is read from system settings.
			String content = android.provider.Settings.System.getString(mContext.getContentResolver(), "COMP_CVER");
			DebugUtil.i("GGGG", "==Settings.System==" + content);
			VoiceLog.logInfo("getDeviceInfoFromDatabaseOrLocalFile", "==Settings.System==" + content);
			// Each key is read separately, so keys that were never written come back null inside a
			// non-null map.
			if (!SteelDataType.isEmpty(content))
			{
				info = new HashMap<String, String>();
				info.put("COMP", android.provider.Settings.System.getString(mContext.getContentResolver(), "COMP"));
				info.put("CVER", android.provider.Settings.System.getString(mContext.getContentResolver(), "CVER"));
				info.put("NEWCOMP", android.provider.Settings.System.getString(mContext.getContentResolver(), "NEWCOMP"));
				info.put("NEWCVER", android.provider.Settings.System.getString(mContext.getContentResolver(), "NEWCVER"));
				info.put("BATCH", android.provider.Settings.System.getString(mContext.getContentResolver(), "BATCH"));
				info.put("CID", android.provider.Settings.System.getString(mContext.getContentResolver(), "CID"));
				info.put("CPW", android.provider.Settings.System.getString(mContext.getContentResolver(), "CPW"));
				info.put("NUM", android.provider.Settings.System.getString(mContext.getContentResolver(), "NUM"));
				info.put("PID", android.provider.Settings.System.getString(mContext.getContentResolver(), "PID"));
				info.put("AVER", android.provider.Settings.System.getString(mContext.getContentResolver(), "AVER"));
				info.put("ZVER", android.provider.Settings.System.getString(mContext.getContentResolver(), "ZVER"));
				info.put("SN", android.provider.Settings.System.getString(mContext.getContentResolver(), "SN"));
				info.put("UNO", android.provider.Settings.System.getString(mContext.getContentResolver(), "UNO"));
				info.put("CNAME", android.provider.Settings.System.getString(mContext.getContentResolver(), "CNAME"));
				info.put("DKID", android.provider.Settings.System.getString(mContext.getContentResolver(), "DKID"));
				DebugUtil.i("GGGG", "==Settings=info=" + info);
				VoiceLog.logInfo("getDeviceInfoFromDatabaseOrLocalFile", "==Settings=info=" + info);
			}
		}
		catch (Exception exception)
		{
		}
		return info;
	}

	/**
	 * 从共享文件读取
	 * 
	 * @return
	 */
	private Map<String, String> getDeviceInfoFromSharedPreference()
	{
		Map<String, String> info = null;
		try
		{
			// Same marker rule as the system settings store: no COMP_CVER, no record.
			String content = sharedPreferenceUtil.getString("COMP_CVER");
			DebugUtil.i("GGGG", "==getDeviceInfoFromSharedPreference=content=" + content);
			VoiceLog.logInfo("getDeviceInfoFromSharedPreference", "==content==" + content);
			if (!SteelDataType.isEmpty(content))
			{
				info = new HashMap<String, String>();
				info.put("COMP", sharedPreferenceUtil.getString("COMP"));
				info.put("CVER", sharedPreferenceUtil.getString("CVER"));
				info.put("NEWCOMP", sharedPreferenceUtil.getString("NEWCOMP"));
				info.put("NEWCVER", sharedPreferenceUtil.getString("NEWCVER"));
				info.put("BATCH", sharedPreferenceUtil.getString("BATCH"));
				info.put("CID", sharedPreferenceUtil.getString("CID"));
				info.put("CPW", sharedPreferenceUtil.getString("CPW"));
				info.put("NUM", sharedPreferenceUtil.getString("NUM"));
				info.put("PID", sharedPreferenceUtil.getString("PID"));
				info.put("AVER", sharedPreferenceUtil.getString("AVER"));
				info.put("ZVER", sharedPreferenceUtil.getString("ZVER"));
				info.put("SN", sharedPreferenceUtil.getString("SN"));
				info.put("UNO", sharedPreferenceUtil.getString("UNO"));
				info.put("CNAME", sharedPreferenceUtil.getString("CNAME"));
				info.put("DKID", sharedPreferenceUtil.getString("DKID"));
				DebugUtil.i("GGGG", "==sharedPreferenceUtil=info=" + info);
				VoiceLog.logInfo("getDeviceInfoFromSharedPreference", "==sharedPreferenceUtil=info=" + info);
			}
		}
		catch (Exception exception)
		{
		}
		return info;
	}

	/**
	 * 从文件中读取设备信息
	 * 
	 * @param tvKeyFile
	 * @return
	 */
	private Map<String, String> getDeviceInfoFromLocalFile(File tvKeyFile)
	{
		Map<String, String> result = null;
		// Only an existing, non-empty regular file is decrypted. A file that fails to decrypt is
		// deleted, and so is a zero-length file, so the next read skips it.
		if (tvKeyFile != null && tvKeyFile.exists() && tvKeyFile.isFile()
			&& tvKeyFile.length() > 0)
		{
			String regInfo = null;
			try
			{
				regInfo = SteelCryptoFile.getContent(new String[]{
					tvKeyFile.getAbsolutePath(), MV_KEY_KEY });
			}
			catch (Exception e)
			{
				DebugUtil.i("GGGG", "=====getDeviceInfoFromLocalFile==tvKeyFile not exists then delete it==path===" + tvKeyFile.getAbsolutePath());
				VoiceLog.logError("getDeviceInfoFromLocalFile", "tvKeyFile not exists then delete it==path===" + tvKeyFile.getAbsolutePath());
				tvKeyFile.delete();
			}
			if (!SteelDataType.isEmpty(regInfo))
			{
				result = parse(regInfo);
			}
		}
		else if (tvKeyFile != null && tvKeyFile.exists() && tvKeyFile.isFile()
			&& tvKeyFile.length() == 0)
		{
			tvKeyFile.delete();
		}

		return result;
	}

	/**
	 * Reads asset mv.dat line by line up to end of file or the first empty line, joins the lines
	 * with no separator and AES-decrypts the result. Any failure, including an empty asset, is
	 * logged and gives "".
	 */
	public String getDeviceInfoFromAssestFile()
	{
		String result = "";
		int keyLength = 0;
		String oriIV = "";
		int keyCharLength = 0;
		AssetManager mr = mContext.getAssets();
		InputStreamReader isr = null;
		BufferedReader br = null;

		SteelCryptoParameter tempOperate = new SteelCryptoParameter();
		tempOperate.setParameter("keyLength", keyLength);
		tempOperate.setParameter("oriIV", oriIV);
		tempOperate.setParameter("keyCharLength", keyCharLength);
		SteelCtyptoOperate operate = SteelCryptoFactory.getInstance(
			SteelCryptType.AES, tempOperate);
		try
		{
			isr = new InputStreamReader(mr.open("mv.dat"));
			br = new BufferedReader(isr);
			// readLine returns null for an empty asset. The StringBuilder call then throws, and
			// the catch turns that into the "" result.
			StringBuilder temp = new StringBuilder(br.readLine());
			String line = "";
			while (!SteelTools.isEmpty((line = br.readLine())))
			{
				temp.append(line);
			}
			result = operate.decrypt(temp.toString(), MV_KEY_KEY);

		}
		catch (Exception e)
		{
			Log.i("GGGG", "Encrypt failed. ERROR:" + e.toString());
		}
		finally
		{
			SteelFileTools.closeStream(br);
			SteelFileTools.closeStream(isr);
		}
		return result;
	}

	/**
	 * Splits on ';' and then ':'. Entries with fewer than two parts are dropped, and anything
	 * after a second ':' is lost. Example: "COMP:A;CVER:B1;X" gives {COMP=A, CVER=B1} plus AVER.
	 * AVER is always overwritten with DeviceCheckBiz.DEVICE_VERION. A null argument throws.
	 */
	public Map<String, String> parse(String info)
	{
		Map<String, String> result = new HashMap<String, String>();
		String[] dataList = info.split("[;]");
		for (int i = 0, l = dataList.length; i < l; i++)
		{
			String[] data = dataList[i].split("[:]");
			if (data.length >= 2)
			{
				result.put(data[0], data[1]);
			}
		}
		VoiceLog.logInfo("AVER", result.get("AVER"), "TEST", DeviceCheckBiz.DEVICE_VERION);
		result.put("AVER", DeviceCheckBiz.DEVICE_VERION);

		return result;
	}

	/**
	 * Overwrites the file with the AES-encrypted, trimmed text, creating parent directories first.
	 * Any failure is only printed, so a caller cannot tell whether the write happened.
	 */
	private void writeDataToLocalFile(String filePath, String data)
	{
		File file = new File(filePath);
		FileOutputStream fos = null;
		try
		{
			file.getParentFile().mkdirs();
			fos = new FileOutputStream(file);
			SteelCtyptoOperate operate = SteelCryptoFactory.getInstance(
				SteelCryptType.AES, new SteelCryptoParameter());

			// 加密
			String decrypt = operate.encrypt(data.trim(), MV_KEY_KEY);
			fos.write(decrypt.getBytes());
			fos.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			SteelFileTools.closeStream(fos);
		}
	}

	/**
	 * 保存设备信息
	 * 
	 * @param context
	 * @param info
	 * @param deviceTypeID
	 * @param batchId
	 */
	public void saveRegister(Context context, Map<String, String> info, String deviceTypeID, String batchId, String zipVsn,
		boolean writeJarVersionCode, String companyName, String coversion, String newCompanyName, String newCoversion)
	{
		// Two input layouts. With writeJarVersionCode false, info holds server-reply keys
		// (account, password, company, sn, and so on), and the application's in-memory record is
		// updated too. With true, info holds the stored uppercase keys, zipVsn comes from the
		// argument, and info itself gains BATCH, PID, ZVER, CNAME and COMP_CVER.
		String deviceExtraInfoString;
		String deviceFileName;
		Map<String, String> deviceExtraInfos = new HashMap<String, String>();
		MvApplication app = ((MvApplication) context.getApplicationContext());
		DeviceAssetsInfo deviceAssetsInfo = app.getDeviceInfo();
		StringBuilder regData = new StringBuilder();
		// 文件名生成规则：公司_制式.dat
		deviceFileName = companyName + "_" + coversion + ".dat";
		DebugUtil.i("GGGG", "==saveRegister==writeJarVsn==" + writeJarVersionCode);
		VoiceLog.logInfo("saveRegister", "==saveRegister==writeJarVsn==" + writeJarVersionCode);

		DebugUtil.i("GGGG", "==saveRegister==data map==" + info);
		VoiceLog.logInfo("saveRegister", "==saveRegister==data map==" + info);
		if (!writeJarVersionCode)
		{
			deviceAssetsInfo.setNewCompany(newCompanyName);
			deviceAssetsInfo.setNewCoVersion(newCoversion);
			deviceAssetsInfo.setCompany(companyName);
			deviceAssetsInfo.setCoVersion(coversion);
			deviceAssetsInfo.setBatch(batchId);
			deviceAssetsInfo.setCid(info.get("account"));
			deviceAssetsInfo.setCpw(info.get("password"));
			// NUM is filled from the reply's "company" key, not from the companyName argument.
			deviceAssetsInfo.setNum(info.get("company"));
			deviceAssetsInfo.setPid(deviceTypeID);
			deviceAssetsInfo.setAver(info.get("apkvsn"));
			deviceAssetsInfo.setSN(info.get("sn"));
			deviceAssetsInfo.setUNO(info.get("gridnumber"));
			deviceAssetsInfo.setDeviceKid(info.get("devicekid"));

			// StringBuilder writes a missing map value as the text "null", so later parsing reads
			// back "null", not an empty field.
			regData.append("COMP:").append(companyName).append(";");
			regData.append("CVER:").append(coversion).append(";");
			regData.append("NEWCOMP:").append(newCompanyName).append(";");
			regData.append("NEWCVER:").append(newCoversion).append(";");
			regData.append("BATCH:").append(batchId).append(";");
			regData.append("CID:").append(info.get("account")).append(";");
			regData.append("CPW:").append(info.get("password")).append(";");
			regData.append("NUM:").append(info.get("company")).append(";");
			regData.append("PID:").append(deviceTypeID).append(";");
			regData.append("AVER:").append(info.get("apkvsn")).append(";");
			regData.append("ZVER:").append(info.get("zipvsn")).append(";");
			regData.append("SN:").append(info.get("sn")).append(";");
			regData.append("UNO:").append(info.get("gridnumber")).append(";");
			regData.append("DKID:").append(info.get("devicekid")).append(";");

			deviceExtraInfos.put("COMP", companyName);
			deviceExtraInfos.put("CVER", coversion);
			deviceExtraInfos.put("NEWCOMP", newCompanyName);
			deviceExtraInfos.put("NEWCVER", newCoversion);
			deviceExtraInfos.put("BATCH", batchId);
			deviceExtraInfos.put("CID", info.get("account"));
			deviceExtraInfos.put("CPW", info.get("password"));
			deviceExtraInfos.put("NUM", info.get("company"));
			deviceExtraInfos.put("PID", deviceTypeID);
			deviceExtraInfos.put("AVER", info.get("apkvsn"));
			deviceExtraInfos.put("ZVER", info.get("zipvsn"));
			deviceExtraInfos.put("SN", info.get("sn"));
			deviceExtraInfos.put("UNO", info.get("gridnumber"));
			deviceExtraInfos.put("DKID", info.get("devicekid"));
		}
		else
		{
			regData.append("COMP:").append(companyName).append(";");
			regData.append("CVER:").append(coversion).append(";");
			regData.append("NEWCOMP:").append(newCompanyName).append(";");
			regData.append("NEWCVER:").append(newCoversion).append(";");
			regData.append("BATCH:").append(batchId).append(";");
			regData.append("CID:").append(info.get("CID")).append(";");
			regData.append("CPW:").append(info.get("CPW")).append(";");
			regData.append("NUM:").append(info.get("NUM")).append(";");
			regData.append("PID:").append(deviceTypeID).append(";");
			regData.append("AVER:").append(info.get("AVER")).append(";");
			regData.append("ZVER:").append(zipVsn).append(";");
			regData.append("SN:").append(info.get("SN")).append(";");
			regData.append("UNO:").append(info.get("UNO")).append(";");
			regData.append("DKID:").append(info.get("DKID")).append(";");

			deviceExtraInfos.put("COMP", companyName);
			deviceExtraInfos.put("CVER", coversion);
			deviceExtraInfos.put("NEWCOMP", newCompanyName);
			deviceExtraInfos.put("NEWCVER", newCoversion);
			deviceExtraInfos.put("BATCH", batchId);
			deviceExtraInfos.put("CID", info.get("CID"));
			deviceExtraInfos.put("CPW", info.get("CPW"));
			deviceExtraInfos.put("NUM", info.get("NUM"));
			deviceExtraInfos.put("PID", deviceTypeID);
			deviceExtraInfos.put("AVER", info.get("AVER"));
			deviceExtraInfos.put("ZVER", zipVsn);
			deviceExtraInfos.put("SN", info.get("SN"));
			deviceExtraInfos.put("UNO", info.get("UNO"));
			deviceExtraInfos.put("DKID", info.get("DKID"));

			deviceAssetsInfo.setZver(zipVsn);
			info.put("BATCH", batchId);
			info.put("PID", deviceTypeID);
			info.put("ZVER", zipVsn);
			info.put("CNAME", this.mvApplication.getDeviceVersionCompanyName());
			info.put("COMP_CVER", deviceExtraInfos.get("COMP")
				+ "_" + deviceExtraInfos.get("CVER") + ".dat");
		}
		
		// CNAME is added to the in-memory record, the text and the settings map only when the
		// application holds a non-empty company name.
		String companyNameTemp = this.mvApplication.getDeviceVersionCompanyName();
		if(!SteelDataType.isEmpty(companyNameTemp))
		{	
			deviceAssetsInfo.setCompanyName(companyNameTemp);
			regData.append("CNAME:").append(companyNameTemp).append(";");
			deviceExtraInfos.put("CNAME", companyNameTemp);
		}

		DebugUtil.i("GGGG", "==saveRegister==settingDataMap==" + deviceExtraInfos);
		VoiceLog.logInfo("saveRegister", "==saveRegister==settingDataMap==" + deviceExtraInfos);
		DebugUtil.i("GGGG", "==saveRegister==regData==" + regData);
		VoiceLog.logInfo("saveRegister", "==saveRegister==regData==" + regData);
		deviceExtraInfoString = regData.toString();
		// Both maps and the text end up in every store through saveMessageStringToLocal.
		saveMessageStringToLocal(deviceFileName, deviceExtraInfos, deviceExtraInfoString);
	}

	/**
	 * Writes one record to four stores in turn: shared preferences, Showcome registration, system
	 * settings and the encrypted files. Each store has its own try, so a failure in one does not
	 * stop the next.
	 */
	private void saveMessageStringToLocal(String deviceFileName, Map<String, String> settingDataMap, String deviceExtraInfoString)
	{
		String regDataString;
		// 配置到配置文件SharedPreferences
		settingDataMap.put("COMP_CVER", settingDataMap.get("COMP")
			+ "_" + settingDataMap.get("CVER") + ".dat");
		try
		{
			Set<Map.Entry<String, String>> entrys = settingDataMap.entrySet();
			for (Map.Entry<String, String> entry : entrys)
			{
				sharedPreferenceUtil.saveString(entry.getKey(), entry.getValue());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// 设置showcome标记
		try
		{
			// Prefers the device ID Showcome already holds. It falls back to one derived from the
			// record's PID.
			String tempPid = SteelShowComeVerify.getInstance().getDeviceID();
			if (SteelTools.isEmpty(tempPid))
			{
				tempPid = DeviceAssetsOperate.getDeviceInfo(mContext, settingDataMap.get("PID"));
			}
			SteelShowComeVerify.getInstance().regShowcome(
					settingDataMap.get("SN"),
					tempPid,
					settingDataMap.get("COMP"),
					settingDataMap.get("CVER"),
					settingDataMap.get("BATCH"),
					settingDataMap.get("NUM"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// 设置系统配置
		try
		{
			Set<Map.Entry<String, String>> entrys = settingDataMap.entrySet();
			for (Map.Entry<String, String> entry : entrys)
			{
				DebugUtil.i("GGGG", "===Settings==getKey==" + entry.getKey() + "==getValue==" + entry.getValue());
				// Writing system settings needs the platform's settings-write permission. A
				// refusal throws and is caught below, after any entries already written.
				android.provider.Settings.System.putString(mContext.getContentResolver(), entry.getKey(), entry.getValue());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// 设置文件信息
		regDataString = deviceExtraInfoString.trim();
		DebugUtil.i("GGGG", "===save local file==" + regDataString);
		try
		{
			if (!SteelTools.isEmpty(localDirPaths))
			{
				// Deletes every file in each directory before writing. Then regfile.dat gets the
				// record file's name and the record file gets the data, so each directory ends
				// with exactly these two files.
				this.deleteLocalDeviceFiles();
				for (String localPath : localDirPaths)
				{
					this.writeDataToLocalFile(localPath + "regfile.dat", deviceFileName);
					this.writeDataToLocalFile(localPath + deviceFileName, regDataString);
				}
			}
		}
		catch (Exception e)
		{
			
		}
	}
	
	/**
	 * Builds the same KEY:VALUE text and settings map from an existing DeviceAssetsInfo, always
	 * including CNAME. It then goes through the same four-store save.
	 */
	public void saveDeviceInfoToLocal(DeviceAssetsInfo deviceInfo)
	{
		Map<String, String> settingDataMap = new HashMap<String, String>();
		StringBuilder regData = new StringBuilder();
		// 文件名生成规则：公司_制式.dat
		String deviceFileName = deviceInfo.getCompany() + "_" + deviceInfo.getCoVersion() + ".dat";
		regData.append("COMP:").append(deviceInfo.getCompany()).append(";");
		regData.append("CVER:").append(deviceInfo.getCoVersion()).append(";");
		regData.append("NEWCOMP:").append(deviceInfo.getNewCompany()).append(";");
		regData.append("NEWCVER:").append(deviceInfo.getNewCoVersion()).append(";");
		regData.append("BATCH:").append(deviceInfo.getBatch()).append(";");
		regData.append("CID:").append(deviceInfo.getCid()).append(";");
		regData.append("CPW:").append(deviceInfo.getCpw()).append(";");
		regData.append("NUM:").append(deviceInfo.getNum()).append(";");
		regData.append("PID:").append(deviceInfo.getPid()).append(";");
		regData.append("AVER:").append(deviceInfo.getAver()).append(";");
		regData.append("ZVER:").append(deviceInfo.getZver()).append(";");
		regData.append("SN:").append(deviceInfo.getSN()).append(";");
		regData.append("UNO:").append(deviceInfo.getUNO()).append(";");
		regData.append("DKID:").append(deviceInfo.getDeviceKid()).append(";");
		regData.append("CNAME:").append(deviceInfo.getCompanyName()).append(";");

		settingDataMap.put("COMP", deviceInfo.getCompany());
		settingDataMap.put("CVER", deviceInfo.getCoVersion());
		settingDataMap.put("NEWCOMP", deviceInfo.getNewCompany());
		settingDataMap.put("NEWCVER", deviceInfo.getNewCoVersion());
		settingDataMap.put("BATCH", deviceInfo.getBatch());
		settingDataMap.put("CID", deviceInfo.getCid());
		settingDataMap.put("CPW", deviceInfo.getCpw());
		settingDataMap.put("NUM", deviceInfo.getNum());
		settingDataMap.put("PID", deviceInfo.getPid());
		settingDataMap.put("AVER", deviceInfo.getAver());
		settingDataMap.put("ZVER", deviceInfo.getZver());
		settingDataMap.put("SN", deviceInfo.getSN());
		settingDataMap.put("UNO", deviceInfo.getUNO());
		// The settings map takes DKID from getDeviceId, while the text record above uses
		// getDeviceKid.
		settingDataMap.put("DKID", deviceInfo.getDeviceId());
		settingDataMap.put("CNAME", deviceInfo.getCompanyName());

		saveMessageStringToLocal(deviceFileName, settingDataMap, regData.toString());
	}

	/**
	 * 删除旧的配置文件
	 */
	private void deleteLocalDeviceFiles()
	{
		// Removes every file found in each directory, not only record files. Directories that are
		// missing or are not directories are skipped.
		for (String localPath : localDirPaths)
		{
			File deviceFileList = new File(localPath);
			if (deviceFileList.exists() && deviceFileList.isDirectory())
			{
				File[] filesArr = deviceFileList.listFiles();
				Log.i("GGGG", localPath + "=====list files===" + filesArr);
				if (!SteelTools.isEmpty(filesArr))
				{
					for (File f : filesArr)
					{
						boolean result = f.delete();
						Log.i("GGGG", f.getAbsolutePath() + "=====delete result===" + result);
					}
				}
			}
		}
	}

	/**
	 * Tries each URL at most once, starting at a random index and wrapping. Example: 3 URLs
	 * starting at 1 tries 1, 2, 0, then stops back at 1. The first non-empty response goes to
	 * checkUpgrade and ends the loop. The result is {request answered, second flag}.
	 */
	private boolean[] sendUpgradeRequest(String[] urlList,
		DeviceAssetsInfo deviceInfo, boolean isBack)
	{
		// urlList is dereferenced here before the null check below, so a null list throws.
		VoiceLog.logInfo("sendUpgradeRequest", "urllist", urlList.toString());
		boolean[] result = new boolean[2];
		boolean requestResult = false;
		boolean checkResult = false;
		if (urlList != null && urlList.length > 0)
		{
			Random rand = new Random();
			int urlLength = urlList.length;
			int randPos = rand.nextInt(urlLength);
			int orignialPos = randPos;
			boolean isFirst = true;
			while (isFirst || randPos != orignialPos)
			{
				isFirst = false;
				// 找到可用的升级地址，再调用检查事件 给予升级地址值
				String requestUrl = urlList[randPos];
				// The global request URL, the companion URL with "voice" replaced by "la", and the
				// saved request_url are set before each attempt. After a full failure they hold
				// the last URL tried.
				VoiceRequest.setRequestUrl(requestUrl);
				SmartRequestTools.setRequestUrls(new String[]{requestUrl.replace("voice", "la")});
				sharedPreferenceUtil.saveString("request_url", requestUrl);
				Map<String, String> para = initUpgradePara(deviceInfo);
				VoiceResponse requestResponse = VoiceRequestTools.getInstance().httpPost(mContext, 1, para);
				// Runs before the emptiness check. setSystemTime does its own check, so an empty
				// response changes nothing.
				setSystemTime(requestResponse);
				if (!SteelTools.isEmpty(requestResponse))
				{
					
					DeviceAssetsInfo tempAssetsInfo = mvApplication.getDeviceInfo();
					// When the application's record changed during the run, checkUpgrade works on
					// that newer object instead of the one passed in.
					if(tempAssetsInfo.isDataChanged())
					{
						// 运行过程中设备信息发生改变时，使用最新的设备信息
						_deviceInfo = mvApplication.getDeviceInfo();
					}
					checkUpgrade(para, requestResponse);
					requestResult = true;
					break;
				}
				else
				{
					// Wraps from the last index to 0. The loop condition then stops once the start
					// index comes round again.
					if(randPos+1>=urlLength)
					{
						randPos = 0;
						continue;
					}
					else
					{
						randPos++;
						continue;
					}
				}
			}
		}
		result[0] = requestResult;
		result[1] = checkResult;
		return result;
	}
	
	/**
	 * 设置url地址到全局地址和网络请求器的context中
	 */
	private void setUrlList()
	{		
		// A saved service_url replaces both static URL lists. The primary list becomes that one
		// URL and the backup list is emptied, so sendRequest's backup pass posts nothing.
		String serviceUrl = sharedPreferenceUtil.getString("service_url");
		
		if(!SteelDataType.isEmpty(serviceUrl)){
			VoiceRequest.setRequestUrl(serviceUrl);
			SmartRequestTools.setRequestUrls(new String[]{serviceUrl.replace("voice",
					"la")});
			MVDeviceConfig.urlList1 = new String[]{serviceUrl};
			MVDeviceConfig.urlList2 = new String[]{};
		}
		return;
	}

	/**
	 * 获取机器分配的zip包版本号，如果本地的zipApk或者配置文件不存在，则返回0
	 * 
	 * @param zipVersion
	 * @return
	 */
	private String getZipVersion(String zipVersion)
	{
		// Sends "0" whenever any of the three player files is missing or no zip version is known.
		// Otherwise the stored version is passed through.
		if (!isTVPlayFileExist() || SteelDataType.isEmpty(zipVersion))
		{
			return "0";
		}
		return zipVersion;
	}

	/**
	 * 验证 dex、so、p2pproperty 三个文件是否存在，有任意一个不存在，则返回false
	 * 
	 * @return
	 */
	public boolean isTVPlayFileExist()
	{
		// Checks three fixed names under the app's internal files directory. All three must exist
		// for true.
		boolean result = true;
		boolean isDexExist = new File("/data/data/" + mContext.getPackageName() + "/files/mediaplayer.dex").exists();
		boolean isSoExist = new File("/data/data/" + mContext.getPackageName() + "/files/libpase.so").exists();
		boolean isP2pExist = new File("/data/data/" + mContext.getPackageName() + "/files/p2pproperty").exists();
		DebugUtil.i("GGGG", "==isDexExist==" + isDexExist
		 + "==isSoExist==" + isSoExist
		 + "==isP2pExist==" + isP2pExist);
		VoiceLog.logInfo("handleApkUpgrade", "===mediaplayer dex and  .so file and p2pfile=====isDexExist==" + isDexExist
			+ "==isSoExist==" + isSoExist
			+ "==isP2pExist==" + isP2pExist);

		if (!isDexExist || !isSoExist || !isP2pExist)
		{
			result = false;
		}
		return result;
	}

	/**
	 * 初始化升级请求参数串
	 * 
	 * @param deviceInfo
	 * @return
	 */
	private Map<String, String> initUpgradePara(DeviceAssetsInfo deviceInfo)
	{
		// Device extras are copied first. The fixed keys written after them win on any name clash.
		Map<String, String> para = new HashMap<String, String>();
		Map<String, String> extrasInfos = DeviceAssetsOperate.getDeviceInfo(
			mContext, deviceInfo.getPid(), deviceInfo.getDeviceKid());
		if (!SteelTools.isEmpty(extrasInfos))
		{
			Set<Map.Entry<String, String>> extras = extrasInfos.entrySet();
			for (Map.Entry<String, String> entry : extras)
			{
				para.put(entry.getKey(), entry.getValue());
			}
		}

		// deviceIno的数据初始化
		String zipVersion = getZipVersion(deviceInfo.getZver());
		// Mutates the passed record: ZVER may become "0" here and stays that way in memory.
		deviceInfo.setZver(zipVersion);
		para.put("company", deviceInfo.getCompany());
		para.put("coversion", deviceInfo.getCoVersion());
		para.put("apkvsn", deviceInfo.getAver());
		para.put("zipvsn", deviceInfo.getZver());
		para.put("apkcode", "2.11");
		// A null SN is sent as an empty string. The other fields are passed as they are, null
		// included.
		para.put("sn", deviceInfo.getSN() == null ? "" : deviceInfo.getSN());
		para.put("gridnumber", deviceInfo.getUNO());

		DebugUtil.i("GGGG", "initUpgradePara======upgrade para map info===" + para);
		return para;
	}

	/**
	 * 检查升级，判断是否有数据改动，SN是否被重新分配
	 */
	private void checkUpgrade(Map<String, String> para, VoiceResponse response)
	{
		// The device state is set to 1 for any reply. Any code whose decimal text starts with '1'
		// counts as success, for example 10010001. Anything else marks the device illegal.
		MVDeviceConfig.setDeviceState(1);
		Map<String, String> message = response.getInfos();
		int msgCode = response.getCode();
		
		if((msgCode+"").startsWith("1"))
		{
			try
			{
				String sn = message.get("sn");
				String zipUrl = message.get("zipurl");
				String zipVsn = message.get("zipvsn");
				String apkurl = message.get("apkurl");
				String gridnumber = message.get("gridnumber");
				String summary = message.get("msg");
				String deviceKid = para.get("devicekid");
				int selfFlagAvai = SteelDataType.getInteger(message.get("TVLiveLocal"));
				mvApplication.setSelfDefinedChannelAvaiable(selfFlagAvai);
				double compatibleApkVsn = SteelDataType.getDouble(message.get("apkexv"));
				// Both versions are parsed as doubles. Example: local "2.3" with apkexv "2.5"
				// gives the required-upgrade code 10010002, while "2.5" against "2.5" gives
				// 10010003.
				double localApkVsn = SteelDataType.getDouble(_deviceInfo.getAver());
				//获取启动图片地址和拖放页地址
				String loginImageUrl = message.get("loginimage");
				mvApplication.setLoginImageUrl(loginImageUrl);
				String stopImageUrl = message.get("stopimage");
				mvApplication.setDownPauseImageUrl(stopImageUrl);
				String isActive = message.get("isActive");				
				// A missing isActive key counts as active, and any value other than "1" as
				// inactive. An unregistered device is forced active afterwards, whatever the reply
				// said.
				if(message.containsKey("isActive"))
				{
					if(isActive.equals("1"))
					{
						mvApplication.setUserActive(true);
					}
					else
					{
						mvApplication.setUserActive(false);
					}
				}
				else
				{
					mvApplication.setUserActive(true);
				}
				if(!this._deviceInfo.isRegDevice()){
				    mvApplication.setUserActive(true);
				}
				DebugUtil.i("TAG"," upgrade UserActive "+mvApplication.isUserActive());
				// Each URL is trimmed when present. A missing key stays null.
				CacheData.setMvPlayerImageUrl(message.get("playbimage") == null ? message.get("playbimage") : message.get("playbimage").trim());
				CacheData.setTvPlayerImageUrl(message.get("tvimage") == null ? message.get("tvimage") : message.get("tvimage").trim());
				
				DebugUtil.i("zhl", "playbimage = " + message.get("playbimage") + ", tvimage = " + message.get("tvimage"));
				
				// The reply's msg text is published through a static field of TvConstant.
				TvConstant.APKSUMMARY = message.get("msg");
				// The zip URL, check code and version are stored only when the reply offers a zip
				// URL. An empty zipvsn keeps the previous version.
				if (!SteelTools.isEmpty(zipUrl))
				{
					mvApplication.setZipUpgradeUrl(zipUrl);
					mvApplication.setZipCheckCode(message.get("checkzip"));
					if (!SteelTools.isEmpty(zipVsn))
					{
						mvApplication.setZipVersion(zipVsn);
					}
				}
				if (!SteelTools.isEmpty(gridnumber))
				{
					this._deviceInfo.setUNO(gridnumber);
					para.put("gridnumber", gridnumber);
				}
				// A 48-character device key gets the new SN appended. For example, a 48-character
				// key with SN "S1" becomes 50 characters. Keys of any other length are kept
				// unchanged.
				if (!SteelTools.isEmpty(deviceKid) && deviceKid.length() == 48)
				{
					deviceKid = deviceKid + sn;
				}
				this._deviceInfo.setDeviceKid(deviceKid);
				// A missing or different SN marks the record unregistered. The save below then
				// persists the server's SN.
				if ((SteelDataType.isEmpty(_deviceInfo.getSN()))
						|| (!_deviceInfo.getSN().equals(sn)))
				{
					this._deviceInfo.setNotReg();
				}
				this._deviceInfo.setSN(sn);
				para.put("sn", sn);
				para.put("devicekid", deviceKid);

				DebugUtil.i("GGGG", "===apkurl==" + apkurl + "==localApkVsn==" + localApkVsn + "==compatibleApkVsn==" + compatibleApkVsn);
				VoiceLog.logInfo("GGGG", "===apkurl==" + apkurl + "==localApkVsn==" + localApkVsn + "==compatibleApkVsn==" + compatibleApkVsn);
				// With no package URL the reply is treated as up to date and gets code 10010001.
				// Both the main message and the about-screen message get the same code.
				if (!SteelDataType.isEmpty(apkurl))
				{
					if (localApkVsn < compatibleApkVsn)
					{
						VoiceLog.logInfo("setUpgradeMessage", "====1111111111=====");
						mvApplication.setUpgradeMessage(getUpgradeAlertMessage(
								10010002,
								apkurl,
								summary,
								SteelTools.isEmpty(message.get("apkvsn")) ? DeviceCheckBiz.DEVICE_VERION
										: message.get("apkvsn")));
						mvApplication.setUpgradeMessageForAboutActivity(getUpgradeAlertMessage(
								10010002,
								apkurl,
								summary,
								SteelTools.isEmpty(message.get("apkvsn")) ? DeviceCheckBiz.DEVICE_VERION
										: message.get("apkvsn")));
					}
					else
					{
						mvApplication.setUpgradeMessage(getUpgradeAlertMessage(
								10010003,
								apkurl,
								summary,
								SteelTools.isEmpty(message.get("apkvsn")) ? DeviceCheckBiz.DEVICE_VERION
										: message.get("apkvsn")));
						mvApplication.setUpgradeMessageForAboutActivity(getUpgradeAlertMessage(
								10010003,
								apkurl,
								summary,
								SteelTools.isEmpty(message.get("apkvsn")) ? DeviceCheckBiz.DEVICE_VERION
										: message.get("apkvsn")));
					}
				}
				else
				{
					mvApplication.setUpgradeMessage(getUpgradeAlertMessage(
							10010001, null, null, null));
					mvApplication.setUpgradeMessageForAboutActivity(getUpgradeAlertMessage(
							10010001, null, null, null));
				}
				DebugUtil.i("GGGG", "==upgrade completed===" + mvApplication.getUpgradeMessage() + "===deviceInfo.isRegDevic===" + this._deviceInfo.isRegDevice());
				VoiceLog.logInfo("GGGG", "==upgrade completed===" + mvApplication.getUpgradeMessage() + "===deviceInfo.isRegDevic===" + this._deviceInfo.isRegDevice());

				DebugUtil.i("lanmo", "===checkUpgrade isRegDevice==" + this._deviceInfo.isRegDevice() + "==isCompanyChanged==" + this._deviceInfo.isCompanyChanged());
				// Saves when the device is unregistered or its company changed. para carries the
				// reply's lowercase keys, which matches the writeJarVersionCode false layout of
				// saveRegister.
				if (!this._deviceInfo.isRegDevice() || this._deviceInfo.isCompanyChanged())
				{
					saveRegister(this.mContext, para, this._deviceInfo.getPid(), this._deviceInfo.getBatch(), zipVsn, false, this._deviceInfo.getCompany(), this._deviceInfo.getCoVersion(), this._deviceInfo.getNewCompany(), this._deviceInfo.getNewCoVersion());
				}
				// An empty SN marks the device illegal even though the reply code counted as
				// success.
				if(SteelTools.isEmpty(sn))
				{
					Log.i("GGGG", "checkUpgrade====sn empty,device illeagal ");
					this._deviceInfo.setIllegal(); 
				}
			}
			catch (Exception e)
			{
				// An exception partway through leaves every update made before it in place.
				VoiceLog.logError("checkUpgrade", "==Exception==" + DebugUtil.getExceptionMessage(e));
			}			
		}
		else
		{
			Log.i("GGGG", "checkUpgrade====code 0,device illeagal ");
			this._deviceInfo.setIllegal();
			VoiceLog.logError("CHECK UPGRADE", "RESPONSE", "MESSAGE_UPGRADE_ERROR====20020002");
		}

		DebugUtil.i("GGGG", "==check upgrade result  completed===" + mvApplication.getUpgradeMessage());
		VoiceLog.logInfo("GGGG", "==check upgrade result  completed===" + mvApplication.getUpgradeMessage());
	}

	/**
	 * Resets the system clock to the server's currtime when the gap is over 60 000 ms. Example:
	 * local 100000 and server 170001 differ by 70001, so the clock is set. A missing or zero
	 * currtime is ignored.
	 */
	private void setSystemTime(VoiceResponse response)
	{
		if (!SteelTools.isEmpty(response))
		{
			
			long currtime = SteelDataType.getLong(response.getInfos().get("currtime"));
			if (currtime != 0 && Math.abs((SynchServerTimer.getDate().getTime() - currtime)) > 60 * 1000)
			{
				// Setting the system clock needs a system-level permission. The boolean this call
				// returns is not checked.
				SystemClock.setCurrentTimeMillis(currtime);
			}
		}
	}

}
