/*
 * Forwards a finished bitmap cache entry to the base activity's handler as message 999. It does so
 * only when the entry has a non-empty key and is still one of the values in the activity's image
 * view map; any other result is dropped silently.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.SelreLorBaseActivity;

public class BaseImageCallback
		implements ResultCallback {
	public BaseImageCallback(SelreLorBaseActivity paramSelreLorBaseActivity) {
		activity = paramSelreLorBaseActivity;
	}

	final SelreLorBaseActivity activity;

	@Override
	public void onResult(BitmapCacheEntry result) {
		if ((result == null) || (result.getKey() == null)
				|| (result.getKey().length() <= 0) || !activity.mImgViewHash.containsValue(result))
			return;
		Message localMessage = activity.mBaseActivityHandler.obtainMessage(999);
		localMessage.obj = result;
		activity.mBaseActivityHandler.sendMessage(localMessage);
	}

}
