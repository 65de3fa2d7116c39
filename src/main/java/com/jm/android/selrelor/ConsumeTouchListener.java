/*
 * A touch listener that consumes every touch on the view it is attached to.
 */
package com.jm.android.selrelor;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final SelreLorBaseActivity activity;

    ConsumeTouchListener(SelreLorBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true marks the event as handled, so it goes no further.
        return true;
    }
}
