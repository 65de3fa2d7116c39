/*
 * Receives a loaded bitmap and sets it on the guide page's image view, which the activity given at
 * construction supplies through getGuideImage.
 */
package unnamed;

import android.graphics.Bitmap;

import com.jm.android.selrelor.DownAppGuidePageActivity;

/**
 * 将载入完成的图片显示在引导页上
 *
 *
 */
public class DownAppGuideBitmapCallback implements BitmapCallback{
	private DownAppGuidePageActivity activity;
	public DownAppGuideBitmapCallback(DownAppGuidePageActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onBitmapReady(Bitmap result) {
		activity.getGuideImage(activity).setImageBitmap(result);
	}

}
