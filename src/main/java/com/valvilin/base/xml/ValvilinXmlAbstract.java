/*
 * Base for XML back ends that holds a ValvilinXmlParameter. open checks that the configured file
 * exists and only then hands loading to the subclass's openXml. getEncode resolves the document
 * encoding from the parameter or, failing that, from the file's XML declaration.
 */
package com.valvilin.base.xml;

import com.valvilin.base.error.ValvilinXmlException;
import com.valvilin.base.log.ValvilinLogger;
import com.valvilin.base.tools.ValvilinFileTools;
import com.valvilin.base.tools.ValvilinTools;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/*
 * ValvilinXmlAbstract - XML抽象实现类
 */

public abstract class ValvilinXmlAbstract implements ValvilinXml {

    /**
     * Same contents and behaviour as AbstractValvilinXml, kept as a separate base class.
     */
    private final ValvilinXmlParameter _para;

    /**
     * Keeps the caller's parameter object by reference, so setEncode and the encoding cached by
     * getEncode change that same object.
     */
    public ValvilinXmlAbstract(ValvilinXmlParameter para) {
        _para = para;
    }

    protected String getFileName() {
        return _para.getFileName();
    }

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
        String charset = _para.getCharset();
        // An empty charset triggers one read of the file. The result, or the platform encoding if
        // the read fails, is stored so later calls skip the read.
        if (ValvilinTools.isEmpty(charset)) {
            charset = getEncode0();
            _para.setCharset(charset);
        }
        return charset;
    }

    /**
     * Takes the first double-quoted value after "encoding" on the first non-blank line; if no line
     * qualifies, the end-of-file exception is logged and the platform file encoding is returned.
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
                head = budderedReader.readLine().toLowerCase(Locale.getDefault());
                // Requires index > 0, so a line that starts with encoding counts as an ordinary
                // non-blank line and ends the search with the default. For <?xml version="1.0"
                // encoding="UTF-8"?> the value is utf-8, lowercased by the line above.
                int index = head.toLowerCase().indexOf("encoding");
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
            // Both readers are closed; closeStream accepts the nulls left when opening the file
            // failed.
            ValvilinFileTools.closeStream(budderedReader);
            ValvilinFileTools.closeStream(fileReader);
        }
        return encode;
    }

    protected abstract void openXml();
}
