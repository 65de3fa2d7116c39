package com.jm.android.jmav.activity;

import android.view.View;
import android.view.animation.Animation;

class ShowViewListener
        implements Animation.AnimationListener
{

    final AvActivity activity;
    ShowViewListener(AvActivity avactivity)
    {
        super();
        this.activity = avactivity;
    }

    /**
     * The close icon appears and the banner is enabled only after the
     * show animation ends.
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.specialCloseIcon.setVisibility(View.VISIBLE);
        activity.specialBanner.setEnabled(true);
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
