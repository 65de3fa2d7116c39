/*
 * Background job that posts the product id to the subscribe endpoint and lets the activity's
 * subscribe handler parse the reply. It then reports to the details screen's message handler. A
 * result of 1 sets the request code to 2 and sends 222. Any other result stores a prompt text and
 * sends 444.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.PraiseDetailsActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class SubscribeDetailsTask implements Runnable {
    final PraiseDetailsActivity activity;
    final String productId;

    public SubscribeDetailsTask(PraiseDetailsActivity act, String productId) {
        this.activity = act;
        this.productId = productId;
    }

    public void run() {
        Message message;
        Map<String, String> map = new HashMap<String, String>();
        map.put("product_id", productId);
        int b = SelreLorConnective.PostRequestAndParse(activity,
                "subscription/subscribe.json", map, PraiseDetailsActivity.getSubscribeHandler(activity));

        // This check comes after the blocking request, so a screen that finished while waiting
        // receives no message.
        if (activity == null || PraiseDetailsActivity.getMessageHandler(activity) == null
                || activity.isFinishing())
            return;
        if (b == 1) {
            PraiseDetailsActivity.setRequestCode(activity, 2);
            message = PraiseDetailsActivity.getMessageHandler(activity).obtainMessage(
                    222);
            PraiseDetailsActivity.getMessageHandler(activity).sendMessage(message);
        } else {
            // The prompt is written to m_sMessage before 444 is sent so the receiver can show it
            // in its error alert.
            activity.m_sMessage = SelreLorConnective.getPromptMsg(b);
            message = PraiseDetailsActivity.getMessageHandler(activity).obtainMessage(
                    444);
            PraiseDetailsActivity.getMessageHandler(activity).sendMessage(message);
        }
    }

}
