package com.ralsadex.tvmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the TV set's firmware callback of this name (TV device API): the TV service calls it back
 * through its Binder.
 */
public interface ITVChannelCallBack extends IInterface {
    public void notifyChannelUpdated(int type, int index, int value) throws RemoteException;

    public void onChScrambleChange(boolean scrambled, String name) throws RemoteException;

    public void onBookingRemindNotify(int type, int index, int startTime, int duration, int value) throws RemoteException;

    public void onChannelBlockNotify(String name, int value) throws RemoteException;


    public static abstract class Stub extends Binder implements ITVChannelCallBack {
        private static final String DESCRIPTOR = "com.ralsadex.tvmanager.ITVChannelCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITVChannelCallBack asInterface(IBinder obj) {
            return obj == null ? null : (ITVChannelCallBack) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
