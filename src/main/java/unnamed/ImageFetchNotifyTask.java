/*
 * Loads a bitmap through the activity's factory, always with cache use on. When the result is not
 * null, it posts the empty message 0 to the supplied handler instead of calling the listener.
 * ImageLoadHandler and ImageViewHandler react to any message by reading the bitmap from the
 * factory again.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.tools.ImageTask;

public class ImageFetchNotifyTask extends ImageTask {

	final SelreLorBaseActivity activity;
	final BitmapCacheEntry imageRequest;
	final Handler handler;
	Bitmap bitmap = null;
	
	public ImageFetchNotifyTask(final SelreLorBaseActivity activity, String id,
			ResultCallback myImgDownListener, BitmapCacheEntry imageRequest,
			final Handler handler) {
		super(id, myImgDownListener);
		this.activity = activity;
		this.imageRequest = imageRequest;
		this.handler = handler;
	}

	@Override
	public void execute() {
		// A missing factory ends the task with no message sent.
		if (activity.mImageFactory == null) {
			return;
		} else {
			bitmap = activity.mImageFactory.loadBitmap(imageRequest, true);
			if (bitmap != null) {
				// The handler must be non-null whenever a load succeeds. Its message is handled on
				// the handler's own thread, not on this task's thread.
				handler.sendEmptyMessage(0);
			}
		}
	}
}
