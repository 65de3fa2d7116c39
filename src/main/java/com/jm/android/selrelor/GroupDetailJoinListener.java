/*
 * Handles a join request's outcome for GroupDetailActivity. Each callback posts a message code to
 * uiHandler (8 on failure, 9 on error, 7 on success) and re-enables the buy button. A callback
 * does nothing while progress is blocked or when the bottom layout is null.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiHeadTool;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.CoutuanJoinHandler;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

class GroupDetailJoinListener
    implements ApiTool.ApiListener
{

    final GroupDetailActivity activity;
    final FastJsonCommonHandler handler;

    GroupDetailJoinListener(GroupDetailActivity groupdetailactivity, FastJsonCommonHandler fastjsoncommonhandler)
    {
        activity = groupdetailactivity;
        handler = fastjsoncommonhandler;
    }

    @Override
    public void onFail()
    {
        // The blocked check returns before the null check, so in that case the button is not
        // re-enabled.
        if (activity.isProgressBlocked())
        {
            return;
        }
        if (activity.groupBuyBottomLayout != null)
        {
            // Failures are reported with activityRef as the context.
            ApiHeadTool.handleApiFailure(activity.activityRef, handler.getAction(), handler.getMessage(), handler.getCode(), null);
            activity.uiHandler.sendEmptyMessage(8);
            // The button is re-enabled after the message is posted, on every path that gets past
            // both checks.
            activity.groupBuyBottomLayout.setBuyButtonEnabled(true);
        }
    }

    @Override
    public void onError()
    {
        if (activity.isProgressBlocked())
        {
            return;
        }
        if (activity.groupBuyBottomLayout != null)
        {
            ApiHeadTool.handleApiFailure(activity.activityRef, handler.getAction(), handler.getMessage(), handler.getCode(), null);
            activity.uiHandler.sendEmptyMessage(9);
            activity.groupBuyBottomLayout.setBuyButtonEnabled(true);
        }
    }

    @Override
    public void onSuccess()
    {
        if (activity.isProgressBlocked())
        {
            return;
        }
        if (activity.groupBuyBottomLayout != null)
        {
            // joinHandler is set before message 7 is posted, so whatever handles 7 reads the new
            // data.
            activity.joinHandler = (CoutuanJoinHandler)handler.getData();
            activity.uiHandler.sendEmptyMessage(7);
            activity.groupBuyBottomLayout.setBuyButtonEnabled(true);
        }
    }
}
