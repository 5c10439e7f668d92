/*
 * Gives callers one shared object for TV lock settings, forwarding to an ITvLockProxy fetched once
 * from the ITclTvService that TTvManager supplies. These settings cover parental rating, the
 * system password, and the front panel, installation and per-input-source locks. None of the
 * methods checks the proxy for null. A missing proxy therefore raises NullPointerException inside
 * each try, and the catch-all turns that, like any remote failure, into the method's default
 * return value or a silent no-op.
 */
package com.ralsadex.tvmanager;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.ralsadex.tvmanager.aidl.ITvLockProxy;
import com.ralsadex.tvmanager.vo.EnTCLInputSource;

public class TTvLockManager {
    private static final String TAG = "TTvLockManager";
    private static final boolean LOGD = true;

    private ITclTvService mService;
    private ITvLockProxy mTvLockProxy;
    private Context mContext;
    private static TTvLockManager sInstance = null;

    /**
     * Leaves mTvLockProxy null when the service is absent or the fetch throws RemoteException, yet
     * construction still succeeds.
     */
    private TTvLockManager(Context context) {
        mService = TTvManager.getTvService();
        mContext = context;
        if (mService != null) {
            try {
                mTvLockProxy = mService.getTvLockProxy();
            } catch (RemoteException e) {
                log("mTvLockProxy error!!");
            }
        }
    }

    public static TTvLockManager getInstance(Context context) {
        log("enter getInstance");
        // Same double-checked creation as the other managers; only the first caller's context is
        // kept.
        if (sInstance == null) {
            synchronized (TTvLockManager.class) {
                if (sInstance == null) {
                    sInstance = new TTvLockManager(context);
                }
            }
        }
        return sInstance;
    }

    public int getParentalControlRating() {
        // -1 comes back when the call fails, so callers must not treat it as a real rating.
        int rating = -1;
        try {
            rating = mTvLockProxy.getParentalControlRating();
        } catch (Exception e) {
        }
        return rating;
    }

    public void setParentalControlRating(int rating) {
        try {
            mTvLockProxy.setParentalControlRating(rating);
        } catch (Exception e) {
        }
    }

    public int getSystemPassword() {
        // 0 is the fallback on failure, so it cannot be told apart from a stored password of 0.
        int mRet = 0;
        try {
            mRet = mTvLockProxy.getSystemPassword();
        } catch (Exception e) {
        }
        return mRet;
    }

    public boolean checkSystemPassword(int psw) {
        // A failed call returns false, the same result as a wrong password.
        boolean mRet = false;
        try {
            mRet = mTvLockProxy.checkSystemPassword(psw);
        } catch (Exception e) {
        }
        return mRet;
    }

    public void setSystemPassword(int psw) {
        try {
            mTvLockProxy.setSystemPassword(psw);
        } catch (Exception e) {
        }
    }

    public void setFrontPanelLock(boolean islocked) {
        try {
            mTvLockProxy.setFrontPanelLock(islocked);
        } catch (Exception e) {
        }
    }

    public boolean isFrontPanelLock() {
        boolean mRet = false;
        try {
            mRet = mTvLockProxy.isFrontPanelLock();
        } catch (Exception e) {
        }
        return mRet;
    }

    public void setInstallationLock(boolean islocked) {
        try {
            mTvLockProxy.setInstallationLock(islocked);
        } catch (Exception e) {
        }
    }

    public boolean isInstallationLock() {
        boolean mRet = false;
        try {
            mRet = mTvLockProxy.isInstallationLock();
        } catch (Exception e) {
        }
        return mRet;
    }

    public void setInputSourceLock(EnTCLInputSource inputSource,
            boolean islocked) {

        try {
            mTvLockProxy.setInputSourceLock(inputSource, islocked);
        } catch (Exception e) {
        }
    }

    public boolean isInputSourceLock(EnTCLInputSource inputSource) {
        boolean mRet = false;
        try {
            mRet = mTvLockProxy.isInputSourceLock(inputSource);
        } catch (Exception e) {
        }
        return mRet;
    }
    
    public void cleanAllLock() {
        try {
            mTvLockProxy.cleanAllLock();
        } catch (Exception e) {
        }
    }

    private static void log(String msg) {
        if (LOGD)
            Log.d(TAG, msg);
    }
}
