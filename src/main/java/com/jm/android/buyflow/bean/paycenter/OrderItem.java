/*
 * Describes one order on the confirmation page, bound by fastjson from snake_case keys. Besides
 * amounts and seller data, it holds discount, card, envelope, balance, deposit, tax and delivery
 * blocks, most of them as nested static classes here, plus the goods list. Every nested class
 * implements Serializable, so an OrderItem can be Java-serialized with its children as long as the
 * external types it references are serializable too.
 */
package com.jm.android.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.buyflow.bean.shopcar.ShoppeInfo;

import java.io.Serializable;
import java.util.List;

public class OrderItem implements Serializable {

    /**
     * The order_pay_amount key lands in orderAmount, a name that differs from the key.
     */
    @JSONField(name = "order_pay_amount")
    public String orderAmount;

    @JSONField(name = "seller_desc")
    public String sellerDesc;

    @JSONField(name = "seller_icon")
    public String sellerIcon;
    @JSONField(name = "order_type")
    public String orderType;

    @JSONField(name = "promo_card")
    public PromoCard promoCard;
    @JSONField(name = "red_envelope")
    public RedEnvelope redEnvelope;
    @JSONField(name = "balance_info")
    public BalanceInfo balanceInfo;
    /**
     * The rule_discount key binds to the field spelled rulerDiscount.
     */
    @JSONField(name = "rule_discount")
    public RuleDiscount rulerDiscount;
    @JSONField(name = "order_discount_price")
    public String orderDiscountPrice;

    @JSONField(name = "match_rule_desc")
    public List<MatchRuleDescItem> matchRuleDesc;
    @JSONField(name = "order_key")
    public String orderKey;
    @JSONField(name = "order_tax_fee_info")
    public OrderTaxFeeInfo orderTaxFeeInfo;
    @JSONField(name = "seller_type")
    public String sellerType;

    @JSONField(name = "simple_promo_card_and_red_envelope")
    public SimpleCardAndEnvelope simpleCardAndEnvelope;
    @JSONField(name = "service_fee")
    public String serviceFee;
    @JSONField(name = "shoppe_info")
    public ShoppeInfo shoppeInfo;
    public List<ProductItem> items;
    /**
     * This is the nested OrderItem.DiscountInfo, which shadows the top-level paycenter
     * DiscountInfo; the two have different fields.
     */
    @JSONField(name = "discount_info")
    public DiscountInfo discountInfo;//优惠信息

    /**
     * An int flag, so it is 0 when the key is missing.
     */
    @JSONField(name = "need_express")
    public int needExpress;
    /**
     * A list, one entry per delivery option of this order.
     */
    @JSONField(name = "delivery_info")
    public List<DeliveryInfo> deliveryInfo;//配送信息
    @JSONField(name = "deposit_info")
    public DepositInfo depositInfo;//定金信息
    /**
     * The JSON key is confirm_delivery_time. ConfirmPoint is Serializable, so it is carried along
     * when an OrderItem is Java-serialized.
     */
    @JSONField(name = "confirm_delivery_time")

    public ConfirmPoint confirmPoint;

    public static class ConfirmPoint implements Serializable {
        public String point_word;
        public String title;
        public String description;
        public String description_link;
    }

    public static class BalanceInfo implements Serializable {
        public String title;
        public String price_desc;
        public String desc;
    }

    public static class DepositInfo implements Serializable {
        public String title;
        public String price_desc;
        public String desc;
    }

    public static class DiscountInfo implements Serializable {
        public String discount_title;
        public DiscountView discount_view;

        public static class DiscountView implements Serializable {
            public String title;
            public String footer;
            public List<Item> items;

            public static class Item implements Serializable {
                public String item_short_name;
                public String image;
                public String item_discount_price;
                public String quantity;
                public String item_price;
            }

        }

    }

    public static class OrderTaxFeeInfo implements Serializable {
        @JSONField(name = "tax_fee_title_desc")
        public String taxFeeTitleDesc;
        @JSONField(name = "tax_fee_title")
        public String taxFeeTitle;
        @JSONField(name = "goods_tax_info")
        public GoodsTaxInfo goodsTaxInfo;
    }


    public static class SimpleCardAndEnvelope implements Serializable {

        public String discount_desc;
        public String price_desc;
        public String title;
        public String more_desc;
        /**
         * Declared as Integer, so a missing list_show is null and unboxing it would throw.
         */
        public Integer list_show;
        public String price_desc_mode;
    }


    public static class RuleDiscount implements Serializable {
        public String title;
        public String order_discount_price_desc;
    }

    /**
     * One matched rule, with its tag, id, value and display texts kept as strings.
     */
    public static class MatchRuleDescItem implements Serializable {
        public String rule_tag;
        public String item_value;
        public String rule_id;
        public String display_name;
        public String rule_desc;
        public String short_desc;
    }
}
