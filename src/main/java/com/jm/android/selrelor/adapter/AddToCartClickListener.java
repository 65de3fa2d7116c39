/*
 * Handles the confirm button of the size dialog. It needs a size already chosen on the shared
 * owner adapter, then dismisses the dialog. Action 1 sends the chosen SKU to the wish-list
 * request; action 0 records the price, attaches a tracking event and adds the product to the cart.
 * The owner's selectedSize is cleared at the end so the next dialog starts without a choice.
 */
package com.jm.android.selrelor.adapter;

import android.text.TextUtils;

import com.jm.android.selrelor.statistics.EagleEyeEvent;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.selrelor.views.SkuDialog;

/**
 * desc: 尺码弹窗确认按钮监听
 */
class AddToCartClickListener implements SkuDialog.SkuConfirmListener{
    final DealListAdapter owner;
    final SkuDialog dialog;
    final int action;

    AddToCartClickListener(DealListAdapter owner, SkuDialog dialog, int action) {
        this.owner = owner;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onConfirmClicked() {
        // With no size chosen, the dialog stays open and only a toast is shown.
        if (owner.selectedSize == null) {
            UiUtils.showToast(owner.activity, "请选择一项吧~");
            return;
        }
        dialog.dismiss();
        String skuid;
        skuid = owner.product.getItemId();
        // A null item id is passed on as an empty string.
        if(skuid == null) skuid="";
        if (action == 1) {
            owner.activity.requestDealToWishList(owner.selectedSize.getSku(), skuid, 1,
                    owner.product);
        } else if (action == 0) {
            // Records the deal's selrelor_price under its item_id before adding it to the cart.
            owner.priceMap.put(owner.dealEntity.item_id,
                    owner.dealEntity.selrelor_price);

            owner.product.setSelectedSku(owner.selectedSize.getSku());
            EagleEyeEvent eagleEyeEvent = new EagleEyeEvent();
            eagleEyeEvent.eagleEventPage = owner.activity.eagleEyeCrrentPage;
            // Example: an empty activity attribute and position 3 give "pos=3", while attribute
            // "a=1" gives "a=1&pos=3".
            if (TextUtils.isEmpty(owner.activity.eagleEyeCrrentPageAttri)) {
                eagleEyeEvent.eagleEventPageAttri = "pos=" + owner.position;
            } else {
                eagleEyeEvent.eagleEventPageAttri = owner.activity.eagleEyeCrrentPageAttri + "&pos=" + owner.position;
            }
            owner.product.setEyeEvent(eagleEyeEvent);
            owner.activity.addToShopcar(owner.product, 1);
        }
        // Reached for every action, including one that matches neither branch and only dismissed
        // the dialog.
        owner.selectedSize = null;
    }
}
