package com.jm.android.selrelor.buyflow.listener;

import com.jm.android.selrelor.buyflow.bean.paycenter.OrderItem;

/**
 * What the pay center's section views ask of the page: the address, ID-card, delivery-time and
 * invoice rows, and each shop's cash coupon / red envelope and discount detail, the latter keyed
 * by the shop order's orderKey.
 */
public interface OrderActionListener {

    void onAddressClick();

    void onUnreachableAddressClick();

    void onBindIdCardClick(boolean fromLocation);

    void onDeliveryTimeClick();

    void onInvoiceClick();

    void onInvoiceTipsClick();

    void onPcoUse(String orderKey);

    void onPcoCancel(String orderKey);

    void onUseRedpaket(String orderKey);

    void onRedpaketCancel(String orderKey);

    void onDiscountDetail(OrderItem orderItem);
}
