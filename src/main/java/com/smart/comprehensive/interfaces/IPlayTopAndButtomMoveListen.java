/*
 * Declares one no-argument method that implementers run when the vertical move happens.
 */
package com.smart.comprehensive.interfaces;

/**
 * 用户上下滑动切换视频
 */
public interface IPlayTopAndButtomMoveListen
{
	public void upAndDownMove();
}
