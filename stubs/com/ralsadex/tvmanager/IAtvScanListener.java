package com.ralsadex.tvmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.ralsadex.tvmanager.vo.AtvScanResult;

/**
 * Stand-in for the TV set's firmware callback of this name (TV device API): the TV service calls it back
 * through its Binder.
 */
public interface IAtvScanListener extends IInterface {
    public void onAtvAutoScanResults(AtvScanResult atvScanResult) throws RemoteException;

    public void onAtvManualScanResults(AtvScanResult atvScanResult) throws RemoteException;


    public static abstract class Stub extends Binder implements IAtvScanListener {
        private static final String DESCRIPTOR = "com.ralsadex.tvmanager.IAtvScanListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAtvScanListener asInterface(IBinder obj) {
            return obj == null ? null : (IAtvScanListener) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
