/*
 * When the cancel confirmation is accepted, stores the product_id of the row at the saved selected
 * position through setUserId. SubscriptionCancelTask reads it back through getUserId, and the
 * cancellation then starts.
 */
package unnamed;

import com.jm.android.selrelor.MySubscriptionActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class SubscriptionCancelConfirmListener implements SelreLorDialog.OnClickListener {

    final MySubscriptionActivity activity;

    public SubscriptionCancelConfirmListener(MySubscriptionActivity activity) {
        this.activity = activity;
    }

    public void onClick() {
        MySubscriptionActivity.setUserId(activity, activity.subscriptions.get(MySubscriptionActivity.getSelectedPosition(activity)).product_id);
        activity.cancelSubscription();
    }

}
