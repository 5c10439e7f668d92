package com.smart.comprehensive.utils;

import java.util.List;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * 已安装应用和 apk 文件的包信息
 */
public class PackageUtil {

	/**
	 * 前台任务栈顶的 Activity 类名，取不到时返回空串
	 */
	public static String getTopActivityName(Context context) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
				return tasks.get(0).topActivity.getClassName();
			}
		} catch (Exception e) {
			DebugUtil.i("PackageUtil", DebugUtil.getExceptionMessage(e));
		}
		return "";
	}

	/**
	 * 已安装应用的版本名，未安装时返回空串
	 */
	public static String getApkVersion(Context context, String packageName) {
		PackageInfo info = getApkPackageInfo(context, packageName);
		if (info == null || info.versionName == null) {
			return "";
		}
		return info.versionName;
	}

	/**
	 * 已安装应用的包信息，未安装时返回 null
	 */
	public static PackageInfo getApkPackageInfo(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * apk 文件的包信息，文件不存在或无法解析时返回 null
	 */
	public static PackageInfo getInfo(Context context, String apkPath) {
		if (!StringUtils.isNotEmpty(apkPath)) {
			return null;
		}
		return context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
	}

	/**
	 * 已安装应用的签名（十六进制字符串）是否与给定的相同
	 */
	public static boolean isSignatureEqualByPackageName(Context context, String packageName, String signature) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			if (info.signatures == null) {
				return false;
			}
			for (Signature sign : info.signatures) {
				if (sign.toCharsString().equals(signature)) {
					return true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}
}
