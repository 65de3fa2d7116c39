/*
 * Animation listener for the activity's curtain view. When the animation ends, the curtain is
 * removed from the layout and the activity's loading view is updated with true. Start and repeat
 * events are ignored.
 */
package com.jm.android.jmav.core.activity;

import android.view.View;
import android.view.animation.Animation;

class CurtainFadeListener implements Animation.AnimationListener {
    final JavActivity activity;

    CurtainFadeListener(JavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // nothing to do
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animation.cancel();
        activity.curtainView.setVisibility(View.GONE);
        // Detaches the finished animation from the curtain after it has been set to GONE.
        activity.curtainView.clearAnimation();
        activity.updateLoadingView(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // nothing to do
    }
}
