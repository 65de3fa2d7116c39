/*
 * Routes a click to the shop's link for GroupDetailActivity through the URL scheme router, with
 * activityRef as the context.
 */
package com.jm.android.selrelor;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShopInfoLinkClickListener
    implements android.view.View.OnClickListener
{

    final GroupDetailActivity activity;

    ShopInfoLinkClickListener(GroupDetailActivity groupdetailactivity)
    {
        activity = groupdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A missing shop_info or an empty url makes the click do nothing beyond the trace calls.
        // productInfoHandler itself must be non-null.
        if (activity.productInfoHandler.shop_info != null && !TextUtils.isEmpty(activity.productInfoHandler.shop_info.url))
        {
            UrlSchemeRouter.route(activity.activityRef, activity.productInfoHandler.shop_info.url);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
