package com.smart.comprehensive.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern NUMERIC = Pattern.compile("^[0-9]+$");
	private static final String SPECIAL = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】《》‘；：”“’。，、？\"\\s]";
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	public static boolean isNotEmpty(String str) {
		return str != null && str.trim().length() > 0 && !"null".equalsIgnoreCase(str.trim());
	}

	public static boolean isMobileNO(String str) {
		return str != null && MOBILE.matcher(str).matches();
	}

	/**
	 * 去掉标点和特殊字符
	 */
	public static String StringFilter(String str) {
		if (str == null) {
			return "";
		}
		return str.replaceAll(SPECIAL, "").trim();
	}

	public static boolean isNumeric(String str) {
		return str != null && NUMERIC.matcher(str).matches();
	}

	/**
	 * Calendar.DAY_OF_WEEK（1 为星期日）转为汉字
	 */
	public static String numberToCharactersByDate(int dayOfWeek) {
		if (dayOfWeek < Calendar.SUNDAY || dayOfWeek > Calendar.SATURDAY) {
			return "";
		}
		return WEEK[dayOfWeek - Calendar.SUNDAY];
	}

	/**
	 * 两个时间相差的天数：今天、明天、后天，其余返回空串
	 */
	public static String daysBetween(long now, long date) {
		Calendar from = Calendar.getInstance();
		from.setTimeInMillis(now);
		Calendar to = Calendar.getInstance();
		to.setTimeInMillis(date);
		int days = 0;
		if (from.get(Calendar.YEAR) == to.get(Calendar.YEAR)) {
			days = to.get(Calendar.DAY_OF_YEAR) - from.get(Calendar.DAY_OF_YEAR);
		} else {
			clearTime(from);
			clearTime(to);
			days = (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (24 * 3600 * 1000.0));
		}
		switch (days) {
		case 0:
			return "今天 ";
		case 1:
			return "明天 ";
		case 2:
			return "后天 ";
		default:
			return "";
		}
	}

	private static void clearTime(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	public static String[] ListToString(ArrayList<String> list) {
		if (list == null) {
			return new String[0];
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * 网速（字节/秒）转为显示文字
	 */
	public static String computeNetSpeed(long rate) {
		if (rate < 0) {
			rate = 0;
		}
		if (rate < 1024 * 1024) {
			return (rate / 1024) + "KB/s";
		}
		return new DecimalFormat("0.0").format(rate / (1024.0 * 1024.0)) + "MB/s";
	}

	/**
	 * 取出字符串中的数字，没有数字返回 0
	 */
	public static int trimToNumber(String str) {
		if (str == null) {
			return 0;
		}
		String num = str.replaceAll("[^0-9]", "");
		if (num.length() == 0) {
			return 0;
		}
		try {
			return Integer.parseInt(num);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 去掉字符串中的数字
	 */
	public static String trimToNotNumber(String str) {
		if (str == null) {
			return "";
		}
		return str.replaceAll("[0-9]", "");
	}

	/**
	 * 判断文本文件的编码：BOM，或 UTF-8 校验，否则按 GBK
	 */
	public static String getCharset(File file) {
		InputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(file));
			byte[] head = new byte[3];
			int len = in.read(head);
			if (len >= 2 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xFE) {
				return "UTF-16LE";
			}
			if (len >= 2 && (head[0] & 0xff) == 0xFE && (head[1] & 0xff) == 0xFF) {
				return "UTF-16BE";
			}
			if (len >= 3 && (head[0] & 0xff) == 0xEF && (head[1] & 0xff) == 0xBB && (head[2] & 0xff) == 0xBF) {
				return "UTF-8";
			}
			in.close();
			in = new BufferedInputStream(new FileInputStream(file));
			return isUtf8(in) ? "UTF-8" : "GBK";
		} catch (IOException e) {
			return "GBK";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private static boolean isUtf8(InputStream in) throws IOException {
		int b;
		int follow = 0;
		while ((b = in.read()) != -1) {
			if (follow > 0) {
				if ((b & 0xC0) != 0x80) {
					return false;
				}
				follow--;
			} else if ((b & 0x80) == 0) {
				continue;
			} else if ((b & 0xE0) == 0xC0) {
				follow = 1;
			} else if ((b & 0xF0) == 0xE0) {
				follow = 2;
			} else if ((b & 0xF8) == 0xF0) {
				follow = 3;
			} else {
				return false;
			}
		}
		return follow == 0;
	}
}
