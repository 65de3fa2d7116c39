/*
 * Uploads the push registration fields from a PhoneEntry on its own thread. It records in the
 * preference, keyed by pushInfo.label, whether the upload succeeded.
 */
package unnamed;

import com.jm.android.selrelor.PushMessageReceiver;
import com.jm.android.selrelor.handler.DefaultSimpleHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;
import com.jm.android.selrelor.tools.SelreLorPreference;

import java.util.HashMap;
import java.util.Map;

public class PushTokenUploadThread extends Thread {
	final PushMessageReceiver receiver;
	final PhoneEntry pushInfo;
	final SelreLorPreference preference;

	public PushTokenUploadThread(final PushMessageReceiver receiver,
			final PhoneEntry pushInfo, final SelreLorPreference preference) {
		super();
		this.receiver = receiver;
		this.pushInfo = pushInfo;
		this.preference = preference;
	}

	@Override
	public void run() {
		// Any exception in the upload is caught and ignored, and in that case no result is stored
		// at all.
		try {
			DefaultSimpleHandler result = new DefaultSimpleHandler();
			Map<String, String> listParams = new HashMap<String, String>();
			// The same path is put into the map and also passed as the request path.
			listParams.put("path", "account/save_device_token.json");
			listParams.put("device_token", pushInfo.label);
			listParams.put("appid", pushInfo.code);
			listParams.put("user_id", pushInfo.label);
			listParams.put("channel_id", pushInfo.note);
			int jmReturn = SelreLorConnective.PostRequestAndParse(
					PushMessageReceiver.getContext(receiver), "account/save_device_token.json", listParams, result);
			// true is stored only when the call returns 1 and the parsed result is 1; any other
			// return code or result stores false.
			if (jmReturn == 1) {
				if (result.result == 1) {
					preference.storeSendPushInfoResult(pushInfo.label, true);
				} else {
					preference.storeSendPushInfoResult(pushInfo.label, false);
				}
			} else {
				preference.storeSendPushInfoResult(pushInfo.label, false);
			}
		} catch (Exception ex) {
		}
	}
}
