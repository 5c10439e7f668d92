package com.torrevio.tools.data;

import com.torrevio.tools.date.DateFormatString;
import com.torrevio.tools.date.SteelDateTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class SteelDataType
{
	private SteelDataType()
	{}

	/**
	 * Object variable is byte.
	 * @param value
	 * @return
	 */
	public static boolean isByte(Object value)
	{
		return value instanceof Byte;
	}

	/**
	 * Object variable is short.
	 * @param value
	 * @return
	 */
	public static boolean isShort(Object value)
	{
		return value instanceof Short;
	}

	/**
	 * Object variable is integer.
	 * @param value
	 * @return
	 */
	public static boolean isInteger(Object value)
	{
		return value instanceof Integer;
	}

	/**
	 * Object variable is long.
	 * @param value
	 * @return
	 */
	public static boolean isLong(Object value)
	{
		return value instanceof Long;
	}

	/**
	 * Object variable is double.
	 * @param value
	 * @return
	 */
	public static boolean isDouble(Object value)
	{
		return value instanceof Double;
	}

	/**
	 * Object variable is float.
	 * @param value
	 * @return
	 */
	public static boolean isFloat(Object value)
	{
		return value instanceof Float;
	}

	/**
	 * Object variable is char.
	 * @param value
	 * @return
	 */
	public static boolean isChar(Object value)
	{
		return value instanceof Character;
	}

	/**
	 * Object variable is String.
	 * @param value
	 * @return
	 */
	public static boolean isString(Object value)
	{
		// StringBuffer and StringBuilder count as strings too.
		return value instanceof String || value instanceof StringBuffer
			|| value instanceof StringBuilder;
	}

	/**
	 * Object variable is Array.
	 * @param value
	 * @return
	 */
	public static boolean isArray(Object value)
	{
		// Throws NullPointerException on null.
		return value.getClass().isArray();
	}

	public static boolean isEmpty(Object[] value)
	{
		if (value == null || value.length == 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Object variable value null, blank text, or empty collection/map.
	 * @param value
	 * @return
	 */
	public static boolean isEmpty(Object value)
	{
		// Types other than null, text, char, Collection or Map are never empty; arrays included.
		boolean result = false;
		if (value == null)
		{
			result = true;
		}
		else if (isString(value) || isChar(value))
		{
			// A whitespace char such as ' ' is empty because the char is turned into text before
			// trim.
			if (("" + value).trim().length() == 0)
				result = true;
			else
				result = false;
		}
		else if (value instanceof Collection<?>)
		{
			if (((Collection<?>)value).size() == 0)
				result = true;
			else
				result = false;
		}
		else if (value instanceof Map<?, ?>)
		{
			if (((Map<?, ?>)value).size() == 0)
				result = true;
			else
				result = false;
		}
		return result;
	}

	/**
	 * Object variable is byte, int, short, float, long, double or char.
	 * <p>
	 * Api:
	 * isInteger<br> isShort<br> isFloat<br> isLong<br> isByte<br>
	 * isChar<br> isDouble
	 * @param value
	 * @return
	 */
	public static boolean isNumeric(Object value)
	{
		// Character counts as numeric, but BigDecimal and AtomicInteger do not.
		boolean result = isInteger(value) || isShort(value) || isLong(value) || isFloat(value);
		if (!result)
		{
			result = isDouble(value) || isByte(value) || isChar(value);
		}
		return result;
	}

	/**
	 * Object variable is Boolean.
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isBoolean(Object value)
	{
		return value instanceof Boolean;
	}

	/**
	 * Object variable is Date or Calendar.
	 *
	 * @param date
	 * @return
	 */
	public static boolean isDateTime(Object date)
	{
		return date instanceof Date || date instanceof Calendar;
	}

	public static double getDouble(Object value)
	{
		return getDouble0(value);
	}

	/**
	 * Order matters: Boolean and Character are checked before isNumeric, which also accepts
	 * Character.
	 */
	private static Double getDouble0(Object value)
	{
		// Unsupported types and null give 0.
		double result = 0;
		if (value == null)
		{
			result = 0;
		}
		else if (isBoolean(value))
		{
			// true gives 1, false gives 0.
			result += (Boolean)value ? 1 : 0;
		}
		else if (isChar(value))
		{
			// A char gives its code: 'A' gives 65.
			result += (Character)value;
		}
		else if (isNumeric(value))
		{
			result = Double.parseDouble(value.toString());
		}
		else if (isDateTime(value))
		{
			// Dates give epoch milliseconds.
			result += (value instanceof Date) ? ((Date)value).getTime() : ((Calendar)value)
				.getTimeInMillis();
		}
		else if (isString(value))
		{
			String temp = value.toString();
			try
			{
				// Text that does not parse, such as "abc", gives 0 and no exception.
				result = Double.parseDouble(temp);
			}
			catch (Exception e)
			{
				result = 0;
			}

		}
		return result;
	}

	public static int getInteger(Object value)
	{
		// Truncates toward zero and saturates: 1e20 gives Integer.MAX_VALUE.
		return getDouble0(value).intValue();
	}

	public static short getShort(Object value)
	{
		// Goes through int, so values outside short range wrap: 70000 gives 4464.
		return getDouble0(value).shortValue();
	}

	public static long getLong(Object value)
	{
		if (isString(value))
		{
			try
			{
				return Long.parseLong(value.toString().trim());
			}
			catch (NumberFormatException e)
			{
				// Strings that are not plain integers are converted through double below.
			}
		}
		return getDouble0(value).longValue();
	}

	public static float getFloat(Object value)
	{
		return getDouble0(value).floatValue();
	}

	public static byte getByte(Object value)
	{
		// Goes through int, so values outside byte range wrap.
		return getDouble0(value).byteValue();
	}

	public static boolean getBoolean(Object value)
	{
		boolean result = false;
		// Null and blank text give false.
		if (!isEmpty(value))
			if (isBoolean(value))
			{
				result = (Boolean)value;
			}
			else if (isChar(value) || isString(value))
			{
				// Matching ignores case: "y", "True" and "1" give true; any other text gives
				// false.
				String bln = value.toString().toUpperCase();
				if (bln.equals("Y") || bln.equals("TRUE") || bln.equals("1"))
				{
					result = true;
				}
			}
			else if (isNumeric(value))
			{
				// Only values above zero give true; -1 gives false.
				result = getDouble0(value) > 0 ? true : false;
			}
		return result;
	}

	public static String getString(Object value)
	{
		String result;

		if (isEmpty(value))
			result = "";
		else
		{
			if (isString(value))
			{
				// A StringBuffer or StringBuilder passes isString and is read through toString.
				result = value.toString();
			}
			else if (isBoolean(value))
			{
				result = getBoolean(value) ? "true" : "false";
			}
			else if (isDateTime(value))
			{
				// Dates are written as yyyyMMddHHmmss, e.g. 20240131235959.
				result = new SimpleDateFormat("yyyyMMddHHmmss").format(getDateTime(value));
			}
			else
			{
				result = String.valueOf(value);
			}
		}
		return result;
	}

	public static char getChar(Object value)
	{
		char c;
		// Boolean maps to 'Y' or 'N', which getBoolean reads back as true or false.
		if (isBoolean(value))
			c = getBoolean(value) ? 'Y' : 'N';
		else if (isChar(value))
		{
			c = (Character)value;
		}
		else if (isNumeric(value))
		{
			c = (char)getByte(value);
		}
		else
		{
			String str = getString(value);
			// Empty text gives a space.
			c = isEmpty(str) ? ' ' : str.charAt(0);
		}
		return c;
	}

	public static Date getDateTime(Object value, DateFormatString format)
	{
		Date date;
		if (value instanceof Date)
		{
			date = (Date)value;
		}
		else if (value instanceof Calendar)
			date = ((Calendar)value).getTime();
		else if (isNumeric(value))
			date = new Date(getLong(value));
		else if (isString(value))
		{
			// 时间数据
			String str = getString(value).trim();
			try
			{
				// An explicit format takes priority; with none, the two known patterns are tried
				// in order.
				if (!isEmpty(format))
					date = new SimpleDateFormat(format.toString()).parse(str);
				else
				{
					if (SteelDateTools.matchFormat(DateFormatString.yyyy_MM_dd_HH_mm_ss, str))
						date = new SimpleDateFormat(DateFormatString.yyyy_MM_dd_HH_mm_ss.toString())
							.parse(str);
					else if (SteelDateTools.matchFormat(DateFormatString.yyyy_MM_dd_HH_mm_ss_H, str))
						date = new SimpleDateFormat(DateFormatString.yyyy_MM_dd_HH_mm_ss_H
							.toString()).parse(str);
					else
					{
						// Text matching neither pattern, and any parse failure below, gives the
						// current time.
						date = new Date();
					}
				}
			}
			catch (Exception ex)
			{
				date = new Date();
			}
		}
		else
		{
			// null and other types also give the current time.
			date = new Date();
		}
		return date;
	}

	/**
	 *  Object type Date<br>
	 * default format method.
	 * 
	 * @see {@link #getDateTime(Object, DateFormatString)}
	 * @param value
	 * @return
	 */
	public static Date getDateTime(Object value)
	{
		return getDateTime(value, null);
	}

}
