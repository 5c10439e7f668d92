/*
 * Base for the zip implementations. It holds the ZipParameter given at construction and a checksum
 * helper that is built once from that parameter by reflection. Subclasses read the buffer size and
 * base path through accessors that ask the parameter again on every call, and getCheckValue reads
 * the shared helper and then resets it.
 */
package com.valvilin.base.zip;

import com.valvilin.base.data.ValvilinDataType;
import com.valvilin.base.data.check.CheckParameter;
import com.valvilin.base.data.check.ValvilinCheck;
import com.valvilin.base.log.ValvilinLogger;
import com.valvilin.base.reflect.ValvilinClass;

/**
 * 压缩/解压缩抽象类.
 */
public abstract class AbstractValvilinZip implements ValvilinZip {

    /**
     * zip参数實例.
     */
    private final ZipParameter _para;

    /**
     * 校验工具.
     */
    private final ValvilinCheck _checkSum;

    /**
     * 功能描述: 构造函数.
     * @param para 压缩参数
     */
    public AbstractValvilinZip(ZipParameter para) {
        // Checksum problems never make construction throw: any exception while creating the
        // helper, including one from reading the parameter, is logged and leaves _checkSum null,
        // so getCheckSum may return null.
        _para = para;
        ValvilinCheck tempCheck;
        try {
            CheckParameter checkPara = new CheckParameter();
            checkPara.setValueType(1);
            tempCheck = (ValvilinCheck) ValvilinClass.getInstance(_para.getCheckSum(), new Object[] { checkPara });
        } catch (Exception ex) {
            tempCheck = null;
            ValvilinLogger.logError(AbstractValvilinZip.class.toString(), "getCheckSum", "ERROR", ex.toString());
        }
        _checkSum = tempCheck;
    }

    /**
     * 功能描述: 獲取压缩参数.
     * @return 压缩参数
     */
    protected ZipParameter getParameter() {
        return _para;
    }

    /**
     * 功能描述: 獲取校验参数.
     * @return 校验参数
     */
    protected Object[] getCheckParameter() {
        return new Object[] { new CheckParameter() };
    }

    /**
     * 功能描述: 獲取校验工具.
     * @return 校验工具
     */
    protected ValvilinCheck getCheckSum() {
        return _checkSum;
    }

    /**
     * 功能描述: 獲取校验值.
     * @return 校验值
     */
    protected long getCheckValue() {
        // The value is read before the reset, so the result is the one accumulated up to this
        // call.
        long result = ValvilinDataType.getLong(_checkSum.getValue());
        _checkSum.reset();
        return result;
    }

    /**
     * 功能描述: 获取基础路径.
     * @return 基础路径
     */
    protected String getBasePath() {
        return getParameter().getBasePath();
    }

    /**
     * 功能描述: 获取缓存大小.
     * @return 缓存大小
     */
    protected int getBufferedSize() {
        return getParameter().getBufferedSize();
    }

}
