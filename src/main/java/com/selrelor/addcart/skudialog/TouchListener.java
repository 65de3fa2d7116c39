/*
 * Forwards every touch on the view to the activity's gesture detector. It returns false, so the
 * event is not consumed and the view still handles it.
 */
package com.selrelor.addcart.skudialog;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {

    final GoodsImgScanActivity activity;

    TouchListener(GoodsImgScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.mGestureDetector.onTouchEvent(event);
        return false;
    }
}
