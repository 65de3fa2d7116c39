/*
 * Receives the SKU confirmation from the dialog opened in onAddToCartWithSku and forwards the
 * choice to the cart or wish-list path, depending on the action given at construction.
 */
package com.jm.android.selrelor.buy.request;

import com.jm.android.selrelor.buy.model.CartItemParams;
import com.jm.android.selrelor.buy.model.WishItemParams;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.pojo.SkuAttrListBean;
import com.jm.android.selrelor.views.SkuDetailDialog;

import java.util.List;

class SkuSelectListener implements SkuDetailDialog.OnSkuSelectListener {
    final AddCartManager2 manager;
    final CartItemParams item;
    final int action;

    SkuSelectListener(AddCartManager2 manager, CartItemParams item, int action) {
        this.manager = manager;
        this.item = item;
        this.action = action;
    }

    @Override
    public void onSizeConfirmed(SizesBean size) {
        // A null size does nothing. The chosen sku and buy count are written into the shared item
        // first, so the cart path sends them.
        if (size != null) {
            int quantity = size.getBuyCount();
            item.setSelectedSku(size.getSku());
            item.setQuantity(quantity);
            // Action 1 builds a separate WishItemParams from the item, action 0 sends the updated
            // item to the cart, and any other value sends nothing.
            if (action == 1) {
                WishItemParams params = new WishItemParams();
                params.setProductScheme(item.getProductScheme());
                params.setQuantity(quantity);
                params.setSelectedSku(size.getSku());
                params.setProStatus(item.getStartTime());
                params.setItemId(item.getItemId());
                manager.onBuyNow(params);
            } else if (action == 0) {
                manager.onAddToCart(item);
            }

        }
    }

    /**
     * Stock results and subscribe clicks are ignored here.
     */
    @Override
    public void onStockResult(boolean isAllSkuSelected, List<SkuAttrListBean> skuAttrListBeans, List<SizesBean> sizeList) {

    }

    @Override
    public void onSubscribe() {

    }
}
