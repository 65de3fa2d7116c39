/*
 * Click listener for a sale-out group's favorite shortcut. It records a click_material event with
 * the map it was built with, then asks the cart handler to favorite every item in the group,
 * between the tracing engine's enter and exit calls.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.view.View;

import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.buyflow.bean.shopcar.GroupsBean;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.Map;

@NBSInstrumented
class MaterialClickListener implements View.OnClickListener {
    final ExpiredGroupHolder holder;
    /**
     * Raw map shared with the holder's view_material event, so both events carry the same position
     * and page values.
     */
    final Map params;

    MaterialClickListener(ExpiredGroupHolder holder, Map params) {
        this.holder = holder;
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        StatisticsHelper.trackMapEvent("click_material", params, holder.contextRef.get());
        // holder.data is read at click time, so the action applies to whatever group the holder
        // shows at that moment.
        List<CartItemsBean> items = ((GroupsBean) holder.data).getAllChildren();
        holder.presenter.getCartPresenter().getCartHandler().favoriteItems(items);
        NBSEventTraceEngine.onClickEventExit();
    }
}
