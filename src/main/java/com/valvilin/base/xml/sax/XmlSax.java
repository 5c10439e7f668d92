package com.valvilin.base.xml.sax;

/**
 * Xml-Sax工具类.
 */
public class XmlSax {

}
