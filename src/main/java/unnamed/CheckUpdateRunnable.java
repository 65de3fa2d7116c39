/*
 * Runs the update check request for the help screen and reports the outcome to the screen's
 * handler as a message code: 111 when the response flags an update, 333 when the flag is anything
 * else or missing, and 444 when the request fails. Result text travels through the activity's
 * downloadUrl field, which the handler reads after the message arrives.
 */
package unnamed;

import com.jm.android.selrelor.HelpActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class CheckUpdateRunnable implements Runnable {

	final HelpActivity activity;

	public CheckUpdateRunnable(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String sPath = "account/check_for_update.json";
		activity.param.put("path", sPath);
		// Blocking call whose parsed fields land in activity.upgradeHandler; only a result of 1 is
		// treated as success.
		int nResult = SelreLorConnective.GetRequestAndParse(activity, sPath, activity.param, activity.upgradeHandler);

		// Nothing is posted once the handler is gone or the activity is finishing.
		if (!(HelpActivity.getHandler(activity) == null || activity == null || activity.isFinishing())) {
			if (nResult == 1) {
				activity.downloadUrl = activity.upgradeHandler.getMessage();
				if (activity.upgradeHandler.has_update == null || "".equals(activity.upgradeHandler.has_update)) {
					HelpActivity.getHandler(activity).sendMessage(HelpActivity.getHandler(activity).obtainMessage(333));
				} else {
					if ("1".equals(activity.upgradeHandler.has_update)) {
						HelpActivity.getHandler(activity).sendMessage(HelpActivity.getHandler(activity).obtainMessage(111));// Update
						// available
					} else {
						HelpActivity.getHandler(activity).sendMessage(HelpActivity.getHandler(activity).obtainMessage(333));// No
						// Update
						// available
					}
				}
			} else {
				// On failure downloadUrl holds the prompt text for the result code, not a URL.
				activity.downloadUrl = SelreLorConnective.getPromptMsg(nResult);
				HelpActivity.getHandler(activity).sendMessage(HelpActivity.getHandler(activity).obtainMessage(444));
			}
		}
	}
}
