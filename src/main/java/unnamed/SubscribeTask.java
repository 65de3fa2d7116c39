/*
 * Runnable that subscribes to one history item. It sets the activity's search term to the
 * subscribe path and posts it with the item's product_id through SelreLorConnective into a
 * HistorySubscribeHandler. It then stores the reply's text and tags on the activity and sends code
 * 111, 333 or 444, which HistorySearchHandler also handles by reading those fields.
 */
package unnamed;

import com.jm.android.selrelor.HistorySearchActivity;
import com.jm.android.selrelor.handler.HistorySubscribeHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class SubscribeTask implements Runnable {

	final HistorySearchActivity	activity;
	final HistoryDealItem	item;

	public SubscribeTask(HistorySearchActivity activity, HistoryDealItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void run() {
		HistorySubscribeHandler handler = new HistorySubscribeHandler();
		// The search term holds the path and is reused below as both the Path param and the
		// request path.
		HistorySearchActivity.setSearchTerm(this.activity, "subscription/subscribe.json");
		((HistorySearchActivity)this.activity).param.put("Path", HistorySearchActivity.getSearchTerm(this.activity));
		((HistorySearchActivity)this.activity).param.put("product_id", this.item.productId);

		int status = SelreLorConnective.PostRequestAndParse(this.activity, HistorySearchActivity.getSearchTerm(this.activity),
				((HistorySearchActivity)this.activity).param, handler);
		if (this.activity.handler != null && this.activity != null && this.activity.isFinishing() == false) {
			if (status == 1) {
				HistorySearchActivity.setPendingTerm(this.activity, handler.message);
				// A non-empty prompt_message wins and sets filterTag from prompt_result. Otherwise
				// filterTag becomes the result as text, "1", and pendingTag the reply's error,
				// where 506 triggers the login prompt.
				if (handler.result == 1) {
					// 有提示信息时优先使用提示信息
					if (handler.prompt_message != null && !"".equals(handler.prompt_message)) {
						HistorySearchActivity.setPendingTerm(this.activity, handler.prompt_message);
						HistorySearchActivity.setFilterTag(this.activity, handler.prompt_result);
					} else {
						HistorySearchActivity.setPendingTerm(this.activity, handler.message);
						HistorySearchActivity.setFilterTag(this.activity, Integer.toString(handler.result));
						HistorySearchActivity.setPendingTag(this.activity, handler.error);
					}
					this.activity.handler.sendMessage(
							this.activity.handler.obtainMessage(111));
				} else {
					HistorySearchActivity.setPendingTerm(this.activity, handler.message);
					this.activity.handler.sendMessage(
							this.activity.handler.obtainMessage(333));
				}
			} else {
				// A failed request stores the prompt text for its status and sends 444.
				HistorySearchActivity.setPendingTerm(this.activity, SelreLorConnective.getPromptMsg(status));
				this.activity.handler.sendMessage(
						this.activity.handler.obtainMessage(444));
			}
		}
	}
}
