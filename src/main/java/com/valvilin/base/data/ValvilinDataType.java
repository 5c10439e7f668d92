/*
 * Classifies arbitrary objects by runtime type and converts them to numbers, strings, booleans,
 * chars and dates. The is* checks are instanceof tests, and isEmpty, isNumeric and the get*
 * converters build on them. Numeric getters take a fast path when the object already has the
 * target wrapper type, and otherwise fall back to getDouble0, which turns failed string parses
 * into 0. Dates are formatted and parsed in the Asia/Chongqing time zone, and text that cannot be
 * parsed becomes the current time.
 */
package com.valvilin.base.data;

import com.valvilin.base.date.ValvilinDateFormat;
import com.valvilin.base.tools.ValvilinDateTools;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * 通用数据类型方法.
 */
public class ValvilinDataType {
	private ValvilinDataType() {
	}

	/*****************************************************************************
	 * 验证数据类型方法，最基本的判定是否为空应该在调用之前.
	 *****************************************************************************/
	/**
	 * 判定是否为集合(Collection).
	 *
	 * @param value
	 *            待判定对象
	 * @return boolean true 集合；false 不是集合
	 */
	public static boolean isCollection(Object value) {
		return value instanceof Collection;
	}

	/**
	 * 判定是否为Map.
	 *
	 * @param value
	 *            待判定对象
	 * @return boolean true Map；false 不是Map
	 */
	public static boolean isMap(Object value) {
		return value instanceof Map;
	}

	/**
	 * 判定是否为数组.
	 *
	 * @param value
	 *            待判定对象
	 * @return boolean true 数组；false 不是数组
	 */
	public static boolean isArray(Object value) {
		// Unlike the instanceof checks, which give false for null, this calls getClass and so
		// needs a non-null value.
		return value.getClass().isArray();
	}

	/**
	 * 判断是否为byte整型.
	 *
	 * @param value
	 *            任意对象
	 * @return boolean true 是byte整型；false 不是byte整型
	 */
	public static boolean isByte(Object value) {
		return value instanceof Byte;
	}

	/**
	 * 判断是否为short整型.
	 *
	 * @param value
	 *            任意对象
	 * @return boolean true 是short整型；false 不是short整型
	 */
	public static boolean isShort(Object value) {
		return value instanceof Short;
	}

	/**
	 * 判断是否为整型.
	 *
	 * @param value
	 *            任意对象
	 * @return boolean true 是整型；false 不是整型
	 */
	public static boolean isInteger(Object value) {
		return value instanceof Integer;
	}

	/**
	 * 判定是否为长整型（long）.
	 *
	 * @param value
	 *            待判定对象
	 * @return boolean true 长整型（long）;false 不是长整型（long）
	 */
	public static boolean isLong(Object value) {
		return value instanceof Long;
	}

	/**
	 * 判断是否为双精度浮点整型.
	 *
	 * @param value
	 *            任意对象
	 * @return boolean true 是双精度浮点整型；false 不是双精度浮点整型
	 */
	public static boolean isDouble(Object value) {
		return value instanceof Double;
	}

	/**
	 * 判定是否为单精度浮点整型（float）.
	 *
	 * @param value
	 *            待判定对象
	 * @return boolean true 单精度浮点整型（float）;false 不是单精度浮点整型（float）
	 */
	public static boolean isFloat(Object value) {
		return value instanceof Float;
	}

	/**
	 * 判定是否为字符.
	 *
	 * @param value
	 *            待验证对象
	 * @return boolean true 字符; false 不是字符
	 */
	public static boolean isChar(Object value) {
		return value instanceof Character;
	}

	/**
	 * 判定对象是否为字符型.
	 *
	 * @param value
	 *            对象
	 */
	public static boolean isString(Object value) {
		// CharSequence already covers String, StringBuffer and StringBuilder, so the first test
		// decides the result.
		return (value instanceof CharSequence) || (value instanceof String) || (value instanceof StringBuffer)
				|| (value instanceof StringBuilder);
	}

	/**
	 * 判定是否为空.
	 *
	 * @param value
	 *            数组
	 */
	public static boolean isEmpty(Object[] value) {
		// Chosen at compile time only when the argument's static type is an object array; callers
		// holding an Object, such as getBoolean, reach the overload below.
		return (value == null) || (value.length == 0);
	}

	/**
	 * 判定是否为空.
	 *
	 * @param value
	 *            待判定对象
	 * @return boolean true 空; false 不是空
	 */
	public static boolean isEmpty(Object value) {
		// null is empty, strings and characters are empty when blank after trim (so "  " and ' '
		// count), and collections, maps and arrays are empty when they hold no elements; any other
		// object, including 0 and Boolean false, is not empty.
		boolean result = false;
		if (value == null) {
			result = true;
		} else if (isString(value) || isChar(value)) {
			if (value.toString().trim().length() == 0) {
				result = true;
			} else {
				result = false;
			}
		} else if (value instanceof Collection<?>) {
			if (((Collection<?>) value).size() == 0) {
				result = true;
			} else {
				result = false;
			}
		} else if (value instanceof Map<?, ?>) {
			if (((Map<?, ?>) value).size() == 0) {
				result = true;
			} else {
				result = false;
			}
		} else if (value.getClass().isArray()) {
			if (Array.getLength(value) == 0) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 判定是否为数值类型.
	 * 
	 * @param value
	 *            待判定对象
	 * @return boolean true 数值类型; false 不是数值类型
	 */
	public static boolean isNumeric(Object value) {
		// Character counts as numeric here, so converters treat a char by its code unit.
		return isInteger(value) || isShort(value) || isLong(value) || isFloat(value) || isDouble(value) || isByte(value)
				|| isChar(value);
	}

	/**
	 * 判定是否为boolean.
	 *
	 * @param value
	 *            待判定对象
	 * @return boolean true 布尔值;false 不是布尔值
	 */
	public static boolean isBoolean(Object value) {
		return value instanceof Boolean;
	}

	/**
	 * 判断是否为日期类型.
	 *
	 * @param value
	 *            待验证对象
	 * @return boolean true 是日期类型; false 不是日期类型
	 */
	public static boolean isDateTime(Object value) {
		return (value instanceof Date) || (value instanceof Calendar);
	}

	/**
	 * 获得double结果.
	 */
	public static double getDouble(Object value) {
		return (isDouble(value)) ? ((Double) value).doubleValue() : getDouble0(value).doubleValue();
	}

	/**
	 * 获得double数值，无法转换时为0.
	 */
	private static Double getDouble0(final Object value) {
		// Tries each type in turn: null gives 0, Boolean gives 1 or 0, a Character gives its code
		// ('A' gives 65.0), other numbers are parsed from their toString text, Date and Calendar
		// give epoch milliseconds, and strings go through Double.parseDouble, which ignores
		// surrounding whitespace (" 3.5 " gives 3.5), with 0 on failure ("abc" gives 0); any other
		// object gives 0.
		double result = 0.0;
		if (value == null) {
			result = 0;
		} else if (isBoolean(value)) {
			result += ((Boolean) value) ? 1 : 0;
		} else if (isChar(value)) {
			result += ((Character) value).charValue();
		} else if (isNumeric(value)) {
			result = Double.parseDouble(value.toString());
		} else if (isDateTime(value)) {
			long time = (value instanceof Date) ? ((Date) value).getTime() : ((Calendar) value).getTimeInMillis();
			result += time;
		} else if (isString(value)) {
			String temp = value.toString();
			try {
				result = Double.parseDouble(temp);
			} catch (Exception e1) {
				result = 0;
			}
		} else {
			result = 0;
		}
		return Double.valueOf(result);
	}

	/**
	 * 获得整型数值.
	 */
	public static int getInteger(Object value) {
		// Double.intValue truncates toward zero, so "3.9" gives 3 and "-3.9" gives -3, and values
		// beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE.
		return (isInteger(value)) ? ((Integer) value).intValue() : getDouble0(value).intValue();
	}

	public static short getShort(Object value) {
		return (isShort(value)) ? ((Short) value).shortValue() : getDouble0(value).shortValue();
	}

	/**
	 * 获得长整型数值.
	 */
	public static long getLong(Object value) {
		// Strings are tried as long first so large integers keep full precision:
		// "9007199254740993" parses exactly, while going through double would round it to
		// 9007199254740992.
		if (isString(value)) {
			try {
				return Long.parseLong(value.toString().trim());
			} catch (NumberFormatException e) {
				// Strings that are not plain integers are converted through double below.
			}
		}
		return (isLong(value)) ? ((Long) value).longValue() : getDouble0(value).longValue();
	}

	/**
	 * 获得float结果.
	 */
	public static float getFloat(Object value) {
		return (isFloat(value)) ? ((Float) value).floatValue() : getDouble0(value).floatValue();
	}

	/**
	 * 获得Byte结果.
	 */
	public static byte getByte(Object value) {
		// Values that are not Byte narrow through int, so out-of-range numbers wrap: 300 gives 44.
		return (isByte(value)) ? ((Byte) value).byteValue() : getDouble0(value).byteValue();
	}

	/**
	 * 获得boolean结果.
	 */
	public static boolean getBoolean(Object value) {
		// Empty input is false; text is true only for Y, TRUE or 1 in any letter case, without
		// trimming, so "yes", "0" and " true" are false; numbers are true only when greater than
		// 0, so -1 is false.
		boolean result = false;
		if (isEmpty(value)) {
			result = false;
		} else if (isBoolean(value)) {
			result = ((Boolean) value).booleanValue();
		} else if (isChar(value) || isString(value)) {
			String bln = value.toString().toUpperCase();
			if (bln.equals("Y")) {
				result = true;
			} else if (bln.equals("TRUE")) {
				result = true;
			} else if (bln.equals("1")) {
				result = true;
			}
		} else if (isNumeric(value)) {
			if (getDouble0(value) > 0) {
				result = true;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 获得String结果.
	 */
	public static String getString(Object value) {
		// Yields "" even for a whitespace string such as "  ", because isEmpty trims; objects that
		// are neither text, boolean nor date use String.valueOf.
		String result = "";
		if (isEmpty(value)) {
			result = "";
		} else if (isString(value)) {
			result = value.toString();
		} else if (isBoolean(value)) {
			if (getBoolean(value)) {
				result = "true";
			} else {
				result = "false";
			}
		} else if (isDateTime(value)) {
			// Dates and calendars are normalized through getDateTime and written with the
			// yyyyMMddHHmmss pattern of ValvilinDateFormat, in the same time zone used for
			// parsing.
			SimpleDateFormat simpleFormat = new SimpleDateFormat(ValvilinDateFormat.yyyyMMddHHmmss.toString());
			simpleFormat.setTimeZone(TimeZone.getTimeZone("Asia/Chongqing"));
			result = simpleFormat.format(getDateTime(value));
		} else {
			result = String.valueOf(value);
		}
		return result;
	}

	/**
	 * 获得char结果.
	 */
	public static char getChar(Object value) {
		// Booleans become 'Y' or 'N', which getBoolean reads back as true and false.
		char result = 0;
		if (isBoolean(value)) {
			if (getBoolean(value)) {
				result = 'Y';
			} else {
				result = 'N';
			}
		} else if (isChar(value)) {
			result = ((Character) value).charValue();
		} else if (isNumeric(value)) {
			// Numbers go through getByte and then to char, so 65 gives 'A'.
			result = (char) getByte(value);
		} else {
			// Appending a space keeps charAt(0) in range when getString returns "", so null or an
			// empty collection gives ' '.
			result = (getString(value) + " ").charAt(0);
		}
		return result;
	}

	/**
	 * 获取日期类型，无法解析时返回当前时间.
	 */
	public static Date getDateTime(Object value, ValvilinDateFormat format) {
		// Date and Calendar are used as they are, numbers count as epoch milliseconds via getLong,
		// and strings are parsed; anything else, including null and Boolean, becomes the current
		// time.
		Date date = null;
		if (value instanceof Date) {
			date = (Date) value;
		} else if (value instanceof Calendar) {
			date = ((Calendar) value).getTime();
		} else if (isNumeric(value)) {
			date = new Date(getLong(value));
		} else if (isString(value)) {
			String str = getString(value);
			str = str.trim();
			try {
				// A supplied format is the only pattern tried, and a parse failure then yields the
				// current time.
				if (!isEmpty(format)) {
					SimpleDateFormat simpleFormat = new SimpleDateFormat(format.toString());
					simpleFormat.setTimeZone(TimeZone.getTimeZone("Asia/Chongqing"));
					date = simpleFormat.parse(str);
				} else {
					// Without a format, yyyyMMddHHmmss is checked before yyyy_MM_dd_HH_mm_ss, and
					// text matching neither becomes the current time rather than an error.
					if (ValvilinDateTools.matchFormat(ValvilinDateFormat.yyyyMMddHHmmss, str)) {
						SimpleDateFormat simpleFormat = new SimpleDateFormat(ValvilinDateFormat.yyyyMMddHHmmss.toString());
						simpleFormat.setTimeZone(TimeZone.getTimeZone("Asia/Chongqing"));
						date = simpleFormat.parse(str);
					} else if (ValvilinDateTools.matchFormat(ValvilinDateFormat.yyyy_MM_dd_HH_mm_ss, str)) {
						SimpleDateFormat simpleFormat = new SimpleDateFormat(
								ValvilinDateFormat.yyyy_MM_dd_HH_mm_ss.toString());
						simpleFormat.setTimeZone(TimeZone.getTimeZone("Asia/Chongqing"));
						date = simpleFormat.parse(str);
					} else {
						date = new Date();
					}
				}
			} catch (Exception e) {
				date = new Date();
			}
		} else {
			date = new Date();
		}
		return date;
	}

	/**
	 * 获取日期类型.
	 */
	public static Date getDateTime(Object value) {
		return getDateTime(value, null);
	}
}
