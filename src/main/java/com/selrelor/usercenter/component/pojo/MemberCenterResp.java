/*
 * Plain data holder for the member-center response. Public fields take the decoded JSON keys by
 * name, and the nested static classes mirror each nested object or array, so renaming a field here
 * stops it being filled. Beyond that mapping, the only logic is BirthdayGiftAddress.addressNotSet,
 * which reads the string flag is_set. Object and list fields such as cumulative, button_panel, ads
 * and special_deal_panel stay null when the response omits them, so callers check them before use.
 */
package com.selrelor.usercenter.component.pojo;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class MemberCenterResp extends BaseRsp {

    public String gender;
    public String uid;
    public String nickname;
    public String mobile;
    public String comment;
    public String avatar_small;
    public String avatar_large;
    public String avatar_100;       // 100px头像
    public String avatar_375;       // 375px头像
    public String avatar_640;       // 640px头像
    public String avatar_750;       // 750px头像
    public String avatar_960;       // 960px头像
    public String avatar_1280;      // 1280px头像
    public String register_time;
    public String order_amount;
    public String now_month_paid;
    public String privilege_group_name;

    public String member_rule_url;
    public String next_submitgrade_txt;
    public String next_group_level_name;
    /**
     * next_submitgrade_days and privilege_group are ints, unlike the string fields around them, so
     * a missing key leaves 0 rather than null.
     */
    public int next_submitgrade_days;
    public int privilege_group;

    public Cumulative cumulative;
    public NowMonthCumulative now_month_cumulative;
    public PrivilegePanelBean privilege_panel;
    public SpecialDealPanelBean special_deal_panel;
    public List<ButtonPanelBean> button_panel;
    public List<AdsBean> ads;
    public TopButton top_button;
    public BirthdayGiftAddress birthday_gift_address;
    /**
     * Two-level list: the outer list holds groups, and each inner list is an ordered run of text
     * segments, each with its own txt, color, font_size and font_face.
     */
    public List<List<ConsumerEncourageTipsBean>> consumer_encourage_tips;
    public static class ConsumerEncourageTipsBean {
        public String txt;
        public String color;
        public String font_size;
        public String font_face;
    }

    public static class TopButton {
        public String text;
        public String url;
    }

    /**
     * Every AdsBean field is a String, including flags and times such as has_img, priority,
     * start_time and end_time, so numeric or time comparisons need parsing first.
     */
    public static class AdsBean{
        public String id;
        public String app;
        public String site;
        public String user_type;
        public String source;
        public String type;
        public String description;
        public String content;
        public String priority;
        public String start_time;
        public String end_time;
        public String position;
        public String has_img;
        /**
         * img is the one AdsBean field marked with JMIMG; image_file_name and image_urls are plain
         * strings.
         */
        @JMIMG
        public String img;
        public String filter;
        public String extra;
        public String update_time;
        public String button_name;
        public String rule_id;
        public String rule_type;
        public String image_file_name;
        public String image_urls;
    }

    /**
     * Cumulative and NowMonthCumulative have identical numerical/text pairs but are separate
     * types, so a value of one cannot be assigned to a field of the other.
     */
    public static class Cumulative {
        public String numerical;
        public String text;
    }

    public static class NowMonthCumulative {
        public String numerical;
        public String text;
    }

    public static class PrivilegePanelBean {
        public String name;
        public MoreBean more;
        public List<OwnerPrivilegeBean> owner_privilege;

        public static class MoreBean {
            public String text;
            public String url;
        }

        public static class OwnerPrivilegeBean {
            public String text;
            public String icon;
        }
    }

    /**
     * have_special and show are ints, while remaining_days is a String despite holding a
     * count-like value.
     */
    public static class SpecialDealPanelBean {
        public String desc;
        public String title;
        public int have_special;
        public String remaining_days;
        public List<SpecialDealBean> special_deal;
        /**
         * Every new instance starts with show at 0; a response carrying a show key would overwrite
         * it.
         */
        public int show = 0;// 当前item的展示状态，已展示时设为1

        public static class SpecialDealBean {
            public String id;
            public String description;
            public String content;
            public String priority;
            public String start_time;
            public String end_time;
            public String position;
            public String has_img;
            /**
             * img here is an ImgBean object with one URL per width, unlike AdsBean.img, which is a
             * single string.
             */
            public ImgBean img;
            public String filter;
            public String extra;
            public String update_time;
            public String app;
            public String site;
            public String user_type;
            public String source;
            public String type;
            public String button_name;
            public String rule_id;
            public String rule_type;
            public String image_file_name;
            public String image_urls;

            public static class ImgBean {
                /**
                 * JSONField maps the numeric JSON keys 640, 480, 1080 and 320 onto these fields,
                 * since bare numbers cannot be Java identifiers.
                 */
                @JSONField(name = "640")
                public String value640;
                @JSONField(name = "480")
                public String value480;
                @JSONField(name = "1080")
                public String value1080;
                @JSONField(name = "320")
                public String value320;
            }
        }
    }

    public static class ButtonPanelBean {
        public String text;
        public String url;
        public String size;
        public String bg_color;
    }

    public static class BirthdayGiftAddress {
        public String title;
        public String is_set;
        public String receiver_name;
        public String phone;
        public String hp;
        public String text;
        public String default_address_id;
        public String mask_name;
        public String full_address;

        /**
         * Returns true only when is_set is exactly the string "false". A null, "0", "FALSE" or any
         * other value gives false, so an absent flag counts as set. For example, is_set "false"
         * gives true, and is_set null gives "false".equals(null), which is false.
         */
        public boolean addressNotSet(){
            return "false".equals(is_set);
        }
    }

}
