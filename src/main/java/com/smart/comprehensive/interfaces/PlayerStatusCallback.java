/*
 * Forwards completion, an info code, errors and prepared events through four methods.
 */
package com.smart.comprehensive.interfaces;

/**
 * 播放器状态回调
 */
public interface PlayerStatusCallback {
	public void onPlayerCompletion();
	public void onPlayerInfo(int info);
	public void onPlayerError();
	public void onPlayerPrepared();
}
