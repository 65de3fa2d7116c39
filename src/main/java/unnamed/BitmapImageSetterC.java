/*
 * Bitmap callback that puts a delivered bitmap into one fixed ImageView on the UI; the stored
 * activity reference is kept but onBitmapReady never reads it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jm.android.selrelor.SpecialTimeSaleActivity;

public class BitmapImageSetterC implements BitmapCallback {
    final SpecialTimeSaleActivity activity;
    final ImageView imageView;

    public BitmapImageSetterC(SpecialTimeSaleActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }
}
