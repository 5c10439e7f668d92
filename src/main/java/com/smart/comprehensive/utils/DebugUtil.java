package com.smart.comprehensive.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

import android.util.Log;

/**
 * 调试日志：仅在 _NEED_LOG 打开时（如 FileUtil.printLog 抓取日志期间）写入 logcat
 */
public class DebugUtil {
	private static final String TAG = "DebugUtil";
	public static boolean _NEED_LOG = false;

	public static void i(String tag, String msg) {
		if (_NEED_LOG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void v(String tag, String[] msgs) {
		if (_NEED_LOG && msgs != null) {
			StringBuilder sb = new StringBuilder();
			for (String msg : msgs) {
				sb.append(msg);
			}
			Log.v(tag, sb.toString());
		}
	}

	/**
	 * 异常的完整堆栈信息
	 */
	public static String getExceptionMessage(Throwable e) {
		if (e == null) {
			return "";
		}
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}
}
