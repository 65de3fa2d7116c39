/*
 * Shows the loaded brand logo, hides the logo's progress view with GONE so it takes no layout
 * space, and makes the logo non-clickable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.jm.android.selrelor.BrandDiscountDetailActivity;

public class BrandLogoLoadCallback implements BitmapCallback {
    final BrandDiscountDetailActivity activity;

    public BrandLogoLoadCallback(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        activity.logo.setImageBitmap(bitmap);
        activity.logoPb.setVisibility( View.GONE);
        activity.logo.setClickable(false);
    }
}
