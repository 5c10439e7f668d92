package com.valvilin.base.xml;

import com.valvilin.base.data.ValvilinBean;

/*
 * ValvilinXmlParameter - XML参数
 */

public class ValvilinXmlParameter extends ValvilinBean<String, String> {

    public void setCharset(String charset) {
        setItem("XML_CHARSET", charset);
    }

    /**
     * Blank while no charset is set, so that getEncode reads the one the file declares.
     */
    public String getCharset() {
        return getItemApp("XML_CHARSET").getString();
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
