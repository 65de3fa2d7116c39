/*
 * Plain field holder; list nests entries of the same type, so one instance can carry a title and
 * style above child entries with amounts, status and validity text.
 */
package com.jm.android.buyflow.bean.shopcar;

import java.util.List;

public class ShopCarCollarBean {

    public String title;
    public String style;
    public List<ShopCarCollarBean> list;

    public String pool_id;
    public String amount;
    public String status;
    public String source;
    public String plan_id;
    public String effect_desc;
    public String validity_range;
    public String time_desc;
    public String validity_condition;
    public String minimal_order_amount;


}
