package com.valvilin.base.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.valvilin.base.error.ValvilinCryptoException;

import org.junit.Test;

public class ValvilinCryptoAESTest {

	private static final String TEXT = "{\"SN\":\"SN-0001\",\"PID\":\"测试设备\",\"REGNO\":\"7\"}";

	// the settings the registration records use: AES/CBC/PKCS5Padding with the IV
	private static ValvilinCryptoAES newCrypto() {
		ValvilinCryptoParameter params = new ValvilinCryptoParameter();
		params.setCryptoAlgorithm("AES/CBC/PKCS5Padding");
		params.openIV(true);
		return new ValvilinCryptoAES(params);
	}

	@Test
	public void encryptoThenDecryptoGivesTheText() throws Exception {
		String data = newCrypto().encrypto(TEXT, "test-key");
		assertNotEquals(TEXT, data);
		assertEquals(data, newCrypto().encrypto(TEXT, "test-key"));
		assertEquals(TEXT, newCrypto().decrypto(data, "test-key"));
	}

	@Test
	public void otherKeyDoesNotGiveTheText() throws Exception {
		String data = newCrypto().encrypto(TEXT, "test-key");
		try {
			assertNotEquals(TEXT, newCrypto().decrypto(data, "other-key"));
		} catch (ValvilinCryptoException expected) {
			assertNotNull(expected.getMessage());
		}
	}

	// default parameters: AES/CBC/PKCS5Padding with the IV off
	@Test
	public void encryptoThenDecryptoWithDefaultParametersGivesTheText() throws Exception {
		String data = new ValvilinCryptoAES(new ValvilinCryptoParameter()).encrypto(TEXT, "test-key");
		assertNotEquals(TEXT, data);
		assertEquals(TEXT, new ValvilinCryptoAES(new ValvilinCryptoParameter()).decrypto(data, "test-key"));
	}

	@Test(expected = ValvilinCryptoException.class)
	public void decryptoOfDataThatIsNoCipherTextFails() throws Exception {
		newCrypto().decrypto("c2hvcnQ=", "test-key");
	}
}
