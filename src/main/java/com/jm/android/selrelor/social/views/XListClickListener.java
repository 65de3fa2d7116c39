/*
 * Click listener that asks the given XListView to start loading more items, wrapped in NBS click
 * tracing enter and exit calls.
 */
package com.jm.android.selrelor.social.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/*
* listView 加载更多的点击事件监听
* */
@NBSInstrumented
class XListClickListener implements View.OnClickListener {
    final XListView listView;

    XListClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.listView.startLoadMore();
        NBSEventTraceEngine.onClickEventExit();
    }
}
