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
            // 0 is ACTION_DOWN. Only the down event decides whether the gesture counts as inside:
            // it started in the video view, or the view was active.
            case 0:
                if (this.activity.avView.containsPoint(motionEvent.getX(), motionEvent.getY()) || this.activity.avView.isActive()) {
                    this.activity.videoUiScroller.setTouchInside(true);
                    break;
                }
                this.activity.videoUiScroller.setTouchInside(false);
                break;
            default:
                break;
        }
        // Returns false so the touch still goes on to the view's own handling.
        return false;
    }
}
