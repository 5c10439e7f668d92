/*
 * Treats null, the empty string and the literal text "null" as empty.
 */
package com.obnedor.util;

public class StringUtil {

	/***
	 * 返回该字符串是否为空
	 */
	public static boolean isStringEmpty(String temp) {
		boolean state = false;
		if (temp == null || temp.equals("") || temp.equals("null")) {
			state = true;
		}
		return state;
	}
}
