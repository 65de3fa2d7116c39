/*
 * One discounted product row. The original price, the discounted price and the quantity are all
 * kept as display strings.
 */
package com.jm.android.buyflow.bean.paycenter;

import java.io.Serializable;

public class DiscountProductInfo implements Serializable{
    public String img;
    public String real_title;
    public String real_desc;
    public String item_short_name;
    public String quantity;
    public String item_price;
    public String item_discount_price;
}
