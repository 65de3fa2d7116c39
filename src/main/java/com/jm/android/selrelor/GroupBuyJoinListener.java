/*
 * Passes a join request's outcome to GroupBuyActivity's handler as a message code: 8 on failure, 9
 * on error and 7 on success.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiHeadTool;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.CoutuanJoinHandler;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

class GroupBuyJoinListener
    implements ApiTool.ApiListener
{

    final FastJsonCommonHandler handler;
    final GroupBuyActivity activity;

    GroupBuyJoinListener(GroupBuyActivity groupbuyactivity, FastJsonCommonHandler fastjsoncommonhandler)
    {
        activity = groupbuyactivity;
        handler = fastjsoncommonhandler;
    }

    @Override
    public void onFail()
    {
        // Failure and error both report the handler's action, message and code with the
        // application context before posting their codes.
        ApiHeadTool.handleApiFailure(SelreLorApplication.appContext, handler.getAction(), handler.getMessage(), handler.getCode(), null);
        activity.handler.sendEmptyMessage(8);
    }

    @Override
    public void onError()
    {
        ApiHeadTool.handleApiFailure(SelreLorApplication.appContext, handler.getAction(), handler.getMessage(), handler.getCode(), null);
        activity.handler.sendEmptyMessage(9);
    }

    @Override
    public void onSuccess()
    {
        // The response data is cast and stored in joinHandler before message 7 is posted, so
        // whatever handles 7 finds it already set.
        activity.joinHandler = (CoutuanJoinHandler)handler.getData();
        activity.handler.sendEmptyMessage(7);
    }
}
