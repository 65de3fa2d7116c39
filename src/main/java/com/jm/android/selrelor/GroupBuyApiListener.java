/*
 * Adapts the group-buy API's three outcomes to empty messages on the activity's handler: 1 for
 * success, 2 for fail and 3 for error.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiTool;

class GroupBuyApiListener implements ApiTool.ApiListener
{
    final GroupBuyActivity activity;

    GroupBuyApiListener(GroupBuyActivity aty)
    {
        activity = aty;
    }

    @Override
    public void onSuccess() {
                activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onFail() {
        // GroupBuyMessageHandler has no case for 2 or 3, so these reach its default branch, which
        // only dismisses the progress dialog.
        activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(3);
    }
}
