/*
 * Callback through which a player controller reports whether a seek is in progress.
 */
package com.smart.comprehensive.baidu.view;

public interface MediaPlayControllerCallBack {
	public void setIsSeeking(boolean isSeeking);
}
