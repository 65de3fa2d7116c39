/*
 * Defines the cross-process callback contract for MQTT connection, subscription, disconnect and
 * message events, together with the Binder plumbing that carries it. A holder of an IBinder gets a
 * JMMqttCallback through asInterface. In the same process that is the stub object itself;
 * otherwise it is a proxy. Proxy methods write an interface token and the arguments into a Parcel
 * and call transact with a numeric code. On the receiving side onTransact checks the token, reads
 * the arguments in the same order and calls the abstract method that a subclass of
 * JMMqttCallbackStub implements; both sides share the codes and the descriptor string.
 */
package com.jm.android.mqtt.service.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Mqtt连接、接收消息回调接口
 */
public interface JMMqttCallback extends IInterface {

    void onConnectSuccess(String url) throws RemoteException;

    void onConnectFailed(String url) throws RemoteException;

    void onSubscribeTopicSuccess() throws RemoteException;

    void onSubscribeTopicFailed() throws RemoteException;

    void onDisconnected() throws RemoteException;

    void onMessageArrived(int msgId, String topic, String content,
                          boolean isOfflineMsg) throws RemoteException;

    /**
     * Receiving side of the callback: a subclass supplies the six methods and hands this Binder
     * out. Codes 1 to 6 start at the range Binder reserves for user calls (FIRST_CALL_TRANSACTION
     * is 1), and each code selects exactly one method in onTransact.
     */
    abstract class JMMqttCallbackStub extends Binder implements JMMqttCallback {
        static final int TRANSACTION_onConnectSuccess = 1;
        static final int TRANSACTION_onConnectFailed = 2;
        static final int TRANSACTION_onSubscribeTopicSuccess = 3;
        static final int TRANSACTION_onSubscribeTopicFailed = 4;
        static final int TRANSACTION_onDisconnected = 5;
        static final int TRANSACTION_onMessageArrived = 6;
        /**
         * The proxy writes this token before any argument and enforceInterface checks it on
         * receipt; the same string also registers and looks up the local interface.
         */
        private static final String JM_MQTT_CALLBACK_DESCRIPTOR = "com.jm.android.mqtt.service.base.IJMMqttCallback";

        public JMMqttCallbackStub() {
            // Registering under the descriptor makes queryLocalInterface on this Binder return
            // this object, so asInterface can skip parceling for callers in the same process.
            attachInterface(this, JM_MQTT_CALLBACK_DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the stub itself when the binder is local and
         * registered under the descriptor; any other binder gets a new proxy, so callers use the
         * same interface either way.
         */
        public static JMMqttCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(JM_MQTT_CALLBACK_DESCRIPTOR);
            if (iin != null && iin instanceof JMMqttCallback) {
                return (JMMqttCallback) iin;
            }
            return new JMMqttCallbackProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Each case reads arguments in exactly the order the matching proxy method wrote them,
            // then writes the empty exception header that the proxy's readException consumes.
            switch (code) {
                // Standard Binder query for the interface name: it answers with the descriptor
                // only and writes no exception header.
                case INTERFACE_TRANSACTION:
                    reply.writeString(JM_MQTT_CALLBACK_DESCRIPTOR);
                    return true;
                case TRANSACTION_onConnectSuccess: {
                    data.enforceInterface(JM_MQTT_CALLBACK_DESCRIPTOR);
                    String url = data.readString();
                    this.onConnectSuccess(url);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onConnectFailed: {
                    data.enforceInterface(JM_MQTT_CALLBACK_DESCRIPTOR);
                    String url = data.readString();
                    this.onConnectFailed(url);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSubscribeTopicSuccess: {
                    data.enforceInterface(JM_MQTT_CALLBACK_DESCRIPTOR);
                    onSubscribeTopicSuccess();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSubscribeTopicFailed: {
                    data.enforceInterface(JM_MQTT_CALLBACK_DESCRIPTOR);
                    onSubscribeTopicFailed();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisconnected: {
                    data.enforceInterface(JM_MQTT_CALLBACK_DESCRIPTOR);
                    this.onDisconnected();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onMessageArrived: {
                    data.enforceInterface(JM_MQTT_CALLBACK_DESCRIPTOR);
                    int msgId = data.readInt();
                    String topic = data.readString();
                    String content = data.readString();
                    // Booleans travel as ints: the proxy writes 1 for true and 0 for false, and
                    // any nonzero value reads back as true.
                    boolean isOfflineMsg = (data.readInt() != 0);
                    this.onMessageArrived(msgId, topic, content, isOfflineMsg);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unrecognised codes go to Binder's default handling, which returns false for codes it
            // does not handle.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Returns the fallback held in the proxy's static field; proxies consult it only when
         * transact reports false.
         */
        public static JMMqttCallback getDefaultImpl() {
            return JMMqttCallbackProxy.sDefaultImpl;
        }

        /**
         * Caller side of the interface, wrapping a remote IBinder. Every method follows one
         * pattern: obtain parcels, write the token and arguments, transact, read the reply and
         * recycle.
         */
        private static class JMMqttCallbackProxy implements JMMqttCallback {
            /**
             * Process-wide fallback shared by all proxies of this interface; it stays null until
             * something assigns it.
             */
            public static JMMqttCallback sDefaultImpl;
            private IBinder mRemote;

            JMMqttCallbackProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onConnectSuccess(String url) throws RemoteException {
                // Both parcels come from the shared pool and are returned in finally, so they are
                // recycled even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(JM_MQTT_CALLBACK_DESCRIPTOR);
                    _data.writeString(url);
                    // Flags 0 make this a blocking two-way call; it returns only after the
                    // receiving onTransact has finished.
                    boolean status = mRemote.transact(TRANSACTION_onConnectSuccess, _data, _reply, 0);
                    // A false status means the receiver did not handle the code. If a fallback is
                    // set, the call is redirected to it and the reply is not read; otherwise
                    // execution continues to readException.
                    if (!status && JMMqttCallbackStub.getDefaultImpl() != null) {
                        JMMqttCallbackStub.getDefaultImpl().onConnectSuccess(url);
                        return;
                    }
                    // Rethrows an exception the receiver reported in the reply; after
                    // writeNoException on the other side it only consumes the header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onConnectFailed(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(JM_MQTT_CALLBACK_DESCRIPTOR);
                    _data.writeString(url);
                    boolean status = mRemote.transact(TRANSACTION_onConnectFailed, _data, _reply, 0);
                    if (!status && JMMqttCallbackStub.getDefaultImpl() != null) {
                        JMMqttCallbackStub.getDefaultImpl().onConnectFailed(url);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSubscribeTopicSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(JM_MQTT_CALLBACK_DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_onSubscribeTopicSuccess, _data, _reply, 0);
                    if (!status && JMMqttCallbackStub.getDefaultImpl() != null) {
                        JMMqttCallbackStub.getDefaultImpl().onSubscribeTopicSuccess();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSubscribeTopicFailed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(JM_MQTT_CALLBACK_DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_onSubscribeTopicFailed, _data, _reply, 0);
                    if (!status && JMMqttCallbackStub.getDefaultImpl() != null) {
                        JMMqttCallbackStub.getDefaultImpl().onSubscribeTopicFailed();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDisconnected() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(JM_MQTT_CALLBACK_DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_onDisconnected, _data, _reply, 0);
                    if (!status && JMMqttCallbackStub.getDefaultImpl() != null) {
                        JMMqttCallbackStub.getDefaultImpl().onDisconnected();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onMessageArrived(int msgId, String topic, String content,
                                         boolean isOfflineMsg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(JM_MQTT_CALLBACK_DESCRIPTOR);
                    // The write order here (id, topic, content, offline flag) must match the read
                    // order in onTransact. Swapping topic and content would silently misassign
                    // them, because both are read as strings.
                    _data.writeInt(msgId);
                    _data.writeString(topic);
                    _data.writeString(content);
                    _data.writeInt(isOfflineMsg ? 1 : 0);
                    boolean status = mRemote.transact(TRANSACTION_onMessageArrived, _data, _reply, 0);
                    if (!status && JMMqttCallbackStub.getDefaultImpl() != null) {
                        JMMqttCallbackStub.getDefaultImpl().onMessageArrived(msgId, topic, content, isOfflineMsg);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
