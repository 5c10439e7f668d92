/*
 * Builds the cipher for a type; only AES yields an object, and every other type returns null.
 */
package com.torrevio.base.crypto;

public class SteelCryptoFactory {
	
	public static final SteelCtyptoOperate getInstance(SteelCryptType type, SteelCryptoParameter parameter)
	{
		SteelCtyptoOperate result = null;
		
		if (type.ordinal() == SteelCryptType.AES.ordinal())
		{
			result = new SteelCryptoAES(parameter);
		}
		
		return result;
	}
}
