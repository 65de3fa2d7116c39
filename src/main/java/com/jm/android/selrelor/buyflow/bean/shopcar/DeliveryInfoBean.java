/*
 * Delivery-fee row in the cart list, reported to the adapter as view type 5.
 */
package com.jm.android.selrelor.buyflow.bean.shopcar;

public class DeliveryInfoBean extends ShopCarItem {
    public String fee_status;
    public String desc;
    public String url;

    @Override
    public int getItemType() {
        return 5;
    }
}
