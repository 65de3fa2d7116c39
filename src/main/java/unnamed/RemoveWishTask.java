/*
 * Removes one wish-list entry off the UI thread and reports to MyEnjoyActivity's uiHandler. It
 * posts 667 when the result is 1, 333 with the server message otherwise, and 444 with
 * getPromptMsg's text when the request call fails. On success it also stores the pending keys and
 * message that the dialog listeners read later.
 */
package unnamed;

import com.jm.android.selrelor.MyEnjoyActivity;
import com.jm.android.selrelor.handler.HistorySubscribeHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

//移除收藏
public class RemoveWishTask implements Runnable {
	final MyEnjoyActivity activity;
	final PromoTimeRowItem wish;
	
	public RemoveWishTask(MyEnjoyActivity activity, PromoTimeRowItem wish) {
		this.activity = activity;
		this.wish = wish;
	}
	
	@Override
	public void run() {
		HistorySubscribeHandler handler = new HistorySubscribeHandler();
		activity.param.put("Path", "wishdeal/remove.json");
		// The value sent as wish_id is the title field of the PromoTimeRowItem.
		activity.param.put("wish_id", wish.title);
		int ret = SelreLorConnective.PostRequestAndParse(activity, "wishdeal/remove.json", activity.param, handler);
		if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
			if (ret == 1) {
				activity.m_sMessage = handler.message;
				if (handler.result == 1) {
					// An empty or null prompt_message keeps the plain message and sets the brand
					// key to "1" and the product key to handler.error. Otherwise prompt_message
					// and prompt_result are stored instead.
					if (handler.prompt_message == null || "".equals(handler.prompt_message)) {
						activity.m_sMessage = handler.message;
						MyEnjoyActivity.setPendingBrandKey(activity, Integer.toString(handler.result));
						MyEnjoyActivity.setPendingProductKey(activity, handler.error);
					} else {
						activity.m_sMessage = handler.prompt_message;
						MyEnjoyActivity.setPendingBrandKey(activity, handler.prompt_result);
					}

					// MyEnjoyActivityHandler answers 667 by calling loadDesires, so the wish list
					// is fetched again after the removal.
					activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(667));
				} else {
					activity.m_sMessage = handler.message;
					activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(333));
				}
			} else {
				activity.m_sMessage = SelreLorConnective.getPromptMsg(ret);
				activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
			}
		}
	}

}
