/*
 * Lets the controller toggle the seeking state and start or pause progress updates.
 */
package com.smart.comprehensive.interfaces;

/**
 * 更新播放进度条及显示媒资名称
 */
public interface MediaPlayControllerCallBack {
	public void setIsSeeking(boolean isSeeking);
	public void startOrPauseUpdateProgress(boolean isPlay);
}
