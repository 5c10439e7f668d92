package com.valvilin.base.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ValvilinCryptoDESTest {

	private static final String TEXT = "{\"SN\":\"SN-0001\",\"PID\":\"测试设备\",\"REGNO\":\"7\"}";

	@Test
	public void desWithDefaultParametersEncryptsAndDecrypts() throws Exception {
		String data = new ValvilinCryptoDES(new ValvilinCryptoParameter()).encrypto(TEXT, "test-key");
		assertNotEquals(TEXT, data);
		assertEquals(TEXT, new ValvilinCryptoDES(new ValvilinCryptoParameter()).decrypto(data, "test-key"));
	}

	@Test
	public void desedeWithDefaultParametersEncryptsAndDecrypts() throws Exception {
		String data = new ValvilinCryptoDESede(new ValvilinCryptoParameter()).encrypto(TEXT, "test-key");
		assertNotEquals(TEXT, data);
		assertEquals(TEXT, new ValvilinCryptoDESede(new ValvilinCryptoParameter()).decrypto(data, "test-key"));
	}
}
