/*
 * Hides specialViewAllIcon on the AvActivity when an animation ends. Start and repeat events are
 * ignored, so the view stays visible until the animation finishes.
 */
package com.jm.android.jmav.activity;

import android.view.View;
import android.view.animation.Animation;

class AvHideAnimationListener implements Animation.AnimationListener {

    final AvActivity activity;

    AvHideAnimationListener(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.specialViewAllIcon.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
