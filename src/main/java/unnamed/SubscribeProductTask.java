/*
 * Subscribes to one liked product off the UI thread and reports to MyEnjoyActivity's uiHandler. It
 * posts 555 when the result is 1, 333 with the server message otherwise, and 444 with
 * getPromptMsg's text when the request call fails. Before 555 it stores the message and pending
 * keys that decide which dialog and button action follow.
 */
package unnamed;

import com.jm.android.selrelor.handler.MyEnjoyListtHandler;

import com.jm.android.selrelor.MyEnjoyActivity;
import com.jm.android.selrelor.handler.HistorySubscribeHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

//订阅商品
public class SubscribeProductTask implements Runnable {
	final MyEnjoyActivity activity;
	final MyEnjoyListtHandler.EnjoyRowItem item;
	
	public SubscribeProductTask(MyEnjoyActivity activity, MyEnjoyListtHandler.EnjoyRowItem item) {
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public void run() {
		HistorySubscribeHandler handler = new HistorySubscribeHandler();
		activity.param.put("Path", "subscription/subscribe.json");
		// Shares the product_id key in the activity's param map with RemoveProductTask.
		activity.param.put("product_id", item.product_id);
		int ret = SelreLorConnective.PostRequestAndParse(activity, "subscription/subscribe.json", activity.param, handler);
		if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
			if (ret == 1) {
				activity.m_sMessage = handler.message;
				if (handler.result == 1) {
					// With no prompt_message, the product key takes handler.error, and "506" there
					// leads to the login dialog. Otherwise the brand key takes prompt_result,
					// which SubSetDialogClickListener checks for "need_mobile".
					if (handler.prompt_message == null || "".equals(handler.prompt_message)) {
						activity.m_sMessage = handler.message;
						MyEnjoyActivity.setPendingBrandKey(activity, Integer.toString(handler.result));
						MyEnjoyActivity.setPendingProductKey(activity, handler.error);
					} else {
						activity.m_sMessage = handler.prompt_message;
						MyEnjoyActivity.setPendingBrandKey(activity, handler.prompt_result);
					}

					// Unlike the remove tasks, success reloads no list. MyEnjoyActivityHandler
					// shows the login dialog when the product key is "506", and otherwise shows
					// the SubSet dialog if m_sMessage is not null.
					activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(555));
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
