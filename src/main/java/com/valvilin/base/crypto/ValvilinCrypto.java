package com.valvilin.base.crypto;

import com.valvilin.base.error.ValvilinCryptoException;

/**
 * 数据加密解密接口。
 */
public interface ValvilinCrypto {

    /**
     * 加密字符串。
     * @param data String 加密的数据。
     * @param key String 加密的KEY。
     * @return String 返回加密后的字符串。
     * @exception ValvilinCryptoException
     */
    String encrypto(String data, String key) throws ValvilinCryptoException;

    /**
     * 解密字符创。
     * @param data String 解密的字符串。
     * @param key String 加密的KEY。
     * @return String 返回解密后的字符串。
     * @exception ValvilinCryptoException
     */
    String decrypto(String data, String key) throws ValvilinCryptoException;
}
