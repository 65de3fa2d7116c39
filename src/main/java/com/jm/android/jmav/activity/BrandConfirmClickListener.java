/*
 * Commits the brand choices made in the filter menu. Each option's draft isChecked flag is copied
 * into isSelected, the filter views resync, and a new search starts from page 1 with the loading
 * view shown.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click callback for confirm button of brand filter view in search
 */
@NBSInstrumented
class BrandConfirmClickListener implements View.OnClickListener {

    final ProductSearchView view;

    BrandConfirmClickListener(ProductSearchView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        for (XingDianSearchDataRsp.ItemFilterBean.BrandInfoBean.OptionsBean option : view.brandOptions) {
            // isChecked is flipped by each option tap without searching; only this copy turns
            // those taps into selected options.
            option.isSelected = option.isChecked;
        }
        view.syncFilterViews();

        view.resultHolder.loadingView.setVisibility(View.VISIBLE);
        view.resultHolder.page = 1;
        view.doSearch();
        NBSEventTraceEngine.onClickEventExit();
    }
}
