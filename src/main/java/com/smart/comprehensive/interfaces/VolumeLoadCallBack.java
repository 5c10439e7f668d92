/*
 * Declares one method, where true reports success and false reports failure.
 */
package com.smart.comprehensive.interfaces;

/**
 * 磁盘资源是否成功回调接口
 */
public interface VolumeLoadCallBack {
	public void updateVolumeLoadState(boolean isVolumeLoadSucc);
}
