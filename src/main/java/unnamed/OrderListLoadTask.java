/*
 * Fetches one page of orders for MyOrderActivity off the UI thread and reports to its uiHandler.
 * It posts 222 when the parsed result is 1 and 333 when the server answered otherwise. It posts
 * 444, with text from getPromptMsg, when the request call returns anything but 1. Page number,
 * status filter and params all live on the activity, so OrderScrollListener changes which page the
 * next run asks for.
 */
package unnamed;

import com.jm.android.selrelor.MyOrderActivity;
import com.jm.android.selrelor.handler.OrderListHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class OrderListLoadTask implements Runnable {
	final MyOrderActivity activity;
	
	public OrderListLoadTask(MyOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		MyOrderActivity.setOrderListHandler(activity, new OrderListHandler());
		// The endpoint is kept in an activity field and read back both for the Path param and for
		// the request call.
		MyOrderActivity.setOrderIdCache(activity, "order/orders.json");
		MyOrderActivity.getParamMap(activity).put("Path", MyOrderActivity.getOrderIdCache(activity));
		MyOrderActivity.getParamMap(activity).put("status", MyOrderActivity.getStatusFilter(activity));
		MyOrderActivity.getParamMap(activity).put("page", MyOrderActivity.getPageNumber(activity));
		// Pages of 10 rows; the page number sent is whatever string the activity currently holds.
		MyOrderActivity.getParamMap(activity).put("rows_per_page", "10");

		int ret = SelreLorConnective.PostRequestAndParse(activity, MyOrderActivity.getOrderIdCache(activity), MyOrderActivity.getParamMap(activity), MyOrderActivity.getOrderListHandler(activity));

		if (MyOrderActivity.getUiHandler(activity) != null && activity != null && !activity.isFinishing()) {
			if (ret == 1) {
				activity.m_sMessage = MyOrderActivity.getOrderListHandler(activity).message;
				// Here the result is an int compared with 1, not the string "1" that the
				// MyEnjoyActivity loaders check.
				if (1 == MyOrderActivity.getOrderListHandler(activity).result) {
					MyOrderActivity.getUiHandler(activity).sendMessage(MyOrderActivity.getUiHandler(activity).obtainMessage(222));
				} else {
					MyOrderActivity.getUiHandler(activity).sendMessage(MyOrderActivity.getUiHandler(activity).obtainMessage(333));
				}
			} else {
				activity.m_sMessage = SelreLorConnective.getPromptMsg(ret);
				MyOrderActivity.getUiHandler(activity).sendMessage(MyOrderActivity.getUiHandler(activity).obtainMessage(444));
			}
		}
	}
}
