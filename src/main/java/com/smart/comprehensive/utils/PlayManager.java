/*
 * Starts playback of a named channel through `HandleXiriSearchMovieBiz`, first switching the TV
 * input source to storage when needed. `preparePlay` plays at once when the source is already
 * storage or none. Otherwise it registers `handler` with the TV manager under id 2 and then
 * requests the switch. `handler` plays on a success message, shows a toast on failure and ignores
 * the start message. The channel name is kept in a field because the playback call happens later,
 * inside `handler`.
 */
package com.smart.comprehensive.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.HandleXiriSearchMovieBiz;
import com.ralsadex.tvmanager.TTvCommonManager;
import com.ralsadex.tvmanager.TTvManager;
import com.ralsadex.tvmanager.vo.EnTCLCallBackSetSourceMsg;
import com.ralsadex.tvmanager.vo.EnTCLInputSource;

/**
 * 进行播放控制的类，必要时先切换信源，再由电影盒内置播放器进行播放
 */
public class PlayManager {
	
	private String tag = "PlayManager";
	private String channelName = null;
	private Context mContext = null;
	private MvApplication mvApplication = null;
	private HandleXiriSearchMovieBiz mHandleXiriSearchMovieBiz = null;
	
	//初始化播放控制
	public PlayManager(Context mContext, MvApplication mvApplication) {
		this.mContext = mContext;
		this.mvApplication = mvApplication;
		mHandleXiriSearchMovieBiz = new HandleXiriSearchMovieBiz();
	}

	/**
	 * 在准备播放前进行的处理
	 * 1.获取当前信源
	 * 2.如果不是STORAGE或NONE信源就切换到STORAGE信源
	 * 3.否则直接跳转播放
	 * @param context
	 * @param extensionMsg
	 */
	public void preparePlay(Context context, String extensionMsg) {
		TTvCommonManager mTTvCommonManager = TTvCommonManager.getInstance(context);
		Log.i(tag, "CurrentInputSource=" + mTTvCommonManager.getCurrentInputSource());
        if (mTTvCommonManager.getCurrentInputSource().equals(EnTCLInputSource.EN_TCL_STORAGE)
        		|| mTTvCommonManager.getCurrentInputSource().equals(EnTCLInputSource.EN_TCL_NONE)) {
        	// The name is saved here, and again in the other branch, so that both paths and the
        	// later callback play the same channel.
        	channelName = extensionMsg;
        	mHandleXiriSearchMovieBiz.handleTvPlayerEvent(context, channelName, mvApplication);
		}else {
			channelName = extensionMsg;
			try {
				// Registering before `setInputSource` is called below lets the switch's progress
				// and result messages reach `handler`.
				TTvManager.getInstance(context).setHandler(handler,2);

			} catch (NoClassDefFoundError e) {
				// When the TV manager class cannot be loaded, no callback is possible, so the
				// source is switched and playback starts at once without waiting for a result.
				mTTvCommonManager.setInputSource(EnTCLInputSource.EN_TCL_STORAGE, false);
				mHandleXiriSearchMovieBiz.handleTvPlayerEvent(context, channelName, mvApplication);
				return ;
			}
			mTTvCommonManager.setInputSource(EnTCLInputSource.EN_TCL_STORAGE, false);
		}
	}
	
	
	/**
	 * 返回切换信源后的结果的Handler
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Log.i(tag, "msg=" + msg.what);
			// Message codes are compared with the enum ordinals, so `msg.what` holds a position in
			// `EnTCLCallBackSetSourceMsg`.
			if (msg.what == EnTCLCallBackSetSourceMsg.EN_TCL_SET_SOURCE_END_SUCCEED.ordinal()) {
				Log.i(tag, "成功切换信源开始播放msg.what=" + msg.what);
				// Uses the constructor's context, not the one passed to `preparePlay`.
				mHandleXiriSearchMovieBiz.handleTvPlayerEvent(mContext, channelName, mvApplication);
			} else if (msg.what == EnTCLCallBackSetSourceMsg.EN_TCL_SET_SOURCE_END_FAILED.ordinal()) {
				Log.i(tag, "切换信源失败msg.what=" + msg.what);
				Toast.makeText(PlayManager.this.mContext, "切换信源不成功，请重试！", Toast.LENGTH_SHORT).show();
			} else if (msg.what == EnTCLCallBackSetSourceMsg.EN_TCL_SET_SOURCE_START.ordinal()) {
				Log.i(tag, "正在切换信源，请稍等");
				// Returning here keeps the handler registered, so the final success or failure
				// message still arrives.
				return;
			} 
			// Runs for success, failure and any unmatched code, and releases id 2, the same id
			// given to `setHandler`.
			TTvManager.getInstance(mContext).releaseHandler(2);
			};
	};
}
