package com.jm.android.jmav.activity;

import android.view.View;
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
     * The banner is hidden, and the view-all icon fades in, only after the
     * banner's animation ends.
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.specialBanner.setVisibility(View.GONE);
        activity.specialViewAllIcon.startAnimation(activity.fadeInAnim);
        activity.specialViewAllIcon.setVisibility(View.VISIBLE);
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
