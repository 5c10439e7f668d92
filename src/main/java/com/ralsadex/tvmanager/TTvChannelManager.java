/*
 * Wraps a TV service's channel and player proxies behind a process-wide singleton, so callers make
 * plain Java calls that fall back to a fixed default when the remote call throws. The constructor
 * fetches both proxies from the service object that TTvManager.getTvService returns, then
 * registers two Binder callback stubs on the channel proxy. Those stubs turn service events into
 * Messages posted to handlers that TTvManager looks up by index. The proxy references are static,
 * so every caller shares them, and the Context from the first getInstance call is the one the
 * callbacks keep using. The deprecated add methods skip the proxies and call the service object
 * directly.
 */
package com.ralsadex.tvmanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.ralsadex.tvmanager.aidl.ITvChannelProxy;
import com.ralsadex.tvmanager.aidl.ITvPlayerProxy;
import com.ralsadex.tvmanager.listener.DtvChannelListener;
import com.ralsadex.tvmanager.vo.DtvProgramSignalInfo;
import com.ralsadex.tvmanager.vo.DvbMuxInfo;
import com.ralsadex.tvmanager.vo.ENTCLChannelSelectMode;
import com.ralsadex.tvmanager.vo.EnTCLAudioStandard;
import com.ralsadex.tvmanager.vo.EnTCLCallBackTvStatusMsg;
import com.ralsadex.tvmanager.vo.EnTCLChanelListType;
import com.ralsadex.tvmanager.vo.EnTCLCountry;
import com.ralsadex.tvmanager.vo.EnTCLDtvSSMode;
import com.ralsadex.tvmanager.vo.EnTCLInputSource;
import com.ralsadex.tvmanager.vo.EnTCLMemberServiceType;
import com.ralsadex.tvmanager.vo.EnTCLProgramAtrribute;
import com.ralsadex.tvmanager.vo.EnTCLVideoStandard;
import com.ralsadex.tvmanager.vo.ProgramInfo;
import com.ralsadex.tvmanager.vo.ScheduleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager for launching TV program
 */

public class TTvChannelManager {
    /**
     * Used by the Log.d calls and as the suffix of the tag in log(), so this class writes under
     * two different tags.
     */
    private static final String TAG = "TTvChannelManager";
    /**
     * Assigned only in the constructor and left null if the service is missing or the fetch
     * throws. Only the methods from getChannelListVersion onward check it for null and keep their
     * default.
     */
    private static ITvChannelProxy tvChannelProxy;
    /**
     * Used only by getCurrentSignalInfo. It is fetched in the same try block as the channel proxy,
     * so if the channel proxy fetch throws, this one is never assigned.
     */
    private static ITvPlayerProxy tvPlayerProxy;
    /**
     * Registered once on the channel proxy in the constructor. Keeping it in a field keeps the
     * stub object referenced for as long as this manager exists.
     */
    private TVChannelCallBack mTVChannelCallBack;
    private TOTUpdateCallBack mTOTUpdateCallBack;
    private DtvChannelListener mDtvChannelListener;
    /**
     * Taken from the first getInstance call. It is used only to reach TTvManager.getInstance
     * inside the callback stubs.
     */
    private Context mContext;
    private static TTvChannelManager sInstance = null;
    /**
     * Source of both proxies. clearDtvChannelList and the deprecated add methods also call it
     * directly.
     */
    private ITclTvService mService;

    /**
     * Codes for booking play and record start and end. onBookingRemindNotify passes its what
     * argument through unchanged as Message.what, so a booking handler can compare against these
     * values.
     */
    public class BookNotify {
        public static final int NOTIFY_BOOKING_PLAY_START = 1057;    // play program start
        public static final int NOTIFY_BOOKING_PLAY_END = 1058;    // play program end
        public static final int NOTIFY_BOOKING_RECORD_START = 1059;    // record program start
        public static final int NOTIFY_BOOKING_RECORD_END = 1060;    // record program end
    }

    /**
     * Receives time-offset update events on a Binder thread. Each event posts an empty Message to
     * the handler at index 8 so the work runs on that handler's thread. If TTvManager has no
     * handler there, the event is dropped and only the log line remains.
     */
    private class TOTUpdateCallBack extends ITOTUpdateCallBack.Stub {
        @Override
        public void OnToTUpdate() {
            Log.d(TAG, "tvdev******TOTUpdateCallBack,TTvChannelManager");
            Handler mHandler = TTvManager.getInstance(mContext).getHandler(8);
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage();
                // The enum ordinal is the message code. Reordering the constants of
                // EnTCLCallBackTvStatusMsg changes what the receiving handler sees, so sender and
                // receiver must use the same enum.
                msg.what = EnTCLCallBackTvStatusMsg.EN_TCL_TOT_UPDATE.ordinal();
                mHandler.sendMessage(msg);
            }

        }
    }

    /**
     * Receives channel events from the service. Channel updates, scramble changes and block events
     * go to the handler at index 0, and booking reminders go to index 5. Each event is repacked
     * into a Message, because these methods run on a Binder thread.
     */
    private class TVChannelCallBack extends ITVChannelCallBack.Stub {
        @Override
        public void notifyChannelUpdated(int condition, int reason, int data) throws RemoteException {
            Handler mHandler = TTvManager.getInstance(mContext).getHandler(0);
            if (mHandler != null) {
                // The Bundle keys "condition", "reason" and "data" are the contract with the
                // handler. Renaming a key here silently gives the receiver its default value.
                Bundle b = new Bundle();
                Message msg = mHandler.obtainMessage();
                msg.what = EnTCLCallBackTvStatusMsg.EN_TCL_DTV_CHANNEL_UPDATE.ordinal();
                b.putInt("condition", condition);
                b.putInt("reason", reason);
                b.putInt("data", data);
                msg.setData(b);
                mHandler.sendMessage(msg);
            }
            // Logged after the null check, so it also runs when no handler exists and then prints
            // a null handler.
            Log.d(TAG, "notifyChannelUpdated-Handler->" + mHandler + ";condition->" + condition + ";reason->" + reason + ";data->" + data);
        }

        @Override
        public void onChScrambleChange(boolean isScramble, String ScrambleState) throws RemoteException {
            Handler mHandler = TTvManager.getInstance(mContext).getHandler(0);
            if (mHandler != null) {
                Bundle b = new Bundle();
                Message msg = mHandler.obtainMessage();
                msg.what = EnTCLCallBackTvStatusMsg.EN_TCL_DTV_SCRAMBLE_CHANGE.ordinal();
                b.putBoolean("isScramble", isScramble);
                // The scramble state string goes into the Bundle as given, including null, and the
                // handler reads it under the key "ScrambleState".
                b.putString("ScrambleState", ScrambleState);
                msg.setData(b);
                mHandler.sendMessage(msg);
            }
            Log.d(TAG, "onChScrambleChange-->handler->" + mHandler + ";isScramble->" + isScramble + ";ScrambleState->" + ScrambleState);
        }

        @Override
        public void onBookingRemindNotify(int what, int channelNumber, int serviceType, int scheduleId, int tunerMode) throws RemoteException {
            // Looked up from index 5, unlike the other channel events. The log line comes before
            // the null check, so a missing handler is still visible in the log.
            Handler mHandler = TTvManager.getInstance(mContext).getHandler(5);
            Log.d(TAG, "onBookingRemindNotify:" + mHandler + ";what->" + what + ";channelNumber->" + channelNumber + ";serviceType->" + serviceType + ";tunerMode->" + tunerMode);
            if (mHandler != null) {
                Bundle b = new Bundle();
                Message msg = mHandler.obtainMessage();
                // Unlike the other callbacks, this what is not mapped to an enum ordinal. The
                // service's value reaches the handler unchanged, for example 1057 when it equals
                // NOTIFY_BOOKING_PLAY_START.
                msg.what = what;
                b.putInt("channelNumber", channelNumber);
                b.putInt("serviceType", serviceType);
                b.putInt("scheduleId", scheduleId);
                b.putInt("tunerMode", tunerMode);
                msg.setData(b);
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onChannelBlockNotify(String key, int data) throws RemoteException {
            log("onChannelBlockNotify(key:" + key + ", data:" + data + ")");
            Handler mHandler = TTvManager.getInstance(mContext).getHandler(0);
            // Returns early so that neither the key mapping nor the Message is built when no
            // handler is registered.
            if (mHandler == null) {
                log("Handler is null, return");
                return;
            }
            // -1 marks an unknown key. For key "Other" no branch matches, what stays -1 and
            // nothing is sent. The comparisons call equals on the constant string, so a null key
            // also falls through without an exception.
            int what = -1;
            if ("ParentalBlock".equals(key)) {
                what = EnTCLCallBackTvStatusMsg.EN_TCL_PARENTAL_BLOCK.ordinal();
            } else if ("InputBlock".equals(key)) {
                what = EnTCLCallBackTvStatusMsg.EN_TCL_INPUT_BLOCK.ordinal();
            } else if ("CHBlock".equals(key)) {
                what = EnTCLCallBackTvStatusMsg.EN_TCL_CHANNEL_BLOCK.ordinal();
            }

            if (what >= 0) {
                // obtainMessage(what) binds the Message to mHandler, so sendToTarget posts to it.
                // The block value travels in arg1 rather than in a Bundle.
                Message msg = mHandler.obtainMessage(what);
                msg.arg1 = data;
                msg.sendToTarget();
            }
        }
    }

    /**
     * Lazily creates one shared instance using a check, a class lock, and a second check. Only the
     * first caller's Context is stored. A later call with a different Context gets the existing
     * instance back unchanged.
     */
    public static TTvChannelManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (TTvChannelManager.class) {
                if (sInstance == null) {
                    sInstance = new TTvChannelManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Order matters here. The proxies must be fetched before any registration, because
     * registration is skipped whenever the channel proxy is null.
     */
    private TTvChannelManager(Context context) {
        mService = TTvManager.getTvService();
        if (mService != null) {
            try {
                tvChannelProxy = mService.getTvChannelProxy();
                tvPlayerProxy = mService.getTvPlayerProxy();
            } catch (RemoteException e) {
                Log.d(TAG, "getTvChannelProxy error!!");
            }
        }
        // Set before the stubs are registered, because a callback can arrive on a Binder thread as
        // soon as registration returns, and the stubs need mContext to reach TTvManager.
        this.mContext = context;
        if (mTVChannelCallBack == null && tvChannelProxy != null) {
            try {
                mTVChannelCallBack = new TVChannelCallBack();
                // A RemoteException here is only printed, which leaves the stub object created but
                // possibly not registered with the service.
                tvChannelProxy.registerTvChannelListener(mTVChannelCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        if (mTOTUpdateCallBack == null && tvChannelProxy != null) {
            try {
                mTOTUpdateCallBack = new TOTUpdateCallBack();
                // Registered independently of the channel listener, so a failure in one
                // registration does not prevent the other.
                tvChannelProxy.registerTOTUpdateListener(mTOTUpdateCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like most methods below, this forwards to the channel proxy and keeps a preset value if
     * RemoteException is thrown. Here a failed call reports channel 1, which callers cannot tell
     * apart from a real channel 1.
     */
    public int getCurrentChannelNumber() {
        int ret = 1;
        try {
            ret = tvChannelProxy.getCurrentChannelNumber();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * get current atv frequency
     */
    public int atvGetCurrentFrequency() {
        // A failed call returns 110, the same preset that dtvGetCurrentFrequency uses.
        int ret = 110;
        try {
            ret = tvChannelProxy.atvGetCurrentFrequency();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int dtvGetCurrentFrequency() {
        int ret = 110;
        try {
            ret = tvChannelProxy.dtvGetCurrentFrequency();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public void setVideoStandard(EnTCLVideoStandard stdType) {
        try {
            tvChannelProxy.setVideoStandard(stdType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public EnTCLVideoStandard getVideoStandard() {
        // A failed call returns null, so callers must handle null as well as a real standard.
        EnTCLVideoStandard ret = null;
        try {
            ret = tvChannelProxy.getVideoStandard();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public void setAudioStandard(EnTCLAudioStandard stdType) {
        try {
            tvChannelProxy.setAudioStandard(stdType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public EnTCLAudioStandard getAudioStandard() {
        EnTCLAudioStandard ret = null;
        try {
            ret = tvChannelProxy.getAudioStandard();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * No result is returned, so a failed call is visible only as a printed stack trace.
     */
    public void programUp() {
        try {
            tvChannelProxy.programUp();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The catch block is empty, so a failed remote call returns false with no stack trace, only
     * the log line above.
     */
    public boolean programDown() {
        log("programDown...");
        boolean ret = false;
        try {
            ret = tvChannelProxy.programDown();
        } catch (RemoteException e) {
        }
        return ret;
    }

    public void programReturn() {
        try {
            tvChannelProxy.programReturn();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void selectProgram(int programIndex, EnTCLMemberServiceType e_dtv_svc_type) {
        try {
            // Both arguments pass through unchanged, and the service interprets the index for the
            // given service type.
            tvChannelProxy.selectProgram(programIndex, e_dtv_svc_type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public ProgramInfo getCurrentProgramInfo() {
        ProgramInfo curProgramInfo = null;
        try {
            curProgramInfo = tvChannelProxy.getCurrentProgramInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return curProgramInfo;
    }

    public ProgramInfo getProgramInfoByIndex(int index, String inputSource) {
        ProgramInfo programInfo = null;
        try {
            // The input source is passed as a string here, while getChannelList takes the enum.
            programInfo = tvChannelProxy.getProgramInfoByIndex(index, inputSource);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return programInfo;
    }

    /**
     * This overload selects by input source and calls getChannelList. The overload below selects
     * by list type and calls getChannelListByType. Both return null on failure.
     */
    public List<ProgramInfo> getChannelList(EnTCLInputSource srcInput) {
        List<ProgramInfo> programList = null;
        try {
            programList = tvChannelProxy.getChannelList(srcInput);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return programList;
    }

    public List<ProgramInfo> getChannelList(EnTCLChanelListType e) {
        List<ProgramInfo> programList = null;
        try {
            programList = tvChannelProxy.getChannelListByType(e);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        return programList;
    }

    public int getProgramCount(EnTCLMemberServiceType e_dtv_svc_type) {
        // A failed call returns 0, which looks the same as a service type with no programs.
        int count = 0;
        try {
            count = tvChannelProxy.getProgramCount(e_dtv_svc_type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return count;
    }

    public boolean saveAtvProgram(int programIndex) {
        boolean ret = false;
        try {
            ret = tvChannelProxy.saveAtvProgram(programIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public void setChannelChangeFreezeMode(boolean bEnable) {
        try {
            // Passes the flag straight to the proxy, and nothing is cached locally. A failed call
            // leaves the previous mode in the service.
            tvChannelProxy.setChannelChangeFreezeMode(bEnable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean isAftEnabled() {
        boolean bEnable = false;
        try {
            bEnable = tvChannelProxy.isAftEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bEnable;
    }

    /**
     * @param eAtrribute setting program attribute.
     *                   processed for lock/skip/fav program.
     * @hide
     * @param bv bv for set lock/skip/fav function enable or disable state. <br>
     *            bv for true, lock/skip/fav is enable. <br>
     *            bv for false, lock/skip/fav is disable
     */
    public void setProgramAttribute(EnTCLProgramAtrribute eAtrribute, int progId, boolean bv) {
        log("setProgramAttribute...");
        try {
            // Applies one attribute to one program per call.
            tvChannelProxy.setProgramAttribute(eAtrribute, progId, bv);
        } catch (RemoteException e) {

            e.printStackTrace();
        }
    }

    /**
     * @hide
     * set program's name.
     */
    public void setProgramName(EnTCLMemberServiceType eSvcType, int progId, String name) {
        log("setProgramName...");
        try {
            tvChannelProxy.setProgramName(eSvcType, progId, name);
        } catch (RemoteException e) {

            e.printStackTrace();
        }
    }

    /**
     * @hide
     * update program data, such as: lock/skip/fav/program's name.
     */
    public void updatePrograms() {
        log("updatePrograms...");
        try {
            tvChannelProxy.updatePrograms();
        } catch (RemoteException e) {

            e.printStackTrace();
        }
    }

    /**
     * @hide
     * move program data.
     */
    public void moveProgram(int progSourceIndex, int progTargetIndex) {
        log("moveProgram...");
        try {
            // Moves the program at the source index to the target index. swapProgram below
            // exchanges the two positions instead.
            tvChannelProxy.moveProgram(progSourceIndex, progTargetIndex);
        } catch (RemoteException e) {

            e.printStackTrace();
        }
    }

    /**
     * @hide
     * swap program position.
     */
    public void swapProgram(int progSourceIndex, int progTargetIndex) {
        log("swapProgram...");
        try {
            tvChannelProxy.swapProgram(progSourceIndex, progTargetIndex);
        } catch (RemoteException e) {

            e.printStackTrace();
        }
    }

    /**
     * This is the only method that uses the player proxy. If the call throws, a new
     * DtvProgramSignalInfo with quality 50 and strength 50 is returned instead of null, so callers
     * always get an object on that path.
     */
    public DtvProgramSignalInfo getCurrentSignalInfo() {
        log("getCurrentSignalInfo...");
        DtvProgramSignalInfo sigInfo = null;
        try {
            sigInfo = tvPlayerProxy.getCurrentSignalInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
            sigInfo = new DtvProgramSignalInfo();
            sigInfo.signalquality = 50;
            sigInfo.signalStrength = 50;
        }
        return sigInfo;
    }

    /**
     * @hide
     * get current mux info.
     */
    public DvbMuxInfo getCurrentMuxInfo() {
        log("getCurrentMuxInfo...");
        DvbMuxInfo muxInfo = null;
        try {
            // Returns null on failure, leaving it to callers to check before reading mux fields.
            muxInfo = tvChannelProxy.getCurrentMuxInfo();
        } catch (RemoteException e) {

            e.printStackTrace();
        }
        return muxInfo;
    }

    /**
     * @hide
     * change to first service.
     */
    public void changeToFirstService() {
        log("changeToFirstService...");
        try {
            tvChannelProxy.changeToFirstService();
        } catch (RemoteException e) {

            e.printStackTrace();
        }
    }

    /**
     * @hide clear dtv ch list
     */
    public void clearDtvChannelList() {
        log("clearDtvChannelList...");
        try {
            // Goes to the service object directly, not through the channel proxy.
            mService.clearDtvChannelList();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @hide add current program info for  dtv
     */
    @Deprecated
    public void addDtvCurProgramInfoItem(int mCurProgramID) {
        log("addDtvCurProgramInfoItem...");
        try {
            // This method and each deprecated add method below forward every argument unchanged to
            // the service object in the same order, and print any RemoteException.
            mService.addDtvCurProgramInfoItem(mCurProgramID);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @hide add dtv DVBMux Info
     */
    @Deprecated
    public void addDtvDVBMuxInfoItem(int mDVBMuxInfoId, int mTransportStreamID, int mOriginalNetWorkID,
                                     int mNetWorkID, int mFrequency, int mSymbRate,
                                     int mModulationMode, String mNetWorkName) {
        log("addDtvDVBMuxInfoItem...");
        try {
            mService.addDtvDVBMuxInfoItem(mDVBMuxInfoId, mTransportStreamID, mOriginalNetWorkID,
                    mNetWorkID, mFrequency, mSymbRate, mModulationMode, mNetWorkName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @hide add dtv nit main freq info
     */
    @Deprecated
    public void addDtvNITMainFreqInfoItem(int mMainFreq, int mSymbolRate,
                                          int mQAM, int mNitVersion) {
        log("addDtvNITMainFreqInfoItem...");
        try {
            mService.addDtvNITMainFreqInfoItem(mMainFreq, mSymbolRate, mQAM, mNitVersion);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @hide add dtv program info
     */
    @Deprecated
    public void addDtvProgramerInfoItem(int mFK_MuxInfoID, int mProgramID, int mPCR_PID, int mVideo_PID,
                                        int mNumber, int mLCN, int mServiceID, String mCHANNEL_ATTR,
                                        int mCURRENT_AUDIO_ID, String mAUDIO_INFO, String mSERVICE_NAME) {
        log("addDtvProgramerInfoItem...");
        try {
            mService.addDtvProgramerInfoItem(mFK_MuxInfoID, mProgramID, mPCR_PID, mVideo_PID,
                    mNumber, mLCN, mServiceID, mCHANNEL_ATTR, mCURRENT_AUDIO_ID,
                    mAUDIO_INFO, mSERVICE_NAME);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @hide add current program info for  DTMB
     */
    @Deprecated
    public void addDTMBCurProgramInfoItem(int mCurProgramID) {
        log("addDTMBCurProgramInfoItem...");
        try {
            mService.addDTMBCurProgramInfoItem(mCurProgramID);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @hide add DTMB DVBMux Info
     */
    @Deprecated
    public void addDTMBDVBMuxInfoItem(int mDVBMuxInfoId, int mTransportStreamID,
                                      int mOriginalNetWorkID, int mNetWorkID, int mFrequency, int mSymbRate,
                                      int mModulationMode, String mNetWorkName) {
        log("addDTMBDVBMuxInfoItem...");
        try {
            mService.addDTMBDVBMuxInfoItem(mDVBMuxInfoId, mTransportStreamID, mOriginalNetWorkID,
                    mNetWorkID, mFrequency, mSymbRate, mModulationMode, mNetWorkName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @hide add dtmb nit main freq info
     */
    @Deprecated
    public void addDTMBNITMainFreqInfoItem(int mMainFreq, int mSymbolRate,
                                           int mQAM, int mNitVersion) {
        log("addDTMBNITMainFreqInfoItem...");
        try {
            mService.addDTMBNITMainFreqInfoItem(mMainFreq, mSymbolRate, mQAM, mNitVersion);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @hide add dtmb program info
     */
    @Deprecated
    public void addDTMBProgramerInfoItem(int mFK_MuxInfoID, int mProgramID,
                                         int mPCR_PID, int mVideo_PID, int mNumber, int mLCN, int mServiceID,
                                         String mCHANNEL_ATTR, int mCURRENT_AUDIO_ID, String mAUDIO_INFO,
                                         String mSERVICE_NAME) {
        log("addDTMBProgramerInfoItem...");
        try {
            mService.addDTMBProgramerInfoItem(mFK_MuxInfoID, mProgramID, mPCR_PID, mVideo_PID,
                    mNumber, mLCN, mServiceID, mCHANNEL_ATTR, mCURRENT_AUDIO_ID,
                    mAUDIO_INFO, mSERVICE_NAME);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * get booking remind list array
     *
     * @return schedule list.
     */
    public List<ScheduleInfo> getBookingRemindList() {
        log("===getBookingRemindList====");
        // Starts as an empty list so that a RemoteException returns an empty list rather than
        // null. On success, whatever the proxy returns replaces it.
        List<ScheduleInfo> mScheduleInfotList = new ArrayList<ScheduleInfo>();
        try {
            mScheduleInfotList = tvChannelProxy.getScheduleList();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mScheduleInfotList;
    }

    /**
     * Add one booking item into schedule list.
     *
     * @param item the booking item to add.
     * @return schedule id of this item, -1 means is failure to add.
     */
    public int addBookingRemindItem(ScheduleInfo item) {
        log("===addBookingRemindItem====");
        // -1 is kept when the call throws, which matches the failure value documented above.
        int scheduleId = -1;
        try {
            scheduleId = tvChannelProxy.addBookingRemindItem(item);
        } catch (RemoteException e) {
            e.printStackTrace();
            log("===addBookingRemindItem fail!");
        }
        return scheduleId;
    }

    /**
     * Delete one booking item.
     *
     * @param scheduleId the booking item id to delete.
     * @return true for delete result.
     */
    public boolean deleteBookingRemindItem(int scheduleId) {
        log("===deleteBookingRemindItem====");
        boolean bResult = false;
        try {
            bResult = tvChannelProxy.deleteBookingRemindItem(scheduleId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bResult;
    }

    /**
     * Judge this item is reminded or not.
     *
     * @return ture mean is reminded,otherwise false.
     */
    public boolean isItemBookingReminded(ScheduleInfo bookItem) {
        log("===isItemBookingReminded====");
        boolean isBook = false;
        try {
            // The result is logged only after a successful call, so a missing log line means the
            // remote call failed.
            isBook = tvChannelProxy.isItemBookingReminded(bookItem);
            log("===isItemBookingReminded ====" + isBook + "========");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isBook;
    }

    /**
     * disable/enable booking
     */
    public void bookingStart(boolean bStart) {
        try {
            // Exceptions are swallowed without a stack trace, so a failed enable or disable leaves
            // no trace in the log.
            tvChannelProxy.bookingStart(bStart);
        } catch (RemoteException e) {
        }
    }

    /**
     * play the current locked program
     */
    public void playLockProgram() {
        try {
            // Failures are ignored silently, like bookingStart.
            tvChannelProxy.playLockProgram();
        } catch (RemoteException e) {
        }
    }

    public boolean clearAllChannelList() {
        log("===clearAllChannelList====");
        boolean bRet = false;
        try {
            // Returns false if the call throws, and the same false if the service reports failure.
            bRet = tvChannelProxy.clearAllChannelList();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bRet;
    }

    public void setPowerOnChannel(final int channel_index) {
        try {
            tvChannelProxy.setPowerOnChannel(channel_index);

            // Logged only after the remote call returns, so the log line confirms the call was
            // made.
            Log.d("tvdev", "TTvChannelManager setPowerOnChannel channel_index=" + channel_index);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // power-on channel select mode, last status when unavailable
    public ENTCLChannelSelectMode getPowerOnOhannelSelectMode() {
        // Preset to E_TCL_LAST_STATUS, which is what callers get if the call fails. Because the
        // catch takes Exception, runtime failures also fall back to this value.
        ENTCLChannelSelectMode mSelectMode = ENTCLChannelSelectMode.E_TCL_LAST_STATUS;
        try {
            mSelectMode = tvChannelProxy.getPowerOnOhannelSelectMode();
            // The log line makes a second remote call. mSelectMode is assigned first, so if this
            // second call throws, the value already fetched is still returned.
            log("tvChannelProxy.getPowerOnOhannelSelectMode:" + tvChannelProxy.getPowerOnOhannelSelectMode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSelectMode;
    }

    public void setPowerOnOhannelSelectMode(ENTCLChannelSelectMode mSelectMode) {
        try {
            tvChannelProxy.setPowerOnOhannelSelectMode(mSelectMode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getChannelListVersion() {
        int mRet = 0;
        try {
            // Checks for a null proxy, and the empty catch of Exception covers every other
            // failure. Either way the result is 0, with no log output.
            if (tvChannelProxy != null)
                mRet = tvChannelProxy.getChannelListVersion();
        } catch (Exception e) {
        }

        return mRet;
    }

    public int getPowerOnChannel() {
        int value = 0;
        try {
            value = tvChannelProxy.getPowerOnChannel();
            // Logs only the value from a successful call. On failure 0 is returned.
            Log.d("tvdev", "TTvChannelManager,getPowerOnChannel,value=" + value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return value;
    }

    public void setChannelListType(EnTCLChanelListType mChanellist, boolean bUpdatePlay_Context) {
        try {
            // A null proxy or a failed call makes this a silent no-op. The second flag goes to the
            // service unchanged.
            if (tvChannelProxy != null)
                tvChannelProxy.setChannelListType(mChanellist, bUpdatePlay_Context);
        } catch (RemoteException e) {
        }
    }

    public EnTCLChanelListType getChannelListType() {
        // EN_CHANNEL_ALL is returned when the proxy is null or the call throws.
        EnTCLChanelListType mChanellist = EnTCLChanelListType.EN_CHANNEL_ALL;
        try {
            if (tvChannelProxy != null)
                mChanellist = tvChannelProxy.getChannelListType();
        } catch (RemoteException e) {
        }
        return mChanellist;
    }

    public EnTCLCountry getSystemCountry() {
        // Falls back to EN_TCL_ARAB when the proxy is null or the remote call throws.
        EnTCLCountry mSystemCountryEnum = EnTCLCountry.EN_TCL_ARAB;
        if (tvChannelProxy != null) {
            try {
                mSystemCountryEnum = tvChannelProxy.getSystemCountry();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mSystemCountryEnum;
    }

    public void setSystemCountry(EnTCLCountry mSystemCountry) {
        // With no proxy the country is not set, and nothing is logged.
        if (tvChannelProxy != null) {
            try {
                tvChannelProxy.setSystemCountry(mSystemCountry);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public EnTCLDtvSSMode getDtvScreenSaverMode() {

        // EN_TCL_SS_COMMON_VIDEO is returned when the proxy is null or any Exception is thrown.
        EnTCLDtvSSMode mDtvSSMode = EnTCLDtvSSMode.EN_TCL_SS_COMMON_VIDEO;

        if (tvChannelProxy != null) {

            try {
                mDtvSSMode = tvChannelProxy.getDtvScreenSaverMode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mDtvSSMode;
    }

    /**
     * Writes under the tag "tcl-" plus TAG, which is "tcl-TTvChannelManager", while the Log.d
     * calls use "TTvChannelManager" or "tvdev". A log filter on one of these tags misses messages
     * written under the others.
     */
    private static void log(String msg) {
        android.util.Log.d("tcl-" + TAG, msg);
    }
}
