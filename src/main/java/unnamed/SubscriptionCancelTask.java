/*
 * Cancels one subscription in the background and posts the outcome to the activity's handler. The
 * code 223 means the server accepted, 333 that it reported a failure, and 444 that the request
 * failed. It expects the product id to be stored already, as SubscriptionCancelConfirmListener
 * does, and puts it with the path into the shared param map.
 */
package unnamed;

import com.jm.android.selrelor.MySubscriptionActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class SubscriptionCancelTask implements Runnable {

    final MySubscriptionActivity activity;

    public SubscriptionCancelTask(MySubscriptionActivity activity) {
        this.activity = activity;
    }

    public void run() {

        MySubscriptionActivity.setCategoryId(activity, "subscription/cancel.json");
        ((MySubscriptionActivity) activity).param.put("Path", MySubscriptionActivity.getCategoryId(activity));
        ((MySubscriptionActivity) activity).param.put("product_id", MySubscriptionActivity.getUserId(activity));
        // A return of 1 means the response was parsed into the login handler, whose result field
        // then decides between success and failure. Any other value is an error code turned into
        // text by getPromptMsg.
        int connectResult = SelreLorConnective.PostRequestAndParse(activity,
                MySubscriptionActivity.getCategoryId(activity), ((MySubscriptionActivity) activity).param, MySubscriptionActivity.getLoginHandler(activity));

        // send result if activity is running
        if (MySubscriptionActivity.getHandler(activity) != null && activity != null
                && !activity.isFinishing()) {
            // m_sMessage is set before each message is sent, so MySubscriptionHandler can display
            // it.
            if (connectResult == 1) {
                activity.m_sMessage = MySubscriptionActivity.getLoginHandler(activity).message;
                if (1 == MySubscriptionActivity.getLoginHandler(activity).result) {
                    MySubscriptionActivity.getHandler(activity).sendMessage(
                            MySubscriptionActivity.getHandler(activity).obtainMessage(223));
                } else {
                    MySubscriptionActivity.getHandler(activity).sendMessage(
                            MySubscriptionActivity.getHandler(activity).obtainMessage(333));
                }
            } else {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(connectResult);
                MySubscriptionActivity.getHandler(activity).sendMessage(
                        MySubscriptionActivity.getHandler(activity).obtainMessage(444));
            }

        }
    }

}
