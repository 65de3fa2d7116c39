/*
 * Per-order section of the confirmation response, read by fastjson. It holds products, delivery
 * options, discounts, deposit and balance lines, red-envelope and promo-card data, and rule
 * descriptions. @JSONField maps each snake_case key to its field, and the nested static classes
 * cover the sections whose types are defined here. Money values stay strings.
 */
package com.jm.android.selrelor.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class OrderItem implements Serializable {
    @JSONField(name = "need_express")
    public int needExpress;
    @JSONField(name = "order_key")
    public String orderKey;// order的key
    // 商品信息数组
    public List<ProductItem> items;
    @JSONField(name = "balance_info")
    public BalanceInfo balanceInfo;
    @JSONField(name = "deposit_info")
    public DepositInfo depositInfo;
    @JSONField(name = "delivery_info")
    public List<DeliveryInfo> deliveryInfo;// 配送信息
    @JSONField(name = "discount_info")
    public DiscountInfo discountInfo;// 优惠信息
    /**
     * The key order_pay_amount fills orderAmount. DeliveryInfo maps the same key to
     * orderPayAmount.
     */
    @JSONField(name = "order_pay_amount")
    public String orderAmount;// 总价
    @JSONField(name = "order_discount_price")
    public String orderDiscountPrice;// 订单优惠 元
    @JSONField(name = "red_envelope")
    public RedEnvelope redEnvelope;
    @JSONField(name = "promo_card")
    public PromoCard promoCard;// 加价券

    @JSONField(name = "order_type")
    public String orderType; // 订单类型(neidian（内电），waidian（外电）)
    @JSONField(name = "seller_desc")
    public String sellerDesc; // 仅包含一个"自营"或为空

    @JSONField(name = "match_rule_desc")
    public List<MatchRuleDescItem> matchRuleDesc;

    @JSONField(name = "simple_promo_card_and_red_envelope")
    public SimpleCardAndEnvelope simpleCardAndEnvelope;

    /**
     * The key rule_discount fills the field spelled rulerDiscount.
     */
    @JSONField(name = "rule_discount")
    public RuleDiscount rulerDiscount; // 规则折扣

    // 规则折扣
    public static class RuleDiscount implements Serializable {
        public String title;
        public String order_discount_price_desc;
    }

    /**
     * Inside OrderItem this nested DiscountInfo hides the top-level DiscountInfo of the same
     * package. The discountInfo field therefore takes this shape, with discount_title and
     * discount_view, rather than title and products.
     */
    public static class DiscountInfo implements Serializable {
        public String discount_title; // 使用加价卡的额度显示 比如：减7
        public DiscountView discount_view;

        public static class DiscountView implements Serializable {
            public String title;// 标题
            public List<Item> items;// 该key下为一个数组格式的数据，包含商品的数量，图片、小标题、价格
            public String footer;// 点击该区域跳转到会员的编辑页面

            public static class Item implements Serializable {
                public String image;
                public String quantity;
                public String item_short_name;
                public String item_price;
                public String item_discount_price; // 使用加价卡的额度显示 比如：减7
            }
        }
    }

    public static class DepositInfo implements Serializable {
        public String title;// 支付定金标题
        public String desc;
        public String price_desc;// 定金的具体金额
    }

    public static class BalanceInfo implements Serializable {
        public String title;
        public String desc;
        public String price_desc;
    }

    public static class SimpleCardAndEnvelope implements Serializable {
        public String title;
        public String more_desc;
        public String price_desc;
        public String price_desc_mode;
        public String discount_desc;
        /**
         * list_show is an Integer, so an absent key leaves it null. Check for null before
         * unboxing.
         */
        public Integer list_show;// 是否展示加价券/红包卡列表 0不展示 1展示。当0的时候，点击返回或取消，在最外层的支付车牌旁边会有提示弹窗，然后展示加价券/红包卡列表
    }

    /**
     * Each element of matchRuleDesc is one rule entry, and every value, rule_id included, is a
     * string.
     */
    public static class MatchRuleDescItem implements Serializable {
        public String item_value;
        public String rule_tag; // 中 亮/灰
        public String rule_desc;
        public String rule_id;
        public String display_name;
        public String short_desc;
    }

}
