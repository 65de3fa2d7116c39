/*
 * A single tap switches the adapter out of delete mode when it is on; returning false leaves the
 * tap unconsumed, so other gesture handling still sees it.
 */
package com.jm.android.jmpicchoicer;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PicEditTapListener extends GestureDetector.SimpleOnGestureListener {
    final PicEditActivity activity;

    PicEditTapListener(PicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (activity.adapter != null && activity.adapter.isDeleteMode) {
            activity.adapter.setDeleteMode(false);
        }
        return false;
    }
}
