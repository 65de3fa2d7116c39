package com.jm.android.selrelor.home.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * The second tab of the hover header: acts as the card's own second tab.
 */
class SecondGroupTwoClickListener implements View.OnClickListener {
    final CallActivityListView host;

    SecondGroupTwoClickListener(CallActivityListView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        host.groupMetro2.performClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
