package com.valvilin.base.xml;

import com.valvilin.base.data.ValvilinBean;
import com.valvilin.base.tools.ValvilinFileTools;
import com.valvilin.base.tools.ValvilinTools;

/*
 * ValvilinXmlParameter - XML参数
 */

public class ValvilinXmlParameter extends ValvilinBean<String, String> {

    public void setCharset(String charset) {
        setItem("XML_CHARSET", charset);
    }

    /**
     * Never blank while the platform property is set: an unset charset falls back to the
     * file.encoding system property.
     */
    public String getCharset() {
        String charset = getItemApp("XML_CHARSET").getString();
        return ValvilinTools.isEmpty(charset) ? ValvilinFileTools.getLocalFileCharset() : charset;
    }

    public void setFileName(String fileName) {
        setItem("XML_FILE_NAME", fileName);
    }

    /**
     * Can be empty; AbstractValvilinXml.open checks for that before loading.
     */
    public String getFileName() {
        return getItemApp("XML_FILE_NAME").getString();
    }
}
