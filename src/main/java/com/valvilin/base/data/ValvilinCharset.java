/*
 * Maps one-byte charset codes 0x00 to 0x07 to charset names and resolves them to java.nio Charset
 * objects. getCharsetName returns "ASCII" for any code outside the eight constants. getCharset
 * passes that name to Charset.forName, which throws when the running JVM does not support the
 * name.
 */
package com.valvilin.base.data;

import java.nio.charset.Charset;

/**
 * 字符集处理类
 */
public class ValvilinCharset {
	/**
	 * Holds only constants and static lookups, so it is never instantiated.
	 */
	private ValvilinCharset() {
	}

	/**
	 * ASCII 字符集，1个字节
	 */
	public static final byte CHARSET_ASCII = 0x00;
	/**
	 * UTF-8 字符集，1个字节
	 */
	public static final byte CHARSET_UTF8 = 0x01;
	/**
	 * 使用 UTF-16 编码方案的 Unicode 格式字符 2个字节
	 */
	public static final byte CHARSET_UTF16 = 0x02;
	/**
	 * GB 2312-80 中国简体汉字字符集，2个字节
	 */
	public static final byte CHARSET_GB2312 = 0x03;
	/**
	 * GBK 中国简体汉字字符集，2个字节
	 */
	public static final byte CHARSET_GBK = 0x04;
	/**
	 * GB 18030-2000 汉字字符集，至少2个字节
	 */
	public static final byte CHARSET_GB18030 = 0x05;
	/**
	 * 使用标准 UNICODE 格式字符 2个字节
	 */
	public static final byte CHARSET_UNICODE = 0x06;
	/**
	 * 欧洲国家字符集1个字节
	 */
	public static final byte CHARSET_ISO8859 = 0x07;

	/**
	 * 获取字符集名称，未知编号按 ASCII 处理
	 */
	public static String getCharsetName(byte charset) {
		String result = "";
		switch (charset) {
		case CHARSET_ASCII: {
			result = "ASCII";
			break;
		}
		case CHARSET_UTF8: {
			result = "UTF-8";
			break;
		}
		case CHARSET_UTF16: {
			result = "UTF-16";
			break;
		}
		case CHARSET_GB2312: {
			result = "GB2312";
			break;
		}
		case CHARSET_GBK: {
			result = "GBK";
			break;
		}
		case CHARSET_GB18030: {
			result = "GB18030";
			break;
		}
		case CHARSET_UNICODE: {
			result = "UNICODE";
			break;
		}
		case CHARSET_ISO8859: {
			result = "ISO8859-1";
			break;
		}
		// Any unlisted code, such as 0x08 or -1, falls back to ASCII instead of failing.
		default: {
			result = "ASCII";
		}
		}
		return result;
	}

	/**
	 * 获取字符集
	 */
	public static Charset getCharset(byte charset) {
		String charsetName = getCharsetName(charset);
		return Charset.forName(charsetName);
	}

}
