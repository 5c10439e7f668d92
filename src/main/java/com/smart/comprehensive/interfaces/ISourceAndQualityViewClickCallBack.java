/*
 * Declares one no-argument method that is invoked when either of those labels is clicked.
 */
package com.smart.comprehensive.interfaces;

/**
 * 控制条上片源和清晰度字体点击时回调函数
 */
public interface ISourceAndQualityViewClickCallBack
{
	void onViewClickCallback();
}
