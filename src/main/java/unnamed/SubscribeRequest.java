/*
 * Runs on the worker thread started by CartItemAdapter3.doSubscribe. It posts the product id to
 * subscription/subscribe.json with the adapter's subscribeHandler, then reports back through the
 * adapter's handler.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

class SubscribeRequest implements Runnable {

	final CartItemAdapter3 adapter;
	final String productId;
	SubscribeRequest(CartItemAdapter3 adapter, String productId) {
		this.adapter = adapter;
		this.productId = productId;
	}

	@Override
	public void run() {
		Map parameter = new HashMap();

		parameter.put("product_id", productId);
		int res = SelreLorConnective.PostRequestAndParse(adapter.activity,
				"subscription/subscribe.json", parameter,
				adapter.subscribeHandler);
		// Nothing is posted when the activity is null or finishing, or when handler is null.
		if ((adapter.activity != null) && (adapter.handler != null)
				&& (!adapter.activity.isFinishing())) {
			// Result 1 sends message 1. Any other code first stores its prompt text in
			// errorMessage, so CartItemHandler finds it when message 3 arrives.
			if (res == 1)
				adapter.handler.sendEmptyMessage(1);
			else {
				adapter.errorMessage = SelreLorConnective.getPromptMsg(res);
				Message msg = adapter.handler.obtainMessage(3);
				adapter.handler.sendMessage(msg);
			}
		}
	}
}
