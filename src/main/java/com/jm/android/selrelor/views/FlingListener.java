/*
 * Records the latest fling velocities, in pixels per second, for a caller to read later; returning
 * true marks the fling as consumed.
 */
package com.jm.android.selrelor.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * SimpleOnGestureListener that detects fling gesture and saves calculated velocity.
 *
 */
public class FlingListener extends GestureDetector.SimpleOnGestureListener {
    private float velocityX;
    private float velocityY;

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        return true;
    }

    public float getVelocityX() {
        return velocityX;
    }

    public float getVelocityY() {
        return velocityY;
    }
}
