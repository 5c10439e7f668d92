package com.ralsadex.tvmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the TV set's firmware callback of this name (TV device API): the TV service calls it back
 * through its Binder.
 */
public interface IDtvPvrListener extends IInterface {
    public void onPvrNotify(int what, int arg1, int arg2) throws RemoteException;


    public static abstract class Stub extends Binder implements IDtvPvrListener {
        private static final String DESCRIPTOR = "com.ralsadex.tvmanager.IDtvPvrListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDtvPvrListener asInterface(IBinder obj) {
            return obj == null ? null : (IDtvPvrListener) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
