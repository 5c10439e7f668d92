package com.valvilin.base.xml.dom;

import com.valvilin.base.xml.ValvilinXmlParameter;

/**
 * Xml-dom4j工具类.
 */
public class XmlDom4j {
	
	/**
	 * 功能描述:
	 * @param para 参数
	 */
	public XmlDom4j(ValvilinXmlParameter para) {
	}

}
