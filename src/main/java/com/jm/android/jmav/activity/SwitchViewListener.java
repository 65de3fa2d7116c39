package com.jm.android.jmav.activity;

import android.view.animation.Animation;

class SwitchViewListener
        implements Animation.AnimationListener
{

    final AvActivity activity;
    SwitchViewListener(AvActivity avactivity)
    {
        super();
        this.activity = avactivity;
    }

    /**
     * Visibility 8 is GONE. The banner is hidden, and the view-all icon fades in, only after the
     * banner's animation ends.
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.specialBanner.setVisibility(8);
        activity.specialViewAllIcon.startAnimation(activity.fadeInAnim);
        activity.specialViewAllIcon.setVisibility(0);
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
