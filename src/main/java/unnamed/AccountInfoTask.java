/*
 * Fetches account details on a worker thread and reports the outcome to the activity's
 * refreshHandler as a message code. The request path is stored through setNickname, copied into
 * param under "Path", and then posted with getUserDetailHandler as the parser. A parsed response
 * sets m_sMessage from that parser and sends 222 or 333 depending on its result field.
 */
package unnamed;

import com.jm.android.selrelor.MoreActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

/** 获取更新界面数据线程 */
public class AccountInfoTask implements Runnable {
	final MoreActivity activity;

	public AccountInfoTask(MoreActivity moreactivity) {
		activity = moreactivity;
	}

	@Override
	public void run() {
		MoreActivity.setNickname(activity, "account/account_info.json");
		((MoreActivity) activity).param.put("Path",
				MoreActivity.getNickname(activity));
		// 获取数据
		int result = SelreLorConnective.PostRequestAndParse(activity,
				MoreActivity.getNickname(activity), activity.param, MoreActivity.getUserDetailHandler(activity));
		// Nothing is sent once the activity is finishing, so a closing screen gets no dialog or
		// panel update.
		if (activity.refreshHandler != null && activity != null && !activity.isFinishing()) {
			if (result == 1) {
				activity.m_sMessage = MoreActivity.getUserDetailHandler(activity).message;

				if (MoreActivity.getUserDetailHandler(activity).result == 1) {
					
					if (MoreActivity.getUserDetailHandler(activity).nickname != null) {
						// A null nickname keeps the level name from before.
						MoreActivity.setLevelName(activity, MoreActivity.getUserDetailHandler(activity).nickname);
					}
					activity.refreshHandler.sendMessage(activity.refreshHandler.obtainMessage(222));
				} else {
					activity.refreshHandler.sendMessage(activity.refreshHandler.obtainMessage(333));
				}
			} else {
				// A failed request is turned into prompt text for its code and reported as 444.
				activity.m_sMessage = SelreLorConnective.getPromptMsg(result);
				activity.refreshHandler.sendMessage(activity.refreshHandler.obtainMessage(444));
			}
		}
	}
}
