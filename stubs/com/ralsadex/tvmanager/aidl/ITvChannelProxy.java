package com.ralsadex.tvmanager.aidl;

import android.os.IInterface;
import android.os.RemoteException;
import java.util.List;
import com.ralsadex.tvmanager.ITOTUpdateCallBack;
import com.ralsadex.tvmanager.ITVChannelCallBack;
import com.ralsadex.tvmanager.vo.DvbMuxInfo;
import com.ralsadex.tvmanager.vo.ENTCLChannelSelectMode;
import com.ralsadex.tvmanager.vo.EnTCLAudioStandard;
import com.ralsadex.tvmanager.vo.EnTCLChanelListType;
import com.ralsadex.tvmanager.vo.EnTCLCountry;
import com.ralsadex.tvmanager.vo.EnTCLDtvSSMode;
import com.ralsadex.tvmanager.vo.EnTCLInputSource;
import com.ralsadex.tvmanager.vo.EnTCLMemberServiceType;
import com.ralsadex.tvmanager.vo.EnTCLProgramAtrribute;
import com.ralsadex.tvmanager.vo.EnTCLVideoStandard;
import com.ralsadex.tvmanager.vo.ProgramInfo;
import com.ralsadex.tvmanager.vo.ScheduleInfo;

/**
 * Stand-in for the TV set's firmware interface of this name (TV device API): TTvManager's device keeps
 * what is set through it and returns it.
 */
public interface ITvChannelProxy extends IInterface {
    public int getCurrentChannelNumber() throws RemoteException;

    public int atvGetCurrentFrequency() throws RemoteException;

    public int dtvGetCurrentFrequency() throws RemoteException;

    public void setVideoStandard(EnTCLVideoStandard videoStandard) throws RemoteException;

    public EnTCLVideoStandard getVideoStandard() throws RemoteException;

    public void setAudioStandard(EnTCLAudioStandard audioStandard) throws RemoteException;

    public EnTCLAudioStandard getAudioStandard() throws RemoteException;

    public void programUp() throws RemoteException;

    public boolean programDown() throws RemoteException;

    public void programReturn() throws RemoteException;

    public void selectProgram(int value, EnTCLMemberServiceType memberServiceType) throws RemoteException;

    public ProgramInfo getCurrentProgramInfo() throws RemoteException;

    public ProgramInfo getProgramInfoByIndex(int value, String name) throws RemoteException;

    public List<ProgramInfo> getChannelList(EnTCLInputSource inputSource) throws RemoteException;

    public List<ProgramInfo> getChannelListByType(EnTCLChanelListType chanelListType) throws RemoteException;

    public int getProgramCount(EnTCLMemberServiceType memberServiceType) throws RemoteException;

    public boolean saveAtvProgram(int value) throws RemoteException;

    public void setChannelChangeFreezeMode(boolean enable) throws RemoteException;

    public boolean isAftEnabled() throws RemoteException;

    public void setProgramAttribute(EnTCLProgramAtrribute programAtrribute, int value, boolean enable) throws RemoteException;

    public void setProgramName(EnTCLMemberServiceType memberServiceType, int value, String name) throws RemoteException;

    public void updatePrograms() throws RemoteException;

    public void moveProgram(int value, int value2) throws RemoteException;

    public void swapProgram(int value, int value2) throws RemoteException;

    public DvbMuxInfo getCurrentMuxInfo() throws RemoteException;

    public void changeToFirstService() throws RemoteException;

    public List<ScheduleInfo> getScheduleList() throws RemoteException;

    public int addBookingRemindItem(ScheduleInfo scheduleInfo) throws RemoteException;

    public boolean deleteBookingRemindItem(int value) throws RemoteException;

    public boolean isItemBookingReminded(ScheduleInfo scheduleInfo) throws RemoteException;

    public void bookingStart(boolean enable) throws RemoteException;

    public void playLockProgram() throws RemoteException;

    public boolean clearAllChannelList() throws RemoteException;

    public void setPowerOnChannel(int value) throws RemoteException;

    public ENTCLChannelSelectMode getPowerOnOhannelSelectMode() throws RemoteException;

    public void setPowerOnOhannelSelectMode(ENTCLChannelSelectMode channelSelectMode) throws RemoteException;

    public int getChannelListVersion() throws RemoteException;

    public int getPowerOnChannel() throws RemoteException;

    public void setChannelListType(EnTCLChanelListType chanelListType, boolean enable) throws RemoteException;

    public EnTCLChanelListType getChannelListType() throws RemoteException;

    public EnTCLCountry getSystemCountry() throws RemoteException;

    public void setSystemCountry(EnTCLCountry country) throws RemoteException;

    public EnTCLDtvSSMode getDtvScreenSaverMode() throws RemoteException;

    public void registerTvChannelListener(ITVChannelCallBack tVChannelCallBack) throws RemoteException;

    public void registerTOTUpdateListener(ITOTUpdateCallBack tOTUpdateCallBack) throws RemoteException;
}
