/*
 * Declares one callback that receives a message string describing the key event.
 */
package com.smart.comprehensive.interfaces;

/**
 * 点击home键或快捷键的回调
 */
public interface IHomeWatcherCallBack {
	public void homeCallBack(String msg);
}
