/*
 * Passes the class name from the ValvilinXmlType and the parameter, as a one-element argument
 * array, to ValvilinClass.getInstance and casts the result to ValvilinXml.
 */
package com.valvilin.base.xml;

import com.valvilin.base.reflect.ValvilinClass;

/*
 * ValvilinXmlFactory - XML工厂类
 */

public class ValvilinXmlFactory {

    private ValvilinXmlFactory() {
    }

    public static ValvilinXml getInstance(ValvilinXmlType type, ValvilinXmlParameter para) {
        return (ValvilinXml) ValvilinClass.getInstance(type.getType(), new Object[] { para });
    }
}
