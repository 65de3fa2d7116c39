/*
 * Sets the scroller layout's stop-touch flag from where each ACTION_DOWN lands: true when the raw
 * point is inside the avView's VC area, false otherwise. It always returns false, so the event
 * still reaches the view and any other handlers.
 */
package com.jm.android.jmav.activity;

import android.view.MotionEvent;
import android.view.View;

class AvTouchListener implements View.OnTouchListener {
    final AvActivity activity;

    AvTouchListener(AvActivity avActivity) {
        this.activity = avActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Only the down event decides whether the gesture counts as inside:
            // it started in the VC area.
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the area check does not depend on which view
                // received the touch.
                if (this.activity.avView.isInVCArea(motionEvent.getRawX(), motionEvent.getRawY())) {
                    this.activity.scrollerLayout.setStopTouch(true);
                    break;
                }
                this.activity.scrollerLayout.setStopTouch(false);
                break;
            default:
                break;
        }
        return false;
    }
}
