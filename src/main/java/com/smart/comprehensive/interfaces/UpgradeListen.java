/*
 * Runs an APK upgrade from a dialog button. The positive button switches the dialog to a progress
 * view and starts a background download. The negative button dismisses the dialog and may leave
 * the welcome screen. upgradeVersion reads one or more URLs from the data map, handleLoadApk
 * downloads them in order, and the first usable file goes to the package installer, or to a silent
 * install if launching it throws, after which the process is killed. Download events arrive on
 * _handler and internal events on mHandler, while the dialog's show and dismiss listeners set the
 * static isLoading and wouldInstall flags that the worker thread checks.
 */
package com.smart.comprehensive.interfaces;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.smart.comprehensive.activity.MainActivity;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.DeviceUpgradeBiz;
import com.smart.comprehensive.handler.SystemStartHandler;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.DeviceAssetsInfo;
import com.smart.comprehensive.net.VoiceRequest;
import com.smart.comprehensive.selfdefineview.ApkUpgradeView;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.MVDeviceConfig;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.UniversalDialog;
import com.smart.showcome.context.CallBackData;
import com.smart.showcome.context.DownloadCallBackDefault;
import com.smart.showcome.context.SteelApplication;
import com.smart.showcome.download.SteelDownloadFile;
import com.torrevio.tools.data.SteelDataType;
import com.torrevio.tools.util.SteelTools;

import java.io.File;
import java.util.Map;

/**
 * 版本升级监听器
 */
public class UpgradeListen implements View.OnClickListener {
	/**
	 * Static flag that becomes true when the dialog shows and false when it is dismissed;
	 * handleLoadApk reports a failure only while it is still true.
	 */
	public static boolean isLoading = true;
	/**
	 * Cleared on dismiss so that a download finishing later is not installed; the positive button
	 * sets it again.
	 */
	private static boolean wouldInstall = true;
	/**
	 * Static, so each constructor call overwrites it for every instance; a value of 1 skips the
	 * negative button's welcome-screen handling.
	 */
	private static int _is_From_Surface = 0;
	private Map<String, String> _data;
	private Context _instance;
	private Dialog _progress = null;
	/**
	 * When false, the dismiss listener does not finish the welcome activity; showLoadErrorDialog
	 * clears it.
	 */
	private boolean needFinish = true;
	private boolean _isPositive = false;
	private SharedPreferenceUtil mPreferenceUtil = null;
	/**
	 * A value of 1001 makes a successful download also store the new company and version before
	 * installing.
	 */
	private int _para = 0;
	// 升级进度视图
	private ApkUpgradeView _apkUpgradeView = null;
	private SystemStartHandler _systemStartHandler = null;
	/**
	 * Message codes handled by mHandler.
	 */
	private static final int LOAD_APK_FAILED = 10001;
	private static final int UPDATE_LOAD_PROGRESS = 10002;
	private static final int DISMISS_INSTALL_WAITING_DIALOG = 10003;
	private static final int SHOW_SPACE_NOT_ENOUGH_ALERT = 10004;

	/**
	 * Receives CallBackData from DownloadCallBackDefault. It is created without a Looper argument,
	 * so it binds to the constructing thread's Looper, and the class must be built on a thread
	 * that has one, such as the main thread.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			CallBackData data = (CallBackData) msg.obj;
			switch (msg.what) {
			// Codes 2 and 4 show the message and dismiss the dialog two seconds later through
			// LOAD_APK_FAILED.
			case 2:
				showToastMessage(data.getMessage(), 2000);
				mHandler.sendEmptyMessageDelayed(LOAD_APK_FAILED,
						2000L);
				break;
			case 3: // 下载进度
				long fSize = data.getFileSize();
				long rSize = data.getReadSize();
				// Takes the bytes read as a percentage of the file size, multiplying in long
				// before dividing. For example, 512 of 2048 bytes gives 25 and the text "25%",
				// while results at or below 0 or at or above 100 are shown as "0%" or "100%".
				int rate = (int) ((rSize * 100) / fSize);
				String string;
				if (rate <= 0)
					string = "0%";
				else if (rate >= 100)
					string = "100%";
				else
					string = rate + "%";
				_apkUpgradeView.setProgressRate(string);
				break;
			case 4:
				showToastMessage(data.getMessage(), 2000);
				mHandler.sendEmptyMessageDelayed(LOAD_APK_FAILED,
						2000L);
				break;
			// Code 5 only shows the message and leaves the dialog open.
			case 5:
				showToastMessage(data.getMessage(), 2000);
				break;
			case 6: // 下载完毕
				_apkUpgradeView.setProgressRate("100%");
				break;
			}
		}
	};
	/**
	 * Handles this class's own events on the constructing thread, so the worker thread can post UI
	 * work here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Dismissing the dialog runs the dismiss listener, which clears both flags and may
			// finish the welcome activity.
			case LOAD_APK_FAILED:
				handleLoadApkErrorEvent();
				break;
			case UPDATE_LOAD_PROGRESS:
				String progressRate = SteelDataType.getString(msg.obj);
				_apkUpgradeView.setProgressRate(progressRate);
				break;
			// Tells the silent-install waiting dialog to close, with need_finish set to true.
			case DISMISS_INSTALL_WAITING_DIALOG:
				Intent dismissInstallDialog = new Intent(
						"com.mv.silent.install.dismiss.dialog");
				dismissInstallDialog.putExtra("need_finish", true);
				_instance.sendBroadcast(dismissInstallDialog);
				break;
			case SHOW_SPACE_NOT_ENOUGH_ALERT:
				// Passes a duration of -1 to UniversalDialog unchanged.
				showToastMessage("磁盘空间不足，请清除一些数据后重新下载。谢谢！", -1);
				break;
			}
		}
	};

	/**
	 * The dialog must not be null, because its listeners are installed here and a null dialog
	 * throws straight away.
	 */
	public UpgradeListen(Map<String, String> data,
			SystemStartHandler systemStartHandler, Context context,
			boolean isPositive, ApkUpgradeView apkUpgradeView, Dialog dialog,
			int fromsurface, int para) {
		_data = data;
		_instance = context;
		_isPositive = isPositive;
		_apkUpgradeView = apkUpgradeView;
		_progress = dialog;
		this._systemStartHandler = systemStartHandler;
		_is_From_Surface = fromsurface;
		this._para = para;
		mPreferenceUtil = new SharedPreferenceUtil(context);
		setProgressDialogDismissListener();
	}

	/**
	 * 监听对话框的显示
	 */
	private void setProgressDialogDismissListener() {
		// Each show marks loading as active again.
		_progress.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				DebugUtil.i("GGGG", "===upgradeVersion===onShow===");
				isLoading = true;
			}
		});
		_progress.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				DebugUtil.i("GGGG", "===upgradeVersion===onDismiss===");
				VoiceLog.logInfo("upgradeVersion", "onDismiss");
				// Notifies the start handler with code 100002, the same code that both button
				// paths send.
				_systemStartHandler
						.sendEmptyMessage(100002);
				// Stops a download that is still running from installing once the dialog is gone.
				wouldInstall = false;
				isLoading = false;
				DebugUtil.i("GGGG", "==setProgressDialogDismissListener isLoading===" +  isLoading);
				ActivityManager am = (ActivityManager) _instance.getSystemService(Context.ACTIVITY_SERVICE);
				// Reads the top activity of the most recent task. Only the welcome activity is
				// finished, and only when needFinish is still true and the context is an Activity.
				ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
				String className = cn.getClassName();
				DebugUtil.i("GGGG", "===onDismiss=className==" + className);
				VoiceLog.logInfo("onDismiss", "===onDismiss=className==" + className);
		        if ("com.smart.comprehensive.activity.WelcomeActivity".equals(className) && _instance instanceof Activity && needFinish) {
					DebugUtil.i("GGGG", "===onDismiss=finish==");
					VoiceLog.logInfo("onDismiss", "===onDismiss=finish==");
					Activity activity = (Activity) _instance;
					activity.finish();
				}
			}
		});
	}

	private void handleLoadApkErrorEvent() {
		_progress.dismiss();
	}

	/**
	 * Builds the toast from the application context and trims the message first.
	 */
	private void showToastMessage(String message, int duration) {
		UniversalDialog.Builder builder = new UniversalDialog.Builder(
				_instance.getApplicationContext());
		builder.showToastMessage(message.trim(), duration);
	}

	/**
	 * Runs on a new thread because handleLoadApk waits for each download to return its save path.
	 */
	public void upgradeVersion() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Object apkUrlData = _data
						.get("apkurl");
				String[] apkUrlArr = null;
				// Accepts either an array of URLs or a single URL string; any other value leaves
				// the array null and passes it on as it is.
				if (apkUrlData != null && apkUrlData instanceof String[]) {
					apkUrlArr = (String[]) apkUrlData;
				} else if (apkUrlData != null && apkUrlData instanceof String) {
					apkUrlArr = new String[] { (String) apkUrlData };
				}
				handleLoadApk(apkUrlArr);
			}
		}).start();
	}

	private void handleLoadApk(String[] apkUrlArr) {
		// Tries the URLs in order until one downloads to a usable path.
		if (!SteelTools.isEmpty(apkUrlArr)) {
			for (int i = 0; i < apkUrlArr.length; i++) {
				String loadPath = apkUrlArr[i];
				// A relative path such as "apk/app.apk" becomes VoiceRequest.getRequestUrl() +
				// "apk/app.apk", while anything that starts with "http" is used as given.
				String apkUrl = null;
				// 相对地址拼接请求服务器地址
				if (!SteelTools.isEmpty(loadPath) && !loadPath.startsWith("http")) {
					apkUrl = VoiceRequest.getRequestUrl() + loadPath;
				} else {
					apkUrl = loadPath;
				}
				// Stores the returned save path under "apksavepath" on every attempt, so a later
				// attempt overwrites an earlier value.
				String savePath = new SteelDownloadFile(
						new DownloadCallBackDefault(_handler), SteelApplication
								.getVolumePaths(_instance)).downloadFileList(
						apkUrl, "");
				mPreferenceUtil.saveString("apksavepath",
						savePath);
				DebugUtil.i("GGGG", "==handleLoadApk SavePath==" + savePath);
				VoiceLog.logInfo("STEEL-CHINA", "handleLoadApk", "SavePath",
						savePath);
				// After a dismiss, wouldInstall is false, so the loop keeps downloading but
				// neither installs nor reports a failure.
				if (wouldInstall) {
					// A trimmed path longer than one character counts as a successful download.
					if (savePath.trim().length() > 1) {
						if (_para == 1001) {
							// 设置新公司和新固件版本
							updateCompanyAndCoversion();
						}
						dismisssProgressDialog();
						installApplication(savePath);
						// Stops after the first install, since installApplication normally kills
						// the process anyway.
						break;
					} else if (i == apkUrlArr.length - 1 && isLoading) {
						mHandler.sendEmptyMessage(LOAD_APK_FAILED);
					}
				}
			}
		} else {
			// An empty URL list goes straight to the failure path.
			mHandler.sendEmptyMessage(LOAD_APK_FAILED);
		}
	}

	/**
	 * Copies the current company and version into their new fields and saves the device info
	 * locally; it does nothing when the application holds no device info.
	 */
	private void updateCompanyAndCoversion() {
		DeviceUpgradeBiz deviceUpgradeBiz = new DeviceUpgradeBiz(_instance);
		MvApplication application = (MvApplication) _instance
				.getApplicationContext();
		DeviceAssetsInfo deviceAssetsInfo = application.getDeviceInfo();
		if (deviceAssetsInfo != null) {
			deviceAssetsInfo.setNewCompany(deviceAssetsInfo.getCompany());
			deviceAssetsInfo
					.setNewCoVersion(deviceAssetsInfo.getCoVersion());
			deviceUpgradeBiz.saveDeviceInfoToLocal(deviceAssetsInfo);
		}
	}

	/**
	 * Dismisses the dialog only while it is showing, and that dismissal triggers the dismiss
	 * listener; any exception is logged and swallowed.
	 */
	public void dismisssProgressDialog() {
		try {
			if (_progress != null && _progress.isShowing()) {
				_progress.dismiss();
				DebugUtil
						.i("GGGG", "===UpgradeListen===dismisssProgressDialog===");
				VoiceLog
						.logInfo("UpgradeListen", "dismisssProgressDialog");
				
			}
		} catch (Exception e) {
			DebugUtil
					.i("GGGG", DebugUtil.getExceptionMessage(e));
		}
	}

	@SuppressLint("NewApi")
	/**
	 * 出错，关闭此对话框
	 */
	public void showLoadErrorDialog() {
		// Clearing needFinish first keeps the dismiss listener from finishing the welcome
		// activity.
		needFinish = false;
		try {
			if (_progress != null && _progress.isShowing()) {
				_progress.dismiss();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 安装APK
	 * 
	 * @param savePath
	 *            保存路径
	 */
	private void installApplication(String savePath) {
		try {
			// FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			intent.setDataAndType(Uri.fromFile(new File(savePath)),
					"application/vnd.android.package-archive");
			_instance.startActivity(intent);
			// Records the launch time under "service_last_auto_start_time" before the process is
			// killed.
			new SharedPreferenceUtil(_instance).saveLong(
					"service_last_auto_start_time",
					System.currentTimeMillis());
			finishProcess();
		} catch (Exception e) {
			DebugUtil.i(
					"GGGG",
					"==package-archive=="
							+ savePath);
			VoiceLog.logInfo("installApplication", "==package-archive=="
					+ savePath);
			DebugUtil.i("GGGG", "==send broadcast==");
			// If launching the installer throws, a waiting dialog is requested by broadcast and
			// its dismissal is scheduled 50 seconds later. A silent install is then tried on this
			// worker thread.
			_instance.sendBroadcast(new Intent("com.mv.silent.install.show.dialog"));
			mHandler.sendEmptyMessageDelayed(DISMISS_INSTALL_WAITING_DIALOG, 50000L);
			boolean adbIntallResult = ActivityUtil.installApplicationSilently(savePath);
			DebugUtil.i("GGGG", "==adbIntallResult==" + adbIntallResult);
			VoiceLog.logInfo("installApplication", "==adbIntallResult==" + adbIntallResult);
		}
	}

	private void finishProcess() {
		// Cleans up the tracked activities before killing this process; nothing after this call
		// runs.
		ScreenManager.getScreenManager().cleanProcessActitivty();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onClick(View view) {
		// Positive button: turns installation back on, records operation 1, switches the dialog to
		// its progress view and starts the download.
		if (_isPositive) {
			wouldInstall = true;
			MVDeviceConfig.setDialogOperate(1);
			_systemStartHandler.sendEmptyMessage(100002);
			_apkUpgradeView.hideButtonView();
			_apkUpgradeView.showProgressView();
			upgradeVersion();
		} else {
			// Negative button: dismissing runs the dismiss listener, which also sends 100002 and
			// may finish the welcome activity.
			dismisssProgressDialog();
			DebugUtil.i("GGGG", "===click negative button and end count last time=========");
			_systemStartHandler.sendEmptyMessage(100002);
			// Unless the dialog was opened with fromsurface 1, this marks the upgrade as declined,
			// with operation and state 2, and chooses how to leave the welcome screen.
			if (_is_From_Surface != 1) {
				dismisssProgressDialog();
				// 设置本次为取消升级状态
				MVDeviceConfig.setDialogOperate(2);
				MVDeviceConfig.setDeviceState(2);
				ActivityManager am = (ActivityManager) _instance.getSystemService(Context.ACTIVITY_SERVICE);
				ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
				String className = cn.getClassName();
		        if ("com.smart.comprehensive.activity.WelcomeActivity".equals(className)) {
		        	MvApplication application = (MvApplication) _instance.getApplicationContext();
		        	// With a positive upgrade result, the main activity starts before finishing.
		        	// Otherwise the calling thread sleeps three seconds and then finishes.
		        	if (application.getUpgradeResult()) {
		        		Intent intent = new Intent(_instance, MainActivity.class);
						_instance.startActivity(intent);
						if (_instance instanceof Activity) {
							Activity activity = (Activity) _instance;
							activity.finish();
						}
		        	} else {
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
						}
						// Casts without a type check, so the context must be an Activity here.
						Activity activity = (Activity) _instance;
						activity.finish();
		        	}
		        }
			}
		}
	}
}
