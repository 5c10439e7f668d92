package com.smart.comprehensive.xiri;

/**
 * Implementers report the xiri command name through getXiriCommand.
 */
public interface IXiriCommandInfo {
	/**
	 * 得到指令名称
	 * 
	 * @return xiri指令名字
	 */
	String getXiriCommand();
}
