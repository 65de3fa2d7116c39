/*
 * Fetches the magic box list on a worker thread and reports to refreshHandler. It sends 666 when
 * the parsed result field is 1 and 777 otherwise. When the request itself fails, it sends 888 with
 * prompt text. A fresh MagicListHandler is stored before the call, and the memory-cached request
 * may return a parsed handler in lstJMDeals that replaces it.
 */
package unnamed;

import com.jm.android.selrelor.MoreActivity;
import com.jm.android.selrelor.handler.MagicListHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreMagicListLoadTask implements Runnable {
	final MoreActivity activity;

	public MoreMagicListLoadTask(MoreActivity moreactivity) {
		activity = moreactivity;
	}

	@Override
	public void run() {
		// Storing a new handler first means the 666 case reads fields from this request rather
		// than an earlier one.
		activity.magicListHandler = new MagicListHandler();
		HashMap<String, String> params = new HashMap<String, String>();
		List<Object> lstJMDeals = new ArrayList<Object>();

		int result = SelreLorConnective.PostRequestAndParseByMemCache(activity,
				"magic_box/show.json", params, activity.magicListHandler, lstJMDeals, false, 432000L, false);
		if (activity.refreshHandler != null && activity != null && !activity.isFinishing()) {

			if (result == 1) {

				if (lstJMDeals.size() > 0) {
					activity.magicListHandler = (MagicListHandler) lstJMDeals.get(0);
				}
				activity.m_sMessage = activity.magicListHandler.message;
				// 请求成功
				if (1 == activity.magicListHandler.result) {
					activity.refreshHandler.sendMessage(activity.refreshHandler.obtainMessage(666));
				} else {
					activity.refreshHandler.sendMessage(activity.refreshHandler.obtainMessage(777));
				}
			} else {
				activity.m_sMessage = SelreLorConnective.getPromptMsg(result);
				activity.refreshHandler.sendMessage(activity.refreshHandler.obtainMessage(888));
			}
		}
	}
}
