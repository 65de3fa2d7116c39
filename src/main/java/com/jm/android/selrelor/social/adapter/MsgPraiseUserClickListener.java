/*
 * Opens the profile page of the user who left a praise by passing the praise entity's uid,
 * unchecked, to the adapter's openOwnerPage, wrapped in the same trace enter and exit calls as the
 * other click listeners.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.jm.android.selrelor.social.bean.MsgPraiseRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MsgPraiseUserClickListener implements View.OnClickListener {
    final MsgPraiseAdapter adapter;
    final MsgPraiseRsp.PraiseEntity entity;

    MsgPraiseUserClickListener(MsgPraiseAdapter adapter, MsgPraiseRsp.PraiseEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        adapter.openOwnerPage(entity.uid);
        NBSEventTraceEngine.onClickEventExit();
    }
}
