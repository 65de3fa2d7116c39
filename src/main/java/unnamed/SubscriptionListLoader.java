/*
 * Fetches one page of the user's subscriptions in the background and posts 222, 333 or 444 to the
 * activity's handler. The page number held by the activity is sent with a fixed page size of 10.
 * The response is parsed into the activity's subscription handler, whose result field chooses
 * between 222 and 333.
 */
package unnamed;

import com.jm.android.selrelor.MySubscriptionActivity;
import com.jm.android.selrelor.handler.UserLoginHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class SubscriptionListLoader implements Runnable {

    final MySubscriptionActivity activity;

    public SubscriptionListLoader(MySubscriptionActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // A fresh UserLoginHandler replaces the activity's login handler on each load, dropping
        // whatever an earlier cancel request left in it.
        MySubscriptionActivity.setLoginHandler(activity, new UserLoginHandler());

        MySubscriptionActivity.setCategoryId(activity, "subscription/list.json");
        ((MySubscriptionActivity) activity).param.put("Path", MySubscriptionActivity.getCategoryId(activity));
        ((MySubscriptionActivity) activity).param.put("page", MySubscriptionActivity.getPageNumber(activity));
        ((MySubscriptionActivity) activity).param.put("rows_per_page", "10");
        // A return of 1 means the response was parsed; any other value is a connection error code
        // that getPromptMsg turns into text.
        int connectResult = SelreLorConnective.PostRequestAndParse(activity,
                MySubscriptionActivity.getCategoryId(activity), ((MySubscriptionActivity) activity).param, MySubscriptionActivity.getSubscriptionHandler(activity));

        // send result if activity is running
        if (MySubscriptionActivity.getHandler(activity) != null && activity != null
                && !activity.isFinishing()) {
            // The message text is stored before posting, because MySubscriptionHandler reads
            // m_sMessage when it handles 333 or 444.
            if (connectResult == 1) {
                activity.m_sMessage = MySubscriptionActivity.getSubscriptionHandler(activity).message;
                if (1 == MySubscriptionActivity.getSubscriptionHandler(activity).result) {
                    MySubscriptionActivity.getHandler(activity).sendMessage(
                            MySubscriptionActivity.getHandler(activity).obtainMessage(222));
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
