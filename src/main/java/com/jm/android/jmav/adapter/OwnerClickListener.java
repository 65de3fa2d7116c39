/*
 * Opens the owner screen for a live when tapped, by sending an implicit intent with a custom
 * action and the owner's uid in the "uid" extra through the LiveListAdapter's context.
 */
package com.jm.android.jmav.adapter;

import android.content.Intent;
import android.view.View;

import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OwnerClickListener implements View.OnClickListener{
    final LiveListAdapter adapter;
    final SocialIndexLiveRsp.LiveInfo info;

    OwnerClickListener(LiveListAdapter adapter, SocialIndexLiveRsp.LiveInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent();
        // NEW_TASK lets startActivity succeed when the adapter's context is not an Activity, such
        // as an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.jmvideo.intent.action.goOwnerActivity");
        intent.putExtra("uid", info.uid);
        adapter.context.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
