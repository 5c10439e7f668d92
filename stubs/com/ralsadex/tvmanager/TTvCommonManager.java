package com.ralsadex.tvmanager;

import android.content.Context;
import android.os.Handler;

import com.ralsadex.tvmanager.vo.EnTCLCallBackSetSourceMsg;
import com.ralsadex.tvmanager.vo.EnTCLInputSource;

/**
 * Stand-in for the TV set's firmware class TTvCommonManager (TV device API): keeps the input source set
 * through it, and reports the switch to the handler registered at index 2 of TTvManager.
 */
public class TTvCommonManager {
    private static TTvCommonManager sInstance;
    private Context mContext;
    // a TV set starts on its tuner
    private EnTCLInputSource mInputSource = EnTCLInputSource.EN_TCL_ATV;

    private TTvCommonManager(Context context) {
        mContext = context;
    }

    public static synchronized TTvCommonManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TTvCommonManager(context);
        }
        return sInstance;
    }

    public synchronized EnTCLInputSource getCurrentInputSource() {
        return mInputSource;
    }

    public synchronized boolean setInputSource(EnTCLInputSource inputSource, boolean enable) {
        Handler handler = TTvManager.getInstance(mContext).getHandler(2);
        if (handler != null) {
            handler.sendEmptyMessage(EnTCLCallBackSetSourceMsg.EN_TCL_SET_SOURCE_START.ordinal());
        }
        if (inputSource != null) {
            mInputSource = inputSource;
        }
        if (handler != null) {
            handler.sendEmptyMessage((inputSource != null ? EnTCLCallBackSetSourceMsg.EN_TCL_SET_SOURCE_END_SUCCEED
                    : EnTCLCallBackSetSourceMsg.EN_TCL_SET_SOURCE_END_FAILED).ordinal());
        }
        return inputSource != null;
    }
}
