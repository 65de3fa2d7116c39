/*
 * Sets my_favourite_bkg to GONE when the watched animation ends. That is the view the message
 * handler makes VISIBLE for 555 and 666, and GONE also frees its layout space. Start and repeat
 * are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.jm.android.selrelor.BrandDiscountDetailActivity;

public class FavoriteBkgHideAnimationListener implements Animation.AnimationListener {
    final BrandDiscountDetailActivity activity;

    public FavoriteBkgHideAnimationListener(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.my_favourite_bkg.setVisibility( View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }

    @Override
    public void onAnimationStart(Animation animation) {
       
        
    }

}
