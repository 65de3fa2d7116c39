/*
 * Requests a picture verification code from the red envelope endpoint on a background thread and
 * hands the result to the activity's handler. On a parsed success it sends message 4 with the
 * returned drawable. Otherwise it sends message 5 carrying either the server's message or the
 * parser's error text, and the handler supplies a default text when that is empty.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.RedEnvelopeSMSVerifyActivity;
import com.jm.android.selrelor.handler.RedEnvelopeImageCodeSeverDataHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class FetchImageCodeThread extends Thread {

	private final RedEnvelopeSMSVerifyActivity activity;
	
	public FetchImageCodeThread(RedEnvelopeSMSVerifyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		RedEnvelopeImageCodeSeverDataHandler handler = new RedEnvelopeImageCodeSeverDataHandler();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("path", "red_envelope/get_verify_code.json");
		int returnCode = SelreLorConnective.PostRequestAndParse(RedEnvelopeSMSVerifyActivity.getRequestContext(activity),
				"red_envelope/get_verify_code.json", params, handler);
		RedEnvelopeSMSVerifyActivity.onRequestFinished(activity);
		if (returnCode == 1) {
			Message message;
			if (handler.result == 1) {
				message = RedEnvelopeSMSVerifyActivity.getHandler(activity).obtainMessage(4);
				message.obj = handler.drawable;
				RedEnvelopeSMSVerifyActivity.getHandler(activity).sendMessage(message);
			} else {
				message = RedEnvelopeSMSVerifyActivity.getHandler(activity).obtainMessage(5);
				message.obj = handler.message;
				RedEnvelopeSMSVerifyActivity.getHandler(activity).sendMessage(message);
			}
		} else {
			Message message = RedEnvelopeSMSVerifyActivity.getHandler(activity).obtainMessage(5);
			// Transport failures carry the parser's error field rather than the prompt text lookup
			// that the other request threads use.
			message.obj = handler.error;
			RedEnvelopeSMSVerifyActivity.getHandler(activity).sendMessage(message);
		}
	}
}
