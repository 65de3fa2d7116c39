/*
 * Callback that receives each monitoring record MonitorManager builds.
 */
package com.jm.android.jmconnection.v2.monitor;

public interface MonitorObserver {

    void onReport(BaseCardViewHolder bean);
}
