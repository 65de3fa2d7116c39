/*
 * Hand-written Binder interface with a single call, onGuardCall, that one process can invoke in
 * another. A service returns a Stub subclass as its binder, and a client passes the IBinder it
 * receives to asInterface. asInterface returns the Stub itself when the binder lives in the same
 * process, or wraps the binder in Proxy2 otherwise. Proxy2 marshals the call as transaction 1
 * carrying the interface token, and Stub.onTransact checks that token before running onGuardCall.
 */
package com.jm.android.jmkeepalive.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface GuardAidl extends IInterface {

    void onGuardCall() throws RemoteException;

    abstract class Stub extends Binder implements GuardAidl {

        public Stub() {
            this.attachInterface(this, "com.jm.android.jmkeepalive.aidl.GuardAidl");
        }

        /**
         * Returns null for a null binder. A local object found under the descriptor is used
         * directly, so same-process calls skip parceling.
         */
        public static GuardAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.jm.android.jmkeepalive.aidl.GuardAidl");
                return iin != null && iin instanceof GuardAidl ? (GuardAidl) iin : new Proxy2(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query by writing the interface name into the reply.
                case 1598968902: {
                    reply.writeString("com.jm.android.jmkeepalive.aidl.GuardAidl");
                    return true;
                }
                case 1: {
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from the descriptor, so a code-1 transaction for another interface is
                    // rejected.
                    data.enforceInterface("com.jm.android.jmkeepalive.aidl.GuardAidl");
                    this.onGuardCall();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy2 implements GuardAidl {

            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onGuardCall() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.jm.android.jmkeepalive.aidl.GuardAidl");
                    // Flags 0 makes this a blocking two-way call. readException then rethrows any
                    // exception the remote side recorded.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels come from the pool and are returned to it whether or not the
                    // transaction throws.
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
