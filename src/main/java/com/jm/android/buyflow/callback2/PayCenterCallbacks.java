/*
 * Callbacks through which payment-center logic pushes confirmation data to its display: pick-up
 * info, products and product details by key, delivery options together with the current choice,
 * address id, coupon code, dialogs, errors, mobile number changes, goods tax and order items.
 */
package com.jm.android.buyflow.callback2;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflow.bean.paycenter.DeliveryInfo;
import com.jm.android.buyflow.bean.paycenter.DialogInfo;
import com.jm.android.buyflow.bean.paycenter.GoodsTaxInfo;
import com.jm.android.buyflow.bean.paycenter.OrderItem;
import com.jm.android.buyflow.bean.paycenter.ProductItem;

import java.util.List;

public interface PayCenterCallbacks {



    void showPickUpInfo(ConfirmationShowBean.PickUpInfo pickUpInfo);
    void showProduct(String productId,ProductItem productItem);

    void showDeliveryOptions(List<DeliveryInfo> handDeliveryOption, DeliveryInfo selectedDeliveryOption);

    void showAddressId(String addressId);

    void showCouponCode(String couponCode);

    void showDialog(DialogInfo dialog);
    void showError(String error);
    void onMobileChanged(String phone);
    void showGoodsTax(GoodsTaxInfo goodsTax);
    void showOrderItem(OrderItem orderMap);
    void showProductDetail(String key ,ProductItem productItem);

}
