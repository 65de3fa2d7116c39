/*
 * Counterpart of the fade-in listener for the favourite button. Nothing happens at the start; when
 * the animation ends the my_favourite_bkg overlay is hidden and my_favourite switches to a
 * different background resource than the fade-in sets.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.jm.android.selrelor.ProductDetailsActivity;

public class FavouriteFadeOutListener implements Animation.AnimationListener {

    final ProductDetailsActivity activity;

    public FavouriteFadeOutListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        activity.my_favourite_bkg.setVisibility(View.GONE);
        activity.my_favourite.setBackgroundResource(2130838005);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
