/*
 * Holds one cart line's values as public, mostly String fields in a Serializable class, with a
 * constructor that sets the two Boolean flags.
 */
package com.jm.android.selrelor.handler;

import java.io.Serializable;

public class ShopCarSubmitHandler$ItemDetail implements Serializable
{

    public Boolean IsFirst;
    public Boolean IsLast;
    public String order_id;
    public String sku_no;
    public String deal_hash_id;
    public String product_id;
    public String item_price;
    public String item_total_amount;
    public String quantity;
    public String item_short_name;
    public String item_category;
    public String attribute;
    public String user_purchase_limit;
    public String is_free_shipping;
    public String redeem_lowest_total_price;
    public String item_delivery_fee;
    public String img;
    public String item_key;
    public String cart_key;
    public String product_url;
    public String crash_my;
    /**
     * This field and isshipping are primitives, so they start at 0 rather than null.
     */
    public int list_size;
    public String promo_card_effect_params;
    public String shipping_system_name;
    public double isshipping;

    public ShopCarSubmitHandler$ItemDetail()
    {
        // Setting both flags to false here means they start non-null, unlike the String fields,
        // which start null.
        IsFirst = Boolean.valueOf(false);
        IsLast = Boolean.valueOf(false);
    }
}
