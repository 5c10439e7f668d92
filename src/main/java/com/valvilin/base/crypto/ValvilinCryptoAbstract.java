/*
 * Shares one symmetric encrypt and decrypt path among its subclasses. A key string is turned into
 * a fixed-length key through the configured check routine and fill value. A JCE Cipher is then
 * built from the transformation name the caller passes in. The parameter object given at
 * construction is read on every call for key length, key algorithm, fill value and IV settings.
 * With a configured IV, that IV is used on both sides; without one, encryption puts any IV the
 * cipher generated before the ciphertext, and decryption reads it back from the front of the data.
 */
package com.valvilin.base.crypto;

import com.valvilin.base.data.check.ValvilinDataCheck;
import com.valvilin.base.data.code.ValvilinBase64;
import com.valvilin.base.error.ValvilinCryptoException;
import com.valvilin.base.tools.ValvilinTools;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密模块的抽象类。
 */
public abstract class ValvilinCryptoAbstract implements ValvilinCrypto {

    /**
     * Shared settings object; subclasses may change it in their constructors, so its values are
     * only read when keys are created or ciphers initialised.
     */
    private final ValvilinCryptoParameter _parameter;

    /**
     * 构造：构造函数。
     * @param para ValvilinCryptoParameter 配置参数。
     */
    public ValvilinCryptoAbstract(final ValvilinCryptoParameter para) {
        this._parameter = para;
    }

    /**
     * 获取加解密参数。
     * @return ValvilinCryptoParameter 参数对象。
     */
    protected ValvilinCryptoParameter getParameter() {
        return _parameter;
    }

    /**
     * 将数据转为Base64编码。
     * @param key byte[] 原始数据。
     * @return String Base64编码的字符串。
     */
    protected String toBase64(final byte[] key) {
        return ValvilinBase64.encode(key);
    }

    /**
     * 将Base64编码的字符串转为对应的二进制内容。
     * @param key String Base64编码的字符串。
     * @return byte[] 原始数据。
     */
    protected byte[] toBytes(final String key) {
        return ValvilinBase64.decodeBuffer(key);
    }

    /**
     * 创建加解密KEY。
     * @param key String 要被创建加解密KEY的原始数据。
     * @return Key 加解密KEY对象。
     * @throws Exception
     */
    protected Key createKey(final String key) throws Exception {
        // The length is used as a byte count, not bits: the subclasses set 8 for DES and 24 for
        // DESede.
        byte[] keyByte = new byte[_parameter.getKeyBitLength()];
        String check = _parameter.getCheckClass();
        int checkType = _parameter.getCheckValueType();
        String keyAlgorithm = _parameter.getKeyAlgorithm();
        // The raw key material is the check routine's string result, turned into bytes with the
        // platform default charset.
        byte[] oriKey = ValvilinDataCheck.getCheck(check, key, checkType).getBytes();
        ValvilinTools.copyArray(oriKey, keyByte, _parameter.getFillValue().getBytes());
        return new SecretKeySpec(keyByte, keyAlgorithm);
    }

    public byte[] encrypto(final byte[] data, final String key, final String algorithm) throws ValvilinCryptoException {
        byte[] encrypto = null;
        try {
            Cipher cipher = Cipher.getInstance(algorithm);
            if (_parameter.isOpenIV()) {
                IvParameterSpec iv = new IvParameterSpec(_parameter.getOriIV().getBytes(ValvilinTools.getUTF8Charset()));
                cipher.init(Cipher.ENCRYPT_MODE, createKey(key), iv);
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, createKey(key));
            }
            // getIV is consulted only when no IV was configured; ECB ciphers return null here, so
            // nothing is added in front of their output.
            byte[] iv = _parameter.isOpenIV() ? null : cipher.getIV();
            encrypto = cipher.doFinal(data);
            if (iv != null) {
                //未开启IV时，CBC等模式使用随机IV，放在密文之前以便解密。
                byte[] ivAndData = new byte[iv.length + encrypto.length];
                // For DES/CBC, an 8-byte IV plus 16 ciphertext bytes gives a 24-byte result.
                ValvilinTools.copyArray(iv, ivAndData, encrypto);
                encrypto = ivAndData;
            }
        } catch (Exception ex) {
            // Any failure, such as a bad transformation name, key or data length, is wrapped in
            // the module's exception.
            throw new ValvilinCryptoException(ex);
        }
        return encrypto;
    }

    public byte[] encrypto(final String data, final String key, final String algorithm) throws ValvilinCryptoException {
        // String input is encoded as UTF-8 before encryption.
        return encrypto(data.getBytes(ValvilinTools.getUTF8Charset()), key, algorithm);
    }

    public byte[] decrypto(final String data, final String key, final String algorithm) throws ValvilinCryptoException {
        // String input is expected to be Base64, the form the subclasses return from encryption.
        return decrypto(toBytes(data), key, algorithm);
    }

    public byte[] decrypto(final byte[] data, final String key, final String algorithm) throws ValvilinCryptoException {
        byte[] decrypto = null;
        try {
            Cipher cipher = Cipher.getInstance(algorithm);
            int ivLength = 0;
            if (_parameter.isOpenIV()) {
                IvParameterSpec iv = new IvParameterSpec(_parameter.getOriIV().getBytes(ValvilinTools.getUTF8Charset()));
                cipher.init(Cipher.DECRYPT_MODE, createKey(key), iv);
            } else if (algorithm.indexOf('/') > 0 && !algorithm.toUpperCase().contains("/ECB")) {
                //未开启IV时，加密所用的随机IV在密文之前。
                ivLength = cipher.getBlockSize();
                // The IV length is the cipher's block size, 8 bytes for DES and DESede;
                // transformation names without '/' or with /ECB skip this branch.
                cipher.init(Cipher.DECRYPT_MODE, createKey(key), new IvParameterSpec(data, 0, ivLength));
            } else {
                cipher.init(Cipher.DECRYPT_MODE, createKey(key));
            }
            // Decrypts only what follows the IV: a 24-byte input with an 8-byte IV leaves 16 bytes
            // to decrypt.
            decrypto = cipher.doFinal(data, ivLength, data.length - ivLength);
        } catch (Exception ex) {
            throw new ValvilinCryptoException(ex);
        }
        return decrypto;
    }
}
