package com.jm.android.selrelor.callback;

/**
 * Two no-argument notifications with no payload or return value.
 */
public interface Callback2 {
    void onStart();
    void onStop();
}
