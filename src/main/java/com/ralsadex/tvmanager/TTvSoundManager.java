/*
 * Exposes the TV's sound settings through one shared instance that forwards each call to a remote
 * audio proxy. Each setting method gets the proxy through getAudioProxy, makes one remote call,
 * and catches RemoteException by printing its stack trace. On failure, setters with no result do
 * nothing visible except the printed trace, and the others return a fixed fallback such as false,
 * 0, 50, 100 or a default enum value. The service and proxy fields are shared state filled lazily:
 * the constructor tries once, and getAudioProxy keeps retrying on later calls until both are
 * present. The only required call order is getInstance before any setting method.
 */
package com.ralsadex.tvmanager;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.ralsadex.tvmanager.aidl.ITvAudioProxy;
import com.ralsadex.tvmanager.vo.EnTCLAudioEqType;
import com.ralsadex.tvmanager.vo.EnTCLSoundMode;
import com.ralsadex.tvmanager.vo.EnTCLSoundScene;
import com.ralsadex.tvmanager.vo.EnTCLSpdifType;
import com.ralsadex.tvmanager.vo.TCLAudioFormat;
import com.ralsadex.tvmanager.vo.TCLAudioLanguageInfo;

public class TTvSoundManager {
    private static final String TAG = "TTvSoundManager";
    /**
     * Built once by getInstance; the Context given on that first call is the one kept, and
     * contexts passed on later calls are ignored.
     */
    private static TTvSoundManager sInstance = null;
    private Context mContext;
    /**
     * Once non-null, this is never cleared or fetched again in this class, so every later call
     * reuses the same proxy object.
     */
    private ITvAudioProxy tvAudioProxy = null;
    /**
     * Kept so getAudioProxy can reuse it, and looked up again from TTvManager only while it is
     * null.
     */
    private ITclTvService mService = null;
    
    /**
     * Private so that instances are only made through getInstance; the proxy is first fetched here,
     * and if the service or the proxy is missing at this point it is fetched again on later calls.
     */
    private TTvSoundManager(Context context) {
        mContext = context;
        mService = TTvManager.getTvService();
        // With no service the proxy stays null here and is fetched again on the next call.
        if (mService != null) {
            try {
                tvAudioProxy = mService.getTvAudioProxy();
            } catch (RemoteException e) {
                Log.d(TAG, "getITvAudioProxy error!!");
            }
        }
    }

    /**
     * Returns the audio proxy, fetching it again when it is not yet available; throws
     * RemoteException when it still cannot be obtained so callers return their fallback values.
     */
    private ITvAudioProxy getAudioProxy() throws RemoteException {
        // Fast path: after the first successful fetch, no service lookup happens.
        if (tvAudioProxy == null) {
            if (mService == null) {
                mService = TTvManager.getTvService();
            }
            if (mService != null) {
                // A RemoteException thrown by this lookup reaches the caller unchanged, so it
                // falls into the same catch as a failed setting call.
                tvAudioProxy = mService.getTvAudioProxy();
            }
            if (tvAudioProxy == null) {
                throw new RemoteException();
            }
        }
        return tvAudioProxy;
    }
    
    public static TTvSoundManager getInstance(Context context) {
        // The outer check avoids taking the lock once the instance exists; the inner check stops
        // two threads that both passed the outer check from each building an instance.
        if (sInstance == null) {
            synchronized (TTvSoundManager.class) {
                if (sInstance == null) {
                    sInstance = new TTvSoundManager(context);
                }
            }
        }
        return sInstance;
    }
	/**
	 * Returns nothing, so a failed or unavailable proxy shows only in the printed stack trace.
	 */
	public void setSoundMode(EnTCLSoundMode soundMode){
        logd("setSoundMode to " + soundMode);
        try {
            getAudioProxy().setSoundMode(soundMode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}

	public EnTCLSoundMode getSoundMode(){
        // Returned when the proxy cannot be reached or the call throws; the log line then shows
        // this fallback, not a value read from the service.
        EnTCLSoundMode soundMode = EnTCLSoundMode.EN_TCL_STANDARD;
        try {
            soundMode = getAudioProxy().getSoundMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getSoundMode return " + soundMode);
		return soundMode;
	}

	public void setBalance(int balanceValue){
        logd("app setBalance to " + balanceValue);
        // Passed on unchanged, so both log lines show the same number; for example, setBalance(30)
        // logs 30 twice and sends 30.
        int balValue = balanceValue;
        logd("tvm setBalance to " + balValue);
        try {
            getAudioProxy().setBalance(balValue);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}

	public int getBalance(){
        // Fallback used when the remote call throws: the centre, 50.
        int balance = 50;
        try {
            balance = getAudioProxy().getBalance();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("f1 getBalance return " + balance);
        // Returned as the proxy gives it, the same scale setBalance passes through.
        int balvalue = balance;
        logd("tvm getBalance return " + balvalue);
		
		return balvalue;
	}

	public void setAvcEnabled(boolean enabled){
        logd("setAvcEnabled to " + enabled);
        try {
            getAudioProxy().setAvcEnabled(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}

	public boolean getAvcEnabled(){
        // A failed call reads as "disabled", the same as a real false from the service.
        boolean avcEnabled = false;
        try {
            avcEnabled = getAudioProxy().getAvcEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getAvcEnabled return " + avcEnabled);
		return avcEnabled;
	}

	/**
	 * Not checked against getMaxVolume here; any range limit is left to the service.
	 */
	public void setVolume(int volumeValue){
        logd("setVolume to " + volumeValue);
        try {
            getAudioProxy().setVolume(volumeValue);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}

	public int getVolume(){
        // The fallback of 50 cannot be told apart from a real volume of 50.
        int volume = 50;
        try {
            volume = getAudioProxy().getVolume();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getVolume return " + volume);
		return volume;
	}

	public void setMaxVolume(int maxValue){
        logd("setMaxVolume to " + maxValue);
        try {
            getAudioProxy().setMaxVolume(maxValue);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}

	public int getMaxVolume(){
        // The fallback is 100, so a caller that scales against this value still divides by a
        // non-zero number when the service is down.
        int volume = 100;
        try {
            volume = getAudioProxy().getMaxVolume();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getMaxVolume return " + volume);
		return volume;
	}

	public boolean setAudioMuteEnabled(boolean enabled){
        // The result is false both when the service reports failure and when the remote call
        // itself fails, so callers cannot tell the two cases apart.
        boolean ret = false;
        try {
            ret = getAudioProxy().setAudioMuteEnabled(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setAudioMuteEnabled: " + enabled + ", ret: " + ret);
		return ret;
	}

	public boolean getAudioMuteEnabled(){
        boolean enabled = false;
        try {
            enabled = getAudioProxy().getAudioMuteEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getAudioMuteEnabled: " + enabled);
		return enabled;
	}

	public boolean setAudioDescriptionEnabled(boolean enabled){
        // The same rule applies: false covers both a refusal by the service and a failed call.
        boolean ret = false;
        try {
            ret = getAudioProxy().setAudioDescriptionEnabled(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setAudioDescriptionEnabled: " + enabled + ", ret: " + ret);
		return ret;
	}

	public boolean getAudioDescriptionEnabled(){
        boolean enabled = false;
        try {
            enabled = getAudioProxy().getAudioDescriptionEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getAudioDescriptionEnabled: " + enabled);
		return enabled;
	}

	public boolean setSpdifOutMode(EnTCLSpdifType type){
        // Returns the proxy's own result, or false if the proxy is unreachable.
        boolean ret = false;
        try {
            ret = getAudioProxy().setSpdifOutMode(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setSpdifOutMode: " + type + ", ret: " + ret);
		return ret;
	}

	public EnTCLSpdifType getSpdifOutMode(){
        // EN_TCL_AUTO is returned when the remote read fails.
        EnTCLSpdifType type = EnTCLSpdifType.EN_TCL_AUTO;
        try {
            type = getAudioProxy().getSpdifOutMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getSpdifOutMode: " + type);
		return type;
	}

	public boolean setSRSEnabled(boolean enabled){
        // false means either that the service refused or that the call failed.
        boolean ret = false;
        try {
            ret = getAudioProxy().setSRSEnabled(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setSRSEnabled: " + enabled + ", ret: " + ret);
		return ret;
    }
	
	public boolean getSRSEnabled(){
        boolean enabled = false;
        try {
            enabled = getAudioProxy().getSRSEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getSRSEnabled: " + enabled);
		return enabled;
    }
	
	public boolean setSoundScene(EnTCLSoundScene soundScene){
        // The result is passed through from the proxy; false also covers a failed call.
        boolean ret = false;
        try {
            ret = getAudioProxy().setSoundScene(soundScene);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setSoundScene: " + soundScene + ", ret: " + ret);
		return ret;
    }
	
	public EnTCLSoundScene getSoundScene(){
        // EN_TCL_DESKTOP is returned when the remote read fails.
        EnTCLSoundScene soundScene = EnTCLSoundScene.EN_TCL_DESKTOP;
        try {
            soundScene = getAudioProxy().getSoundScene();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getSoundScene: " + soundScene);
		return soundScene;
    }
	
	/**
	 * index selects which equaliser setting is written and value is sent unchanged; unlike most
	 * methods here, neither EQ method logs.
	 */
	public void setSoundEqType(EnTCLAudioEqType index, int value) {
		try {
		    getAudioProxy().setSoundEqType(index, value);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public int getSoundEqType(EnTCLAudioEqType index) {
		// A failed read returns 0, the same as a genuine setting of 0.
		int value = 0;
		try {
		    value = getAudioProxy().getSoundEqType(index);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return value;
	}

	public int setSoundWideStereo(int  type) {
	    // 0 is returned on failure; what any other result means is defined by the service.
	    int ret = 0;
        try {
            ret = getAudioProxy().setSoundWideStereo(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setSoundWideStereo: " + type + ", ret: " + ret);
		return ret;
	}
	
	public int getSoundWideStereo() {
	    int ret = 0;
        try {
            ret = getAudioProxy().getSoundWideStereo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getSoundWideStereo: " + ret);
		return ret;
	}
	
	public int  setDtvAudioDelay(int value) {
	    // The value is forwarded with no unit conversion or range check; the result is 0 if the
	    // call fails.
	    int ret = 0;
        try {
            ret = getAudioProxy().setDtvAudioDelay(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setDtvAudioDelay: " + value + ", ret: " + ret);
		return ret;
	}
	
	public int getDtvAudioDelay() {
	    // Returns the service's value as is, or 0 on failure.
	    int ret = 0;
        try {
            ret = getAudioProxy().getDtvAudioDelay();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getDtvAudioDelay: " + ret);
		return ret;
	}
	
	public int  setAudioSpdifDelay(int value) {
	    // This works like setDtvAudioDelay, but for the S/PDIF output; 0 is returned on failure.
	    int ret = 0;
        try {
            ret = getAudioProxy().setAudioSpdifDelay(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setAudioSpdifDelay: " + value + ", ret: " + ret);
		return ret;
	}
	
	public int getAudioSpdifDelay() {
	    int ret = 0;
        try {
            ret = getAudioProxy().getAudioSpdifDelay();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getAudioSpdifDelay: " + ret);
		return ret;
	}
	
	public int  setAudioFormat(int value) {
            // The log line below records only the result, not the value passed in.
            int ret = 0;
        try {
            ret = getAudioProxy().setAudioFormat(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setAudioFormat: " + ", ret: " + ret);
		return ret;
	}
	
	public TCLAudioFormat getAudioFormat() {
	    // A fresh object is made up front, so a failed call returns an empty TCLAudioFormat rather
	    // than null; a successful call replaces it with the proxy's object.
	    TCLAudioFormat format = new TCLAudioFormat();
        try {
            format = getAudioProxy().getAudioFormat();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getAudioFormat: ");
		return format;
	}
	
	public int  setAudioLanguageInfo(int index) {
	    // index is forwarded unchanged and the proxy's result is returned, or 0 if the call fails.
	    int ret = 0;
        try {
            ret = getAudioProxy().setAudioLanguageInfo(index);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setAudioFormat: " + ", ret: " + ret);
		return ret;
	}
	
	public TCLAudioLanguageInfo getAudioLanguageInfo() {
		// As with getAudioFormat, the default-constructed object is what a caller receives when
		// the remote read fails.
		TCLAudioLanguageInfo Info = new TCLAudioLanguageInfo();
        try {
            Info = getAudioProxy().getAudioLanguageInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getAudioFormat: ");
		return Info;
	}
	
	public int  setAudioDescriptionMixLevel(int value) {
	    // The level is sent unchanged; the result is 0 on failure.
	    int ret = 0;
        try {
            ret = getAudioProxy().setAudioDescriptionMixLevel(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setAudioDescriptionMixLevel: " + value + ", ret: " + ret);
		return ret;
	}
	
	public int getAudioDescriptionMixLevel() {
	    int ret = 0;
        try {
            ret = getAudioProxy().getAudioDescriptionMixLevel();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getAudioDescriptionMixLevel: " + ret);
		return ret;
	}
	
	public int getAudioDtvStereoSoundMode(){
	    // The mode is a plain int from the service, and a failed read gives 0.
	    int ret = 0;
        try {
            ret = getAudioProxy().getAudioDtvStereoSoundMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getAudioDtvStereoSoundMode: " + ret);
		return ret;
	}
	
	public int setAudioDtvStereoSoundMode(int value){
	    // The value is forwarded as is; the result is 0 if the call fails.
	    int ret = 0;
        try {
            ret = getAudioProxy().setAudioDtvStereoSoundMode(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setAudioDtvStereoSoundMode: " + value + ", ret: " + ret);
		return ret;
	}

	/**
	 * Returns nothing, so a failure is visible only in the printed stack trace.
	 */
	public void setAudioSpeakerEnabled(boolean enabled){
        logd("setAudioSpeakerEnabled to " + enabled);
        try {
            getAudioProxy().setAudioSpeakerEnabled(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}

	public boolean getAudioSpeakerEnabled(){
        // A failed read reports the speaker as disabled.
        boolean SpeakerEnabled = false;
        try {
        	SpeakerEnabled = getAudioProxy().getAudioSpeakerEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getAudioSpeakerEnabled return " + SpeakerEnabled);
		return SpeakerEnabled;
	}
	
    /**
     * Static, so it needs no instance; every message goes to Log.d under TAG.
     */
    private static void logd(String msg){
        Log.d(TAG, msg);
    }
}
