/*
 * Forwards a list-item click, with its position and row id plus the entity list captured at
 * construction, to the adapter's onProductClicked, wrapped in trace events.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
class PageItemClickListener implements AdapterView.OnItemClickListener {
    final ActiveDealsPagerAdapter adapter;
    final ArrayList entities;

    PageItemClickListener(ActiveDealsPagerAdapter activeDealsPagerAdapter, ArrayList arrayList) {
        this.adapter = activeDealsPagerAdapter;
        this.entities = arrayList;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Enter and exit bracket the forwarded call, so the trace covers the time spent in
        // onProductClicked.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        this.adapter.onProductClicked(this.entities, position, id);
        NBSEventTraceEngine.onItemClickExit();
    }
}
