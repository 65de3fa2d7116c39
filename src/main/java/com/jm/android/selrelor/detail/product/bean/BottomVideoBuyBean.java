/*
 * Plain holder for the bottom purchase bar's values, mostly strings; only isVideoBuy has a
 * default, "0", while the other strings start null and count_down_end_time starts at zero.
 */
package com.jm.android.selrelor.detail.product.bean;

public class BottomVideoBuyBean {

    public String status;
    public String task_url;
    public String task_price;
    public String task_text;
    public String directPay_text;
    public String sku_price_tag;
    public String origin_price;
    public String show_countdown;
    public long count_down_end_time;
    public String limit_text;
    public String count;
    public String limit_num;
    public String isVideoBuy = "0";

}
