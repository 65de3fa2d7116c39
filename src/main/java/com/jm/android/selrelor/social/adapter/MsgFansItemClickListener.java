/*
 * Opens the profile page of the user behind a fans message row, passing that user's uid and a
 * from-where marker of c_page_msg.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.bean.MsgFanRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MsgFansItemClickListener implements View.OnClickListener {
    final MsgFansAdapter adapter;
    final MsgFanRsp.FansEntity entity;

    MsgFansItemClickListener(MsgFansAdapter adapter, MsgFanRsp.FansEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // An empty or null uid opens nothing, and the exit call keeps the trace paired;
        // entity.userinfo itself must be non-null, since it is read before the check.
        if (TextUtils.isEmpty(entity.userinfo.uid)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        Intent intentOwner = new Intent(adapter.activity, OwnerActivity.class);
        intentOwner.putExtra("uid", entity.userinfo.uid);
        // This is the same c_page_msg marker the other message-list listeners send.
        intentOwner.putExtra("key_from_where", "c_page_msg");
        adapter.activity.startActivity(intentOwner);
        NBSEventTraceEngine.onClickEventExit();
    }
}
