package com.smart.comprehensive.model;

import java.util.Date;

/**
 * 一天的日期及其星期
 */
public class DateModel {
	private Date date;
	private int weekday;

	public void setDate(Date date) {
		this.date = date;
	}

	public void setWeekday(int weekday) {
		this.weekday = weekday;
	}
}
