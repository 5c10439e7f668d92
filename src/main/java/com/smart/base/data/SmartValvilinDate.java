/*
 * Formats and parses dates in the Asia/Shanghai time zone with the CHINA locale. The one-argument
 * formatter reads the current time from SynchServerTimer, so it follows the server-corrected clock
 * rather than the device clock. Every method builds its own SimpleDateFormat, so no formatter is
 * shared between calls.
 */
package com.smart.base.data;

import android.annotation.SuppressLint;

import com.smart.comprehensive.utils.DebugUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 统一管理北京时间的date类
 *
 */
public final class SmartValvilinDate {
	/***
	 * 获得当前北京时间的字符串
	 * @return
	 */
	public static String getChinaDateStr(String format) {
		// This call also starts the sync thread again if it is no longer alive.
		return SmartValvilinDate.getChinaDateStr(format, SynchServerTimer.getDate());
	}
	
	/***
	 * 获得指定时间按北京时区格式化后的字符串
	 * @param format	dd/MM/yyyy
	 * @param date		
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getChinaDateStr(String format, Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
		TimeZone timeZoneChina = TimeZone.getTimeZone("Asia/Shanghai");
		sdf.setTimeZone(timeZoneChina);// 设置时区为CST
		String result = sdf.format(date);
		DebugUtil.i("lanmo","=="+"getChinaDateStr"+"=="+result);
		return result;
	}
	
	/***
	 * 获得北京时间date格式化类对象
	 * @param format	dd/MM/yyyy
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static SimpleDateFormat getChinaDataFormat(String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
		TimeZone timeZoneChina = TimeZone.getTimeZone("Asia/Shanghai");
		sdf.setTimeZone(timeZoneChina);// 设置时区为CST
		return sdf;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static long getChinaDateTimes(String format, String date) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
		TimeZone timeZoneChina = TimeZone.getTimeZone("Asia/Shanghai");
		sdf.setTimeZone(timeZoneChina);// 设置时区为CST
		// The text is read as Shanghai wall time, so the same string gives a value eight hours
		// earlier than if it were read as UTC.
		return sdf.parse(date).getTime();
	}

	private SmartValvilinDate() {
	}
}
