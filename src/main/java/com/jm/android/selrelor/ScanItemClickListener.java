/*
 * Opens product details when a row in the scan screen's browse-history list is tapped. It logs the
 * tapped position, gives the detail intent the ids and types of the whole list plus the tapped
 * index, and launches it. It then closes the scan screen with a slide-out animation and posts a
 * ReceiverKey(100, 200) event. The NBSEventTraceEngine enter and exit calls bracket the whole
 * handler.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.broadcast.ReceiverKey;
import com.jm.android.selrelor.detail.tools.ViewUtils;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
class ScanItemClickListener implements AdapterView.OnItemClickListener {
    final ScanViewActivity activity;

    ScanItemClickListener(ScanViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);

        StatUtils.trackLabeled(activity.activity,
                "详情页",
                "浏览记录内页点击量",
                "位次："+position);
        JmSchemeProductDetailsIntent dealIntent=new JmSchemeProductDetailsIntent(activity.mContext);

        // The two lists are built in parallel from activeDeals, so the same index gives an item's
        // id and its type. For example, with three deals and a tap on row 1, each list holds three
        // entries and index 1 is passed with them. position must be a valid index into
        // activeDeals.
        ArrayList<String> itemIds = new ArrayList<String>();
        ArrayList<String> types=new ArrayList<>();
        for (int index = 0; index < activity.activeDeals.size(); index++) {
            itemIds.add(activity.activeDeals.get(index).item_id);
            types.add(activity.activeDeals.get(index).type);
        }
        dealIntent.putTypeAndIdAt(types,itemIds,position);

        dealIntent.putExtra("modelId", R.id.more);
        dealIntent.putExtra("selltype", "browse_history");

        ViewUtils.putFromInfo(dealIntent, "scan",
                "list", "", "");
        dealIntent.putExtra("from_where_to_deal_detail", "二维码扫描");

        dealIntent.launch(activity.mContext);
        activity.finish();
        // The exit animation is set right after finish so it applies to this closing screen.
        activity.overridePendingTransition(0, R.anim.push_out_right_fast);
        EventBus.getDefault().post(new ReceiverKey(100, 200));
        NBSEventTraceEngine.onItemClickExit();
    }
}
