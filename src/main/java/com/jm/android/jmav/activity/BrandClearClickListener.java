/*
 * Clears the brand filter and reruns the search. Every brand option loses both its checked and
 * selected flags, the option list redraws and the filter views resync. The result list then shows
 * its loading view and restarts from page 1 before doSearch runs.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click callback for clear button of brand filter view in search
 */
@NBSInstrumented
class BrandClearClickListener implements View.OnClickListener {
    final ProductSearchView view;
    final SimpleTextTickAdapter adapter;

    BrandClearClickListener(ProductSearchView view, SimpleTextTickAdapter adapter) {
        this.view = view;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // brandOptions may be null; the flag loop is then skipped, but the redraw, resync and
        // search still run.
        if (view.brandOptions != null) {
            int size = view.brandOptions.size();
            for (int i = 0; i < size; ++i) {
                XingDianSearchDataRsp.ItemFilterBean.BrandInfoBean.OptionsBean option = view.brandOptions.get(i);
                option.isChecked = false;
                option.isSelected = false;
            }
        }
        adapter.notifyDataSetChanged();
        view.syncFilterViews();

        view.resultHolder.loadingView.setVisibility(View.VISIBLE);
        // Resetting the page to 1 before doSearch makes the cleared filter fetch from the first
        // page, whatever page load-more had reached.
        view.resultHolder.page = 1;
        view.doSearch();
        NBSEventTraceEngine.onClickEventExit();
    }
}
