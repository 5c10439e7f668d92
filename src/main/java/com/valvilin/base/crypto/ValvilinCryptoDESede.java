/*
 * Provides triple DES (DESede) on top of the shared base class. The constructor fills in the
 * DESede key algorithm and a 24-byte key length when the parameter object leaves them unset. The
 * string methods use the configured transformation, or DESede/CBC/PKCS5Padding if none is set.
 * Encryption returns Base64 text and decryption returns UTF-8 text.
 */
package com.valvilin.base.crypto;

import com.valvilin.base.error.ValvilinCryptoException;
import com.valvilin.base.tools.ValvilinTools;

/**
 * DES/三重DES加解密实现类。
 */
public class ValvilinCryptoDESede extends ValvilinCryptoAbstract {

    /** 加解密配置-DESede/ECB/NoPadding */
    public static final String DESEDE_ECB_NOPADDING = "DESede/ECB/NoPadding";

    /** 加解密配置-DESede/ECB/PKCS5Padding */
    public static final String DESEDE_ECB_PKCS5PADDING = "DESede/ECB/PKCS5Padding";

    /** 加解密配置-DESede/CBC/NoPadding */
    public static final String DESEDE_CBC_NOPADDING = "DESede/CBC/NoPadding";

    /** 加解密配置-DESede/CBC/PKCS5Padding */
    public static final String DESEDE_CBC_PKCS5PADDING = "DESede/CBC/PKCS5Padding";

    /**
     * 构造：构造函数。
     * @param para ValvilinCryptoParameter 配置参数。
     */
    public ValvilinCryptoDESede(final ValvilinCryptoParameter para) {
        super(para);
        //默认的KEY是AES的，未设置时使用DESede的KEY算法和长度。
        if (ValvilinTools.isEmpty(para.getItem("KEY_ALGORITHM"))) {
            // Writes into the caller's parameter object, so any other holder of it sees DESede as
            // well.
            para.setKeyAlgorithm("DESede");
        }
        if (para.getItemApp("KEY_BIT_LENGTH").getInt() == 0) {
            // A length of 0 means unset; 24 bytes holds the three 8-byte DES keys used by DESede.
            para.setKeyBitLength(24);
        }
    }

    public String encrypto(final String data, final String key) throws ValvilinCryptoException {
        // With the default CBC mode, the Base64 text covers the generated 8-byte IV followed by
        // the ciphertext.
        return toBase64(encrypto(data, key, getAlgorithm()));
    }

    public String decrypto(final String data, final String key) throws ValvilinCryptoException {
        // The Base64 input is decoded in the base class, and the plaintext bytes are read as
        // UTF-8.
        return new String(decrypto(data, key, getAlgorithm()), ValvilinTools.getUTF8Charset());
    }

    private String getAlgorithm() {
        // An empty or unset transformation falls back to the CBC default.
        String algorithm = getParameter().getCryptoAlgorithm();
        if (ValvilinTools.isEmpty(algorithm)) {
            //使用默认的算法和填充模式。
            algorithm = DESEDE_CBC_PKCS5PADDING;
        }
        return algorithm;
    }
}
