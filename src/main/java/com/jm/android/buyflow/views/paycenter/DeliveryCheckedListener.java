/*
 * Reacts to a delivery radio choice by looking up the DeliveryInfo mapped to the checked id. It
 * passes that info to the shop bottom view's listener, then updates the shown total from its
 * orderPayAmount.
 */
package com.jm.android.buyflow.views.paycenter;

import android.widget.RadioGroup;

import com.jm.android.buyflow.bean.paycenter.DeliveryInfo;

import java.util.List;

class DeliveryCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final PayCenterShopBottomView shopBottomView;
    final List deliveries;

    DeliveryCheckedListener(PayCenterShopBottomView shopBottomView, List deliveries) {
        this.shopBottomView = shopBottomView;
        this.deliveries = deliveries;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId must be a key in deliveryInfoMap, since the result is dereferenced two lines
        // below.
        DeliveryInfo deliveryInfo = shopBottomView.deliveryInfoMap.get(checkedId);
        shopBottomView.listener.onDeliveryChanged(deliveries, deliveryInfo);
        shopBottomView.setTotalAmount(deliveryInfo.orderPayAmount);
    }

}
