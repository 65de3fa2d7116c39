/*
 * Background task that reports an Alipay wallet wake-up to the server and turns the reply into a
 * message code for the activity's handler. It reads the client version, source, user id and auth
 * code saved in the private "alipay_wallet" preferences. It goes on only if the version starts
 * with "7.1" or the source is "alipay_wallet". When it does, it replaces the activity's
 * alipayWalletHandler, which the request fills, and posts code 100, 101, 102, 103 or 444.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.handler.AlipayWalletHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;
import com.jm.android.selrelor.tools.SelreLorLogMng;

import java.util.HashMap;

//加入alipay得绑定功能
public class AlipayWakeUpTask implements Runnable {
	final SpecialTimeSaleActivity activity;

	public AlipayWakeUpTask(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SharedPreferences sharedPreferences = activity.getSharedPreferences("alipay_wallet", Context.MODE_PRIVATE);
		// Missing keys read back as empty strings, and an empty auth code or user id is still
		// sent.
		String client_version = sharedPreferences.getString("KEY_ALIPAY_CLIENT_VERSION", "");
		String source = sharedPreferences.getString("KEY_SOURCE", "");
		String alipay_user_id = sharedPreferences.getString("KEY_ALIPAY_USER_ID", "");
		String auth_code = sharedPreferences.getString("KEY_AUTH_CODE", "");

		// A version of "7.1.2", or a source of "ALIPAY_WALLET" (case is ignored), lets the request
		// go out. Anything else ends the task with no message posted.
		if (!((client_version != null && client_version.startsWith("7.1")) || (source != null && source.equalsIgnoreCase("alipay_wallet")))) {

			return;
		}

		activity.alipayWalletHandler = new AlipayWalletHandler();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("path", "alipay/wake_up.json");
		params.put("auth_code", auth_code);
		params.put("alipay_user_id", alipay_user_id);
		// The return value is checked against 1 below. The server's own result and user status are
		// left in the handler's fields.
		int result = SelreLorConnective.PostRequestAndParse(activity, "alipay/wake_up.json", params, activity.alipayWalletHandler);

		// The task stops without posting if the activity has no handler or is finishing.
		if (activity.mSpecialTimeHandler == null || activity == null || activity.isFinishing()) {
			return;
		}
		SelreLorLogMng.getInstance().i("dr", "alipayWalletHandler.result = " + activity.alipayWalletHandler.result);
		SelreLorLogMng.getInstance().i("dr", "alipayWalletHandler.userStatus = " + activity.alipayWalletHandler.userStatus);
		// On a usable reply the status picks the code: "need_bind" gives 102, "binded_other_user"
		// gives 103 and "complete" gives 101. An empty or unknown status, or a server result other
		// than 1, gives 100.
		if ((result) == 1) {
			String status = activity.alipayWalletHandler.userStatus;
			if (activity.alipayWalletHandler.result != 1 || TextUtils.isEmpty(status)) {
				// res != 1 || status为空
				activity.mSpecialTimeHandler.sendEmptyMessage(100);
			} else if ("need_bind".equals(status)) {
				activity.mSpecialTimeHandler.sendEmptyMessage(102);
			} else if ("binded_other_user".equals(status)) {
				activity.mSpecialTimeHandler.sendEmptyMessage(103);
			} else if ("complete".equals(status)) {
				activity.mSpecialTimeHandler.sendEmptyMessage(101);
			} else {
				activity.mSpecialTimeHandler.sendEmptyMessage(100);
			}
		} else {
			// The prompt text is stored on the activity before 444 is posted, so the handler can
			// read it.
			activity.m_sMessage = SelreLorConnective.getPromptMsg(result);
			activity.mSpecialTimeHandler.sendEmptyMessage(444);
		}
	}

}
