package com.ralsadex.tvmanager.aidl;

import android.os.IInterface;
import android.os.RemoteException;
import com.ralsadex.tvmanager.vo.EnTCLInputSource;

/**
 * Stand-in for the TV set's firmware interface of this name (TV device API): TTvManager's device keeps
 * what is set through it and returns it.
 */
public interface ITvLockProxy extends IInterface {
    public int getParentalControlRating() throws RemoteException;

    public void setParentalControlRating(int value) throws RemoteException;

    public int getSystemPassword() throws RemoteException;

    public boolean checkSystemPassword(int value) throws RemoteException;

    public void setSystemPassword(int value) throws RemoteException;

    public void setFrontPanelLock(boolean enable) throws RemoteException;

    public boolean isFrontPanelLock() throws RemoteException;

    public void setInstallationLock(boolean enable) throws RemoteException;

    public boolean isInstallationLock() throws RemoteException;

    public void setInputSourceLock(EnTCLInputSource inputSource, boolean enable) throws RemoteException;

    public boolean isInputSourceLock(EnTCLInputSource inputSource) throws RemoteException;

    public void cleanAllLock() throws RemoteException;
}
