/*
 * Background loader for the magic box list from "magic_box/show.json", fetched through the
 * memory-cached POST helper. It stores the parsed handler in activity.magicListHandlerss and
 * reports to the activity's handler as 666, 777 or 888. showPrize, taken from the isGiftList
 * argument, tags message 666 with "prize". It also makes failures set magicBoxError and save the
 * failure state.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.handler.MagicListHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MagicBoxListLoader implements Runnable {
	final boolean showPrize;
	final SpecialTimeSaleActivity activity;

	public MagicBoxListLoader(SpecialTimeSaleActivity activity, boolean isGiftList) {
		this.activity = activity;
		this.showPrize = isGiftList;
	}

	@Override
	public void run() {
		activity.magicListHandlerss = new MagicListHandler();
		HashMap<String, String> params = new HashMap<String, String>();
		List cacheList = new ArrayList();

		int result = SelreLorConnective.PostRequestAndParseByMemCache(activity, "magic_box/show.json", params, activity.magicListHandlerss, cacheList, false,
				432000L, false);

		if (activity.mSpecialTimeHandler == null || activity == null || activity.isFinishing()) {
			return;
		}
		Message msg = new Message();
		if (result == 1) {
			// A cached entry replaces the fresh handler, so the activity reads the cached data.
			if (cacheList.size() > 0) {
				activity.magicListHandlerss = (MagicListHandler) cacheList.get(0);
			}
			activity.m_sMessage = activity.magicListHandlerss.message;

			// A server result of 1 posts 666. Any other result posts 777, with m_sMessage already
			// holding the server's message.
			if (1 == activity.magicListHandlerss.result) {
				msg.what = 666;
				if (showPrize) {
					msg.obj = "prize";
				}
				activity.mSpecialTimeHandler.sendMessage(msg);
			} else// 解析失败
			{
				if (showPrize) {
					activity.magicBoxError = true;
					activity.saveMagicBoxFailState();
				}
				msg.what = 777;
				activity.mSpecialTimeHandler.sendMessage(msg);
			}
		} else {
			if (showPrize) {
				activity.magicBoxError = true;
				activity.saveMagicBoxFailState();
			}
			// A request failure stores a prompt text and posts 888.
			activity.m_sMessage = SelreLorConnective.getPromptMsg(result);
			msg.what = 888;
			activity.mSpecialTimeHandler.sendMessage(msg);
		}
	}

}
