/*
 * Builds the request signature and the encrypted fields for the ring interface. getMd5 hashes aid,
 * time and key in that order. getDesEncode derives an eight-character DES key from the tails of
 * key and time, then applies DES, Base64 and lowercase Base16, and getCryptoDesDecode undoes those
 * steps in reverse order. Failures inside the crypto helpers are caught and yield an empty string
 * instead of an exception.
 */
package com.smart.comprehensive.ring;

import com.valvilin.base.data.check.CheckParameter;
import com.valvilin.base.data.check.ValvilinMD5;
import com.valvilin.base.data.code.ValvilinBase16;
import com.valvilin.base.data.code.ValvilinBase64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class RingEncodeAndDecode {
	// aid=A1&t=B1&auth=C1 参数列表 auth=MD5(A1+B1+key)
	public static String getMd5(String aid, String key, String time) {
		// The order is aid, time, key, matching the auth rule above. Swapping the parts changes
		// the digest.
		String sign = aid + time + key;
		sign = getCryptoMd5(sign);
		return sign;
	}

	private static String getCryptoMd5(String str) {
		String value = "";
		try {
			CheckParameter checkPara = new CheckParameter();
			checkPara.setValueType(2);
			ValvilinMD5 md5 = new ValvilinMD5(checkPara);
			md5.update(str.getBytes());
			value = md5.getValue();
			value = value.toLowerCase();
		} catch (Exception e) {
		}
		// On any exception the value stays empty, so callers receive "" rather than an error.
		return value;
	}

	// 对用户名和密码加密
	public static String getDesEncode(String aid, String key, String time,
			String str_send) {
		String encodeStr = "";
		try {
			// Key "xyzabc" with time "0012345" gives "abc12345", eight characters for DESKeySpec.
			// A key shorter than 3 or a time shorter than 5 throws, and the result is "".
			String pwd = key.substring(key.length() - 3);
			pwd += time.substring(time.length() - 5);
			encodeStr = getCryptoDesEncode(pwd, str_send);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encodeStr;
	}

	// 1、用key按DES加密。2、再base64编码。3、再base16编码。
	private static String getCryptoDesEncode(String strKey, String str_send) {
		String desString = "";
		try {
			DESKeySpec dks = new DESKeySpec(strKey.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory
					.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(dks);
			// 加密对象
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, securekey);

			byte[] byt = cipher.doFinal(str_send.getBytes());
			String str = ValvilinBase64.encode(byt);

			// The Base64 text is hex-encoded again, which doubles its length, and the result is
			// lowercase.
			desString = ValvilinBase16.encode(str.getBytes()).toLowerCase();
		} catch (Exception ignored) {
		}
		return desString;
	}

	// 1 参数base16解码。 2base64解码。 3DES解密。
	private static String getCryptoDesDecode(String strKey, String str_send) {
		String desString = "";
		try {
			// Expects the form getCryptoDesEncode returns.
			byte[] byt = ValvilinBase16.decode(str_send);
			String temp = new String(byt, 0, byt.length);
			byte[] new_byt = ValvilinBase64.decodeBuffer(temp);

			DESKeySpec dks = new DESKeySpec(strKey.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory
					.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(dks);
			// 解密对象
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, securekey);

			byte[] final_byt = cipher.doFinal(new_byt);
			// Uses the platform default charset, matching the getBytes call on the encoding side.
			desString = new String(final_byt, 0, final_byt.length);
		} catch (Exception ignored) {
		}
		return desString;
	}
}
