/*
 * Receives a boolean state each time the observed state changes.
 */
package com.jm.android.jmpush.listener;

public interface StateListener {
    void onStateChanged(boolean state);
}
