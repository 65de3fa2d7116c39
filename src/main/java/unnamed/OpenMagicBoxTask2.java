/*
 * Background task that sends a GET to "magic_box/open_magic_box.json" and parses the reply into
 * the activity's existing showMoheHandler. It posts 555 only when both the request and the server
 * result equal 1.
 */
package unnamed;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class OpenMagicBoxTask2 implements Runnable {
	final SpecialTimeSaleActivity activity;

	public OpenMagicBoxTask2(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Path", "magic_box/open_magic_box.json");
		int result = SelreLorConnective.GetRequestAndParse(activity, "magic_box/open_magic_box.json", params, activity.showMoheHandler);

		if (activity.mSpecialTimeHandler == null || activity == null || activity.isFinishing()) {
			return;
		}

		if (result == 1) {
			// The message text is set on every successful request. No message is posted when the
			// server result is not 1 or when the request fails.
			activity.m_sMessage = activity.showMoheHandler.message;
			if (activity.showMoheHandler.result == 1) {
				activity.mSpecialTimeHandler.sendMessage(activity.mSpecialTimeHandler.obtainMessage(555));
			}
		} else {
			activity.m_sMessage = SelreLorConnective.getPromptMsg(result);
		}
	}
}
