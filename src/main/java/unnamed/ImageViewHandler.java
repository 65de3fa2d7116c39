/*
 * Handler that, on any message, shows the bitmap for its URL as the view's background, with a fast
 * alpha fade. It does so only if the view is an ImageView whose tag still equals that URL.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;

public class ImageViewHandler extends Handler {

	final SelreLorBaseActivity activity;
	final View imageView;
	final String imageUrl;
	
	public ImageViewHandler(final SelreLorBaseActivity activity, final View imageView, final String imageUrl) {
		
		this.activity = activity;
		this.imageView = imageView;
		this.imageUrl = imageUrl;
		
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		// The tag check drops the image when the view's tag has been set to another URL since the
		// request. imageUrl must not be null because equals is called on it.
		if ( imageView != null && imageView instanceof ImageView
				&& imageUrl.equals( imageView.getTag())) {
			final BitmapCacheEntry request = new BitmapCacheEntry(imageUrl,
					System.currentTimeMillis());
			
			// Without a factory, the view is left unchanged.
			if (activity.mImageFactory == null) return;
			
			final Bitmap bitmap = activity.mImageFactory.getBitmap(request);
			
			// A null bitmap from the factory leaves the view as it was, with no animation.
			if (null != bitmap) {
				
				Animation animation = AnimationUtils.loadAnimation(
						((SelreLorBaseActivity) activity).mContext,
						R.anim.alpha_fast);
				// The fade starts before the drawable is set, so the new background appears
				// through the animation.
				imageView.startAnimation(animation);
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				// The bitmap is set as the view's background, not as its image content.
				imageView.setBackgroundDrawable(drawable);
			}
			
		}
	            	
	}
	
}
