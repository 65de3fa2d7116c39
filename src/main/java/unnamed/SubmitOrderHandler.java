/*
 * Reacts to order-submission and bind-info results stored in m_sMessage, cancelling the progress
 * dialog first for every code. 701 sets a default verification notice and calls
 * queryBindInfo(true). 601 triggers verification or binding, and 12 triggers payment, sets result
 * 8000 and finishes. 222 submits orderId only when no message is set. 13, 333, 444, 603 and 666
 * show a dialog, with a failure text in place of an empty message for 13, 333 and 666.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.MagicSpecialBuySubmitOrderActivity;

public class SubmitOrderHandler extends Handler {
    final MagicSpecialBuySubmitOrderActivity activity;

    public SubmitOrderHandler(MagicSpecialBuySubmitOrderActivity magicspecialbuysubmitorderactivity) {
        super();
        activity = magicspecialbuysubmitorderactivity;
    }

    @Override
    public void handleMessage(Message message) {
    	activity.cancelProgressDialog();
        switch (message.what) {
		case 701: /* '\u02BD' */
			if (activity.m_sMessage == null||"".equals(activity.m_sMessage))
				activity.m_sMessage = "为了您的帐号余额安全,将需要进行手机验证.";
			activity.queryBindInfo(Boolean.valueOf(true));
			break;
		case 601:
			MagicSpecialBuySubmitOrderActivity.triggerVerifyOrBind(activity);
			break;

		case 603:
			activity.alertDialog(activity.m_sMessage);
			break;
                
        case 13: /* '\r' */
            if (activity.m_sMessage == null||"".equals(activity.m_sMessage))
                activity.m_sMessage = "提交订单失败！";
            activity.alertDialog(activity, activity.m_sMessage);
            break;

        case 12: /* '\f' */
        		MagicSpecialBuySubmitOrderActivity.triggerPay(activity);
            // The result is set before finish so the calling activity receives it when this screen
            // closes.
            activity.setResult(8000);
            activity.finish();
            break;
        case 222:
        	if (activity.m_sMessage==null||"".equals(activity.m_sMessage)) {
				MagicSpecialBuySubmitOrderActivity.submitOrderStatic(activity, activity.orderId);
			} else {
				activity.alertDialog(activity.m_sMessage);
			}
        	break;
        case 333:
        	if (activity.m_sMessage==null||activity.m_sMessage.equals(""))
        		activity.m_sMessage = "获取数据失败！";
			
        	activity.alertDialog(activity.m_sMessage);
			break;

        case 444:
        	activity.alertDialog(activity.m_sMessage);
        	break;

        case 666:
        	if (activity.m_sMessage==null||"".equals(activity.m_sMessage))
        		activity.alertDialog("获取数据失败");
        	else
        		activity.alertDialog(activity.m_sMessage);
        	break;
		}
		
	}
}
