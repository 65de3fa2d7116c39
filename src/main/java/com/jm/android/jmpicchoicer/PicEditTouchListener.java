/*
 * Passes every touch event to the gesture detector and returns its result, so the event counts as
 * consumed only when the detector handles it.
 */
package com.jm.android.jmpicchoicer;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class PicEditTouchListener implements View.OnTouchListener {
    final PicEditActivity activity;
    final GestureDetector detector;

    PicEditTouchListener(PicEditActivity activity, GestureDetector detector) {
        this.activity = activity;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
