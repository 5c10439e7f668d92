/*
 * Wraps the subtitle proxy obtained from the TV service behind a process-wide singleton,
 * forwarding each subtitle call to it and turning any failure into a fixed default. The proxy is
 * fetched once, in the constructor, and never again, so if the service is absent or that fetch
 * fails every later call returns its default.
 */
package com.ralsadex.tvmanager;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.ralsadex.tvmanager.aidl.IDtvSubtitleProxy;
import com.ralsadex.tvmanager.vo.DtvSubtitleInfo;
import com.ralsadex.tvmanager.vo.EnTCLLanguage;
import com.ralsadex.tvmanager.vo.EnTCLSubtitleMode;

public class TDtvSubtitleManager {

	/**
	 * Field initializers run before the constructor body, so mService is already set when the
	 * constructor checks it.
	 */
	private ITclTvService mService = TTvManager.getTvService();

	private static TDtvSubtitleManager sInstance = null;

	private IDtvSubtitleProxy mDtvSubtitleProxy;
	private Context mContext;

	private static final String TAG = "TDtvSubtitleManager";
	private static final boolean LOGD = true;

	/**
	 * get TDtvSubtitleManager singleton
	 * 
	 * @return TDtvSubtitleManager
	 */
	public static TDtvSubtitleManager getInstance(Context context) {
		log("enter getInstance");
		if (null == sInstance) {
			synchronized (TDtvSubtitleManager.class) {
				if (null == sInstance) {
					// Only the first caller's context is stored; contexts passed on later calls
					// are ignored.
					sInstance = new TDtvSubtitleManager(context);
				}
			}
		}

		return sInstance;
	}

	private TDtvSubtitleManager(Context context) {
		this.mContext = context;
		if (mService != null) {
			try {
				this.mDtvSubtitleProxy = mService.getDtvSubtitleProxy();
			} catch (RemoteException e) {
				// On failure mDtvSubtitleProxy stays null and no later call tries to fetch it
				// again.
				log("mDtvSubtitleProxy error!!");
			}
		}
	}

	/**
	 * open subtitle stream
	 * 
	 * @return result reported by the subtitle proxy, false on failure
	 */
	public boolean openSubtitle() {
		boolean mRet = false;
		try {
			// There is no null check here, but a missing proxy throws a NullPointerException that
			// the catch swallows, so the result stays false.
			mRet = mDtvSubtitleProxy.openSubtitle();
		} catch (Exception e) {
		}
		return mRet;

	}

	/**
	 * fetch subtitle stream information
	 * 
	 * @return Subtitle output stream information.
	 */
	public DtvSubtitleInfo getSubtitleInfo() {
		// A fresh DtvSubtitleInfo is the fallback when the call throws, including when the proxy
		// is null; if the proxy itself returns null, that null is passed on.
		DtvSubtitleInfo mRet = new DtvSubtitleInfo();
		try {
			mRet = mDtvSubtitleProxy.getSubtitleInfo();
		} catch (Exception e) {
		}

		return mRet;
	}

	/**
	 * enable or disable subtitle
	 */
	public void setSubtitleEnable(boolean enable) {
		try {
			// Setters do nothing when the proxy is missing or the call fails, and callers get no
			// signal that the value was not applied.
			if (mDtvSubtitleProxy != null) {
				mDtvSubtitleProxy.setSubtitleEnable(enable);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * get whether subtitle is enabled
	 * 
	 * @return true if subtitle is enabled
	 */
	public boolean isSubtitleEnable() {
		boolean mRet = false;
		try {
			if (mDtvSubtitleProxy != null) {
				mRet = mDtvSubtitleProxy.isSubtitleEnable();
			}
		} catch (Exception e) {
		}
		return mRet;
	}

	/**
	 * set subtitle mode
	 */
	public void setSubtitleMode(EnTCLSubtitleMode mode) {
		try {
			if (mDtvSubtitleProxy != null) {
				mDtvSubtitleProxy.setSubtitleMode(mode);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * get subtitle mode
	 */
	public EnTCLSubtitleMode getSubtitleMode() {

		// NORMAL is returned whenever the proxy is absent or throws, so it need not be the mode
		// actually in use.
		EnTCLSubtitleMode mRet = EnTCLSubtitleMode.EN_TCL_SUBTITLE_NORMAL;
		try {
			if (mDtvSubtitleProxy != null) {
				mRet = mDtvSubtitleProxy.getSubtitleMode();
			}
		} catch (Exception e) {
		}

		return mRet;
	}

	/**
	 * set first subtitle language
	 */
	public void setFirstSubtitleLanguage(EnTCLLanguage lang) {
		try {
			if (mDtvSubtitleProxy != null) {
				mDtvSubtitleProxy.setFirstSubtitleLanguage(lang);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * get first subtitle language
	 */
	public EnTCLLanguage getFirstSubtitleLanguage() {

		// Chinese is the fallback first language and English the fallback second one, used
		// whenever the proxy cannot answer.
		EnTCLLanguage mRet = EnTCLLanguage.EN_TCL_LANGUAGE_CHINESE;
		try {
			if (mDtvSubtitleProxy != null) {
				mRet = mDtvSubtitleProxy.getFirstSubtitleLanguage();
			}
		} catch (Exception e) {
		}

		return mRet;
	}

	/**
	 * set second subtitle language
	 */
	public void setSecondSubtitleLanguage(EnTCLLanguage lang) {
		try {
			if (mDtvSubtitleProxy != null) {
				mDtvSubtitleProxy.setSecondSubtitleLanguage(lang);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * get second subtitle language
	 */
	public EnTCLLanguage getSecondSubtitleLanguage() {

		EnTCLLanguage mRet = EnTCLLanguage.EN_TCL_LANGUAGE_ENGLISH;
		try {
			if (mDtvSubtitleProxy != null) {
				mRet = mDtvSubtitleProxy.getSecondSubtitleLanguage();
			}
		} catch (Exception e) {
		}

		return mRet;
	}

	private static void log(String msg) {
		// LOGD is a compile-time constant, so setting it to false drops every debug log from this
		// class.
		if (LOGD) {
			Log.d(TAG, msg);
		}
	}
}
