/*
 * Checked exception that carries either a message or a wrapped cause; the no-argument form
 * supplies a fixed placeholder message.
 */
package com.torrevio.base.error;

/**
 * SteelToys异常基类.
 * 
 *
 */
public class SteelException extends Exception {

	private static final long serialVersionUID = 3872426051996932406L;

	public SteelException(String msg) {
		super(msg);
	}

	public SteelException(Exception e) {
		super(e);
	}

	public SteelException() {
		this("Null.");
	}
}
