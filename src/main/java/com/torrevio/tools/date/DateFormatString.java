package com.torrevio.tools.date;

/**
 * Date formats; toString gives the SimpleDateFormat pattern.
 */
public enum DateFormatString
{
	yyyy_MM_dd_HH_mm_ss("yyyy-MM-dd HH:mm:ss"),
	// H: Chinese date and time units
	yyyy_MM_dd_HH_mm_ss_H("yyyy年MM月dd日 HH时mm分ss秒");

	private final String format;

	private DateFormatString(String format)
	{
		this.format = format;
	}

	@Override
	public String toString()
	{
		return format;
	}
}
