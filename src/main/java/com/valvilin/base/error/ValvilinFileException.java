package com.valvilin.base.error;

public class ValvilinFileException extends ValvilinException {
	private static final long serialVersionUID = -1830092746545089794L;

	public ValvilinFileException(int level) {
		super(level);
	}

	/**
	 * Wraps the cause at level 3 with code -1, as ValvilinException(Throwable) does.
	 */
	public ValvilinFileException(Exception ex) {
		super(ex);
	}

	public ValvilinFileException(String message) {
		super(message);
	}
}
