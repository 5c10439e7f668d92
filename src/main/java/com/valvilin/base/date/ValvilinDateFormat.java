package com.valvilin.base.date;

/**
 * 日期格式，toString返回SimpleDateFormat的格式字符串.
 */
public enum ValvilinDateFormat {
	yyyyMMddHHmmss("yyyyMMddHHmmss"),
	yyyy_MM_dd_HH_mm_ss("yyyy-MM-dd HH:mm:ss"),
	yyyy_MM_dd_HH_mm_ss_SSS("yyyy-MM-dd HH:mm:ss.SSS");

	private final String _format;

	private ValvilinDateFormat(String format) {
		_format = format;
	}

	@Override
	public String toString() {
		return _format;
	}
}
