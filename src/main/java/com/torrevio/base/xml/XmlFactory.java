package com.torrevio.base.xml;

/**
 * Xml tools factory <br>
 * 
 */
public class XmlFactory {

 /**
  * Get xml tools instance method
  * @param cls
  *        xml tools class name 
  * @return
  *      xml tools instance
  * @throws SteelXmlException
  */
    public static SteelXml getInstance(String cls) throws SteelXmlException {
        SteelXml rtn = null;
        try {
            // The name must be a fully qualified class with a public no-argument constructor that
            // implements SteelXml.
            rtn = (SteelXml) Class.forName(cls).newInstance();
        } catch (Exception ex) {
            // Any failure, including a class that is not a SteelXml, is reported as text only; the
            // original exception is not kept as the cause.
            throw new SteelXmlException("Create SteelXml new instance failed. " +
                    "ERROR:" + ex.toString());
        }
        return rtn;
    }
}
