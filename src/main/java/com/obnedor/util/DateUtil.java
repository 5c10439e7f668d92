package com.obnedor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	
	/**
	 * @param date
	 *            Date实例
	 * @param dateOrg
	 *            Date的格式
	 * @return
	 */
	public String dateToString(Date date, String dateOrg) {
		// Builds a new formatter per call, so the method keeps no shared state; the default locale
		// and time zone apply.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateOrg);
		String temp = simpleDateFormat.format(date);
		return temp;

	}

	/**
	 * @param date
	 *            String对象值
	 * @param dateOrg
	 *            Date的格式
	 * @return
	 * @throws ParseException
	 */
	public Date stringToDate(String date, String dateOrg)
			throws ParseException {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateOrg);
		// Throws ParseException when the text does not match the pattern.
		Date temp = simpleDateFormat.parse(date);
		return temp;
	}
}
