/*
 * Callback that RequestMonitor invokes once for each notified request record.
 */
package com.jm.android.jumeisdk.netmonitor;

public interface RequestMonitorListener {
    public void onRequest(RequestRecord record);
}
