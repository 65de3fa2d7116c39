/*
 * Stores the velocities of the latest fling so the image controller can read them after its fling
 * detector reports a fling.
 */
package com.jm.android.selrelor.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 用于响应fling手势
 *
 * 在用户fling时被调用，记录fling的速度
 *
 */
public class FlingVelocityListener extends GestureDetector.SimpleOnGestureListener {
    //记录fling的速度
    private float        velocityX;
    private float	   velocityY;

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        // Returning true makes GestureDetector.onTouchEvent report the fling, which makes the
        // controller call startFling.
        return true;
    }

    public float getVelocityX() {
        return velocityX;
    }

    public float getVelocityY() {
        return velocityY;
    }
}
