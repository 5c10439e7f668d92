package com.ralsadex.tvmanager;

import android.content.Context;
import android.util.Log;

import com.ralsadex.tvmanager.aidl.IDtvPvrPlayerProxy;
import com.ralsadex.tvmanager.vo.DtvPvrMediaFileInfo;
import com.ralsadex.tvmanager.vo.DtvPvrMediaPlaySpeed;
import com.ralsadex.tvmanager.vo.DtvPvrMediaVideoDetail;
import com.ralsadex.tvmanager.vo.EnTCL3DVideoDisplayFormat;
import com.ralsadex.tvmanager.vo.EnTCLAspectRatio;
import com.ralsadex.tvmanager.vo.EnTCLDtvPvrMediaPlayMode;
import com.ralsadex.tvmanager.vo.EnTCLDtvPvrMediaScreenMode;
import com.ralsadex.tvmanager.vo.EnTCLDtvPvrMediaSortType;
import com.ralsadex.tvmanager.vo.EnTCLPictureMode;
import com.ralsadex.tvmanager.vo.EnTCLSoundMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton facade over the remote player proxy; every call swallows exceptions and returns a
 * preset default such as 0, -1, false, an empty list or an empty string.
 */
public class TDtvPvrPlayerManager {
    private static final String TAG   = "TDtvPvrPlayerManager";
    private static final boolean LOGD = true;
    private static TDtvPvrPlayerManager sInstance = null;

    private ITclTvService mService;
    private Context mContext;
    private IDtvPvrPlayerProxy dtvPvrPlayerProxy;

    /**
     * Calling TDtvPvrManager.getInstance first ensures the PVR listener is registered before the
     * player is used, so player-related notifications can reach the handler.
     */
    private TDtvPvrPlayerManager(Context context) {
        mContext = context;
        mService = TTvManager.getTvService();

        // With no service, dtvPvrPlayerProxy stays null; later calls then throw
        // NullPointerException inside their try blocks and return defaults.
        if (mService != null) {
            try {
                // make sure the PVR manager (and its listener) exists first
                TDtvPvrManager.getInstance(context);
                dtvPvrPlayerProxy = mService.getDtvPvrPlayerProxy();
            } catch (Exception exception) {
                TDtvPvrPlayerManager.log("DtvPvrPlayerProxy error!!");
            }
        }
    }

    /**
     * Double-checked locking without volatile; the first caller's Context is the one kept.
     */
    public static TDtvPvrPlayerManager getInstance(Context context) {
        TDtvPvrPlayerManager.log("enter getInstance");

        if (sInstance == null) {
            synchronized (TDtvPvrPlayerManager.class) {
                if (sInstance == null) {
                    sInstance = new TDtvPvrPlayerManager(context);
                }
            }
        }

        return sInstance;
    }

    /*
 * Check for a pvr file.
 * 
 */
    public boolean isPvrFileExist() {
        boolean mRet = false;
        try {
            mRet = dtvPvrPlayerProxy.isPvrFileExist();
        } catch (Exception exception) {
        }
        return mRet;
    }

    /*
     * Prepare the player
     * 
     */
    public boolean prepare() {
        boolean mRet = false;
        try {
            mRet = dtvPvrPlayerProxy.prepare();
        } catch (Exception exception) {
        }
        return mRet;
    }

    /*
     * Release the player
     * 
     */
    public boolean release() {
        boolean mRet = false;
        try {
            mRet = dtvPvrPlayerProxy.release();
        } catch (Exception exception) {
        }
        return mRet;
    }

    /*
     * get the count of pvr files
     * 
     * @return the count of pvr files
     */
    public int getPlayListCount() {
        int mRet = 0;
        try {
            mRet = dtvPvrPlayerProxy.getPlayListCount();
        } catch (Exception exception) {
        }
        return mRet;
    }

    /*
     * Get information of specific videos
     * 
     * @param startIndex
     *            the initial index of returned DtvPvrMediaFileInfo list
     * @param count
     *            the number of returned DtvPvrMediaFileInfos
     * @return the list containing the videos information
     */
    public List<DtvPvrMediaFileInfo> getPlayList(int startIndex, int count) {
        // The empty list is the result only on failure; a null from the proxy is returned as null.
        List<DtvPvrMediaFileInfo> mRet = new ArrayList<DtvPvrMediaFileInfo>();
        try {
            mRet = dtvPvrPlayerProxy.getPlayList(startIndex, count);
        } catch (Exception exception) {
        }
        return mRet;
    }

    /*
     * Get detail information of appointed file
     * 
     * @param fileUri
     *            The file path
     * @return the detail information of the media file
     */
    public DtvPvrMediaVideoDetail getFileDetailInfo(String fileUri) {
        DtvPvrMediaVideoDetail mRet = new DtvPvrMediaVideoDetail();
        try {
            mRet = dtvPvrPlayerProxy.getFileDetailInfo(fileUri);
        } catch (Exception exception) {
        }
        return mRet;
    }

    /*
     * Get the duration of specific video
     * 
     * @param fileUri
     *            the path of video
     * @return the duration of the video
     */
    public long getPlayFileDuration(String fileUri) {
        // 0 on failure is indistinguishable from a zero-length file.
        long mRet = 0;
        try {
            mRet = dtvPvrPlayerProxy.getPlayFileDuration(fileUri);
        } catch (Exception exception) {
        }
        return mRet;
    }

    /*
     * start to play
     * 
     * @param mediaFilePath
     *            the path of the media file
     */
    public void start(String mediaFilePath) {
        // mContext is only logged here, never passed to the proxy.
        try {
            TDtvPvrPlayerManager.log("******Context******:" + mContext);
            dtvPvrPlayerProxy.start(mediaFilePath);
        } catch (Exception exception) {
        }
    }

    /*
     * Play previous
     * 
     */
    public void previous() {
        try {
            dtvPvrPlayerProxy.previous();
        } catch (Exception exception) {
        }
    }

    /*
     * Play next
     * 
     */
    public void next() {
        try {
            dtvPvrPlayerProxy.next();
        } catch (Exception exception) {
        }
    }

    /*
     * Pause mediaplayer
     * 
     */
    public void pause() {
        try {
            dtvPvrPlayerProxy.pause();
        } catch (Exception exception) {
        }
    }

    /*
     * Resume the media player
     * 
     */
    public void resume() {
        try {
            dtvPvrPlayerProxy.resume();
        } catch (Exception exception) {
        }
    }

    /*
     * Stop play
     * 
     */
    public void stop() {
        try {
            dtvPvrPlayerProxy.stop();
        } catch (Exception exception) {
        }
    }

    /*
     * Fast forward
     * 
     * @param metaPlaySpeed
     *            the play speed
     */
    public void fastForward(DtvPvrMediaPlaySpeed.EnTCLPvrMediaPlaySpeed metaPlaySpeed) {
        try {
            // The enum is sent as its getValue() int; a null speed throws NullPointerException
            // inside the try and the call is silently skipped.
            dtvPvrPlayerProxy.fastForward(metaPlaySpeed.getValue());
        } catch (Exception exception) {
        }
    }

    /*
     * Fast backward in mediaplayer
     * 
     * @param metaPlaySpeed
     *            the play speed
     */
    public void fastBackward(DtvPvrMediaPlaySpeed.EnTCLPvrMediaPlaySpeed metaPlaySpeed) {
        try {
            dtvPvrPlayerProxy.fastBackward(metaPlaySpeed.getValue());
        } catch (Exception exception) {
        }
    }

    /*
     * set play seek
     * 
     * @param sec
     *            the position to seek the curent play
     * @return true for success, false for failed
     */
    public boolean setPlaySeek(int sec) {
        // false covers both a refused seek and a failed call.
        boolean mRet = false;
        try {
            mRet = dtvPvrPlayerProxy.setPlaySeek(sec);
        } catch (Exception exception) {
        }
        return mRet;
    }

    /*
     * Get time of current playing
     * 
     * @return the current position of the playingfile
     */
    public long getCurrentPlayTime() {
        long mRet = 0;
        try {
            mRet = dtvPvrPlayerProxy.getCurrentPlayTime();
        } catch (Exception exception) {
        }
        return mRet;
    }

    /*
     * Get detail of current playing file
     * 
     * @return the detail information of the current play file
     */
    public DtvPvrMediaFileInfo getPlayingFileInfo() {
        DtvPvrMediaFileInfo mRet = new DtvPvrMediaFileInfo();
        try {
            mRet = dtvPvrPlayerProxy.getPlayingFileInfo();
        } catch (Exception exception) {
        }
        return mRet;
    }

    /*
     * Get the position of current playing file
     * 
     * @return the position of current play file
     */
    public int getPlayingFilePosInList() {
        // -1 means no position, whether from the service or from a failure, unlike counts which
        // default to 0.
        int mRet = -1;
        try {
            mRet = dtvPvrPlayerProxy.getPlayingFilePosInList();
        } catch (Exception exception) {
        }
        return mRet;
    }

    /*
     * Get the index of the current audio track.
     * 
     * @return the current audio track index
     */
    public int getAudioTrackIndex() {
        // -1 marks no selected track, so callers should check it before indexing into
        // getAudioTrackInfo.
        int mRet = -1;
        try {
            mRet = dtvPvrPlayerProxy.getAudioTrackIndex();
        } catch (Exception exception) {
        }
        return mRet;
    }

    /*
     * Get the number of embedded audio tracks.
     * 
     * @return the number of embedded audio tracks in the video
     */
    public int getAudioTrackNumber() {
        // A count of 0 on failure makes the valid range for setAudioTrack empty.
        int mRet = 0;
        try {
            mRet = dtvPvrPlayerProxy.getAudioTrackNumber();
        } catch (Exception exception) {
        }
        return mRet;
    }

    /*
     * Selects a track
     * 
     * @param index
     *            the track index placed in the range 0 to (embedded audio
     *            track)-1
     */
    public void setAudioTrack(int index) {
        // Index is not range-checked here; validation is left to the service.
        try {
            dtvPvrPlayerProxy.setAudioTrack(index);
        } catch (Exception exception) {
        }
    }

    public int getSubtitleNumber() {
        int mRet = 0;
        try {
            mRet = dtvPvrPlayerProxy.getSubtitleNumber();
        } catch (Exception exception) {
        }
        return mRet;
    }

    /**
     * Same -1 convention as getAudioTrackIndex.
     */
    public int getSubtitleIndex() {
        int mRet = -1;
        try {
            mRet = dtvPvrPlayerProxy.getSubtitleIndex();
        } catch (Exception exception) {
        }
        return mRet;
    }

    public void setSubtitle(int index) {
        try {
            dtvPvrPlayerProxy.setSubtitle(index);
        } catch (Exception exception) {
        }
    }

    public EnTCLDtvPvrMediaPlayMode getPlayMode() {
        // Enum getters fall back to a fixed default constant, so a failure looks like that setting
        // being active.
        EnTCLDtvPvrMediaPlayMode mRet = EnTCLDtvPvrMediaPlayMode.EN_PLAY_MODE_NORMAL;
        try {
            mRet = dtvPvrPlayerProxy.getPlayMode();
        } catch (Exception exception) {
        }
        return mRet;
    }

    public void setPlayMode(EnTCLDtvPvrMediaPlayMode playMode) {
        try {
            dtvPvrPlayerProxy.setPlayMode(playMode);
        } catch (Exception exception) {
        }
    }

    public EnTCLDtvPvrMediaSortType getMetaDataSortType() {
        EnTCLDtvPvrMediaSortType mRet = EnTCLDtvPvrMediaSortType.EN_ORDER_NAME;
        try {
            mRet = dtvPvrPlayerProxy.getMetaDataSortType();
        } catch (Exception exception) {
        }
        return mRet;
    }

    public void setMetaDataSortType(EnTCLDtvPvrMediaSortType sortType) {
        try {
            dtvPvrPlayerProxy.setMetaDataSortType(sortType);
        } catch (Exception exception) {
        }
    }

    public EnTCLPictureMode getPictureMode() {
        EnTCLPictureMode mRet = EnTCLPictureMode.EN_TCL_STANDARD;
        try {
            mRet = dtvPvrPlayerProxy.getPictureMode();
        } catch (Exception exception) {
        }
        return mRet;
    }

    public void setPictureMode(EnTCLPictureMode imageMode) {
        try {
            dtvPvrPlayerProxy.setPictureMode(imageMode);
        } catch (Exception exception) {
        }
    }

    public EnTCLAspectRatio getPictureSize() {
        EnTCLAspectRatio mRet = EnTCLAspectRatio.EN_TCL_AUTO;
        try {
            mRet = dtvPvrPlayerProxy.getPictureSize();
        } catch (Exception exception) {
        }
        return mRet;
    }

    public void setPictureSize(EnTCLAspectRatio size) {
        try {
            dtvPvrPlayerProxy.setPictureSize(size);
        } catch (Exception exception) {
        }
    }

    public EnTCLSoundMode getSoundMode() {
        EnTCLSoundMode mRet = EnTCLSoundMode.EN_TCL_STANDARD;
        try {
            mRet = dtvPvrPlayerProxy.getSoundMode();
        } catch (Exception exception) {
        }
        return mRet;
    }

    public void setSoundMode(EnTCLSoundMode soundMode) {
        try {
            dtvPvrPlayerProxy.setSoundMode(soundMode);
        } catch (Exception exception) {
        }
    }

    public void setScreenMode(EnTCLDtvPvrMediaScreenMode screenMode) {
        try {
            dtvPvrPlayerProxy.setScreenMode(screenMode);
        } catch (Exception exception) {
        }
    }

    public EnTCLDtvPvrMediaScreenMode getScreenMode() {
        EnTCLDtvPvrMediaScreenMode mRet = EnTCLDtvPvrMediaScreenMode.EN_SCREEN_AUTO;
        try {
            mRet = dtvPvrPlayerProxy.getScreenMode();
        } catch (Exception exception) {
        }
        return mRet;
    }

    /*
     * Set 3D format
     */
    public void set3DMode(EnTCL3DVideoDisplayFormat tmode) {
        try {
            dtvPvrPlayerProxy.set3DMode(tmode);
        } catch (Exception exception) {
        }
    }

    /*
     * Get 3D format
     * 
     * @return the 3D format
     */
    public EnTCL3DVideoDisplayFormat get3DMode() {
        EnTCL3DVideoDisplayFormat mRet = EnTCL3DVideoDisplayFormat.EN_TCL_3D_NONE;
        try {
            mRet = dtvPvrPlayerProxy.get3DMode();
        } catch (Exception exception) {
        }
        return mRet;
    }

    public String getScreenshotBySeek(int uiSeek) {
        // Empty string on failure; callers should not treat it as a usable path.
        String mRet = "";
        try {
            mRet = dtvPvrPlayerProxy.getScreenshotBySeek(uiSeek);
        } catch (Exception exception) {
        }
        return mRet;
    }

    /**
     * Arguments are forwarded unchanged; an empty string is returned on failure.
     */
    public String getThumbnail(int coordinate_x, int coordinate_y, long time,
            String url) {
        String mRet = "";
        try {
            mRet = dtvPvrPlayerProxy.getThumbnail(coordinate_x, coordinate_y,
                    time, url);
        } catch (Exception exception) {
        }
        return mRet;

    }

    /**
     * PVR folder scanning function, for scanning a folder
     * 
     * @param dirPath
     *            directory path
     * @return true for success
     */
    public boolean setPvrScanDirectory(String dirPath) {
        boolean mRet = false;
        try {
            // Explicit null checks in these three methods yield the same defaults the catch blocks
            // would.
            if (dtvPvrPlayerProxy != null) {
                mRet = dtvPvrPlayerProxy.setPvrScanDirectory(dirPath);
            }
        } catch (Exception exception) {
        }
        return mRet;
    }

    /**
     * get audio track info as a string list
     * 
     */
    public List<String> getAudioTrackInfo() {
        List<String> mRet = new ArrayList<String>();
        try {
            if (dtvPvrPlayerProxy != null) {
                mRet = dtvPvrPlayerProxy.getAudioTrackInfo();
            }
        } catch (Exception exception) {
        }
        return mRet;
    }

    /**
     * get subtitle info as a string list
     * 
     */
    public List<String> getSubtitleInfo() {
        List<String> mRet = new ArrayList<String>();
        try {
            if (dtvPvrPlayerProxy != null) {
                mRet = dtvPvrPlayerProxy.getSubtitleInfo();
            }
        } catch (Exception exception) {
        }
        return mRet;
    }

    private static void log(String msg) {
        if (LOGD) {
            Log.d(TAG, msg);
        }
    }
}
