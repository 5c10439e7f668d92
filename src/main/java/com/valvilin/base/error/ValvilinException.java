package com.valvilin.base.error;

/**
 * Lunzn异常。
 */
public class ValvilinException extends Exception {
	private static final long serialVersionUID = 8206502149345008936L;
	/** 异常级别1 */
	public static final int LEVEL_1 = 1;
	/** 异常级别2 */
	public static final int LEVEL_2 = 2;
	/** 异常级别3 */
	public static final int LEVEL_3 = 3;
	/** 异常级别4 */
	public static final int LEVEL_4 = 4;
	/** 异常级别5 */
	public static final int LEVEL_5 = 5;
	/** 异常级别6 */
	public static final int LEVEL_6 = 6;
	/** 异常级别7 */
	public static final int LEVEL_7 = 7;
	/** 异常级别8 */
	public static final int LEVEL_8 = 8;
	/** 异常级别9 */
	public static final int LEVEL_9 = 9;

	private int _errorLevel;
	private int _errorCode;

	/**
	 * 根据指定的等级创建{@code ValvilinException}
	 * 
	 * @param level
	 *           异常等级
	 */
	public ValvilinException(int level) {
		// Code -1 marks that no error code was given.
		this(level, -1);
	}

	/**
	 * 根据指定的描述创建{@code ValvilinException}
	 * 
	 * @param message
	 *           描述信息
	 */
	public ValvilinException(String message) {
		// A message alone gets level 6 and code -1.
		this(6, -1, message);
	}

	/**
	 * 根据指定的等级和异常代码创建{@code ValvilinException}
	 * 
	 * @param level
	 *           异常等级
	 * @param code
	 *           异常代码
	 */
	public ValvilinException(int level, int code) {
		// An empty message is passed rather than null, so getMessage returns "" for exceptions
		// built this way.
		this(level, code, "");
	}

	/**
	 * 根据指定的等级，异常代码和描述创建{@code ValvilinException}
	 * 
	 * @param level
	 *           异常等级
	 * @param code
	 *           异常代码
	 * @param message
	 *           描述信息
	 */
	public ValvilinException(int level, int code, String message) {
		super(message);
		_errorLevel = level;
		_errorCode = code;
	}

	/**
	 * 根据原因创建{@code ValvilinException}
	 * 
	 * @param cause
	 *           原因
	 */
	public ValvilinException(Throwable cause) {
		// A cause alone gets level 3 and code -1. The message then comes from the cause, as
		// Throwable(Throwable) sets it.
		this(3, -1, cause);
	}

	/**
	 * 根据等级，异常代码和原因创建{@code ValvilinException}
	 * 
	 * @param level
	 *           异常等级
	 * @param code
	 *           异常代码
	 * @param cause
	 *           原因
	 */
	public ValvilinException(int level, int code, Throwable cause) {
		super(cause);
		_errorLevel = level;
		_errorCode = code;
	}

	/**
	 * 返回错误等级
	 * 
	 * @return 错误等级
	 */
	public int getLevel() {
		return _errorLevel;
	}

	/**
	 * 返回错误代码
	 * 
	 * @return 错误代码
	 */
	public int getCode() {
		return _errorCode;
	}
}
