package com.valvilin.base.xml;

import com.valvilin.base.error.ValvilinXmlException;
import com.valvilin.base.log.ValvilinLogger;
import com.valvilin.base.tools.ValvilinFileTools;
import com.valvilin.base.tools.ValvilinTools;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/*
 * AbstractValvilinXml - XML抽象实现类
 */

public abstract class AbstractValvilinXml implements ValvilinXml {

    /**
     * Holds the file name and charset; getEncode may write a detected charset back into it.
     */
    private final ValvilinXmlParameter _para;

    public AbstractValvilinXml(ValvilinXmlParameter para) {
        _para = para;
    }

    protected String getFileName() {
        return _para.getFileName();
    }

    /**
     * Checks that the file exists before openXml, so subclasses can assume a readable path.
     */
    @Override
    public void open() throws ValvilinXmlException {
        if (!ValvilinFileTools.isFile(getFileName())) {
            throw new ValvilinXmlException(ValvilinTools.isEmpty(getFileName())//
                    ? "Can't file name is empty!" //
                    : "File '" + getFileName() + "' is not found!");
        }
        openXml();
    }

    public void setEncode(String charset) {
        _para.setCharset(charset);
    }

    @Override
    public String getEncode() {
        // With no charset set, the one the file declares is read and kept.
        String charset = _para.getCharset();
        if (ValvilinTools.isEmpty(charset)) {
            charset = getEncode0();
            _para.setCharset(charset);
        }
        return charset;
    }

    /**
     * Reads lines until the first one that is not blank and takes the first double-quoted value
     * after "encoding"; a single-quoted or absent value yields the platform file encoding.
     */
    private String getEncode0() {
        String encode = ValvilinFileTools.getLocalFileCharset();
        BufferedReader budderedReader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(getFileName());
            budderedReader = new BufferedReader(fileReader);
            String head;
            while (true) {
                // Reaching the end of the file makes readLine return null; the resulting exception
                // is logged and the platform file encoding is returned.
                head = budderedReader.readLine().toLowerCase(Locale.getDefault());
                int index = head.toLowerCase().indexOf("encoding");
                // Index 0 is excluded, which holds for a normal "<?xml" header where "encoding"
                // cannot come first.
                if (index > 0) {
                    head = head.substring(index);
                    index = head.indexOf("\"") + 1;
                    encode = head.substring(index, head.indexOf("\"", index));
                    break;
                } else if (head.trim().length() > 0) {
                    break;
                }
            }
        } catch (Exception ex) {
            ValvilinLogger.logError("Get xml encode failed.", "ERROR", ex.toString());
        } finally {
            ValvilinFileTools.closeStream(budderedReader);
            ValvilinFileTools.closeStream(fileReader);
        }
        return encode;
    }

    protected abstract void openXml();
}
