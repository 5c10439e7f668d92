package com.torrevio.base.xml;

import java.util.List;
import java.util.Map;

/**
 * Steel xml tools interface<br> 
 * 
 */
public interface SteelXml {
  /**
   * Steel xml tools open xml file method
   * 
   * @throws SteelXmlException
   */
  void open() throws SteelXmlException;
 /**
  * Steel xml tools save xml file method
  * 
  * @throws SteelXmlException
  */
 void save() throws SteelXmlException;
 /**
  * Steel xml tools create xml file method
  * 
  * @throws SteelXmlException
  */
 void create() throws SteelXmlException;
 /**
  * Steel xml tools create xml file with default root element method
  * 
  * @param root
  *          root element name
  * @throws SteelXmlException
  */
 void create(String root) throws SteelXmlException;
 /**
  * Steel xml tools create xml file with default root element and char set method
  * 
  * @param root
  *          root element name
  * @param charSet
  *          file char set
  * @throws SteelXmlException
  */
 void create(String root, String charSet) throws SteelXmlException;
 /**
  * Steel xml tools add element without text method 
  * 
  * @param elementName
  *               element name on xml file to add
  * @throws SteelXmlException
  */
 void addElement(String elementName) throws SteelXmlException;
 /**
  * Steel xml tools set element with element name and text method 
  * 
  * @param elementName
  *               element name on xml file to add
  * @param text
  *             element text
  * @throws SteelXmlException
  */
 void addElement(String elementName, String text) throws SteelXmlException;
 /**
  * Steel xml tools set element with parent element name, new element name and text method 
  * 
  * @param elementPath
  *        parent element path with xpath pattern
  * @param elementName
  *               element name on xml file to add
  * @param text
  *             element text
  * @throws SteelXmlException
  */
 void addElement(String elementPath, String elementName, String text)
         throws SteelXmlException;
 /**
  * Steel xml tools set element with parent element name, new element name and attribute method 
  * 
  * @param elementPath
  *        parent element path with xpath pattern
  * @param elementName
  *               element name on xml file to add
  * @param attribKey
  *                attribute key name 
  * @param attribValue
  *                attribute value
  * @throws SteelXmlException
  */
 void addElement(String elementPath, String elementName, String attribKey,
         String attribValue) throws SteelXmlException;
 /**
  * Steel xml tools set element with parent element name, new element name, text and attribute method 
  * 
  * @param elementPath
  *        parent element path with xpath pattern
  * @param elementName
  *               element name on xml file to add 
  * @param text
  *             element text
  * @param attribKey
  *                attribute key name
  * @param attribValue
  *                attribute value 
  * @throws SteelXmlException
  */
 void addElement(String elementPath, String elementName, String text, String attribKey,
         String attribValue) throws SteelXmlException;
 /**
  * Steel xml tools set element with parent element name, new element name and attribute list method 
  * 
  * @param elementPath
  *        parent element path with xpath pattern
  * @param elementName
  *               element name on xml file to add
  * @param attribs
  *                element attributes data in  Map.Entry<String, Object> 
  * @throws SteelXmlException
  */
 void addElement(String elementPath, String elementName,
         Map<String, Object> attribs) throws SteelXmlException;
 /**
  * Steel xml tools set element with parent element name, new element name, text and attribute list method
  * 
  * @param elementPath
  *        parent element path with xpath pattern
  * @param elementName
  *               element name on xml file to add 
  * @param text
  *             element text
  * @param attribs
  *                element attributes data in  Map.Entry<String, Object>
  * @throws SteelXmlException
  */
 void addElement(String elementPath, String elementName,
         String text, Map<String, Object> attribs) throws SteelXmlException;
 
 /**
  * Xml tools set element without text method
  * @param elementPath
  *                element path xml path object
  * @param elementName
  *                element name on xml file to add
  * @throws SteelXmlException
  */
 void addElement(XmlPath elementPath, String elementName) throws SteelXmlException;
 /**
  * Steel xml tools set element with element name and text method
  * @param elementPath
  *                element path xml path object
  * @param elementName
  *                element name on xml file to add
  * @param text
  *            element text
  * @throws SteelXmlException
  */
 void addElement(XmlPath elementPath, String elementName, String text) throws SteelXmlException;

 /**
  * Steel xml tools set element with parent element name, new element name and attribute method 
  * 
  * @param elementPath
  *        parent element path xml path object
  * @param elementName
  *               element name on xml file to add
  * @param attribKey
  *                attribute key name 
  * @param attribValue
  *                attribute value
  * @throws SteelXmlException
  */
 void addElement(XmlPath elementPath, String elementName,
         String attribKey, String attribValue) throws SteelXmlException;
 /**
  * Steel xml tools set element with parent element name, new element name, text and attribute method
  * 
  * @param elementPath
  *        parent element path xml path object
  * @param elementName
  *               element name on xml file to add 
  * @param text
  *             element text
  * @param attribKey
  *                attribute key name
  * @param attribValue
  *                attribute value 
  * @throws SteelXmlException
  */
 void addElement(XmlPath elementPath, String elementName,
         String text, String attribKey, String attribValue)
         throws SteelXmlException;
 /**
  * Steel xml tools set element with parent element name, new element name and attribute list method
  * 
  * @param elementPath
  *        parent element path xml path object
  * @param elementName
  *               element name on xml file to add 
  * @param attribs
  *                element attributes data in  Map.Entry<String, Object>
  * @throws SteelXmlException
  */
 void addElement(XmlPath elementPath, String elementName,
         Map<String, Object> attribs) throws SteelXmlException;
 
 /**
  * Xml tools set element with text and attribute list method
  * 
  * @param elementPath
  *        parent element path xml path object
  * @param elementName
  *               element name on xml file to add 
  * @param text
  *                element text
  * @param attribs
  *                element attributes data in  Map.Entry<String, Object>
  * @throws SteelXmlException
  */
 void addElement(XmlPath elementPath, String elementName,
         String text, Map<String, Object> attribs) throws SteelXmlException;
 
 /**
  * Steel xml tools change root element name
  * 
  * @param elementName
  *                   new root name
  * @throws SteelXmlException
  */
 void renameRoot(String elementName) throws SteelXmlException;
 /**
  * Steel xml tools change element name
  * 
  * @param elementPath
  *                  parent element path with xpath pattern
  * @param elementName
  *                    element name need to change
  * @param newElementName
  *                    element new name
  * @throws SteelXmlException
  */
 void renameElement(String elementPath, String elementName, String newElementName) throws SteelXmlException;
 /**
  * Steel xml tools change element name
  * @param elementPath
  *                 parent element path xml path object
  * @param elementName
  *                  element name need to change
  * @param newElementName
  *                   element new name
  * @throws SteelXmlException
  */
 void renameElement(XmlPath elementPath, String elementName, String newElementName) throws SteelXmlException;
 
 /**
  * Steel xml tools update element text
  * 
  * @param elementPath
  *                   parent element path with xpath pattern
  * @param text
  *             new text
  * @throws SteelXmlException
  */
 void updateElement(String elementPath, String text) throws SteelXmlException;
 /**
  * Steel xml tools update element attribute
  * 
  * @param elementPath
  *                  parent element path with xpath pattern
  * @param attribKey
  *               attribute key name
  * @param attribValue
  *               attribute new value
  * @throws SteelXmlException
  */
 void updateElement(String elementPath, String attribKey, String attribValue) throws SteelXmlException;
 /**
  * Steel xml tools update element attriute list 
  * @param elementPath
  *                  parent element path with xpath pattern
  * @param attribs
  *                element attributes data in  Map.Entry<String, Object>
  * @throws SteelXmlException
  */
 void updateElement(String elementPath, Map<String, Object> attribs) throws SteelXmlException;
 /**
  * Steel xml tools update element text and attribute
  * 
  * @param elementPath
  *                  parent element path with xpath pattern
  * @param text
  *             new text
  * @param attribKey
  *                attribute key name
  * @param attribValue
  *                attribute new value
  * @throws SteelXmlException
  */
 void updateElement(String elementPath, String text, String attribKey,
         String attribValue) throws SteelXmlException;
 /**
  * Steel xml tools update element text with new attriute list 
  * 
  * @param elementPath
  *                   parent element path with xpath pattern
  * @param text
  *             new text
  * @param attribs
  *                element attributes data in  Map.Entry<String, Object>
  * @throws SteelXmlException
  */
 void updateElement(String elementPath, String text,
         Map<String, Object> attribs) throws SteelXmlException;
 /**
  * Steel xml tools update element text
  * 
  * @param elementPath
  *                   parent element path xml path object
  * @param text
  *             new text
  * @throws SteelXmlException
  */
 void updateElement(XmlPath elementPath, String text) throws SteelXmlException;
 /**
  * Steel xml tools update element attribute
  * 
  * @param elementPath
  *                  parent element path xml path object
  * @param attribKey
  *               attribute key name
  * @param attribValue
  *               attribute new value
  * @throws SteelXmlException
  */
 void updateElement(XmlPath elementPath, String attribKey, String attribValue) throws SteelXmlException;
 /**
  * Steel xml tools update element text and attribute
  * 
  * @param elementPath
  *                  parent element path xml path object
  * @param text
  *             new text
  * @param attribKey
  *                attribute key name
  * @param attribValue
  *                attribute new value
  * @throws SteelXmlException
  */
 void updateElement(XmlPath elementPath, String text, String attribKey,
         String attribValue) throws SteelXmlException;
 /**
  * Steel xml tools update element attribute list 
  * @param elementPath
  *                  parent element path xml path object
  * @param attribs
  *                element attributes data in  Map.Entry<String, Object>
  * @throws SteelXmlException
  */
 void updateElement(XmlPath elementPath, Map<String, Object> attribs) throws SteelXmlException;
 /**
  * Steel xml tools update element text with new attriute list 
  * 
  * @param elementPath
  *                   parent element path xml path object
  * @param text
  *             new text
  * @param attribs
  *                element attributes data in  Map.Entry<String, Object>
  * @throws SteelXmlException
  */
 void updateElement(XmlPath elementPath, String text,
         Map<String, Object> attribs) throws SteelXmlException;
 
 /**
  * Steel xml tools get element text method
  * @param elementPath
  *                   element path with xpath pattern
  * @return
  *        element text
  * @throws SteelXmlException
  */
 String getElementText(String elementPath) throws SteelXmlException;
 /**
  * Steel xml tools get element text method
  * @param elementPath
  *                   element path xml path object
  * @return
  *        element text
  * @throws SteelXmlException
  */
 String getElementText(XmlPath elementPath) throws SteelXmlException;
 
 /**
  * Steel xml tools get element attribute list
  * @param elementPath
  *              element path with xpath pattern
  * @return
  *       attribute list data in Map.Entry<String, Object>
  * @throws SteelXmlException
  */
 Map<String, Object> getAttribs(String elementPath) throws SteelXmlException;
 /**
  * Steel xml tools get element attribute list
  * @param elementPath
  *              element path xml path object
  * @return
  *        attribute list data in Map.Entry<String, Object>
  * @throws SteelXmlException
  */
 Map<String, Object> getAttribs(XmlPath elementPath) throws SteelXmlException;
 
 /**
  * Steel xml tools get child element size method
  * 
  * @param elementPath
  *                  element path with xpath pattern
  * @return
  *     element child size
  */
 int getChildSize(String elementPath);
 /**
  * Steel xml tools get child element size method
  * 
  * @param elementPath
  *                  element path xml path object
  * @return
  *     element child size
  */
 int getChildSize(XmlPath elementPath);
 /**
  * Steel xml tools get child tree element size method
  * 
  * @param elementPath
  *                  element path with xpath pattern
  * @return
  *     element child tree size
  */
 int getChildTreeSize(String elementPath);
 /**
  * Steel xml tools get child tree element size method
  * 
  * @param elementPath
  *                  element path xml path object
  * @return
  *     element child tree size
  */
 int getChildTreeSize(XmlPath elementPath);
 
 /**
  * Steel xml tools delete element method
  * @param elementPath
  *               element path with xpath pattern
  * @return
  *     true/false
  */
 boolean deleteElement(String elementPath);
 /**
  * Steel xml tools delete element method
  * @param elementPath
  *               element path with xpath pattern
  * @param index
  *              nodes in element to delete
  * @return
  *      true/false
  */
 boolean deleteElement(String elementPath, int index);
 /**
  * Steel xml tools delete element method
  * @param elementPath
  *               element path xml path object
  * @return
  *        true/false
  */
 boolean deleteElement(XmlPath elementPath);
 /**
  * Steel xml tools delete element attribute method
  * @param elementPath
  *               element path with xpath pattern
  * @param attribKey
  *                attribute key name for element to delete
  * @return
  *    true/false
  */
 boolean deleteElementAttrib(String elementPath, String attribKey);
 /**
  * Steel xml tools delete element attribute method
  * @param elementPath
  *               element path xml path object
  * @param attribList
  *                list for attribute to delete
  * @return
  *      true/false
  */
 boolean deleteElementAttrib(XmlPath elementPath, List<String> attribList);
 /**
  * Steel xml tools delete element attribute method
  * @param elementPath
  *               element path xml path object
  * @param attribKey
  *                attribute key name for element to delete
  * @return
  *        true/false
  */
 boolean deleteElementAttrib(XmlPath elementPath, String attribKey);
 /**
  * Steel xml tools delete element attribute method
  * @param elementPath
  *                  element path with xpath pattern
  * @param attribList
  *                list for attribute to delete
  * @return
  *      true/false
  */
 boolean deleteElementAttrib(String elementPath, List<String> attribList);

 /**
  * Steel xml tools check element is exist method
  * @param elementPath
  *                   element path with xpath pattern
  * @return
  *        true/false
  */
 boolean hasElement(String elementPath);
 /**
  * Steel xml tools check element is exist method
  * @param elementPath
  *                   element path with xpath pattern
  * @param index
  *              nodes in element
  * @return
  *        true/false
  */
 boolean hasElement(String elementPath, int index);
 /**
  * Steel xml tools check element is exist method
  * @param elementPath
  *               element path xml path object
  * @return
  *        true/false
  */
 boolean hasElement(XmlPath elementPath);
}
