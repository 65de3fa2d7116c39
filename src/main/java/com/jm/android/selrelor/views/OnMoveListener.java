/*
 * Receives per-frame fling offsets and a final end-of-fling call.
 */
package com.jm.android.selrelor.views;

public interface OnMoveListener {
    void onMove(float dX, float dY);
    void onFlingEnd();
}
