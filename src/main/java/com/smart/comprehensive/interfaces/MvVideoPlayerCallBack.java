/*
 * Asks the host to show a waiting dialog by message id, handle non-fullscreen clicks and record
 * the play position.
 */
package com.smart.comprehensive.interfaces;

/**
 * MV播放器回调接口
 */
public interface MvVideoPlayerCallBack {
	public void showWaitAnimationDialog(int messageId, boolean isError, boolean isAuto, boolean needClearPicture);
	public void onNotFullClick();
	public void setCurrentPlayPosition(int currentPosition);
}
