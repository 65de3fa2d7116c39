/*
 * Confirm button of the cancel-subscription dialog. It takes the product id of the subscription at
 * selectedPosition and assigns it to subscriptionId before cancelSubscription is called.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.SubscriptionListHandler;

class SubscriptionConfirmListener implements SelreLorDialog.OnClickListener {
    final MySubscriptionActivity activity;

    SubscriptionConfirmListener(MySubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.subscriptionId = ((SubscriptionListHandler.Subscription) activity.subscriptions.get(activity.selectedPosition)).productId;
        activity.cancelSubscription();
    }
}
