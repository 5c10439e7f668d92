package com.ralsadex.tvmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the TV set's firmware callback of this name (TV device API): the TV service calls it back
 * through its Binder.
 */
public interface ITOTUpdateCallBack extends IInterface {
    public void OnToTUpdate() throws RemoteException;


    public static abstract class Stub extends Binder implements ITOTUpdateCallBack {
        private static final String DESCRIPTOR = "com.ralsadex.tvmanager.ITOTUpdateCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITOTUpdateCallBack asInterface(IBinder obj) {
            return obj == null ? null : (ITOTUpdateCallBack) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
