/*
 * Defines the commands a client sends across processes to an MQTT service: login with a user id,
 * logout, connect, disconnect, stop, and a connected query. It also holds the Binder stub and
 * proxy that carry these commands. asInterface gives a client either the in-process stub or a
 * proxy. Proxy methods pack a descriptor token and the arguments into a Parcel and transact with a
 * command code; the stub's onTransact checks the token, unpacks the arguments and calls the
 * subclass's implementation. isConnected is the only call that returns a value, passed back as an
 * int after the exception header.
 */
package com.jm.android.mqtt.service.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Mqtt连接，断开接口定义
 */
public interface JMMqttRemoteService extends IInterface {

    void login(String uid) throws RemoteException;

    void logout() throws RemoteException;

    void connect() throws RemoteException;

    void stopService() throws RemoteException;

    void disconnect() throws RemoteException;

    boolean isConnected() throws RemoteException;

    /**
     * Service-side base: a service subclasses this, implements the six commands and returns the
     * instance from onBind so clients can reach it.
     */
    abstract class JMMqttRemoteStub extends Binder implements JMMqttRemoteService {

        static final int TRANSACTION_login = 1;

        static final int TRANSACTION_logout = 2;

        static final int TRANSACTION_connect = 3;

        /**
         * Code 4 carries stopService calls, both when the proxy sends and when onTransact
         * dispatches.
         */
        static final int TRANSACTION_stopSelf = 4;

        static final int TRANSACTION_disconnect = 5;

        static final int TRANSACTION_isConnected = 6;

        /**
         * enforceInterface compares this against the token each proxy call writes first; the
         * string also registers and finds the local interface.
         */
        private static final String JM_MQTT_REMOTE_DESCRIPTOR = "com.jm.android.mqtt.service.base.IJMMqttService";

        public JMMqttRemoteStub() {
            // Registering under the descriptor lets asInterface return this object directly to
            // callers in the same process.
            this.attachInterface(this, JM_MQTT_REMOTE_DESCRIPTOR);
        }

        /**
         * A null binder gives null, and a binder registered locally under the descriptor is cast
         * and returned. Any other binder is wrapped in a new proxy on each call.
         */
        public static JMMqttRemoteService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(JM_MQTT_REMOTE_DESCRIPTOR);
            if (((iin != null) && (iin instanceof JMMqttRemoteService))) {
                return ((JMMqttRemoteService) iin);
            }
            return new JMMqttRemoteProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Each branch verifies the token, reads arguments in the order the proxy wrote them,
            // runs the implementation, then writes the no-exception header the proxy expects.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(JM_MQTT_REMOTE_DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_login: {
                    data.enforceInterface(JM_MQTT_REMOTE_DESCRIPTOR);
                    String uid = data.readString();
                    this.login(uid);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logout: {
                    data.enforceInterface(JM_MQTT_REMOTE_DESCRIPTOR);
                    this.logout();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connect: {
                    data.enforceInterface(JM_MQTT_REMOTE_DESCRIPTOR);
                    this.connect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopSelf: {
                    data.enforceInterface(JM_MQTT_REMOTE_DESCRIPTOR);
                    this.stopService();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnect: {
                    data.enforceInterface(JM_MQTT_REMOTE_DESCRIPTOR);
                    this.disconnect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isConnected: {
                    data.enforceInterface(JM_MQTT_REMOTE_DESCRIPTOR);
                    // The result goes after the exception header because the proxy reads in that
                    // order: readException first, then readInt. Example: true is written as 1 and
                    // the proxy turns it back into true through 0 != 1.
                    boolean _result = this.isConnected();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }

            // Codes outside 1 to 6 fall back to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Returns the static fallback the proxies use when a transact reports the code as
         * unhandled.
         */
        public static JMMqttRemoteService getDefaultImpl() {
            return JMMqttRemoteProxy.sDefaultImpl;
        }

        private static class JMMqttRemoteProxy implements JMMqttRemoteService {
            /**
             * Static fallback shared by every proxy of this interface; it is consulted only after
             * transact returns false.
             */
            public static JMMqttRemoteService sDefaultImpl;
            private IBinder mRemote;

            JMMqttRemoteProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void login(String uid) throws RemoteException {
                // Parcels are pooled, and the finally block returns them even if transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(JM_MQTT_REMOTE_DESCRIPTOR);
                    _data.writeString(uid);
                    // Synchronous call with flags 0: the client thread waits until the service's
                    // onTransact returns.
                    boolean _status = mRemote.transact(TRANSACTION_login, _data, _reply, 0);
                    // If the service did not handle the code and a fallback is set, the command
                    // goes to the fallback and the reply is never read.
                    if (!_status && JMMqttRemoteStub.getDefaultImpl() != null) {
                        JMMqttRemoteStub.getDefaultImpl().login(uid);
                        return;
                    }
                    // Rethrows any exception the service side reported in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void logout() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(JM_MQTT_REMOTE_DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_logout, _data, _reply, 0);
                    if (!_status && JMMqttRemoteStub.getDefaultImpl() != null) {
                        JMMqttRemoteStub.getDefaultImpl().logout();
                        return;
                    }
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
                    _data.writeInterfaceToken(JM_MQTT_REMOTE_DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_connect, _data, _reply, 0);
                    if (!_status && JMMqttRemoteStub.getDefaultImpl() != null) {
                        JMMqttRemoteStub.getDefaultImpl().connect();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(JM_MQTT_REMOTE_DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_stopSelf, _data, _reply, 0);
                    if (!_status && JMMqttRemoteStub.getDefaultImpl() != null) {
                        JMMqttRemoteStub.getDefaultImpl().stopService();
                        return;
                    }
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
                    _data.writeInterfaceToken(JM_MQTT_REMOTE_DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_disconnect, _data, _reply, 0);
                    if (!_status && JMMqttRemoteStub.getDefaultImpl() != null) {
                        JMMqttRemoteStub.getDefaultImpl().disconnect();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isConnected() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // _result is assigned only after both reads succeed. If readException throws,
                // finally still recycles the parcels and the exception leaves the method.
                boolean _result;
                try {
                    _data.writeInterfaceToken(JM_MQTT_REMOTE_DESCRIPTOR);
                    boolean _status = mRemote.
                            transact(
                                    TRANSACTION_isConnected, _data, _reply, 0);
                    if (!_status && JMMqttRemoteStub.getDefaultImpl() != null) {
                        // The fallback's answer is returned directly, and the finally block still
                        // recycles both parcels before the method exits.
                        return JMMqttRemoteStub.getDefaultImpl().isConnected();
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
