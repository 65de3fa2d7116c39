/*
 * Receives each interpolated scale and position, then a completion signal.
 */
package com.jm.android.selrelor.views;

public interface GestureAnimationListener {
    void onTransform(float scale, float x, float y);

    void onFinish();
}
