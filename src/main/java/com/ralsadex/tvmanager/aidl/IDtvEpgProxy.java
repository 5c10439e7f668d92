/*
 * Defines a Binder IPC contract for querying a program guide service for event counts, event
 * lists, description text, present or following events and an update-status flag, and for adding
 * or removing update listeners under a string key. Callers get an implementation through
 * Stub.asInterface, which hands back the service object itself in the same process or wraps the
 * IBinder in Proxy otherwise. Proxy flattens each call's arguments into a Parcel under an integer
 * transaction code, and Stub.onTransact reads them back in the same order, calls the abstract
 * method and writes the result into the reply. Both sides must keep codes, argument order and
 * null-flag conventions identical, or values are read misaligned.
 */
package com.ralsadex.tvmanager.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralsadex.tvmanager.IDtvEpgUpdateListener;
import com.ralsadex.tvmanager.vo.EnTCLEpgDescriptionType;
import com.ralsadex.tvmanager.vo.EpgEventInfo;
import com.ralsadex.tvmanager.vo.PresentFollowingEventInfo;

import java.util.List;

/**
 * Every method can throw RemoteException when the call crosses processes and the transaction fails
 * or the remote process is gone.
 */
public abstract interface IDtvEpgProxy
  extends IInterface
{
  public abstract boolean getEpgUpdateStatus()
    throws RemoteException;
  
  public abstract int getEventCount(int programIndex, long baseTime, long endTime)
    throws RemoteException;
  
  public abstract String getEventDescriptor(int programIndex, long baseTime, EnTCLEpgDescriptionType descriptionType)
    throws RemoteException;
  
  public abstract List<EpgEventInfo> getEventInfo(int programIndex, long startTime, long endTime, int maxEventInfoCount)
    throws RemoteException;
  
  public abstract PresentFollowingEventInfo getPresentFollowingEventInfo(int programIndex, boolean present, EnTCLEpgDescriptionType descriptionType)
    throws RemoteException;
  
  public abstract void registerDtvEpgUpdateListener(String key, IDtvEpgUpdateListener listener)
    throws RemoteException;
  
  public abstract void unregisterDtvEpgUpdateListener(String key, IDtvEpgUpdateListener listener)
    throws RemoteException;
  
  /**
   * A service subclasses Stub and implements the methods; the constructor registers this object
   * under the descriptor so asInterface can skip parceling for in-process callers.
   */
  public static abstract class Stub
    extends Binder
    implements IDtvEpgProxy
  {
    /**
     * The same descriptor literal is repeated inline in every method here, so renaming the
     * interface means changing each occurrence, not just this constant.
     */
    private static final String DESCRIPTOR = "com.ralsadex.tvmanager.aidl.IDtvEpgProxy";
    /**
     * These codes must equal the literal case labels in onTransact and the literal codes passed to
     * transact in Proxy; neither side reads these constants.
     */
    static final int TRANSACTION_getEpgUpdateStatus = 5;
    static final int TRANSACTION_getEventCount = 1;
    static final int TRANSACTION_getEventDescriptor = 3;
    static final int TRANSACTION_getEventInfo = 2;
    static final int TRANSACTION_getPresentFollowingEventInfo = 4;
    static final int TRANSACTION_registerDtvEpgUpdateListener = 6;
    static final int TRANSACTION_unregisterDtvEpgUpdateListener = 7;
    
    public Stub()
    {
      attachInterface(this, "com.ralsadex.tvmanager.aidl.IDtvEpgProxy");
    }
    
    /**
     * Returns null for a null binder; a local Stub of this interface is returned as is, and any
     * other binder, including a remote one, is wrapped in a new Proxy.
     */
    public static IDtvEpgProxy asInterface(IBinder binder)
    {
      IDtvEpgProxy proxy;
      if (binder == null) {
        proxy = null;
      } else {
        IInterface localInterface = binder.queryLocalInterface("com.ralsadex.tvmanager.aidl.IDtvEpgProxy");
        if ((localInterface != null) && ((localInterface instanceof IDtvEpgProxy))) {
          proxy = (IDtvEpgProxy)localInterface;
        } else {
          proxy = new Proxy(binder);
        }
      }
      return proxy;
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    /**
     * Returns true when the code was handled here; each case reads fields in exactly the order
     * Proxy wrote them and writes a no-exception header before the result.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      boolean handled = true;
      switch (code)
      {
      case 1: 
      {
        // enforceInterface throws SecurityException if the caller's token is not this descriptor,
        // so every case starts with it before reading arguments.
        data.enforceInterface("com.ralsadex.tvmanager.aidl.IDtvEpgProxy");
        int programIndex = data.readInt();
        long baseTime = data.readLong();
        long endTime = data.readLong();
        int result = getEventCount(programIndex, baseTime, endTime);
        reply.writeNoException();
        reply.writeInt(result);
        break;
      }
      case 2: 
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.IDtvEpgProxy");
        int programIndex = data.readInt();
        long startTime = data.readLong();
        long endTime = data.readLong();
        int maxEventInfoCount = data.readInt();
        List<EpgEventInfo> result = getEventInfo(programIndex, startTime, endTime, maxEventInfoCount);
        reply.writeNoException();
        reply.writeTypedList(result);
        break;
      }
      case 3: 
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.IDtvEpgProxy");
        int programIndex = data.readInt();
        long baseTime = data.readLong();
        EnTCLEpgDescriptionType descriptionType;
        // A leading int says whether a parcelable follows: 0 means the caller passed null,
        // anything else means the object's fields come next.
        if (data.readInt() != 0) {
          descriptionType = EnTCLEpgDescriptionType.CREATOR.createFromParcel(data);
        } else {
          descriptionType = null;
        }
        String result = getEventDescriptor(programIndex, baseTime, descriptionType);
        reply.writeNoException();
        reply.writeString(result);
        break;
      }
      case 4: 
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.IDtvEpgProxy");
        int programIndex = data.readInt();
        // Booleans travel as ints, so any nonzero value reads as true.
        boolean present = data.readInt() != 0;
        EnTCLEpgDescriptionType descriptionType;
        if (data.readInt() != 0) {
          descriptionType = EnTCLEpgDescriptionType.CREATOR.createFromParcel(data);
        } else {
          descriptionType = null;
        }
        PresentFollowingEventInfo result = getPresentFollowingEventInfo(programIndex, present, descriptionType);
        reply.writeNoException();
        // The same presence-flag convention as for arguments lets a null result reach the caller
        // as null rather than as an empty object.
        if (result != null)
        {
          reply.writeInt(1);
          // The flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object as a return
          // value.
          result.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        break;
      }
      case 5: 
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.IDtvEpgProxy");
        boolean result = getEpgUpdateStatus();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        break;
      }
      case 6: 
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.IDtvEpgProxy");
        String key = data.readString();
        // The listener arrives as a raw binder and is wrapped so the implementation can call back
        // into the registering process.
        IDtvEpgUpdateListener listener = IDtvEpgUpdateListener.Stub.asInterface(data.readStrongBinder());
        registerDtvEpgUpdateListener(key, listener);
        reply.writeNoException();
        break;
      }
      case 7: 
      {
        data.enforceInterface("com.ralsadex.tvmanager.aidl.IDtvEpgProxy");
        String key = data.readString();
        IDtvEpgUpdateListener listener = IDtvEpgUpdateListener.Stub.asInterface(data.readStrongBinder());
        unregisterDtvEpgUpdateListener(key, listener);
        reply.writeNoException();
        break;
      }
      // Answers a descriptor query by writing the descriptor string; unlike the other cases, no
      // interface token is checked.
      case 1598968902: 
        reply.writeString("com.ralsadex.tvmanager.aidl.IDtvEpgProxy");
        break;
      default: 
        // Codes not listed above go to Binder's default handling, which returns false for codes it
        // does not know.
        handled = super.onTransact(code, data, reply, flags);
      }
      return handled;
    }
    
    /**
     * Client side used when the service lives in another process; it keeps no state beyond the
     * remote binder.
     */
    private static class Proxy
      implements IDtvEpgProxy
    {
      private IBinder mRemote;
      
      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.ralsadex.tvmanager.aidl.IDtvEpgProxy";
      }
      
      public int getEventCount(int programIndex, long baseTime, long endTime)
        throws RemoteException
      {
        // Both parcels come from the platform pool and are returned in the finally block even when
        // transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.IDtvEpgProxy");
          data.writeInt(programIndex);
          data.writeLong(baseTime);
          data.writeLong(endTime);
          // Flags 0 make this a blocking call, so the calling thread waits until the service has
          // written the reply.
          this.mRemote.transact(1, data, reply, 0);
          // Rethrows any exception the service recorded in the reply before the result is read.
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
      
      public List<EpgEventInfo> getEventInfo(int programIndex, long startTime, long endTime, int maxEventInfoCount)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.IDtvEpgProxy");
          data.writeInt(programIndex);
          data.writeLong(startTime);
          data.writeLong(endTime);
          data.writeInt(maxEventInfoCount);
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          // createTypedArrayList yields null when the service returned a null list, so callers
          // must handle both null and empty.
          List<EpgEventInfo> result = reply.createTypedArrayList(EpgEventInfo.CREATOR);
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getEventDescriptor(int programIndex, long baseTime, EnTCLEpgDescriptionType descriptionType)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.IDtvEpgProxy");
          data.writeInt(programIndex);
          data.writeLong(baseTime);
          // Mirrors the presence flag that onTransact reads: 1 then the object's fields, or 0 for
          // null.
          if (descriptionType != null)
          {
            data.writeInt(1);
            descriptionType.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public PresentFollowingEventInfo getPresentFollowingEventInfo(int programIndex, boolean present, EnTCLEpgDescriptionType descriptionType)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.IDtvEpgProxy");
          data.writeInt(programIndex);
          data.writeInt(present ? 1 : 0);
          if (descriptionType != null)
          {
            data.writeInt(1);
            descriptionType.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
          PresentFollowingEventInfo result;
          // A zero flag means the service returned null, and no object fields follow.
          if (reply.readInt() != 0) {
            result = PresentFollowingEventInfo.CREATOR.createFromParcel(reply);
          } else {
            result = null;
          }
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public boolean getEpgUpdateStatus()
        throws RemoteException
      {
        // Stays false unless the reply int is nonzero, so only an explicit nonzero status yields
        // true.
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.IDtvEpgProxy");
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
          int status = reply.readInt();
          if (status != 0) {
            result = true;
          }
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void registerDtvEpgUpdateListener(String key, IDtvEpgUpdateListener listener)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.IDtvEpgProxy");
          data.writeString(key);
          // A null listener is sent as a null binder instead of calling asBinder on it.
          data.writeStrongBinder(listener != null ? listener.asBinder() : null);
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void unregisterDtvEpgUpdateListener(String key, IDtvEpgUpdateListener listener)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.IDtvEpgProxy");
          data.writeString(key);
          data.writeStrongBinder(listener != null ? listener.asBinder() : null);
          // Sends the same key and binder layout as registration under code 7, so the service can
          // match the pair it stored earlier.
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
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
