package com.torrevio.tools.date;

public class SteelDateTools
{
	private SteelDateTools()
	{}

	/**
	 * Whether the whole value has the layout of the format: each y, M, d, H, m, s or S of the
	 * pattern stands for one digit, every other character for itself.
	 */
	public static boolean matchFormat(DateFormatString dateFormat, String value)
	{
		String format = dateFormat.toString().toLowerCase().replaceAll("[ymdhs]", "\\\\d");
		return value.matches("^" + format + "$");
	}
}
