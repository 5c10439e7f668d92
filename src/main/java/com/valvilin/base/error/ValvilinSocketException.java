/*
 * Checked exception for socket failures; a cause gives level 3, code -1, and a message gives level
 * 6, code -1.
 */
package com.valvilin.base.error;

public class ValvilinSocketException extends ValvilinException {
	private static final long serialVersionUID = 426198380083514949L;

	public ValvilinSocketException(Throwable cause) {
		super(cause);
	}

	public ValvilinSocketException(String message) {
		super(message);
	}
}
