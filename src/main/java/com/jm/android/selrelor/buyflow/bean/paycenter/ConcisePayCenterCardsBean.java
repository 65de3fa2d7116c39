/*
 * Card-selection response read by fastjson. head_info drives the navigation bar, promo_card and
 * red_envelope share one card-list shape, and init_confirm_data links to the confirmation page.
 */
package com.jm.android.selrelor.buyflow.bean.paycenter;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

public class ConcisePayCenterCardsBean extends BaseRsp {

    public HeadInfoBean head_info;// 头部信息（包括导航栏标题和返回url）
    public CardsBean promo_card;// 加价卡信息
    public CardsBean red_envelope;// 红包卡信息
    public InitConfirmDataBean init_confirm_data;// confirmID，用来获取确认页信息
    public static class HeadInfoBean implements Serializable {
        public String title;// 导航栏标题
        public String back_url;// 返回按钮会回跳到该链接
        /**
         * hide_back and is_show are int flags that read 0 when their keys are absent.
         */
        public int hide_back;
        public int is_show;
        public String deeplink_domain;
        public String first_notice;
    }

    public static class InitConfirmDataBean implements Serializable {
        public int address_id;// 0为无地址，-1为虚拟地址(虚拟，实物都无配送地址)
        public String confirm_id;// confirmation的id
    }

    /**
     * promo_card and red_envelope both use this class, so the same reading and display code serves
     * both kinds of card.
     */
    public static class CardsBean implements Serializable {
        public int useable_num;// 可用数量(可使用的红包卡数量，只作统计)
        public int disable_num;// 不可用数量(需要支付后请求的)
        public String notice;// 卡券提示
        public List<CardBean> useable_cards;// 可用项
        public List<CardBean> disable_cards;// 不可用项
        public int is_default;// 是否默认选择（0为不选择，1为选择）
        public String discount_price_desc;// 使用卡后的描述，cards 列表中 is_default 为 1 的 description 字段
        public String discount_price;// 使用卡的优惠
        public String first_notice;// 获取模式（当is_default=0时获得，替换notice字段）

        /**
         * Every money and time value, amount included, is a string and must be parsed before
         * arithmetic or comparison. is_used is the only int field.
         */
        public static class CardBean implements Serializable {
            public String status;// 状态（0 为未激活，1为使用中）
            public String cardno;// 卡券id,作为一个字符串（非int型）
            public String desc;// 卡券描述（标题）
            public int is_used;// 是否已被用于支付过（0为未用过）
            public String amount;// 金额（浮点数）
            public String expire_time;// 过期时间
            public String enable_time;// 生效时间
            public List<String> messages;// 红包卡信息详情
            public String time_desc; // 过期时间描述
            public String scope_id;// 使用范围
            public String source;// 从哪里获得
            public String validity_range; // 使用时间
            public String validity_condition; // 使用条件
            public String minimal_order_amount; // 最低订单金额
            public String disable_card_item_tips; // 不可使用的提示文案
            public String disable_card_item_tips_color; // 不可使用的提示文案颜色
        }
    }
}
