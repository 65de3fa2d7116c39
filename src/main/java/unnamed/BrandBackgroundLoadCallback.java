/*
 * Shows the loaded bitmap in the brand background view and then makes that view non-clickable.
 */
package unnamed;

import android.graphics.Bitmap;

import com.jm.android.selrelor.BrandDiscountDetailActivity;

public class BrandBackgroundLoadCallback implements BitmapCallback {
    final BrandDiscountDetailActivity activity;

    public BrandBackgroundLoadCallback(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        activity.brandBackground.setImageBitmap(bitmap);
        activity.brandBackground.setClickable(false);
    }
}
