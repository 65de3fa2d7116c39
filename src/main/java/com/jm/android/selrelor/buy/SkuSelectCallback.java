/*
 * Receives the SKU dialog's confirmed choice and completes the action chosen when the dialog
 * opened: type 1 adds the chosen SKU and count to the wish list, and type 0 sets it as the cart
 * selection and adds it. The subscribe and stock callbacks do nothing.
 */
package com.jm.android.selrelor.buy;

import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.pojo.SkuAttrListBean;
import com.jm.android.selrelor.views.SkuDetailDialog;

import java.util.List;

 class SkuSelectCallback implements SkuDetailDialog.OnSkuSelectListener {
    private final ProductBuyHelper owner;
    private final int type;

     SkuSelectCallback(ProductBuyHelper helper, int type) {
        owner = helper;
        this.type = type;
    }

    public void onSubscribe() {
        // 暂不处理
    }

    public void onSizeConfirmed(SizesBean sizesBean) {
        if (sizesBean == null) {
            return;
        }
        // The quantity picked in the dialog replaces the fixed quantity of 1 that ProductBuyHelper
        // uses when a single size skips the dialog.
        int count = sizesBean.getBuyCount();
        if (type == 1) {
            AddWishLogic.getInstance().setActivity(owner.activity).setCheckLogin(false).addToWish(owner.productInfo, sizesBean.getSku(), count);
        } else if (type == 0) {
            // Writes into the helper's shared productInfo, so the last confirmed SKU stays there
            // until handleBuyClick builds a new one.
            owner.productInfo.setSelectedSku(sizesBean.getSku());
            if (owner.eyeEvent != null) {
                owner.productInfo.setEyeEvent(owner.eyeEvent);
            }
            AddCartLogic.getInstance().setActivity(owner.activity).setNeedLogin(false).addToCart(owner.productInfo, count);
        }
    }

    @Override
    public void onStockResult(boolean b, List<SkuAttrListBean> list, List<SizesBean> list1) {

    }
}
