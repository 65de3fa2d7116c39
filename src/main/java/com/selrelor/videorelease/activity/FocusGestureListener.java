/*
 * Turns a single tap on the record preview into manual camera focus. It also stores where the
 * activity should place its focus indicator.
 */
package com.selrelor.videorelease.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FocusGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoRecordActivity activity;

    FocusGestureListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // Centers the indicator on the tap; for example, a tap at (300, 500) with a 100 x 80
        // indicator gives (250, 460).
        activity.mFocusIndicatorX = ((int) motionEvent.getX()) - (activity.mFocusIndicator.getWidth() / 2);
        activity.mFocusIndicatorY = ((int) motionEvent.getY()) - (activity.mFocusIndicator.getHeight() / 2);
        activity.mShortVideoRecorder.manualFocus(activity.mFocusIndicator.getWidth(), activity.mFocusIndicator.getHeight(), (int) motionEvent.getX(), (int) motionEvent.getY());
        // Returns false, so the tap is not reported as consumed.
        return false;
    }
}
