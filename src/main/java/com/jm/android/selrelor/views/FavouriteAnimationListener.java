/*
 * Drives the favourite button's visuals around an animation. It switches to the finished drawable
 * when the animation starts and reveals the background view once it ends.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.view.animation.Animation;

import com.jm.android.selrelor.R;

class FavouriteAnimationListener implements Animation.AnimationListener {

   /**
    * The layout whose myFavourite and myFavouriteBackgroundView fields are changed.
    */
   final TopLayout layout;

    FavouriteAnimationListener(TopLayout topLayout1) {
        this.layout = topLayout1;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.layout.myFavourite.setBackgroundResource(R.drawable.new_my_fav_finish);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.layout.myFavouriteBackgroundView.setVisibility(View.VISIBLE);
    }
}
