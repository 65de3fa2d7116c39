/*
 * Asks the red envelope send endpoint, on a background thread, to text a verification code to the
 * given mobile number. A parsed success sends message 1 carrying the server data, and the handler
 * starts the countdown when its type is "success". A parsed failure sends an empty message 3, and
 * a transport error sends message 3 with a prompt text for the return code.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.RedEnvelopeSMSVerifyActivity;
import com.jm.android.selrelor.handler.RedEnvelopeVerifyServerDataHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class SendSmsThread extends Thread {

	private final RedEnvelopeSMSVerifyActivity activity;
	private final String mobile;
	
	public SendSmsThread(RedEnvelopeSMSVerifyActivity activity, String mobile) {
		this.activity = activity;
		this.mobile = mobile;
	}

	@Override
	public void run() {
		try {
			RedEnvelopeVerifyServerDataHandler handler = new RedEnvelopeVerifyServerDataHandler();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("mobile", mobile);
			params.put("path", "red_envelope/send.json");
			int returnCode = SelreLorConnective.PostRequestAndParse(RedEnvelopeSMSVerifyActivity.getRequestContext(activity), "red_envelope/send.json", params,
					handler);
			RedEnvelopeSMSVerifyActivity.onRequestFinished(activity);
			Message message;
			if (returnCode == 1) {
				RedEnvelopeVerifyServerDataHandler.Data data = handler.data;
				if (handler.result == 1) {
					message = RedEnvelopeSMSVerifyActivity.getHandler(activity).obtainMessage(1);
					message.obj = data;
					RedEnvelopeSMSVerifyActivity.getHandler(activity).sendMessage(message);
				} else {
					RedEnvelopeSMSVerifyActivity.getHandler(activity).sendEmptyMessage(
							3);
				}
			} else {
				message = RedEnvelopeSMSVerifyActivity.getHandler(activity).obtainMessage(3);
				message.obj = SelreLorConnective
						.getPromptMsg(returnCode);
				RedEnvelopeSMSVerifyActivity.getHandler(activity).sendMessage(
						message);
			}
		} catch (Exception e) {
			// Any exception maps to an empty message 3, which the handler shows with its default
			// failure text.
			RedEnvelopeSMSVerifyActivity.getHandler(activity).sendEmptyMessage(3);
			e.printStackTrace();
		}
	}
}
