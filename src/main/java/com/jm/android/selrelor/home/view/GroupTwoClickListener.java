package com.jm.android.selrelor.home.view;

import android.view.View;

import com.jm.android.selrelor.handler.ActivityListHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * The second tab of a call-activity list: shows the second group's items and marks the second tab.
 */
class GroupTwoClickListener implements View.OnClickListener {
    final CallActivityListView host;
    final List<ActivityListHandler.MixItem> items;
    final String desc;

    GroupTwoClickListener(CallActivityListView host, List<ActivityListHandler.MixItem> items, String desc) {
        this.host = host;
        this.items = items;
        this.desc = desc;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // showGroupOne is the one that colors the second tab (see setData2).
        host.showGroupOne(host.listLayout, items, desc, false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
