/*
 * AES implementation of the crypto interface that hands the cipher work to the base class's
 * three-argument encrypto and decrypto. It passes the algorithm string from the parameters, or
 * AES/CBC/PKCS5Padding when none is set. Encrypted output is returned as Base64 text, and
 * decrypted bytes are decoded as UTF-8.
 */
package com.valvilin.base.crypto;

import com.valvilin.base.error.ValvilinCryptoException;
import com.valvilin.base.tools.ValvilinTools;

/**
 * AES加解密实现类。
 */
public class ValvilinCryptoAES extends ValvilinCryptoAbstract {

    /** 加解密配置-AES/ECB/NoPadding */
    public static final String AES_ECB_NoPadding = "AES/ECB/NoPadding";

    /** 加解密配置-AES/ECB/PKCS5Padding */
    public static final String AES_ECB_PKCS5Padding = "AES/ECB/PKCS5Padding";

    /** 加解密配置-AES/CBC/NoPadding */
    public static final String AES_CBC_NoPadding = "AES/CBC/NoPadding";

    /** 加解密配置-AES/CBC/PKCS5Padding */
    public static final String AES_CBC_PKCS5Padding = "AES/CBC/PKCS5Padding";

    /**
     * 构造：构造函数。
     * @param para ValvilinCryptoParameter 配置参数。
     */
    public ValvilinCryptoAES(final ValvilinCryptoParameter para) {
        super(para);
    }

    public String encrypto(final String data, final String key) throws ValvilinCryptoException {
        return toBase64(encrypto(data, key, getAlgorithm()));
    }

    public String decrypto(final String data, final String key) throws ValvilinCryptoException {
        return new String(decrypto(data, key, getAlgorithm()), ValvilinTools.getUTF8Charset());
    }

    private String getAlgorithm() {
        // The algorithm is read from the parameters on each call rather than fixed at
        // construction.
        String algorithm = getParameter().getCryptoAlgorithm();
        if (ValvilinTools.isEmpty(algorithm)) {
            //使用默认的算法和填充模式。
            algorithm = AES_CBC_PKCS5Padding;
        }
        return algorithm;
    }

}
