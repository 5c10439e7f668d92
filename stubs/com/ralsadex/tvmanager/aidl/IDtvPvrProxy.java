package com.ralsadex.tvmanager.aidl;

import android.os.IInterface;
import android.os.RemoteException;
import com.ralsadex.tvmanager.IDtvPvrListener;
import com.ralsadex.tvmanager.vo.DtvPvrDiskInfo;
import com.ralsadex.tvmanager.vo.DtvPvrFileProperty;
import com.ralsadex.tvmanager.vo.EnTCLDtvTShiftMotion;
import com.ralsadex.tvmanager.vo.EnTCLDtvTShiftPlayback;

/**
 * Stand-in for the TV set's firmware interface of this name (TV device API): TTvManager's device keeps
 * what is set through it and returns it.
 */
public interface IDtvPvrProxy extends IInterface {
    public void startPvrRecord() throws RemoteException;

    public void pausePvrRecord() throws RemoteException;

    public void resumePvrRecord() throws RemoteException;

    public void stopPvrRecord() throws RemoteException;

    public void startTimeshiftRecord() throws RemoteException;

    public void stopThimeshiftRecord() throws RemoteException;

    public DtvPvrFileProperty getPvrRecordingInfo() throws RemoteException;

    public DtvPvrFileProperty getTShiftPlaybackingInfo() throws RemoteException;

    public int getTShiftPlaybackDurationTime() throws RemoteException;

    public int getTShiftPlaybackPosition() throws RemoteException;

    public void deletePvrFile(String name) throws RemoteException;

    public boolean timeShiftPlayback(EnTCLDtvTShiftPlayback dtvTShiftPlayback) throws RemoteException;

    public void pvrReturnLive() throws RemoteException;

    public int getPvrRecordingDurationTime() throws RemoteException;

    public boolean isScrambleChannel() throws RemoteException;

    public boolean isThimeshiftStart() throws RemoteException;

    public int getTimeshiftStartTime() throws RemoteException;

    public DtvPvrDiskInfo getDiskInfo() throws RemoteException;

    public void setDiskInfo(DtvPvrDiskInfo dtvPvrDiskInfo) throws RemoteException;

    public void formatDisk(DtvPvrDiskInfo dtvPvrDiskInfo) throws RemoteException;

    public boolean isPvrRecording() throws RemoteException;

    public boolean isTimeshiftFreeSpace() throws RemoteException;

    public boolean isTimeshiftFileInit() throws RemoteException;

    public int getDiskFormatProgress() throws RemoteException;

    public int getDiskFreeSpace() throws RemoteException;

    public void timeshiftFileInit(int value) throws RemoteException;

    public int getTimeshiftFileInitProgress() throws RemoteException;

    public void timeshiftWriteSpeedTestStart() throws RemoteException;

    public int getTimeshiftWriteSpeedTestProgress() throws RemoteException;

    public int getTimeshiftWriteSpreed() throws RemoteException;

    public boolean getPvrTimeshiftEnableStatus() throws RemoteException;

    public void setPvrTimeshiftEnableStatus(boolean enable) throws RemoteException;

    public EnTCLDtvTShiftMotion getTShiftPlaybackMotion() throws RemoteException;

    public void registerPvrListener(IDtvPvrListener dtvPvrListener) throws RemoteException;
}
