/*
 * Posts the account-level request on a worker thread, parsing into getMemberHandler, and tells
 * getDataHandler the outcome: 222 with the parser's message when the request returns 1, otherwise
 * 444 with prompt text.
 */
package unnamed;

import com.jm.android.selrelor.MoreUserMemberActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class AccountLevelTask implements Runnable {
	final MoreUserMemberActivity activity;

	public AccountLevelTask(MoreUserMemberActivity moreuserMemberactivity) {
		activity = moreuserMemberactivity;
	}

	@Override
	public void run() {

		int result = SelreLorConnective.PostRequestAndParseBySDCache(activity, "account/account_level.json",
				activity.param, MoreUserMemberActivity.getMemberHandler(activity), false, 86400L, false);
		// No message is sent if the data handler is missing or the activity is finishing.
		if (MoreUserMemberActivity.getDataHandler(activity) != null && activity != null && !activity.isFinishing()) {
			if (result == 1) {

				activity.m_sMessage = MoreUserMemberActivity.getMemberHandler(activity).message;
				// 请求成功
				MoreUserMemberActivity.getDataHandler(activity).sendMessage(MoreUserMemberActivity.getDataHandler(activity).obtainMessage(222));

			} else {
				// getPromptMsg turns any non-1 request code into the text the 444 dialog shows.
				activity.m_sMessage = SelreLorConnective.getPromptMsg(result);
				MoreUserMemberActivity.getDataHandler(activity).sendMessage(MoreUserMemberActivity.getDataHandler(activity).obtainMessage(444));
			}

		}
	}
}
