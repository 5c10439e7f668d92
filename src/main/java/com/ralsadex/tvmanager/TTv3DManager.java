/*
 * Forwards 3D display settings (format, depth, aspect, picture tuning, navigation, 3D-to-2D) to a
 * 3D proxy obtained from the TV service, behind a process-wide singleton. Every forwarding method
 * goes through getProxy, which fetches the proxy lazily and throws RemoteException when it cannot.
 * Each of these methods catches that exception and returns its own default instead: false for
 * setters, and for getters values such as EN_TCL_3D_NONE, 50 for brightness, contrast and
 * saturation, or 0 for depth and gamma. Exceptions other than RemoteException are not caught and
 * reach the caller.
 */
package com.ralsadex.tvmanager;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.ralsadex.tvmanager.aidl.ITv3DProxy;
import com.ralsadex.tvmanager.vo.EnTCL3DAspectRatio;
import com.ralsadex.tvmanager.vo.EnTCL3DColorTemperature;
import com.ralsadex.tvmanager.vo.EnTCL3DNavigation;
import com.ralsadex.tvmanager.vo.EnTCL3DPictureMode;
import com.ralsadex.tvmanager.vo.EnTCL3DVideo3DTo2D;
import com.ralsadex.tvmanager.vo.EnTCL3DVideoDisplayFormat;
import com.ralsadex.tvmanager.vo.EnTCLOSD3DMode;

public class TTv3DManager {

	private static final String TAG = "TTv3DManager";

	/**
	 * Fetched at construction, and again on a later call while tv3DProxy is still null.
	 */
	private ITclTvService mService = TTvManager.getTvService();
	private Context mContext;

	private ITv3DProxy tv3DProxy;

	private static TTv3DManager sInstance = null;

	/**
	 * get TTv3DManager singleton
	 * 
	 * @return TTv3DManager
	 */
	public static TTv3DManager getInstance(Context context) {
		if (sInstance == null) {
			synchronized (TTv3DManager.class) {
				if (sInstance == null) {
					// Only the first caller's context is kept; contexts passed on later calls are
					// ignored.
					sInstance = new TTv3DManager(context);
				}
			}
		}
		return sInstance;
	}

	private TTv3DManager(Context context) {
		this.mContext = context;
		if (mService != null) {
			try {
				// Fetching here lets the first call skip the lookup; if it fails, getProxy repeats
				// it on demand.
				tv3DProxy = mService.getTv3DProxy();
			} catch (RemoteException e) {
				// On failure tv3DProxy stays null; later calls try to fetch it again.
				Log.d("TTv3DManager", "getTv3DProxy error!!");
			}
		}
	}

	/**
	 * The service handle is looked up again only if it is still null, and then the proxy is
	 * requested from it. A null from either step becomes a RemoteException, so callers share one
	 * failure path. Once non-null, the proxy is cached and reused without being checked again.
	 */
	private ITv3DProxy getProxy() throws RemoteException {
		if (tv3DProxy == null) {
			if (mService == null) {
				mService = TTvManager.getTvService();
			}
			if (mService != null) {
				tv3DProxy = mService.getTv3DProxy();
			}
			if (tv3DProxy == null) {
				// Throwing here instead of returning null keeps callers from dereferencing null;
				// each forwarding method catches this and returns its default.
				throw new RemoteException();
			}
		}
		return tv3DProxy;
	}

	// ---- 3D
	/**
	 * set display format
	 */
	public boolean setDisplayFormat(EnTCL3DVideoDisplayFormat displayFormat) {
		boolean ret = false;

		try {
			// A false result can mean either that the proxy rejected the format or that it could
			// not be reached; callers cannot tell the two apart.
			ret = getProxy().setDisplayFormat(displayFormat);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * get display format
	 */
	public EnTCL3DVideoDisplayFormat getDisplayFormat() {
		// EN_TCL_3D_NONE is also what comes back when the proxy is unreachable, so callers cannot
		// tell "no 3D" from "service unavailable".
		EnTCL3DVideoDisplayFormat format = EnTCL3DVideoDisplayFormat.EN_TCL_3D_NONE;

		try {
			format = getProxy().getDisplayFormat();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return format;
	}

	/**
	 * set 3D to 2D
	 */
	public boolean set3DTo2D(EnTCL3DVideo3DTo2D displayMode) {
		return false;
	}

	/**
	 * get 3D to 2D
	 */
	public EnTCL3DVideo3DTo2D getDisplay3DTo2DMode() {
		return EnTCL3DVideo3DTo2D.EN_TCL_3DTO2D_OFF;
	}

	/**
	 * set 3D depth
	 */
	public boolean set3DDepthMode(int mode) {
		boolean ret = false;

		try {
			// The mode value is passed through unchanged; this side does no range check.
			ret = getProxy().set3DDepthMode(mode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * get 3D depth
	 */
	public int get3DDepthMode() {
		// Zero is the fallback depth when the proxy is unreachable.
		int mode3DDepth = 0;

		try {
			mode3DDepth = getProxy().get3DDepthMode();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return mode3DDepth;
	}

	/**
	 * set 3D output aspect mode
	 */
	public boolean set3DOutputAspectMode(EnTCL3DAspectRatio ratio) {
		boolean ret = false;

		try {
			ret = getProxy().set3DOutputAspectMode(ratio);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * get 3D output aspect mode
	 */
	public EnTCL3DAspectRatio get3DOutputAspectMode() {
		// 16x9 is the fallback aspect when no proxy answers.
		EnTCL3DAspectRatio outputAspectMode = EnTCL3DAspectRatio.EN_TCL_3D_16X9;

		try {
			outputAspectMode = getProxy().get3DOutputAspectMode();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return outputAspectMode;
	}

	/**
	 * set 3D picture mode
	 */
	public boolean set3DPictureMode(EnTCL3DPictureMode mode) {
		boolean ret = false;

		try {
			ret = getProxy().set3DPictureMode(mode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * get 3D picture mode
	 */
	public EnTCL3DPictureMode get3DPictureMode() {
		// EN_TCL_3D_STANDARD is the fallback picture mode.
		EnTCL3DPictureMode pictureMode = EnTCL3DPictureMode.EN_TCL_3D_STANDARD;

		try {
			pictureMode = getProxy().get3DPictureMode();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return pictureMode;
	}

	/**
	 * set 3D brightness value
	 */
	public boolean set3DBrightness(int v) {

		boolean ret = false;

		try {
			// Brightness, contrast and saturation values pass straight through to the proxy
			// without clamping here.
			ret = getProxy().set3DBrightness(v);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * get 3D brightness value
	 */
	public int get3DBrightness() {
		// 50 is returned on failure, as for contrast and saturation below, so a real reading of 50
		// looks the same to callers.
		int brightness = 50;

		try {
			brightness = getProxy().get3DBrightness();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return brightness;
	}

	/**
	 * set 3D contrast value
	 */
	public boolean set3DContrast(int v) {
		boolean ret = false;

		try {
			ret = getProxy().set3DContrast(v);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * get 3D contrast value
	 */
	public int get3DContrast() {
		int contrast = 50;

		try {
			contrast = getProxy().get3DContrast();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return contrast;
	}

	/**
	 * set 3D saturation value
	 */
	public boolean set3DSaturation(int v) {
		boolean ret = false;

		try {
			ret = getProxy().set3DSaturation(v);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * get 3D saturation value
	 */
	public int get3DSaturation() {
		int saturation = 50;

		try {
			saturation = getProxy().get3DSaturation();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return saturation;
	}

	/**
	 * 设置 3D 色温
	 */
	public boolean set3DColorTemperature(EnTCL3DColorTemperature temperature) {
		boolean ret = false;

		try {
			ret = getProxy().set3DColorTemperature(temperature);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * get 3D color temperature type
	 */
	public EnTCL3DColorTemperature get3DColorTemperature() {
		// This fallback shares the EN_TCL_3D_STANDARD name with the picture-mode default, but it
		// belongs to the color-temperature enum.
		EnTCL3DColorTemperature colorTemp = EnTCL3DColorTemperature.EN_TCL_3D_STANDARD;
		try {
			colorTemp = getProxy().get3DColorTemperature();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return colorTemp;
	}

	/**
	 * set Self Adaptive Detect
	 */
	public boolean setSelfAdaptiveDetect(boolean enable) {
		boolean ret = false;

		try {
			ret = getProxy().setSelfAdaptiveDetect(enable);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * get Self Adaptive Detect
	 */
	public boolean getSelfAdaptiveDetect() {
		// false stands for both "detection off" and "proxy unreachable".
		boolean selfAdaptiveDetect = false;

		try {
			selfAdaptiveDetect = getProxy().getSelfAdaptiveDetect();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return selfAdaptiveDetect;
	}

	/**
	 * get supportable3DFormat of current video
	 */
	public boolean[] getSupportable3DDisplayFormatOfCurrentVideo() {
		boolean[] formats = new boolean[0];

		return formats;
	}

	/**
	 * get 3D format of current video
	 */
	public EnTCL3DVideoDisplayFormat get3DDisplayFormatOfCurrentVideo() {
		EnTCL3DVideoDisplayFormat format = EnTCL3DVideoDisplayFormat.EN_TCL_3D_NONE;

		try {
			// Falls back to EN_TCL_3D_NONE when the proxy cannot be reached.
			format = getProxy().get3DDisplayFormatOfCurrentVideo();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return format;
	}

	/**
	 * set Lr View Switch
	 */
	public boolean setLrViewSwitch(boolean enable) {
		boolean ret = false;

		try {
			ret = getProxy().setLrViewSwitch(enable);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * get Lr View Switch
	 */
	public boolean getLrViewSwitch() {
		boolean switchEnabled = false;

		try {
			switchEnabled = getProxy().getLrViewSwitch();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return switchEnabled;
	}

	/**
	 * is 4k2k Mode 3D SideBySide
	 */
	public boolean is4k2kMode3DSideBySide() {
		boolean ret = false;

		try {
			// Each of the three 4k2k queries reports false on failure, which looks the same as a
			// negative answer.
			ret = getProxy().is4k2kMode3DSideBySide();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * is 4k2k Mode 3D TopAndBottom
	 */
	public boolean is4k2kMode3DTopAndBottom() {
		boolean ret = false;

		try {
			ret = getProxy().is4k2kMode3DTopAndBottom();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * is 4k2k Mode For 3D
	 */
	public boolean is4k2kModeFor3D() {
		boolean ret = false;

		try {
			ret = getProxy().is4k2kModeFor3D();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * set OSD 3D Mode
	 */
	public boolean setOSD3DMode(EnTCLOSD3DMode mode) {
		boolean ret = false;

		return ret;
	}

	/**
	 * get OSD 3D Mode
	 */
	public EnTCLOSD3DMode getOSD3DMode() {
		EnTCLOSD3DMode mode = EnTCLOSD3DMode.EN_TCL_OSD_3D_NONE;

		return mode;
	}

	/**
	 * set 3D Gamma
	 */
	public boolean set3DGamma(int gamma) {
		boolean ret = false;

		try {
			ret = getProxy().set3DGamma(gamma);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * get 3D Gamma
	 */
	public int get3DGamma() {
		// Zero is the fallback gamma; the local shares the method's name but only holds the
		// result.
		int get3DGamma = 0;

		try {
			get3DGamma = getProxy().get3DGamma();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return get3DGamma;
	}

	/**
	 * set 3D navigation
	 */
	public boolean set3DNavigation(EnTCL3DNavigation mode) {
		boolean ret = false;

		try {
			ret = getProxy().set3DNavigation(mode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * get 3D navigation
	 */
	public EnTCL3DNavigation get3DNavigation() {
		// EN_TCL_3D_MANAUL is returned when the proxy is unreachable.
		EnTCL3DNavigation mode = EnTCL3DNavigation.EN_TCL_3D_MANAUL;

		try {
			mode = getProxy().get3DNavigation();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return mode;
	}

	/**
	 * set 3D to 2D mode
	 */
	public boolean set3DTo2DMode(EnTCL3DVideoDisplayFormat displayMode) {
		boolean ret = false;

		try {
			// This takes a display-format value rather than an EnTCL3DVideo3DTo2D and forwards it
			// unchanged to the proxy.
			ret = getProxy().set3DTo2DMode(displayMode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * get 3D to 2D mode
	 */
	public EnTCL3DVideoDisplayFormat get3DTo2DMode() {
		// EN_TCL_3D_NONE is the fallback when the proxy cannot answer.
		EnTCL3DVideoDisplayFormat displayMode = EnTCL3DVideoDisplayFormat.EN_TCL_3D_NONE;

		try {
			displayMode = getProxy().get3DTo2DMode();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return displayMode;
	}
}
