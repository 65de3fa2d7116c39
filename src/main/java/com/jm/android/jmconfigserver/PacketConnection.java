/*
 * Transport contract for a packet link: register a PacketCallback, open, send framed ByteBuffers
 * and close, with open, data, close and error events reported back.
 */
package com.jm.android.jmconfigserver;

import java.nio.ByteBuffer;

/**
 * 有关连接的接口
 */

interface PacketConnection {

    interface PacketCallback {
        void onOpen();

        void onData(byte[] data);

        void onClose();

        void onError();
    }

    void setCallback(PacketCallback callback);

    void setDeviceId(String deviceId);

    void open();

    boolean isOpen();

    boolean isConnecting();

    void send(ByteBuffer byteBuffer);

    void setStatus(int status);

    void close();

}
