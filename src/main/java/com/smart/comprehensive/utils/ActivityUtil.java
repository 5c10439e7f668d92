/*
 * Static helpers shared across the app: window setup, process exit, receive-speed text, checks for
 * installed packages and running services, launches and broadcasts, silent install through adb,
 * and reading the top activity name. getAllGroupids decodes a group id by testing each single-bit
 * entry of groupidArrayLongs. The two getActualGroupid methods reduce that list to one preferred
 * id. curbytes, tensecondspeed and loadingActivity are mutable statics shared by every caller.
 */
package com.smart.comprehensive.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.smart.comprehensive.activity.MainActivity;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.log.VoiceLog;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class ActivityUtil {

	/**
	 * Each entry is a single bit. The array order decides which id getActualGroupidByid picks when
	 * "2048" is absent.
	 */
	public static final long groupidArrayLongs[] = { 2L, 4L, 8L, 16L, 8192L,
			256L, 512L, 1024L, 2048L };

	public static void noNotificationBar(Activity context) {
		context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static void noTitleBar(Activity context) {
		// requestWindowFeature must be called before setContentView, or Android throws
		// AndroidRuntimeException.
		context.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static String getWindowInfo(Activity context) {
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）
		float density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		int densityDpi = metric.densityDpi; // 屏幕密度DPI（120 / 160 / 240）
		// The resolution figure is the pixel count, not width by height. For example, 1920 by 1080
		// prints 2073600.
		String windowInfo = "分辨率" + height * width + "屏幕密度" + density + "DPI:"
				+ densityDpi;
		return windowInfo;
	}

	public static void finishAll(Activity activity) {
		ScreenManager.getScreenManager().popAllActivity();
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
		activity.finish();
		System.exit(0);
	}

	/**
	 * Baseline in KB that getSpeed subtracts from the current total.
	 */
	public static long curbytes = 0;
	public static long tensecondspeed = 0;

	@SuppressLint("NewApi")
	public static long getTotalRxBytes() {
		// TrafficStats.UNSUPPORTED (-1) maps to 0. Any other total is converted from bytes to KB
		// with integer division.
		return TrafficStats.getTotalRxBytes() == TrafficStats.UNSUPPORTED ? 0
				: (TrafficStats.getTotalRxBytes() / 1024);
	}

	public static String getSpeed(int reflashtime) {
		long nextbytes = getTotalRxBytes();

		// Delta KB times 10, divided by reflashtime. With a delta of 500 and reflashtime 10, the
		// result is "500KB/S". reflashtime must be non-zero, or the long division throws
		// ArithmeticException.
		String speedText = ((nextbytes - curbytes) * 10 / reflashtime) + "KB/S";

		return speedText;

	}

	public static boolean isAvilibleApplication(Context context,
			String packageName) {
		PackageManager packageManager = context.getPackageManager();
		// 获取手机安装的包的信息
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (packageName.equals(pn)) {
					DebugUtil.i("GGGG", "=====isAvilibleApplication== true");
					return true;
				}
			}
		}
		return false;
	}

	public static Activity loadingActivity;

	/**
	 * 
	 * @Title: renewUsedXiriState
	 * @Description: 启动灵犀，刷新灵犀状态
	 * @param mvp
	 */
	public static void renewUsedXiriState(MvApplication mvp) {
		boolean isUsedXiri = mvp.isUsedXiri();
		// Only the first call while the flag is false does any work: it persists the flag, updates
		// the application, and broadcasts a refresh. Later calls do nothing.
		if (!isUsedXiri) {
			FileUtil.renewUsedXiri(true);
			mvp.setUsedXiri(true);
			Intent modifyBroadcaseIntent = new Intent();
			modifyBroadcaseIntent.putExtra("isreflush", true);
			modifyBroadcaseIntent.putExtra("isRelfushHome", true);
			modifyBroadcaseIntent.setAction("com.mv.load.recommend.data");
			mvp.sendBroadcast(modifyBroadcaseIntent);
		}
	}

	/**
	 * 返回首页
	 * @param mContext
	 */
	public static void backToZbmvHomePage(Context mContext) {
		Intent myintent = new Intent();
		myintent.setClass(mContext, MainActivity.class);
		myintent.putExtra("selectid", 0);
		// NEW_TASK lets this be called with a non-activity context.
		myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		mContext.startActivity(myintent);
	}

	public static LinkedList<String> getAllGroupids(int groupid) {
		LinkedList<String> result = new LinkedList<String>();
		if (groupidArrayLongs != null) {
			int l = groupidArrayLongs.length;
			for (int i = 0; i < l; i++) {
				// An entry is kept when all its bits are set in groupid. For example, 2050 keeps 2
				// and 2048, giving ["2","2048"] in array order.
				if ((groupidArrayLongs[i] & groupid) == groupidArrayLongs[i]) {
					result.add(groupidArrayLongs[i] + "");
				}
			}
			return result;
		} else {
			return result;
		}
	}

	public static String getActualGroupidByid(int groupid) {
		String retrungroupid = "2";
		LinkedList<String> results = getAllGroupids(groupid);

		// "2048" takes priority. Otherwise the first set entry in array order wins, and "2" is the
		// fallback. For example, 260 decodes to ["4","256"] and returns "4"; 0 returns "2".
		if (results.contains("2048")) { // MV
			retrungroupid = "2048";
		} else {
			if (results.size() > 0) {
				retrungroupid = results.get(0);
			}
		}

		return retrungroupid;
	}

	/**
	 * Applies the same preference to a list the caller has already decoded, without changing that
	 * list.
	 */
	public static String getActualGroupidByList(LinkedList<String> results) {
		String groupid = "2";

		if (results.contains("2048")) { // MV
			groupid = "2048";
		} else {
			if (results.size() > 0) {
				groupid = results.get(0);
			}
		}

		return groupid;
	}

	/**
	 * 
	 * @Title: isServiceRunning
	 * @Description: 查看指定的服务是否已经启动
	 * @param serviceName
	 * @param mContext
	 * @return
	 */
	public static boolean isServiceRunning(String serviceName,
			Context mContext) {
		boolean isRunning = false;
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = am
				.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo service : runningService) {
			DebugUtil.i("GGGG", "===allservice==serviceName="
					+ service.service.getClassName());
			if (serviceName.equals(service.service.getClassName())) {
				DebugUtil.i("GGGG", "===isServiceRunning==serviceName="
						+ service.service.getClassName());
				return true;
			}
		}
		return isRunning;
	}

	public static void startP2PService(Context mContext, String action) {
		Intent localIntent = new Intent();
		localIntent.setAction(action);
		mContext.startService(localIntent);
	}
	
	public static void showLogDialog( Context context) {
		Intent intent = new Intent();
		// An explicit package and class name plus NEW_TASK let any context open the log dialog.
		intent.setClassName("com.garbetia", "com.smart.comprehensive.activity.LogDialogActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		context.startActivity(intent);
	}
		
	public static boolean installApplicationSilently(final String filePath) {
		boolean result = true; // 是否安装成功
		DebugUtil.i("yuyu","静默升级 filePath ="+filePath);
		// adb is connected to the local device on a separate thread. The calling thread does not
		// join it; it waits a fixed five seconds, then runs the install and blocks until that
		// process exits.
		new Thread(new Runnable() {
			public void run() {
				try {
					Process proc = Runtime.getRuntime().exec("adb connect 127.0.0.1");
					DebugUtil.i("yuyu","静默升级   Process proc ");
					try {
						proc.waitFor();
					} catch (Exception e) {
					}

				}  catch (IOException e) {
				}
			}
		}).start();
		
		try {
			// Including the install itself, the caller is blocked for at least five seconds, so
			// call this method off the UI thread.
			Thread.sleep(5000);
		} catch (Exception e) {
		}

		try {
			Process proc = Runtime.getRuntime().exec(new String[] { "adb", "-s", "127.0.0.1:5555", "install", "-r", filePath });
			/* 如果安装过程中出现了异常，直接打印并退出，不要影响后续操作 */
			DebugUtil.i("yuyu","adb -s 127.0.0.1:5555 install -r " + filePath);
			try {

				proc.waitFor();
			} catch (InterruptedException e) {
				DebugUtil.i("yuyu", "===installApplicationSilently InterruptedException==" + DebugUtil.getExceptionMessage(e));
			}
		}  catch (IOException e) {
			// result turns false only when exec throws IOException. adb's exit status is not read.
			result = false;
			DebugUtil.i("GGGG", "==adb install==" + filePath);
			DebugUtil.i("yuyu", "==adb install==" + filePath);
			VoiceLog.logInfo("installApplication", "==adb install ==" + filePath);
		}
		DebugUtil.i("yuyu","静默升级   Process proc  result ="+result);
		
		return result;
	}
	/**
	 * 
	 * @tags  获取顶部Activity名称
	 * @param context 上下文
	 * @return 类名
	 */
	public static String getTopAcvityName(Context context){
		String result = null;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cn = null;
		// If more than one task is returned, the second task's top activity is used; otherwise the
		// first task's.
		if(am.getRunningTasks(1).size()>1){
			cn = am.getRunningTasks(1).get(1).topActivity;
		}else{
			cn = am.getRunningTasks(1).get(0).topActivity;
		}
		if (cn != null) {
			String packageName = null;
			packageName = cn.getPackageName();
			if (packageName != null) {
				if ("com.garbetia".equals(packageName)) {
					String name  = cn.getClassName();
					// For "com.a.b.MainActivity", the index points past the last dot, giving
					// "MainActivity". A name with no dot gives index 0, so the whole name is
					// returned.
					int index = name.lastIndexOf(".")+1;
					// Returns the simple class name, and only when the top activity belongs to
					// com.garbetia; otherwise returns null.
					result = name.substring(index);
				}
			}
		}	
		return result;
	}
	
}
