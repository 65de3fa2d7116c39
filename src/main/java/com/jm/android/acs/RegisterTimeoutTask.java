/*
 * Runs when registration gets no reply in time. It drops the queued registerTimeout post, reports
 * a register read-timeout statistics event, logs the event and closes the manager's connection if
 * one exists.
 */
package com.jm.android.acs;

import com.jm.android.acs.util.AcsLogger;

import java.util.Map;

class RegisterTimeoutTask implements Runnable {
    final ServerManager connection;

    RegisterTimeoutTask(ServerManager connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.handler.removeCallbacks(connection.registerTimeout);

        Map<String, String> params = StatisticsUtil.createParamMap();
        params.put("cmd", "register");
        params.put("reason", "timeoutread");
        StatisticsUtil.onEvent("cs_tcp_timeoutread", params);
        AcsLogger.getInstance().log("register timeOut,closing");
        if (connection.connection != null) {
            connection.connection.close();
        }
    }
}
