package com.jm.android.selrelor;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GroupRulesLinkClickListener
    implements android.view.View.OnClickListener
{

    final GroupDetailActivity activity;

    GroupRulesLinkClickListener(GroupDetailActivity groupdetailactivity)
    {
        activity = groupdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A null or empty group_rules_url makes the click do nothing beyond the trace calls.
        // Otherwise the URL is routed with the screen's activity as context.
        if (!TextUtils.isEmpty(activity.productInfo.group_rules_url))
        {
            UrlSchemeRouter.route(activity.activity, activity.productInfo.group_rules_url);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
