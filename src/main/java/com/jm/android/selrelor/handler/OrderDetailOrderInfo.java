/*
 * Holds the summary of one order, with status, payment, price and time fields as strings, plus a
 * map from shipping number to ShippingInfo that OrderDetailHandler fills and then uses to attach
 * line items to shipments.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import java.util.HashMap;

import unnamed.ShippingInfo;

public class OrderDetailOrderInfo {

    private HashMap shippingNo2EntityMap;
    public String order_id;
    public String status;
    public String payment_method;
    public String payment_status;
    public String promo_cards;
    public String red_envelope_discount_price;
    public String price_discount_amount;
    public String promo_card_discount_price;
    public String order_discount_price;
    public String total_price;
    public String creation_time;
    public String payment_time;
    public String delivery_fee;
    public String balance_paid_amount;
    public String payment_amount;
    
    public OrderDetailOrderInfo() {
        shippingNo2EntityMap = new HashMap();
    }

    /**
     * Returns null at once for a null or empty number; otherwise returns the mapped shipment, or
     * null when the number is not present.
     */
    public ShippingInfo getShippingByNo(String s) {
        return TextUtils.isEmpty(s) ? null : (ShippingInfo)shippingNo2EntityMap.get(s);
    }

    public void setShippingNo2EntityMap(HashMap hashmap) {
        // Stores the given map itself, not a copy, so later changes made through the caller's
        // reference show up in lookups here.
        shippingNo2EntityMap = hashmap;
    }
}
