package com.torrevio.base.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class SteelCryptoAESTest {

	private static final String TEXT = "a text longer than one line of Base64, so that the cipher text is wrapped: 0123456789";

	@Test
	public void encryptThenDecryptGivesTheText() throws Exception {
		SteelCtyptoOperate aes = SteelCryptoFactory.getInstance(SteelCryptType.getCryptType("aes"), new SteelCryptoParameter());
		String data = aes.encrypt(TEXT, "key");
		// Base64 in lines of 76 characters
		assertEquals('\n', data.charAt(76));
		assertEquals(TEXT, aes.decrypt(data, "key"));
	}

	@Test
	public void otherKeyOrBadDataFails() throws Exception {
		SteelCtyptoOperate aes = new SteelCryptoAES(new SteelCryptoParameter());
		String data = aes.encrypt(TEXT, "key");
		try {
			assertNotEquals(TEXT, aes.decrypt(data, "other key"));
		} catch (javax.crypto.BadPaddingException expected) {
		}
		try {
			aes.decrypt("c2hvcnQ=", "key");
			throw new AssertionError("decrypted");
		} catch (javax.crypto.IllegalBlockSizeException expected) {
		}
	}
}
