/*
 * Holds a cart's totals as public fields with a no-argument constructor and Serializable support.
 * Amounts are kept as Strings, so callers must parse them before doing arithmetic.
 */
package com.jm.android.selrelor.handler;

import java.io.Serializable;

public class ShopCarSubmitHandler$CartSummary implements Serializable
{

    public String total_amount;
    public String total_quantity;
    public String total_items_amount;
    public String total_delivery_fee;
    public String delivery_fee_reduction;
    public String balance;
    public String total_promo_card_effect_params;
    public String total_red_envelope_effect_params;
    public String payment_total_amount;
    public String already_verify_mobile;
    public String show_cod;
    /**
     * This is the only primitive field here, so it starts as false rather than null.
     */
    public boolean isPayBalanceChecked;
    public String order_discount_price;
    public String order_discount_desc;
    public String orgin_total_amount;
    public String orgin_total_delivery_fee;
    public String orgin_payment_total_amount;


    public ShopCarSubmitHandler$CartSummary()
    {
    }
}
