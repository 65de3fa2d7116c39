/*
 * Requests a verification code for the mobile number typed on the lottery screen, off the UI
 * thread. It reuses the activity's param map, adding path, hash id and the trimmed mobile input.
 * The outcome is reported as 111 on success, 333 when the server refuses and 444 when the
 * connection fails.
 */
package unnamed;

import com.jm.android.selrelor.LotteryActivity;
import com.jm.android.selrelor.handler.LotteryGetCodeHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class LotterySendCodeTask implements Runnable {

	final LotteryActivity activity;

	public LotterySendCodeTask(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LotteryGetCodeHandler handler = new LotteryGetCodeHandler();
		LotteryActivity.setRequestPath(activity, "lottery/send_verify_code.json");
		activity.param.put("Path", LotteryActivity.getRequestPath(activity));
		activity.param.put("hash_id", activity.hashId);
		// The input is read from this background thread and trimmed, so surrounding spaces are not
		// sent.
		activity.param.put("mobile", LotteryActivity.getMobileInput(activity).getText()
				.toString().trim());
		int nConnectCode = SelreLorConnective.PostRequestAndParse(activity,
				LotteryActivity.getRequestPath(activity), activity.param, handler);
		if (LotteryActivity.getUiHandler(activity) == null || activity == null
				|| activity.isFinishing())
			return;
		if (nConnectCode == 1) {
			// m_sMessage starts as the server message; on success a non-empty lottery message
			// replaces it, and LotteryHandler shows it for code 111.
			activity.m_sMessage = handler.message;
			if (handler.result == 1) {
				if (handler.lottery_message != null
						&& !"".equals(handler.lottery_message))
					activity.m_sMessage = handler.lottery_message;
				LotteryActivity.getUiHandler(activity).sendMessage(LotteryActivity.getUiHandler(activity).obtainMessage(111));
			} else {
				LotteryActivity.getUiHandler(activity).sendMessage(LotteryActivity.getUiHandler(activity).obtainMessage(333));
			}
		} else {
			activity.m_sMessage = SelreLorConnective.getPromptMsg(nConnectCode);
			LotteryActivity.getUiHandler(activity).sendMessage(LotteryActivity.getUiHandler(activity).obtainMessage(444));
		}
	}

}
