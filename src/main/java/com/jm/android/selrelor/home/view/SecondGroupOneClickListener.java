package com.jm.android.selrelor.home.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * The first tab of the hover header: acts as the card's own first tab.
 */
class SecondGroupOneClickListener implements View.OnClickListener {
    final CallActivityListView host;

    SecondGroupOneClickListener(CallActivityListView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        host.groupMetro1.performClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
