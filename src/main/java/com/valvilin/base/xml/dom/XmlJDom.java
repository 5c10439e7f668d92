package com.valvilin.base.xml.dom;

/**
 * Xml-Jdom工具类.
 */
public class XmlJDom {

}
