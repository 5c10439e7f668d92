package com.valvilin.base.error;

public class ValvilinJSONException extends ValvilinException {
	private static final long serialVersionUID = -6568837781152866524L;

	public ValvilinJSONException(int level) {
		super(level);
	}

	/**
	 * Wraps the cause at level 3 with code -1, as ValvilinException(Throwable) does.
	 */
	public ValvilinJSONException(Exception ex) {
		super(ex);
	}

	public ValvilinJSONException(String message) {
		super(message);
	}
}
