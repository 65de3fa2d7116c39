/*
 * Reacts to messages for the OAuth activity. A what of 0 ends the activity with a cancelled
 * result, a what of 1 loads the activity's current url into its web view, and any other what is
 * ignored.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.OAuthActivity;

public class OAuthActivityHandler extends Handler {

	final OAuthActivity activity;

	public OAuthActivityHandler(OAuthActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:

			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();

			break;
		case 1:

			// Skipped when the web view is null or no url was set, so a message arriving before
			// the url is assigned does nothing.
			if (activity.webView != null && !TextUtils.isEmpty(activity.url))
				activity.webView.loadUrl(activity.url);

			break;
		}

	}
}
