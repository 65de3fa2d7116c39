/*
 * Runnable that sends a ping when the manager's connection is up, then schedules the manager's
 * onRegistered callback again.
 */
package com.jm.android.acs;

import com.jm.android.acs.util.AcsLogger;

class HeartBeatTask implements Runnable {
    final ServerManager connection;

    HeartBeatTask(ServerManager connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        //发送心跳
        AcsLogger.getInstance().log("send heartBeat");

        if (connection.connection.isConnected()) {
            connection.sendPing();
        }

        // Removing the callback first leaves only one pending copy. The delay is 1000 * 60 * 4 =
        // 240000 ms, and it is posted even when no ping was sent.
        connection.handler.removeCallbacks(connection.onRegistered);
        connection.handler.postDelayed(connection.onRegistered, 1000L * 60 * 4);
    }
}
