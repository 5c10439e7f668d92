package com.smart.comprehensive.crypto;

import android.util.Base64;

import java.io.IOException;

public abstract class SteelCtyptoOperateAbstract implements SteelCtyptoOperate{
	/**
     * Encodes bytes as BASE64
     * 
     * @param bytes
     * @return
     */
    protected static String encryptBASE64(byte[] bytes) {
        // DEFAULT breaks lines every 76 characters and ends with a newline.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Decodes a BASE64 string
     * @throws IOException 
     */
    protected byte[] decryptBASE64(String str) throws IOException {
    	// DEFAULT decoding skips line breaks, so wrapped or trimmed text decodes the same.
    	byte[] decode = Base64.decode(str, Base64.DEFAULT);
        return  decode;
    }
}
