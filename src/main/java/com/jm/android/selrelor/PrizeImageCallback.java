package com.jm.android.selrelor;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a prize's loaded picture into its cell of the prize dialog.
 */
class PrizeImageCallback implements SelreLorBaseActivity.BitmapCallback {
	final SpecialTimeSaleActivity activity;
	final ImageView imageView;

	PrizeImageCallback(SpecialTimeSaleActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
