/*
 * Runs when a ping gets no reply in time. It drops the queued pingTimeout post, reports a ping
 * read-timeout statistics event, logs the event and closes the manager's connection if one exists.
 */
package com.jm.android.acs;

import android.util.Log;

import com.jm.android.acs.util.AcsLogger;

import java.util.Map;

class HeartBeatTimeoutTask implements Runnable {
    final ServerManager connection;

    HeartBeatTimeoutTask(ServerManager connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        // Clearing the queued pingTimeout keeps it from firing again after this close.
        connection.handler.removeCallbacks(connection.pingTimeout);
        //日志
        Map<String, String> params = StatisticsUtil.createParamMap();
        params.put("cmd", "ping");
        params.put("reason", "timeoutread");
        StatisticsUtil.onEvent("cs_tcp_connection_error", params);
        AcsLogger.getInstance().log("heartBeat timeOut,closing");
        Log.e("xx", "heartBeat timeOut,closing");

        if (connection.connection != null) {
            connection.connection.close();
        }
    }
}
