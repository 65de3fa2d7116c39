/*
 * Chains the add-favourite animations: when the watched animation ends, it starts
 * animLikeNumberAddAfter on the favourite count view. The start and repeat callbacks do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.jm.android.selrelor.BrandDiscountDetailActivity;

public class FavoriteAddEndAnimationListener implements Animation.AnimationListener {
    final BrandDiscountDetailActivity activity;

    public FavoriteAddEndAnimationListener(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        activity.my_favourite_number.startAnimation(activity.animLikeNumberAddAfter);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
        
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }
}
