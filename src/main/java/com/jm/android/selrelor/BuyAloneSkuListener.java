/*
 * Receives sku dialog callbacks for the buy-alone flow. It stores the chosen size and its quantity
 * on the activity, and it copies the dialog's attribute and size lists into the status handler's
 * buy-alone data.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.pojo.SkuAttrListBean;
import com.jm.android.selrelor.views.SkuDetailDialog;

import java.util.List;

class BuyAloneSkuListener implements SkuDetailDialog.SkuCallback {

    final GroupDetailActivity activity;

    BuyAloneSkuListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(SizesBean size) {
        if (size != null) {
            activity.buyAloneSize = size;
            // A buy count of 0 falls back to 1; any other count is kept as is.
            activity.buyQuantity = size.getBuyCount() == 0 ? 1 : size.getBuyCount();
            activity.bindBottomButton(true);
        }
    }

    @Override
    public void onSkuChanged(boolean gotoBuy, List<SkuAttrListBean> skuAttrListBeans, List<SizesBean> sizes) {
        // These lists go to the buy_alone data, not to productInfo as in the regular sku listener.
        activity.statusHandler.getBuy_alone().setSizes(sizes);
        activity.statusHandler.getBuy_alone().setSkuAttrListBeans(skuAttrListBeans);
    }

    @Override
    public void onSubscribe() {
    }
}
