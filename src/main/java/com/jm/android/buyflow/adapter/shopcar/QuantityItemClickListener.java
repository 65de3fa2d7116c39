/*
 * Handles a pick from the quantity selection list. It closes the dialog and parses the chosen
 * entry. When the value counts as changed, it records a statistics event and asks the cart
 * presenter to update the item with JSON built by the holder.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.selrelor.baselib.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 数量选择项点击
 * @see CartGoodsHolder
 */
@NBSInstrumented
class QuantityItemClickListener implements AdapterView.OnItemClickListener {
    final CartGoodsHolder adapter;
    final Dialog dialog;
    final String[] quantities;
    /**
     * Compared as currentQuantity + 1 against the pick: with currentQuantity 2, choosing "3" sends
     * nothing, while choosing "5" tracks and updates to 5.
     */
    final int currentQuantity;

    QuantityItemClickListener(CartGoodsHolder adapter, Dialog dialog, String[] quantities, int currentQuantity) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.quantities = quantities;
        this.currentQuantity = currentQuantity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The dialog closes before the comparison, so even an unchanged pick dismisses it.
        dialog.dismiss();
        // position indexes quantities directly, so the array order must match the list shown in
        // the dialog.
        int quantity = StringUtils.toInt(quantities[position]);
        if (quantity != currentQuantity + 1) {
            StatisticsHelper.trackEventWithCategory(adapter.contextRef.get(), "购物车",
                    "修改商品数操作",
                    "操作结果","修改商品数为：" + quantity);
            // The holder's data is cast to CartItemsBean, so this listener fits only rows bound to
            // that type.
            adapter.presenter.getCartPresenter().getPresenter().updateQuantity(adapter.buildQuantityJson(quantity), (CartItemsBean) adapter.data);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
