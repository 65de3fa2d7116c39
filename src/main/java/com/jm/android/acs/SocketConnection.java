package com.jm.android.acs;

import java.nio.ByteBuffer;

/**
 * Message socket contract; callbacks arrive through SocketListener.
 */
interface SocketConnection {
    /**
     * 设置消息回调接口
     */
    void setListener(SocketConnection.SocketListener listener);

    /**
     * 连接
     */
    void connect();

    /**
     * Takes a status code of the kind ConfigStatusBroadcaster sends.
     */
    void notifyStatus(int code);

    /**
     * 发送文本消息
     *
     * @param text 文本消息
     */
    void sendText(String text);

    /**
     * 发送二进制消息
     *
     * @param dataBuffer 二进制消息
     */
    void send(ByteBuffer dataBuffer);

    /**
     * 是否已经连接
     *
     * @return 如果已经连接，返回true
     */
    boolean isConnected();

    /**
     * 是否已经关闭
     *
     * @return 如果已经关闭，返回true
     */
    boolean isClosed();

    /**
     * 关闭连接
     */
    void close();


    /**
     * Callbacks for connection lifecycle and incoming binary messages.
     */
    interface SocketListener {
        /**
         * 连接成功
         */
        void onConnected();

        /**
         * 连接关闭
         */
        void onClosed();

        /**
         * 收到消息
         */
        void onMessage(byte[] buffer);

        /**
         * 连接出错
         */
        void onError();

    }
}
