/*
 * Posts a subscribe request for one history deal on a worker thread and reports back to the
 * history screen through its static setters and handler. The request path is stored as the
 * previous keyword and reused as both the Path parameter and the request target. On success,
 * message 111 carries either the server's prompt message and prompt result, or the plain message,
 * the result code as text and the error field; 333 and 444 carry failure text.
 */
package unnamed;

import com.jm.android.selrelor.HistoryActivity;
import com.jm.android.selrelor.handler.HistorySubscribeHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class HistorySubscribeRunnable implements Runnable {

	final HistoryActivity activity;
	final HistoryDealItem item;

	public HistorySubscribeRunnable(HistoryActivity activity, HistoryDealItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void run() {

		HistorySubscribeHandler handler = new HistorySubscribeHandler();
		HistoryActivity.setPreviousKeyword(activity, "subscription/subscribe.json");
		((HistoryActivity) activity).param.put("Path", HistoryActivity.getPreviousKeyword(activity));
		((HistoryActivity) activity).param.put("product_id", item.productId);
		int nResult = SelreLorConnective.PostRequestAndParse(activity, HistoryActivity.getPreviousKeyword(activity), ((HistoryActivity) activity).param, handler);

		// Nothing is posted if the handler is gone or the activity is finishing.
		if (!(activity.handler == null || activity == null || activity.isFinishing())) {
			if (nResult == 1) {
				HistoryActivity.setPendingTag(activity, handler.message);

				if (handler.result == 1) {// 成功

					if (handler.prompt_message != null && !"".equals(handler.prompt_message)) {
						HistoryActivity.setPendingTag(activity, handler.prompt_message);
						HistoryActivity.setCurrentKeyword(activity, handler.prompt_result);
					} else {
						HistoryActivity.setPendingTag(activity, handler.message);
						// On this branch the current keyword becomes "1", so the mobile-binding
						// redirect's "need_mobile" check fails, while an error of "506" leads the
						// handler to the login prompt.
						HistoryActivity.setCurrentKeyword(activity, Integer.toString(handler.result));
						HistoryActivity.setPendingKeyword(activity, handler.error);
					}
					activity.handler.sendMessage(activity.handler.obtainMessage(111));

				} else {
					HistoryActivity.setPendingTag(activity, handler.message);
					activity.handler.sendMessage(activity.handler.obtainMessage(333));
				}
			} else {
				HistoryActivity.setPendingTag(activity, SelreLorConnective.getPromptMsg(nResult));
				activity.handler.sendMessage(activity.handler.obtainMessage(444));
			}
		}

	}
}
