/*
 * Applies a sort choice at once, with no confirm step. A tap clears every entry's selected flag
 * and marks the tapped entry, then the list redraws, the filter views resync and the search reruns
 * from page 1 with the loading view shown.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click callback for sort tag of sort menu view in search
 */
@NBSInstrumented
class SearchTagClickListener implements View.OnClickListener {
    final SearchTagAdapter adapter;
    final ProductSearchView.SortEntry tag;

    SearchTagClickListener(SearchTagAdapter adapter, ProductSearchView.SortEntry tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        for (Object other : adapter.items) {
            ((ProductSearchView.SortEntry) other).selected = false;
        }
        // Since every entry was just cleared, the toggle always ends true, so tapping the current
        // sort keeps it selected rather than unselecting it.
        tag.selected = !tag.selected;
        adapter.notifyDataSetChanged();

        adapter.view.syncFilterViews();

        adapter.view.resultHolder.loadingView.setVisibility(View.VISIBLE);
        adapter.view.resultHolder.page = 1;
        adapter.view.doSearch();
        NBSEventTraceEngine.onClickEventExit();
    }
}
