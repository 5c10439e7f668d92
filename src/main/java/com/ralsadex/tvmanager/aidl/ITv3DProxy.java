/*
 * Defines a Binder interface for reading and changing 3D video settings and carries those calls
 * between processes. The settings are display format, 3D-to-2D mode, depth, output aspect, picture
 * mode, brightness, contrast, saturation, colour temperature, gamma, navigation and left/right
 * view switching. A caller turns an IBinder into an ITv3DProxy with Stub.asInterface. That returns
 * the service object itself when it lives in the same process, and otherwise wraps the binder in
 * Proxy. Each Proxy method writes the interface token and its argument into a Parcel, sends it
 * under a code from the TRANSACTION_ table and decodes the reply; on the service side
 * Stub.onTransact reads the same layout, calls the concrete implementation and writes the reply.
 * Both sides must agree on the descriptor, the code numbering and the field order of every
 * message, so a change on one side has to be matched on the other.
 */
package com.ralsadex.tvmanager.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralsadex.tvmanager.vo.EnTCL3DAspectRatio;
import com.ralsadex.tvmanager.vo.EnTCL3DColorTemperature;
import com.ralsadex.tvmanager.vo.EnTCL3DNavigation;
import com.ralsadex.tvmanager.vo.EnTCL3DPictureMode;
import com.ralsadex.tvmanager.vo.EnTCL3DVideo3DTo2D;
import com.ralsadex.tvmanager.vo.EnTCL3DVideoDisplayFormat;

/**
 * Contract shared by the service implementation (a Stub subclass) and the client-side Proxy. Every
 * method declares RemoteException because a Proxy call crosses a process boundary. Setters report
 * success as a boolean that travels as an int. Getters returning one of the EnTCL3D types may
 * yield null, which is sent as a 0 presence flag with no body.
 */
public interface ITv3DProxy extends IInterface
{
    /**
     * A null format is legal on the wire: the Proxy sends a 0 presence flag and the Stub passes
     * null to the implementation, so what null means is decided by the implementation.
     */
    public boolean setDisplayFormat(EnTCL3DVideoDisplayFormat displayFormat)
            throws RemoteException;

    /**
     * Returns null whenever the service returns null, because the reply then carries only a 0
     * presence flag and no body to rebuild.
     */
    public EnTCL3DVideoDisplayFormat getDisplayFormat()
            throws RemoteException;

    /**
     * Takes EnTCL3DVideo3DTo2D, whereas set3DTo2DMode near the end takes
     * EnTCL3DVideoDisplayFormat; they are separate transactions (codes 3 and 31) and reach
     * separate implementation methods.
     */
    public boolean set3DTo2D(EnTCL3DVideo3DTo2D value)
            throws RemoteException;

    /**
     * Counterpart of set3DTo2D, rebuilt with EnTCL3DVideo3DTo2D.CREATOR, unlike get3DTo2DMode,
     * which returns an EnTCL3DVideoDisplayFormat.
     */
    public EnTCL3DVideo3DTo2D getDisplay3DTo2DMode()
            throws RemoteException;

    /**
     * The mode travels as a raw int; neither Proxy nor Stub checks its range, so any validation
     * happens in the service implementation.
     */
    public boolean set3DDepthMode(int mode)
            throws RemoteException;

    public int get3DDepthMode()
            throws RemoteException;

    /**
     * Aspect, picture mode, colour temperature and navigation setters all send a presence flag
     * followed by the value's own parcel body, and their getters return null when the reply flag
     * is 0.
     */
    public boolean set3DOutputAspectMode(EnTCL3DAspectRatio value)
            throws RemoteException;

    public EnTCL3DAspectRatio get3DOutputAspectMode()
            throws RemoteException;

    public boolean set3DPictureMode(EnTCL3DPictureMode value)
            throws RemoteException;

    public EnTCL3DPictureMode get3DPictureMode()
            throws RemoteException;

    /**
     * Brightness, contrast, saturation and gamma share one shape: a single int in, a success flag
     * out, and a plain int back from the matching getter, with no null case.
     */
    public boolean set3DBrightness(int value)
            throws RemoteException;

    public int get3DBrightness()
            throws RemoteException;

    public boolean set3DContrast(int value)
            throws RemoteException;

    public int get3DContrast()
            throws RemoteException;

    public boolean set3DSaturation(int value)
            throws RemoteException;

    public int get3DSaturation()
            throws RemoteException;

    public boolean set3DColorTemperature(EnTCL3DColorTemperature value)
            throws RemoteException;

    public EnTCL3DColorTemperature get3DColorTemperature()
            throws RemoteException;

    /**
     * The boolean is sent as 1 or 0, and the Stub treats any nonzero int as true when it reads the
     * argument back.
     */
    public boolean setSelfAdaptiveDetect(boolean value)
            throws RemoteException;

    public boolean getSelfAdaptiveDetect()
            throws RemoteException;

    /**
     * Shares its return type with getDisplayFormat but has its own transaction code (21), so the
     * two queries reach different implementation methods.
     */
    public EnTCL3DVideoDisplayFormat get3DDisplayFormatOfCurrentVideo()
            throws RemoteException;

    /**
     * Sent as 1 for true and 0 for false; the reply is again a 0/1 success flag.
     */
    public boolean setLrViewSwitch(boolean mode)
            throws RemoteException;

    public boolean getLrViewSwitch()
            throws RemoteException;

    /**
     * The three is4k2k queries take no arguments; the request holds only the interface token and
     * each answer returns as a 0/1 int.
     */
    public boolean is4k2kMode3DSideBySide()
            throws RemoteException;

    public boolean is4k2kMode3DTopAndBottom()
            throws RemoteException;

    public boolean is4k2kModeFor3D()
            throws RemoteException;

    public boolean set3DGamma(int gammaValue)
            throws RemoteException;

    public int get3DGamma()
            throws RemoteException;

    /**
     * Null is allowed and is transported as a 0 presence flag, as with the other EnTCL3D
     * arguments.
     */
    public boolean set3DNavigation(EnTCL3DNavigation mode)
            throws RemoteException;

    public EnTCL3DNavigation get3DNavigation()
            throws RemoteException;

    /**
     * These last two methods take codes FIRST_CALL_TRANSACTION + 30 and + 31; renumbering existing
     * codes would make a peer using the old table dispatch to the wrong method.
     */
    public boolean set3DTo2DMode(EnTCL3DVideoDisplayFormat value)
            throws RemoteException;

    public EnTCL3DVideoDisplayFormat get3DTo2DMode()
            throws RemoteException;

    /**
     * Service-side base class. A concrete service extends Stub and implements the interface
     * methods, and incoming transactions reach them through onTransact. Because a Stub is itself a
     * Binder, asBinder returns this and the same object serves both as local implementation and as
     * transport endpoint.
     */
    public static abstract class Stub extends Binder implements ITv3DProxy {
        /**
         * Interface token written at the start of every request and checked by enforceInterface;
         * attachInterface and queryLocalInterface also use it as the lookup key, so it must be
         * identical on both sides.
         */
        private static final String DESCRIPTOR = "com.ralsadex.tvmanager.aidl.ITv3DProxy";
        /**
         * One code per interface method, numbered consecutively from
         * IBinder.FIRST_CALL_TRANSACTION, which is 1: setDisplayFormat is 1 and get3DTo2DMode is
         * 32. Proxy sends these numbers and onTransact switches on them. Codes below
         * FIRST_CALL_TRANSACTION are reserved for system transactions such as
         * INTERFACE_TRANSACTION.
         */
        static final int TRANSACTION_setDisplayFormat = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getDisplayFormat = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_set3DTo2D = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getDisplay3DTo2DMode = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_set3DDepthMode = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_get3DDepthMode = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_set3DOutputAspectMode = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_get3DOutputAspectMode = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_set3DPictureMode = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_get3DPictureMode = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_set3DBrightness = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_get3DBrightness = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_set3DContrast = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_get3DContrast = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_set3DSaturation = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_get3DSaturation = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_set3DColorTemperature = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_get3DColorTemperature = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_setSelfAdaptiveDetect = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_getSelfAdaptiveDetect = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_get3DDisplayFormatOfCurrentVideo = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_setLrViewSwitch = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_getLrViewSwitch = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_is4k2kMode3DSideBySide = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_is4k2kMode3DTopAndBottom = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_is4k2kModeFor3D = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_set3DGamma = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_get3DGamma = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_set3DNavigation = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_get3DNavigation = IBinder.FIRST_CALL_TRANSACTION + 29;
        /**
         * set3DTo2DMode and get3DTo2DMode are codes 31 and 32, distinct from set3DTo2D (3) and
         * getDisplay3DTo2DMode (4).
         */
        static final int TRANSACTION_set3DTo2DMode = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_get3DTo2DMode = IBinder.FIRST_CALL_TRANSACTION + 31;

        /**
         * Attaches this object under DESCRIPTOR so that queryLocalInterface on this binder returns
         * it. Without that step asInterface would wrap even a same-process Stub in a Proxy, and
         * every call would be marshalled through parcels.
         */
        public Stub() {
            this.attachInterface(Stub.this, DESCRIPTOR);
        }

        /**
         * Converts a binder into a callable interface. Null in gives null out. If the binder is a
         * Stub in this process, queryLocalInterface finds it and calls go straight to the
         * implementation with no parcels. Otherwise a new Proxy is created on each call to this
         * method, forwarding to the binder.
         */
        public static ITv3DProxy asInterface(IBinder obj) {
            ITv3DProxy proxy;
            if (obj == null) {
                proxy = null;
            } else {
                // Returns the object attached under DESCRIPTOR when the binder is local; for a
                // remote binder it returns null.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // The instanceof test covers a local object attached under the same descriptor
                // that does not implement ITv3DProxy; such an object is treated as remote and
                // wrapped.
                if (iin == null || !(iin instanceof ITv3DProxy)) {
                    proxy = new Proxy(obj);
                } else {
                    proxy = ((ITv3DProxy) iin);
                }
            }
            return proxy;
        }

        /**
         * A Stub is its own binder, so the object handed to other processes is this instance.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side implementation that forwards every call as a blocking Binder transaction to
         * mRemote. Each method follows the same sequence: obtain two pooled parcels, write the
         * token and any argument, transact, read the status header, decode the result and recycle
         * both parcels in finally.
         */
        private static class Proxy implements ITv3DProxy {
            /**
             * The remote binder every transaction goes to; set once in the constructor and never
             * changed.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the wrapped binder rather than this, so the binder a client passes on is the
             * service's, not the Proxy object.
             */
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same token the Proxy writes on every request; it is not declared in
             * ITv3DProxy.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Request is token, presence int (1 or 0), then the format's parcel body when present.
             * Reply is status header then an int where any nonzero value means success. Example:
             * passing null writes token and 0, the Stub calls setDisplayFormat(null), and if that
             * returns true the reply int is 1 and this method returns true.
             */
            @Override
            public boolean setDisplayFormat(EnTCL3DVideoDisplayFormat displayFormat)
                    throws RemoteException {
                boolean _result = false;
                // Parcels come from a shared pool through obtain and must go back through recycle;
                // both are obtained before the try so the finally can recycle them even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must come first because the Stub's enforceInterface reads it
                    // before anything else and throws SecurityException on a mismatch.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The presence flag lets null cross the process boundary; the Stub reads this
                    // int before deciding whether to call CREATOR.createFromParcel, so flag and
                    // body must stay in this order.
                    if (displayFormat != null) {
                        _data.writeInt(1);
                        // Written with flag 0; the Stub writes its reply bodies with flag 1
                        // (Parcelable.PARCELABLE_WRITE_RETURN_VALUE). The layout of the body
                        // itself is defined by EnTCL3DVideoDisplayFormat.
                        displayFormat.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flag 0 makes this a two-way call: the calling thread blocks until the
                    // service has filled _reply.
                    this.mRemote.transact(TRANSACTION_setDisplayFormat, _data, _reply, 0);
                    // Reads the status header the Stub writes with writeNoException; if the reply
                    // records an exception instead, it is rethrown here and the result int is
                    // never read.
                    _reply.readException();
                    // _result starts false, so a reply of 0 leaves it false while any nonzero
                    // value, for example 1 or 2, gives true.
                    if (0 != _reply.readInt()) {
                        _result = true;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // Returned after the finally has recycled both parcels; the boolean is a local
                // copy, so recycling does not affect it.
                return _result;
            }

            /**
             * Sends only the token. The reply is header, presence int, then body; a 0 flag means
             * the service returned null, and this method returns null without calling CREATOR.
             */
            @Override
            public EnTCL3DVideoDisplayFormat getDisplayFormat()
                    throws RemoteException {
                EnTCL3DVideoDisplayFormat _result = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getDisplayFormat, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        // CREATOR reads from _reply's current position, directly after the
                        // presence int, so it must consume exactly what the Stub's writeToParcel
                        // produced.
                        _result = EnTCL3DVideoDisplayFormat.CREATOR.createFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same null-flag layout as setDisplayFormat, but the body is written by
             * EnTCL3DVideo3DTo2D and sent under code 3.
             */
            @Override
            public boolean set3DTo2D(EnTCL3DVideo3DTo2D displayMode)
                    throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (displayMode != null) {
                        _data.writeInt(1);
                        displayMode.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(TRANSACTION_set3DTo2D, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = true;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Mirrors getDisplayFormat with EnTCL3DVideo3DTo2D as the decoded type; null comes
             * back when the reply flag is 0.
             */
            @Override
            public EnTCL3DVideo3DTo2D getDisplay3DTo2DMode()
                    throws RemoteException {
                EnTCL3DVideo3DTo2D _result = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getDisplay3DTo2DMode, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = EnTCL3DVideo3DTo2D.CREATOR.createFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * A primitive argument needs no presence flag: the request is just token then the int,
             * which the Stub reads back with a single readInt.
             */
            @Override
            public boolean set3DDepthMode(int mode)
                    throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    this.mRemote.transact(TRANSACTION_set3DDepthMode, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = true;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Returns the reply int from inside the try; the finally still runs before the value
             * reaches the caller, so the parcels are recycled on this path too.
             */
            @Override
            public int get3DDepthMode()
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_get3DDepthMode, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException has consumed the header; swapping these two
                    // reads would return the status word instead of the depth value.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends an EnTCL3DAspectRatio with the presence-flag layout under code 7; success
             * comes back as a nonzero reply int.
             */
            @Override
            public boolean set3DOutputAspectMode(EnTCL3DAspectRatio outputAspectMode) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (outputAspectMode != null) {
                        _data.writeInt(1);
                        outputAspectMode.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(TRANSACTION_set3DOutputAspectMode, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = true;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Returns null when the service reported no aspect ratio, otherwise a new object
             * rebuilt by EnTCL3DAspectRatio.CREATOR.
             */
            @Override
            public EnTCL3DAspectRatio get3DOutputAspectMode()
                    throws RemoteException {
                EnTCL3DAspectRatio _result = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_get3DOutputAspectMode, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = EnTCL3DAspectRatio.CREATOR.createFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same layout as the other nullable setters, with the body written by
             * EnTCL3DPictureMode under code 9.
             */
            @Override
            public boolean set3DPictureMode(EnTCL3DPictureMode pictureMode) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (pictureMode != null) {
                        _data.writeInt(1);
                        pictureMode.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(TRANSACTION_set3DPictureMode, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = true;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * A 0 presence flag yields null; otherwise the body is read by
             * EnTCL3DPictureMode.CREATOR.
             */
            @Override
            public EnTCL3DPictureMode get3DPictureMode()
                    throws RemoteException {
                EnTCL3DPictureMode _result = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_get3DPictureMode, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = EnTCL3DPictureMode.CREATOR.createFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The value goes over unchanged; a negative or out-of-range number reaches the service
             * as is, since neither side of the transport checks it.
             */
            @Override
            public boolean set3DBrightness(int value)
                    throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(value);
                    this.mRemote.transact(TRANSACTION_set3DBrightness, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = true;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Plain int read after the header; there is no presence flag, so the service cannot
             * signal "no value" through this method other than by an exception.
             */
            @Override
            public int get3DBrightness()
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_get3DBrightness, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Contrast uses the same token-plus-int request as brightness, under code 13.
             */
            @Override
            public boolean set3DContrast(int value)
                    throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(value);
                    this.mRemote.transact(TRANSACTION_set3DContrast, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = true;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Returns the service's contrast int directly from inside the try, with the parcels
             * recycled by the finally.
             */
            @Override
            public int get3DContrast()
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_get3DContrast, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Saturation follows the same int-in, flag-out layout, under code 15.
             */
            @Override
            public boolean set3DSaturation(int value)
                    throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(value);
                    this.mRemote.transact(TRANSACTION_set3DSaturation, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = true;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Int getter under code 16, decoded the same way as get3DBrightness and get3DContrast.
             */
            @Override
            public int get3DSaturation()
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_get3DSaturation, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Nullable EnTCL3DColorTemperature argument sent with a presence flag under code 17.
             */
            @Override
            public boolean set3DColorTemperature(EnTCL3DColorTemperature colorTemp) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (colorTemp != null) {
                        _data.writeInt(1);
                        colorTemp.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(TRANSACTION_set3DColorTemperature, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = true;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Null when the reply flag is 0; otherwise rebuilt by EnTCL3DColorTemperature.CREATOR.
             */
            @Override
            public EnTCL3DColorTemperature get3DColorTemperature()
                    throws RemoteException {
                EnTCL3DColorTemperature _result = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_get3DColorTemperature, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = EnTCL3DColorTemperature.CREATOR.createFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Boolean setter under code 19; the argument is converted to an int before writing.
             */
            @Override
            public boolean setSelfAdaptiveDetect(boolean value)
                    throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // True is sent as 1 and false as 0; the Stub maps any nonzero int back to
                    // true, so this encoding and that check must change together.
                    int valueInt = value ? 1 : 0;
                    _data.writeInt(valueInt);
                    this.mRemote.transact(TRANSACTION_setSelfAdaptiveDetect, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = true;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * No argument; the reply int is turned back into a boolean with the same nonzero test
             * the setters use.
             */
            @Override
            public boolean getSelfAdaptiveDetect()
                    throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getSelfAdaptiveDetect, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = true;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same decoding as getDisplayFormat, but under code 21 and answered by
             * get3DDisplayFormatOfCurrentVideo on the service.
             */
            @Override
            public EnTCL3DVideoDisplayFormat get3DDisplayFormatOfCurrentVideo()
                    throws RemoteException {
                EnTCL3DVideoDisplayFormat _result = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_get3DDisplayFormatOfCurrentVideo, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = EnTCL3DVideoDisplayFormat.CREATOR.createFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Boolean setter under code 22, encoded as a 0/1 int like setSelfAdaptiveDetect.
             */
            @Override
            public boolean setLrViewSwitch(boolean mode)
                    throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // For example, passing true writes 1, the Stub reads 1 and calls
                    // setLrViewSwitch(true).
                    int modeInt = mode ? 1 : 0;
                    _data.writeInt(modeInt);
                    this.mRemote.transact(TRANSACTION_setLrViewSwitch, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = true;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Query under code 23; any nonzero reply int yields true.
             */
            @Override
            public boolean getLrViewSwitch()
                    throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getLrViewSwitch, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = true;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Argument-free query under code 24; the reply int is read as a boolean with the
             * nonzero test.
             */
            @Override
            public boolean is4k2kMode3DSideBySide()
                    throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_is4k2kMode3DSideBySide, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = true;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same shape as is4k2kMode3DSideBySide, under code 25.
             */
            @Override
            public boolean is4k2kMode3DTopAndBottom()
                    throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_is4k2kMode3DTopAndBottom, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = true;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same shape again, under code 26.
             */
            @Override
            public boolean is4k2kModeFor3D()
                    throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_is4k2kModeFor3D, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = true;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Gamma is sent as a raw int under code 27, with no range check in the transport.
             */
            @Override
            public boolean set3DGamma(int gammaValue)
                    throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(gammaValue);
                    this.mRemote.transact(TRANSACTION_set3DGamma, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = true;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Int getter under code 28, returned directly from the try.
             */
            @Override
            public int get3DGamma()
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_get3DGamma, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Nullable EnTCL3DNavigation argument sent with a presence flag under code 29.
             */
            @Override
            public boolean set3DNavigation(EnTCL3DNavigation mode) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (mode != null) {
                        _data.writeInt(1);
                        mode.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(TRANSACTION_set3DNavigation, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = true;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Null when the reply flag is 0; otherwise rebuilt by EnTCL3DNavigation.CREATOR.
             */
            @Override
            public EnTCL3DNavigation get3DNavigation()
                    throws RemoteException {
                EnTCL3DNavigation _result = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_get3DNavigation, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = EnTCL3DNavigation.CREATOR.createFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Takes EnTCL3DVideoDisplayFormat, not EnTCL3DVideo3DTo2D as set3DTo2D does, and is
             * sent under code 31; the Stub decodes it with EnTCL3DVideoDisplayFormat.CREATOR.
             */
            @Override
            public boolean set3DTo2DMode(EnTCL3DVideoDisplayFormat displayMode)
                    throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (displayMode != null) {
                        _data.writeInt(1);
                        displayMode.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(TRANSACTION_set3DTo2DMode, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = true;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Last code in the table (32); decodes an EnTCL3DVideoDisplayFormat or returns null on
             * a 0 flag.
             */
            @Override
            public EnTCL3DVideoDisplayFormat get3DTo2DMode()
                    throws RemoteException {
                EnTCL3DVideoDisplayFormat _result = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_get3DTo2DMode, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = EnTCL3DVideoDisplayFormat.CREATOR.createFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Runs in the service process for each incoming transaction. Each case checks the token,
         * reads arguments in the exact order the matching Proxy method wrote them, calls the
         * implementation on this, then writes the no-exception header followed by the result.
         * Returning true tells Binder the code was handled; other codes go to Binder.onTransact.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Stays true for every code handled in this switch; only the default branch replaces
            // it with the superclass's answer.
            boolean handled = true;
            // Used by the getLrViewSwitch and set3DNavigation cases; it starts false on every call
            // and only one case runs per call, so it never carries a value between transactions.
            boolean flagResult = false;
            // Starts false and only the setSelfAdaptiveDetect case sets it to true, which is how a
            // zero request int becomes false there.
            boolean selfAdaptiveDetectArg = false;
            // Declared outside the switch so the case blocks can assign them without braces; each
            // is assigned in its own case before it is used.
            EnTCL3DVideoDisplayFormat displayFormatArg;
            EnTCL3DVideo3DTo2D displayModeArg;
            int depthModeArg;
            EnTCL3DAspectRatio outputAspectModeArg;
            EnTCL3DAspectRatio outputAspectModeResult;
            EnTCL3DPictureMode pictureModeArg;
            EnTCL3DPictureMode pictureModeResult;
            // Reused by the brightness, contrast and saturation cases, each of which assigns it
            // from the request before calling the implementation.
            int valueArg;
            EnTCL3DColorTemperature colorTempArg;
            EnTCL3DColorTemperature colorTempResult;
            EnTCL3DVideoDisplayFormat currentVideoFormatResult;
            boolean lrViewSwitchResult;
            boolean lrViewSwitchArg;
            EnTCL3DVideoDisplayFormat to2DModeResult;
            int gammaValueArg;
            EnTCL3DNavigation navigationArg;
            EnTCL3DNavigation navigationResult;
            EnTCL3DVideoDisplayFormat to2DModeArg;
            // Dispatches on the code sent by the Proxy; each case must read and write the same
            // fields in the same order as the Proxy method with that code.
            switch (code) {
                // Descriptor query answered by writing DESCRIPTOR alone, with no token check and
                // no status header.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return handled;
                case TRANSACTION_setDisplayFormat:
                    // Reads the request's leading token and throws SecurityException if it differs
                    // from DESCRIPTOR, so a parcel meant for another interface never reaches the
                    // implementation.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the presence int written by Proxy.setDisplayFormat; only when it is
                    // nonzero does a body follow, so a client that sent null makes the
                    // implementation receive null.
                    if (0 != data.readInt()) {
                        displayFormatArg = EnTCL3DVideoDisplayFormat.CREATOR.createFromParcel(data);
                    } else {
                        displayFormatArg = null;
                    }
                    boolean setDisplayFormatResult = this.setDisplayFormat(displayFormatArg);
                    // Must precede the result, because the Proxy calls readException before
                    // reading the int.
                    reply.writeNoException();
                    int setDisplayFormatReply;
                    // Boolean results are written as 1 for true and 0 for false to match the
                    // Proxy's nonzero test.
                    if (setDisplayFormatResult) {
                        setDisplayFormatReply = 1;
                    } else {
                        setDisplayFormatReply = 0;
                    }
                    reply.writeInt(setDisplayFormatReply);
                    break;
                // Writes presence 1 plus body, or 0 alone for null, so Proxy.getDisplayFormat can
                // tell the two apart.
                case TRANSACTION_getDisplayFormat:
                    data.enforceInterface(DESCRIPTOR);
                    EnTCL3DVideoDisplayFormat displayFormatResult = this.getDisplayFormat();
                    reply.writeNoException();
                    if (displayFormatResult != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the body as
                        // a return value rather than a request argument.
                        displayFormatResult.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                // Decodes the argument with EnTCL3DVideo3DTo2D.CREATOR, matching Proxy.set3DTo2D.
                case TRANSACTION_set3DTo2D:
                    data.enforceInterface(DESCRIPTOR);
                    if (0 != data.readInt()) {
                        displayModeArg = EnTCL3DVideo3DTo2D.CREATOR.createFromParcel(data);
                    } else {
                        displayModeArg = null;
                    }
                    boolean set3DTo2DResult = this.set3DTo2D(displayModeArg);
                    reply.writeNoException();
                    int set3DTo2DReply;
                    if (set3DTo2DResult) {
                        set3DTo2DReply = 1;
                    } else {
                        set3DTo2DReply = 0;
                    }
                    reply.writeInt(set3DTo2DReply);
                    break;
                // Returns the 3D-to-2D mode with the presence-flag layout; a null result becomes a
                // lone 0.
                case TRANSACTION_getDisplay3DTo2DMode:
                    data.enforceInterface(DESCRIPTOR);
                    EnTCL3DVideo3DTo2D displayModeResult = this.getDisplay3DTo2DMode();
                    reply.writeNoException();
                    if (displayModeResult != null) {
                        reply.writeInt(1);
                        displayModeResult.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                // Primitive int argument, read with no presence flag to match
                // Proxy.set3DDepthMode.
                case TRANSACTION_set3DDepthMode:
                    data.enforceInterface(DESCRIPTOR);
                    depthModeArg = data.readInt();
                    boolean setDepthModeResult = this.set3DDepthMode(depthModeArg);
                    reply.writeNoException();
                    int setDepthModeReply;
                    if (setDepthModeResult) {
                        setDepthModeReply = 1;
                    } else {
                        setDepthModeReply = 0;
                    }
                    reply.writeInt(setDepthModeReply);
                    break;
                // The implementation's int goes back unchanged after the header.
                case TRANSACTION_get3DDepthMode:
                    data.enforceInterface(DESCRIPTOR);
                    int depthModeResult = this.get3DDepthMode();
                    reply.writeNoException();
                    reply.writeInt(depthModeResult);
                    break;
                // Nullable EnTCL3DAspectRatio argument: presence int first, then the body when
                // nonzero.
                case TRANSACTION_set3DOutputAspectMode:
                    data.enforceInterface(DESCRIPTOR);
                    if (0 != data.readInt()) {
                        outputAspectModeArg = EnTCL3DAspectRatio.CREATOR.createFromParcel(data);
                    } else {
                        outputAspectModeArg = null;
                    }
                    boolean setOutputAspectModeResult = this.set3DOutputAspectMode(outputAspectModeArg);
                    reply.writeNoException();
                    int setOutputAspectModeReply;
                    if (setOutputAspectModeResult) {
                        setOutputAspectModeReply = 1;
                    } else {
                        setOutputAspectModeReply = 0;
                    }
                    reply.writeInt(setOutputAspectModeReply);
                    break;
                // Writes the aspect ratio as presence flag plus body, or 0 for null.
                case TRANSACTION_get3DOutputAspectMode:
                    data.enforceInterface(DESCRIPTOR);
                    outputAspectModeResult = this.get3DOutputAspectMode();
                    reply.writeNoException();
                    if (outputAspectModeResult != null) {
                        reply.writeInt(1);
                        outputAspectModeResult.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                // Decodes an EnTCL3DPictureMode argument, passing null when the flag is 0.
                case TRANSACTION_set3DPictureMode:
                    data.enforceInterface(DESCRIPTOR);
                    if (0 != data.readInt()) {
                        pictureModeArg = EnTCL3DPictureMode.CREATOR.createFromParcel(data);
                    } else {
                        pictureModeArg = null;
                    }
                    boolean setPictureModeResult = this.set3DPictureMode(pictureModeArg);
                    reply.writeNoException();
                    int setPictureModeReply;
                    if (setPictureModeResult) {
                        setPictureModeReply = 1;
                    } else {
                        setPictureModeReply = 0;
                    }
                    reply.writeInt(setPictureModeReply);
                    break;
                // Returns the picture mode with the same null-flag encoding as the other EnTCL3D
                // getters.
                case TRANSACTION_get3DPictureMode:
                    data.enforceInterface(DESCRIPTOR);
                    pictureModeResult = this.get3DPictureMode();
                    reply.writeNoException();
                    if (pictureModeResult != null) {
                        reply.writeInt(1);
                        pictureModeResult.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                // Reads one int with no flag, matching the token-plus-int request from
                // Proxy.set3DBrightness.
                case TRANSACTION_set3DBrightness:
                    data.enforceInterface(DESCRIPTOR);
                    valueArg = data.readInt();
                    boolean setBrightnessResult = this.set3DBrightness(valueArg);
                    reply.writeNoException();
                    int setBrightnessReply;
                    if (setBrightnessResult) {
                        setBrightnessReply = 1;
                    } else {
                        setBrightnessReply = 0;
                    }
                    reply.writeInt(setBrightnessReply);
                    break;
                // Int result written straight after the header.
                case TRANSACTION_get3DBrightness:
                    data.enforceInterface(DESCRIPTOR);
                    int brightnessResult = this.get3DBrightness();
                    reply.writeNoException();
                    reply.writeInt(brightnessResult);
                    break;
                // Same int-in, flag-out handling as brightness, for contrast.
                case TRANSACTION_set3DContrast:
                    data.enforceInterface(DESCRIPTOR);
                    valueArg = data.readInt();
                    boolean setContrastResult = this.set3DContrast(valueArg);
                    reply.writeNoException();
                    int setContrastReply;
                    if (setContrastResult) {
                        setContrastReply = 1;
                    } else {
                        setContrastReply = 0;
                    }
                    reply.writeInt(setContrastReply);
                    break;
                // Int result written straight after the header.
                case TRANSACTION_get3DContrast:
                    data.enforceInterface(DESCRIPTOR);
                    int contrastResult = this.get3DContrast();
                    reply.writeNoException();
                    reply.writeInt(contrastResult);
                    break;
                // Same handling again, for saturation.
                case TRANSACTION_set3DSaturation:
                    data.enforceInterface(DESCRIPTOR);
                    valueArg = data.readInt();
                    boolean setSaturationResult = this.set3DSaturation(valueArg);
                    reply.writeNoException();
                    int setSaturationReply;
                    if (setSaturationResult) {
                        setSaturationReply = 1;
                    } else {
                        setSaturationReply = 0;
                    }
                    reply.writeInt(setSaturationReply);
                    break;
                // Int result written straight after the header.
                case TRANSACTION_get3DSaturation:
                    data.enforceInterface(DESCRIPTOR);
                    int saturationResult = this.get3DSaturation();
                    reply.writeNoException();
                    reply.writeInt(saturationResult);
                    break;
                // Nullable EnTCL3DColorTemperature argument decoded with its CREATOR after the
                // presence int.
                case TRANSACTION_set3DColorTemperature:
                    data.enforceInterface(DESCRIPTOR);
                    if (0 != data.readInt()) {
                        colorTempArg = EnTCL3DColorTemperature.CREATOR.createFromParcel(data);
                    } else {
                        colorTempArg = null;
                    }
                    boolean setColorTempResult = this.set3DColorTemperature(colorTempArg);
                    reply.writeNoException();
                    int setColorTempReply;
                    if (setColorTempResult) {
                        setColorTempReply = 1;
                    } else {
                        setColorTempReply = 0;
                    }
                    reply.writeInt(setColorTempReply);
                    break;
                // Returns the colour temperature with presence flag plus body, or 0 for null.
                case TRANSACTION_get3DColorTemperature:
                    data.enforceInterface(DESCRIPTOR);
                    colorTempResult = this.get3DColorTemperature();
                    reply.writeNoException();
                    if (colorTempResult != null) {
                        reply.writeInt(1);
                        colorTempResult.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                // Example: the client calls setSelfAdaptiveDetect(true), the request int is 1,
                // selfAdaptiveDetectArg becomes true, and if the implementation returns false the
                // reply int is 0 and the client's result is false.
                case TRANSACTION_setSelfAdaptiveDetect:
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int counts as true, mirroring how the Proxy reads boolean
                    // replies.
                    if (0 != data.readInt()) {
                        selfAdaptiveDetectArg = true;
                    }
                    boolean setSelfAdaptiveResult = this.setSelfAdaptiveDetect(selfAdaptiveDetectArg);
                    reply.writeNoException();
                    int setSelfAdaptiveReply;
                    if (setSelfAdaptiveResult) {
                        setSelfAdaptiveReply = 1;
                    } else {
                        setSelfAdaptiveReply = 0;
                    }
                    reply.writeInt(setSelfAdaptiveReply);
                    break;
                // Boolean result written as 1 or 0 after the header.
                case TRANSACTION_getSelfAdaptiveDetect:
                    data.enforceInterface(DESCRIPTOR);
                    boolean selfAdaptiveResult = this.getSelfAdaptiveDetect();
                    reply.writeNoException();
                    int selfAdaptiveReply;
                    if (selfAdaptiveResult) {
                        selfAdaptiveReply = 1;
                    } else {
                        selfAdaptiveReply = 0;
                    }
                    reply.writeInt(selfAdaptiveReply);
                    break;
                // Same encoding as getDisplayFormat, with the value taken from
                // get3DDisplayFormatOfCurrentVideo.
                case TRANSACTION_get3DDisplayFormatOfCurrentVideo:
                    data.enforceInterface(DESCRIPTOR);
                    currentVideoFormatResult = this.get3DDisplayFormatOfCurrentVideo();
                    reply.writeNoException();
                    if (currentVideoFormatResult != null) {
                        reply.writeInt(1);
                        currentVideoFormatResult.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                // Both branches assign lrViewSwitchArg, so no default value is needed here, unlike
                // selfAdaptiveDetectArg.
                case TRANSACTION_setLrViewSwitch:
                    data.enforceInterface(DESCRIPTOR);
                    if (0 != data.readInt()) {
                        lrViewSwitchArg = true;
                    } else {
                        lrViewSwitchArg = false;
                    }
                    boolean setLrViewSwitchResult = this.setLrViewSwitch(lrViewSwitchArg);
                    reply.writeNoException();
                    int setLrViewSwitchReply;
                    if (setLrViewSwitchResult) {
                        setLrViewSwitchReply = 1;
                    } else {
                        setLrViewSwitchReply = 0;
                    }
                    reply.writeInt(setLrViewSwitchReply);
                    break;
                // Reaches the same 1/0 reply as the other boolean cases by way of flagResult.
                case TRANSACTION_getLrViewSwitch:
                    data.enforceInterface(DESCRIPTOR);
                    lrViewSwitchResult = this.getLrViewSwitch();
                    reply.writeNoException();
                    if (lrViewSwitchResult) {
                        flagResult = true;
                    }
                    reply.writeInt(flagResult ? 1 : 0);
                    break;
                // Argument-free query; only the token is read before calling the implementation.
                case TRANSACTION_is4k2kMode3DSideBySide:
                    data.enforceInterface(DESCRIPTOR);
                    boolean sideBySideResult = this.is4k2kMode3DSideBySide();
                    reply.writeNoException();
                    int sideBySideReply;
                    if (sideBySideResult) {
                        sideBySideReply = 1;
                    } else {
                        sideBySideReply = 0;
                    }
                    reply.writeInt(sideBySideReply);
                    break;
                // Same handling as the side-by-side query, under its own code.
                case TRANSACTION_is4k2kMode3DTopAndBottom:
                    data.enforceInterface(DESCRIPTOR);
                    boolean topAndBottomResult = this.is4k2kMode3DTopAndBottom();
                    reply.writeNoException();
                    int topAndBottomReply;
                    if (topAndBottomResult) {
                        topAndBottomReply = 1;
                    } else {
                        topAndBottomReply = 0;
                    }
                    reply.writeInt(topAndBottomReply);
                    break;
                // Same handling again, for the general 4k2k query.
                case TRANSACTION_is4k2kModeFor3D:
                    data.enforceInterface(DESCRIPTOR);
                    boolean mode4k2kResult = this.is4k2kModeFor3D();
                    reply.writeNoException();
                    int mode4k2kReply;
                    if (mode4k2kResult) {
                        mode4k2kReply = 1;
                    } else {
                        mode4k2kReply = 0;
                    }
                    reply.writeInt(mode4k2kReply);
                    break;
                // Gamma int read with no flag, matching Proxy.set3DGamma.
                case TRANSACTION_set3DGamma:
                    data.enforceInterface(DESCRIPTOR);
                    gammaValueArg = data.readInt();
                    boolean setGammaResult = this.set3DGamma(gammaValueArg);
                    reply.writeNoException();
                    int setGammaReply;
                    if (setGammaResult) {
                        setGammaReply = 1;
                    } else {
                        setGammaReply = 0;
                    }
                    reply.writeInt(setGammaReply);
                    break;
                // Int result written straight after the header.
                case TRANSACTION_get3DGamma:
                    data.enforceInterface(DESCRIPTOR);
                    int gammaResult = this.get3DGamma();
                    reply.writeNoException();
                    reply.writeInt(gammaResult);
                    break;
                // Nullable EnTCL3DNavigation argument decoded with its CREATOR after the presence
                // int.
                case TRANSACTION_set3DNavigation:
                    data.enforceInterface(DESCRIPTOR);
                    if (0 != data.readInt()) {
                        navigationArg = EnTCL3DNavigation.CREATOR.createFromParcel(data);
                    } else {
                        navigationArg = null;
                    }
                    boolean setNavigationResult = this.set3DNavigation(navigationArg);
                    reply.writeNoException();
                    // Routes the boolean through flagResult, which is still false from method
                    // entry since only this case runs.
                    if (setNavigationResult) {
                        flagResult = true;
                    }
                    reply.writeInt(flagResult ? 1 : 0);
                    break;
                // Returns the navigation value with presence flag plus body, or 0 for null.
                case TRANSACTION_get3DNavigation:
                    data.enforceInterface(DESCRIPTOR);
                    navigationResult = this.get3DNavigation();
                    reply.writeNoException();
                    if (navigationResult != null) {
                        reply.writeInt(1);
                        navigationResult.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                // Decodes an EnTCL3DVideoDisplayFormat, not an EnTCL3DVideo3DTo2D, matching
                // Proxy.set3DTo2DMode.
                case TRANSACTION_set3DTo2DMode:
                    data.enforceInterface(DESCRIPTOR);
                    if (0 != data.readInt()) {
                        to2DModeArg = EnTCL3DVideoDisplayFormat.CREATOR.createFromParcel(data);
                    } else {
                        to2DModeArg = null;
                    }
                    boolean setTo2DModeResult = this.set3DTo2DMode(to2DModeArg);
                    reply.writeNoException();
                    int setTo2DModeReply;
                    if (setTo2DModeResult) {
                        setTo2DModeReply = 1;
                    } else {
                        setTo2DModeReply = 0;
                    }
                    reply.writeInt(setTo2DModeReply);
                    break;
                // Returns the 3D-to-2D display format with the presence-flag layout.
                case TRANSACTION_get3DTo2DMode:
                    data.enforceInterface(DESCRIPTOR);
                    to2DModeResult = this.get3DTo2DMode();
                    reply.writeNoException();
                    if (to2DModeResult != null) {
                        reply.writeInt(1);
                        to2DModeResult.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                // Codes not in the table are handed to Binder.onTransact, whose result decides
                // whether the transaction counts as handled.
                default:
                    handled = super.onTransact(code, data, reply, flags);
                    break;
            }
            // True for every case above; for other codes, whatever the superclass returned.
            return handled;
        }
    }
}
