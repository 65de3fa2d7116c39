/*
 * Sends one add-to-wishlist request on its own thread and reports to the owning adapter's handler:
 * code 4 when the parsed result is 1, code 5 for any other result, code 6 when the request itself
 * fails, with the text to show stored in owner.message.
 */
package unnamed;

import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

class AddWishTask implements Runnable {

	final WishBuyAdapter owner;
	final String productId;
	final String dealId;
	final int type;
	
	AddWishTask(WishBuyAdapter w, String p, String d, int t) {
		owner = w;
		productId = p;
		dealId = d;
		type = t;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void run() {
		int resultPostInt = -1;
		Map params = new HashMap();
		String urlPath = "wishdeal/add.json";
		params.put("Path", urlPath);
		// Joined in constructor order, e.g. p "a", d "b", t 1 gives "a,b,1".
		params.put("items", productId +","+dealId+","+type);
		resultPostInt = SelreLorConnective.PostRequestAndParse(owner.baseActivity, urlPath,
				params, owner.addWishHandler);
		// Checked after the blocking request returns, so nothing is posted once the screen is
		// closing.
		if (owner.handler == null || owner.baseActivity == null || owner.baseActivity.isFinishing()) {
			return;
		}
		if (resultPostInt == 1) {
			owner.message = owner.addWishHandler.message;
			if(owner.addWishHandler.result == 1){
				owner.handler.sendMessage(owner.handler.obtainMessage(4));
			}else{
				owner.handler.sendMessage(owner.handler.obtainMessage(5));
			}
		} else {
			owner.message = SelreLorConnective.getPromptMsg(resultPostInt);
			owner.handler.sendMessage(owner.handler.obtainMessage(6));
		}
	
	}
}
