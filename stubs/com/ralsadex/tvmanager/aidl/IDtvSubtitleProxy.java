package com.ralsadex.tvmanager.aidl;

import android.os.IInterface;
import android.os.RemoteException;
import com.ralsadex.tvmanager.vo.DtvSubtitleInfo;
import com.ralsadex.tvmanager.vo.EnTCLLanguage;
import com.ralsadex.tvmanager.vo.EnTCLSubtitleMode;

/**
 * Stand-in for the TV set's firmware interface of this name (TV device API): TTvManager's device keeps
 * what is set through it and returns it.
 */
public interface IDtvSubtitleProxy extends IInterface {
    public boolean openSubtitle() throws RemoteException;

    public DtvSubtitleInfo getSubtitleInfo() throws RemoteException;

    public void setSubtitleEnable(boolean enable) throws RemoteException;

    public boolean isSubtitleEnable() throws RemoteException;

    public void setSubtitleMode(EnTCLSubtitleMode subtitleMode) throws RemoteException;

    public EnTCLSubtitleMode getSubtitleMode() throws RemoteException;

    public void setFirstSubtitleLanguage(EnTCLLanguage language) throws RemoteException;

    public EnTCLLanguage getFirstSubtitleLanguage() throws RemoteException;

    public void setSecondSubtitleLanguage(EnTCLLanguage language) throws RemoteException;

    public EnTCLLanguage getSecondSubtitleLanguage() throws RemoteException;
}
