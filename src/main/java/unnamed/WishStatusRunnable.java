/*
 * Asks the server whether the owner's current hashId is wished, and the reply is parsed into
 * owner.wishedHandler. It stops if the result handler or the activity is gone or finishing. On
 * status 1 it stores the server message and posts message 4 only when the result is 1. For any
 * other status it stores the prompt text for that status.
 */
package unnamed;

import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

class WishStatusRunnable implements Runnable {

    final SpecialTimeAdapter owner;

    WishStatusRunnable(SpecialTimeAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void run() {
	    Map<String, String> params = new HashMap<String, String>();
        params.put("Path", "wishdeal/is_wished.json");
		params.put("hash_id", owner.hashId);

		int status = SelreLorConnective.PostRequestAndParse(owner.activity, "wishdeal/is_wished.json", params,
                          owner.wishedHandler);

        if (owner.resultHandler == null || owner.activity == null || owner.activity.isFinishing()) {
	        return;
        }

        if (status == 1) {
        	
        	owner.promptMessage = owner.wishedHandler.message;
        	if (owner.wishedHandler.result == 1)
                owner.resultHandler.sendMessage(owner.resultHandler.obtainMessage(4));
        } 
        else {
            owner.promptMessage = SelreLorConnective.getPromptMsg(status);
		}
    }
}
