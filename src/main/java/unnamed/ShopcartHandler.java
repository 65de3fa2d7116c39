/*
 * Reacts to messages for the cart adapter. Every message first closes the progress dialog; then
 * code 3 shows the adapter's message and code 1 runs addSelectedToCart.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ShopcartHandler extends Handler {
	final ShopcartItemAdapter owner;
	
	ShopcartHandler(ShopcartItemAdapter owner){
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
    	owner.activity.cancelProgressDialog();
    	
    	switch(msg.what) {
    	case 3:
    		owner.activity.alertCustomeDialog(owner.activity, "小美提示", owner.message);
    		break;
    	case 1:
    		owner.addSelectedToCart();
    		break;
    	}
	}
}
