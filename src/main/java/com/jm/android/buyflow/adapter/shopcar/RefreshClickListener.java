/*
 * Handles the increase-quantity button of a cart item; a rapid burst of taps reported by the
 * button only shows a toast, otherwise the holder raises the quantity.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.view.View;

import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.res.R;
import com.selrelor.uiwidget.UnableQuickClickButton;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 数量按钮点击，快速连续点击时只提示
 * @see CartGoodsHolder
 */
@NBSInstrumented
class RefreshClickListener implements View.OnClickListener {
    final CartGoodsHolder adapter;

    RefreshClickListener(CartGoodsHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The cast requires this listener to be attached only to an UnableQuickClickButton; any
        // other view type throws ClassCastException.
        if (((UnableQuickClickButton) v).isFastMultipleClick()) {
            JmToast.show(adapter.contextRef.get().getString(R.string.fast_click_tip));
        } else {
            // The increase is delegated to the holder, which owns the item data and its limits.
            adapter.increaseQuantity();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
