/*
 * Callback contract with paired start and stop notifications.
 */
package com.jm.android.selrelor.callback;

public interface StartStopCallback {
    void onStart();
    void onStop();
}
