/*
 * Declares the progress and outcome events a download reports, each carrying a CallBackData:
 * start, finish, no free space, retry, failure and read progress.
 */
package com.smart.showcome.download;

import com.smart.showcome.context.CallBackData;

public interface SteelDownloadCallBack {
	public void downloadStart(CallBackData callData);
	
	public void downloadFinish(CallBackData callData);
	
	public void downloadNotFree(CallBackData callData);
	
	public void downloadRetry(CallBackData callData);
	
	public void downloadFailed(CallBackData callData);
	
	public void downloadSpeed(CallBackData callData);
}
