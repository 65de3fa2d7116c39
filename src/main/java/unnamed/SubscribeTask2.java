/*
 * Background job that posts the product id to the subscribe endpoint, with the activity's
 * subscribe handler parsing the reply. A result of 1 sets the request code to 2 and sends 222. Any
 * other result stores a prompt and sends 444.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.PraiseActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class SubscribeTask2 implements Runnable {
    final PraiseActivity activity;
    final String productId;

    public SubscribeTask2(PraiseActivity act, String productId) {
        this.activity = act;
        this.productId = productId;
    }

    public void run() {
        Message message;
        Map<String, String> map = new HashMap<String, String>();
        map.put("product_id", productId);
        int b = SelreLorConnective.PostRequestAndParse(activity,
                "subscription/subscribe.json", map, PraiseActivity.getSubscribeHandler(activity));

        // This runs only once the blocking request has returned, so a finished screen gets no
        // message.
        if (activity == null || PraiseActivity.getHandler(activity) == null || activity.isFinishing())
            return;
        if (b == 1) {
            PraiseActivity.setRequestCode(activity, 2);
            message = PraiseActivity.getHandler(activity).obtainMessage(222);
            PraiseActivity.getHandler(activity).sendMessage(message);
        } else {
            // The prompt text is set before 444 is sent so the receiver can display it.
            activity.m_sMessage = SelreLorConnective.getPromptMsg(b);
            message = PraiseActivity.getHandler(activity).obtainMessage(444);
            PraiseActivity.getHandler(activity).sendMessage(message);
        }
    }

}
