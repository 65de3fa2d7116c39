/*
 * Chains the removal animations: when the watched animation ends, it starts
 * animLikeNumberRemoveAfter on the favourite count view. The start and repeat callbacks are left
 * empty.
 */
package unnamed;

import android.view.animation.Animation;

import com.jm.android.selrelor.BrandDiscountDetailActivity;

public class FavoriteRemoveEndAnimationListener implements Animation.AnimationListener {
    final BrandDiscountDetailActivity activity;

    public FavoriteRemoveEndAnimationListener(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        activity.my_favourite_number.startAnimation(activity.animLikeNumberRemoveAfter);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
        
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }
}
