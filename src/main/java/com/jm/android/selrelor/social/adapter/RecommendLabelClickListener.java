/*
 * Handles a tap on one recommended label, using the label and position captured when the row was
 * bound. Type 1 opens the label's url through the adapter and records a statistics event plus an
 * analytics event tagged community. Type 2 opens TogetherTopicsActivity for the label's topic and
 * records the analytics event tagged live.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Intent;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.social.activity.TogetherTopicsActivity;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RecommendLabelClickListener implements View.OnClickListener {
    final RecommendLabelAdapter adapter;
    final SocialLabel label;
    /**
     * Row position at bind time, sent as the item position in the analytics event.
     */
    final int position;

    RecommendLabelClickListener(RecommendLabelAdapter adapter, SocialLabel label, int position) {
        this.adapter = adapter;
        this.label = label;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null label or an empty type does nothing, and any type other than 1 or 2 also falls
        // through with only the trace calls.
        if (null == label || TextUtils.isEmpty(label.operative_type)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        switch (label.operative_type) {
            case "1": {
                adapter.openLabelUrl(label);
        /*社区统计*/
                String param = "pos=" + String.valueOf(label.index) + "&card_id=" +
                        label.id + "&card_url=" + label.url;
                String pageflag = "pageflag ="+label.parentscode;
                StatUtils.sendTimedEvent2("c_event_click_operation_position",
                        "c_page_home",
                        System.currentTimeMillis(), param, pageflag);
                AnalyticsTracker.trackSensorsEvent("click_material", TrackParamsBuilder
                        .socialLabelParams(label, "community", position),
                        adapter.activity);
                break;
            }
            case "2": {
                Intent intent2 = new Intent(adapter.activity, TogetherTopicsActivity.class);
                intent2.putExtra("topicId", label.id);
                intent2.putExtra("topicName", label.name);
                    adapter.activity.startActivity(intent2);
                AnalyticsTracker.trackSensorsEvent("click_material", TrackParamsBuilder
                        .socialLabelParams(label, "live", position),
                        adapter.activity);
                break;
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
