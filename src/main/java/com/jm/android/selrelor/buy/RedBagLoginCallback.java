/*
 * After the activity's red-bag request succeeds, adds the deal to the cart without a login check;
 * a failure does nothing.
 */
package com.jm.android.selrelor.buy;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;

 class RedBagLoginCallback implements SelreLorBaseActivity.RedBagListener {
    final ProductBuyHelper owner;

     RedBagLoginCallback(ProductBuyHelper helper){
        owner = helper;
    }

    public void onSuccess() {
        CartItem cartItem = new CartItem();
        // Item id 123 becomes ",123,1": a leading comma, the id, then ",1".
        cartItem.itemId = "," + owner.dealEntity.item_id + ",1";
        cartItem.productType = ((ActiveDealsEntity) owner.dealEntity).type;
        cartItem.presell = false;
        AddCartLogic.getInstance().setNeedLogin(false).addWithParams(owner.activity, cartItem, null);
    }

    public void onFailure() {
    }
}
