/*
 * Response bean for cancelling a ticket use. fastjson maps the snake_case JSON keys onto camelCase
 * fields through @JSONField, and every amount arrives as a string except needAmount.
 */
package com.jm.android.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class CancelUseTicketBean extends BaseRsp{

        public String status;
        @JSONField(name = "promo_discount_price")
        public String promoDiscountPrice;
        @JSONField(name = "red_discount_price")
        public String redDiscountPrice;
        /**
         * Bound as an int, so a missing key leaves it 0.
         */
        @JSONField(name = "need_amount")
        public int needAmount;
        @JSONField(name = "cart_key")
        public String cartKey;
        @JSONField(name = "promo_discount_price_desc")
        public String promoDiscountPriceDesc;
        @JSONField(name = "red_discount_price_desc")
        public String redDiscountPriceDesc;
        @JSONField(name = "cart_key_amount")
        public String cartKeyAmount;
        @JSONField(name = "total_amount")
        public String totalAmount;
}
