package com.valvilin.base.error;

public class ValvilinCryptoException extends ValvilinException {
	private static final long serialVersionUID = 2204211040556565256L;

	public ValvilinCryptoException(int level) {
		super(level);
	}

	/**
	 * Wraps the cause at level 3 with code -1, as ValvilinException(Throwable) does.
	 */
	public ValvilinCryptoException(Exception ex) {
		super(ex);
	}

	public ValvilinCryptoException(String message) {
		super(message);
	}
}
