/*
 * Defines a binder interface for starting, stopping and querying analog and digital channel scans
 * across processes. It pairs a Stub, which a server extends, with a Proxy that a client uses.
 * Stub.asInterface hands a client either the local Stub itself or a Proxy around a remote binder.
 * Each Proxy method writes the interface token and its arguments into a pooled Parcel, calls
 * transact with a fixed numeric code, then reads an exception header and any result from the
 * reply. The Stub's onTransact switches on that same code, checks the token, reads the arguments
 * in the same order, calls the abstract method the server implements, and writes the reply. Both
 * sides must agree on every code and on field order, or calls reach the wrong method or misread
 * their data.
 */
package com.ralsadex.tvmanager.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralsadex.tvmanager.IAtvScanListener;
import com.ralsadex.tvmanager.IDtvScanListener;
import com.ralsadex.tvmanager.vo.DtvScanOption;
import com.ralsadex.tvmanager.vo.EnTCLFineTuneMode;
import com.ralsadex.tvmanager.vo.EnTCLMemberCountry;

/**
 * Every method declares RemoteException because a call made through the Proxy crosses a process
 * boundary and can fail in transit. A server-side Stub subclass does the real work.
 */
public interface ITvScanProxy extends IInterface
{
    /**
     * A Stub is a Binder and also implements the interface. The same object serves callers in its
     * own process directly and remote callers through onTransact.
     */
    static abstract class Stub extends Binder implements ITvScanProxy
    {
        /**
         * The Proxy is the client-side implementation. Its only state is the remote binder, and
         * each call obtains and recycles its own two parcels, so calls share no parcel state.
         */
        private static class Proxy
            implements ITvScanProxy
        {

            /**
             * Returns the wrapped remote binder rather than the Proxy. Passing this object into
             * another binder call therefore sends the original remote object.
             */
            public IBinder asBinder()
            {
                return mRemote;
            }

            /**
             * Sends code 23 with no arguments and turns the int reply into a boolean.
             */
            public boolean atvAutoUpdateSan()
                throws RemoteException
            {
                // Starts at true and only a 0 reply flips it, so any non-zero int counts as true.
                // A reply of 1 or 7 gives true; a reply of 0 gives false.
                boolean result = true;
                // Parcels come from a shared pool. Both are handed back in the finally block even
                // when transact or readException throws, so none leak on failure.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    // The token must be written first because the receiving enforceInterface reads
                    // it before anything else and rejects a mismatch.
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    // Code 23 must equal the onTransact case that calls atvAutoUpdateSan. Flags 0
                    // make this a two-way call that blocks until the reply arrives.
                    mRemote.transact(23, data, reply, 0);
                    // Consumes the header the server wrote with writeNoException. If the server
                    // wrote an exception instead, it is rethrown here and the result int is never
                    // read.
                    reply.readException();
                    // Reading the result before readException would take the header as the result,
                    // so this order must match the server's write order.
                    int replyValue = reply.readInt();
                    if(replyValue == 0)
                        result = false;
                }
                finally
                {
                    // The result has already been copied into a local, so recycling here cannot
                    // lose it. Neither parcel may be used after this.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Uses the same 0/1 reply decoding as atvAutoUpdateSan, but over code 25, which pairs
             * with the last case in onTransact.
             */
            public boolean atvCancelSaveProgram()
                throws RemoteException
            {
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    // Code 25 must stay in step with TRANSACTION_atvCancelSaveProgram and the
                    // matching onTransact case.
                    mRemote.transact(25, data, reply, 0);
                    reply.readException();
                    int replyValue = reply.readInt();
                    if(replyValue == 0)
                        result = false;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Sends code 22 with no arguments. A reply of 0 gives false and any other int gives
             * true.
             */
            public boolean atvReplaceProgram()
                throws RemoteException
            {
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    mRemote.transact(22, data, reply, 0);
                    reply.readException();
                    int replyValue = reply.readInt();
                    if(replyValue == 0)
                        result = false;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Sends code 21 with no arguments and decodes the reply int the same way as the other
             * boolean calls.
             */
            public boolean atvSaveProgram()
                throws RemoteException
            {
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    mRemote.transact(21, data, reply, 0);
                    reply.readException();
                    int replyValue = reply.readInt();
                    if(replyValue == 0)
                        result = false;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Sends code 18 with no arguments. The server writes 1 for a true result and 0 for
             * false, and this side maps 0 back to false.
             */
            public boolean cancelDtvAllScan()
                throws RemoteException
            {
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    mRemote.transact(18, data, reply, 0);
                    reply.readException();
                    int replyValue = reply.readInt();
                    if(replyValue == 0)
                        result = false;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Sends code 24 with no arguments and returns false only when the reply int is 0.
             */
            public boolean dtvAutoUpdateSan()
                throws RemoteException
            {
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    mRemote.transact(24, data, reply, 0);
                    reply.readException();
                    int replyValue = reply.readInt();
                    if(replyValue == 0)
                        result = false;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Returns the same string that is written as the token, so a caller can tell which
             * interface this binder speaks.
             */
            public String getInterfaceDescriptor()
            {
                return "com.ralsadex.tvmanager.aidl.ITvScanProxy";
            }

            /**
             * Returns the server's int unchanged; no mapping or range check is done on this side.
             */
            public int getScanState()
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Declared outside the try so it can be returned after the finally block. If
                // transact or readException throws, the method exits with that exception and
                // returns no value.
                int scanState;
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    mRemote.transact(19, data, reply, 0);
                    reply.readException();
                    scanState = reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return scanState;
            }

            /**
             * Sends code 20 and reports true unless the reply int is 0, using the same decoding as
             * the other boolean calls.
             */
            public boolean isScanning()
                throws RemoteException
            {
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    mRemote.transact(20, data, reply, 0);
                    reply.readException();
                    int replyValue = reply.readInt();
                    if(replyValue == 0)
                        result = false;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Sends code 15 with no arguments. A reply of 0 maps to false and anything else to
             * true.
             */
            public boolean pauseDtvScan()
                throws RemoteException
            {
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    mRemote.transact(15, data, reply, 0);
                    reply.readException();
                    int replyValue = reply.readInt();
                    if(replyValue == 0)
                        result = false;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Sends a key and a listener under code 6. The reply carries only the exception
             * header, so the method returns nothing.
             */
            public void registerAtvScanListener(java.lang.String key, IAtvScanListener atvScanListener)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    // The key goes before the binder, and onTransact case 6 reads the string first
                    // and then the binder. Swapping the order here would misread both.
                    data.writeString(key);
                    // A null listener sends a null binder instead of failing. A non-null listener
                    // crosses as its binder, which lets the server call back into this process.
                    data.writeStrongBinder(atvScanListener != null ? atvScanListener.asBinder() : null);
                    mRemote.transact(6, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Mirrors registerAtvScanListener for the digital listener type, over code 8, with the
             * same string-then-binder order.
             */
            public void registerDtvScanListener(java.lang.String key, IDtvScanListener dtvScanListener)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    data.writeString(key);
                    data.writeStrongBinder(dtvScanListener != null ? dtvScanListener.asBinder() : null);
                    mRemote.transact(8, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 16 with no arguments and maps a reply of 0 to false and anything else to
             * true.
             */
            public boolean resumeDtvScan()
                throws RemoteException
            {
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    mRemote.transact(16, data, reply, 0);
                    reply.readException();
                    int replyValue = reply.readInt();
                    if(replyValue == 0)
                        result = false;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Sends one optional value under code 11 and waits for the exception header only.
             */
            public void setDtvScanOption(DtvScanOption scanOption)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    // Uses a presence flag: 1 followed by the object's own parcel form, or 0 alone
                    // for null. Case 11 reads the flag first and calls CREATOR only when it is
                    // non-zero, so a null value arrives as null.
                    if(scanOption != null)
                    {
                        data.writeInt(1);
                        // Flags 0 mean a plain write of the object, not one that is being returned
                        // to a caller.
                        scanOption.writeToParcel(data, 0);
                    }
                    else
                    {
                        data.writeInt(0);
                    }
                    mRemote.transact(11, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Uses the same presence-flag scheme as setDtvScanOption, but for the country value
             * over code 10.
             */
            public void setSystemCountry(EnTCLMemberCountry country)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    // For null only the 0 flag is written, so the server sees exactly one int and
                    // no object data.
                    if(country != null)
                    {
                        data.writeInt(1);
                        country.writeToParcel(data, 0);
                    }
                    else
                    {
                        data.writeInt(0);
                    }
                    mRemote.transact(10, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes freqFrom then freqTo under code 1. Case 1 reads them in that order, so
             * swapping either side would swap the range. Neither side here checks that freqFrom is
             * at most freqTo; the values pass exactly as given.
             */
            public void startAtvAutoScan(int freqFrom, int freqTo)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    data.writeInt(freqFrom);
                    data.writeInt(freqTo);
                    mRemote.transact(1, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the program number, then the presence flag, then the fine-tune mode if
             * present, under code 5. Case 5 reads them in that same order.
             */
            public void startAtvFineTune(int programNumber, EnTCLFineTuneMode fineTuneMode)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    data.writeInt(programNumber);
                    if(fineTuneMode != null)
                    {
                        data.writeInt(1);
                        fineTuneMode.writeToParcel(data, 0);
                    }
                    else
                    {
                        data.writeInt(0);
                    }
                    mRemote.transact(5, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Uses the same two-int layout as startAtvAutoScan, but code 3 routes it to
             * startAtvManualScan on the server.
             */
            public void startAtvManualScan(int freqFrom, int freqTo)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    data.writeInt(freqFrom);
                    data.writeInt(freqTo);
                    mRemote.transact(3, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 14 with no arguments. A true reply arrives as 1 and a false reply as 0.
             */
            public boolean startDtvFastScan()
                throws RemoteException
            {
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    mRemote.transact(14, data, reply, 0);
                    reply.readException();
                    int replyValue = reply.readInt();
                    if(replyValue == 0)
                        result = false;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Sends code 12 with no arguments and decodes the reply int the same way as the other
             * boolean calls.
             */
            public boolean startDtvFullScan()
                throws RemoteException
            {
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    mRemote.transact(12, data, reply, 0);
                    reply.readException();
                    int replyValue = reply.readInt();
                    if(replyValue == 0)
                        result = false;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Sends code 13 with no arguments and returns false only for a reply of 0.
             */
            public boolean startDtvManualScan()
                throws RemoteException
            {
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    mRemote.transact(13, data, reply, 0);
                    reply.readException();
                    int replyValue = reply.readInt();
                    if(replyValue == 0)
                        result = false;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Carries no arguments and no result under code 2, yet still blocks until the reply
             * comes back because flags are 0.
             */
            public void stopAtvAutoScan()
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    mRemote.transact(2, data, reply, 0);
                    // Even with no result, this call is what surfaces an exception thrown on the
                    // server side.
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 4 with no arguments and no result, and stops the manual scan that code 3
             * started.
             */
            public void stopAtvManualScan()
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    mRemote.transact(4, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 17 and maps a reply of 0 to false and any other int to true.
             */
            public boolean stopDtvScan()
                throws RemoteException
            {
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    mRemote.transact(17, data, reply, 0);
                    reply.readException();
                    int replyValue = reply.readInt();
                    if(replyValue == 0)
                        result = false;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Sends only the key under code 7. It is the same kind of string that
             * registerAtvScanListener sends first.
             */
            public void unregisterAtvScanListener(java.lang.String key)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    data.writeString(key);
                    mRemote.transact(7, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends only the key under code 9, the counterpart of registerDtvScanListener's code
             * 8.
             */
            public void unregisterDtvScanListener(java.lang.String key)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                    data.writeString(key);
                    mRemote.transact(9, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Set once in the constructor and never reassigned in the code shown; every transact
             * in the Proxy goes through it.
             */
            private IBinder mRemote;

            /**
             * Package-private, so clients reach it through Stub.asInterface rather than
             * constructing a Proxy directly.
             */
            Proxy(IBinder remote)
            {
                mRemote = remote;
            }
        }


        /**
         * Gives a client a usable ITvScanProxy for a binder, preferring direct calls whenever the
         * object lives in the caller's process.
         */
        public static ITvScanProxy asInterface(IBinder obj)
        {
            // A null binder yields null rather than a Proxy that would fail on its first call.
            if(obj == null)
                return null;
            // Returns the object attached under this descriptor in the current process, which the
            // Stub constructor registers. For a remote binder nothing is found here.
            IInterface localInterface = obj.queryLocalInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
            // The instanceof check guards the cast. Any other result leads to a Proxy wrapping the
            // binder, so every call then goes through transact.
            if(localInterface != null && (localInterface instanceof ITvScanProxy))
                return (ITvScanProxy)localInterface;
            else
                return new Proxy(obj);
        }

        /**
         * The Stub is itself the binder, so asBinder on a local object returns that same object.
         */
        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Runs on the server side for each incoming call. It decodes the parcel by code, calls the
         * matching abstract method, and returns true once a case has written its reply.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
            // Only the default branch assigns this, and every listed case returns before reaching
            // it. So in each case below, handled is still true when it is read.
            boolean handled = true;
            switch(code)
            {
            default:
                // Codes not listed go to Binder's own handling, and its result tells the caller
                // whether the code was recognised.
                handled = super.onTransact(code, data, reply, flags);
                return handled;

            // INTERFACE_TRANSACTION ('_NTF')
            case 1598968902: 
                // Answers the descriptor query with the same string the proxy writes as its token.
                reply.writeString("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                return true;

            case 1:
                // Reads the token the proxy wrote first and throws SecurityException if it
                // differs, so a parcel meant for another interface never reaches the method.
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                // The read order mirrors startAtvAutoScan's writes: freqFrom first, then freqTo.
                int autoFreqFrom = data.readInt();
                int autoFreqTo = data.readInt();
                startAtvAutoScan(autoFreqFrom, autoFreqTo);
                // This header is what the proxy's readException consumes before anything else.
                reply.writeNoException();
                return true;

            case 2:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                stopAtvAutoScan();
                reply.writeNoException();
                return true;

            case 3:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                int manualFreqFrom = data.readInt();
                int manualFreqTo = data.readInt();
                startAtvManualScan(manualFreqFrom, manualFreqTo);
                reply.writeNoException();
                return true;

            case 4:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                stopAtvManualScan();
                reply.writeNoException();
                return true;

            // Reads the program number first, then the presence flag, then the fine-tune mode if
            // present, matching the proxy's write order.
            case 5:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                int programNumber = data.readInt();
                EnTCLFineTuneMode fineTuneMode;
                // A flag of 0 means the caller passed null, and null is what the implementation
                // receives.
                if(data.readInt() != 0)
                    fineTuneMode = EnTCLFineTuneMode.CREATOR.createFromParcel(data);
                else
                    fineTuneMode = null;
                startAtvFineTune(programNumber, fineTuneMode);
                reply.writeNoException();
                return true;

            case 6:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                java.lang.String atvKey = data.readString();
                // The received binder is turned back into a callable listener. For a caller in
                // another process this yields an object that calls back across the boundary.
                IAtvScanListener atvScanListener = com.ralsadex.tvmanager.IAtvScanListener.Stub.asInterface(data.readStrongBinder());
                registerAtvScanListener(atvKey, atvScanListener);
                reply.writeNoException();
                return true;

            case 7:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                // Only the key crosses for an unregister call; no listener binder is read.
                java.lang.String unregisterAtvKey = data.readString();
                unregisterAtvScanListener(unregisterAtvKey);
                reply.writeNoException();
                return true;

            case 8:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                java.lang.String dtvKey = data.readString();
                // Works the same way as case 6 but for the digital listener interface.
                IDtvScanListener dtvScanListener = com.ralsadex.tvmanager.IDtvScanListener.Stub.asInterface(data.readStrongBinder());
                registerDtvScanListener(dtvKey, dtvScanListener);
                reply.writeNoException();
                return true;

            case 9:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                java.lang.String unregisterDtvKey = data.readString();
                unregisterDtvScanListener(unregisterDtvKey);
                reply.writeNoException();
                return true;

            case 10:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                EnTCLMemberCountry country;
                // Reads the presence flag written by setSystemCountry and builds the country value
                // only when the flag is non-zero.
                if(data.readInt() != 0)
                    country = EnTCLMemberCountry.CREATOR.createFromParcel(data);
                else
                    country = null;
                setSystemCountry(country);
                reply.writeNoException();
                return true;

            case 11:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                DtvScanOption scanOption;
                // Reads the presence flag written by setDtvScanOption; a flag of 0 passes null
                // through.
                if(data.readInt() != 0)
                    scanOption = DtvScanOption.CREATOR.createFromParcel(data);
                else
                    scanOption = null;
                setDtvScanOption(scanOption);
                reply.writeNoException();
                return true;

            case 12:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                boolean fullScanResult = startDtvFullScan();
                reply.writeNoException();
                int fullScanReply;
                // handled is still true here, so a true result writes 1 and a false result writes
                // 0. The proxy maps 0 back to false and any other int to true.
                if(fullScanResult)
                    fullScanReply = ((handled) ? 1 : 0);
                else
                    fullScanReply = 0;
                // The int follows the no-exception header, which is the order the proxy reads them
                // in.
                reply.writeInt(fullScanReply);
                return true;

            case 13:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                boolean manualScanResult = startDtvManualScan();
                reply.writeNoException();
                int manualScanReply;
                if(manualScanResult)
                    manualScanReply = ((handled) ? 1 : 0);
                else
                    manualScanReply = 0;
                reply.writeInt(manualScanReply);
                return true;

            case 14:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                // Fast scan result is encoded as 1 or 0 in the same way as case 12.
                boolean fastScanResult = startDtvFastScan();
                reply.writeNoException();
                int fastScanReply;
                if(fastScanResult)
                    fastScanReply = ((handled) ? 1 : 0);
                else
                    fastScanReply = 0;
                reply.writeInt(fastScanReply);
                return true;

            case 15:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                boolean pauseResult = pauseDtvScan();
                reply.writeNoException();
                int pauseReply;
                // A pause result of true is written as 1 because handled is true at this point.
                if(pauseResult)
                    pauseReply = ((handled) ? 1 : 0);
                else
                    pauseReply = 0;
                reply.writeInt(pauseReply);
                return true;

            case 16:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                boolean resumeResult = resumeDtvScan();
                reply.writeNoException();
                int resumeReply;
                if(resumeResult)
                    resumeReply = ((handled) ? 1 : 0);
                else
                    resumeReply = 0;
                reply.writeInt(resumeReply);
                return true;

            case 17:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                // The stop result travels as 1 or 0 behind the exception header.
                boolean stopResult = stopDtvScan();
                reply.writeNoException();
                int stopReply;
                if(stopResult)
                    stopReply = ((handled) ? 1 : 0);
                else
                    stopReply = 0;
                reply.writeInt(stopReply);
                return true;

            case 18:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                // cancelDtvAllScan's boolean is encoded the same way as the other boolean cases.
                boolean cancelResult = cancelDtvAllScan();
                reply.writeNoException();
                int cancelReply;
                if(cancelResult)
                    cancelReply = ((handled) ? 1 : 0);
                else
                    cancelReply = 0;
                reply.writeInt(cancelReply);
                return true;

            case 19:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                int scanState = getScanState();
                reply.writeNoException();
                // The scan state int is passed back unchanged, with no encoding applied.
                reply.writeInt(scanState);
                return true;

            case 20:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                // isScanning's result goes out as 1 for true and 0 for false.
                boolean scanningResult = isScanning();
                reply.writeNoException();
                int scanningReply;
                if(scanningResult)
                    scanningReply = ((handled) ? 1 : 0);
                else
                    scanningReply = 0;
                reply.writeInt(scanningReply);
                return true;

            case 21:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                // atvSaveProgram's boolean follows the header as 1 or 0.
                boolean saveResult = atvSaveProgram();
                reply.writeNoException();
                int saveReply;
                if(saveResult)
                    saveReply = ((handled) ? 1 : 0);
                else
                    saveReply = 0;
                reply.writeInt(saveReply);
                return true;

            case 22:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                // atvReplaceProgram's result is encoded in the same way.
                boolean replaceResult = atvReplaceProgram();
                reply.writeNoException();
                int replaceReply;
                if(replaceResult)
                    replaceReply = ((handled) ? 1 : 0);
                else
                    replaceReply = 0;
                reply.writeInt(replaceReply);
                return true;

            case 23:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                // Case 23 answers the proxy's atvAutoUpdateSan call with 1 or 0.
                boolean atvUpdateResult = atvAutoUpdateSan();
                reply.writeNoException();
                int atvUpdateReply;
                if(atvUpdateResult)
                    atvUpdateReply = ((handled) ? 1 : 0);
                else
                    atvUpdateReply = 0;
                reply.writeInt(atvUpdateReply);
                return true;

            case 24:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                // Case 24 answers dtvAutoUpdateSan with the same encoding.
                boolean dtvUpdateResult = dtvAutoUpdateSan();
                reply.writeNoException();
                int dtvUpdateReply;
                if(dtvUpdateResult)
                    dtvUpdateReply = ((handled) ? 1 : 0);
                else
                    dtvUpdateReply = 0;
                reply.writeInt(dtvUpdateReply);
                return true;

            case 25:
                data.enforceInterface("com.ralsadex.tvmanager.aidl.ITvScanProxy");
                boolean cancelSaveResult = atvCancelSaveProgram();
                reply.writeNoException();
                int cancelSaveReply;
                // Writes 1 directly instead of reading handled, which gives the same output as the
                // other boolean cases.
                if(cancelSaveResult)
                    cancelSaveReply = 1;
                else
                    cancelSaveReply = 0;
                reply.writeInt(cancelSaveReply);
                return true;
            }
        }

        /**
         * The literal string used for the token, enforceInterface, attachInterface and
         * queryLocalInterface must equal this value, or calls are rejected or not found locally.
         */
        private static final java.lang.String DESCRIPTOR = "com.ralsadex.tvmanager.aidl.ITvScanProxy";
        /**
         * Each code must equal the literal its proxy method sends and the onTransact case for the
         * same method. The codes run from 1 to 25 with no gaps or repeats.
         */
        static final int TRANSACTION_atvAutoUpdateSan = 23;
        static final int TRANSACTION_atvCancelSaveProgram = 25;
        static final int TRANSACTION_atvReplaceProgram = 22;
        static final int TRANSACTION_atvSaveProgram = 21;
        static final int TRANSACTION_cancelDtvAllScan = 18;
        static final int TRANSACTION_dtvAutoUpdateSan = 24;
        static final int TRANSACTION_getScanState = 19;
        static final int TRANSACTION_isScanning = 20;
        static final int TRANSACTION_pauseDtvScan = 15;
        static final int TRANSACTION_registerAtvScanListener = 6;
        static final int TRANSACTION_registerDtvScanListener = 8;
        static final int TRANSACTION_resumeDtvScan = 16;
        static final int TRANSACTION_setDtvScanOption = 11;
        static final int TRANSACTION_setSystemCountry = 10;
        static final int TRANSACTION_startAtvAutoScan = 1;
        static final int TRANSACTION_startAtvFineTune = 5;
        static final int TRANSACTION_startAtvManualScan = 3;
        static final int TRANSACTION_startDtvFastScan = 14;
        static final int TRANSACTION_startDtvFullScan = 12;
        static final int TRANSACTION_startDtvManualScan = 13;
        static final int TRANSACTION_stopAtvAutoScan = 2;
        static final int TRANSACTION_stopAtvManualScan = 4;
        static final int TRANSACTION_stopDtvScan = 17;
        static final int TRANSACTION_unregisterAtvScanListener = 7;
        static final int TRANSACTION_unregisterDtvScanListener = 9;


        /**
         * Registers this object under the descriptor, which is what lets asInterface in the same
         * process return it directly.
         */
        public Stub()
        {
            attachInterface(this, "com.ralsadex.tvmanager.aidl.ITvScanProxy");
        }
    }


    /**
     * Each boolean method crosses the wire as an int, where 0 means false and any other value
     * means true.
     */
    public abstract boolean atvAutoUpdateSan()
        throws RemoteException;

    public abstract boolean atvCancelSaveProgram()
        throws RemoteException;

    public abstract boolean atvReplaceProgram()
        throws RemoteException;

    public abstract boolean atvSaveProgram()
        throws RemoteException;

    public abstract boolean cancelDtvAllScan()
        throws RemoteException;

    public abstract boolean dtvAutoUpdateSan()
        throws RemoteException;

    /**
     * The int is returned as the server produced it; its meaning is defined by the implementation.
     */
    public abstract int getScanState()
        throws RemoteException;

    public abstract boolean isScanning()
        throws RemoteException;

    public abstract boolean pauseDtvScan()
        throws RemoteException;

    /**
     * A null listener is allowed through the Proxy and arrives as a null binder.
     */
    public abstract void registerAtvScanListener(java.lang.String key, IAtvScanListener atvScanListener)
        throws RemoteException;

    public abstract void registerDtvScanListener(java.lang.String key, IDtvScanListener dtvScanListener)
        throws RemoteException;

    public abstract boolean resumeDtvScan()
        throws RemoteException;

    /**
     * A null scanOption is allowed and crosses as a lone 0 flag.
     */
    public abstract void setDtvScanOption(DtvScanOption scanOption)
        throws RemoteException;

    public abstract void setSystemCountry(EnTCLMemberCountry country)
        throws RemoteException;

    /**
     * freqFrom and freqTo are passed unchecked in this order, both locally and through the Proxy.
     */
    public abstract void startAtvAutoScan(int freqFrom, int freqTo)
        throws RemoteException;

    public abstract void startAtvFineTune(int programNumber, EnTCLFineTuneMode fineTuneMode)
        throws RemoteException;

    public abstract void startAtvManualScan(int freqFrom, int freqTo)
        throws RemoteException;

    public abstract boolean startDtvFastScan()
        throws RemoteException;

    public abstract boolean startDtvFullScan()
        throws RemoteException;

    public abstract boolean startDtvManualScan()
        throws RemoteException;

    public abstract void stopAtvAutoScan()
        throws RemoteException;

    public abstract void stopAtvManualScan()
        throws RemoteException;

    public abstract boolean stopDtvScan()
        throws RemoteException;

    /**
     * Only the key is sent, so the implementation must locate the listener from the key alone.
     */
    public abstract void unregisterAtvScanListener(java.lang.String key)
        throws RemoteException;

    public abstract void unregisterDtvScanListener(java.lang.String key)
        throws RemoteException;
}
