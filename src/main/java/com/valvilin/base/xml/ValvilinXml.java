/*
 * Declares the operations of an XML document handle: creating or opening a document, rendering it
 * with asXML, saving it and reporting its encoding. It also covers adding, updating, renaming,
 * querying and deleting elements, their text and their attributes by path. Overloads add optional
 * arguments such as an alias name, a size, text, default text, an element order and an attribute
 * map. ValvilinXmlFactory builds an implementation from the class that a ValvilinXmlType names,
 * handing it a ValvilinXmlParameter.
 */
package com.valvilin.base.xml;

import com.valvilin.base.error.ValvilinXmlException;

import java.util.List;
import java.util.Map;

/*
 * ValvilinXml - XML接口
 */

public interface ValvilinXml {

    void create() throws ValvilinXmlException;

    void create(String xmlName) throws ValvilinXmlException;

    void create(String xmlName, String rootName) throws ValvilinXmlException;

    /**
     * In ValvilinXmlAbstract, open throws ValvilinXmlException when the file name is empty or
     * names no regular file, and loads the document only after that check.
     */
    void open() throws ValvilinXmlException;

    String asXML();

    void save();

    /**
     * In ValvilinXmlAbstract, the encoding comes from the parameter object. If none is set, it is
     * read from the file's declaration and stored there on first use.
     */
    String getEncode();

    void addElement(String rootPath);

    void addElement(String rootPath, String asName);

    void addElement(String rootPath, String asName, String text);

    void addElement(String rootPath, String asName, String text, String defaultText);

    void addElement(String rootPath, String asName, String text, String defaultText, String elementOrder);

    void addElement(String rootPath, String asName, String name, Map<String, Object> attribs);

    void addElement(String rootPath, String asName, int size, String text);

    void addElement(String rootPath, String asName, int size, String text, String defaultText);

    void addElement(String rootPath, String asName, int size, String text, String defaultText, String elementOrder);

    void addElement(String rootPath, String asName, Map<String, Object> attribs);

    void addElement(String rootPath, String asName, int size, Map<String, Object> attribs);

    void addElement(String rootPath, String asName, int size, String text, Map<String, Object> attribs);

    void updateElement(String eleName, String text);

    void updateElement(String eleName, String asName, String text);

    void updateElement(String eleName, String asName, String text, String defaultText);

    void updateElement(String eleName, Map<String, Object> attribs);

    void updateElement(String eleName, String asName, Map<String, Object> attribs);

    void updateElement(String eleName, int size, String text);

    void updateElement(String eleName, int size, String text, String defaultText);

    void updateElement(String eleName, int size, String text, String defaultText, String elementOrder);

    void updateElement(String eleName, int size, Map<String, Object> attribs);

    void updateElement(String eleName, int size, String text, Map<String, Object> attribs);

    List<String> getAllPath();

    boolean hasElement(String xPath);

    /**
     * Unlike the other lookups, this one declares ValvilinXmlException.
     */
    boolean hasElement(String xPath, int size) throws ValvilinXmlException;

    void renameRoot(String newName);

    void renameElement(String ele, String namespace, String newName);

    void renameElement(String ele, String namespace, int size, String newName);

    String getElementText(String xPath);

    String getElementText(String xPath, int size);

    int getChildSize(String xPath);

    int getChildSize(String xPath, int size);

    int getChildTreeSize(String xPath);

    int getChildTreeSize(String xPath, int size);

    Map<String, Object> getAttribs(String xPath);

    Map<String, Object> getAttribs(String xPath, int size);

    boolean deleteElement(String xPath);

    boolean deleteElement(String xPath, int size);

    boolean deleteElementText(String xPath, int size);

    /**
     * Takes only a path, where deleteElementText also takes a size. Callers and implementations
     * must use this exact spelling.
     */
    boolean deleteElementTexst(String xPath);

    boolean deleteElementAttrib(String xPath, String name);

    boolean deleteElementAttrib(String xPath, int size, String name);

    boolean deleteElementAttrib(String xPath, int size, List<String> list);
}
