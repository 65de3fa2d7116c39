/*
 * Runs on a worker thread and fetches the detail of one product into the adapter's detailHandler,
 * then posts the outcome to the adapter's handler so it is handled on that handler's thread.
 */
package unnamed;

import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

class ProductDetailTask implements Runnable {
	final ProductListAdapter2 adapter;
	final String productId;

	ProductDetailTask(ProductListAdapter2 adapter, String productId) {
		this.adapter = adapter;
		this.productId = productId;
	}

	public void run() {

		Map params = new HashMap();
		params.put("path", "mall/detail.json");
		params.put("product_id", productId);
		// Error code 1 means success. Any other code is turned into a prompt message, which is
		// stored on the adapter before the error message is posted so the handler can read it.
		int errorCode = SelreLorConnective.GetRequestAndParse(adapter.activity,
				"mall/detail.json", params, adapter.detailHandler);
		// Nothing is posted once the activity is finishing, so no dialog or toast appears on a
		// closing screen.
		if (adapter.handler != null && adapter.activity != null
				&& !adapter.activity.isFinishing()) {
			if (errorCode == 1) {
				adapter.handler.sendMessage(adapter.handler
						.obtainMessage(ProductMessageHandler.MSG_SUCCESS));
			} else {
				adapter.promptMsg = SelreLorConnective.getPromptMsg(errorCode);
				adapter.handler.sendMessage(adapter.handler
						.obtainMessage(ProductMessageHandler.MSG_NETWORK_ERROR));
			}
		}
	}
}
