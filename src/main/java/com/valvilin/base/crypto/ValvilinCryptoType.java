/*
 * Maps each algorithm to the text that ValvilinCryptoFactory treats as a class name, instantiating
 * that class reflectively with a ValvilinCryptoParameter argument.
 */
package com.valvilin.base.crypto;

/**
 * 字符串加解密类型枚举。
 */
public enum ValvilinCryptoType {
    /** 类枚举-AES加密算法 */
    AES(ValvilinCryptoAES.class.getName()),
    /** 类枚举-DES加密算法 */
    DES(ValvilinCryptoDES.class.getName()),
    /** 类枚举-Blowfish加密算法 */
    Blowfish("BLOWFISH"),
    /** 类枚举-IDEA加密算法 */
    IDEA("IDEA"),
    /** 类枚举-RC4加密算法 */
    RC4("RC4"),
    /** 类枚举-RC5加密算法 */
    RC5("RC5"),
    /** 类枚举-RC6加密算法 */
    RC6("RC6");

    private final String _crypto;

    private ValvilinCryptoType(final String crypto) {
        this._crypto = crypto;
    }

    /**
     * 获取类名称。
     * @return String 类名称。
     */
    public String getCrypto() {
        return _crypto;
    }
}
