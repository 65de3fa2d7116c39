/*
 * Runnable that requests deal/detail.json with the owner's hashId and lets productInfoHandler
 * parse the reply. It reports the outcome to the owner's handler: what=3 for success, what=7 with
 * the server message under "key_message" in the data bundle, or what=6 after a connection failure.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

class DealDetailTask implements Runnable {
    final WishBuyAdapter owner;

    DealDetailTask(WishBuyAdapter owner) {
        this.owner = owner;
    }

    public void run() {
        Map map = new HashMap();
        map.put("hash_id", owner.hashId);
        int i = SelreLorConnective.GetRequestAndParse(owner.baseActivity, "deal/detail.json", map, owner.productInfoHandler);
        // If the handler or activity is null, or the activity is finishing, the result is dropped
        // and no message is sent.
        if (owner.handler != null && owner.baseActivity != null && !owner.baseActivity.isFinishing()) {
            // A return value of 1 is treated as a completed, parsed request. The parsed result
            // code then decides between success and a server-side error.
            if (i == 1) {
                if (owner.productInfoHandler.getResultCode() == 1) {
                    owner.handler.sendMessage(owner.handler.obtainMessage(3));
                } else {
                    String s = owner.productInfoHandler.getMessage();
                    Message message = new Message();
                    message.what = 7;
                    Bundle bundle = new Bundle();
                    bundle.putString("key_message", s);
                    message.setData(bundle);
                    owner.handler.sendMessage(message);
                }
            } else {
                // The prompt text is stored on the owner before what=6 is posted, so it is already
                // in place when that message arrives.
                owner.message = SelreLorConnective.getPromptMsg(i);
                owner.handler.sendMessage(owner.handler.obtainMessage(6));
            }
        }
    }
}
