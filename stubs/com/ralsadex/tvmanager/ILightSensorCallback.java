package com.ralsadex.tvmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.ralsadex.tvmanager.vo.LightSensorEvent;

/**
 * Stand-in for the TV set's firmware callback of this name (TV device API): the TV service calls it back
 * through its Binder.
 */
public interface ILightSensorCallback extends IInterface {
    public void onProcess(LightSensorEvent enDetail) throws RemoteException;


    public static abstract class Stub extends Binder implements ILightSensorCallback {
        private static final String DESCRIPTOR = "com.ralsadex.tvmanager.ILightSensorCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILightSensorCallback asInterface(IBinder obj) {
            return obj == null ? null : (ILightSensorCallback) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
