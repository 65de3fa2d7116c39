/*
 * Handles a click on one rank row by calling RankAdapter.openOwnerPage with the uid captured when
 * the row was bound; the call sits between NBSEventTraceEngine enter and exit calls so the click
 * is traced.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RankItemClickListener implements View.OnClickListener{
    final RankAdapter adapter;
    final String uid;

    /**
     * getView makes a new instance on every bind, so the uid matches the row as last bound.
     */
    RankItemClickListener(RankAdapter adapter, String uid){
        this.adapter = adapter;
        this.uid = uid;
    }
    @Override
   public void onClick(View v) {
       NBSEventTraceEngine.onClickEventEnter(v, this);
        adapter.openOwnerPage(uid);
       NBSEventTraceEngine.onClickEventExit();
    }
}
