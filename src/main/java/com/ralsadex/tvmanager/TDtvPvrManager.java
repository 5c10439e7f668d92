/*
 * Wraps a remote PVR proxy, fetched once from the TV service, so callers can record, time-shift,
 * play back, query disk state and format disks through plain method calls. One instance is built
 * lazily by getInstance, and its constructor fetches the proxy and registers a listener with it.
 * Each public call forwards to the proxy and swallows any exception, returning a fixed default
 * instead: 0, false, a fresh value object or the normal motion. Notifications flow the other way:
 * the listener turns each remote callback into a Message on a handler looked up through
 * TTvManager.
 */
package com.ralsadex.tvmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.ralsadex.tvmanager.aidl.IDtvPvrProxy;
import com.ralsadex.tvmanager.vo.DtvPvrDiskInfo;
import com.ralsadex.tvmanager.vo.DtvPvrFileProperty;
import com.ralsadex.tvmanager.vo.EnTCLDtvTShiftMotion;
import com.ralsadex.tvmanager.vo.EnTCLDtvTShiftPlayback;

public class TDtvPvrManager {
    /**
     * The codes fall in two contiguous blocks, 0x042a to 0x0431 (eight codes) and 0x04b1 to 0x04b5
     * (five codes). They are compile-time constants, which is why this non-static inner class may
     * declare them static.
     */
    public class PvrNotify {
        public static final int NOTIFY_PVR_DISK_FULL                = 0x042a;
        public static final int NOTIFY_PVR_RECORD_END               = 0x042b;
        public static final int NOTIFY_PVR_PLAYBACK_END             = 0x042c;
        public static final int NOTIFY_PVR_PLAYBACK_MOTION_CHANGE    = 0x042d;
        public static final int NOTIFY_PVR_NO_SIGNA                 = 0x042e;
        public static final int NOTIFY_PVR_TSHIFT_AUTO_START        = 0x042f;
        public static final int NOTIFY_PVR_TSHIFT_INIT_ERR          = 0x0430;
        public static final int NOTIFY_PVR_TSHIFT_SPEED_TEST_ERR    = 0x0431;

        public static final int NOTIFY_PVR_PLAYBACK_ERR             = 0x04b1;
        public static final int NOTIFY_PVR_PLAYBACK_LOOP_EXIT       = 0x04b2;
        public static final int NOTIFY_PVR_RECORD_ERR               = 0x04b3;
        public static final int NOTIFY_PVR_PLAYBACK_START           = 0x04b4;
        public static final int NOTIFY_PVR_SIGNAL_RESUME            = 0x04b5;
    }

    private static final String TAG   = "TDtvPvrManager";
    /**
     * Because this is a constant true, every log call writes at debug level; setting it false lets
     * the compiler drop the Log.d calls entirely.
     */
    private static final boolean LOGD = true;

    /**
     * Holds the single instance. The Context passed to the first getInstance call is the one kept,
     * and later calls ignore their argument.
     */
    private static TDtvPvrManager sInstance = null;
    private Context mContext;
    private ITclTvService mService;
    private IDtvPvrProxy mDtvPvrProxy;
    private DtvPvrListener mDtvPvrListener = null;

    /**
     * Order matters here: the proxy must be fetched before the listener can be registered with it.
     * If the service is null or getDtvPvrProxy throws, mDtvPvrProxy stays null and construction
     * still completes.
     */
    private TDtvPvrManager(Context context) {
        mContext = context;
        mService = TTvManager.getTvService();

        if (mService != null) {
            try {
                mDtvPvrProxy = mService.getDtvPvrProxy();
            } catch (RemoteException exception) {
                TDtvPvrManager.log("mDtvPvrProxy error!!");
            }
        }

        // In a fresh instance this field is always null, so a listener object is always created,
        // even when it cannot be registered.
        if(null == mDtvPvrListener) {
            try {
                mDtvPvrListener = new DtvPvrListener();
                // Registration is skipped when mDtvPvrProxy is null, so construction still
                // completes without a proxy.
                if (mDtvPvrProxy != null) {
                    mDtvPvrProxy.registerPvrListener(mDtvPvrListener);
                }
            } catch (RemoteException exception) {
                TDtvPvrManager.log("registerPvrListener exception...");
            }
        }
    }

    /**
     * Double-checked creation: the unlocked test skips the lock once the instance exists, and the
     * second test inside the lock stops two racing threads from each building one.
     */
    public static TDtvPvrManager getInstance(Context context) {
        TDtvPvrManager.log("enter getInstance");

        if (sInstance == null) {
            synchronized (TDtvPvrManager.class) {
                if (sInstance == null) {
                    sInstance = new TDtvPvrManager(context);
                }
            }
        }

        return sInstance;
    }

// start recording PVR
    public void startPvrRecord() {
        try {
            // This is the pattern of the forwarding methods below. When mDtvPvrProxy is null, the
            // resulting NullPointerException is caught along with any RemoteException, so the call
            // silently does nothing.
            mDtvPvrProxy.startPvrRecord();
        } catch (Exception e) {
        }
    }

// pause recording PVR
    public void pausePvrRecord() {
        try {
            mDtvPvrProxy.pausePvrRecord();
        } catch (Exception e) {
        }
    }

// resume recording PVR
    public void resumePvrRecord() {
        try {
            mDtvPvrProxy.resumePvrRecord();
        } catch (Exception e) {
        }
    }

// stop recording PVR
    public void stopPvrRecord() {
        try {
            mDtvPvrProxy.stopPvrRecord();
        } catch (Exception e) {
        }
    }

//start timeshift recording
    public void startTimeshiftRecord() {
        try {
            mDtvPvrProxy.startTimeshiftRecord();
        } catch (Exception e) {
        }
    }

//stop timeshift recording
    public void stopThimeshiftRecord() {
        try {
            mDtvPvrProxy.stopThimeshiftRecord();
        } catch (Exception e) {
        }
    }

//get recording file information
    public DtvPvrFileProperty getPvrRecordingInfo() {
        // The fresh object is only the fallback for a failed call. On success it is replaced by
        // whatever the proxy returns.
        DtvPvrFileProperty mRet = new DtvPvrFileProperty();
        try {
            mRet = mDtvPvrProxy.getPvrRecordingInfo();
        } catch (Exception e) {
        }
        return mRet;
    }

//get timeshift playback information
    public DtvPvrFileProperty getTShiftPlaybackingInfo() {
        DtvPvrFileProperty mRet = new DtvPvrFileProperty();
        try {
            mRet = mDtvPvrProxy.getTShiftPlaybackingInfo();
        } catch (Exception e) {
        }
        return mRet;
    }

//get timeshift playback duration time
    public int getTShiftPlaybackDurationTime() {
        // 0 comes back both when the proxy reports 0 and when the call fails, so callers cannot
        // tell the two apart.
        int mRet = 0;
        try {
            mRet = mDtvPvrProxy.getTShiftPlaybackDurationTime();
        } catch (Exception e) {
        }
        return mRet;
    }

//get timeshift playback current position
    public int getTShiftPlaybackPosition() {
        int mRet = 0;
        try {
            mRet = mDtvPvrProxy.getTShiftPlaybackPosition();
        } catch (Exception e) {
        }
        return mRet;
    }

//delete pvr record file
    public void deletePvrFile(String recordName) {
        try {
            mDtvPvrProxy.deletePvrFile(recordName);
        } catch (Exception e) {
        }
    }

//time shift playback
    public boolean timeShiftPlayback(EnTCLDtvTShiftPlayback enTshiftPlayback) {
        // false covers a refused playback request as well as a missing proxy or a failed remote
        // call.
        boolean mRet = false;
        try {
            mRet = mDtvPvrProxy.timeShiftPlayback(enTshiftPlayback);
        } catch (Exception e) {
        }
        return mRet;
    }

//pvr playback return to live
    public void returnToLive() {
        try {
            mDtvPvrProxy.pvrReturnLive();
        } catch (Exception e) {
        }
    }

//get pvr record duration
    public int getPvrRecordingDurationTime() {
        int mRet = 0;
        try {
            mRet = mDtvPvrProxy.getPvrRecordingDurationTime();
        } catch (Exception e) {
        }
        return mRet;
    }

//get current channel whether scramble or not
    public boolean isScrambleChannel() {
        boolean mRet = false;
        try {
            mRet = mDtvPvrProxy.isScrambleChannel();
        } catch (Exception e) {
        }
        return mRet;
    }

//whether the timeshift is started
    public boolean isThimeshiftStart() {
        boolean mRet = false;
        try {
            mRet = mDtvPvrProxy.isThimeshiftStart();
        } catch (Exception e) {
        }
        return mRet;
    }

//get timeshift start time
    public int getTimeshiftStartTime() {
        int mRet = 0;
        try {
            mRet = mDtvPvrProxy.getTimeshiftStartTime();
        } catch (Exception e) {
        }
        return mRet;
    }

//get disk info
    public DtvPvrDiskInfo getDiskInfo() {
        DtvPvrDiskInfo mRet = new DtvPvrDiskInfo();
        try {
            mRet = mDtvPvrProxy.getDiskInfo();
        } catch (Exception e) {
        }
        return mRet;
    }

//set the disk of the disk info
    public void setDiskInfo(DtvPvrDiskInfo diskInfo) {
        try {
            // The disk info object is handed to the proxy as given, with no check here. A failed
            // call leaves no trace for the caller.
            mDtvPvrProxy.setDiskInfo(diskInfo);
        } catch (Exception e) {
        }
    }

//format the disk of the disk info
    public void formatDisk(DtvPvrDiskInfo diskInfo) {
        try {
             mDtvPvrProxy.formatDisk(diskInfo);
        } catch (Exception e) {
        }
    }

//whether the pvr is recording
    public boolean isPvrRecording() {
        boolean mRet = false;
         try {
             mRet = mDtvPvrProxy.isPvrRecording();
        } catch (Exception e) {
        }
        return mRet;
    }

//whether there is free space for timeshift
    public boolean isTimeshiftFreeSpace() {
        boolean mRet = false;
        try {
            mRet = mDtvPvrProxy.isTimeshiftFreeSpace();
        } catch (Exception e) {
        }
        return mRet;
    }

//whether the timeshift file is inited
    public boolean isTimeshiftFileInit() {
        boolean mRet = false;
        try {
            mRet = mDtvPvrProxy.isTimeshiftFileInit();
        } catch (Exception e) {
        }
        return mRet;
    }

//get the disk format progress
    public int getDiskFormatProgress() {
        int mRet = 0;
        try {
            mRet = mDtvPvrProxy.getDiskFormatProgress();
        } catch (Exception e) {
        }
        return mRet;
    }

//get the disk free space
    public int getDiskFreeSpace() {
        int mRet = 0;
        try {
            mRet = mDtvPvrProxy.getDiskFreeSpace();
        } catch (Exception e) {
        }
        return mRet;
    }

//init the timeshift file
    public void timeshiftFileInit(int mTimeshiftLength) {
        try {
            // The length goes to the proxy unchanged, with no range check on this side. A failure
            // is not reported back.
            mDtvPvrProxy.timeshiftFileInit(mTimeshiftLength);
        } catch (Exception e) {
        }
    }

//get the timeshift file init progress
    public int getTimeshiftFileInitProgress() {
        int mRet = 0;
        try {
            mRet = mDtvPvrProxy.getTimeshiftFileInitProgress();
        } catch (Exception e) {
        }
        return mRet;
    }

//start the timeshift write speed test
    public void timeshiftWriteSpeedTestStart() {
        try {
            mDtvPvrProxy.timeshiftWriteSpeedTestStart();
        } catch (Exception e) {
        }
    }

//get the timeshift write speed test progress
    public int getTimeshiftWriteSpeedTestProgress() {
        int mRet = 0;
        try {
            mRet = mDtvPvrProxy.getTimeshiftWriteSpeedTestProgress();
        } catch (Exception e) {
        }
        return mRet;
    }

//get the timeshift write speed
    public int getTimeshiftWriteSpreed() {
        int mRet = 0;
        try {
            mRet = mDtvPvrProxy.getTimeshiftWriteSpreed();
        } catch (Exception e) {
        }
        return mRet;
    }

//get whether pvr/timeshift is enabled
    public boolean getPvrTimeshiftEnableStatus(){
        boolean bRet=false;
        try {
            // Unlike most methods, this one and the two after it test the proxy first. They reach
            // the same default without raising and catching an exception.
            if (mDtvPvrProxy != null){
                bRet = mDtvPvrProxy.getPvrTimeshiftEnableStatus();
            }
        } catch (Exception e) {
        }
        return bRet;
    }

//set whether pvr/timeshift is enabled
    public void setPvrTimeshiftEnableStatus(boolean status){
        try {
            if (mDtvPvrProxy != null){
                mDtvPvrProxy.setPvrTimeshiftEnableStatus(status);
            }
        } catch (Exception e) {
        }
    }

    public EnTCLDtvTShiftMotion getTShiftPlaybackMotion(){
        // EN_TCL_TSHIFT_NORMAL is what callers see when the proxy is null or the remote call
        // throws.
        EnTCLDtvTShiftMotion bRet = EnTCLDtvTShiftMotion.EN_TCL_TSHIFT_NORMAL;
        try {
            if (mDtvPvrProxy != null){
                bRet = mDtvPvrProxy.getTShiftPlaybackMotion();
            }
        } catch (Exception e) {
        }
        return bRet;
    }

    /**
     * This callback object is handed to the proxy. It uses mContext from the enclosing instance to
     * reach TTvManager and its handler.
     */
    private class DtvPvrListener extends IDtvPvrListener.Stub {
        public void onPvrNotify(int what, int arg1, int arg2) throws RemoteException {
            TDtvPvrManager.log("onPvrNotify" + "(what:" + what + ", arg1:" + arg1 + ", arg2:" + arg2 + ")");
            // handler type 4 is the PVR handler
            Handler pvrHandler = TTvManager.getInstance(mContext).getHandler(4);
            TDtvPvrManager.log("pvrHandler:" + pvrHandler);
            // With no handler available, the notification is dropped, not queued for later
            // delivery.
            if (pvrHandler == null) {
                TDtvPvrManager.log("pvrHandler is null, return");
                return;
            }

            // obtainMessage(what) takes a pooled Message with its what field set to the incoming
            // code and its target set to pvrHandler, so the code passes through unchanged. arg1
            // and arg2 then carry the two extra values.
            Message msg = pvrHandler.obtainMessage(what);

            msg.arg1 = arg1;
            msg.arg2 = arg2;

            // This enqueues the message on the handler's looper, so the handling code runs on that
            // thread, not on the binder thread that delivered the remote callback.
            msg.sendToTarget();
        }
    };

    /**
     * Every diagnostic in this class goes through here under one tag, gated by LOGD.
     */
    private static void log(String msg) {
        if (LOGD) {
            Log.d(TAG, msg);
        }
    }
}
