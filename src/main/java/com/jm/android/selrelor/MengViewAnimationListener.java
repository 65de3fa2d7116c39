/*
 * Animation listener that hides the activity's mengView when the animation ends. Start and repeat
 * are ignored.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.view.animation.Animation;

class MengViewAnimationListener implements Animation.AnimationListener {

    final ProductDetailsActivity activity ;

    MengViewAnimationListener(ProductDetailsActivity activity){
        this.activity = activity ;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE takes the view out of the layout, so after the animation it no longer uses space or
        // receives touches.
        activity.mengView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
