/*
 * Reacts to changes reported by the manager's network monitor. Each change is sent as a statistics
 * event carrying the current network type. When the network is up, the manager's backoff is
 * started and the connection is retried; when it is down, the current connection is closed.
 */
package com.jm.android.acs;

import com.jm.android.acs.util.AcsLogger;

import java.util.Map;

class NetworkChangeListener implements NetworkMonitor.NetworkChangeListener {
    final ServerManager connection;

    NetworkChangeListener(ServerManager connection) {
        this.connection = connection;
    }

    @Override
    public void onNetworkChanged() {
        Map<String, String> params = StatisticsUtil.createParamMap();
        params.put("network", connection.networkMonitor.getNetworkType());
        StatisticsUtil.onEvent("cs_connectivity_changed", params);

        boolean connected = connection.networkMonitor.isConnected();
        if (connected) {
            connection.backoff.start();

            AcsLogger.getInstance().log("onConnectivityChange");
            connection.retryConnect();
        } else {
            // The null check covers a change that arrives before any connection object exists.
            if (connection.connection != null) {
                connection.connection.close();
            }
        }
    }
}
