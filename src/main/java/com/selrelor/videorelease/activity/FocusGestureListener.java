package com.selrelor.videorelease.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FocusGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoRecordActivity this$0;

    FocusGestureListener(VideoRecordActivity this$0) {
        this.this$0 = this$0;
    }

    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // The indicator's top-left is offset by half its size to centre it on the tap. A tap at x
        // 300 with width 80 gives 260.
        this$0.mFocusIndicatorX = ((int) motionEvent.getX()) - (this$0.mFocusIndicator.getWidth() / 2);
        this$0.mFocusIndicatorY = ((int) motionEvent.getY()) - (this$0.mFocusIndicator.getHeight() / 2);
        this$0.mShortVideoRecorder.manualFocus(this$0.mFocusIndicator.getWidth(), this$0.mFocusIndicator.getHeight(), (int) motionEvent.getX(), (int) motionEvent.getY());
        return false;
    }
}
