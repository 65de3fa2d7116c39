/*
 * Bitmap callback tied to one ImageView: when a bitmap is ready it is set on that view directly,
 * on whatever thread calls onBitmapReady.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jm.android.selrelor.SpecialTimeSaleActivity;

public class ImageViewBitmapCallback implements BitmapCallback {
	final ImageView imageView;
	final SpecialTimeSaleActivity activity;

	public ImageViewBitmapCallback(SpecialTimeSaleActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onBitmapReady(final Bitmap btm) {
		imageView.setImageBitmap(btm);
	}
}
