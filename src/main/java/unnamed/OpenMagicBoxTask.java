/*
 * Requests the open-magic-box endpoint on a worker thread with a GET parsed into showMoheHandler.
 * The path is stored through setNickname and copied into param as "Path" before the request. The
 * outcome goes to refreshHandler: 555 on a result field of 1, 333 on any other result, and 444
 * with prompt text if the request fails.
 */
package unnamed;

import com.jm.android.selrelor.MoreActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class OpenMagicBoxTask implements Runnable {
	final MoreActivity activity;

	public OpenMagicBoxTask(MoreActivity moreactivity) {
		activity = moreactivity;
	}

	@Override
	public void run() {

		MoreActivity.setNickname(activity, "magic_box/open_magic_box.json");
		((MoreActivity) activity).param.put("Path",
				MoreActivity.getNickname(activity));

		// 获取数据
		int result = SelreLorConnective.GetRequestAndParse(activity,
				MoreActivity.getNickname(activity), activity.param,
				activity.showMoheHandler);

		if (activity.refreshHandler != null && activity != null && !activity.isFinishing()) {
			if (result == 1) {
				activity.m_sMessage = activity.showMoheHandler.message;
				if (activity.showMoheHandler.result == 1) {
					activity.refreshHandler.sendMessage(activity.refreshHandler.obtainMessage(555));
				} else {
					activity.refreshHandler.sendMessage(activity.refreshHandler.obtainMessage(333));
				}
			} else {
				activity.m_sMessage = SelreLorConnective.getPromptMsg(result);
				activity.refreshHandler.sendMessage(activity.refreshHandler.obtainMessage(444));
			}
		}
	}
}
