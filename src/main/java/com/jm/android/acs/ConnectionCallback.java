/*
 * Callback interface with a single notification that a connection's state changed.
 */
package com.jm.android.acs;

public interface ConnectionCallback {

    void onStateChanged();
}
