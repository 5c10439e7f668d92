package com.valvilin.base.data.code;

/**
 * Base16(十六进制)编码与解码.
 */
public class ValvilinBase16 {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private ValvilinBase16() {
	}

	/**
	 * 编码为大写十六进制字符串，每个字节两个字符.
	 */
	public static String encode(byte[] data) {
		char[] result = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			result[i * 2] = HEX[(data[i] >> 4) & 0x0F];
			result[i * 2 + 1] = HEX[data[i] & 0x0F];
		}
		return new String(result);
	}

	/**
	 * 解码十六进制字符串，大小写均可；长度为奇数或含非十六进制字符时抛出IllegalArgumentException.
	 */
	public static byte[] decode(String data) {
		if (data.length() % 2 != 0) {
			throw new IllegalArgumentException("Base16 data length is odd: " + data.length());
		}
		byte[] result = new byte[data.length() / 2];
		for (int i = 0; i < result.length; i++) {
			int high = Character.digit(data.charAt(i * 2), 16);
			int low = Character.digit(data.charAt(i * 2 + 1), 16);
			if (high < 0 || low < 0) {
				throw new IllegalArgumentException("Not a Base16 character at " + (i * 2) + ".");
			}
			result[i] = (byte) ((high << 4) | low);
		}
		return result;
	}
}
