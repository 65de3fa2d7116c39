/*
 * Runs the UI side of the Alipay flow from the codes posted by the signing and install-wait
 * runnables. Code 222 builds the order and pay configuration from the signed data and checks
 * whether the wallet is installed. Codes 333 and 444 show the stored memo, and 555 starts the
 * payment. The progress dialog is cancelled on every message, before the enabled check, so it
 * closes even when the activity is disabled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.alipay.AliPayActivity;

public class AliPayResultHandler extends Handler {

    final AliPayActivity activity;

    public AliPayResultHandler(AliPayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message wtf) {

        super.handleMessage(wtf);

        if(activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }

       if (!AliPayActivity.isEnabled(activity)) {
           return;
       }

        switch (wtf.what)
		{
		case 222:
			AliPayActivity.setOrderInfo(activity, new OrderInfo());
			// Without signed data nothing more happens; the dialog has already been cancelled
			// above.
			if (AliPayActivity.getSignHandler(activity).signData != null) {
				AliPayActivity.getOrderInfo(activity).setBody(AliPayActivity.getSignHandler(activity).signData.body);
				AliPayActivity.getOrderInfo(activity).setTotalFee(AliPayActivity.getSignHandler(activity).signData.totalFee);
				AliPayActivity.getOrderInfo(activity).setSubject(AliPayActivity.getSignHandler(activity).signData.subject);
				AliPayActivity.getOrderInfo(activity).setOutTradeNo(AliPayActivity.getSignHandler(activity).signData.outTradeNo);

				// The partner, seller, notify URL and token are written to class-level fields on
				// PayConfig, not to the new instance.
				AliPayActivity.setPayConfig(activity, new PayConfig());
				PayConfig.partner = AliPayActivity.getSignHandler(activity).signData.partner;
				PayConfig.seller = AliPayActivity.getSignHandler(activity).signData.seller;
				PayConfig.notifyUrl = AliPayActivity.getSignHandler(activity).signData.notifyUrl;
                PayConfig.externToken = AliPayActivity.getSignHandler(activity).signData.externToken;
                AliPayActivity.callCheckWalletInstalled(activity);
			}
			break;
		case 333:

			// A null or empty memo falls back to a fixed failure text. Case 444 shows the memo
			// without this fallback.
			if (AliPayActivity.getMemo(activity) != null && !"".equals(AliPayActivity.getMemo(activity))) {
				activity.showDialog(AliPayActivity.getMemo(activity));
			} else {
				activity.showDialog("获取数据失败");
			}
            break;
		case 444:
			activity.showDialog(AliPayActivity.getMemo(activity));
            break;
		case 555:
			AliPayActivity.callPay(activity);
            break;
		default:
            break;
		}
	}
	
}
