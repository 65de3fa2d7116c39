/*
 * Copies one purchased-item record from a JSON object into public string fields. Each key is read
 * with optString, so a missing key becomes an empty string rather than null, and parse never fails
 * on absent fields.
 */
package com.selrelor.girls.stay.data;

import com.jm.android.selrelor.baselib.request.IParser;

import org.json.JSONObject;

/**
 * 老包列表页面商品Item参数肢解类
 */
public class GirlsStayItem implements IParser {
    public String item_id;//商品id
    public String img;//商品图片
    public String title;//商品标题
    public String attribute;//商品属性
    public String price;//当前价格

    public String buy_date;//购买时间
    public String scheme;//点击跳转

    public String action_icon;
    public String action_scheme;

    public String sku_no;//商品sku
    public String hash_id;//deal_hash_id
    public String order_id;//订单id
    public String shipping_no;//发货批次号

    @Override
    public void parse(JSONObject jsonObj) {
        item_id = jsonObj.optString("item_id");
        img = jsonObj.optString("img");
        title = jsonObj.optString("title");
        attribute = jsonObj.optString("attribute");
        price = jsonObj.optString("price");

        // Field and key names differ in two places: buy_date is read from "buy_time", and hash_id
        // below is read from "deal_hash_id". Renaming either side means changing the other to
        // match.
        buy_date = jsonObj.optString("buy_time");
        scheme = jsonObj.optString("scheme");


        action_icon = jsonObj.optString("action_icon");
        action_scheme = jsonObj.optString("action_scheme");

        sku_no = jsonObj.optString("sku_no");
        hash_id = jsonObj.optString("deal_hash_id");
        order_id = jsonObj.optString("order_id");
        shipping_no = jsonObj.optString("shipping_no");
    }
}
