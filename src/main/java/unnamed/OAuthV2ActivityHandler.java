/*
 * Loads the activity's url into its web view when a message with what 1 arrives, skipping it if
 * the web view is null or the url is empty; other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.OAuthV2Activity;

public class OAuthV2ActivityHandler extends Handler {

	final OAuthV2Activity activity;

	public OAuthV2ActivityHandler(OAuthV2Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:

			if (activity.webView != null && !TextUtils.isEmpty(activity.url)){
				activity.webView.loadUrl(activity.url);
			}

			break;
		}

	}
}
