package com.ralsadex.tvmanager;

import android.os.IInterface;
import android.os.RemoteException;
import com.ralsadex.tvmanager.aidl.IDtvEpgProxy;
import com.ralsadex.tvmanager.aidl.IDtvPvrPlayerProxy;
import com.ralsadex.tvmanager.aidl.IDtvPvrProxy;
import com.ralsadex.tvmanager.aidl.IDtvSubtitleProxy;
import com.ralsadex.tvmanager.aidl.ITv3DProxy;
import com.ralsadex.tvmanager.aidl.ITvAudioProxy;
import com.ralsadex.tvmanager.aidl.ITvChannelProxy;
import com.ralsadex.tvmanager.aidl.ITvFunctionProxy;
import com.ralsadex.tvmanager.aidl.ITvLockProxy;
import com.ralsadex.tvmanager.aidl.ITvPlayerProxy;
import com.ralsadex.tvmanager.aidl.ITvScanProxy;
import com.ralsadex.tvmanager.aidl.ITvVideoProxy;

/**
 * Stand-in for the TV set's firmware interface of this name (TV device API): TTvManager's device keeps
 * what is set through it and returns it.
 */
public interface ITclTvService extends IInterface {
    public ITvChannelProxy getTvChannelProxy() throws RemoteException;

    public ITvPlayerProxy getTvPlayerProxy() throws RemoteException;

    public ITvLockProxy getTvLockProxy() throws RemoteException;

    public ITvFunctionProxy getTvFunctionProxy() throws RemoteException;

    public ITvVideoProxy getTvVideoProxy() throws RemoteException;

    public ITvAudioProxy getTvAudioProxy() throws RemoteException;

    public ITv3DProxy getTv3DProxy() throws RemoteException;

    public ITvScanProxy getTvScanProxy() throws RemoteException;

    public IDtvEpgProxy getDtvEpgProxy() throws RemoteException;

    public IDtvPvrProxy getDtvPvrProxy() throws RemoteException;

    public IDtvPvrPlayerProxy getDtvPvrPlayerProxy() throws RemoteException;

    public IDtvSubtitleProxy getDtvSubtitleProxy() throws RemoteException;

    public void clearDtvChannelList() throws RemoteException;

    public void addDtvCurProgramInfoItem(int value) throws RemoteException;

    public void addDtvDVBMuxInfoItem(int value, int value2, int value3, int value4, int value5, int value6, int value7, String name) throws RemoteException;

    public void addDtvNITMainFreqInfoItem(int value, int value2, int value3, int value4) throws RemoteException;

    public void addDtvProgramerInfoItem(int value, int value2, int value3, int value4, int value5, int value6, int value7, String name, int value8, String name2, String name3) throws RemoteException;

    public void addDTMBCurProgramInfoItem(int value) throws RemoteException;

    public void addDTMBDVBMuxInfoItem(int value, int value2, int value3, int value4, int value5, int value6, int value7, String name) throws RemoteException;

    public void addDTMBNITMainFreqInfoItem(int value, int value2, int value3, int value4) throws RemoteException;

    public void addDTMBProgramerInfoItem(int value, int value2, int value3, int value4, int value5, int value6, int value7, String name, int value8, String name2, String name3) throws RemoteException;
}
