/*
 * Wraps a remote video proxy, obtained from TTvManager's TV service, in a process-wide singleton
 * that reads and writes picture settings such as mode, aspect ratio, backlight, color, noise
 * reduction and PC-input geometry. Nearly every public method forwards one call to the proxy. On
 * RemoteException it prints the stack trace and returns a fallback instead of throwing. Boolean
 * setters report false on a remote failure, and getters fall back to a constant such as 50, zero,
 * false, null or an enum default. Two inner Binder stubs are registered with the proxy at
 * construction. They turn the service's VGA auto-adjust results and light-sensor readings into
 * Messages posted to the handler that TTvManager returns for index 0.
 */
package com.ralsadex.tvmanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.ralsadex.tvmanager.aidl.ITvVideoProxy;
import com.ralsadex.tvmanager.vo.EnTCLAspectRatio;
import com.ralsadex.tvmanager.vo.EnTCLCallBackTvStatusMsg;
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
import com.ralsadex.tvmanager.vo.EnTCLVgaAutoAdjustResult;
import com.ralsadex.tvmanager.vo.EnTCLWindow;
import com.ralsadex.tvmanager.vo.LightSensorEvent;
import com.ralsadex.tvmanager.vo.PanelProperty;
import com.ralsadex.tvmanager.vo.VideoWindowRect;

/**
 * Only the private constructor assigns the service, proxy and context fields, and only the init
 * methods it calls assign the callback fields, so none of them change after getInstance builds the
 * instance.
 */
public class TTvPictureManager {

	private static final String TAG = "TTvPictureManager";
	/**
	 * Stays null until the first getInstance call creates the one instance.
	 */
	private static TTvPictureManager sInstance = null;
	/**
	 * Used only in the constructor, to fetch the proxy once.
	 */
	private ITclTvService mService;

	/**
	 * The remote endpoint that every forwarding method calls. It is null if the service was
	 * missing or getTvVideoProxy threw.
	 */
	private ITvVideoProxy mTvVideoProxy;

	/**
	 * Holds the registered stub so it stays referenced for the life of the singleton, and so
	 * initVgaAutoAdjustCallback can see that it already ran.
	 */
	private VgaAutoAdjustCallback mVgaAutoAdjustCallback;

	/**
	 * Same role as the VGA callback field, for the light-sensor stub.
	 */
	private LightSensorCallback mLightSensorCallback;

	/**
	 * Context from the first getInstance call. Both callbacks pass it to TTvManager.getInstance to
	 * reach the status handler.
	 */
	private Context mContext;

	private TTvPictureManager(Context context) {
		// mService may be null here. In that case mTvVideoProxy stays null, every proxy call
		// below runs on a null reference, and the callback registration in this constructor is
		// skipped.
		mService = TTvManager.getTvService();
		if (mService != null)
			try {
				// A RemoteException here is only logged, which leaves the proxy null for the life
				// of the instance.
				mTvVideoProxy = mService.getTvVideoProxy();
			} catch (RemoteException e) {
				Log.d(TAG, "mTvVideoProxy error!!");
			}
		mContext = context;
		// The callbacks are registered once, when the singleton is created with a proxy. Each init
		// method only registers if its callback field is still null, so repeat calls do not
		// register twice.
		if (mTvVideoProxy != null) {
			initVgaAutoAdjustCallback();
			initLightSensorCallback();
		}

	}

	/**
	 * Only the first call's context is used. Later calls return the existing instance and ignore
	 * their argument, even if it is a different Context.
	 */
	public static TTvPictureManager getInstance(Context context) {
		if (sInstance == null) {
			// The second null check inside the lock stops two threads that both saw null outside
			// it from each building an instance.
			synchronized (TTvPictureManager.class) {
				if (sInstance == null) {
					sInstance = new TTvPictureManager(context);
				}
			}
		}
		return sInstance;
	}

	/**
	 * 设置画面模式
	 * 
	 * @param pictureMode
	 *            画面模式
	 */
	public void setPictureMode(EnTCLPictureMode pictureMode) {
		try {
			// Forwards the mode unchanged; a RemoteException is swallowed, so the caller gets no
			// sign the change failed.
			mTvVideoProxy.setPictureMode(pictureMode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取画面模式
	 * 
	 * @return 画面模式
	 */
	public EnTCLPictureMode getPictureMode() {
		EnTCLPictureMode pictureMode;
		try {
			pictureMode = mTvVideoProxy.getPictureMode();
		} catch (RemoteException e) {
			e.printStackTrace();
			// A remote failure reports EN_TCL_STANDARD. A null returned by the proxy itself is
			// passed through unchanged.
			pictureMode = EnTCLPictureMode.EN_TCL_STANDARD;
		}
		return pictureMode;
	}

	/**
	 * 设置画面宽高比
	 * 
	 * @param aspectRatio
	 *            画面宽高比
	 */
	public void setAspectRatio(EnTCLAspectRatio aspectRatio) {
		try {
			mTvVideoProxy.setAspectRatio(aspectRatio);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取画面宽高比
	 * 
	 * @return 画面宽高比
	 */
	public EnTCLAspectRatio getAspectRatio() {
		EnTCLAspectRatio aspectRatio;
		try {
			aspectRatio = mTvVideoProxy.getAspectRatio();
		} catch (RemoteException e) {
			e.printStackTrace();
			// A remote failure reports EN_TCL_16X9 as the ratio.
			aspectRatio = EnTCLAspectRatio.EN_TCL_16X9;
		}
		return aspectRatio;
	}

	/**
	 * 设置PC H 位置
	 * 
	 * @param hPos
	 *            pc h 位置
	 */
	public void setPcHPos(int hPos) {
		try {
			// The position is passed unchanged; no range check happens here.
			mTvVideoProxy.setPcHPos(hPos);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取PC H 位置
	 * 
	 * @return pc h 位置
	 */
	public int getPcHPos() {
		int pcHPos;
		try {
			pcHPos = mTvVideoProxy.getPcHPos();
		} catch (RemoteException e) {
			e.printStackTrace();
			// 50 is the failure value shared by the PC geometry getters and the backlight,
			// brightness, contrast, saturation, sharpness and hue getters, so a failed read
			// returns the same number as a stored 50.
			pcHPos = 50;
		}
		return pcHPos;
	}

	/**
	 * 设置PC V 位置
	 * 
	 * @param vPos
	 *            pc v 位置
	 */
	public void setPcVPos(int vPos) {
		try {
			mTvVideoProxy.setPcVPos(vPos);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取PC V 位置
	 * 
	 * @return pc v 位置
	 */
	public int getPcVPos() {
		int pcVPos;
		try {
			pcVPos = mTvVideoProxy.getPcVPos();
		} catch (RemoteException e) {
			e.printStackTrace();
			pcVPos = 50;
		}
		return pcVPos;
	}

	/**
	 * 设置PC 频率
	 * 
	 * @param clock
	 *            pc 频率
	 * 
	 * @return true 设置成功 false 设置失败
	 */
	public boolean setPcClock(int clock) {
		// Starts false so a RemoteException leaves false as the result without an assignment in
		// the catch; the other boolean setters below follow the same pattern.
		boolean ret = false;
		try {
			ret = mTvVideoProxy.setPcClock(clock);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 获取PC 频率
	 * 
	 * @return pc 频率
	 */
	public int getPcClock() {
		int pcClock;
		try {
			pcClock = mTvVideoProxy.getPcClock();
		} catch (RemoteException e) {
			e.printStackTrace();
			// A failed clock read also yields 50, like the position getters above.
			pcClock = 50;
		}
		return pcClock;
	}

	/**
	 * 设置PC 相位
	 * 
	 * @param phase
	 *            pc 相位
	 * 
	 * @return true 设置成功 false 设置失败
	 */
	public boolean setPcPhase(int phase) {
		boolean ret = false;
		try {
			ret = mTvVideoProxy.setPcPhase(phase);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 获取PC 相位
	 * 
	 * @return pc 相位
	 */
	public int getPcPhase() {
		int pcPhase;
		try {
			pcPhase = mTvVideoProxy.getPcPhase();
		} catch (RemoteException e) {
			e.printStackTrace();
			// A failed phase read also yields 50.
			pcPhase = 50;
		}
		return pcPhase;
	}

	/**
	 * 自动调整PC
	 */
	public void autoPc() {
		try {
			// Returns nothing here. The adjust outcome arrives later through
			// VgaAutoAdjustCallback.onAdjust, which posts a success, failure or timeout status
			// message.
			mTvVideoProxy.autoPc();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 主子视窗缩放
	 * 
	 * @param wind
	 *            子视窗或者主视窗
	 * @param windowRect
	 *            窗口大小
	 */
	public void scaleVideoWindow(EnTCLWindow wind, VideoWindowRect windowRect) {
		try {
			// The window choice and rectangle go to the proxy as given. With no return value, a
			// failed scale cannot be seen by the caller.
			mTvVideoProxy.scaleVideoWindow(wind, windowRect);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置源并且设置显示窗口大小
	 * 
	 * @param src
	 *            输入源
	 * @param x
	 *            显示窗口x坐标
	 * @param y
	 *            显示窗口y坐标
	 * @param width
	 *            显示窗口长
	 * @param height
	 *            显示窗口宽
	 * 
	 * @return true 设置成功 false 设置失败
	 */
	public boolean setSourceAndDisplayWindow(EnTCLInputSource src, int x,
			int y, int width, int height) {
		boolean setSourceAndDisplayWindow;
		try {
			// Source, origin and size are passed unchanged. No checks are made here, so the
			// service alone decides how to treat, for example, a zero or negative width.
			setSourceAndDisplayWindow = mTvVideoProxy.setSourceAndDisplayWindow(
					src, x, y, width, height);
		} catch (RemoteException e) {
			e.printStackTrace();
			// A RemoteException reports false, as when the service rejects the request.
			setSourceAndDisplayWindow = false;
		}
		return setSourceAndDisplayWindow;
	}

	/**
	 * 设置背光
	 * 
	 * @param backlight
	 *            背光值
	 */
	public void setBacklight(int backlight) {
		try {
			// The value is not clamped here; the service decides the valid range.
			mTvVideoProxy.setBacklight(backlight);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取背光值
	 * 
	 * @return 背光值
	 */
	public int getBacklight() {
		int backlight;
		try {
			backlight = mTvVideoProxy.getBacklight();
		} catch (RemoteException e) {
			e.printStackTrace();
			backlight = 50;
		}
		return backlight;
	}

	/**
	 * 设置背光启动状态
	 * 
	 * @param enable
	 *            true 打开背光 false 关闭背光
	 * 
	 * @return true 设置成功 false 设置失败
	 */
	public boolean setBacklightEnabled(boolean enable) {
		boolean setBacklightEnabled = false;
		try {
			// Returns the proxy's answer, or the initial false if the call threw.
			setBacklightEnabled = mTvVideoProxy.setBacklightEnabled(enable);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return setBacklightEnabled;
	}

	/**
	 * 设置亮度
	 * 
	 * @param brightness
	 *            亮度
	 */
	public void setBrightness(int brightness) {
		try {
			mTvVideoProxy.setBrightness(brightness);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取亮度
	 * 
	 * @return 亮度
	 */
	public int getBrightness() {
		int brightness;
		try {
			brightness = mTvVideoProxy.getBrightness();
		} catch (RemoteException e) {
			e.printStackTrace();
			// Same 50 fallback as the other integer getters.
			brightness = 50;
		}
		return brightness;
	}

	/**
	 * 设置对比度
	 * 
	 * @param contrast
	 *            对比度
	 */
	public void setContrast(int contrast) {
		try {
			mTvVideoProxy.setContrast(contrast);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取对比度
	 * 
	 * @return 对比度
	 */
	public int getContrast() {
		int contrast;
		try {
			contrast = mTvVideoProxy.getContrast();
		} catch (RemoteException e) {
			e.printStackTrace();
			contrast = 50;
		}
		return contrast;
	}

	/**
	 * 设置饱和度
	 * 
	 * @param saturation
	 *            饱和度
	 */
	public void setSaturation(int saturation) {
		try {
			mTvVideoProxy.setSaturation(saturation);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取饱和度
	 * 
	 * @return 饱和度
	 */
	public int getSaturation() {
		int saturation;
		try {
			saturation = mTvVideoProxy.getSaturation();
		} catch (RemoteException e) {
			e.printStackTrace();
			saturation = 50;
		}
		return saturation;
	}

	/**
	 * 设置锐度
	 * 
	 * @param sharpness
	 *            锐度
	 */
	public void setSharpness(int sharpness) {
		try {
			mTvVideoProxy.setSharpness(sharpness);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取锐度
	 * 
	 * @return 锐度
	 */
	public int getSharpness() {
		int sharpness;
		try {
			sharpness = mTvVideoProxy.getSharpness();
		} catch (RemoteException e) {
			e.printStackTrace();
			sharpness = 50;
		}
		return sharpness;
	}

	/**
	 * 设置色调
	 * 
	 * @param hue
	 *            色调
	 */
	public void setHue(int hue) {
		try {
			mTvVideoProxy.setHue(hue);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取色调
	 * 
	 * @return 色调
	 */
	public int getHue() {
		int hue;
		try {
			hue = mTvVideoProxy.getHue();
		} catch (RemoteException e) {
			e.printStackTrace();
			hue = 50;
		}
		return hue;
	}

	/**
	 * 设置色温
	 * 
	 * @param colorTemp
	 *            色温值
	 */
	public void setColorTemperature(EnTCLColorTemperature colorTemp) {
		try {
			mTvVideoProxy.setColorTemperature(colorTemp);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取色温
	 * 
	 * @return 色温值
	 */
	public EnTCLColorTemperature getColorTemperature() {
		EnTCLColorTemperature colorTemperature;
		try {
			colorTemperature = mTvVideoProxy.getColorTemperature();
		} catch (RemoteException e) {
			e.printStackTrace();
			// Unlike the other enum getters, a failure here returns null, so callers must
			// null-check before using the temperature.
			colorTemperature = null;
		}
		return colorTemperature;
	}

	/**
	 * 使能自然光
	 * 
	 * @param enabled
	 *            true 打开自然光 false 关闭自然光
	 */
	public void setNatureLightEnabled(boolean enabled) {
		try {
			// The public name adds "Enabled", but the proxy method it forwards to is
			// setNatureLight.
			mTvVideoProxy.setNatureLight(enabled);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取自然光状态
	 * 
	 * @return 自然光状态
	 */
	public boolean getNatureLightEnabled() {
		boolean natureLight;
		try {
			natureLight = mTvVideoProxy.getNatureLight();
		} catch (RemoteException e) {
			e.printStackTrace();
			// A failed read reports the feature as off.
			natureLight = false;
		}
		return natureLight;
	}

	/**
	 * 设置光感
	 * 
	 * @param enabled
	 *            true 打开光感 false 关闭光感
	 */
	public void setLightSensor(boolean enabled) {
		try {
			// Turns sensing on or off only. Readings come back asynchronously through
			// LightSensorCallback.onProcess.
			mTvVideoProxy.setLightSensor(enabled);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取光感状态
	 * 
	 * @return 光感状态
	 */
	public boolean getLightSensor() {
		boolean lightSensor;
		try {
			lightSensor = mTvVideoProxy.getLightSensor();
		} catch (RemoteException e) {
			e.printStackTrace();
			lightSensor = false;
		}
		return lightSensor;
	}

	/**
	 * 设置动态背光控制
	 * 
	 * @param enabled
	 *            打开动态背光 false 关闭动态背光
	 */
	public void setDccEnabled(boolean enabled) {
		try
		{
			// The proxy takes an int flag, so true is sent as 1 and false as 0.
			mTvVideoProxy.setDcc(enabled?1:0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取动态背光控制状态
	 * 
	 * @return 动态背光控制状态 true 打开动态背光 false 关闭动态背光
	 */
	public boolean getDccEnabled() {
		// -1 stays in place when the call throws, and the test below turns it into false.
		int ret = -1;
		try
		{
			ret = mTvVideoProxy.getDcc();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Any positive value counts as enabled, while 0, negatives and the -1 failure marker give
		// false. For example, getDcc returning 2 yields true and returning 0 yields false.
		return (ret>0 ? true:false);
	}

	public boolean isMemcSupport() {
		boolean ret = false;
		try{
			ret = mTvVideoProxy.isMemcSupport();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		// The logged value is the final result, including the false used after a failure.
		logd("isMemcSupport : " + ret);
		return ret;
	}

	public boolean setMemcLevel(EnTCLMemcLevel level) {
		boolean ret = false;
		try{
			ret = mTvVideoProxy.setMemcLevel(level);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		logd("setMemcLevel: " + level + ", ret: " + ret);
		return ret;
	}

	public EnTCLMemcLevel getMemcLevel() {
		// EN_TCL_MEMC_INVALID is what a caller sees when the remote call fails.
		EnTCLMemcLevel level = EnTCLMemcLevel.EN_TCL_MEMC_INVALID;
		try{
			level = mTvVideoProxy.getMemcLevel();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return level;
	}

	public PanelProperty getPanelWidthHeight() {
		// The fresh PanelProperty serves only as the failure result. On success it is replaced by
		// the object from the proxy.
		PanelProperty panel = new PanelProperty();
		try{
			panel = mTvVideoProxy.getPanelWidthHeight();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		logd("getPanelWidthHeight: " + panel);
		return panel;
	}

	public boolean setPictureView(EnTCLPictureView picView) {
		boolean ret = false;
		try{
			ret = mTvVideoProxy.setPictureView(picView);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		logd("setPictureView: " + picView + ", ret: " + ret);
		return ret;
	}

	public EnTCLPictureView getPictureView() {
		// EN_TCL_FULL is reported when the remote call fails.
		EnTCLPictureView enTCLPictureView = EnTCLPictureView.EN_TCL_FULL;
		try{
			enTCLPictureView = mTvVideoProxy.getPictureView();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		logd("getPictureView: " + enTCLPictureView);
		return enTCLPictureView;
	}

	public boolean setPanelMode(EnTCLPanelMode panelmode) {
		boolean ret = false;
		try{
			ret = mTvVideoProxy.setPanelMode(panelmode);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		logd("setPanelMode: " + panelmode + ", ret: " + ret);
		return ret;
	}

	public EnTCLPanelMode getPanelMode() {
		// EN_TCL_NORMAL is reported when the remote call fails.
		EnTCLPanelMode panelmode = EnTCLPanelMode.EN_TCL_NORMAL;
		try{
			panelmode = mTvVideoProxy.getPanelMode();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		logd("getPanelMode: " + panelmode);
		return panelmode;
	}

	public boolean setPictureType(EnTCLPictureType picType) {
		boolean ret = false;
		try{
			ret = mTvVideoProxy.setPictureType(picType);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		logd("setPictureType: " + picType + ", ret: " + ret);
		return ret;
	}

	public EnTCLPictureType getPictureType() {
		// EN_TCL_AUTO is reported when the remote call fails.
		EnTCLPictureType picType = EnTCLPictureType.EN_TCL_AUTO;
		try{
			picType = mTvVideoProxy.getPictureType();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		logd("getPictureType: " + picType);
		return picType;
	}

	public boolean setGamma(int gamma) {
		boolean ret = false;
		try{
			ret = mTvVideoProxy.setGamma(gamma);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		logd("setGamma: " + gamma + ", ret: " + ret);
		return ret;
	}

	public int getGamma() {
		// A failed read gives 0 here, not the 50 used by the brightness-style getters.
		int gamma = 0;
		try{
			gamma = mTvVideoProxy.getGamma();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return gamma;
	}

	/**
	 * Answers false without contacting the proxy.
	 */
	public boolean is4k2kMode() {
		return false;
	}

	public boolean setGraphicBacklight(int backlight) {
		boolean ret = false;
		try{
			ret = mTvVideoProxy.setGraphicBacklight(backlight);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int getGraphicBacklight() {
		// A failed read gives 0, while getBacklight falls back to 50.
		int graphicBacklight = 0;
		try{
			graphicBacklight = mTvVideoProxy.getGraphicBacklight();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return graphicBacklight;
	}

	public boolean sendMsgToDBC(EnTCLMsgToDBC msgToDBC) {
		boolean sendMsgToDBC = false;
		try{
			// Forwards the message constant as given and returns the proxy's boolean, or false if
			// the call threw.
			sendMsgToDBC = mTvVideoProxy.sendMsgToDBC(msgToDBC);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return sendMsgToDBC;
	}

	/**
	 * Answers false without contacting the proxy.
	 */
	public boolean isSignalPCMode() {
		return false;
	}

	/**
	 * Called only from the constructor, and only when a proxy exists.
	 */
	private void initVgaAutoAdjustCallback() {
		logd("initVgaAutoAdjustCallback...");
		if (mVgaAutoAdjustCallback == null) {
			mVgaAutoAdjustCallback = new VgaAutoAdjustCallback();
			try {
				// The first argument is a fixed string tag sent along with the stub. A
				// registration failure is only logged, and the field keeps the new stub either
				// way.
				mTvVideoProxy.registerVgaAutoAdjustCallback("tcl",
						mVgaAutoAdjustCallback);
			} catch (RemoteException e) {
				logd("registerVgaAutoAdjustCallback remote exception...");
			}
		}
	}

	private void initLightSensorCallback() {
		logd("initLightSensorCallback...");
		if (mLightSensorCallback == null) {
			mLightSensorCallback = new LightSensorCallback();
			try {
				// Registered the same way as the VGA callback, with the same fixed tag.
				mTvVideoProxy.registerLightSensorCallback("tcl",
						mLightSensorCallback);
			} catch (RemoteException e) {
				logd("registerLightSensorCallback remote exception...");
			}
		}
	}

	public boolean setPictureNoiseReduction(
			EnTCLPictureNoiseReductionMode noiseReductionMode) {
		boolean ret = false;
		try{
			ret = mTvVideoProxy.setPictureNoiseReduction(noiseReductionMode);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public EnTCLPictureNoiseReductionMode getPictureNoiseReduction() {
		// EN_TCL_NOISE_REDUCTION_OFF is reported when the remote call fails.
		EnTCLPictureNoiseReductionMode noiseReductionMode = EnTCLPictureNoiseReductionMode.EN_TCL_NOISE_REDUCTION_OFF;
		try{
			noiseReductionMode = mTvVideoProxy.getPictureNoiseReduction();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		logd("getPictureNoiseReduction: " + noiseReductionMode);
		return noiseReductionMode;
	}

	public boolean setPictureMpegNR(EnTCLPictureMpegNRMode mpegNRMode) {
		boolean ret = false;
		try{
			ret = mTvVideoProxy.setPictureMpegNR(mpegNRMode);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public EnTCLPictureMpegNRMode getPictureMpegNR() {
		// EN_TCL_MPEG_NR_OFF is reported when the remote call fails.
		EnTCLPictureMpegNRMode mpegNRMode = EnTCLPictureMpegNRMode.EN_TCL_MPEG_NR_OFF;
		try{
			mpegNRMode = mTvVideoProxy.getPictureMpegNR();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		logd("getPictureNoiseReduction: " + mpegNRMode);
		return mpegNRMode;
	}

	public boolean setPictureRGBMode(EnTCLPictureRGBMode rgbMode) {
		boolean ret = false;
		try{
			ret = mTvVideoProxy.setPictureRGBMode(rgbMode);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public EnTCLPictureRGBMode getPictureRGBMode() {
		// EN_TCL_RGB_OFF is reported when the remote call fails.
		EnTCLPictureRGBMode rgbMode = EnTCLPictureRGBMode.EN_TCL_RGB_OFF;
		try{
			rgbMode = mTvVideoProxy.getPictureRGBMode();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		logd("getPictureNoiseReduction: " + rgbMode);
		return rgbMode;
	}

	public boolean setPictureFleshTone(boolean value) {
		boolean ret = false;
		try{
			ret = mTvVideoProxy.setPictureFleshTone(value);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public boolean getPictureFleshTone() {
		// A failed read reports the setting as off, as do the other boolean getters below.
		boolean ret = false;
		try{
			ret = mTvVideoProxy.getPictureFleshTone();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public boolean setPictureFilmModeEnable(boolean value) {
		boolean ret = false;
		try{
			ret = mTvVideoProxy.setPictureFilmModeEnable(value);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public boolean getPictureFilmModeEnable() {
		boolean ret = false;
		try{
			ret = mTvVideoProxy.getPictureFilmModeEnable();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public boolean setPictureGameMode(boolean value) {
		boolean ret = false;
		try {
			ret = mTvVideoProxy.setPictureGameMode(value);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public boolean getPictureGameMode() {
		boolean ret = false;
		try {
			ret = mTvVideoProxy.getPictureGameMode();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * balanceType selects which white-balance component the value applies to. Both are passed
	 * unchanged.
	 */
	public boolean setPictureWhiteBalance(EnTCLPictureWhiteBalanceType balanceType, int value) {
		boolean ret = false;
		try {
			ret = mTvVideoProxy.setPictureWhiteBalance(balanceType, value);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int getPictureWhiteBalance(EnTCLPictureWhiteBalanceType balanceType) {
		int val = 0;
		try {
			// A failed read gives 0 for any component.
			val = mTvVideoProxy.getPictureWhiteBalance(balanceType);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		logd("getPictureWhiteBalance, val =" + val);
		return val;
	}

	public boolean setPictureBlackStretch(EnTCLPictureBlackStretchMode blackStretchMode) {
		boolean ret = false;
		try {
			ret = mTvVideoProxy.setPictureBlackStretch(blackStretchMode);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public EnTCLPictureBlackStretchMode getPictureBlackStretch() {
		// EN_TCL_BLACK_OFF is reported when the remote call fails.
		EnTCLPictureBlackStretchMode blackStretchMode = EnTCLPictureBlackStretchMode.EN_TCL_BLACK_OFF;
		try {
			blackStretchMode = mTvVideoProxy.getPictureBlackStretch();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		logd("getPictureBlackStretch: " + blackStretchMode);
		return blackStretchMode;
	}

	public boolean setPictureOverScanEnable(boolean value) {
		boolean ret = false;
		try {
			ret = mTvVideoProxy.setPictureOverScanEnable(value);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public boolean getPictureOverScanEnable() {
		boolean ret = false;
		try {
			ret = mTvVideoProxy.getPictureOverScanEnable();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public boolean setPictureFreeze(boolean value) {
		boolean ret = false;
		try {
			// Returns the proxy's answer for the freeze request. The current state is read
			// separately with getPictureFreezeState.
			ret = mTvVideoProxy.setPictureFreeze(value);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public boolean getPictureFreezeState() {
		boolean ret = false;
		try {
			ret = mTvVideoProxy.getPictureFreezeState();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public boolean setPictureReset() {
		boolean ret = false;
		try {
			// Takes no arguments; the service decides which settings a reset restores.
			ret = mTvVideoProxy.setPictureReset();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public boolean setEnergySaving(EnTCLEnergySaving energySavingLevel) {
		boolean ret = false;
		try {
			ret = mTvVideoProxy.setEnergySaving(energySavingLevel);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public EnTCLEnergySaving getEnergySaving() {
		// EN_TCL_ENERGY_SAVING_LOW is reported when the remote call fails.
		EnTCLEnergySaving energySavingLevel = EnTCLEnergySaving.EN_TCL_ENERGY_SAVING_LOW;
		try {
			energySavingLevel = mTvVideoProxy.getEnergySaving();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		logd("getEnergySaving: " + energySavingLevel);
		return energySavingLevel;
	}

	public boolean setBlurLevel(int level) {
		boolean ret = false;
		try {
			ret = mTvVideoProxy.setBlurLevel(level);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int getBlurLevel() {
		// A failed read gives 0, as does getJudderLevel.
		int blurLevel = 0;
		try {
			blurLevel = mTvVideoProxy.getBlurLevel();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return blurLevel;
	}

	public boolean setJudderLevel(int level) {
		boolean ret = false;
		try {
			ret = mTvVideoProxy.setJudderLevel(level);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int getJudderLevel() {
		int judderLevel = 0;
		try {
			judderLevel = mTvVideoProxy.getJudderLevel();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return judderLevel;
	}

	public boolean setColorEnhance(boolean value) {
		boolean ret = false;
		try {
			ret = mTvVideoProxy.setColorEnhance(value);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public boolean getColorEnhance() {
		boolean ret = false;
		try {
			ret = mTvVideoProxy.getColorEnhance();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public boolean setAutoVideoFormat(boolean value) {
		boolean ret = false;
		try {
			// Logged before the remote call, so the line appears even when the call then throws.
			logd("setAutoVideoFormat ---1");
			ret = mTvVideoProxy.setAutoVideoFormat(value);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public boolean getAutoVideoFormat() {
		boolean ret = false;
		try {
			ret = mTvVideoProxy.getAutoVideoFormat();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Static so the inner callback classes and the instance methods share one log tag.
	 */
	private static void logd(String msg) {
		Log.d(TAG, msg);
	}

	// Forwards the VGA auto-adjust result to the TV status handler as a message
	private class VgaAutoAdjustCallback extends  IVgaAutoAdjustCallback.Stub {

		/**
		 * Binder runs this method on one of its own threads when the service reports. Posting a
		 * Message hands the work to the handler's thread instead.
		 */
		@Override
		public void onAdjust(EnTCLVgaAutoAdjustResult enResult) throws RemoteException {
			logd("TvService call IVgaAutoAdjustCallback.Stub, onAdjust...");
			// The handler is looked up fresh on each callback through the stored context. When it
			// is null, or the result is null, the result is dropped and no message is sent.
			Handler tvStatusUpdateHandler = TTvManager.getInstance(mContext).getHandler(0);
			if (tvStatusUpdateHandler == null || enResult == null)
				return;
			// Starts as the success code, so a non-null result that matches none of the three
			// compared constants is also posted as success. For example, EN_TCL_END_TIMEOUT
			// becomes the ordinal of EN_TCL_PC_ADJUST_TIMEOUT.
			int msg = EnTCLCallBackTvStatusMsg.EN_TCL_PC_ADJUST_END_SUCESSED.ordinal();
			if (enResult == EnTCLVgaAutoAdjustResult.EN_TCL_END_SUCESSED)
				msg = EnTCLCallBackTvStatusMsg.EN_TCL_PC_ADJUST_END_SUCESSED.ordinal();
			else if (enResult == EnTCLVgaAutoAdjustResult.EN_TCL_END_FAILED)
				msg = EnTCLCallBackTvStatusMsg.EN_TCL_PC_ADJUST_END_FAILED.ordinal();
			else if (enResult == EnTCLVgaAutoAdjustResult.EN_TCL_END_TIMEOUT)
				msg = EnTCLCallBackTvStatusMsg.EN_TCL_PC_ADJUST_TIMEOUT.ordinal();

			// The ordinal becomes Message.what, so the receiving handler compares against
			// EnTCLCallBackTvStatusMsg ordinals. Reordering that enum changes the numbers it sees.
			Message autoPcMessage = tvStatusUpdateHandler.obtainMessage(msg);
			// Queues the message on the handler it was obtained from.
			autoPcMessage.sendToTarget();

		}
	}

	// Forwards light sensor value and status to the TV status handler
	private class LightSensorCallback extends ILightSensorCallback.Stub {

		@Override
		public void onProcess(LightSensorEvent enDetail) throws RemoteException {
			// Looked up on every reading, the same way the VGA callback finds its handler.
			Handler mHandler = TTvManager.getInstance(mContext).getHandler(0);
			// A missing handler or a null event drops the reading without a message.
			if (mHandler == null || enDetail == null)
				return;
			logd("TvService call ILightSensorCallback.Stub, onProcess...value:" + enDetail.getLightSVal());
			logd("TvService call ILightSensorCallback.Stub, onProcess...status:" + enDetail.getLightSStatus());
			Bundle b = new Bundle();
			Message msg = mHandler.obtainMessage();
			// what carries the light-sensor ordinal, while the reading itself travels in the
			// Bundle.
			msg.what = EnTCLCallBackTvStatusMsg.EN_TCL_LIGHT_SENSOR_PROCESS.ordinal();
			// The receiver must read the values with the same keys, "LightVal" and "LightStatus".
			// The status is sent as its enum ordinal, not as the enum object.
			b.putInt("LightVal", enDetail.getLightSVal());
			b.putInt("LightStatus", enDetail.getLightSStatus().ordinal());
			msg.setData(b);
			// Has the same effect as sendToTarget in the VGA callback: the message goes to the
			// handler that created it.
			mHandler.sendMessage(msg);
		}
	}
}
