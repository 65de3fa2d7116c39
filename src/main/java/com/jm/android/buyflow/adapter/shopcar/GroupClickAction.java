/*
 * Runs when a page action on an expired group finishes: it logs a click_material event with the
 * given params, then sends every child item of the holder's group to the data manager through
 * updateChildren.
 */
package com.jm.android.buyflow.adapter.shopcar;

import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.buyflow.bean.shopcar.GroupsBean;
import com.jm.android.buyflow.listener.PageActionCallback;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;

import java.util.List;
import java.util.Map;

class GroupClickAction
        implements PageActionCallback {
    final ExpiredGroupHolder controller;
    final Map params;

    GroupClickAction(ExpiredGroupHolder expiredGroupHolder, Map map) {
        this.controller = expiredGroupHolder;
        this.params = map;
    }

    @Override
    public void onComplete() {
        StatisticsHelper.trackMapEvent("click_material", this.params, controller.contextRef.get());
        // The holder's data must be a GroupsBean, as set by bindItem.
        List<CartItemsBean> allChildren = ((GroupsBean) controller.data).getAllChildren();
        controller.presenter.getCartPresenter().getDataManager().updateChildren(allChildren);
    }
}
