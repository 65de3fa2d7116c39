/*
 * Requests the Alipay sign data for the activity's order. It stores the request path and fills the
 * shared parameter map with the path, the order id and, when the wallet flag is set, a source
 * marker. It then sends the request with the sign handler, which holds the parsed reply. The
 * result reaches the UI as a message: 222 for status 1 with result code 1, 333 for status 1 with
 * any other code, and 444 for any other status. The memo carries the server message or the prompt
 * text.
 */
package unnamed;

import com.jm.android.selrelor.alipay.AliPayActivity;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class AliPaySignRunnable implements Runnable {

    final AliPayActivity activity;

    public AliPaySignRunnable(AliPayActivity a) {
        super();
        this.activity = a;
    }

    @Override
    public void run() {

        AliPayActivity.setSignedData(activity, "cart/alipay_ms_sign.json");

        AliPayActivity.getParamMap(activity).put("Path", AliPayActivity.getSignedData(activity));
        AliPayActivity.getParamMap(activity).put("order_id", AliPayActivity.getOrderId(activity));
        if(Constant.isFromAlipayWallet){
    		AliPayActivity.getParamMap(activity).put("source", "aop");	
    	}

        int errno = SelreLorConnective.PostRequestAndParse(activity, AliPayActivity.getSignedData(activity),
                AliPayActivity.getParamMap(activity), AliPayActivity.getSignHandler(activity));


        // Nothing is posted when the handler is gone or the activity is finishing.
        if (AliPayActivity.getMessageHandler(activity) == null || activity == null || activity.isFinishing()) {
        	return;
        }

        if (errno == 1) {
            AliPayActivity.setMemo(activity, AliPayActivity.getSignHandler(activity).message);
            if (AliPayActivity.getSignHandler(activity).resultCode == 1) {
                AliPayActivity.getMessageHandler(activity).sendMessage(AliPayActivity.getMessageHandler(activity).obtainMessage(222));
            } else {
                AliPayActivity.getMessageHandler(activity).sendMessage(AliPayActivity.getMessageHandler(activity).obtainMessage(333));
        	}
        }
        else {
            AliPayActivity.setMemo(activity, SelreLorConnective.getPromptMsg(errno));
            AliPayActivity.getMessageHandler(activity).sendMessage(AliPayActivity.getMessageHandler(activity).obtainMessage(444));
        }
    }
}
