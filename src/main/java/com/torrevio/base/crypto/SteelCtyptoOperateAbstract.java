/*
 * Gives cipher classes Base64 helpers for carrying ciphertext as text.
 */
package com.torrevio.base.crypto;

import java.io.IOException;
import java.util.Base64;

public abstract class SteelCtyptoOperateAbstract implements SteelCtyptoOperate {
	
	// Lines of 76 characters, each ending with a line feed.
	protected String encryptBASE64(byte[] key) 
	{
		// An empty array gives an empty string with no line feed.
		return key.length == 0 ? "" : Base64.getMimeEncoder(76, new byte[] { '\n' }).encodeToString(key) + "\n";
	}

	protected byte[] decryptBASE64(String key) throws IOException
	{
		// The MIME decoder skips line separators, so wrapped output decodes whole.
		return Base64.getMimeDecoder().decode(key);
	}
}
