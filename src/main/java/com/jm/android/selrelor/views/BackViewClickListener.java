/*
 * Back-button click handler that finishes the screen hosting a BackView, but only when that view's
 * context is a BaseActivity.
 */
package com.jm.android.selrelor.views;

import android.view.View;

import com.jm.android.selrelor.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BackViewClickListener implements View.OnClickListener {

    final BackView view;

    BackViewClickListener(BackView backView) {
        this.view = backView;
    }


    @Override
    public void onClick(View clickedView) {
        NBSEventTraceEngine.onClickEventEnter(clickedView, this);
        // Any other context, such as a wrapped one, makes the click do nothing beyond the trace
        // calls.
        if(this.view.getContext() instanceof BaseActivity) {
            ((BaseActivity)this.view.getContext()).finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
