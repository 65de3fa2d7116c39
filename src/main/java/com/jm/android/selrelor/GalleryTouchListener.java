/*
 * Passes every touch on the gallery to the activity's gesture detector. It returns false, so the
 * view still handles the touch itself.
 */
package com.jm.android.selrelor;

import android.view.MotionEvent;
import android.view.View;

class GalleryTouchListener implements View.OnTouchListener {
    final PopLargeGalleryActivity activity;

    GalleryTouchListener(PopLargeGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.gestureDetector.onTouchEvent(event);
        return false;
    }
}
