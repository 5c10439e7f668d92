package com.valvilin.base.error;

public class ValvilinSQLException extends ValvilinException {
	private static final long serialVersionUID = 2603612966745353314L;

	public ValvilinSQLException(int level) {
		super(level);
	}

	/**
	 * Wraps the cause at level 3 with code -1, as ValvilinException(Throwable) does.
	 */
	public ValvilinSQLException(Exception ex) {
		super(ex);
	}

	public ValvilinSQLException(String message) {
		super(message);
	}
}
