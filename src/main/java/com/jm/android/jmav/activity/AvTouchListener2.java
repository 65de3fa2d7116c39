/*
 * Forwards each touch-down on the view to the activity's imController and returns false, so the
 * view's own touch handling still runs.
 */
package com.jm.android.jmav.activity;

import android.view.MotionEvent;
import android.view.View;

class AvTouchListener2 implements View.OnTouchListener {
    final AvActivity activity;
    AvTouchListener2(AvActivity act){
        activity=act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.imController.onTouchDown();
        }
        return false;
    }
}
