/*
 * Runnable that wraps the manager's connect call so a reconnect can be scheduled as a task.
 */
package com.jm.android.acs;

class ReconnectTask implements Runnable {
    final ServerManager connection;

    ReconnectTask(ServerManager connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.connect();
    }
}
