package com.ralsadex.tvmanager.aidl;

import android.os.IInterface;
import android.os.RemoteException;
import java.util.List;
import com.ralsadex.tvmanager.vo.DtvPvrMediaFileInfo;
import com.ralsadex.tvmanager.vo.DtvPvrMediaVideoDetail;
import com.ralsadex.tvmanager.vo.EnTCL3DVideoDisplayFormat;
import com.ralsadex.tvmanager.vo.EnTCLAspectRatio;
import com.ralsadex.tvmanager.vo.EnTCLDtvPvrMediaPlayMode;
import com.ralsadex.tvmanager.vo.EnTCLDtvPvrMediaScreenMode;
import com.ralsadex.tvmanager.vo.EnTCLDtvPvrMediaSortType;
import com.ralsadex.tvmanager.vo.EnTCLPictureMode;
import com.ralsadex.tvmanager.vo.EnTCLSoundMode;

/**
 * Stand-in for the TV set's firmware interface of this name (TV device API): TTvManager's device keeps
 * what is set through it and returns it.
 */
public interface IDtvPvrPlayerProxy extends IInterface {
    public boolean isPvrFileExist() throws RemoteException;

    public boolean prepare() throws RemoteException;

    public boolean release() throws RemoteException;

    public int getPlayListCount() throws RemoteException;

    public List<DtvPvrMediaFileInfo> getPlayList(int value, int value2) throws RemoteException;

    public DtvPvrMediaVideoDetail getFileDetailInfo(String name) throws RemoteException;

    public long getPlayFileDuration(String name) throws RemoteException;

    public void start(String name) throws RemoteException;

    public void previous() throws RemoteException;

    public void next() throws RemoteException;

    public void pause() throws RemoteException;

    public void resume() throws RemoteException;

    public void stop() throws RemoteException;

    public void fastForward(int value) throws RemoteException;

    public void fastBackward(int value) throws RemoteException;

    public boolean setPlaySeek(int value) throws RemoteException;

    public long getCurrentPlayTime() throws RemoteException;

    public DtvPvrMediaFileInfo getPlayingFileInfo() throws RemoteException;

    public int getPlayingFilePosInList() throws RemoteException;

    public int getAudioTrackIndex() throws RemoteException;

    public int getAudioTrackNumber() throws RemoteException;

    public void setAudioTrack(int value) throws RemoteException;

    public int getSubtitleNumber() throws RemoteException;

    public int getSubtitleIndex() throws RemoteException;

    public void setSubtitle(int value) throws RemoteException;

    public EnTCLDtvPvrMediaPlayMode getPlayMode() throws RemoteException;

    public void setPlayMode(EnTCLDtvPvrMediaPlayMode dtvPvrMediaPlayMode) throws RemoteException;

    public EnTCLDtvPvrMediaSortType getMetaDataSortType() throws RemoteException;

    public void setMetaDataSortType(EnTCLDtvPvrMediaSortType dtvPvrMediaSortType) throws RemoteException;

    public EnTCLPictureMode getPictureMode() throws RemoteException;

    public void setPictureMode(EnTCLPictureMode pictureMode) throws RemoteException;

    public EnTCLAspectRatio getPictureSize() throws RemoteException;

    public void setPictureSize(EnTCLAspectRatio aspectRatio) throws RemoteException;

    public EnTCLSoundMode getSoundMode() throws RemoteException;

    public void setSoundMode(EnTCLSoundMode soundMode) throws RemoteException;

    public void setScreenMode(EnTCLDtvPvrMediaScreenMode dtvPvrMediaScreenMode) throws RemoteException;

    public EnTCLDtvPvrMediaScreenMode getScreenMode() throws RemoteException;

    public void set3DMode(EnTCL3DVideoDisplayFormat tCL3DVideoDisplayFormat) throws RemoteException;

    public EnTCL3DVideoDisplayFormat get3DMode() throws RemoteException;

    public String getScreenshotBySeek(int value) throws RemoteException;

    public String getThumbnail(int value, int value2, long value3, String name) throws RemoteException;

    public boolean setPvrScanDirectory(String name) throws RemoteException;

    public List<String> getAudioTrackInfo() throws RemoteException;

    public List<String> getSubtitleInfo() throws RemoteException;
}
