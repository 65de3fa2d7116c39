/*
 * Defines the transport contract: connect and disconnect, state queries, text or raw-buffer sends,
 * and callbacks for connect, receive, close and failure.
 */
package com.jm.android.jmconfigserver;

import java.nio.ByteBuffer;

interface Connection {
    public interface ConnectionCallback {
        public void onConnected();

        public void onReceive(byte[] data);

        public void onClose();

        public void onConnectionFailed();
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
