/*
 * Supplies weekday and date helpers built on the server-synchronized clock from SynchServerTimer,
 * plus parsers that turn date strings and clock times into milliseconds. The weekday helpers write
 * their intermediate results into shared static fields. Concurrent callers therefore overwrite
 * each other's values, and the fields hold whatever the last call left. Both weekday helpers build
 * on Calendar DAY_OF_WEEK values, which run from 1 for Sunday to 7 for Saturday.
 */
package com.smart.comprehensive.utils;

import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.model.DateModel;
import com.torrevio.tools.data.SteelDataType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateCovertUtil {

	static int weekday;
	static String weekday_date;
	static DateModel dateModel = null;

	/**
	 * The loop runs weekday times and keeps only the label from its last pass, i = weekday - 1. A
	 * Sunday (1) therefore yields the case 0 label, and a Saturday (7) yields the case 6 label.
	 */
	public static String getTodayWeek() {
		Date date = SynchServerTimer.getDate();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		weekday = c.get(Calendar.DAY_OF_WEEK);
		for (int i = 0; i < weekday; i++) {
			dateModel = new DateModel();
			switch (i) {
			case 0:
				weekday_date = "星期天";
				break;
			case 1:
				weekday_date = "星期一";
				break;
			case 2:
				weekday_date = "星期二";
				break;
			case 3:
				weekday_date = "星期三";
				break;
			case 4:
				weekday_date = "星期四";
				break;
			case 5:
				weekday_date = "星期五";
				break;
			case 6:
				weekday_date = "星期六";
				break;
			}
		}
		return weekday_date;
	}

	public static ArrayList<DateModel> getDateNum() {
		ArrayList<DateModel> allDateModels = new ArrayList<DateModel>();
		Date date = SynchServerTimer.getDate();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Builds seven entries, newest first. Pass 0 records today, and each later pass first
		// moves the calendar back one day, so on a Wednesday (4) the weekdays come out 4, 3, 2, 1,
		// 7, 6, 5. Each pass creates a fresh DateModel, so no two entries share an object.
		for (int i = 0; i < 7; i++) {
			dateModel = new DateModel();
			Date dayDate;
			switch (i) {
			case 0:
				weekday = c.get(Calendar.DAY_OF_WEEK);
				dayDate = c.getTime();
				dateModel.setWeekday(weekday);
				dateModel.setDate(dayDate);
				break;
			case 1:
				c
						.add(Calendar.DAY_OF_MONTH, -1);
				weekday = c.get(Calendar.DAY_OF_WEEK);
				dayDate = c.getTime();
				dateModel.setWeekday(weekday);
				dateModel.setDate(dayDate);
				break;
			case 2:
				c
						.add(Calendar.DAY_OF_MONTH, -1);
				weekday = c.get(Calendar.DAY_OF_WEEK);
				dayDate = c.getTime();
				dateModel.setWeekday(weekday);
				dateModel.setDate(dayDate);
				break;
			case 3:
				c
						.add(Calendar.DAY_OF_MONTH, -1);
				weekday = c.get(Calendar.DAY_OF_WEEK);
				dayDate = c.getTime();
				dateModel.setWeekday(weekday);
				dateModel.setDate(dayDate);
				break;
			case 4:
				c
						.add(Calendar.DAY_OF_MONTH, -1);
				weekday = c.get(Calendar.DAY_OF_WEEK);
				dayDate = c.getTime();
				dateModel.setWeekday(weekday);
				dateModel.setDate(dayDate);
				break;
			case 5:
				c
						.add(Calendar.DAY_OF_MONTH, -1);
				weekday = c.get(Calendar.DAY_OF_WEEK);
				dayDate = c.getTime();
				dateModel.setWeekday(weekday);
				dateModel.setDate(dayDate);
				break;
			case 6:
				c
						.add(Calendar.DAY_OF_MONTH, -1);
				weekday = c.get(Calendar.DAY_OF_WEEK);
				dayDate = c.getTime();
				dateModel.setWeekday(weekday);
				dateModel.setDate(dayDate);
				break;
			}
			allDateModels.add(dateModel);
		}
		return allDateModels;
	}

	/**
	 * 日期字符串转换为毫秒时间戳
	 */
	public static String convertDateToMM(String value) {
		// Uses the deprecated Date(String) constructor, which parses with Date.parse and throws
		// IllegalArgumentException on text it cannot read.
		Date date = new  Date(value);
		return date.getTime()+ "";
	}
	
	/**
	 * 时间 转换为 毫秒　时间格式为：XX:XX:XX
	 */
	public static long getTime(String time) {
		// Three parts are read as hours, minutes and seconds, and two parts as hours and minutes.
		// Fewer than two parts, or any exception, leave the result 0. Example: "01:30:15" gives
		// (1*3600 + 30*60 + 15) * 1000 = 5415000.
		String[] array = time.split(":");
		long tm = 0;
		int len = array.length;
		try {
			if (len >= 2) {
				for (String st : array) {
					if (st != null && st.length() == 2 && st.startsWith("0")) {
						st = st.substring(1, 2);
					}
				}
				if (len == 3) {
					tm = (SteelDataType.getInteger(array[0]) * 3600
							+ SteelDataType.getInteger(array[1]) * 60 + SteelDataType
							.getInteger(array[2])) * 1000;
				} else if (len == 2) {
					tm = (SteelDataType.getInteger(array[0]) * 3600 + SteelDataType
							.getInteger(array[1]) * 60) * 1000;
				}
			}
		} catch (Exception e) {
		}
		return tm;
	}

	/**
	 * Maps the short weekday forms to the long ones, and returns any other value, null included,
	 * unchanged. The Sunday result here is a different string from the Sunday label getTodayWeek
	 * returns.
	 */
	public static String getXingqiName(String name) {
		if ("周六".equals(name)) {
			name = "星期六";
		} else if ("周五".equals(name)) {
			name = "星期五";
		} else if ("周四".equals(name)) {
			name = "星期四";
		} else if ("周三".equals(name)) {
			name = "星期三";
		} else if ("周二".equals(name)) {
			name = "星期二";
		} else if ("周一".equals(name)) {
			name = "星期一";
		} else if ("周日".equals(name)) {
			name = "星期日";
		}
		return name;
	}
	
	
}
