/*
 * Turns result messages from PrivateListLoader into UI steps. Every message first cancels the
 * progress dialog. Unless the activity is already initialized, 222 shows the stored message or
 * refreshes the list, and 333 and 444 show an alert.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.PrivateActivity;

public class PrivateActivityHandler extends Handler {
	final PrivateActivity activity;

	public PrivateActivityHandler(PrivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.cancelProgressDialog();
		// Once initialized is set, messages do nothing beyond cancelling the dialog.
		if (!activity.initialized) {
			switch (msg.what) {
			case 222:
				// On 222 a non-empty stored message takes precedence over refreshing the list.
				if (PrivateActivity.getSelectedCode(this.activity) != null
						&& !"".equals(PrivateActivity.getSelectedCode(this.activity))) {
					activity.alertDialog(PrivateActivity.getSelectedCode(this.activity));
				} else {
					PrivateActivity.refreshList(this.activity);
				}
				break;
			case 333:
				if (PrivateActivity.getSelectedCode(this.activity) == null
						|| "".equals(PrivateActivity.getSelectedCode(this.activity))) {
					// An empty message on 333 is replaced with a fixed failure text, so the alert
					// has something to show.
					PrivateActivity.setSelectedCode(this.activity, "请求数据失败");
				}
				activity.alertDialog(PrivateActivity.getSelectedCode(this.activity));
				break;
			case 444:
				activity.alertDialog(PrivateActivity.getSelectedCode(this.activity));
				break;
			default:
				break;
			}
		}
	}
}
