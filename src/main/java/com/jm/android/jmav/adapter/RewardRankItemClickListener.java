/*
 * Opens the owner screen for a rank entry when its row is clicked. It sends an implicit intent
 * carrying the entry's uid through the adapter's context.
 */
package com.jm.android.jmav.adapter;

import android.content.Intent;
import android.view.View;

import com.jm.android.jmav.entity.RewardEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RewardRankItemClickListener implements View.OnClickListener{
    final RewardRankAdapter adapter;
    final RewardEntity.TopsEntity.ListEntity entity;

    @Override
    public void onClick(View view) {
        // Paired with onClickEventExit so the NBS tracing engine brackets the whole handler.
        NBSEventTraceEngine.onClickEventEnter(view, this);

        Intent goOwnerIntent = new Intent();
        // Resolved by action string alone, so some activity must declare this action or
        // startActivity has no target.
        goOwnerIntent.setAction("com.jmvideo.intent.action.goOwnerActivity");
        goOwnerIntent.putExtra("uid", this.entity.uid);
        adapter.context.startActivity(goOwnerIntent);

        NBSEventTraceEngine.onClickEventExit();
    }

    RewardRankItemClickListener(RewardRankAdapter adapter, RewardEntity.TopsEntity.ListEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }
}
