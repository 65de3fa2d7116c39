/*
 * Carries six remote calls across a process boundary through Android Binder: set an id, connect,
 * disconnect, reconnect, subscribe, and a yes/no connection query. A service subclasses the stub
 * and implements the abstract methods, and its onTransact decodes each incoming transaction by
 * code and calls the matching method. A caller passes the binder it received to asInterface, which
 * gives back either that same stub or a proxy. The proxy writes the descriptor token and any
 * arguments into a Parcel and sends them under the same code. Both sides must agree on the
 * descriptor string, the transaction numbers and the order of values in each parcel.
 */
package com.jm.android.mqtt.service.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * MQTT 服务接口
 */

public interface JMMqttService extends IInterface {
    void setDeviceId(String id) throws RemoteException;

    void connect() throws RemoteException;

    void disconnect() throws RemoteException;

    void reconnect() throws RemoteException;

    void subscribe() throws RemoteException;

    boolean isServiceConnected() throws RemoteException;

    public static abstract class JMMqttServiceStub extends Binder implements JMMqttService {
        /**
         * Token the proxy writes first and enforceInterface checks on arrival, so both ends must
         * hold the same string or every call fails that check. It is matched only as a string, so
         * renaming the Java interface does not change it.
         */
        private static final String DESCRIPTOR = "com.jm.android.mqtt.service.base.IJMMqttService";

        /**
         * Cast an IBinder object into an com.jm.android.mqtt.service.base.IJMMqttService interface,
         * generating a proxy if needed.
         */
        public static JMMqttService asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy, so callers must check the result
            // before using it.
            if ((obj == null)) {
                return null;
            }
            // When the binder lives in this process, this lookup finds the stub registered by
            // attachInterface, and calls go straight to it without any parceling. Otherwise the
            // binder is wrapped in a proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof JMMqttService) {
                return (JMMqttService) iin;
            }
            return new JMMqttServiceProxy(obj);
        }

        public JMMqttServiceStub() {
            // Registers this object under DESCRIPTOR, which is what lets asInterface find the
            // local instance.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Each case checks the token, reads arguments in the order the proxy wrote them, runs
            // the implementation, and then writes the no-exception header before any result value.
            switch (code) {
                // Answers a query for the interface name, with no token check and no method call.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setDeviceId: {
                    data.enforceInterface(descriptor);
                    String id;
                    id = data.readString();
                    this.setDeviceId(id);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connect: {
                    data.enforceInterface(descriptor);
                    this.connect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnect: {
                    data.enforceInterface(descriptor);
                    this.disconnect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reconnect: {
                    data.enforceInterface(descriptor);
                    this.reconnect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_subscribe: {
                    data.enforceInterface(descriptor);
                    this.subscribe();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isServiceConnected: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isServiceConnected();
                    reply.writeNoException();
                    // A boolean travels as an int: true becomes 1 and false becomes 0, and the
                    // proxy reads any nonzero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Codes not listed here fall through to Binder's default handling, which returns false
            // for codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Lives in the calling process. Every method calls transact with flags 0, so the call is
         * synchronous and the caller blocks until the remote method returns.
         */
        private static class JMMqttServiceProxy implements JMMqttService {
            private IBinder mRemote;

            JMMqttServiceProxy(IBinder binder) {
                this.mRemote = binder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void setDeviceId(String id) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    mRemote.transact(JMMqttServiceStub.TRANSACTION_setDeviceId, _data, _reply, 0);
                    // Throws again any exception the remote side wrote into the reply. It returns
                    // normally when it finds the header written by writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void connect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(JMMqttServiceStub.TRANSACTION_connect, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void disconnect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(JMMqttServiceStub.TRANSACTION_disconnect, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reconnect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(JMMqttServiceStub.TRANSACTION_reconnect, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void subscribe() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(JMMqttServiceStub.TRANSACTION_subscribe, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isServiceConnected() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(JMMqttServiceStub.TRANSACTION_isServiceConnected, _data, _reply, 0);
                    _reply.readException();
                    // Reads the result only after the exception header, because the stub writes
                    // the header first. If this order changes on either side, the int is misread.
                    _result = _reply.readInt() != 0;

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes count up from FIRST_CALL_TRANSACTION and are shared by the stub and the proxy. A
         * peer process built with different values would send calls to the wrong methods.
         */
        static final int TRANSACTION_setDeviceId = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_connect = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_disconnect = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_reconnect = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_subscribe = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isServiceConnected = IBinder.FIRST_CALL_TRANSACTION + 5;
    }

}
