package com.torrevio.base.socket.exception;

import com.torrevio.base.error.SteelException;

/**
 * Socket exception class <br>
 * 
 */
public class SteelSocketException extends SteelException {

  /**
   * Fixed serial id keeps serialized instances compatible while the class shape stays the same.
   */
  private static final long serialVersionUID = 6812713222593089723L;

  /**
   * Constructor method of socket exception
   * 
   * @param message
   *          Exception message
   */
  public SteelSocketException(String message) {
    // Only a message is kept; no cause is attached.
    super(message);
  }
}
