/*
 * Sends a background request that adds one item to the wish list and reports the result to the
 * adapter's handler. It posts wishdeal/add.json with a comma-joined items value and parses the
 * response into the adapter's addWishDealHandler. It sets promptMessage and requestStage before
 * posting, so the handler reads current values.
 */
package unnamed;

import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

class WishAddTask implements Runnable {

    final ProductWishAdapter adapter;

    final String itemId;

    final String skuTag;

    final int quantity;
    
	WishAddTask(ProductWishAdapter adapter, String itemId, String skuTag, int quantity) {
		this.adapter = adapter;
		this.itemId = itemId;
		this.skuTag = skuTag;
		this.quantity = quantity;
	}


	@Override
	public void run() {
		Map params = new HashMap(); // 请求参数
		params.put("Path", "wishdeal/add.json");
		// Example: item "A1", an empty SKU and quantity 1 give "A1,,1".
		params.put("items", itemId + "," + skuTag + "," + quantity);
		int r = SelreLorConnective.PostRequestAndParse(adapter.activity, 
				"wishdeal/add.json", 
				params, 
				adapter.addWishDealHandler);
		
		// No message is posted once the activity is finishing.
		if (adapter.messageHandler != null 
				&& adapter.activity != null
				&& !adapter.activity.isFinishing()) {
			if (r == 1) {
				adapter.promptMessage = adapter.addWishDealHandler.message;
				// Result 1 sets stage 4, so the handler's what-1 branch plays the wish animation
				// instead of handling detail; any other result posts what 2.
				if (adapter.addWishDealHandler.result == 1) {
					adapter.requestStage = 4;
					adapter.messageHandler
							.sendMessage(adapter.messageHandler
									.obtainMessage(1));
				} else {
					adapter.messageHandler
							.sendMessage(adapter.messageHandler
									.obtainMessage(2));
				}
			} else {
				// A transport failure code is turned into prompt text, and what 3 shows it in an
				// alert.
				adapter.promptMessage = SelreLorConnective
						.getPromptMsg(r);
				adapter.messageHandler.sendMessage(adapter.messageHandler
						.obtainMessage(3));
			}
		}
	}
	

}
