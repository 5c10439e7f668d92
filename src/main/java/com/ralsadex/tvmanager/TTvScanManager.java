/*
 * Drives analogue and digital channel scans through an ITvScanProxy fetched once from the
 * ITclTvService that TTvManager supplies, and turns the service's scan progress callbacks into
 * Handler messages. The private constructor, reached through getInstance, fetches the proxy and
 * then registers one AtvScanListener and one DtvScanListener with it. Those listeners post each
 * result to the handler TTvManager returns for index 1, so UI code sees progress as messages.
 * Start, stop, pause and resume commands are direct forwards whose outcomes arrive later through
 * the listeners. No method checks the proxy for null: most catch only RemoteException and let a
 * NullPointerException reach the caller, while the ATV program and auto-update methods catch
 * Exception and return false.
 */
package com.ralsadex.tvmanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.ralsadex.tvmanager.aidl.ITvScanProxy;
import com.ralsadex.tvmanager.vo.AtvScanResult;
import com.ralsadex.tvmanager.vo.DtvScanOption;
import com.ralsadex.tvmanager.vo.DtvScanResult;
import com.ralsadex.tvmanager.vo.EnTCLCallBackTvScanMsg;
import com.ralsadex.tvmanager.vo.EnTCLFineTuneMode;
import com.ralsadex.tvmanager.vo.EnTCLMemberCountry;

/**
 * The manager class is for operating Scan related parameters.
 *
 */
public class TTvScanManager {

    private static final String TAG = "TTvScanManager";

    /**
     * Set once by setAtvScanListener; its null check keeps a second call from registering another
     * binder.
     */
    private AtvScanListener mAtvScanListener;

    /**
     * Holds the listener registered in the constructor until setDtvScanListener(DtvScanListener)
     * replaces it with its argument.
     */
    private DtvScanListener mDtvScanListener;

    private ITclTvService mService;

    private ITvScanProxy mTvScanProxy;

    private Context mContext;

    private static TTvScanManager sInstance = null;

    private TTvScanManager(Context context) {
        mService = TTvManager.getTvService();
        // Set before the listeners are registered below, because their callbacks pass mContext to
        // TTvManager.getInstance.
        mContext = context;
        if (mService != null) {
            try {

                mTvScanProxy = mService.getTvScanProxy();
            } catch (RemoteException e) {
                Log.d(TAG, "mTvScanProxy error!!");
            }
        }

        mContext = context;

        // If the proxy fetch failed, mTvScanProxy is null here and registration is skipped, so
        // getInstance still completes without a proxy.
        if (mTvScanProxy != null) {
            setAtvScanListener();
            setDtvScanListener();
        }
    }

    public static TTvScanManager getInstance(Context context) {
        // Double-checked creation; the first caller's context is the one the listener callbacks
        // use from then on.
        if (sInstance == null) {
            synchronized (TTvScanManager.class) {
                if (sInstance == null) {
                    sInstance = new TTvScanManager(context);
                }
            }
        }
        return sInstance;
    }
    /**
     * startAtvAutoScan
     *
     * @param freqFrom
     *  : start frequency value
     * @param freqTo
     *  : end frequency value
     * function   : Start a specified frequency range auto atv scan
     */

    public void startAtvAutoScan(int freqFrom, int freqTo) {
        try {
            // A RemoteException only prints a stack trace, so the caller gets no failure signal;
            // the other ATV commands above endAtvAutoScan to startAtvFineTune behave the same.
            mTvScanProxy.startAtvAutoScan(freqFrom, freqTo);
        } catch (RemoteException e) {
                e.printStackTrace();
            }
    }
    /**
     * endAtvAutoScan
     * function : stop the current running atv auto scan progress
     */
    public void endAtvAutoScan() {
        try {
            mTvScanProxy.stopAtvAutoScan();
        } catch (RemoteException e) {
                e.printStackTrace();
            }
    }
    /**
     * startAtvManualScan
     * @param freqFrom
     *   : start frequency value
     * @param freqTo
     *   : end frequency value
     * function   : Start a specified frequency range manual atv scan
     */
    public void startAtvManualScan(int freqFrom, int freqTo) {
        try {
                mTvScanProxy.startAtvManualScan(freqFrom, freqTo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
    }
    /**
     * endAtvManualScan
     * function : stop the current running atv manual scan
     */
    public void endAtvManualScan() {
        try {
                mTvScanProxy.stopAtvManualScan();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
    }

    /**
     * startAtvFineTune
     * function : fine tune the given atv program
     * @param programNumber : program number to do fine tune
     * @param fineTuneMode : fine tune mode to fine tune
     */
    public void startAtvFineTune(int programNumber, EnTCLFineTuneMode fineTuneMode){
        try {

            mTvScanProxy.startAtvFineTune(programNumber, fineTuneMode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void setAtvScanListener() {
        logd("initAtvScanListener...");

        // The field is assigned before registering, so if registerAtvScanListener throws, the
        // field is still non-null and a later call will not retry the registration.
        if (mAtvScanListener == null) {
            mAtvScanListener = new AtvScanListener();
            try {
                mTvScanProxy.registerAtvScanListener("tcl", mAtvScanListener);
            } catch (RemoteException e) {
                logd("registerAtvScanListener remote exception...");
            }
        }

    }

    private void setDtvScanListener() {
        logd("initDtvScanListener...");

        if (mDtvScanListener == null) {

            mDtvScanListener = new DtvScanListener();
            try {

                mTvScanProxy.registerDtvScanListener("tcl", mDtvScanListener);
            } catch (RemoteException e) {
                logd("registerDtvScanListener remote exception...");
            }
        }
    }

    public void setSystemCountry(EnTCLMemberCountry country) {
        try {
            mTvScanProxy.setSystemCountry(country);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void dtvSetScanOption(DtvScanOption scanoption){
        try {
            mTvScanProxy.setDtvScanOption(scanoption);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean dtvFullScan(){
        // false covers both a refused start and a RemoteException, which is swallowed without
        // logging; the DTV pause, resume, stop and cancel methods follow the same pattern.
        boolean b = false;
        try {
            b = mTvScanProxy.startDtvFullScan();
        } catch (RemoteException e) {
        }
        return b;
    }

    public boolean dtvManualScan() {
        boolean b = false;
        try {
            b = mTvScanProxy.startDtvManualScan();
        } catch (RemoteException e) {
        }
        return b;
    }

    public boolean dtvFastScan(){
        boolean b = false;
        try {
            b = mTvScanProxy.startDtvFastScan();
        } catch (RemoteException e) {
        }
        return b;
    }

    public boolean dtvPauseScan(){
        boolean b = false;
        try {
            b = mTvScanProxy.pauseDtvScan();
        } catch (RemoteException e) {
        }
        return b;
    }

    public boolean dtvResumeScan(){
        boolean b = false;
        try {
            b = mTvScanProxy.resumeDtvScan();
        } catch (RemoteException e) {
        }
        return b;
    }

    public boolean dtvStopScan(){
        boolean b = false;
        try {
            b = mTvScanProxy.stopDtvScan();
        } catch (RemoteException e) {
        }
        return b;
    }

    public boolean dtvCancelAllScan() {
        boolean b = false;
        try {
            b = mTvScanProxy.cancelDtvAllScan();
        } catch (RemoteException e) {
        }
        return b;
    }

    public void setDtvScanListener(DtvScanListener listener) {
        // Runs only when the constructor registered no listener, which happens when the proxy
        // fetch failed. In that case mTvScanProxy is still null, and the call below throws a
        // NullPointerException that this catch does not handle.
        if (mDtvScanListener == null) {
            try {
                mDtvScanListener = new DtvScanListener();
                mTvScanProxy.registerDtvScanListener("tcl", mDtvScanListener);
                logd("Scan manager registerDTvScanListener");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // In every case the field ends up holding the argument, and a null argument clears it.
        mDtvScanListener = listener;
    }

    public int getScanState() {
        // -1 is returned on RemoteException, so it must be handled apart from the proxy's own
        // state values.
        int i = -1;
        try {
            i = mTvScanProxy.getScanState();
        } catch (RemoteException e) {
        }
        return i;
    }

    public boolean isScanning() {
        boolean b = false;
        try {
            b = mTvScanProxy.isScanning();
        } catch (RemoteException e) {
        }
        return b;
    }

    /**
     * Binder callback the service invokes for ATV scan progress. Each method sends the result
     * unchanged as Message.obj, with an EnTCLCallBackTvScanMsg ordinal as what, so the handler
     * tells auto results from manual ones by what.
     */
    private class AtvScanListener extends IAtvScanListener.Stub {
        @Override
        public void onAtvAutoScanResults(AtvScanResult atvScanResult)
                throws RemoteException {
            logd("TvService call IAtvScanListener.Stub, onAtvAutoScanResult...");
            // handler index 1 is the tv scan handler
            Handler tvScanHandler = TTvManager.getInstance(mContext).getHandler(1);
            // When TTvManager has no handler at that index, the result is dropped; nothing is
            // queued or retried.
            if (tvScanHandler != null) {
                Message atvAutoScanResultMessage = tvScanHandler.obtainMessage(
                        EnTCLCallBackTvScanMsg.EN_TCL_ATV_AUTO_SCAN_STATUS
                                .ordinal(), atvScanResult);
                // sendToTarget queues the message on the handler's thread, so the result is
                // processed off the binder thread that delivered this callback.
                atvAutoScanResultMessage.sendToTarget();
            }
        }

        @Override
        public void onAtvManualScanResults(AtvScanResult atvScanResult) throws RemoteException {
            logd("TvService call IAtvScanListener.Stub, onAtvManualScanResult...");
            Handler tvScanHandler = TTvManager.getInstance(mContext).getHandler(1);
                if (tvScanHandler != null) {
                    Message atvManualScanResultMessage = tvScanHandler.obtainMessage(
                            EnTCLCallBackTvScanMsg.EN_TCL_ATV_MANUAL_SCAN_STATUS
                                    .ordinal(), atvScanResult);
                atvManualScanResultMessage.sendToTarget();
            }
        }
    }

    /**
     * Unlike the ATV path, this copies fields of DtvScanResult into a Bundle instead of sending
     * the object, so receivers must read them by the string keys below.
     */
    private class DtvScanListener extends IDtvScanListener.Stub{
        @Override
        public int onDtvScanResults(DtvScanResult scanresult) throws RemoteException {
            Handler mHandler = TTvManager.getInstance(mContext).getHandler(1);
            // A null result sends nothing and skips the log below, but the method still returns 0.
            if (mHandler != null && scanresult != null) {
                Bundle b = new Bundle();
                Message msg = mHandler.obtainMessage();
                msg.what = EnTCLCallBackTvScanMsg.EN_TCL_DTV_SCAN_STATUS.ordinal();
                logd("TV_HANDLER_INDEX_TV_SCAN  send  EN_TCL_CALLBACK_DTV_SCAN_STATUS");
                b.putInt("dtvSrvCount", scanresult.dtvCount);
                b.putInt("radioSrvCount", scanresult.radioCount);
                b.putInt("dataSrvCount", scanresult.dataCount);
                b.putInt("percent", scanresult.progress);
                // The status travels as its enum ordinal, so receivers must decode it with the
                // same enum order.
                b.putInt("scanstatus", scanresult.scanStatus.ordinal());
                b.putBoolean("isOperatorScanning", scanresult.getOperatorScanning());
                // antennaType stays a byte in the bundle; the log below widens it to int only for
                // printing.
                b.putByte("antennaType", scanresult.antennaType);
                msg.setData(b);
                mHandler.sendMessage(msg);
            }
            if (scanresult != null) {
                Log.d(TAG, "isOperatorScanning : "+scanresult.getOperatorScanning()+", antennaType:"+(int) scanresult.antennaType);
            }
            // Always 0, whatever happened above.
            return 0;
        }
    }

    public boolean atvSaveProgram() {
        // Catches Exception, so a null proxy yields false with a printed stack trace instead of a
        // thrown exception; the replace, cancel and auto-update methods below do the same.
        boolean mRet = false;
        try {
            mRet = mTvScanProxy.atvSaveProgram();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRet;
    }

    public boolean atvReplaceProgram() {
        boolean mRet = false;
        try {
            mRet = mTvScanProxy.atvReplaceProgram();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRet;
    }

    public boolean atvCancelSaveProgram() {
        boolean mRet = false;
        try {
            mRet = mTvScanProxy.atvCancelSaveProgram();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRet;
    }

    public boolean atvAutoUpdateSan() {
        boolean mRet = false;
        try {
            mRet = mTvScanProxy.atvAutoUpdateSan();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRet;
    }

    public boolean dtvAutoUpdateSan() {
        boolean mRet = false;
        try {
            mRet = mTvScanProxy.dtvAutoUpdateSan();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRet;
    }

    /**
     * Unlike the log helpers in TTvFunctionManager and TTvLockManager, this one has no flag and
     * always writes to logcat.
     */
    private static void logd(String msg) {
        Log.d(TAG, msg);
    }
}
