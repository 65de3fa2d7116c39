/*
 * Gesture callbacks for the large-image gallery. A double tap finishes the activity, and a
 * horizontal fling moves the gallery one item by sending it a directional key press.
 */
package com.jm.android.selrelor;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PopLargeGalleryActivity activity;

    GalleryGestureListener(PopLargeGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        activity.finish();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling to the right (end x greater than start x) sends key code 21 and a fling to the
        // left sends 22. Equal x sends nothing, but the fling is still consumed.
        if (e2.getX() > e1.getX()) {
            activity.gallery.onKeyDown(21, null);
        } else if (e2.getX() < e1.getX()) {
            activity.gallery.onKeyDown(22, null);
        }
        return true;
    }
}
