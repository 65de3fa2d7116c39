/*
 * Turns message codes into GroupDetailActivity actions. Every message first cancels the progress
 * dialog unless progress is blocked.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;

class GroupDetailHandler extends Handler
{

    final GroupDetailActivity activity;

    GroupDetailHandler(GroupDetailActivity groupdetailactivity)
    {
        activity = groupdetailactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        // When progress is blocked, the message is dropped and the dialog is not cancelled.
        if (activity.isProgressBlocked())
        {
            return;
        }
        activity.cancelProgressDialog();
        switch (message.what)
        {
        // Codes 3, 5 and 6, and any unlisted code such as 8 or 9, only cancel the dialog.
        case 3:
        case 5:
        case 6:
        default:
            return;

        case 2:
            activity.showEmptyLayout(0);
            return;

        case 1:
            activity.bindProductData();
            return;

        case 4:
            activity.onDataReady();
            activity.updateViews(null, null);
            return;

        case 7:
            activity.onJoinResult();
            break;
        }
    }
}
