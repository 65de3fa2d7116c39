/*
 * Serializable gift entry made of string fields, where items nests entries of the same type so
 * that one gift can carry child gifts.
 */
package com.jm.android.buyflow.bean.shopcar;

import java.io.Serializable;
import java.util.List;

public class SaleGiftsBean implements Serializable {

    public String deal_hash_id;

    public String sku_no;
    public String quantity;
    public String is_get_giving;
    public String tip;
    public String condition_amount;
    public String image;
    public String item_short_name;
    public String attr_desc;
    public String promo_desc;
    public String is_no_giving;
    public String sale_status;
    public List<SaleGiftsBean> items;


}
