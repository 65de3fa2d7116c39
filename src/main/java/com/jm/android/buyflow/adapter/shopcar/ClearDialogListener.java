/*
 * Runs when the clear option of the clear-invalid dialog completes. If the holder has bound data,
 * it records two statistics events and then asks the cart handler to delete every item in the
 * group.
 */
package com.jm.android.buyflow.adapter.shopcar;

import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.buyflow.bean.shopcar.GroupsBean;
import com.jm.android.buyflow.listener.PageActionCallback;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;

import java.util.List;

class ClearDialogListener implements PageActionCallback {
    final ExpiredGroupHolder holder;

    ClearDialogListener(ExpiredGroupHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onComplete() {
        // A holder with no bound data does nothing, so no event is recorded and no delete is sent.
        if (holder.data != null) {
            StatisticsHelper.trackMapEvent("app_cart_product_clear", null, holder.contextRef.get());
            StatisticsHelper.trackEventWithValue(holder.contextRef.get(), "购物车_失效分组展示", "购物车_失效分组_清空失效商品_确认");
            // The list holds all children of the group taken from holder.data at confirm time.
            List<CartItemsBean> items = ((GroupsBean) holder.data).getAllChildren();
            holder.presenter.getCartPresenter().getCartHandler().deleteItems(items);
        }
    }
}
