/*
 * Immutable pair of an integer code and an arbitrary payload object, both fixed at construction.
 */
package com.smart.comprehensive.handler;

public class HandlerMessage {
	
	private final int _code;
	private final Object _msg;
	
	public HandlerMessage(int code, Object obj)
	{
		_code = code;
		_msg = obj;
	}
	
	public int getCode()
	{
		return _code;
	}
	
	public Object getMessage()
	{
		return _msg;
	}
}
