/*
 * Tells the IM controller when a touch goes down on the view. It never consumes the event, so the
 * view's other handling still runs.
 */
package com.jm.android.jmav.activity;

import android.view.MotionEvent;
import android.view.View;

class AvTouchListener3 implements View.OnTouchListener {
    final AvActivity activity;


    AvTouchListener3(AvActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN is reported, and moves, ups and cancels pass through unnoticed.
                activity.imController.onTouchDown();
                break;
        }
        // Returning false leaves the event unconsumed, so it continues to the view's normal
        // handling.
        return false;
    }

}
