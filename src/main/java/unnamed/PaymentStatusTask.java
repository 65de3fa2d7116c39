/*
 * Background job that posts the current order id to the payment-status endpoint and lets the
 * activity's status response handler parse the reply. It then signals PaymentStatusHandler through
 * the UI handler: 222 for a parsed reply with resultCode 1, 333 for any other code, and 444 when
 * the request status is not 1.
 */
package unnamed;

import com.jm.android.selrelor.PaySatatusActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class PaymentStatusTask
    implements Runnable
{

    public PaymentStatusTask(PaySatatusActivity pasatusactivity)
    {
        activity = pasatusactivity;
    }

    @Override
    public void run()
    {
        String path = "cart/payment_status.json";
        // The path is also written into the shared param map under "Path", so it is posted along
        // with the order id; the map is not cleared, so earlier entries are posted as well.
        activity.param.put("Path", path);
        activity.param.put("order_id", PaySatatusActivity.getOrderId(activity));
        int i = SelreLorConnective.PostRequestAndParse(activity, path, activity.param, PaySatatusActivity.getPayStatusHandler(activity));
        if(PaySatatusActivity.getUiHandler(activity) != null && activity != null && !activity.isFinishing())
        {
            if(i == 1)
            {
                activity.m_sMessage = PaySatatusActivity.getPayStatusHandler(activity).message;
                if(PaySatatusActivity.getPayStatusHandler(activity).resultCode == 1)
                    PaySatatusActivity.getUiHandler(activity).sendMessage(PaySatatusActivity.getUiHandler(activity).obtainMessage(222));
                else
                    PaySatatusActivity.getUiHandler(activity).sendMessage(PaySatatusActivity.getUiHandler(activity).obtainMessage(333));
            } else
            {
                // getPromptMsg turns the non-1 request status into the text that the 444 case
                // shows.
                activity.m_sMessage = SelreLorConnective.getPromptMsg(i);
                PaySatatusActivity.getUiHandler(activity).sendMessage(PaySatatusActivity.getUiHandler(activity).obtainMessage(444));
            }
        }
    }

    final PaySatatusActivity activity;
}
