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

/**
 * Process-wide singleton wrapping the audio proxy of the TV service; every public call is one
 * remote call that logs and swallows RemoteException and then returns a fixed fallback value.
 */
public class TTvSoundManager {
    private static final String TAG = "TTvSoundManager";
    private static TTvSoundManager sInstance = null;
    private Context mContext;
    private ITvAudioProxy tvAudioProxy = null;
    private ITclTvService mService = null;
    
    /**
     * Private so that instances are only made through getInstance; the proxy is fetched once here
     * and never refetched, so if the service or the proxy is missing at this point it stays null
     * for the life of the singleton.
     */
    private TTvSoundManager(Context context) {
        mContext = context;
        mService = TTvManager.getTvService();
        // With no service the proxy stays null, and every later method then throws
        // NullPointerException, which the RemoteException handlers do not catch.
        if (mService != null) {
            try {
                tvAudioProxy = mService.getTvAudioProxy();
            } catch (RemoteException e) {
                Log.d(TAG, "getITvAudioProxy error!!");
            }
        }
    }
    
    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from building two instances. Only the first caller's context is kept; later context
     * arguments are ignored.
     */
    public static TTvSoundManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (TTvSoundManager.class) {
                if (sInstance == null) {
                    sInstance = new TTvSoundManager(context);
                }
            }
        }
        return sInstance;
    }
	public void setSoundMode(EnTCLSoundMode soundMode){
        logd("setSoundMode to " + soundMode);
        try {
            tvAudioProxy.setSoundMode(soundMode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}

	public EnTCLSoundMode getSoundMode(){
        // Fallback returned when the remote call throws.
        EnTCLSoundMode soundMode = EnTCLSoundMode.EN_TCL_STANDARD;
        try {
            soundMode = tvAudioProxy.getSoundMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getSoundMode return " + soundMode);
		return soundMode;
	}

	public void setBalance(int balanceValue){
        logd("app setBalance to " + balanceValue);
        int balValue = balanceValue;
        logd("tvm setBalance to " + balValue);
        try {
            tvAudioProxy.setBalance(balValue);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}

	public int getBalance(){
        // Fallback used when the remote call throws; it still gets the +50 shift below, so a
        // failed read returns 100, not 50.
        int balance = 50;
        try {
            balance = tvAudioProxy.getBalance();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("f1 getBalance return " + balance);
        // The proxy balance is shifted by 50 on read, so a raw 0 comes back as 50, while
        // setBalance passes its value through unshifted; a value read here and written back moves
        // by 50 each round trip.
        int balvalue = balance + 50;
        logd("tvm getBalance return " + balvalue);
		
		return balvalue;
	}

	public void setAvcEnabled(boolean enabled){
        logd("setAvcEnabled to " + enabled);
        try {
            tvAudioProxy.setAvcEnabled(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}

	public boolean getAvcEnabled(){
        // A failed read reports AVC as disabled, which callers cannot tell apart from a real
        // false.
        boolean avcEnabled = false;
        try {
            avcEnabled = tvAudioProxy.getAvcEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getAvcEnabled return " + avcEnabled);
		return avcEnabled;
	}

	public void setVolume(int volumeValue){
        logd("setVolume to " + volumeValue);
        try {
            tvAudioProxy.setVolume(volumeValue);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}

	public int getVolume(){
        // A failed read reports 50, indistinguishable from a real volume of 50.
        int volume = 50;
        try {
            volume = tvAudioProxy.getVolume();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getVolume return " + volume);
		return volume;
	}

	public void setMaxVolume(int maxValue){
        logd("setMaxVolume to " + maxValue);
        try {
            tvAudioProxy.setMaxVolume(maxValue);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}

	public int getMaxVolume(){
        // Fallback of 100 when the remote call throws.
        int volume = 100;
        try {
            volume = tvAudioProxy.getMaxVolume();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getMaxVolume return " + volume);
		return volume;
	}

	public boolean setAudioMuteEnabled(boolean enabled){
        // False is returned both when the service refuses the change and when the remote call
        // throws.
        boolean ret = false;
        try {
            ret = tvAudioProxy.setAudioMuteEnabled(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setAudioMuteEnabled: " + enabled + ", ret: " + ret);
		return ret;
	}

	public boolean getAudioMuteEnabled(){
        // A failed read reports unmuted.
        boolean enabled = false;
        try {
            enabled = tvAudioProxy.getAudioMuteEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getAudioMuteEnabled: " + enabled);
		return enabled;
	}

	public boolean setAudioDescriptionEnabled(boolean enabled){
        boolean ret = false;
        try {
            ret = tvAudioProxy.setAudioDescriptionEnabled(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setAudioDescriptionEnabled: " + enabled + ", ret: " + ret);
		return ret;
	}

	public boolean getAudioDescriptionEnabled(){
        boolean enabled = false;
        try {
            enabled = tvAudioProxy.getAudioDescriptionEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getAudioDescriptionEnabled: " + enabled);
		return enabled;
	}

	public boolean setSpdifOutMode(EnTCLSpdifType type){
        boolean ret = false;
        try {
            ret = tvAudioProxy.setSpdifOutMode(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setSpdifOutMode: " + type + ", ret: " + ret);
		return ret;
	}

	public EnTCLSpdifType getSpdifOutMode(){
        // Fallback returned when the remote call throws.
        EnTCLSpdifType type = EnTCLSpdifType.EN_TCL_AUTO;
        try {
            type = tvAudioProxy.getSpdifOutMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getSpdifOutMode: " + type);
		return type;
	}

	public boolean setSRSEnabled(boolean enabled){
        boolean ret = false;
        try {
            ret = tvAudioProxy.setSRSEnabled(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setSRSEnabled: " + enabled + ", ret: " + ret);
		return ret;
    }
	
	public boolean getSRSEnabled(){
        boolean enabled = false;
        try {
            enabled = tvAudioProxy.getSRSEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getSRSEnabled: " + enabled);
		return enabled;
    }
	
	public boolean setSoundScene(EnTCLSoundScene soundScene){
        boolean ret = false;
        try {
            ret = tvAudioProxy.setSoundScene(soundScene);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setSoundScene: " + soundScene + ", ret: " + ret);
		return ret;
    }
	
	public EnTCLSoundScene getSoundScene(){
        // Fallback returned when the remote call throws.
        EnTCLSoundScene soundScene = EnTCLSoundScene.EN_TCL_DESKTOP;
        try {
            soundScene = tvAudioProxy.getSoundScene();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getSoundScene: " + soundScene);
		return soundScene;
    }
	
	/**
	 * Unlike most setters here, nothing is logged and no result is returned, so a failed call is
	 * visible only in the stack trace.
	 */
	public void setSoundEqType(EnTCLAudioEqType index, int value) {
		try {
		    tvAudioProxy.setSoundEqType(index, value);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public int getSoundEqType(EnTCLAudioEqType index) {
		// Zero is returned both for a stored value of 0 and for a failed remote call.
		int value = 0;
		try {
		    value = tvAudioProxy.getSoundEqType(index);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return value;
	}

	public int setSoundWideStereo(int  type) {
	    // Zero doubles as the result when the remote call throws.
	    int ret = 0;
        try {
            ret = tvAudioProxy.setSoundWideStereo(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setSoundWideStereo: " + type + ", ret: " + ret);
		return ret;
	}
	
	public int getSoundWideStereo() {
	    int ret = 0;
        try {
            ret = tvAudioProxy.getSoundWideStereo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getSoundWideStereo: " + ret);
		return ret;
	}
	
	public int  setDtvAudioDelay(int value) {
	    // Zero doubles as the result when the remote call throws, for this and the other int
	    // setters and getters below.
	    int ret = 0;
        try {
            ret = tvAudioProxy.setDtvAudioDelay(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setDtvAudioDelay: " + value + ", ret: " + ret);
		return ret;
	}
	
	public int getDtvAudioDelay() {
	    int ret = 0;
        try {
            ret = tvAudioProxy.getDtvAudioDelay();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getDtvAudioDelay: " + ret);
		return ret;
	}
	
	public int  setAudioSpdifDelay(int value) {
	    int ret = 0;
        try {
            ret = tvAudioProxy.setAudioSpdifDelay(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setAudioSpdifDelay: " + value + ", ret: " + ret);
		return ret;
	}
	
	public int getAudioSpdifDelay() {
	    int ret = 0;
        try {
            ret = tvAudioProxy.getAudioSpdifDelay();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getAudioSpdifDelay: " + ret);
		return ret;
	}
	
	public int  setAudioFormat(int value) {
            int ret = 0;
        try {
            ret = tvAudioProxy.setAudioFormat(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setAudioFormat: " + ", ret: " + ret);
		return ret;
	}
	
	public TCLAudioFormat getAudioFormat() {
	    // An empty object is returned only when the call throws; on success the proxy's own object
	    // replaces it, so the result is never the one built here.
	    TCLAudioFormat format = new TCLAudioFormat();
        try {
            format = tvAudioProxy.getAudioFormat();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getAudioFormat: ");
		return format;
	}
	
	public int  setAudioLanguageInfo(int index) {
	    int ret = 0;
        try {
            ret = tvAudioProxy.setAudioLanguageInfo(index);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The log tag reads setAudioFormat, so log lines from this method and setAudioFormat look
        // the same.
        logd("setAudioFormat: " + ", ret: " + ret);
		return ret;
	}
	
	public TCLAudioLanguageInfo getAudioLanguageInfo() {
		// Same pattern as getAudioFormat: this empty object survives only when the remote call
		// throws.
		TCLAudioLanguageInfo Info = new TCLAudioLanguageInfo();
        try {
            Info = tvAudioProxy.getAudioLanguageInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getAudioFormat: ");
		return Info;
	}
	
	public int  setAudioDescriptionMixLevel(int value) {
	    int ret = 0;
        try {
            ret = tvAudioProxy.setAudioDescriptionMixLevel(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setAudioDescriptionMixLevel: " + value + ", ret: " + ret);
		return ret;
	}
	
	public int getAudioDescriptionMixLevel() {
	    int ret = 0;
        try {
            ret = tvAudioProxy.getAudioDescriptionMixLevel();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getAudioDescriptionMixLevel: " + ret);
		return ret;
	}
	
	public int getAudioDtvStereoSoundMode(){
	    int ret = 0;
        try {
            ret = tvAudioProxy.getAudioDtvStereoSoundMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getAudioDtvStereoSoundMode: " + ret);
		return ret;
	}
	
	public int setAudioDtvStereoSoundMode(int value){
	    int ret = 0;
        try {
            ret = tvAudioProxy.setAudioDtvStereoSoundMode(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("setAudioDtvStereoSoundMode: " + value + ", ret: " + ret);
		return ret;
	}

	public void setAudioSpeakerEnabled(boolean enabled){
        logd("setAudioSpeakerEnabled to " + enabled);
        try {
            tvAudioProxy.setAudioSpeakerEnabled(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}

	public boolean getAudioSpeakerEnabled(){
        // A failed read reports the speaker as disabled.
        boolean SpeakerEnabled = false;
        try {
        	SpeakerEnabled = tvAudioProxy.getAudioSpeakerEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        logd("getAudioSpeakerEnabled return " + SpeakerEnabled);
		return SpeakerEnabled;
	}
	
    /**
     * All log output goes to the debug level under the class tag.
     */
    private static void logd(String msg){
        Log.d(TAG, msg);
    }
}
