/*
 * Callback with a single readiness notification.
 */
package com.jm.android.jmconfigserver;

public interface Listener {
    public void onReady();
}
