/*
 * One product in a member-benefit list. Prices and quantity arrive as strings and must be parsed
 * before any arithmetic.
 */
package com.jm.android.selrelor.buyflow.bean.paycenter;

import java.io.Serializable;

public class DiscountProductInfo implements Serializable {
    public String img;// 商品小图的URL
    public String item_short_name;// 商品短描述
    public String item_price;// 商品价格
    public String quantity;// 商品的购买数量
    public String item_discount_price;// 优惠后的价格（元）
    public String real_title;// 实物商品优惠描述
    public String real_desc;// 实物商品优惠描述详情
}
