package com.ralsadex.tvmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the TV set's firmware callback of this name (TV device API): the TV service calls it back
 * through its Binder.
 */
public interface IDtvEpgUpdateListener extends IInterface {
    public void onEpgUpdate(int type, int value) throws RemoteException;


    public static abstract class Stub extends Binder implements IDtvEpgUpdateListener {
        private static final String DESCRIPTOR = "com.ralsadex.tvmanager.IDtvEpgUpdateListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDtvEpgUpdateListener asInterface(IBinder obj) {
            return obj == null ? null : (IDtvEpgUpdateListener) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
