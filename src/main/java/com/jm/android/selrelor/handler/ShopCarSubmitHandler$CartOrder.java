/*
 * Holds one cart order's values as public, mostly String fields with a no-argument constructor.
 * Because the class implements Serializable, instances can be written out whole. Any field left
 * unset stays null.
 */
package com.jm.android.selrelor.handler;

import java.io.Serializable;
import java.util.List;

public class ShopCarSubmitHandler$CartOrder implements Serializable
{

    public String promo_cardno;
    public String delivery_fee;
    public String red_envelope_effect_params_real;
    public String delivery_fee_reduction;
    public String items_quantity;
    public String items_amount;
    public String cart_key;
    public String red_envelope_card_no;
    /**
     * This is a raw List, so the compiler fixes no element type and readers must cast each element
     * they take out.
     */
    public List itemDetailList;
    public String express_selector;
    public String logistic_preference;
    public String redeem_quantity;
    public String shipping_system_id;
    public String promo_card_effect_params;
    public String promo_card_effect_method;
    public String red_envelope_effect_params;
    public String show_cod;
    public String group;
    public String shipping_system_type;
    public String shipping_system_name;
    public String order_discount_price;
    public String order_discount_desc;

    public ShopCarSubmitHandler$CartOrder()
    {
    }
}
