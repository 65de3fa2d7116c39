/*
 * On each tap, shows or hides the policy description and records the open state on the product as
 * isClickOpenPolicyDesc.
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PolicyToggleClickListener implements View.OnClickListener {

    final PayCenterOrderCommodityView view;

    PolicyToggleClickListener(PayCenterOrderCommodityView view) {
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only GONE counts as hidden; a view that is INVISIBLE goes to the else branch, becomes
        // GONE, and has the flag set to false.
        if (view.policyDescTextView.getVisibility() == View.GONE) {
            view.policyDescTextView.setVisibility(View.VISIBLE);
            view.product.isClickOpenPolicyDesc = true;
        } else {
            view.policyDescTextView.setVisibility(View.GONE);
            view.product.isClickOpenPolicyDesc = false;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
