/*
 * Passed by ShopCartClickListener as the confirm-button callback of its delete dialog; on
 * completion it records three analytics events, then fetches the selected items and hands them to
 * the presenter for deletion.
 */
package com.jm.android.buyflow.fragment.shopcar;

import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.buyflow.listener.PageActionCallback;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ConfirmDeleteCallback implements PageActionCallback {
    final ShopCartClickListener outer;

    ConfirmDeleteCallback(ShopCartClickListener outer) {
        this.outer = outer;

    }

    @Override
    public void onComplete() {
        Map<String, String> materialData = new HashMap<>();
        materialData.put("material_page", "app_cart_show");
        StatisticsHelper.trackMapEvent("click_delete_dialog", materialData, this.outer.fragment.getContext());
        StatisticsHelper.trackEvent(this.outer.fragment.getContext(), "new_\u8d2d\u7269\u8f66_\u7f16\u8f91\u72b6\u6001_\u5220\u9664\u5546\u54c1_\u786e\u8ba4\u5220\u9664");
        StatisticsHelper.trackEventWithValue(this.outer.fragment.getContext(), "\u8d2d\u7269\u8f66", "\u6279\u91cf\u5220\u9664\u5546\u54c1");
        // Uses the same false flag as the selection count check in the delete branch of
        // ShopCartClickListener, so the items deleted come from the selection that was counted.
        List<CartItemsBean> items = this.outer.fragment.mPresenter.getSelectedItems(false);
        this.outer.fragment.mPresenter.deleteItems(items);
    }
}
