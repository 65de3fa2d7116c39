/*
 * Handles the history screen's result messages on the main thread. Every message first cancels the
 * progress dialog and ends the pull-to-refresh, and nothing more happens once the activity is
 * marked destroyed. Code 222 refreshes the list, while 333 and 444 show the pending text in an
 * alert.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.HistoryActivity;

public class HistoryMessageHandler extends Handler {

	final HistoryActivity activity;

	public HistoryMessageHandler(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.cancelProgressDialog();
		activity.pullDownView.notifyRefreshComplete();
		if (!activity.destroyed) {
			switch (msg.what) {
				case 222:
					activity.refreshList();
					break;
				case 111:
					// Code 111 follows a subscribe request. A pending keyword of "506" is cleared
					// and the dialog offers a login redirect; otherwise any non-null pending text
					// is shown with the mobile-binding redirect.
					if ("506".equals(activity.pendingKeyword)) {
						activity.pendingKeyword = null;
						activity.alertCustomeDialog(activity, "小美提示", activity.pendingTag, "确定", new LoginRedirectListener(this), null, null);
					} else if (activity.pendingTag != null) {
						activity.alertCustomeDialog(activity, "小美提示", activity.pendingTag, "确定", new MobileBindRedirectListener(this), null, null);
					}
					break;
				case 333:
					if (activity.pendingTag == null || "".equals(activity.pendingTag)) {
						activity.pendingTag = "请求数据失败";
					}
					activity.alertDialog(activity.pendingTag);
					break;
				case 444:
					activity.alertDialog(activity.pendingTag);
					break;
			}
		}
	}


}
