/*
 * Forwards list item clicks on the payment success screen to the fragment's onItemClick with the
 * same parent, view, position and id. The fragment owns all item handling.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PaymentSuccessItemClickListener implements AdapterView.OnItemClickListener {
    final PaymentResultSuccessFragment_ViewBinding binding;
    final PaymentResultSuccessFragment fragment;

    PaymentSuccessItemClickListener(PaymentResultSuccessFragment_ViewBinding viewBinding, PaymentResultSuccessFragment successFragment) {
        this.binding = viewBinding;
        this.fragment = successFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The trace enter and exit calls bracket the fragment call. The exit call is reached only
        // if onItemClick returns normally.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        fragment.onItemClick(parent, view, position, id);
        NBSEventTraceEngine.onItemClickExit();
    }
}
