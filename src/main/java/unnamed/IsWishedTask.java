/*
 * Asks the server on its own thread whether the adapter's hashId is on the wishlist, then posts
 * code 1 when the parsed result is 1, code 2 for any other result, or code 6 when the request
 * fails, with prompt text in owner.message.
 */
package unnamed;

import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

class IsWishedTask implements Runnable {

	final WishBuyAdapter owner;
	
	IsWishedTask(WishBuyAdapter w) {
		owner = w;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void run() {
		int resultPostInt = -1;
		Map params = new HashMap();
		String urlPath = "wishdeal/is_wished.json";
		params.put("Path", urlPath);
		params.put("hash_id", owner.hashId);
		resultPostInt = SelreLorConnective.PostRequestAndParse(owner.baseActivity, urlPath,
				params, owner.isWishedHandler);
		// Skips posting when the screen closed during the blocking request.
		if (owner.handler == null || owner.baseActivity == null || owner.baseActivity.isFinishing()) {
			return;
		}
		if (resultPostInt == 1) {
			owner.message = owner.isWishedHandler.message;
			if(owner.isWishedHandler.result == 1){
				owner.handler.sendMessage(owner.handler.obtainMessage(1));
			}else{
				owner.handler.sendMessage(owner.handler.obtainMessage(2));
			}
		} else {
			owner.message = SelreLorConnective.getPromptMsg(resultPostInt);
			owner.handler.sendMessage(owner.handler.obtainMessage(6));
		}
	}
}
