/*
 * Returns true for every touch, which marks each event as consumed, so the view's own touch
 * handling and its click handling never run.
 */
package com.jm.android.selrelor;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener
    implements android.view.View.OnTouchListener
{

    final GroupBuyingActivity activity;

    TouchConsumeListener(GroupBuyingActivity groupbuyingactivity)
    {
        activity = groupbuyingactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return true;
    }
}
