/*
 * Click handler for a label on a post. It sends an ordinary or column label event based on
 * post_type, opens SocialLabelActivity with the captured SocialLabel, and records
 * c_event_click_label with the label id.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.view.View;

import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$44 implements View.OnClickListener {
    final /* synthetic */ SocialLabel label;
    final /* synthetic */ SocialDetailActivity activity;

    SocialDetailActivity$44(SocialDetailActivity socialDetailActivity, SocialLabel socialLabel) {
        this.activity = socialDetailActivity;
        this.label = socialLabel;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // post_type 0 sends the ordinary event. Any other value, not just one particular column
        // value, sends the column event.
        if (this.activity.mDetail.post_type == 0) {
            StatUtils.sendEvent(this.activity, "cm_click_label_ordinary");
        } else {
            StatUtils.sendEvent(this.activity, "cm_click_label_column");
        }
        Intent intent = new Intent(this.activity, SocialLabelActivity.class);
        intent.putExtra("label", this.label);
        // The source tag c_page_post_detail travels in the intent with the label, under the key
        // key_from_where.
        intent.putExtra("key_from_where", "c_page_post_detail");
        this.activity.startActivity(intent);
        // The statistic is sent after startActivity, with a parameter string such as label_id=42
        // and the page attribute.
        this.activity.onClickEventStatistics("c_event_click_label", "label_id=" + this.label.id, this.activity.getPageAttribute());
        NBSEventTraceEngine.onClickEventExit();
    }
}
