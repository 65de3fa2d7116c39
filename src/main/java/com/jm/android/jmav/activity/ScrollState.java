/*
 * Direction a scroll ended in, passed to onUpOrCancelMotionEvent.
 */
package com.jm.android.jmav.activity;

public enum ScrollState {
    STOP,
    UP,
    DOWN
}
