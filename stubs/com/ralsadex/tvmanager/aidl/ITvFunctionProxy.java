package com.ralsadex.tvmanager.aidl;

import android.os.IInterface;
import android.os.RemoteException;
import com.ralsadex.tvmanager.vo.EnTCLAutoStanbyMode;
import com.ralsadex.tvmanager.vo.EnTCLLanguage;

/**
 * Stand-in for the TV set's firmware interface of this name (TV device API): TTvManager's device keeps
 * what is set through it and returns it.
 */
public interface ITvFunctionProxy extends IInterface {
    public EnTCLLanguage getMenuLanguage() throws RemoteException;

    public void setMenuLanguage(EnTCLLanguage language) throws RemoteException;

    public void setAutoStandbyMode(EnTCLAutoStanbyMode autoStanbyMode) throws RemoteException;

    public EnTCLAutoStanbyMode getAutoStandbyMode() throws RemoteException;

    public int powerOff() throws RemoteException;

    public int cancelPowerOff() throws RemoteException;

    public int resetDefault() throws RemoteException;

    public boolean isHbbtvOn() throws RemoteException;

    public void setHbbtvOn(boolean enable) throws RemoteException;

    public String getDivxDeactivecode() throws RemoteException;

    public String getDivxRegcode() throws RemoteException;

    public void setPowerBacklight(boolean enable) throws RemoteException;

    public boolean getPowerBacklightSate() throws RemoteException;

    public void setIpepgGuideSwitch(boolean enable) throws RemoteException;

    public boolean getIpepgGuideSwitch() throws RemoteException;
}
