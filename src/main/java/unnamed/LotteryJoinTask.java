/*
 * Submits the lottery join request on a background thread and posts the outcome to the lottery UI
 * handler. It writes path, hash id, address id and verification code into the activity's shared
 * param map and posts it with a new LotteryGetCodeHandler. The result is mapped to message 0, 333
 * or 444.
 */
package unnamed;

import com.jm.android.selrelor.LotteryActivity;
import com.jm.android.selrelor.handler.LotteryGetCodeHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class LotteryJoinTask implements Runnable {

	final LotteryActivity activity;

	public LotteryJoinTask(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LotteryGetCodeHandler handler = new LotteryGetCodeHandler();
		LotteryActivity.setRequestPath(activity, "lottery/join.json");
		activity.param.put("Path", LotteryActivity.getRequestPath(activity));
		activity.param.put("hash_id", activity.hashId);
		// addressInfo must be set before this task runs, because its address_id is read directly.
		activity.param.put("address_id", activity.addressInfo.address_id);
		activity.param.put("verify_code", activity.verifyCode);
		activity.param.put("allow_send_weibo", "");
		int nConnectCode = SelreLorConnective.PostRequestAndParse(activity,
				LotteryActivity.getRequestPath(activity), activity.param, handler);
		// No message is sent if the UI handler is gone or the activity is finishing.
		if (LotteryActivity.getUiHandler(activity) == null || activity == null
				|| activity.isFinishing())
			return;
		if (nConnectCode == 1) {
			activity.m_sMessage = handler.lottery_message;
			// On server result 1 the lottery result is stored only when a non-empty lottery
			// message came back, and message 0 lets LotteryHandler choose the dialog from it; any
			// other result sends 333.
			if (handler.result == 1) {
				if (handler.lottery_message != null
						&& !"".equals(handler.lottery_message))
					LotteryActivity.setLotteryResult(activity, handler.lottery_result);
			LotteryActivity.getUiHandler(activity).sendMessage(LotteryActivity.getUiHandler(activity).obtainMessage(0));
			} else {
				LotteryActivity.getUiHandler(activity).sendMessage(LotteryActivity.getUiHandler(activity).obtainMessage(333));
			}
		} else {
			// A connection code other than 1 becomes prompt text and is reported as 444.
			activity.m_sMessage = SelreLorConnective.getPromptMsg(nConnectCode);
			LotteryActivity.getUiHandler(activity).sendMessage(LotteryActivity.getUiHandler(activity).obtainMessage(444));
		}
	}

}
