package com.jm.android.jmconfigserver;

import java.nio.ByteBuffer;

interface Connection {
    public interface ConnectionCallback {
        public void onOpen();

        public void onData(byte[] data);

        public void onClose();

        public void onError();
    }

    void setCallback(ConnectionCallback callback);

    void connect();

    void disconnect();

    boolean isClosed();

    boolean isReady();

    void send(String message);

    void write2(ByteBuffer data);

    void notifyStatus(int code);
}
