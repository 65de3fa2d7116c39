/*
 * When a rule is clicked, opens GroupBuyActivity's group rules link through the URL scheme router,
 * using mContext.
 */
package com.jm.android.selrelor;

import android.text.TextUtils;

import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.selrelor.views.GroupProcessView;

class GroupRulesClickListener
    implements GroupProcessView.RuleClickListener
{

    final GroupBuyActivity activity;

    GroupRulesClickListener(GroupBuyActivity groupbuyactivity)
    {
        activity = groupbuyactivity;
    }

    @Override
    public void onRuleClick()
    {
        // A null or empty URL makes the click do nothing, but productInfo itself must be non-null.
        if (!TextUtils.isEmpty(activity.productInfo.getGroup_rules_url()))
        {
            UrlSchemeRouter.route(activity.mContext, activity.productInfo.getGroup_rules_url());
        }
    }
}
