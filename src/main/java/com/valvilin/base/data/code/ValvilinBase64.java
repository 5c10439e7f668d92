package com.valvilin.base.data.code;

import java.util.Base64;

/**
 * Base64编码与解码.
 */
public class ValvilinBase64 {

	private ValvilinBase64() {
	}

	/**
	 * 标准Base64编码(RFC 4648)，不换行.
	 */
	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	/**
	 * URL与文件名安全的Base64编码('-'和'_'代替'+'和'/')，不换行.
	 */
	public static String encodeAdvanced(byte[] data) {
		return Base64.getUrlEncoder().encodeToString(data);
	}

	/**
	 * 解码标准Base64文本，忽略换行等非Base64字符.
	 */
	public static byte[] decodeBuffer(String data) {
		return Base64.getMimeDecoder().decode(data);
	}
}
