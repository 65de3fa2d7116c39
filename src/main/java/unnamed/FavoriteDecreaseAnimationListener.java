/*
 * When its animation starts, it turns the favourite count text grey, lowers brandInfo.fav_number
 * by one and writes the new count back as a string.
 */
package unnamed;

import android.view.animation.Animation;

import com.jm.android.selrelor.BrandDiscountDetailActivity;

public class FavoriteDecreaseAnimationListener implements Animation.AnimationListener {
    final BrandDiscountDetailActivity activity;

    public FavoriteDecreaseAnimationListener(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.my_favourite_number.setTextColor(0xFF5A5A5A);
        int  results;
        try {
            // An unparsable or missing count is swallowed by the catch, so the text and stored
            // count stay as they were, though the colour change above still applies. Example:
            // "10001" is above 10000, so the view shows "9999+" and "10000" is stored; "5" shows
            // and stores "4".
            results=Integer.parseInt((activity.brandInfo.fav_number));
            if (results > 10000) {
                activity.my_favourite_number.setText("9999+");
            } else {
                activity.my_favourite_number.setText(String.valueOf(results-1));
            }
            activity.brandInfo.fav_number=(""+(results-1));
            
        } catch (Exception e) {
            
            
        }
        
    }
}
