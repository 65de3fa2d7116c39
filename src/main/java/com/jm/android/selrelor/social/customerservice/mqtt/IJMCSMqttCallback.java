package com.jm.android.selrelor.social.customerservice.mqtt;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the customer-service MQTT service reports to JMCSMqttCallbackService, which it binds: the
 * connection and subscription state and each arriving message.
 */
public interface IJMCSMqttCallback extends IInterface {

    void onConnectSuccess() throws RemoteException;

    void onConnectFailed() throws RemoteException;

    void onSubscribeTopicSuccess() throws RemoteException;

    void onSubscribeTopicFailed() throws RemoteException;

    void onConnectLost() throws RemoteException;

    void onDisconnected() throws RemoteException;

    void onReconnectFailed() throws RemoteException;

    void onMessageArrived(int id, String topic, String content, boolean offline) throws RemoteException;

    abstract class Stub extends Binder implements IJMCSMqttCallback {
        private static final String DESCRIPTOR =
                "com.jm.android.selrelor.social.customerservice.mqtt.IJMCSMqttCallback";
        static final int TRANSACTION_onConnectSuccess = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onConnectFailed = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onSubscribeTopicSuccess = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onSubscribeTopicFailed = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onConnectLost = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onDisconnected = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onReconnectFailed = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onMessageArrived = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IJMCSMqttCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IJMCSMqttCallback) {
                return (IJMCSMqttCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onConnectSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    onConnectSuccess();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onConnectFailed:
                    data.enforceInterface(DESCRIPTOR);
                    onConnectFailed();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onSubscribeTopicSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    onSubscribeTopicSuccess();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onSubscribeTopicFailed:
                    data.enforceInterface(DESCRIPTOR);
                    onSubscribeTopicFailed();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onConnectLost:
                    data.enforceInterface(DESCRIPTOR);
                    onConnectLost();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDisconnected:
                    data.enforceInterface(DESCRIPTOR);
                    onDisconnected();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onReconnectFailed:
                    data.enforceInterface(DESCRIPTOR);
                    onReconnectFailed();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onMessageArrived:
                    data.enforceInterface(DESCRIPTOR);
                    onMessageArrived(data.readInt(), data.readString(), data.readString(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IJMCSMqttCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onConnectSuccess() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                call(TRANSACTION_onConnectSuccess, data);
            }

            @Override
            public void onConnectFailed() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                call(TRANSACTION_onConnectFailed, data);
            }

            @Override
            public void onSubscribeTopicSuccess() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                call(TRANSACTION_onSubscribeTopicSuccess, data);
            }

            @Override
            public void onSubscribeTopicFailed() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                call(TRANSACTION_onSubscribeTopicFailed, data);
            }

            @Override
            public void onConnectLost() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                call(TRANSACTION_onConnectLost, data);
            }

            @Override
            public void onDisconnected() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                call(TRANSACTION_onDisconnected, data);
            }

            @Override
            public void onReconnectFailed() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                call(TRANSACTION_onReconnectFailed, data);
            }

            @Override
            public void onMessageArrived(int id, String topic, String content, boolean offline) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(id);
                data.writeString(topic);
                data.writeString(content);
                data.writeInt(offline ? 1 : 0);
                call(TRANSACTION_onMessageArrived, data);
            }
        }
    }
}
