/*
 * Lists the XML back ends as enum constants. Each holds the fully qualified name of its
 * implementing class, which ValvilinXmlFactory reads through getType.
 */
package com.valvilin.base.xml;

import com.valvilin.base.xml.dom.XmlDom4j;
import com.valvilin.base.xml.dom.XmlJDom;
import com.valvilin.base.xml.sax.XmlSax;

/*
 * ValvilinXmlType - XML类型集
 */

public enum ValvilinXmlType {

    DOM4J(XmlDom4j.class.getName()),

    JDOM(XmlJDom.class.getName()),

    SAX(XmlSax.class.getName());

    private final String _xmlType;

    private ValvilinXmlType(String type) {
        _xmlType = type;
    }

    public String getType() {
        return _xmlType;
    }
}
