/*
 * Removes one brand from the likes off the UI thread and reports to MyEnjoyActivity's uiHandler.
 * It posts 668 to reload brands when the result is 1, 333 with the server message otherwise, and
 * 444 with getPromptMsg's text when the request call fails. On success it also records the pending
 * brand and product keys that the dialog click listeners read.
 */
package unnamed;

import com.jm.android.selrelor.handler.MyEnjoyBrandListHandler;

import com.jm.android.selrelor.MyEnjoyActivity;
import com.jm.android.selrelor.handler.HistorySubscribeHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

//移除收藏
public class RemoveBrandTask implements Runnable {
	final MyEnjoyActivity activity;
	final MyEnjoyBrandListHandler.EnjoyBrandRowItem item;
	
	public RemoveBrandTask(MyEnjoyActivity activity, MyEnjoyBrandListHandler.EnjoyBrandRowItem item) {
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public void run() {
		HistorySubscribeHandler handler = new HistorySubscribeHandler();
		activity.param.put("Path", "like/remove_brand.json");
		// The brand id goes into the activity's shared param map, which the list loaders also
		// write.
		activity.param.put("brand_id", item.brand_id);
		int ret = SelreLorConnective.PostRequestAndParse(activity, "like/remove_brand.json", activity.param, handler);
		if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
			if (ret == 1) {
				activity.m_sMessage = handler.message;
				if (handler.result == 1) {
					// With no prompt_message, the brand key becomes the result as text ("1") and
					// the product key takes handler.error. Otherwise the prompt text and
					// prompt_result are stored, and the product key is left as it was.
					if (handler.prompt_message == null || "".equals(handler.prompt_message)) {
						activity.m_sMessage = handler.message;
						MyEnjoyActivity.setPendingBrandKey(activity, Integer.toString(handler.result));
						MyEnjoyActivity.setPendingProductKey(activity, handler.error);
					} else {
						activity.m_sMessage = handler.prompt_message;
						MyEnjoyActivity.setPendingBrandKey(activity, handler.prompt_result);
					}

					// MyEnjoyActivityHandler answers 668 by calling loadBrands, so the list is
					// fetched again and no item is removed locally.
					activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(668));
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
