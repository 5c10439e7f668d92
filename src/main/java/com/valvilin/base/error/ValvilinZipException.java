package com.valvilin.base.error;

public class ValvilinZipException extends ValvilinException {
	private static final long serialVersionUID = 3476524820650788969L;

	public ValvilinZipException(int level) {
		super(level);
	}

	/**
	 * Wraps the cause at level 3 with code -1, as ValvilinException(Throwable) does.
	 */
	public ValvilinZipException(Exception ex) {
		super(ex);
	}

	public ValvilinZipException(String message) {
		super(message);
	}
}
