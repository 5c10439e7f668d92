/*
 * Declares one method whose flag tells whether the menu is opening or closing.
 */
package com.smart.comprehensive.interfaces;

/**
 * 菜单栏开关的时候进行回调
 */
public interface PlayerMenuCloseCallBack {
	public void MenuCloseOrOpenCallBack(boolean isOpen); 
}
