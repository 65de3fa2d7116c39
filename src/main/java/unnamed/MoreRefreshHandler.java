/*
 * Handles message 999 from the ad task by calling callRefreshAdView unless the activity is
 * destroyed; the progress dialog is cancelled for any message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.MoreActivity;

public class MoreRefreshHandler extends Handler {
	final MoreActivity activity;
	
	public MoreRefreshHandler(MoreActivity moreactivity) {
		super();
		activity = moreactivity;
	}
	

	@Override
	public void handleMessage(Message message) {

		activity.cancelProgressDialog();
		if (!activity.isDestroyed) {
			switch (message.what) {
			
			case 999:
				MoreActivity.callRefreshAdView(activity);
				break;
			}
		}
	}
}
