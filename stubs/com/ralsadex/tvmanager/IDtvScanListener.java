package com.ralsadex.tvmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.ralsadex.tvmanager.vo.DtvScanResult;

/**
 * Stand-in for the TV set's firmware callback of this name (TV device API): the TV service calls it back
 * through its Binder.
 */
public interface IDtvScanListener extends IInterface {
    public int onDtvScanResults(DtvScanResult scanresult) throws RemoteException;


    public static abstract class Stub extends Binder implements IDtvScanListener {
        private static final String DESCRIPTOR = "com.ralsadex.tvmanager.IDtvScanListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDtvScanListener asInterface(IBinder obj) {
            return obj == null ? null : (IDtvScanListener) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
