/*
 * Same flow as the single-image download task: it skips the URL saved under "imgurl" in the "img"
 * preferences, then loads through the activity's factory. It also appends each loaded bitmap to a
 * list supplied by the caller before it notifies the listener.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.tools.ImageTask;

import java.util.ArrayList;

public class ImageDownloadWithListTask extends ImageTask {

	final SelreLorBaseActivity activity;
	final String imageUrl;
	final BitmapCacheEntry imageRequest;
	final boolean useCache;
	Bitmap bitmap = null;
	/**
	 * Raw list owned by the caller and passed in at construction; this task only appends to it and
	 * never reads or clears it. It may be null, and collection is then skipped.
	 */
	final ArrayList bitmapList;
	
	public ImageDownloadWithListTask(SelreLorBaseActivity activity, String id,
			ResultCallback myImgDownListener, String imageUrl,
			BitmapCacheEntry imageRequest, boolean useCache, ArrayList bitmapList) {
		super(id, myImgDownListener);
		this.activity = activity;
		this.imageUrl = imageUrl;
		this.imageRequest = imageRequest;
		this.useCache = useCache;
		this.bitmapList = bitmapList;
	}

	@Override
	public void execute() {
		SharedPreferences settings = activity.getSharedPreferences("img", Context.MODE_PRIVATE);
		String imgurl = settings.getString("imgurl", "");
		// Skip the image whose URL is already stored under "imgurl"
		if (!imageUrl.equals(imgurl)) {
			
			if (activity.mImageFactory == null) {
				return;
			}
			
			bitmap = activity.mImageFactory
					.loadBitmap(imageRequest, useCache);
			
			// The append happens before the listener call, so a listener that reads the list
			// already finds this bitmap in it.
			if (null != bitmap && null != bitmapList) {
				bitmapList.add(bitmap);
			}
			
			// No callback for a null bitmap, so a caller counting callbacks may see fewer than the
			// number of tasks started.
			if (bitmap != null && myImgDownListener != null) {
				myImgDownListener.onImageLoaded(imageRequest);
			}
			
		}
	}
}
