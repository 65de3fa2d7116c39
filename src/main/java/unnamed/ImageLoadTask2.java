/*
 * Image task that loads a bitmap through the activity's image factory and notifies the listener
 * when a bitmap comes back. The load is skipped when the URL equals the one stored under imgurl in
 * the img preferences, or when there is no image factory. The result is kept in the bitmap field.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.tools.ImageTask;

public class ImageLoadTask2 extends ImageTask
{
	private final SelreLorBaseActivity activity;
	private final String imageUrl;
	private final BitmapCacheEntry imageInfo;
	private final boolean forceRefresh;
	private Bitmap bitmap = null;
	
	public ImageLoadTask2(SelreLorBaseActivity _activity, String _taskId, ResultCallback _callback, String _imageUrl, BitmapCacheEntry _imageInfo, boolean _forceRefresh)
	{
		super(_taskId, _callback);
		activity = _activity;
		imageUrl = _imageUrl;
		imageInfo = _imageInfo;
		forceRefresh = _forceRefresh;
	}
	
	public void execute()
	{
		SharedPreferences sp = activity.getSharedPreferences("img", Context.MODE_PRIVATE);
		String de_image_url = sp.getString("imgurl", "");
		if(!imageUrl.equals(de_image_url))
		{
			if(activity.mImageFactory != null)
			{
				bitmap = activity.mImageFactory.getBitmap(imageInfo, forceRefresh);
				// The listener receives the cache entry, not the bitmap, and only when a bitmap
				// was returned.
				if(bitmap != null && myImgDownListener != null)
				{
					myImgDownListener.onResult(imageInfo);
				}
			}
		}	
	}
}
