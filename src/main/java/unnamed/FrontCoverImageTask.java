/*
 * An ImageTask that loads a front-cover bitmap through the activity's image factory. Only when a
 * bitmap comes back does it record the cover under recordKey in the given preferences, via
 * saveFrontCoverRecord.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.tools.ImageTask;

public class FrontCoverImageTask extends ImageTask
{
	final SpecialTimeSaleActivity activity;
	final BitmapCacheEntry item;
	final String recordKey;
	final SharedPreferences preferences;
	/**
	 * Holds the loaded bitmap; it stays null when loading fails.
	 */
	Bitmap coverBitmap = null;
	
	public FrontCoverImageTask(SpecialTimeSaleActivity mainActivity, String url, ResultCallback listener, BitmapCacheEntry _item, String key, SharedPreferences _preferences)
	{
		super(url, listener);
		activity = mainActivity;
		item = _item;
		recordKey = key;
		preferences = _preferences;
	}
	
	@Override
	public void execute()
	{
		coverBitmap = activity.mImageFactory.loadBitmap(item, true);
		if(coverBitmap != null)
			activity.saveFrontCoverRecord(recordKey, preferences);
	}
}
