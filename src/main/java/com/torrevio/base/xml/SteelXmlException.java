package com.torrevio.base.xml;

/**
 * Xml tools exception class <br>
 * 
 */
public class SteelXmlException extends Exception {
  
  /**
   * Fixed serial id keeps serialized instances compatible while the class shape stays the same.
   */
  private static final long serialVersionUID = 6832037563225074607L;
  
  /**
   * Xml tools throw exception
   * 
   * @param ex
   *          exception
   */
  public SteelXmlException(Exception ex) {
    // Wraps the given exception as the cause so its stack trace is preserved.
    super(ex);
  }
  /**
   * Xml tools throw exception 
   * 
   * @param msg
   *          exception message
   */
  public SteelXmlException(String msg) {
    // Message only, with no cause attached.
    super(msg);
  }
}
