package com.jm.android.selrelor.home.view;

import android.view.View;

import com.jm.android.selrelor.handler.ActivityListHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * The first tab of a call-activity list: shows the first group's items and marks the first tab.
 */
class GroupOneClickListener implements View.OnClickListener {
    final CallActivityListView host;
    final List<ActivityListHandler.MixItem> items;
    final String desc;

    GroupOneClickListener(CallActivityListView host, List<ActivityListHandler.MixItem> items, String desc) {
        this.host = host;
        this.items = items;
        this.desc = desc;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // showGroupTwo is the one that colors the first tab (see setData2).
        host.showGroupTwo(host.listLayout, items, desc, false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
