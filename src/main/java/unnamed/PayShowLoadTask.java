/*
 * Requests cart/pay_show.json for one order off the UI thread. On result 1 it copies the balance
 * flag, order id and address from payShowHandler onto MyOrderActivity and posts 888, which opens
 * the repay screen. Otherwise it posts 666 or 444 after setting m_sMessage.
 */
package unnamed;

import com.jm.android.selrelor.MyOrderActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

//订单页
public class PayShowLoadTask implements Runnable {
	final MyOrderActivity activity;
	final String orderId;
	
	public PayShowLoadTask(MyOrderActivity activity, String orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}
	
	@Override
	public void run() {
		// A fresh map rather than the activity's param map, so the order-list keys are not sent
		// with this request.
		Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("path", "cart/pay_show.json");
		paraMap.put("order_id", orderId);

		int ret = SelreLorConnective.PostRequestAndParse(activity, "cart/pay_show.json", paraMap, activity.payShowHandler);
		if (MyOrderActivity.getUiHandler(activity) != null && activity != null && !activity.isFinishing()) {
			// resultCode is read before ret is checked, but it is used only when ret is 1.
			int result = activity.payShowHandler.resultCode;
			if (ret == 1) {
				activity.m_sMessage = activity.payShowHandler.message;
				if (result == 1) {
					activity.lastOrderId = activity.payShowHandler.isBalancePayment;
					MyOrderActivity.setRepayOrderId(activity, activity.payShowHandler.orderId);
					activity.address = activity.payShowHandler.addressObj;
					MyOrderActivity.getUiHandler(activity).sendEmptyMessage(888);
				} else {
					MyOrderActivity.getUiHandler(activity).sendEmptyMessage(666);
				}
			} else {
				activity.m_sMessage = SelreLorConnective.getPromptMsg(ret);
				MyOrderActivity.getUiHandler(activity).sendEmptyMessage(444);
			}
		}
	}

}
