package com.ralsadex.tvmanager.aidl;

import android.os.IInterface;
import android.os.RemoteException;
import com.ralsadex.tvmanager.vo.DtvProgramSignalInfo;

/**
 * Stand-in for the TV set's firmware interface of this name (TV device API): TTvManager's device keeps
 * what is set through it and returns it.
 */
public interface ITvPlayerProxy extends IInterface {
    public DtvProgramSignalInfo getCurrentSignalInfo() throws RemoteException;
}
