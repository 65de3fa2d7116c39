/*
 * Retry handler for the cart's error view. An accepted tap makes errorRetryView invisible and, if
 * a presenter exists, asks it to reload the cart with false.
 */
package com.jm.android.buyflow.fragment.shopcar;

import android.view.View;

import com.selrelor.uiwidget.UnableQuickClickTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FloatingViewHideListener implements View.OnClickListener {
    final ShopCartFragment fragment;
    final UnableQuickClickTextView view;

    FloatingViewHideListener(ShopCartFragment shopCartFragment, UnableQuickClickTextView retryView) {
        this.fragment = shopCartFragment;
        this.view = retryView;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The parameter named view hides the field, so this.view is needed to reach the retry text
        // view. When its isFastMultipleClick(1500) check returns true, the tap does nothing.
        if (!this.view.isFastMultipleClick(1500)) {
            fragment.errorRetryView.setVisibility(4);
            if (fragment.mPresenter != null) {
                fragment.mPresenter.loadCartData(false);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
