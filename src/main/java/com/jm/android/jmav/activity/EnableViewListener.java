/*
 * Enables the activity's specialViewAllIcon once the animation this listener is attached to ends,
 * so the icon becomes clickable only afterwards; start and repeat events are ignored.
 */
package com.jm.android.jmav.activity;

import android.view.animation.Animation;

class EnableViewListener
        implements Animation.AnimationListener
{

    final AvActivity activity;
    EnableViewListener(AvActivity avactivity)
    {
        super();
        this.activity = avactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.specialViewAllIcon.setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
