/*
 * Response read by fastjson, where @JSONField maps each snake_case key to a camelCase field;
 * status has no annotation and is matched by its own name. Every amount is a string except
 * needAmount, an int that reads 0 when its key is absent.
 */
package com.jm.android.selrelor.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class CancelUseTicketBean extends BaseRsp {

    @JSONField(name = "total_amount")
    public String totalAmount;

    @JSONField(name = "red_discount_price")
    public String redDiscountPrice;

    @JSONField(name = "red_discount_price_desc")
    public String redDiscountPriceDesc;

    @JSONField(name = "promo_discount_price")
    public String promoDiscountPrice;

    @JSONField(name = "promo_discount_price_desc")
    public String promoDiscountPriceDesc;

    @JSONField(name = "need_amount")
    public int needAmount;

    @JSONField(name = "cart_key_amount")
    public String cartKeyAmount;

    public String status;

    @JSONField(name = "cart_key")
    public String cartKey;
}
