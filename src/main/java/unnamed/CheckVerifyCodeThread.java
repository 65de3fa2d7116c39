/*
 * Posts the entered SMS code to the red envelope check endpoint on a background thread, along with
 * the confirm code, mobile number and hash id, and then reports the outcome to the activity's
 * handler. A parsed success goes out as message 2 carrying the server data. A parsed failure goes
 * out as an empty message 2, which the handler treats as a failed check. A transport error goes
 * out as message 3 with a prompt text for the return code.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.RedEnvelopeSMSVerifyActivity;
import com.jm.android.selrelor.handler.RedEnvelopeVerifyServerDataHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class CheckVerifyCodeThread extends Thread {

	private final RedEnvelopeSMSVerifyActivity activity;
	private final String confirmCode;
	private final String mobile;
	private final String verifyCode;
	private final String hashId;
	
	public CheckVerifyCodeThread(RedEnvelopeSMSVerifyActivity activity, String confirmCode, String mobile, String verifyCode, String hashId) {
		this.activity = activity;
		this.confirmCode = confirmCode;
		this.mobile = mobile;
		this.verifyCode = verifyCode;
		this.hashId = hashId;
	}

	@Override
	public void run() {
		try {
			RedEnvelopeVerifyServerDataHandler handler = new RedEnvelopeVerifyServerDataHandler();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("path", "red_envelope/check.json");
			params.put("confirm_code", confirmCode);
			params.put("mobile", mobile);
			params.put("verify_code", verifyCode);
			params.put("hash_id", hashId);
			int returnCode = SelreLorConnective.PostRequestAndParse(RedEnvelopeSMSVerifyActivity.getRequestContext(activity), "red_envelope/check.json", params,
					handler);
			// Called before any result is dispatched, on every path where the post returns without
			// throwing.
			RedEnvelopeSMSVerifyActivity.onRequestFinished(activity);
			Message message;
			if (returnCode == 1) {
				RedEnvelopeVerifyServerDataHandler.Data data = handler.data;
				if (handler.result == 1) {
					message = RedEnvelopeSMSVerifyActivity.getHandler(activity).obtainMessage(2);
					message.obj = data;
					RedEnvelopeSMSVerifyActivity.getHandler(activity).sendMessage(message);
				} else {
					RedEnvelopeSMSVerifyActivity.getHandler(activity).sendEmptyMessage(
							2);
				}
			} else {
				message = RedEnvelopeSMSVerifyActivity.getHandler(activity).obtainMessage(3);
				message.obj = SelreLorConnective
						.getPromptMsg(returnCode);
				RedEnvelopeSMSVerifyActivity.getHandler(activity).sendMessage(
						message);
			}
		} catch (Exception e) {
			// Any exception, including one thrown before the request finishes, becomes an empty
			// message 3, so the handler falls back to its default failure text.
			RedEnvelopeSMSVerifyActivity.getHandler(activity).sendEmptyMessage(3);
			e.printStackTrace();
		}
	}
	
}
