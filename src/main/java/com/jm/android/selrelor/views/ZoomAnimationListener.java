/*
 * Receives each zoom frame's values and the zoom's end.
 */
package com.jm.android.selrelor.views;

public interface ZoomAnimationListener {

    void onAnimationUpdate(float scale, float translateX, float translateY);

    void onAnimationEnd();
}
