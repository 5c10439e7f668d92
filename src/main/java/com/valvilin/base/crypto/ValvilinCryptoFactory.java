package com.valvilin.base.crypto;

import com.valvilin.base.reflect.ValvilinClass;

/**
 * 创建加解密对象的工厂对象。
 */
public class ValvilinCryptoFactory {

    /**
     * 根据枚举类型创建加解密对象。
     * @param type ValvilinCryptoType 枚举。
     * @param para ValvilinCryptoParameter 配置参数。
     * @return ValvilinCrypto 加解密对象。
     */
    public static final ValvilinCrypto getInstance(final ValvilinCryptoType type, final ValvilinCryptoParameter para) {
        // Created by reflection with the parameter as the only constructor argument. The named
        // class needs a constructor taking ValvilinCryptoParameter.
        return (ValvilinCrypto) ValvilinClass.getInstance(type.getCrypto(), new Object[] { para });
    }
}
