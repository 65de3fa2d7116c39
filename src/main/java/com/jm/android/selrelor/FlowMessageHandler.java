/*
 * Runs on the flow activity's handler and turns the codes posted by FlowApiListener into screen
 * states: 222 shows the scroll view and binds data, while 333 and 444 hide it and show the empty
 * layout with the same no-logistics message.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FlowMessageHandler extends Handler{

    final FlowActivity activity;

    FlowMessageHandler(final FlowActivity flowActivity)
    {
        activity = flowActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog is cancelled before the destroyed check, so it is dismissed even when the
        // view updates are skipped.
        activity.cancelProgressDialog();
        // This guard prevents touching views after the activity has been destroyed.
        if (activity.destroyed)
            return;
        switch (msg.what) {
            case 222:
                activity.scrollView.setVisibility(View.VISIBLE);
                activity.hideEmptyLayout();
                activity.bindData();
                break;
            case 333:
                activity.showEmptyLayout(View.VISIBLE);
                activity.scrollView.setVisibility(View.GONE);
                activity.mEmptyText.setText("您还没有物流信息");
                break;
            case 444:
                activity.showEmptyLayout(View.VISIBLE);
                activity.scrollView.setVisibility(View.GONE);
                activity.mEmptyText.setText("您还没有物流信息");
                break;
            // Any other code only dismisses the dialog.
            default:
                break;
        }
    }
}
