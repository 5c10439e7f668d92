/*
 * Shows a download progress dialog and runs a music download on a background thread, reflecting
 * its status in that dialog. The constructor builds a handler on the activity's main looper and
 * hands it to DownloadUtils, which reports through the message codes declared here. DialogHandler
 * turns each code into a text or state change on contentView, but only while the dialog is
 * showing. startDownloadTask creates a fresh DownloadUtils, rebuilds the dialog through
 * execDownload, then starts the download thread. Back or Escape dismisses the dialog and sets the
 * downloader's stop flag.
 */
package com.smart.comprehensive.biz;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.selfdefineview.XiriDownloadView;
import com.smart.comprehensive.utils.DownloadUtils;
import com.garbetia.R;

public class DownLoadMusicBiz{
	
	private DownloadUtils mDownloadBiz;
	private Dialog dialog;
	private Activity mContext;
    /**
     * Codes arrive in msg.what; DialogHandler has a branch for each of them except
     * DOWNLOAD_START_RENEW, which falls to the default case and is ignored.
     */
    public static final int DOWNLOAD_FAIL_INFO = 10004;   //下载异常信息
    public static final int UPDATE_LOAD_PROGRESS = 10002;//更新进度提示
    public static final int DOWNLOAD_SUCCESS_INFO = 10003;//下载成功后需要安装应用信息
    public static final int DISMISS_DOWNLOAD_DIALOG = 10005;//下载完成后消失
    public static final int DOWNLOADPATH_NOT_ALLOW_WRITE = 10001;//当前SD卡不存在或者无权限
    public static final int DOWNLOAD_START_RENEW = 10007;
    public static final int DOWNLOADPATH_START_INFO = 10006;

	public DownLoadMusicBiz(Activity mContext) {
		this.mContext = mContext;
		// The handler must exist before DownloadUtils receives it, and binding it to the main
		// looper makes messages sent from the download thread update views on the UI thread.
		dialogHandler = new DialogHandler(mContext.getMainLooper());
    	mDownloadBiz = new DownloadUtils(dialogHandler,mContext);
	}

	/**
	 * 处理并更新View.
	 */
	private Handler dialogHandler;
	private XiriDownloadView contentView;

	private class DialogHandler extends Handler {
		public DialogHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Every branch first checks that the dialog is non-null and showing, so messages that
			// arrive after the dialog closes are dropped without touching contentView.
			switch (msg.what) {
			case DOWNLOADPATH_NOT_ALLOW_WRITE:
				//当前SD卡不存在或者无权限
				if (dialog != null && dialog.isShowing()) {
		    		contentView.setProgressRate("fail"+"不存在SD卡或者无读写权限");
		    	}
				break;

			case UPDATE_LOAD_PROGRESS:
				//更新进度提示
				String counPak = (String) msg.obj;
				if (dialog != null && dialog.isShowing()) {
		    		contentView.setProgressRate(counPak);
		    	}
				break;

			case DOWNLOAD_SUCCESS_INFO:
				//下载成功后需要安装应用信息
				if (dialog != null && dialog.isShowing()) {
		    		contentView.setDownloadState("正在安装中...");
		    		// The installing state stays on screen for about 2000 ms before the queued
		    		// DISMISS_DOWNLOAD_DIALOG closes the dialog.
		    		sendEmptyMessageDelayed(DISMISS_DOWNLOAD_DIALOG, 2000);
		    	}
				break;

			case DOWNLOAD_FAIL_INFO:

				//下载异常信息
				if (dialog != null && dialog.isShowing()) {
		    		contentView.setProgressRate("fail"+"网络异常");
		    	}
				break;

			case DISMISS_DOWNLOAD_DIALOG:
				//dimiss dialog
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
		    	}
				break;

			case DOWNLOADPATH_START_INFO:
				//开始下载中...
				if (dialog != null && dialog.isShowing()) {
		    		contentView.setDownloadState("正在下载中...");
		    	}
				break;

				default:
					break;
			}
		}
	}


    private void execDownload() {

    	// A dialog still showing from an earlier call is closed first, so only one is on screen;
    	// the new dialog and view replace the fields, and later handler messages update the new
    	// view.
    	if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
    	}
    	dialog = new Dialog(mContext, R.style.loading_dialog);
    	contentView = new XiriDownloadView(mContext);
		// The 580 by 370 content size is scaled by GetScreenSize to the current screen.
		dialog.setContentView(contentView, new FrameLayout.LayoutParams(
				GetScreenSize.autofitX(580), GetScreenSize.autofitY(370)));
		contentView.setBackgroundResource(R.drawable.apk_download_dialog);
		contentView.setAlertInfo("讯飞音乐");
    	dialog.setCancelable(true);

    	dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {

				// Acting only on ACTION_UP handles each press once; returning false leaves the key
				// event unconsumed, so the dialog's own handling still runs after the stop flag is
				// set.
				if (arg2.getAction() == KeyEvent.ACTION_UP) {  // 按键抬起

                    switch (arg1) {
                        case KeyEvent.KEYCODE_BACK: {
                        	dialog.dismiss();
                        	if(mDownloadBiz != null){
                        		mDownloadBiz.setStopDownload(true);
                        	}
                            break;
                        }
                        case KeyEvent.KEYCODE_ESCAPE: {//ESC 键的监听
                        	dialog.dismiss();
                        	if(mDownloadBiz != null){
                        		mDownloadBiz.setStopDownload(true);
                        	}
                            break;
                        }

                        default:
                            break;
                    }

                }
				return false;
			}
		});
    	dialog.show();
    }


    /**
     * 开始下载音乐
     */
    public void startDownloadTask(final String path) {
    	// A new download starts only when the current downloader is not loading, so a second call
    	// during a download does nothing; the downloader is replaced before the thread starts, so
    	// downFile and the stop flag both use the new instance.
    	if(mDownloadBiz != null && ! mDownloadBiz.isLoading()){
    		mDownloadBiz = new DownloadUtils(dialogHandler,mContext);
    		execDownload();
        	new Thread() {
    			@Override
    			public void run() {
    				mDownloadBiz.downFile(path, "music");
    			}
    		}.start();
    	}
    }

    /**
     * Returns false when no dialog has been created yet.
     */
    public boolean isShowing() {
    	boolean isShow = false;
    	if (dialog != null) {
			isShow = dialog.isShowing();
    	}
		return isShow;
	}
}
