/*
 * Defines a Binder remote interface for reading and changing audio settings, together with both
 * ends of its transport. The settings include volume, balance, sound mode and scene, S/PDIF
 * output, delays, equalizer values, audio description and microphone capture. A caller gets an
 * instance through Stub.asInterface: inside the serving process it receives the Stub subclass
 * itself, and elsewhere it receives a Proxy that packs each call into a Parcel, sends it under a
 * numeric transaction code and unpacks the reply. On the serving side, Stub.onTransact matches the
 * code, checks the interface token, reads the arguments in the order the Proxy wrote them, calls
 * the abstract method, then writes a status header followed by the result. The two sides share
 * only the descriptor text, the code numbers and the field order of each message, so a change to
 * one side must be made on the other.
 */
package com.ralsadex.tvmanager.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralsadex.tvmanager.vo.EnTCLAudioEqType;
import com.ralsadex.tvmanager.vo.EnTCLAudioInputLevelType;
import com.ralsadex.tvmanager.vo.EnTCLEchoMode;
import com.ralsadex.tvmanager.vo.EnTCLSoundMode;
import com.ralsadex.tvmanager.vo.EnTCLSoundScene;
import com.ralsadex.tvmanager.vo.EnTCLSpdifType;
import com.ralsadex.tvmanager.vo.TCLAudioFormat;
import com.ralsadex.tvmanager.vo.TCLAudioLanguageInfo;

/**
 * The contract that both the server-side Stub subclass and the client-side Proxy implement. Each
 * method declares RemoteException because a call may cross into another process, and that process
 * can fail or die during the call.
 */
public interface ITvAudioProxy extends IInterface
{
  boolean getAudioDescriptionEnabled() throws RemoteException;

  int getAudioDescriptionMixLevel() throws RemoteException;

  int getAudioDtvStereoSoundMode() throws RemoteException;

  /**
   * May return null. The reply then carries a 0 marker, and the Proxy returns null without reading
   * an object.
   */
  TCLAudioFormat getAudioFormat() throws RemoteException;

  TCLAudioLanguageInfo getAudioLanguageInfo() throws RemoteException;

  boolean getAudioMuteEnabled() throws RemoteException;

  /**
   * The delay is a plain int on the wire. Units and range are defined by the implementation, not
   * by this transport.
   */
  int getAudioSpdifDelay() throws RemoteException;

  boolean getAudioSpeakerEnabled() throws RemoteException;

  boolean getAvcEnabled() throws RemoteException;

  int getBalance() throws RemoteException;

  int getDtvAudioDelay() throws RemoteException;

  /**
   * The parcelable argument is sent as a presence marker plus its parcel form, so a null argument
   * reaches the server as null rather than being rejected here.
   */
  int getInputLevel(EnTCLAudioInputLevelType inputLevelType) throws RemoteException;

  int getMaxVolume() throws RemoteException;

  boolean getSRSEnabled() throws RemoteException;

  /**
   * Takes the equalizer type as an argument and returns that type's value as an int. The type
   * travels with a presence marker, so null is carried through to the server.
   */
  int getSoundEqType(EnTCLAudioEqType eqType) throws RemoteException;

  EnTCLSoundMode getSoundMode() throws RemoteException;

  EnTCLSoundScene getSoundScene() throws RemoteException;

  int getSoundWideStereo() throws RemoteException;

  EnTCLSpdifType getSpdifOutMode() throws RemoteException;

  int getVolume() throws RemoteException;

  /**
   * The path goes through Parcel.writeString, so null is carried across as null. The boolean
   * result crosses as an int, and any nonzero value means true.
   */
  boolean obtainMicData(String path) throws RemoteException;

  boolean setAudioDescriptionEnabled(boolean enabled) throws RemoteException;

  int setAudioDescriptionMixLevel(int value) throws RemoteException;

  int setAudioDtvStereoSoundMode(int value) throws RemoteException;

  /**
   * Takes a plain int, while getAudioFormat returns a TCLAudioFormat object, so a value read from
   * the getter is not passed back in the same form.
   */
  int setAudioFormat(int value) throws RemoteException;

  int setAudioLanguageInfo(int index) throws RemoteException;

  boolean setAudioMuteEnabled(boolean enabled) throws RemoteException;

  int setAudioSpdifDelay(int value) throws RemoteException;

  /**
   * Void setters still make a blocking round trip through the Proxy, which waits for the reply and
   * rethrows any exception the server reported.
   */
  void setAudioSpeakerEnabled(boolean enabled) throws RemoteException;

  void setAvcEnabled(boolean enabled) throws RemoteException;

  void setBalance(int balance) throws RemoteException;

  int setDtvAudioDelay(int value) throws RemoteException;

  /**
   * Arguments are sent in declaration order: first the enable flag as an int, then the echo mode's
   * presence marker and payload. The Stub reads them in that same order.
   */
  boolean setEchoMode(boolean enable, EnTCLEchoMode echoMode) throws RemoteException;

  /**
   * The level int is written after the input-level type, so the Stub must finish reading the
   * type's parcel before it reads the level.
   */
  boolean setInputLevel(EnTCLAudioInputLevelType inputLevelType, int level) throws RemoteException;

  /**
   * Both arguments are plain ints on the wire: the flag as 1 or 0, followed by the shift value
   * unchanged.
   */
  boolean setKeyShift(boolean enable, int keyShiftValue) throws RemoteException;

  void setMaxVolume(int maxVolume) throws RemoteException;

  boolean setMicrophoneMute(boolean mute) throws RemoteException;

  boolean setSRSEnabled(boolean enabled) throws RemoteException;

  /**
   * Returns nothing to the caller, but the call still waits for the server's reply, so a
   * server-side exception is rethrown here.
   */
  void setSoundEqType(EnTCLAudioEqType eqType, int value) throws RemoteException;

  void setSoundMode(EnTCLSoundMode soundMode) throws RemoteException;

  boolean setSoundScene(EnTCLSoundScene soundScene) throws RemoteException;

  int setSoundWideStereo(int value) throws RemoteException;

  boolean setSpdifOutMode(EnTCLSpdifType spdifType) throws RemoteException;

  void setVolume(int volume) throws RemoteException;

  /**
   * The counterpart of obtainMicData, with the same argument and result encoding.
   */
  boolean stopObtainMicData(String path) throws RemoteException;

  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends Binder implements ITvAudioProxy
  {
    /**
     * Descriptor text of this interface. The interface token the Proxy writes, every
     * enforceInterface check, attachInterface and queryLocalInterface all use this same text, and
     * they must stay identical. If the token differs, calls are rejected; if the lookup differs,
     * the same-process shortcut is missed.
     */
    private static final String DESCRIPTOR = "com.ralsadex.tvmanager.aidl.ITvAudioProxy";
    /**
     * Transaction codes. Each of the 45 methods has exactly one, and together they run from 1 to
     * 45 with no gaps or repeats. The Proxy sends the same numbers as literals, so renumbering a
     * constant here means changing the matching transact call as well.
     */
    static final int TRANSACTION_getAudioDescriptionEnabled = 37;
    static final int TRANSACTION_getAudioDescriptionMixLevel = 41;
    static final int TRANSACTION_getAudioDtvStereoSoundMode = 42;
    static final int TRANSACTION_getAudioFormat = 33;
    static final int TRANSACTION_getAudioLanguageInfo = 39;
    static final int TRANSACTION_getAudioMuteEnabled = 10;
    static final int TRANSACTION_getAudioSpdifDelay = 31;
    static final int TRANSACTION_getAudioSpeakerEnabled = 44;
    static final int TRANSACTION_getAvcEnabled = 6;
    static final int TRANSACTION_getBalance = 4;
    static final int TRANSACTION_getDtvAudioDelay = 29;
    static final int TRANSACTION_getInputLevel = 18;
    static final int TRANSACTION_getMaxVolume = 35;
    static final int TRANSACTION_getSRSEnabled = 14;
    static final int TRANSACTION_getSoundEqType = 25;
    static final int TRANSACTION_getSoundMode = 2;
    static final int TRANSACTION_getSoundScene = 16;
    static final int TRANSACTION_getSoundWideStereo = 27;
    static final int TRANSACTION_getSpdifOutMode = 12;
    static final int TRANSACTION_getVolume = 8;
    static final int TRANSACTION_obtainMicData = 20;
    static final int TRANSACTION_setAudioDescriptionEnabled = 36;
    static final int TRANSACTION_setAudioDescriptionMixLevel = 40;
    static final int TRANSACTION_setAudioDtvStereoSoundMode = 45;
    static final int TRANSACTION_setAudioFormat = 32;
    static final int TRANSACTION_setAudioLanguageInfo = 38;
    static final int TRANSACTION_setAudioMuteEnabled = 9;
    static final int TRANSACTION_setAudioSpdifDelay = 30;
    static final int TRANSACTION_setAudioSpeakerEnabled = 43;
    static final int TRANSACTION_setAvcEnabled = 5;
    static final int TRANSACTION_setBalance = 3;
    static final int TRANSACTION_setDtvAudioDelay = 28;
    static final int TRANSACTION_setEchoMode = 22;
    static final int TRANSACTION_setInputLevel = 17;
    static final int TRANSACTION_setKeyShift = 23;
    static final int TRANSACTION_setMaxVolume = 34;
    static final int TRANSACTION_setMicrophoneMute = 19;
    static final int TRANSACTION_setSRSEnabled = 13;
    static final int TRANSACTION_setSoundEqType = 24;
    static final int TRANSACTION_setSoundMode = 1;
    static final int TRANSACTION_setSoundScene = 15;
    static final int TRANSACTION_setSoundWideStereo = 26;
    static final int TRANSACTION_setSpdifOutMode = 11;
    static final int TRANSACTION_setVolume = 7;
    static final int TRANSACTION_stopObtainMicData = 21;

    /**
     * Registers this object under the descriptor. That makes queryLocalInterface on it return the
     * object itself, which is what lets asInterface skip the Proxy for callers in the same
     * process.
     */
    public Stub()
    {
      attachInterface(this, "com.ralsadex.tvmanager.aidl.ITvAudioProxy");
    }

    /**
     * Turns a raw IBinder into an ITvAudioProxy. Null gives null. A binder whose local interface
     * is registered here yields that object, so calls become direct Java calls with no parceling.
     * Any other binder is wrapped in a new Proxy that marshals each call.
     */
    public static ITvAudioProxy asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
      // The instanceof test covers a local object registered under the same descriptor that does
      // not implement this interface. Such a binder falls through to the Proxy path instead of
      // causing a bad cast.
      if ((localInterface != null) && ((localInterface instanceof ITvAudioProxy)))
        return (ITvAudioProxy)localInterface;
      // A fresh Proxy is created on each call. It holds only the binder reference, so two proxies
      // for the same binder behave identically.
      return new ITvAudioProxy.Stub.Proxy(binder);
    }

    /**
     * The Stub is its own binder, and this is the object handed to other processes.
     */
    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Server-side dispatcher for incoming calls. It picks a branch by code; each branch reads
     * arguments from data in exactly the order the matching Proxy method wrote them, calls the
     * abstract method, then writes a status header and any result into reply. Returning true tells
     * the Binder framework the code was handled.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // Stays true for every listed case; only the default branch replaces it with the
      // superclass's answer.
      boolean handled = true;
      switch (code)
      {
      // Codes not listed below go to Binder.onTransact, and its answer becomes this method's
      // return value.
      default:
        handled = super.onTransact(code, data, reply, flags);
        break;
      // For this code the reply is only the descriptor string. It has no status header and no
      // enforceInterface check, because the caller is asking which interface the binder
      // implements.
      case 1598968902:
        reply.writeString("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        break;
      case TRANSACTION_setSoundMode:
      {
        // Throws a SecurityException if the caller's interface token differs from this descriptor.
        // This happens before any argument is read, so a mismatched client never reaches the
        // implementation.
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        EnTCLSoundMode soundMode;
        // Presence marker: the Proxy writes 1 before a non-null parcelable and 0 for null. A 0
        // here therefore yields a null argument, which is passed to setSoundMode unchanged.
        if (data.readInt() != 0)
          soundMode = EnTCLSoundMode.CREATOR.createFromParcel(data);
        else
          soundMode = null;
        setSoundMode(soundMode);
        // Written only after the call returns, so a successful reply always begins with this
        // header, followed by any result.
        reply.writeNoException();
        break;
      }
      case TRANSACTION_getSoundMode:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        EnTCLSoundMode soundMode = getSoundMode();
        reply.writeNoException();
        // A null result is sent as a single 0. Otherwise 1 precedes the object, which matches the
        // check the Proxy makes before reading one.
        if (soundMode != null)
        {
          reply.writeInt(1);
          // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE and marks the object as a return
          // value. The Proxy writes its arguments with flag 0.
          soundMode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      }
      case TRANSACTION_setBalance:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // The int is passed straight through with no range check here; any limits are up to the
        // implementation.
        setBalance(data.readInt());
        reply.writeNoException();
        break;
      }
      case TRANSACTION_getBalance:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // The result is computed before the header is written, so if getBalance throws, nothing
        // has been added to the reply yet.
        int balance = getBalance();
        reply.writeNoException();
        reply.writeInt(balance);
        break;
      }
      case TRANSACTION_setAvcEnabled:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // Booleans travel as ints, and any nonzero value counts as true. For example, 1 and 2 both
        // enable.
        boolean enabled = data.readInt() != 0;
        setAvcEnabled(enabled);
        reply.writeNoException();
        break;
      }
      case TRANSACTION_getAvcEnabled:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        boolean result = getAvcEnabled();
        reply.writeNoException();
        // Replies encode true as 1 and false as 0, and the Proxy decodes them by comparing against
        // zero.
        reply.writeInt(result ? 1 : 0);
        break;
      }
      case TRANSACTION_setVolume:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // The volume is read as a raw int and handed over unchanged; any clamping against
        // getMaxVolume is left to the implementation.
        int volume = data.readInt();
        setVolume(volume);
        reply.writeNoException();
        break;
      }
      case TRANSACTION_getVolume:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        int volume = getVolume();
        reply.writeNoException();
        reply.writeInt(volume);
        break;
      }
      case TRANSACTION_setAudioMuteEnabled:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        boolean enabled = data.readInt() != 0;
        // Unlike setAvcEnabled, this setter returns a boolean, so the reply carries an int after
        // the header.
        boolean result = setAudioMuteEnabled(enabled);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        break;
      }
      case TRANSACTION_getAudioMuteEnabled:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        boolean result = getAudioMuteEnabled();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        break;
      }
      case TRANSACTION_setSpdifOutMode:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // The S/PDIF type uses the same presence-marker scheme as the other parcelable arguments,
        // so null reaches setSpdifOutMode as null.
        EnTCLSpdifType spdifType;
        if (data.readInt() != 0)
          spdifType = EnTCLSpdifType.CREATOR.createFromParcel(data);
        else
          spdifType = null;
        boolean result = setSpdifOutMode(spdifType);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        break;
      }
      case TRANSACTION_getSpdifOutMode:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // Mirrors the setter's encoding in reverse: marker first, then the object only when it is
        // non-null.
        EnTCLSpdifType spdifType = getSpdifOutMode();
        reply.writeNoException();
        if (spdifType != null)
        {
          reply.writeInt(1);
          spdifType.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      }
      case TRANSACTION_setSRSEnabled:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        boolean enabled = data.readInt() != 0;
        boolean result = setSRSEnabled(enabled);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        break;
      }
      case TRANSACTION_getSRSEnabled:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        boolean result = getSRSEnabled();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        break;
      }
      case TRANSACTION_setSoundScene:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        EnTCLSoundScene soundScene;
        // A null scene is delivered as null; whether that is accepted is decided by setSoundScene,
        // and its boolean result is sent back.
        if (data.readInt() != 0)
          soundScene = EnTCLSoundScene.CREATOR.createFromParcel(data);
        else
          soundScene = null;
        boolean result = setSoundScene(soundScene);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        break;
      }
      case TRANSACTION_getSoundScene:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // The reply layout is header, marker, then optional object, in the order the Proxy's
        // getSoundScene reads them.
        EnTCLSoundScene soundScene = getSoundScene();
        reply.writeNoException();
        if (soundScene != null)
        {
          reply.writeInt(1);
          soundScene.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      }
      case TRANSACTION_setInputLevel:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        EnTCLAudioInputLevelType inputLevelType;
        if (data.readInt() != 0)
          inputLevelType = EnTCLAudioInputLevelType.CREATOR.createFromParcel(data);
        else
          inputLevelType = null;
        // Read only after the type's parcelable, matching the Proxy's write order. Reading it
        // first would take the presence marker as the level. For a non-null type the data holds
        // the token, 1, the type payload, then the level.
        int level = data.readInt();
        boolean result = setInputLevel(inputLevelType, level);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        break;
      }
      case TRANSACTION_getInputLevel:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // The getter receives the type in the same encoding as the setter, but no level follows
        // it.
        EnTCLAudioInputLevelType inputLevelType;
        if (data.readInt() != 0)
          inputLevelType = EnTCLAudioInputLevelType.CREATOR.createFromParcel(data);
        else
          inputLevelType = null;
        // The int from the implementation is returned unchanged, with no marker, because an int
        // cannot be null.
        int level = getInputLevel(inputLevelType);
        reply.writeNoException();
        reply.writeInt(level);
        break;
      }
      case TRANSACTION_setMicrophoneMute:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // The mute flag decodes like the other booleans: any nonzero int means mute.
        boolean mute = data.readInt() != 0;
        boolean result = setMicrophoneMute(mute);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        break;
      }
      case TRANSACTION_obtainMicData:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // Read with readString, so a null path sent by the Proxy arrives as null.
        boolean result = obtainMicData(data.readString());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        break;
      }
      case TRANSACTION_stopObtainMicData:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // Same encoding as obtainMicData: one string in, one boolean-as-int out.
        boolean result = stopObtainMicData(data.readString());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        break;
      }
      case TRANSACTION_setEchoMode:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // The enable flag is the first int after the token and the echo-mode marker is the second.
        // Swapping these reads would misread both values.
        boolean enable = data.readInt() != 0;
        EnTCLEchoMode echoMode;
        if (data.readInt() != 0)
          echoMode = EnTCLEchoMode.CREATOR.createFromParcel(data);
        else
          echoMode = null;
        boolean result = setEchoMode(enable, echoMode);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        break;
      }
      case TRANSACTION_setKeyShift:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // Two ints are read in order, flag then shift value, with no check on the shift's range.
        boolean enable = data.readInt() != 0;
        int keyShiftValue = data.readInt();
        boolean result = setKeyShift(enable, keyShiftValue);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        break;
      }
      case TRANSACTION_setSoundEqType:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // For this void setter the type is decoded before the value, and nothing but the header is
        // written back.
        EnTCLAudioEqType eqType;
        if (data.readInt() != 0)
          eqType = EnTCLAudioEqType.CREATOR.createFromParcel(data);
        else
          eqType = null;
        int value = data.readInt();
        setSoundEqType(eqType, value);
        reply.writeNoException();
        break;
      }
      case TRANSACTION_getSoundEqType:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // The type is decoded here exactly as in setSoundEqType, so the same type object selects
        // the same value.
        EnTCLAudioEqType eqType;
        if (data.readInt() != 0)
          eqType = EnTCLAudioEqType.CREATOR.createFromParcel(data);
        else
          eqType = null;
        int value = getSoundEqType(eqType);
        reply.writeNoException();
        reply.writeInt(value);
        break;
      }
      case TRANSACTION_setSoundWideStereo:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // The int returned by the setter is sent back as is; its meaning is set by the
        // implementation.
        int result = setSoundWideStereo(data.readInt());
        reply.writeNoException();
        reply.writeInt(result);
        break;
      }
      case TRANSACTION_getSoundWideStereo:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // Returns an int directly after the header, in the same shape as the other numeric
        // getters.
        int result = getSoundWideStereo();
        reply.writeNoException();
        reply.writeInt(result);
        break;
      }
      case TRANSACTION_setDtvAudioDelay:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // Setter and getter for this delay use separate codes, 28 and 29, but the same plain-int
        // payload.
        int result = setDtvAudioDelay(data.readInt());
        reply.writeNoException();
        reply.writeInt(result);
        break;
      }
      case TRANSACTION_getDtvAudioDelay:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        int result = getDtvAudioDelay();
        reply.writeNoException();
        reply.writeInt(result);
        break;
      }
      case TRANSACTION_setAudioSpdifDelay:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // Shares its shape with setDtvAudioDelay: one int in, one int out.
        int result = setAudioSpdifDelay(data.readInt());
        reply.writeNoException();
        reply.writeInt(result);
        break;
      }
      case TRANSACTION_getAudioSpdifDelay:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        int result = getAudioSpdifDelay();
        reply.writeNoException();
        reply.writeInt(result);
        break;
      }
      case TRANSACTION_setAudioFormat:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // The format travels as an int here, while the matching getter returns a parcelable
        // object.
        int value = data.readInt();
        int result = setAudioFormat(value);
        reply.writeNoException();
        reply.writeInt(result);
        break;
      }
      case TRANSACTION_getAudioFormat:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // The object reply uses the marker scheme, so a null format reaches the Proxy as a 0 and
        // becomes null there.
        TCLAudioFormat audioFormat = getAudioFormat();
        reply.writeNoException();
        if (audioFormat != null)
        {
          reply.writeInt(1);
          audioFormat.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      }
      case TRANSACTION_setMaxVolume:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // Void setter; only the status header is written, and no value is returned.
        setMaxVolume(data.readInt());
        reply.writeNoException();
        break;
      }
      case TRANSACTION_getMaxVolume:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // The maximum is sent as a bare int, which the Proxy returns as is.
        int maxVolume = getMaxVolume();
        reply.writeNoException();
        reply.writeInt(maxVolume);
        break;
      }
      case TRANSACTION_setAudioDescriptionEnabled:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // The boolean argument and the boolean result are both ints on the wire.
        boolean enabled = data.readInt() != 0;
        boolean result = setAudioDescriptionEnabled(enabled);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        break;
      }
      case TRANSACTION_getAudioDescriptionEnabled:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // A false result is written as 0, not omitted, so the reply always has an int after the
        // header.
        boolean result = getAudioDescriptionEnabled();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        break;
      }
      case TRANSACTION_setAudioLanguageInfo:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // The index is passed through unchecked, and the implementation's int result is echoed
        // back.
        int index = data.readInt();
        int result = setAudioLanguageInfo(index);
        reply.writeNoException();
        reply.writeInt(result);
        break;
      }
      case TRANSACTION_getAudioLanguageInfo:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // Returns the language info object using the marker-then-object layout.
        TCLAudioLanguageInfo languageInfo = getAudioLanguageInfo();
        reply.writeNoException();
        if (languageInfo != null)
        {
          reply.writeInt(1);
          languageInfo.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      }
      case TRANSACTION_setAudioDescriptionMixLevel:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // Value in and result out are both raw ints.
        int value = data.readInt();
        int result = setAudioDescriptionMixLevel(value);
        reply.writeNoException();
        reply.writeInt(result);
        break;
      }
      case TRANSACTION_getAudioDescriptionMixLevel:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // The getter for the mix level uses code 41, one above the setter's 40.
        int result = getAudioDescriptionMixLevel();
        reply.writeNoException();
        reply.writeInt(result);
        break;
      }
      case TRANSACTION_getAudioDtvStereoSoundMode:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // This getter is code 42, while its setter is code 45, so the codes of this pair are not
        // adjacent.
        int result = getAudioDtvStereoSoundMode();
        reply.writeNoException();
        reply.writeInt(result);
        break;
      }
      case TRANSACTION_setAudioSpeakerEnabled:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // The speaker flag is decoded inline, and any nonzero int enables it.
        setAudioSpeakerEnabled(data.readInt() != 0);
        reply.writeNoException();
        break;
      }
      case TRANSACTION_getAudioSpeakerEnabled:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        // Written as 1 or 0 so the Proxy's comparison with zero recovers the boolean.
        boolean result = getAudioSpeakerEnabled();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        break;
      }
      // Placed after the speaker cases even though its code is 45; the order of cases has no
      // effect on which branch runs.
      case TRANSACTION_setAudioDtvStereoSoundMode:
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
        int value = data.readInt();
        int result = setAudioDtvStereoSoundMode(value);
        reply.writeNoException();
        reply.writeInt(result);
        break;
      }
      }
      // True for each code handled by a listed case; for any other code, whatever the superclass
      // returned.
      return handled;
    }

    /**
     * Client-side marshaller used when the binder lives in another process. Each method obtains
     * two pooled Parcels, writes the interface token and its arguments, and calls transact with
     * flags 0, which blocks until the reply arrives. It then lets readException rethrow any
     * failure the server reported, reads the result, and recycles both parcels in finally.
     */
    private static class Proxy
      implements ITvAudioProxy
    {
      /**
       * The remote binder through which every call goes; it is set once in the constructor.
       */
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      /**
       * Returns the remote binder rather than this object, so passing the proxy back into Binder
       * calls hands over the original reference.
       */
      public IBinder asBinder()
      {
        return this.mRemote;
      }

      /**
       * Gives the descriptor text, the same value each method writes as its interface token.
       */
      public String getInterfaceDescriptor()
      {
        return "com.ralsadex.tvmanager.aidl.ITvAudioProxy";
      }

      /**
       * Sends code 37 with no arguments and turns the reply int into a boolean.
       */
      public boolean getAudioDescriptionEnabled()
        throws RemoteException
      {
        // Starts false, and only a nonzero reply int turns it true, so the result equals reply
        // value != 0.
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          // 37 is the value of TRANSACTION_getAudioDescriptionEnabled. Flags 0 make this a
          // synchronous two-way call.
          this.mRemote.transact(37, data, reply, 0);
          // Must come before reading the result. It consumes the status header the Stub wrote and
          // throws here if the server reported an exception, so no payload is read from a failed
          // reply.
          reply.readException();
          if (reply.readInt() != 0)
            result = true;
          return result;
        }
        finally
        {
          // Both parcels go back to the pool whether the call returned or threw, and they must not
          // be used afterwards.
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 41 with no arguments; the reply's int is returned unchanged.
       */
      public int getAudioDescriptionMixLevel()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          this.mRemote.transact(41, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 42; reads one int after the status check.
       */
      public int getAudioDtvStereoSoundMode()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          this.mRemote.transact(42, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 33; returns an object or null depending on the marker the server wrote.
       */
      public TCLAudioFormat getAudioFormat()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          this.mRemote.transact(33, data, reply, 0);
          reply.readException();
          // A 0 marker means the server returned null, so there is an object to read only when the
          // marker is nonzero.
          if (reply.readInt() != 0)
          {
            // Reads the object through its CREATOR, which must consume exactly the bytes the
            // server's writeToParcel produced.
            TCLAudioFormat audioFormat = TCLAudioFormat.CREATOR.createFromParcel(reply);
            return audioFormat;
          }
          TCLAudioFormat audioFormat = null;
          return audioFormat;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 39; follows the same marker-then-object decoding as getAudioFormat.
       */
      public TCLAudioLanguageInfo getAudioLanguageInfo()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          this.mRemote.transact(39, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
          {
            TCLAudioLanguageInfo languageInfo = TCLAudioLanguageInfo.CREATOR.createFromParcel(reply);
            return languageInfo;
          }
          TCLAudioLanguageInfo languageInfo = null;
          return languageInfo;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 10; the reply int becomes true only when nonzero.
       */
      public boolean getAudioMuteEnabled()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          this.mRemote.transact(10, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 31; returns the delay int as received.
       */
      public int getAudioSpdifDelay()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          this.mRemote.transact(31, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 44; nonzero means the speaker is enabled.
       */
      public boolean getAudioSpeakerEnabled()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          this.mRemote.transact(44, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 6; boolean decoding identical to the other getters.
       */
      public boolean getAvcEnabled()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 4; returns the balance int unchanged.
       */
      public int getBalance()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 29; returns the delay int unchanged.
       */
      public int getDtvAudioDelay()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          this.mRemote.transact(29, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 18; sends the type with its presence marker and returns the int the server computes
       * for it.
       */
      public int getInputLevel(EnTCLAudioInputLevelType inputLevelType)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          // A null type is sent as a lone 0 marker; a non-null one as 1 followed by its parcel
          // form, written with flag 0.
          if (inputLevelType != null)
          {
            data.writeInt(1);
            inputLevelType.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(18, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 35; returns the maximum volume as received.
       */
      public int getMaxVolume()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          this.mRemote.transact(35, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 14; boolean decoding as in the other getters.
       */
      public boolean getSRSEnabled()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          this.mRemote.transact(14, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 25; the type is encoded as in setSoundEqType, with no value written after it.
       */
      public int getSoundEqType(EnTCLAudioEqType eqType)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          if (eqType != null)
          {
            data.writeInt(1);
            eqType.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(25, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 2; returns a sound mode object or null.
       */
      public EnTCLSoundMode getSoundMode()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
          {
            EnTCLSoundMode soundMode = EnTCLSoundMode.CREATOR.createFromParcel(reply);
            return soundMode;
          }
          EnTCLSoundMode soundMode = null;
          return soundMode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 16; returns a scene object or null depending on the reply marker.
       */
      public EnTCLSoundScene getSoundScene()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          this.mRemote.transact(16, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
          {
            EnTCLSoundScene soundScene = EnTCLSoundScene.CREATOR.createFromParcel(reply);
            return soundScene;
          }
          EnTCLSoundScene soundScene = null;
          return soundScene;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 27; returns the int as received.
       */
      public int getSoundWideStereo()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          this.mRemote.transact(27, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 12; returns the S/PDIF type object or null.
       */
      public EnTCLSpdifType getSpdifOutMode()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          this.mRemote.transact(12, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
          {
            EnTCLSpdifType spdifType = EnTCLSpdifType.CREATOR.createFromParcel(reply);
            return spdifType;
          }
          EnTCLSpdifType spdifType = null;
          return spdifType;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 8; returns the current volume int.
       */
      public int getVolume()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          this.mRemote.transact(8, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 20; sends the path string and returns true only for a nonzero reply.
       */
      public boolean obtainMicData(String path)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          // writeString also accepts null, which the Stub's readString gives back as null.
          data.writeString(path);
          this.mRemote.transact(20, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean setAudioDescriptionEnabled(boolean enabled)
        throws RemoteException
      {
        // Starts true and is cleared on a zero reply. For example, a reply of 1 or 5 returns true
        // and 0 returns false, the same rule the getters use.
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          data.writeInt(enabled ? 1 : 0);
          this.mRemote.transact(36, data, reply, 0);
          reply.readException();
          if (reply.readInt() == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 40; one int in, and the server's int result out.
       */
      public int setAudioDescriptionMixLevel(int value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          data.writeInt(value);
          this.mRemote.transact(40, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 45; one int in, one int out.
       */
      public int setAudioDtvStereoSoundMode(int value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          data.writeInt(value);
          this.mRemote.transact(45, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 32; the format is sent as a plain int and an int result is returned.
       */
      public int setAudioFormat(int value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          data.writeInt(value);
          this.mRemote.transact(32, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 38; the index goes out and the server's int result comes back unchanged.
       */
      public int setAudioLanguageInfo(int index)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          data.writeInt(index);
          this.mRemote.transact(38, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 9; the flag goes out as 1 or 0, and the boolean result is decoded from the reply.
       */
      public boolean setAudioMuteEnabled(boolean enabled)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          data.writeInt(enabled ? 1 : 0);
          this.mRemote.transact(9, data, reply, 0);
          reply.readException();
          if (reply.readInt() == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 30; one int in, one int out.
       */
      public int setAudioSpdifDelay(int value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          data.writeInt(value);
          this.mRemote.transact(30, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setAudioSpeakerEnabled(boolean enabled)
        throws RemoteException
      {
        // The flag is turned into 1 or 0 in two steps rather than with a conditional expression;
        // the value written is the same.
        int value = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          if (enabled)
            value = 1;
          data.writeInt(value);
          this.mRemote.transact(43, data, reply, 0);
          reply.readException();
          // Even with no result, the reply is awaited and checked, so server exceptions reach the
          // caller.
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 5; encodes the flag the same way as setAudioSpeakerEnabled and expects no result.
       */
      public void setAvcEnabled(boolean enabled)
        throws RemoteException
      {
        int value = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          if (enabled)
            value = 1;
          data.writeInt(value);
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 3; the balance int is sent with no check on its range.
       */
      public void setBalance(int balance)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          data.writeInt(balance);
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 28; returns whatever int the server's setter produced.
       */
      public int setDtvAudioDelay(int value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          data.writeInt(value);
          this.mRemote.transact(28, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 22; sends the flag, then the echo mode with its presence marker, and decodes a
       * boolean result.
       */
      public boolean setEchoMode(boolean enable, EnTCLEchoMode echoMode)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          // The flag is written before the echo mode so that the Stub's first readInt gets the
          // flag.
          data.writeInt(enable ? 1 : 0);
          if (echoMode != null)
          {
            data.writeInt(1);
            echoMode.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(22, data, reply, 0);
          reply.readException();
          if (reply.readInt() == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 17; writes the type before the level and decodes a boolean result.
       */
      public boolean setInputLevel(EnTCLAudioInputLevelType inputLevelType, int level)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          if (inputLevelType != null)
          {
            data.writeInt(1);
            inputLevelType.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Written after the type's marker and payload, where the Stub expects it.
          data.writeInt(level);
          this.mRemote.transact(17, data, reply, 0);
          reply.readException();
          if (reply.readInt() == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 23; two plain ints in this order, enable flag then shift value.
       */
      public boolean setKeyShift(boolean enable, int keyShiftValue)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          data.writeInt(enable ? 1 : 0);
          data.writeInt(keyShiftValue);
          this.mRemote.transact(23, data, reply, 0);
          reply.readException();
          if (reply.readInt() == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 34; void call that still waits for and checks the reply.
       */
      public void setMaxVolume(int maxVolume)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          data.writeInt(maxVolume);
          this.mRemote.transact(34, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 19; the mute flag goes out as 1 or 0.
       */
      public boolean setMicrophoneMute(boolean mute)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          data.writeInt(mute ? 1 : 0);
          this.mRemote.transact(19, data, reply, 0);
          reply.readException();
          if (reply.readInt() == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 13; same boolean encoding on the way out and back.
       */
      public boolean setSRSEnabled(boolean enabled)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          data.writeInt(enabled ? 1 : 0);
          this.mRemote.transact(13, data, reply, 0);
          reply.readException();
          if (reply.readInt() == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 24; writes the type, then the value, and reads only the status header back.
       */
      public void setSoundEqType(EnTCLAudioEqType eqType, int value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          if (eqType != null)
          {
            data.writeInt(1);
            eqType.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeInt(value);
          this.mRemote.transact(24, data, reply, 0);
          // No value is read after the header because the method is void.
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 1; sends the mode with its presence marker and expects no result.
       */
      public void setSoundMode(EnTCLSoundMode soundMode)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          if (soundMode != null)
          {
            data.writeInt(1);
            soundMode.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 15; sends the scene with its marker and decodes a boolean result.
       */
      public boolean setSoundScene(EnTCLSoundScene soundScene)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          if (soundScene != null)
          {
            data.writeInt(1);
            soundScene.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(15, data, reply, 0);
          reply.readException();
          if (reply.readInt() == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 26; one int in, one int out.
       */
      public int setSoundWideStereo(int value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          data.writeInt(value);
          this.mRemote.transact(26, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 11; sends the S/PDIF type with its marker and decodes a boolean result.
       */
      public boolean setSpdifOutMode(EnTCLSpdifType spdifType)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          if (spdifType != null)
          {
            data.writeInt(1);
            spdifType.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(11, data, reply, 0);
          reply.readException();
          if (reply.readInt() == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 7; the volume int is sent unchanged, and the reply is checked only for an exception.
       */
      public void setVolume(int volume)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          data.writeInt(volume);
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Mirrors obtainMicData on code 21: sends the path string and returns true only when the
       * reply int is nonzero.
       */
      public boolean stopObtainMicData(String path)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvAudioProxy");
          data.writeString(path);
          this.mRemote.transact(21, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
