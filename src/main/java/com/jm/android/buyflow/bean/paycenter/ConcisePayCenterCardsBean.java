/*
 * Response bean for a concise pay-center card page, extending BaseRsp. It carries a page header,
 * the confirm id and address id to pass on, and two card groups with the same shape: red_envelope
 * and promo_card. Each group has notice texts, usable and disabled counts, the two card lists and
 * a discount price with its description.
 */
package com.jm.android.buyflow.bean.paycenter;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

public class ConcisePayCenterCardsBean extends BaseRsp {

    public HeadInfoBean head_info;
    public InitConfirmDataBean init_confirm_data;
    public CardsBean red_envelope;
    public CardsBean promo_card;

    /**
     * Both card groups use this shape. The counts are separate ints, so nothing here ties
     * useable_num or disable_num to the size of the matching list.
     */
    public static class CardsBean implements Serializable {

        public String first_notice;
        public String notice;
        public int useable_num;
        public int disable_num;

        public int is_default;

        public List<CardBean> useable_cards;
        public List<CardBean> disable_cards;

        public String discount_price;
        public String discount_price_desc;

        /**
         * Amounts, times and limits stay as the strings received, so any number or date parsing is
         * left to the code that reads them.
         */
        public static class CardBean implements Serializable {
            public String scope_id;
            public String cardno;
            public String amount;
            public String expire_time;
            public String enable_time;
            public String time_desc;
            public String validity_condition;
            public String minimal_order_amount;
            public String validity_range;
            public String desc;
            public String source;
            public String status;
            public int is_used;

            public String disable_card_item_tips_color;
            public String disable_card_item_tips;//不可用的提示文案
            public List<String> messages;

        }

    }

    /**
     * address_id is an int here, while the address list screen compares address ids as Strings.
     */
    public static class InitConfirmDataBean implements Serializable {
        public String confirm_id;
        public int address_id;
    }

    public static class HeadInfoBean implements Serializable {
        public String title;
        public String first_notice;
        public String back_url;
        public int hide_back;//标记是否隐藏左上角返回键 0正常显示 1隐藏
        public int is_show;//标记是否显示页面 0不显示
        public String deeplink_domain;

    }

}
