/*
 * Response model for the member center. It holds profile and avatar fields, the current and next
 * member level with spend and days-left values, and reward tips. It also holds a special-deal
 * panel, a privilege panel, button panel entries and ads, with each nested part a static bean
 * class.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class MemberCenterResp extends BaseRsp {

    public String uid;
    public String nickname;
    public String mobile;
    public String avatar_small;
    public String avatar_large;
    public String comment;
    public String register_time;
    public String order_amount;
    public String member_rule_url;//会员规则链接
    public String now_month_paid;//当月消费金额
    public String next_group_level_name;//下一级会员名称
    public String privilege_group_name;//当前会员名称
    public int privilege_group;//权益ID
    public int next_submitgrade_days;//剩余天数
    public String next_submitgrade_txt;//升级提示文本

    /*会员奖励*/
    public List<List<ConsumerEncourageTipsBean>> consumer_encourage_tips;

    /*头像适配*/
    public String gender;
    public String avatar_100;
    public String avatar_375;
    public String avatar_640;
    public String avatar_750;
    public String avatar_960;
    public String avatar_1280;

    /*会员专享福利*/
    public SpecialDealPanelBean special_deal_panel;


    /*会员等级对应权益*/
    public PrivilegePanelBean privilege_panel;

    /**
     * Typed as a list of ButtonPanelBean, unlike the two panels above, which are single objects.
     */
    public List<ButtonPanelBean> button_panel;

    public List<AdsBean> ads;

    /**
     * Elements of consumer_encourage_tips, which is a list of lists of these. Each carries font
     * face, color, text and font size as strings.
     */
    public static class ConsumerEncourageTipsBean {
        public String font_face;
        public String color;
        public String txt;
        public String font_size;
    }

    /**
     * have_special and remaining_days are ints. special_deal lists the deal entries, which share
     * their field set with AdsBean except for img.
     */
    public static class SpecialDealPanelBean {
        public int have_special;
        public String desc;
        public int remaining_days;
        public List<SpecialDealBean> special_deal;

        public static class SpecialDealBean {
            public String id;
            public String type;
            public String site;
            public String position;
            public String priority;
            public String start_time;
            public String end_time;
            public String source;
            public ImgBean img;
            public String has_img;
            public String image_file_name;
            public String image_urls;
            public String user_type;
            public String description;
            public String content;
            public String app;
            public String button_name;
            public String rule_type;
            public String filter;
            public String rule_id;
            public String update_time;
            public String extra;

            /**
             * The JSONField names map the numeric keys 320, 480, 640 and 1080 to fields, since a
             * Java field name cannot start with a digit.
             */
            public static class ImgBean {
                @JSONField(name = "320")
                public String value320;
                @JSONField(name = "480")
                public String value480;
                @JSONField(name = "640")
                public String value640;
                @JSONField(name = "1080")
                public String value1080;
            }
        }
    }

    /**
     * Holds a panel name, a list of icon-and-text privilege entries and a more link with its url
     * and text.
     */
    public static class PrivilegePanelBean {
        public String name;
        public List<OwnerPrivilegeBean> owner_privilege;
        public MoreBean more;

        public static class OwnerPrivilegeBean {
            public String icon;
            public String text;
        }

        public static class MoreBean {
            public String url;
            public String text;
        }
    }

    /**
     * One entry of button_panel, with size, text, background color and url as strings.
     */
    public static class ButtonPanelBean {
        public String size;
        public String text;
        public String bg_color;
        public String url;
    }

    public static class AdsBean {
        public String id;
        public String type;
        public String site;
        public String position;
        public String priority;
        public String start_time;
        public String end_time;
        public String source;
        /**
         * Here img is a plain String marked with the JMIMG annotation, whereas SpecialDealBean
         * reads img as an ImgBean object with four keyed sizes.
         */
        @JMIMG
        public String img;
        public String has_img;
        public String image_file_name;
        public String image_urls;
        public String user_type;
        public String description;
        public String content;
        public String app;
        public String button_name;
        public String rule_type;
        public String filter;
        public String rule_id;
        public String update_time;
        public String extra;
    }
}
