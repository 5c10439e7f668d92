package com.smart.comprehensive.crypto;

import com.torrevio.tools.util.SteelTools;

/**
 * 
 * AES Advanced Encryption Standard
 * DES Data Encryption Standard
 * DES3 Data Encryption Standard-3(TDEA Triple Data Encryption Algorithm)
 * 
 */
public enum SteelCryptType {
	/**
	 * The strings are the lookup names, so DES3 is found by "3DES", not "DES3".
	 */
	AES("AES"), DES("DES"), DES3("3DES"), Blowfish("BLOWFISH"), IDEA("IDEA"), RC4("RC4"), RC5("RC5"),
	RC6("RC6");

	private final String crypt;

	private SteelCryptType(String crypt) {
		this.crypt = crypt;
	}

	public String getCrypt() {
		return this.crypt;
	}

	/**
	 * get SteelCryptType from crypt String
	 * 
	 * @param crypt
	 * @return
	 */
	public static SteelCryptType getCryptType(String crypt) {
		// Input is upper-cased before matching, so "aes" finds AES; empty or unknown names return
		// null.
		if (!SteelTools.isEmpty(crypt)) {
			for (SteelCryptType t : SteelCryptType.values()) {
				if (t.getCrypt().equals(crypt.toUpperCase())) {
					return t;
				}
			}
		}
		return null;
	}
}
