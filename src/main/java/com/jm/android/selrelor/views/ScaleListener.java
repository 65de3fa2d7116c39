package com.jm.android.selrelor.views;

/**
 * Interface for scale gesture callback
 *
 */
interface ScaleListener {
    /**
     * Same argument order as ImageTouchHandler.applyScale: scale, then x and y.
     */
    public void onScale(float scale, float fx, float fy);
}
