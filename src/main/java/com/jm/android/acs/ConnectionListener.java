/*
 * Bridges socket events to ServerManager. A successful connect triggers registration. Errors and
 * closes stop the backoff and schedule a reconnect through retryConnect. Incoming frames go
 * straight to handleIncoming.
 */
package com.jm.android.acs;

import com.jm.android.acs.util.AcsLogger;

import java.util.Map;

class ConnectionListener implements SocketConnection.SocketListener {
    final ServerManager connection;

    ConnectionListener(ServerManager connection) {
        this.connection = connection;

    }

    @Override
    public void onConnected() {
        //连接成功，发起注册
        AcsLogger.getInstance().log("onConnected");

        connection.sendRegister();
        // reconnectPolicy is optional, so every callback that uses it null-checks it first.
        if (connection.reconnectPolicy != null) {
            connection.reconnectPolicy.onStateChanged();
        }
    }

    @Override
    public void onError() {
        AcsLogger.getInstance().log("onConnectionFailed");
        connection.backoff.stop();

        //错误分析
        Map<String, String> params = StatisticsUtil.createParamMap();
        params.put("reason", "connectionfailed");
        StatisticsUtil.onEvent("cs_tcp_connection_error", params);

        connection.retryConnect();
        if (connection.reconnectPolicy != null) {
            connection.reconnectPolicy.onStateChanged();
        }
    }

    @Override
    public void onMessage(byte[] message) {
        connection.handleIncoming(message);
    }

    @Override
    public void onClosed() {
        if (connection.reconnectPolicy != null) {
            connection.reconnectPolicy.onStateChanged();
        }

        AcsLogger.getInstance().log("onClose");

        connection.backoff.stop();
        // Cancels any onRegistered runnable still queued on the handler from this connection
        // before the retry is scheduled.
        connection.handler.removeCallbacks(connection.onRegistered);
        connection.retryConnect();
    }
}
