/*
 * Handles one button of a per-item action dialog in the cart. The constructor fixes which action
 * this instance runs, and onClick applies it to the single stored item, then dismisses the dialog.
 * Action 0 unselects the item through the cart presenter's data manager, 1 routes to the
 * similar-goods URL and 2 deletes the item. Each action logs its own statistics events, taking the
 * context from the holder's contextRef.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.app.Dialog;
import android.view.View;

import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@NBSInstrumented
class CartActionClickListener implements View.OnClickListener {
    final CartItemViewHolder adapter;
    final CartItemsBean item;
    /**
     * Chooses the branch in onClick: 0, 1 or 2. Any other value runs no branch and only dismisses
     * the dialog.
     */
    final int action;
    /**
     * Logged with click_material for action 0; similarStats is logged for action 1.
     */
    final Map clickStats;
    final Map similarStats;
    final Dialog dialog;

    CartActionClickListener(final CartItemViewHolder adapter,final CartItemsBean item,final int action,final Map clickStats,final Map similarStats,final Dialog dialog) {
        this.adapter = adapter;
        this.item = item;
        this.action = action;
        this.clickStats = clickStats;
        this.similarStats = similarStats;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The data manager's unselect and delete take a list, so the single item is wrapped in a
        // one-element list.
        List<CartItemsBean> targetData = new ArrayList<>();
        targetData.add(item);
        switch(action) {
            case 0:
                StatisticsHelper.trackMapEvent("click_material", clickStats, adapter.contextRef.get());
                adapter.presenter.getCartPresenter().getCartDataManager().unselect(targetData);
                break;
            case 1:
                /*
                 跳转到相似商品
                 */
                targetData.clear();
                StatisticsHelper.trackMapEvent("click_material", similarStats, adapter.contextRef.get());
                // The suffix is joined with '&', so similar_url is expected to already carry a
                // query string.
                RouteBuilder.create(item.view_similar.similar_info.similar_url+"&selllabel=delete").start(adapter.contextRef.get());
                break;
            case 2:
                /*
                删除商品
                 */
                adapter.presenter.getCartPresenter().getCartDataManager().delete(targetData);
                StatisticsHelper.trackEventWithCategory(adapter.contextRef.get(), "购物车", "删除商品", "商品类型", "普通");
                StatisticsHelper.trackEvent(adapter.contextRef.get(), "new_购物车_长按删除商品");
                StatisticsHelper.trackMapEvent("app_cart_product_delete", null, adapter.contextRef.get());
                break;
        }
        // Runs after whichever branch ran, or none, so the dialog closes once any button is
        // handled.
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
