/*
 * Takes a loaded bitmap, stores it on the holder's activity through a static setter, and shows it
 * in that activity's banner image view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jm.android.selrelor.ActiveMobileActivity;

class BitmapLoadCallback implements BitmapCallback {
    
    final ActiveMobileClickListener holder;
	
    
	BitmapLoadCallback(ActiveMobileClickListener holder) {
		this.holder = holder;
	}


	@Override
	public void onBitmapReady(Bitmap bm) {
		// A null bitmap is ignored, so the banner keeps its previous image.
		if (bm != null) {
			ActiveMobileActivity.setCachedBitmap(holder.activity, bm);
			ImageView fImgaeView = ActiveMobileActivity.getBannerImage(holder.activity);
			fImgaeView.setImageBitmap(bm);
		}
	}

}
