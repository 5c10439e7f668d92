package com.ralsadex.tvmanager.aidl;

import android.os.IInterface;
import android.os.RemoteException;
import com.ralsadex.tvmanager.ILightSensorCallback;
import com.ralsadex.tvmanager.IVgaAutoAdjustCallback;
import com.ralsadex.tvmanager.vo.EnTCLAspectRatio;
import com.ralsadex.tvmanager.vo.EnTCLColorTemperature;
import com.ralsadex.tvmanager.vo.EnTCLEnergySaving;
import com.ralsadex.tvmanager.vo.EnTCLInputSource;
import com.ralsadex.tvmanager.vo.EnTCLMemcLevel;
import com.ralsadex.tvmanager.vo.EnTCLMsgToDBC;
import com.ralsadex.tvmanager.vo.EnTCLPanelMode;
import com.ralsadex.tvmanager.vo.EnTCLPictureBlackStretchMode;
import com.ralsadex.tvmanager.vo.EnTCLPictureMode;
import com.ralsadex.tvmanager.vo.EnTCLPictureMpegNRMode;
import com.ralsadex.tvmanager.vo.EnTCLPictureNoiseReductionMode;
import com.ralsadex.tvmanager.vo.EnTCLPictureRGBMode;
import com.ralsadex.tvmanager.vo.EnTCLPictureType;
import com.ralsadex.tvmanager.vo.EnTCLPictureView;
import com.ralsadex.tvmanager.vo.EnTCLPictureWhiteBalanceType;
import com.ralsadex.tvmanager.vo.EnTCLWindow;
import com.ralsadex.tvmanager.vo.PanelProperty;
import com.ralsadex.tvmanager.vo.VideoWindowRect;

/**
 * Stand-in for the TV set's firmware interface of this name (TV device API): TTvManager's device keeps
 * what is set through it and returns it.
 */
public interface ITvVideoProxy extends IInterface {
    public void setPictureMode(EnTCLPictureMode pictureMode) throws RemoteException;

    public EnTCLPictureMode getPictureMode() throws RemoteException;

    public void setAspectRatio(EnTCLAspectRatio aspectRatio) throws RemoteException;

    public EnTCLAspectRatio getAspectRatio() throws RemoteException;

    public void setPcHPos(int value) throws RemoteException;

    public int getPcHPos() throws RemoteException;

    public void setPcVPos(int value) throws RemoteException;

    public int getPcVPos() throws RemoteException;

    public boolean setPcClock(int value) throws RemoteException;

    public int getPcClock() throws RemoteException;

    public boolean setPcPhase(int value) throws RemoteException;

    public int getPcPhase() throws RemoteException;

    public void autoPc() throws RemoteException;

    public void scaleVideoWindow(EnTCLWindow window, VideoWindowRect videoWindowRect) throws RemoteException;

    public boolean setSourceAndDisplayWindow(EnTCLInputSource inputSource, int value, int value2, int value3, int value4) throws RemoteException;

    public void setBacklight(int value) throws RemoteException;

    public int getBacklight() throws RemoteException;

    public boolean setBacklightEnabled(boolean enable) throws RemoteException;

    public void setBrightness(int value) throws RemoteException;

    public int getBrightness() throws RemoteException;

    public void setContrast(int value) throws RemoteException;

    public int getContrast() throws RemoteException;

    public void setSaturation(int value) throws RemoteException;

    public int getSaturation() throws RemoteException;

    public void setSharpness(int value) throws RemoteException;

    public int getSharpness() throws RemoteException;

    public void setHue(int value) throws RemoteException;

    public int getHue() throws RemoteException;

    public void setColorTemperature(EnTCLColorTemperature colorTemperature) throws RemoteException;

    public EnTCLColorTemperature getColorTemperature() throws RemoteException;

    public void setNatureLight(boolean enable) throws RemoteException;

    public boolean getNatureLight() throws RemoteException;

    public void setLightSensor(boolean enable) throws RemoteException;

    public boolean getLightSensor() throws RemoteException;

    public void setDcc(int value) throws RemoteException;

    public int getDcc() throws RemoteException;

    public boolean isMemcSupport() throws RemoteException;

    public boolean setMemcLevel(EnTCLMemcLevel memcLevel) throws RemoteException;

    public EnTCLMemcLevel getMemcLevel() throws RemoteException;

    public PanelProperty getPanelWidthHeight() throws RemoteException;

    public boolean setPictureView(EnTCLPictureView pictureView) throws RemoteException;

    public EnTCLPictureView getPictureView() throws RemoteException;

    public boolean setPanelMode(EnTCLPanelMode panelMode) throws RemoteException;

    public EnTCLPanelMode getPanelMode() throws RemoteException;

    public boolean setPictureType(EnTCLPictureType pictureType) throws RemoteException;

    public EnTCLPictureType getPictureType() throws RemoteException;

    public boolean setGamma(int value) throws RemoteException;

    public int getGamma() throws RemoteException;

    public boolean setGraphicBacklight(int value) throws RemoteException;

    public int getGraphicBacklight() throws RemoteException;

    public boolean sendMsgToDBC(EnTCLMsgToDBC msgToDBC) throws RemoteException;

    public void registerVgaAutoAdjustCallback(String name, IVgaAutoAdjustCallback vgaAutoAdjustCallback) throws RemoteException;

    public void registerLightSensorCallback(String name, ILightSensorCallback lightSensorCallback) throws RemoteException;

    public boolean setPictureNoiseReduction(EnTCLPictureNoiseReductionMode pictureNoiseReductionMode) throws RemoteException;

    public EnTCLPictureNoiseReductionMode getPictureNoiseReduction() throws RemoteException;

    public boolean setPictureMpegNR(EnTCLPictureMpegNRMode pictureMpegNRMode) throws RemoteException;

    public EnTCLPictureMpegNRMode getPictureMpegNR() throws RemoteException;

    public boolean setPictureRGBMode(EnTCLPictureRGBMode pictureRGBMode) throws RemoteException;

    public EnTCLPictureRGBMode getPictureRGBMode() throws RemoteException;

    public boolean setPictureFleshTone(boolean enable) throws RemoteException;

    public boolean getPictureFleshTone() throws RemoteException;

    public boolean setPictureFilmModeEnable(boolean enable) throws RemoteException;

    public boolean getPictureFilmModeEnable() throws RemoteException;

    public boolean setPictureGameMode(boolean enable) throws RemoteException;

    public boolean getPictureGameMode() throws RemoteException;

    public boolean setPictureWhiteBalance(EnTCLPictureWhiteBalanceType pictureWhiteBalanceType, int value) throws RemoteException;

    public int getPictureWhiteBalance(EnTCLPictureWhiteBalanceType pictureWhiteBalanceType) throws RemoteException;

    public boolean setPictureBlackStretch(EnTCLPictureBlackStretchMode pictureBlackStretchMode) throws RemoteException;

    public EnTCLPictureBlackStretchMode getPictureBlackStretch() throws RemoteException;

    public boolean setPictureOverScanEnable(boolean enable) throws RemoteException;

    public boolean getPictureOverScanEnable() throws RemoteException;

    public boolean setPictureFreeze(boolean enable) throws RemoteException;

    public boolean getPictureFreezeState() throws RemoteException;

    public boolean setPictureReset() throws RemoteException;

    public boolean setEnergySaving(EnTCLEnergySaving energySaving) throws RemoteException;

    public EnTCLEnergySaving getEnergySaving() throws RemoteException;

    public boolean setBlurLevel(int value) throws RemoteException;

    public int getBlurLevel() throws RemoteException;

    public boolean setJudderLevel(int value) throws RemoteException;

    public int getJudderLevel() throws RemoteException;

    public boolean setColorEnhance(boolean enable) throws RemoteException;

    public boolean getColorEnhance() throws RemoteException;

    public boolean setAutoVideoFormat(boolean enable) throws RemoteException;

    public boolean getAutoVideoFormat() throws RemoteException;
}
