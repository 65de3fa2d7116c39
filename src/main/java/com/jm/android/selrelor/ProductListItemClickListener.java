/*
 * Opens the product detail screen for a tapped deal in GroupBuyingActivity's list, or shows a
 * toast when the tap falls outside the loaded deals.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
class ProductListItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final GroupBuyingActivity activity;

    ProductListItemClickListener(GroupBuyingActivity groupbuyingactivity)
    {
        activity = groupbuyingactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        // Both the check and the lookup use the row id l, not the position i. For example, with
        // three deals, id 2 opens displayedDeals.get(2) and id 3 shows the toast.
        if (l < (long)activity.displayedDeals.size())
        {
            // The browse path is recorded before the intent is built and launched.
            PageTracker.getInstance().trackPath("/JMMobile/andorid/deal-detail");
            JmSchemeProductDetailsIntent intent = new JmSchemeProductDetailsIntent(activity.context);
            intent.putExtra("from_where_to_deal_detail", "今日团购");
            // keys and values are parallel lists, and their single pair maps "hash_id" to the
            // deal's hash_id.
            ArrayList<String> values = new ArrayList<>();
            ArrayList<String> keys = new ArrayList<>();
            keys.add("hash_id");
            values.add(((ActiveDealsEntity)activity.displayedDeals.get((int)l)).hash_id);
            intent.putTypeAndId(keys, values);
            activity.putBrowseParamToIntent(intent, "group_buy", "list", "", "");
            intent.launch(activity.context);
        } else
        {
            activity.showToastMsg("\u6682\u65f6\u6ca1\u6709\u8be5\u5546\u54c1\u8be6\u60c5");
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
