/*
 * Applies sku dialog choices to the main purchase flow. A chosen size becomes the selected sku;
 * the activity then marks the size list, applies the size and price, and either adds to the wish
 * list or rebinds the bottom button. A changed attribute set replaces the product's sizes and
 * attributes. When the change does not go straight to buying, the group-buy status is also
 * requested again behind a progress dialog.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.pojo.SkuAttrListBean;
import com.jm.android.selrelor.views.SkuDetailDialog;

import java.util.List;

class SkuDialogListener implements SkuDetailDialog.SkuCallback {

    final GroupDetailActivity activity;

    SkuDialogListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(SizesBean size) {
        if (size != null) {
            activity.selectedSku = size.getSku(); //保存下选中的Sku.
            activity.markChosenSize(activity.sizeList, activity.selectedSku);
            activity.onSizeChosen(size);
            activity.showProminentPrice(activity.selectedSku);
            activity.skuSelected = true;
            String mAction_type = activity.statusHandler.getBottom_button().getAction_type();
            // Only an action type of exactly "wish" triggers addToWish; any other value, including
            // null, rebinds the bottom button.
            if ("wish".equals(mAction_type)) {
                activity.addToWish(activity.selectedSku);
            } else {
                activity.bindBottomButton(false);
            }
        }
    }

    @Override
    public void onSkuChanged(boolean gotoBuy, List<SkuAttrListBean> skuAttrListBeans, List<SizesBean> sizes) {
        if (!gotoBuy) {
            activity.showProgressDialog();
            // The flag is raised before the status request starts, with the progress dialog
            // already showing.
            activity.ignoreNextEvent = true;
            activity.requestCoutuanStatus();
        }
        // Sizes are replaced before prepareSizeList runs, and the attribute list is replaced after
        // it.
        activity.productInfo.setSizes(sizes);
        activity.prepareSizeList();
        activity.productInfo.setSkuAttrListBeans(skuAttrListBeans);
    }

    @Override
    public void onSubscribe() {

    }
}
