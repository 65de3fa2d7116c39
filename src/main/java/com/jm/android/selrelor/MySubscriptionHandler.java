/*
 * Applies subscription request results on the handler's thread. Every message first dismisses the
 * progress dialog and ends the pull-to-refresh animation, then is dropped if the activity is
 * destroyed. 222 refreshes the list, 223 removes the deleted row, and 333 switches between the
 * list and the empty layout.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;

class MySubscriptionHandler extends Handler {
    final MySubscriptionActivity activity;

    MySubscriptionHandler(MySubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.cancelProgressDialog();
        activity.pullDownView.notifyRefreshComplete();
        if (activity.destroyed) {
            return;
        }
        switch (message.what) {
            case 222:
                activity.refreshList();
                break;
            case 223:
                // selectedPosition must still point at the row that SubscriptionConfirmListener
                // used to start the delete.
                activity.subscriptions.remove(activity.selectedPosition);
                activity.adapter.notifyDataSetChanged();
                // Removing the last item hides the list (8 is GONE) and shows the empty layout.
                if (activity.subscriptions.size() < 1) {
                    activity.pullDownView.setVisibility(8);
                    activity.noInfoLayout.setVisibility(0);
                    return;
                }
                return;
            case 333:
                // With items, the list, the counter row and the divider become visible (0 is
                // VISIBLE), and the quota and member group name are filled in. With no items, all
                // four switch to the empty state.
                if (activity.subscriptions.size() > 0) {
                    activity.pullDownView.setVisibility(0);
                    activity.noInfoLayout.setVisibility(8);
                    activity.subLayout.setVisibility(0);
                    activity.dividerLine.setVisibility(0);
                    activity.numText.setText(activity.subscriptionHandler.allow_subscribe_number);
                    activity.memberText.setText("您是" + activity.subscriptionHandler.privilege_group_name);
                    return;
                }
                activity.pullDownView.setVisibility(8);
                activity.noInfoLayout.setVisibility(0);
                activity.subLayout.setVisibility(8);
                activity.dividerLine.setVisibility(8);
                return;
        }
    }
}
