/*
 * Settings bag for the crypto classes in which each getter supplies a fallback when its key holds
 * no usable value. Integer settings treat 0 as unset and string settings treat empty text as
 * unset. Setters store everything as strings, so setting 0 or empty text brings the fallback back.
 * The crypto algorithm has no fallback here; ValvilinCryptoAES chooses one when it is empty.
 */
package com.valvilin.base.crypto;

import com.valvilin.base.data.ValvilinBean;
import com.valvilin.base.data.check.ValvilinSHA256;
import com.valvilin.base.tools.ValvilinTools;

/**
 * 加解密算法执行的参数。
 */
public class ValvilinCryptoParameter extends ValvilinBean<String, String> {

    /**
     * Fallback values the getters below return when the bag holds no usable value for their key.
     */
    private static final String DEFAULT_FILL_VALUE = "EB5j1AYkPS{]M_Ccf$L#XnvhtNxieGJamKlby!powIgUQuWFZHdOTrDsRq";
    private static final String DEFAULT_ORI_IV = "QGuPHi4KUF6jvSgq";
    private static final int DEFAULT_KEY_BITS_LENGTH = 16;
    private static final int DEFAULT_CHECK_VALUE_TYPE = 2;
    private static final String DEFAULT_CHECK_CLASS = ValvilinSHA256.class.getName();
    private static final String DEFAULT_KEY_ALGORITHM = "AES";

    public int getKeyBitLength() {
        int result = getItemApp("KEY_BIT_LENGTH").getInt();
        // Example: setKeyBitLength(0) stores "0", which reads back as 0, so this getter returns
        // 16.
        if (result == 0) {
            result = DEFAULT_KEY_BITS_LENGTH;
        }
        return result;
    }

    public void setKeyBitLength(final int length) {
        setItem("KEY_BIT_LENGTH", "" + length);
    }

    public String getOriIV() {
        String result = getItem("ORI_IV");
        if (ValvilinTools.isEmpty(result)) {
            result = DEFAULT_ORI_IV;
        }
        return result;
    }

    public void setOriIV(final String oriIV) {
        setItem("ORI_IV", oriIV);
    }

    public boolean isOpenIV() {
        return getItemApp("OPEN_IV").getBoolean();
    }

    public void openIV(final boolean open) {
        // The flag is stored as the text Y or N, and isOpenIV reads it back through getBoolean.
        setItem("OPEN_IV", open ? "Y" : "N");
    }

    public String getFillValue() {
        String result = getItem("FILL_VALUE");
        if (ValvilinTools.isEmpty(result)) {
            result = DEFAULT_FILL_VALUE;
        }
        return result;
    }

    public void setFillValue(final String value) {
        setItem("FILL_VALUE", value);
    }

    public String getCheckClass() {
        String result = getItem("CHECK_CLASS");
        if (ValvilinTools.isEmpty(result)) {
            result = DEFAULT_CHECK_CLASS;
        }
        return result;
    }

    public void setCheckClass(final String value) {
        setItem("CHECK_CLASS", value);
    }

    public int getCheckValueType() {
        int result = getItemApp("CHECK_VALUE_TYPE").getInt();
        if (result == 0) {
            result = DEFAULT_CHECK_VALUE_TYPE;
        }
        return result;
    }

    /**
     * Unlike setKeyBitLength, this takes raw text, which getCheckValueType converts with getInt
     * before applying its fallback of 2.
     */
    public void setCheckValueType(final String value) {
        setItem("CHECK_VALUE_TYPE", value);
    }

    public String getKeyAlgorithm() {
        String result = getItem("KEY_ALGORITHM");
        if (ValvilinTools.isEmpty(result)) {
            result = DEFAULT_KEY_ALGORITHM;
        }
        return result;
    }

    public void setKeyAlgorithm(final String value) {
        setItem("KEY_ALGORITHM", value);
    }

    public String getCryptoAlgorithm() {
        // Returns whatever is stored, possibly null or empty, and leaves the choice of a default
        // to the caller.
        return getItem("CRYPTO_ALGORITHM");
    }

    public void setCryptoAlgorithm(final String value) {
        setItem("CRYPTO_ALGORITHM", value);
    }
}
