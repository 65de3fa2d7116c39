/*
 * Opens an AdditionalDetailDialog with a fixed title, backed by the given RuleListAdapter. It does
 * so only when the info view has a detail bean with at least one rule.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import com.jm.android.selrelor.adapter.RuleListAdapter;
import com.jm.android.selrelor.views.AdditionalDetailDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RuleClickListener implements View.OnClickListener {

    final RuleListAdapter dialogAdapter;
    final ProductDetailAdditionalInfoView infoView;

    RuleClickListener(ProductDetailAdditionalInfoView view, RuleListAdapter adapter) {
        this.infoView = view;
        this.dialogAdapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // detailBean is checked first so ruleArray is read only when a bean exists; an empty rule
        // list opens nothing.
        if ((infoView.detailBean != null) && (infoView.detailBean.ruleArray.size() > 0)) {
            // Each qualifying click builds a new dialog and stores it in infoView.infoDialog in
            // place of any earlier one; the title and adapter are applied after show().
            infoView.infoDialog = new AdditionalDetailDialog(infoView.activity);
            infoView.infoDialog.show();
            infoView.infoDialog.setTitle("说明");
            infoView.infoDialog.setAdapter(dialogAdapter);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
