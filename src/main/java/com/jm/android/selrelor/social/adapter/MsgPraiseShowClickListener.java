/*
 * Opens the detail page of the show that a praise message refers to, with a from-where marker of
 * c_page_msg and the show id. These are the same extras sent for comment messages, only put in a
 * different order. An empty or null show id does nothing, and the early return still calls
 * onClickEventExit so the trace enter and exit stay paired.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.bean.MsgPraiseRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MsgPraiseShowClickListener implements View.OnClickListener {
    final MsgPraiseAdapter adapter;
    final MsgPraiseRsp.PraiseEntity entity;

    MsgPraiseShowClickListener(MsgPraiseAdapter adapter, MsgPraiseRsp.PraiseEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (TextUtils.isEmpty(entity.show_id)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        Intent intentShow = new Intent(adapter.activity, SocialDetailActivity.class);
        intentShow.putExtra("key_from_where", "c_page_msg");
        intentShow.putExtra("show_id", entity.show_id);
        adapter.activity.startActivity(intentShow);
        NBSEventTraceEngine.onClickEventExit();
    }
}
