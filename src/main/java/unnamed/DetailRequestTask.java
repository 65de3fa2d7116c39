/*
 * Fetches one product's detail on a background thread and reports the outcome to the adapter's
 * main-thread handler. It picks the mall or deal endpoint from the adapter's mode and parses the
 * response into the adapter's productInfoHandler. It then posts what 1 on success, what 6 with the
 * server message when the parsed result code is not 1, or what 3 after storing a prompt for a
 * transport error.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

class DetailRequestTask implements Runnable {

    final ProductWishAdapter adapter;

    final String targetId;
    
	DetailRequestTask(ProductWishAdapter adapter, String targetId) {
		this.adapter = adapter;
		this.targetId = targetId;
	}

	@Override
	public void run() {
    	
    	Map params = new HashMap();
		
		String path = "deal/detail.json";
		
		// Non-deal mode queries by product_id and deal mode by hash_id, using the same id string
		// either way.
		if (!adapter.isDealMode) {
			path = "mall/detail.json";
			params.put("product_id", targetId);
		} else if (adapter.isDealMode) {
			path = "deal/detail.json";
			params.put("hash_id", targetId);
		}
    	
		int result = SelreLorConnective.GetRequestAndParse(adapter.activity,
				path,
				params,
				adapter.productInfoHandler);
		
		// Nothing is posted once the activity is finishing, so no toast or dialog opens on a
		// closing screen.
		if (adapter.messageHandler != null 
				&& adapter.activity != null
				&& !adapter.activity.isFinishing()) {
			if (result == 1) {
				// Stage 1 tells the handler that this what-1 message carries detail data, not a
				// wish-list confirmation.
				adapter.requestStage = 1;

				if (adapter.productInfoHandler.getResultCode() == 1) {
					adapter.messageHandler.sendMessage(adapter.messageHandler.obtainMessage(1));
				} else {
					String message = adapter.productInfoHandler.getMessage();
					Message msg = new Message();
					msg.what = 6;
					Bundle data = new Bundle();
					data.putString("key_message", message);
					msg.setData(data);
					adapter.messageHandler.sendMessage(msg);
				}
			} else {
				adapter.promptMessage = SelreLorConnective.getPromptMsg(result);
				adapter.messageHandler.sendMessage(adapter.messageHandler.obtainMessage(3));
			}
		}
		
	}

}
