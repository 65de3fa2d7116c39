/*
 * Drives the favourite button's look during a fade-in animation on ProductDetailsActivity. At the
 * start my_favourite gets one background resource, and at the end the my_favourite_bkg overlay is
 * hidden.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.jm.android.selrelor.ProductDetailsActivity;

public class FavouriteFadeInListener implements Animation.AnimationListener {

    final ProductDetailsActivity activity;

    public FavouriteFadeInListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        activity.my_favourite_bkg.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.my_favourite.setBackgroundResource(2130838004);
    }

}
