package com.torrevio.base.crypto;

import java.io.IOException;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public abstract class SteelCtyptoOperateAbstract implements SteelCtyptoOperate {
	
	protected String encryptBASE64(byte[] key) 
	{
		return new BASE64Encoder().encodeBuffer(key);
	}

	protected byte[] decryptBASE64(String key) throws IOException
	{
		return new BASE64Decoder().decodeBuffer(key);
	}
}
