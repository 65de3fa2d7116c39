/*
 * Runs on the group-buy activity's handler, cancelling the progress dialog for every message and
 * then showing the group detail (1), the join status (4) or refreshing the page (7).
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;

class GroupBuyMessageHandler extends Handler {

    final GroupBuyActivity activity;

    GroupBuyMessageHandler(GroupBuyActivity aty)
    {
        activity = aty;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message, including unknown codes, ends the progress dialog before any dispatch.
        activity.cancelProgressDialog();
        switch (msg.what) {
            case 1:
                activity.showGroupDetail();
                break;
            case 4:
                activity.showJoinStatus();
                break;
            case 7:
                activity.refreshPage();
                break;
            default:
                break;
        }
    }
}
