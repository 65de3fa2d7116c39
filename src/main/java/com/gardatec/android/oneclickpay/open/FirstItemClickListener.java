/*
 * Turns a tap on a row of PageListTitleCard's first list into a selection. The tapped position
 * indexes the activity's firstItems, and the JSONObject found there goes to onItemSelected.
 * Position i is used unchanged, so the rows shown must be in the same order as firstItems.
 */
package com.gardatec.android.oneclickpay.open;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

@NBSInstrumented
class FirstItemClickListener implements AdapterView.OnItemClickListener
{
    final PageListTitleCard parent;

    FirstItemClickListener(PageListTitleCard pageListTitleCard)
    {
        parent = pageListTitleCard;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        NBSActionInstrumentation.onItemClickEnter(view, i, this);
        parent.owner.activity.onItemSelected((JSONObject)parent.owner.activity.firstItems.get(i));
        NBSActionInstrumentation.onItemClickExit();
        SensorsDataAutoTrackHelper.trackListView(adapterview, view, i);
    }
}
