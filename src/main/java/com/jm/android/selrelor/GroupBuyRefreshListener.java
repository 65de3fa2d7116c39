/*
 * Posts message 4 to GroupBuyActivity's handler when a refresh request succeeds. Failure and error
 * are ignored, so nothing is posted for them.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiTool;

class GroupBuyRefreshListener
    implements ApiTool.ApiListener
{

    final GroupBuyActivity activity;

    GroupBuyRefreshListener(GroupBuyActivity groupbuyactivity)
    {
        activity = groupbuyactivity;
    }

    @Override
    public void onFail()
    {
    }

    @Override
    public void onError()
    {
    }

    @Override
    public void onSuccess()
    {
        activity.handler.sendEmptyMessage(4);
    }
}
