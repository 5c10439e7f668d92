/*
 * Gives callers one shared object for TV function settings and power actions, forwarding each call
 * to an ITvFunctionProxy taken from the ITclTvService that TTvManager supplies. The proxy is
 * fetched only in the private constructor, which getInstance reaches once, so every later call
 * uses that same proxy, or none if the fetch failed. Each public method checks the proxy for null
 * and wraps the call in a catch-all. As a result, getters return a fixed fallback and setters do
 * nothing whenever the service cannot be reached.
 */
package com.ralsadex.tvmanager;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.ralsadex.tvmanager.aidl.ITvFunctionProxy;
import com.ralsadex.tvmanager.vo.EnTCLAutoStanbyMode;
import com.ralsadex.tvmanager.vo.EnTCLLanguage;

public class TTvFunctionManager {
    private static final String TAG = "TTvFunctionManager";
    private static final boolean LOGD = true;

    private ITclTvService mService;
    private ITvFunctionProxy mTvFunctionProxy;
    private Context mContext;
    /**
     * Assigned only inside getInstance and never reset in this class, so the proxy captured at
     * first creation serves every later call.
     */
    private static TTvFunctionManager sInstance = null;

    /**
     * If getTvService returns null or getTvFunctionProxy throws RemoteException, mTvFunctionProxy
     * stays null but the instance is still built.
     */
    private TTvFunctionManager(Context context) {
        mService = TTvManager.getTvService();
        mContext = context;
        if (mService != null) {
            try {
                mTvFunctionProxy = mService.getTvFunctionProxy();
            } catch (RemoteException e) {
                log("mTvFunctionProxy error!!");
            }
        }
    }

    /**
     * Returns the shared TTvFunctionManager instance.
     *
     * @param context
     *            the current context of the Application
     */
    public static TTvFunctionManager getInstance(Context context) {
        log("enter getInstance");
        // Double-checked creation: the outer test skips the lock once an instance exists, and the
        // inner one stops two threads that both saw null from each building one. Only the first
        // caller's context is stored, and later contexts are ignored.
        if (sInstance == null) {
            synchronized (TTvFunctionManager.class) {
                if (sInstance == null)
                    sInstance = new TTvFunctionManager(context);
            }
        }
        return sInstance;
    }

    public EnTCLLanguage getMenuLanguage() {
        // English is returned when the proxy is null or the remote call throws, because the
        // assignment below then never runs.
        EnTCLLanguage mRet = EnTCLLanguage.EN_TCL_LANGUAGE_ENGLISH;
        try {
            if (mTvFunctionProxy != null) {
                mRet = mTvFunctionProxy.getMenuLanguage();
            }
        } catch (Exception e) {
        }
        return mRet;
    }

    /**
     * Every exception is swallowed here, so a caller cannot tell whether the language reached the
     * service; the other setters behave the same way.
     */
    public void setMenuLanguage(EnTCLLanguage language) {
        try {
            if (mTvFunctionProxy != null) {
                mTvFunctionProxy.setMenuLanguage(language);
            }
        } catch (Exception e) {
        }
    }

    public void setAutoStandbyMode(EnTCLAutoStanbyMode mode) {
        try {
            if (mTvFunctionProxy != null) {
                mTvFunctionProxy.setAutoStandbyMode(mode);
            }
        } catch (Exception e) {
        }
    }

    public EnTCLAutoStanbyMode getAutoStandbyMode() {
        // Falls back to EN_TCL_AUTO_STANDBY_OFF under the same conditions.
        EnTCLAutoStanbyMode mRet = EnTCLAutoStanbyMode.EN_TCL_AUTO_STANDBY_OFF;
        try {
            if (mTvFunctionProxy != null) {
                mRet = mTvFunctionProxy.getAutoStandbyMode();
            }
        } catch (Exception e) {
        }
        return mRet;
    }

    public int powerOff() {
        // -1 marks both a missing proxy and a failed call; any other value comes straight from the
        // proxy. cancelPowerOff and resetDefault use the same convention.
        int mRet = -1;
        try {
            if (mTvFunctionProxy != null) {
                mRet = mTvFunctionProxy.powerOff();
            }
        } catch (Exception e) {
        }
        return mRet;
    }

    public int cancelPowerOff() {
        int mRet = -1;
        try {
            if (mTvFunctionProxy != null) {
                mRet = mTvFunctionProxy.cancelPowerOff();
            }
        } catch (Exception e) {
        }
        return mRet;
    }
    
    public int resetDefault() {
        int mRet = -1;
        try {
            if (mTvFunctionProxy != null) {
                mRet = mTvFunctionProxy.resetDefault();
            }
        } catch (Exception e) {
        }
        return mRet;
    }
    
    public boolean isHbbtvOn() {
        boolean mRet = false;
        try {
            if (mTvFunctionProxy != null) {
                mRet = mTvFunctionProxy.isHbbtvOn();
            }
        } catch (Exception e) {
        }
        return mRet;
    }
    
    public void setHbbtvOn(boolean on) {
        try {
            if (mTvFunctionProxy != null) {
                mTvFunctionProxy.setHbbtvOn(on);
            }
        } catch (Exception e) {
        }
    }

    public String getDivxDeactivecode() {
        // Null, not an empty string, is the fallback, so callers must null-check the result;
        // getDivxRegcode does the same.
        String str = null;
        try {
            if (mTvFunctionProxy != null) {
            str = mTvFunctionProxy.getDivxDeactivecode();
            }
        } catch (Exception e) {
        }

        return str;
    }
    
    public String getDivxRegcode() {
        String str = null;
        try {
            if (mTvFunctionProxy != null) {
            str = mTvFunctionProxy.getDivxRegcode();
            }
        } catch (Exception e) {
        }

        return str;
    }
    
    public void setPowerBacklight(boolean on) {
        try {
            if (mTvFunctionProxy != null) {
                mTvFunctionProxy.setPowerBacklight(on);
            }
        } catch (Exception e) {
        }
    }
    
    public boolean getPowerBacklightSate(){
        // Unlike isHbbtvOn, this falls back to true, so an unreachable service reads as backlight
        // on; getIpepgGuideSwitch also falls back to true.
        boolean mRet = true;
        try {
            if (mTvFunctionProxy != null) {
                mRet = mTvFunctionProxy.getPowerBacklightSate();
            }
        } catch (Exception e) {
        }
        return mRet;
    }
    
    public void setIpepgGuideSwitch(boolean on) {
        try {
            if (mTvFunctionProxy != null) {
                mTvFunctionProxy.setIpepgGuideSwitch(on);
            }
        } catch (Exception e) {
        }
    }
    
    public boolean getIpepgGuideSwitch() {
        boolean mRet = true;
        try {
            if (mTvFunctionProxy != null) {
                mRet = mTvFunctionProxy.getIpepgGuideSwitch();
            }
        } catch (Exception e) {
        }
        return mRet;
    }
    
    /**
     * Static so that getInstance can log before any instance exists.
     */
    private static void log(String msg) {
        if (LOGD)
            Log.d(TAG, msg);
    }
}
