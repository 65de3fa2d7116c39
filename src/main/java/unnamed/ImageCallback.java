/*
 * Receives a loaded bitmap for a promo cart row and puts it into that row holder's imageView.
 */
package unnamed;

import android.graphics.Bitmap;

class ImageCallback implements BitmapCallback{
	final PromoCartAdapter adapter;
	final PromoItemHolder holder;
	ImageCallback(PromoCartAdapter adapter,PromoItemHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public void onBitmapReady(Bitmap bitmap) {
		holder.imageView.setImageBitmap(bitmap);
	}
}
