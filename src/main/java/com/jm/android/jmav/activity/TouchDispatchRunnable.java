/*
 * Replays a stored MotionEvent into parentGroup through dispatchTouchEvent when run, so the
 * dispatch can be posted for later. The recyclerView reference is kept but not read by run.
 */
package com.jm.android.jmav.activity;

import android.view.MotionEvent;
import android.view.ViewGroup;

class TouchDispatchRunnable implements Runnable {
    final ObservableRecyclerView recyclerView;
    final ViewGroup parentGroup;
    final MotionEvent touchEvent;

    TouchDispatchRunnable(ObservableRecyclerView recyclerView, ViewGroup parentGroup, MotionEvent touchEvent) {
        this.recyclerView = recyclerView;
        this.parentGroup = parentGroup;
        this.touchEvent = touchEvent;
    }

    @Override
    public void run() {
        parentGroup.dispatchTouchEvent(touchEvent);
    }
}
