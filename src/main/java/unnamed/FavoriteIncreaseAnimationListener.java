/*
 * When its animation starts, it sets the favourite count text to the accent colour, raises
 * brandInfo.fav_number by one and stores the new count as a string.
 */
package unnamed;

import android.view.animation.Animation;

import com.jm.android.selrelor.BrandDiscountDetailActivity;

public class FavoriteIncreaseAnimationListener implements Animation.AnimationListener {
    final BrandDiscountDetailActivity activity;

    public FavoriteIncreaseAnimationListener(BrandDiscountDetailActivity activity) {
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
        activity.my_favourite_number.setTextColor(0xffed145b);
        int  results;
        try {
            // Counts of 9999 or more display "9999+". Example: "9998" shows and stores "9999";
            // "9999" shows "9999+" and stores "10000". Unparsable input is dropped by the catch
            // with the count untouched.
            results=Integer.parseInt((activity.brandInfo.fav_number));
            if (results >= 9999) {
                activity.my_favourite_number.setText("9999+");
            } else {
                activity.my_favourite_number.setText(String.valueOf(results+1));
            }
            activity.brandInfo.fav_number=(""+(results+1));
            
        } catch (Exception e) {
            
            
        }
        
    }
}
