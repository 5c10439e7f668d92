package com.ralsadex.tvmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.ralsadex.tvmanager.vo.EnTCLVgaAutoAdjustResult;

/**
 * Stand-in for the TV set's firmware callback of this name (TV device API): the TV service calls it back
 * through its Binder.
 */
public interface IVgaAutoAdjustCallback extends IInterface {
    public void onAdjust(EnTCLVgaAutoAdjustResult enResult) throws RemoteException;


    public static abstract class Stub extends Binder implements IVgaAutoAdjustCallback {
        private static final String DESCRIPTOR = "com.ralsadex.tvmanager.IVgaAutoAdjustCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVgaAutoAdjustCallback asInterface(IBinder obj) {
            return obj == null ? null : (IVgaAutoAdjustCallback) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
