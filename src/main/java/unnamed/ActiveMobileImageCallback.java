/*
 * Takes a loaded bitmap, caches it on ActiveMobileActivity through its static setter and shows it
 * in the banner view. A null bitmap is ignored, so neither the cache nor the view changes.
 */
package unnamed;

import android.graphics.Bitmap;

import com.jm.android.selrelor.ActiveMobileActivity;

public class ActiveMobileImageCallback implements BitmapCallback {

    final ActiveMobileActivity activity;

    public ActiveMobileImageCallback(ActiveMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Bitmap result) {
        if (result != null) {
            ActiveMobileActivity.setCachedBitmap(activity, result);
            ActiveMobileActivity.getBannerImage(activity).setImageBitmap(result);
        }
    }
}
