/*
 * Opens the owner screen for one expert when an item in an AdapterView is clicked. It uses the
 * adapter's activity to start OwnerActivity and passes the expert's user id as the "uid" extra.
 * The clicked position is used only by the tracing calls.
 */
package com.jm.android.selrelor.social.recyclerview.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.bean.FindExpert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ExpertItemClickListener implements AdapterView.OnItemClickListener {
    final FindExpertAdapter owner;
    /**
     * Fixed when the listener is built, so every click on this listener opens the same expert,
     * whichever row was tapped.
     */
    final FindExpert expert;

    ExpertItemClickListener(FindExpertAdapter owner, FindExpert expert) {
        this.owner = owner;
        this.expert = expert;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The NBSEventTraceEngine enter call opens a trace for this click, and the exit call at
        // the end closes it.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(owner.activity, OwnerActivity.class);
        intent.putExtra("uid", expert.userId);
        owner.activity.startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
}
