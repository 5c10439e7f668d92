/*
 * Static helpers that checksum or hash one piece of data in a single call. String input is encoded
 * as UTF-8 bytes, then getCheck builds the named check class by reflection with a CheckParameter
 * carrying the value type, feeds it the bytes and returns its formatted value. The CRC32, MD5 and
 * SHA-256 helpers only pass their class names to getCheck.
 */
package com.valvilin.base.data.check;

import com.valvilin.base.reflect.ValvilinClass;
import com.valvilin.base.tools.ValvilinTools;

public class ValvilinDataCheck {

	public static String getCheck(String cls, String data, int type) {
		return getCheck(cls, data.getBytes(ValvilinTools.getUTF8Charset()), type);
	}

	/**
	 * cls must name a ValvilinCheck class with a constructor taking one CheckParameter. A fresh
	 * instance is built on every call, so no check state carries over between calls.
	 */
	public static String getCheck(String cls, byte[] data, int type) {
		CheckParameter parameter = new CheckParameter();
		// The parameter is stored by reference in the check, which reads the type only when
		// getValue formats the result.
		parameter.setValueType(type);
		ValvilinCheck check = (ValvilinCheck) ValvilinClass.getInstance(cls, new Object[] { parameter });
		check.update(data);
		return check.getValue();
	}

	public static String getCheckCRC32(String data, int type) {
		return getCheckCRC32(data.getBytes(ValvilinTools.getUTF8Charset()), type);
	}

	public static String getCheckCRC32(byte[] data, int type) {
		return getCheck(ValvilinCRC32.class.getName(), data, type);
	}

	public static String getCheckMD5(String data, int type) {
		return getCheckMD5(data.getBytes(ValvilinTools.getUTF8Charset()), type);
	}

	public static String getCheckMD5(byte[] data, int type) {
		return getCheck(ValvilinMD5.class.getName(), data, type);
	}

	public static String getCheckSHA256(String data, int type) {
		return getCheckSHA256(data.getBytes(ValvilinTools.getUTF8Charset()), type);
	}

	public static String getCheckSHA256(byte[] data, int type) {
		return getCheck(ValvilinSHA256.class.getName(), data, type);
	}
}
