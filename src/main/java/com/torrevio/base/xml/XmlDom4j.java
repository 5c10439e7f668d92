/*
 * Supplies a SteelXml implementation that holds no document and no state. Each open, save, create,
 * add, rename and update call returns at once without throwing; text and attribute queries return
 * null, child counts return 0, and every delete or existence check returns false. It implements
 * SteelXml directly rather than extending SteelXmlAbstract, so it keeps no file name or encoding.
 * Its implicit public no-argument constructor lets XmlFactory.getInstance build it from its class
 * name by reflection.
 */
package com.torrevio.base.xml;

import java.util.List;
import java.util.Map;

/**
 * Xml tools Dom4j class <br>
 * 
 */
public class XmlDom4j implements SteelXml {
  /**
   * Reads no file, so later calls see no loaded content.
   */
  @Override
  public void open() throws SteelXmlException {
  }

  /**
   * Writes nothing, so changes made through the add, rename or update methods are not persisted.
   */
  @Override
  public void save() throws SteelXmlException {
  }
  @Override
  public void create() throws SteelXmlException {
  }
  @Override
  public void create(String root) throws SteelXmlException {
  }

  /**
   * Neither the root name nor the character set is stored or checked, so null or empty values pass
   * without an exception.
   */
  @Override
  public void create(String root, String charSet) throws SteelXmlException {
  }
  /**
   * The add overloads, in both string-path and XmlPath form, never look up a parent, so a path
   * that names no element raises no SteelXmlException.
   */
  @Override
  public void addElement(String elementName) throws SteelXmlException {
  }
  @Override
  public void addElement(String elementName, String text) throws SteelXmlException {
  }
  @Override
  public void addElement(String elementPath, String elementName, String text)
          throws SteelXmlException {
  }
  @Override
  public void addElement(String elementPath, String elementName, String attribKey,
          String attribValue) throws SteelXmlException {
  }
  @Override
  public void addElement(String elementPath, String elementName, String text,
          String attribKey, String attribValue) throws SteelXmlException {
  }
  @Override
  public void addElement(String elementPath, String elementName,
          Map<String, Object> attribs) throws SteelXmlException {
  }
  @Override
  public void addElement(String elementPath, String elementName, String text,
          Map<String, Object> attribs) throws SteelXmlException {
  }
  /**
   * The XmlPath argument is not walked, so its step cursor stays where the caller left it.
   */
  @Override
  public void addElement(XmlPath elementPath, String elementName)
          throws SteelXmlException {
  }
  @Override
  public void addElement(XmlPath elementPath, String elementName, String text)
          throws SteelXmlException {
  }
  @Override
  public void addElement(XmlPath elementPath, String elementName,
          String attribKey, String attribValue) throws SteelXmlException {
  }
  @Override
  public void addElement(XmlPath elementPath, String elementName, String text,
          String attribKey, String attribValue) throws SteelXmlException {
  }
  @Override
  public void addElement(XmlPath elementPath, String elementName,
          Map<String, Object> attribs) throws SteelXmlException {
  }
  @Override
  public void addElement(XmlPath elementPath, String elementName, String text,
          Map<String, Object> attribs) throws SteelXmlException {
  }
  /**
   * Renaming changes nothing, and a null or empty new name is accepted without error.
   */
  @Override
  public void renameRoot(String elementName) throws SteelXmlException {
  }
  @Override
  public void renameElement(String elementPath, String elementName,
          String newElementName) throws SteelXmlException {
  }
  @Override
  public void renameElement(XmlPath elementPath, String elementName,
          String newElementName) throws SteelXmlException {
  }
  /**
   * The update overloads leave text and attributes unchanged, so a later getElementText on the
   * same path still returns null.
   */
  @Override
  public void updateElement(String elementPath, String text)
          throws SteelXmlException {
  }

  @Override
  public void updateElement(String elementPath, String attribKey, String attribValue)
          throws SteelXmlException {
  }
  @Override
  public void updateElement(String elementPath, Map<String, Object> attribs)
          throws SteelXmlException {
  }
  @Override
  public void updateElement(String elementPath, String text, String attribKey,
          String attribValue) throws SteelXmlException {
  }
  @Override
  public void updateElement(String elementPath, String text,
          Map<String, Object> attribs) throws SteelXmlException {
  }
  @Override
  public void updateElement(XmlPath elementPath, String text)
          throws SteelXmlException {
  }
  @Override
  public void updateElement(XmlPath elementPath, String attribKey, String attribValue)
          throws SteelXmlException {
  }
  @Override
  public void updateElement(XmlPath elementPath, String text, String attribKey,
          String attribValue) throws SteelXmlException {
  }
  @Override
  public void updateElement(XmlPath elementPath, Map<String, Object> attribs)
          throws SteelXmlException {
  }
  @Override
  public void updateElement(XmlPath elementPath, String text,
          Map<String, Object> attribs) throws SteelXmlException {
  }

  /**
   * Callers must allow for null, because an existing element and a missing one give the same
   * result here.
   */
  @Override
  public String getElementText(String elementPath) throws SteelXmlException {
 return null;
  }

  @Override
  public String getElementText(XmlPath elementPath) throws SteelXmlException {
 return null;
  }

  /**
   * Returns null rather than an empty map, so iterating the result without a null check throws
   * NullPointerException.
   */
  @Override
  public Map<String, Object> getAttribs(String elementPath) throws SteelXmlException {
 return null;
  }
  @Override
  public Map<String, Object> getAttribs(XmlPath elementPath) throws SteelXmlException {
 return null;
  }
  /**
   * With a count of 0, a loop such as i from 0 to getChildSize(path) runs zero times.
   */
  @Override
  public int getChildSize(String elementPath) {
 return 0;
  }
  @Override
  public int getChildSize(XmlPath elementPath) {
 return 0;
  }
  /**
   * The whole-subtree count is also 0 for any path, the same as the direct-child count.
   */
  @Override
  public int getChildTreeSize(String elementPath) {
 return 0;
  }
  @Override
  public int getChildTreeSize(XmlPath elementPath) {
 return 0;
  }
  @Override
  public boolean deleteElement(String elementPath) {
 return false;
  }
  /**
   * The index is ignored, so index 3 and index 0 both give false, and false does not separate a
   * missing element from one that could not be removed.
   */
  @Override
  public boolean deleteElement(String elementPath, int index) {
 return false;
  }
  @Override
  public boolean deleteElement(XmlPath elementPath) {
 return false;
  }

  /**
   * Attribute deletions return false whether the key or list is null, empty or names existing
   * attributes.
   */
  @Override
  public boolean deleteElementAttrib(String elementPath, String attribKey) {
 return false;
  }

  @Override
  public boolean deleteElementAttrib(XmlPath elementPath, List<String> attribList) {
 return false;
  }
  
  @Override
  public boolean deleteElementAttrib(XmlPath elementPath, String attribKey) {
 return false;
  }
  
  @Override
  public boolean deleteElementAttrib(String elementPath, List<String> attribList) {
 return false;
  }
  
  /**
   * Every path and index is reported absent, so a branch taken only when hasElement returns true
   * never runs.
   */
  @Override
  public boolean hasElement(String elementPath) {
 return false;
  }
  
  @Override
  public boolean hasElement(String elementPath, int index) {
 return false;
  }
  
  /**
   * The XmlPath form gives the same false as the string forms, without reading any path node.
   */
  @Override
  public boolean hasElement(XmlPath elementPath) {
 return false;
  }
}
