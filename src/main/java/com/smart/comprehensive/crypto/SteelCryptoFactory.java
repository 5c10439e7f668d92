package com.smart.comprehensive.crypto;

/**
 * SteelCryptoFactory for Get an instance of SteelCryptoOperate.
 * 
 *
 */
public class SteelCryptoFactory {
	/**
	 * According to the CryptType to get Instance for SteelCryptoOperate.
	 * 
	 * @param dataType
	 * @return
	 */
	public final static SteelCtyptoOperate getInstance(SteelCryptType dataType, SteelCryptoParameter steelCryptoParameter){
		// Only AES is built; every other type returns null, and a null type throws.
		if(dataType.ordinal() == SteelCryptType.AES.ordinal()){
			return new SteelCryptoAES(steelCryptoParameter);
		}
		else {
			return null;
		}
	}
}
